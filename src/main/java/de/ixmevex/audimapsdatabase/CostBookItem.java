/*
 * Maps one vehicle cost entry (fuel, service, tax and so on) between three forms: a local SQLite
 * row, a remote profile Entry, and a list of remote Attributes. Rows are read through
 * fillWithCursor, written through getContentValues(), remote entries are turned into row values by
 * getContentValues(Entry), and getAttributes builds the outgoing remote form. Distances are stored
 * in kilometers and volumes in liters, and the remote side uses different key names for several of
 * these columns. The nested Columns, Filter and Aggregation types supply the schema, per-query
 * WHERE parts and aggregate SELECT clauses.
 */
package de.ixmevex.audimapsdatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.profile.Attribute;
import de.ixmevex.audiconnector.profile.Entry;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.measurement.VolumeMeasurement;
import de.ixmevex.measurement.VolumeUnit;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Database entity class for a cost book item. It can be a car service or tax or anything else. The different costs can
 * be differentiated with the type attribute.
 * <p>
 * It also provides a Columns class containing all the attributes.
 */

@SuppressWarnings("WeakerAccess")
public class CostBookItem extends InternalRecord<CostBookItem, CostBookItem.Columns, CostBookItem.Filter,
        CostBookItem.Aggregation> {
    static final String REMOTE_TABLE_NAME = "CostItem";
    private static final String TABLE_NAME = "cost_book_item";

    /**
     * One schema helper per instance; Columns is a non-static inner class, so it can only be
     * created through an enclosing CostBookItem.
     */
    @NonNull
    private final Columns columns = new Columns();
    private String costType;
    private String csid;
    private Timestamp date;
    private double totalPrice;
    private DistanceMeasurement drivenDistance;
    private DistanceMeasurement mileage;
    private VolumeMeasurement volumeTanked;
    private Double pricePerLiter;
    private String note;

    /**
     * These four sync fields are set only by fillWithCursor; both constructors leave them at null
     * or false, and getContentValues() does not write them.
     */
    private Long rowId;
    private String webId;
    private boolean deleted;
    private boolean modified;

    /**
     * Used by createFromCursor; the defaults here are placeholders that fillWithCursor overwrites
     * right after construction.
     */
    CostBookItem() {
        this.costType = CostType.OTHER;
        this.csid = "";
        this.date = Timestamp.createFromNow();
    }

    public CostBookItem(@CostType @NonNull String costType, @NonNull String csid, @NonNull Timestamp date,
                        double totalPrice, @Nullable DistanceMeasurement drivenDistance, @Nullable DistanceMeasurement
                                mileage, @Nullable VolumeMeasurement volumeTanked, @Nullable Double pricePerLiter,
                        @Nullable String note) {
        this.costType = costType;
        this.csid = csid;
        this.date = date;
        this.totalPrice = totalPrice;
        this.drivenDistance = drivenDistance;
        this.mileage = mileage;
        this.volumeTanked = volumeTanked;
        this.pricePerLiter = pricePerLiter;
        this.note = note;
    }

    @NonNull
    @Override
    public Columns getColumns() {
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
    protected void fillWithCursor(@NonNull Cursor cursor) {
        // csid, rowId, webId, deleted and modified are looked up by literal names rather than
        // through Columns, so a rename of those columns must be mirrored here.
        costType = cursor.getString(cursor.getColumnIndex(Columns.COLUMN_COST_TYPE));
        csid = cursor.getString(cursor.getColumnIndex("csid"));
        date = Timestamp.from(cursor.getLong(cursor.getColumnIndex(Columns.COLUMN_DATE)));
        totalPrice = cursor.getDouble(cursor.getColumnIndex(Columns.COLUMN_TOTAL_PRICE));
        drivenDistance = getOptionalDistanceMeasurement(cursor, cursor.getColumnIndex(Columns.COLUMN_DRIVEN_DISTANCE));
        mileage = getOptionalDistanceMeasurement(cursor, cursor.getColumnIndex(Columns.COLUMN_MILEAGE));
        volumeTanked = getOptionalVolumeMeasurement(cursor, cursor.getColumnIndex(Columns.COLUMN_VOLUME_TANKED));
        pricePerLiter = getOptionalDouble(cursor, cursor.getColumnIndex(Columns.COLUMN_PRICE_PER_LITER));
        note = getOptionalString(cursor, cursor.getColumnIndex(Columns.COLUMN_NOTE));

        rowId = cursor.getLong(cursor.getColumnIndex("rowId"));
        webId = getOptionalString(cursor, cursor.getColumnIndex("webId"));
        // Any stored integer other than 1, including 0, reads as false.
        deleted = cursor.getInt(cursor.getColumnIndex("deleted")) == 1;
        modified = cursor.getInt(cursor.getColumnIndex("modified")) == 1;
    }

    @Nullable
    @Override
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
    CostBookItem createFromCursor(@NonNull Cursor cursor) {
        CostBookItem costBookItem = new CostBookItem();
        costBookItem.fillWithCursor(cursor);
        return costBookItem;
    }

    @NonNull
    @Override
    ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(Columns.COLUMN_COST_TYPE, costType);
        contentValues.put("csid", csid);
        contentValues.put(Columns.COLUMN_DATE, date.getMillis());
        contentValues.put(Columns.COLUMN_TOTAL_PRICE, totalPrice);
        // Measurements are flattened to plain numbers in a fixed unit: distances in kilometers,
        // volume in liters, so a value in any DistanceUnit or VolumeUnit is stored in that unit
        // and a null measurement becomes a SQL NULL.
        contentValues.put(Columns.COLUMN_DRIVEN_DISTANCE, drivenDistance != null ? Double.valueOf(drivenDistance
                .getValue(DistanceUnit.KILOMETER)) : null);
        contentValues.put(Columns.COLUMN_MILEAGE, mileage != null ? Double.valueOf(mileage.getValue(DistanceUnit.KILOMETER)) : null);
        contentValues.put(Columns.COLUMN_VOLUME_TANKED, volumeTanked != null ? Double.valueOf(volumeTanked
                .getValue(VolumeUnit.LITER)) : null);
        contentValues.put(Columns.COLUMN_PRICE_PER_LITER, pricePerLiter);
        contentValues.put(Columns.COLUMN_NOTE, note);
        return contentValues;
    }

    @NonNull
    @Override
    ContentValues getContentValues(@NonNull Entry entry) throws AudiException {
        // Translates the remote key names to local columns: driven_km to driven_distance,
        // km_reading to mileage, liter to volume_tanked and remark to note. cost_type, csid and
        // date are read with getValue, the others with getOptionalValue.
        ContentValues contentValues = new ContentValues();

        // The remote id becomes the local webId, which is what later makes isNew return false for
        // this row.
        contentValues.put("webId", entry.getId());
        contentValues.put(Columns.COLUMN_COST_TYPE, entry.getValue("cost_type").getAsString());
        contentValues.put("csid", entry.getValue("csid").getAsString());
        contentValues.put(Columns.COLUMN_DATE, entry.getValue("date").getAsTimestamp()
                .getMillis());
        // A missing total_price is stored as 0.0 rather than NULL, matching the primitive
        // totalPrice field; the other optional values stay NULL when absent.
        contentValues.put(Columns.COLUMN_TOTAL_PRICE, getOptionalDouble(entry.getOptionalValue
                ("total_price"), 0.0));
        contentValues.put(Columns.COLUMN_DRIVEN_DISTANCE, getOptionalDouble(entry.getOptionalValue
                ("driven_km")));
        contentValues.put(Columns.COLUMN_MILEAGE, getOptionalDouble(entry.getOptionalValue("km_reading")));
        contentValues.put(Columns.COLUMN_VOLUME_TANKED, getOptionalDouble(entry.getOptionalValue
                ("liter")));
        contentValues.put(Columns.COLUMN_PRICE_PER_LITER, getOptionalDouble(entry.getOptionalValue
                ("price_per_liter")));
        contentValues.put(Columns.COLUMN_NOTE, getOptionalString(entry.getOptionalValue("remark")));

        return contentValues;
    }

    @NonNull
    @Override
    List<Attribute> getAttributes() {
        // Uses the same remote keys that getContentValues(Entry) reads, so an item sent this way
        // can be read back into the same columns.
        List<Attribute> attributes = new ArrayList<>();
        attributes.add(new Attribute("cost_type", costType));
        attributes.add(new Attribute("csid", csid));
        attributes.add(new Attribute("date", date));
        attributes.add(new Attribute("total_price", totalPrice));

        // Null optional fields are left out of the list entirely instead of being sent as empty
        // values.
        if (drivenDistance != null)
            attributes.add(new Attribute("driven_km", drivenDistance.getValue(DistanceUnit.KILOMETER)));

        if (mileage != null)
            attributes.add(new Attribute("km_reading", mileage.getValue(DistanceUnit.KILOMETER)));

        if (volumeTanked != null)
            attributes.add(new Attribute("liter", volumeTanked.getValue(VolumeUnit.LITER)));

        if (pricePerLiter != null)
            attributes.add(new Attribute("price_per_liter", pricePerLiter.doubleValue()));

        if (note != null)
            attributes.add(new Attribute("remark", note));

        return attributes;
    }


    @CostType
    @NonNull
    public String getCostType() {
        return costType;
    }

    @NonNull
    public String getCsid() {
        return csid;
    }

    @NonNull
    public Timestamp getDate() {
        return date;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    @Nullable
    public DistanceMeasurement getDrivenDistance() {
        return drivenDistance;
    }

    @Nullable
    public DistanceMeasurement getMileage() {
        return mileage;
    }

    @Nullable
    public VolumeMeasurement getVolumeTanked() {
        return volumeTanked;
    }

    @Nullable
    public Double getPricePerLiter() {
        return pricePerLiter;
    }

    @Nullable
    public String getNote() {
        return note;
    }

    /**
     * Reports true when StringUtil.isBlank accepts webId; the public constructor never sets webId,
     * so it is only filled from a stored row or, for rows, from the remote entry id.
     */
    public boolean isNew() {
        return StringUtil.isBlank(webId);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CostBookItem that = (CostBookItem) o;

        // Compares every field including the sync fields rowId, webId, deleted and modified, so
        // the same cost loaded before and after a local edit that only flipped modified is not
        // equal. Double.compare treats NaN as equal to itself and 0.0 as different from -0.0.
        return Double.compare(that.totalPrice, totalPrice) == 0 && deleted == that.deleted && modified == that
                .modified && costType.equals(that.costType) && csid.equals(that.csid) && date.equals(that.date) &&
                (drivenDistance != null ? drivenDistance.equals(that.drivenDistance) : that.drivenDistance == null)
                && (mileage != null ? mileage.equals(that.mileage) : that.mileage == null) &&
                (volumeTanked != null ? volumeTanked.equals(that.volumeTanked) : that.volumeTanked == null) &&
                (pricePerLiter != null ? pricePerLiter.equals(that.pricePerLiter) : that.pricePerLiter == null) &&
                (note != null ? note.equals(that.note) : that.note == null) && (rowId != null ? rowId.equals(that
                .rowId) : that.rowId == null) && (webId != null ? webId.equals(that.webId) : that.webId == null);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Uses the same fields as equals, so equal items always hash alike; the totalPrice step
        // folds its 64 bits as Double.hashCode does.
        result = costType.hashCode();
        result = 31 * result + csid.hashCode();
        result = 31 * result + date.hashCode();
        temp = Double.doubleToLongBits(totalPrice);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (drivenDistance != null ? drivenDistance.hashCode() : 0);
        result = 31 * result + (mileage != null ? mileage.hashCode() : 0);
        result = 31 * result + (volumeTanked != null ? volumeTanked.hashCode() : 0);
        result = 31 * result + (pricePerLiter != null ? pricePerLiter.hashCode() : 0);
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + (rowId != null ? rowId.hashCode() : 0);
        result = 31 * result + (webId != null ? webId.hashCode() : 0);
        result = 31 * result + (deleted ? 1 : 0);
        result = 31 * result + (modified ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CostBookItem{" +
                "costType='" + costType + '\'' +
                ", csid='" + csid + '\'' +
                ", date=" + date +
                ", totalPrice=" + totalPrice +
                ", drivenDistance=" + drivenDistance +
                ", mileage=" + mileage +
                ", volumeTanked=" + volumeTanked +
                ", pricePerLiter=" + pricePerLiter +
                ", note='" + note + '\'' +
                ", rowId=" + rowId +
                ", webId='" + webId + '\'' +
                ", deleted=" + deleted +
                ", modified=" + modified +
                '}';
    }

    /**
     * The allowed values are stored verbatim in the cost_type column and sent as the cost_type
     * attribute. StringDef lets lint flag other strings passed where CostType is expected.
     */
    @StringDef({CostType.CARE, CostType.SERVICE, CostType.FUEL, CostType.INSURANCE, CostType.LEASING_RATE,
            CostType.TAXES, CostType.GENERAL_INSPECTION, CostType.EMISSIONS_TEST, CostType.REPAIR, CostType.OTHER})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface CostType {
        String CARE = "CARE";
        String SERVICE = "SERVICE";
        String FUEL = "FUEL";
        String INSURANCE = "INSURANCE";
        String LEASING_RATE = "LEASING_RATE";
        String TAXES = "TAXES";
        String GENERAL_INSPECTION = "GENERAL_INSPECTION";
        String EMISSIONS_TEST = "EMISSIONS_TEST";
        String REPAIR = "REPAIR";
        String OTHER = "OTHER";
    }

    public class Columns extends CommonColumns {
        static final String COLUMN_COST_TYPE = "cost_type";
        static final String COLUMN_DATE = "date";
        static final String COLUMN_TOTAL_PRICE = "total_price";
        static final String COLUMN_DRIVEN_DISTANCE = "driven_distance";
        static final String COLUMN_MILEAGE = "mileage";
        static final String COLUMN_VOLUME_TANKED = "volume_tanked";
        static final String COLUMN_PRICE_PER_LITER = "price_per_liter";
        static final String COLUMN_NOTE = "note";

        /**
         * cost_type, date and total_price pass false as a third argument to Column, while the
         * optional columns use the two-argument form.
         */
        @NonNull
        public Column getCostType() {
            return new Column(COLUMN_COST_TYPE, " TEXT ", false);
        }

        @NonNull
        public Column getDate() {
            // Dates are stored as epoch milliseconds, which is why Filter compares them against
            // getMillis values.
            return new Column(COLUMN_DATE, " INTEGER ", false);
        }

        @NonNull
        public Column getTotalPrice() {
            return new Column(COLUMN_TOTAL_PRICE, " REAL ", false);
        }

        @NonNull
        public Column getDrivenDistance() {
            return new Column(COLUMN_DRIVEN_DISTANCE, " REAL ");
        }

        @NonNull
        public Column getMileage() {
            return new Column(COLUMN_MILEAGE, " REAL ");
        }

        @NonNull
        public Column getVolumeTanked() {
            return new Column(COLUMN_VOLUME_TANKED, " REAL ");
        }

        @NonNull
        public Column getPricePerLiter() {
            return new Column(COLUMN_PRICE_PER_LITER, " REAL ");
        }

        @NonNull
        public Column getNote() {
            return new Column(COLUMN_NOTE, " TEXT ");
        }

        /**
         * Sorting for this record uses the cost date rather than any column from the base class.
         */
        @NonNull
        @Override
        public Column getDateForSorting() {
            return getDate();
        }

        @NonNull
        @Override
        public Set<Column> getColumns() {
            // Extends the base set with this record's eight columns; a new field needs a getter
            // here and an entry in this method, or it will be missing from the column set.
            Set<Column> columns = super.getColumns();
            columns.add(getCostType());
            columns.add(getDate());
            columns.add(getTotalPrice());
            columns.add(getDrivenDistance());
            columns.add(getMileage());
            columns.add(getVolumeTanked());
            columns.add(getPricePerLiter());
            columns.add(getNote());
            return columns;
        }
    }

    /**
     * Each non-null field adds one Selection and null means no constraint, so a Filter built from
     * four nulls yields an empty list.
     */
    public static class Filter implements RecordFilter {
        @Nullable
        private final String note;
        @Nullable
        private final Timestamp dateFrom;
        @Nullable
        private final Timestamp dateTo;
        @CostType
        @Nullable
        private final String costType;

        public Filter(@Nullable String note, @Nullable Timestamp dateFrom, @Nullable Timestamp dateTo,
                      @CostType @Nullable String costType) {
            this.note = note;
            this.dateFrom = dateFrom;
            this.dateTo = dateTo;
            this.costType = costType;
        }

        @NonNull
        @Override
        public List<Selection> getFilterSelections() {
            List<Selection> selectionList = new ArrayList<>();
            // Matches the note exactly, not as a substring.
            if (note != null)
                selectionList.add(new Selection(Columns.COLUMN_NOTE + " = ?", new String[]{note}));
            // Both date bounds are inclusive and compared in milliseconds: dateFrom 1000 and
            // dateTo 2000 give "date >= ?" with "1000" and "date <= ?" with "2000", keeping a row
            // dated exactly 2000.
            if (dateFrom != null)
                selectionList.add(new Selection(Columns.COLUMN_DATE + " >= ?", new String[]{String.valueOf(dateFrom
                        .getMillis())}));
            if (dateTo != null)
                selectionList.add(new Selection(Columns.COLUMN_DATE + " <= ?", new String[]{String.valueOf(dateTo
                        .getMillis())}));
            if (costType != null)
                selectionList.add(new Selection(Columns.COLUMN_COST_TYPE + " = ?", new String[]{costType}));
            return selectionList;
        }

        @Override
        public String toString() {
            return "Filter{" +
                    "note='" + note + '\'' +
                    ", dateFrom=" + dateFrom +
                    ", dateTo=" + dateTo +
                    ", costType='" + costType + '\'' +
                    '}';
        }
    }

    /**
     * Each constant pairs a SELECT clause from getSelectStatement with the extra WHERE parts from
     * getFilterSelections.
     */
    public enum Aggregation implements RecordAggregation {
        SUM_PRICE, AVERAGE_PRICE, MIN_DATE, MAX_DATE, AVERAGE_CONSUMPTION_DPV, AVERAGE_CONSUMPTION_VPD,
        AVERAGE_PRICE_PER_LITER, AVERAGE_PRICE_PER_VOLUME, SUM_DISTANCE_DRIVEN;

        @NonNull
        @Override
        public String getSelectStatement() {
            String queryString;
            switch (this) {
                case AVERAGE_PRICE:
                    queryString = "SELECT AVG(" + Columns.COLUMN_TOTAL_PRICE + ")";
                    break;
                case MIN_DATE:
                    queryString = "SELECT MIN(" + Columns.COLUMN_DATE + ")";
                    break;
                case MAX_DATE:
                    queryString = "SELECT MAX(" + Columns.COLUMN_DATE + ")";
                    break;
                case AVERAGE_PRICE_PER_LITER:
                    queryString = "SELECT AVG(" + Columns.COLUMN_PRICE_PER_LITER + ")";
                    break;
                // Distance per volume. The CASE returns -1 when the volume sum is zero or NULL
                // (SUM over only NULLs is NULL, and NULL > 0 is not true). Example: rows of 500 km
                // with 40 l and 300 km with 20 l give 800 / 60, about 13.33 km per liter.
                case AVERAGE_CONSUMPTION_DPV:
                    queryString = "SELECT CASE WHEN SUM(" + Columns.COLUMN_VOLUME_TANKED + ") > 0 THEN (SUM(" +
                            Columns.COLUMN_DRIVEN_DISTANCE + ") / SUM(" + Columns.COLUMN_VOLUME_TANKED + ")) ELSE -1 END";
                    break;
                // The inverse ratio with the same -1 guard on the distance sum: for the rows
                // above, 60 / 800 = 0.075 liters per km.
                case AVERAGE_CONSUMPTION_VPD:
                    queryString = "SELECT CASE WHEN SUM(" + Columns.COLUMN_DRIVEN_DISTANCE + ") > 0 THEN (SUM(" +
                            Columns.COLUMN_VOLUME_TANKED + ") / SUM(" + Columns.COLUMN_DRIVEN_DISTANCE + ")) ELSE -1 " +
                            "END";
                    break;
                // Divides summed total price by summed liters, e.g. prices 60 and 30 over 40 and
                // 20 liters give 90 / 60 = 1.5 per liter, weighting each fill by its volume unlike
                // AVERAGE_PRICE_PER_LITER.
                case AVERAGE_PRICE_PER_VOLUME:
                    queryString = "SELECT CASE WHEN SUM(" + Columns.COLUMN_VOLUME_TANKED + ") > 0 THEN (SUM(" + Columns
                            .COLUMN_TOTAL_PRICE + ") / SUM(" + Columns.COLUMN_VOLUME_TANKED + ")) ELSE -1 END";
                    break;
                case SUM_DISTANCE_DRIVEN:
                    queryString = "SELECT SUM(" + Columns.COLUMN_DRIVEN_DISTANCE + ")";
                    break;
                default:
                    queryString = "SELECT SUM(" + Columns.COLUMN_TOTAL_PRICE + ")";
                    break;
            }

            return queryString;
        }

        /**
         * Returns null, not an empty list, for SUM_PRICE, AVERAGE_PRICE, MIN_DATE and MAX_DATE,
         * which add no restriction of their own.
         */
        @Nullable
        @Override
        public List<RecordFilter.Selection> getFilterSelections() {
            List<RecordFilter.Selection> selectionList = null;
            boolean needFuelTypeFilter, needVolumeColumnValue, needDistanceDrivenColumnValue;
            switch (this) {
                // Both consumption ratios need rows that have both distance and volume, so both
                // sums come from the same fills. Example: fuel rows (500 km, 40 l) and (no
                // distance, 20 l) would give 500 / 60 without the distance check, but 500 / 40 =
                // 12.5 with it.
                case AVERAGE_CONSUMPTION_DPV:
                case AVERAGE_CONSUMPTION_VPD:
                    needFuelTypeFilter = true;
                    needVolumeColumnValue = true;
                    needDistanceDrivenColumnValue = true;
                    break;
                // Only volume is needed here because the numerator is total_price, which is never
                // NULL.
                case AVERAGE_PRICE_PER_VOLUME:
                    needFuelTypeFilter = true;
                    needVolumeColumnValue = true;
                    needDistanceDrivenColumnValue = false;
                    break;
                // Restricts these to FUEL rows, so only distances logged with fuel entries count
                // toward the driven sum; AVG already skips NULL price_per_liter values, so no IS
                // NOT NULL check is added.
                case SUM_DISTANCE_DRIVEN:
                case AVERAGE_PRICE_PER_LITER:
                    needFuelTypeFilter = true;
                    needVolumeColumnValue = false;
                    needDistanceDrivenColumnValue = false;
                    break;
                default:
                    needFuelTypeFilter = false;
                    needVolumeColumnValue = false;
                    needDistanceDrivenColumnValue = false;
                    break;
            }


            if (needFuelTypeFilter) {
                selectionList = new ArrayList<>();
                selectionList.add(new RecordFilter.Selection(Columns.COLUMN_COST_TYPE + " = ?",
                        new String[]{CostType.FUEL}));
                if (needVolumeColumnValue) {
                    // These selections carry null arguments because the condition has no
                    // placeholder.
                    selectionList.add(new RecordFilter.Selection(Columns.COLUMN_VOLUME_TANKED + " IS NOT NULL", null));
                }
                if (needDistanceDrivenColumnValue) {
                    selectionList.add(new RecordFilter.Selection(Columns.COLUMN_DRIVEN_DISTANCE + " IS NOT NULL",
                            null));
                }

            }


            return selectionList;
        }
    }
}
