/*
 * Action-mode callback for editable lists that adds an edit entry to the base delete and
 * select-all actions. onCreateActionMode inflates the menu and stores the items;
 * updateEnabledState then enables and tints the edit entry by selection count. A click on it asks
 * the adapter to start renaming the selected item.
 */
package de.evrirel.onetouch.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import de.evrirel.onetouch.R;
import de.ixmevex.quartettuikit.util.MenuItemUtil;

import java.util.List;

public class EditableListActionModeCallback<T> extends DefaultListActionModeCallback<T> {

    @Nullable
    protected MenuItem editEntryMenuItem;

    public EditableListActionModeCallback(@NonNull EditModeViewModel viewModel, @NonNull
            EditableListAdapter<T, ?> adapter) {
        super(viewModel, adapter);
    }

    @Override
    public boolean onCreateActionMode(@NonNull ActionMode mode, @NonNull Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_toolbar_list_edit_action_mode, menu);
        // These fill fields inherited from the base callback, which must be set before initAdapter
        // so the base class can update them.
        deleteMenuItem = menu.findItem(R.id.menuItem_toolbar_list_delete_item);
        toggleSelectAllMenuItem = menu.findItem(R.id.menuItem_toolbar_list_select_all);
        editEntryMenuItem = menu.findItem(R.id.menuItem_toolbar_list_edit_item);
        initAdapter();
        return true;
    }

    @Override
    protected void updateEnabledState() {
        super.updateEnabledState();

        if (editEntryMenuItem != null) {
            List<T> selectedItem = getAdapter().getSelectedItems();
            // Renaming works on exactly one item: with 0 or 2 selected the entry is disabled and
            // tinted gray, and with 1 it is enabled and tinted white.
            editEntryMenuItem.setEnabled(selectedItem.size() == 1);
            int colorRes = editEntryMenuItem.isEnabled() ? R.color.white : R.color.grayMedium;
            MenuItemUtil.tintMenuItemIcon(getContext(), editEntryMenuItem, colorRes);
        }
    }

    @Nullable
    public MenuItem getEditEntryMenuItem() {
        return editEntryMenuItem;
    }

    @Override
    public boolean onActionItemClicked(@NonNull ActionMode mode, @NonNull MenuItem item) {
        // The base class handles its own actions first. The result is then ignored, and the method
        // returns true for every item.
        super.onActionItemClicked(mode, item);
        if (item.getItemId() == R.id.menuItem_toolbar_list_edit_item) {
            getAdapter().activateRenamingForSelectedItem();
        }

        return true;
    }
}
