/*
 * Feeds speed alert definition view models into the shared alert list and binds each row through
 * data binding. Row taps, deletions and back-press listeners are forwarded to the owning overview
 * fragment. Every row is editable, and rows count as the same item when they are equal. Moves and
 * edits trigger nothing here. Each view holder remembers its bound model so that it can report
 * attach on bind and detach on recycle.
 */
package de.evrirel.onetouch.speedalert;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.alertservices.AlertListAdapter;
import de.evrirel.onetouch.databinding.LayoutAlertDefinitionEntryItemBinding;
import de.evrirel.onetouch.fragment.BindableViewHolder;
import de.evrirel.onetouch.fragment.EditModeViewState;
import de.evrirel.onetouch.fragment.EmptyFilter;
import de.evrirel.onetouch.listener.OnBackPressedListener;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

class SpeedAlertAdapter extends AlertListAdapter<SpeedAlertDefinitionViewModel, SpeedAlertAdapter.SpeedAlertViewHolder> {
	@NonNull
	private final SpeedAlertOverviewFragment speedAlertOverviewFragment;

	SpeedAlertAdapter(@NonNull Context context, @NonNull SpeedAlertOverviewFragment speedAlertOverviewFragment) {
		// The fragment serves both as the list's host and as the target for the callbacks below,
		// so the same instance is kept in a field.
		super(context, SpeedAlertDefinitionViewModel.class, speedAlertOverviewFragment, new EmptyFilter<>(), false);
		this.speedAlertOverviewFragment = speedAlertOverviewFragment;
	}

	@Override
	protected int getDataView() {
		return R.layout.layout_alert_definition_entry_item;
	}

	@Override
	protected void onItemDeleted(@NonNull Collection<SpeedAlertDefinitionViewModel> deletedItems) {
		// Deletion is handed to the fragment, which owns the underlying data.
		speedAlertOverviewFragment.deleteItems(deletedItems);
	}

	@Override
	protected void onItemMoved(@NonNull List<SpeedAlertDefinitionViewModel> reorderedList) {
	}

	@Override
	protected boolean isEditable(@NonNull SpeedAlertDefinitionViewModel item) {
		return true;
	}

	@Override
	protected boolean areItemsTheSame(@NonNull SpeedAlertDefinitionViewModel item1, @NonNull SpeedAlertDefinitionViewModel item2) {
		// Identity is plain equals, so an item whose fields changed may be treated as a different
		// item by the base adapter.
		return Objects.equals(item1, item2);
	}

	@Override
	protected void onEditedItem(@NonNull SpeedAlertDefinitionViewModel editItem, @NonNull EditModeViewState<SpeedAlertDefinitionViewModel> viewState) {

	}

	@NonNull
	@Override
	protected SpeedAlertViewHolder createDataViewHolder(@NonNull View view) {
		return new SpeedAlertViewHolder(view);
	}

	@Override
	public void addOnBackPressListener(@NonNull OnBackPressedListener onBackPressedListener) {
		speedAlertOverviewFragment.addOnBackPressedListener(onBackPressedListener);
	}

	@Override
	public void removeOnBackPressListener(@NonNull OnBackPressedListener onBackPressedListener) {
		speedAlertOverviewFragment.removeOnBackPressedListener(onBackPressedListener);
	}

	class SpeedAlertViewHolder extends BindableViewHolder<SpeedAlertDefinitionViewModel> {
		@NonNull
		private final LayoutAlertDefinitionEntryItemBinding binding;
		@Nullable
		private SpeedAlertDefinitionViewModel speedAlertDefinitionViewModel;

		private SpeedAlertViewHolder(@NonNull View view) {
			super(view);
			// Binding is resolved once per holder and reused for every item bound to it later.
			binding = DataBindingUtil.bind(view);
		}

		@Override
		public void bindData(@NonNull final SpeedAlertDefinitionViewModel item, @NonNull final EditModeViewState editModeViewState) {
			// Kept so recycle can detach the model that was attached last.
			speedAlertDefinitionViewModel = item;

			binding.setSpeedAlertDefinition(speedAlertDefinitionViewModel);
			binding.setEditModeViewState(editModeViewState);
			// Must be balanced by viewDetached in recycle. Rebinding a holder without recycling
			// first leaves the previous model attached.
			speedAlertDefinitionViewModel.viewAttached();

			binding.linearLayoutSpeedAlertDefinitionEntryItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(@NonNull View v) {
					// In edit mode a tap only toggles the row's selection; otherwise it opens the
					// item through the fragment.
					if (isInEditMode()) {
						editModeViewState.toggleSelected();
					} else {
						speedAlertOverviewFragment.speedAlertClicked(item);
					}
				}
			});
		}

		@Override
		public void recycle() {
			// Null until the first bindData, so recycling a never-bound holder does nothing.
			if (speedAlertDefinitionViewModel != null) {
				speedAlertDefinitionViewModel.viewDetached();
			}
		}
	}
}
