// Stands in for DBFlow's SQLCipher module (com.raizlabs.android.dbflow.sqlcipher) and SQLCipher, whose native
// library is not served: a plain stand-in that opens the database like the default helper, without encryption.
package com.raizlabs.android.dbflow.sqlcipher;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;

public abstract class SQLCipherOpenHelper extends FlowSQLiteOpenHelper {
    public SQLCipherOpenHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener) {
        super(databaseDefinition, listener);
    }

    /**
     * This stub never reads the secret, unlike SQLCipher, which keys the file with it.
     */
    protected abstract String getCipherSecret();
}
