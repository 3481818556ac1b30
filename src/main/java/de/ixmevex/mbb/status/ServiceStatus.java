/*
 * Holds a vehicle's service readings: distances and times to the next oil service and next
 * service, monthly mileage, two warnings and an AdBlue range, all optional. create builds it from
 * a FieldDict of id-keyed fields and flips the sign of the four next-service values. serialize and
 * deserialize move the same eight values to and from a JSONObject under the SERIALIZED_* keys.
 * Instances do not change after construction, and equals, hashCode and toString cover all eight
 * fields.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.measurement.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the service status.
 */
public class ServiceStatus implements JSONSerializable
{
    private static final long serialVersionUID = 4669953422555901745L;

    /**
     * Keys shared by serialize and deserialize; changing one means JSON written before the change
     * no longer decodes into that field.
     */
    private static final String SERIALIZED_NEXT_OIL_SERVICE_DISTANCE = "nextOilServiceDistance";
    private static final String SERIALIZED_NEXT_OIL_SERVICE_TIME = "nextOilServiceTime";
    private static final String SERIALIZED_NEXT_SERVICE_DISTANCE = "nextServiceDistance";
    private static final String SERIALIZED_NEXT_SERVICE_TIME = "nextServiceTime";
    private static final String SERIALIZED_MONTHLY_MILEAGE = "monthlyMileage";
    private static final String SERIALIZED_OIL_SERVICE_WARNING = "oilServiceWarning";
    private static final String SERIALIZED_SERVICE_WARNING = "serviceWarning";
    private static final String SERIALIZED_AD_BLUE_RANGE = "adBlueRange";

    /**
     * Each field is null when create found no value for it or deserialize decoded none.
     */
    @Nullable
    private final DistanceMeasurement nextOilServiceDistance;
    @Nullable
    private final TimeMeasurement nextOilServiceTime;
    @Nullable
    private final DistanceMeasurement nextServiceDistance;
    @Nullable
    private final TimeMeasurement nextServiceTime;
    @Nullable
    private final DistanceMeasurement monthlyMileage;
    @Nullable
    private final Warning oilServiceWarning;
    @Nullable
    private final Warning serviceWarning;
    @Nullable
    private final DistanceMeasurement adBlueRange;

    /**
     * Arguments are positional and four share the DistanceMeasurement type, so callers must keep
     * this exact order with adBlueRange last; a swap still compiles but stores values under the
     * wrong field.
     */
    private ServiceStatus(
            @Nullable DistanceMeasurement nextOilServiceDistance,
            @Nullable TimeMeasurement nextOilServiceTime,
            @Nullable DistanceMeasurement nextServiceDistance,
            @Nullable TimeMeasurement nextServiceTime,
            @Nullable DistanceMeasurement monthlyMileage,
            @Nullable Warning oilServiceWarning,
            @Nullable Warning serviceWarning,
            @Nullable DistanceMeasurement adBlueRange)
    {
        this.nextOilServiceDistance = nextOilServiceDistance;
        this.nextOilServiceTime = nextOilServiceTime;
        this.nextServiceDistance = nextServiceDistance;
        this.nextServiceTime = nextServiceTime;
        this.monthlyMileage = monthlyMileage;
        this.oilServiceWarning = oilServiceWarning;
        this.serviceWarning = serviceWarning;
        this.adBlueRange = adBlueRange;
    }

    /**
     * Returns null when none of the eight values could be built, so a caller gets either no status
     * or one with at least one field set.
     */
    @Nullable
    static ServiceStatus create(@NonNull FieldDict fieldDict)
    {
        // A null lookup result leaves the matching field null instead of failing.
        Integer nextOilServiceDistanceValue = fieldDict.getOptionalIntegerValue("0x0203010001");
        Integer nextOilServiceTimeValue = fieldDict.getOptionalIntegerValue("0x0203010002");
        Integer nextServiceDistanceValue = fieldDict.getOptionalIntegerValue("0x0203010003");
        Integer nextServiceTimeValue = fieldDict.getOptionalIntegerValue("0x0203010004");
        Integer monthlyMileageValue = fieldDict.getOptionalIntegerValue("0x0203010007");
        Integer adBlueRangeValue = fieldDict.getOptionalIntegerValue("0x02040C0001");

        DistanceMeasurement nextOilServiceDistance = null;
        if(nextOilServiceDistanceValue != null){
            // The four next-service values are stored with their sign flipped: a field value of
            // -1500 becomes 1500 km and 30 becomes -30 km; in Java int arithmetic, negating
            // Integer.MIN_VALUE yields Integer.MIN_VALUE again.
            nextOilServiceDistance = new DistanceMeasurement(-nextOilServiceDistanceValue.intValue(), DistanceUnit.KILOMETER);
        }

        TimeMeasurement nextOilServiceTime = null;
        if(nextOilServiceTimeValue != null){
            // Times are in days with the same flip, so -14 becomes 14 days.
            nextOilServiceTime = new TimeMeasurement(-nextOilServiceTimeValue.intValue(), TimeUnit.DAY);
        }

        DistanceMeasurement nextServiceDistance = null;
        if(nextServiceDistanceValue != null){
            nextServiceDistance = new DistanceMeasurement(-nextServiceDistanceValue.intValue(), DistanceUnit.KILOMETER);
        }

        TimeMeasurement nextServiceTime = null;
        if(nextServiceTimeValue != null){
            nextServiceTime = new TimeMeasurement(-nextServiceTimeValue.intValue(), TimeUnit.DAY);
        }

        DistanceMeasurement monthlyMileage = null;
        if(monthlyMileageValue != null){
            // Monthly mileage and the AdBlue range keep their raw sign, unlike the four values
            // above.
            monthlyMileage = new DistanceMeasurement(monthlyMileageValue.intValue(), DistanceUnit.KILOMETER);
        }

        DistanceMeasurement adBlueRange = null;
        if(adBlueRangeValue != null){
            adBlueRange = new DistanceMeasurement(adBlueRangeValue.intValue(), DistanceUnit.KILOMETER);
        }

        // The warnings come from whole optional fields, not integers; a null from Warning.create
        // counts as absent in the check below.
        Warning oilServiceWarning = Warning.create(fieldDict.getOptionalField("0x0203010005"));
        Warning serviceWarning = Warning.create(fieldDict.getOptionalField("0x0203010006"));

        ServiceStatus serviceStatus = null;
        // An instance is made as soon as any one of the eight values is non-null, so a FieldDict
        // carrying only the monthly mileage id yields a status with just monthlyMileage set.
        if(! (nextOilServiceDistance == null && nextOilServiceTime == null && nextServiceDistance == null && nextServiceTime == null && monthlyMileage == null && adBlueRange == null && oilServiceWarning == null && serviceWarning == null)){
            serviceStatus = new ServiceStatus(nextOilServiceDistance, nextOilServiceTime, nextServiceDistance, nextServiceTime, monthlyMileage, oilServiceWarning, serviceWarning, adBlueRange);
        }

        return serviceStatus;
    }

    /**
     * Returns null for null input or when any decode throws JSONException, which is logged. Unlike
     * create there is no all-null check, so a non-null object that decodes without error always
     * yields an instance, possibly with every field null.
     */
    @Nullable
    static ServiceStatus deserialize(@Nullable JSONObject serialized)
    {
        ServiceStatus serviceStatus = null;
        try
        {
            if (serialized != null)
            {
                // Each key is decoded as an optional nested JSON object and passed to the matching
                // type's deserialize, in constructor order.
                serviceStatus = new ServiceStatus(
                        DistanceMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_NEXT_OIL_SERVICE_DISTANCE)),
                        TimeMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_NEXT_OIL_SERVICE_TIME)),
                        DistanceMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_NEXT_SERVICE_DISTANCE)),
                        TimeMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_NEXT_SERVICE_TIME)),
                        DistanceMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_MONTHLY_MILEAGE)),
                        Warning.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_OIL_SERVICE_WARNING)),
                        Warning.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_SERVICE_WARNING)),
                        DistanceMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_AD_BLUE_RANGE))
                );
            }
        }
        catch (JSONException e)
        {
            // Fields decoded before the failure are discarded, because the constructor call never
            // completes and serviceStatus stays null.
            L.w("deserialize(): Unable to deserialize service status from %s.", serialized);
        }
        return serviceStatus;
    }


    @NonNull
    @Override
    public JSONObject serialize()
    {
        // Writes each field under the same key that deserialize reads, so a round trip restores
        // the values as long as each measurement and warning round-trips on its own.
        JSONObject serialized = new JSONObject();

        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, this.nextOilServiceDistance, SERIALIZED_NEXT_OIL_SERVICE_DISTANCE);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, this.nextOilServiceTime, SERIALIZED_NEXT_OIL_SERVICE_TIME);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, this.nextServiceDistance, SERIALIZED_NEXT_SERVICE_DISTANCE);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, this.nextServiceTime, SERIALIZED_NEXT_SERVICE_TIME);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, this.monthlyMileage, SERIALIZED_MONTHLY_MILEAGE);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, this.oilServiceWarning, SERIALIZED_OIL_SERVICE_WARNING);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, this.serviceWarning, SERIALIZED_SERVICE_WARNING);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, this.adBlueRange, SERIALIZED_AD_BLUE_RANGE);

        return serialized;
    }
    /**
     * The getters return the stored objects as they are, null where a value is absent; the
     * next-service distances and times hold the sign-flipped values from create.
     */
    @Nullable
    public Warning getServiceWarning() {
        return serviceWarning;
    }

    @Nullable
    public DistanceMeasurement getNextOilServiceDistance() {
        return nextOilServiceDistance;
    }

    @Nullable
    public TimeMeasurement getNextOilServiceTime() {
        return nextOilServiceTime;
    }

    @Nullable
    public DistanceMeasurement getAdBlueRange() {
        return adBlueRange;
    }

    @Nullable
    public Warning getOilServiceWarning() {
        return oilServiceWarning;
    }

    @Nullable
    public DistanceMeasurement getNextServiceDistance() {
        return nextServiceDistance;
    }

    @Nullable
    public TimeMeasurement getNextServiceTime() {
        return nextServiceTime;
    }

    @Nullable
    public DistanceMeasurement getMonthlyMileage() {
        return monthlyMileage;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Compares all eight fields null-safely: two nulls match, and a null never matches a
        // non-null. Because getClass is compared, an instance of a subclass never equals a
        // ServiceStatus.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ServiceStatus that = (ServiceStatus) o;

        if (nextOilServiceDistance != null ? !nextOilServiceDistance.equals(that.nextOilServiceDistance) : that.nextOilServiceDistance != null)
            return false;
        if (nextOilServiceTime != null ? !nextOilServiceTime.equals(that.nextOilServiceTime) : that.nextOilServiceTime != null)
            return false;
        if (nextServiceDistance != null ? !nextServiceDistance.equals(that.nextServiceDistance) : that.nextServiceDistance != null)
            return false;
        if (nextServiceTime != null ? !nextServiceTime.equals(that.nextServiceTime) : that.nextServiceTime != null)
            return false;
        if (monthlyMileage != null ? !monthlyMileage.equals(that.monthlyMileage) : that.monthlyMileage != null)
            return false;
        if (oilServiceWarning != null ? !oilServiceWarning.equals(that.oilServiceWarning) : that.oilServiceWarning != null)
            return false;
        if (serviceWarning != null ? !serviceWarning.equals(that.serviceWarning) : that.serviceWarning != null)
            return false;
        return adBlueRange != null ? adBlueRange.equals(that.adBlueRange) : that.adBlueRange == null;

    }

    @Override
    public int hashCode() {
        // Folds the same eight fields as equals with a multiplier of 31, counting null as 0, so an
        // all-null status hashes to 0; keep this method and equals in step when adding a field.
        int result = nextOilServiceDistance != null ? nextOilServiceDistance.hashCode() : 0;
        result = 31 * result + (nextOilServiceTime != null ? nextOilServiceTime.hashCode() : 0);
        result = 31 * result + (nextServiceDistance != null ? nextServiceDistance.hashCode() : 0);
        result = 31 * result + (nextServiceTime != null ? nextServiceTime.hashCode() : 0);
        result = 31 * result + (monthlyMileage != null ? monthlyMileage.hashCode() : 0);
        result = 31 * result + (oilServiceWarning != null ? oilServiceWarning.hashCode() : 0);
        result = 31 * result + (serviceWarning != null ? serviceWarning.hashCode() : 0);
        result = 31 * result + (adBlueRange != null ? adBlueRange.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field through its own toString, showing null for absent values; deserialize
        // does not read this format back.
        return "ServiceStatus{" +
            "nextOilServiceDistance=" + nextOilServiceDistance +
            ", nextOilServiceTime=" + nextOilServiceTime +
            ", nextServiceDistance=" + nextServiceDistance +
            ", nextServiceTime=" + nextServiceTime +
            ", monthlyMileage=" + monthlyMileage +
            ", oilServiceWarning=" + oilServiceWarning +
            ", serviceWarning=" + serviceWarning +
            ", adBlueRange=" + adBlueRange +
            '}';
    }
}
