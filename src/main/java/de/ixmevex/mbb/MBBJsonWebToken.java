/*
 * Wraps an access token and reads the vehicle VIN, brand and country claims from its payload under
 * the short keys "vin", "vbnd" and "vctr". Each getter returns null and logs when the payload
 * cannot be decoded. The hasValid checks treat a blank value like a missing one, and isValidToken
 * requires all three claims to be non-blank. The endpoint placeholder helpers use these checks to
 * decide whether substitution may proceed.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jwt.InvalidJsonWebTokenFormatException;
import de.ixmevex.jwt.JsonWebToken;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;

import org.json.JSONException;

class MBBJsonWebToken extends JsonWebToken {
    private static final long serialVersionUID = 6853677202527994147L;
    private static final String PAYLOAD_FIELD_VEHICLE_VIN = "vin";
    private static final String PAYLOAD_FIELD_VEHICLE_BRAND = "vbnd";
    private static final String PAYLOAD_FIELD_VEHICLE_COUNTRY = "vctr";

    MBBJsonWebToken(@NonNull String authorizationHeader) throws InvalidJsonWebTokenFormatException {
        // Removes every "Bearer " occurrence before parsing, so "Bearer a.b.c" is parsed as
        // "a.b.c" and a bare token passes unchanged.
        super(authorizationHeader.replace("Bearer ", ""));
    }

    MBBJsonWebToken(@NonNull AccessToken accessToken) throws InvalidJsonWebTokenFormatException {
        super(accessToken.getToken());
    }

    @Nullable
    String getVehicleBrand() {
        String brand = null;
        try {
            brand = JSON.decodeOptional(Encodable.STRING, getPayloadJson(), PAYLOAD_FIELD_VEHICLE_BRAND);
        } catch (JSONException e) {
            L.w(e, "getVehicleBrand(): Unable to get vehicle brand from payload %s.", getPayload());
        }
        return brand;
    }

    @Nullable
    String getVehicleCountry() {
        String country = null;
        try {
            country = JSON.decodeOptional(Encodable.STRING, getPayloadJson(), PAYLOAD_FIELD_VEHICLE_COUNTRY);
        } catch (JSONException e) {
            L.w(e, "getVehicleCountry(): Unable to get country from payload %s.", getPayload());
        }
        return country;
    }

    @Nullable
    String getVehicleVin() {
        String vin = null;
        try {
            vin = JSON.decodeOptional(Encodable.STRING, getPayloadJson(), PAYLOAD_FIELD_VEHICLE_VIN);
        } catch (JSONException e) {
            L.w(e, "getVehicleVin(): Unable to get  vin from payload %s.", getPayload());
        }
        return vin;
    }

    boolean hasValidVehicleBrand() {
        return !StringUtil.isBlank(getVehicleBrand());
    }

    boolean hasValidVehicleVin() {
        return !StringUtil.isBlank(getVehicleVin());
    }

    boolean hasValidVehicleCountry() {
        return !StringUtil.isBlank(getVehicleCountry());
    }

    boolean isValidToken() {
        // True only when all three claims are non-blank; for example, a payload with vin and vbnd
        // but no vctr yields false.
        return hasValidVehicleBrand() && hasValidVehicleCountry() && hasValidVehicleVin();
    }
}
