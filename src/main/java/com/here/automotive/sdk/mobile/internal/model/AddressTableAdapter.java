/*
 * Maps address records to rows of an `address` SQLite table for the DBFlow ORM. Static Property
 * objects name the twelve columns, and getProperty resolves a column name to one of them. The bind
 * methods write a model's fields into ContentValues or into positional statement parameters for
 * the fixed SQL strings further down, and loadFromCursor reverses that mapping. Two private
 * helpers, putColumnValues and bindColumns, hold the eleven non-key columns, so the insert,
 * full-row and update paths share one column order that must match the placeholder order of the
 * SQL strings. The key is an auto-incremented int kept in the model's localId and written back
 * through updateAutoIncrement after an insert.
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
 * DBFlow adapter mapping {@link AddressPersistable} to the {@code address} table.
 */
public final class AddressTableAdapter extends ModelAdapter<AddressPersistable> {

    /**
     * Typed as Integer to match the int localId, which loadFromCursor reads with getIntOrDefault
     * and updateAutoIncrement fills with intValue.
     */
    private static Property<Integer> pkProperty = new Property<>(AddressPersistable.class, "pk");

    private static Property<String> cityProperty = new Property<>(AddressPersistable.class, "city");

    private static Property<String> countryProperty = new Property<>(AddressPersistable.class, "country");

    private static Property<String> countryCodeProperty = new Property<>(AddressPersistable.class, "countryCode");

    private static Property<String> postalCodeProperty = new Property<>(AddressPersistable.class, "postalCode");

    private static Property<String> countyProperty = new Property<>(AddressPersistable.class, "county");

    private static Property<String> stateProperty = new Property<>(AddressPersistable.class, "state");

    private static Property<String> districtProperty = new Property<>(AddressPersistable.class, "district");

    private static Property<String> streetProperty = new Property<>(AddressPersistable.class, "street");

    private static Property<String> houseProperty = new Property<>(AddressPersistable.class, "house");

    private static Property<String> textProperty = new Property<>(AddressPersistable.class, "text");

    /**
     * Public, unlike the other columns here, so other classes can reach it, for example to filter
     * addresses by the key of their place.
     */
    public static final Property<Long> placeEntityPkProperty = new Property<>(AddressPersistable.class, "placeEntity_pk");

    /**
     * The order follows the column order of the creation and compiled insert statements: pk first,
     * place key last.
     */
    private static IProperty[] allColumnProperties = new IProperty[]{pkProperty, cityProperty, countryProperty, countryCodeProperty, postalCodeProperty, countyProperty, stateProperty, districtProperty, streetProperty, houseProperty, textProperty, placeEntityPkProperty};

    @Override
    public final Class<AddressPersistable> getModelClass() {
        return AddressPersistable.class;
    }

    @Override
    public final String getTableName() {
        return "`address`";
    }

    /**
     * Quotes the name before matching, so "city" and "`city`" both resolve to cityProperty; any
     * name outside these twelve columns, including a column of another table, throws
     * IllegalArgumentException.
     */
    @Override
    public final Property getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`pk`": {
                return pkProperty;
            }

            case "`city`": {
                return cityProperty;
            }

            case "`country`": {
                return countryProperty;
            }

            case "`countryCode`": {
                return countryCodeProperty;
            }

            case "`postalCode`": {
                return postalCodeProperty;
            }

            case "`county`": {
                return countyProperty;
            }

            case "`state`": {
                return stateProperty;
            }

            case "`district`": {
                return districtProperty;
            }

            case "`street`": {
                return streetProperty;
            }

            case "`house`": {
                return houseProperty;
            }

            case "`text`": {
                return textProperty;
            }

            case "`placeEntity_pk`": {
                return placeEntityPkProperty;
            }

            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Unlike bindToInsertValues, this puts the key first, so the values describe the complete row
     * including its current pk.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, AddressPersistable model) {
        contentValues.put("`pk`", model.localId);
        this.putColumnValues(contentValues, model);
    }

    /**
     * The delete statement has a single placeholder, the pk in its WHERE clause.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, AddressPersistable model) {
        databaseStatement.bindLong(1, model.localId);
    }

    /**
     * The insert query lists no pk column, so with a start of 0 bindColumns fills placeholders 1
     * through 11, one for each listed column.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, AddressPersistable model, int start) {
        bindColumns(databaseStatement, model, start);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, AddressPersistable model) {
        this.putColumnValues(contentValues, model);
    }

    /**
     * Fits the compiled query with twelve placeholders: the key goes to 1, and bindColumns with
     * start 1 places city at 2 through the place key at 12.
     */
    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, AddressPersistable model) {
        databaseStatement.bindLong(1, model.localId);
        bindColumns(databaseStatement, model, 1);
    }

    /**
     * The update query has thirteen placeholders: 1 to 12 set every column including pk, and 13 is
     * the pk in the WHERE clause, so the row is matched and rewritten under the same key. The
     * binding order here mirrors getUpdateStatementQuery, so a change to one needs the same change
     * in the other.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, AddressPersistable model) {
        databaseStatement.bindLong(1, model.localId);
        databaseStatement.bindStringOrNull(2, model.getCity());
        databaseStatement.bindStringOrNull(3, model.getCountry());
        databaseStatement.bindStringOrNull(4, model.getCountryCode());
        databaseStatement.bindStringOrNull(5, model.getPostalCode());
        databaseStatement.bindStringOrNull(6, model.getCounty());
        databaseStatement.bindStringOrNull(7, model.getState());
        databaseStatement.bindStringOrNull(8, model.getDistrict());
        databaseStatement.bindStringOrNull(9, model.getStreet());
        databaseStatement.bindStringOrNull(10, model.getHouse());
        databaseStatement.bindStringOrNull(11, model.getText());
        // With no place, the foreign key column is stored as SQL NULL instead of a key.
        if (model.place != null) {
            databaseStatement.bindLong(12, model.place.localId);
        } else {
            databaseStatement.bindNull(12);
        }
        databaseStatement.bindLong(13, model.localId);
    }

    /**
     * Decides from the key alone, without querying the database: a localId of 0 or less counts as
     * unsaved, and a model that still carries a positive key reports true even if its row is gone.
     */
    @Override
    public final boolean exists(AddressPersistable model, DatabaseWrapper databaseWrapper) {
        return model.localId > 0;
    }

    @Override
    public final Number getAutoIncrementingId(AddressPersistable model) {
        return model.localId;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "pk";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

    /**
     * Pairs with getAutoIncrementingColumnName and updateAutoIncrement, because the database
     * generates this table's key.
     */
    @Override
    public final ModelSaver<AddressPersistable> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    /**
     * Matches a row by pk alone, the table's only primary key column.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(AddressPersistable model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(pkProperty.eq(model.localId));
        return clause;
    }

    /**
     * Columns are looked up by name, so a cursor over only some columns still loads; the OrDefault
     * getters return defaults for columns that are absent or null.
     */
    @Override
    public final void loadFromCursor(FlowCursor flowCursor, AddressPersistable model) {
        model.localId = flowCursor.getIntOrDefault("pk");
        model.setCity(flowCursor.getStringOrDefault("city"));
        model.setCountry(flowCursor.getStringOrDefault("country"));
        model.setCountryCode(flowCursor.getStringOrDefault("countryCode"));
        model.setPostalCode(flowCursor.getStringOrDefault("postalCode"));
        model.setCounty(flowCursor.getStringOrDefault("county"));
        model.setState(flowCursor.getStringOrDefault("state"));
        model.setDistrict(flowCursor.getStringOrDefault("district"));
        model.setStreet(flowCursor.getStringOrDefault("street"));
        model.setHouse(flowCursor.getStringOrDefault("house"));
        model.setText(flowCursor.getStringOrDefault("text"));
        // getColumnIndex returns -1 when the cursor lacks the column, and that is checked first so
        // isNull is never called with an invalid index.
        int index_place = flowCursor.getColumnIndex("placeEntity_pk");
        if (index_place != -1 && !flowCursor.isNull(index_place)) {
            // Only the place key is loaded: the new PlaceEntity holds localId and none of its
            // other fields.
            model.place = new PlaceEntity();
            model.place.localId = flowCursor.getLong(index_place);
        } else {
            model.place = null;
        }
    }

    /**
     * Leaves out pk; bindToContentValues adds the key before calling here, while
     * bindToInsertValues does not.
     */
    private static void putColumnValues(ContentValues contentValues, AddressPersistable model) {
        contentValues.put("`city`", model.getCity());
        contentValues.put("`country`", model.getCountry());
        contentValues.put("`countryCode`", model.getCountryCode());
        contentValues.put("`postalCode`", model.getPostalCode());
        contentValues.put("`county`", model.getCounty());
        contentValues.put("`state`", model.getState());
        contentValues.put("`district`", model.getDistrict());
        contentValues.put("`street`", model.getStreet());
        contentValues.put("`house`", model.getHouse());
        contentValues.put("`text`", model.getText());
        if (model.place != null) {
            contentValues.put("`placeEntity_pk`", model.place.localId);
        } else {
            contentValues.putNull("`placeEntity_pk`");
        }
    }

    /**
     * Binds the eleven non-key columns at start_index + 1 through start_index + 11, in the order
     * both insert queries list them after pk, so start_index shifts the block past any earlier
     * placeholders.
     */
    private static void bindColumns(DatabaseStatement databaseStatement, AddressPersistable model, int start_index) {
        databaseStatement.bindStringOrNull(start_index + 1, model.getCity());
        databaseStatement.bindStringOrNull(start_index + 2, model.getCountry());
        databaseStatement.bindStringOrNull(start_index + 3, model.getCountryCode());
        databaseStatement.bindStringOrNull(start_index + 4, model.getPostalCode());
        databaseStatement.bindStringOrNull(start_index + 5, model.getCounty());
        databaseStatement.bindStringOrNull(start_index + 6, model.getState());
        databaseStatement.bindStringOrNull(start_index + 7, model.getDistrict());
        databaseStatement.bindStringOrNull(start_index + 8, model.getStreet());
        databaseStatement.bindStringOrNull(start_index + 9, model.getHouse());
        databaseStatement.bindStringOrNull(start_index + 10, model.getText());
        if (model.place != null) {
            databaseStatement.bindLong(start_index + 11, model.place.localId);
        } else {
            databaseStatement.bindNull(start_index + 11);
        }
    }

    /**
     * With no pk column, the AUTOINCREMENT key is assigned by the database; the eleven
     * placeholders are bound by bindToInsertStatement.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `address`(`city`,`country`,`countryCode`,`postalCode`,`county`,`state`,`district`,`street`,`house`,`text`,`placeEntity_pk`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Includes pk as the first of twelve placeholders, bound by bindToStatement.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `address`(`pk`,`city`,`country`,`countryCode`,`postalCode`,`county`,`state`,`district`,`street`,`house`,`text`,`placeEntity_pk`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `address` SET `pk`=?,`city`=?,`country`=?,`countryCode`=?,`postalCode`=?,`county`=?,`state`=?,`district`=?,`street`=?,`house`=?,`text`=?,`placeEntity_pk`=? WHERE `pk`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `address` WHERE `pk`=?";
    }

    /**
     * The FOREIGN KEY on placeEntity_pk references the pk of the table registered for PlaceEntity,
     * whose name FlowManager looks up when the query is built; ON DELETE CASCADE declares that
     * deleting a place also removes its address rows.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `address`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT, `city` TEXT, `country` TEXT, `countryCode` TEXT, `postalCode` TEXT, `county` TEXT, `state` TEXT, `district` TEXT, `street` TEXT, `house` TEXT, `text` TEXT, `placeEntity_pk` INTEGER, FOREIGN KEY(`placeEntity_pk`) REFERENCES " + FlowManager.getTableName(PlaceEntity.class) + "(`pk`) ON UPDATE NO ACTION ON DELETE CASCADE);";
    }

    @Override
    public final AddressPersistable newInstance() {
        return new AddressPersistable();
    }

    /**
     * The generated id arrives as a Number and is narrowed with intValue; a key above
     * Integer.MAX_VALUE keeps only its low 32 bits.
     */
    @Override
    public final void updateAutoIncrement(AddressPersistable model, Number id) {
        model.localId = id.intValue();
    }

    public AddressTableAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
