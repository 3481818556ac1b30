/*
 * Bundles the settings of a climatisation: an optional target temperature, an optional
 * climatisationWithoutHVpower flag, a heater source string and nested ClimaterElementSettings.
 * Like that nested type, it handles three JSON shapes. The JSONObject constructor parses the
 * server format, and serialize and deserialize round-trip a local format. toRequestBody builds the
 * request body and hands the element part to ClimaterElementSettings.toRequestBody. Every field
 * may be null, and the local and request writers guard each one with encodeNonNull or an explicit
 * check.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.remotedeparturetime.HeaterSource;
import de.ixmevex.measurement.TemperatureUnit;
import de.ixmevex.utility.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ClimaterSettings implements JSONSerializable{
    private static final long serialVersionUID = 3608157852528621889L;

    private static final String SERIALIZED_TARGET_TEMPERATURE = "targetTemperature";
    private static final String SERIALIZED_HEATER_SOURCE = "heaterSource";
    private static final String SERIALIZED_ELEMENT_SETTINGS = "elementSettings";
    /**
     * Keys of the local format only. The server format reads the three scalars under a content key
     * and the element settings under climaterElementSettings, not elementSettings.
     */
    private static final String SERIALIZED_CLIMATISATION_WITHOUT_H_VPOWER = "climatisationWithoutHVpower";

    /**
     * Both the server constructor and toRequestBody exchange this value as an integer in
     * deci-kelvin, so 2955 stands for 295.5 K.
     */
    @Nullable private final TargetTemperatureMeasurement targetTemperature;
    @Nullable private final Boolean climatisationWithoutHVpower;
    /**
     * Meant to hold a HeaterSource value, but nothing here checks the annotation, so any string
     * read from JSON is kept.
     */
    @HeaterSource
    @Nullable private final String heaterSource;
    @Nullable private final ClimaterElementSettings elementSettings;

    /**
     * Parses the server format. A missing climaterElementSettings object gives null. A present one
     * is parsed by the ClimaterElementSettings constructor, and its JSONException, for example for
     * an unknown zone position, fails this whole constructor.
     */
    ClimaterSettings(@NonNull JSONObject jsonObject) throws JSONException {
        Integer temperature = JSON.decodeOptional(Encodable.INTEGER, jsonObject, "targetTemperature", "content");
        // The integer is read as deci-kelvin; 2930, for example, is 293.0 K.
        targetTemperature = temperature != null ? new TargetTemperatureMeasurement(temperature, TemperatureUnit.DECI_KELVIN) : null;
        this.climatisationWithoutHVpower = JSON.decodeOptional(Encodable.BOOLEAN, jsonObject, "climatisationWithoutHVpower", "content");
        heaterSource = JSON.decodeOptional(Encodable.STRING, jsonObject, "heaterSource", "content");
        JSONObject climaterElementSettingsJson = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, "climaterElementSettings");
        elementSettings = climaterElementSettingsJson != null ? new ClimaterElementSettings(climaterElementSettingsJson) : null;
    }

    /**
     * Constructor for the {@link ClimaterSettings} object.
     *
     * @param targetTemperature           a {@link TargetTemperatureMeasurement}
     * @param climatisationWithoutHVpower the climatisation without HV power flag
     * @param heaterSource                decides which heater source to use. See {@link HeaterSource} for
     *                                    possible values
     * @param elementSettings             see {@link ClimaterElementSettings}
     */
    public ClimaterSettings(@Nullable TargetTemperatureMeasurement targetTemperature,
                            @Nullable Boolean climatisationWithoutHVpower,
                            @HeaterSource
                            @Nullable String heaterSource,
                            @Nullable ClimaterElementSettings elementSettings) {
        this.targetTemperature = targetTemperature;
        this.climatisationWithoutHVpower = climatisationWithoutHVpower;
        this.heaterSource = heaterSource;
        this.elementSettings = elementSettings;
    }

    /**
     * Reads back what serialize writes. The element part goes through
     * ClimaterElementSettings.deserialize, which logs and returns null instead of throwing, so bad
     * element data leaves elementSettings null while the rest survives. A JSONException from the
     * other fields is logged and makes the whole result null.
     */
    @Nullable
    static ClimaterSettings deserialize(@Nullable JSONObject serialized) {
        ClimaterSettings climaterSettings = null;
        if (serialized != null) {
            try {
                climaterSettings = new ClimaterSettings(
                        TargetTemperatureMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_TARGET_TEMPERATURE)),
                        JSON.decodeOptional(Encodable.BOOLEAN, serialized, SERIALIZED_CLIMATISATION_WITHOUT_H_VPOWER),
                        JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_HEATER_SOURCE),
                        ClimaterElementSettings.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_ELEMENT_SETTINGS)));


            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize climater settings from %s.", serialized);
            }
        }
        return climaterSettings;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = new JSONObject();

        // The temperature and element settings are written as their own serialized objects, which
        // is the form the matching deserialize methods receive when the data is read back.
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, targetTemperature, SERIALIZED_TARGET_TEMPERATURE);
        JSON.encodeNonNull(Encodable.BOOLEAN, serialized, climatisationWithoutHVpower, SERIALIZED_CLIMATISATION_WITHOUT_H_VPOWER);
        JSON.encodeNonNull(Encodable.STRING, serialized, heaterSource, SERIALIZED_HEATER_SOURCE);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, elementSettings, SERIALIZED_ELEMENT_SETTINGS);

        return serialized;
    }

    @NonNull
    JSONObject toRequestBody() {
        JSONObject body = new JSONObject();
        if (targetTemperature != null) {
            // Converted to deci-kelvin and cast to int, the same integer form the server format
            // carries.
            JSON.encode(Encodable.INTEGER, body, (int) targetTemperature.getValue(TemperatureUnit.DECI_KELVIN), "targetTemperature");
        }
        JSON.encodeNonNull(Encodable.BOOLEAN, body, climatisationWithoutHVpower, "climatisationWithoutHVpower");
        // A heater source that StringUtil.isBlank rejects is left out of the request, although
        // serialize still writes any non-null string.
        if (!StringUtil.isBlank(heaterSource)) {
            JSON.encode(Encodable.STRING, body, heaterSource, "heaterSource");
        }
        if (elementSettings != null) {
            // The element part uses its own request shape, in which a null unlock flag is sent as
            // true.
            JSON.encode(Encodable.JSON_OBJECT, body, elementSettings.toRequestBody(), "climaterElementSettings");
        }

        return body;
    }

    @Nullable
    public TargetTemperatureMeasurement getTargetTemperature() {
        return targetTemperature;
    }

    @Nullable
    public Boolean getClimatisationWithoutHVpower() {
        return climatisationWithoutHVpower;
    }

    @HeaterSource
    @Nullable
    public String getHeaterSource() {
        return heaterSource;
    }

    @Nullable
    public ClimaterElementSettings getElementSettings() {
        return elementSettings;
    }

    @Override

    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClimaterSettings that = (ClimaterSettings) o;

        // All four fields take part, with null equal only to null, and hashCode combines the same
        // four so the two agree.
        if (targetTemperature != null ? !targetTemperature.equals(that.targetTemperature) : that.targetTemperature != null)
            return false;
        if (climatisationWithoutHVpower != null ? !climatisationWithoutHVpower.equals(that.climatisationWithoutHVpower) : that.climatisationWithoutHVpower != null)
            return false;
        if (heaterSource != null ? !heaterSource.equals(that.heaterSource) : that.heaterSource != null)
            return false;
        return elementSettings != null ? elementSettings.equals(that.elementSettings) : that.elementSettings == null;
    }

    @Override
    public int hashCode() {
        int result = targetTemperature != null ? targetTemperature.hashCode() : 0;
        result = 31 * result + (climatisationWithoutHVpower != null ? climatisationWithoutHVpower.hashCode() : 0);
        result = 31 * result + (heaterSource != null ? heaterSource.hashCode() : 0);
        result = 31 * result + (elementSettings != null ? elementSettings.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ClimaterSettings{" +
                "targetTemperature=" + targetTemperature +
                ", climatisationWithoutHVpower=" + climatisationWithoutHVpower +
                ", heaterSource='" + heaterSource + '\'' +
                ", elementSettings=" + elementSettings +
                '}';
    }
}
