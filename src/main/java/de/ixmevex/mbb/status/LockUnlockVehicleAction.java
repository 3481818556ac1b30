/*
 * Models one recorded lock or unlock event of a vehicle and converts it between two JSON shapes.
 * The event holds its channel, action type, time, two optional result codes and a per-door lock
 * status map. The package-private constructor reads the server form, where the action is an
 * "operation" string and the time is a UTC string. deserialize and serialize handle the class's
 * own form, where the action type is a nested object under "actionType". The nested LockStatus
 * holds the four flags of one door or lid and follows the same pattern.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONInstantiator;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.BOOLEAN;
import static de.ixmevex.jsonutility.Encodable.INTEGER;
import static de.ixmevex.jsonutility.Encodable.JSON_OBJECT;
import static de.ixmevex.jsonutility.Encodable.JSON_SERIALIZABLE;
import static de.ixmevex.jsonutility.Encodable.STRING;
import static de.ixmevex.jsonutility.Encodable.TIMESTAMP;

public class LockUnlockVehicleAction implements JSONSerializable {

    /**
     * The server form and the form written by serialize share all these keys except actionType;
     * the server form uses "operation" in its place.
     */
    private static final String SERIALIZED_CHANNEL = "channel";
    private static final String SERIALIZED_TIMESTAMP = "timestamp";
    private static final String SERIALIZED_ACTION_TYPE = "actionType";
    private static final String SERIALIZED_RLU_RESULT = "rluResult";
    private static final String SERIALIZED_BS_ERROR = "bsError";
    private static final String SERIALIZED_LOCK_STATUS = "lockStatus";

    private static final long serialVersionUID = -2738723630090280168L;

    /**
     * Allowed channel strings; neither constructor checks the stored string against them.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Channel {
        String APP = "app";
        String USER_PORTAL = "userportal";
    }

    /**
     * Known rluResult values; decoding keeps any integer it finds.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface RLUResult {
        int OK = 1;
        int NOT_OK = 2;
    }

    /**
     * Known bsError values; decoding keeps any integer it finds.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface BSError {
        int TIMEOUT = 100;
        int OTHER = 200;
    }

    /**
     * Keys expected in the lockStatus map; the server-form constructor also keeps keys not listed
     * here.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface DoorType {
        String FRONT_LID = "frontLid";
        String BOOT = "boot";
        String FLAP = "flap";
        String DRIVER_DOOR = "driverDoor";
        String CO_DRIVER_DOOR = "coDriverDoor";
        String DRIVER_REAR_DOOR = "driverRearDoor";
        String CO_DRIVER_REAR_DOOR = "coDriverRearDoor";
    }

    @Channel
    @NonNull
    private final String channel;

    @NonNull
    private final LockUnlockActionType actionType;

    /**
     * Parsed from a UTC string in the server form, and decoded with the TIMESTAMP encodable in the
     * own form.
     */
    @NonNull
    private final Timestamp timestamp;

    /**
     * Null when the JSON has no rluResult entry.
     */
    @Nullable
    private final Integer rluResult;

    @BSError
    @Nullable
    private final Integer bsError;

    /**
     * Null when the JSON has no lockStatus object; otherwise it maps door keys to their status and
     * may be empty.
     */
    @DoorType
    @Nullable
    private final Map<String, LockStatus> lockStatus;

    /**
     * Reads the server form. channel, timestamp and operation are required, and every failure
     * surfaces as JSONException; a badly formatted timestamp is rethrown as one, so callers handle
     * a single exception type.
     */
    LockUnlockVehicleAction(@NonNull JSONObject jsonObject) throws JSONException {
        channel = JSON.decode(STRING, jsonObject, SERIALIZED_CHANNEL);
        try {
            timestamp = Timestamp.fromUtcString(JSON.decode(STRING, jsonObject, SERIALIZED_TIMESTAMP));
        } catch (Timestamp.TimestampFormatException e) {
            L.e(e, "LockUnlockVehicleAction(): timestamp has wrong format.");
            throw new JSONException("timestamp has wrong format.");
        }
        rluResult = JSON.decodeOptional(INTEGER, jsonObject, SERIALIZED_RLU_RESULT);
        bsError = JSON.decodeOptional(INTEGER, jsonObject, SERIALIZED_BS_ERROR);

        // fromActionString returns null for an operation string it does not know, and that null is
        // turned into a JSONException so actionType is never null.
        LockUnlockActionType operation = LockUnlockActionType.fromActionString(JSON.decode(STRING, jsonObject,
                "operation"));
        if (operation != null) {
            actionType = operation;
        } else {
            throw new JSONException("Field operation not found");
        }

        JSONObject lockStatusList = JSON.decodeOptional(JSON_OBJECT, jsonObject, SERIALIZED_LOCK_STATUS);
        // Entries whose value is JSON null are skipped, so such a door is missing from the map
        // rather than mapped to null. For example, {"boot": null, "flap": {...}} gives a map with
        // the single key "flap".
        if (lockStatusList != null) {
            lockStatus = new HashMap<>();

            Iterator<String> keys = lockStatusList.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object lockStatusJson = lockStatusList.get(key);
                if (!JSONObject.NULL.equals(lockStatusJson)) {
                    lockStatus.put(key, new LockStatus((JSONObject) lockStatusJson));
                }
            }
        } else {
            lockStatus = null;
        }
    }

    /**
     * Called only by deserialize; stores its arguments without any checks.
     */
    private LockUnlockVehicleAction(@NonNull String channel, @NonNull LockUnlockActionType actionType,
                                    @NonNull Timestamp timestamp, @BSError @Nullable Integer rluResult,
                                    @RLUResult @Nullable Integer bsError, @Nullable Map<String, LockStatus> lockStatus) {
        this.channel = channel;
        this.actionType = actionType;
        this.timestamp = timestamp;
        this.rluResult = rluResult;
        this.bsError = bsError;
        this.lockStatus = lockStatus;
    }

    /**
     * Reads the form written by serialize and returns null instead of throwing when a required
     * entry fails to decode. rluResult, bsError and lockStatus are read with the optional
     * decoders, so they may end up null.
     */
    @Nullable
    public static LockUnlockVehicleAction deserialize(@NonNull JSONObject serialized) {
        LockUnlockVehicleAction lockUnlockVehicleAction = null;
        try {
            lockUnlockVehicleAction = new LockUnlockVehicleAction(
                    JSON.decode(STRING, serialized, SERIALIZED_CHANNEL),
                    LockUnlockActionType.deserialize(JSON.decode(JSON_OBJECT, serialized, SERIALIZED_ACTION_TYPE)),
                    JSON.decode(TIMESTAMP, serialized, SERIALIZED_TIMESTAMP),
                    JSON.decodeOptional(INTEGER, serialized, SERIALIZED_RLU_RESULT),
                    JSON.decodeOptional(INTEGER, serialized, SERIALIZED_BS_ERROR),
                    JSON.decodeMapOptional(new JSONInstantiator<LockStatus>() {
                        @NonNull
                        @Override
                        public LockStatus instantiate(@NonNull JSONObject jsonObject) throws JSONException {
                            // Each map value is rebuilt through LockStatus.deserialize, which
                            // needs all four flags.
                            return LockStatus.deserialize(jsonObject);
                        }
                    }, serialized, SERIALIZED_LOCK_STATUS));
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize lock unlock vehicle action from %s.",
                    serialized);
        }
        return lockUnlockVehicleAction;
    }

    /**
     * Always writes channel, actionType and timestamp, and writes the three nullable fields only
     * when they are set, so deserialize can read the output back. actionType is written as its own
     * JSON object, not as the operation string the server form carries.
     */
    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = JSON.encode(STRING, channel, SERIALIZED_CHANNEL);
        JSON.encode(JSON_SERIALIZABLE, serialized, actionType, SERIALIZED_ACTION_TYPE);
        JSON.encode(TIMESTAMP, serialized, timestamp, SERIALIZED_TIMESTAMP);
        JSON.encodeNonNull(INTEGER, serialized, rluResult, SERIALIZED_RLU_RESULT);
        JSON.encodeNonNull(INTEGER, serialized, bsError, SERIALIZED_BS_ERROR);
        JSON.encodeMapNonNull(JSON_SERIALIZABLE, serialized, lockStatus, SERIALIZED_LOCK_STATUS);
        return serialized;

    }

    @Channel
    @NonNull
    public String getChannel() {
        return channel;
    }

    @NonNull
    public LockUnlockActionType getActionType() {
        return actionType;
    }

    @NonNull
    public Timestamp getTimestamp() {
        return timestamp;
    }

    @Nullable
    public Integer getRluResult() {
        return rluResult;
    }

    @Nullable
    @BSError
    public Integer getBsError() {
        return bsError;
    }

    @Nullable
    @DoorType
    public Map<String, LockStatus> getLockStatus() {
        return lockStatus;
    }

    /**
     * actionType is compared by reference and lockStatus with Map.equals, which compares the
     * entries of the two maps.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LockUnlockVehicleAction that = (LockUnlockVehicleAction) o;

        if (!timestamp.equals(that.timestamp)) return false;
        if (!channel.equals(that.channel)) return false;
        if (actionType != that.actionType) return false;
        if (rluResult != null ? !rluResult.equals(that.rluResult) : that.rluResult != null) return false;
        if (bsError != null ? !bsError.equals(that.bsError) : that.bsError != null) return false;
        return lockStatus != null ? lockStatus.equals(that.lockStatus) : that.lockStatus == null;
    }

    /**
     * Uses the same six fields as equals, with nulls adding 0.
     */
    @Override
    public int hashCode() {
        int result = channel.hashCode();
        result = 31 * result + actionType.hashCode();
        result = 31 * result + timestamp.hashCode();
        result = 31 * result + (rluResult != null ? rluResult.hashCode() : 0);
        result = 31 * result + (bsError != null ? bsError.hashCode() : 0);
        result = 31 * result + (lockStatus != null ? lockStatus.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LockUnlockVehicleAction{" +
                "channel='" + channel + '\'' +
                ", actionType=" + actionType +
                ", timeStampUTC=" + timestamp +
                ", rluResult=" + rluResult +
                ", bsError=" + bsError +
                ", lockStatus=" + lockStatus +
                '}';
    }

    /**
     * The four flags of one door or lid. Both JSON paths require all four booleans, and a missing
     * one fails with JSONException.
     */
    public static class LockStatus implements JSONSerializable {

        private static final String SERIALIZED_LOCKED = "locked";
        private static final String SERIALIZED_CLOSED = "closed";
        private static final String SERIALIZED_SAFE = "safe";
        private static final String SERIALIZED_VALID = "valid";

        private static final long serialVersionUID = -7126963503010688775L;

        private final boolean locked;
        private final boolean closed;
        private final boolean safe;
        private final boolean valid;

        LockStatus(boolean locked, boolean closed, boolean safe, boolean valid) {
            this.locked = locked;
            this.closed = closed;
            this.safe = safe;
            this.valid = valid;
        }

        /**
         * Reads the same four keys as deserialize, so the server form and the own form share this
         * layout.
         */
        LockStatus(@NonNull JSONObject jsonObject) throws JSONException {
            this(JSON.decode(BOOLEAN, jsonObject, SERIALIZED_LOCKED),
                    JSON.decode(BOOLEAN, jsonObject, SERIALIZED_CLOSED),
                    JSON.decode(BOOLEAN, jsonObject, SERIALIZED_SAFE),
                    JSON.decode(BOOLEAN, jsonObject, SERIALIZED_VALID));
        }

        @NonNull
        static LockStatus deserialize(@NonNull JSONObject serialized) throws JSONException {
            return new LockStatus(
                    JSON.decode(BOOLEAN, serialized, SERIALIZED_LOCKED),
                    JSON.decode(BOOLEAN, serialized, SERIALIZED_CLOSED),
                    JSON.decode(BOOLEAN, serialized, SERIALIZED_SAFE),
                    JSON.decode(BOOLEAN, serialized, SERIALIZED_VALID));
        }

        @NonNull
        @Override
        public JSONObject serialize() {
            // The first call creates the object and the later calls add to it, so all four keys
            // are always written.
            JSONObject serialized = JSON.encode(BOOLEAN, locked, SERIALIZED_LOCKED);
            JSON.encode(BOOLEAN, serialized, closed, SERIALIZED_CLOSED);
            JSON.encode(BOOLEAN, serialized, safe, SERIALIZED_SAFE);
            JSON.encode(BOOLEAN, serialized, valid, SERIALIZED_VALID);
            return serialized;
        }

        public boolean isLocked() {
            return locked;
        }

        public boolean isClosed() {
            return closed;
        }

        public boolean isSafe() {
            return safe;
        }

        public boolean isValid() {
            return valid;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            LockStatus that = (LockStatus) o;

            if (locked != that.locked) return false;
            if (closed != that.closed) return false;
            if (safe != that.safe) return false;
            return valid == that.valid;
        }

        @Override
        public int hashCode() {
            // Each flag adds 0 or 1, in field order. For example, only locked and valid true gives
            // ((1*31+0)*31+0)*31+1 = 29792.
            int result = (locked ? 1 : 0);
            result = 31 * result + (closed ? 1 : 0);
            result = 31 * result + (safe ? 1 : 0);
            result = 31 * result + (valid ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "LockStatus{" +
                    "locked=" + locked +
                    ", closed=" + closed +
                    ", safe=" + safe +
                    ", valid=" + valid +
                    '}';
        }
    }
}
