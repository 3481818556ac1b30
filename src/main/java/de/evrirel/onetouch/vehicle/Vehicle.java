/*
 * Combines an Audi connector vehicle and an optional MBB vehicle into one app-level vehicle that
 * owns its per-vehicle services, loadables and refresh tree. The constructor either adopts
 * services passed in from deserialization or builds fresh ones, registers itself as their
 * persistence delegate, and then calls updateRefreshables to assemble the refresh tree. refresh
 * hands off to compoundRefreshable, which uses the SERIAL policy and holds the operation-list
 * refresh (for connect-capable cars) ahead of the services group. serialize and deserialize
 * round-trip the state through JSON under the key constants, and persist forwards save requests to
 * the logged-in account's vehicle manager.
 */
package de.evrirel.onetouch.vehicle;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.connecthistory.RLUHistoryService;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.rhmi.RhmiDataService;
import de.evrirel.onetouch.rts.RTSService;
import de.evrirel.onetouch.service.VehicleServicePartnerService;
import de.evrirel.onetouch.service.onlineserviceappointment.OnlineServiceAppointmentService;
import de.evrirel.onetouch.serviceplan.ServicePlanService;
import de.evrirel.onetouch.util.PersistenceDelegate;
import de.evrirel.onetouch.util.loadables.CompoundRefreshable;
import de.evrirel.onetouch.util.loadables.GatedLoadableRefreshable;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.evrirel.onetouch.util.loadables.NamedLoadable;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.evrirel.onetouch.util.loadables.SimpleLoadableWithResult;
import de.evrirel.onetouch.util.loadables.StalenessTimeout;
import de.evrirel.onetouch.util.refresh.RefreshTask;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.audiconnector.carservice.VehicleDetails;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.mediaservice.Renderings;
import de.ixmevex.audiconnector.myaudi.VerificationState;
import de.ixmevex.audidealersearch.DealerSearch;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONInstantiator;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.RefreshCoordinatorService;
import de.ixmevex.mbb.RefreshableService;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBInvalidParametersException;
import de.ixmevex.mbb.rolesandrights.OperationList;
import de.ixmevex.mbb.rolesandrights.Service;
import de.ixmevex.mbb.serviceappointment.ServiceAppointmentService;
import de.ixmevex.utility.util.StringUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Equality and hashing use only audiVehicle and mbbVehicle, while ordering uses only the VIN.
 * Services, loadables and persisted data play no part in identity.
 */
public class Vehicle implements Serializable, Comparable, JSONSerializable, Refreshable, PersistenceDelegate {

    private static final long serialVersionUID = -7070866012033904199L;

    // serialization keys
    private static final String SERIALIZATION_KEY_AUDI_VEHICLE = "audiVehicle";
    /**
     * Keys under which serialize writes and deserialize reads each part; renaming one stops JSON
     * stored under the old key from being read back.
     */
    private static final String SERIALIZATION_KEY_MBB_VEHICLE = "mbbVehicle";
    private static final String SERIALIZATION_KEY_RENDERINGS = "renderings";
    private static final String SERIALIZATION_KEY_PERSISTENCE_VEHICLE_DATA = "SERIALIZATION_KEY_PERSISTENCE_VEHICLE_DATA";
    private static final String SERIALIZATION_KEY_RLUHISTORY_SERVICE = "rlu_history_service";
    private static final String SERIALIZATION_KEY_RTS_SERVICE = "rts_service";
    private static final String SERIALIZATION_KEY_SERVICEPARTNER_SERVICE = "servicepartner_service";
    private static final String SERIALIZATION_KEY_SERVICEPLAN_SERVICE = "serviceplan_service";


    /**
     * Supplies the VIN, CSID, model name and the cached values that seed the Audi loadables below.
     */
    @NonNull
    private final de.ixmevex.audiconnector.Vehicle audiVehicle;

    /**
     * Null only when none was passed in and the Audi VIN is blank; when null, the RTS, RLU-history
     * and online appointment services are not built from it.
     */
    @Nullable
    private final de.ixmevex.mbb.Vehicle mbbVehicle;

    /**
     * Null when no service was passed in and there is no MBB vehicle to build one from.
     */
    @Nullable
    private RTSService rtsService;

    @Nullable
    private RLUHistoryService rluHistoryService;

    /**
     * The constructor always assigns this, either by adopting the deserialized instance or by
     * building a new one.
     */
    @NonNull
    private VehicleServicePartnerService vehicleServicePartnerService;

    @NonNull
    private ServicePlanService servicePlanService;

    /**
     * Either the deserialized instance, rebound to this vehicle, or a new one created with this
     * vehicle as its delegate.
     */
    @NonNull
    private PersistedVehicleData persistedVehicleData;

    /**
     * Created only when an MBB vehicle exists, and never written by serialize, so it is rebuilt on
     * every construction.
     */
    @Nullable
    private OnlineServiceAppointmentService onlineServiceAppointmentService;

    //Refreshables
    @NonNull
    private final transient CompoundRefreshable compoundRefreshable;

    /**
     * Groups the per-vehicle loadables and services and is added as the last child of
     * compoundRefreshable, the root that refresh drives. Both are transient, so Java serialization
     * skips them; the JSON path rebuilds them through the constructor.
     */
    @NonNull
    private final transient CompoundRefreshable servicesRefreshable;

    /**
     * Its Boolean result only signals completion; the loaded list itself is read from the MBB
     * vehicle through getOperationList.
     */
    @NonNull
    private final transient SimpleLoadableWithResult<Boolean, MBBException> operationListLoadable;

    @NonNull
    private final transient LoadableWithResult<de.ixmevex.audiconnector.Vehicle.Capabilities, AudiException> capabilitiesLoadable;

    /**
     * Seeded with the renderings map restored by deserialize, or null when built through the
     * public constructor.
     */
    @NonNull
    private final transient SimpleLoadableWithResult<Map<String, Renderings>, AudiException> renderingsLoadable;

    @NonNull
    private final transient LoadableWithResult<String, AudiException> nicknameLoadable;

    @NonNull
    private final transient LoadableWithResult<de.ixmevex.audiconnector.Vehicle.UserRoles, AudiException> userRolesLoadable;

    @NonNull
    private final transient LoadableWithResult<VerificationState, AudiException> verificationStateLoadable;

    @NonNull
    private final transient LoadableWithResult<VehicleDetails, AudiException> vehicleDetailsLoadable;

    /**
     * Created fresh on each construction and not included in serialize.
     */
    @NonNull
    private RhmiDataService rhmiDataService;

    // constructors
    public Vehicle(@NonNull de.ixmevex.audiconnector.Vehicle audiVehicle, @NonNull MBBConnector mbbConnector, @Nullable DealerSearch dealerSearch) {
        // Passing null for every optional part makes the private constructor build each service
        // fresh and start with no cached renderings.
        this(audiVehicle, null, mbbConnector, dealerSearch, null, null, null, null, null, null);
    }

    private Vehicle(@NonNull de.ixmevex.audiconnector.Vehicle audiVehicle,
                    @Nullable de.ixmevex.mbb.Vehicle mbbVehicle,
                    @NonNull MBBConnector mbbConnector,
                    @Nullable DealerSearch dealerSearch,
                    @Nullable PersistedVehicleData persistedVehicleData,
                    @Nullable RTSService rtsService,
                    @Nullable RLUHistoryService rluHistoryService,
                    @Nullable VehicleServicePartnerService vehicleServicePartnerService,
                    @Nullable ServicePlanService servicePlanService,
                    @Nullable Map<String, Renderings> renderings) {
        this.audiVehicle = audiVehicle;

        // A blank VIN leaves mbbVehicle null. That null then means no RTS, RLU-history or online
        // appointment service is created, and the operation list load reports an error.
        if (mbbVehicle == null && !StringUtil.isBlank(this.audiVehicle.getVin())) {
            this.mbbVehicle = new de.ixmevex.mbb.Vehicle(mbbConnector, this.audiVehicle.getVin());
        } else {
            this.mbbVehicle = mbbVehicle;
        }

        // PersistedVehicleData
        if (persistedVehicleData != null) {
            this.persistedVehicleData = persistedVehicleData;
            // A deserialized instance is rebound so that its persist requests reach this new
            // Vehicle.
            this.persistedVehicleData.setPersistenceDelegate(this);
        } else {
            this.persistedVehicleData = new PersistedVehicleData(this);
        }

        // The name embeds the VIN for logging, and SERIAL makes the children it holds refresh one
        // after another.
        compoundRefreshable = new CompoundRefreshable("Vehicle (" + this.getVin() + ")", CompoundRefreshable.ExecutionPolicy.SERIAL);

        // The initial value is null, so the operation list always starts unloaded, even after
        // deserialization.
        operationListLoadable = new NamedLoadable<>(
                "operationListLoadable",
                null,
                new LoadableWithResult.LoadingHandler<Boolean, MBBException>() {
                    @Override
                    public void load(@NonNull AsyncCallback<Boolean, MBBException> requestCallback) {
                        L.d("load() OperationList of %s called with: requestCallback = [%s]", getVin(), requestCallback);

                        // When there is no MBB vehicle the callback still gets an error rather
                        // than no answer, so whoever waits on the load is released.
                        if (getMbbVehicle() != null) {
                            // Reloads on the backend worker handler; the list is stored on the MBB
                            // vehicle and only completion reaches the callback.
                            getMbbVehicle().reloadOperationList(BackendManager.getInstance().getWorkerHandler(), requestCallback);
                        } else {
                            L.d("load: MBB Vehicle is null");
                            requestCallback.onError(new MBBInvalidParametersException("MBBVehicle is null"));
                        }
                    }
                }
        );


        // Seeded with the Audi vehicle's current cached value so get() has data before the first
        // reload; the same pattern is used for nickname, user roles, verification state and
        // vehicle details.
        this.capabilitiesLoadable = new NamedLoadable<>("capability", audiVehicle.getCapabilities().getValue(), new LoadableWithResult.LoadingHandler<de.ixmevex.audiconnector.Vehicle.Capabilities, AudiException>() {
            @Override
            public void load(@NonNull AsyncCallback<de.ixmevex.audiconnector.Vehicle.Capabilities, AudiException> requestCallback) {
                audiVehicle.getCapabilities().reload(requestCallback);
            }
        });

        // Requests PNG renderings; the loaded map is what serialize later writes under the
        // renderings key.
        this.renderingsLoadable = new NamedLoadable<>("rendering", renderings, new LoadableWithResult.LoadingHandler<Map<String, Renderings>, AudiException>() {
            @Override
            public void load(@NonNull AsyncCallback<Map<String, Renderings>, AudiException> requestCallback) {
                audiVehicle.loadRenderings("image/png", requestCallback);
            }
        });

        this.nicknameLoadable = new NamedLoadable<>("nickname", audiVehicle.getNickname().getValue(), new LoadableWithResult.LoadingHandler<String, AudiException>() {
            @Override
            public void load(@NonNull AsyncCallback<String, AudiException> requestCallback) {
                audiVehicle.getNickname().reload(requestCallback);
            }
        });

        this.userRolesLoadable = new NamedLoadable<>("userRoles", audiVehicle.getUserRoles().getValue(), new LoadableWithResult.LoadingHandler<de.ixmevex.audiconnector.Vehicle.UserRoles, AudiException>() {
            @Override
            public void load(@NonNull AsyncCallback<de.ixmevex.audiconnector.Vehicle.UserRoles, AudiException> requestCallback) {
                audiVehicle.getUserRoles().reload(requestCallback);
            }
        });

        this.verificationStateLoadable = new NamedLoadable<>("verificationState", audiVehicle.getVerificationState().getValue(), new LoadableWithResult.LoadingHandler<VerificationState, AudiException>() {
            @Override
            public void load(@NonNull AsyncCallback<VerificationState, AudiException> requestCallback) {
                audiVehicle.getVerificationState().reload(requestCallback);
            }
        });

        this.vehicleDetailsLoadable = new NamedLoadable<>("vehicleDetails", audiVehicle.getVehicleDetails().getValue(), new LoadableWithResult.LoadingHandler<VehicleDetails, AudiException>() {
            @Override
            public void load(@NonNull AsyncCallback<VehicleDetails, AudiException> requestCallback) {
                audiVehicle.getVehicleDetails().reload(requestCallback);
            }
        });

        servicesRefreshable = new CompoundRefreshable("ConnectServices (" + this.getVin() + ")");

        // RTSService
        if (rtsService == null && this.mbbVehicle != null) {
            this.rtsService = new RTSService(this.mbbVehicle.getRemoteTripStatisticsService());
        } else if (rtsService != null) {
            this.rtsService = rtsService;
        } else {
            this.rtsService = null;
        }

        // Lets the service trigger persist(), which saves every vehicle of the current account.
        if (this.rtsService != null) {
            this.rtsService.setPersistenceDelegate(this);
        }

        // RLUHistoryService
        if (rluHistoryService == null && this.mbbVehicle != null) {
            // Same three-way choice as for RTS, building from the MBB vehicle's status report
            // service.
            this.rluHistoryService = new RLUHistoryService(this.mbbVehicle.getVehicleStatusReportService(), null);
        } else if (rluHistoryService != null) {
            this.rluHistoryService = rluHistoryService;
        } else {
            this.rluHistoryService = null;
        }

        if (this.rluHistoryService != null) {
            this.rluHistoryService.setPersistenceDelegate(this);
        }

        // VehicleServicePartnerService
        if (vehicleServicePartnerService != null) {
            this.vehicleServicePartnerService = vehicleServicePartnerService;
        } else {
            // Falls back to a new instance, so this field is never null after construction.
            this.vehicleServicePartnerService = new VehicleServicePartnerService(audiVehicle);
        }
        this.vehicleServicePartnerService.setPersistenceDelegate(this);

        // ServicePlanService
        if (servicePlanService != null) {
            this.servicePlanService = servicePlanService;
        } else {
            // A new plan service is created when none was passed in, so this field is also never
            // null.
            this.servicePlanService = new ServicePlanService(audiVehicle, null, null);
        }
        this.servicePlanService.setPersistenceDelegate(this);

        // The appointment service receives this Vehicle itself, so it must be built after the
        // fields it may read are set.
        if (this.mbbVehicle != null) {
            ServiceAppointmentService serviceAppointmentService = this.mbbVehicle.getServiceAppointmentService();
            onlineServiceAppointmentService = new OnlineServiceAppointmentService(this, serviceAppointmentService, dealerSearch);
        }
        this.servicePlanService.setPersistenceDelegate(this);

        this.rhmiDataService = new RhmiDataService();

        // Must run last, because it reads every loadable and service assigned above.
        updateRefreshables();
    }

    /**
     * Clearing both groups first means a repeated call rebuilds the tree instead of adding
     * duplicate entries.
     */
    private void updateRefreshables() {
        servicesRefreshable.clear();
        compoundRefreshable.clear();

        // A null capability flag is treated the same as false by the check below.
        Boolean isVehicleConnectCapable = audiVehicle.getConnectCapable();


        // Each loadable is gated by a RefreshTask keyed on the CSID together with a staleness
        // timeout. Renderings, for example, count as stale after one day and use the capabilities
        // task.
        servicesRefreshable.add(new GatedLoadableRefreshable<>(renderingsLoadable, StalenessTimeout.ONE_DAY, new RefreshTask.VehicleCapabilities(getCSID())));
        servicesRefreshable.add(new GatedLoadableRefreshable<>(nicknameLoadable, StalenessTimeout.SYNC_REFRESH, new RefreshTask.VehicleCapabilities(getCSID())));
        servicesRefreshable.add(new GatedLoadableRefreshable<>(vehicleDetailsLoadable, StalenessTimeout.SYNC_REFRESH, new RefreshTask.VehicleConfiguration(getCSID())));

        // For a connect-capable car the operation list goes straight into compoundRefreshable,
        // ahead of servicesRefreshable, which is added at the end. Under the SERIAL policy it
        // therefore refreshes before the services that depend on it.
        if (isVehicleConnectCapable != null && isVehicleConnectCapable) {
            compoundRefreshable.add(new GatedLoadableRefreshable<>(operationListLoadable, StalenessTimeout.SYNC_REFRESH, new RefreshTask.VehicleOperationList(getCSID())));

            servicesRefreshable.add(new GatedLoadableRefreshable<>(capabilitiesLoadable, StalenessTimeout.ONE_DAY, new RefreshTask.VehicleCapabilities(getCSID())));
            servicesRefreshable.add(new GatedLoadableRefreshable<>(userRolesLoadable, StalenessTimeout.SYNC_REFRESH, new RefreshTask.VehicleUserRoles(getCSID())));
            servicesRefreshable.add(new GatedLoadableRefreshable<>(verificationStateLoadable, StalenessTimeout.SYNC_REFRESH, new RefreshTask.VehicleVerificationState(getCSID())));

            if (mbbVehicle != null) {
                // Only MBB services that are RefreshCoordinatorService instances are added; any
                // other refreshable MBB service is skipped.
                for (RefreshableService mbbService : mbbVehicle.getRefreshableServices()) {
                    if (mbbService instanceof RefreshCoordinatorService) {
                        RefreshCoordinatorService refreshCoordinatorRefreshableService = (RefreshCoordinatorService) mbbService;

                        servicesRefreshable.add(new MBBServiceGatedRefreshable(refreshCoordinatorRefreshableService,
                                MBBServiceGatedRefreshableKt.getRefreshTasks(refreshCoordinatorRefreshableService, mbbVehicle.getVIN())));
                    }
                }
            }

            if (rtsService != null) {
                // The refresh task is keyed on the VIN of the RTS service's own vehicle, not on
                // the CSID.
                servicesRefreshable.add(new MBBServiceGatedRefreshable(rtsService, new RefreshTask.RemoteTripStatistics(rtsService.getVehicle().getVIN())));
            }


            if (rluHistoryService != null) {
                // Added without a gate, so it follows its own refresh rules.
                servicesRefreshable.add(rluHistoryService);
            }
        }

        // The service partner and service plan are refreshed whether or not the car is connect
        // capable.
        servicesRefreshable.add(vehicleServicePartnerService);
        servicesRefreshable.add(servicePlanService);

        // Added last so it runs after the operation-list refresh.
        compoundRefreshable.add(servicesRefreshable);
    }

    // getters
    @NonNull
    public String getCSID() {
        return audiVehicle.getCsid();
    }

    @NonNull
    public de.ixmevex.audiconnector.Vehicle getAudiVehicle() {
        return audiVehicle;
    }

    @Nullable
    public de.ixmevex.mbb.Vehicle getMbbVehicle() {
        return mbbVehicle;
    }

    @Nullable
    public OperationList getOperationList() {
        // Null when there is no MBB vehicle or it holds no operation list yet.
        OperationList operationList = null;

        de.ixmevex.mbb.Vehicle mbbVehicle = getMbbVehicle();

        if (mbbVehicle != null) {
            operationList = mbbVehicle.getOperationList();
        }

        return operationList;
    }

    /**
     * Returns loadable for image renderings
     *
     * @return SimpleLoadableWithResult
     */
    @NonNull
    SimpleLoadableWithResult<Map<String, Renderings>, AudiException> getRenderingsLoadable() {
        return renderingsLoadable;
    }

    /**
     * Returns VIN of car
     *
     * @return VIN of car as {@link String}
     */
    @Nullable
    public String getVin() {
        // May be null; a blank VIN is also why mbbVehicle can be missing.
        return audiVehicle.getVin();
    }

    /**
     * @return RTSService
     */
    @Nullable
    RTSService getRtsService() {
        return rtsService;
    }

    @Override
    public String toString() {
        return "Vehicle{CSID='" + getCSID() + "'}";
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Vehicle vehicle = (Vehicle) o;

        if (!audiVehicle.equals(vehicle.audiVehicle)) return false;
        // Two vehicles without an MBB vehicle are equal when their Audi vehicles are equal.
        return mbbVehicle != null ? mbbVehicle.equals(vehicle.mbbVehicle) : vehicle.mbbVehicle == null;

    }

    @Override
    public int hashCode() {
        int result = audiVehicle.hashCode();
        // Combines the same two fields as equals, with 31 as the multiplier and 0 standing in for
        // a missing MBB vehicle, so equal vehicles get equal hashes.
        result = 31 * result + (mbbVehicle != null ? mbbVehicle.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(@Nullable Object o) {
        int comparedResult = 0;

        // A null or non-Vehicle argument gives 0. Otherwise the VINs pass through
        // StringUtil.defaultString and compare lexicographically, so VIN "A1" sorts before "B1".
        if (o != null && o instanceof Vehicle) {
            Vehicle comparedVehicle = (Vehicle) o;
            comparedResult = StringUtil.defaultString(getAudiVehicle().getVin()).compareTo(StringUtil.defaultString(comparedVehicle.getAudiVehicle().getVin()));
        }

        return comparedResult;
    }

    @NonNull
    LoadableWithResult<de.ixmevex.audiconnector.Vehicle.UserRoles, AudiException> getUserRolesLoadable() {
        return userRolesLoadable;
    }

    /**
     * @return the {@code nicknameLoadable} used for the Nickname
     */
    @NonNull
    LoadableWithResult<String, AudiException> getNicknameLoadable() {
        return nicknameLoadable;
    }

    /**
     * @return the {@link LoadableWithResult} for the {@link VerificationState}
     */
    @NonNull
    LoadableWithResult<VerificationState, AudiException> getVerificationStateLoadable() {
        return verificationStateLoadable;
    }

    /**
     * @return the {@link LoadableWithResult} for the {@link VehicleDetails}
     */
    @NonNull
    public LoadableWithResult<VehicleDetails, AudiException> getVehicleDetailsLoadable() {
        return vehicleDetailsLoadable;
    }

    @NonNull
    public SimpleLoadableWithResult<Boolean, MBBException> getOperationListLoadable() {
        return operationListLoadable;
    }

    @NonNull
    LoadableWithResult<de.ixmevex.audiconnector.Vehicle.Capabilities, AudiException> getCapabilitiesLoadable() {
        return capabilitiesLoadable;
    }

    @Nullable
    public OnlineServiceAppointmentService getOnlineServiceAppointmentService() {
        return onlineServiceAppointmentService;
    }

    @NonNull
    public VehicleServicePartnerService getVehicleServicePartnerService() {
        return vehicleServicePartnerService;
    }

    @NonNull
    public ServicePlanService getServicePlanService() {
        return servicePlanService;
    }

    @Nullable
    public RLUHistoryService getRluHistoryService() {
        return rluHistoryService;
    }

    @Nullable
    public String getVehicleModel() {
        return this.audiVehicle.getShortModelName();
    }

    //returns the roles and rights service with the given id from the operation list
    @Nullable
    public Service getRolesAndRightsService(@NonNull String serviceId) {
        // Null when no operation list is available; otherwise whatever operationList.getService
        // returns for the id.
        Service rolesAndRightsService = null;

        OperationList operationList = getOperationList();

        if (operationList != null) {
            rolesAndRightsService = operationList.getService(serviceId);
        }

        return rolesAndRightsService;
    }


    boolean hasPrimaryUser() {
        boolean hasPrimaryUser = false;

        OperationList operationList = getOperationList();

        // The operation list wins when it is loaded: only the exact role string "PRIMARY_USER"
        // counts. Otherwise the cached user roles decide, and if neither source is loaded the
        // answer is false.
        if (operationList != null) {
            hasPrimaryUser = "PRIMARY_USER".equals(operationList.getUserRole());
        } else {
            de.ixmevex.audiconnector.Vehicle.UserRoles userRoles = this.getUserRolesLoadable().get();

            if (userRoles != null) {
                de.ixmevex.audiconnector.Vehicle.User primaryUser = userRoles.getPrimaryUser();

                hasPrimaryUser = primaryUser != null;
            }
        }


        return hasPrimaryUser;

    }

    boolean hasRolesAndRightsRequired() {
        boolean hasRolesAndRightsRequires = false;

        de.ixmevex.mbb.Vehicle mbbVehicle = getMbbVehicle();

        // True as soon as any one service in the operation list requires roles and rights; the
        // loop stops at the first match. A missing MBB vehicle or list gives false.
        if (mbbVehicle != null) {
            OperationList operationList = mbbVehicle.getOperationList();

            if (operationList != null) {
                Collection<Service> services = operationList.getServices();

                for (Service service : services) {
                    if (service.isRolesAndRightsRequired()) {
                        hasRolesAndRightsRequires = true;
                        break;
                    }
                }
            }
        }

        return hasRolesAndRightsRequires;
    }

    // static methods
    @Nullable
    public static Vehicle deserialize(@NonNull JSONObject jsonObject, @NonNull MBBConnector mbbConnector, @Nullable DealerSearch dealerSearch) {
        // Stays null when a JSONException is caught or when the Audi vehicle cannot be restored.
        Vehicle vehicle = null;

        try {
            //audiVehicle
            de.ixmevex.audiconnector.Vehicle audiVehicle = de.ixmevex.audiconnector.Vehicle.deserialize(
                    JSON.decode(Encodable.JSON_OBJECT, jsonObject, SERIALIZATION_KEY_AUDI_VEHICLE),
                    BackendManager.getInstance().getAudiConnector()
            );

            //mbbVehicle
            JSONObject mbbVehicleAsJson = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZATION_KEY_MBB_VEHICLE);

            // The Audi vehicle and persisted data are read with JSON.decode, and the other parts
            // with decodeOptional.
            de.ixmevex.mbb.Vehicle mbbVehicle = null;
            RTSService rtsService = null;
            RLUHistoryService rluHistoryService = null;

            if (mbbVehicleAsJson != null) {
                mbbVehicle = de.ixmevex.mbb.Vehicle.deserialize(mbbConnector, mbbVehicleAsJson);
            }

            // RTS and RLU history are restored only together with an MBB vehicle. If the MBB JSON
            // is absent but the VIN is set, the constructor builds a fresh MBB vehicle and fresh
            // services instead.
            if (mbbVehicle != null) {
                // RTSService
                JSONObject rtsServiceAsJson = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZATION_KEY_RTS_SERVICE);
                // The JSON may be null here when the key was absent, and it is still passed on to
                // RTSService.deserialize.
                rtsService = RTSService.deserialize(rtsServiceAsJson, mbbVehicle.getRemoteTripStatisticsService());

                // RLUHistoryService
                JSONObject rluHistoryServiceAsJson = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZATION_KEY_RLUHISTORY_SERVICE);
                rluHistoryService = RLUHistoryService.deserialize(rluHistoryServiceAsJson, mbbVehicle.getVehicleStatusReportService());
            }

            //renderings
            Map<String, Renderings> stringRenderingsMap = JSON.decodeMapOptional(new JSONInstantiator<Renderings>() {
                @NonNull
                @Override
                public Renderings instantiate(@NonNull JSONObject jsonObject) throws JSONException {
                    Renderings renderings = Renderings.deserialize(jsonObject);
                    // Turns a null result into a JSONException so the map decoder treats the entry
                    // as invalid instead of storing a null.
                    if (renderings == null) {
                        throw new JSONException("the type is not renderings");
                    }

                    return renderings;
                }
            }, jsonObject, SERIALIZATION_KEY_RENDERINGS);

            // servicePartner
            JSONObject vehicleServicePartnerAsJson = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZATION_KEY_SERVICEPARTNER_SERVICE);

            // servicePlan
            JSONObject servicePlanAsJson = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZATION_KEY_SERVICEPLAN_SERVICE);

            //PersistedVehicleData
            JSONObject persistedVehicleDataAsJson = JSON.decode(Encodable.JSON_OBJECT, jsonObject, SERIALIZATION_KEY_PERSISTENCE_VEHICLE_DATA);
            PersistedVehicleData persistedVehicleData = PersistedVehicleData.deserialize(persistedVehicleDataAsJson);


            if (audiVehicle != null) {
                VehicleServicePartnerService vehicleServicePartnerService = null;
                // With no stored JSON this stays null and the constructor builds a new partner
                // service.
                if (vehicleServicePartnerAsJson != null) {
                    vehicleServicePartnerService = VehicleServicePartnerService.deserialize(vehicleServicePartnerAsJson, audiVehicle);
                }

                // Unlike the partner service, this deserialize call is made even when the stored
                // JSON is null.
                ServicePlanService servicePlanService = ServicePlanService.deserialize(servicePlanAsJson, audiVehicle);


                // The constructor then rebinds every restored part's persistence delegate to the
                // new vehicle and rebuilds the refresh tree.
                vehicle = new Vehicle(
                        audiVehicle,
                        mbbVehicle,
                        mbbConnector,
                        dealerSearch,
                        persistedVehicleData,
                        rtsService,
                        rluHistoryService,
                        vehicleServicePartnerService,
                        servicePlanService,
                        stringRenderingsMap
                );
            }
        } catch (JSONException e) {
            // Only logged; the caller receives null and must handle a vehicle that could not be
            // restored.
            L.e(e, "deserialize(): Error while deserializing Vehicle!");
        }

        return vehicle;
    }

    // interface methods
    // JSONSerializable interface method
    @Override
    @NonNull
    public JSONObject serialize() {
        // Creates the result object holding the Audi vehicle; each later call adds one more key to
        // that same object.
        JSONObject serializeDataAsJson = JSON.encode(Encodable.JSON_SERIALIZABLE, audiVehicle, SERIALIZATION_KEY_AUDI_VEHICLE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serializeDataAsJson, mbbVehicle, SERIALIZATION_KEY_MBB_VEHICLE);

        // Writes only the renderings already cached in the loadable; serializing never starts a
        // load.
        Map<String, Renderings> renderings = getRenderingsLoadable().get();

        if (renderings != null) {
            JSON.encodeMap(Encodable.JSON_SERIALIZABLE, serializeDataAsJson, renderings, SERIALIZATION_KEY_RENDERINGS);
        }

        JSON.encode(Encodable.JSON_SERIALIZABLE, serializeDataAsJson, rtsService, SERIALIZATION_KEY_RTS_SERVICE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serializeDataAsJson, vehicleServicePartnerService, SERIALIZATION_KEY_SERVICEPARTNER_SERVICE);

        // Written only when present; on reading, a missing key leads the constructor to build a
        // fresh service when an MBB vehicle exists.
        if (rluHistoryService != null) {
            JSON.encode(Encodable.JSON_SERIALIZABLE, serializeDataAsJson, rluHistoryService, SERIALIZATION_KEY_RLUHISTORY_SERVICE);
        }

        JSON.encode(Encodable.JSON_SERIALIZABLE, serializeDataAsJson, servicePlanService, SERIALIZATION_KEY_SERVICEPLAN_SERVICE);
        // Always written, because deserialize reads this key with JSON.decode rather than
        // decodeOptional.
        JSON.encode(Encodable.JSON_SERIALIZABLE, serializeDataAsJson, persistedVehicleData, SERIALIZATION_KEY_PERSISTENCE_VEHICLE_DATA);


        return serializeDataAsJson;
    }


    @Override
    @AnyThread
    public void refresh(@NonNull RefreshTrigger refreshTrigger, @Nullable RefreshRequestCallback refreshRequestCallback) {
        L.d("refresh() called with: refreshTrigger = [%s], refreshRequestCallback = [%s]", refreshTrigger, refreshRequestCallback);
        // Safe to call from any thread per the annotation; all the work happens in the compound
        // tree built by updateRefreshables.
        compoundRefreshable.refresh(refreshTrigger, refreshRequestCallback);
    }


    // PersistenceDelegate Interface

    @NonNull
    public PersistedVehicleData getPersistedVehicleData() {
        return this.persistedVehicleData;
    }

    @Override
    public void persist() {
        // forward this to VehicleManager
        // in order to trigger a VehicleManager::persistVehicles
        UserAccount userAccount = LoginManager.getInstance().getUserAccount();
        // With no logged-in account nothing is saved. Otherwise the account's vehicle manager
        // persists its vehicles, which is how changes in any delegated service reach storage.
        if (userAccount != null) {
            userAccount.getVehicleManager().persistVehicles();
        }
    }

    @NonNull
    public RhmiDataService getRhmiDataService() {
        return rhmiDataService;
    }
}
