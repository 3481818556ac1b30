/*
 * Drives a list's contextual action mode for selecting and deleting items. onCreateActionMode
 * inflates the delete and select-all menu, keeps both items and registers an observer on the
 * adapter. onPrepareActionMode starts edit mode and raises the view model's edit flag. After that,
 * each selection change comes back through the observer to refresh the menu's enabled state and
 * icon tints. onDestroyActionMode undoes this: it clears the selection, ends edit mode, removes
 * the observer and lowers the flag.
 */
package de.evrirel.onetouch.fragment;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import de.evrirel.onetouch.R;
import de.ixmevex.quartettuikit.util.MenuItemUtil;

import java.util.Collection;
import java.util.List;

/**
 * Default implementation of an {@link ActionMode.Callback}
 */
public class DefaultListActionModeCallback<T> implements ActionMode.Callback {

    @NonNull
    private final EditModeViewModel viewModel;

    @NonNull
    private final EditableListAdapter<T, ?> adapter;

    /**
     * A single instance is kept so that the same observer added in initAdapter can be removed in
     * onDestroyActionMode.
     */
    @NonNull
    private final ItemSelectedObserver itemSelectedObserver;

    @Nullable
    protected MenuItem deleteMenuItem;

    @Nullable
    protected MenuItem toggleSelectAllMenuItem;

    public DefaultListActionModeCallback(@NonNull EditModeViewModel viewModel, @NonNull EditableListAdapter<T, ?> adapter) {
        this.viewModel = viewModel;
        this.adapter = adapter;
        this.itemSelectedObserver = new ItemSelectedObserver();
    }

    @Override
    public boolean onCreateActionMode(@NonNull ActionMode actionMode, @NonNull Menu menu) {
        final MenuInflater inflater = actionMode.getMenuInflater();
        inflater.inflate(R.menu.menu_toolbar_list_delete_action_mode, menu);
        // Both menu item fields stay null until the action mode is created, which is why
        // updateEnabledState checks them for null.
        deleteMenuItem = menu.findItem(R.id.menuItem_toolbar_list_delete_item);
        toggleSelectAllMenuItem = menu.findItem(R.id.menuItem_toolbar_list_select_all);
        // A subclass that overrides initAdapter without calling super leaves the observer
        // unregistered, and the menu then stops following the selection.
        initAdapter();
        return true;
    }

    protected void initAdapter() {
        adapter.addObserver(itemSelectedObserver);
    }

    @Override
    public boolean onPrepareActionMode(@NonNull ActionMode actionMode, @NonNull Menu menu) {
        // Android can call onPrepareActionMode again when the mode is invalidated, so the edit
        // flag and menu state are set again each time.
        adapter.startEditMode();
        viewModel.getIsInEditMode().set(true);
        updateEnabledState();
        return true;
    }

    protected void updateEnabledState() {
        final @NonNull Collection<?> selectedItems = adapter.getSelectedItems();

        if (deleteMenuItem != null) {
            // Delete is enabled only while something is selected, and its icon tint follows that
            // state: white when enabled, gray when disabled.
            deleteMenuItem.setEnabled(!selectedItems.isEmpty());
            @ColorRes int deleteIconId;
            if (deleteMenuItem.isEnabled()) {
                deleteIconId = R.color.white;
            } else {
                deleteIconId = R.color.grayMedium;
            }
            MenuItemUtil.tintMenuItemIcon(getContext(), deleteMenuItem, deleteIconId);
        }
        if (toggleSelectAllMenuItem != null) {
            final @ColorRes int toggleSelectAllMenuItemIconId;
            // Select-all is never disabled here; only its tint turns gray when no item can be
            // selected.
            toggleSelectAllMenuItemIconId = adapter.getSelectableItemsCount() > 0 ? R.color.white : R.color.grayMedium;

            MenuItemUtil.tintMenuItemIcon(getContext(), toggleSelectAllMenuItem, toggleSelectAllMenuItemIconId);
        }
    }

    @Nullable
    public MenuItem getDeleteMenuItem() {
        return deleteMenuItem;
    }

    @Override
    public boolean onActionItemClicked(@NonNull ActionMode actionMode, @NonNull MenuItem menuItem) {
        final int menuItemId = menuItem.getItemId();

        if (menuItemId == R.id.menuItem_toolbar_list_delete_item) {
            adapter.deleteItemsPending(adapter.getSelectedItems());
        } else if (menuItemId == R.id.menuItem_toolbar_list_select_all) {
            toggleSelectAllMenuItemClicked();
        }
        // Returns true for every click, even for ids not handled above.
        return true;
    }

    @NonNull
    public EditableListAdapter<T, ?> getAdapter() {
        return adapter;
    }

    @NonNull
    protected final Context getContext() {
        // Icons are tinted with the view model's application context.
        return viewModel.getApplicationContext();
    }

    @Override
    public void onDestroyActionMode(@NonNull ActionMode actionMode) {

        // The selection is cleared before edit mode ends and the observer is removed; removing the
        // observer last lets it see that cleared selection.
        adapter.unSelectAllItems();
        adapter.finishEditMode();
        adapter.removeObserver(itemSelectedObserver);
        viewModel.getIsInEditMode().set(false);
    }

    private void toggleSelectAllMenuItemClicked() {
        int numberOfItems = adapter.getSelectableItemsCount();
        int numberOfSelectedItems = adapter.getSelectedItems().size();
        // For example, with 5 selectable items, 5 selected unselects all, while 3 selected selects
        // all; using <= also treats a larger selection count as fully selected.
        if (numberOfItems <= numberOfSelectedItems) {
            adapter.unSelectAllItems();
        } else {
            adapter.selectAllItems();
        }
    }

    private class ItemSelectedObserver implements EditableListAdapter.ItemSelectedObserver<T> {

        @Override
        public void itemsSelected(@NonNull List selectedItems) {
            updateEnabledState();
        }
    }
}
