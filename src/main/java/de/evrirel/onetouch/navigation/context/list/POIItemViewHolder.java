/*
 * Row view holder for POIs, built on data binding. It binds the inflated row layout and gives the
 * base holder its title, address, checkbox and drag handle from that binding. bindData first lets
 * the base class register the filter colouring, then pushes the POI and any edit state into the
 * binding.
 */
package de.evrirel.onetouch.navigation.context.list;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import de.evrirel.onetouch.databinding.ListItemPoiEditableBinding;
import de.evrirel.onetouch.fragment.EditModeViewState;
import de.evrirel.onetouch.fragment.InlineEditTextView;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;

public abstract class POIItemViewHolder extends ContextListItemViewHolder<POIViewModel> {

    @NonNull
    protected final ListItemPoiEditableBinding binding;

    public POIItemViewHolder(@NonNull View itemView, @NonNull ItemTouchHelper dragItemTouchHelper) {
        super(itemView, dragItemTouchHelper);

        // The inflated view must come from the list_item_poi_editable binding layout, since every
        // getter below reads its views through this binding.
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindData(@NonNull POIViewModel item, @Nullable EditModeViewState editModeViewState) {
        // The base bind runs first, so the filter callbacks and drag listener are in place before
        // the binding receives the new item.
        super.bindData(item, editModeViewState);
        binding.setPoiViewModel(item);

        // A null edit state is not pushed, so the binding keeps whatever edit state it had before.
        if (editModeViewState != null) {
            binding.setEditModeViewState(editModeViewState);
        }
    }

    @NonNull
    @Override
    public InlineEditTextView getInlineEditTextView() {
        return binding.editTextListItemPoiEditableTitle;
    }

    @NonNull
    @Override
    public TextView getAddressTextView() {
        return binding.textViewListItemPoiEditableAddress;
    }

    @NonNull
    @Override
    protected CheckBox getCheckbox() {
        return binding.checkBoxListItemPoiEditable;
    }

    @Nullable
    @Override
    protected View getDragGrabView() {
        // Always returns the drag-grab button, so rows of this type always get the drag touch
        // listener.
        return binding.imageButtonListItemPoiEditableDragGrab;
    }
}
