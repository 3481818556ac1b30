/*
 * Holds a finished HTTP exchange's status, multi-valued headers and raw body bytes, and parses
 * those bytes as JSON on request. getDataAsJson and getDataAsJsonArray both go through
 * getJsonTokenerObject, which decodes the bytes as UTF-8 and reads one JSON value. Each then
 * checks the value's type. equals and hashCode compare the body by content, using Arrays.
 */
package de.ixmevex.httpclient;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.exceptions.HttpUnrecognizedResponseException;
import de.ixmevex.utility.constants.Charsets;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpResponse {
    @NonNull
    private final HttpStatus status;
    @NonNull
    private final Map<String, List<String>> headers;
    @Nullable
    private final byte[] data;

    public HttpResponse(@NonNull final HttpStatus status, @NonNull final Map<String, List<String>> headers, @Nullable final byte[] data) {
        this.status = status;
        this.headers = headers;
        this.data = data;
    }

    @NonNull
    public HttpStatus getStatus() {
        return status;
    }

    @NonNull
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    @Nullable
    public byte[] getData() {
        return data;
    }

    @NonNull
    public JSONObject getDataAsJson() throws Exception {
        final Object obj = getJsonTokenerObject();
        // A JSON array, string, number or null here is rejected with
        // HttpUnrecognizedResponseException; malformed text fails earlier, inside the tokenizer.
        if (!(obj instanceof JSONObject)) {
            throw new HttpUnrecognizedResponseException(this);
        }

        return (JSONObject) obj;
    }

    @NonNull
    public JSONArray getDataAsJsonArray() throws Exception {
        final Object obj = getJsonTokenerObject();
        if (!(obj instanceof JSONArray)) {
            throw new HttpUnrecognizedResponseException(this);
        }

        return (JSONArray) obj;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        HttpResponse that = (HttpResponse) o;

        // The status is compared by reference, and the bytes by content; two null bodies count as
        // equal.
        return status == that.status && headers.equals(that.headers) && Arrays.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        int result = status.hashCode();
        result = 31 * result + headers.hashCode();
        result = 31 * result + Arrays.hashCode(data);
        return result;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each body byte as a signed number, so a body of "{}" shows as
        // [123, 125].
        return "HttpResponse{" + "status=" + status + ", headers=" + headers + ", data=" + Arrays.toString(data) + '}';
    }

    @NonNull
    Object getJsonTokenerObject() throws Exception {
        // With no body there is nothing to parse. SourceHttpResponse always passes null data, so
        // both JSON getters throw for it.
        if (getData() == null)
            throw new HttpUnrecognizedResponseException(this);
        // UTF-8 is always used, whatever charset the response headers name.
        final String jsonString = new String(getData(), Charsets.UTF_8);
        return new JSONTokener(jsonString).nextValue();
    }
}
