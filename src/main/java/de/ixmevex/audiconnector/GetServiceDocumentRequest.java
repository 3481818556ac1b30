/*
 * Fetches one document from a vehicle's service book, addressed by VIN and document id. The
 * request uses the caller's authorization headers and the base class's accepted statuses. The
 * reply body is parsed as a JSON object into a ServiceDocument.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.ServiceDocument;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * AudiRequest getting a ServiceDocument of this user specified by a documentId.
 */
class GetServiceDocumentRequest extends AuthenticatedAudiRequest<ServiceDocument> {
    @NonNull
    private final String documentId;

    @NonNull
    private final String vin;

    GetServiceDocumentRequest(@NonNull AudiConnector audiConnector, @NonNull String documentId, @NonNull String vin) {
        super(audiConnector);
        this.documentId = documentId;
        this.vin = vin;
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable final Map<String, String> authorizationHeaders) throws Exception {
        // For vin "V1" and documentId "D7" the path becomes "/vehicles/V1/service-book/D7" under
        // the service book base, both values inserted as given.
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET", ServiceMixConstants.SERVICE_BOOK.appending("/vehicles/" + this.vin + "/service-book/" + this.documentId))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Override
    @Nullable
    protected ServiceDocument createResult(@NonNull final HttpResponse httpResponse) throws Exception {
        // The body is parsed without any status branch, so an accepted reply without a JSON object
        // cannot produce a document.
        final JSONObject jsonObject = httpResponse.getDataAsJson();

        return new ServiceDocument(jsonObject);
    }
}
