// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: a row object that saves itself.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Model {
    boolean save();

    boolean save(DatabaseWrapper database);

    long insert();

    long insert(DatabaseWrapper database);

    boolean update();

    boolean update(DatabaseWrapper database);

    boolean delete();

    boolean delete(DatabaseWrapper database);

    boolean exists();

    boolean exists(DatabaseWrapper database);
}
