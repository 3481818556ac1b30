/*
 * Records whether terms were agreed to and when, with both values optional, and converts them
 * between the remote JSON shape and the storage shape. The public constructor reads the date as a
 * short date string, while deserialize reads it in the storage encoding of Timestamp that
 * serialize writes. deserialize returns null and logs a warning on failure instead of throwing.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class TermStatus implements JSONSerializable {
    private static final long serialVersionUID = 3657740471435781264L;

    private static final String SERIALIZED_AGREEMENT = "agreement";
    private static final String SERIALIZED_AGREEMENT_DATE = "agreementDate";

    /**
     * Boxed so that an absent answer, null, stays distinct from an explicit false.
     */
    @Nullable
    private final Boolean agreement;
    @Nullable
    private final Timestamp agreementDate;

    private TermStatus(@Nullable Boolean agreement, @Nullable Timestamp agreementDate) {
        this.agreement = agreement;
        this.agreementDate = agreementDate;
    }

    /**
     * The result of decodeOptional for the date, which may be null when the key is absent, is
     * passed straight to Timestamp.fromShortDateStringOptional for conversion.
     */
    public TermStatus(@NonNull JSONObject jsonObject) throws JSONException {
        this(
                JSON.decodeOptional(Encodable.BOOLEAN, jsonObject, SERIALIZED_AGREEMENT),
                Timestamp.fromShortDateStringOptional(JSON.decodeOptional(Encodable.STRING, jsonObject, SERIALIZED_AGREEMENT_DATE))
        );
    }

    @Nullable
    public static TermStatus deserialize(@NonNull JSONObject serialized) {
        TermStatus termStatus = null;

        try {
            // Both keys are read as optional, so an empty object still yields a TermStatus with
            // two null fields.
            Boolean agreement = JSON.decodeOptional(Encodable.BOOLEAN, serialized, SERIALIZED_AGREEMENT);
            Timestamp agreementDate = JSON.decodeOptional(Encodable.TIMESTAMP, serialized, SERIALIZED_AGREEMENT_DATE);

            termStatus = new TermStatus(agreement, agreementDate);
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize term status from %s.", serialized);
        }

        return termStatus;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        JSONObject serialized = JSON.encode(Encodable.BOOLEAN, agreement, SERIALIZED_AGREEMENT);
        // The date key is added only when a date is present, which is why deserialize reads it
        // with decodeOptional.
        JSON.encodeNonNull(Encodable.TIMESTAMP, serialized, agreementDate, SERIALIZED_AGREEMENT_DATE);
        return serialized;
    }

    @Nullable
    public Boolean getAgreement() {
        return agreement;
    }

    @Nullable
    public Timestamp getAgreementDate() {
        return agreementDate;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TermStatus that = (TermStatus) o;

        // null, TRUE and FALSE are three distinct states here, and two null agreements count as
        // equal.
        if (agreement != null ? !agreement.equals(that.agreement) : that.agreement != null)
            return false;
        return !(agreementDate != null ? !agreementDate.equals(that.agreementDate) : that.agreementDate != null);
    }

    @Override
    public int hashCode() {
        // A null field contributes 0. For example, agreement TRUE with no date gives 1231 * 31 + 0
        // = 38161, since Boolean.TRUE hashes to 1231.
        int result = agreement != null ? agreement.hashCode() : 0;
        result = 31 * result + (agreementDate != null ? agreementDate.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TermStatus{" +
                "agreement=" + agreement +
                ", agreementDate=" + agreementDate +
                '}';
    }
}
