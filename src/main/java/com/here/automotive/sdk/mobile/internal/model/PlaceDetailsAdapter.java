/*
 * Maps PlaceDetailsPersistable objects to rows of the place_details table for DBFlow. The table
 * holds text columns for contact, rating, phonetic and link data, a nullable placeEntity_pk link
 * to a PlaceEntity row, and a weeklyOpeningTimes map stored as TEXT. putValues and bindValues emit
 * the nine non-key columns in one fixed order, and the other bind methods add the auto-incremented
 * pk around them. Every write serialises the map with the static
 * EnumKeyedMapConverter.toJsonString. loadFromCursor parses it back with this adapter's own
 * converter and rebuilds the place link as a PlaceEntity that holds only its key.
 */
package com.here.automotive.sdk.mobile.internal.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import com.here.automotive.sdk.mobile.internal.converter.EnumKeyedMapConverter;

import java.util.Map;

/**
 * The only instance state is weeklyOpeningTimesConverter, which the static weeklyOpeningTimes
 * property reaches through whichever adapter FlowManager returns.
 */
public final class PlaceDetailsAdapter extends ModelAdapter<PlaceDetailsPersistable> {
  /**
   * Primary key for this column
   */
  public static final Property<Long> pkProperty = new Property<Long>(PlaceDetailsPersistable.class, "pk");

  /**
   * Column property for PlaceDetails.phone
   */
  private static Property<String> phoneProperty = new Property<String>(PlaceDetailsPersistable.class, "phone");

  /**
   * Column property for PlaceDetails.email
   */
  private static Property<String> emailProperty = new Property<String>(PlaceDetailsPersistable.class, "email");

  /**
   * Column property for PlaceDetails.website
   */
  private static Property<String> websiteProperty = new Property<String>(PlaceDetailsPersistable.class, "website");

  /**
   * Column property for PlaceDetails.ratingsAverage
   */
  private static Property<String> ratingsAverageProperty = new Property<String>(PlaceDetailsPersistable.class, "ratingsAverage");

  /**
   * Column property for PlaceDetails.ratingsCount
   */
  private static Property<String> ratingsCountProperty = new Property<String>(PlaceDetailsPersistable.class, "ratingsCount");

  /**
   * Column property for PlaceDetails.phonetics
   */
  private static Property<String> phoneticsProperty = new Property<String>(PlaceDetailsPersistable.class, "phonetics");

  /**
   * Column property for PlaceDetails.href
   */
  private static Property<String> hrefProperty = new Property<String>(PlaceDetailsPersistable.class, "href");

  /**
   * Column property for PlaceDetails.placeEntity
   */
  public static final Property<Long> placeEntityPkProperty = new Property<Long>(PlaceDetailsPersistable.class, "placeEntity_pk");

  /**
   * Column property for PlaceDetails.weeklyOpeningTimes
   */
  public static final TypeConvertedProperty<String, Map> weeklyOpeningTimesProperty
      = new TypeConvertedProperty<String, Map>(PlaceDetailsPersistable.class, "weeklyOpeningTimes", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> typeConverterClass) {
      // The cast succeeds only when FlowManager's adapter for typeConverterClass is a
      // PlaceDetailsAdapter. The converter handed back is that instance's field, created in its
      // constructor.
      return ((PlaceDetailsAdapter) FlowManager.getInstanceAdapter(typeConverterClass)).weeklyOpeningTimesConverter;
    }
  });

  /**
   *  All properties
   */
  private static IProperty[] allColumnProperties = {pkProperty,phoneProperty,emailProperty,websiteProperty,ratingsAverageProperty,ratingsCountProperty,phoneticsProperty,hrefProperty,placeEntityPkProperty,weeklyOpeningTimesProperty};

  public PlaceDetailsAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Each adapter instance gets its own converter. Reads through loadFromCursor and the
    // weeklyOpeningTimes property use it, while writes call the static toJsonString instead.
    weeklyOpeningTimesConverter = new EnumKeyedMapConverter();
  }

  @Override
  public final Class<PlaceDetailsPersistable> getModelClass() {
    return PlaceDetailsPersistable.class;
  }

  @Override
  public final String getTableName() {
    return "`place_details`";
  }

  @Override
  public final Property getProperty(String name) {
    // Bare and backtick-quoted names resolve alike, since quoteIfNeeded adds backticks only when
    // they are missing, so "href" and "`href`" both return hrefProperty. Any name outside the ten
    // columns throws IllegalArgumentException.
    String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`pk`": {
        return pkProperty;
      }
      case "`phone`": {
        return phoneProperty;
      }
      case "`email`": {
        return emailProperty;
      }
      case "`website`": {
        return websiteProperty;
      }
      case "`ratingsAverage`": {
        return ratingsAverageProperty;
      }
      case "`ratingsCount`": {
        return ratingsCountProperty;
      }
      case "`phonetics`": {
        return phoneticsProperty;
      }
      case "`href`": {
        return hrefProperty;
      }
      case "`placeEntity_pk`": {
        return placeEntityPkProperty;
      }
      case "`weeklyOpeningTimes`": {
        return weeklyOpeningTimesProperty;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
      }
    }

  @Override
  public final String getAutoIncrementingColumnName() {
    // pk is assigned by SQLite, so the plain insert query omits it and updateAutoIncrement writes
    // the generated value back.
    return "pk";
  }

  @Override
  public final ModelSaver<PlaceDetailsPersistable> createSingleModelSaver() {
    // New models are inserted without pk and then receive their generated key through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<PlaceDetailsPersistable>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return allColumnProperties;
  }

  /**
   * Puts the nine non-key columns, and bindToContentValues adds pk in front of them. The rating
   * fields are stored as strings, exactly as the getters return them.
   */
  private final static void putValues(ContentValues content_values,
      com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable model) {
    content_values.put("`phone`",model.getPhone());
    content_values.put("`email`",model.getEmail());
    content_values.put("`website`",model.getWebsite());
    content_values.put("`ratingsAverage`",model.getRatingsAverage());
    content_values.put("`ratingsCount`",model.getRatingsCount());
    content_values.put("`phonetics`",model.getPhonetics());
    content_values.put("`href`",model.getHref());
    // A missing place stores an explicit NULL in placeEntity_pk rather than leaving the column
    // out.
    if (model.place  != null) {
      content_values.put("`placeEntity_pk`",model.place.localId);
    } else {
      content_values.putNull("`placeEntity_pk`");
    }
    // A null map becomes SQL NULL. A non-null map, even an empty one, is serialised to a string by
    // the static converter.
    content_values.put("`weeklyOpeningTimes`",model.getWeeklyOpeningTimes() != null ? EnumKeyedMapConverter.toJsonString(model.getWeeklyOpeningTimes()) : null);
  }

  /**
   * Positions start+1 to start+9 follow the column order of the insert queries. With start 0 they
   * fill the nine placeholders of getInsertStatementQuery; with start 1 they fill placeholders 2
   * to 10 of getCompiledStatementQuery, after pk.
   */
  private final static void bindValues(DatabaseStatement ps,
      com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable model, int start) {
    ps.bindStringOrNull(start + 1,model.getPhone());
    ps.bindStringOrNull(start + 2,model.getEmail());
    ps.bindStringOrNull(start + 3,model.getWebsite());
    ps.bindStringOrNull(start + 4,model.getRatingsAverage());
    ps.bindStringOrNull(start + 5,model.getRatingsCount());
    ps.bindStringOrNull(start + 6,model.getPhonetics());
    ps.bindStringOrNull(start + 7,model.getHref());
    if (model.place  != null) {
      ps.bindLong(start + 8,model.place.localId);
    } else {
      ps.bindNull(start + 8);
    }
    // Applies the same null rule as putValues, so the statement path and the ContentValues path
    // store identical text for the map.
    ps.bindStringOrNull(start + 9,model.getWeeklyOpeningTimes() != null ? EnumKeyedMapConverter.toJsonString(model.getWeeklyOpeningTimes()) : null);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `place_details`(`phone`,`email`,`website`,`ratingsAverage`,`ratingsCount`,`phonetics`,`href`,`placeEntity_pk`,`weeklyOpeningTimes`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has ten placeholders with pk first, which matches bindToStatement.
    return "INSERT INTO `place_details`(`pk`,`phone`,`email`,`website`,`ratingsAverage`,`ratingsCount`,`phonetics`,`href`,`placeEntity_pk`,`weeklyOpeningTimes`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has eleven placeholders: the ten columns, then localId again for the WHERE match.
    return "UPDATE `place_details` SET `pk`=?,`phone`=?,`email`=?,`website`=?,`ratingsAverage`=?,`ratingsCount`=?,`phonetics`=?,`href`=?,`placeEntity_pk`=?,`weeklyOpeningTimes`=? WHERE `pk`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `place_details` WHERE `pk`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Every column except pk is TEXT or INTEGER, so the opening-times map is kept only as its
    // serialised string. Deleting the referenced PlaceEntity row cascades to the rows of this
    // table.
    return "CREATE TABLE IF NOT EXISTS `place_details`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT, `phone` TEXT, `email` TEXT, `website` TEXT, `ratingsAverage` TEXT, `ratingsCount` TEXT, `phonetics` TEXT, `href` TEXT, `placeEntity_pk` INTEGER, `weeklyOpeningTimes` TEXT, FOREIGN KEY(`placeEntity_pk`) REFERENCES "
        + FlowManager.getTableName(com.here.automotive.sdk.mobile.internal.model.PlaceEntity.class) + "(`pk`) ON UPDATE NO ACTION ON DELETE CASCADE);";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement ps,
      com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable model, int start) {
    bindValues(ps, model, start);
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable model) {
    putValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement ps,
      com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable model) {
    // Example: localId 12 is bound at index 1, and bindValues with start 1 fills the nine other
    // columns at indexes 2 to 10.
    ps.bindLong(1, model.localId);
    bindValues(ps, model, 1);
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable model) {
    values.put("`pk`", model.localId);
    putValues(values, model);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement ps,
      com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable model) {
    ps.bindLong(1, model.localId);
    ps.bindStringOrNull(2,model.getPhone());
    ps.bindStringOrNull(3,model.getEmail());
    ps.bindStringOrNull(4,model.getWebsite());
    ps.bindStringOrNull(5,model.getRatingsAverage());
    ps.bindStringOrNull(6,model.getRatingsCount());
    ps.bindStringOrNull(7,model.getPhonetics());
    ps.bindStringOrNull(8,model.getHref());
    if (model.place  != null) {
      ps.bindLong(9,model.place.localId);
    } else {
      ps.bindNull(9);
    }
    // Index 10 serialises the map with the same null handling as bindValues, and index 11 binds
    // the key for the WHERE clause.
    ps.bindStringOrNull(10,model.getWeeklyOpeningTimes() != null ? EnumKeyedMapConverter.toJsonString(model.getWeeklyOpeningTimes()) : null);
    // pk is also written at index 1 with this same value, so the row keeps its key.
    ps.bindLong(11, model.localId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement ps,
      com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable model) {
    ps.bindLong(1, model.localId);
  }

  @Override
  public final void updateAutoIncrement(
      com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable model, Number id) {
    // longValue keeps the generated key at full width in the long localId.
    model.localId = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(
      com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable model) {
    return model.localId;
  }

  @Override
  public final boolean exists(
      com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable model,
      DatabaseWrapper wrapper) {
    // Looks only at the key and never queries wrapper: a localId of 0 or below means the model is
    // treated as not yet saved.
    return model.localId > 0L;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(
      PlaceDetailsPersistable model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on pk alone; for example, localId 12 yields `pk`=12.
    clause.and(pkProperty.eq(model.localId));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor,
      com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable model) {
    // getLongOrDefault falls back to a default value when the pk column is missing from the cursor
    // or is null.
    model.localId = cursor.getLongOrDefault("pk");
    model.setPhone(cursor.getStringOrDefault("phone"));
    model.setEmail(cursor.getStringOrDefault("email"));
    model.setWebsite(cursor.getStringOrDefault("website"));
    model.setRatingsAverage(cursor.getStringOrDefault("ratingsAverage"));
    model.setRatingsCount(cursor.getStringOrDefault("ratingsCount"));
    model.setPhonetics(cursor.getStringOrDefault("phonetics"));
    model.setHref(cursor.getStringOrDefault("href"));
    int index_placeEntity_pk = cursor.getColumnIndex("placeEntity_pk");
    // A link is built only for a present, non-null column; otherwise place becomes null so that a
    // reused model drops any earlier link.
    if(index_placeEntity_pk != -1 && !cursor.isNull(index_placeEntity_pk)) {
      // Only localId is filled on this placeholder PlaceEntity; its other fields are not read
      // here.
      model.place = new com.here.automotive.sdk.mobile.internal.model.PlaceEntity();
      model.place.localId = cursor.getLong(index_placeEntity_pk);
    } else {
      model.place = null;
    }
    int index_weeklyOpeningTimes = cursor.getColumnIndex("weeklyOpeningTimes");
    // The stored string is parsed only when the column is present and not null. Otherwise parseMap
    // receives null and its result is stored, so the setter runs on every load.
    if(index_weeklyOpeningTimes != -1 && !cursor.isNull(index_weeklyOpeningTimes)) {
      model.setWeeklyOpeningTimes(weeklyOpeningTimesConverter.parseMap(cursor.getString(index_weeklyOpeningTimes)));
    } else {
      model.setWeeklyOpeningTimes(weeklyOpeningTimesConverter.parseMap((String) null));
    }
  }

  @Override
  public final PlaceDetailsPersistable newInstance() {
    // Supplies an empty model for loadFromCursor to populate.
    return new com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable();
  }

  /**
   * Final and assigned in the constructor, so it is set before any property lookup or cursor read
   * reaches it.
   */
  private final EnumKeyedMapConverter weeklyOpeningTimesConverter;
}
