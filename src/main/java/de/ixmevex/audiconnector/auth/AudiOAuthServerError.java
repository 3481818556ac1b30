/*
 * Exposes the "error_code" field from the JSON body of an OAuth error response, while the response
 * itself goes to the OAuthServerError constructor, which may throw.
 */
package de.ixmevex.audiconnector.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.defaults.OAuthServerError;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;

import org.json.JSONException;

public class AudiOAuthServerError extends OAuthServerError {
    public AudiOAuthServerError(@NonNull HttpResponse httpResponse) throws Exception {
        super(httpResponse);
    }

    @Nullable
    public String getErrorCode() {
        @Nullable String errorCode = null;
        try {
            errorCode = JSON.decodeOptional(Encodable.STRING, getJson(), "error_code");
        } catch (JSONException e) {
            // A body that cannot be parsed is logged here, so the caller gets null rather than a
            // JSONException.
            L.w(e, "getErrorCode(): Unable to parse error code.");
        }
        return errorCode;
    }
}
