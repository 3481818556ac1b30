/*
 * Sends an authorized PUT with no body set to the secure PIN endpoint and turns the JSON reply
 * into a SecurePINTransmissionChallengeResponse.
 */
package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.mbb.MBBAuthorizedRequest;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

class PrepareTransmissionRequest extends MBBAuthorizedRequest<SecurePINTransmissionChallengeResponse> {

    /**
     * The scope is passed unchanged to the authorized base request.
     */
    PrepareTransmissionRequest(@NonNull MBBConnector mbbConnector, @NonNull String scope) {
        super(mbbConnector, scope);
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // The path is the app's brand followed by /DE/challenged, appended to the secure PIN
        // endpoint, so a brand of X yields X/DE/challenged.
        return new MBBHttpRequestBuilder(getMbbConnector(), "PUT",
                                         RolesAndRightsConstants.RR_SECURE_PIN_ENDPOINT
                                                 .appending(StringUtil.concatStrings(getMbbConnector().getAppInformation().getBrand(),
                                                                          "/DE/challenged")))
                .authorizationHeaders(authorizationHeaders).build();
    }

    @Override
    @Nullable
    protected SecurePINTransmissionChallengeResponse createResult(@NonNull HttpResponse response) throws Exception {
        // Hands the entire JSON reply to the response type, which does the field extraction.
        return new SecurePINTransmissionChallengeResponse(response.getDataAsJson());
    }
}
