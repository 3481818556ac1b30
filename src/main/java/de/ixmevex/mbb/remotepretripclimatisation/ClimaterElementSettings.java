/*
 * Holds the settings for each climatisation element: mirror heating, an optional start-at-unlock
 * flag and an optional map from zone to on/off. It converts them between three JSON shapes. The
 * package-private JSONObject constructor parses the server format, and serialize and deserialize
 * round-trip a flat local format built on the SERIALIZED_ keys. toRequestBody builds the outgoing
 * body and uses getZoneSettingsAsRequestBody for the zones. The fields are final, but the zone map
 * is stored and returned as the same reference that was passed in, so a caller's later changes to
 * it show through.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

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

    private static final long serialVersionUID = 6962813448121795959L;

    /**
     * Keys of the local serialize/deserialize format only; the server and request formats name
     * their paths with literals.
     */
    private static final String SERIALIZED_IS_ENABLED = "isEnabled";
    private static final String SERIALIZED_ZONE_SETTINGS = "zoneSettings";
    private static final String SERIALIZED_ZONE_POSITION = "position";
    private static final String SERIALIZED_IS_CLIMATISATION_AT_UNLOCK = "isClimatisationAtUnlock";
    private static final String SERIALIZED_IS_MIRROR_HEATING_ENABLED = "isMirrorHeatingEnabled";

    /**
     * Null means the flag was not given: toRequestBody then sends true, while equals and hashCode
     * treat null as a distinct value.
     */
    @Nullable
    private final Boolean isClimatisationAtUnlock;
    private final boolean isMirrorHeatingEnabled;
    /**
     * Null means no zones at all, which is not the same as an empty map. For null, serialize and
     * toRequestBody write no zoneSettings key, while an empty map gives an empty array.
     */
    @Nullable
    private final Map<ClimaterElementPosition, Boolean> zoneSettings;

    /**
     * Constructs a {@link ClimaterElementSettings} with the input paramters used to configure its
     * climatisation behavior.
     *
     * @param isMirrorHeatingEnabled     {@code true} if it should heat mirrors
     * @param isClimatisationAtUnlock    {@code true} if it should immediately start climatisation at unlock
     * @param zoneSettings               map of {@link ClimaterElementPosition} (field in the car) to
     *                                   {@code Boolean} values. This can determine where (which
     *                                   part of the car gets heated) in the car a climatisation
     *                                   happens.
     */
    public ClimaterElementSettings(boolean isMirrorHeatingEnabled,
                                   @Nullable Boolean isClimatisationAtUnlock,
                                   @Nullable Map<ClimaterElementPosition, Boolean> zoneSettings) {
        this.isClimatisationAtUnlock = isClimatisationAtUnlock;
        this.isMirrorHeatingEnabled = isMirrorHeatingEnabled;
        this.zoneSettings = zoneSettings;
    }

    /**
     * Parses the server format, where each flag sits under a content key. The zones form an array
     * at zoneSettings, zoneSetting, and each entry holds position and isEnabled under value.
     * isMirrorHeatingEnabled is read with decode rather than decodeOptional, so it is the one
     * field this constructor treats as required.
     */
    ClimaterElementSettings(@NonNull JSONObject jsonObject) throws JSONException {
        this.isClimatisationAtUnlock = JSON.decodeOptional(Encodable.BOOLEAN,
                jsonObject, "isClimatisationAtUnlock", "content");
        this.isMirrorHeatingEnabled = JSON.decode(Encodable.BOOLEAN,
                jsonObject, "isMirrorHeatingEnabled", "content");

        JSONArray zoneSettingsJson = JSON.decodeOptional(Encodable.JSON_ARRAY, jsonObject, "zoneSettings", "zoneSetting");
        if (zoneSettingsJson != null) {
            // A position that appears twice overwrites the earlier entry, so the last one wins.
            zoneSettings = new HashMap<>(zoneSettingsJson.length());
            for (int i = 0; i < zoneSettingsJson.length(); ++i) {
                JSONObject zoneSetting = zoneSettingsJson.getJSONObject(i);
                ClimaterElementPosition position =
                        ClimaterElementPosition.fromString(JSON.decode(Encodable.STRING, zoneSetting, "value", "position"));
                // An unknown position fails the whole object instead of being skipped.
                if (position == null) {
                    throw new JSONException("Field position has wrong value.");
                }
                zoneSettings.put(position, JSON.decode(Encodable.BOOLEAN, zoneSetting, "value", "isEnabled"));
            }

        } else {
            zoneSettings = null;
        }
    }

    /**
     * Reads back what serialize writes. Any JSONException, including one for an unknown position,
     * is logged and the result stays null. Callers therefore get null both for null input and for
     * malformed input and cannot tell the two apart.
     */
    @Nullable
    static ClimaterElementSettings deserialize(@Nullable JSONObject serialized) {
        ClimaterElementSettings deserialized = null;
        if (serialized != null) {
            try {
                JSONArray zoneSettingsJson = JSON.decodeOptional(Encodable.JSON_ARRAY, serialized, SERIALIZED_ZONE_SETTINGS);
                Map<ClimaterElementPosition, Boolean> zoneSettings;
                if (zoneSettingsJson != null) {
                    zoneSettings = new HashMap<>();
                    for (int i = 0; i < zoneSettingsJson.length(); ++i) {
                        JSONObject zoneSetting = zoneSettingsJson.getJSONObject(i);
                        ClimaterElementPosition position = ClimaterElementPosition.fromString(JSON.decode(Encodable.STRING, zoneSetting, SERIALIZED_ZONE_POSITION));
                        if (position == null) {
                            throw new JSONException("Field position has wrong value.");
                        }
                        zoneSettings.put(position, JSON.decode(Encodable.BOOLEAN, zoneSetting, SERIALIZED_IS_ENABLED));
                    }
                } else {
                    zoneSettings = null;
                }

                // As in the server constructor, the mirror flag is read with decode and the unlock
                // flag with decodeOptional.
                deserialized = new ClimaterElementSettings(
                        JSON.decode(Encodable.BOOLEAN, serialized, SERIALIZED_IS_MIRROR_HEATING_ENABLED),
                        JSON.decodeOptional(Encodable.BOOLEAN, serialized, SERIALIZED_IS_CLIMATISATION_AT_UNLOCK),
                        zoneSettings);

            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize climater element settings from %s.", serialized);
            }
        }
        return deserialized;
    }

    /**
     * Places each zone's position and isEnabled under a value key, which is the entry shape the
     * JSONObject constructor reads. Entries follow the map's iteration order, which for a HashMap
     * need not be the enum order; an empty map gives an empty array.
     */
    @NonNull
    static JSONArray getZoneSettingsAsRequestBody(@NonNull Map<ClimaterElementPosition, Boolean> zoneSettings) {
        JSONArray jsonArray = new JSONArray();

        for (ClimaterElementPosition position : zoneSettings.keySet()) {
            JSONObject nextZoneSetting = JSON.encode(Encodable.STRING, position.getPosition(), "position");
            JSON.encode(Encodable.BOOLEAN, nextZoneSetting, zoneSettings.get(position), "isEnabled");

            jsonArray.put(JSON.encode(Encodable.JSON_OBJECT, nextZoneSetting, "value"));
        }
        return jsonArray;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Writes both flags, then, only if a zone map exists, an array of flat objects with
        // position and isEnabled keys that deserialize reads back.
        JSONObject serialized = JSON.encode(Encodable.BOOLEAN, isClimatisationAtUnlock, SERIALIZED_IS_CLIMATISATION_AT_UNLOCK);
        JSON.encode(Encodable.BOOLEAN, serialized, isMirrorHeatingEnabled, SERIALIZED_IS_MIRROR_HEATING_ENABLED);

        if (zoneSettings != null) {
            JSONArray zoneSettingsArray = new JSONArray();

            for (ClimaterElementPosition position : zoneSettings.keySet()) {
                JSONObject zone = JSON.encode(Encodable.STRING, position.getPosition(), SERIALIZED_ZONE_POSITION);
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

    @NonNull
    JSONObject toRequestBody() {
        // Unlike the server format, the flags go in directly without a content wrapper, while the
        // zones go under zoneSettings, zoneSetting as in the response.
        JSONObject body = JSON.encode(Encodable.BOOLEAN, isMirrorHeatingEnabled, "isMirrorHeatingEnabled");

        // 'isClimatisationAtUnlock' is sent as true unless the stored value disables it.
        JSON.encode(Encodable.BOOLEAN, body, !Boolean.FALSE.equals(isClimatisationAtUnlock), "isClimatisationAtUnlock");

        if (zoneSettings != null) {
            JSON.encode(Encodable.JSON_ARRAY, body, getZoneSettingsAsRequestBody(zoneSettings), "zoneSettings", "zoneSetting");
        }
        return body;
    }

    @Override

    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClimaterElementSettings that = (ClimaterElementSettings) o;

        if (isMirrorHeatingEnabled != that.isMirrorHeatingEnabled) return false;
        // A null unlock flag equals only another null; zone maps compare by entries, so insertion
        // order does not matter.
        if (isClimatisationAtUnlock != null ? !isClimatisationAtUnlock.equals(that.isClimatisationAtUnlock) : that.isClimatisationAtUnlock != null)
            return false;
        return zoneSettings != null ? zoneSettings.equals(that.zoneSettings) : that.zoneSettings == null;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals with the usual 31 multiplier, so equal objects get
        // equal hashes; a null field adds 0.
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
}
