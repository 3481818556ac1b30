/*
 * Base for the vehicle tracking requests. It turns service-specific server error codes into
 * `MBBVehicleTrackingException` and leaves every other code, and the request lifecycle, to
 * `MBBVehicleAuthorizedRequest`. The shown subclasses supply `request` and `createResult`.
 */
package de.ixmevex.mbb.vehicletracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.mbb.MBBJsonServerError;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.vehicletracking.exceptions.MBBVehicleTrackingException;
import de.ixmevex.utility.util.StringUtil;

abstract class VehicleTrackingAuthorizedRequest<Result> extends MBBVehicleAuthorizedRequest<Result> {
    protected VehicleTrackingAuthorizedRequest(@NonNull final String serviceId,
                                               @NonNull final Vehicle vehicle) {
        super(serviceId, vehicle);
    }

    @Nullable
    @Override
    protected MBBException getConnectorError(@NonNull final MBBJsonServerError jsonServerError) {
        final String statusCode = jsonServerError.getErrorCode();
        final MBBException exception;
        // A switch on a null String throws `NullPointerException`, so the code goes through
        // `defaultString` first. The cases below must match the server's strings exactly.
        switch (StringUtil.defaultString(statusCode)) {
            case "mbbb.vts.bs.unknownLicense":
            case "mbbb.vts.bs.unknownVIN":
            case "mbbb.vts.bs.unknownCertificate":
            case "mbbb.vts.bs.unknownRestraint":
            case "mbbb.vts.bs.unexpectedError":
            case "mbbb.vts.communication":
            case "mbbb.vts.bs.NotInAttendanceMode":
            case "mbbb.vts.bs.notInAllowedCrankInhibitionState":
                exception = new MBBVehicleTrackingException(statusCode);
                break;
            default:
                // Unlisted codes keep the parent's mapping, whose result may be null, as the
                // nullable return allows.
                exception = super.getConnectorError(jsonServerError);
                break;
        }
        return exception;
    }
}
