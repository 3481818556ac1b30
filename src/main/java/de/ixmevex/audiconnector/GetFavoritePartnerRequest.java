/*
 * Fetches the favorite partner from the partners service with an authorized GET and turns the
 * reply into a Partner. A 200 reply is parsed from its JSON object body, while a 204 reply yields
 * null. The request carries no vehicle identifier, so the path is the same for every call.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.Partner;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;

import java.util.Map;

import org.json.JSONObject;

/**
 * Provides one single favorite partner.
 */
public class GetFavoritePartnerRequest extends AuthenticatedAudiRequest<Partner> {
    GetFavoritePartnerRequest(@NonNull final AudiConnector audiConnector) {
        super(audiConnector);
    }

    @Override
    @NonNull
    protected HttpStatus[] getAcceptedHttpStatus() {
        // 204 is accepted next to 200 so that a reply without a body is accepted and reaches
        // createResult, which then returns null.
        return new HttpStatus[]{HttpStatus.OK, HttpStatus.NO_CONTENT};
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable final Map<String, String> authorizationHeaders) throws Exception {
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET", ServiceMixConstants.PARTNERS.appending("/favorite-partner"))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Override
    @Nullable
    protected Partner createResult(@NonNull final HttpResponse httpResponse) throws Exception {
        Partner partner = null;

        // Only a 200 body is parsed; on 204 there is no JSON to read and the null partner falls
        // through.
        if(HttpStatus.OK.equals(httpResponse.getStatus())) {
            final JSONObject jsonObject = httpResponse.getDataAsJson();
            partner = new Partner(jsonObject);
        }

        return partner;
    }
}
