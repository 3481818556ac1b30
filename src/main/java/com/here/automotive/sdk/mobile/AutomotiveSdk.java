package com.here.automotive.sdk.mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.MapSettings;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.automotive.sdk.mobile.common.error.CalledFromMainThreadException;
import com.here.automotive.sdk.mobile.common.error.ConnectionException;
import com.here.automotive.sdk.mobile.config.DefaultPlaceMergingPolicy;
import com.here.automotive.sdk.mobile.config.DefaultWaypointTransformationPolicy;
import com.here.automotive.sdk.mobile.config.GeoLocationAndNameMatchingPolicy;
import com.here.automotive.sdk.mobile.config.PlaceMatchingPolicy;
import com.here.automotive.sdk.mobile.config.PlaceMergingPolicy;
import com.here.automotive.sdk.mobile.config.WaypointTransformationPolicy;
import com.here.automotive.sdk.mobile.internal.database.AutomotiveSdkManager;

import java.util.concurrent.CountDownLatch;

import junit.framework.Assert;

/**
 * Entry point to Automotive SDK.
 */

public final class AutomotiveSdk {

    /**
     * 
     * All possible SDK Environments used in {@link AutomotiveSdk.Settings.Builder}.
     * 
     */
    public enum Environment {
        /**
         * The endpoint is fixed per constant. setEnvironment copies it into backendBaseURL.
         */
        PRODUCTION("https://scbe-production.example/scbe/v20"), STAGING("https://scbe-staging.example/scbe/v20");

        private String endpoint;

        private Environment(String endpoint) {
            this.endpoint = endpoint;
        }

        @VisibleForTesting
        public final String getEndpoint() {
            return endpoint;
        }
    }

    public static class Settings {
        /**
         * The field order matters: environment must be assigned before backendBaseURL, whose
         * initializer reads it to take the production endpoint.
         */
        private Environment environment = Environment.PRODUCTION;

        // Base URL of the backend, defaults to the endpoint of the environment.
        private String backendBaseURL = environment.getEndpoint();

        /**
         * Null means "not set". initEngine later replaces null with the app's files directory.
         */
        private String mapCachePath;
        private String mapIntentAction = "com.here.automotive.sdk.mobile.service.MapService";
        /**
         * Left null unless setDatabaseEncryptionKey is called.
         */
        private String databaseEncryptionKey = null;
        private PlaceMatchingPolicy placeMatchingPolicy = new GeoLocationAndNameMatchingPolicy();
        private PlaceMergingPolicy placeMergingPolicy = new DefaultPlaceMergingPolicy();

        private WaypointTransformationPolicy waypointTransformationPolicy = new DefaultWaypointTransformationPolicy();

        /**
         * These are placeholders until the builder replaces them.
         */
        private String herePlacesAppId = "YOUR_APP_ID";
        private String herePlacesAppCode = "YOUR_APP_CODE";

        private Settings() {
        }

        public Environment getEnvironment() {
            return environment;
        }

        public String getMapCachePath() {
            return mapCachePath;
        }

        public String getMapIntentAction() {
            return mapIntentAction;
        }

        public String getDatabaseEncryptionKey() {
            return databaseEncryptionKey;
        }

        public PlaceMatchingPolicy getPlaceMatchingPolicy() {
            return placeMatchingPolicy;
        }

        public WaypointTransformationPolicy getWaypointTransformationPolicy() {
            return waypointTransformationPolicy;
        }

        public PlaceMergingPolicy getPlaceMergingPolicy() {
            return placeMergingPolicy;
        }

        public String getHerePlacesAppId() {
            return herePlacesAppId;
        }

        public String getHerePlacesAppCode() {
            return herePlacesAppCode;
        }

        public String getBackendBaseURL() {
            return backendBaseURL ;
        }

        public static final class Builder {
            /**
             * build returns this same Settings object, not a copy, so calling setters after build
             * still changes the built settings.
             */
            private Settings settings = new Settings();

            /**
             * @param environment the environment to set
             * @return this builder
             * @deprecated  Use setBackendBaseURL 
             */
            @Deprecated
            public final Builder setEnvironment(@NonNull Environment environment) {
                // Overwrites backendBaseURL as well, so any URL set earlier through
                // setBackendBaseURL is lost. Call setBackendBaseURL afterwards to override it.
                Log.w(TAG, "setEnvironment is deprecated, please use setBackendBaseURL instead");
                settings.environment = environment;
                settings.backendBaseURL = environment.getEndpoint();
                return this;
            }

            /**
             *  @param backendBaseURL  base URL of backend server
             *  @return this builder 
             */
            public final Builder setBackendBaseURL(@NonNull String backendBaseURL) {
                settings.backendBaseURL = backendBaseURL;
                return this;
            }

            /**
             * @param mapCachePath the mapCache to set
             * @return this builder
             */
            public final Builder setMapCachePath(@NonNull String mapCachePath) {
                settings.mapCachePath = mapCachePath;
                return this;
            }

            /**
             * @param mapIntentAction the MapServiceIntent to set
             * @return this builder
             */
            public final Builder setMapIntentAction(@NonNull String mapIntentAction) {
                settings.mapIntentAction = mapIntentAction;
                return this;
            }

            /**
             * @param dbEncryptionKey the databaseEncryptionKey to set
             * @return this builder
             */
            public final Builder setDatabaseEncryptionKey(@NonNull String dbEncryptionKey) {
                settings.databaseEncryptionKey = dbEncryptionKey;
                return this;
            }

            /**
             * @param databasePath the database path; the database stays in the app's database directory
             * @return this builder
             */
            public final Builder setDatabasePath(@NonNull String databasePath) {
                return this;
            }

            /**
             * @param waypointTransformationPolicy the waypoint transformation policy
             * @return this builder
             */
            public final Builder setWaypointTransformationPolicy(@NonNull WaypointTransformationPolicy waypointTransformationPolicy) {
                settings.waypointTransformationPolicy = waypointTransformationPolicy;
                return this;
            }

            /**
             * @param placeMatchingPolicy the place comparison policy
             * @return this builder
             */
            public final Builder setPlaceMatchingPolicy(@NonNull PlaceMatchingPolicy placeMatchingPolicy) {
                // Fails at runtime on null. The NonNull annotation alone does not reject null.
                Assert.assertNotNull("the placeMatchingPolicy must not be null", placeMatchingPolicy);
                settings.placeMatchingPolicy = placeMatchingPolicy;
                return this;
            }

            /**
             * @param placeMergingPolicy the place-merging method
             * @return this builder
             */
            public final Builder setPlaceMergingPolicy(@NonNull PlaceMergingPolicy placeMergingPolicy) {
                Assert.assertNotNull("the placeMergingPolicy must not be null", placeMergingPolicy);
                settings.placeMergingPolicy = placeMergingPolicy;
                return this;
            }

            /**
             * @param appId the Places application id
             * @return this builder
             */
            public final Builder setHerePlacesAppId(@NonNull String appId) {
                Assert.assertNotNull("the application id must not be null", appId);
                settings.herePlacesAppId = appId;
                return this;
            }

            /**
             * @param appCode the Places application code
             * @return this builder
             */
            public final Builder setHerePlacesAppCode(@NonNull String appCode) {
                Assert.assertNotNull("the application code must not be null", appCode);
                settings.herePlacesAppCode = appCode;
                return this;
            }

            /**
             * @return a built settings
             */
            public final AutomotiveSdk.Settings build() {
                return settings;
            }
        }
    }

    private static final String TAG = "AutomotiveSdk";

    @SuppressLint("StaticFieldLeak") // Using application context only
    private static Context appContext;
    private static Settings settings;
    private static OnEngineInitListener.Error initError = null;
    private static CountDownLatch initLatch;

    // Hide default constructor
    private AutomotiveSdk() {
    }

    /**
     * Initialize SDK
     * 
     * @param context the context. isn't kept after init, only applicationContext gets extracted
     * @param settings the setting object
     */
    public static void init(@NonNull Context context, @NonNull AutomotiveSdk.Settings settings) {
        // Skips work only after an earlier init has finished without error. An init still running,
        // or one that failed, is started again with a fresh latch, and the new settings and
        // context replace the old ones.
        if ((AutomotiveSdk.initLatch != null) && (AutomotiveSdk.initLatch.getCount() == 0) && ((AutomotiveSdk.initError == null))) {
            Log.i(TAG, "Already initialized");
        } else {
            AutomotiveSdk.appContext = context.getApplicationContext();
            AutomotiveSdk.settings = settings;
            // The latch is replaced before the engine starts so that connect waits for this
            // attempt, not an older one. initError is cleared for the same reason.
            AutomotiveSdk.initLatch = new CountDownLatch(1);
            AutomotiveSdk.initError = null;

            final Looper mainLooper = Looper.getMainLooper();
            // The engine is initialized on a background AsyncTask when called on the main thread;
            // on any other thread it runs synchronously.
            if ((mainLooper != null) && (Looper.myLooper() == mainLooper)) {
                // Initialize off the main thread
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        AutomotiveSdk.initEngine();
                        return null;
                    }
                }.execute();
            } else {
                AutomotiveSdk.initEngine();
            }
        }
    }

    private static void initEngine() {
        // Use application path by default, if not specified by app.
        if (settings.getMapCachePath() == null) {
            // Writes straight into the caller's Settings object, so the default path stays visible
            // through getMapCachePath.
            settings.mapCachePath = appContext.getFilesDir().getAbsolutePath();
        }
        // Set the location of the map disk cache
        MapSettings.setIsolatedDiskCacheRootPath(settings.getMapCachePath(), settings.getMapIntentAction());

        // Initialize the map engine and keep any error
        MapEngine.getInstance().init(appContext, new OnEngineInitListener() {
            @Override
            public final void onEngineInitializationCompleted(Error error) {
                // Only failures are recorded. The latch is counted down in every case so that
                // connect never waits forever.
                if (error != OnEngineInitListener.Error.NONE) {
                    AutomotiveSdk.initError = error;
                }
                AutomotiveSdk.initLatch.countDown();
            }
        });
    }

    /**
     * Connects to the SDK. Blocks until initialization has finished.
     *
     * @throws CalledFromMainThreadException if called from the main thread
     * @throws ConnectionException if connecting failed
     */
    public static void connect() throws ConnectionException {
        Assert.assertNotNull("AutomotiveSdk not initialized, Call AutomotiveSdk.init(...) first", initLatch);
        // Rejects a second connect while the manager is already ready.
        Assert.assertFalse("Only one user can be connected at the same time.", AutomotiveSdkManager.getInstance().isReady());

        // connect blocks on the latch; on the main thread that would stall the UI, or deadlock if
        // engine init needs the main thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new CalledFromMainThreadException();
        }

        // Block until main init is done
        try {
            AutomotiveSdk.initLatch.await();
        } catch (InterruptedException e) {
            // An interrupt while waiting is turned into an unchecked exception, and the thread's
            // interrupt flag is not restored.
            throw new RuntimeException("SDK init timeout!");
        }
        // Failed initialization is reported as a RuntimeException, not as a ConnectionException.
        if (AutomotiveSdk.initError != null) {
            throw new RuntimeException("SDK init failed: " + AutomotiveSdk.initError.getDetails());
        }

        // On any failure the manager is disconnected first and the error is then rethrown. Runtime
        // exceptions stay as they are; checked ones are wrapped in ConnectionException.
        try {
            AutomotiveSdkManager.getInstance().initializeWithSettings(appContext, settings);
        } catch (RuntimeException e) {
            disconnect();
            throw e;
        } catch (Exception e) {
            disconnect();
            throw new ConnectionException(e);
        }
    }

    /**
     * Determine if the SDK is connected or not
     * 
     * @return true if SDK is connected
     */
    public static boolean isConnected() {
        // All four conditions must hold: engine init has finished, it finished without error, and
        // the manager is ready.
        return (AutomotiveSdk.initLatch != null) && (AutomotiveSdk.initLatch.getCount() == 0) && ((AutomotiveSdk.initError == null))
                && AutomotiveSdkManager.getInstance().isReady();
    }

    /**
     * Disconnects from the SDK, if connected.
     */
    public static void disconnect() {
        // Is also ok to disconnect when not connected
        if (AutomotiveSdkManager.getInstance().isReady()) {
            // Disconnecting is done by initializing the manager again with the app context only,
            // without settings.
            AutomotiveSdkManager.getInstance().initialize(AutomotiveSdk.appContext);
        }
    }

    /**
     * Cleans up objects that are no longer referenced. The SDK must be connected.
     */
    public static void cleanUpUnreferencedObjects() {
        // Fails when the manager is not ready.
        Assert.assertTrue("AutomotiveSdk must be connected first", AutomotiveSdkManager.getInstance().isReady());
        AutomotiveSdkManager.getInstance().getDatabase().cleanUpUnreferencedObjects();
    }
}
