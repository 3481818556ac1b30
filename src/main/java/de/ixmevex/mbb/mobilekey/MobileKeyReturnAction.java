/*
 * A pending action recording the return of a mobile key, identified by its secure element id and
 * carrying the affected MobileKeyPermission. serialize and deserialize round-trip it through JSON,
 * and the base class handles the id and pending status. The permission object is shared through
 * its getter, so a status request can update its removal state in place.
 */
package de.ixmevex.mbb.mobilekey;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingAction;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileKeyReturnAction extends PendingAction<MobileKeyReturnActionType, Serializable> {
    private static final long serialVersionUID = 1420715970078052077L;

    /**
     * The same keys are used in serialize and deserialize, so renaming one breaks reading
     * previously stored actions.
     */
    private static final String SERIALIZED_SECURE_ELEMENT_ID = "secureElementId";
    private static final String SERIALIZED_MOBILE_KEY_PERMISSION = "mobileKeyPermission";

    @NonNull private final String secureElementId;
    @NonNull private MobileKeyPermission mobileKeyPermission;

    /**
     * Returns null for null input. It also returns null when a key is missing or malformed,
     * because the JSONException is logged as a warning rather than thrown.
     */
    @Nullable
    static MobileKeyReturnAction deserialize(@Nullable JSONObject json) {
        MobileKeyReturnAction result = null;
        if (json != null) {
            try {
                String secureElementId = JSON.decode(Encodable.STRING, json, SERIALIZED_SECURE_ELEMENT_ID);

                JSONObject mobileKeyPermissionJson = JSON.decode(Encodable.JSON_OBJECT, json, SERIALIZED_MOBILE_KEY_PERMISSION);
                MobileKeyPermission mobileKeyPermission = MobileKeyPermission.deserialize(mobileKeyPermissionJson);
                result = new MobileKeyReturnAction(secureElementId, mobileKeyPermission);
                // Pending status is restored after construction, because the constructor only
                // takes the id and the permission.
                result.deserializePendingStatus(json);
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize mobile key return action from %s.", json);
            }
        }
        return result;
    }

    MobileKeyReturnAction(@NonNull String secureElementId, @NonNull MobileKeyPermission mobileKeyPermission) {
        // The secure element id doubles as the base action id, so two return actions for the same
        // secure element share an id.
        super(secureElementId);
        this.secureElementId = secureElementId;
        this.mobileKeyPermission = mobileKeyPermission;
    }

    @NonNull String getSecureElementId() {
        return secureElementId;
    }

    @NonNull MobileKeyPermission getMobileKeyPermission() {
        return mobileKeyPermission;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Starts from the base JSON so the pending status keys written there sit alongside the two
        // fields added here.
        JSONObject json = super.serialize();
        JSON.encode(Encodable.STRING, json, secureElementId, SERIALIZED_SECURE_ELEMENT_ID);
        JSON.encode(Encodable.JSON_SERIALIZABLE, json, mobileKeyPermission, SERIALIZED_MOBILE_KEY_PERMISSION);
        return json;
    }

    @NonNull
    @Override
    public MobileKeyReturnActionType getActionType() {
        return MobileKeyReturnActionType.RETURN;
    }

    /**
     * A return action never reports an error object.
     */
    @Nullable
    @Override
    public Serializable getError() {
        return null;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Equality needs base class equality plus the same secure element id and an equal
        // permission.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        MobileKeyReturnAction that = (MobileKeyReturnAction) o;

        if (!secureElementId.equals(that.secureElementId)) return false;
        return mobileKeyPermission.equals(that.mobileKeyPermission);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + secureElementId.hashCode();
        result = 31 * result + mobileKeyPermission.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MobileKeyReturnAction{" +
                "id='" + getId() + '\'' +
                ", secureElementId='" + secureElementId + '\'' +
                ", mobileKeyPermission=" + mobileKeyPermission +
                ", pendingStatus=" + getPendingStatus() +
                '}';
    }
}
