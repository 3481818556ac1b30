package de.evrirel.onetouch.service

import android.databinding.ObservableBoolean
import de.evrirel.onetouch.login.UserAccount
import de.evrirel.onetouch.market.MarketManager
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.ObservableDeactivationReason
import de.evrirel.onetouch.service.onlineserviceappointment.OnlineServiceAppointmentViewModel
import de.evrirel.onetouch.serviceplan.ServiceBookEntriesViewModel
import de.evrirel.onetouch.serviceplan.ServiceMaintenanceTasksViewModel
import de.evrirel.onetouch.vehicle.VehicleViewModel
import de.evrirel.onetouch.vehicle.services.DashboardViewModel
import de.evrirel.onetouch.vehicle.services.LoadableRequestSendingViewModel
import de.ixmevex.audiconnector.exceptions.AudiException
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

/**
 * Screen model for a vehicle's service details; builds the nested view models and reads market
 * support flags once, at construction, from the stored market configuration.
 */
class ServiceDetailsViewModel
(
        val vehicleViewModel: VehicleViewModel,
        val userAccount: UserAccount,
        val favoriteServicePartnerService: FavoriteServicePartnerService,
        val marketManager: MarketManager,
        val navigationContext: NavigationContext) : DefaultViewModel(), DashboardViewModel {

    /* Nested view models */
    val favoriteServicePartnerViewModel: FavoriteServicePartnerViewModel
    val onlineServiceAppointmentViewModel: OnlineServiceAppointmentViewModel
    val serviceMaintenanceViewModel: ServiceMaintenanceTasksViewModel
    val serviceWarrantyContractViewModel: ServiceWarrantyContractViewModel
    val serviceBoardLiteratureViewModel: ServiceBoardLiteratureViewModel
    val serviceBookEntriesViewModel: ServiceBookEntriesViewModel
    val fieldCampaignsViewModel: FieldCampaignsViewModel

    /**
     * An [ObservableBoolean] indicating if an appointment is available.
     * Initially *false*.
     */
    val appointmentAvailable: ObservableBoolean

    /**
     * This is an [ObservableBoolean] getting set to *true* if maintenance tasks
     * need to be supported according to the currently selected market.
     */
    val maintenanceTaskSupported = NotifyingObservableBoolean()

    /**
     * This is an [ObservableBoolean] getting set to *true* if servicebook
     * needs to be supported according to the currently selected market.
     */
    val serviceBookSupported = NotifyingObservableBoolean()

    /**
     * An [ObservableBoolean] indicating if board literature needs to be supported according
     * to the currently selected market.
     */
    val boardLiteratureSupported = NotifyingObservableBoolean()

    /**
     * An [ObservableBoolean] indicating if the service warranty contract document
     * download needs to be supported according
     * to the currently selected market.
     */
    val serviceWarrantyContractDownloadSupported = NotifyingObservableBoolean()

    /**
     * An [ObservableBoolean] indicating if the service field campaigns
     * needs to be supported according to the currently selected market.
     */
    val serviceFieldCampaignsSupported = NotifyingObservableBoolean()

    /**
     * The loadable board literature view model of [serviceBoardLiteratureViewModel].
     */
    internal val loadableBoardLiteratureViewModel: LoadableRequestSendingViewModel<String, AudiException>
        get() = serviceBoardLiteratureViewModel.loadableBoardLiteratureViewModel

    // The getter builds a new ObservableDeactivationReason on each access, so observers attached
    // to one returned instance are not attached to the next.
    override fun getDeactivationReason(): ObservableDeactivationReason =
        ObservableDeactivationReason()

    // Nested view models are built before the market flags are read; every val must be assigned
    // here because none has an initializer.
    init {
        favoriteServicePartnerViewModel = FavoriteServicePartnerViewModel(favoriteServicePartnerService, userAccount, marketManager, navigationContext)
        onlineServiceAppointmentViewModel = OnlineServiceAppointmentViewModel(
                vehicleViewModel.vehicle.onlineServiceAppointmentService,
                vehicleViewModel, userAccount, navigationContext)
        serviceMaintenanceViewModel = ServiceMaintenanceTasksViewModel(vehicleViewModel.vehicle)
        serviceWarrantyContractViewModel = ServiceWarrantyContractViewModel()
        serviceBoardLiteratureViewModel = ServiceBoardLiteratureViewModel(vehicleViewModel.vehicle)
        serviceBookEntriesViewModel = ServiceBookEntriesViewModel(vehicleViewModel.vehicle.servicePlanService)
        fieldCampaignsViewModel = FieldCampaignsViewModel(vehicleViewModel.vehicle.vehicleServicePartnerService)
        appointmentAvailable = ObservableBoolean()

        // The flags below are set only here, so a market change after construction is not
        // reflected until a new instance is created.
        val marketConfiguration = marketManager.getStoredMarketConfiguration(applicationContext)
        maintenanceTaskSupported.set(marketConfiguration.marketSupportsServiceMaintenanceTasks)
        boardLiteratureSupported.set(marketConfiguration.marketSupportsServiceBoardLiterature)
        serviceBookSupported.set(marketConfiguration.marketSupportsServiceBook)
        serviceWarrantyContractDownloadSupported.set(marketConfiguration.marketSupportsWarrantyDocumentDownload)
        serviceFieldCampaignsSupported.set(marketConfiguration.marketSupportsServiceFieldCampaigns)
        // Set explicitly even though a new ObservableBoolean is already false, keeping the
        // documented initial value visible.
        appointmentAvailable.set(false)

        // Register the nested view models
        registerNestedViewModels(favoriteServicePartnerViewModel, onlineServiceAppointmentViewModel,
                serviceMaintenanceViewModel, serviceBookEntriesViewModel, fieldCampaignsViewModel)
    }

    // Board literature observers are registered only while a view is attached, since that view
    // model is not in the nested registration list.
    override fun viewAttached() {
        super.viewAttached()

        serviceBoardLiteratureViewModel.registerObservers()
    }

    // Observers are removed before the superclass detach, mirroring the order in viewAttached.
    override fun viewDetached() {
        serviceBoardLiteratureViewModel.unregisterObservers()

        super.viewDetached()
    }

    // Intentionally holds no state to clear.
    override fun clearState() {

    }

    // Only the appointment view model reacts to roles and rights changes.
    override fun updateRolesAndRights() {
        onlineServiceAppointmentViewModel.updateRolesAndRights()
    }

    // Each call returns a fresh NotifyingObservableBoolean, so callers cannot share enabled state
    // through it.
    override fun getIsEnabled(): NotifyingObservableBoolean {
        return NotifyingObservableBoolean()
    }

}
