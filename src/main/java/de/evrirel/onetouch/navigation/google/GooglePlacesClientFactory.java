/*
 * Builds a GooglePlaceClient whose API key and client id come from string resources, with
 * callbacks going through the shared completion handler from WorkerHandler; the private
 * constructor leaves only the static method.
 */
package de.evrirel.onetouch.navigation.google;

import android.content.Context;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.WorkerHandler;
import de.ixmevex.google.places.GooglePlaceClient;

public class GooglePlacesClientFactory
{

    private GooglePlacesClientFactory()
    {

    }

    @NonNull
    public static GooglePlaceClient createGooglePlaceClient(@NonNull Context context)
    {
        return new GooglePlaceClient(context, context.getString(R.string.google_places_api_key), context
                .getString(R.string.google_places_client_id), WorkerHandler.getCompletionHandler());
    }
}
