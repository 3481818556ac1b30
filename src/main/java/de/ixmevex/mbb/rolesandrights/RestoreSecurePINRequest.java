/*
 * Posts a hashed secure PIN together with its challenge to the secure PIN endpoint under the app's
 * brand and /DE/restored, using authorization headers from the base request. The reply carries no
 * result: createResult yields null for the EmptyResult type.
 */
package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBAuthorizedRequest;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

import org.json.JSONObject;

class RestoreSecurePINRequest extends MBBAuthorizedRequest<EmptyResult> {

    @NonNull
    private final HashedSecurePIN hashedSecurePIN;

    RestoreSecurePINRequest(@NonNull MBBConnector mbbConnector, @NonNull String scope,
                            @NonNull HashedSecurePIN hashedSecurePIN) {
        super(mbbConnector, scope);

        this.hashedSecurePIN = hashedSecurePIN;
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST",
                                         RolesAndRightsConstants.RR_SECURE_PIN_ENDPOINT
                                                 .appending(StringUtil.concatStrings(getMbbConnector().getAppInformation().getBrand(),
                                                                          "/DE/restored")))
                .authorizationHeaders(authorizationHeaders)
                .body(getBody())
                .build();
    }

    @Override
    @Nullable
    protected EmptyResult createResult(@NonNull HttpResponse response) throws Exception {
        // Nothing is read from the response, so callers receive null as the EmptyResult.
        return null;
    }

    /**
     * Both values are encoded along a key path beginning with securityPin, giving an object of the
     * form {securityPin: {securityPinHash: ..., challenge: ...}}; the first call creates the
     * object and the second adds to it.
     */
    @NonNull
    JSONObject getBody() {
        JSONObject jsonObject = JSON.encode(Encodable.STRING, hashedSecurePIN.getSecureHash(),
                                            "securityPin", "securityPinHash");

        JSON.encode(Encodable.STRING, jsonObject, hashedSecurePIN.getChallenge(), "securityPin",
                    "challenge");

        return jsonObject;
    }
}
