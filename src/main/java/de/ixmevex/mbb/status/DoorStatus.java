/*
 * Holds a vehicle's door open, lock and safe states as three nullable integer codes. They are
 * built either from status report fields through create or from this class's own JSON form through
 * deserialize. create reads each Field's value with getOptionalIntegerValue and returns null when
 * none of the three is present, while serialize and deserialize round-trip the values under the
 * three SERIALIZED_ keys. Instances are immutable, and equals and hashCode compare all three
 * codes, treating null as a value of its own.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class DoorStatus implements JSONSerializable {
    /**
     * Key names of the stored JSON form; serialize writes and deserialize reads these same
     * strings, so renaming one stops previously stored objects from being read back.
     */
    private static final String SERIALIZED_OPEN_STATUS = "openStatus";
    private static final String SERIALIZED_LOCK_STATUS = "lockStatus";
    private static final String SERIALIZED_SAFE_STATUS = "safeStatus";

    @Retention(RetentionPolicy.RUNTIME)
    public @interface LockStatus {
        int NOT_SUPPORTED = 0;
        int INVALID = 1;
        int LOCKED = 2;
        int UNLOCKED = 3;
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface SafeStatus {
        int NOT_SUPPORTED = 0;
        int INVALID = 1;
        int SAFE = 2;
        int UNSAFE = 3;
    }

    private static final long serialVersionUID = -4290678502851451782L;

    @OpenStatus
    @Nullable
    private final Integer openStatus;

    @LockStatus
    @Nullable
    private final Integer lockStatus;

    @SafeStatus
    @Nullable
    private final Integer safeStatus;


    /**
     * Private, so instances come only from create or deserialize; any argument may be null,
     * meaning that state was not available.
     */
    private DoorStatus(@OpenStatus @Nullable Integer openStatus,
                       @LockStatus @Nullable Integer lockStatus,
                       @SafeStatus @Nullable Integer safeStatus) {
        this.openStatus = openStatus;
        this.lockStatus = lockStatus;
        this.safeStatus = safeStatus;
    }

    @Nullable
    static DoorStatus create(@Nullable Field openStatusField, Field lockStatusField, Field safeStatusField) {
        Integer openStatus = null;
        if(openStatusField != null) {
            openStatus = openStatusField.getOptionalIntegerValue();
        }

        Integer lockStatus = null;
        if(lockStatusField != null) {
            lockStatus = lockStatusField.getOptionalIntegerValue();
        }

        Integer safeStatus = null;
        if(safeStatusField != null) {
            safeStatus = safeStatusField.getOptionalIntegerValue();
        }

        // Returning null rather than an all-null object lets callers detect a missing door entry
        // with one null check; open 2 with lock and safe absent still gives a DoorStatus.
        if((openStatus == null) && (lockStatus == null) && (safeStatus == null)) {
            return null;
        } else {
            return new DoorStatus(openStatus, lockStatus, safeStatus);
        }
    }

    @Nullable
    static DoorStatus deserialize(@Nullable JSONObject serialized) {
        DoorStatus doorStatus = null;
        if (serialized != null) {
            try {
                doorStatus = new DoorStatus(
                        JSON.decodeOptional(Encodable.INTEGER, serialized, SERIALIZED_OPEN_STATUS),
                        JSON.decodeOptional(Encodable.INTEGER, serialized, SERIALIZED_LOCK_STATUS),
                        JSON.decodeOptional(Encodable.INTEGER, serialized, SERIALIZED_SAFE_STATUS)
                        );
            } catch (JSONException exception) {
                L.w("deserialize(): Unable to deserialize door status from %s.", serialized);
            }
        }

        return doorStatus;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = new JSONObject();

        // Uses the same keys deserialize reads, so an object written here can be rebuilt by
        // deserialize.
        JSON.encodeNonNull(Encodable.INTEGER, serialized, openStatus, SERIALIZED_OPEN_STATUS);
        JSON.encodeNonNull(Encodable.INTEGER, serialized, lockStatus, SERIALIZED_LOCK_STATUS);
        JSON.encodeNonNull(Encodable.INTEGER, serialized, safeStatus, SERIALIZED_SAFE_STATUS);

        return serialized;
    }

    @OpenStatus
    @Nullable
    public Integer getOpenStatus() {
        return openStatus;
    }

    @LockStatus
    @Nullable
    public Integer getLockStatus() {
        return lockStatus;
    }

    @SafeStatus
    @Nullable
    public Integer getSafeStatus() {
        return safeStatus;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DoorStatus that = (DoorStatus) o;

        if (openStatus != null ? !openStatus.equals(that.openStatus) : that.openStatus != null) return false;
        if (lockStatus != null ? !lockStatus.equals(that.lockStatus) : that.lockStatus != null) return false;
        return safeStatus != null ? safeStatus.equals(that.safeStatus) : that.safeStatus == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal objects hash alike; with open 2, lock
        // null and safe 3 the result is 2, then 31*2+0 = 62, then 31*62+3 = 1925.
        int result = openStatus != null ? openStatus.hashCode() : 0;
        result = 31 * result + (lockStatus != null ? lockStatus.hashCode() : 0);
        result = 31 * result + (safeStatus != null ? safeStatus.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DoorStatus{" +
                "openStatus=" + openStatus +
                ", lockStatus=" + lockStatus +
                ", safeStatus=" + safeStatus +
                '}';
    }
}
