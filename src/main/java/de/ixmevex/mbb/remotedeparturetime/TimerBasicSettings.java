/*
 * Holds optional settings sent alongside the timers, namely heater source, target temperature,
 * minimum charge limit and climater element settings, and converts them between the server's JSON
 * and a local storage shape. Every field may be null, and serialize and toRequestBody leave out
 * absent values instead of writing null. The server constructor reads the target temperature as a
 * whole number of deci-kelvin and the limit as "chargeMinLimit", and toRequestBody writes the same
 * unit and names back for SetTimersAndProfilesRequest. serialize and deserialize use their own
 * keys and store the temperature as its own serialized object.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.remotepretripclimatisation.TargetTemperatureMeasurement;
import de.ixmevex.measurement.TemperatureUnit;
import de.ixmevex.utility.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TimerBasicSettings implements JSONSerializable {

    // region Constants

    private static final String SERIALIZED_TARGET_TEMPERATURE = "targetTemperature";
    /**
     * Storage keys; the server names differ for the charge limit ("chargeMinLimit"). toRequestBody
     * reuses SERIALIZED_HEATER_SOURCE for the server key, so changing that value would also change
     * the request body.
     */
    private static final String SERIALIZED_MINIMAL_CHARGE_LIMIT = "minimalChargeLimit";
    private static final String SERIALIZED_HEATER_SOURCE = "heaterSource";
    private static final String SERIALIZED_ELEMENT_SETTINGS = "climaterElementSettings";

    private static final long serialVersionUID = -6833271431115160300L;

    // endregion

    // region Fields (private)

    @Nullable
    private final TargetTemperatureMeasurement targetTemperature;
    /**
     * The 1 to 100 range is only an annotation; neither constructor checks it.
     */
    @IntRange(from = 1, to = 100)
    @Nullable
    private final Integer minimalChargeLimit;
    @HeaterSource
    @Nullable
    private final String heaterSource;
    @Nullable
    private final ClimaterElementSettings climaterElementSettings;

    // endregion

    // region Instantiation

    public TimerBasicSettings(@HeaterSource @Nullable String heaterSource,
                              @Nullable TargetTemperatureMeasurement targetTemperature,
                              @IntRange(from = 1, to = 100) @Nullable Integer minimalChargeLimit,
                              @Nullable ClimaterElementSettings climaterElementSettings) {
        // The parameter order (heater source first) differs from the field order, so callers must
        // follow the signature, not the field list.
        this.targetTemperature = targetTemperature;
        this.minimalChargeLimit = minimalChargeLimit;
        this.heaterSource = heaterSource;
        this.climaterElementSettings = climaterElementSettings;
    }

    TimerBasicSettings(@NonNull JSONObject jsonObject) throws JSONException {
        final Integer temperature = JSON.decodeOptional(Encodable.INTEGER, jsonObject, "targetTemperature");
        // The raw integer is taken as deci-kelvin; for example 2950 means 295.0 K, which is 21.85
        // °C.
        targetTemperature = temperature != null ? new TargetTemperatureMeasurement(temperature, TemperatureUnit.DECI_KELVIN) : null;
        minimalChargeLimit = JSON.decodeOptional(Encodable.INTEGER, jsonObject, "chargeMinLimit");
        heaterSource = JSON.decodeOptional(Encodable.STRING, jsonObject, "heaterSource");
        final JSONObject climatiserElementSettingsJSON =
                JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, "climaterElementSettings");
        // Nested settings are parsed only when the object is present, and a failure inside them
        // propagates as a JSONException.
        climaterElementSettings = climatiserElementSettingsJSON != null ?
                new ClimaterElementSettings(climatiserElementSettingsJSON) : null;
    }

    // endregion

    // region Static methods

    /**
     * Restores a TimerBasicSettings object from the output of {@link #serialize()}.
     *
     * @param json JSON with serialized TimerBasicSettings object.
     * @return the settings, or <code>null</code> if the JSON is <code>null</code> or cannot be parsed.
     */
    @Nullable
    static TimerBasicSettings deserialize(@Nullable JSONObject json) {
        // A null input returns null without logging; a JSON parse failure also returns null, but
        // logs a warning.
        TimerBasicSettings deserialized = null;

        if (json != null) {
            try {
                deserialized = new TimerBasicSettings(
                        JSON.decodeOptional(Encodable.STRING, json, SERIALIZED_HEATER_SOURCE),
                        TargetTemperatureMeasurement.deserialize(
                                JSON.decodeOptional(Encodable.JSON_OBJECT, json, SERIALIZED_TARGET_TEMPERATURE)),
                        JSON.decodeOptional(Encodable.INTEGER, json, SERIALIZED_MINIMAL_CHARGE_LIMIT),
                        ClimaterElementSettings.deserialize(
                                JSON.decodeOptional(Encodable.JSON_OBJECT, json, SERIALIZED_ELEMENT_SETTINGS)));
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize timer basic settings from %s.", json);
            }
        }

        return deserialized;
    }

    // endregion

    // region JSONSerializable

    @NonNull
    @Override
    public JSONObject serialize() {
        // Starts from an empty object, so settings with all fields null serialize to {}.
        final JSONObject serialized = new JSONObject();

        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, targetTemperature, SERIALIZED_TARGET_TEMPERATURE);
        JSON.encodeNonNull(Encodable.INTEGER, serialized, minimalChargeLimit, SERIALIZED_MINIMAL_CHARGE_LIMIT);
        JSON.encodeNonNull(Encodable.STRING, serialized, heaterSource, SERIALIZED_HEATER_SOURCE);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, climaterElementSettings, SERIALIZED_ELEMENT_SETTINGS);

        return serialized;
    }

    // endregion

    // region Getters

    /**
     * @return JSON body representation for {@link SetTimersAndProfilesRequest}.
     */
    @NonNull
    JSONObject toRequestBody() {
        final JSONObject jsonObject = new JSONObject();

        if (targetTemperature != null) {
            // The (int) cast drops any fractional deci-kelvin, for example 2955.9 is sent as 2955.
            JSON.encode(Encodable.INTEGER, jsonObject, (int) targetTemperature.getValue(TemperatureUnit.DECI_KELVIN), "targetTemperature");
        }
        JSON.encodeNonNull(Encodable.INTEGER, jsonObject, minimalChargeLimit, "chargeMinLimit");

        // A heater source that StringUtil.isBlank reports as blank is left out of the request,
        // whereas serialize keeps any non-null value.
        if (!StringUtil.isBlank(heaterSource)) {
            JSON.encode(Encodable.STRING, jsonObject, heaterSource, SERIALIZED_HEATER_SOURCE);
        }

        if (climaterElementSettings != null) {
            // The nested settings supply their own request body, not their storage form.
            JSON.encode(Encodable.JSON_OBJECT, jsonObject,
                    climaterElementSettings.toRequestBody(), "climaterElementSettings");
        }

        return jsonObject;
    }

    @Nullable
    public TargetTemperatureMeasurement getTargetTemperature() {
        return targetTemperature;
    }

    @IntRange(from = 1, to = 100)
    @Nullable
    public Integer getMinimalChargeLimit() {
        return minimalChargeLimit;
    }

    @HeaterSource
    @Nullable
    public String getHeaterSource() {
        return heaterSource;
    }

    @Nullable
    public ClimaterElementSettings getClimaterElementSettings() {
        return climaterElementSettings;
    }

    // endregion

    // region Overrides

    @Override
    public boolean equals(@Nullable final Object o) {

        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final TimerBasicSettings that = (TimerBasicSettings) o;

        // Each field is compared null-safely, so two fields that are both null count as equal.
        if (targetTemperature != null ? !targetTemperature.equals(that.targetTemperature) :
                that.targetTemperature != null) {
            return false;
        }
        if (minimalChargeLimit != null ? !minimalChargeLimit.equals(that.minimalChargeLimit) :
                that.minimalChargeLimit != null) {
            return false;
        }
        if (heaterSource != null ? !heaterSource.equals(that.heaterSource) : that.heaterSource != null) {
            return false;
        }
        return climaterElementSettings != null ? climaterElementSettings.equals(that.climaterElementSettings) :
                that.climaterElementSettings == null;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals, with each null counted as 0.
        int result = targetTemperature != null ? targetTemperature.hashCode() : 0;
        result = 31 * result + (minimalChargeLimit != null ? minimalChargeLimit.hashCode() : 0);
        result = 31 * result + (heaterSource != null ? heaterSource.hashCode() : 0);
        result = 31 * result + (climaterElementSettings != null ? climaterElementSettings.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TimerBasicSettings{" +
                "targetTemperature=" + targetTemperature +
                ", minimalChargeLimit=" + minimalChargeLimit +
                ", heaterSource='" + heaterSource + '\'' +
                ", climaterElementSettings=" + climaterElementSettings +
                '}';
    }

    // endregion
}
