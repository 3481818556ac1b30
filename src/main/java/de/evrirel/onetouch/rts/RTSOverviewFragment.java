/*
 * Hosts the full trip list. It builds a RecyclerView with the overview adapter, mirrors the view
 * model's observable trip list into it, and manages the edit-mode action mode and trip deletion.
 * Each list change, including the first fill, is posted to the main looper before the adapter is
 * refreshed. Deletion flows from the adapter's request into deleteItems, which keeps a copy of the
 * selection and asks the view model to delete it; a request handler then shows progress or errors,
 * removes or restores the pending rows, and can retry with the saved copy. Observers are
 * registered in onViewCreated and dropped in onDestroyView.
 */
package de.evrirel.onetouch.rts;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentRtsOverviewBinding;
import de.evrirel.onetouch.fragment.DefaultListActionModeCallback;
import de.evrirel.onetouch.fragment.EditModeViewState;
import de.evrirel.onetouch.fragment.EditableListAdapter;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel;
import de.evrirel.onetouch.observables.ListChangedCallback;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.util.loadables.RequestSendingViewHandler;
import de.evrirel.onetouch.vehicle.services.ServiceRequestSendingViewModel;
import de.ixmevex.audiui.itemdecoration.DividerItemDecoration;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link RTSOverviewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RTSOverviewFragment extends ToolBarViewModelFragment<RTSViewModel> {

    /**
     * A single instance, so the callback added in onViewCreated is the same one removed in
     * onDestroyView.
     */
    @NonNull
    private final RTSListChangedCallback rtsListChangedCallback = new RTSListChangedCallback();
    /**
     * Copy of the last selection sent for deletion, reused by the retry path.
     */
    @Nullable
    private List<TripViewModel> currentTripsToDelete;
    /**
     * Null until onCreateContentView runs; each use checks for null.
     */
    @Nullable
    private RTSOverviewAdapter rtsOverviewAdapter;

    /**
     * Set in onCreateContentView; its observers are registered and unregistered along with the
     * view.
     */
    @Nullable
    private RequestSendingViewHandler deleteEntriesRequestSendingViewHandler;

    public RTSOverviewFragment() {
    }

    @NonNull
    public static RTSOverviewFragment newInstance(@NonNull RTSViewModel rtsViewModel) {
        RTSOverviewFragment rtsFragment = new RTSOverviewFragment();
        rtsFragment.setViewModel(rtsViewModel);
        return rtsFragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentRtsOverviewBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rts_overview, container, false);

        RecyclerView recyclerView = binding.recyclerViewRtsOverview;
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        rtsOverviewAdapter = new RTSOverviewAdapter(getViewModel(), this, recyclerView);

        recyclerView.setAdapter(rtsOverviewAdapter);

        // The divider is added only if the drawable resolves, and the padding is cut to whole
        // pixels for the decoration.
        Drawable divider = ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_divider);
        float padding = getResources().getDimension(R.dimen.layout_list_item_padding);
        if (divider != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(divider, (int)padding));
        }

        // Fills the adapter with the current trips; the callback for later changes is added in
        // onViewCreated.
        notifyTripsChanged();

        deleteEntriesRequestSendingViewHandler = new DeleteEntriesRequestSendingViewHandler(getApplicationContext(), getViewModel().getDeleteTripsRequestSendingViewModel());

        return binding.getRoot();
    }

    private void notifyTripsChanged() {

        // Posting to the main looper means the adapter is only touched on the main thread,
        // whichever thread reports a change, and the first fill runs after this setup returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The post runs later, so it checks again that an adapter exists.
                if (rtsOverviewAdapter != null) {
                    rtsOverviewAdapter.notifyItemListChanged(getViewModel().getTrips());
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (deleteEntriesRequestSendingViewHandler != null) {
            deleteEntriesRequestSendingViewHandler.registerObservers();
        }
        getViewModel().getTrips().addOnListChangedCallback(rtsListChangedCallback);
    }

    @Override
    public void onDestroyView() {
        if (deleteEntriesRequestSendingViewHandler != null) {
            deleteEntriesRequestSendingViewHandler.unregisterObservers();
        }
        // Removing the callback stops list changes from posting refreshes once the view is torn
        // down.
        getViewModel().getTrips().removeOnListChangedCallback(rtsListChangedCallback);
        super.onDestroyView();
    }

    /**
     * Row click handling: in edit mode a click toggles the row's selection, otherwise it expands
     * or collapses the trip.
     */
    public void itemClicked(@NonNull EditModeViewState editModeViewState,
                            @NonNull NotifyingObservableBoolean expanded) {
        if (editModeViewState.getIsEditModeEnabled().get()) {
            editModeViewState.toggleSelected();
        } else {
            expanded.toggle();
        }
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.rts_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    private void deleteSelectedTrips() {
        // Does nothing until deleteItems has stored a selection.
        if (currentTripsToDelete != null) {
            getViewModel().deleteTrips(currentTripsToDelete);
        }
    }

    @Override
    protected void onToolbarCreated(@NonNull Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.menu_toolbar_edit);
        // The edit entry is made visible explicitly after the shared menu is inflated.
        toolbar.getMenu().findItem(R.id.menuItem_toolbar_list_edit_mode).setVisible(true);
        toolbar.setOnMenuItemClickListener(new ToolBarOnMenuItemClickListener());
    }

    private class ToolBarOnMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(@NonNull MenuItem item) {
            int id = item.getItemId();

            if (id == R.id.menuItem_toolbar_list_edit_mode) {
                startActionMode();
            }

            // Every menu click is reported as handled, including ids other than the edit item.
            return true;
        }
    }

    @NonNull
    protected DefaultListActionModeCallback<TripViewModel> getActionModeCallback(@NonNull EditableListAdapter<TripViewModel, ?> listAdapter) {
        return new DefaultListActionModeCallback<>(getViewModel(), listAdapter);
    }

    /**
     * Logs a warning and starts nothing if called before the content view has created the adapter.
     */
    private void startActionMode() {
        if (rtsOverviewAdapter != null) {
            startActionMode(getActionModeCallback(rtsOverviewAdapter));
        } else {
            L.w("startActionMode: adapter is null");
        }
    }

    public void deleteItems(@NonNull List<TripViewModel> elementsToRemove) {
        // The list is copied so later changes to the caller's list do not alter what a retry will
        // delete.
        currentTripsToDelete = new ArrayList<>(elementsToRemove);
        deleteSelectedTrips();
    }

    public void showSettingsFragment() {
        showFragment(RTSSettingsFragment.newInstance(getViewModel()), false);
    }

    private class DeleteEntriesRequestSendingViewHandler extends RequestSendingViewHandler {

        /**
         * Supplies the deletion progress and error titles and reacts to how the delete request
         * ends.
         */
        DeleteEntriesRequestSendingViewHandler(@NonNull Context context, @NonNull ServiceRequestSendingViewModel<RTSService> requestSendingViewModel) {
            super(context, requestSendingViewModel);
        }

        @Override
        protected int getLoadingTitleResource() {
            return R.string.rts_deletion_in_progress;
        }

        @Override
        protected int getErrorTitleResource() {
            return R.string.rts_deletion_error_generic;
        }

        @Override
        protected void onRequestSendingFinished() {
            // On success, on the UI thread, drops the rows held as pending deletion, shows a
            // success notification and ends the action mode.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rtsOverviewAdapter != null) {
                        rtsOverviewAdapter.removePendingDeletedItems();
                    }

                    FeedbackNotificationViewModel inAppNotificationViewModel = new FeedbackNotificationViewModel(getString(R.string.rts_deletion_success));

                    InAppNotificationManager.getInstance().addNotification(inAppNotificationViewModel);
                    finishActionMode();
                }
            });
        }

        @Override
        protected void cancelLoading() {
            // The base cancel handling runs first, then the rows held back for deletion are put
            // back into the list.
            super.cancelLoading();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rtsOverviewAdapter != null) {
                        rtsOverviewAdapter.restorePendingDeletedItems();
                    }
                }
            });
        }

        @Override
        protected void reloadRequest() {
            // Retries with the selection saved by the last deleteItems call.
            deleteSelectedTrips();
        }
    }

    private class RTSListChangedCallback extends ListChangedCallback<ObservableList<TripViewModel>> {

        @Override
        public void listDidChange() {
            notifyTripsChanged();
        }
    }
}
