package de.ixmevex.mbb.mobiledevicemanagment;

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

/**
 * <i>Immutable</i> representation of the eligibility status entity data of the MDM API.
 * <p>
 * The following statuses are supported:
 * <ul>
 * <li>{@link Status#NOT_CHECKED NOT_CHECKED}: Eligibility has not yet been checked/requested.</li>
 * <li>{@link Status#NOT_ELIGIBLE NOT_ELIGIBLE}: Eligibility check failed.</li>
 * <li>{@link Status#ELIGIBLE ELIGIBLE}: Eligibility check passed.</li>
 * </ul>
 * The possible failure reasons are contained in the {@link FailureReason} annotation.
 */
public class EligibilityStatus implements JSONSerializable {
   private static final String SERIALIZED_STATUS = "status";
   private static final String SERIALIZED_FAILURE_REASON = "failureReason";
   private static final long serialVersionUID = 3860527905560391946L;

   @Status
   @NonNull
   private final String status;
   @Nullable
   private final String failureReason;

   EligibilityStatus(@Status @NonNull String status, @Nullable String failureReason) {
      this.status = status;
      this.failureReason = failureReason;
   }

   /**
    * Reads the API response, where the status sits under "eligibilityStatus". This differs from
    * the "status" key used by serialize() and deserialize(), so the two JSON shapes must not be
    * mixed.
    */
   EligibilityStatus(@NonNull JSONObject jsonObject) throws JSONException {
      this(
            JSON.decode(Encodable.STRING, jsonObject, "eligibilityStatus"),
            JSON.decodeOptional(Encodable.STRING, jsonObject, "failureReason")
      );
   }

   /**
    * Rebuilds an instance written by serialize(). Returns null on a null input or on a missing or
    * mistyped "status" field, logging a warning instead of throwing.
    */
   @Nullable
   static EligibilityStatus deserialize(@Nullable JSONObject serializedJsonObject) {
      EligibilityStatus result = null;

      if (serializedJsonObject != null) {
         try {
            result = new EligibilityStatus(
                  JSON.decode(Encodable.STRING, serializedJsonObject, SERIALIZED_STATUS),
                  JSON.decodeOptional(Encodable.STRING, serializedJsonObject, SERIALIZED_FAILURE_REASON)
            );
         } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize eligibility status from %s.", serializedJsonObject);
         }
      }

      return result;
   }

   @Override
   @NonNull
   public JSONObject serialize() {
      // The failure reason key is written only when the reason is non-null, so deserialize() must
      // treat it as optional.
      JSONObject jsonObject = JSON.encode(Encodable.STRING, status, SERIALIZED_STATUS);
      JSON.encodeNonNull(Encodable.STRING, jsonObject, failureReason, SERIALIZED_FAILURE_REASON);
      return jsonObject;
   }

   /**
    * @return Current status in the MDM API.
    * <p>
    * @see Status#ELIGIBLE
    * @see Status#NOT_ELIGIBLE
    * @see Status#NOT_CHECKED
    */
   @Status
   @NonNull
   public String getStatus() {
      return status;
   }

   /**
    * @return A failure reason in case the eligibility check failed, otherwise <i>null</i>.
    */
   @Nullable
   public String getFailureReason() {
      return failureReason;
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      EligibilityStatus aStatus = (EligibilityStatus) o;

      // Two statuses are equal when both strings match, with a null failure reason equal only to
      // another null reason.
      return status.equals(aStatus.status) && (failureReason != null ? failureReason.equals(aStatus.failureReason) : aStatus.failureReason == null);
   }

   @Override
   public int hashCode() {
      int result = status.hashCode();
      result = 31 * result + (failureReason != null ? failureReason.hashCode() : 0);
      return result;
   }

   @Override
   public String toString() {
      return "EligibilityStatus{" +
            "status='" + status + '\'' +
            ", failureReason='" + failureReason + '\'' +
            '}';
   }

   @Retention(RetentionPolicy.RUNTIME)
   public @interface Status {
      /**
       * Indicates that the eligibility check passed.
       */
      String ELIGIBLE = "ELIGIBLE";
      /**
       * Indicates that the eligibility check failed.
       */
      String NOT_ELIGIBLE = "NOT_ELIGIBLE";
      /**
       * Default status, indicates that eligibility has not yet been checked/requested.
       */
      String NOT_CHECKED = "NOT_CHECKED";
   }

   /**
    * Failure reasons arrive as numeric strings, so compare them to these constants with equals(),
    * not as numbers.
    */
   @Retention(RetentionPolicy.RUNTIME)
   public @interface FailureReason {
      /**
       * Indicates that the eligibility check failed, because ICCID and MSISDN don't match or the MNO is not supported.
       */
      String ICCID_MSISDN_DONT_MATCH_OR_MNO_NOT_SUPPORTED = "31";
   }
}
