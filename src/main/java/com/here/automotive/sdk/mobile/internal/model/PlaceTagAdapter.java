/*
 * Maps PlaceTagPersistable objects to and from rows of the place_tag table for DBFlow. It supplies
 * the column Property objects, the SQL text for create, insert, update and delete, and binders
 * that fill each statement's placeholders in the same column order as its SQL. It also loads a
 * model back from a cursor and feeds the generated key back into the model. Some fields are stored
 * in converted form: the identifier enum as its name, the linked PlaceEntity as its localId,
 * deleted as 1 or 0, and modifiedTime in the rank column.
 */
package com.here.automotive.sdk.mobile.internal.model;

import android.content.ContentValues;

import com.here.automotive.sdk.mobile.place.PlaceTag;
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

public final class PlaceTagAdapter extends ModelAdapter<PlaceTagPersistable> {
  public PlaceTagAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PlaceTagPersistable> getModelClass() {
    return PlaceTagPersistable.class;
  }

  @Override
  public final String getTableName() {
    return "`place_tag`";
  }

  /**
   * One Property per column; getProperty and allProperties both hand these out, so a new column
   * has to be added to both and to every SQL string and binder below.
   */
  public final static Property<Long> pk = new Property<Long>(PlaceTagPersistable.class, "pk");

  private static Property<String> cloudId = new Property<String>(PlaceTagPersistable.class, "cloudId");

  private static Property<String> etag = new Property<String>(PlaceTagPersistable.class, "etag");

  public final static Property<String> clientId = new Property<String>(PlaceTagPersistable.class, "clientId");

  public final static Property<Long> lastTimeUsed = new Property<Long>(PlaceTagPersistable.class, "lastTimeUsed");

  private static Property<Integer> useFrequency = new Property<Integer>(PlaceTagPersistable.class, "useFrequency");

  /**
   * The identifier column holds the PlaceTag.Identifier enum as text, written with name() and read
   * back with valueOf in loadFromCursor.
   */
  public final static WrapperProperty<String, PlaceTag.Identifier> identifier = new WrapperProperty<>(PlaceTagPersistable.class,
      "identifier");

  /**
   * The field name differs from the column name: placeEntity_pk holds the localId of the linked
   * PlaceEntity.
   */
  public final static Property<Long> placeEntityPk = new Property<Long>(PlaceTagPersistable.class, "placeEntity_pk");

  private static Property<Long> created = new Property<Long>(PlaceTagPersistable.class, "created");

  public final static Property<Long> updated = new Property<Long>(PlaceTagPersistable.class, "updated");

  public final static Property<Boolean> deleted = new Property<Boolean>(PlaceTagPersistable.class, "deleted");

  /**
   * The rank column carries the model's modifiedTime field, not a field named rank.
   */
  public final static Property<Long> rank = new Property<Long>(PlaceTagPersistable.class, "rank");

  public final static Property<Long> syncableCreatedTime = new Property<Long>(PlaceTagPersistable.class, "syncableCreatedTime");

  public final static Property<Long> syncableUpdatedTime = new Property<Long>(PlaceTagPersistable.class, "syncableUpdatedTime");

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "pk" and "`pk`" reach the same case
    // below.
    String columnNameLocal = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameLocal) {
      case "`pk`": {
        return pk;
      }
      case "`cloudId`": {
        return cloudId;
      }
      case "`etag`": {
        return etag;
      }
      case "`clientId`": {
        return clientId;
      }
      case "`lastTimeUsed`": {
        return lastTimeUsed;
      }
      case "`useFrequency`": {
        return useFrequency;
      }
      case "`identifier`": {
        return identifier;
      }
      case "`placeEntity_pk`": {
        return placeEntityPk;
      }
      case "`created`": {
        return created;
      }
      case "`updated`": {
        return updated;
      }
      case "`deleted`": {
        return deleted;
      }
      case "`rank`": {
        return rank;
      }
      case "`syncableCreatedTime`": {
        return syncableCreatedTime;
      }
      case "`syncableUpdatedTime`": {
        return syncableUpdatedTime;
      }
      // An unknown column name ends the lookup with an exception instead of returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getInsertStatementQuery() {
    // This statement leaves out pk so that SQLite assigns it through AUTOINCREMENT; its 13
    // placeholders are filled by bindToInsertStatement.
    return "INSERT INTO `place_tag`(`cloudId`,`etag`,`clientId`,`lastTimeUsed`,`useFrequency`,`identifier`,`placeEntity_pk`,`created`,`updated`,`deleted`,`rank`,`syncableCreatedTime`,`syncableUpdatedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This statement includes pk, giving 14 placeholders; bindToStatement puts pk at 1 and the
    // other 13 columns at 2 to 14.
    return "INSERT INTO `place_tag`(`pk`,`cloudId`,`etag`,`clientId`,`lastTimeUsed`,`useFrequency`,`identifier`,`placeEntity_pk`,`created`,`updated`,`deleted`,`rank`,`syncableCreatedTime`,`syncableUpdatedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // There are 15 placeholders: 14 in the SET list, with pk again at 15 for the WHERE clause.
    return "UPDATE `place_tag` SET `pk`=?,`cloudId`=?,`etag`=?,`clientId`=?,`lastTimeUsed`=?,`useFrequency`=?,`identifier`=?,`placeEntity_pk`=?,`created`=?,`updated`=?,`deleted`=?,`rank`=?,`syncableCreatedTime`=?,`syncableUpdatedTime`=? WHERE `pk`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `place_tag` WHERE `pk`=?";
  }

  @Override
  public final String getCreationQuery() {
    // A second row with the same non-null cloudId makes the statement fail. When SQLite enforces
    // foreign keys, deleting a PlaceEntity row also deletes its tags. The parent table name is
    // taken from FlowManager when this string is built.
    return "CREATE TABLE IF NOT EXISTS `place_tag`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT, `cloudId` TEXT UNIQUE ON CONFLICT FAIL, `etag` TEXT, `clientId` TEXT, `lastTimeUsed` INTEGER, `useFrequency` INTEGER, `identifier` TEXT, `placeEntity_pk` INTEGER, `created` INTEGER, `updated` INTEGER, `deleted` INTEGER, `rank` INTEGER, `syncableCreatedTime` INTEGER, `syncableUpdatedTime` INTEGER, FOREIGN KEY(`placeEntity_pk`) REFERENCES " + FlowManager.getTableName(PlaceEntity.class) + "(`pk`) ON UPDATE NO ACTION ON DELETE CASCADE" + ");";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, PlaceTagPersistable model,
      int start) {
    // bindValuesAt adds start to positions 1 to 13; for example, start 0 binds parameters 1 to 13,
    // which matches the 13 columns of getInsertStatementQuery.
    bindValuesAt(databaseStatement, model, start);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement,
      PlaceTagPersistable model) {
    // The positions follow the SET list of getUpdateStatementQuery: pk is 1, syncableUpdatedTime
    // is 14, and pk is bound again at 15 for the WHERE clause.
    databaseStatement.bindLong(1, model.pk);
    databaseStatement.bindStringOrNull(2, model.cloudId);
    databaseStatement.bindStringOrNull(3, model.etag);
    databaseStatement.bindStringOrNull(4, model.getClientId());
    databaseStatement.bindLong(5, model.lastTimeUsed);
    databaseStatement.bindLong(6, model.useFrequency);
    // A null identifier is stored as NULL; otherwise the enum name is stored.
    databaseStatement.bindStringOrNull(7, model.identifier != null ? model.identifier.name() : null);
    // Without a linked PlaceEntity the foreign key column is set to NULL.
    if (model.placeEntity != null) {
      databaseStatement.bindLong(8, model.placeEntity.localId);
    } else {
      databaseStatement.bindNull(8);
    }
    databaseStatement.bindLong(9, model.createdTime);
    databaseStatement.bindLong(10, model.updatedTime);
    databaseStatement.bindLong(11, model.deleted ? 1L : 0L);
    // Position 12 is the rank column, which receives modifiedTime.
    databaseStatement.bindLong(12, model.modifiedTime);
    databaseStatement.bindLong(13, model.syncableCreatedTime);
    databaseStatement.bindLong(14, model.syncableUpdatedTime);
    databaseStatement.bindLong(15, model.pk);
  }

  @Override
  public final void bindToContentValues(ContentValues values, PlaceTagPersistable model) {
    // The full row includes pk; bindToInsertValues leaves it out so that the database generates
    // it.
    values.put("`pk`", model.pk);
    putValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PlaceTagPersistable model) {
    putValues(values,model);
  }

  /**
   * Shared by both ContentValues binders. Keys are quoted column names, and the conversions match
   * the statement binders.
   */
  private static void putValues(ContentValues values, PlaceTagPersistable model) {
    values.put("`cloudId`", model.cloudId);
    values.put("`etag`", model.etag);
    values.put("`clientId`", model.getClientId());
    values.put("`lastTimeUsed`", model.lastTimeUsed);
    values.put("`useFrequency`", model.useFrequency);
    values.put("`identifier`", model.identifier != null ? model.identifier.name() : null);
    if (model.placeEntity != null) {
      values.put("`placeEntity_pk`", model.placeEntity.localId);
    } else {
      values.putNull("`placeEntity_pk`");
    }
    values.put("`created`", model.createdTime);
    values.put("`updated`", model.updatedTime);
    values.put("`deleted`", model.deleted ? 1 : 0);
    values.put("`rank`", model.modifiedTime);
    values.put("`syncableCreatedTime`", model.syncableCreatedTime);
    values.put("`syncableUpdatedTime`", model.syncableUpdatedTime);
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement,
      PlaceTagPersistable model) {
    // pk fills placeholder 1, and bindValuesAt with start 1 fills 2 to 14, matching
    // getCompiledStatementQuery.
    databaseStatement.bindLong(1, model.pk);
    bindValuesAt(databaseStatement, model, 1);
  }

  /**
   * Fills 13 placeholders from 1+start to 13+start in the column order of the insert SQL; moving a
   * line here shifts values into the wrong columns.
   */
  private static void bindValuesAt(DatabaseStatement databaseStatement, PlaceTagPersistable model,
      int start) {
    databaseStatement.bindStringOrNull(1 + start, model.cloudId);
    databaseStatement.bindStringOrNull(2 + start, model.etag);
    databaseStatement.bindStringOrNull(3 + start, model.getClientId());
    databaseStatement.bindLong(4 + start, model.lastTimeUsed);
    databaseStatement.bindLong(5 + start, model.useFrequency);
    databaseStatement.bindStringOrNull(6 + start, model.identifier != null ? model.identifier.name() : null);
    if (model.placeEntity != null) {
      databaseStatement.bindLong(7 + start, model.placeEntity.localId);
    } else {
      databaseStatement.bindNull(7 + start);
    }
    databaseStatement.bindLong(8 + start, model.createdTime);
    databaseStatement.bindLong(9 + start, model.updatedTime);
    databaseStatement.bindLong(10 + start, model.deleted ? 1L : 0L);
    databaseStatement.bindLong(11 + start, model.modifiedTime);
    databaseStatement.bindLong(12 + start, model.syncableCreatedTime);
    databaseStatement.bindLong(13 + start, model.syncableUpdatedTime);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement,
      PlaceTagPersistable model) {
    // The only placeholder of getDeleteStatementQuery is the pk.
    databaseStatement.bindLong(1, model.pk);
  }

  @Override
  public final boolean exists(PlaceTagPersistable model, DatabaseWrapper wrapper) {
    // No query is run: any pk above zero counts as an existing row, so a model with pk 0 is
    // inserted and not updated.
    return model.pk > 0;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PlaceTagPersistable model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Rows are matched by pk alone.
    clause.and(pk.eq(model.pk));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PlaceTagPersistable instance) {
    // Columns read through getLongOrDefault or getStringOrDefault fall back to the cursor's
    // default when the column is missing or NULL.
    instance.pk = cursor.getLongOrDefault("pk");
    instance.cloudId = cursor.getStringOrDefault("cloudId");
    instance.etag = cursor.getStringOrDefault("etag");
    instance.setClientId(cursor.getStringOrDefault("clientId"));
    instance.lastTimeUsed = cursor.getLongOrDefault("lastTimeUsed", 0L);
    instance.useFrequency = cursor.getIntOrDefault("useFrequency", 0);
    // A missing column, a NULL value or a name that no longer matches an enum constant all give a
    // null identifier, so loading does not fail.
    int identifierColumnIndex = cursor.getColumnIndex("identifier");
    if (identifierColumnIndex != -1 && !cursor.isNull(identifierColumnIndex)) {
      try {
        instance.identifier = com.here.automotive.sdk.mobile.place.PlaceTag.Identifier.valueOf(cursor.getString(identifierColumnIndex));
      } catch (IllegalArgumentException e) {
        instance.identifier = null;
      }
    } else {
      instance.identifier = null;
    }
    int placeEntityPkColumnIndex = cursor.getColumnIndex("placeEntity_pk");
    if (placeEntityPkColumnIndex != -1 && !cursor.isNull(placeEntityPkColumnIndex)) {
      // Only localId is set on this PlaceEntity; the rest of the place is not loaded here.
      instance.placeEntity = new PlaceEntity();
      instance.placeEntity.localId = cursor.getLong(placeEntityPkColumnIndex);
    } else {
      instance.placeEntity = null;
    }
    instance.createdTime = cursor.getLongOrDefault("created");
    instance.updatedTime = cursor.getLongOrDefault("updated");
    int deletedColumnIndex = cursor.getColumnIndex("deleted");
    // A missing or NULL deleted column reads as false.
    if (deletedColumnIndex != -1 && !cursor.isNull(deletedColumnIndex)) {
      instance.deleted = cursor.getBoolean(deletedColumnIndex);
    } else {
      instance.deleted = false;
    }
    // The rank column is read back into modifiedTime, the reverse of the binders.
    instance.modifiedTime = cursor.getLongOrDefault("rank");
    instance.syncableCreatedTime = cursor.getLongOrDefault("syncableCreatedTime");
    instance.syncableUpdatedTime = cursor.getLongOrDefault("syncableUpdatedTime");
  }

  @Override
  public final Number getAutoIncrementingId(PlaceTagPersistable model) {
    // pk serves as the auto-increment id, paired with the column name below.
    return model.pk;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "pk";
  }

  @Override
  public final ModelSaver<PlaceTagPersistable> createSingleModelSaver() {
    // After an insert, this saver writes the generated row id into the model through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final PlaceTagPersistable newInstance() {
    return new PlaceTagPersistable();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return allProperties;
  }

  @Override
  public final void updateAutoIncrement(PlaceTagPersistable model, Number id) {
    // The generated id arrives as a Number and is narrowed to the long pk.
    model.pk = id.longValue();
  }

  /**
   * Static fields are initialised in order of declaration, so this array sits after every property
   * it lists; its order matches the column order of the SQL.
   */
  private static IProperty[] allProperties = {pk, cloudId, etag, clientId, lastTimeUsed, useFrequency, identifier, placeEntityPk, created, updated, deleted, rank, syncableCreatedTime, syncableUpdatedTime};
}
