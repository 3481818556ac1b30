/*
 * Holds a reduced contract view with only an id, a status and a Verification, and converts it to
 * and from JSON in the same way Contract does. The public JSONObject constructor reads id, status
 * and verification and lets a JSONException escape. The static deserialize reads the keys
 * serialize writes and returns null, after logging, when any step throws. The top-level key names
 * are the same in both layouts, but the nested Verification is read by its constructor on one path
 * and by its deserialize on the other.
 */
package de.ixmevex.audiconnector.myaudi.contract;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractStatus implements JSONSerializable {
    private static final long serialVersionUID = -2887084489560537196L;

    private static final String SERIALIZED_ID = "id";
    private static final String SERIALIZED_STATUS = "status";
    private static final String SERIALIZED_VERIFICATION = "verification";

    @NonNull
    private final String id;
    /**
     * Not checked against the Status constants when read.
     */
    @NonNull @Status
    private final String status;
    @NonNull
    private final Verification verification;

    private ContractStatus(@NonNull String id, @NonNull @Status String status,
                          @NonNull Verification verification) {
        this.id = id;
        this.status = status;
        this.verification = verification;
    }

    public ContractStatus(@NonNull JSONObject jsonObject) throws JSONException {
        this(JSON.decode(Encodable.STRING, jsonObject, "id"),
                JSON.decode(Encodable.STRING, jsonObject, "status"),
                new Verification(JSON.decode(Encodable.JSON_OBJECT, jsonObject, "verification")));
    }

    /**
     * Callers must handle null, because a JSONException is logged along with the input rather than
     * rethrown.
     */
    @Nullable
    public static ContractStatus deserialize(@NonNull JSONObject serialized) {
        ContractStatus result = null;

        try {
            result = new ContractStatus(JSON.decode(Encodable.STRING, serialized, SERIALIZED_ID),
                    JSON.decode(Encodable.STRING, serialized, SERIALIZED_STATUS),
                    Verification.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized,
                            SERIALIZED_VERIFICATION)));
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize contract status from %s.",
                    serialized);
        }

        return result;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // The first encode call creates the object that the next two calls fill, so it must stay
        // first.
        JSONObject serialized = JSON.encode(Encodable.STRING, this.id, SERIALIZED_ID);
        JSON.encode(Encodable.STRING, serialized, this.status, SERIALIZED_STATUS);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, this.verification,
                SERIALIZED_VERIFICATION);
        return serialized;
    }

    @NonNull
    public String getId() {
        return this.id;
    }

    @NonNull @Status
    public String getStatus() {
        return this.status;
    }

    @NonNull
    public Verification getVerification() {
        return this.verification;
    }

    /**
     * Compares id and status first, so the nested Verification comparison runs only when both
     * match.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o != null && getClass() == o.getClass()) {
            ContractStatus that = (ContractStatus) o;
            if (this.id.equals(that.id) && this.status.equals(that.status)) {
                result = this.verification.equals(that.verification);
            }
        }
        return result;
    }

    /**
     * Uses the same fields as equals, folded with 31; for example, an id hash of 2 and a status
     * hash of 3 give 31 * 2 + 3 = 65 before the verification hash is added.
     */
    @Override
    public int hashCode() {
        int result = this.id.hashCode();
        result = 31 * result + this.status.hashCode();
        result = 31 * result + this.verification.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ContractStatus{" +
                "id='" + this.id + '\'' +
                ", status='" + this.status + '\'' +
                ", verification=" + this.verification +
                '}';
    }
}
