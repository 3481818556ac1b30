/*
 * Groups three optional parts of a vehicle's climater state: the climatisation status, the window
 * heating status and the temperature status. The package-private JSONObject constructor reads the
 * server format, where each part sits under a key ending in Data and is parsed by that part's own
 * JSONObject constructor. serialize and deserialize round-trip a local format keyed by the
 * SERIALIZED_ constants and delegate each part to its own serialize or deserialize method.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The climater status of a vehicle: climatisation, window heating and temperature status.
 *
 */
public class ClimaterStatus implements JSONSerializable {

    private static final long serialVersionUID = 5872715482991883038L;

    /**
     * Local-format keys; the server format uses climatisationStatusData, windowHeatingStatusData
     * and temperatureStatusData instead.
     */
    private static final String SERIALIZED_CLIMATISATION_STATUS = "climatisationStatus";
    private static final String SERIALIZED_WINDOW_HEATING_STATUS = "windowHeatingStatus";
    private static final String SERIALIZED_TEMPERATURE_STATUS = "temperatureStatus";

    @Nullable
    private final RemotePretripClimatisationStatus climatisationStatus;
    @Nullable
    private final WindowHeatingStatus windowHeatingStatus;
    @Nullable
    private final TemperatureStatus temperatureStatus;

    /**
     * Only deserialize uses this constructor; server data goes through the JSONObject constructor
     * instead.
     */
    private ClimaterStatus(@Nullable RemotePretripClimatisationStatus climatisationStatus,
                           @Nullable WindowHeatingStatus windowHeatingStatus,
                           @Nullable TemperatureStatus temperatureStatus) {
        this.climatisationStatus = climatisationStatus;
        this.windowHeatingStatus = windowHeatingStatus;
        this.temperatureStatus = temperatureStatus;
    }

    /**
     * Each part is optional: an absent key leaves it null. A part that is present is handed to its
     * own constructor, and any exception from that constructor propagates out of this one.
     */
    ClimaterStatus(@NonNull JSONObject jsonObject) throws JSONException {
        JSONObject jsonClimatisationStatus = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, "climatisationStatusData");
        this.climatisationStatus = jsonClimatisationStatus == null ? null : new RemotePretripClimatisationStatus(jsonClimatisationStatus);

        JSONObject jsonWindowHeatingStatus = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, "windowHeatingStatusData");
        this.windowHeatingStatus = jsonWindowHeatingStatus == null ? null : new WindowHeatingStatus(jsonWindowHeatingStatus);

        JSONObject jsonTemperatureStatus = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, "temperatureStatusData");
        this.temperatureStatus = jsonTemperatureStatus != null ? new TemperatureStatus(jsonTemperatureStatus) : null;
    }

    /**
     * Reads back what serialize writes. Null input gives null, and so does a JSONException, which
     * is logged. How each part treats its own missing or bad data is left to that part's
     * deserialize.
     */
    @Nullable
    static ClimaterStatus deserialize(@Nullable JSONObject serialized) {
        ClimaterStatus climaterStatus = null;
        if (serialized != null) {
            try {
                climaterStatus = new ClimaterStatus(
                        RemotePretripClimatisationStatus.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_CLIMATISATION_STATUS)),
                        WindowHeatingStatus.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_WINDOW_HEATING_STATUS)),
                        TemperatureStatus.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_TEMPERATURE_STATUS))
                );

            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize climater status from %s.", serialized);
            }
        }
        return climaterStatus;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Each part goes through encodeNonNull, so a null part's key is omitted. On reading back,
        // decodeOptional then finds no key, and null is passed to that part's deserialize.
        JSONObject serialized = new JSONObject();
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, climatisationStatus, SERIALIZED_CLIMATISATION_STATUS);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, windowHeatingStatus, SERIALIZED_WINDOW_HEATING_STATUS);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, temperatureStatus, SERIALIZED_TEMPERATURE_STATUS);
        return serialized;
    }

    @Nullable
    public RemotePretripClimatisationStatus getClimatisationStatus() {
        return climatisationStatus;
    }

    @Nullable
    public WindowHeatingStatus getWindowHeatingStatus() {
        return windowHeatingStatus;
    }

    @Nullable
    public TemperatureStatus getTemperatureStatus() {
        return temperatureStatus;
    }

    @Override

    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClimaterStatus that = (ClimaterStatus) o;

        // Compares the three parts, with null equal only to null, matching the fields hashCode
        // combines.
        if (climatisationStatus != null ? !climatisationStatus.equals(that.climatisationStatus) : that.climatisationStatus != null)
            return false;
        if (windowHeatingStatus != null ? !windowHeatingStatus.equals(that.windowHeatingStatus) : that.windowHeatingStatus != null)
            return false;
        return temperatureStatus != null ? temperatureStatus.equals(that.temperatureStatus) : that.temperatureStatus == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three parts as equals with the 31 multiplier; a null part adds 0.
        int result = climatisationStatus != null ? climatisationStatus.hashCode() : 0;
        result = 31 * result + (windowHeatingStatus != null ? windowHeatingStatus.hashCode() : 0);
        result = 31 * result + (temperatureStatus != null ? temperatureStatus.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ClimaterStatus{" +
                "climatisationStatus=" + climatisationStatus +
                ", windowHeatingStatus=" + windowHeatingStatus +
                ", temperatureStatus=" + temperatureStatus +
                '}';
    }
}
