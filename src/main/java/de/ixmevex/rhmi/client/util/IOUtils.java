package de.ixmevex.rhmi.client.util;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Stream and URI helpers that read whole contents into memory.
 */
public class IOUtils {
    private static final String SCHEME_ASSET       = "assets";
    private static final String SCHEME_RAW_RESOURCE = "raw";

    /**
     * Converts the contents of a File to a String
     *
     * @return a String with the content of the File.
     * @throws IOException if the File cannot be opened or read.
     */
    @NonNull
    public static String fileContentToString(@NonNull File file) throws IOException {
        // The stream is closed by the try block.
        try (FileInputStream input = new FileInputStream(file)) {
            // Decodes as UTF-8 regardless of platform default charset.
            return convertStreamToString(input);
        }
    }

    /**
     * Copies the data of a stream to a new String
     *
     * @return a String with the data of the stream.
     * @throws IOException if stream processing fails.
     * @see #convertStreamToByteArray(InputStream)
     */
    @NonNull
    public static String convertStreamToString(@NonNull InputStream is) throws IOException {
        // First convert the stream to an array of bytes.
        // And then copy that array to a string.
        return new String(convertStreamToByteArray(is), "UTF-8");
    }

    /**
     * Copies the data of a stream to a new byte array.
     *
     * @return a byte array with the data of the stream.
     * @throws IOException if stream processing fails.
     * @see #convertStreamToString(InputStream)
     */
    @NonNull
    public static byte[] convertStreamToByteArray(@NonNull InputStream is) throws IOException {

        // Reads until read returns zero or end of stream; a source that returns zero bytes before
        // its end ends the copy early. The caller's stream is not closed.
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            int bytes;
            byte[] buff = new byte[10240];

            while ((bytes = is.read(buff, 0, buff.length)) > 0) {
                bos.write(buff, 0, bytes);
            }
            return bos.toByteArray();
        }
    }

    @NonNull
    public static InputStream openStreamFromUri(@NonNull Context context, @NonNull Uri uri) throws OpenUriFailedException {
        String scheme = uri.getScheme();

        InputStream stream;

        if (SCHEME_ASSET.equals(scheme)) {
            String path = uri.getAuthority() + uri.getPath();
            try {
                stream = context.getAssets().open(path);
            } catch (IOException e) {
                throw new OpenUriFailedException(e);
            }
        } else if (SCHEME_RAW_RESOURCE.equals(scheme)) {
            String name = uri.getAuthority();
            int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
            // getIdentifier returns 0 when no raw resource has that name.
            if (id == 0) {
                throw new OpenUriFailedException("Raw resource not found for uri: " + uri.toString());
            }
            stream = context.getResources().openRawResource(id);
        } else {
            try {
                // java.net.URI and File reject non-file or relative URIs with
                // IllegalArgumentException, which is not wrapped here.
                stream = new FileInputStream(new File(new URI(uri.toString())));
            } catch (FileNotFoundException | URISyntaxException e) {
                throw new OpenUriFailedException(e);
            }
        }

        return stream;
    }

    public static class OpenUriFailedException extends Exception {
        private static final long serialVersionUID = -8260101007419307847L;


        OpenUriFailedException(@NonNull Throwable cause) {
            super(cause);
        }

        OpenUriFailedException(@NonNull String message) {
            super(message);
        }
    }
}
