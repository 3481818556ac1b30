/*
 * Holds a user's optional favorite Partner and a map from VIN to VehiclePartner, and converts
 * between two JSON shapes. The public constructor reads the service response, where vehicle
 * entries form one object keyed by VIN, and builds each Partner and VehiclePartner from its nested
 * object. serialize and deserialize use a separate stored shape in which the map becomes an array
 * of objects, each holding a vin and its vehiclePartnerships entry. getVehiclesPartnerships
 * returns the stored HashMap itself, so changes made by callers also change this object's equality
 * and hash.
 */
package de.ixmevex.audiconnector.myaudi;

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

public class UserPartners implements JSONSerializable {

    /**
     * Key inside each stored array element; it differs by one letter from the outer array key two
     * lines below, so the two constants must not be swapped.
     */
    private static final String SERIALIZED_VEHICLE_PARTNERSHIPS = "vehiclePartnerships";
    private static final String SERIALIZED_VIN = "vin";
    private static final String SERIALIZED_VEHICLES_PARTNERSHIPS = "vehiclesPartnerships";
    private static final String SERIALIZED_FAVORITE_PARTNERSHIP = "favoritePartnership";

    private static final long serialVersionUID = -575672054277889183L;

    @Nullable
    private final Partner favoritePartnership;
    @NonNull
    private final Map<String, VehiclePartner> vehiclesPartnerships;

    public UserPartners(@NonNull JSONObject jsonObject) throws JSONException {
        JSONObject favoritePartnershipJson = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, "favoritePartnership");
        favoritePartnership = (favoritePartnershipJson == null) ? null : new Partner(favoritePartnershipJson);

        JSONObject vehiclesPartnershipsJson = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, "vehiclesPartnerships");

        vehiclesPartnerships = new HashMap<>();
        // JSONObject.names() returns null for an object with no keys, so the length check keeps
        // the loop from dereferencing null; an absent or empty object leaves the map empty.
        if (vehiclesPartnershipsJson != null && vehiclesPartnershipsJson.length() > 0) {
            JSONArray names = vehiclesPartnershipsJson.names();

            for (int i = 0; i < names.length(); i++) {
                String nextVin = names.getString(i);
                // Each key is taken as the VIN and its value must be an object, otherwise
                // getJSONObject throws and the whole constructor fails.
                vehiclesPartnerships.put(nextVin, new VehiclePartner(vehiclesPartnershipsJson.getJSONObject(nextVin)));
            }
        }
    }

    /**
     * Used by deserialize; stores the given map as it is, without copying.
     */
    private UserPartners(@Nullable Partner favoritePartnership, @NonNull Map<String, VehiclePartner> vehiclesPartnerships) {
        this.favoritePartnership = favoritePartnership;
        this.vehiclesPartnerships = vehiclesPartnerships;
    }

    @Nullable
    static UserPartners deserialize(@NonNull JSONObject serialized) {
        UserPartners deserialized = null;
        try {
            Map<String, VehiclePartner> vehiclePartnerMap = new HashMap<>();
            // The array is read only if present because serialize omits it for an empty map, so a
            // user with no vehicles round-trips to an empty map.
            if (serialized.has(SERIALIZED_VEHICLES_PARTNERSHIPS)) {
                JSONArray partnershipsJsonArray = JSON.decode(Encodable.JSON_ARRAY, serialized, SERIALIZED_VEHICLES_PARTNERSHIPS);
                for (int i = 0; i < partnershipsJsonArray.length(); i++) {
                    JSONObject nextVehiclePartnerships = partnershipsJsonArray.getJSONObject(i);
                    // If VehiclePartner.deserialize fails it returns null, and that null is stored
                    // under the VIN instead of ending the load; a missing vin or
                    // vehiclePartnerships key throws and ends it.
                    vehiclePartnerMap.put(nextVehiclePartnerships.getString(SERIALIZED_VIN),
                            VehiclePartner.deserialize(JSON.decode(Encodable.JSON_OBJECT, nextVehiclePartnerships, SERIALIZED_VEHICLE_PARTNERSHIPS)));
                }
            }
            deserialized = new UserPartners(Partner.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_FAVORITE_PARTNERSHIP)), vehiclePartnerMap);
        } catch (JSONException e) {
            // Any JSONException discards the partly built map, and the caller gets null.
            L.w(e, "deserialize(): Unable to deserialize user partners time from %s.", serialized);
        }
        return deserialized;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // The nullable favorite goes through encodeNonNull; the vehicles array is then added to
        // the same object only when at least one entry exists.
        JSONObject serialized = JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, favoritePartnership, SERIALIZED_FAVORITE_PARTNERSHIP);
        if (vehiclesPartnerships.size() > 0) {
            JSONArray partnershipsJson = new JSONArray();
            // HashMap iteration order is unspecified, so array order can vary between runs without
            // changing the map that deserialize rebuilds.
            for (String nextVin : vehiclesPartnerships.keySet()) {
                JSONObject nextPartnership = JSON.encode(Encodable.STRING, nextVin, SERIALIZED_VIN);
                JSON.encode(Encodable.JSON_SERIALIZABLE, nextPartnership, vehiclesPartnerships.get(nextVin), SERIALIZED_VEHICLE_PARTNERSHIPS);
                partnershipsJson.put(nextPartnership);
            }
            JSON.encode(Encodable.JSON_ARRAY, serialized, partnershipsJson, SERIALIZED_VEHICLES_PARTNERSHIPS);
        }
        return serialized;
    }

    @Nullable
    public Partner getFavoritePartnership() {
        return favoritePartnership;
    }

    @NonNull
    public Map<String, VehiclePartner> getVehiclesPartnerships() {
        return vehiclesPartnerships;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UserPartners that = (UserPartners) o;

        // Null-aware comparison of the favorite, then map equality, which compares VIN keys and
        // VehiclePartner values pair by pair.
        return (favoritePartnership != null ? favoritePartnership.equals(that.favoritePartnership) : that.favoritePartnership == null) && vehiclesPartnerships.equals(that.vehiclesPartnerships);

    }

    @Override
    public int hashCode() {
        // A null favorite contributes 0, so an instance with no favorite and an empty map hashes
        // to 31 * 0 + 0 = 0, since an empty map's hash is 0.
        int result = favoritePartnership != null ? favoritePartnership.hashCode() : 0;
        result = 31 * result + vehiclesPartnerships.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "UserPartners{" +
                "favoritePartnership=" + favoritePartnership +
                ", vehiclesPartnerships=" + vehiclesPartnerships +
                '}';
    }

}
