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
 * The {@code ChargerSettings} class defines the settings of the charger system.
 *
 * @see ChargerStatus
 */
public class ChargerSettings implements JSONSerializable {
    private static final long serialVersionUID = 1340455957188156750L;

    /**
     * The key for the serialized value of {@code maximumChargeCurrent}.
     */
    private static final String SERIALIZED_MAXIMUM_CHARGE_CURRENT = "maximumChargeCurrent";

    /**
     * The maximum charge current.
     */
    private final @Nullable Integer maximumChargeCurrent;

    /**
     * Creates and initializes a new {@code ChargerSettings} instance.
     *
     * @param maximumChargeCurrent the maximum charge current; {@code null} if not available
     */
    ChargerSettings(@Nullable Integer maximumChargeCurrent) {
        super();

        this.maximumChargeCurrent = maximumChargeCurrent;
    }

    /**
     * Creates and initializes a new {@code ChargerSettings} instance with values parsed from the specified JSON object.
     *
     * @param jsonObject a {@code JSONObject} providing the values to be used for creating a new {@code ChargerSettings}
     *
     * @throws JSONException if accessing the JSON object fails
     *                       <p>
     *                       <b>Note:</b> The specified JSON object must be a valid charger status object.
     */
    ChargerSettings(@Nullable JSONObject jsonObject) throws JSONException {
        // The JSON key is "maxChargeCurrent" with a "content" wrapper, while the serialized key is
        // "maximumChargeCurrent"; each format has its own name.
        this(JSON.decodeOptional(Encodable.INTEGER, jsonObject, "maxChargeCurrent", "content"));
    }

    /**
     * Creates and returns a {@code ChargerSettings} object from the specified JSON data.
     *
     * @param serialized the {@code JSONObject} representation of the {@code ChargerSettings} to be deserialized
     *
     * @return The deserialized {@code ChargerSettings} object; {@code null} if {@code serialized} is
     * {@code null} or deserialization fails.
     */
    static @Nullable ChargerSettings deserialize(@Nullable JSONObject serialized) {
        // This stays null when the input is null or decoding throws, so callers cannot tell a
        // missing object from a damaged one.
        ChargerSettings chargerSettings = null;

        if (serialized != null) {
            try {
                chargerSettings = new ChargerSettings(JSON.decodeOptional(Encodable.INTEGER, serialized, SERIALIZED_MAXIMUM_CHARGE_CURRENT));
            } catch (JSONException exception) {
                // The failure is logged and swallowed instead of thrown, which differs from the
                // BatteryStatus and ChargingStatus deserializers.
                L.w(exception, "deserialize(): Unable to deserialize charger settings from %s.", serialized);
            }
        }

        return chargerSettings;
    }

    /**
     * Returns the {@code JSON} object representation of the property list.
     *
     * @return The {@code JSON} object representation of the property list.
     * <p>
     * <b>Note:</b> {@code null} is not a valid property list value,
     * so properties with no value are not part of the returned representation,
     * which is therefore not a complete serialization.
     */
    @Override
    public @NonNull JSONObject serialize() {
        // When the current is null this yields an empty object, which deserialize turns back into
        // settings with a null current, not into a null result.
        return JSON.encodeNonNull(Encodable.INTEGER, maximumChargeCurrent, SERIALIZED_MAXIMUM_CHARGE_CURRENT);
    }

    /**
     * Returns the maximum charge current.
     *
     * @return the maximum charge current; {@code null} if not available
     */
    public @Nullable Integer getMaximumChargeCurrent() {
        return maximumChargeCurrent;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChargerSettings that = (ChargerSettings) o;

        return maximumChargeCurrent != null ? maximumChargeCurrent.equals(that.maximumChargeCurrent) : that.maximumChargeCurrent == null;
    }

    @Override
    public int hashCode() {
        return maximumChargeCurrent != null ? maximumChargeCurrent.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ChargerSettings{" +
                "maximumChargeCurrent=" + maximumChargeCurrent +
                '}';
    }
}
