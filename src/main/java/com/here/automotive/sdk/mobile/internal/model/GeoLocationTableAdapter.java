/*
 * Maps geographic points to rows of a `geo_location` SQLite table for DBFlow. Static Property
 * objects name five columns, the bind methods write latitude, longitude, altitude and the optional
 * place key into ContentValues or positional statement parameters, and loadFromCursor reads them
 * back. putColumnValues and bindColumns hold the four non-key columns, so every write path follows
 * the column order of the SQL strings below. The key is an auto-incremented long pk kept in
 * localId and set by updateAutoIncrement after an insert.
 */
package com.here.automotive.sdk.mobile.internal.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * DBFlow adapter mapping {@link GeoLocationPersistable} to the {@code geo_location} table.
 */
public final class GeoLocationTableAdapter extends ModelAdapter<GeoLocationPersistable> {

    /**
     * Typed Long to match the long localId, which is read with getLongOrDefault and set with
     * longValue.
     */
    private static Property<Long> pkProperty = new Property<>(GeoLocationPersistable.class, "pk");

    /**
     * Latitude, longitude and the place key are public, so other classes can build queries on
     * them, while pk and altitude stay private.
     */
    public static final Property<Double> latitudeProperty = new Property<>(GeoLocationPersistable.class, "latitude");

    public static final Property<Double> longitudeProperty = new Property<>(GeoLocationPersistable.class, "longitude");

    private static Property<Double> altitudeProperty = new Property<>(GeoLocationPersistable.class, "altitude");

    public static final Property<Long> placeEntityPkProperty = new Property<>(GeoLocationPersistable.class, "placeEntity_pk");

    private static IProperty[] allColumnProperties = new IProperty[]{pkProperty, latitudeProperty, longitudeProperty, altitudeProperty, placeEntityPkProperty};

    @Override
    public final Class<GeoLocationPersistable> getModelClass() {
        return GeoLocationPersistable.class;
    }

    @Override
    public final String getTableName() {
        return "`geo_location`";
    }

    /**
     * Quotes the name before matching, so "latitude" and "`latitude`" both resolve; any other name
     * throws IllegalArgumentException.
     */
    @Override
    public final Property getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`pk`": {
                return pkProperty;
            }

            case "`latitude`": {
                return latitudeProperty;
            }

            case "`longitude`": {
                return longitudeProperty;
            }

            case "`altitude`": {
                return altitudeProperty;
            }

            case "`placeEntity_pk`": {
                return placeEntityPkProperty;
            }

            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Puts pk ahead of the shared columns, while bindToInsertValues leaves it out for the database
     * to assign.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, GeoLocationPersistable model) {
        contentValues.put("`pk`", model.localId);
        this.putColumnValues(contentValues, model);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, GeoLocationPersistable model) {
        databaseStatement.bindLong(1, model.localId);
    }

    /**
     * The insert query has four placeholders and no pk, so a start of 0 lets bindColumns fill 1
     * through 4.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, GeoLocationPersistable model, int start) {
        bindColumns(databaseStatement, model, start);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, GeoLocationPersistable model) {
        this.putColumnValues(contentValues, model);
    }

    /**
     * Follows the compiled query: pk at 1, then bindColumns with start 1 places latitude at 2,
     * longitude at 3, altitude at 4 and the place key at 5.
     */
    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, GeoLocationPersistable model) {
        databaseStatement.bindLong(1, model.localId);
        bindColumns(databaseStatement, model, 1);
    }

    /**
     * Six placeholders: 1 to 5 set every column including pk, and 6 is the pk in the WHERE clause,
     * so the row keeps its key.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, GeoLocationPersistable model) {
        databaseStatement.bindLong(1, model.localId);
        // The coordinates are bound as doubles directly with no null branch, unlike the place key
        // below.
        databaseStatement.bindDouble(2, model.latitude);
        databaseStatement.bindDouble(3, model.longitude);
        databaseStatement.bindDouble(4, model.altitude);
        if (model.place != null) {
            databaseStatement.bindLong(5, model.place.localId);
        } else {
            databaseStatement.bindNull(5);
        }
        databaseStatement.bindLong(6, model.localId);
    }

    /**
     * Uses only the key, with no database query: a localId of 0 or less counts as unsaved.
     */
    @Override
    public final boolean exists(GeoLocationPersistable model, DatabaseWrapper databaseWrapper) {
        return model.localId > 0;
    }

    @Override
    public final Number getAutoIncrementingId(GeoLocationPersistable model) {
        return model.localId;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "pk";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

    @Override
    public final ModelSaver<GeoLocationPersistable> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    /**
     * Matches a row by pk alone.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(GeoLocationPersistable model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(pkProperty.eq(model.localId));
        return clause;
    }

    /**
     * Reads by column name, and the OrDefault getters return defaults for columns that are absent
     * or null, so a cursor over only some columns still loads.
     */
    @Override
    public final void loadFromCursor(FlowCursor flowCursor, GeoLocationPersistable model) {
        model.localId = flowCursor.getLongOrDefault("pk");
        model.latitude = flowCursor.getDoubleOrDefault("latitude");
        model.longitude = flowCursor.getDoubleOrDefault("longitude");
        model.altitude = flowCursor.getDoubleOrDefault("altitude");
        // The -1 check comes first so isNull is never called with a missing column's index.
        int index_place = flowCursor.getColumnIndex("placeEntity_pk");
        if (index_place != -1 && !flowCursor.isNull(index_place)) {
            // Only the place key is filled in; the other PlaceEntity fields are not loaded here.
            model.place = new PlaceEntity();
            model.place.localId = flowCursor.getLong(index_place);
        } else {
            model.place = null;
        }
    }

    /**
     * Leaves out pk, which bindToContentValues adds and bindToInsertValues omits.
     */
    private static void putColumnValues(ContentValues contentValues, GeoLocationPersistable model) {
        contentValues.put("`latitude`", model.latitude);
        contentValues.put("`longitude`", model.longitude);
        contentValues.put("`altitude`", model.altitude);
        if (model.place != null) {
            contentValues.put("`placeEntity_pk`", model.place.localId);
        } else {
            contentValues.putNull("`placeEntity_pk`");
        }
    }

    /**
     * Binds the four non-key columns at start_index + 1 to start_index + 4, in the order both
     * insert queries list them after pk.
     */
    private static void bindColumns(DatabaseStatement databaseStatement, GeoLocationPersistable model, int start_index) {
        databaseStatement.bindDouble(start_index + 1, model.latitude);
        databaseStatement.bindDouble(start_index + 2, model.longitude);
        databaseStatement.bindDouble(start_index + 3, model.altitude);
        if (model.place != null) {
            databaseStatement.bindLong(start_index + 4, model.place.localId);
        } else {
            databaseStatement.bindNull(start_index + 4);
        }
    }

    /**
     * With no pk column, the key is assigned by the database.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `geo_location`(`latitude`,`longitude`,`altitude`,`placeEntity_pk`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `geo_location`(`pk`,`latitude`,`longitude`,`altitude`,`placeEntity_pk`) VALUES (?,?,?,?,?)";
    }

    /**
     * pk is set to the same value it is matched on, so the key stays unchanged.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `geo_location` SET `pk`=?,`latitude`=?,`longitude`=?,`altitude`=?,`placeEntity_pk`=? WHERE `pk`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `geo_location` WHERE `pk`=?";
    }

    @Override
    public final String getCreationQuery() {
        // The coordinates are REAL columns. The FOREIGN KEY on placeEntity_pk points at the pk of
        // PlaceEntity's table, whose name FlowManager supplies, and declares ON DELETE CASCADE.
        return "CREATE TABLE IF NOT EXISTS `geo_location`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT, `latitude` REAL, `longitude` REAL, `altitude` REAL, `placeEntity_pk` INTEGER, FOREIGN KEY(`placeEntity_pk`) REFERENCES " + FlowManager.getTableName(PlaceEntity.class) + "(`pk`) ON UPDATE NO ACTION ON DELETE CASCADE);";
    }

    @Override
    public final GeoLocationPersistable newInstance() {
        return new GeoLocationPersistable();
    }

    @Override
    public final void updateAutoIncrement(GeoLocationPersistable model, Number id) {
        // The generated id arrives as a Number and is converted with longValue to fit the long
        // key.
        model.localId = id.longValue();
    }

    public GeoLocationTableAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
