/*
 * Requests the image for a photo reference from the Places "photo" endpoint. It adds the reference
 * and whichever size limits were given to the base "key" and "client" parameters. It accepts GIF,
 * JPEG and PNG responses and wraps the response data in a PlacePhoto. At least one of maxWidth and
 * maxHeight must be non-null, and the constructor enforces this.
 */
package de.ixmevex.google.places;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.exceptions.HttpUnrecognizedResponseException;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class PhotoRequest extends GooglePlacesRequest<PlacePhoto> {

    @NonNull
    private final Set<String> acceptedContentTypes = new HashSet<>();

    @NonNull
    private final String photoReference;

    /**
     * The range 1 to 1600 is only declared through the annotation; the constructor does not check
     * it at run time.
     */
    @IntRange(from = 1, to = 1600)
    private final Integer maxWidth;

    @IntRange(from = 1, to = 1600)
    private final Integer maxHeight;

    PhotoRequest(@NonNull String serverApiKey,
                 @NonNull String clientId,
                 @NonNull String photoReference,
                 @IntRange(from = 1, to = 1600) @Nullable Integer maxWidth,
                 @IntRange(from = 1, to = 1600) @Nullable Integer maxHeight)
            throws IllegalArgumentException {

        super(serverApiKey, clientId);

        this.photoReference = photoReference;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;

        acceptedContentTypes.add("image/gif");
        acceptedContentTypes.add("image/jpeg");
        acceptedContentTypes.add("image/png");

        // This check runs before the constructor returns, so no instance with both limits null can
        // be created.
        if (maxWidth == null && maxHeight == null) {
            throw new IllegalArgumentException("Either maxWidth or maxHeight may not be null.");
        }
    }

    @NonNull
    @Override
    String getEndpoint() {
        return "photo";
    }

    @NonNull
    @Override
    Map<String, String> getParameters() {

        final Map<String, String> parameters = super.getParameters();

        parameters.put("photoreference", photoReference);

        // Only non-null limits are sent. For example, maxWidth 400 with a null maxHeight gives the
        // parameters key, client, photoreference and maxwidth=400.
        if (maxWidth != null) {
            parameters.put("maxwidth", maxWidth.toString());
        }

        if (maxHeight != null) {
            parameters.put("maxheight", maxHeight.toString());
        }

        return parameters;
    }

    @NonNull
    @Override
    Set<String> getAcceptedContentTypes() {
        return acceptedContentTypes;
    }

    @NonNull
    @Override
    protected PlacePhoto createResult(@NonNull HttpResponse httpResponse) throws Exception {

        final PlacePhoto result;

        if (httpResponse.getData() != null) {
            result = new PlacePhoto(httpResponse.getData());
        }
        else {
            throw new HttpUnrecognizedResponseException(httpResponse);
        }

        return result;
    }
}
