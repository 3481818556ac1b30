// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: a row object that saves itself through its table's adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Unlike DBFlow's BaseModel, this stub has no load() or async().
 */
@SuppressWarnings("unchecked")
public class BaseModel implements Model {
    private transient ModelAdapter modelAdapter;

    public ModelAdapter getModelAdapter() {
        if (modelAdapter == null) {
            modelAdapter = FlowManager.getModelAdapter(getClass());
        }
        return modelAdapter;
    }

    @Override
    public boolean save() {
        return getModelAdapter().save(this);
    }

    @Override
    public boolean save(DatabaseWrapper database) {
        return getModelAdapter().save(this, database);
    }

    @Override
    public long insert() {
        return getModelAdapter().insert(this);
    }

    @Override
    public long insert(DatabaseWrapper database) {
        return getModelAdapter().insert(this, database);
    }

    @Override
    public boolean update() {
        return getModelAdapter().update(this);
    }

    @Override
    public boolean update(DatabaseWrapper database) {
        return getModelAdapter().update(this, database);
    }

    @Override
    public boolean delete() {
        return getModelAdapter().delete(this);
    }

    @Override
    public boolean delete(DatabaseWrapper database) {
        return getModelAdapter().delete(this, database);
    }

    @Override
    public boolean exists() {
        return getModelAdapter().exists(this);
    }

    @Override
    public boolean exists(DatabaseWrapper database) {
        return getModelAdapter().exists(this, database);
    }
}
