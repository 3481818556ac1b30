/*
 * Maps ViaPoint objects to the viapoints table: the route segment and the place are stored only as
 * their keys, segmentId and localId, in two foreign-key columns, and the index as an integer. Bind
 * methods write a null key column when the linked object is null, and loadFromCursor rebuilds each
 * link as a fresh object carrying only its key. The plain insert query leaves out the key, which
 * the database generates and updateAutoIncrement copies back as an int. The schema cascades
 * deletes from the route segment table but not from the place table.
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

public final class ViaPointAdapter extends ModelAdapter {
    /**
     * Typed Integer to match the int key on ViaPoint.
     */
    private static Property<Integer> PRIMARY_KEY = new Property<>(ViaPoint.class, "pk");
    public static final Property<Integer> ROUTE_SEGMENT_ID = new Property<>(ViaPoint.class, "routeSegmentId_pk");
    public static final Property<Long> PLACE_ENTITY_ID = new Property<>(ViaPoint.class, "placeEntityId_pk");
    public static final Property<Integer> INDEX = new Property<>(ViaPoint.class, "index");

    /**
     * Listed in table column order.
     */
    private static IProperty[] ALL_COLUMNS = { PRIMARY_KEY, ROUTE_SEGMENT_ID, PLACE_ENTITY_ID, INDEX };

    @Override
    public final void bindToContentValues(ContentValues contentValues, Object object) {
        ViaPoint model = (ViaPoint) object;
        contentValues.put("`pk`", model.primaryKey);
        bindValues(contentValues, model);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Object object) {
        ViaPoint model = (ViaPoint) object;
        databaseStatement.bindLong(1, model.primaryKey);
    }

    /**
     * With i = 0 the segment key binds to 1, the place key to 2 and the index to 3, matching the
     * three placeholders of the insert query.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Object object, int i) {
        bindStatement(databaseStatement, (ViaPoint) object, i);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Object object) {
        bindValues(contentValues, (ViaPoint) object);
    }

    /**
     * Key at position 1, then segment, place and index at 2 to 4, matching the four-column
     * compiled insert.
     */
    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, Object object) {
        ViaPoint model = (ViaPoint) object;
        databaseStatement.bindLong(1, model.primaryKey);
        bindStatement(databaseStatement, model, 1);
    }

    /**
     * Five positions: four SET values in column order and the key again for WHERE; a null segment
     * or place writes NULL, which detaches the row from it.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Object object) {
        ViaPoint model = (ViaPoint) object;
        databaseStatement.bindLong(1, model.primaryKey);
        if (model.routeSegment != null) {
            databaseStatement.bindLong(2, model.routeSegment.segmentId);
        } else {
            databaseStatement.bindNull(2);
        }

        if (model.placeEntity != null) {
            databaseStatement.bindLong(3, model.placeEntity.localId);
        } else {
            databaseStatement.bindNull(3);
        }

        databaseStatement.bindLong(4, model.index);
        databaseStatement.bindLong(5, model.primaryKey);
    }

    /**
     * Decided from the in-memory key only, with no query; 0 means not yet stored.
     */
    @Override
    public final boolean exists(Object object, DatabaseWrapper databaseWrapper) {
        return ((ViaPoint) object).primaryKey > 0;
    }

    @Override
    public final Number getAutoIncrementingId(Object object) {
        return ((ViaPoint) object).primaryKey;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Object object) {
        ViaPoint model = (ViaPoint) object;
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(PRIMARY_KEY.eq(model.primaryKey));
        return clause;
    }

    /**
     * Only the key of each linked object is read; the other fields of the new
     * RouteSegmentPersistable and PlaceEntity stay at their defaults, and a missing or null column
     * leaves the link null.
     */
    @Override
    public final void loadFromCursor(FlowCursor flowCursor, Object object) {
        ViaPoint model = (ViaPoint) object;
        model.primaryKey = flowCursor.getIntOrDefault("pk");
        int routeSegmentIndex = flowCursor.getColumnIndex("routeSegmentId_pk");
        if (routeSegmentIndex != -1 && !flowCursor.isNull(routeSegmentIndex)) {
            model.routeSegment = new RouteSegmentPersistable();
            model.routeSegment.segmentId = flowCursor.getInt(routeSegmentIndex);
        } else {
            model.routeSegment = null;
        }

        int placeEntityIndex = flowCursor.getColumnIndex("placeEntityId_pk");
        if (placeEntityIndex != -1 && !flowCursor.isNull(placeEntityIndex)) {
            model.placeEntity = new PlaceEntity();
            model.placeEntity.localId = flowCursor.getLong(placeEntityIndex);
        } else {
            model.placeEntity = null;
        }

        model.index = flowCursor.getIntOrDefault("index");
    }

    @Override
    public final Object newInstance() {
        return new ViaPoint();
    }

    /**
     * The generated id is narrowed with intValue, so it keeps its value only up to
     * Integer.MAX_VALUE.
     */
    @Override
    public final void updateAutoIncrement(Object object, Number number) {
        ((ViaPoint) object).primaryKey = number.intValue();
    }

    public ViaPointAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ViaPoint> getModelClass() {
        return ViaPoint.class;
    }

    @Override
    public final String getTableName() {
        return "`viapoints`";
    }

    /**
     * Normalises to the backtick-quoted name before matching; unknown names throw
     * IllegalArgumentException.
     */
    @Override
    public final Property getProperty(String str) {
        String realQuery = QueryBuilder.quoteIfNeeded(str);
        switch (realQuery) {
            case "`pk`":
                return PRIMARY_KEY;
            case "`routeSegmentId_pk`":
                return ROUTE_SEGMENT_ID;
            case "`placeEntityId_pk`":
                return PLACE_ENTITY_ID;
            case "`index`":
                return INDEX;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "pk";
    }

    @Override
    public final ModelSaver<ViaPoint> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMNS;
    }

    /**
     * Leaves out the key so content-value inserts let the database assign it; a null link becomes
     * an explicit NULL column.
     */
    private static void bindValues(ContentValues contentValues, ViaPoint model) {
        if (model.routeSegment != null) {
            contentValues.put("`routeSegmentId_pk`", model.routeSegment.segmentId);
        } else {
            contentValues.putNull("`routeSegmentId_pk`");
        }

        if (model.placeEntity != null) {
            contentValues.put("`placeEntityId_pk`", model.placeEntity.localId);
        } else {
            contentValues.putNull("`placeEntityId_pk`");
        }

        contentValues.put("`index`", model.index);
    }

    /**
     * Positions i + 1 to i + 3 in column order, kept in step with both insert queries and
     * bindToUpdateStatement.
     */
    private static void bindStatement(DatabaseStatement databaseStatement, ViaPoint model, int i) {
        if (model.routeSegment != null) {
            databaseStatement.bindLong(i + 1, model.routeSegment.segmentId);
        } else {
            databaseStatement.bindNull(i + 1);
        }

        if (model.placeEntity != null) {
            databaseStatement.bindLong(i + 2, model.placeEntity.localId);
        } else {
            databaseStatement.bindNull(i + 2);
        }

        databaseStatement.bindLong(i + 3, model.index);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `viapoints`(`routeSegmentId_pk`,`placeEntityId_pk`,`index`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `viapoints`(`pk`,`routeSegmentId_pk`,`placeEntityId_pk`,`index`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `viapoints` SET `pk`=?,`routeSegmentId_pk`=?,`placeEntityId_pk`=?,`index`=? WHERE `pk`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `viapoints` WHERE `pk`=?";
    }

    /**
     * Referenced table names come from FlowManager when the query is built, and index stays
     * backtick-quoted because INDEX is an SQL keyword. Deleting a route segment row removes its
     * rows here through ON DELETE CASCADE, while NO ACTION blocks deleting a place row still
     * referenced here; SQLite applies both only while foreign key enforcement is on.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `viapoints`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT, `routeSegmentId_pk` INTEGER, `placeEntityId_pk` INTEGER, `index` INTEGER, FOREIGN KEY(`routeSegmentId_pk`) REFERENCES " + FlowManager.getTableName(
                RouteSegmentPersistable.class)
                + "(`pk`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`placeEntityId_pk`) REFERENCES "
                + FlowManager.getTableName(
                        PlaceEntity.class) + "(`pk`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }
}
