/*
 * Collects the tyre statuses of the four wheels and the spare. create reads three fields per tyre
 * from a FieldDict by fixed ids and builds each tyre with TyreStatus.create inside its own try. A
 * bad field on one tyre therefore logs a warning and leaves only that tyre null, and null is
 * returned when all five are null. serialize and deserialize carry the five tyres under five JSON
 * keys, delegating each tyre to TyreStatus.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;

import org.json.JSONException;
import org.json.JSONObject;

public class TyresStatus implements JSONSerializable {
    private static final long serialVersionUID = 838366976792236647L;

    private static final String SERIALIZED_LEFT_FRONT = "leftFront";
    private static final String SERIALIZED_LEFT_REAR = "leftRear";
    private static final String SERIALIZED_RIGHT_FRONT = "rightFront";
    private static final String SERIALIZED_RIGHT_REAR = "rightRear";
    private static final String SERIALIZED_SPARE = "spare";

    /**
     * The five tyre fields are not final, though only the constructor assigns them.
     */
    @Nullable
    private TyreStatus leftFront;
    @Nullable
    private TyreStatus leftRear;
    @Nullable
    private TyreStatus rightFront;
    @Nullable
    private TyreStatus rightRear;
    @Nullable
    private TyreStatus spare;


    private TyresStatus(@Nullable TyreStatus leftFront, @Nullable TyreStatus leftRear, @Nullable TyreStatus rightFront, @Nullable TyreStatus rightRear, @Nullable TyreStatus spare) {
        this.leftFront = leftFront;
        this.leftRear = leftRear;
        this.rightFront = rightFront;
        this.rightRear = rightRear;
        this.spare = spare;
    }


    // Each tyre is built from its current pressure, desired pressure and difference field ids.
    @Nullable
    static TyresStatus create(@NonNull FieldDict fieldDict) {
        // Field ids are passed in TyreStatus.create's order of current, desired and difference, so
        // swapping ids within a call would mislabel the readings.
        TyreStatus leftFront = null;
        // Each tyre has its own try, so an MBBException from a bad text id or a missing value logs
        // a warning and leaves only that tyre null while the rest are still built.
        try {
            leftFront = TyreStatus.create(
                    fieldDict.getOptionalField("0x0301060001"),
                    fieldDict.getOptionalField("0x0301060002"),
                    fieldDict.getOptionalField("0x030106000B"));
        } catch (MBBException e) {
            L.w(e, "create(): Unable to create left front.");
        }

        TyreStatus leftRear = null;
        try {
            leftRear = TyreStatus.create(
                    fieldDict.getOptionalField("0x0301060003"),
                    fieldDict.getOptionalField("0x0301060004"),
                    fieldDict.getOptionalField("0x030106000C"));
        } catch (MBBException e) {
            L.w(e, "create(): Unable to create left rear.");
        }

        TyreStatus rightFront = null;
        try {
            rightFront = TyreStatus.create(
                    fieldDict.getOptionalField("0x0301060005"),
                    fieldDict.getOptionalField("0x0301060006"),
                    fieldDict.getOptionalField("0x030106000D"));
        } catch (MBBException e) {
            L.w(e, "create(): Unable to create right front.");
        }

        TyreStatus rightRear = null;
        try {
            rightRear = TyreStatus.create(
                    fieldDict.getOptionalField("0x0301060007"),
                    fieldDict.getOptionalField("0x0301060008"),
                    fieldDict.getOptionalField("0x030106000E"));
        } catch (MBBException e) {
            L.w(e, "create(): Unable to right left rear.");
        }

        TyreStatus spare = null;
        try {
            // The spare follows the same three-field scheme as the four wheels.
            spare = TyreStatus.create(
                    fieldDict.getOptionalField("0x0301060009"),
                    fieldDict.getOptionalField("0x030106000A"),
                    fieldDict.getOptionalField("0x030106000F"));
        } catch (MBBException e) {
            L.w(e, "create(): Unable to create spare.");
        }

        // Null is returned only when all five tyres are null; a report with just the spare's
        // fields gives a TyresStatus with four null wheels.
        if (leftFront != null || leftRear != null || rightFront != null || rightRear != null || spare != null) {
            return new TyresStatus(leftFront, leftRear, rightFront, rightRear, spare);
        }

        return null;
    }

    @Nullable
    static TyresStatus deserialize(@Nullable JSONObject serialized) {
        TyresStatus deserialized = null;
        if (serialized != null) {
            try {
                // Each tyre decodes on its own, but a JSONException from any of the five key reads
                // lands in the one catch and leaves the whole result null, unlike the per-tyre
                // handling in create.
                deserialized = new TyresStatus(
                        TyreStatus.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_LEFT_FRONT)),
                        TyreStatus.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_LEFT_REAR)),
                        TyreStatus.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_RIGHT_FRONT)),
                        TyreStatus.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_RIGHT_REAR)),
                        TyreStatus.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_SPARE))
                );
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize tyres status from %s.", serialized);
            }
        }
        return deserialized;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = new JSONObject();
        // Null tyres go through encodeNonNull, and the five keys must match those read by
        // deserialize.
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, this.leftFront, SERIALIZED_LEFT_FRONT);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, this.leftRear, SERIALIZED_LEFT_REAR);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, this.rightFront, SERIALIZED_RIGHT_FRONT);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, this.rightRear, SERIALIZED_RIGHT_REAR);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, this.spare, SERIALIZED_SPARE);
        return serialized;
    }

    @Nullable
    public TyreStatus getLeftFront() {
        return leftFront;
    }

    @Nullable
    public TyreStatus getLeftRear() {
        return leftRear;
    }

    @Nullable
    public TyreStatus getRightFront() {
        return rightFront;
    }

    @Nullable
    public TyreStatus getRightRear() {
        return rightRear;
    }

    @Nullable
    public TyreStatus getSpare() {
        return spare;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TyresStatus that = (TyresStatus) o;

        // All five tyres are compared null-safely, in step with hashCode.
        return (this.leftFront != null ? this.leftFront.equals(that.leftFront) : that.leftFront == null)
                && (this.leftRear != null ? this.leftRear.equals(that.leftRear) : that.leftRear == null)
                && (this.rightFront != null ? this.rightFront.equals(that.rightFront) : that.rightFront == null)
                && (this.rightRear != null ? this.rightRear.equals(that.rightRear) : that.rightRear == null)
                && (this.spare != null ? this.spare.equals(that.spare) : that.spare == null);
    }

    @Override
    public int hashCode() {
        // Each earlier tyre is multiplied by 31 once for every later field, with int overflow
        // wrapping. A left front of hash h alone gives h * 31^4 = 923521h, and an object with no
        // tyres gives 0.
        int result = this.leftFront != null ? this.leftFront.hashCode() : 0;
        result = 31 * result + (this.leftRear != null ? this.leftRear.hashCode() : 0);
        result = 31 * result + (this.rightFront != null ? this.rightFront.hashCode() : 0);
        result = 31 * result + (this.rightRear != null ? this.rightRear.hashCode() : 0);
        result = 31 * result + (this.spare != null ? this.spare.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TyresStatus{" +
                "leftFront=" + leftFront +
                ", leftRear=" + leftRear +
                ", rightFront=" + rightFront +
                ", rightRear=" + rightRear +
                ", spare=" + spare +
                '}';
    }
}
