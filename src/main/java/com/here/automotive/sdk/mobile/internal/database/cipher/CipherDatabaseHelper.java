/*
 * Supplies SQLCipher with a secret fixed at construction: the constructor stores the string, and
 * the overridden getCipherSecret hands it back whenever the base helper opens the encrypted
 * database.
 */
package com.here.automotive.sdk.mobile.internal.database.cipher;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sqlcipher.SQLCipherOpenHelper;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;

/**
 * {@link SQLCipherOpenHelper} that opens the database with the secret given at construction.
 */
public final class CipherDatabaseHelper extends SQLCipherOpenHelper {

    /**
     * Holds the secret exactly as passed in; only the constructor assigns it.
     */
    private String cipherSecret;

    public CipherDatabaseHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener, String secret) {
        super(databaseDefinition, listener);
        this.cipherSecret = secret;
    }

    @Override
    protected final String getCipherSecret() {
        return cipherSecret;
    }
}
