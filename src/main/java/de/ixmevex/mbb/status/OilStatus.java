/*
 * Holds the oil readings of a vehicle status: the level as a volume in liters, a dipstick
 * percentage and a minimum-oil warning, each of which may be absent. create builds it from a
 * FieldDict of status fields and returns null when none of the three is present. deserialize and
 * serialize convert it to and from its own JSON form and write only the values that are present.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.VolumeMeasurement;
import de.ixmevex.measurement.VolumeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.DOUBLE;
import static de.ixmevex.jsonutility.Encodable.JSON_OBJECT;
import static de.ixmevex.jsonutility.Encodable.JSON_SERIALIZABLE;

public class OilStatus implements JSONSerializable {

    private static final long serialVersionUID = 8290745261511384801L;

    /**
     * Keys of the JSON form; serialize writes each one only when its value is non-null.
     */
    private static final String SERIALIZED_CURRENT_OIL = "currentOilLevel";
    private static final String SERIALIZED_DIPSTICK_PERCENTAGE = "currentDipstickPercentage";
    private static final String SERIALIZED_OIL_WARNING = "minOilWarning";

    @Nullable
    private final VolumeMeasurement currentOilLevel;

    @Nullable
    private final Double currentDipstickPercentage;

    @Nullable
    private final Warning minOilWarning;

    /**
     * Any of the three values may be null; create and deserialize are the only callers.
     */
    private OilStatus(@Nullable VolumeMeasurement currentOilLevel, @Nullable Double currentDipstickPercentage,
                     @Nullable Warning minOilWarning) {
        this.currentOilLevel = currentOilLevel;
        this.currentDipstickPercentage = currentDipstickPercentage;
        this.minOilWarning = minOilWarning;
    }

    /**
     * Reads three fields by their ids. The level is wrapped as a VolumeMeasurement in LITER only
     * when present, so 3.5 becomes 3.5 liters, and a null result from Warning.create counts as no
     * warning.
     */
    @Nullable
    static OilStatus create(@NonNull FieldDict fieldDict) {
        Double currentOilLevelValue = fieldDict.getOptionalDouble("0x0204040001");
        VolumeMeasurement currentOilLevel;
        if (currentOilLevelValue != null) {
            currentOilLevel = new VolumeMeasurement(currentOilLevelValue, VolumeUnit.LITER);
        } else {
            currentOilLevel = null;
        }
        Double currentDipstickPercentage = fieldDict.getOptionalDouble("0x0204040003");
        Warning minOilWarning = Warning.create(fieldDict.getOptionalField("0x0204040002"));

        OilStatus oilStatus;
        // Gives null instead of an object with all three values null, so one null check covers the
        // whole status; a lone dipstick value such as 80.0 still yields an instance.
        if (currentOilLevel != null || currentDipstickPercentage != null || minOilWarning != null) {
            oilStatus = new OilStatus(currentOilLevel, currentDipstickPercentage, minOilWarning);
        } else {
            oilStatus = null;
        }

        return oilStatus;
    }

    /**
     * Returns null for a null input, and also when any part throws JSONException. Unlike create,
     * it does not require any of the three values to be present.
     */
    @Nullable
    static OilStatus deserialize(@Nullable JSONObject serialized) {
        OilStatus oilStatus = null;
        if (serialized != null) {
            try {
                oilStatus = new OilStatus(
                        VolumeMeasurement.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized,
                                SERIALIZED_CURRENT_OIL)),
                        JSON.decodeOptional(DOUBLE, serialized, SERIALIZED_DIPSTICK_PERCENTAGE),
                        Warning.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized, SERIALIZED_OIL_WARNING))
                );
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize oil status from %s.", serialized);
            }
        }
        return oilStatus;
    }

    /**
     * Starts from an empty object and adds only the non-null entries, so an OilStatus without
     * values serializes to {}.
     */
    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = new JSONObject();
        JSON.encodeNonNull(JSON_SERIALIZABLE, serialized, currentOilLevel, SERIALIZED_CURRENT_OIL);
        JSON.encodeNonNull(DOUBLE, serialized, currentDipstickPercentage, SERIALIZED_DIPSTICK_PERCENTAGE);
        JSON.encodeNonNull(JSON_SERIALIZABLE, serialized, minOilWarning, SERIALIZED_OIL_WARNING);
        return serialized;
    }

    @Nullable
    public Warning getMinOilWarning() {
        return minOilWarning;
    }

    @Nullable
    public VolumeMeasurement getCurrentOilLevel() {
        return currentOilLevel;
    }

    @Nullable
    public Double getCurrentDipstickPercentage() {
        return currentDipstickPercentage;
    }

    /**
     * Compares all three fields null-safely. The percentage uses Double.equals, so 0.0 and -0.0
     * differ and NaN equals NaN.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OilStatus oilStatus = (OilStatus) o;

        if (currentOilLevel != null ? !currentOilLevel.equals(oilStatus.currentOilLevel) : oilStatus.currentOilLevel != null) {
            return false;
        }
        if (currentDipstickPercentage != null ?
                !currentDipstickPercentage.equals(oilStatus.currentDipstickPercentage) :
                oilStatus.currentDipstickPercentage != null) {
            return false;
        }
        return minOilWarning != null ? minOilWarning.equals(oilStatus.minOilWarning) : oilStatus.minOilWarning == null;
    }

    /**
     * Combines the same three fields as equals with the factor 31, with nulls adding 0.
     */
    @Override
    public int hashCode() {
        int result = currentOilLevel != null ? currentOilLevel.hashCode() : 0;
        result = 31 * result + (currentDipstickPercentage != null ? currentDipstickPercentage.hashCode() : 0);
        result = 31 * result + (minOilWarning != null ? minOilWarning.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OilStatus{" +
                "currentOilLevel=" + currentOilLevel +
                ", currentDipstickPercentage=" + currentDipstickPercentage +
                ", minOilWarning=" + minOilWarning +
                '}';
    }
}
