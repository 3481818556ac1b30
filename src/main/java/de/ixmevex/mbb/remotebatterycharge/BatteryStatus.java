package de.ixmevex.mbb.remotebatterycharge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.measurement.TimeUnit;
import de.ixmevex.utility.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The {@code BatteryStatus} class represents the total charge of the vehicle battery.
 *
 * @see ChargerStatus
 * @see CruisingRangeStatus
 */
public class BatteryStatus implements JSONSerializable {
    /**
     * The key for the serialized value of {@link #stateOfCharge}.
     */
    private static final String SERIALIZED_STATE_OF_CHARGE = "stateOfCharge";

    /**
     * The key for the serialized value of {@link #remainingChargingTime}.
     */
    private static final String SERIALIZED_REMAINING_CHARGING_TIME = "remainingChargingTime";

    /**
     * The key for the serialized value of {@link #remainingChargingTimeTargetSOC}.
     */
    private static final String SERIALIZED_REMAINING_CHARGING_TIME_TARGET_SOC = "remainingChargingTimeTargetSOC";

    private static final long serialVersionUID = -1497027803565660663L;

    /**
     * The total charge of the vehicle battery.
     */
    private final @Nullable Integer stateOfCharge;

    /**
     * The remaining charging time.
     */
    private final @Nullable TimeMeasurement remainingChargingTime;

    /**
     * The target state of charge of the remaining charging time.
     */
    private final @TargetStateOfCharge @Nullable String remainingChargingTimeTargetSOC;

    /**
     * Creates and initializes a new {@code BatteryStatus} instance.
     *
     * @param stateOfCharge                  the total charge of the vehicle battery; {@code null} if unknown
     * @param remainingChargingTime          the remaining charging time; {@code null} if unknown
     * @param remainingChargingTimeTargetSOC the target state of charge of the remaining charging time;
     *                                       {@code null} if unknown
     */
    BatteryStatus(
            @Nullable Integer stateOfCharge,
            @Nullable TimeMeasurement remainingChargingTime,
            @TargetStateOfCharge @Nullable String remainingChargingTimeTargetSOC) {
        super();

        this.stateOfCharge = stateOfCharge;
        this.remainingChargingTime = remainingChargingTime;
        this.remainingChargingTimeTargetSOC = remainingChargingTimeTargetSOC;
    }

    /**
     * Creates and initializes a new {@code BatteryStatus} instance with values parsed from the specified JSON
     * object.
     *
     * @param jsonObject a {@code JSONObject} providing the values to be used for creating a new {@code BatteryStatus}
     * <p>
     * <b>Note:</b> The specified JSON object must be a valid battery status object.
     *
     * @throws JSONException if accessing the JSON object fails
     */
    BatteryStatus(@NonNull JSONObject jsonObject) throws JSONException {
        // The remote payload wraps every value in an object under "content", so each field is read
        // one level deeper than in the flat serialized form that deserialize reads.
        this(
                JSON.decodeOptional(Encodable.INTEGER, jsonObject, "stateOfCharge", "content"),
                parseRemainingChargingTime(jsonObject),
                JSON.decodeOptional(Encodable.STRING, jsonObject, "remainingChargingTimeTargetSOC", "content")
        );
    }

    @Nullable
    private static TimeMeasurement parseRemainingChargingTime(@NonNull JSONObject jsonObject) throws JSONException {
        TimeMeasurement remainingChargingTime = null;
        // The remote value is a plain minute count; a missing field leaves the result null instead
        // of a zero-minute duration.
        Integer minutes = JSON.decodeOptional(Encodable.INTEGER, jsonObject, "remainingChargingTime", "content");

        // The second argument to TimeMeasurement is passed as it stands and fixes how the minute
        // count is interpreted; it must stay in step with whatever reads the value back.
        if (minutes != null)
            remainingChargingTime = new TimeMeasurement(minutes, TimeUnit.MINUTE);

        return remainingChargingTime;
    }

    /**
     * Creates and returns an {@code BatteryStatus} object from the specified JSON data.
     *
     * @param serialized the {@code JSONObject} representation of the {@code BatteryStatus} to be deserialized
     *
     * @return The deserialized {@code BatteryStatus} object.
     *
     * @throws JSONException if parsing the JSON fails
     */
    static @NonNull BatteryStatus deserialize(@NonNull JSONObject serialized) throws JSONException {
        // This reads the flat keys that serialize writes, not the remote "content" layout, so the
        // two formats must not be mixed up.
        return new BatteryStatus(
                JSON.decodeOptional(Encodable.INTEGER, serialized, SERIALIZED_STATE_OF_CHARGE),
                TimeMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_REMAINING_CHARGING_TIME)),
                JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_REMAINING_CHARGING_TIME_TARGET_SOC)
        );
    }

    /**
     * Returns the {@code JSONObject} representation of the receiver's property list.
     *
     * @return The {@code JSONObject} representation of the {@code BatteryStatus}.
     * <p>
     * <b>Note:</b> {@code null} is not a valid property list value,
     * so properties with no value are not part of the returned representation,
     * which is therefore not a complete serialization.
     */
    @Override
    public final @NonNull JSONObject serialize() {
        // Null properties are omitted instead of written as JSON null, so deserialize has to treat
        // every key as optional.
        JSONObject serialized = new JSONObject();
        JSON.encodeNonNull(Encodable.INTEGER, serialized, stateOfCharge, SERIALIZED_STATE_OF_CHARGE);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, remainingChargingTime, SERIALIZED_REMAINING_CHARGING_TIME);
        // A blank target string is dropped as well as a null one, so an empty or whitespace value
        // comes back as null after a round trip and the restored object is no longer equal to the
        // original.
        if (!StringUtil.isBlank(remainingChargingTimeTargetSOC)) {
            JSON.encode(Encodable.STRING, serialized, remainingChargingTimeTargetSOC, SERIALIZED_REMAINING_CHARGING_TIME_TARGET_SOC);
        }

        return serialized;
    }

    /**
     * Returns the total charge of the vehicle battery.
     *
     * @return the total charge of the vehicle battery; {@code null} if unknown
     */
    public @Nullable Integer getStateOfCharge() {
        return stateOfCharge;
    }

    /**
     * Returns the remaining charging time.
     *
     * @return the remaining charging time; {@code null} if unknown
     */
    public @Nullable TimeMeasurement getRemainingChargingTime() {
        return remainingChargingTime;
    }

    /**
     * Returns the target state of charge of the remaining charging time.
     *
     * @return the target state of charge of the remaining charging time; {@code null} if unknown
     */
    public @TargetStateOfCharge @Nullable String getRemainingChargingTimeTargetSOC() {
        return remainingChargingTimeTargetSOC;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BatteryStatus that = (BatteryStatus) o;

        // Two unknown values count as equal; hashCode maps null to 0 so that it stays consistent
        // with this.
        if (stateOfCharge != null ? !stateOfCharge.equals(that.stateOfCharge) : that.stateOfCharge != null)
            return false;
        if (remainingChargingTime != null ? !remainingChargingTime.equals(that.remainingChargingTime) : that.remainingChargingTime != null)
            return false;
        return remainingChargingTimeTargetSOC != null ? remainingChargingTimeTargetSOC.equals(that.remainingChargingTimeTargetSOC) : that.remainingChargingTimeTargetSOC == null;
    }

    @Override
    public int hashCode() {
        int result = stateOfCharge != null ? stateOfCharge.hashCode() : 0;
        result = 31 * result + (remainingChargingTime != null ? remainingChargingTime.hashCode() : 0);
        result = 31 * result + (remainingChargingTimeTargetSOC != null ? remainingChargingTimeTargetSOC.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BatteryStatus{" +
                "stateOfCharge=" + stateOfCharge +
                ", remainingChargingTime=" + remainingChargingTime +
                ", remainingChargingTimeTargetSOC='" + remainingChargingTimeTargetSOC + '\'' +
                '}';
    }
}
