/*
 * Shows the vehicle status report as an expandable card. It binds a data-bound layout to four sub
 * view models of VSRViewModel and nests a cluster warnings card when the pickup report allows it.
 * It saves the expanded state into the vehicle's persisted data and ties the card's enabled flag
 * to whether initial data has arrived. The callbacks registered while the content view is created
 * are removed again in onDestroyView, so each view lifetime registers and removes them once.
 */
package de.evrirel.onetouch.vehiclestatusreport;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.badge.InformationCounterBadgeViewModel;
import de.evrirel.onetouch.card.ExpandableCardFragment;
import de.evrirel.onetouch.clusterwarnings.ClusterWarningsCardFragment;
import de.evrirel.onetouch.databinding.FragmentVsrVehiclestatusCardBinding;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.vehicle.PersistedVehicleData;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider;

public class VSRVehiclestatusCardFragment extends ExpandableCardFragment<VSRViewModel> {

    /**
     * Kept in a final field so that the same instance that was added can later be removed; a new
     * instance would not match on removal.
     */
    @NonNull
    private final Observable.OnPropertyChangedCallback isExpandedChangedCallback = new IsExpandedChangedCallback();

    /**
     * Stays null until setupExpandedState runs; the expanded callback skips saving while it is
     * null.
     */
    @Nullable
    private PersistedVehicleData persistedVehicleData;

    @NonNull
    public static VSRVehiclestatusCardFragment newInstance() {
        return new VSRVehiclestatusCardFragment();
    }

    @NonNull
    @Override
    protected View onCreateCardContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated without attaching it to the container; its root is returned to
        // the caller.
        FragmentVsrVehiclestatusCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vsr_vehiclestatus_card, container, false);
        binding.setVsrBodyStatusViewModel(getViewModel().getVsrBodyStatusViewModel());
        binding.setVsrMetricsViewModel(getViewModel().getVsrMetricsViewModel());
        binding.setVsrServiceControlViewModel(getViewModel().getVsrServiceControlViewModel());
        binding.setPickupReportViewModel(getViewModel().getPickupVehicleReportViewModel());

        setupClusterWarningsCard();
        registerIsExpandedChangedCallback();
        registerHasInitialDataChangedCallback();

        return binding.getRoot();
    }

    @Override
    protected void setupExpandedState() {
        // The persisted data comes from the metrics view model's vehicle and is used without a
        // null check, so the vehicle must supply it.
        Vehicle vehicle = getViewModel().getVsrMetricsViewModel().getVehicle();
        persistedVehicleData = vehicle.getPersistedVehicleData();

        Boolean isExpanded = persistedVehicleData.getVehicleStatusCardExpanded();
        // Null means no state was saved yet, so the card keeps its default expanded state.
        if (isExpanded != null) {
            getIsExpanded().set(isExpanded);
        }
    }

    private void setupClusterWarningsCard() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        PickupVehicleReportViewModel pickupVehicleReportViewModel = getViewModel().getPickupVehicleReportViewModel();
        String clusterWarningsCardFragmentTag = FragmentTagProvider.getFragmentTag(ClusterWarningsCardFragment.class);
        boolean areClusterwarningsAllowed = getViewModel().getPickupVehicleReportViewModel().areClusterwarningsAllowed();

        // The tag check stops a second copy being added when the view is recreated and the child
        // fragment manager already holds the restored card.
        if (areClusterwarningsAllowed && fragmentManager.findFragmentByTag(clusterWarningsCardFragmentTag) == null) {
            ClusterWarningsCardFragment clusterWarningsCardFragment = ClusterWarningsCardFragment.newInstance();
            clusterWarningsCardFragment.setViewModel(pickupVehicleReportViewModel);
            clusterWarningsCardFragment.setShowFragmentListener(getShowFragmentListener());
            clusterWarningsCardFragment.setPopoverPresenter(getPopoverPresenter());
            fragmentTransaction.add(R.id.frameLayout_vsr_clusterwarnings_card_container, clusterWarningsCardFragment, clusterWarningsCardFragmentTag);
        }

        fragmentTransaction.commit();
    }

    private void registerIsExpandedChangedCallback() {
        getIsExpanded().addOnPropertyChangedCallback(this.isExpandedChangedCallback, false);
    }

    private void unregisterIsExpandedChangedCallback() {
        getIsExpanded().removeOnPropertyChangedCallback(this.isExpandedChangedCallback);
    }

    private void registerHasInitialDataChangedCallback() {
        NotifyingObservableBoolean otherObservableToNotifyOnChanges = getIsEnabled();
        // Later changes of the view model's hasInitialData are pushed into the card's enabled
        // flag.
        getViewModel().hasInitialData().bindTo(otherObservableToNotifyOnChanges, true);
    }

    private void unregisterHasInitialDataChangedCallback() {
        getViewModel().hasInitialData().unbindFrom();
    }

    @Override
    public void onDestroyView() {
        // Both links to the view model are undone before super tears the view down, so they do not
        // outlive the view.
        unregisterHasInitialDataChangedCallback();
        unregisterIsExpandedChangedCallback();
        super.onDestroyView();
    }

    @NonNull
    @Override
    public InformationCounterBadgeViewModel getInformationCounterBadgeViewModel() {
        // The badge count is taken from the body status view model only.
        return getViewModel().getVsrBodyStatusViewModel().getInformationCounterBadgeViewModel();
    }

    @Override
    @NonNull
    protected String getCardTitle() {
        return getString(R.string.vsr_vehicle_status_messages_title);
    }


    // Inner classes

    private class IsExpandedChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            // Reads the current flag rather than the sender and saves it, so a later
            // setupExpandedState restores the same state.
            boolean isExpanded = getIsExpanded().get();
            if (persistedVehicleData != null) {
                persistedVehicleData.setVehicleStatusCardExpanded(isExpanded);
            }
        }

    }


}
