// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: told when the database opens, is created or upgraded.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseHelperListener {
    void onOpen(DatabaseWrapper database);

    void onCreate(DatabaseWrapper database);

    void onUpgrade(DatabaseWrapper database, int oldVersion, int newVersion);
}
