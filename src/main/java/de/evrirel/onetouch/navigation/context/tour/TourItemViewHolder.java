/*
 * Binds one tour row. It hands the route and the edit-mode state to the data-binding layout, and
 * exposes that layout's title editor, address text, checkbox and drag handle to the base view
 * holder classes. A tap toggles the checkbox while it is visible, and otherwise opens the tour's
 * detail screen through the owning fragment.
 */
package de.evrirel.onetouch.navigation.context.tour;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import de.evrirel.onetouch.databinding.ListItemTourEditableBinding;
import de.evrirel.onetouch.fragment.EditModeViewHolder;
import de.evrirel.onetouch.fragment.EditModeViewState;
import de.evrirel.onetouch.fragment.InlineEditTextView;
import de.evrirel.onetouch.navigation.context.list.ContextListItemViewHolder;
import de.evrirel.onetouch.navigation.route.RouteViewModel;

public class TourItemViewHolder extends ContextListItemViewHolder<RouteViewModel> implements EditModeViewHolder {
	@NonNull
	private final ListItemTourEditableBinding binding;
	@NonNull
	private final TourListFragment fragment;

	public TourItemViewHolder(@NonNull View itemView, @NonNull TourListFragment fragment, @NonNull ItemTouchHelper dragItemTouchHelper) {
		super(itemView, dragItemTouchHelper);
		// DataBindingUtil.bind attaches to the already inflated row view. That view must come from
		// the tour row layout so the binding's fields match the getters below.
		binding = DataBindingUtil.bind(itemView);
		this.fragment = fragment;
	}

	@Override
	public void bindData(@NonNull final RouteViewModel item, @NonNull EditModeViewState editModeViewState) {
		super.bindData(item, editModeViewState);
		binding.setRouteViewModel(item);
		binding.setEditModeViewState(editModeViewState);
		// The listener is replaced on each bind so that a click refers to the route now bound to
		// this recycled holder.
		binding.getRoot().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(@NonNull View v) {
				if (binding.checkBoxListItemRouteEditable.getVisibility() == View.VISIBLE) {
					getCheckbox().setChecked(!getCheckbox().isChecked());
				} else {
					fragment.showDetailFragment(item);
				}
			}
		});
	}

	@NonNull
	@Override
	public InlineEditTextView getInlineEditTextView() {
		return binding.editTextListItemRouteEditableTitle;
	}

	@NonNull
	@Override
	protected TextView getAddressTextView() {
		return binding.textViewListItemRouteEditableAddress;
	}

	@NonNull
	@Override
	protected CheckBox getCheckbox() {
		return binding.checkBoxListItemRouteEditable;
	}

	@Nullable
	@Override
	protected View getDragGrabView() {
		// The base contract allows null here, and this layout returns its drag-grab button.
		return binding.imageButtonListItemTourEditableDragGrab;
	}
}
