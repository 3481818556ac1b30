/*
 * Registers this device's push token by sending an authorized POST to the FNS push endpoint. The
 * path matches the one the deregister request uses, so only the HTTP method tells the two apart.
 * Headers come from the scope-based provider, and only an empty 204 reply is accepted.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

class FNSRegisterPushTokenRequest extends MBBAuthorizedRequest<EmptyResult> {
    @NonNull
    private final String token;

    FNSRegisterPushTokenRequest(@NonNull MBBConnector mbbConnector, @NonNull String scope, @NonNull String token) {
        super(mbbConnector, scope);
        this.token = token;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Success means 204 No Content only. A 201 or 200 reply is not in this list.
        return new HttpStatus[]{HttpStatus.NO_CONTENT};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        AppInformation appInformation = getMbbConnector().getAppInformation();

        // The segments are joined with "/". Brand "b", platform "p", id "i" and token "t" give
        // "b/DE/subscriptions/p/i/t", which is appended to the FNS endpoint.
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST", PushConstants.FNS_ENDPOINT.appending(StringUtil.concatStringsWithSeparator("/",
                appInformation.getBrand(), "DE", "subscriptions", appInformation.getPushPlatform(), appInformation.getId(), token)))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Nullable
    @Override
    protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // Returns null because the accepted 204 reply carries no content to parse.
        return null;
    }
}
