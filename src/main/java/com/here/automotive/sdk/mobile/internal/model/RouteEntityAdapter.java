/*
 * Maps RouteEntity objects to and from rows of the route_entity SQLite table through DBFlow's
 * ModelAdapter contract. Writes take one of three paths: ContentValues through bindValues, insert
 * statements through bindStatement, or a full update statement. Reads take a cursor row through
 * loadFromCursor, which also pulls in the route's tags and segments. The bind methods use
 * hard-coded placeholder positions, so they must keep the same column order as the SQL strings at
 * the end of the class. Rows are keyed by the auto-incremented pk column, which is held in
 * RouteEntity.localId.
 */
package com.here.automotive.sdk.mobile.internal.model;

import android.content.ContentValues;

import com.here.automotive.sdk.mobile.route.ScheduledTimeType;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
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

/**
 * ModelAdapter for {@link RouteEntity}.
 */
public final class RouteEntityAdapter extends ModelAdapter<RouteEntity> {

    /**
     * Local Id column property.
     */
    public static final Property<Long> pk = new Property<>(RouteEntity.class, "pk");

    /**
     * Deleted flag column property.
     */
    public static final Property<Boolean> deleted = new Property<>(RouteEntity.class, "deleted");

    /**
     * Not exposed as a public constant, so outside code reaches this column only through
     * getProperty or getAllColumnProperties.
     */
    private static Property<String> name = new Property<>(RouteEntity.class, "name");

    /**
     * customTitle column property.
     */
    public static final Property<String> customTitle = new Property<>(RouteEntity.class, "customTitle");

    private static Property<Long> scheduledTime = new Property<>(RouteEntity.class, "scheduledTime");

    /**
     * Typed as String on the database side and ScheduledTimeType on the model side, because the
     * enum is stored as its name() text.
     */
    private static WrapperProperty<String, ScheduledTimeType> scheduledTimeType = new WrapperProperty<>(RouteEntity.class,
                                                                                                       "scheduledTimeType");

    /**
     * CloudId column property.
     */
    public static final Property<String> cloudId = new Property<>(RouteEntity.class, "cloudId");

    private static Property<String> etag = new Property<>(RouteEntity.class, "etag");

    /**
     * Last update time column property.
     */
    public static final Property<Long> lastUpdateTime = new Property<>(RouteEntity.class, "lastUpdateTime");

    /**
     * Client Id column property.
     */
    public static final Property<String> clientId = new Property<>(RouteEntity.class, "clientId");

    private static Property<Long> createdTime = new Property<>(RouteEntity.class, "createdTime");

    /**
     * Follows the column order of getCompiledStatementQuery and getCreationQuery.
     */
    private static IProperty[] allColumns = {pk, deleted, name, customTitle, scheduledTime, scheduledTimeType, cloudId, etag, lastUpdateTime,
            clientId, createdTime
    };

    @Override
    public final void bindToContentValues(final ContentValues contentValues, final RouteEntity entity) {
        // pk is written here and then the shared helper adds the other ten columns;
        // bindToInsertValues uses the same helper without pk, so the database can assign the key.
        contentValues.put("`pk`", entity.localId);

        bindValues(contentValues, entity);
    }

    @Override
    public final void bindToDeleteStatement(final DatabaseStatement databaseStatement, final RouteEntity routeEntity) {
        // The delete query has a single placeholder, the WHERE pk value.
        databaseStatement.bindLong(1, routeEntity.localId);
    }

    @Override
    public final void bindToInsertStatement(final DatabaseStatement databaseStatement, final RouteEntity entity, final int i) {
        // The offset i moves every placeholder index; with i = 0 the ten values fill placeholders
        // 1 to 10 of getInsertStatementQuery, which has no pk column.
        bindStatement(databaseStatement, entity, i);
    }

    @Override
    public final void bindToInsertValues(final ContentValues contentValues, final RouteEntity entity) {
        bindValues(contentValues, entity);
    }

    @Override
    public final void bindToStatement(final DatabaseStatement databaseStatement, final RouteEntity entity) {
        // Position 1 is pk in getCompiledStatementQuery, so the remaining columns are shifted by
        // one and fill positions 2 to 11.
        databaseStatement.bindLong(1, entity.localId);

        bindStatement(databaseStatement, entity, 1);
    }

    @Override
    public final void bindToUpdateStatement(final DatabaseStatement databaseStatement, final RouteEntity entity) {
        // Positions 1 to 11 fill the SET list, starting with pk, and position 12 fills the WHERE
        // clause. localId is therefore bound twice, and the row's key is rewritten to the value it
        // already has.
        databaseStatement.bindLong(1, entity.localId);

        // The dirty flag is stored in the deleted column as 1 or 0.
        databaseStatement.bindLong(2, entity.dirty ? 1L : 0L);
        databaseStatement.bindStringOrNull(3, entity.name);
        databaseStatement.bindStringOrNull(4, entity.customTitle);
        databaseStatement.bindLong(5, entity.scheduledTime);
        databaseStatement.bindStringOrNull(6, entity.scheduledTimeType == null ? null : entity.scheduledTimeType.name());
        databaseStatement.bindStringOrNull(7, entity.getCloudId());
        databaseStatement.bindStringOrNull(8, entity.getEtag());
        databaseStatement.bindLong(9, entity.getUpdated());
        databaseStatement.bindStringOrNull(10, entity.getClientId());
        databaseStatement.bindLong(11, entity.getServerCreatedTime());

        databaseStatement.bindLong(12, entity.localId);
    }

    @Override
    public final boolean exists(final RouteEntity entity, final DatabaseWrapper databaseWrapper) {
        // Existence is decided only from the in-memory id, without a query: a route that has never
        // been inserted keeps a localId of 0 or less, and any positive id counts as an existing
        // row.
        return entity.localId > 0;
    }

    @Override
    public final Number getAutoIncrementingId(final RouteEntity entity) {
        return entity.localId;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(final RouteEntity entity) {
        final OperatorGroup clause = OperatorGroup.clause();
        // The primary-key condition is just pk = localId, for example pk = 42 for a route with
        // localId 42.
        clause.and(pk.eq(entity.localId));
        return clause;
    }

    @Override
    public final long insert(final RouteEntity entity) {
        return super.insert(entity);
    }

    @Override
    public final long insert(final RouteEntity entity, final DatabaseWrapper databaseWrapper) {
        return super.insert(entity, databaseWrapper);
    }

    @Override
    public final void loadFromCursor(final FlowCursor flowCursor, final RouteEntity entity) {
        // For a missing or null column, the OrDefault getters return the cursor's default value
        // instead of throwing.
        entity.localId = flowCursor.getLongOrDefault("pk");

        final int dirtyIndex = flowCursor.getColumnIndex("deleted");
        // A deleted column that is absent from the projection or holds NULL reads as not dirty.
        if (dirtyIndex == -1 || flowCursor.isNull(dirtyIndex)) {
            entity.dirty = false;
        } else {
            entity.dirty = flowCursor.getBoolean(dirtyIndex);
        }

        entity.name = flowCursor.getStringOrDefault("name");
        entity.customTitle = flowCursor.getStringOrDefault("customTitle");
        entity.scheduledTime = flowCursor.getLongOrDefault("scheduledTime");
        final int scheduledTimeTypeIndex = flowCursor.getColumnIndex("scheduledTimeType");
        // A missing or NULL column leaves the schedule type null.
        if (scheduledTimeTypeIndex == -1 || flowCursor.isNull(scheduledTimeTypeIndex)) {
            entity.scheduledTimeType = null;
        } else {
            try {
                // A stored name that matches no ScheduledTimeType constant makes valueOf throw
                // IllegalArgumentException; the catch turns that into null instead of failing the
                // whole row load.
                entity.scheduledTimeType = ScheduledTimeType.valueOf(flowCursor.getString(scheduledTimeTypeIndex));
            } catch (IllegalArgumentException ignore) {
                entity.scheduledTimeType = null;
            }
        }
        entity.setCloudId(flowCursor.getStringOrDefault("cloudId"));
        entity.setEtag(flowCursor.getStringOrDefault("etag"));
        // Written back through getUpdated and read in through setLastUpdateTime, both on the
        // lastUpdateTime column.
        entity.setLastUpdateTime(flowCursor.getLongOrDefault("lastUpdateTime"));
        // The clientId column is bound from getClientId but loaded through setExternalId.
        entity.setExternalId(flowCursor.getStringOrDefault("clientId"));
        // Bound from getServerCreatedTime and loaded through setCreated, both on the createdTime
        // column.
        entity.setCreated(flowCursor.getLongOrDefault("createdTime"));

        // Runs after every column has been copied, so the entity's own fields, including localId,
        // are set before its related tags and segments are loaded.
        entity.loadTags();
        entity.loadSegments();
    }

    @Override
    public final RouteEntity newInstance() {
        return new RouteEntity();
    }

    @Override
    public final boolean save(final RouteEntity entity) {
        return super.save(entity);
    }

    @Override
    public final boolean save(final RouteEntity entity, final DatabaseWrapper databaseWrapper) {
        return super.save(entity, databaseWrapper);
    }

    @Override
    public final boolean update(final RouteEntity entity) {
        return super.update(entity);
    }

    @Override
    public final boolean update(final RouteEntity entity, final DatabaseWrapper databaseWrapper) {
        return super.update(entity, databaseWrapper);
    }

    @Override
    public final void updateAutoIncrement(final RouteEntity entity, final Number number) {
        // Called with the row id the database generated, which becomes the key used by the update,
        // delete and primary-condition methods.
        entity.localId = number.longValue();
    }

    public RouteEntityAdapter(final DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<RouteEntity> getModelClass() {
        return RouteEntity.class;
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted so it can be pasted directly into the SQL built by DBFlow.
        return "`route_entity`";
    }

    @Override
    public final Property getProperty(final String s) {
        Property property;
        // quoteIfNeeded adds backticks to a bare name, so both "pk" and "`pk`" reach the "`pk`"
        // case and return the pk property.
        switch (QueryBuilder.quoteIfNeeded(s)) {
        case "`pk`":
            property = pk;
            break;
        case "`deleted`":
            property = deleted;
            break;
        case "`name`":
            property = name;
            break;
        case "`customTitle`":
            property = customTitle;
            break;
        case "`scheduledTime`":
            property = scheduledTime;
            break;
        case "`scheduledTimeType`":
            property = scheduledTimeType;
            break;
        case "`cloudId`":
            property = cloudId;
            break;
        case "`etag`":
            property = etag;
            break;
        case "`lastUpdateTime`":
            property = lastUpdateTime;
            break;
        case "`clientId`":
            property = clientId;
            break;
        case "`createdTime`":
            property = createdTime;
            break;
        // A name that matches none of the eleven columns is rejected rather than returning null.
        default:
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
        return property;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Unquoted here, unlike the quoted keys in the ContentValues and the switch above.
        return "pk";
    }

    @Override
    public final ModelSaver<RouteEntity> createSingleModelSaver() {
        // An auto-increment saver lets an insert with no pk take the key the database generates
        // and store it back through updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumns;
    }

    private static void bindValues(final ContentValues contentValues, final RouteEntity entity) {
        // Every key is backtick-quoted to match the quoting in the SQL strings; scheduledTimeType
        // is stored as the enum name, or null when it is unset.
        contentValues.put("`deleted`", (entity.dirty ? 1 : 0));
        contentValues.put("`name`", entity.name);
        contentValues.put("`customTitle`", entity.customTitle);
        contentValues.put("`scheduledTime`", entity.scheduledTime);
        contentValues.put("`scheduledTimeType`", entity.scheduledTimeType == null ? null : entity.scheduledTimeType.name());
        contentValues.put("`cloudId`", entity.getCloudId());
        contentValues.put("`etag`", entity.getEtag());
        contentValues.put("`lastUpdateTime`", entity.getUpdated());
        contentValues.put("`clientId`", entity.getClientId());
        contentValues.put("`createdTime`", entity.getServerCreatedTime());
    }

    private static void bindStatement(final DatabaseStatement databaseStatement, final RouteEntity entity, final int i) {
        // Positions 1 + i to 10 + i follow the column order of both insert queries after pk.
        // Adding a column means changing this method, bindToUpdateStatement and the queries
        // together.
        databaseStatement.bindLong(1 + i, entity.dirty ? 1L : 0L);
        databaseStatement.bindStringOrNull(2 + i, entity.name);
        databaseStatement.bindStringOrNull(3 + i, entity.customTitle);
        databaseStatement.bindLong(4 + i, entity.scheduledTime);
        databaseStatement.bindStringOrNull(5 + i, entity.scheduledTimeType == null ? null : entity.scheduledTimeType.name());
        databaseStatement.bindStringOrNull(6 + i, entity.getCloudId());
        databaseStatement.bindStringOrNull(7 + i, entity.getEtag());
        databaseStatement.bindLong(8 + i, entity.getUpdated());
        databaseStatement.bindStringOrNull(9 + i, entity.getClientId());
        databaseStatement.bindLong(10 + i, entity.getServerCreatedTime());
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out pk, so SQLite assigns it through AUTOINCREMENT; its ten placeholders match
        // bindStatement with offset 0.
        return "INSERT INTO `route_entity`(`deleted`,`name`,`customTitle`,`scheduledTime`,`scheduledTimeType`,`cloudId`,`etag`,`lastUpdateTime`,`clientId`,`createdTime`)"
            + " VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes pk as the first of eleven placeholders, filled by bindToStatement.
        return "INSERT INTO `route_entity`(`pk`,`deleted`,`name`," +
                "`customTitle`,`scheduledTime`,`scheduledTimeType`," +
                "`cloudId`,`etag`,`lastUpdateTime`,`clientId`,`createdTime`)" +
                " VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Twelve placeholders: eleven in SET and one for the WHERE pk.
        return "UPDATE `route_entity` SET `pk`=?,`deleted`=?,`name`=?,`customTitle`=?,`scheduledTime`=?,"
            + "`scheduledTimeType`=?,`cloudId`=?,`etag`=?,`lastUpdateTime`=?,`clientId`=?,`createdTime`=?"
            + " WHERE `pk`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Removes exactly one row, the one whose pk equals the bound localId.
        return "DELETE FROM `route_entity` WHERE `pk`=?";
    }

    @Override
    public final String getCreationQuery() {
        // The UNIQUE ON CONFLICT FAIL constraint on cloudId makes an insert or update fail when
        // another row already holds the same cloudId, while SQLite still allows any number of rows
        // with a NULL cloudId. IF NOT EXISTS lets the statement run again on an existing database
        // without error.
        return "CREATE TABLE IF NOT EXISTS `route_entity`(" +
                "`pk` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "`deleted` INTEGER, " +
                "`name` TEXT, " +
                "`customTitle` TEXT, " +
                "`scheduledTime` INTEGER, " +
                "`scheduledTimeType` TEXT, " +
                "`cloudId` TEXT UNIQUE ON CONFLICT FAIL, " +
                "`etag` TEXT, " +
                "`lastUpdateTime` INTEGER, " +
                "`clientId` TEXT, " +
                "`createdTime` INTEGER" +
                ")";
    }
}
