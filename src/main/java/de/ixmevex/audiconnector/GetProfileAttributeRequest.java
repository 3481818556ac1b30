/*
 * Fetches a single named profile attribute from the profile service with an authorized GET. No
 * accepted statuses are overridden, so the base class's defaults decide which replies reach
 * createResult. The reply body is read as a JSON object, and its optional "attribute" object is
 * wrapped in an Attribute. When that object is absent, the result is null.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.profile.Attribute;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.util.Map;

import org.json.JSONObject;

/**
 * AudiRequest class for requesting profile attributes.
 */

class GetProfileAttributeRequest extends AuthenticatedAudiRequest<Attribute> {
    @NonNull
    private final String attributeName;

    GetProfileAttributeRequest(@NonNull AudiConnector audiConnector, @NonNull String attributeName) {
        super(audiConnector);
        this.attributeName = attributeName;
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable final Map<String, String> authorizationHeaders) throws Exception {
        // The attribute name is appended to "/profile/attributes/" as given, for example "email"
        // gives "/profile/attributes/email".
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET", ServiceMixConstants.PROFILE_SERVICE.appending("/profile/attributes/" + this.attributeName))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Override
    @Nullable
    protected Attribute createResult(@NonNull final HttpResponse httpResponse) throws Exception {
        // Using the optional decode means a body without "attribute" does not fail here but leads
        // to a null result below.
        JSONObject attributeJsonObject = JSON.decodeOptional(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "attribute");

        Attribute profileAttribute = null;
        if (attributeJsonObject != null) {
            profileAttribute = new Attribute(attributeJsonObject);
        }

        return profileAttribute;
    }
}
