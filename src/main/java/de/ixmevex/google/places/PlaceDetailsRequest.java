/*
 * Fetches the details of one place id in one language from the details/json endpoint and turns the
 * response into a Place carrying a PlaceDetails. getParameters adds placeid and language to the
 * base map. createZeroResult always throws GooglePlacesZeroResultsException with the parsed error
 * message. createResult builds both the Place and its details from the same result member.
 */
package de.ixmevex.google.places;

import android.support.annotation.NonNull;

import de.ixmevex.google.places.exceptions.GooglePlacesZeroResultsException;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.util.Map;

import org.json.JSONObject;

class PlaceDetailsRequest extends GooglePlacesJsonRequest<Place> {
    PlaceDetailsRequest(@NonNull String apiKey, @NonNull String clientId, @NonNull String placeId, @NonNull String language) {
        super(apiKey, clientId);

        this.placeId = placeId;
        this.language = language;
    }

    @NonNull
    @Override
    String getEndpoint() {
        return "details/json";
    }

    @NonNull
    @Override
    Map<String, String> getParameters() {
        // Starts from the base map so its parameters are kept, then adds the two details
        // parameters.
        Map<String, String> parameters = super.getParameters();

        parameters.put("placeid", placeId);
        parameters.put("language", language);

        return parameters;
    }

    @NonNull
    @Override
    Place createZeroResult(@NonNull JSONObject jsonObject) throws Exception {
        throw new GooglePlacesZeroResultsException(parseErrorMessage(jsonObject));
    }

    @NonNull
    @Override
    Place createResult(@NonNull JSONObject jsonObject) throws Exception {
        // result is decoded as required. html_attributions is read from the top level and may be
        // absent, which gives null attributions.
        JSONObject resultJsonObject = JSON.decode(Encodable.JSON_OBJECT, jsonObject, "result");
        Place place = new Place(resultJsonObject);
        PlaceDetails placeDetails = new PlaceDetails(resultJsonObject,
                JSON.decodeListOptional(Encodable.STRING, jsonObject, "html_attributions"));
        place.setPlaceDetails(placeDetails);
        return place;
    }

    @NonNull
    private final String placeId;
    @NonNull
    private final String language;
}
