/*
 * Loads every attribute of the user profile with an authenticated GET on /profile and turns the
 * nested attribute array into Attribute objects. The result is null when the body has no
 * profile.attribute array. Otherwise the list holds one Attribute per array element, in the same
 * order.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.profile.Attribute;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class GetAllProfileAttributesRequest extends AuthenticatedAudiRequest<List<Attribute>> {
    GetAllProfileAttributesRequest(@NonNull AudiConnector audiConnector) {
        super(audiConnector);
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
            throws Exception {
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET",
                ServiceMixConstants.PROFILE_SERVICE.appending("/profile"))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Nullable
    @Override
    protected List<Attribute> createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // Null here means the attribute array was absent, which is different from an empty list.
        List<Attribute> attributes = null;

        // decodeOptional follows the keys "profile" then "attribute". For
        // {"profile":{"attribute":[{...},{...}]}} it returns the two-element array.
        JSONArray attributeJSONArray = JSON.decodeOptional(Encodable.JSON_ARRAY,
                httpResponse.getDataAsJson(), "profile", "attribute");

        // An absent array leaves the result null, while an empty array gives an empty list.
        if (attributeJSONArray != null) {
            // The list is sized to the array length, since each element maps to exactly one
            // Attribute.
            attributes = new ArrayList<>(attributeJSONArray.length());

            for (int i = 0; i < attributeJSONArray.length(); i++) {
                attributes.add(new Attribute(attributeJSONArray.getJSONObject(i)));
            }
        }

        return attributes;
    }
}
