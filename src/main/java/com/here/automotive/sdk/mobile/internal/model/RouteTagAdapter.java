/*
 * Maps RouteTagPersistable objects to rows of the route_tag SQLite table for DBFlow. It supplies
 * the SQL text, the statement and ContentValues binders, and the cursor reader. Several columns
 * have different names from the fields they hold: cloudId stores tagValue, etag stores tagExtra,
 * created stores serverCreatedTime, rank stores modifiedTime, syncableCreatedTime stores serverId
 * and syncableUpdatedTime stores localId. The auto-increment pk holds recordId, and exists and the
 * primary-key clause both key on it. The SQL strings, bindColumns, putColumns and loadFromCursor
 * share one column order, so all of them must change together.
 */
package com.here.automotive.sdk.mobile.internal.model;

import android.content.ContentValues;

import com.here.automotive.sdk.mobile.route.RouteTag;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class RouteTagAdapter extends ModelAdapter<RouteTagPersistable> {

    /**
     * Column properties for typed DBFlow queries; each name string must match a column declared in
     * getCreationQuery.
     */
    public static final Property<Long> primaryKey = new Property<>(RouteTagPersistable.class, "pk");

    private static Property<String> cloudId = new Property<>(RouteTagPersistable.class, "cloudId");

    private static Property<String> etag = new Property<>(RouteTagPersistable.class, "etag");

    public static final Property<String> clientId = new Property<>(RouteTagPersistable.class, "clientId");

    /**
     * The SQL side of this column is a String, while the model side is RouteTag.Identifier, which
     * the binders store by enum name.
     */
    public static final WrapperProperty<String, RouteTag.Identifier> identifier = new WrapperProperty<>(RouteTagPersistable.class, "identifier");

    private static Property<Integer> nextDestinationIndex = new Property<>(RouteTagPersistable.class, "nextDestinationIndex");

    private static Property<Long> created = new Property<>(RouteTagPersistable.class, "created");

    public static final Property<Long> updated = new Property<>(RouteTagPersistable.class, "updated");

    public static final Property<Boolean> deleted = new Property<>(RouteTagPersistable.class, "deleted");

    public static final Property<Long> rank = new Property<>(RouteTagPersistable.class, "rank");

    /**
     * The column name carries a _pk suffix, although the property is named routeEntityId; it
     * refers to the pk of the RouteEntity table.
     */
    public static final Property<Long> routeEntityId = new Property<>(RouteTagPersistable.class, "routeEntityId_pk");

    public static final Property<Long> syncableCreatedTime = new Property<>(RouteTagPersistable.class, "syncableCreatedTime");

    public static final Property<Long> syncableUpdatedTime = new Property<>(RouteTagPersistable.class, "syncableUpdatedTime");

    /**
     * Follows the table's column order, with pk first.
     */
    private static IProperty[] columnProperties = {primaryKey, cloudId, etag, clientId, identifier, nextDestinationIndex, created, updated, deleted, rank, routeEntityId, syncableCreatedTime, syncableUpdatedTime};

    public RouteTagAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<RouteTagPersistable> getModelClass() {
        return RouteTagPersistable.class;
    }

    @Override
    public final String getTableName() {
        return "`route_tag`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "pk" and "`pk`" both resolve to
        // primaryKey; any other name throws IllegalArgumentException.
        switch ((QueryBuilder.quoteIfNeeded(columnName))) {
            case "`pk`":
                return primaryKey;
            case "`cloudId`":
                return cloudId;
            case "`etag`":
                return etag;
            case "`clientId`":
                return clientId;
            case "`identifier`":
                return identifier;
            case "`nextDestinationIndex`":
                return nextDestinationIndex;
            case "`created`":
                return created;
            case "`updated`":
                return updated;
            case "`deleted`":
                return deleted;
            case "`rank`":
                return rank;
            case "`routeEntityId_pk`":
                return routeEntityId;
            case "`syncableCreatedTime`":
                return syncableCreatedTime;
            case "`syncableUpdatedTime`":
                return syncableUpdatedTime;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out pk so that SQLite assigns the next auto-increment value;
        // bindToInsertStatement fills its twelve placeholders.
        return "INSERT INTO `route_tag`(`cloudId`,`etag`,`clientId`,`identifier`,`nextDestinationIndex`,`created`,`updated`,`deleted`,`rank`,`routeEntityId_pk`,`syncableCreatedTime`,`syncableUpdatedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Names pk explicitly; bindToStatement fills its thirteen placeholders with pk at position
        // 1.
        return "INSERT INTO `route_tag`(`pk`,`cloudId`,`etag`,`clientId`,`identifier`,`nextDestinationIndex`,`created`,`updated`,`deleted`,`rank`,`routeEntityId_pk`,`syncableCreatedTime`,`syncableUpdatedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Has fourteen placeholders: thirteen SET values, then pk again for the WHERE clause.
        return "UPDATE `route_tag` SET `pk`=?,`cloudId`=?,`etag`=?,`clientId`=?,`identifier`=?,`nextDestinationIndex`=?,`created`=?,`updated`=?,`deleted`=?,`rank`=?,`routeEntityId_pk`=?,`syncableCreatedTime`=?,`syncableUpdatedTime`=? WHERE `pk`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `route_tag` WHERE `pk`=?";
    }

    @Override
    public final String getCreationQuery() {
        // cloudId is UNIQUE ON CONFLICT FAIL, so inserting a second row with the same tagValue
        // makes that statement fail. The foreign key declares ON DELETE CASCADE to the RouteEntity
        // table, whose name FlowManager resolves each time this method is called.
        return "CREATE TABLE IF NOT EXISTS `route_tag`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT, `cloudId` TEXT UNIQUE ON CONFLICT FAIL, `etag` TEXT, `clientId` TEXT, `identifier` TEXT, `nextDestinationIndex` INTEGER, `created` INTEGER, `updated` INTEGER, `deleted` INTEGER, `rank` INTEGER, `routeEntityId_pk` INTEGER, `syncableCreatedTime` INTEGER, `syncableUpdatedTime` INTEGER, FOREIGN KEY(`routeEntityId_pk`) REFERENCES " + FlowManager.getTableName(RouteEntity.class) + "(`pk`) ON UPDATE NO ACTION ON DELETE CASCADE);";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, RouteTagPersistable routeTagPersistable, int count) {
        // count is the number of positions before the first placeholder; with count 0 the twelve
        // values land at positions 1 to 12.
        RouteTagAdapter.bindColumns(databaseStatement, routeTagPersistable, count);
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, RouteTagPersistable routeTagPersistable) {
        // pk goes at position 1, and bindColumns with offset 1 then fills positions 2 to 13.
        databaseStatement.bindLong(1, routeTagPersistable.recordId);
        RouteTagAdapter.bindColumns(databaseStatement, routeTagPersistable, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, RouteTagPersistable routeTagPersistable) {
        // Positions 1 to 13 mirror bindToStatement. The method is written out in full instead of
        // calling bindColumns because position 14 must repeat recordId for WHERE `pk`=?.
        databaseStatement.bindLong(1, routeTagPersistable.recordId);
        databaseStatement.bindStringOrNull(2, routeTagPersistable.tagValue);
        databaseStatement.bindStringOrNull(3, routeTagPersistable.tagExtra);
        databaseStatement.bindStringOrNull(4, routeTagPersistable.getClientId());
        databaseStatement.bindStringOrNull(5, routeTagPersistable.identifier != null ? routeTagPersistable.identifier.name() : null);
        databaseStatement.bindLong(6, routeTagPersistable.nextDestinationIndex);
        databaseStatement.bindLong(7, routeTagPersistable.serverCreatedTime);
        databaseStatement.bindLong(8, routeTagPersistable.updatedTime);
        databaseStatement.bindLong(9, routeTagPersistable.deleted ? 1L : 0L);
        databaseStatement.bindLong(10, routeTagPersistable.modifiedTime);
        // A tag without a route stores SQL NULL in routeEntityId_pk. Only the route's localId is
        // written; the RouteEntity itself is not saved here.
        if (routeTagPersistable.route != null) {
            databaseStatement.bindLong(11, routeTagPersistable.route.localId);
        } else {
            databaseStatement.bindNull(11);
        }
        databaseStatement.bindLong(12, routeTagPersistable.serverId);
        databaseStatement.bindLong(13, routeTagPersistable.localId);
        databaseStatement.bindLong(14, routeTagPersistable.recordId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, RouteTagPersistable routeTagPersistable) {
        databaseStatement.bindLong(1, routeTagPersistable.recordId);
    }

    /**
     * Binds the twelve non-key columns at positions count+1 through count+12. For example, with
     * count 1, tagValue goes to position 2 and localId to position 13. deleted becomes 1 or 0, and
     * a null identifier binds NULL.
     */
    private static void bindColumns(DatabaseStatement databaseStatement, RouteTagPersistable routeTagPersistable, int count) {
        databaseStatement.bindStringOrNull(count + 1, routeTagPersistable.tagValue);
        databaseStatement.bindStringOrNull(count + 2, routeTagPersistable.tagExtra);
        databaseStatement.bindStringOrNull(count + 3, routeTagPersistable.getClientId());
        databaseStatement.bindStringOrNull(count + 4, routeTagPersistable.identifier != null ? routeTagPersistable.identifier.name() : null);
        databaseStatement.bindLong(count + 5, routeTagPersistable.nextDestinationIndex);
        databaseStatement.bindLong(count + 6, routeTagPersistable.serverCreatedTime);
        databaseStatement.bindLong(count + 7, routeTagPersistable.updatedTime);
        databaseStatement.bindLong(count + 8, routeTagPersistable.deleted ? 1L : 0L);
        databaseStatement.bindLong(count + 9, routeTagPersistable.modifiedTime);
        if (routeTagPersistable.route != null) {
            databaseStatement.bindLong(count + 10, routeTagPersistable.route.localId);
        } else {
            databaseStatement.bindNull(count + 10);
        }
        databaseStatement.bindLong(count + 11, routeTagPersistable.serverId);
        databaseStatement.bindLong(count + 12, routeTagPersistable.localId);
    }

    /**
     * ContentValues counterpart of bindColumns; the keys are backtick-quoted column names, and the
     * same field-to-column mapping applies.
     */
    private static void putColumns(ContentValues contentValues, RouteTagPersistable routeTagPersistable) {
        contentValues.put("`cloudId`", routeTagPersistable.tagValue);
        contentValues.put("`etag`", routeTagPersistable.tagExtra);
        contentValues.put("`clientId`", routeTagPersistable.getClientId());
        contentValues.put("`identifier`", routeTagPersistable.identifier != null ? routeTagPersistable.identifier.name() : null);
        contentValues.put("`nextDestinationIndex`", routeTagPersistable.nextDestinationIndex);
        contentValues.put("`created`", routeTagPersistable.serverCreatedTime);
        contentValues.put("`updated`", routeTagPersistable.updatedTime);
        contentValues.put("`deleted`", routeTagPersistable.deleted ? 1 : 0);
        contentValues.put("`rank`", routeTagPersistable.modifiedTime);
        if (routeTagPersistable.route != null) {
            contentValues.put("`routeEntityId_pk`", routeTagPersistable.route.localId);
        } else {
            contentValues.putNull("`routeEntityId_pk`");
        }
        contentValues.put("`syncableCreatedTime`", routeTagPersistable.serverId);
        contentValues.put("`syncableUpdatedTime`", routeTagPersistable.localId);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, RouteTagPersistable routeTagPersistable) {
        RouteTagAdapter.putColumns(contentValues, routeTagPersistable);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, RouteTagPersistable routeTagPersistable) {
        // Only this variant puts pk; bindToInsertValues leaves it out so that the database
        // generates it.
        contentValues.put("`pk`", routeTagPersistable.recordId);
        RouteTagAdapter.putColumns(contentValues, routeTagPersistable);
    }

    @Override
    public final void updateAutoIncrement(RouteTagPersistable routeTagPersistable, Number number) {
        // Stores the key the database generated on insert, so later updates and deletes target the
        // new row.
        routeTagPersistable.recordId = number.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(RouteTagPersistable routeTagPersistable) {
        return routeTagPersistable.recordId;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "pk";
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, RouteTagPersistable routeTagPersistable) {
        // The OrDefault reads fall back to a default value when the column is absent or NULL
        // instead of throwing.
        routeTagPersistable.recordId = flowCursor.getLongOrDefault("pk");
        routeTagPersistable.tagValue = flowCursor.getStringOrDefault("cloudId");
        routeTagPersistable.tagExtra = flowCursor.getStringOrDefault("etag");
        // The clientId column is read back through setLabel, while writes take it from
        // getClientId.
        routeTagPersistable.setLabel(flowCursor.getStringOrDefault("clientId"));
        // A missing column, a NULL value, or a stored name that is not a RouteTag.Identifier
        // constant all give null rather than an exception.
        int index = flowCursor.getColumnIndex("identifier");
        if (index == -1 || flowCursor.isNull(index)) {
            routeTagPersistable.identifier = null;
        } else {
            try {
                routeTagPersistable.identifier = RouteTag.Identifier.valueOf(flowCursor.getString(index));
            } catch (IllegalArgumentException iae) {
                routeTagPersistable.identifier = null;
            }
        }

        // Uses an explicit default of 0 when the column is missing or NULL.
        routeTagPersistable.nextDestinationIndex = flowCursor.getIntOrDefault("nextDestinationIndex", 0);
        routeTagPersistable.serverCreatedTime = flowCursor.getLongOrDefault("created");
        routeTagPersistable.updatedTime = flowCursor.getLongOrDefault("updated");
        // deleted falls back to false when the column is missing or NULL.
        index = flowCursor.getColumnIndex("deleted");
        if (index != -1 && !flowCursor.isNull(index)) {
            routeTagPersistable.deleted = flowCursor.getBoolean(index);
        } else {
            routeTagPersistable.deleted = false;
        }
        routeTagPersistable.modifiedTime = flowCursor.getLongOrDefault("rank");
        // The route is rebuilt only as a new RouteEntity holding localId; none of its other fields
        // are loaded here.
        index = flowCursor.getColumnIndex("routeEntityId_pk");
        if (index != -1 && !flowCursor.isNull(index)) {
            routeTagPersistable.route = new RouteEntity();
            routeTagPersistable.route.localId = flowCursor.getLong(index);
        } else {
            routeTagPersistable.route = null;
        }
        routeTagPersistable.serverId = flowCursor.getLongOrDefault("syncableCreatedTime");
        routeTagPersistable.localId = flowCursor.getLongOrDefault("syncableUpdatedTime");
    }

    @Override
    public final boolean exists(RouteTagPersistable routeTagPersistable, DatabaseWrapper databaseWrapper) {
        // Decides existence from recordId alone, without querying the database: any positive key
        // counts as stored, and 0 on a fresh object does not.
        return routeTagPersistable.recordId > 0L;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(RouteTagPersistable routeTagPersistable) {
        // Matches the row where pk equals recordId.
        OperatorGroup operatorGroup = OperatorGroup.clause();
        operatorGroup.and(primaryKey.eq(routeTagPersistable.recordId));
        return operatorGroup;
    }

    @Override
    public final RouteTagPersistable newInstance() {
        return new RouteTagPersistable();
    }

    @Override
    public final ModelSaver<RouteTagPersistable> createSingleModelSaver() {
        // The auto-increment saver reads and sets recordId through getAutoIncrementingId and
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return columnProperties;
    }

}
