/*
 * Maps PlaceCategoryPersistable objects to rows of the place_category table for the DBFlow
 * library, which drives this adapter through its ModelAdapter callbacks. Each row has an
 * auto-incremented pk column, held in the model's localId, and three text columns. A
 * placeEntityId_pk column links the row to a PlaceEntity row and is removed with it by cascade.
 * Writes go through putValues for ContentValues or bindValues for prepared statements, and both
 * emit the same four non-key columns in the same order. loadFromCursor reads a row back and
 * rebuilds the link as a PlaceEntity that holds only its key.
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
 * Holds no per-instance state: every column descriptor is static and shared by all instances of
 * this adapter.
 */
public final class PlaceCategoryAdapter extends ModelAdapter<PlaceCategoryPersistable> {
  /**
   * Primary key for this column
   */
  private static Property<Integer> pkProperty = new Property<Integer>(PlaceCategoryPersistable.class, "pk");

  /**
   * Column property for PlaceCategory.id
   */
  private static Property<String> idProperty = new Property<String>(PlaceCategoryPersistable.class, "id");

  /**
   * Column property for PlaceCategory.name
   */
  private static Property<String> nameProperty = new Property<String>(PlaceCategoryPersistable.class, "name");

  /**
   * Column property for PlaceCategory.iconUrl
   */
  private static Property<String> iconUrlProperty = new Property<String>(PlaceCategoryPersistable.class, "iconUrl");

  /**
   * Column property for PlaceCategory.placeEntityId
   */
  public static final Property<Long> placeEntityIdProperty = new Property<Long>(PlaceCategoryPersistable.class, "placeEntityId_pk");
  /**
   *  All properties
   */
  private static IProperty[] allColumnProperties = {pkProperty,idProperty,nameProperty,iconUrlProperty,placeEntityIdProperty};

  public PlaceCategoryAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PlaceCategoryPersistable> getModelClass() {
    return PlaceCategoryPersistable.class;
  }

  @Override
  public final String getTableName() {
    return "`place_category`";
  }

  /**
   * Accepts a column name with or without backticks, because quoteIfNeeded adds them when they are
   * missing, so both "name" and "`name`" return nameProperty. Any other name, including a column
   * of another table, throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String name) {
    String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`pk`": {
        return pkProperty;
      }
      case "`id`": {
        return idProperty;
      }
      case "`name`": {
        return nameProperty;
      }
      case "`iconUrl`": {
        return iconUrlProperty;
      }
      case "`placeEntityId_pk`": {
        return placeEntityIdProperty;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
      }
    }

  /**
   * SQLite fills pk, which is why getInsertStatementQuery leaves it out and updateAutoIncrement
   * copies the generated value back into the model.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "pk";
  }

  /**
   * Saves through the auto-increment path: a new model is inserted with getInsertStatementQuery,
   * and the key SQLite generates is then stored through updateAutoIncrement.
   */
  @Override
  public final ModelSaver<PlaceCategoryPersistable> createSingleModelSaver() {
    return new AutoIncrementModelSaver<PlaceCategoryPersistable>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return allColumnProperties;
  }

  /**
   * Fills only the four non-key columns, so a caller that needs pk adds it itself, as
   * bindToContentValues does. When place is null, an explicit NULL is stored in placeEntityId_pk
   * rather than the column being left out.
   */
  private final static void putValues(ContentValues content_values,
      com.here.automotive.sdk.mobile.internal.model.PlaceCategoryPersistable model) {
    content_values.put("`id`",model.getId());
    content_values.put("`name`",model.getName());
    content_values.put("`iconUrl`",model.getIconUrl());
    if (model.place  != null) {
      content_values.put("`placeEntityId_pk`",model.place.localId);
    } else {
      content_values.putNull("`placeEntityId_pk`");
    }
  }

  /**
   * Binds the same four columns as putValues at positions start+1 to start+4. With start 0 they
   * fill the four placeholders of getInsertStatementQuery; with start 1 they fill placeholders 2
   * to 5, after pk.
   */
  private final static void bindValues(DatabaseStatement ps,
      com.here.automotive.sdk.mobile.internal.model.PlaceCategoryPersistable model, int start) {
    ps.bindStringOrNull(start + 1,model.getId());
    ps.bindStringOrNull(start + 2,model.getName());
    ps.bindStringOrNull(start + 3,model.getIconUrl());
    if (model.place  != null) {
      ps.bindLong(start + 4,model.place.localId);
    } else {
      ps.bindNull(start + 4);
    }
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `place_category`(`id`,`name`,`iconUrl`,`placeEntityId_pk`) VALUES (?,?,?,?)";
  }

  /**
   * Unlike getInsertStatementQuery this statement includes pk, which matches bindToStatement
   * binding localId at position 1 ahead of the other four values.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `place_category`(`pk`,`id`,`name`,`iconUrl`,`placeEntityId_pk`) VALUES (?,?,?,?,?)";
  }

  /**
   * Has six placeholders: the five columns in table order, then localId again for the WHERE match,
   * all bound by bindToUpdateStatement.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `place_category` SET `pk`=?,`id`=?,`name`=?,`iconUrl`=?,`placeEntityId_pk`=? WHERE `pk`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `place_category` WHERE `pk`=?";
  }

  /**
   * Through the foreign key, deleting a PlaceEntity row also deletes its categories. The
   * referenced table name is looked up from FlowManager each time this string is built.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `place_category`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `name` TEXT, `iconUrl` TEXT, `placeEntityId_pk` INTEGER, FOREIGN KEY(`placeEntityId_pk`) REFERENCES "
        + FlowManager.getTableName(com.here.automotive.sdk.mobile.internal.model.PlaceEntity.class) + "(`pk`) ON UPDATE NO ACTION ON DELETE CASCADE);";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement ps,
      com.here.automotive.sdk.mobile.internal.model.PlaceCategoryPersistable model, int start) {
    bindValues(ps, model, start);
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      com.here.automotive.sdk.mobile.internal.model.PlaceCategoryPersistable model) {
    putValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement ps,
      com.here.automotive.sdk.mobile.internal.model.PlaceCategoryPersistable model) {
    // Example: localId 7 is bound at index 1, and bindValues with start 1 then puts id, name,
    // iconUrl and the place key at indexes 2 to 5.
    ps.bindLong(1, model.localId);
    bindValues(ps, model, 1);
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      com.here.automotive.sdk.mobile.internal.model.PlaceCategoryPersistable model) {
    values.put("`pk`", model.localId);
    putValues(values, model);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement ps,
      com.here.automotive.sdk.mobile.internal.model.PlaceCategoryPersistable model) {
    ps.bindLong(1, model.localId);
    ps.bindStringOrNull(2,model.getId());
    ps.bindStringOrNull(3,model.getName());
    ps.bindStringOrNull(4,model.getIconUrl());
    if (model.place  != null) {
      ps.bindLong(5,model.place.localId);
    } else {
      ps.bindNull(5);
    }
    // Index 6 is the WHERE `pk`=? placeholder. Index 1 rewrites pk with the same value, so this
    // update never changes the key itself.
    ps.bindLong(6, model.localId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement ps,
      com.here.automotive.sdk.mobile.internal.model.PlaceCategoryPersistable model) {
    ps.bindLong(1, model.localId);
  }

  @Override
  public final void updateAutoIncrement(
      com.here.automotive.sdk.mobile.internal.model.PlaceCategoryPersistable model, Number id) {
    // Stores the key produced by the insert; intValue narrows it to fit the int localId field.
    model.localId = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(
      com.here.automotive.sdk.mobile.internal.model.PlaceCategoryPersistable model) {
    return model.localId;
  }

  @Override
  public final boolean exists(
      com.here.automotive.sdk.mobile.internal.model.PlaceCategoryPersistable model,
      DatabaseWrapper wrapper) {
    // Judges existence from the key alone without querying wrapper, so a model whose localId is
    // still 0 or negative counts as unsaved.
    return model.localId > 0;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(
      PlaceCategoryPersistable model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on pk only; for example, localId 7 yields the condition `pk`=7.
    clause.and(pkProperty.eq(model.localId));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor,
      com.here.automotive.sdk.mobile.internal.model.PlaceCategoryPersistable model) {
    // getIntOrDefault falls back to a default value when the pk column is missing from the cursor
    // or is null.
    model.localId = cursor.getIntOrDefault("pk");
    model.setId(cursor.getStringOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setIconUrl(cursor.getStringOrDefault("iconUrl"));
    int index_placeEntityId = cursor.getColumnIndex("placeEntityId_pk");
    // The link is set only when the column is present in the cursor and not null. Otherwise place
    // is reset to null, so a reused model keeps no stale link.
    if(index_placeEntityId != -1 && !cursor.isNull(index_placeEntityId)) {
      // Builds a placeholder PlaceEntity that carries only localId; none of its other fields are
      // loaded here.
      model.place = new com.here.automotive.sdk.mobile.internal.model.PlaceEntity();
      model.place.localId = cursor.getLong(index_placeEntityId);
    } else {
      model.place = null;
    }
  }

  @Override
  public final PlaceCategoryPersistable newInstance() {
    // Gives DBFlow an empty model for loadFromCursor to fill.
    return new com.here.automotive.sdk.mobile.internal.model.PlaceCategoryPersistable();
  }
}
