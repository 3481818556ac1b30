/*
 * Shows a list of StringIconItem entries in which a new selection replaces the old one, built on
 * EditableListAdapter with every editing hook left empty. Each bound row gets an ItemClickListener
 * for its item, and a click calls selectItem. selectItem clears all selections through
 * unSelectAllItems, sets the selected flag on the view states whose item equals the chosen one,
 * and then reports the item to the ItemSelectedCallback if one is set. The String overload finds
 * the first item whose getItem() equals the value and goes through the same path, so selections
 * made in code and by tapping behave alike.
 */
package de.evrirel.onetouch.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.list.IconedSingleChoiceViewHolder;
import de.evrirel.onetouch.listener.OnBackPressedListener;
import de.evrirel.onetouch.util.StringIconItem;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Adapter for {@link RecyclerView} to show a recycler list view with single choice items
 *
 */

public class SingleChoiceRecyclerViewAdapter extends EditableListAdapter<StringIconItem,
        IconedSingleChoiceViewHolder> {

    /**
     * Receives every selection, whether it comes from a click or from a selectItem call; when it
     * is null, a selection only updates the view states.
     */
    @Nullable
    private ItemSelectedCallback itemSelectedCallback;

    public SingleChoiceRecyclerViewAdapter(@NonNull RecyclerView recyclerView,
                                           @Nullable ItemSelectedCallback defaultCallback) {
        super(StringIconItem.class, recyclerView, new EmptyFilter(), false);
        // The starting callback may be null and can be replaced later through
        // setItemSelectedCallback.
        itemSelectedCallback = defaultCallback;
    }

    @Override
    protected long getItemId(@NonNull StringIconItem item) {
        // Stable ids come from the item's hashCode, so two items with equal hash codes share an
        // id, while areItemsTheSame compares with equals.
        return item.hashCode();
    }

    @Override
    public void addOnBackPressListener(@NonNull OnBackPressedListener onBackPressedListener) {
        // nothing to do here
    }

    @Override
    public void removeOnBackPressListener(@NonNull OnBackPressedListener onBackPressedListener) {
        // nothing to do here
    }

    @Override
    protected void onEditedItem(@NonNull StringIconItem editItem, @NonNull EditModeViewState<StringIconItem> viewState) {
        // nothing to do here
    }

    @Override
    protected void onItemMoved(@NonNull List<StringIconItem> reorderedList) {
        // nothing to do here
    }

    @Override
    protected void onItemDeleted(@NonNull Collection<StringIconItem> deletedItems) {
        // nothing to do here
    }

    @Override
    protected boolean isEditable(@NonNull StringIconItem item) {
        // Every item reports as not editable, whatever its content.
        return false;
    }

    @Override
    protected boolean areItemsTheSame(@NonNull StringIconItem item1,
                                      @NonNull StringIconItem item2) {
        return item1.equals(item2);
    }

    @Override
    @NonNull
    public IconedSingleChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // Inflating with attachToRoot false lets the parent supply only the layout params; the
        // RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_single_choice_item,
                viewGroup, false);
        return new IconedSingleChoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IconedSingleChoiceViewHolder iconedSingleChoiceViewHolder,
                                 @NonNull StringIconItem item) {
        final EditModeViewState<StringIconItem> viewState = getViewStateForItem(item);

        // A row whose item has no view state is not bound at all, so a recycled holder keeps its
        // previous contents.
        if (viewState != null) {
            // A new listener on each bind ties the click to the item bound now, not to the
            // holder's position.
            iconedSingleChoiceViewHolder.bindData(item, viewState, new ItemClickListener(item));
        }
    }

    /**
     * Select a specific item within the list.
     *
     * @param value string value of the item which should be selected
     */
    public void selectItem(@NonNull String value) {
        // Linear scan: only the first matching item is selected and the method then returns. If
        // nothing matches, no selection changes and the callback is not called.
        for (int i = 0; i < getItemCount(); i++) {
            Object stringIconItemObject = getItemForPosition(i);
            if (stringIconItemObject instanceof StringIconItem) {
                StringIconItem stringIconItem = (StringIconItem) stringIconItemObject;
                if (value.equals(stringIconItem.getItem())) {
                    selectItem(stringIconItem);
                    return;
                }
            }
        }
    }

    /**
     * Select a specific item within the list.
     *
     * @param stringIconItem string icon item which should be selected
     */
    public void selectItem(@NonNull StringIconItem stringIconItem) {
        // Clearing first makes the selection exclusive. Every view state equal to the item is then
        // set, so equal duplicates all show as selected.
        unSelectAllItems();
        for (EditModeViewState<StringIconItem> viewState : getViewStates()) {
            if (Objects.equals(stringIconItem, viewState.getItem())) {
                viewState.getIsSelected().set(true);
            }
        }

        // The callback fires even when no view state matched, for example for an item that is not
        // in the list.
        if (itemSelectedCallback != null) {
            itemSelectedCallback.itemSelected(stringIconItem);
        }
    }

    public void setItemSelectedCallback(@Nullable ItemSelectedCallback itemSelectedCallbackNew) {
        itemSelectedCallback = itemSelectedCallbackNew;
    }

    /**
     * Callback interface for an item is selected.
     */
    public interface ItemSelectedCallback {

        void itemSelected(@NonNull StringIconItem stringIconItem);
    }

    /**
     * Inner class to handle a click on a list item.
     */
    private class ItemClickListener implements View.OnClickListener {

        @NonNull
        private final StringIconItem item;

        ItemClickListener(@NonNull StringIconItem item) {
            this.item = item;
        }

        @Override
        public void onClick(@NonNull View v) {
            selectItem(item);
        }
    }
}
