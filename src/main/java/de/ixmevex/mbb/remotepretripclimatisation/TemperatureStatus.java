/*
 * Wraps the outdoor temperature reported by the vehicle. The JSON constructor reads the integer
 * under outdoorTemperature.content as deci-kelvin. serialize and deserialize store the measurement
 * as a nested object under that same key. A missing value leaves the temperature null.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.TemperatureMeasurement;
import de.ixmevex.measurement.TemperatureUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TemperatureStatus implements JSONSerializable {
    private static final String SERIALIZED_OUTDOOR_TEMPERATURE = "outdoorTemperature";

    @Nullable
    private final TemperatureMeasurement outdoorTemperature;

    private static final long serialVersionUID = -8206055442089120863L;

    TemperatureStatus(@NonNull JSONObject jsonObject) throws JSONException {
        // decodeOptional gives null when the key is absent, and the following line keeps that as a
        // null temperature instead of building a measurement.
        Integer value = JSON.decodeOptional(Encodable.INTEGER, jsonObject, "outdoorTemperature", "content");
        // the vehicle reports the outdoor temperature in deci-kelvin (unit 0)
        this.outdoorTemperature = value == null ? null : new TemperatureMeasurement(value, TemperatureUnit.DECI_KELVIN);
    }

    private TemperatureStatus(@Nullable TemperatureMeasurement outdoorTemperature) {
        this.outdoorTemperature = outdoorTemperature;
    }

    @Nullable
    static TemperatureStatus deserialize(@Nullable JSONObject serialized) {
        TemperatureStatus deserialized = null;
        if (serialized != null) {
            try {
                deserialized = new TemperatureStatus(
                        TemperatureMeasurement.deserialize(
                                JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_OUTDOOR_TEMPERATURE)));
            } catch (JSONException e) {
                L.w(e, "failed to deserialize Object");
            }
        }
        return deserialized;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Writes the measurement under the single outdoorTemperature key that deserialize reads
        // back.
        return JSON.encode(Encodable.JSON_SERIALIZABLE, outdoorTemperature, SERIALIZED_OUTDOOR_TEMPERATURE);
    }

    @Nullable
    public TemperatureMeasurement getOutdoorTemperature() {
        return outdoorTemperature;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TemperatureStatus that = (TemperatureStatus) o;

        // Equality and the hash depend only on the outdoor temperature, compared null-aware.
        return outdoorTemperature != null ? outdoorTemperature.equals(that.outdoorTemperature) : that.outdoorTemperature == null;
    }

    @Override
    public int hashCode() {
        return outdoorTemperature != null ? outdoorTemperature.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "TemperatureStatus{" +
                "outdoorTemperature=" + outdoorTemperature +
                '}';
    }
}
