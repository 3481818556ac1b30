/*
 * Models a pending vehicle status report request as a PendingAction whose id, status string and
 * optional error survive a JSON round trip. A new action is built from a server response and
 * starts IN_PROGRESS with no error. A stored action is rebuilt by deserialize, which reads back
 * the keys serialize writes and then passes the same JSON object to the base class to restore its
 * pending status. Equality, hashing and the string form all cover the base class state plus status
 * and error.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingAction;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleStatusReportAction extends PendingAction<VehicleStatusReportActionType, VehicleStatusReportActionError> {

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ActionStatus {
        String SUCCESSFUL = "request_successful";
        String NOT_FOUND = "request_not_found";
        String FAIL = "request_fail";
        String IN_PROGRESS = "request_in_progress";
    }

    private static final long serialVersionUID = 2561417660668351442L;
    private static final String SERIALIZED_ID = "id";
    private static final String SERIALIZED_STATUS = "status";
    private static final String SERIALIZED_ERROR = "error";

    @ActionStatus
    @NonNull
    private final String status;
    @Nullable
    private final VehicleStatusReportActionError error;

    /**
     * Builds a fresh action from a response body, passing the key path CurrentVehicleDataResponse,
     * requestId to read the id. Status is always IN_PROGRESS and error is null, and a
     * JSONException from decoding the id propagates to the caller.
     */
    VehicleStatusReportAction(@NonNull JSONObject responseBody) throws JSONException {
        this(JSON.decode(Encodable.STRING, responseBody, "CurrentVehicleDataResponse", "requestId"),
                ActionStatus.IN_PROGRESS, null);
    }

    VehicleStatusReportAction(@NonNull String id, @NonNull @ActionStatus String status,
            @Nullable VehicleStatusReportActionError error) {
        super(id);

        this.status = status;
        this.error = error;
    }

    @Nullable
    static VehicleStatusReportAction deserialize(@Nullable JSONObject serialized) {
        VehicleStatusReportAction deserialized = null;

        if (serialized != null) {
            try {
                deserialized = new VehicleStatusReportAction(
                        JSON.decode(Encodable.STRING, serialized, SERIALIZED_ID),
                        JSON.decode(Encodable.STRING, serialized, SERIALIZED_STATUS),
                        VehicleStatusReportActionError.deserialize(
                                JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_ERROR))
                );

                deserialized.deserializePendingStatus(serialized);
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize vehicle status action from %s.", serialized);
            }
        }

        return deserialized;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // Starts from the base class output so its pending status is kept, then adds id and
        // status. Error is written only when non-null, matching the optional read in deserialize.
        JSONObject serialized = super.serialize();

        JSON.encode(Encodable.STRING, serialized, getId(), SERIALIZED_ID);
        JSON.encode(Encodable.STRING, serialized, status, SERIALIZED_STATUS);

        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, error, SERIALIZED_ERROR);

        return serialized;
    }

    @ActionStatus
    @NonNull
    public String getStatus() {
        return status;
    }

    @NonNull
    @Override
    public VehicleStatusReportActionType getActionType() {
        return VehicleStatusReportActionType.REQUEST_CURRENT;
    }

    @Nullable
    @Override
    public VehicleStatusReportActionError getError() {
        return error;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        boolean isEqual = this == o;

        if (!isEqual) {
            isEqual = (o != null) && (getClass() == o.getClass()) && super.equals(o);

            if (isEqual) {
                VehicleStatusReportAction that = (VehicleStatusReportAction)o;

                isEqual = status.equals(that.status);

                if (isEqual) {
                    isEqual = (error != null) ? error.equals(that.error) : (that.error == null);
                }
            }
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();

        result = 31 * result + (status.hashCode());
        result = 31 * result + ((error != null) ? error.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return "VehicleStatusReportAction{" +
                "id='" + getId() + '\'' +
                ", status='" + status + '\'' +
                ", error=" + error +
                ", pendingStatus=" + getPendingStatus() +
                '}';
    }
}
