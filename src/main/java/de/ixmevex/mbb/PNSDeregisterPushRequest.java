/*
 * Sends an authorized DELETE that unregisters a push token. The path is built from the app's
 * brand, push platform and id plus the token, and only 204 No Content counts as success, with no
 * result parsed.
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

@SuppressWarnings("WeakerAccess")
class PNSDeregisterPushRequest extends MBBAuthorizedRequest<EmptyResult> {

    @NonNull
    private final String token;

    PNSDeregisterPushRequest(@NonNull MBBConnector mbbConnector,
                             @NonNull String scope,
                             @NonNull String token) {
        super(mbbConnector, scope);
        this.token = token;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Replaces rather than extends the parent's accepted statuses, so any other status is
        // treated as a failure.
        return new HttpStatus[]{HttpStatus.NO_CONTENT};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        AppInformation appInformation = getMbbConnector().getAppInformation();
        // The segments are joined with "/" and appended to the PNS endpoint, with the country
        // fixed to "DE". Example: brand B, platform P, id I, token T gives B/DE/unregister/P/I/T.
        return new MBBHttpRequestBuilder(getMbbConnector(), "DELETE",
                PushConstants.PNS_ENDPOINT.appending(
                        StringUtil.concatStringsWithSeparator("/",
                                appInformation.getBrand(),
                                "DE",
                                "unregister",
                                appInformation.getPushPlatform(),
                                appInformation.getId(),
                                token)))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Nullable
    @Override
    protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // A 204 response has no body to read, so the result is always null.
        return null;
    }
}
