/*
 * Keeps the process-wide registry of RHMI applications for the connected vehicle and routes
 * incoming requests to them. When the VehicleDataRegistry reports a vehicle as available, the
 * inner observer calls onConnect: it stores the vehicle, picks the app-list type and plants one
 * application per configured seed. When the vehicle becomes unavailable, active applications are
 * stopped and all applications are disconnected. A request names a target "/contextId/path"; the
 * matching application is started on first use and then kept in the active map. initialize must
 * run before getInstance, because the singleton's constructor reads the stored media ids.
 */
package de.ixmevex.rhmi.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.notificationkit.NotificationHelper;
import de.ixmevex.rhmi.RhmiApplication;
import de.ixmevex.rhmi.RhmiApplicationSeed;
import de.ixmevex.rhmi.bundle.RhmiInfo;
import de.ixmevex.rhmi.client.response.RHMIResponse;
import de.ixmevex.rhmi.service.vehicledata.Vehicle;
import de.ixmevex.rhmi.service.vehicledata.VehicleDataRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class RhmiApplicationManager {
    /**
     * Both keys persist media context ids across runs; updateMediaState writes them, and the
     * constructor and onConnect read them back.
     */
    private static final String PREF_KEY_ACTIVE_MEDIA = "activeMediaContextId";
    private static final String PREF_KEY_LAST_USED_MEDIA = "lastUsedMediaContextId";

    /**
     * Splits a target at the first slash after the leading one: "/nav/map/list" gives group 1
     * "nav" and group 2 "map/list", and "/nav/" gives an empty path. A target without a leading
     * slash or without a second slash does not match.
     */
    private static final Pattern TARGET_PATTERN = Pattern.compile("/([^/]+)/(.*)");

    /**
     * These are static so initialize can set them before the lazily created singleton exists; they
     * stay null until then.
     */
    @NonNull
    private static RhmiConfiguration rhmiConfiguration;
    @NonNull
    private static SharedPreferences preferences;
    @NonNull
    private static NotificationHelper notificationHelper;

    @NonNull
    private final VehicleAvailabilityObserver availabilityObserver;

    @NonNull
    private WeakReference<RhmiService> rhmiService;

    @Nullable
    private Vehicle vehicle;
    @NonNull
    private Applist appList;

    /**
     * Every application planted for the current vehicle, keyed by its context id;
     * rebuildApplicationList empties and refills this map.
     */
    @NonNull
    private final HashMap<String, RhmiApplication> availableApplications;

    /**
     * Applications that have received onStart, keyed by context id; routeRequest looks here before
     * starting one.
     */
    @NonNull
    private final HashMap<String, RhmiApplication> activeApplications;

    @NonNull
    private final VehicleDataRegistry vehicleDataRegistry;

    @NonNull
    public static RhmiApplicationManager getInstance() throws IllegalStateException {
        if (rhmiConfiguration == null || preferences == null || notificationHelper == null) {
            throw new IllegalStateException("RhmiApplicationManager should be initialized before use");
        }

        return LazyHolder.INSTANCE;
    }

    public static void initialize(@NonNull Context applicationContext,
                                  @NonNull RhmiConfiguration configuration,
                                  @NonNull NotificationHelper notificationHelper) {
        RhmiApplicationManager.rhmiConfiguration = configuration;
        RhmiApplicationManager.preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        RhmiApplicationManager.notificationHelper = notificationHelper;
    }

    @NonNull
    public RhmiConfiguration getRhmiConfiguration() {
        return rhmiConfiguration;
    }

    @NonNull
    public NotificationHelper getNotificationHelper() {
        return notificationHelper;
    }

    @NonNull
    public VehicleDataRegistry getVehicleDataRegistry() {
        return vehicleDataRegistry;
    }

    @Nullable
    public Vehicle getVehicle() {
        return vehicle;
    }

    @NonNull
    public synchronized Applist getAppList() throws IllegalStateException {
        L.d("getAppList()");

        if (appList.needsUpdate()) {
            L.d("Applist needs update");
            List<RhmiApplication> list = new ArrayList<>(availableApplications.values());
            Collections.sort(list, new RhmiApplicationComparator());
            appList.updateFrom(list);
        }

        return appList;
    }

    public synchronized void rebuildApplicationList() throws IllegalStateException {
        // Does nothing until onConnect has set a vehicle.
        if (vehicle != null) {
            L.d("rebuildApplicationList(): Vehicle = %s", vehicle);

            // The previous map is copied first because onDisconnect empties it; the copy later
            // decides whether a new subscribe is needed.
            HashMap<String, RhmiApplication> oldApplications = new HashMap<>(availableApplications);
            // Stops and disconnects every current application before new ones are planted, so no
            // instance from the old set stays active.
            onDisconnect();
            availableApplications.clear();

            for (final RhmiApplicationSeed seed : rhmiConfiguration.getApplicationSeeds()) {
                // A seed may return null for this vehicle, and an application whose bundle has no
                // info is skipped, since it has no context id to be keyed by.
                RhmiApplication application = seed.plant(vehicle);

                if (application != null) {
                    RhmiInfo info = application.getBundle().getInfo();
                    if (info != null) {
                        String contextId = info.getContextId();
                        L.i("rebuildApplicationList(): Planted application = %s", contextId);
                        availableApplications.put(contextId, application);
                        application.onConnect();
                    }
                }
            }

            appList.invalidate();

            // A subscribe goes out when the count changed or when any new application is not equal
            // to one of the old ones. For example, three old and three new applications that all
            // compare equal send nothing.
            if (oldApplications.size() != availableApplications.size() || !oldApplications.values().containsAll(availableApplications.values())) {
                L.d("rebuildApplicationList(): Send subscribe.");
                RhmiService rhmiService = this.rhmiService.get();
                if (rhmiService != null) {
                    rhmiService.sendSubscribe();
                } else {
                    L.w("rebuildApplicationList(): No rhmi service registered. -> Unable to send subscribe.");
                }
            }
        } else {
            L.d("rebuildApplicationList(): Current vehicle is not set");
        }
    }

    /**
     * Only the lookup and start run under the lock; performRequest runs outside it, so a slow
     * request does not hold the manager's lock. A target that does not match the pattern becomes
     * id "?", which normally ends in ApplicationNotFoundException.
     */
    @Nullable
    public RHMIResponse routeRequest(@NonNull final String target,
                                     @NonNull final Bundle parameters,
                                     @Nullable final String etag)
            throws ApplicationNotFoundException {
        TargetDescription targetDescription = extractDescriptionFromTarget(target);

        RhmiApplication application;

        synchronized (this) {
            L.d("routeRequest(): Application id = %s, path = %s.", targetDescription.applicationId, targetDescription.path);

            // The first segment of the target is matched against context ids, the same keys both
            // maps use.
            application = getActiveApplication(targetDescription.applicationId);
            if (application == null) {
                application = startApplication(targetDescription.applicationId);
            }
        }

        return application.performRequest(targetDescription.path, parameters, etag);
    }

    /**
     * Activating a context makes it both the active and the last used media, in the list and in
     * the preferences. Deactivating clears only the active id, so the last used id survives.
     * Either way the list is marked for rebuild.
     */
    public void updateMediaState(@Nullable String contextId, boolean active) {
        L.d("updateMediaState(): Context id = %s, active = %b", contextId, active);

        if (active) {
            appList.setActiveMedia(contextId);
            appList.setLastUsedMedia(contextId);
            preferences.edit().putString(PREF_KEY_ACTIVE_MEDIA, contextId).apply();
            preferences.edit().putString(PREF_KEY_LAST_USED_MEDIA, contextId).apply();
        } else {
            appList.setActiveMedia(null);
            preferences.edit().remove(PREF_KEY_ACTIVE_MEDIA).apply();
        }

        appList.invalidate();
    }

    public void sendEvent(@NonNull final String name,
                          @NonNull final RhmiInfo rhmiInfo) {
        sendEvent(name, rhmiInfo, null);
    }

    /**
     * Sent with the context id of the given info; when no service is registered, the event is
     * logged and dropped.
     */
    public void sendEvent(@NonNull final String name,
                          @NonNull final RhmiInfo rhmiInfo,
                          @Nullable final Map<String, Object> parameters) {
        RhmiService rhmiService = this.rhmiService.get();

        if (rhmiService != null) {
            rhmiService.sendEvent(name, rhmiInfo.getContextId(), parameters);
        } else {
            L.w("sendEvent(): No rhmi service registered. -> Unable to send event with name %s.", name);
        }
    }

    /**
     * Replaces any earlier service. Only a weak reference is kept, so the manager does not keep
     * the service alive.
     */
    synchronized void registerService(@NonNull RhmiService service) {
        this.rhmiService.clear();
        this.rhmiService = new WeakReference<>(service);
    }

    /**
     * Clears only when the caller is the registered service, so an older service that unregisters
     * after a newer one registered does not drop the newer one.
     */
    synchronized void unregisterService(@NonNull RhmiService service) {
        if (this.rhmiService.get() == service) {
            this.rhmiService.clear();
        }
    }

    /**
     * Runs on vehicle availability. The list type follows whether the vehicle supports the HMI
     * SDK, and the stored media ids are applied to the freshly created list before the
     * applications are rebuilt.
     */
    private synchronized void onConnect(@NonNull final Vehicle vehicle)
            throws IllegalStateException {
        this.vehicle = vehicle;

        this.appList = vehicle.getSupportsHMISDK() ? new HMISDKApplist() : new RhmiAppList();
        this.appList.setActiveMedia(preferences.getString(PREF_KEY_ACTIVE_MEDIA, null));
        this.appList.setLastUsedMedia(preferences.getString(PREF_KEY_LAST_USED_MEDIA, null));

        this.rebuildApplicationList();
    }

    /**
     * Active applications get onStop before all available ones get onDisconnect, so a running
     * application is stopped before it is disconnected; both maps end empty.
     */
    private synchronized void onDisconnect() {
        L.d("onDisconnect()");

        for (RhmiApplication application : activeApplications.values()) {
            L.v("onDisconnect(): Stopping application %s", application.getBundle().getInfo());
            application.onStop();
            L.v("onDisconnect(): Stopped application %s", application.getBundle().getInfo());
        }

        activeApplications.clear();

        for (RhmiApplication application : availableApplications.values()) {
            L.v("onDisconnect(): Disconnecting application %s", application.getBundle().getInfo());
            application.onDisconnect();
            L.v("onDisconnect(): Disconnected application %s", application.getBundle().getInfo());
        }

        availableApplications.clear();
    }

    /**
     * Throws ApplicationNotFoundException when the id is not available or its bundle has no info.
     * Otherwise it calls onStart and records the application as active under its context id.
     */
    @NonNull
    private synchronized RhmiApplication startApplication(@Nullable final String applicationId)
            throws ApplicationNotFoundException {
        L.d("startApplication(): Application id = %s.", applicationId);

        RhmiApplication application = availableApplications.get(applicationId);
        if (application == null) throw new ApplicationNotFoundException(applicationId);

        RhmiInfo rhmiInfo = application.getBundle().getInfo();
        if (rhmiInfo == null) throw new ApplicationNotFoundException(applicationId);

        application.onStart();

        activeApplications.put(rhmiInfo.getContextId(), application);

        return application;
    }

    @Nullable
    private RhmiApplication getActiveApplication(@Nullable final String contextId) {
        return activeApplications.get(contextId);
    }

    @NonNull
    private TargetDescription extractDescriptionFromTarget(@NonNull final String target) {
        Matcher matcher = TARGET_PATTERN.matcher(target);
        String applicationId = "?";
        String path = "?";
        if (matcher.matches()) {
            applicationId = matcher.group(1);
            path = matcher.group(2);
        }

        return new TargetDescription(applicationId, path);
    }

    /**
     * Runs on the first getInstance, after that method's static check, so preferences is already
     * set here.
     */
    private RhmiApplicationManager() {
        rhmiService = new WeakReference<>(null);
        availabilityObserver = new VehicleAvailabilityObserver();
        availableApplications = new HashMap<>();
        activeApplications = new HashMap<>();
        vehicleDataRegistry = new VehicleDataRegistry();

        vehicleDataRegistry.addAvailabilityObserver(availabilityObserver);
        this.appList = new RhmiAppList();
        this.appList.setActiveMedia(preferences.getString(PREF_KEY_ACTIVE_MEDIA, null));
        this.appList.setLastUsedMedia(preferences.getString(PREF_KEY_LAST_USED_MEDIA, null));
    }

    public static class ApplicationNotFoundException extends Exception {
        private static final long serialVersionUID = 341631898996200688L;

        ApplicationNotFoundException(@Nullable final String contextId) {
            super(String.format(Locale.US, "Application with ID '%s' not found", contextId));
        }
    }

    private class VehicleAvailabilityObserver implements VehicleDataRegistry.VehicleAvailabilityObserver {
        @Override
        public void onVehicleAvailable(@NotNull final VehicleDataRegistry dataRegistry,
                                       @NotNull final Vehicle vehicle) {
            onConnect(vehicle);
        }

        @Override
        public void onVehicleUnavailable(@NotNull final VehicleDataRegistry dataRegistry,
                                         @NotNull final Vehicle vehicle) {
            onDisconnect();
        }
    }

    /**
     * Orders by application name with String.compareTo, which is case-sensitive, so "Radio" sorts
     * before "maps". Applications without info go after all others.
     */
    private class RhmiApplicationComparator implements Comparator<RhmiApplication> {
        @Override
        public int compare(@NonNull final RhmiApplication one,
                           @NonNull final RhmiApplication other) {
            int result = 0;
            RhmiInfo oneInfo = one.getBundle().getInfo();
            RhmiInfo otherInfo = other.getBundle().getInfo();

            if (oneInfo == null && otherInfo == null) {
                result = 0;
            } else if (oneInfo == null) {
                result = 1;
            } else if (otherInfo == null) {
                result = -1;
            } else {
                result = oneInfo.getApplicationName().compareTo(otherInfo.getApplicationName());
            }

            return result;
        }
    }

    private class TargetDescription {
        @NonNull
        final String applicationId;
        @NonNull
        final String path;

        TargetDescription(@NonNull String applicationId, @NonNull String path) {
            this.applicationId = applicationId;
            this.path = path;
        }
    }

    /**
     * The holder class is initialized on first access, so the manager is built once and only when
     * getInstance first returns it.
     */
    private static class LazyHolder {
        @NonNull
        private static final RhmiApplicationManager INSTANCE = new RhmiApplicationManager();
    }
}
