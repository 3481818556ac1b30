/*
 * Maps RouteSegmentPersistable objects to rows of the `route_segment` SQLite table for DBFlow. It
 * declares one typed property per column and holds the SQL for insert, update, delete and table
 * creation. It binds model fields to statements or ContentValues in the table's column order, and
 * it rebuilds models from cursors. Linked place and route objects are stored only as their localId
 * foreign keys, enums as their name() text, and RouteOptions as a Base64 string through
 * RouteOptionsConverter. The `pk` column auto-increments and is kept in the model's segmentId
 * field.
 */
package com.here.automotive.sdk.mobile.internal.model;

import android.content.ContentValues;

import com.here.automotive.sdk.mobile.internal.converter.RouteOptionsConverter;
import com.here.automotive.sdk.mobile.route.CreatedBy;
import com.here.automotive.sdk.mobile.route.RouteOptions;
import com.here.automotive.sdk.mobile.route.RouteType;
import com.here.automotive.sdk.mobile.route.TransportationMode;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is used internally by generated code to bind statements/cursors to POJOs.
 */
@SuppressWarnings("all")
public final class RouteSegmentAdapter extends ModelAdapter<RouteSegmentPersistable> {
    /**
     * Auto-increment primary key column, backed by the model's segmentId field.
     */
    public static final Property<Integer> primaryKey = new Property<Integer>(RouteSegmentPersistable.class, "pk");
    /**
     * Foreign key column that holds destinationEntity.localId, or NULL when the segment has no
     * destination.
     */
    public static final Property<Long> destinationId = new Property<Long>(RouteSegmentPersistable.class, "destinationId_pk");
    /**
     * Foreign key column that holds route.localId; getCreationQuery makes rows cascade-delete with
     * their route.
     */
    public static final Property<Long> routeEntityId = new Property<Long>(RouteSegmentPersistable.class, "routeEntityId_pk");
    /**
     * Enum column stored as the constant's name() text, so renaming a constant changes what can be
     * read back.
     */
    private static WrapperProperty<String, TransportationMode> transportationMode = new WrapperProperty<String, TransportationMode>(RouteSegmentPersistable.class, "transportationMode");

    /**
     * The options column is converted through a getter that looks up the registered adapter when
     * it is called, because a static field cannot reach the instance field routeOptionsConverter
     * directly.
     */
    private static TypeConvertedProperty<String, RouteOptions> options = new TypeConvertedProperty<String, RouteOptions>(RouteSegmentPersistable.class,
            "options",
            true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    // The cast assumes FlowManager hands back this adapter class for modelClass;
                    // any other adapter type throws ClassCastException.
                    RouteSegmentAdapter adapter = (RouteSegmentAdapter) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.routeOptionsConverter;
                }
            });

    private static WrapperProperty<String, RouteType> routeType = new WrapperProperty<String, RouteType>(RouteSegmentPersistable.class, "routeType");
    public static final Property<Integer> index = new Property<Integer>(RouteSegmentPersistable.class, "index");
    private static WrapperProperty<String, CreatedBy> waypointSource = new WrapperProperty<String, CreatedBy>(RouteSegmentPersistable.class, "waypointSource");

    /**
     * Keeps the same column order as getCreationQuery and getCompiledStatementQuery.
     */
    private static IProperty[] allColumnProperties = new IProperty[]{
        primaryKey, destinationId, routeEntityId, transportationMode, options, routeType, index, waypointSource
    };

    /**
     * Set once in the constructor and read only by the options property's getter; the bind and
     * load methods call the converter's static methods instead.
     */
    private final RouteOptionsConverter routeOptionsConverter;

    public RouteSegmentAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Throws ClassCastException if the holder registered a converter of another type for
        // RouteOptions.
        routeOptionsConverter = (RouteOptionsConverter) holder.getTypeConverterForClass(RouteOptions.class);
    }

    @Override
    public final Class<RouteSegmentPersistable> getModelClass() {
        return RouteSegmentPersistable.class;
    }

    @Override
    public final String getTableName() {
        return "`route_segment`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // Adds backticks when they are missing, so both pk and `pk` match the quoted cases below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`pk`": {
                return primaryKey;
            }
            case "`destinationId_pk`": {
                return destinationId;
            }
            case "`routeEntityId_pk`": {
                return routeEntityId;
            }
            case "`transportationMode`": {
                return transportationMode;
            }
            case "`options`": {
                return options;
            }
            case "`routeType`": {
                return routeType;
            }
            case "`index`": {
                return index;
            }
            case "`waypointSource`": {
                return waypointSource;
            }
            default: {
                // Any name outside these eight columns, including a column of another table, ends
                // up here.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Unquoted, unlike the names matched in getProperty.
        return "pk";
    }

    @Override
    public final ModelSaver<RouteSegmentPersistable> createSingleModelSaver() {
        // Auto-increment saver, so a single-model insert lets SQLite pick `pk` instead of binding
        // segmentId.
        return new AutoIncrementModelSaver<RouteSegmentPersistable>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

    /**
     * Writes every column except `pk`, which lets an insert leave key assignment to SQLite. Keys
     * carry backticks to match the SQL column names, and a null enum or null options value is
     * stored as SQL NULL.
     */
    private static final void putColumnValues(ContentValues contentValues,
                                      RouteSegmentPersistable model) {
        if (model.destinationEntity != null) {
            // Stores only the linked place's localId, not the place itself.
            contentValues.put("`destinationId_pk`", model.destinationEntity.localId);
        } else {
            contentValues.putNull("`destinationId_pk`");
        }

        if (model.route != null) {
            contentValues.put("`routeEntityId_pk`", model.route.localId);
        } else {
            contentValues.putNull("`routeEntityId_pk`");
        }

        contentValues.put("`transportationMode`", model.transportMode != null ? model.transportMode.name() : null);

        // Serialized with the static converter method rather than the routeOptionsConverter
        // instance.
        contentValues.put("`options`", model.getOptions() != null ? RouteOptionsConverter.toBase64String(model.getOptions()) : null);

        contentValues.put("`routeType`", model.getRouteType() != null ? model.getRouteType().name() : null);

        contentValues.put("`index`",model.index);

        // The getCreatedBy value goes into the column named waypointSource.
        contentValues.put("`waypointSource`", model.getCreatedBy() != null ? model.getCreatedBy().name() : null);

    }

    @Override
    public final void bindToInsertValues(ContentValues values, RouteSegmentPersistable model) {
        // Leaves out `pk`, matching getInsertStatementQuery.
        putColumnValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, RouteSegmentPersistable model, int start) {
        bindColumns(statement, model, start);
    }

    /**
     * Binds the seven non-key columns at positions start+1 to start+7. With start 0 it fills
     * getInsertStatementQuery's seven placeholders. With start 1 it fills positions 2 to 8 after
     * `pk` in getCompiledStatementQuery.
     */
    private static final void bindColumns(DatabaseStatement statement,
                                 RouteSegmentPersistable model, int start) {
        if (model.destinationEntity != null) {
            // The related entity's localId is the foreign key value, matching the `pk` it
            // references.
            statement.bindLong(1 + start, model.destinationEntity.localId);
        } else {
            statement.bindNull(1 + start);
        }

        if (model.route != null) {
            statement.bindLong(2 + start, model.route.localId);
        } else {
            statement.bindNull(2 + start);
        }

        statement.bindStringOrNull(3 + start, model.transportMode != null ? model.transportMode.name() : null);

        statement.bindStringOrNull(4 + start, model.getOptions() != null ? RouteOptionsConverter.toBase64String(model.getOptions()) : null);

        statement.bindStringOrNull(5 + start, model.getRouteType() != null ? model.getRouteType().name() : null);

        statement.bindLong(6 + start, model.index);

        statement.bindStringOrNull(7 + start, model.getCreatedBy() != null ? model.getCreatedBy().name() : null);

    }

    @Override
    public final void bindToContentValues(ContentValues values, RouteSegmentPersistable model) {
        // Includes `pk`, unlike bindToInsertValues, so the values describe the full row.
        values.put("`pk`", model.segmentId);

        putColumnValues(values, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, RouteSegmentPersistable model) {
        // `pk` takes position 1, so the shared binder is offset by 1 and fills positions 2 to 8.
        statement.bindLong(1, model.segmentId);
        bindColumns(statement, model, 1);
    }

    @Override
    public final void updateAutoIncrement(RouteSegmentPersistable model, Number id) {
        // Narrows the id to int; for example, a generated row id of 42 becomes segmentId 42.
        model.segmentId = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(RouteSegmentPersistable model) {
        return model.segmentId;
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out `pk` so SQLite assigns it; the placeholder order matches
        // bindToInsertStatement with start 0.
        return "INSERT INTO `route_segment`(`destinationId_pk`,`routeEntityId_pk`,`transportationMode`,`options`,`routeType`,`index`,`waypointSource`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final long insert(RouteSegmentPersistable model) {
        return super.insert(model);
    }

    @Override
    public final long insert(RouteSegmentPersistable model, DatabaseWrapper wrapper) {
        return super.insert(model,wrapper);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Eight placeholders with `pk` first, bound by bindToStatement.
        return "INSERT INTO `route_segment`(`pk`,`destinationId_pk`,`routeEntityId_pk`,`transportationMode`,`options`,`routeType`,`index`,`waypointSource`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final boolean save(RouteSegmentPersistable model) {
        return super.save(model);
    }

    @Override
    public final boolean save(RouteSegmentPersistable model, DatabaseWrapper wrapper) {
        return super.save(model,wrapper);
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Nine placeholders: eight SET values followed by the WHERE key, all bound by
        // bindToUpdateStatement.
        return "UPDATE `route_segment` SET `pk`=?,`destinationId_pk`=?,`routeEntityId_pk`=?,`transportationMode`=?,`options`=?,`routeType`=?,`index`=?,`waypointSource`=? WHERE `pk`=?";
    }

    @Override
    public final boolean update(RouteSegmentPersistable model) {
        return super.update(model);
    }

    @Override
    public final boolean update(RouteSegmentPersistable model, DatabaseWrapper wrapper) {
        return super.update(model, wrapper);
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `route_segment` WHERE `pk`=?";
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, RouteSegmentPersistable model) {
        // Sets `pk` to its current value; the same id is bound again at position 9 for the WHERE
        // clause.
        statement.bindLong(1, model.segmentId);
        // Positions 2 to 8 are fixed here and must follow the SET list's column order; changing a
        // column means editing this method as well as bindColumns and loadFromCursor.
        if (model.destinationEntity != null) {
            statement.bindLong(2, model.destinationEntity.localId);
        } else {
            statement.bindNull(2);
        }

        if (model.route != null) {
            statement.bindLong(3, model.route.localId);
        } else {
            statement.bindNull(3);
        }

        statement.bindStringOrNull(4, model.transportMode != null ? model.transportMode.name() : null);

        statement.bindStringOrNull(5, model.getOptions() != null ? RouteOptionsConverter.toBase64String(model.getOptions()) : null);

        statement.bindStringOrNull(6, model.getRouteType() != null ? model.getRouteType().name() : null);

        statement.bindLong(7, model.index);

        statement.bindStringOrNull(8, model.getCreatedBy() != null ? model.getCreatedBy().name() : null);

        // Fills the WHERE `pk`=? placeholder, so only the row with this segmentId is changed.
        statement.bindLong(9, model.segmentId);

    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, RouteSegmentPersistable model) {
        // The only placeholder in getDeleteStatementQuery.
        statement.bindLong(1, model.segmentId);
    }

    @Override
    public final String getCreationQuery() {
        // Deleting a route row also deletes its segments, while deleting a place leaves the
        // segments that point to it unchanged. The referenced table names are resolved through
        // FlowManager each time this runs.
        return "CREATE TABLE IF NOT EXISTS `route_segment`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT, `destinationId_pk` INTEGER, `routeEntityId_pk` INTEGER, `transportationMode` TEXT, `options` TEXT, `routeType` TEXT, `index` INTEGER, `waypointSource` TEXT, FOREIGN KEY(`destinationId_pk`) REFERENCES " +
                 FlowManager.getTableName(PlaceEntity.class) + "(`pk`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`routeEntityId_pk`) REFERENCES " +
                 FlowManager.getTableName(RouteEntity.class) + "(`pk`) ON UPDATE NO ACTION ON DELETE CASCADE);";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, RouteSegmentPersistable model) {
        // Falls back to a default when the column is absent from the cursor or NULL.
        model.segmentId = cursor.getIntOrDefault("pk");
        {
            // Index -1 means the cursor's projection lacks this column, so a partial query leaves
            // the destination null.
            int index = cursor.getColumnIndex("destinationId_pk");
            if (index != -1 && !cursor.isNull(index)) {
                // Builds a stub PlaceEntity that carries only its localId; none of its other
                // fields are read here.
                model.destinationEntity = new PlaceEntity();
                model.destinationEntity.localId = cursor.getLong(index);
            } else {
                model.destinationEntity = null;
            }
        }
        {
            int index = cursor.getColumnIndex("routeEntityId_pk");
            if (index != -1 && !cursor.isNull(index)) {
                // Same stub approach as the destination: the route holds only its localId.
                model.route = new RouteEntity();
                model.route.localId = cursor.getLong(index);
            } else {
                model.route = null;
            }
        }
        {
            int index = cursor.getColumnIndex("transportationMode");
            if (index != -1 && !cursor.isNull(index)) {

                // Stored text that matches no TransportationMode constant, such as a renamed
                // value, gives null instead of an exception.
                try {
                    model.transportMode = TransportationMode.valueOf(cursor.getString(index));

                } catch (IllegalArgumentException e) {
                    model.transportMode = null;
                }
            } else {
                model.transportMode = null;
            }
        }

        {
            int index = cursor.getColumnIndex("options");
            if (index != -1 && !cursor.isNull(index)) {
                // Decodes the Base64 text written by toBase64String in the bind methods.
                model.setOptions(RouteOptionsConverter.fromBase64String(cursor.getString(index)));
            } else {
                // A missing or NULL column still goes through the converter with null, so the
                // converter decides what the options become.
                model.setOptions(RouteOptionsConverter.fromBase64String(null));
            }
        }

        {
            int index = cursor.getColumnIndex("routeType");
            if (index != -1 && !cursor.isNull(index)) {

                // An unknown route type name gives null, as with transportation mode.
                try {
                    model.setRouteType(RouteType.valueOf(cursor.getString(index)));

                } catch (IllegalArgumentException e) {
                    model.setRouteType(null);
                }
            } else {
                model.setRouteType(null);
            }
        }

        // Falls back to a default when the column is absent or NULL, like `pk`.
        model.index = cursor.getIntOrDefault("index");

        {
            int index = cursor.getColumnIndex("waypointSource");
            if (index != -1 && !cursor.isNull(index)) {

                // Parses the text written from getCreatedBy().name(); an unmatched name leaves
                // createdBy null.
                try {
                    model.setCreatedBy(CreatedBy.valueOf(cursor.getString(index)));

                } catch (IllegalArgumentException e) {
                    model.setCreatedBy(null);
                }
            } else {
                model.setCreatedBy(null);
            }
        }

        // Called last, after every column has been copied into the model.
        model.loadViaPointEntities();
    }

    @Override
    public final boolean exists(RouteSegmentPersistable model, DatabaseWrapper wrapper) {
        // A segmentId of 0 or less, as on a model that was never inserted, returns false without
        // running a query.
        return model.segmentId > 0 && SQLite.selectCountOf()
                .from(RouteSegmentPersistable.class)
                .where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(RouteSegmentPersistable model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The row is identified by `pk` alone, compared with segmentId; exists uses this clause.
        clause.and(primaryKey.eq(model.segmentId));
        return clause;
    }

    @Override
    public final RouteSegmentPersistable newInstance() {
        // Empty instance that loadFromCursor fills in.
        return new RouteSegmentPersistable();
    }
}
