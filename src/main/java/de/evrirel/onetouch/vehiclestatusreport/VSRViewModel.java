/*
 * Groups the four sub view models of the vehicle status report. Each is built from the same
 * vehicle and service and registered as refreshable, so a refresh of this aggregate covers all of
 * them. It also reports whether waking the vehicle is offered.
 */
package de.evrirel.onetouch.vehiclestatusreport;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.services.RefreshableVehicleServiceAggregateViewModel;
import de.ixmevex.mbb.status.VehicleStatusReportService;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class VSRViewModel extends RefreshableVehicleServiceAggregateViewModel<EmptyViewModelObserver> {

    @NonNull
    private final VSRBodyStatusViewModel vsrBodyStatusViewModel;

    @NonNull
    private final VSRMetricsViewModel vsrMetricsViewModel;

    @NonNull
    private final VSRServiceControlViewModel vsrServiceControlViewModel;

    @NonNull
    private final PickupVehicleReportViewModel pickupVehicleReportViewModel;

    /**
     * Kept to ask whether requesting current vehicle data is allowed.
     */
    @NonNull
    private final VehicleStatusReportService service;

    public VSRViewModel(@NonNull Vehicle vehicle, @NonNull VehicleStatusReportService service) {
        this.service = service;
        vsrMetricsViewModel = new VSRMetricsViewModel(vehicle, service);
        vsrBodyStatusViewModel = new VSRBodyStatusViewModel(vehicle, service);
        vsrServiceControlViewModel = new VSRServiceControlViewModel(vehicle, service);
        pickupVehicleReportViewModel = new PickupVehicleReportViewModel(vehicle, service);

        // Registers the sub view models in this order as the ones refreshed through the base
        // class.
        setRefreshableViewModels(vsrMetricsViewModel, vsrBodyStatusViewModel, vsrServiceControlViewModel, pickupVehicleReportViewModel);
    }

    /**
     * There is no aggregate-level work to do after a refresh.
     */
    @Override
    public void didRefresh() {

    }

    /**
     * True only when both hold; for example, enabled but with the service disallowing current data
     * requests gives false.
     */
    public boolean supportsWakeVehicle() {
        boolean vsrIsEnabled = getIsEnabled().get();
        boolean supportsWakeVehicle = service.isRequestCurrentVehicleDataAllowed();
        return vsrIsEnabled && supportsWakeVehicle;
    }

    @NonNull
    public VSRMetricsViewModel getVsrMetricsViewModel() {
        return vsrMetricsViewModel;
    }

    @NonNull
    public VSRBodyStatusViewModel getVsrBodyStatusViewModel() {
        return vsrBodyStatusViewModel;
    }

    @NonNull
    public VSRServiceControlViewModel getVsrServiceControlViewModel() {
        return vsrServiceControlViewModel;
    }

    @NonNull
    public PickupVehicleReportViewModel getPickupVehicleReportViewModel() {
        return pickupVehicleReportViewModel;
    }
}
