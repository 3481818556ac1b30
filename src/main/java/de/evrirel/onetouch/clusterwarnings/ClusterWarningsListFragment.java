/*
 * Shows the cluster warnings of a shared PickupVehicleReportViewModel as a sticky-header list and
 * reports request failures. Observers are attached to the view model in onCreate and detached in
 * onDestroy, so they are active before the adapter exists, which is created only in
 * onCreateContentView. Each warnings-changed signal refills the list on the UI thread from
 * getWarningViewModels. Each request-error change either opens a cooldown dialog for battery
 * protection or posts an in-app error banner. The toolbar's right icon triggers a new data send.
 */
package de.evrirel.onetouch.clusterwarnings;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentClusterwarningsListBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.signal.Signal;
import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.evrirel.onetouch.vehiclestatusreport.PickupVehicleReportViewModel;
import de.ixmevex.mbb.exceptions.MBBBatteryProtectionActiveException;

import java.util.List;

public class ClusterWarningsListFragment extends ToolBarViewModelFragment<PickupVehicleReportViewModel> {

    @Nullable
    private ClusterWarningsListAdapter listAdapter;

    /**
     * Registered with the view model's signal emitter; each emit reloads the adapter from the
     * current warning list.
     */
    @NonNull
    private final Signal clusterWarningsChangedSignal = new ClusterWarningChangedSignal();

    @NonNull
    private final ClusterWarningsListFragment.RequestErrorOnPropertyChangedCallback requestErrorOnPropertyChangedCallback = new ClusterWarningsListFragment.RequestErrorOnPropertyChangedCallback();

    /**
     * The view model must be set here, before the fragment is added, because onCreate and the view
     * code call getViewModel right away.
     */
    @NonNull
    public static ClusterWarningsListFragment newInstance(@NonNull PickupVehicleReportViewModel viewModel) {
        ClusterWarningsListFragment viewModelFragment = new ClusterWarningsListFragment();
        viewModelFragment.setViewModel(viewModel);

        return viewModelFragment;
    }

    @NonNull
    @Override
    public View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentClusterwarningsListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_clusterwarnings_list, container, false);
        binding.setClusterWarningsViewModel(getViewModel());

        Context context = getViewModel().getApplicationContext();
        RecyclerView recyclerView = binding.recyclerViewClusterwarningsList;
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter needs the RecyclerView and also serves as the header source for the
        // StickyHeaderDecoration added below.
        listAdapter = new ClusterWarningsListAdapter(context, recyclerView);
        recyclerView.setAdapter(listAdapter);
        recyclerView.addItemDecoration(new StickyHeaderDecoration(listAdapter));
        // Fills the new adapter immediately, because signals emitted before the view existed found
        // listAdapter null and were skipped.
        clusterWarningsChangedSignal.emit();
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any view exists; emits that arrive before onCreateContentView find
        // listAdapter null and are ignored, which is why that method emits once itself.
        registerEarlyObservers();
    }

    @Override
    public void onDestroy() {
        unregisterEarlyObservers();
        // Detaching first means any notification caused by clearing the error no longer reaches
        // this fragment's callback.
        getViewModel().clearRequestError();

        super.onDestroy();
    }

    private void registerEarlyObservers() {
        getViewModel().getClusterWarningsChangedSignalEmitter().addSignal(clusterWarningsChangedSignal);
        getViewModel().getRequestError().addOnPropertyChangedCallback(requestErrorOnPropertyChangedCallback, false);

    }

    private void unregisterEarlyObservers() {
        getViewModel().getClusterWarningsChangedSignalEmitter().removeSignal(clusterWarningsChangedSignal);
        getViewModel().getRequestError().removeOnPropertyChangedCallback(requestErrorOnPropertyChangedCallback);
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.vsr_cluster_warnings_list_view_nav_bar_title);
    }

    @Override
    protected int getIconRight() {
        return R.drawable.icon_sync_small_24dp;
    }

    @Override
    protected void onIconRightClicked() {
        // The sync icon asks the view model to send the pickup vehicle data again.
        getViewModel().sendPickupVehicleData(false);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    private class ClusterWarningChangedSignal implements Signal {

        @Override
        public void emit() {
            // The adapter is touched only on the UI thread, whichever thread emit is called on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listAdapter != null) {
                        List<ClusterWarningViewModel> currentClusterWarningViewModels = getViewModel().getWarningViewModels();
                        listAdapter.updateClusterWarningViewModels(currentClusterWarningViewModels);
                    }
                }
            });
        }
    }

    private class RequestErrorOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {

        @MainThread
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            // Ignores the given observable and property id and reads the current error from the
            // view model; a null value shows nothing.
            NotifyingObservableField<Exception> errorMessageObservable = getViewModel().getRequestError();
            Exception error = errorMessageObservable.get();

            if (error != null) {
                // Battery protection gets its own cooldown dialog, built from the view model,
                // instead of a banner.
                if (error instanceof MBBBatteryProtectionActiveException) {
                    ClusterWarningsCooldownAlertDialogFragment clusterWarningsCooldownAlertDialogFragment = ClusterWarningsCooldownAlertDialogFragment.newInstance(getViewModel());
                    showFragment(clusterWarningsCooldownAlertDialogFragment);
                } else {
                    String errorTitle = getString(R.string.vsr_cluster_warnings_notification_banner_title);
                    // BackendExceptionUtil turns the exception into a message resolved with the
                    // application context, shown under a fixed cluster-warnings title.
                    String errorMessage = BackendExceptionUtil.getErrorMessage(error).getDescription(getViewModel().getApplicationContext());
                    InAppNotificationManager.getInstance().addNotification(new ErrorNotificationViewModel(errorTitle, errorMessage));
                }
            }
        }
    }
}
