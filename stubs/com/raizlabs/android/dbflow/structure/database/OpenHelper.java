// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: opens a database file.
package com.raizlabs.android.dbflow.structure.database;

public interface OpenHelper {
    DatabaseWrapper getDatabase();

    void closeDB();
}
