package de.ixmevex.mbb;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.alerts.GeofencingService;
import de.ixmevex.mbb.alerts.SpeedAlertService;
import de.ixmevex.mbb.alerts.ValetAlertService;
import de.ixmevex.mbb.assistancecall.AssistanceCallService;
import de.ixmevex.mbb.carfinder.CarFinderService;
import de.ixmevex.mbb.destinationimport.DestinationImportService;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.mobilekey.MobileKeyVehicleService;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.mbb.push.OnMbbPushNotificationReceivedListener;
import de.ixmevex.mbb.push.SubscriptionManagementPushNotification;
import de.ixmevex.mbb.remotebatterycharge.RemoteBatteryChargeService;
import de.ixmevex.mbb.remotedeparturetime.RemoteDepartureTimeService;
import de.ixmevex.mbb.remoteheating.RemoteHeatingService;
import de.ixmevex.mbb.remotehonkandflash.RemoteHonkAndFlashService;
import de.ixmevex.mbb.remotepretripclimatisation.RemotePretripClimatisationService;
import de.ixmevex.mbb.remotetripstatistics.RemoteTripStatisticsService;
import de.ixmevex.mbb.rolesandrights.Operation;
import de.ixmevex.mbb.rolesandrights.OperationList;
import de.ixmevex.mbb.rolesandrights.RolesAndRights;
import de.ixmevex.mbb.rolesandrights.RolesAndRightsPushNotification;
import de.ixmevex.mbb.rolesandrights.Service;
import de.ixmevex.mbb.rolesandrights.ServiceChangeActivationRequest;
import de.ixmevex.mbb.rolesandrights.ServiceId;
import de.ixmevex.mbb.serviceappointment.ServiceAppointmentService;
import de.ixmevex.mbb.status.VehicleStatusReportService;
import de.ixmevex.mbb.theftalarm.TheftAlarmService;
import de.ixmevex.mbb.twitter.TwitterService;
import de.ixmevex.mbb.vehicletracking.VehicleTrackingService;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.utility.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a vehicle and gives access to all vehicle related MBB services.
 * Each vehicle related service is exposed through a dedicated getter method.<br></br>In
 * addition, it provides the ability to fetch the {@link OperationList} and check assigned
 * roles and rights for each MBB service.
 */
@SuppressWarnings("unused")
public class Vehicle implements JSONSerializable {

    /**
     * Fields marked transient (executor, listeners, connector, service collections, observer) are
     * not part of the Java-serialized state and must be rebuilt by the constructor.
     */
    private static final long serialVersionUID = 496500222709415745L;

    //region //////////   Private members   //////////

    // Helper
    @NonNull
    private final transient ExecutorService executorService;

    /**
     * Holds operation list observers; new observers can optionally receive the current list at
     * once through OperationListObserverDelegate.
     */
    @NonNull
    private final transient ObserverDelegate<OperationListObserver> operationListObserverDelegate = new OperationListObserverDelegate();

    /**
     * Kept in a final field so the same instance that was added to the notification manager can be
     * removed again in shutdown().
     */
    @NonNull
    private final transient RolesAndRightsPushNotificationListener rolesAndRightsPushNotificationListener = new RolesAndRightsPushNotificationListener();

    @NonNull
    private final transient SubscriptionManagementPushNotificationListener subscriptionManagementPushNotificationListener = new SubscriptionManagementPushNotificationListener();

    // State
    @Nullable
    private transient WeakReference<VehicleObserver> observer;

    //endregion

    //region //////////   Vehicle properties   //////////

    @NonNull
    private final transient MBBConnector mbbConnector;

    /**
     * The VIN identifies the vehicle towards the push listeners and is the first field compared in
     * equals() and hashed in hashCode().
     */
    @NonNull
    private final String vin;

    @NonNull
    private MobileKeyVehicleService mobileKeyVehicleService;

    @NonNull
    private VehicleStatusReportService vehicleStatusReportService;

    @NonNull
    private RemoteHeatingService remoteHeatingService;

    @NonNull
    private CarFinderService carFinderService;

    @NonNull
    private RemoteBatteryChargeService remoteBatteryChargeService;

    @NonNull
    private RemoteTripStatisticsService remoteTripStatisticsService;

    @NonNull
    private RemoteDepartureTimeService remoteDepartureTimeService;

    @NonNull
    private RemotePretripClimatisationService remotePretripClimatisationService;

    @NonNull
    private RemoteHonkAndFlashService remoteHonkAndFlashService;

    @NonNull
    private TheftAlarmService theftAlarmService;

    @NonNull
    private AssistanceCallService assistanceCallService;

    @NonNull
    private SpeedAlertService speedAlertService;

    @NonNull
    private GeofencingService geofencingService;

    @NonNull
    private ValetAlertService valetAlertService;

    @NonNull
    private VehicleTrackingService vehicleTrackingService;

    @NonNull
    private DestinationImportService destinationImportService;

    @NonNull
    private TwitterService twitterService;

    @NonNull
    private ServiceAppointmentService serviceAppointmentService;
    //endregion

    //region //////////   Optional vehicle properties   //////////

    // Services
    @NonNull
    private final transient Collection<MBBVehicleService> services;
    /**
     * Always a subset of services, rebuilt by updateServices() from the instances that implement
     * RefreshableService.
     */
    @NonNull
    private final transient Collection<RefreshableService> refreshableServices;

    /**
     * Stays null until the first successful reload or until restored by deserialize(); every query
     * method below treats null as "nothing known".
     */
    @Nullable
    private OperationList operationList;

    //endregion

    //region //////////   Constants   //////////

    private static final String SERIALIZED_VIN = "vin";
    private static final String SERIALIZED_MOBILE_KEY_SERVICE = "mobileKeyService";
    private static final String SERIALIZED_VEHICLE_STATUS_REPORT_SERVICE = "vehicleStatusReportService";
    private static final String SERIALIZED_REMOTE_HEATING_SERVICE = "remoteHeatingService";
    private static final String SERIALIZED_CAR_FINDER_SERVICE = "carFinderService";
    private static final String SERIALIZED_REMOTE_CHARGING_SERVICE = "remoteBatteryChargeService";
    private static final String SERIALIZED_REMOTE_TRIPS_STATISTICS_SERVICE = "remoteTripsStatisticsService";
    private static final String SERIALIZED_REMOTE_DEPARTURE_TIME_SERVICE = "remoteDepartureTimeService";
    private static final String SERIALIZED_REMOTE_PRETRIP_CLIMATISATION_SERVICE = "remotePretripClimatisationService";
    private static final String SERIALIZED_REMOTE_HONK_AND_FLASH_SERVICE = "remoteHonkAndFlashService";
    private static final String SERIALIZED_THEFT_ALARM_SERVICE = "theftAlarmService";
    private static final String SERIALIZED_ASSISTANCE_CALL_SERVICE = "assistanceCallService";
    private static final String SERIALIZED_SPEED_ALERT_SERVICE = "speedAlertService";
    private static final String SERIALIZED_GEOFENCING_SERVICE = "geofencingService";
    private static final String SERIALIZED_VALET_ALERT_SERVICE = "valetAlertService";
    private static final String SERIALIZED_VEHICLE_TRACKING_SERVICE = "vehicleTrackingService";
    private static final String SERIALIZED_DESTINATION_IMPORT_SERVICE = "destinationImportService";
    private static final String SERIALIZED_TWITTER_SERVICE = "twitterService";
    private static final String SERIALIZED_SERVICE_APPOINTMENT_SERVICE = "serviceAppointmentService";

    /**
     * Written only when an operation list exists, so older or fresh JSON may lack this key.
     */
    private static final String SERIALIZED_OPERATION_LIST = "operationList";

    //endregion

    //region //////////   Setup and Shutdown   //////////

    /**
     * Create a new vehicle instance and registers it for roles and rights and subscription
     * management push notifications.
     *
     * @param mbbConnector the {@link MBBConnector} this {@link Vehicle} is managed by
     * @param vin          the VIN of the vehicle
     */
    public Vehicle(@NonNull final MBBConnector mbbConnector, @NonNull final String vin) {
        // One worker thread, so vehicle observer callbacks run one at a time, in the order they
        // were submitted, and never on the caller's thread.
        this.executorService = Executors.newSingleThreadExecutor();

        this.mbbConnector = mbbConnector;
        this.vin = vin;

        this.mobileKeyVehicleService = new MobileKeyVehicleService(this);
        this.vehicleStatusReportService = new VehicleStatusReportService(this);
        this.remoteHeatingService = new RemoteHeatingService(this);
        this.carFinderService = new CarFinderService(this);
        this.remoteBatteryChargeService = new RemoteBatteryChargeService(this);
        this.remoteTripStatisticsService = new RemoteTripStatisticsService(this);
        this.remoteDepartureTimeService = new RemoteDepartureTimeService(this);
        this.remotePretripClimatisationService = new RemotePretripClimatisationService(this);
        this.remoteHonkAndFlashService = new RemoteHonkAndFlashService(this);
        this.theftAlarmService = new TheftAlarmService(this);
        this.assistanceCallService = new AssistanceCallService(this);
        this.speedAlertService = new SpeedAlertService(this);
        this.geofencingService = new GeofencingService(this);
        this.valetAlertService = new ValetAlertService(this);
        this.vehicleTrackingService = new VehicleTrackingService(this);
        this.destinationImportService = new DestinationImportService(this);
        this.twitterService = new TwitterService(this);
        this.serviceAppointmentService = new ServiceAppointmentService(this);

        this.services = new ArrayList<>();
        this.refreshableServices = new ArrayList<>();

        // Registering here means every constructed vehicle, including one built inside
        // deserialize(), receives push notifications until shutdown() removes these listeners; the
        // notification manager holds them and, through them, this vehicle.
        this.mbbConnector.getNotificationManager().addMbbPushNotificationListener(rolesAndRightsPushNotificationListener);
        this.mbbConnector.getNotificationManager().addMbbPushNotificationListener(subscriptionManagementPushNotificationListener);

        // Fills services and refreshableServices from the freshly built default services, so
        // getServices() is never empty after construction.
        updateServices();
    }

    //endregion

    //region //////////   JSONSerializable   //////////

    /**
     * Internal method to create a new {@code Vehicle} instance from its
     * JSON representation. A {@link JSONException} is logged, not thrown.
     *
     * @param mbbConnector The {@link MBBConnector} the serialized {@link Vehicle} is managed by.
     * @param jsonObject   a JSON representation of a {@code Vehicle} instance
     * @return The deserialized vehicle, or {@code null} if the VIN could not be decoded.
     */
    @Nullable
    public static Vehicle deserialize(
            @NonNull final MBBConnector mbbConnector,
            @NonNull final JSONObject jsonObject
    ) {
        Vehicle vehicle = null;

        try {
            // The constructor first builds default service instances; each line below replaces one
            // of them with the restored state. A missing VIN throws here, before any vehicle
            // exists, so null is returned.
            vehicle = new Vehicle(mbbConnector, JSON.decode(Encodable.STRING, jsonObject, SERIALIZED_VIN));
            // Each service key is optional, so the service's own deserialize() receives null when
            // the key is absent.
            vehicle.mobileKeyVehicleService = MobileKeyVehicleService.deserialize(vehicle, JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_MOBILE_KEY_SERVICE));
            vehicle.vehicleStatusReportService = VehicleStatusReportService.deserialize(vehicle, JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_VEHICLE_STATUS_REPORT_SERVICE));
            vehicle.remoteHeatingService = RemoteHeatingService.deserialize(vehicle, JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_REMOTE_HEATING_SERVICE));
            vehicle.carFinderService = CarFinderService.deserialize(vehicle, JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_CAR_FINDER_SERVICE));
            vehicle.remoteBatteryChargeService = RemoteBatteryChargeService.deserialize(vehicle, JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_REMOTE_CHARGING_SERVICE));
            vehicle.remoteTripStatisticsService = RemoteTripStatisticsService.deserialize(vehicle, JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_REMOTE_TRIPS_STATISTICS_SERVICE));
            vehicle.remoteDepartureTimeService = RemoteDepartureTimeService.deserialize(vehicle, JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_REMOTE_DEPARTURE_TIME_SERVICE));
            vehicle.remotePretripClimatisationService = RemotePretripClimatisationService.deserialize(vehicle, JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_REMOTE_PRETRIP_CLIMATISATION_SERVICE));
            vehicle.remoteHonkAndFlashService = RemoteHonkAndFlashService.deserialize(vehicle, JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_REMOTE_HONK_AND_FLASH_SERVICE));
            vehicle.theftAlarmService = TheftAlarmService.deserialize(vehicle, JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_THEFT_ALARM_SERVICE));
            vehicle.assistanceCallService = AssistanceCallService.deserialize(vehicle, JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_ASSISTANCE_CALL_SERVICE));
            vehicle.speedAlertService = SpeedAlertService.deserialize(vehicle, JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_SPEED_ALERT_SERVICE));
            vehicle.geofencingService = GeofencingService.deserialize(vehicle, JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_GEOFENCING_SERVICE));
            vehicle.valetAlertService = ValetAlertService.deserialize(vehicle, JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_VALET_ALERT_SERVICE));
            vehicle.vehicleTrackingService = VehicleTrackingService.deserialize(vehicle, JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_VEHICLE_TRACKING_SERVICE));
            vehicle.destinationImportService = DestinationImportService.deserialize(vehicle, JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_DESTINATION_IMPORT_SERVICE));
            vehicle.twitterService = TwitterService.Companion.deserialize(vehicle, JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_TWITTER_SERVICE));
            vehicle.serviceAppointmentService = ServiceAppointmentService.Companion.deserialize(vehicle, JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_SERVICE_APPOINTMENT_SERVICE));
            // The restored list also supplies the ETag used by the next reloadOperationList()
            // call.
            vehicle.operationList = OperationList.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_OPERATION_LIST));
            // Required because the services collections still point at the default instances the
            // constructor added; without this call getServices() would return objects other than
            // the getters.
            vehicle.updateServices();
        } catch (JSONException e) {
            // A failure after the VIN was read is only logged: the returned vehicle then keeps
            // default services for every key not yet restored.
            L.w(e, "deserialize(): Unable to deserialize vehicle from %s.", jsonObject);
        }

        return vehicle;
    }

    /**
     * Internal method to create the JSON representation of the current {@code Vehicle}
     * instance.
     *
     * @return a JSON representation of this vehicle instance
     */
    @Override
    @NonNull
    public JSONObject serialize() {

        // The VIN goes first; every service is then written under its own key so deserialize() can
        // read each one back independently.
        final JSONObject jsonObject =
                JSON.encode(Encodable.STRING, vin, SERIALIZED_VIN);

        JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, mobileKeyVehicleService, SERIALIZED_MOBILE_KEY_SERVICE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, vehicleStatusReportService, SERIALIZED_VEHICLE_STATUS_REPORT_SERVICE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, remoteHeatingService, SERIALIZED_REMOTE_HEATING_SERVICE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, carFinderService, SERIALIZED_CAR_FINDER_SERVICE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, remoteBatteryChargeService, SERIALIZED_REMOTE_CHARGING_SERVICE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, remoteTripStatisticsService, SERIALIZED_REMOTE_TRIPS_STATISTICS_SERVICE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, remoteDepartureTimeService, SERIALIZED_REMOTE_DEPARTURE_TIME_SERVICE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, remotePretripClimatisationService, SERIALIZED_REMOTE_PRETRIP_CLIMATISATION_SERVICE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, remoteHonkAndFlashService, SERIALIZED_REMOTE_HONK_AND_FLASH_SERVICE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, theftAlarmService, SERIALIZED_THEFT_ALARM_SERVICE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, assistanceCallService, SERIALIZED_ASSISTANCE_CALL_SERVICE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, speedAlertService, SERIALIZED_SPEED_ALERT_SERVICE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, geofencingService, SERIALIZED_GEOFENCING_SERVICE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, valetAlertService, SERIALIZED_VALET_ALERT_SERVICE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, vehicleTrackingService, SERIALIZED_VEHICLE_TRACKING_SERVICE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, destinationImportService, SERIALIZED_DESTINATION_IMPORT_SERVICE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, twitterService, SERIALIZED_TWITTER_SERVICE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, serviceAppointmentService, SERIALIZED_SERVICE_APPOINTMENT_SERVICE);

        // A null list is skipped rather than written, matching the optional read in deserialize().
        if (operationList != null) {
            JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, operationList, SERIALIZED_OPERATION_LIST);
        }

        return jsonObject;
    }

    /**
     * Shuts down the vehicle instance and all of its components. This should be done if the vehicle
     * instance is not going to be used anymore.
     *
     * @param force {@code false} to run all pending shutdown tasks; {@code true} to terminate
     *              immediately
     */
    public void shutdown(final boolean force) {
        // shutdownNow() also drops vehicle observer notifications still queued; shutdown() lets
        // those already submitted finish.
        if (force) {
            executorService.shutdownNow();
        } else {
            executorService.shutdown();
        }

        // Without removing the listeners, push notifications would keep triggering operation list
        // reloads on a vehicle that is no longer in use.
        mbbConnector.getNotificationManager().removeMbbPushNotificationListener(rolesAndRightsPushNotificationListener);
        mbbConnector.getNotificationManager().removeMbbPushNotificationListener(subscriptionManagementPushNotificationListener);
    }

    //endregion

    /**
     * Returns the VIN for this vehicle.
     *
     * @return the VIN for this vehicle
     */
    @NonNull
    public String getVIN() {
        return vin;
    }

    /**
     * Returns the last operation list that was obtained for this vehicle.
     *
     * @return last operation list or {@code null}
     * @see Vehicle#reloadOperationList(AsyncCallback)
     * @see Vehicle#reloadOperationList(de.ixmevex.asynckit.CompletionHandler, AsyncCallback)
     */
    @SuppressWarnings("unused")
    @Nullable
    public OperationList getOperationList() {
        return operationList;
    }

    /**
     * Sets or removes the observer for this vehicle.
     * <p>
     * Triggers the {@link VehicleObserver#onVehicleUpdated(Vehicle)} method whenever changes to
     * vehicle-wide data occur (e.g. change in {@link OperationList}).
     * </p>
     *
     * @param observer A {@link VehicleObserver} that should receive updates on changes in
     *                 vehicle-wide data or {@code null} to remove a previously added observer
     * @see Vehicle#getOperationList()
     */
    @SuppressWarnings("unused")
    public void setObserver(@Nullable final VehicleObserver observer) {
        if (observer != null) {
            // Passing null clears the reference, so pending notifications find no observer and do
            // nothing.
            this.observer = new WeakReference<>(observer);
        } else {
            this.observer = null;
        }
    }

    /**
     * Returns the vehicle status report related service of this vehicle.
     *
     * @return The service
     * @see VehicleStatusReportService
     */
    @SuppressWarnings("unused")
    @NonNull
    public VehicleStatusReportService getVehicleStatusReportService() {
        return vehicleStatusReportService;
    }

    /**
     * Returns the remote heating service of this vehicle.
     *
     * @return The service
     * @see RemoteHeatingService
     */
    @SuppressWarnings("unused")
    @NonNull
    public RemoteHeatingService getRemoteHeatingService() {
        return remoteHeatingService;
    }

    /**
     * Returns the mobile key service of this vehicle.
     *
     * @return The service
     * @see MobileKeyVehicleService
     */
    @SuppressWarnings("unused")
    @NonNull
    public MobileKeyVehicleService getMobileKeyVehicleService() {
        return mobileKeyVehicleService;
    }

    /**
     * Returns the car finder service of this vehicle.
     *
     * @return The service
     * @see CarFinderService
     */
    @SuppressWarnings("unused")
    @NonNull
    public CarFinderService getCarFinderService() {
        return carFinderService;
    }

    /**
     * Returns the remote battery charge service of this vehicle.
     *
     * @return The service
     * @see RemoteBatteryChargeService
     */
    @SuppressWarnings("unused")
    @NonNull
    public RemoteBatteryChargeService getRemoteBatteryChargeService() {
        return remoteBatteryChargeService;
    }

    /**
     * Returns the remote trip statistics service of this vehicle.
     *
     * @return The service
     * @see RemoteTripStatisticsService
     */
    @SuppressWarnings("unused")
    @NonNull
    public RemoteTripStatisticsService getRemoteTripStatisticsService() {
        return remoteTripStatisticsService;
    }

    /**
     * Returns the Remote departure time service of this vehicle.
     *
     * @return The service
     * @see RemoteDepartureTimeService
     */
    @SuppressWarnings("unused")
    @NonNull
    public RemoteDepartureTimeService getRemoteDepartureTimeService() {
        return remoteDepartureTimeService;
    }

    /**
     * Returns the Remote pretrip climatisation service of this vehicle.
     *
     * @return The service
     * @see RemotePretripClimatisationService
     */
    @SuppressWarnings("unused")
    @NonNull
    public RemotePretripClimatisationService getRemotePretripClimatisationService() {
        return remotePretripClimatisationService;
    }

    /**
     * Returns the Remote honk and flash service of this vehicle.
     *
     * @return The service
     * @see RemoteHonkAndFlashService
     */
    @SuppressWarnings("unused")
    @NonNull
    public RemoteHonkAndFlashService getRemoteHonkAndFlashService() {
        return remoteHonkAndFlashService;
    }

    /**
     * Returns the theft alarm service of this vehicle.
     *
     * @return The service
     * @see TheftAlarmService
     */
    @SuppressWarnings("unused")
    @NonNull
    public TheftAlarmService getTheftAlarmService() {
        return theftAlarmService;
    }

    /**
     * Returns the assistance call service of this vehicle.
     *
     * @return The service
     * @see AssistanceCallService
     */
    @SuppressWarnings("unused")
    @NonNull
    public AssistanceCallService getAssistanceCallService() {
        return assistanceCallService;
    }

    /**
     * Returns the speed alert service of this vehicle.
     *
     * @return The service
     * @see SpeedAlertService
     */
    @SuppressWarnings("unused")
    @NonNull
    public SpeedAlertService getSpeedAlertService() {
        return speedAlertService;
    }

    /**
     * Returns the geofencing service of this vehicle.
     *
     * @return The service
     * @see GeofencingService
     */
    @SuppressWarnings("unused")
    @NonNull
    public GeofencingService getGeofencingService() {
        return geofencingService;
    }

    /**
     * Returns the valet alert service of this vehicle.
     *
     * @return The service
     * @see ValetAlertService
     */
    @SuppressWarnings("unused")
    @NonNull
    public ValetAlertService getValetAlertService() {
        return valetAlertService;
    }

    /**
     * Returns the vehicle tracking service of this vehicle.
     *
     * @return The service
     * @see VehicleTrackingService
     */
    @SuppressWarnings("unused")
    @NonNull
    public VehicleTrackingService getVehicleTrackingService() {
        return vehicleTrackingService;
    }

    /**
     * Returns the destination import service of this vehicle.
     *
     * @return The service
     * @see DestinationImportService
     */
    @SuppressWarnings("unused")
    @NonNull
    public DestinationImportService getDestinationImportService() {
        return destinationImportService;
    }

    /**
     * Returns the Twitter service of this vehicle.
     *
     * @return The service
     * @see TwitterService
     */
    @SuppressWarnings("unused")
    @NonNull
    public TwitterService getTwitterService() {
        return twitterService;
    }

    /**
     * Returns the service appointment service of this vehicle.
     *
     * @return The service
     * @see ServiceAppointmentService
     */
    @SuppressWarnings("unused")
    @NonNull
    public ServiceAppointmentService getServiceAppointmentService() {
        return serviceAppointmentService;
    }

    /**
     * Returns the list of all services of this vehicle.
     *
     * @return The list
     */
    @SuppressWarnings("unused")
    @NonNull
    public Collection<MBBVehicleService> getServices() {
        // Returns the live collection; updateServices() clears and refills it in place, so callers
        // see later rebuilds.
        return services;
    }

    /**
     * Returns the list of all refreshable services of this vehicle.
     *
     * @return The list
     */
    @SuppressWarnings("unused")
    @NonNull
    public Collection<RefreshableService> getRefreshableServices() {
        // Live collection as well, refilled whenever updateServices() runs.
        return refreshableServices;
    }

    /**
     * Reloads the list of operations for the current vehicle. In case of a successful request,
     * {@link AsyncCallback#onSuccess(Object)} is triggered; if the list changed,
     * {@link OperationListObserver#onOperationListChanged(OperationList)}
     * and {@link de.ixmevex.mbb.Vehicle.VehicleObserver#onVehicleUpdated(Vehicle)} will be
     * triggered as well.
     *
     * @param asyncCallback The callback receiving whether the operation list changed
     */
    public void reloadOperationList(@NonNull final AsyncCallback<Boolean, MBBException> asyncCallback) {
        // Uses the connector's default completion handler to decide where the callback runs.
        reloadOperationList(mbbConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Reloads the list of operations for the current vehicle. In case of a successful request,
     * {@link AsyncCallback#onSuccess(Object)} is triggered; if the list changed,
     * {@link OperationListObserver#onOperationListChanged(OperationList)}
     * and {@link de.ixmevex.mbb.Vehicle.VehicleObserver#onVehicleUpdated(Vehicle)} will be
     * triggered as well.
     *
     * @param completionHandler Completion handler calling the callback
     * @param asyncCallback     The callback receiving whether the operation list changed
     */
    public void reloadOperationList(@Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Boolean, MBBException> asyncCallback) {
        final String etag;
        // Sends the tag of the list already held so the request can report it as unchanged; with
        // no list yet the tag is null.
        if (operationList != null) {
            etag = operationList.getETag();
        } else {
            etag = null;
        }

        // The scope string is passed to the request unchanged.
        final OperationListRequest operationListRequest = new OperationListRequest("sc2:fal", this, etag);
        mbbConnector.performScheduledRequest(operationListRequest, new AsyncCallback<OperationList, MBBException>() {
            @Override
            @AnyThread
            public void onSuccess(@Nullable final OperationList result) {
                // Operation list was updated
                final boolean updated = (result != null && (operationList == null || !StringUtil.defaultString(result.getETag()).equals(etag)));

                // Observers are only notified and the stored list only replaced when updated is
                // true, so repeated reloads of the same list stay silent.
                if (updated) {
                    operationList = result;
                    // Operation list observers are notified before the vehicle observer is
                    // scheduled.
                    notifyOperationListChanged(result);
                    notifyUnderlyingDataChanged();
                }

                // The callback always receives the updated flag, also when nothing changed.
                AsyncCallbackUtil.postResult(updated, completionHandler, asyncCallback);
            }

            @Override
            @AnyThread
            public void onError(@NonNull final MBBException error) {
                // On error the stored operation list is left as it was.
                AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
            }
        });
    }

    /**
     * Confirms the secure PIN for the given MBB user ID.
     *
     * @param mbbUserId     The MBB user ID
     * @param asyncCallback Async callback receiving the result
     */
    public void confirmSecurePIN(@NonNull final String mbbUserId, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        confirmSecurePIN(mbbUserId, mbbConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Confirms the secure PIN for the given MBB user ID.
     *
     * @param mbbUserId         The MBB user ID
     * @param completionHandler The completion handler to use
     * @param asyncCallback     Async callback receiving the result
     */
    public void confirmSecurePIN(@NonNull final String mbbUserId, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        final MBBRequest<EmptyResult> confirmSecurePINRequest = RolesAndRights.getConfirmSecurePINRequest(this, mbbUserId);
        mbbConnector.performRequest(confirmSecurePINRequest, completionHandler, new AsyncCallback<EmptyResult, MBBException>() {
            @Override
            public void onSuccess(@Nullable final EmptyResult result) {
                // The request has no body worth passing on, so the caller always receives null on
                // success.
                asyncCallback.onSuccess(null);
            }

            @Override
            public void onError(@NonNull final MBBException error) {
                asyncCallback.onError(error);
            }
        });
    }


    /**
     * Checks if a service with the given ID is enabled or not.
     *
     * @param serviceId ID of the service as defined by MBB
     * @return a Boolean indicating {@code true} if service is enabled; otherwise {@code false}
     */
    public boolean isServiceEnabled(@NonNull final String serviceId) {
        // Returns false both when no operation list is loaded and when the service is missing from
        // it.
        boolean result = false;
        if (operationList != null) {
            final Service service = operationList.getService(serviceId);
            if (service != null && (service.isEnabled())) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Checks if the service is enabled and the permission is granted for the given service and
     * operation.
     *
     * @param serviceId   ID of the service as defined by MBB
     * @param operationId ID of the operation as defined by MBB
     * @return a Boolean indicating {@code true} if permission is granted; otherwise {@code false}
     */
    public boolean isPermissionGrantedForOperation(@NonNull final String serviceId,
                                                   @NonNull final String operationId) {
        boolean result = false;
        if (operationList != null) {
            final Service service = operationList.getService(serviceId);
            final Operation operation = (service != null) ? service.getOperation(operationId) : null;
            // Requires the service to be enabled, the operation to exist, and its permission to
            // equal the exact string "granted"; any other value, including null, yields false.
            result = isServiceEnabled(serviceId) && operation != null && "granted".equals(operation.getPermission());
        }

        return result;
    }

    /**
     * Returns the {@link Service} with the given ID.
     *
     * @param serviceId ID of the service as defined by MBB
     * @return {@link Service} or {@code null} if it doesn't exist
     */
    @Nullable
    public Service getService(@NonNull final String serviceId) {
        Service service = null;
        if (operationList != null) {
            service = operationList.getService(serviceId);
        }
        return service;
    }

    /**
     * Returns the {@link Operation} for the given service and operation ID.
     *
     * @param serviceId   ID of the service as defined by MBB
     * @param operationId ID of the operation as defined by MBB
     * @return {@link Operation} or {@code null} if it doesn't exist
     */
    @Nullable
    public Operation getOperation(@NonNull final String serviceId,
                                  @NonNull final String operationId) {

        // Null when no operation list is loaded, when the service is unknown, or when the service
        // lacks the operation.
        final Service service = getService(serviceId);
        return service != null ? service.getOperation(operationId) : null;
    }

    /**
     * Returns the global privacy mode state for this vehicle (i.e. if at least one service is
     * disabled by local privacy mode).
     *
     * @return A {@link Boolean} indicating if privacy mode is enabled, or {@code null} if unknown.
     */
    @Nullable
    public Boolean isPrivacyModeEnabled() {
        // Null means "unknown" because no operation list is loaded yet; false means a list exists
        // but no service matches.
        if (operationList != null) {
            boolean isPrivacyModeEnabled = false;
            for (final Service s : operationList.getServices()) {
                // Only a disabled service whose status reason is exactly "localVehicleDisabled"
                // counts; services disabled for any other reason do not turn privacy mode on. The
                // first match ends the loop.
                if (!s.isEnabled() && "localVehicleDisabled".equals(s.getServiceStatus().getReason())) {
                    isPrivacyModeEnabled = true;
                    break;
                }
            }
            return isPrivacyModeEnabled;
        }

        return null;
    }

    @SuppressWarnings("WeakerAccess")
    @AnyThread
    public void notifyUnderlyingDataChanged() {
        // Submitting to a shut-down executor would throw RejectedExecutionException, so
        // notifications after shutdown() are dropped instead.
        if (executorService.isShutdown()) return;

        // The observer is read when the task runs, not when it is submitted, so an observer set or
        // cleared in between is what gets used.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    // The weak reference may have been cleared by garbage collection; then the
                    // update is skipped.
                    final VehicleObserver vehicleObserver = observer.get();
                    if (vehicleObserver != null) {
                        vehicleObserver.onVehicleUpdated(Vehicle.this);
                    }
                }
            }
        });
    }

    /**
     * Adds an {@link OperationListObserver} to {@link Vehicle#operationListObserverDelegate}. The
     * observer will be notified of any change to the list of operations. Optionally, the observer
     * will directly receive the current operation list.
     *
     * @param observer             The observer
     * @param notifyImmediately If {@code true}, the observer will be notified immediately with the
     *                          current operation list
     */
    public void addOperationListObserver(@NonNull final OperationListObserver observer, final boolean notifyImmediately) {
        // With notifyImmediately set, the observer receives the current list, which may be null,
        // through OperationListObserverDelegate.
        operationListObserverDelegate.addObserver(observer, notifyImmediately);
    }

    /**
     * Removes an {@link OperationListObserver} from {@link Vehicle#operationListObserverDelegate}.
     *
     * @param observer The observer
     */
    public void removeOperationListObserver(@NonNull final OperationListObserver observer) {
        operationListObserverDelegate.removeObserver(observer);
    }

    /**
     * Receives the list that was just stored, which the caller has already checked to be non-null.
     */
    private void notifyOperationListChanged(@Nullable final OperationList result) {
        operationListObserverDelegate.notifyObservers(new NotifyObserverDelegate<OperationListObserver>() {
            @Override
            public void doNotifyObserver(@NonNull final OperationListObserver observer) {
                observer.onOperationListChanged(result);
            }
        });
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Vehicle vehicle = (Vehicle) o;

        // Equality covers the VIN, the operation list and every service, so two instances for the
        // same VIN are unequal once their loaded state differs. Transient fields such as the
        // observer are ignored.
        return vin.equals(vehicle.vin) &&
                !(operationList != null ? !operationList.equals(vehicle.operationList) : vehicle.operationList != null) &&
                mobileKeyVehicleService.equals(vehicle.mobileKeyVehicleService) &&
                vehicleStatusReportService.equals(vehicle.vehicleStatusReportService) &&
                remoteHeatingService.equals(vehicle.remoteHeatingService) &&
                carFinderService.equals(vehicle.carFinderService) &&
                remoteBatteryChargeService.equals(vehicle.remoteBatteryChargeService) &&
                remoteTripStatisticsService.equals(vehicle.remoteTripStatisticsService) &&
                remoteDepartureTimeService.equals(vehicle.remoteDepartureTimeService) &&
                remotePretripClimatisationService.equals(vehicle.remotePretripClimatisationService) &&
                remoteHonkAndFlashService.equals(vehicle.remoteHonkAndFlashService) &&
                theftAlarmService.equals(vehicle.theftAlarmService) &&
                assistanceCallService.equals(vehicle.assistanceCallService) &&
                speedAlertService.equals(vehicle.speedAlertService) &&
                geofencingService.equals(vehicle.geofencingService) &&
                valetAlertService.equals(vehicle.valetAlertService) &&
                vehicleTrackingService.equals(vehicle.vehicleTrackingService) &&
                destinationImportService.equals(vehicle.destinationImportService) &&
                twitterService.equals(vehicle.twitterService) &&
                serviceAppointmentService.equals(vehicle.serviceAppointmentService);

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals(), each folded in with the factor 31, so equal vehicles
        // give equal hash codes; a null operation list contributes 0.
        int result = vin.hashCode();
        result = 31 * result + (operationList != null ? operationList.hashCode() : 0);
        result = 31 * result + mobileKeyVehicleService.hashCode();
        result = 31 * result + vehicleStatusReportService.hashCode();
        result = 31 * result + remoteHeatingService.hashCode();
        result = 31 * result + carFinderService.hashCode();
        result = 31 * result + remoteBatteryChargeService.hashCode();
        result = 31 * result + remoteTripStatisticsService.hashCode();
        result = 31 * result + remoteDepartureTimeService.hashCode();
        result = 31 * result + remotePretripClimatisationService.hashCode();
        result = 31 * result + remoteHonkAndFlashService.hashCode();
        result = 31 * result + theftAlarmService.hashCode();
        result = 31 * result + assistanceCallService.hashCode();
        result = 31 * result + speedAlertService.hashCode();
        result = 31 * result + geofencingService.hashCode();
        result = 31 * result + valetAlertService.hashCode();
        result = 31 * result + vehicleTrackingService.hashCode();
        result = 31 * result + destinationImportService.hashCode();
        result = 31 * result + twitterService.hashCode();
        result = 31 * result + serviceAppointmentService.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Includes the VIN and all service states, so the output grows with the stored data.
        return "Vehicle{" +
                "vin='" + vin + '\'' +
                ", services=" + services +
                ", refreshableServices=" + refreshableServices +
                ", operationList=" + operationList +
                ", mobileKeyVehicleService=" + mobileKeyVehicleService +
                ", vehicleStatusReportService=" + vehicleStatusReportService +
                ", remoteHeatingService=" + remoteHeatingService +
                ", carFinderService=" + carFinderService +
                ", remoteBatteryChargeService=" + remoteBatteryChargeService +
                ", remoteTripStatisticsService=" + remoteTripStatisticsService +
                ", remoteDepartureTimeService=" + remoteDepartureTimeService +
                ", remotePretripClimatisationService=" + remotePretripClimatisationService +
                ", remoteHonkAndFlashService=" + remoteHonkAndFlashService +
                ", theftAlarmService=" + theftAlarmService +
                ", assistanceCallService=" + assistanceCallService +
                ", speedAlertService=" + speedAlertService +
                ", geofencingService=" + geofencingService +
                ", valetAlertService=" + valetAlertService +
                ", vehicleTrackingService=" + vehicleTrackingService +
                ", destinationImportService=" + destinationImportService +
                ", twitterService=" + twitterService +
                ", serviceAppointmentService=" + serviceAppointmentService +
                '}';
    }

    @NonNull
    MBBConnector getMbbConnector() {
        // Package-private so services can reach the connector without exposing it to library
        // users.
        return mbbConnector;
    }

    void activate(@NonNull final String scope,
                  @ServiceId @NonNull final String serviceId,
                  @Nullable final CompletionHandler completionHandler,
                  @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {

        // One request type handles both directions; only the operation constant differs from
        // deactivate().
        final ServiceChangeActivationRequest request =
                new ServiceChangeActivationRequest(scope, this, serviceId, ServiceChangeActivationRequest.Operation.ACTIVATE);

        mbbConnector.performScheduledRequest(request, new AsyncCallback<EmptyResult, MBBException>() {
            @Override
            public void onSuccess(@Nullable final EmptyResult emptyResult) {
                // After a successful activation the list is reloaded so isServiceEnabled() and
                // observers reflect the new state before the caller is told.
                L.d("onSuccess(): Successfully activated service with id %s. -> Reload operation list.", serviceId);
                reloadOperationList(mbbConnector.getMbbCompletionHandler(), new AsyncCallback<Boolean, MBBException>() {
                    @Override
                    public void onSuccess(@Nullable final Boolean aBoolean) {
                        // Success is reported whether or not the reloaded list actually changed.
                        AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
                    }

                    @Override
                    public void onError(@NonNull final MBBException e) {
                        // A failed reload is reported as an error even though the activation
                        // itself already succeeded on the server.
                        AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
                    }
                });
            }

            @Override
            public void onError(@NonNull final MBBException e) {
                AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
            }
        });
    }

    void deactivate(@NonNull final String scope,
                    @ServiceId @NonNull final String serviceId,
                    @Nullable final CompletionHandler completionHandler,
                    @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        // Mirrors activate(): same flow, with the DEACTIVATE operation.
        final ServiceChangeActivationRequest request =
                new ServiceChangeActivationRequest(scope, this, serviceId, ServiceChangeActivationRequest.Operation.DEACTIVATE);

        mbbConnector.performScheduledRequest(request, new AsyncCallback<EmptyResult, MBBException>() {
            @Override
            public void onSuccess(@Nullable final EmptyResult emptyResult) {
                L.d("onSuccess(): Successfully deactivated service with id %s. -> Reload operation list.", serviceId);
                // Reloads the list so the deactivated state is visible before the callback runs.
                reloadOperationList(mbbConnector.getMbbCompletionHandler(), new AsyncCallback<Boolean, MBBException>() {
                    @Override
                    public void onSuccess(@Nullable final Boolean aBoolean) {
                        AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
                    }

                    @Override
                    public void onError(@NonNull final MBBException e) {
                        // As in activate(), a reload failure is passed on as the error of the
                        // whole call.
                        AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
                    }
                });
            }

            @Override
            public void onError(@NonNull final MBBException e) {
                AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
            }
        });
    }

    private void updateServices() {

        // Clearing first keeps the collection free of duplicates, since this runs once in the
        // constructor and again after deserialize() replaces the services.
        services.clear();

        services.add(mobileKeyVehicleService);
        services.add(vehicleStatusReportService);
        services.add(remoteHeatingService);
        services.add(carFinderService);
        services.add(remoteBatteryChargeService);
        services.add(remoteTripStatisticsService);
        services.add(remoteDepartureTimeService);
        services.add(remotePretripClimatisationService);
        services.add(remoteHonkAndFlashService);
        services.add(theftAlarmService);
        services.add(assistanceCallService);
        services.add(speedAlertService);
        services.add(geofencingService);
        services.add(valetAlertService);
        services.add(vehicleTrackingService);
        services.add(destinationImportService);
        services.add(twitterService);
        services.add(serviceAppointmentService);

        // Cleared and rebuilt from services, so it only ever contains instances that are also in
        // services.
        refreshableServices.clear();

        for (MBBVehicleService service : services) {
            // Only services implementing RefreshableService are added; the order follows services.
            if (service instanceof RefreshableService) {
                refreshableServices.add((RefreshableService) service);
            }
        }
    }

    /**
     * An observer for changes in the list of operations assigned to the current vehicle.
     */
    public interface OperationListObserver {
        /**
         * Triggered when a new operation list is available.
         *
         * @param operationList The operation list or {@code null}
         */
        @AnyThread
        void onOperationListChanged(@Nullable OperationList operationList);
    }

    /**
     * An observer for vehicle-wide data changes.
     */
    public interface VehicleObserver {
        /**
         * Triggered when any of the vehicle-wide data has changed.
         *
         * @param vehicle The current vehicle
         */
        @AnyThread
        void onVehicleUpdated(@NonNull Vehicle vehicle);
    }

    /**
     * {@link de.ixmevex.observing.ObserverDelegate} for operation list changes.
     */
    private class OperationListObserverDelegate extends ObserverDelegate<OperationListObserver> {
        @Override
        protected void notifyImmediately(@NonNull final OperationListObserver observer) {
            // Delivers the list held at the moment of registration, which is null before the first
            // load.
            observer.onOperationListChanged(operationList);
        }
    }

    private class RolesAndRightsPushNotificationListener implements OnMbbPushNotificationReceivedListener {

        @Override
        @NonNull
        public String getServiceId() {
            // Together with getVIN(), this id selects which push notifications reach this
            // listener.
            return "RolesNRights";
        }

        @Override
        @Nullable
        public String getVIN() {
            // Restricts delivery to notifications for this vehicle.
            return Vehicle.this.getVIN();
        }

        @Override
        public void onMbbPushNotificationReceived(@NonNull final MBBPushNotification mbbPushNotification) {
            // Any other notification type is only logged and ignored.
            if (mbbPushNotification instanceof RolesAndRightsPushNotification) {
                final RolesAndRightsPushNotification pushNotification = (RolesAndRightsPushNotification) mbbPushNotification;
                final String task = pushNotification.getTask();

                // Only changes of the primary user trigger a reload of the operation list; every
                // other task is ignored.
                switch (task) {
                    case "nominatePrimaryUser":
                    case "reactivatePrimaryUser":
                    case "disablePrimaryUser":
                    case "revokePrimaryUser":
                        // Uses the default completion handler; the result is only logged because
                        // no caller is waiting for it.
                        reloadOperationList(new AsyncCallback<Boolean, MBBException>() {
                            @Override
                            public void onSuccess(@Nullable final Boolean result) {
                                L.d("onMbbPushNotificationReceived(): Refreshed operation list.");
                            }

                            @Override
                            public void onError(@NonNull final MBBException error) {
                                L.e(error, "onMbbPushNotificationReceived(): Unable to refresh operation list.");
                            }
                        });
                        break;
                    default:
                        break;
                }
            } else {
                L.w("onMbbPushNotificationReceived(): Received wrong push notification %s.", mbbPushNotification);
            }
        }
    }

    private class SubscriptionManagementPushNotificationListener implements OnMbbPushNotificationReceivedListener {

        @Override
        @NonNull
        public String getServiceId() {
            // Selects subscription management notifications for this vehicle's VIN.
            return "SubscriptionMgmt";
        }

        @Override
        @Nullable
        public String getVIN() {
            return Vehicle.this.getVIN();
        }

        @Override
        public void onMbbPushNotificationReceived(@NonNull final MBBPushNotification mbbPushNotification) {
            if (mbbPushNotification instanceof SubscriptionManagementPushNotification) {
                final SubscriptionManagementPushNotification pushNotification = (SubscriptionManagementPushNotification) mbbPushNotification;
                final String task = pushNotification.getTask();

                // A factory reset or a change of the local service state can alter which services
                // are enabled, so both reload the operation list; other tasks are ignored.
                switch (task) {
                    case "factoryReset":
                    case "changeLocalServiceState":
                        // The outcome is only logged, since the reload was started by a push and
                        // not by a caller.
                        reloadOperationList(new AsyncCallback<Boolean, MBBException>() {
                            @Override
                            public void onSuccess(@Nullable final Boolean result) {
                                L.d("onMbbPushNotificationReceived(): Refreshed operation list.");
                            }

                            @Override
                            public void onError(@NonNull final MBBException error) {
                                L.e(error, "onMbbPushNotificationReceived(): Unable to refresh operation list.");
                            }
                        });
                        break;
                    default:
                        break;
                }
            } else {
                L.w("onMbbPushNotificationReceived(): Received wrong push notification %s.", mbbPushNotification);
            }
        }
    }
}
