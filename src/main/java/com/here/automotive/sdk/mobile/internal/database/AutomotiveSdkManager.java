/*
 * Holds the single storage manager that sets up and tears down the SDK database and sync
 * connection. initializeWithSettings configures DBFlow, adding an encrypted open helper when an
 * encryption key is given, then builds the PlaceRouteRepository, initializes TimeHolder, connects
 * ScbeConnector and finally marks the manager ready. initialize does the reverse: it clears the
 * ready flag, deletes the database and journal files once a repository has been created, resets
 * the sync server times and destroys FlowManager. The settings object is kept for getSettings.
 */
package com.here.automotive.sdk.mobile.internal.database;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.here.automotive.sdk.mobile.AutomotiveSdk;
import com.here.automotive.sdk.mobile.R;
import com.here.automotive.sdk.mobile.internal.storage.StorageManager;
import com.here.ivi.scbe.client.ScbeConnector;
import com.here.ivi.scbe.client.TimeHolder;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.io.File;

/**
 * Manager for SDK database operations.
 */
public class AutomotiveSdkManager extends StorageManager<PlaceRouteRepository> {

    private static final String TAG = AutomotiveSdkManager.class.getSimpleName();

    private boolean connected;
    private AutomotiveSdk.Settings settings;

    public static AutomotiveSdkManager getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void initializeWithSettings(
            @NonNull Context context,
            @NonNull AutomotiveSdk.Settings settings) {

        FlowConfig.Builder builder = new FlowConfig.Builder(context);

        // Only a non-empty key adds the cipher config; with a null or empty key DBFlow keeps its
        // default open helper for StorageNamespace.
        if (!TextUtils.isEmpty(settings.getDatabaseEncryptionKey())) {
            DatabaseConfig databaseConfig = new DatabaseConfig.Builder(StorageNamespace.class)
                    .openHelper(new EncryptedOpenHelperCreator(settings))
                    .build();

            builder.addDatabaseConfig(databaseConfig);
        }

        // FlowManager must be initialized before the repository is built, because the
        // PlaceRouteRepository constructor immediately runs transactions on the StorageNamespace
        // database.
        FlowManager.init(builder.build());
        mDatabase = new PlaceRouteRepository();
        this.settings = settings;
        TimeHolder.init(context);
        ScbeConnector.getInstance().connect("", settings.getBackendBaseURL(), context, R.raw.ca_bundle);
        // Set last, so isReady stays false if any earlier step throws.
        connected = true;
    }

    @Override
    public boolean isReady() {
        return connected;
    }

    @Override
    public void initialize(@NonNull Context context) {
        connected = false;
        // The files are only deleted once a repository has been created by initializeWithSettings;
        // mDatabase itself is not cleared here.
        if (mDatabase != null) {
            File databaseFile = context.getDatabasePath("sdk.db");
            // A failed delete, for example of a file that does not exist, is only logged and the
            // reset goes on.
            if (!databaseFile.delete()) {
                Log.e(TAG, "Unable to delete database file: " + databaseFile);
            }
            File journalFile = context.getDatabasePath("sdk.db-journal");
            if (!journalFile.delete()) {
                Log.e(TAG, "Unable to delete database journal file: " + journalFile);
            }
        }
        TimeHolder.resetLastSyncServerTimes();
        TimeHolder.setServerDiff(0L);

        // After this, initializeWithSettings has to run again before the database can be used.
        FlowManager.destroy();
    }

    @Override
    public AutomotiveSdk.Settings getSettings() {
        return settings;
    }

    /**
     * Singleton lazy initialization.
     */
    static final class SingletonHolder {
        /**
         * Holder idiom: the instance is created when getInstance first touches this class, and
         * class initialization creates it once.
         */
        private static final AutomotiveSdkManager instance = new AutomotiveSdkManager();
    }


}
