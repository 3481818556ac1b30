/*
 * Captures an error response's status, headers and JSON body as one value object. The constructor
 * reads all three from an HttpResponse once, and equals, hashCode and toString all work from that
 * snapshot.
 */
package de.ixmevex.httpclient.defaults;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonServerError {
    @NonNull
    private final HttpStatus httpStatus;

    @NonNull
    private final Map<String, List<String>> headers;

    @NonNull
    private final JSONObject json;

    /**
     * Throws whatever parsing the body as JSON throws, so an error response whose body is not JSON
     * cannot be wrapped.
     */
    public JsonServerError(@NonNull HttpResponse httpResponse) throws Exception {
        this.httpStatus = httpResponse.getStatus();
        this.headers = httpResponse.getHeaders();
        this.json = httpResponse.getDataAsJson();
    }

    @NonNull
    public HttpStatus getHttpStatus() {
        return this.httpStatus;
    }

    @NonNull
    public Map<String, List<String>> getHeaders() {
        return this.headers;
    }

    @NonNull
    public JSONObject getJsonObject() throws JSONException {
        return this.json;
    }

    /**
     * JSONObject has no value equality of its own, so bodies are compared by their serialized
     * text; hashCode hashes that same text so equal instances get equal hashes.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JsonServerError that = (JsonServerError) o;

        return this.httpStatus == that.httpStatus && this.headers.equals(that.headers) &&
                this.json.toString().equals(that.json.toString());
    }

    /**
     * Combines the same three parts that equals compares, using the usual multiplier of 31.
     */
    @Override
    public int hashCode() {
        int result = this.httpStatus.hashCode();
        result = 31 * result + this.headers.hashCode();
        result = 31 * result + this.json.toString().hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "JsonServerError{" +
                "httpStatus=" + this.httpStatus +
                ", headers=" + this.headers +
                ", json='" + this.json + '\'' +
                '}';
    }
}
