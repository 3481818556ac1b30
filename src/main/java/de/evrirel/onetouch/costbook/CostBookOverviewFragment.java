/*
 * Shows a vehicle's cost book entries in an editable, date-based list, with one header row placed
 * above the entries. Each list update passes through CostbookAdapter, which inserts a placeholder
 * object at index 0 that HeaderViewHolder renders with the view model, a CSV export button and a
 * filter button. Tapping an entry toggles its selection in edit mode, or opens its details
 * otherwise. Deleting goes through a confirmation dialog or swipe, then informs the view model,
 * shows a banner and ends action mode. CSV export first checks the write-storage permission and,
 * if it is missing, finishes through PermissionObserver.
 */
package de.evrirel.onetouch.costbook;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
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
import de.evrirel.onetouch.databinding.FragmentCostbookFilteredEmptyScreenBinding;
import de.evrirel.onetouch.databinding.FragmentCostbookOverviewBinding;
import de.evrirel.onetouch.databinding.ListItemCostBookBinding;
import de.evrirel.onetouch.databinding.ListItemCostbookHeaderBinding;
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
import de.evrirel.onetouch.progress.ProgressManager;
import de.evrirel.onetouch.util.PermissionManager;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.audiui.itemdecoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CostBookOverviewFragment extends EditModeFragment<CostBookEntryViewModel, CostBookViewModel> {

    /**
     * Base file name passed to CSVExporter for each cost book export.
     */
    public static final String COST_BOOK_FILENAME = "CostBook";
    /**
     * View type returned for every header item. getExtensionId also returns it, so the header's id
     * is always 1.
     */
    public static final int HEADER_TYPE_ID = 1;

    /**
     * The view model is injected directly instead of through fragment arguments, so callers must
     * always use this factory.
     */
    @NonNull
    public static CostBookOverviewFragment newInstance(@NonNull CostBookViewModel costBookViewModel) {
        CostBookOverviewFragment fragment = new CostBookOverviewFragment();
        fragment.setViewModel(costBookViewModel);
        return fragment;
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.costbook_list_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    @NonNull
    @Override
    protected View createRecyclerContent(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentCostbookOverviewBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_costbook_overview, container, false);
        binding.setCostBookViewModel(getViewModel());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getAdapter can return null, for example before the adapter exists, so the refresh is
        // guarded. When an adapter exists, every visible row is rebound each time the fragment
        // resumes.
        EditableListAdapter<CostBookEntryViewModel, ?> adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A single shared instance, so the object that requestExternalFilePermission registers is the
     * same one the callback later removes.
     */
    @NonNull
    private final PermissionObserver permissionObserver = new PermissionObserver();

    /**
     * Receives permission results through PermissionManager. A result for the write permission
     * either starts the export or shows an export-failed notification carrying a no-permission
     * message.
     */
    private class PermissionObserver implements PermissionManager.PermissionRequestObserver {

        @Override
        public void onPermissionRequestResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
            int result = PermissionManager.getWriteExternalStorageGrantResult(permissions, grantResults);
            // -2: no result for the write permission in this callback
            if (result != -2) {
                // Unregisters before acting, so a later permission callback cannot start a second
                // export from this observer.
                PermissionManager.getInstance().removePermissionRequestObserver(this);
                if (result == PackageManager.PERMISSION_GRANTED) {
                    exportEntriesAsCSV();
                } else {
                    CSVExporter.showCSVExportFailedNotification(getApplicationContext(), getString(R.string.general_error_no_write_permission));
                }
            }
        }

    }

    /**
     * The observer is registered before the request is made, so a result delivered right away is
     * not missed. The request is only issued while the fragment is attached to an activity.
     */
    private void requestExternalFilePermission() {
        PermissionManager permissionManager = PermissionManager.getInstance();
        permissionManager.addPermissionRequestObserver(permissionObserver);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            permissionManager.requestPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * The progress indicator is shown on the calling thread. The worker reads
     * getViewModel().getItems() when it runs, not when the button was tapped, then writes the CSV
     * and hides the progress.
     */
    private void exportEntriesAsCSV() {
        ProgressManager.getInstance().showProgress(getString(R.string.mapsdatabase_csv_export_progress_title));
        WorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                CostBookExportData costBookExportData = new CostBookExportData(getViewModel().getItems());
                CSVExporter.exportEntriesAsCsv(getApplicationContext(), COST_BOOK_FILENAME, costBookExportData);
                ProgressManager.getInstance().hideProgressImmediately();
            }
        });
    }

    @NonNull
    @Override
    protected EditableListAdapter.SwipeToDeleteEnabledMode getSwipeToDeleteEnabledMode() {
        return EditableListAdapter.SwipeToDeleteEnabledMode.normalMode;
    }

    @NonNull
    @Override
    protected DefaultListActionModeCallback<CostBookEntryViewModel> getActionModeCallback(@NonNull final EditableListAdapter<CostBookEntryViewModel, ?> adapter) {
        // Handles only the delete menu item here; every other item falls through to the default
        // callback.
        return new DefaultListActionModeCallback<CostBookEntryViewModel>(getViewModel(), adapter) {
            @Override
            public boolean onActionItemClicked(@NonNull ActionMode mode, @NonNull MenuItem item) {
                boolean actionItemHandled = false;
                if (item.getItemId() == R.id.menuItem_toolbar_list_delete_item) {
                    actionItemHandled = true;
                    // This list is the one later passed to deleteElements. Its size also picks the
                    // plural form of the dialog title, so one selected entry gets the singular
                    // title.
                    final List<CostBookEntryViewModel> selectedItems = adapter.getSelectedItems();
                    final AlertDialogViewModel alertDialogViewModel = new AlertDialogViewModel.Builder()
                            .title(getResources().getQuantityString(R.plurals.costbook_delete_popup_title, selectedItems.size()))
                            .message(getString(R.string.costbook_delete_popup_message))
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
                }
                // Returns true for delete as soon as the dialog is shown, before the user
                // confirms.
                return (actionItemHandled || super.onActionItemClicked(mode, item));
            }
        };
    }

    @NonNull
    @Override
    protected EditableListAdapter<CostBookEntryViewModel, ?> createAdapter() {
        // The adapter holds the application context and this fragment, which it uses for edit-mode
        // handling.
        return new CostbookAdapter(getApplicationContext(), CostBookEntryViewModel.class, this);
    }

    @Override
    protected void decorateRecyclerView(@NonNull RecyclerView recyclerView, @NonNull EditableListAdapter<CostBookEntryViewModel, ?> adapter) {
        // If the drawable cannot be loaded, the list is shown without dividers instead of failing.
        Drawable divider = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.shape_divider);
        if (divider != null) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(divider, 0);
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    @NonNull
    @Override
    protected View createEmptyScreen(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Picks between two screens. If the view model reports no entry for a null cost type, the
        // add-first-record screen is shown; otherwise the filtered-empty screen with a filter
        // button is shown.
        boolean displayEmptyScreen = !getViewModel().entryForCostTypeExists(null);
        View view;
        if (displayEmptyScreen) {
            view = inflater.inflate(R.layout.fragment_costbook_overview_empty_screen, container, false);
            final View startButton = view.findViewById(R.id.button_costbook_add_record_button);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    final Vehicle vehicle = getViewModel().getVehicle();
                    final MapsDatabase mapsDatabase = getViewModel().getMapsDatabase();
                    // Built from the vehicle and the database, not from an existing entry, so the
                    // details fragment opens for creating a new record.
                    final CostBookEntryDetailsViewModel costBookEntryDetailsViewModel = new CostBookEntryDetailsViewModel(vehicle, mapsDatabase);
                    final CostBookEntryDetailsFragment createFragment = CostBookEntryDetailsFragment.newInstance(costBookEntryDetailsViewModel, getViewModel());
                    showFragment(createFragment);
                }
            });
        } else {
            FragmentCostbookFilteredEmptyScreenBinding filteredEmptyBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_costbook_filtered_empty_screen, container, false);
            filteredEmptyBinding.setCostBookViewModel(getViewModel());
            // The generated binding field may be null, so the listener is only attached when the
            // button exists in the inflated layout.
            if (filteredEmptyBinding.buttonCostbookOverviewFilter != null) {
                filteredEmptyBinding.buttonCostbookOverviewFilter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        showFragment(CostBookFilterSelectionFragment.newInstance(getViewModel()));
                    }
                });
            }
            view = filteredEmptyBinding.getRoot();
        }
        return view;
    }

    @Override
    protected int getRecyclerViewIdRes() {
        return R.id.recyclerView_costbook_overview_list;
    }

    @Override
    public void onDestroy() {
        // Filters are cleared before super.onDestroy, so the shared view model is unfiltered the
        // next time it is shown.
        getViewModel().resetAllFilters();
        super.onDestroy();
    }

    /**
     * Combines dated entry rows with one extra header item type, handled through the ItemExtension
     * methods below.
     */
    private class CostbookAdapter extends DateListAdapter<CostBookEntryViewModel, CostBookViewHolder> implements ListAdapter.ItemExtension<Object, HeaderViewHolder> {

        CostbookAdapter(@NonNull Context context, @NonNull Class<CostBookEntryViewModel> itemClass, @NonNull EditModeFragment<CostBookEntryViewModel, ?> editModeFragment) {
            super(context, itemClass, editModeFragment);
        }

        /**
         * Runs after the adapter removes items. It tells the view model, shows a success banner
         * whose plural form follows items.size(), and leaves action mode so the toolbar drops out
         * of selection.
         */
        @Override
        protected void onItemDeleted(@NonNull Collection<CostBookEntryViewModel> items) {
            super.onItemDeleted(items);
            getViewModel().itemsDeleted(items);
            String successMessage = getResources().getQuantityString(R.plurals.costbook_delete_successfull_banner_message, items.size());
            NotificationViewModel notificationViewModel = new FeedbackNotificationViewModel(successMessage);
            InAppNotificationManager.getInstance().addNotification(notificationViewModel);
            if (isInEditMode()) {
                finishActionMode();
            }
        }

        @NonNull
        @Override
        protected CostBookViewHolder createDataViewHolder(@NonNull View itemView) {
            return new CostBookViewHolder(itemView);
        }

        @Override
        protected @LayoutRes
        int getDataView() {
            return R.layout.list_item_cost_book;
        }

        @Override
        public long getExtensionId(@NonNull Object item) {
            // Because the id equals the view type, every header item has id 1. Together with
            // areExtensionItemsTheSame returning true, the diff treats any two headers as the same
            // row.
            return getExtensionViewType(item);
        }

        @Override
        public boolean areExtensionItemsTheSame(@NonNull Object item1, @NonNull Object item2) {
            return true;
        }

        @NonNull
        @Override
        public HeaderViewHolder onCreateExtensionViewHolder(@NonNull ViewGroup viewGroup) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_costbook_header, viewGroup, false);
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindExtensionViewHolder(@NonNull HeaderViewHolder viewHolder, @NonNull Object item) {
            // The edit-mode state is passed as null because the header cannot be selected.
            viewHolder.bindData(item, null);
        }

        @Override
        public int getExtensionViewType(@NonNull Object item) {
            return HEADER_TYPE_ID;
        }

        @Override
        public <T1> void notifyItemListChanged(@NonNull List<T1> newItemList) {
            // Copies the entries into an Object list, because the header placeholder is not an
            // entry. For example, three entries become four items with the header at position 0.
            // An empty list still yields one header.
            List<Object> listItems = new ArrayList<>();
            listItems.addAll(newItemList);
            // A new placeholder is inserted on every update; its content is never read, since the
            // header binds from the view model.
            listItems.add(0, new Object());
            super.notifyItemListChanged(listItems);
        }

    }

    /**
     * Binds the list header to the cost book view model and wires its export and filter buttons.
     * The listeners are reattached on every bind.
     */
    private class HeaderViewHolder extends BindableViewHolder<Object> {

        @NonNull
        private ListItemCostbookHeaderBinding binding;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void bindData(@NonNull Object item, @Nullable EditModeViewState editModeViewState) {
            binding.setCostBookViewModel(getViewModel());
            if (binding.buttonCostbookOverviewTotalPrice != null) {
                binding.buttonCostbookOverviewTotalPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        // With the permission already granted, export starts directly. Otherwise
                        // the request is made and PermissionObserver runs the export once the
                        // permission is granted.
                        if (PermissionManager.hasWriteStoragePermission()) {
                            exportEntriesAsCSV();
                        } else {
                            requestExternalFilePermission();
                        }
                    }
                });
            }
            if (binding.buttonCostbookOverviewFilter != null) {
                binding.buttonCostbookOverviewFilter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The filter screen shares this fragment's view model, so any filter
                        // chosen there applies to this list.
                        final CostBookFilterSelectionFragment filterSelectionFragment = CostBookFilterSelectionFragment.newInstance(getViewModel());
                        showFragment(filterSelectionFragment);
                    }
                });
            }
        }

        @Override
        public void recycle() {
        }

    }

    /**
     * Binds one cost book entry together with its edit-mode state, which the layout uses for
     * selection display.
     */
    private class CostBookViewHolder extends BindableViewHolder<CostBookEntryViewModel> {

        @NonNull
        private ListItemCostBookBinding binding;

        CostBookViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void bindData(@NonNull final CostBookEntryViewModel item, @Nullable final EditModeViewState editModeViewState) {
            binding.setCostBookEntryViewModel(item);
            binding.setEditModeViewState(editModeViewState);

            binding.constraintLayoutCostbookEntryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    // Taps are ignored when there is no edit-mode state. In edit mode a tap
                    // toggles selection; otherwise it opens the details of this entry.
                    if (editModeViewState != null) {
                        if (editModeViewState.getIsEditModeEnabled().get()) {
                            editModeViewState.toggleSelected();
                        } else {
                            final Vehicle vehicle = getViewModel().getVehicle();
                            // Built from the existing entry, unlike the create path on the empty
                            // screen, so the details fragment shows this record.
                            final CostBookEntryDetailsViewModel costBookEntryDetailsViewModel = new CostBookEntryDetailsViewModel(vehicle, item);
                            final CostBookEntryDetailsFragment viewFragment = CostBookEntryDetailsFragment.newInstance(costBookEntryDetailsViewModel, getViewModel());
                            showFragment(viewFragment);
                        }
                    }
                }
            });
        }

        @Override
        public void recycle() {
        }

    }

}
