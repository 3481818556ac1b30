/*
 * Maps SyncInfo objects to the three-column sync_info table for DBFlow. The columns are an
 * auto-increment pk holding primaryKey, entryId and entryTypeId. Inserts without pk let SQLite
 * assign the key, and updateAutoIncrement copies it back. exists, updates, deletes and the primary
 * clause all key on primaryKey. bindColumns and putColumns hold the two data columns that the
 * insert and full-row binders share.
 */
package com.here.automotive.sdk.mobile.internal.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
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

public final class SyncInfoAdapter extends ModelAdapter<SyncInfo> {

    private static Property<Long> primaryKey = new Property<>(SyncInfo.class, "pk");

    public static final Property<Long> entryId = new Property<>(SyncInfo.class, "entryId");

    public static final Property<Integer> entryTypeId = new Property<>(SyncInfo.class, "entryTypeId");

    private static IProperty[] columnProperties = {primaryKey, entryId, entryTypeId};

    public SyncInfoAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SyncInfo> getModelClass() {
        return SyncInfo.class;
    }

    @Override
    public final String getTableName() {
        return "`sync_info`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // A bare name and a backtick-quoted name both resolve; anything else throws
        // IllegalArgumentException.
        switch ((QueryBuilder.quoteIfNeeded(columnName))) {
            case "`pk`":
                return primaryKey;
            case "`entryId`":
                return entryId;
            case "`entryTypeId`":
                return entryTypeId;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out pk so that SQLite picks the next key; bindToInsertStatement fills the two
        // placeholders.
        return "INSERT INTO `sync_info`(`entryId`,`entryTypeId`) VALUES (?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `sync_info`(`pk`,`entryId`,`entryTypeId`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The fourth placeholder repeats pk for the WHERE clause.
        return "UPDATE `sync_info` SET `pk`=?,`entryId`=?,`entryTypeId`=? WHERE `pk`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `sync_info` WHERE `pk`=?";
    }

    @Override
    public final String getCreationQuery() {
        // There is no unique constraint on entryId and entryTypeId, so the table can hold several
        // rows with the same pair, and SyncInfo.equals treats those rows as equal.
        return "CREATE TABLE IF NOT EXISTS `sync_info`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT, `entryId` INTEGER, `entryTypeId` INTEGER)";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, SyncInfo syncInfo, int count) {
        // count shifts the positions: with count 0, entryId binds at position 1 and entryTypeId at
        // position 2.
        SyncInfoAdapter.bindColumns(databaseStatement, syncInfo, count);
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, SyncInfo syncInfo) {
        // pk goes at position 1, then bindColumns with offset 1 fills positions 2 and 3, matching
        // the three columns of getCompiledStatementQuery.
        databaseStatement.bindLong(1, syncInfo.primaryKey);
        SyncInfoAdapter.bindColumns(databaseStatement, syncInfo, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, SyncInfo syncInfo) {
        // Binds primaryKey twice: as the SET value at position 1 and as the WHERE key at position
        // 4.
        databaseStatement.bindLong(1, syncInfo.primaryKey);
        databaseStatement.bindLong(2, syncInfo.entryId);
        databaseStatement.bindLong(3, syncInfo.entryTypeId);
        databaseStatement.bindLong(4, syncInfo.primaryKey);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, SyncInfo syncInfo) {
        databaseStatement.bindLong(1, syncInfo.primaryKey);
    }

    private static void bindColumns(DatabaseStatement databaseStatement, SyncInfo syncInfo, int count) {
        databaseStatement.bindLong(count + 1, syncInfo.entryId);
        databaseStatement.bindLong(count + 2, syncInfo.entryTypeId);
    }

    private static void putColumns(ContentValues contentValues, SyncInfo syncInfo) {
        contentValues.put("`entryId`", syncInfo.entryId);
        contentValues.put("`entryTypeId`", syncInfo.entryTypeId);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, SyncInfo syncInfo) {
        SyncInfoAdapter.putColumns(contentValues, syncInfo);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, SyncInfo syncInfo) {
        // Full-row variant that includes pk; bindToInsertValues leaves it out.
        contentValues.put("`pk`", syncInfo.primaryKey);
        SyncInfoAdapter.putColumns(contentValues, syncInfo);
    }

    @Override
    public final void updateAutoIncrement(SyncInfo syncInfo, Number number) {
        // Receives the key generated on insert, so later updates and deletes target that row.
        syncInfo.primaryKey = number.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(SyncInfo syncInfo) {
        return syncInfo.primaryKey;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "pk";
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, SyncInfo syncInfo) {
        syncInfo.primaryKey = flowCursor.getLongOrDefault("pk");
        syncInfo.entryId = flowCursor.getLongOrDefault("entryId");
        // Missing or NULL columns are read as default values rather than causing a failure.
        syncInfo.entryTypeId = flowCursor.getIntOrDefault("entryTypeId");
    }

    @Override
    public final boolean exists(SyncInfo syncInfo, DatabaseWrapper databaseWrapper) {
        // Makes no query: any positive primaryKey counts as saved, and 0 on a fresh object does
        // not.
        return syncInfo.primaryKey > 0L;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SyncInfo syncInfo) {
        OperatorGroup operatorGroup = OperatorGroup.clause();
        operatorGroup.and(primaryKey.eq(syncInfo.primaryKey));
        return operatorGroup;
    }

    @Override
    public final SyncInfo newInstance() {
        return new SyncInfo();
    }

    @Override
    public final ModelSaver<SyncInfo> createSingleModelSaver() {
        // The saver tracks primaryKey through getAutoIncrementingId and updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return columnProperties;
    }

}
