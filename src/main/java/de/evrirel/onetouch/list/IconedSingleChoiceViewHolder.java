/*
 * Binds a StringIconItem and an EditModeViewState into the data-binding object of a single-choice
 * row, along with an optional click listener. The binding is created once in the constructor and
 * reused for every later bind.
 */
package de.evrirel.onetouch.list;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.evrirel.onetouch.databinding.ListItemSingleChoiceItemBinding;
import de.evrirel.onetouch.fragment.BindableViewHolder;
import de.evrirel.onetouch.fragment.EditModeViewState;
import de.evrirel.onetouch.util.StringIconItem;

public class IconedSingleChoiceViewHolder extends BindableViewHolder<StringIconItem> {

	@NonNull
	private final ListItemSingleChoiceItemBinding binding;

	public IconedSingleChoiceViewHolder(@NonNull View itemView) {
		super(itemView);
		binding = DataBindingUtil.bind(itemView);
	}

	@Override
	public void bindData(@NonNull StringIconItem item, @NonNull EditModeViewState editModeViewState) {
		// Binds with a null click listener, so rows bound through the base-class signature get no
		// click handler.
		bindData(item, editModeViewState, null);
	}

	public void bindData(@NonNull StringIconItem item, @NonNull EditModeViewState editModeViewState, @Nullable
	View.OnClickListener clickListener) {
		binding.setStringIconItem(item);
		binding.setEditModeViewState(editModeViewState);
		binding.setOnClickListener(clickListener);
	}

	/**
	 * Does nothing, so the bound item, state and listener stay on the binding until the next
	 * bindData call overwrites them.
	 */
	@Override
	public void recycle() {

	}
}
