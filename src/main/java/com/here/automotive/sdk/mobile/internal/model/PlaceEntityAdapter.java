/*
 * Maps PlaceEntity objects to and from rows of the SQLite table place_entity for DBFlow, covering
 * table creation, insert, update, delete and cursor loading. Writes go through bindValues
 * (ContentValues) or bindValuesAt (positional prepared-statement binding), and each JSON-like
 * field is turned into text by a static converter call. loadFromCursor reverses this by reading
 * the same column names and parsing them back. The static block builds one property per column.
 * Each type-converted property finds its converter through the adapter registered with
 * FlowManager. localId is the auto-increment key, and a value of 0 or below marks an entity that
 * exists counts as not stored.
 */
package com.here.automotive.sdk.mobile.internal.model;

import android.content.ContentValues;

import com.google.gson.JsonElement;
import com.here.automotive.sdk.mobile.internal.converter.JsonElementConverter;
import com.here.automotive.sdk.mobile.internal.converter.MapConverter;
import com.here.automotive.sdk.mobile.internal.converter.StationInfoConverter;
import com.here.automotive.sdk.mobile.place.StationInfo;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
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

import java.util.Map;

/**
 * Column order must stay the same in the query strings, bindValuesAt, bindToUpdateStatement and
 * allColumnProperties, because the statements are bound by position and not by name.
 */
public final class PlaceEntityAdapter extends ModelAdapter {
    /**
     * Used by getPrimaryConditionClause to build the key condition and returned by getProperty for
     * "pk".
     */
    public static final Property<Long> primaryKeyProperty;
    public static final Property<String> customTitleProperty;
    public static final Property<Long> lastUpdateTimeProperty;
    public static final Property<String> clientIdProperty;
    /**
     * Describes the deleted column, which holds the entity's dirty flag as 1 or 0.
     */
    public static final Property<Boolean> deletedProperty;
    private static Property<Long> createdTimeProperty;
    /**
     * Type-converted properties pair a TEXT column with an in-memory type; their converters are
     * looked up lazily by the getters in the static block.
     */
    private static TypeConvertedProperty<String, JsonElement> addressBookEntryProperty;
    private static Property<String> cloudIdProperty;
    private static TypeConvertedProperty<String, JsonElement> dynamicServiceDataProperty;
    private static Property<String> etagProperty;
    private static TypeConvertedProperty<String, StationInfo> evStationProperty;
    private static TypeConvertedProperty<String, Map> externalIdsProperty;
    private static TypeConvertedProperty<String, JsonElement> fuelStationInfoProperty;
    private static Property<String> nameProperty;
    /**
     * Instance converters taken from the DatabaseHolder in the constructor; the static property
     * getters read them from whichever adapter FlowManager has registered.
     */
    private final MapConverter mapConverter;
    private final JsonElementConverter jsonElementConverter;
    private static TypeConvertedProperty<String, JsonElement> parkingStationInfoProperty;
    private static Property<String> placeIdProperty;
    private static TypeConvertedProperty<String, JsonElement> safetyCameraDataProperty;
    private static TypeConvertedProperty<String, JsonElement> searchResultDataProperty;
    private final StationInfoConverter stationInfoConverter;
    private static TypeConvertedProperty<String, Map> userDataProperty;
    private static TypeConvertedProperty<String, JsonElement> weatherInfoProperty;

    @Override
    public final void bindToContentValues(ContentValues values, Object model) {
        // Any model that is not a PlaceEntity fails here with ClassCastException.
        PlaceEntity placeEntity = (PlaceEntity)model;
        // Unlike bindToInsertValues, this includes the key, so the values describe a complete row
        // with its existing id.
        values.put("`pk`", placeEntity.localId);
        bindValues(values, placeEntity);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Object placeEntity) {
        // Fills the single placeholder of the delete query, so only the row with this key is
        // removed.
        statement.bindLong(1, ((PlaceEntity)placeEntity).localId);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Object placeEntity, int index) {
        // The insert query has 19 placeholders without pk, so with an index of 0 the values land
        // at positions 1 to 19.
        bindValuesAt(statement, (PlaceEntity)placeEntity, index);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Object placeEntity) {
        // The key is left out, so SQLite's AUTOINCREMENT chooses it when the row is inserted.
        bindValues(values, (PlaceEntity)placeEntity);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Object placeEntity) {
        PlaceEntity entity = (PlaceEntity)placeEntity;
        // The compiled query lists pk first with 20 placeholders; pk takes position 1 and
        // bindValuesAt, given offset 1, fills positions 2 to 20.
        statement.bindLong(1, entity.localId);
        bindValuesAt(statement, entity, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Object placeEntity) {
        PlaceEntity entity = (PlaceEntity)placeEntity;
        // Positions 1 to 20 follow the SET list of the update query in column order, and position
        // 21 is its WHERE key.
        statement.bindLong(1, entity.localId);
        // Stores the dirty flag in the deleted column as 1 or 0.
        statement.bindLong(2, entity.dirty ? 1L : 0L);
        statement.bindStringOrNull(3, entity.placeId);
        statement.bindStringOrNull(4, entity.name);
        statement.bindStringOrNull(5, entity.customTitle);
        // A null field is bound as SQL NULL; the converter runs only on non-null values.
        String extraInfo = null;
        if (entity.extraInfo != null)
            extraInfo = JsonElementConverter.toJsonString(entity.extraInfo);
        statement.bindStringOrNull(6, extraInfo);
        String accessibilityInfo = null;
        if (entity.accessibilityInfo != null)
            accessibilityInfo = JsonElementConverter.toJsonString(entity.accessibilityInfo);
        statement.bindStringOrNull(7, accessibilityInfo);
        statement.bindStringOrNull(8, entity.parkingInfo != null ? JsonElementConverter.toJsonString(entity.parkingInfo) : null);
        statement.bindStringOrNull(9, entity.chargingInfo != null ? JsonElementConverter.toJsonString(entity.chargingInfo) : null);
        // Station info is the only field serialized with StationInfoConverter; the two map fields
        // use MapConverter.
        statement.bindStringOrNull(10, entity.stationInfo != null ? StationInfoConverter.toJsonString(entity.stationInfo) : null);
        statement.bindStringOrNull(11, entity.fuelInfo != null ? JsonElementConverter.toJsonString(entity.fuelInfo) : null);
        statement.bindStringOrNull(12, entity.reviewsInfo != null ? JsonElementConverter.toJsonString(entity.reviewsInfo) : null);
        // The attributes map goes to the userData column.
        statement.bindStringOrNull(13, entity.getAttributes() != null ? MapConverter.toJsonString(entity.getAttributes()) : null);
        statement.bindStringOrNull(14, entity.sourceJson != null ? JsonElementConverter.toJsonString(entity.sourceJson) : null);
        statement.bindStringOrNull(15, entity.getExternalIds() != null ? MapConverter.toJsonString(entity.getExternalIds()) : null);
        statement.bindStringOrNull(16, entity.getCloudId());
        statement.bindStringOrNull(17, entity.getEtag());
        // getUpdated feeds lastUpdateTime and getServerCreatedTime feeds createdTime, matching the
        // write order of bindValues.
        statement.bindLong(18, entity.getUpdated());
        statement.bindStringOrNull(19, entity.getClientId());
        statement.bindLong(20, entity.getServerCreatedTime());
        // The WHERE key gets the same id as position 1, so the row keeps its key while every other
        // column is overwritten.
        statement.bindLong(21, entity.localId);
    }

    @Override
    public final boolean exists(Object placeEntity, DatabaseWrapper databasewrapper) {
        // Decides without querying the database; a localId of 0 or below counts as not stored, and
        // any positive id counts as present.
        return ((PlaceEntity)placeEntity).localId > 0L;
    }

    @Override
    public final Number getAutoIncrementingId(Object placeEntity) {
        // Boxes the long key so the saver can read it as a Number.
        return ((PlaceEntity)placeEntity).localId;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Object placeEntity) {
        PlaceEntity entity = (PlaceEntity)placeEntity;
        OperatorGroup clause = OperatorGroup.clause();
        // For localId 42 this builds the condition `pk`=42, the same key that update and delete
        // use.
        clause.and(primaryKeyProperty.eq(entity.localId));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor flowcursor, Object placeEntity) {
        int index;
        PlaceEntity entity = (PlaceEntity)placeEntity;
        boolean flag;
        // getLongOrDefault gives 0 when pk is absent from the projection or NULL, which exists
        // then treats as not stored.
        entity.localId = flowcursor.getLongOrDefault("pk");
        // The deleted column feeds dirty; a missing column (index -1) or NULL falls back to false
        // through flag.
        index = flowcursor.getColumnIndex("deleted");
        flag = false;
        if (index != -1 && !flowcursor.isNull(index)) {
            entity.dirty = flowcursor.getBoolean(index);
        }
        else {
            entity.dirty = flag;
        }
        entity.placeId = flowcursor.getStringOrDefault("placeId");
        entity.name = flowcursor.getStringOrDefault("name");
        entity.customTitle = flowcursor.getStringOrDefault("customTitle");
        // For each converted column, a missing or NULL value still calls the converter with null,
        // so the field is always reassigned and never keeps an earlier value.
        index = flowcursor.getColumnIndex("safetyCameraData");
        if (index != -1 && !flowcursor.isNull(index)) {
            entity.extraInfo = JsonElementConverter.parseJsonElement(flowcursor.getString(index));
        }
        else {
            entity.extraInfo = JsonElementConverter.parseJsonElement((String) null);
        }
        index = flowcursor.getColumnIndex("dynamicServiceData");
        if (index != -1 && !flowcursor.isNull(index)) {
            entity.accessibilityInfo = JsonElementConverter.parseJsonElement(flowcursor.getString(index));
        }
        else {
            entity.accessibilityInfo = JsonElementConverter.parseJsonElement((String) null);
        }
        // Column names differ from field names here and must match bindValues: searchResultData
        // goes to parkingInfo, fuelStationInfo to chargingInfo, and parkingStationInfo to
        // fuelInfo.
        index = flowcursor.getColumnIndex("searchResultData");
        if (index != -1 && !flowcursor.isNull(index)) {
            entity.parkingInfo = JsonElementConverter.parseJsonElement(flowcursor.getString(index));
        }
        else {
            entity.parkingInfo = JsonElementConverter.parseJsonElement((String) null);
        }
        index = flowcursor.getColumnIndex("fuelStationInfo");
        if (index != -1 && !flowcursor.isNull(index)) {
            entity.chargingInfo = JsonElementConverter.parseJsonElement(flowcursor.getString(index));
        }
        else {
            entity.chargingInfo = JsonElementConverter.parseJsonElement((String) null);
        }
        // The evStation column is parsed back with StationInfoConverter, mirroring how bindValues
        // writes stationInfo.
        index = flowcursor.getColumnIndex("evStation");
        if (index != -1 && !flowcursor.isNull(index)) {
            entity.stationInfo = StationInfoConverter.parseStationInfo(flowcursor.getString(index));
        }
        else {
            entity.stationInfo = StationInfoConverter.parseStationInfo((String) null);
        }
        index = flowcursor.getColumnIndex("parkingStationInfo");
        if (index != -1 && !flowcursor.isNull(index)) {
            entity.fuelInfo = JsonElementConverter.parseJsonElement(flowcursor.getString(index));
        }
        else {
            entity.fuelInfo = JsonElementConverter.parseJsonElement((String) null);
        }
        index = flowcursor.getColumnIndex("weatherInfo");
        if (index != -1 && !flowcursor.isNull(index)) {
            entity.reviewsInfo = JsonElementConverter.parseJsonElement(flowcursor.getString(index));
        }
        else {
            entity.reviewsInfo = JsonElementConverter.parseJsonElement((String) null);
        }
        // userData is read back through MapConverter into the attributes map.
        index = flowcursor.getColumnIndex("userData");
        if (index != -1 && !flowcursor.isNull(index)) {
            entity.setAttributes(MapConverter.parseMap(flowcursor.getString(index)));
        }
        else {
            entity.setAttributes(MapConverter.parseMap((String) null));
        }
        // addressBookEntry holds sourceJson, and weatherInfo above holds reviewsInfo.
        index = flowcursor.getColumnIndex("addressBookEntry");
        if (index != -1 && !flowcursor.isNull(index)) {
            entity.sourceJson = JsonElementConverter.parseJsonElement(flowcursor.getString(index));
        }
        else {
            entity.sourceJson = JsonElementConverter.parseJsonElement((String) null);
        }
        index = flowcursor.getColumnIndex("externalIds");
        if (index != -1 && !flowcursor.isNull(index)) {
            entity.setExternalIds(MapConverter.parseMap(flowcursor.getString(index)));
        }
        else {
            entity.setExternalIds(MapConverter.parseMap((String) null));
        }
        // getStringOrDefault gives null for a column that is missing or NULL.
        entity.setCloudId(flowcursor.getStringOrDefault("cloudId"));
        entity.setEtag(flowcursor.getStringOrDefault("etag"));
        // The setters here pair with different getters on the write side: lastUpdateTime is
        // written from getUpdated, clientId from getClientId and createdTime from
        // getServerCreatedTime, so a change to one side needs the matching change on the other.
        entity.setLastUpdateTime(flowcursor.getLongOrDefault("lastUpdateTime"));
        entity.setExternalId(flowcursor.getStringOrDefault("clientId"));
        entity.setCreated(flowcursor.getLongOrDefault("createdTime"));
    }

    @Override
    public final Object newInstance() {
        // Returns a fresh entity with whatever defaults PlaceEntity's constructor gives;
        // loadFromCursor then overwrites every mapped field.
        return new PlaceEntity();
    }

    /**
     * Takes the id handed over by the saver and narrows it to long with longValue.
     */
    @Override
    public final void updateAutoIncrement(Object placeEntity, Number id) {
        ((PlaceEntity)placeEntity).localId = id.longValue();
    }

    /**
     * Looks up the converters by the class they handle; if the holder registers another converter
     * type for Map, JsonElement or StationInfo, the cast throws ClassCastException.
     */
    public PlaceEntityAdapter(DatabaseHolder holder, DatabaseDefinition databasedefinition) {
        super(databasedefinition);
        mapConverter = (MapConverter)holder.getTypeConverterForClass(Map.class);
        jsonElementConverter = (JsonElementConverter)holder.getTypeConverterForClass(JsonElement.class);
        stationInfoConverter = (StationInfoConverter)holder.getTypeConverterForClass(StationInfo.class);
    }

    @Override
    public final Class<PlaceEntity> getModelClass() {
        return PlaceEntity.class;
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted so it matches the name used in the query strings.
        return "`place_entity`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a plain name, so "name" becomes "`name`"; already quoted names match
        // as they are, and any name not in the table throws IllegalArgumentException.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName){
            case "`pk`":
                return primaryKeyProperty;
            case "`deleted`":
                return deletedProperty;
            case "`placeId`":
                return placeIdProperty;
            case "`name`":
                return nameProperty;
            case "`customTitle`":
                return customTitleProperty;
            case "`safetyCameraData`":
                return safetyCameraDataProperty;
            case "`dynamicServiceData`":
                return dynamicServiceDataProperty;
            case "`searchResultData`":
                return searchResultDataProperty;
            case "`fuelStationInfo`":
                return fuelStationInfoProperty;
            case "`evStation`":
                return evStationProperty;
            case "`parkingStationInfo`":
                return parkingStationInfoProperty;
            case "`weatherInfo`":
                return weatherInfoProperty;
            case "`userData`":
                return userDataProperty;
            case "`addressBookEntry`":
                return addressBookEntryProperty;
            case "`externalIds`":
                return externalIdsProperty;
            case "`cloudId`":
                return cloudIdProperty;
            case "`etag`":
                return etagProperty;
            case "`lastUpdateTime`":
                return lastUpdateTimeProperty;
            case "`clientId`":
                return clientIdProperty;
            case "`createdTime`":
                return createdTimeProperty;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Given unquoted, unlike the table name; it names the same pk column that is bound first
        // in the compiled and update statements.
        return "pk";
    }

    @Override
    public final ModelSaver<PlaceEntity> createSingleModelSaver() {
        // The saver works with getAutoIncrementingId and updateAutoIncrement to read and store the
        // generated key.
        return new AutoIncrementModelSaver();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Returns the same static array on every call, not a copy.
        return allColumnProperties;
    }

    /**
     * Writes every column except pk under backtick-quoted keys, converting each non-null JSON or
     * map field to text and writing null otherwise; booleans become 1 or 0.
     */
    private static void bindValues(ContentValues values, PlaceEntity placeEntity) {
        values.put("`deleted`", Integer.valueOf(placeEntity.dirty ? 1 : 0));
        values.put("`placeId`", placeEntity.placeId);
        values.put("`name`", placeEntity.name);
        values.put("`customTitle`", placeEntity.customTitle);
        values.put("`safetyCameraData`", placeEntity.extraInfo != null ? JsonElementConverter.toJsonString(placeEntity.extraInfo) : null);
        values.put("`dynamicServiceData`", placeEntity.accessibilityInfo != null ? JsonElementConverter.toJsonString(placeEntity.accessibilityInfo) : null);
        values.put("`searchResultData`", placeEntity.parkingInfo != null ? JsonElementConverter.toJsonString(placeEntity.parkingInfo) : null);
        values.put("`fuelStationInfo`", placeEntity.chargingInfo != null ? JsonElementConverter.toJsonString(placeEntity.chargingInfo) : null);
        values.put("`evStation`", placeEntity.stationInfo != null ? StationInfoConverter.toJsonString(placeEntity.stationInfo) : null);
        values.put("`parkingStationInfo`", placeEntity.fuelInfo != null ? JsonElementConverter.toJsonString(placeEntity.fuelInfo) : null);
        values.put("`weatherInfo`", placeEntity.reviewsInfo != null ? JsonElementConverter.toJsonString(placeEntity.reviewsInfo) : null);
        values.put("`userData`", placeEntity.getAttributes() != null ? MapConverter.toJsonString(placeEntity.getAttributes()) : null);
        values.put("`addressBookEntry`", placeEntity.sourceJson != null ? JsonElementConverter.toJsonString(placeEntity.sourceJson) : null);
        values.put("`externalIds`", placeEntity.getExternalIds() != null ? MapConverter.toJsonString(placeEntity.getExternalIds()) : null);
        values.put("`cloudId`", placeEntity.getCloudId());
        values.put("`etag`", placeEntity.getEtag());
        values.put("`lastUpdateTime`", Long.valueOf(placeEntity.getUpdated()));
        values.put("`clientId`", placeEntity.getClientId());
        values.put("`createdTime`", Long.valueOf(placeEntity.getServerCreatedTime()));
    }

    /**
     * index is an offset: the k-th column after pk goes to position index + k, so an offset of 0
     * matches the insert query and 1 matches the compiled query.
     */
    private static void bindValuesAt(DatabaseStatement statement, PlaceEntity placeEntity, int index) {
        statement.bindLong(index + 1, placeEntity.dirty ? 1L : 0L);
        statement.bindStringOrNull(index + 2, placeEntity.placeId);
        statement.bindStringOrNull(index + 3, placeEntity.name);
        statement.bindStringOrNull(index + 4, placeEntity.customTitle);
        statement.bindStringOrNull(index + 5, placeEntity.extraInfo != null ? JsonElementConverter.toJsonString(placeEntity.extraInfo) : null);
        statement.bindStringOrNull(index + 6, placeEntity.accessibilityInfo != null ? JsonElementConverter.toJsonString(placeEntity.accessibilityInfo) : null);
        statement.bindStringOrNull(index + 7, placeEntity.parkingInfo != null ? JsonElementConverter.toJsonString(placeEntity.parkingInfo) : null);
        statement.bindStringOrNull(index + 8, placeEntity.chargingInfo != null ? JsonElementConverter.toJsonString(placeEntity.chargingInfo) : null);
        statement.bindStringOrNull(index + 9, placeEntity.stationInfo != null ? StationInfoConverter.toJsonString(placeEntity.stationInfo) : null);
        statement.bindStringOrNull(index + 10, placeEntity.fuelInfo != null ? JsonElementConverter.toJsonString(placeEntity.fuelInfo) : null);
        statement.bindStringOrNull(index + 11, placeEntity.reviewsInfo != null ? JsonElementConverter.toJsonString(placeEntity.reviewsInfo) : null);
        statement.bindStringOrNull(index + 12, placeEntity.getAttributes() != null ? MapConverter.toJsonString(placeEntity.getAttributes()) : null);
        statement.bindStringOrNull(index + 13, placeEntity.sourceJson != null ? JsonElementConverter.toJsonString(placeEntity.sourceJson) : null);
        statement.bindStringOrNull(index + 14, placeEntity.getExternalIds() != null ? MapConverter.toJsonString(placeEntity.getExternalIds()) : null);
        statement.bindStringOrNull(index + 15, placeEntity.getCloudId());
        statement.bindStringOrNull(index + 16, placeEntity.getEtag());
        statement.bindLong(index + 17, placeEntity.getUpdated());
        statement.bindStringOrNull(index + 18, placeEntity.getClientId());
        statement.bindLong(index + 19, placeEntity.getServerCreatedTime());
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits pk so the database assigns the key; its 19 placeholders pair with bindValuesAt at
        // offset 0.
        return "INSERT INTO `place_entity`(`deleted`,`placeId`,`name`,`customTitle`,`safetyCameraData`,`dynamicServiceData`,`searchResultData`,`fuelStationInfo`,`evStation`,`parkingStationInfo`,`weatherInfo`,`userData`,`addressBookEntry`,`externalIds`,`cloudId`,`etag`,`lastUpdateTime`,`clientId`,`createdTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes pk, giving 20 placeholders, matching bindToStatement.
        return "INSERT INTO `place_entity`(`pk`,`deleted`,`placeId`,`name`,`customTitle`,`safetyCameraData`,`dynamicServiceData`,`searchResultData`,`fuelStationInfo`,`evStation`,`parkingStationInfo`,`weatherInfo`,`userData`,`addressBookEntry`,`externalIds`,`cloudId`,`etag`,`lastUpdateTime`,`clientId`,`createdTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Has 21 placeholders: 20 SET values plus the WHERE key, matching bindToUpdateStatement.
        return "UPDATE `place_entity` SET `pk`=?,`deleted`=?,`placeId`=?,`name`=?,`customTitle`=?,`safetyCameraData`=?,`dynamicServiceData`=?,`searchResultData`=?,`fuelStationInfo`=?,`evStation`=?,`parkingStationInfo`=?,`weatherInfo`=?,`userData`=?,`addressBookEntry`=?,`externalIds`=?,`cloudId`=?,`etag`=?,`lastUpdateTime`=?,`clientId`=?,`createdTime`=? WHERE `pk`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `place_entity` WHERE `pk`=?";
    }

    @Override
    public final String getCreationQuery() {
        // placeId may not be NULL and cloudId must be unique; both use ON CONFLICT FAIL, so
        // breaking either rule aborts that statement. Several rows may still hold a NULL cloudId
        // under SQLite's UNIQUE rules.
        return "CREATE TABLE IF NOT EXISTS `place_entity`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT, `deleted` INTEGER, `placeId` TEXT NOT NULL ON CONFLICT FAIL, `name` TEXT, `customTitle` TEXT, `safetyCameraData` TEXT, `dynamicServiceData` TEXT, `searchResultData` TEXT, `fuelStationInfo` TEXT, `evStation` TEXT, `parkingStationInfo` TEXT, `weatherInfo` TEXT, `userData` TEXT, `addressBookEntry` TEXT, `externalIds` TEXT, `cloudId` TEXT UNIQUE ON CONFLICT FAIL, `etag` TEXT, `lastUpdateTime` INTEGER, `clientId` TEXT, `createdTime` INTEGER)";
    }

    static  {
        // Runs once when the class loads, before any adapter instance exists; that is why
        // converter access is deferred to the getters below.
        primaryKeyProperty = new Property(PlaceEntity.class, "pk");
        deletedProperty = new Property(PlaceEntity.class, "deleted");
        placeIdProperty = new Property(PlaceEntity.class, "placeId");
        nameProperty = new Property(PlaceEntity.class, "name");
        customTitleProperty = new Property(PlaceEntity.class, "customTitle");
        // On each use the getter fetches the adapter FlowManager holds for the model class and
        // returns its JSON converter, so it needs a registered PlaceEntityAdapter at that time.
        safetyCameraDataProperty = new TypeConvertedProperty(PlaceEntity.class, "safetyCameraData", true, new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public final TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((PlaceEntityAdapter) FlowManager.getInstanceAdapter(modelClass)).jsonElementConverter;
            }
        });
        dynamicServiceDataProperty = new TypeConvertedProperty(PlaceEntity.class, "dynamicServiceData", true, new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public final TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((PlaceEntityAdapter) FlowManager.getInstanceAdapter(modelClass)).jsonElementConverter;
            }
        });
        searchResultDataProperty = new TypeConvertedProperty(PlaceEntity.class, "searchResultData", true, new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public final TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((PlaceEntityAdapter) FlowManager.getInstanceAdapter(modelClass)).jsonElementConverter;
            }
        });
        fuelStationInfoProperty = new TypeConvertedProperty(PlaceEntity.class, "fuelStationInfo", true, new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public final TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((PlaceEntityAdapter) FlowManager.getInstanceAdapter(modelClass)).jsonElementConverter;
            }
        });
        // Only evStation resolves the StationInfo converter; userData and externalIds below
        // resolve the map converter instead.
        evStationProperty = new TypeConvertedProperty(PlaceEntity.class, "evStation", true, new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public final TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((PlaceEntityAdapter) FlowManager.getInstanceAdapter(modelClass)).stationInfoConverter;
            }
        });
        parkingStationInfoProperty = new TypeConvertedProperty(PlaceEntity.class, "parkingStationInfo", true, new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public final TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((PlaceEntityAdapter) FlowManager.getInstanceAdapter(modelClass)).jsonElementConverter;
            }
        });
        weatherInfoProperty = new TypeConvertedProperty(PlaceEntity.class, "weatherInfo", true, new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public final TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((PlaceEntityAdapter) FlowManager.getInstanceAdapter(modelClass)).jsonElementConverter;
            }
        });
        userDataProperty = new TypeConvertedProperty(PlaceEntity.class, "userData", true, new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public final TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((PlaceEntityAdapter) FlowManager.getInstanceAdapter(modelClass)).mapConverter;
            }
        });
        addressBookEntryProperty = new TypeConvertedProperty(PlaceEntity.class, "addressBookEntry", true, new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public final TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((PlaceEntityAdapter) FlowManager.getInstanceAdapter(modelClass)).jsonElementConverter;
            }
        });
        externalIdsProperty = new TypeConvertedProperty(PlaceEntity.class, "externalIds", true, new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public final TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((PlaceEntityAdapter) FlowManager.getInstanceAdapter(modelClass)).mapConverter;
            }
        });
        cloudIdProperty = new Property(PlaceEntity.class, "cloudId");
        etagProperty = new Property(PlaceEntity.class, "etag");
        lastUpdateTimeProperty = new Property(PlaceEntity.class, "lastUpdateTime");
        clientIdProperty = new Property(PlaceEntity.class, "clientId");
        createdTimeProperty = new Property(PlaceEntity.class, "createdTime");
        // Lists the columns in table-creation order, starting with pk.
        allColumnProperties = new IProperty[] {primaryKeyProperty, deletedProperty, placeIdProperty, nameProperty,
                customTitleProperty, safetyCameraDataProperty, dynamicServiceDataProperty, searchResultDataProperty,
                fuelStationInfoProperty, evStationProperty, parkingStationInfoProperty, weatherInfoProperty,
                userDataProperty, addressBookEntryProperty, externalIdsProperty, cloudIdProperty, etagProperty,
                lastUpdateTimeProperty, clientIdProperty, createdTimeProperty};
    }

    /**
     * Declared after the static block but without an initializer, so the array assigned in that
     * block is kept.
     */
    private static IProperty allColumnProperties[];


}
