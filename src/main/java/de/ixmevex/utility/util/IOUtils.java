package de.ixmevex.utility.util;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * Utility class providing general IO methods.
 */

public class IOUtils {

    /**
     * Only static methods; not meant to be instantiated.
     */
    private IOUtils() {

    }

    /**
     * Convenience method for {@link IOUtils#convertStreamToString(InputStream, Charset)
     * convertStreamToString(InputStream)} using the default charset.
     *
     * @param in Stream to convert from.
     * @return The contents of {@code in} as a string.
     * @see IOUtils#convertStreamToString(InputStream, Charset)
     */
    @NonNull
    public static String convertStreamToString(@NonNull InputStream in) {
        // The default charset depends on the platform, so pass a charset whenever the stream's
        // encoding is known.
        return convertStreamToString(in, Charset.defaultCharset());
    }

    /**
     * Utility method to get the contents of an InputStream as a String.
     *
     * @param in Stream to convert from.
     * @param charset The charset of the string content.
     * @return The contents of {@code in} as a string.
     */
    @NonNull
    public static String convertStreamToString(@NonNull InputStream in, @NonNull Charset charset) {
        // "\\A" matches only at the input start, so the single token is the whole stream; the
        // stream is not closed here.
        java.util.Scanner s = new java.util.Scanner(in, charset.name()).useDelimiter("\\A");
        // An empty stream has no token and gives "" rather than throwing.
        return s.hasNext() ? s.next() : "";
    }

    /**
     * Reads everything from the given input stream to a {@code byte[]}.
     *
     * @param inputStream Stream to read from.
     * @return All bytes read from this stream, or {@code null} if something went wrong.
     */
    @Nullable
    public static byte[] readAllBytes(@NonNull InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            // The input stream is left open; the caller must close it.
            while ((length = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, length);
            }
            byteArrayOutputStream.flush();
            // Any bytes already read are discarded when an IOException occurs, since null is
            // returned instead.
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            L.e(e, "readAllBytes(): Unable to read all bytes.");
            return null;
        } finally {
            // Closing a ByteArrayOutputStream has no effect; the call only keeps the pattern
            // uniform.
            IOUtils.closeSilently(byteArrayOutputStream);
        }
    }

    /**
     * Close an InputStream, ignoring exceptions.
     *
     * @param in InputStream to close
     */
    public static void closeSilently(@Nullable InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {

        }
    }

    /**
     * Close an OutputStream, ignoring exceptions.
     *
     * @param out OutputStream to close
     */
    public static void closeSilently(@Nullable OutputStream out) {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {

        }
    }

    /**
     * Close a Cursor, ignoring exceptions.
     *
     * @param cursor Cursor to close
     */
    public static void closeSilently(@Nullable Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Close a Socket, ignoring exceptions.
     *
     * @param socket Socket to close
     */
    public static void closeSilently(@Nullable Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {

        }
    }

    /**
     * Close a BufferedReader, ignoring exceptions.
     *
     * @param reader BufferedReader to close
     */
    public static void closeSilently(@Nullable BufferedReader reader) {
        try {
            if (reader != null) {
                reader.close();
            }
        } catch (IOException e) {

        }
    }

    /**
     * Close an InputStreamReader, ignoring exceptions.
     *
     * @param inputStreamReader InputStreamReader to close
     */
    public static void closeSilently(@Nullable InputStreamReader inputStreamReader) {
        try {
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
        } catch (IOException e) {

        }
    }

    /**
     * Disconnect an HttpURLConnection if it is not null.
     *
     * @param urlConnection HttpURLConnection to close
     */
    public static void closeSilently(@Nullable HttpURLConnection urlConnection) {
        if (urlConnection != null) {
            // disconnect() throws nothing checked, so nothing needs catching here.
            urlConnection.disconnect();
        }
    }
}
