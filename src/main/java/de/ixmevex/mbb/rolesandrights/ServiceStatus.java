/*
 * Holds a service's status, "enabled" or "disabled", and a reason that is kept only when the
 * status is disabled. Like Service, it has a server-facing JSON constructor that normalizes input
 * and a deserialize that takes stored values as they are. serialize leaves the reason key out when
 * it is null or blank, and deserialize then reads it back as null. The Status and Reason StringDef
 * groups check values for lint only; nothing here rejects other strings at runtime.
 */
package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.utility.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.JSON_ARRAY;
import static de.ixmevex.jsonutility.Encodable.STRING;

public class ServiceStatus implements JSONSerializable {

    private static final String SERIALIZED_STATUS = "status";
    private static final String SERIALIZED_REASON = "reason";

    private static final long serialVersionUID = 6089765609407058544L;

    /**
     * Any string the server sends is kept after lower-casing, even one outside Status.
     */
    @Status
    @NonNull
    private final String status;
    @Reason
    @Nullable
    private final String reason;

    private ServiceStatus(@Status @NonNull String status, @Reason @Nullable String reason) {
        this.status = status;
        this.reason = reason;
    }

    /**
     * A missing status counts as disabled. Otherwise Locale.US lower-casing turns "ENABLED" into
     * "enabled" regardless of the device locale.
     */
    ServiceStatus(@NonNull JSONObject jsonObject) throws JSONException {
        final String status = JSON.decodeOptional(STRING, jsonObject, "status");
        if (status == null) {
            this.status = Status.DISABLED;
        } else {
            this.status = status.toLowerCase(Locale.US);
        }

        final JSONArray reasons = JSON.decodeOptional(JSON_ARRAY, jsonObject, "reason");
        // A reason is kept only for a disabled status: the first array element, or UNKNOWN when
        // there is none. For example, {"status":"Disabled","reason":["noActiveLicense","x"]}
        // yields "disabled" and "noActiveLicense", while an enabled status drops any reasons.
        if (Status.DISABLED.equals(this.status)) {
            if (reasons != null && reasons.length() != 0) {
                this.reason = reasons.getString(0);
            } else {
                this.reason = Reason.UNKNOWN;
            }
        } else {
            this.reason = null;
        }
    }

    @NonNull
    static ServiceStatus deserialize(@NonNull JSONObject serialized) throws JSONException {
        // The reason is optional here because serialize omits it when it is null or blank.
        return new ServiceStatus(JSON.decode(STRING, serialized, SERIALIZED_STATUS),
                JSON.decodeOptional(STRING, serialized, SERIALIZED_REASON));
    }

    /**
     * Exact match against "enabled"; a status built by deserialize is not lower-cased first.
     */
    boolean isEnabled() {
        return Status.ENABLED.equals(status);
    }

    @Status
    @NonNull
    public String getStatus() {
        return status;
    }

    @Reason
    @Nullable
    public String getReason() {
        return reason;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        final JSONObject serialized = JSON.encode(STRING, status, SERIALIZED_STATUS);
        // A null or blank reason writes no key.
        if (!StringUtil.isBlank(reason)) {
            JSON.encode(STRING, serialized, reason, SERIALIZED_REASON);
        }
        return serialized;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ServiceStatus that = (ServiceStatus) o;
        // Reasons compare null-aware, so two statuses that both lack a reason are equal.
        return status.equals(that.status) &&
                (reason != null ? reason.equals(that.reason) : that.reason == null);
    }

    @Override
    public int hashCode() {
        int result = status.hashCode();
        result = 31 * result + (reason != null ? reason.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ServiceStatus{" +
                "status='" + status + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }

    @StringDef({Status.DISABLED, Status.ENABLED})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Status {
        String DISABLED = "disabled";
        String ENABLED = "enabled";
    }

    @StringDef({
            Reason.INITIALLY_DISABLED,
            Reason.DEACTIVATED,
            Reason.UNKNOWN, Reason.NO_REASON,
            Reason.NO_ACTIVE_LICENSE,
            Reason.TERMS_AND_CONDITIONS_NOT_ACCEPTED,
            Reason.LOCAL_VEHICLE_DISABLED,
            Reason.SWITCHED_OFF,
            Reason.PRIMARY_USER_NOT_VERIFIED
    })
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Reason {
        String INITIALLY_DISABLED = "initiallyDisabled";
        String DEACTIVATED = "deactivated";
        String UNKNOWN = "unknown";
        String NO_REASON = "noReason";
        String NO_ACTIVE_LICENSE = "noActiveLicense";
        String TERMS_AND_CONDITIONS_NOT_ACCEPTED = "termsAndConditionsNotAccepted";
        String LOCAL_VEHICLE_DISABLED = "localVehicleDisabled";
        String SWITCHED_OFF = "switchedOff";
        String PRIMARY_USER_NOT_VERIFIED = "primaryUserNotVerified";
    }
}
