/*
 * Wraps an HTTP error response and reads an error code, a description and a details map from the
 * JSON body. The code and description each try two alternative keys under "error". Every getter
 * logs a JSONException and returns null instead of propagating it.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.defaults.JsonServerError;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MBBJsonServerError extends JsonServerError {
    MBBJsonServerError(@NonNull HttpResponse httpResponse) throws Exception {
        super(httpResponse);
    }

    @Nullable
    public String getErrorCode() {
        String errorCode = null;
        try {
            JSONObject jsonObject = getJsonObject();
            // Looks up "errorCode" under "error" first and uses "code" only when that lookup
            // yields null.
            errorCode = JSON.decodeOptional(Encodable.STRING, jsonObject, "error", "errorCode");
            if (errorCode == null) {
                errorCode = JSON.decodeOptional(Encodable.STRING, jsonObject, "error", "code");
            }
        } catch (JSONException e) {
            L.w(e, "getErrorCode(): Unable to get error code.");
        }
        return errorCode;
    }

    @Nullable
    public String getErrorDescription() {
        String errorDescription = null;
        try {
            JSONObject jsonObject = getJsonObject();
            // Same fallback pattern as the error code: "description" first, then "message" when
            // the first lookup is null.
            errorDescription = JSON.decodeOptional(Encodable.STRING, jsonObject, "error", "description");
            if (errorDescription == null) {
                errorDescription = JSON.decodeOptional(Encodable.STRING, jsonObject, "error", "message");
            }
        } catch (JSONException e) {
            L.w(e, "getErrorDescription(): Unable to get error description.");
        }
        return errorDescription;
    }

    @Nullable
    public Map<String, String> getErrorDetails() {
        Map<String, String> errorDetails = null;
        try {
            // Returns null when the details cannot be read, so callers must handle a null map.
            errorDetails = JSON.decodeMapOptional(Encodable.STRING, getJsonObject(), "error", "details");
        } catch (JSONException e) {
            L.w(e, "getErrorDetails(): Unable to get error details.");
        }
        return errorDetails;
    }
}
