/*
 * Identifies a partner by an id and a market and maps it to two JSON shapes. The JSONObject
 * constructor and toJson use the keys kvpsid and tenant, while serialize and deserialize use id
 * and market, so each pair reads back what its counterpart writes. Both fields are required, and
 * equality and hashing use both.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

public class Partner implements JSONSerializable {
    /**
     * Keys of the stored shape; despite the constant names, SERIALIZED_KVPSID is the key id and
     * SERIALIZED_TENANT the key market.
     */
    private static final String SERIALIZED_KVPSID = "id";
    private static final String SERIALIZED_TENANT = "market";

    /**
     * Keys of the other shape, read by the JSONObject constructor and written by toJson.
     */
    private static final String JSON_KVPSID = "kvpsid";
    private static final String JSON_TENANT = "tenant";

    private static final long serialVersionUID = -4888497223795444420L;

    @NonNull
    private final String id;

    @NonNull
    private final String market;

    /**
     * Propagates JSONException if either kvpsid or tenant cannot be decoded.
     */
    public Partner(@NonNull JSONObject jsonObject) throws JSONException {
        this(JSON.decode(Encodable.STRING, jsonObject, JSON_KVPSID),
                JSON.decode(Encodable.STRING, jsonObject, JSON_TENANT));
    }

    public Partner(@NonNull String id, @NonNull String market) {
        this.id = id;
        this.market = market;
    }

    /**
     * Returns null for null input or, after logging, when either stored key fails to decode, so a
     * partial partner is never built.
     */
    @Nullable
    public static Partner deserialize(@Nullable JSONObject jsonObject) {
        try {
            return (jsonObject != null) ? new Partner(JSON.decode(Encodable.STRING, jsonObject,
                    SERIALIZED_KVPSID), JSON.decode(Encodable.STRING, jsonObject, SERIALIZED_TENANT
            )) :
                    null;
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize partner from %s.", jsonObject);
            return null;
        }
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // The first encode call creates the object with the id, and the second adds the market
        // into that same object.
        JSONObject jsonObject = JSON.encode(Encodable.STRING, id, SERIALIZED_KVPSID);
        JSON.encode(Encodable.STRING, jsonObject, market, SERIALIZED_TENANT);
        return jsonObject;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getMarket() {
        return market;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if ((obj == null) || (getClass() != obj.getClass())) return false;

        Partner partner = (Partner) obj;

        return id.equals(partner.id) && market.equals(partner.market);
    }

    @Override
    public int hashCode() {
        // Combines id then market with the usual 31 multiplier, matching the fields equals
        // compares.
        int result = id.hashCode();
        result = 31 * result + market.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Partner{" +
                "id='" + id + '\'' +
                ", market='" + market + '\'' +
                '}';
    }

    /**
     * Produces the kvpsid/tenant shape that the JSONObject constructor reads, e.g. id A and market
     * B give an object with kvpsid A and tenant B.
     */
    @NonNull
    public JSONObject toJson() {
        JSONObject json = JSON.encode(Encodable.STRING, id, JSON_KVPSID);
        JSON.encode(Encodable.STRING, json, market, JSON_TENANT);
        return json;
    }
}
