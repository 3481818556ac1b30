/*
 * Immutable pair of a portal user id and an email address, built from a backend response or from
 * its own serialized form. The two forms use different keys: the response constructor reads
 * "portalUserId" and "email", while serialize and deserialize use "portalUserId" and
 * "userEmailAddress". A response object therefore fits deserialize only if it also carries the
 * latter key. equals and hashCode use both fields.
 */
package de.ixmevex.mbb.mobilekey;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PortalUserId implements JSONSerializable {

    private static final long serialVersionUID = 4281175496049913990L;

    /**
     * Keys for the serialized form only; the response constructor uses its own literals.
     */
    private static final String SERIALIZED_PORTAL_USER_ID = "portalUserId";
    private static final String SERIALIZED_USER_EMAIL_ADDRESS = "userEmailAddress";

    @NonNull
    private final String portalUserId;

    @NonNull
    private final String userEmailAddress;

    /**
     * Package-private parser for the lookup response body; decode failures come out as the
     * declared JSONException.
     */
    PortalUserId(@NonNull JSONObject jsonObject) throws JSONException {
        this(JSON.decode(Encodable.STRING, jsonObject, "portalUserId"), JSON.decode(Encodable.STRING, jsonObject, "email"));
    }

    PortalUserId(@NonNull String portalUserId, @NonNull String userEmailAddress) {
        this.portalUserId = portalUserId;
        this.userEmailAddress = userEmailAddress;
    }

    @NonNull
    public static PortalUserId deserialize(@NonNull JSONObject serialized) throws JSONException {
        return new PortalUserId(JSON.decode(Encodable.STRING, serialized, SERIALIZED_PORTAL_USER_ID), JSON.decode(Encodable.STRING, serialized, SERIALIZED_USER_EMAIL_ADDRESS));
    }

    @NonNull
    String getPortalUserId() {
        return portalUserId;
    }

    @NonNull
    String getUserEmailAddress() {
        return userEmailAddress;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // The first call creates the object holding the id, and the second adds the email to that
        // same object.
        JSONObject serialized = JSON.encode(Encodable.STRING, portalUserId, SERIALIZED_PORTAL_USER_ID);
        JSON.encode(Encodable.STRING, serialized, userEmailAddress, SERIALIZED_USER_EMAIL_ADDRESS);
        return serialized;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        PortalUserId that = (PortalUserId) other;

        return portalUserId.equals(that.portalUserId) && userEmailAddress.equals(that.userEmailAddress);

    }

    @Override
    public int hashCode() {
        int result = portalUserId.hashCode();
        result = 31 * result + userEmailAddress.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PortalUserId{" +
                "portalUserId='" + portalUserId + '\'' +
                ", userEmailAddress='" + userEmailAddress + '\'' +
                '}';
    }
}
