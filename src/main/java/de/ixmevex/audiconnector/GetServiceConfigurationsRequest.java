/*
 * Fetches the service appointment configuration with an authorized GET and parses the whole reply
 * body as a JSON object into a ServiceConfiguration. Accepted statuses are the base class's
 * defaults.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.ServiceConfiguration;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;

import java.util.Map;

import org.json.JSONObject;

class GetServiceConfigurationsRequest extends AuthenticatedAudiRequest<ServiceConfiguration> {
    GetServiceConfigurationsRequest(@NonNull final AudiConnector audiConnector) {
        super(audiConnector);
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable final Map<String, String> authorizationHeaders) throws Exception {
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET", ServiceMixConstants.SERVICE_APPOINTMENT.appending("/configurations"))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Override
    @Nullable
    protected ServiceConfiguration createResult(@NonNull final HttpResponse httpResponse) throws Exception {
        // There is no status check here, so every accepted reply must carry a JSON object body.
        final JSONObject jsonObject = httpResponse.getDataAsJson();
        return new ServiceConfiguration(jsonObject);
    }
}
