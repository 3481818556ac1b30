/*
 * Fetches one binary entry from the profile service by its id and type with an authenticated GET.
 * The id goes into the path, and getParameters adds the type as a URL-encoded query parameter. The
 * binaryEntry object in the response body becomes a BinaryEntry.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.profile.BinaryEntry;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.ParameterEncoding;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.util.HashMap;
import java.util.Map;

class GetBinaryEntryRequest extends AuthenticatedAudiRequest<BinaryEntry> {
    /**
     * This is the path segment that selects the entry.
     */
    @NonNull private final String entryId;
    /**
     * This is sent as the "type" query parameter and not as part of the path.
     */
    @NonNull private final String type;

    GetBinaryEntryRequest(@NonNull AudiConnector audiConnector,
                          @NonNull String entryId,
                          @NonNull String type) {
        super(audiConnector);

        this.entryId = entryId;
        this.type = type;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
            throws Exception {
        // For entryId "42" and type "image" the request is /binaryEntry/42?type=image on the
        // profile base.
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET",
                ServiceMixConstants.PROFILE_SERVICE.appending("/binaryEntry/" + entryId))
                .authorizationHeaders(authorizationHeaders)
                .parameters(getParameters())
                .parameterEncoding(ParameterEncoding.URL).build();
    }

    @Nullable
    @Override
    protected BinaryEntry createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The body must hold a "binaryEntry" object, and only that object is passed to
        // BinaryEntry.
        return new BinaryEntry(JSON
                .decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "binaryEntry"));
    }

    @NonNull
    Map<String,String> getParameters() {
        // A new map is built on each call and always holds exactly one key, "type".
        Map<String, String> parameters = new HashMap<>();

        parameters.put("type", type);
        return parameters;
    }

}
