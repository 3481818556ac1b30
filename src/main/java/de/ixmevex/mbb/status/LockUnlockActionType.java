/*
 * Enumerates the two lock actions and maps each one to its wire string, lock or unlock. Three
 * lookups lead to a constant: fromActionString for action strings found in JSON, fromOperationId
 * for rights operation ids, and deserialize for the object written by serialize.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.mbb.rolesandrights.OperationId;

import org.json.JSONException;
import org.json.JSONObject;

public enum LockUnlockActionType implements JSONSerializable {
    LOCK("lock"),
    UNLOCK("unlock");

    private static final String SERIALIZED_ACTION = "action";

    @NonNull
    private final String action;

    /**
     * Compares every constant against the input, so a null or unmatched string gives null.
     * Matching is case sensitive, so LOCK does not match.
     */
    @Nullable
    static LockUnlockActionType fromActionString(@Nullable String actionString) {
        LockUnlockActionType result = null;
        for (LockUnlockActionType actionType : values()) {
            if (actionType.getAction().equals(actionString)) {
                result = actionType;
            }
        }
        return result;
    }

    @Nullable
    static LockUnlockActionType fromOperationId(@OperationId @NonNull String operationId) {
        // Operation ids are matched in upper case, and any other id gives null. The argument must
        // not be null, because a switch on a null string throws NullPointerException.
        switch (operationId) {
            case "LOCK":
                return LOCK;
            case "UNLOCK":
                return UNLOCK;
            default:
                return null;
        }
    }

    @NonNull
    static LockUnlockActionType deserialize(@NonNull JSONObject serialized)
        throws JSONException {
        LockUnlockActionType actionType = LockUnlockActionType.fromActionString(
            JSON.decode(Encodable.STRING, serialized, SERIALIZED_ACTION));

        // Unknown action text is reported as JSONException, so it surfaces the same way as a
        // missing key.
        if (actionType == null) {
            throw new JSONException("action has wrong value.");
        }

        return actionType;
    }

    LockUnlockActionType(@NonNull String action) {
        this.action = action;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        return JSON.encode(Encodable.STRING, action, SERIALIZED_ACTION);
    }

    @NonNull
    String getAction() {
        return action;
    }
}
