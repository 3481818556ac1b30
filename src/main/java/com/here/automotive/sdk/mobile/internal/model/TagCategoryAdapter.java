/*
 * Maps TagCategory objects to and from the tag_category table for the database library: it binds
 * fields to statements or content values, reads cursor rows back into objects, and supplies the
 * SQL text, column properties and table schema. Every bind path uses one fixed field order: key,
 * cloud id, etag, client id, identifier, sort order, delete order, limit, created, updated,
 * version, deleted. The plain insert statement leaves the key out so the database assigns it, and
 * the generated id is written back through updateAutoIncrement. The deleted flag is stored as 1 or
 * 0.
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

public final class TagCategoryAdapter extends ModelAdapter {
    /**
     * Column handles for key, client id and deleted are public so other code can build queries on
     * them; the rest are reachable only through getProperty or ALL_COLUMNS.
     */
    public static final Property<Long> PRIMARY_KEY = new Property<>(TagCategory.class, "pk");
    private static Property<String> CLOUD_ID = new Property<>(TagCategory.class, "cloudId");
    private static Property<String> ETAG = new Property<>(TagCategory.class, "etag");
    public static final Property<String> CLIENT_ID = new Property<>(TagCategory.class, "clientId");
    private static Property<String> IDENTIFIER = new Property<>(TagCategory.class, "identifier");
    private static Property<Integer> SORT_ORDER = new Property<>(TagCategory.class, "sortOrder");
    private static Property<Integer> DELETE_ORDER = new Property<>(TagCategory.class, "deleteOrder");
    private static Property<Integer> CATEGORY_LIMIT = new Property<>(TagCategory.class, "categoryLimit");
    private static Property<Long> CREATED = new Property<>(TagCategory.class, "created");
    private static Property<Long> UPDATED = new Property<>(TagCategory.class, "updated");
    private static Property<Integer> VERSION = new Property<>(TagCategory.class, "version");
    public static final Property<Boolean> DELETED = new Property<>(TagCategory.class, "deleted");

    /**
     * Listed in table column order, matching the compiled insert and the update statement.
     */
    private static IProperty[] ALL_COLUMNS = { PRIMARY_KEY, CLOUD_ID, ETAG, CLIENT_ID, IDENTIFIER, SORT_ORDER,
        DELETE_ORDER, CATEGORY_LIMIT, CREATED, UPDATED, VERSION, DELETED };

    /**
     * Writes the key plus every other column, for content-value paths that include the primary
     * key.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, Object object) {
        TagCategory model = (TagCategory) object;
        contentValues.put("`pk`", model.primaryKey);
        bindValues(contentValues, model);
    }

    /**
     * The delete statement has a single placeholder, the key in its WHERE clause.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Object object) {
        TagCategory model = (TagCategory) object;
        databaseStatement.bindLong(1, model.primaryKey);
    }

    /**
     * The caller supplies the offset i; with i = 0 the cloud id binds to position 1 and deleted to
     * 11, matching the eleven placeholders of the insert query, which has no key column.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Object object, int i) {
        bindStatement(databaseStatement, (TagCategory) object, i);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Object object) {
        bindValues(contentValues, (TagCategory) object);
    }

    /**
     * Fills the compiled insert with the key at position 1, then shifts the rest by one so the
     * cloud id lands at 2 and deleted at 12.
     */
    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, Object object) {
        TagCategory model = (TagCategory) object;
        databaseStatement.bindLong(1, model.primaryKey);
        bindStatement(databaseStatement, model, 1);
    }

    /**
     * Thirteen positions: the twelve SET values in column order, then the key again for the WHERE
     * clause, so the row is found by its key and keeps it.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Object object) {
        TagCategory model = (TagCategory) object;
        databaseStatement.bindLong(1, model.primaryKey);
        databaseStatement.bindStringOrNull(2, model.cloudId);
        databaseStatement.bindStringOrNull(3, model.getEtag());
        databaseStatement.bindStringOrNull(4, model.getClientId());
        databaseStatement.bindStringOrNull(5, model.identifier);
        databaseStatement.bindLong(6, model.sortOrder);
        databaseStatement.bindLong(7, model.getDeleteOrder());
        databaseStatement.bindLong(8, model.getCategoryLimit());
        databaseStatement.bindLong(9, model.created);
        databaseStatement.bindLong(10, model.updated);
        databaseStatement.bindLong(11, model.getVersion());
        long deletedValue;
        if (model.deleted) {
            deletedValue = 1L;
        } else {
            deletedValue = 0L;
        }

        databaseStatement.bindLong(12, deletedValue);
        databaseStatement.bindLong(13, model.primaryKey);
    }

    /**
     * Decided from the in-memory key alone, without querying: a category with primaryKey 0 counts
     * as absent and one with 5 as present, whether or not that row is actually in the table.
     */
    @Override
    public final boolean exists(Object object, DatabaseWrapper databaseWrapper) {
        return ((TagCategory) object).primaryKey > 0L;
    }

    @Override
    public final Number getAutoIncrementingId(Object object) {
        return ((TagCategory) object).primaryKey;
    }

    /**
     * Selects the row by key only.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(Object object) {
        TagCategory model = (TagCategory) object;
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(PRIMARY_KEY.eq(model.primaryKey));
        return clause;
    }

    /**
     * Each column read falls back to the library default when the column is absent or null;
     * deleted is read by index and becomes false when its column is missing or null.
     */
    @Override
    public final void loadFromCursor(FlowCursor flowCursor, Object object) {
        TagCategory model = (TagCategory) object;
        model.primaryKey = flowCursor.getLongOrDefault("pk");
        model.cloudId = flowCursor.getStringOrDefault("cloudId");
        model.setEtag(flowCursor.getStringOrDefault("etag"));
        model.setClientId(flowCursor.getStringOrDefault("clientId"));
        model.identifier = flowCursor.getStringOrDefault("identifier");
        model.sortOrder = flowCursor.getIntOrDefault("sortOrder");
        model.setDeleteOrder(flowCursor.getIntOrDefault("deleteOrder"));
        model.setCategoryLimit(flowCursor.getIntOrDefault("categoryLimit"));
        model.created = flowCursor.getLongOrDefault("created");
        model.updated = flowCursor.getLongOrDefault("updated");
        model.setVersion(flowCursor.getIntOrDefault("version"));
        int columnIndex = flowCursor.getColumnIndex("deleted");
        if (columnIndex != -1 && !flowCursor.isNull(columnIndex)) {
            model.deleted = flowCursor.getBoolean(columnIndex);
        } else {
            model.deleted = false;
        }
    }

    @Override
    public final Object newInstance() {
        return new TagCategory();
    }

    /**
     * SQLite autoincrement ids start at 1, so after this call exists reports the object as stored.
     */
    @Override
    public final void updateAutoIncrement(Object object, Number number) {
        ((TagCategory) object).primaryKey = number.longValue();
    }

    public TagCategoryAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<TagCategory> getModelClass() {
        return TagCategory.class;
    }

    @Override
    public final String getTableName() {
        return "`tag_category`";
    }

    /**
     * Normalises the name to its backtick-quoted form before matching, so quoted and bare names
     * both work; any name not in this table throws IllegalArgumentException.
     */
    @Override
    public final Property getProperty(String str) {
        String realQuery = QueryBuilder.quoteIfNeeded(str);
        switch (realQuery) {
            case "`pk`":
                return PRIMARY_KEY;
            case "`cloudId`":
                return CLOUD_ID;
            case "`etag`":
                return ETAG;
            case "`clientId`":
                return CLIENT_ID;
            case "`identifier`":
                return IDENTIFIER;
            case "`sortOrder`":
                return SORT_ORDER;
            case "`deleteOrder`":
                return DELETE_ORDER;
            case "`categoryLimit`":
                return CATEGORY_LIMIT;
            case "`created`":
                return CREATED;
            case "`updated`":
                return UPDATED;
            case "`version`":
                return VERSION;
            case "`deleted`":
                return DELETED;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Names the key column the database fills on insert, matching the AUTOINCREMENT column in the
     * schema.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "pk";
    }

    @Override
    public final ModelSaver<TagCategory> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMNS;
    }

    /**
     * Shared by both content-value paths; it leaves out the key so that insert values let the
     * database pick it.
     */
    private static void bindValues(ContentValues contentValues, TagCategory model) {
        contentValues.put("`cloudId`", model.cloudId);
        contentValues.put("`etag`", model.getEtag());
        contentValues.put("`clientId`", model.getClientId());
        contentValues.put("`identifier`", model.identifier);
        contentValues.put("`sortOrder`", model.sortOrder);
        contentValues.put("`deleteOrder`", model.getDeleteOrder());
        contentValues.put("`categoryLimit`", model.getCategoryLimit());
        contentValues.put("`created`", model.created);
        contentValues.put("`updated`", model.updated);
        contentValues.put("`version`", model.getVersion());
        contentValues.put("`deleted`", model.deleted ? 1 : 0);
    }

    /**
     * Positions run from i + 1 to i + 11 in column order; changing the order here needs the same
     * change in both insert queries and in bindToUpdateStatement.
     */
    private static void bindStatement(DatabaseStatement databaseStatement, TagCategory model, int i) {
        databaseStatement.bindStringOrNull(i + 1, model.cloudId);
        databaseStatement.bindStringOrNull(i + 2, model.getEtag());
        databaseStatement.bindStringOrNull(i + 3, model.getClientId());
        databaseStatement.bindStringOrNull(i + 4, model.identifier);
        databaseStatement.bindLong(i + 5, model.sortOrder);
        databaseStatement.bindLong(i + 6, model.getDeleteOrder());
        databaseStatement.bindLong(i + 7, model.getCategoryLimit());
        databaseStatement.bindLong(i + 8, model.created);
        databaseStatement.bindLong(i + 9, model.updated);
        databaseStatement.bindLong(i + 10, model.getVersion());
        long deletedValue;
        if (model.deleted) {
            deletedValue = 1L;
        } else {
            deletedValue = 0L;
        }

        databaseStatement.bindLong(i + 11, deletedValue);
    }

    /**
     * Used for inserts where the database assigns the key.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `tag_category`(`cloudId`,`etag`,`clientId`,`identifier`,`sortOrder`,`deleteOrder`,`categoryLimit`,`created`,`updated`,`version`,`deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Includes the key, for binding through bindToStatement.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `tag_category`(`pk`,`cloudId`,`etag`,`clientId`,`identifier`,`sortOrder`,`deleteOrder`,`categoryLimit`,`created`,`updated`,`version`,`deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `tag_category` SET `pk`=?,`cloudId`=?,`etag`=?,`clientId`=?,`identifier`=?,`sortOrder`=?,`deleteOrder`=?,`categoryLimit`=?,`created`=?,`updated`=?,`version`=?,`deleted`=? WHERE `pk`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `tag_category` WHERE `pk`=?";
    }

    /**
     * cloudId is unique with ON CONFLICT FAIL, so writing a cloud id that another row already has
     * fails the statement; SQLite still allows several rows with a null cloud id.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `tag_category`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT, `cloudId` TEXT UNIQUE ON CONFLICT FAIL, `etag` TEXT, `clientId` TEXT, `identifier` TEXT, `sortOrder` INTEGER, `deleteOrder` INTEGER, `categoryLimit` INTEGER, `created` INTEGER, `updated` INTEGER, `version` INTEGER, `deleted` INTEGER)";
    }
}
