/*
 * Wraps an error response whose JSON body carries "error" and "error_description" strings. It
 * keeps the status, both decoded strings and the whole body for subclasses. All values are read
 * once in the constructor, and equals, hashCode and toString work from that snapshot.
 */
package de.ixmevex.httpclient.defaults;

import android.support.annotation.NonNull;

import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuthServerError {
    @NonNull
    private final HttpStatus httpStatus;

    @NonNull
    private final String error;

    @NonNull
    private final String errorDescription;

    @NonNull
    private final JSONObject json;

    /**
     * Parses the body once and decodes both string fields from it with JSON.decode. Any failure in
     * parsing or decoding propagates, so no partly filled instance is created.
     */
    public OAuthServerError(@NonNull HttpResponse httpResponse) throws Exception {
        this.httpStatus = httpResponse.getStatus();

        JSONObject jsonObject = httpResponse.getDataAsJson();
        this.error = JSON.decode(Encodable.STRING, jsonObject, "error");
        this.errorDescription = JSON.decode(Encodable.STRING, jsonObject, "error_description");
        this.json = jsonObject;
    }

    @NonNull
    public HttpStatus getHttpStatus() {
        return this.httpStatus;
    }

    @NonNull
    public String getError() {
        return this.error;
    }

    @NonNull
    public String getErrorDescription() {
        return this.errorDescription;
    }

    /**
     * Protected so that subclasses can read fields beyond the two decoded ones.
     */
    @NonNull
    protected JSONObject getJson() throws JSONException {
        return this.json;
    }

    /**
     * The body is compared by its serialized text because JSONObject has no value equality;
     * hashCode hashes the same four parts.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OAuthServerError that = (OAuthServerError) o;

        return this.httpStatus == that.httpStatus && this.error.equals(that.error) &&
                this.errorDescription.equals(that.errorDescription) &&
                this.json.toString().equals(that.json.toString());
    }

    @Override
    public int hashCode() {
        int result = this.httpStatus.hashCode();
        result = 31 * result + this.error.hashCode();
        result = 31 * result + this.errorDescription.hashCode();
        result = 31 * result + this.json.toString().hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "OAuthServerError{" +
                "httpStatus=" + this.httpStatus +
                ", error='" + this.error + '\'' +
                ", errorDescription='" + this.errorDescription + '\'' +
                ", json='" + this.json + '\'' +
                '}';
    }
}
