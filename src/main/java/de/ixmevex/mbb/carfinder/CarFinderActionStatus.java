/*
 * Wraps the status string the backend returns for a car-finder request in a serializable value
 * whose equality and hash depend on that string alone. It is built either directly from a string,
 * as for the first in-progress state, or from the status field of a JSON object. The ActionStatus
 * annotation lists the four expected values.
 */
package de.ixmevex.mbb.carfinder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CarFinderActionStatus implements Serializable {
    private static final long serialVersionUID = 5494447251141804909L;
    @ActionStatus
    @NonNull
    private final String status;

    /**
     * Any string is accepted, because ActionStatus has SOURCE retention and is only checked by
     * lint when compiling.
     */
    CarFinderActionStatus(@NonNull final String status) {
        this.status = status;
    }

    CarFinderActionStatus(@NonNull final JSONObject jsonBody) throws JSONException {
        // A missing or unreadable status shows up as the JSONException the decode declares, and
        // the value read is not checked against the ActionStatus list.
        this.status = JSON.decode(Encodable.STRING, jsonBody, "status");
    }

    @NonNull
    @ActionStatus
    public String getStatus() {
        return status;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        final boolean isEqual;
        if (this == o)
            isEqual = true;
        else if (o == null || getClass() != o.getClass())
            isEqual = false;
        else {
            final CarFinderActionStatus that = (CarFinderActionStatus) o;

            isEqual = status.equals(that.status);
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        return status.hashCode();
    }

    @Override
    public String toString() {
        return "CarFinderActionStatus{" +
                "status='" + status + '\'' +
                '}';
    }

    /**
     * The status strings the backend reports for a car finder request.
     */
    @StringDef({"request_in_progress", "request_successful", "request_fail", "request_not_found"})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionStatus {
    }
}
