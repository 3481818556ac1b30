/*
 * Lists the user's partners with an authenticated GET on /partners of the partners service. OK and
 * NO_CONTENT are accepted. Only an OK body becomes a UserPartners object, so no partners gives
 * null rather than an empty object.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.UserPartners;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;

import java.util.Map;

class GetAllPartnersRequest extends AuthenticatedAudiRequest<UserPartners> {
    GetAllPartnersRequest(@NonNull AudiConnector audiConnector) {
        super(audiConnector);
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // NO_CONTENT is listed so that a user with no partners is not reported as an error.
        return new HttpStatus[]{HttpStatus.OK, HttpStatus.NO_CONTENT};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
            throws Exception {
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET",
                ServiceMixConstants.PARTNERS.appending("/partners"))
                .authorizationHeaders(authorizationHeaders).build();
    }

    @Nullable
    @Override
    protected UserPartners createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The result stays null unless the status is OK.
        UserPartners userPartners = null;

        // A NO_CONTENT response has no JSON to parse, so the check comes before getDataAsJson is
        // called.
        if (HttpStatus.OK.equals(httpResponse.getStatus())) {
            userPartners = new UserPartners(httpResponse.getDataAsJson());
        }
        return userPartners;
    }
}
