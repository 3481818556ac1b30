// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: opens the database file, creates the tables and runs the migrations.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;
import java.util.Map;

public class FlowSQLiteOpenHelper extends SQLiteOpenHelper implements OpenHelper {
    private final DatabaseDefinition definition;
    private final DatabaseHelperListener listener;

    public FlowSQLiteOpenHelper(DatabaseDefinition definition, DatabaseHelperListener listener) {
        super(FlowManager.getContext(), definition.getDatabaseFileName(), null, definition.getDatabaseVersion());
        this.definition = definition;
        this.listener = listener;
    }

    @Override
    public DatabaseWrapper getDatabase() {
        return new DatabaseWrapper(getWritableDatabase());
    }

    @Override
    public void closeDB() {
        close();
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(definition.isForeignKeysSupported());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DatabaseWrapper database = new DatabaseWrapper(db);
        createTables(database);
        if (listener != null) {
            listener.onCreate(database);
        }
    }

    /** Creates the tables that are missing, then runs each version's steps above the old one in order. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DatabaseWrapper database = new DatabaseWrapper(db);
        createTables(database);
        Map<Integer, List<Migration>> migrations = definition.getMigrations();
        // For each version, DBFlow also runs that version's SQL files under assets/migrations
        // before its Migration objects; this stub runs only the Migration objects that the
        // definition returns.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            List<Migration> steps = migrations.get(version);
            if (steps == null) {
                continue;
            }
            for (Migration migration : steps) {
                migration.onPreMigrate();
                migration.migrate(database);
                migration.onPostMigrate();
            }
        }
        if (listener != null) {
            listener.onUpgrade(database, oldVersion, newVersion);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        if (listener != null) {
            listener.onOpen(new DatabaseWrapper(db));
        }
    }

    private void createTables(DatabaseWrapper database) {
        for (ModelAdapter adapter : definition.getModelAdapters()) {
            database.execSQL(adapter.getCreationQuery());
        }
    }
}
