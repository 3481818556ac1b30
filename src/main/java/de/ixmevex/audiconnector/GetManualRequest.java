/*
 * Fetches the owner's manual for one vehicle, addressed by its VIN, from the owners' literature
 * service. The request is sent with the caller's authorization headers. A 200 reply is parsed from
 * its JSON object body into a Manual. A 204 reply yields null, so callers must handle a missing
 * manual.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.Manual;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;

import java.util.Map;

import org.json.JSONObject;

/**
 * AudiRequest getting a manual for a vehicle specified by a VIN.
 */
class GetManualRequest extends AuthenticatedAudiRequest<Manual> {
    @NonNull
    private final String vin;

    GetManualRequest(@NonNull AudiConnector audiConnector, @NonNull String vin) {
        super(audiConnector);
        this.vin = vin;
    }

    @Override
    @NonNull
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Accepting 204 lets a vehicle without a manual come back as a null result instead of an
        // unaccepted status.
        return new HttpStatus[]{HttpStatus.OK, HttpStatus.NO_CONTENT};
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable final Map<String, String> authorizationHeaders) throws Exception {
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET", ServiceMixConstants.OWNERS_LITERATURE.appending("/vehicles/" + this.vin + "/manuals"))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Override
    @Nullable
    protected Manual createResult(@NonNull final HttpResponse httpResponse) throws Exception {
        Manual manual = null;

        // Only a 200 carries a body to parse; any other accepted status, here 204, leaves manual
        // null.
        if(HttpStatus.OK.equals(httpResponse.getStatus())) {
            final JSONObject jsonObject = httpResponse.getDataAsJson();

            manual = new Manual(jsonObject);
        }

        return manual;
    }
}
