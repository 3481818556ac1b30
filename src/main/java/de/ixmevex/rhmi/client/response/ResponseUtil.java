/*
 * Builds status-200 responses from app assets or raw resources, reading the whole file into memory
 * first.
 */
package de.ixmevex.rhmi.client.response;

import android.content.Context;
import android.support.annotation.NonNull;

import de.ixmevex.rhmi.client.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ResponseUtil {
    /**
     * Joins two values with an underscore, so a and b give a_b.
     */
    public static final String FORMAT_SESSION_NAME = "%s_%s";

    private ResponseUtil() {
    }

    @NonNull
    public static RHMIResponse fromAssets(@NonNull Context context, @NonNull String filename, @NonNull String mimeType) throws IOException {
        byte[] data;
        try (InputStream is = context.getAssets().open(filename)) {
            data = IOUtils.convertStreamToByteArray(is);
            return new RHMIResponse(HttpURLConnection.HTTP_OK, mimeType, data);
        }
    }

    @NonNull
    public static RHMIResponse fromRawResource(@NonNull Context context, int resourceId, @NonNull String mimeType) throws IOException {
        byte[] data;
        try (InputStream is = context.getResources().openRawResource(resourceId)) {
            data = IOUtils.convertStreamToByteArray(is);
            return new RHMIResponse(HttpURLConnection.HTTP_OK, mimeType, data);
        }
    }
}
