/*
 * Shows the driver's log from a DriversLogViewModel as an editable list whose first row is a
 * header, with confirmed multi-select deletion, swipe deletion, CSV export and two kinds of empty
 * screen. The model is handed in through newInstance and shared with the header, the entry rows
 * and every fragment opened from here. DriversLogAdapter puts a placeholder object in front of the
 * entries, and that placeholder is drawn by HeaderViewHolder. The header's export button exports
 * at once when storage write permission is held; otherwise it registers PermissionObserver and
 * requests the permission, and the observer finishes the export once a result arrives. Leaving the
 * fragment clears the model's filters.
 */
package de.evrirel.onetouch.driverslog;

import android.Manifest;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.WorkerHandler;
import de.evrirel.onetouch.csvexport.CSVExporter;
import de.evrirel.onetouch.databinding.FragmentDriverslogFilteredEmptyScreenBinding;
import de.evrirel.onetouch.databinding.FragmentDriverslogOverviewBinding;
import de.evrirel.onetouch.databinding.ListItemDriversLogbookBinding;
import de.evrirel.onetouch.databinding.ListItemDriverslogHeaderBinding;
import de.evrirel.onetouch.fragment.BindableViewHolder;
import de.evrirel.onetouch.fragment.DateListAdapter;
import de.evrirel.onetouch.fragment.DefaultListActionModeCallback;
import de.evrirel.onetouch.fragment.EditModeFragment;
import de.evrirel.onetouch.fragment.EditModeViewState;
import de.evrirel.onetouch.fragment.EditableListAdapter;
import de.evrirel.onetouch.fragment.ListAdapter;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;
import de.evrirel.onetouch.mapsdatabase.MapsDatabase;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.progress.ProgressManager;
import de.evrirel.onetouch.util.PermissionManager;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.audiui.itemdecoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DriversLogOverviewFragment extends EditModeFragment<DriversLogEntryViewModel, DriversLogViewModel> {

	//region --- Constants ---
	public static final int HEADER_TYPE_ID = 1;
	/**
	 * Base file name handed to CSVExporter for every export.
	 */
	public static final String DRIVERS_LOG_FILENAME = "DriversLog";
	//endregion

	@NonNull
	private final PermissionObserver permissionObserver = new PermissionObserver();

	//region ---  NewInstance  ---

	@NonNull
	public static DriversLogOverviewFragment newInstance(@NonNull DriversLogViewModel viewModel) {

		DriversLogOverviewFragment fragment = new DriversLogOverviewFragment();
		// Every other method reads the model through getViewModel(), so it has to be set here
		// before the fragment is shown.
		fragment.setViewModel(viewModel);
		return fragment;
	}

	//endregion

	@Nullable
	@Override
	protected String getToolBarTitle() {
		return getString(R.string.driverslog_list_title);
	}

	@Override
	protected boolean isBackStackRootFragment() {
		return false;
	}

	//region ---  Create Recycler Content  ---

	@NonNull
	@Override
	protected View createRecyclerContent(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// Binds the overview layout to the shared model so its bound views follow the model's
		// state.
		FragmentDriverslogOverviewBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_driverslog_overview, container, false);
		binding.setDriversLogViewModel(getViewModel());
		return binding.getRoot();
	}

	//endregion

	//region --- Permissions ---

	private void requestExternalFilePermission() {

		PermissionManager permissionManager = PermissionManager.getInstance();
		// The observer is registered before the request so it is already listening when the result
		// comes back.
		permissionManager.addPermissionRequestObserver(this.permissionObserver);

		FragmentActivity activity = getActivity();
		if (activity != null) {
			permissionManager.requestPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
	}

	private void exportEntriesAsCSV() {

		// The progress indicator is shown on the calling thread, and the worker hides it once the
		// export call returns.
		ProgressManager.getInstance().showProgress(getString(R.string.mapsdatabase_csv_export_progress_title));

		WorkerHandler.post(new Runnable() {
			@Override
			public void run() {

				// The items are read when the worker runs, not when the button was pressed.
				DriversLogExportData driversLogExportData = new DriversLogExportData(getViewModel().getItems());

				CSVExporter.exportEntriesAsCsv(getApplicationContext(), DRIVERS_LOG_FILENAME, driversLogExportData);

				ProgressManager.getInstance().hideProgress();
			}
		});
	}

	/**
	 * Listens for permission results and finishes the export that requestExternalFilePermission
	 * started.
	 */
	private class PermissionObserver implements PermissionManager.PermissionRequestObserver {

		@Override
		public void onPermissionRequestResult(@NonNull String[] permissions, @NonNull int[] grantResults) {

			int grantResult = PermissionManager.getWriteExternalStorageGrantResult(permissions, grantResults);
			// -2: no result for the storage permission yet
			if (grantResult != -2) {
				// Once the storage permission has a result, the observer unregisters itself, so
				// later permission results do not start another export.
				PermissionManager.getInstance().removePermissionRequestObserver(this);

				// 0 is Android's PERMISSION_GRANTED; any other result shows the failure
				// notification instead.
				if (grantResult == 0) {
					exportEntriesAsCSV();
				} else {
					CSVExporter.showCSVExportFailedNotification(getApplicationContext(), getString(R.string.general_error_no_write_permission));
				}
			}
		}
	}

	//endregion

	//region --- Edit Mode ---

	@NonNull
	@Override
	protected EditableListAdapter.SwipeToDeleteEnabledMode getSwipeToDeleteEnabledMode() {
		return EditableListAdapter.SwipeToDeleteEnabledMode.normalMode;
	}

	@NonNull
	@Override
	protected DefaultListActionModeCallback<DriversLogEntryViewModel> getActionModeCallback(@NonNull final EditableListAdapter<DriversLogEntryViewModel, ?> adapter) {

		// Adds a confirmed delete to the default action mode; every other menu item is left to the
		// base callback.
		return new DefaultListActionModeCallback<DriversLogEntryViewModel>(getViewModel(), adapter) {

			@Override
			public boolean onActionItemClicked(@NonNull ActionMode mode, @NonNull MenuItem item) {

				boolean handled = false;

				switch (item.getItemId()) {

					case R.id.menuItem_toolbar_list_delete_item: {

						handled = true;

						// The list read at click time is the list the positive button deletes.
						final List<DriversLogEntryViewModel> selectedItems = adapter.getSelectedItems();

						AlertDialogViewModel alertDialogViewModel = new AlertDialogViewModel.Builder()
							.title(getResources().getQuantityString(R.plurals.driverslog_delete_popup_title, selectedItems.size()))
							.message(getString(R.string.driverslog_delete_popup_message))
							.positiveButtonTitle(getString(R.string.general_delete_button_title))
							.autoDismissEnabledForPositiveButton(true)
							.positiveButtonOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(@NonNull View v) {
									adapter.deleteElements(selectedItems);
								}
							})
							.negativeButtonTitle(getString(R.string.general_cancel_button_title))
							.autoDismissEnabledForNegativeButton(true)
							.build();

						DialogManager.getInstance().showDialog(alertDialogViewModel);
						break;
					}
					default:
						break;
				}

				// A handled delete short-circuits, so the base callback only sees the other menu
				// items.
				return handled || super.onActionItemClicked(mode, item);
			}
		};
	}

	//endregion

	//region --- Recycler View Adapter ---

	@NonNull
	@Override
	protected EditableListAdapter<DriversLogEntryViewModel, ?> createAdapter() {
		// The fragment is passed in so the adapter can read and end its edit mode.
		return new DriversLogAdapter(getApplicationContext(), DriversLogEntryViewModel.class, this);
	}

	@Override
	protected void decorateRecyclerView(@NonNull RecyclerView recyclerView, @NonNull EditableListAdapter<DriversLogEntryViewModel, ?> adapter) {

		Drawable divider = ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_divider);
		// When the divider drawable cannot be loaded, the list is shown without dividers.
		if (divider != null) {
			recyclerView.addItemDecoration(new DividerItemDecoration(divider, 0));
		}
	}

	//endregion

	//region --- Empty Screen ---

	@NonNull
	@Override
	protected View createEmptyScreen(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// The model is asked with a null category. When it reports no entry, the screen with an
		// add-record button is shown; otherwise the filtered variant with a filter button is
		// shown.
		boolean logbookContainsAtLeastOneEntry = getViewModel().entryForCategoryExists(null);
		boolean showEmptyScreen = !logbookContainsAtLeastOneEntry;

		final View emptyView;
		if (showEmptyScreen) {

			emptyView = inflater.inflate(R.layout.fragment_driverslog_overview_empty_screen, container, false);
			emptyView.findViewById(R.id.button_driverslog_add_record_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(@NonNull View v) {

					Context applicationContext = getViewModel().getApplicationContext();
					Vehicle vehicle = getViewModel().getVehicle();
					NavigationContext navigationContext = getViewModel().getNavigationContext();
					MapsDatabase mapsDatabase = getViewModel().getMapsDatabase();

					// No entry is passed here, unlike the entry row's click handler, so the
					// details screen starts from a new record.
					DriversLogEntryDetailsViewModel detailsViewModel = new DriversLogEntryDetailsViewModel(applicationContext, vehicle, navigationContext, mapsDatabase);
					DriversLogEntryDetailsFragment detailsFragment = DriversLogEntryDetailsFragment.newInstance(detailsViewModel, getViewModel());
					showFragment(detailsFragment);
				}
			});
		} else {

			FragmentDriverslogFilteredEmptyScreenBinding filteredEmptyScreenBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_driverslog_filtered_empty_screen, container, false);
			filteredEmptyScreenBinding.setDriversLogViewModel(getViewModel());
			filteredEmptyScreenBinding.buttonDriverslogOverviewFilter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(@NonNull View v) {

					DriversLogFilterSelectionFragment fragment = DriversLogFilterSelectionFragment.newInstance(getViewModel());
					// Unlike the header's filter button, this call passes false as the second
					// argument to showFragment.
					showFragment(fragment, false);
				}
			});

			emptyView = filteredEmptyScreenBinding.getRoot();
		}

		return emptyView;
	}

	//endregion

	@Override
	protected int getRecyclerViewIdRes() {
		return R.id.recyclerView_driverslog_overview_list;
	}

	@Override
	public void onDestroy() {
		// The filters live in the shared model, which this fragment does not own, so they are
		// reset before teardown.
		getViewModel().resetAllFilters();
		super.onDestroy();
	}

	//region ---  Adapter  ---

	private class DriversLogAdapter extends DateListAdapter<DriversLogEntryViewModel, DriversLogViewHolder> implements ListAdapter.ItemExtension<Object, HeaderViewHolder> {

		//region ---  Constructors  ---

		DriversLogAdapter(@NonNull Context context, @NonNull Class<DriversLogEntryViewModel> itemClass, @NonNull EditModeFragment<DriversLogEntryViewModel, ?> fragment) {
			// Adds the header extension to the date-based list and reports deletions back to the
			// model.
			super(context, itemClass, fragment);
		}

		//endregion

		//region ---  Adapter Integration  ---

		@Override
		protected void onItemDeleted(@NonNull Collection<DriversLogEntryViewModel> deletedItems) {

			// The base class handles the deletion first; then the model drops the items, a
			// feedback banner is queued, and any open action mode is closed.
			super.onItemDeleted(deletedItems);

			getViewModel().itemsDeleted(deletedItems);

			// The banner text is pluralised by the number deleted, e.g. 3 entries picks the plural
			// form.
			String messageText = getResources().getQuantityString(R.plurals.driverslog_delete_successfull_banner_message, deletedItems.size());

			NotificationViewModel notification = new FeedbackNotificationViewModel(messageText);
			InAppNotificationManager.getInstance().addNotification(notification);

			// Swipe deletion can happen outside edit mode, so the action mode is only finished
			// when one is open.
			if (isInEditMode()) {
				finishActionMode();
			}
		}

		@NonNull
		@Override
		protected DriversLogViewHolder createDataViewHolder(@NonNull View staticView) {
			return new DriversLogViewHolder(staticView);
		}

		@Override
		protected int getDataView() {
			return R.layout.list_item_drivers_logbook;
		}

		//region --- Checks ---

		@Override
		public long getExtensionId(@NonNull Object item) {
			// The id equals the view type, so the only header always has id 1.
			return getExtensionViewType(item);
		}

		@Override
		public boolean areExtensionItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
			// There is only ever one header, and a new placeholder object is created on every list
			// change, so any two extension items count as the same row.
			return true;
		}

		//endregion

		//region ---  Header / Extension View Holder  ---

		@NonNull
		@Override
		public HeaderViewHolder onCreateExtensionViewHolder(@NonNull ViewGroup parent) {

			View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_driverslog_header, parent, false);
			return new HeaderViewHolder(view);
		}

		@Override
		public void onBindExtensionViewHolder(@NonNull HeaderViewHolder viewHolder, @NonNull Object item) {
			// The header has no edit-mode state, so null is passed.
			viewHolder.bindData(item, null);
		}

		@Override
		public int getExtensionViewType(@NonNull Object dataObject) {
			// Every non-entry item is treated as the header.
			return HEADER_TYPE_ID;
		}

		//region ---  Notify Item List changed  ---

		@Override
		public <T1> void notifyItemListChanged(@NonNull List<T1> itemList) {

			// The entries are copied into an Object list and a placeholder is inserted at index 0,
			// so the header is always the first row; e.g. 3 entries become 4 rows with the header
			// at position 0.
			List<Object> newItemList = new ArrayList<>();
			newItemList.addAll(itemList);
			newItemList.add(0, new Object());
			super.notifyItemListChanged(newItemList);
		}

		//endregion

		//endregion

		//endregion

	}

	//endregion

	//region ---  Header Item Holder -  ---

	private class HeaderViewHolder extends BindableViewHolder<Object> {

		//region ---  Members  ---

		@NonNull
		private ListItemDriverslogHeaderBinding binding;

		//endregion

		//region ---  Constructors  ---

		HeaderViewHolder(@NonNull View itemView) {

			super(itemView);
			// Attaches the generated binding to the view that was already inflated.
			this.binding = DataBindingUtil.bind(itemView);
		}

		//endregion

		//region ---  ViewHolder Integration  ---

		@Override
		public void bindData(@NonNull Object item, @Nullable EditModeViewState editModeViewState) {

			// The placeholder item is ignored; the header reads everything from the shared model.
			this.binding.setDriversLogViewModel(getViewModel());

			// Each button gets a listener only when the binding provides it.
			if (this.binding.buttonDriverslogOverviewTotalRange != null) {
				this.binding.buttonDriverslogOverviewTotalRange.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(@NonNull View v) {

						// With permission already granted the export starts at once; otherwise the
						// request is made and PermissionObserver resumes the export if permission
						// is granted.
						if (PermissionManager.hasWriteStoragePermission()) {
							exportEntriesAsCSV();
						} else {
							requestExternalFilePermission();
						}
					}
				});
			}

			if (this.binding.buttonDriverslogOverviewFilter != null) {
				this.binding.buttonDriverslogOverviewFilter.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(@NonNull View v) {

						DriversLogFilterSelectionFragment fragment = DriversLogFilterSelectionFragment.newInstance(getViewModel());
						// Opens filter selection on the same shared model, so chosen filters apply
						// to this list.
						showFragment(fragment);
					}
				});
			}
		}

		/**
		 * The header holds no per-item state, so recycling has nothing to release.
		 */
		@Override
		public void recycle() {
			// NOTHING TO DO
		}

		//endregion

	}

	//endregion

	//region ---  Entry Item Holder  ---

	private class DriversLogViewHolder extends BindableViewHolder<DriversLogEntryViewModel> {

		//region ---  Members  ---

		@NonNull
		private ListItemDriversLogbookBinding binding;

		//endregion

		//region ---  Constructors  ---

		DriversLogViewHolder(@NonNull View itemView) {

			super(itemView);
			// Attaches the generated entry binding to the inflated row view.
			this.binding = DataBindingUtil.bind(itemView);
		}

		//endregion

		//region ---  ViewHolder Integration  ---

		@Override
		public void bindData(@NonNull final DriversLogEntryViewModel item, @Nullable final EditModeViewState editModeViewState) {

			// The entry and its edit-mode state are bound together so the row can show whether it
			// is selected.
			this.binding.setDriversLogEntryViewModel(item);
			this.binding.setEditModeViewState(editModeViewState);

			this.binding.constraintLayoutDriverslogbookEntryItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(@NonNull View v) {
					// Without an edit-mode state, clicks on the row are ignored.
					if (editModeViewState == null) {
						return;
					}

					// In edit mode a click toggles the row's selection; otherwise it opens the
					// details screen for this entry.
					if (editModeViewState.getIsEditModeEnabled().get()) {
						editModeViewState.toggleSelected();
					} else {

						Vehicle vehicle = getViewModel().getVehicle();
						NavigationContext navigationContext = getViewModel().getNavigationContext();
						MapsDatabase mapsDatabase = getViewModel().getMapsDatabase();

						// Passing the entry makes the details screen show this existing record
						// rather than a new one.
						DriversLogEntryDetailsViewModel viewModel = new DriversLogEntryDetailsViewModel(vehicle, navigationContext, mapsDatabase, item);
						DriversLogEntryDetailsFragment detailsFragment = DriversLogEntryDetailsFragment.newInstance(viewModel, getViewModel());
						showFragment(detailsFragment);
					}
				}
			});
		}

		/**
		 * The row keeps no resources of its own, so recycling has nothing to release.
		 */
		@Override
		public void recycle() {
			// NOTHING TO DO
		}

		//endregion

	}

	//endregion

}
