package de.ixmevex.mbb.remotebatterycharge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Groups the five sub-statuses of the charger. Every part is required, so a ChargerStatus exists
 * only when all five could be built.
 */
public class ChargerStatus implements JSONSerializable {
    private static final long serialVersionUID = -6447667130034242224L;

    /**
     * The key for the serialized value of {@code chargingStatus}.
     */
    private static final String SERIALIZED_CHARGING_STATUS = "chargingStatus";

    /**
     * The key for the serialized value of {@code batteryStatus}.
     */
    private static final String SERIALIZED_BATTERY_STATUS = "batteryStatus";

    /**
     * The key for the serialized value of {@code cruisingRangeStatus}.
     */
    private static final String SERIALIZED_CRUISING_RANGE_STATUS = "cruisingRangeStatus";

    /**
     * The key for the serialized value of {@code plugStatus}.
     */
    private static final String SERIALIZED_PLUG_STATUS = "plugStatus";

    /**
     * The key for the serialized value of {@code ledStatus}.
     */
    private static final String SERIALIZED_LED_STATUS = "ledStatus";

    /**
     * The charging status.
     */
    private final @NonNull ChargingStatus chargingStatus;

    /**
     * The battery status.
     */
    private final @NonNull BatteryStatus batteryStatus;

    /**
     * The cruising range status.
     */
    private final @NonNull CruisingRangeStatus cruisingRangeStatus;

    /**
     * The plug status.
     */
    private final @NonNull PlugStatus plugStatus;

    /**
     * The LED status.
     */
    private final @NonNull LEDStatus ledStatus;

    /**
     * Creates and initializes a new {@code ChargerStatus} instance.
     *
     * @param chargingStatus     the charging status
     * @param batteryStatus      the battery status
     * @param cruisingRangeStatus the cruising range status
     * @param plugStatus         the plug status
     * @param ledStatus          the LED status
     */
    ChargerStatus(
            @NonNull ChargingStatus chargingStatus,
            @NonNull BatteryStatus batteryStatus,
            @NonNull CruisingRangeStatus cruisingRangeStatus,
            @NonNull PlugStatus plugStatus,
            @NonNull LEDStatus ledStatus) {
        super();

        this.chargingStatus = chargingStatus;
        this.batteryStatus = batteryStatus;
        this.cruisingRangeStatus = cruisingRangeStatus;
        this.plugStatus = plugStatus;
        this.ledStatus = ledStatus;
    }

    /**
     * Creates and initializes a new {@code ChargerStatus} instance with values parsed from the specified JSON object.
     *
     * @param jsonObject a {@code JSONObject} providing the values to be used for creating a new {@code ChargerStatus}
     *
     * @throws JSONException if accessing the JSON object fails
     *                       <p>
     *                       <b>Note:</b> The specified JSON object must be a valid charger status object.
     */
    ChargerStatus(@NonNull JSONObject jsonObject) throws JSONException {
        // Each "...StatusData" object is required; if any one is missing, JSON.decode throws and
        // no partial status is built.
        this(
                new ChargingStatus(JSON.decode(Encodable.JSON_OBJECT, jsonObject, "chargingStatusData")),
                new BatteryStatus(JSON.decode(Encodable.JSON_OBJECT, jsonObject, "batteryStatusData")),
                new CruisingRangeStatus(JSON.decode(Encodable.JSON_OBJECT, jsonObject, "cruisingRangeStatusData")),
                new PlugStatus(JSON.decode(Encodable.JSON_OBJECT, jsonObject, "plugStatusData")),
                new LEDStatus(JSON.decode(Encodable.JSON_OBJECT, jsonObject, "ledStatusData"))
        );
    }

    /**
     * Creates and returns an {@code ChargerStatus} object from the specified JSON data.
     *
     * @param serialized the {@code JSONObject} representation of the {@code ChargerStatus} to be deserialized
     *
     * @return The deserialized {@code ChargerStatus} object; {@code null} if {@code serialized} is
     * {@code null} or deserialization fails.
     */
    static @Nullable ChargerStatus deserialize(@Nullable JSONObject serialized) {
        ChargerStatus chargerStatus = null;

        if (serialized != null) {
            try {
                // The sub-deserializers throw JSONException, and it is caught below, so one bad or
                // missing part makes the whole result null.
                chargerStatus = new ChargerStatus(
                        ChargingStatus.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_CHARGING_STATUS)),
                        BatteryStatus.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_BATTERY_STATUS)),
                        CruisingRangeStatus.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_CRUISING_RANGE_STATUS)),
                        PlugStatus.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_PLUG_STATUS)),
                        LEDStatus.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_LED_STATUS))
                );
            } catch (JSONException exception) {
                L.w(exception, "deserialize(): Unable to deserialize charger status from %s.", serialized);
            }
        }

        return chargerStatus;
    }

    /**
     * Returns the {@code JSON} object representation of the property list.
     *
     * @return The {@code JSON} object representation of the property list.
     */
    @Override
    public @NonNull JSONObject serialize() {
        // The first encode creates the object and the later calls add to it, so chargingStatus has
        // to stay first.
        JSONObject serialized = JSON.encode(Encodable.JSON_SERIALIZABLE, chargingStatus, SERIALIZED_CHARGING_STATUS);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, batteryStatus, SERIALIZED_BATTERY_STATUS);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, cruisingRangeStatus, SERIALIZED_CRUISING_RANGE_STATUS);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, plugStatus, SERIALIZED_PLUG_STATUS);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, ledStatus, SERIALIZED_LED_STATUS);

        return serialized;
    }

    /**
     * Returns the charging status.
     *
     * @return the charging status
     */
    public @NonNull ChargingStatus getChargingStatus() {
        return chargingStatus;
    }

    /**
     * Returns the battery status.
     *
     * @return the battery status
     */
    public @NonNull BatteryStatus getBatteryStatus() {
        return batteryStatus;
    }

    /**
     * Returns the cruising range status.
     *
     * @return the cruising range status
     */
    public @NonNull CruisingRangeStatus getCruisingRangeStatus() {
        return cruisingRangeStatus;
    }

    /**
     * Returns the plug status.
     *
     * @return the plug status
     */
    public @NonNull PlugStatus getPlugStatus() {
        return plugStatus;
    }

    /**
     * Returns the LED status.
     *
     * @return the LED status
     */
    public @NonNull LEDStatus getLedStatus() {
        return ledStatus;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChargerStatus that = (ChargerStatus) o;

        // The fields are never null, so equals is called on them directly without null checks.
        if (!chargingStatus.equals(that.chargingStatus)) return false;
        if (!batteryStatus.equals(that.batteryStatus)) return false;
        if (!cruisingRangeStatus.equals(that.cruisingRangeStatus)) return false;
        if (!plugStatus.equals(that.plugStatus)) return false;
        return ledStatus.equals(that.ledStatus);
    }

    @Override
    public int hashCode() {
        int result = chargingStatus.hashCode();
        result = 31 * result + batteryStatus.hashCode();
        result = 31 * result + cruisingRangeStatus.hashCode();
        result = 31 * result + plugStatus.hashCode();
        result = 31 * result + ledStatus.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ChargerStatus{" +
                "chargingStatus=" + chargingStatus +
                ", batteryStatus=" + batteryStatus +
                ", cruisingRangeStatus=" + cruisingRangeStatus +
                ", plugStatus=" + plugStatus +
                ", ledStatus=" + ledStatus +
                '}';
    }
}
