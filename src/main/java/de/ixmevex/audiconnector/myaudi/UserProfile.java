/*
 * Holds a user's identity and role data: an id string, a secure-PIN flag, a dominating role, a
 * primary-user contract status, and two VIN lists for vehicles where the user is primary or
 * secondary user. The public constructor reads the service's snake_case keys and hands them to the
 * private all-fields constructor. deserialize instead reads the camelCase keys that serialize
 * writes, so the two JSON shapes are not interchangeable. Fields are final and set once, but both
 * lists are returned as stored, so callers share them. equals and hashCode cover all six fields.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.Vehicle;
import de.ixmevex.audiconnector.myaudi.contract.Status;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile implements JSONSerializable {

    /**
     * Keys of the stored form only; the service form uses the different literals in the public
     * constructor.
     */
    private static final String SERIALIZED_X_USER_ID = "xUserId";
    private static final String SERIALIZED_HAS_SECURE_PIN = "hasSecurePIN";
    private static final String SERIALIZED_DOMINATING_ROLE = "dominatingRole";
    private static final String SERIALIZED_PRIMARY_USER_CONTRACT = "primaryUserContract";
    private static final String SERIALIZED_PRIMARY_USER_OF_VI_NS = "primaryUserOfVINs";
    private static final String SERIALIZED_SECONDARY_USER_OF_VI_NS = "secondaryUserOfVINs";

    private static final long serialVersionUID = 2801390805091510143L;

    @NonNull
    private final String xUserId;
    private final boolean hasSecurePIN;
    /**
     * The role and contract fields carry the Vehicle.UserRoles.Role and Status annotations, but
     * nothing in this class checks their values at runtime, so any string passed in is kept.
     */
    @Vehicle.UserRoles.Role
    @NonNull
    private final String dominatingRole;
    @Status
    @NonNull
    private final String primaryUserContract;
    @NonNull
    private final List<String> primaryUserOfVINs;
    @NonNull
    private final List<String> secondaryUserOfVINs;

    private UserProfile(@NonNull String xUserId, boolean hasSecurePIN, @Vehicle.UserRoles.Role @NonNull String dominatingRole, @Status @NonNull String primaryUserContract, @NonNull List<String> primaryUserOfVINs, @NonNull List<String> secondaryUserOfVINs) {
        this.xUserId = xUserId;
        this.hasSecurePIN = hasSecurePIN;
        this.dominatingRole = dominatingRole;
        this.primaryUserContract = primaryUserContract;
        this.primaryUserOfVINs = primaryUserOfVINs;
        this.secondaryUserOfVINs = secondaryUserOfVINs;
    }

    public UserProfile(@NonNull JSONObject jsonObject) throws JSONException {
        // Every value is read with decode or decodeList rather than decodeOptional, and any
        // JSONException they raise propagates to the caller; the contract status is read through
        // the two keys primary_user_contract and status.
        this(JSON.decode(Encodable.STRING, jsonObject, "xuser_id"),
                JSON.decode(Encodable.BOOLEAN, jsonObject, "has_spin"),
                JSON.decode(Encodable.STRING, jsonObject, "dominating_role"),
                JSON.decode(Encodable.STRING, jsonObject, "primary_user_contract", "status"),
                JSON.decodeList(Encodable.STRING, jsonObject, "primary_user_of_vins"),
                JSON.decodeList(Encodable.STRING, jsonObject, "secondary_user_of_vins")
        );
    }

    @Nullable
    public static UserProfile deserialize(@Nullable JSONObject serialized) {
        // Returns null both for a null argument and after a JSONException, logging only the
        // latter, so callers cannot tell a missing profile from an unreadable one.
        UserProfile deserialized = null;
        if (serialized != null) {
            try {
                deserialized = new UserProfile(
                        JSON.decode(Encodable.STRING, serialized, SERIALIZED_X_USER_ID),
                        JSON.decode(Encodable.BOOLEAN, serialized, SERIALIZED_HAS_SECURE_PIN),
                        JSON.decode(Encodable.STRING, serialized, SERIALIZED_DOMINATING_ROLE),
                        JSON.decode(Encodable.STRING, serialized, SERIALIZED_PRIMARY_USER_CONTRACT),
                        JSON.decodeList(Encodable.STRING, serialized, SERIALIZED_PRIMARY_USER_OF_VI_NS),
                        JSON.decodeList(Encodable.STRING, serialized, SERIALIZED_SECONDARY_USER_OF_VI_NS)

                );
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize user profile time from %s.", serialized);
            }
        }
        return deserialized;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // Starts a new object with the id, then adds the other five keys to it; these are exactly
        // the keys deserialize reads back.
        JSONObject serialized = JSON.encode(Encodable.STRING, xUserId, SERIALIZED_X_USER_ID);
        JSON.encode(Encodable.BOOLEAN, serialized, hasSecurePIN, SERIALIZED_HAS_SECURE_PIN);
        JSON.encode(Encodable.STRING, serialized, dominatingRole, SERIALIZED_DOMINATING_ROLE);
        JSON.encode(Encodable.STRING, serialized, primaryUserContract, SERIALIZED_PRIMARY_USER_CONTRACT);
        JSON.encodeCollection(Encodable.STRING, serialized, primaryUserOfVINs, SERIALIZED_PRIMARY_USER_OF_VI_NS);
        JSON.encodeCollection(Encodable.STRING, serialized, secondaryUserOfVINs, SERIALIZED_SECONDARY_USER_OF_VI_NS);
        return serialized;
    }

    @NonNull
    public String getxUserId() {
        return xUserId;
    }

    public boolean hasSecurePIN() {
        return hasSecurePIN;
    }

    @Vehicle.UserRoles.Role
    @NonNull
    public String getDominatingRole() {
        return dominatingRole;
    }

    @Status
    @NonNull
    public String getPrimaryUserContract() {
        return primaryUserContract;
    }

    @NonNull
    public List<String> getPrimaryUserOfVINs() {
        // Returns the stored list itself; changes made through it affect equals and hashCode of
        // this profile.
        return primaryUserOfVINs;
    }

    @NonNull
    public List<String> getSecondaryUserOfVINs() {
        return secondaryUserOfVINs;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UserProfile that = (UserProfile) o;

        // Each check returns false at the first mismatch; the order of the checks does not change
        // the result.
        if (hasSecurePIN != that.hasSecurePIN) {
            return false;
        }
        if (!xUserId.equals(that.xUserId)) {
            return false;
        }
        if (!dominatingRole.equals(that.dominatingRole)) {
            return false;
        }
        if (!primaryUserContract.equals(that.primaryUserContract)) {
            return false;
        }
        if (!primaryUserOfVINs.equals(that.primaryUserOfVINs)) {
            return false;
        }
        return secondaryUserOfVINs.equals(that.secondaryUserOfVINs);

    }

    @Override
    public int hashCode() {
        int result = xUserId.hashCode();
        // The flag adds 1 or 0 and is then multiplied by 31 four more times, so with all other
        // field hashes fixed a true flag raises the result by 31^4 = 923521 over false, modulo int
        // overflow.
        result = 31 * result + (hasSecurePIN ? 1 : 0);
        result = 31 * result + dominatingRole.hashCode();
        result = 31 * result + primaryUserContract.hashCode();
        result = 31 * result + primaryUserOfVINs.hashCode();
        result = 31 * result + secondaryUserOfVINs.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "UserProfile{" +
                "xUserId='" + xUserId + '\'' +
                ", hasSecurePIN=" + hasSecurePIN +
                ", dominatingRole='" + dominatingRole + '\'' +
                ", primaryUserContract='" + primaryUserContract + '\'' +
                ", primaryUserOfVINs=" + primaryUserOfVINs +
                ", secondaryUserOfVINs=" + secondaryUserOfVINs +
                '}';
    }
}
