/*
 * Holds climater element settings (mirror heating, optional climatisation at unlock and optional
 * per-zone on/off flags) and converts them between three JSON shapes. The JSON constructor reads
 * the service shape, where each flag sits under a content key and zones sit in a zoneSetting array
 * of value-wrapped entries. serialize and deserialize use a flat local shape keyed by the
 * SERIALIZED_ constants. toRequestBody writes the request shape through
 * getZoneSettingsAsRequestBody. Fields are final, but the zone map is stored by reference exactly
 * as passed in.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClimaterElementSettings implements JSONSerializable {
    private static final long serialVersionUID = -7118229736261145581L;

    /**
     * Keys of the flat local form; serialize and deserialize must agree on them, or JSON written
     * with an old key no longer reads back.
     */
    private static final String SERIALIZED_IS_MIRROR_HEATING_ENABLED = "isMirrorHeatingEnabled";
    private static final String SERIALIZED_IS_CLIMATISATION_AT_UNLOCK = "isClimatisationAtUnlock";
    private static final String SERIALIZED_ZONE_SETTINGS = "zoneSettings";
    private static final String SERIALIZED_IS_ENABLED = "isEnabled";
    private static final String SERIALIZED_ZONE_POSITION = "position";


    /**
     * Null means the value was absent; toRequestBody sends a null here as true.
     */
    @Nullable
    private final Boolean isClimatisationAtUnlock;
    private final boolean isMirrorHeatingEnabled;
    /**
     * Null means no zone settings; an empty map is distinct and serializes to an empty array.
     */
    @Nullable
    private final Map<ClimaterElementPosition, Boolean> zoneSettings;

    public ClimaterElementSettings(boolean isMirrorHeatingEnabled, @Nullable Boolean isClimatisationAtUnlock, @Nullable Map<ClimaterElementPosition, Boolean> zoneSettings) {
        this.isClimatisationAtUnlock = isClimatisationAtUnlock;
        this.isMirrorHeatingEnabled = isMirrorHeatingEnabled;
        this.zoneSettings = zoneSettings;
    }

    /**
     * Parses the service shape. isClimatisationAtUnlock and zoneSettings are read as optional,
     * while isMirrorHeatingEnabled uses the required decode. An unknown zone position throws
     * JSONException to the caller, unlike deserialize, which catches it.
     */
    ClimaterElementSettings(@NonNull JSONObject jsonObject) throws JSONException {
        this.isClimatisationAtUnlock =  JSON.decodeOptional(Encodable.BOOLEAN, jsonObject, "isClimatisationAtUnlock", "content");
        this.isMirrorHeatingEnabled = JSON.decode(Encodable.BOOLEAN, jsonObject, "isMirrorHeatingEnabled", "content");

        JSONArray zoneSettingsJson = JSON.decodeOptional(Encodable.JSON_ARRAY, jsonObject, "zoneSettings", "zoneSetting");
        if (zoneSettingsJson != null) {
            // A repeated position overwrites the earlier entry, so the map can hold fewer entries
            // than the array. For example, frontLeft false followed by frontLeft true leaves
            // frontLeft=true.
            zoneSettings = new HashMap<>(zoneSettingsJson.length());
            for (int i = 0; i < zoneSettingsJson.length(); i++) {
                JSONObject zoneSetting = zoneSettingsJson.getJSONObject(i);
                ClimaterElementPosition position = ClimaterElementPosition.fromString(JSON.decode(Encodable.STRING, zoneSetting, "value", "position"));
                if (position != null) {
                    zoneSettings.put(position, JSON.decode(Encodable.BOOLEAN, zoneSetting, "value", "isEnabled"));
                } else {
                    throw new JSONException("Field position has wrong value.");
                }
            }
        } else {
            zoneSettings = null;
        }
    }

    @SuppressWarnings({"SimplifiableIfStatement"})
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClimaterElementSettings that = (ClimaterElementSettings) o;

        if (isMirrorHeatingEnabled != that.isMirrorHeatingEnabled) return false;
        // Null-aware comparison: two nulls are equal, a null and a non-null value are not.
        if (isClimatisationAtUnlock != null?!isClimatisationAtUnlock.equals(that.isClimatisationAtUnlock):that.isClimatisationAtUnlock != null) return false;
        return zoneSettings != null?zoneSettings.equals(that.zoneSettings):that.zoneSettings == null;
    }

    @Override
    public int hashCode() {
        // Example: mirror heating on, unlock null, zones null gives 1, then 31*1+0=31, then
        // 31*31+0=961.
        int result = (isMirrorHeatingEnabled ? 1 : 0);
        result = 31 * result + (isClimatisationAtUnlock != null ? isClimatisationAtUnlock.hashCode() : 0);
        result = 31 * result + (zoneSettings != null ? zoneSettings.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ClimaterElementSettings{" +
                "isMirrorHeatingEnabled=" + isMirrorHeatingEnabled +
                ", isClimatisationAtUnlock=" + isClimatisationAtUnlock +
                ", zoneSettings=" + zoneSettings +
                '}';
    }

    /**
     * Reads the flat form written by serialize. A null input, or any JSONException such as an
     * unknown position or a missing mirror heating flag, ends in a logged warning and a null
     * result.
     */
    @Nullable
    static ClimaterElementSettings deserialize(@Nullable JSONObject serialized) {
        if (serialized != null) {
            try {
                Map<ClimaterElementPosition, Boolean> zoneSettings;
                JSONArray zoneSettingsJson = JSON.decodeOptional(Encodable.JSON_ARRAY, serialized, SERIALIZED_ZONE_SETTINGS);
                if (zoneSettingsJson != null) {
                    zoneSettings = new HashMap<>();
                    for (int i = 0; i < zoneSettingsJson.length(); i++) {
                        JSONObject zoneSetting = zoneSettingsJson.getJSONObject(i);
                        ClimaterElementPosition position = ClimaterElementPosition.fromString(JSON.decode(Encodable.STRING, zoneSetting, SERIALIZED_ZONE_POSITION));
                        if (position != null) {
                            zoneSettings.put(position, JSON.decode(Encodable.BOOLEAN, zoneSetting, SERIALIZED_IS_ENABLED));
                        } else {
                            throw new JSONException("Field " + SERIALIZED_ZONE_POSITION + " has wrong value.");
                        }
                    }
                } else {
                    zoneSettings = null;
                }
                // Mirror heating uses the required decode; climatisation at unlock is optional and
                // comes back as null when absent.
                return new ClimaterElementSettings(JSON.decode(Encodable.BOOLEAN, serialized, SERIALIZED_IS_MIRROR_HEATING_ENABLED),
                        JSON.decodeOptional(Encodable.BOOLEAN, serialized, SERIALIZED_IS_CLIMATISATION_AT_UNLOCK),
                        zoneSettings);
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize climater element settings from %s.", serialized);
            }
        }
        return null;
    }

    /**
     * Each zone becomes an object with position and isEnabled, wrapped under a value key, which is
     * the entry shape the JSON constructor reads back. Array order follows the map's key
     * iteration, which for a HashMap is unspecified.
     */
    @NonNull
    static JSONArray getZoneSettingsAsRequestBody(@NonNull Map<ClimaterElementPosition, Boolean> zoneSettings) {
        JSONArray jsonArray = new JSONArray();
        JSONObject nextZoneSetting;
        for (ClimaterElementPosition position : zoneSettings.keySet()) {
            nextZoneSetting = JSON.encode(Encodable.STRING, position.getPosition(), "position");
            JSON.encode(Encodable.BOOLEAN, nextZoneSetting, zoneSettings.get(position), "isEnabled");
            jsonArray.put(JSON.encode(Encodable.JSON_OBJECT, nextZoneSetting, "value"));
        }

        return jsonArray;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // isClimatisationAtUnlock is passed as is, even when null, and deserialize reads it back
        // with decodeOptional.
        JSONObject serialized = JSON.encode(Encodable.BOOLEAN, isClimatisationAtUnlock, SERIALIZED_IS_CLIMATISATION_AT_UNLOCK);
        JSON.encode(Encodable.BOOLEAN, serialized, isMirrorHeatingEnabled, SERIALIZED_IS_MIRROR_HEATING_ENABLED);

        // The zone array is written only for a non-null map, so null and empty survive a round
        // trip apart: no key gives null, and an empty array gives an empty map.
        if (zoneSettings != null) {
            JSONObject zone;
            JSONArray zoneSettingsArray = new JSONArray();
            for (ClimaterElementPosition position : zoneSettings.keySet()) {
                // Unlike the request body, local zone entries are not wrapped under value.
                zone = JSON.encode(Encodable.STRING, position.getPosition(), SERIALIZED_ZONE_POSITION);
                JSON.encode(Encodable.BOOLEAN, zone, zoneSettings.get(position), SERIALIZED_IS_ENABLED);
                zoneSettingsArray.put(zone);
            }
            JSON.encode(Encodable.JSON_ARRAY, serialized, zoneSettingsArray, SERIALIZED_ZONE_SETTINGS);
        }

        return serialized;
    }

    @Nullable
    public Boolean isClimatisationAtUnlock() {
        return isClimatisationAtUnlock;
    }

    public boolean isMirrorHeatingEnabled() {
        return isMirrorHeatingEnabled;
    }

    @Nullable
    public Map<ClimaterElementPosition, Boolean> getZoneSettings() {
        return zoneSettings;
    }

    /**
     * Builds the request body for these settings; climatisation at unlock is sent as enabled unless it is disabled.
     * @return settings request body
     */
    @NonNull
    JSONObject toRequestBody() {
        JSONObject body = JSON.encode(Encodable.BOOLEAN, isMirrorHeatingEnabled, "isMirrorHeatingEnabled");
        // For example, null and TRUE both become true, and only FALSE becomes false.
        JSON.encode(Encodable.BOOLEAN, body, !Boolean.FALSE.equals(isClimatisationAtUnlock), "isClimatisationAtUnlock");

        if (zoneSettings != null) {
            // Zones go under zoneSettings/zoneSetting, the same path the JSON constructor reads
            // from.
            JSON.encode(Encodable.JSON_ARRAY, body, getZoneSettingsAsRequestBody(zoneSettings), "zoneSettings", "zoneSetting");
        }

        return body;
    }
}
