/*
 * Holds one contract record made of an id, a status string and nested Verification, Terms and
 * ContractData objects, and converts it to and from JSON. There are two read paths. The public
 * JSONObject constructor reads one key layout (id, status, verification, contract_terms,
 * contract_data). The static deserialize reads the camelCase keys that serialize writes, so only
 * serialize and deserialize form a round trip. Each nested type is built the same way as its
 * parent, by its JSONObject constructor on the first path and by its own deserialize on the
 * second, and all five fields are final and set once in the private constructor.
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

public class Contract implements JSONSerializable {
    private static final long serialVersionUID = -7890098284213085300L;

    /**
     * These keys are used only by serialize and deserialize; the JSONObject constructor uses its
     * own literal key names, so changing a constant here affects only the round-trip format.
     */
    private static final String SERIALIZED_ID = "id";
    private static final String SERIALIZED_STATUS = "status";
    private static final String SERIALIZED_VERIFICATION = "verification";
    private static final String SERIALIZED_TERMS = "terms";
    private static final String SERIALIZED_CONTRACT_DATA = "contractData";

    @NonNull
    private final String id;
    /**
     * Holds the string exactly as read; nothing checks it against the Status constants.
     */
    @Status
    @NonNull
    private final String status;
    @NonNull
    private final Verification verification;
    @NonNull
    private final Terms terms;
    @NonNull
    private final ContractData contractData;

    private Contract(@NonNull String id, @Status @NonNull String status,
                     @NonNull Verification verification, @NonNull Terms terms,
                     @NonNull ContractData contractData) {
        this.id = id;
        this.status = status;
        this.verification = verification;
        this.terms = terms;
        this.contractData = contractData;
    }

    /**
     * Parses the layout with snake_case nested keys, and a JSONException from any decode step or
     * nested constructor propagates to the caller, unlike deserialize.
     */
    public Contract(@NonNull JSONObject jsonObject) throws JSONException {
        this(JSON.decode(Encodable.STRING, jsonObject, "id"),
                JSON.decode(Encodable.STRING, jsonObject, "status"),
                new Verification(JSON.decode(Encodable.JSON_OBJECT, jsonObject, "verification")),
                new Terms(JSON.decode(Encodable.JSON_OBJECT, jsonObject, "contract_terms")),
                new ContractData(JSON.decode(Encodable.JSON_OBJECT, jsonObject, "contract_data")));
    }

    /**
     * Returns null instead of throwing: a JSONException raised here or inside any nested
     * deserialize call is caught and logged together with the input, so callers must handle a null
     * result.
     */
    @Nullable
    public static Contract deserialize(@NonNull JSONObject serialized) {
        Contract result = null;

        try {
            result = new Contract(
                    JSON.decode(Encodable.STRING, serialized, SERIALIZED_ID),
                    JSON.decode(Encodable.STRING, serialized, SERIALIZED_STATUS),
                    Verification.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_VERIFICATION)),
                    Terms.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_TERMS)),
                    ContractData.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_CONTRACT_DATA)));
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize contract from %s.", serialized);
        }

        return result;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // The three-argument encode overload creates the JSONObject and every later call adds to
        // that same object, so this call has to come first.
        JSONObject serialized = JSON.encode(Encodable.STRING, this.id, SERIALIZED_ID);
        JSON.encode(Encodable.STRING, serialized, this.status, SERIALIZED_STATUS);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, this.verification, SERIALIZED_VERIFICATION);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, this.terms, SERIALIZED_TERMS);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, this.contractData, SERIALIZED_CONTRACT_DATA);
        return serialized;
    }

    @NonNull
    public String getId() {
        return this.id;
    }

    @Status
    @NonNull
    public String getStatus() {
        return this.status;
    }

    @NonNull
    public Verification getVerification() {
        return this.verification;
    }

    @NonNull
    public Terms getTerms() {
        return this.terms;
    }

    @NonNull
    public ContractData getContractData() {
        return this.contractData;
    }

    /**
     * Requires the exact same class and then compares all five fields with equals, so the nested
     * types decide their own equality.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o != null && getClass() == o.getClass()) {
            Contract contract = (Contract) o;
            if (this.id.equals(contract.id) && this.status.equals(contract.status)
                    && this.verification.equals(contract.verification)
                    && this.terms.equals(contract.terms)) {
                result = this.contractData.equals(contract.contractData);
            }
        }
        return result;
    }

    /**
     * Folds the field hashes in the same order as equals with multiplier 31; for example, an id
     * hash of 1 and a status hash of 2 give 31 * 1 + 2 = 33 after two steps, and int overflow
     * simply wraps.
     */
    @Override
    public int hashCode() {
        int result = this.id.hashCode();
        result = 31 * result + this.status.hashCode();
        result = 31 * result + this.verification.hashCode();
        result = 31 * result + this.terms.hashCode();
        result = 31 * result + this.contractData.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Contract{" +
                "id='" + this.id + '\'' +
                ", status='" + this.status + '\'' +
                ", verification=" + this.verification +
                ", terms=" + this.terms +
                ", contractData=" + this.contractData +
                '}';
    }
}
