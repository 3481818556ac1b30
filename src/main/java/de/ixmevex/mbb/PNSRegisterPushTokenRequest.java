/*
 * Sends an authorized POST that registers a push token. The path has the same shape as
 * deregistration but uses the "register" segment, and a JSON body is attached. That body names the
 * user when a non-blank username was given and is an empty object otherwise. Only 204 No Content
 * is accepted, and the result is always null.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
class PNSRegisterPushTokenRequest extends MBBAuthorizedRequest<EmptyResult> {

    private static final String ENDPOINT_REGISTER = "register";

    @NonNull
    private final String token;
    @Nullable
    private final String username;

    PNSRegisterPushTokenRequest(@NonNull MBBConnector mbbConnector,
                                @NonNull String scope,
                                @NonNull String token,
                                @Nullable String username) {
        super(mbbConnector, scope);
        this.token = token;
        this.username = username;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Only NO_CONTENT is accepted; the parent's list is replaced, not extended.
        return new HttpStatus[]{HttpStatus.NO_CONTENT};
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        AppInformation appInformation = getMbbConnector().getAppInformation();
        // Path example: brand B, platform P, id I, token T appends B/DE/register/P/I/T to the PNS
        // endpoint. getBody supplies the request body.
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST",
                PushConstants.PNS_ENDPOINT.appending(
                        StringUtil.concatStringsWithSeparator("/",
                                appInformation.getBrand(),
                                "DE",
                                "register",
                                appInformation.getPushPlatform(),
                                appInformation.getId(),
                                token)))
                .authorizationHeaders(authorizationHeaders)
                .body(getBody())
                .build();
    }

    @Nullable
    @Override
    protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // Nothing is read from the 204 response.
        return null;
    }

    /**
     * Builds the registration body afresh on each call; the token travels in the path, not here.
     */
    @NonNull
    JSONObject getBody() {
        JSONObject jsonObject;
        // A null or blank username yields {} rather than no body, so the POST still carries a JSON
        // object.
        if (!StringUtil.isBlank(username)) {
            // The username is placed under the key path "Device" then "Username".
            jsonObject = JSON.encode(Encodable.STRING, username, "Device", "Username");
        } else {
            jsonObject = new JSONObject();
        }

        return jsonObject;
    }
}
