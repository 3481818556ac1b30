/*
 * Carries a vehicle tracking failure as one of the string reason codes listed in the nested
 * annotation, so callers can branch on getReason() instead of on message text.
 */
package de.ixmevex.mbb.vehicletracking.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.mbb.exceptions.MBBException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MBBVehicleTrackingException extends MBBException {

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Reason {
        String COMMUNICATION_ERROR = "mbbb.vts.communication";
        String UNEXPECTED_ERROR = "mbbb.vts.bs.unexpectedError";
        String UNKNOWN_LICENSE = "mbbb.vts.bs.unknownLicense";
        String UNKNOWN_VIN = "mbbb.vts.bs.unknownVIN";
        String NOT_IN_ALLOWED_CRANK_INHIBITION_STATE = "mbbb.vts.bs.notInAllowedCrankInhibitionState";
        String UNKNOWN_RESTRAINT = "mbbb.vts.bs.unknownRestraint";
        String UNKNOWN_CERTIFICATE = "mbbb.vts.bs.unknownCertificate";
        String NOT_IN_ATTENDANCE_MODE = "mbbb.vts.bs.NotInAttendanceMode";
    }

    private static final long serialVersionUID = 3794585672816113521L;
    @Reason
    @NonNull
    private final String reason;

    /**
     * The reason is stored exactly as given and returned unchanged by getReason().
     */
    public MBBVehicleTrackingException(@Reason @NonNull String reason) {
        this.reason = reason;
    }

    @Reason
    @NonNull
    public String getReason() {
        return reason;
    }
}
