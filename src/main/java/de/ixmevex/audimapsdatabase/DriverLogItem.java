/*
 * Maps one trip record of a driver's log between three forms: a local SQLite row, a server Entry
 * with named attributes, and a Java object with typed fields. Cursor rows come in through
 * createFromCursor and fillWithCursor, and server entries through getContentValues(Entry). Records
 * go out as ContentValues through getContentValues() and as server attributes through
 * getAttributes(). Filter and Aggregation build SQL fragments from the Columns constants, so a
 * rename in Columns changes the schema, the filters and the aggregates together. The row and sync
 * fields (rowId, webId, deleted, modified) are set only by fillWithCursor, and isNew and equals
 * read them.
 */
package de.ixmevex.audimapsdatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.profile.Attribute;
import de.ixmevex.audiconnector.profile.Entry;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Driver log item represent DriversLogItem server record.
 */
public class DriverLogItem extends InternalRecord<DriverLogItem, DriverLogItem.Columns, DriverLogItem.Filter, DriverLogItem.Aggregation> {
    // region Constants

    /**
     * Remote service table name
     */
    static final String REMOTE_TABLE_NAME = "DriversLogItem";

    /**
     * Local SQLite table name, returned by getTableName; REMOTE_TABLE_NAME is the server-side
     * counterpart.
     */
    private static final String TABLE_NAME = "drivers_log_item";

    // endregion

    // region Inner types

    /**
     * Filter for driver log service.
     */
    public static class Filter implements RecordFilter {

        /**
         * Matched for exact equality against the purpose column, not against a separate note
         * column.
         */
        @Nullable
        private final String note;
        @Nullable
        private final Timestamp dateFrom;
        @Nullable
        private final Timestamp dateTo;
        @Category
        @Nullable
        private final String category;

        /**
         * Every argument may be null, and a null argument adds no condition; with all four null,
         * getFilterSelections returns an empty list.
         */
        public Filter(@Nullable final String note, @Nullable final Timestamp dateFrom,
            @Nullable final Timestamp dateTo, @Category @Nullable final String category) {
            this.note = note;
            this.dateFrom = dateFrom;
            this.dateTo = dateTo;
            this.category = category;
        }

        @Override
        @NonNull
        public List<RecordFilter.Selection> getFilterSelections() {
            // Builds one Selection per non-null criterion, each with its own placeholders and
            // argument array, in the order purpose, dateFrom, dateTo, category.
            List<RecordFilter.Selection> selections = new ArrayList<>();
            if (note != null) {
                selections.add(new RecordFilter.Selection(Columns.COLUMN_PURPOSE + " = ?", new String[]{note}));
            }
            if (dateFrom != null) {
                // The same millisecond string fills both placeholders because the condition tests
                // start and end against one bound.
                final String millisStr = String.valueOf(dateFrom.getMillis());
                // A row passes if either its start or its end is at or after dateFrom. Example:
                // dateFrom = 1000, start = 500, end = 1500 passes because 1500 >= 1000, so a trip
                // that begins before the bound but ends after it is kept.
                selections.add(new RecordFilter.Selection(
                    "(" + Columns.COLUMN_START + " >= ? OR " + Columns.COLUMN_END
                        + " >= ?)", new String[]{millisStr, millisStr}));
            }
            if (dateTo != null) {
                final String millisStr = String.valueOf(dateTo.getMillis());
                // Mirror of the dateFrom test: either start or end at or before dateTo. With
                // dateTo = 1000, start = 800 and end = 1200, the row passes because 800 <= 1000.
                selections.add(new RecordFilter.Selection(
                    "(" + Columns.COLUMN_START + " <= ? OR " + Columns.COLUMN_END
                        + " <= ?)", new String[]{millisStr, millisStr}));
            }
            if (category != null) {
                // Compared against the raw stored category string, which should be one of the
                // Category constants.
                selections.add(new RecordFilter.Selection(Columns.COLUMN_CATEGORY + " = ?", new String[]{category}));
            }
            return selections;
        }

        @Override
        public String toString() {
            return "Filter{" +
                "note='" + note + '\'' +
                ", dateFrom=" + dateFrom +
                ", dateTo=" + dateTo +
                ", category='" + category + '\'' +
                '}';
        }

    }

    /**
     * Driver log item aggregation.
     */
    public enum Aggregation implements RecordAggregation {
        /**
         * DISTANCE_SUM also serves as the default branch of getSelectStatement.
         */
        DISTANCE_SUM, DISTANCE_AVG, MINIMUM_DATE, MAXIMUM_DATE;

        @Override
        @Nullable
        public List<RecordFilter.Selection> getFilterSelections() {
            // Aggregates add no WHERE conditions of their own; null means no extra selections, not
            // an empty list.
            return null;
        }

        @Override
        @NonNull
        public String getSelectStatement() {
            // Returns only the SELECT clause holding the aggregate expression, with no FROM or
            // WHERE part.
            switch (this) {
                case DISTANCE_AVG:
                    // The distance of a trip is end mileage minus start mileage. In SQL, a row
                    // with either mileage NULL yields NULL, and AVG and SUM skip NULLs. Example:
                    // rows (100, 150) and (200, 260) give AVG 55.
                    return "SELECT AVG(" + Columns.COLUMN_MILEAGE_AT_END + " - " + Columns.COLUMN_MILEAGE_AT_START + ")";
                case MINIMUM_DATE:
                    // Earliest start over the matched rows; MAXIMUM_DATE uses the end column, so
                    // together they span the whole covered period.
                    return "SELECT MIN(" + Columns.COLUMN_START + ")";
                case MAXIMUM_DATE:
                    return "SELECT MAX(" + Columns.COLUMN_END + ")";
                case DISTANCE_SUM:
                default:
                    // Example: rows (100, 150) and (200, 260) sum to 50 + 60 = 110.
                    return "SELECT SUM(" + Columns.COLUMN_MILEAGE_AT_END + " - " + Columns.COLUMN_MILEAGE_AT_START + ")";
            }
        }
    }

    /**
     * Driver log address.
     */
    public static class Address {
        @Nullable
        private final String name;
        @Nullable
        private final String street;
        @Nullable
        private final String zipCode;
        @Nullable
        private final String city;
        @Nullable
        private final String country;

        public Address(@Nullable final String street, @Nullable final String city,
            @Nullable final String country) {
            // The short form leaves name and zipCode null.
            this(null, street, null, city, country);
        }

        public Address(@Nullable final String name, @Nullable final String street,
            @Nullable final String zipCode, @Nullable final String city,
            @Nullable final String country) {
            this.name = name;
            this.street = street;
            this.zipCode = zipCode;
            this.city = city;
            this.country = country;
        }

        @Nullable
        public String getName() {
            return name;
        }

        @Nullable
        public String getStreet() {
            return street;
        }

        @Nullable
        public String getZipCode() {
            return zipCode;
        }

        @Nullable
        public String getCity() {
            return city;
        }

        @Nullable
        public String getCountry() {
            return country;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Address address = (Address) o;

            // Compares each of the five fields null-safely: two nulls are equal, and a null and a
            // non-null are not.
            if (name != null ? !name.equals(address.name) : address.name != null) return false;
            if (street != null ? !street.equals(address.street) : address.street != null)
                return false;
            if (zipCode != null ? !zipCode.equals(address.zipCode) : address.zipCode != null)
                return false;
            if (city != null ? !city.equals(address.city) : address.city != null) return false;
            return country != null ? country.equals(address.country) : address.country == null;

        }

        @Override
        public int hashCode() {
            // Uses the same five fields as equals, combined with the usual multiply-by-31 step,
            // and a null field adds 0.
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + (street != null ? street.hashCode() : 0);
            result = 31 * result + (zipCode != null ? zipCode.hashCode() : 0);
            result = 31 * result + (city != null ? city.hashCode() : 0);
            result = 31 * result + (country != null ? country.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Address{" +
                "name='" + name + '\'' +
                ", street='" + street + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                '}';
        }

    }

    // endregion

    // region Fields

    @NonNull
    private final Columns columns = new Columns();

    /**
     * Key shared with the server through the csid attribute. It is required in both the cursor and
     * the entry path.
     */
    @NonNull
    private String csid;
    @NonNull
    private Timestamp start;
    @NonNull
    private Timestamp end;

    /**
     * Holds one of the Category string constants; stored and sent without translation.
     */
    @Category
    @NonNull
    private String category;

    /**
     * Null means no address at all. getAddressFromCursor also turns an address whose five parts
     * are all null back into null.
     */
    @Nullable
    private Address from;
    @Nullable
    private Address to;

    /**
     * Written to the database and the server as kilometers, converted through
     * getValue(DistanceUnit.KILOMETER).
     */
    @Nullable
    private DistanceMeasurement mileageAtStart;
    @Nullable
    private DistanceMeasurement mileageAtEnd;

    @Nullable
    private String purpose;

    /**
     * Local database row id. It stays null for objects made with the public constructor until they
     * are read back through fillWithCursor.
     */
    @Nullable
    private Long rowId;

    /**
     * Server-side id. isNew treats a blank or null value as a record that has never reached the
     * server.
     */
    @Nullable
    private String webId;
    /**
     * deleted and modified are read from the row's 0/1 integer flags. Neither content-values
     * method writes them.
     */
    private boolean deleted;
    private boolean modified;

    // endregion

    // region Constructors

    DriverLogItem() {
        // Placeholder values that keep the non-null fields filled until fillWithCursor overwrites
        // every one of them. This constructor exists for createFromCursor.
        this.csid = "";
        start = Timestamp.createFromNow();
        end = Timestamp.createFromNow();
        category = Category.PRIVATE;
    }

    public DriverLogItem(@NonNull final String csid, @NonNull final Timestamp start,
        @NonNull final Timestamp end, @Nullable final Address from, @Nullable final Address to,
        @Nullable final DistanceMeasurement mileageAtStart,
        @Nullable final DistanceMeasurement mileageAtEnd, @Category @NonNull final String category,
        @Nullable final String purpose) {
        // Only the trip data is set here. rowId and webId stay null and the flags stay false, so
        // isNew returns true for such an object.
        this.csid = csid;
        this.start = start;
        this.end = end;
        this.from = from;
        this.to = to;
        this.mileageAtStart = mileageAtStart;
        this.mileageAtEnd = mileageAtEnd;
        this.category = category;
        this.purpose = purpose;
    }

    // endregion

    // region Overridden methods

    @NonNull
    @Override
    protected Columns getColumns() {
        // One Columns instance per record; it is an inner class, so each record makes its own.
        return columns;
    }

    @NonNull
    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @NonNull
    @Override
    protected String getRemoteTableName() {
        return REMOTE_TABLE_NAME;
    }

    @Override
    protected void fillWithCursor(@NonNull final Cursor cursor) {
        // Looks up every value by column name instead of by position, so the cursor's column order
        // does not matter. The sync columns are addressed by literal names, not Columns constants.
        csid = cursor.getString(cursor.getColumnIndex("csid"));
        start = Timestamp.from(cursor.getLong(cursor.getColumnIndex(Columns.COLUMN_START)));
        end = Timestamp.from(cursor.getLong(cursor.getColumnIndex(Columns.COLUMN_END)));
        // Reads the five "from" columns as one group. An all-null group yields a null address
        // rather than an empty Address.
        from = getAddressFromCursor(cursor,
            cursor.getColumnIndex(Columns.COLUMN_FROM_NAME),
            cursor.getColumnIndex(Columns.COLUMN_FROM_STREET),
            cursor.getColumnIndex(Columns.COLUMN_FROM_ZIP_CODE),
            cursor.getColumnIndex(Columns.COLUMN_FROM_CITY),
            cursor.getColumnIndex(Columns.COLUMN_FROM_COUNTRY));
        to = getAddressFromCursor(cursor,
            cursor.getColumnIndex(Columns.COLUMN_TO_NAME),
            cursor.getColumnIndex(Columns.COLUMN_TO_STREET),
            cursor.getColumnIndex(Columns.COLUMN_TO_ZIP_CODE),
            cursor.getColumnIndex(Columns.COLUMN_TO_CITY),
            cursor.getColumnIndex(Columns.COLUMN_TO_COUNTRY));
        // Mileage columns may be NULL, so they go through the optional reader. The result is null
        // for a missing value.
        mileageAtStart =
            getOptionalDistanceMeasurement(cursor, cursor.getColumnIndex(Columns.COLUMN_MILEAGE_AT_START));
        mileageAtEnd =
            getOptionalDistanceMeasurement(cursor, cursor.getColumnIndex(Columns.COLUMN_MILEAGE_AT_END));
        category = cursor.getString(cursor.getColumnIndex(Columns.COLUMN_CATEGORY));
        purpose = getOptionalString(cursor, cursor.getColumnIndex(Columns.COLUMN_PURPOSE));
        rowId = cursor.getLong(cursor.getColumnIndex("rowId"));
        webId = getOptionalString(cursor, cursor.getColumnIndex("webId"));
        // Only the stored value 1 counts as true; 0 and any other integer give false.
        deleted = cursor.getInt(cursor.getColumnIndex("deleted")) == 1;
        modified = cursor.getInt(cursor.getColumnIndex("modified")) == 1;
    }

    @Override
    @Nullable
    Long getRowId() {
        return rowId;
    }

    @Nullable
    @Override
    String getWebId() {
        return webId;
    }

    @Override
    boolean isDeleted() {
        return deleted;
    }

    @NonNull
    @Override
    DriverLogItem createFromCursor(@NonNull final Cursor cursor) {
        // Builds a fresh object from the no-arg constructor, then fills it, so the receiving
        // instance stays unchanged.
        DriverLogItem record = new DriverLogItem();
        record.fillWithCursor(cursor);
        return record;
    }

    @NonNull
    @Override
    ContentValues getContentValues() {
        // Turns the in-memory trip into column values for insert or update. rowId, webId, deleted
        // and modified are not included.
        final ContentValues contentValues = new ContentValues();
        contentValues.put("csid", csid);
        contentValues.put(Columns.COLUMN_START, start.getMillis());
        contentValues.put(Columns.COLUMN_END, end.getMillis());
        // Writes kilometers as a Double, or an explicit null. The explicit null clears a stored
        // value on update instead of leaving the old one.
        contentValues.put(Columns.COLUMN_MILEAGE_AT_START, mileageAtStart != null ? Double.valueOf(mileageAtStart.getValue(DistanceUnit.KILOMETER)) : null);
        contentValues.put(Columns.COLUMN_MILEAGE_AT_END, mileageAtEnd != null ? Double.valueOf(mileageAtEnd.getValue(DistanceUnit.KILOMETER)) : null);
        contentValues.put(Columns.COLUMN_CATEGORY, category);
        contentValues.put(Columns.COLUMN_PURPOSE, purpose);
        // When the whole address is null, all five columns are written as null. This way a removed
        // address clears the stored parts as well.
        contentValues.put(Columns.COLUMN_FROM_NAME, from != null ? from.getName() : null);
        contentValues.put(Columns.COLUMN_FROM_STREET, from != null ? from.getStreet() : null);
        contentValues.put(Columns.COLUMN_FROM_ZIP_CODE, from != null ? from.getZipCode() : null);
        contentValues.put(Columns.COLUMN_FROM_CITY, from != null ? from.getCity() : null);
        contentValues.put(Columns.COLUMN_FROM_COUNTRY, from != null ? from.getCountry() : null);
        contentValues.put(Columns.COLUMN_TO_NAME, to != null ? to.getName() : null);
        contentValues.put(Columns.COLUMN_TO_STREET, to != null ? to.getStreet() : null);
        contentValues.put(Columns.COLUMN_TO_ZIP_CODE, to != null ? to.getZipCode() : null);
        contentValues.put(Columns.COLUMN_TO_CITY, to != null ? to.getCity() : null);
        contentValues.put(Columns.COLUMN_TO_COUNTRY, to != null ? to.getCountry() : null);
        return contentValues;
    }

    @NonNull
    @Override
    ContentValues getContentValues(@NonNull final Entry entry) throws AudiException {
        // Translates a server Entry into column values. The server attribute names differ from the
        // local column names, for example ts_start to start, km_at_start to mileage_at_start and
        // from_zip to from_zip_code.
        final ContentValues contentValues = new ContentValues();
        // The entry id becomes webId, which links the local row to the server record and makes
        // isNew false once the row is read back.
        contentValues.put("webId", entry.getId());
        // csid, ts_start, ts_end and trip_category are read with getValue as required values.
        // Everything else is read with getOptionalValue and may end up null.
        contentValues.put("csid", entry.getValue("csid").getAsString());
        contentValues.put(Columns.COLUMN_START, entry.getValue("ts_start").getAsTimestamp().getMillis());
        contentValues.put(Columns.COLUMN_END, entry.getValue("ts_end").getAsTimestamp().getMillis());
        // Mileage from the server is taken as a plain number, with no unit conversion. It matches
        // the kilometer values that getAttributes sends.
        contentValues.put(Columns.COLUMN_MILEAGE_AT_START, getOptionalDouble(entry.getOptionalValue("km_at_start")));
        contentValues.put(Columns.COLUMN_MILEAGE_AT_END, getOptionalDouble(entry.getOptionalValue("km_at_end")));
        contentValues.put(Columns.COLUMN_CATEGORY, entry.getValue("trip_category").getAsString());
        contentValues.put(Columns.COLUMN_PURPOSE, getOptionalString(entry.getOptionalValue("purpose")));
        contentValues.put(Columns.COLUMN_FROM_NAME, getOptionalString(entry.getOptionalValue("from_name")));
        contentValues.put(Columns.COLUMN_FROM_STREET, getOptionalString(entry.getOptionalValue("from_street")));
        contentValues.put(Columns.COLUMN_FROM_ZIP_CODE, getOptionalString(entry.getOptionalValue("from_zip")));
        contentValues.put(Columns.COLUMN_FROM_CITY, getOptionalString(entry.getOptionalValue("from_city")));
        contentValues.put(Columns.COLUMN_FROM_COUNTRY, getOptionalString(entry.getOptionalValue("from_country")));
        contentValues.put(Columns.COLUMN_TO_NAME, getOptionalString(entry.getOptionalValue("to_name")));
        contentValues.put(Columns.COLUMN_TO_STREET, getOptionalString(entry.getOptionalValue("to_street")));
        contentValues.put(Columns.COLUMN_TO_ZIP_CODE, getOptionalString(entry.getOptionalValue("to_zip")));
        contentValues.put(Columns.COLUMN_TO_CITY, getOptionalString(entry.getOptionalValue("to_city")));
        contentValues.put(Columns.COLUMN_TO_COUNTRY, getOptionalString(entry.getOptionalValue("to_country")));
        return contentValues;
    }

    @NonNull
    @Override
    List<Attribute> getAttributes() {
        // Builds the attribute list sent to the server, using the same attribute names that
        // getContentValues(Entry) reads, so the data survives a round trip. Required values are
        // always added. Optional values are left out when null rather than sent as null.
        final List<Attribute> attributes = new ArrayList<>();
        attributes.add(new Attribute("csid", csid));
        attributes.add(new Attribute("ts_start", start));
        attributes.add(new Attribute("ts_end", end));
        if (mileageAtStart != null) {
            // Sent in kilometers, the same unit used for the local columns.
            attributes.add(new Attribute("km_at_start", mileageAtStart.getValue(DistanceUnit.KILOMETER)));
        }
        if (mileageAtEnd != null) {
            attributes.add(new Attribute("km_at_end", mileageAtEnd.getValue(DistanceUnit.KILOMETER)));
        }
        attributes.add(new Attribute("trip_category", category));
        if (purpose != null) {
            attributes.add(new Attribute("purpose", purpose));
        }

        // Reused for each address part, so a null part is skipped without a separate local for
        // each.
        String strValue;
        // Only the non-null parts of an address are sent. An Address whose parts are all null adds
        // nothing.
        if (from != null) {
            strValue = from.getName();
            if (strValue != null) {
                attributes.add(new Attribute("from_name", strValue));
            }
            strValue = from.getStreet();
            if (strValue != null) {
                attributes.add(new Attribute("from_street", strValue));
            }
            strValue = from.getZipCode();
            if (strValue != null) {
                attributes.add(new Attribute("from_zip", strValue));
            }
            strValue = from.getCity();
            if (strValue != null) {
                attributes.add(new Attribute("from_city", strValue));
            }
            strValue = from.getCountry();
            if (strValue != null) {
                attributes.add(new Attribute("from_country", strValue));
            }
        }

        // Same handling as the "from" address, with the to_ attribute names.
        if (to != null) {
            strValue = to.getName();
            if (strValue != null) {
                attributes.add(new Attribute("to_name", strValue));
            }
            strValue = to.getStreet();
            if (strValue != null) {
                attributes.add(new Attribute("to_street", strValue));
            }
            strValue = to.getZipCode();
            if (strValue != null) {
                attributes.add(new Attribute("to_zip", strValue));
            }
            strValue = to.getCity();
            if (strValue != null) {
                attributes.add(new Attribute("to_city", strValue));
            }
            strValue = to.getCountry();
            if (strValue != null) {
                attributes.add(new Attribute("to_country", strValue));
            }
        }

        return attributes;
    }

    // endregion

    // region Getters

    @NonNull
    public String getCsid() {
        return csid;
    }

    @Category
    @NonNull
    public String getCategory() {
        return category;
    }

    @NonNull
    public Timestamp getStart() {
        return start;
    }

    @NonNull
    public Timestamp getEnd() {
        return end;
    }

    @Nullable
    public Address getFrom() {
        return from;
    }

    @Nullable
    public Address getTo() {
        return to;
    }

    @Nullable
    public DistanceMeasurement getMileageAtStart() {
        return mileageAtStart;
    }

    @Nullable
    public DistanceMeasurement getMileageAtEnd() {
        return mileageAtEnd;
    }

    @Nullable
    public String getPurpose() {
        return purpose;
    }

    // endregion

    // region Public methods

    public boolean isNew() {
        // A record counts as new while its webId is null or blank, meaning no server id has been
        // assigned yet.
        return StringUtil.isBlank(webId);
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        // Compares the trip data and also the storage state (columns, rowId, webId, deleted,
        // modified). The same trip read from the database and built in memory can therefore be
        // unequal, because rowId and webId differ.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DriverLogItem that = (DriverLogItem) o;

        if (deleted != that.deleted) return false;
        if (modified != that.modified) return false;
        if (!columns.equals(that.columns)) return false;
        if (!csid.equals(that.csid)) return false;
        if (!category.equals(that.category)) return false;
        if (!start.equals(that.start)) return false;
        if (!end.equals(that.end)) return false;
        // Optional fields are compared null-safely. Required fields are compared directly, because
        // they are declared non-null.
        if (from != null ? !from.equals(that.from) : that.from != null) return false;
        if (to != null ? !to.equals(that.to) : that.to != null) return false;
        if (mileageAtStart != null ? !mileageAtStart.equals(that.mileageAtStart) : that.mileageAtStart != null)
            return false;
        if (mileageAtEnd != null ? !mileageAtEnd.equals(that.mileageAtEnd) : that.mileageAtEnd != null)
            return false;
        if (purpose != null ? !purpose.equals(that.purpose) : that.purpose != null) return false;
        if (rowId != null ? !rowId.equals(that.rowId) : that.rowId != null) return false;
        // The double negation returns true when both webIds are null or when they are equal.
        return !(webId != null ? !webId.equals(that.webId) : that.webId != null);

    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals, in the same order, so equal records get equal hash
        // codes. The two flags add 1 or 0.
        int result = columns.hashCode();
        result = 31 * result + csid.hashCode();
        result = 31 * result + category.hashCode();
        result = 31 * result + start.hashCode();
        result = 31 * result + end.hashCode();
        result = 31 * result + (from != null ? from.hashCode() : 0);
        result = 31 * result + (to != null ? to.hashCode() : 0);
        result = 31 * result + (mileageAtStart != null ? mileageAtStart.hashCode() : 0);
        result = 31 * result + (mileageAtEnd != null ? mileageAtEnd.hashCode() : 0);
        result = 31 * result + (purpose != null ? purpose.hashCode() : 0);
        result = 31 * result + (rowId != null ? rowId.hashCode() : 0);
        result = 31 * result + (webId != null ? webId.hashCode() : 0);
        result = 31 * result + (deleted ? 1 : 0);
        result = 31 * result + (modified ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DriverLogItem{" +
            "csid='" + csid + '\'' +
            ", start=" + start +
            ", end=" + end +
            ", from=" + from +
            ", to=" + to +
            ", mileageAtStart=" + mileageAtStart +
            ", mileageAtEnd=" + mileageAtEnd +
            ", category='" + category + '\'' +
            ", purpose='" + purpose + '\'' +
            ", rowId=" + rowId +
            ", webId='" + webId + '\'' +
            ", deleted=" + deleted +
            ", modified=" + modified +
            '}';
    }

    // endregion

    // region Private methods

    @Nullable
    private Address getAddressFromCursor(@NonNull final Cursor cursor,
        final int columnIndexName, final int columnIndexStreet, final int columnIndexZipCode,
        final int columnIndexCity, final int columnIndexCountry) {
        // Each part may be null on its own. An address with only a city still produces an Address
        // with the other parts null.
        final String name = getOptionalString(cursor, columnIndexName);
        final String street = getOptionalString(cursor, columnIndexStreet);
        final String zipCode = getOptionalString(cursor, columnIndexZipCode);
        final String city = getOptionalString(cursor, columnIndexCity);
        final String country = getOptionalString(cursor, columnIndexCountry);

        // Returns null only when all five parts are null. An Address written with all-null parts
        // therefore comes back as a null address.
        return name == null && street == null && zipCode == null &&
            city == null && country == null ? null : new Address(name, street, zipCode, city,
            country);
    }

    // endregion

    // region Inner types

    /**
     * Column names of driver log items
     */
    public class Columns extends CommonColumns {
        /**
         * Static names shared by the column definitions, the cursor lookups, the content values
         * and the Filter and Aggregation SQL.
         */
        static final String COLUMN_START = "start";
        static final String COLUMN_END = "end";
        static final String COLUMN_MILEAGE_AT_START = "mileage_at_start";
        static final String COLUMN_MILEAGE_AT_END = "mileage_at_end";
        static final String COLUMN_CATEGORY = "category";
        static final String COLUMN_PURPOSE = "purpose";
        static final String COLUMN_FROM_NAME = "from_name";
        static final String COLUMN_FROM_STREET = "from_street";
        static final String COLUMN_FROM_ZIP_CODE = "from_zip_code";
        static final String COLUMN_FROM_CITY = "from_city";
        static final String COLUMN_FROM_COUNTRY = "from_country";
        static final String COLUMN_TO_NAME = "to_name";
        static final String COLUMN_TO_STREET = "to_street";
        static final String COLUMN_TO_ZIP_CODE = "to_zip_code";
        static final String COLUMN_TO_CITY = "to_city";
        static final String COLUMN_TO_COUNTRY = "to_country";

        @NonNull
        public Column getStart() {
            // start, end and category pass false as the third Column argument, matching the fields
            // declared non-null. Every other column uses the two-argument form.
            return new Column(COLUMN_START, " INTEGER ", false);
        }

        @NonNull
        public Column getEnd() {
            return new Column(COLUMN_END, " INTEGER ", false);
        }

        @NonNull
        public Column getMileageAtStart() {
            // Declared INTEGER, while getContentValues writes kilometer values as Double.
            return new Column(COLUMN_MILEAGE_AT_START, " INTEGER ");
        }

        @NonNull
        public Column getMileageAtEnd() {
            return new Column(COLUMN_MILEAGE_AT_END, " INTEGER ");
        }

        @NonNull
        public Column getCategory() {
            // Stored as TEXT holding the Category constant string.
            return new Column(COLUMN_CATEGORY, " TEXT ", false);
        }

        @NonNull
        public Column getPurpose() {
            return new Column(COLUMN_PURPOSE, " TEXT ");
        }

        @NonNull
        public Column getFromName() {
            return new Column(COLUMN_FROM_NAME, " TEXT ");
        }

        @NonNull
        public Column getFromStreet() {
            return new Column(COLUMN_FROM_STREET, " TEXT ");
        }

        @NonNull
        public Column getFromZipCode() {
            return new Column(COLUMN_FROM_ZIP_CODE, " TEXT ");
        }

        @NonNull
        public Column getFromCity() {
            return new Column(COLUMN_FROM_CITY, " TEXT ");
        }

        @NonNull
        public Column getFromCountry() {
            return new Column(COLUMN_FROM_COUNTRY, " TEXT ");
        }

        @NonNull
        public Column getToName() {
            return new Column(COLUMN_TO_NAME, " TEXT ");
        }

        @NonNull
        public Column getToStreet() {
            return new Column(COLUMN_TO_STREET, " TEXT ");
        }

        @NonNull
        public Column getToZipCode() {
            return new Column(COLUMN_TO_ZIP_CODE, " TEXT ");
        }

        @NonNull
        public Column getToCity() {
            return new Column(COLUMN_TO_CITY, " TEXT ");
        }

        @NonNull
        public Column getToCountry() {
            return new Column(COLUMN_TO_COUNTRY, " TEXT ");
        }

        @Override
        @NonNull
        public Column getDateForSorting() {
            // Records are sorted by trip start time.
            return getStart();
        }

        @Override
        @NonNull
        public Set<Column> getColumns() {
            // Extends the common columns from the superclass with every trip column. Each getter
            // returns a new Column object, so the set depends on Column's own equality.
            final Set<Column> columns = super.getColumns();
            columns.add(getStart());
            columns.add(getEnd());
            columns.add(getMileageAtStart());
            columns.add(getMileageAtEnd());
            columns.add(getCategory());
            columns.add(getPurpose());
            columns.add(getFromName());
            columns.add(getFromStreet());
            columns.add(getFromZipCode());
            columns.add(getFromCity());
            columns.add(getFromCountry());
            columns.add(getToName());
            columns.add(getToStreet());
            columns.add(getToZipCode());
            columns.add(getToCity());
            columns.add(getToCountry());
            return columns;
        }

    }

    /**
     * Driver log category.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Category {
        String PRIVATE = "PRIVATE";
        String BUSINESS = "BUSINESS";
        String FROM_WORK = "FROM_WORK";
        String TO_WORK = "TO_WORK";
    }

    // endregion

}
