/*
 * Builds the view model for one vehicle. It derives display strings (name, VIN label, image URLs,
 * user role) from the vehicle, and it creates a child view model for each remote feature that both
 * the vehicle's operation list and the stored market configuration allow. The constructor attaches
 * inner observers to the vehicle's loadables and to the mbb vehicle's operation list, and each
 * change re-runs the matching update. An operation-list change rebuilds every feature view model
 * through updateServiceViewModels and then fires servicesChangedEmitter, so listeners re-read the
 * getters. Some feature setups read view models built earlier in the same pass, which makes their
 * order matter.
 */
package de.evrirel.onetouch.vehicle;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.connecthistory.ConnectHistoryViewModel;
import de.evrirel.onetouch.connecthistory.RLUHistoryService;
import de.evrirel.onetouch.costbook.CostBookViewModel;
import de.evrirel.onetouch.driverslog.DriversLogViewModel;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.SimpleLoginStateObserver;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.mapsdatabase.MapsDatabase;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.mobilekey.MobileKeyPermissionManager;
import de.evrirel.onetouch.mobilekey.MobileKeyVehicleViewModel;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.carfinder.CarFinderViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.remoteauxiliaryheating.RAHViewModel;
import de.evrirel.onetouch.remotebatterycharge.RBCViewModel;
import de.evrirel.onetouch.remotehockandflash.RHFViewModel;
import de.evrirel.onetouch.remotelockunlock.RLUViewModel;
import de.evrirel.onetouch.remotepretripclimatisation.RPCViewModel;
import de.evrirel.onetouch.rolesandrights.PairingCodeViewModel;
import de.evrirel.onetouch.rts.RTSService;
import de.evrirel.onetouch.rts.RTSViewModel;
import de.evrirel.onetouch.service.FavoriteServicePartnerService;
import de.evrirel.onetouch.service.ServiceDetailsViewModel;
import de.evrirel.onetouch.signal.SignalEmitter;
import de.evrirel.onetouch.speedalert.SpeedAlertViewModel;
import de.evrirel.onetouch.theftalarm.TheftAlarmViewModel;
import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.evrirel.onetouch.util.ResourceUtil;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.evrirel.onetouch.vehicle.services.DashboardViewModel;
import de.evrirel.onetouch.vehicleconfiguration.VehicleConfigurationViewModel;
import de.evrirel.onetouch.vehiclestatusreport.VSRBodyStatusViewModel;
import de.evrirel.onetouch.vehiclestatusreport.VSRViewModel;
import de.ixmevex.audiconnector.mediaservice.Perspective;
import de.ixmevex.audiconnector.mediaservice.Renderings;
import de.ixmevex.audiconnector.myaudi.VerificationState;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.MBBVehicleService;
import de.ixmevex.mbb.RefreshCoordinator;
import de.ixmevex.mbb.alerts.SpeedAlertService;
import de.ixmevex.mbb.carfinder.CarFinderService;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.mobilekey.MobileKeyServiceStatus;
import de.ixmevex.mbb.mobilekey.MobileKeyVehicleService;
import de.ixmevex.mbb.remotebatterycharge.RemoteBatteryChargeService;
import de.ixmevex.mbb.remotedeparturetime.RemoteDepartureTimeService;
import de.ixmevex.mbb.remoteheating.RemoteHeatingService;
import de.ixmevex.mbb.remotehonkandflash.RemoteHonkAndFlashService;
import de.ixmevex.mbb.remotepretripclimatisation.RemotePretripClimatisationService;
import de.ixmevex.mbb.rolesandrights.OperationList;
import de.ixmevex.mbb.rolesandrights.Service;
import de.ixmevex.mbb.rolesandrights.ServiceId;
import de.ixmevex.mbb.rolesandrights.UserRole;
import de.ixmevex.mbb.status.VehicleStatusReportService;
import de.ixmevex.mbb.theftalarm.TheftAlarmService;
import de.ixmevex.mbb.vehicletracking.VehicleTrackingService;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VehicleViewModel extends DefaultViewModel {

    /**
     * The wrapped vehicle. It is the only input to equals and hashCode, and it supplies both the
     * connector vehicle and the optional mbb vehicle that every setup step reads.
     */
    @NonNull
    private final Vehicle vehicle;

    @NonNull
    private final UserAccount userAccount;

    @NonNull
    private final MarketManager marketManager;

    @NonNull
    private final NavigationContext navigationContext;

    /**
     * This and the following nullable feature view models stay null when the vehicle lacks the
     * service, the market does not offer it, or a prerequisite view model is missing. Most of them
     * are reassigned on every operation-list change.
     */
    @Nullable
    private TheftAlarmViewModel theftAlarmViewModel;

    @Nullable
    private SpeedAlertViewModel speedAlertViewModel;

    @Nullable
    private RAHViewModel remoteAuxiliaryHeatingViewModel;

    @Nullable
    private RPCViewModel remotePretripClimatisationViewModel;

    @Nullable
    private RHFViewModel remoteHonkAndFlashViewModel;

    /**
     * Kept so the same instance can later be removed from the refresh coordinator it was added to,
     * whether on service swap, logout or view detachment.
     */
    @Nullable
    private MobileKeyServiceStatusRefreshCoordinatorObserver mobileKeyServiceStatusRefreshCoordinatorObserver;

    @Nullable
    private CarFinderViewModel carFinderViewModel;

    @Nullable
    private RLUViewModel remoteLockUnlockViewModel;

    @Nullable
    private ConnectHistoryViewModel connectHistoryViewModel;

    @Nullable
    private VSRViewModel vsrViewModel;

    @Nullable
    private RBCViewModel rbcViewModel;

    @Nullable
    private MobileKeyVehicleViewModel mobileKeyVehicleViewModel;

    /**
     * Remembers the service whose coordinator holds the status observer, so the next setup pass
     * can unregister from the old coordinator before taking the new service.
     */
    @Nullable
    private MobileKeyVehicleService mobileKeyVehicleService;

    @Nullable
    private DriversLogViewModel driversLogViewModel;

    @Nullable
    private CostBookViewModel costBookViewModel;

    @Nullable
    private VehicleConfigurationViewModel vehicleConfigurationViewModel;

    /**
     * Final and decided once in the constructor from the stored market configuration, so unlike
     * the other feature view models it is never rebuilt on operation-list changes.
     */
    @Nullable
    private final PairingCodeViewModel pairingCodeViewModel;

    @Nullable
    private ServiceDetailsViewModel serviceDetailsViewModel;

    @Nullable
    private RTSViewModel rtsViewModel;

    /**
     * Created at most once while it is null and registered with LoginManager. It sets itself back
     * to null on logout, so a later mobile-key setup registers a fresh one.
     */
    @Nullable
    private SimpleLoginStateObserver loginStateObserver;

    /**
     * Fired after each rebuild of the feature view models, because the nullable getters may now
     * return different instances or null.
     */
    @NonNull
    private final SignalEmitter servicesChangedEmitter = new SignalEmitter();

    @NonNull
    private final ObservableString connectedKeyStatus = new ObservableString();

    @NonNull
    private final ObservableString nfcStatus = new ObservableString();

    @NonNull
    private final ObservableString sectionTitle = new ObservableString();

    @NonNull
    private final NotifyingObservableString vehicleName = new NotifyingObservableString();

    @NonNull
    private final ObservableString vehicleIdentificationNumberWithPrefix = new ObservableString();

    @NonNull
    private final ObservableString imageUrl = new ObservableString();

    @NonNull
    private final NotifyingObservableString userRole = new NotifyingObservableString();

    /**
     * Starts true, so verification counts as possible until the verification-state loadable
     * reports ENROLLMENT.
     */
    @NonNull
    private final NotifyingObservableBoolean verificationPossible = new NotifyingObservableBoolean(true);

    @NonNull
    private final NotifyingObservableString formattedUserRole = new NotifyingObservableString();

    @NonNull
    private final ObservableString deliveryFormattedDateCountdown = new ObservableString();

    @NonNull
    private final ObservableString carConfiguredFormattedDate = new ObservableString();

    /**
     * The observers are final fields so that one stable instance per loadable is registered for
     * the view model's whole lifetime.
     */
    @NonNull
    private final UserRolesLoadableObserver userRolesLoadableObserver = new UserRolesLoadableObserver();

    @NonNull
    private final NicknameLoadableObserver nicknameLoadableObserver = new NicknameLoadableObserver();

    @NonNull
    private final VerificationStateLoadableObserver verificationStateLoadableObserver = new VerificationStateLoadableObserver();

    @NonNull
    private final OperationListChangedObserver operationListChangedObserver = new OperationListChangedObserver();

    @NonNull
    private final OperationListLoadableObserver operationListLoadableObserver = new OperationListLoadableObserver();

    /**
     * Holds a user-facing description only when loading the operation list failed and no operation
     * list is available; otherwise it is null.
     */
    @NonNull
    private final NotifyingObservableString operationListLoadingError = new NotifyingObservableString();

    @NonNull
    private final RenderingsLoadableObserver renderingsLoadableObserver = new RenderingsLoadableObserver();

    @NonNull
    private final ObservableString frontLeftImageUrl = new ObservableString();

    @NonNull
    private final ObservableString leftSideImageUrl = new ObservableString();

    /**
     * Set once in the constructor from the connector vehicle's nullable flag, so a null flag
     * counts as false.
     */
    @NonNull
    private final NotifyingObservableBoolean connectCapable = new NotifyingObservableBoolean();

    @NonNull
    private final CapabilitiesLoadableObserver capabilitiesLoadableObserver = new CapabilitiesLoadableObserver();

    /**
     * Defaults to true in the capabilities observer when capabilities or their flag are absent.
     */
    @NonNull
    private final NotifyingObservableBoolean isPairingCodeSupported = new NotifyingObservableBoolean();

    @NonNull
    private final NotifyingObservableBoolean hasPrimaryUser = new NotifyingObservableBoolean();

    /**
     * Stores the collaborators, fills the static display fields, and then attaches the loadable
     * observers. It also builds the feature view models once directly, so they exist even before
     * any operation-list change arrives. The final pairingCodeViewModel must be assigned on every
     * path here, which both branches of the market check do.
     */
    public VehicleViewModel(@NonNull final Vehicle vehicle, @NonNull final UserAccount userAccount,
                            @NonNull final NavigationContext navigationContext) {
        this.vehicle = vehicle;
        this.userAccount = userAccount;
        this.navigationContext = navigationContext;
        this.marketManager = MarketManager.getInstance();
        // The connector vehicle is read once here. Name, image URL and connect capability are
        // taken from it before any observer is registered.
        final de.ixmevex.audiconnector.Vehicle audiVehicle = vehicle.getAudiVehicle();

        setupModelName(audiVehicle);
        setupVehicleImageUrl(audiVehicle);
        setupFormattedVin();
        Boolean connectCapableButNullable = audiVehicle.getConnectCapable();
        // Unboxes a possibly null Boolean: null and false both give false, and only Boolean.TRUE
        // gives true.
        connectCapable.set(connectCapableButNullable != null && connectCapableButNullable);
        final de.ixmevex.mbb.Vehicle mbbVehicle = vehicle.getMbbVehicle();

        // Without an mbb vehicle, no operation-list observer is added and the section title stays
        // unset. updateServiceViewModels below then does nothing, so every feature view model
        // stays null.
        if (null != mbbVehicle) {
            mbbVehicle.addOperationListObserver(operationListChangedObserver, false);
            sectionTitle.set(getString(R.string.vehicle_vehicle_list_stock_vehicle));
        }

        getVehicle().getUserRolesLoadable().addLoadableObserver(userRolesLoadableObserver, true);
        getVehicle().getVerificationStateLoadable().addLoadableObserver(verificationStateLoadableObserver, true);
        getVehicle().getOperationListLoadable().addLoadableObserver(operationListLoadableObserver, true);
        getVehicle().getNicknameLoadable().addLoadableObserver(nicknameLoadableObserver, true);

        // The market configuration is read from storage through the application context at this
        // point and again in each market-gated setup method.
        if (this.marketManager.getStoredMarketConfiguration(getApplicationContext()).getShowMyAudiPairing()) {
            pairingCodeViewModel = new PairingCodeViewModel(this);
        } else {
            pairingCodeViewModel = null;
        }
        // Must run after pairingCodeViewModel is assigned and after the field initialisers,
        // because the setup steps read marketManager, userAccount and navigationContext.
        updateServiceViewModels(mbbVehicle);
        getVehicle().getRenderingsLoadable().addLoadableObserver(renderingsLoadableObserver, true);
        getVehicle().getCapabilitiesLoadable().addLoadableObserver(capabilitiesLoadableObserver, true);
        // Built once here and not in updateServiceViewModels, so it depends only on the market
        // flag and does not follow operation-list changes.
        setupVehicleConfigurationViewModel();
    }

    /**
     * Rebuilds every feature view model from the current mbb vehicle. The order is required: the
     * status-report view model must exist before remote lock/unlock and theft alarm read it, and
     * car finder must exist before honk and flash. Roles and rights are pushed to the dashboard
     * view models only after all of them are rebuilt, and the signal goes out last. A null mbb
     * vehicle leaves everything as it was and emits nothing.
     */
    private void updateServiceViewModels(@Nullable de.ixmevex.mbb.Vehicle mbbVehicle) {
        if (null != mbbVehicle) {
            setupVehicleStatusReportViewModel(mbbVehicle, vehicle);
            setupMobileKeyService(mbbVehicle, vehicle);
            setupCarFinderViewModel(mbbVehicle, vehicle);
            setupRemoteLockUnlockViewModel(mbbVehicle, vehicle);
            setupConnectHistoryViewModel(mbbVehicle, vehicle);
            setupTheftAlarmViewModel(mbbVehicle, vehicle);
            setupSpeedAlertViewModel(mbbVehicle, vehicle);
            setupRemoteAuxiliaryHeatingViewModel(mbbVehicle, vehicle);
            setupRemotePretripClimatisationViewModel(mbbVehicle, vehicle);
            setupHonkAndFlashViewModel(mbbVehicle, vehicle);
            setupRemoteBatteryChargeViewModel(mbbVehicle, vehicle);
            setupRemoteTripStatisticsViewModel(mbbVehicle, vehicle);
            setupDriversLogViewModel(vehicle);
            setupCostBookViewModel(vehicle);
            setupServiceDetailsViewModel();
            updateVehicleServiceRolesAndRights();
            //Update observable objects
            servicesChangedEmitter.emitSignal();
        }
    }

    /**
     * The prefix comes from a string resource and the VIN is appended directly, so a null VIN
     * yields the prefix followed by "null".
     */
    private void setupFormattedVin() {
        vehicleIdentificationNumberWithPrefix.set(
                getString(R.string.vp_vin_prefix) + vehicle.getVin()
        );
    }

    /**
     * Picks the display name by priority. A non-blank nickname wins; otherwise a non-blank title;
     * otherwise the CSID. For example, a nickname of "  " and a title of "A4" gives "A4". Both
     * blank gives the CSID, whatever it holds.
     */
    private void setupModelName(@NonNull final de.ixmevex.audiconnector.Vehicle audiVehicle) {
        final String nicknameValue = audiVehicle.getNickname().getValue();
        final String audiVehicleTitle = audiVehicle.getTitle();
        final String modelName;

        if (!StringUtil.isBlank(nicknameValue)) {
            modelName = nicknameValue;
        } else if (!StringUtil.isBlank(audiVehicleTitle)) {
            modelName = audiVehicleTitle;
        } else {
            modelName = audiVehicle.getCsid();
        }
        vehicleName.set(modelName);
    }

    /**
     * Sets both image URLs from the renderings map entry for this vehicle's VIN. Any perspective
     * without a URL, or a missing map or entry, falls back to the bundled default drawable URI.
     * Example: an entry with only a front-left URL sets that URL for front-left and the default
     * for left side.
     */
    private void updateVehicleImageUrl() {
        final Map<String, Renderings> stringRenderingsMap = getVehicle().getRenderingsLoadable().get();
        final Uri uriToResource = ResourceUtil.getUriToResource(getApplicationContext(),
                R.drawable.icon_vehicle_dashboard_default_image);

        // The default URI is computed on every call, even when both renderings exist, so both
        // fields are always assigned on each pass.
        String defaultDashboardImage = uriToResource.toString();

        if (stringRenderingsMap != null && stringRenderingsMap.get(getVin()) != null) {
            Renderings renderings = stringRenderingsMap.get(getVin());
            Uri frontLeftUrl = renderings.getUrl(Perspective.FRONT_LEFT);
            Uri leftSideUrl = renderings.getUrl(Perspective.LEFT_SIDE);

            if (frontLeftUrl != null) {
                frontLeftImageUrl.set(frontLeftUrl.toString());
            } else {
                frontLeftImageUrl.set(defaultDashboardImage);
            }

            if (leftSideUrl != null) {
                leftSideImageUrl.set(leftSideUrl.toString());
            } else {
                leftSideImageUrl.set(defaultDashboardImage);
            }

        } else {
            frontLeftImageUrl.set(defaultDashboardImage);
            leftSideImageUrl.set(defaultDashboardImage);
        }
    }

    private void setupVehicleImageUrl(de.ixmevex.audiconnector.Vehicle audiVehicle) {
        if (audiVehicle.getImageURL() != null) {
            // The image type string is used as the key into the connector vehicle's image URL map.
            // A missing key lets Map.get store null in imageUrl.
            imageUrl.set(audiVehicle.getImageURL().get(getVehicleImageType()));
        } else {
            imageUrl.set(null);
        }
    }

    /**
     * Delegates using the service's id, so callers can pass a service object instead of its id
     * string.
     */
    private static boolean vehicleHasService(@NonNull final de.ixmevex.mbb.Vehicle mbbVehicle, @NonNull final MBBVehicleService mbbVehicleService) {
        return vehicleHasService(mbbVehicle, mbbVehicleService.getServiceId());
    }

    /**
     * A service counts as present only when the mbb vehicle has an operation list and that list
     * returns a non-null Service for the id. A null operation list, for example before it has
     * loaded, makes every service absent.
     */
    private static boolean vehicleHasService(@NonNull final de.ixmevex.mbb.Vehicle mbbVehicle, @ServiceId @NonNull final String serviceId) {
        boolean vehicleHasService = false;
        de.ixmevex.mbb.rolesandrights.OperationList rolesAndRightsOperationList = mbbVehicle.getOperationList();

        if (null != rolesAndRightsOperationList) {
            Service OperationListService = rolesAndRightsOperationList.getService(serviceId);

            if (null != OperationListService) {
                vehicleHasService = true;
            }
        }

        return vehicleHasService;
    }

    /**
     * Needs both the operation-list entry and the market flag. The market flag is a boxed Boolean
     * that is unboxed in the condition below.
     */
    private void setupVehicleStatusReportViewModel(@NonNull final de.ixmevex.mbb.Vehicle mbbVehicle, @NonNull final Vehicle vehicle) {
        VehicleStatusReportService vehicleStatusReportService = mbbVehicle.getVehicleStatusReportService();
        boolean vehicleHasService = vehicleHasService(mbbVehicle, vehicleStatusReportService);
        Boolean marketSupportsVehicleStatus = marketManager.getStoredMarketConfiguration(getApplicationContext()).getShowVehicleStatusAndServiceIntervals();

        if (vehicleHasService && marketSupportsVehicleStatus) {
            vsrViewModel = new VSRViewModel(vehicle, vehicleStatusReportService);
        } else {
            vsrViewModel = null;
        }
        L.d("setupVehicleStatusReportViewModel(): Vehicle (CSID '%s') has service: %s and market of account supports feature: %s", vehicle.getCSID(), vehicleHasService, marketSupportsVehicleStatus);
    }

    /**
     * Unregisters the status observer from the previously held service first, because this runs on
     * every operation-list change and the mbb vehicle may now return a different service instance.
     * A fresh observer is registered for each pass in which the service is present.
     */
    private void setupMobileKeyService(@NonNull final de.ixmevex.mbb.Vehicle mbbVehicle, @NonNull final Vehicle vehicle) {
        if (null != mobileKeyVehicleService) {
            mobileKeyVehicleService.getRefreshCoordinator().removeObserver(mobileKeyServiceStatusRefreshCoordinatorObserver);
        }
        mobileKeyVehicleService = mbbVehicle.getMobileKeyVehicleService();

        if (vehicleHasService(mbbVehicle, mobileKeyVehicleService)) {

            mobileKeyServiceStatusRefreshCoordinatorObserver = new MobileKeyServiceStatusRefreshCoordinatorObserver();
            mobileKeyVehicleService.getRefreshCoordinator().addObserver(mobileKeyServiceStatusRefreshCoordinatorObserver);

            // The login observer is added only once. On logout it detaches the status observer and
            // clears both fields, so the next pass with the service registers them again.
            if (loginStateObserver == null) {
                loginStateObserver = new SimpleLoginStateObserver() {
                    @Override
                    public void userLoggingOut() {
                        mobileKeyVehicleService.getRefreshCoordinator().removeObserver(mobileKeyServiceStatusRefreshCoordinatorObserver);
                        loginStateObserver = null;
                        mobileKeyServiceStatusRefreshCoordinatorObserver = null;
                    }
                };

                LoginManager.getInstance().addLoginStateObserver(loginStateObserver);
            }

            //provide instance of MobileKeyUserService to get mobile key data at vehicle level
            mobileKeyVehicleService.setMobileKeyUserService(MobileKeyPermissionManager.getInstance().getMobileKeyUserService());
            // The user-level mobile key service is set on the vehicle service just before this
            // view model is built.
            mobileKeyVehicleViewModel = new MobileKeyVehicleViewModel(vehicle, mobileKeyVehicleService);

            getConnectedKeyStatus().set(getString(R.string.mobilekey_connect_key_status));

            // The NFC status is seeded from the current service status here; later updates come
            // from the refresh-coordinator observer when a refresh finishes.
            MobileKeyServiceStatus mobileKeyServiceStatus = mobileKeyVehicleService.getMobileKeyServiceStatus();
            updateNfcStatus(mobileKeyServiceStatus);
        } else {
            // Without the service, both status strings are cleared so the view hides mobile key
            // state.
            mobileKeyVehicleViewModel = null;
            getConnectedKeyStatus().set(null);
            getNFCStatus().set(null);
        }
        L.d("setupMobileKeyService(): Vehicle (CSID '%s') has service: %s", vehicle.getCSID(), mobileKeyVehicleViewModel != null);
    }

    private void setupCarFinderViewModel(@NonNull final de.ixmevex.mbb.Vehicle mbbVehicle, @NonNull final Vehicle vehicle) {
        CarFinderService carFinderService = mbbVehicle.getCarFinderService();

        if (vehicleHasService(mbbVehicle, carFinderService)) {
            carFinderViewModel = new CarFinderViewModel(carFinderService);
        } else {
            carFinderViewModel = null;
        }
        L.d("setupCarFinderViewModel(): Vehicle (CSID '%s') has service: %s", vehicle.getCSID(), carFinderViewModel != null);
    }

    private void setupRemoteLockUnlockViewModel(@NonNull final de.ixmevex.mbb.Vehicle mbbVehicle, @NonNull final Vehicle vehicle) {

        // Remote lock/unlock is checked by its literal service id rather than through a service
        // object.
        if (vehicleHasService(mbbVehicle, "rlu_v1")) {

            final VSRBodyStatusViewModel VSRBodyStatusViewModel;

            // vsrViewModel is already rebuilt earlier in the same pass, so the body status passed
            // here matches the current operation list. It is null when vehicle status is
            // unavailable, and the RLU view model is still built.
            if (vsrViewModel != null) {
                VSRBodyStatusViewModel = vsrViewModel.getVsrBodyStatusViewModel();
            } else {
                VSRBodyStatusViewModel = null;
            }

            VehicleStatusReportService vsrService = mbbVehicle.getVehicleStatusReportService();

            remoteLockUnlockViewModel = new RLUViewModel(vehicle, vsrService, VSRBodyStatusViewModel);
        } else {
            remoteLockUnlockViewModel = null;
        }
        L.d("setupRemoteLockUnlockViewModel(): Vehicle (CSID '%s') has service: %s", vehicle.getCSID(), remoteLockUnlockViewModel != null);
    }

    private void setupConnectHistoryViewModel(@NonNull final de.ixmevex.mbb.Vehicle mbbVehicle, @NonNull final Vehicle vehicle) {
        RLUHistoryService remoteLockUnlockHistoryService = vehicle.getRluHistoryService();

        // The connect history needs a non-null history service from the wrapper vehicle and the
        // same literal lock/unlock id.
        if (remoteLockUnlockHistoryService != null && vehicleHasService(mbbVehicle, "rlu_v1")) {
            connectHistoryViewModel = new ConnectHistoryViewModel(vehicle, remoteLockUnlockHistoryService);
        } else {
            connectHistoryViewModel = null;
        }
        L.d("setupConnectHistoryViewModel(): Vehicle (CSID '%s') has service: %s", vehicle.getCSID(), connectHistoryViewModel != null);
    }

    /**
     * Requires the status-report view model and at least one of the theft alarm or tracking
     * services. An absent service is passed as null, so the theft alarm view model gets only the
     * services the vehicle has. Example: tracking present and theft alarm absent passes a null
     * theft alarm service and the tracking service.
     */
    private void setupTheftAlarmViewModel(@NonNull final de.ixmevex.mbb.Vehicle mbbVehicle, @NonNull final Vehicle vehicle) {
        TheftAlarmService theftAlarmService = mbbVehicle.getTheftAlarmService();
        VehicleTrackingService vehicleTrackingService = mbbVehicle.getVehicleTrackingService();
        boolean vehicleHasDwaService = vehicleHasService(mbbVehicle, theftAlarmService);
        boolean vehicleHasVtsService = vehicleHasService(mbbVehicle, vehicleTrackingService);

        if (vsrViewModel != null && (vehicleHasDwaService || vehicleHasVtsService)) {
            final VSRBodyStatusViewModel vsrBodyStatusViewModel = vsrViewModel.getVsrBodyStatusViewModel();
            if (!vehicleHasDwaService) {
                theftAlarmService = null;
            }
            if (!vehicleHasVtsService) {
                vehicleTrackingService = null;
            }
            theftAlarmViewModel = new TheftAlarmViewModel(vehicle, theftAlarmService, vehicleTrackingService, vsrBodyStatusViewModel);
        } else {
            theftAlarmViewModel = null;
        }
        L.d("setupTheftAlarmViewModel(): Vehicle (CSID '%s') has service: %s", vehicle.getCSID(), theftAlarmViewModel != null);
    }

    private void setupSpeedAlertViewModel(@NonNull final de.ixmevex.mbb.Vehicle mbbVehicle, @NonNull final Vehicle vehicle) {
        SpeedAlertService speedAlertService = mbbVehicle.getSpeedAlertService();

        if (vehicleHasService(mbbVehicle, speedAlertService)) {
            speedAlertViewModel = new SpeedAlertViewModel(vehicle, speedAlertService);
        } else {
            speedAlertViewModel = null;
        }
        L.d("setupSpeedAlertViewModel(): Vehicle (CSID '%s') has service: %s", vehicle.getCSID(), speedAlertViewModel != null);
    }

    private void setupRemoteAuxiliaryHeatingViewModel(@NonNull final de.ixmevex.mbb.Vehicle mbbVehicle, @NonNull final Vehicle vehicle) {
        RemoteHeatingService remoteHeatingService = mbbVehicle.getRemoteHeatingService();

        if (vehicleHasService(mbbVehicle, remoteHeatingService)) {
            remoteAuxiliaryHeatingViewModel = new RAHViewModel(vehicle, remoteHeatingService);
        } else {
            remoteAuxiliaryHeatingViewModel = null;
        }
        L.d("setupRemoteAuxiliaryHeatingViewModel(): Vehicle (CSID '%s') has service: %s", vehicle.getCSID(), remoteAuxiliaryHeatingViewModel != null);
    }

    private void setupRemotePretripClimatisationViewModel(@NonNull final de.ixmevex.mbb.Vehicle mbbVehicle, @NonNull final Vehicle vehicle) {
        RemotePretripClimatisationService remotePretripClimatisationService = mbbVehicle.getRemotePretripClimatisationService();
        RemoteDepartureTimeService remoteDepartureTimerService = mbbVehicle.getRemoteDepartureTimeService();

        // Climatisation is shown only when both the climatisation service and the departure-time
        // service are present. Either one alone yields null.
        if (vehicleHasService(mbbVehicle, remotePretripClimatisationService) && vehicleHasService(mbbVehicle,
                remoteDepartureTimerService)) {
            remotePretripClimatisationViewModel = new RPCViewModel(vehicle, remotePretripClimatisationService,
                    remoteDepartureTimerService);
        } else {
            remotePretripClimatisationViewModel = null;
        }
        L.d("setupRemotePretripClimatisationViewModel(): Vehicle (CSID '%s') has service: %s", vehicle.getCSID(), remotePretripClimatisationViewModel != null);
    }

    private void setupHonkAndFlashViewModel(@NonNull final de.ixmevex.mbb.Vehicle mbbVehicle, @NonNull final Vehicle vehicle) {
        RemoteHonkAndFlashService remoteHonkAndFlashService = mbbVehicle.getRemoteHonkAndFlashService();
        CarFinderService carFinderService = mbbVehicle.getCarFinderService();

        // Honk and flash depends on the car finder view model built earlier in this pass, as well
        // as on both of its services being present.
        if (carFinderViewModel != null && vehicleHasService(mbbVehicle, remoteHonkAndFlashService)
                && vehicleHasService(mbbVehicle, carFinderService)) {
            remoteHonkAndFlashViewModel = new RHFViewModel(vehicle, remoteHonkAndFlashService, carFinderViewModel, this);
        } else {
            remoteHonkAndFlashViewModel = null;
        }
        L.d("setupHonkAndFlashViewModel(): Vehicle (CSID '%s') has service: %s", vehicle.getCSID(), remoteHonkAndFlashViewModel != null);
    }

    private void setupRemoteBatteryChargeViewModel(@NonNull final de.ixmevex.mbb.Vehicle mbbVehicle, @NonNull final Vehicle vehicle) {
        RemoteBatteryChargeService remoteBatteryChargeService = mbbVehicle.getRemoteBatteryChargeService();
        RemoteDepartureTimeService remoteDepartureTimerService = mbbVehicle.getRemoteDepartureTimeService();

        // Battery charge, like climatisation, needs the departure-time service too.
        if (vehicleHasService(mbbVehicle, remoteBatteryChargeService)
                && vehicleHasService(mbbVehicle, remoteDepartureTimerService)) {
            rbcViewModel = new RBCViewModel(vehicle, remoteBatteryChargeService,
                    remoteDepartureTimerService);
        } else {
            rbcViewModel = null;
        }
        L.d("setupRemoteBatteryChargeViewModel(): Vehicle (CSID '%s') has service: %s", vehicle.getCSID(), rbcViewModel != null);
    }

    private void setupRemoteTripStatisticsViewModel(@NonNull final de.ixmevex.mbb.Vehicle mbbVehicle, final @NonNull Vehicle vehicle) {
        // The RTS service comes from the wrapper vehicle, not from the mbb vehicle, and may be
        // null, which is checked before the service lookup.
        RTSService rtsService = getVehicle().getRtsService();

        if (rtsService != null && vehicleHasService(mbbVehicle, rtsService)) {
            rtsViewModel = new RTSViewModel(vehicle, rtsService);
        } else {
            rtsViewModel = null;
        }
        L.d("setupRemoteTripStatisticsViewModel(): Vehicle (CSID '%s') has service: %s", vehicle.getCSID(), rtsViewModel != null);
    }

    /**
     * Driver's log and cost book are gated only by the market flags, not by the operation list,
     * but they are still rebuilt on every operation-list change.
     */
    private void setupDriversLogViewModel(final @NonNull Vehicle vehicle) {
        if (marketManager.getStoredMarketConfiguration(getApplicationContext()).getMarketSupportsDriversLog()) {
            MapsDatabase mapsDatabase = userAccount.getMapsDatabase();
            driversLogViewModel = new DriversLogViewModel(vehicle, mapsDatabase, navigationContext);
        } else {
            driversLogViewModel = null;
        }

        L.d("setupDriversLogViewModel(): Market of account supports feature: %s", driversLogViewModel != null);
    }

    private void setupCostBookViewModel(final @NonNull Vehicle vehicle) {
        if (marketManager.getStoredMarketConfiguration(getApplicationContext()).getMarketSupportsCostBook()) {
            MapsDatabase mapsDatabase = userAccount.getMapsDatabase();
            costBookViewModel = new CostBookViewModel(vehicle, mapsDatabase);
        } else {
            costBookViewModel = null;
        }

        L.d("setupCostBookViewModel(): Market of account supports feature: %s", costBookViewModel != null);
    }

    private void setupVehicleConfigurationViewModel() {
        if (marketManager.getStoredMarketConfiguration(getApplicationContext()).getMarketSupportsVehicleConfigurationDetails()) {
            vehicleConfigurationViewModel = new VehicleConfigurationViewModel(this, marketManager);
        } else {
            vehicleConfigurationViewModel = null;
        }

        L.d("setupVehicleConfigurationViewModel(): Market of account supports feature: %s",
                vehicleConfigurationViewModel != null);
    }

    /**
     * Requires a favorite service partner service on the account and the market flag. Unlike the
     * other setups, there is no branch that assigns null here.
     */
    private void setupServiceDetailsViewModel() {
        final FavoriteServicePartnerService favoriteServicePartnerService = getUserAccount().getFavoriteServicePartnerService();
        if (favoriteServicePartnerService != null
                && marketManager.getStoredMarketConfiguration(getApplicationContext()).getMarketSupportsFavoriteServicePartner()) {
            serviceDetailsViewModel = new ServiceDetailsViewModel(this, userAccount, favoriteServicePartnerService, marketManager, navigationContext);
        }

        L.d("setupServiceDetailsViewModel(): Market of account supports feature: %s", serviceDetailsViewModel != null);
    }

    /**
     * Shows the inactive text only for a known status whose mobile key is not activated. A null
     * status or an activated key clears the text.
     */
    private void updateNfcStatus(@Nullable MobileKeyServiceStatus mobileKeyServiceStatus) {
        if (mobileKeyServiceStatus != null && !mobileKeyServiceStatus.isMobileKeyActivated()) {
            getNFCStatus().set(getString(R.string.mobilekey_nfc_state_inactive));
        } else {
            getNFCStatus().set(null);
        }
    }

    /**
     * Detaches the status observer so the refresh coordinator stops calling back into this view
     * model after the view goes away. It relies on the last service held, not on the current mbb
     * vehicle.
     */
    @Override
    public void viewDetached() {
        super.viewDetached();

        //remove observer
        if (null != mobileKeyVehicleService) {
            mobileKeyVehicleService.getRefreshCoordinator().removeObserver(mobileKeyServiceStatusRefreshCoordinatorObserver);
        } else {
            L.d("viewDetached(): MobileKeyVehicleService null, cannot de-register observer, can be ok, or critical");
        }
    }

    /**
     * Collects, in a fixed order, the non-null feature view models that take part in
     * roles-and-rights updates. Car finder, mobile key, driver's log, cost book and vehicle
     * configuration are not in this list.
     */
    private List<DashboardViewModel> getDashboardViewModels() {
        List<DashboardViewModel> viewModels = new ArrayList<>();
        addToListIfNotNull(viewModels, vsrViewModel);
        addToListIfNotNull(viewModels, remoteLockUnlockViewModel);
        addToListIfNotNull(viewModels, connectHistoryViewModel);
        addToListIfNotNull(viewModels, theftAlarmViewModel);
        addToListIfNotNull(viewModels, speedAlertViewModel);
        addToListIfNotNull(viewModels, remoteAuxiliaryHeatingViewModel);
        addToListIfNotNull(viewModels, remotePretripClimatisationViewModel);
        addToListIfNotNull(viewModels, remoteHonkAndFlashViewModel);
        addToListIfNotNull(viewModels, rbcViewModel);
        addToListIfNotNull(viewModels, rtsViewModel);
        addToListIfNotNull(viewModels, serviceDetailsViewModel);
        return viewModels;
    }

    private void addToListIfNotNull(@NonNull final List<DashboardViewModel> viewModels, @Nullable final DashboardViewModel listItem) {
        if (listItem != null) {
            viewModels.add(listItem);
        }
    }

    //Updates the nfc status once the mobile key service status refresh has finished
    private class MobileKeyServiceStatusRefreshCoordinatorObserver implements RefreshCoordinator.Observer {
        @Override
        public void onRefreshCoordinatorChanged(@NonNull RefreshCoordinator refreshCoordinator) {
            // Acts only once the refresh has finished, reading the status from the currently held
            // service rather than from the coordinator.
            if (!refreshCoordinator.isRefreshing()) {
                updateNfcStatus(mobileKeyVehicleService.getMobileKeyServiceStatus());
            }
        }
    }

    public @NonNull
    SignalEmitter getServicesChangedEmitter() {
        return servicesChangedEmitter;
    }

    /**
     * Each dashboard view model re-reads its own roles and rights. This is called only after all
     * of them have been rebuilt for the current operation list.
     */
    private void updateVehicleServiceRolesAndRights() {
        List<DashboardViewModel> listOfViewModels = getDashboardViewModels();
        for (DashboardViewModel viewModel : listOfViewModels) {
            viewModel.updateRolesAndRights();
        }
    }

    /**
     * Sets the raw role and its localized description from the operation list. When there is no
     * mbb vehicle or no operation list, only the raw role is cleared.
     */
    private void updateUserRole() {
        final de.ixmevex.mbb.Vehicle mbbVehicle = getVehicle().getMbbVehicle();

        if (mbbVehicle != null) {
            final OperationList operationList = mbbVehicle.getOperationList();

            if (operationList != null) {
                final String userRole = operationList.getUserRole();
                this.userRole.set(userRole);
                formattedUserRole.set(getDescriptionForUserRole(getApplicationContext(), userRole));
            } else {
                this.userRole.set(null);
            }
        } else {
            this.userRole.set(null);
        }
    }

    @Nullable
    private static String getDescriptionForUserRole(@NonNull final Context context, @UserRole @Nullable final String userRole) {
        String userRoleDescription = null;

        if (userRole != null) {
            switch (userRole) {
                case "PRIMARY_USER":
                    userRoleDescription = context.getString(R.string.usermanagement_management_section_primary_user);
                    break;
                case "SECONDARY_USER":
                    userRoleDescription = context.getString(R.string.usermanagement_management_section_secondary_users);
                    break;
                case "GUEST_USER":
                    break;
            }
        }
        return userRoleDescription;
    }

    /**
     * Only ENROLLMENT blocks verification. A null result or any other state returns true, because
     * the comparison is made on the constant's side.
     */
    private boolean isVerificationPossible(@Nullable VerificationState result) {
        return !VerificationState.ENROLLMENT.equals(result);
    }

    @NonNull
    public ObservableString getFrontLeftImageUrl() {
        return frontLeftImageUrl;
    }

    @NonNull
    public ObservableString getLeftSideImageUrl() {
        return leftSideImageUrl;
    }

    @NonNull
    public Vehicle getVehicle() {
        return vehicle;
    }

    @Nullable
    public String getVin() {
        return vehicle.getVin();
    }

    @NonNull
    public String getCSID() {
        return vehicle.getCSID();
    }

    /**
     * A fixed key for the image URL map used by setupVehicleImageUrl.
     */
    @NonNull
    private String getVehicleImageType() {
        return "MS_MYP5";
    }

    @NonNull
    public NotifyingObservableString getVehicleName() {
        return vehicleName;
    }

    @NonNull
    public ObservableString getVehicleIdentificationNumberWithPrefix() {
        return vehicleIdentificationNumberWithPrefix;
    }

    @NonNull
    public ObservableString getSectionTitle() {
        return sectionTitle;
    }

    @NonNull
    public NotifyingObservableString getUserRole() {
        return userRole;
    }

    @NonNull
    public NotifyingObservableBoolean getVerificationPossible() {
        return verificationPossible;
    }

    @NonNull
    public NotifyingObservableString getFormattedUserRole() {
        return formattedUserRole;
    }

    @NonNull
    public ObservableString getFormattedDeliveryDateCountdown() {
        return deliveryFormattedDateCountdown;
    }

    @NonNull
    public ObservableString getFormattedCarConfiguredDate() {
        return carConfiguredFormattedDate;
    }

    @NonNull
    public ObservableString getConnectedKeyStatus() {
        return connectedKeyStatus;
    }

    @NonNull
    public ObservableString getNFCStatus() {
        return nfcStatus;
    }

    @Nullable
    public MobileKeyVehicleViewModel getMobileKeyVehicleViewModel() {
        return mobileKeyVehicleViewModel;
    }

    @Nullable
    public TheftAlarmViewModel getTheftAlarmViewModel() {
        return theftAlarmViewModel;
    }

    @Nullable
    public SpeedAlertViewModel getSpeedAlertViewModel() {
        return speedAlertViewModel;
    }

    @Nullable
    public RAHViewModel getRemoteAuxiliaryHeatingViewModel() {
        return remoteAuxiliaryHeatingViewModel;
    }

    @Nullable
    public RPCViewModel getRemotePretripClimatisationViewModel() {
        return remotePretripClimatisationViewModel;
    }

    @Nullable
    public RHFViewModel getRemoteHonkAndFlashViewModel() {
        return remoteHonkAndFlashViewModel;
    }

    @Nullable
    public CarFinderViewModel getCarFinderViewModel() {
        return carFinderViewModel;
    }

    @Nullable
    public RLUViewModel getRemoteLockUnlockViewModel() {
        return remoteLockUnlockViewModel;
    }

    @Nullable
    public ConnectHistoryViewModel getConnectHistoryViewModel() {
        return connectHistoryViewModel;
    }

    @Nullable
    public VSRViewModel getVsrViewModel() {
        return vsrViewModel;
    }

    @Nullable
    public RBCViewModel getRemoteBatteryChargeViewModel() {
        return rbcViewModel;
    }

    @Nullable
    public DriversLogViewModel getDriversLogViewModel() {
        return driversLogViewModel;
    }

    @Nullable
    public CostBookViewModel getCostBookViewModel() {
        return costBookViewModel;
    }

    @Nullable
    public VehicleConfigurationViewModel getVehicleConfigurationViewModel() {
        return vehicleConfigurationViewModel;
    }

    @NonNull
    public NavigationContext getNavigationContext() {
        return navigationContext;
    }

    @NonNull
    public UserAccount getUserAccount() {
        return userAccount;
    }

    @Nullable
    public PairingCodeViewModel getPairingCodeViewModel() {
        return pairingCodeViewModel;
    }

    @NonNull
    public NotifyingObservableBoolean getConnectCapable() {
        return connectCapable;
    }

    @NonNull
    public NotifyingObservableBoolean getHasPrimaryUser() {
        return hasPrimaryUser;
    }

    @Nullable
    public ServiceDetailsViewModel getServiceDetailsViewModel() {
        return serviceDetailsViewModel;
    }

    @Nullable
    public RTSViewModel getRtsViewModel() {
        return rtsViewModel;
    }

    @NonNull
    public NotifyingObservableString getOperationListLoadingError() {
        return operationListLoadingError;
    }

    /**
     * On each user-roles change, refreshes the primary-user flag from the wrapper vehicle and
     * recomputes the role strings from the operation list, not from the loadable's result.
     */
    private class UserRolesLoadableObserver implements LoadableWithResult.LoadableObserver<de.ixmevex.audiconnector.Vehicle.UserRoles> {

        @Override
        public void loadableDidChange(@Nullable de.ixmevex.audiconnector.Vehicle.UserRoles result) {
            hasPrimaryUser.set(getVehicle().hasPrimaryUser());
            updateUserRole();
        }
    }

    private class NicknameLoadableObserver implements LoadableWithResult.LoadableObserver<String> {

        @Override
        public void loadableDidChange(@Nullable String result) {
            // Ignores the delivered value and re-runs the full name priority, so clearing the
            // nickname falls back to the title or the CSID.
            setupModelName(getVehicle().getAudiVehicle());
        }
    }

    private class VerificationStateLoadableObserver implements LoadableWithResult.LoadableObserver<VerificationState> {

        @Override
        public void loadableDidChange(@Nullable VerificationState result) {
            final boolean verificationPossible = isVerificationPossible(result);
            VehicleViewModel.this.verificationPossible.set(verificationPossible);
        }
    }

    /**
     * Reports an error only when there is no operation list and the loadable holds an error. A
     * stale list alongside a new error clears the message.
     */
    private class OperationListLoadableObserver implements LoadableWithResult.LoadableObserver<Boolean> {

        @Override
        public void loadableDidChange(@Nullable Boolean result) {
            MBBException operationListError = getVehicle().getOperationListLoadable().getError();
            OperationList operationList = getVehicle().getOperationList();

            if (operationList == null && operationListError != null) {

                String errorMessage = BackendExceptionUtil.getErrorMessage(operationListError).getDescription(getApplicationContext());
                operationListLoadingError.set(errorMessage);

            } else {
                operationListLoadingError.set(null);
            }
        }
    }

    private class RenderingsLoadableObserver implements LoadableWithResult.LoadableObserver<Map<String, Renderings>> {
        @Override
        public void loadableDidChange(@Nullable Map<String, Renderings> result) {
            updateVehicleImageUrl();
        }
    }

    private class OperationListChangedObserver implements de.ixmevex.mbb.Vehicle.OperationListObserver {


        /**
         * A changed operation list can add or remove services, so every feature view model is
         * rebuilt and servicesChangedEmitter fires from inside updateServiceViewModels.
         */
        @Override
        public void onOperationListChanged(@Nullable OperationList updatedOperationList) {
            hasPrimaryUser.set(getVehicle().hasPrimaryUser());
            updateServiceViewModels(getVehicle().getMbbVehicle());
        }
    }

    private class CapabilitiesLoadableObserver implements LoadableWithResult.LoadableObserver<de.ixmevex.audiconnector.Vehicle.Capabilities> {

        @Override
        public void loadableDidChange(@Nullable de.ixmevex.audiconnector.Vehicle.Capabilities result) {
            // Reads capabilities from the connector vehicle rather than the delivered result.
            // Example: missing capabilities or a null flag leave the value true; an explicit false
            // sets it false.
            boolean isPairingCodeSupported = true;
            de.ixmevex.audiconnector.Vehicle.Capabilities capabilities = vehicle.getAudiVehicle().getCapabilities().getValue();

            if (capabilities != null) {
                Boolean isPairingCodeSupportedButNullable = capabilities.isPairingCodeSupported();
                if (isPairingCodeSupportedButNullable != null) {
                    isPairingCodeSupported = isPairingCodeSupportedButNullable;
                }
            }
            VehicleViewModel.this.isPairingCodeSupported.set(isPairingCodeSupported);
        }
    }

    /**
     * Two view models are equal when they wrap equal vehicles, whatever their observable state.
     * This matches hashCode, which also uses only the vehicle.
     */
    @Override
    public boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else if (other == null || getClass() != other.getClass()) {
            result = false;
        } else {
            final VehicleViewModel that = (VehicleViewModel) other;
            result = getVehicle().equals(that.getVehicle());
        }
        return result;
    }

    @Override
    public int hashCode() {
        return getVehicle().hashCode();
    }

    @Override
    public String toString() {
        return "OneTouchVehicleViewModel{" +
                "Name ='" + getVehicleName() +
                "'CSID ='" + getCSID() +
                "'}";
    }

    /**
     * Delegates to the wrapper vehicle; this view model keeps no state of its own for it.
     */
    public boolean hasRolesAndRightsRequired() {
        return getVehicle().hasRolesAndRightsRequired();
    }

    @NonNull
    public NotifyingObservableBoolean getIsPairingCodeSupported() {
        return isPairingCodeSupported;
    }
}
