/*
 * Deletes this device's push subscription by sending an authorized DELETE to the FNS push
 * endpoint, with the push token as the last path segment. Authorization headers come from the
 * scope-based provider in MBBAuthorizedRequest. Only an empty 204 reply counts as success, and no
 * result object is built.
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

class FNSDeregisterPushRequest extends MBBAuthorizedRequest<EmptyResult> {
    @NonNull
    private final String token;

    FNSDeregisterPushRequest(@NonNull MBBConnector mbbConnector, @NonNull String scope, @NonNull String token) {
        super(mbbConnector, scope);
        this.token = token;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Only 204 No Content is listed, so a 200 with a body would not count as an accepted
        // status.
        return new HttpStatus[]{HttpStatus.NO_CONTENT};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        AppInformation appInformation = getMbbConnector().getAppInformation();

        // The path joins brand, "DE", "subscriptions", push platform, app id and token with "/".
        // Brand "b", platform "p", id "i" and token "t" give "b/DE/subscriptions/p/i/t".
        return new MBBHttpRequestBuilder(getMbbConnector(), "DELETE", PushConstants.FNS_ENDPOINT.appending(StringUtil.concatStringsWithSeparator("/",
                appInformation.getBrand(), "DE", "subscriptions", appInformation.getPushPlatform(), appInformation.getId(), token)))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Nullable
    @Override
    protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // A 204 reply has no body, so null is the result.
        return null;
    }
}
