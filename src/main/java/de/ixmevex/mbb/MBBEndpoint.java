/*
 * Holds a relative request path that may contain {vin}, {brand} and {country} placeholders and
 * fills them from the JSON Web Token in an Authorization header. getPath(Map) parses the header
 * value into an MBBJsonWebToken and runs the three static replace helpers in sequence. Each helper
 * throws if its placeholder is present but the token has no non-blank value for it. Endpoints
 * never change after construction: appending builds a new one, and equality depends only on the
 * path.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jwt.InvalidJsonWebTokenFormatException;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.auth.InvalidTokenFormatException;
import de.ixmevex.mbb.exceptions.auth.NoTokenAvailableException;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

public class MBBEndpoint {
    private static final String PLACEHOLDER_VIN = "{vin}";
    private static final String PLACEHOLDER_BRAND = "{brand}";
    private static final String PLACEHOLDER_COUNTRY = "{country}";
    /**
     * String.replaceAll treats its first argument as a regular expression, where braces are
     * metacharacters, so the escaped forms are used for replacing while the plain forms serve the
     * contains checks.
     */
    private static final String PLACEHOLDER_VIN_ESCAPED = "\\{vin\\}";
    private static final String PLACEHOLDER_BRAND_ESCAPED = "\\{brand\\}";
    private static final String PLACEHOLDER_COUNTRY_ESCAPED = "\\{country\\}";
    @NonNull
    private final String path;

    public MBBEndpoint(@NonNull String path) {
        this.path = path;
    }

    /**
     * Leaves the endpoint untouched when it has no {vin} placeholder, even if the token lacks a
     * VIN, so only paths that need the value can fail; replaceAll substitutes every occurrence.
     */
    @NonNull
    static String replaceVinPlaceholder(@NonNull String endpoint, @NonNull MBBJsonWebToken jsonWebToken) throws InvalidJsonWebTokenFormatException {
        if (endpoint.contains(PLACEHOLDER_VIN)) {
            if (jsonWebToken.hasValidVehicleVin()) {
                endpoint = endpoint.replaceAll(PLACEHOLDER_VIN_ESCAPED, jsonWebToken.getVehicleVin());
            } else {
                L.w("appending(): Missing vin field in authorization token.");
                throw new InvalidJsonWebTokenFormatException();
            }
        }
        return endpoint;
    }

    /**
     * Unlike the VIN and country helpers, this one accepts a null token and treats it the same as
     * a missing brand, throwing when {brand} is present.
     */
    @NonNull
    static String replaceBrandPlaceholder(@NonNull String endpoint, @Nullable MBBJsonWebToken jsonWebToken) throws InvalidJsonWebTokenFormatException {
        if (endpoint.contains(PLACEHOLDER_BRAND)) {
            if (jsonWebToken != null && jsonWebToken.hasValidVehicleBrand()) {
                endpoint = endpoint.replaceAll(PLACEHOLDER_BRAND_ESCAPED, jsonWebToken.getVehicleBrand());
            } else {
                L.w("appending(): Missing brand field in authorization token.");
                throw new InvalidJsonWebTokenFormatException();
            }
        }
        return endpoint;
    }

    @NonNull
    static String replaceCountryPlaceholder(@NonNull String endpoint, @NonNull MBBJsonWebToken jsonWebToken) throws InvalidJsonWebTokenFormatException {
        if (endpoint.contains(PLACEHOLDER_COUNTRY)) {
            if (jsonWebToken.hasValidVehicleCountry()) {
                endpoint = endpoint.replaceAll(PLACEHOLDER_COUNTRY_ESCAPED, jsonWebToken.getVehicleCountry());
            } else {
                L.w("appending(): Missing country field in authorization token.");
                throw new InvalidJsonWebTokenFormatException();
            }
        }
        return endpoint;
    }

    @NonNull
    public MBBEndpoint appending(@Nullable String path) {
        return new MBBEndpoint(this.path + StringUtil.defaultString(path));
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MBBEndpoint that = (MBBEndpoint) o;
        return path.equals(that.path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @NonNull
    String getPath() {
        return path;
    }

    /**
     * A null map falls through to returning the path unchanged, while a non-null map without an
     * "Authorization" key throws NoTokenAvailableException. Example: "/v/{vin}/status" with a
     * bearer token whose payload has vin "X1" resolves to "/v/X1/status".
     */
    @NonNull
    String getPath(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        String path = this.path;
        if (authorizationHeaders == null || authorizationHeaders.containsKey("Authorization")) {
            String authorizationHeaderValue = authorizationHeaders == null ? null : authorizationHeaders.get("Authorization");
            try {
                // Skips token parsing entirely when the header value is blank or no placeholder
                // occurs, so paths without placeholders work with any header value.
                if (StringUtil.isBlank(authorizationHeaderValue) || !(path.contains(PLACEHOLDER_VIN) || path.contains(PLACEHOLDER_BRAND) || path.contains(PLACEHOLDER_COUNTRY))) {
                    return path;
                }
                // The constructor itself throws InvalidJsonWebTokenFormatException for a malformed
                // token, so a token that cannot be parsed also ends in the catch below.
                MBBJsonWebToken jsonWebToken = new MBBJsonWebToken(authorizationHeaderValue);
                path = replaceVinPlaceholder(path, jsonWebToken);
                path = replaceBrandPlaceholder(path, jsonWebToken);
                path = replaceCountryPlaceholder(path, jsonWebToken);
            } catch (InvalidJsonWebTokenFormatException e) {
                L.e(e, "Unable to get vin or country or brand from authorization header.");
                // Callers see InvalidTokenFormatException for both a malformed token and a missing
                // claim; the original cause is only logged.
                throw new InvalidTokenFormatException();
            }
        } else {
            throw new NoTokenAvailableException();
        }
        return path;
    }
}
