/*
 * Supplies DBFlow with a CipherDatabaseHelper that opens the database using the encryption key
 * from the SDK settings. AutomotiveSdkManager registers it only when that key is non-empty.
 */
package com.here.automotive.sdk.mobile.internal.database;

import com.here.automotive.sdk.mobile.AutomotiveSdk;
import com.here.automotive.sdk.mobile.internal.database.cipher.CipherDatabaseHelper;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

/**
 * An OpenHelperCreator that creates a CipherDatabaseHelper, to enable encryption on the database.
 */
final class EncryptedOpenHelperCreator implements DatabaseConfig.OpenHelperCreator {
    private AutomotiveSdk.Settings settings;

    EncryptedOpenHelperCreator(AutomotiveSdk.Settings sdkSettings) {
        this.settings = sdkSettings;
    }

    @Override
    public OpenHelper createHelper(
            DatabaseDefinition databaseDefinition,
            DatabaseHelperListener helperListener) {

        // The key is read from the held settings object each time a helper is created, not
        // captured when the creator is constructed.
        return new CipherDatabaseHelper(
                databaseDefinition, helperListener, settings.getDatabaseEncryptionKey());
    }

}
