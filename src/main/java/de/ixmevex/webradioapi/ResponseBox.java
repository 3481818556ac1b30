package de.ixmevex.webradioapi;

/**
 * A class to pack http responses and http Response headers.
 */
@Deprecated
public class ResponseBox<T> {

    /**
     * ETag in Server response.
     */
    String eTag;

    /**
     * Server response.
     */
    T responseObject;

    /**
     * Create a Responsebox for a set of received data.
     */
    public ResponseBox(String eTag, T responseObject) {
        // Both values are stored as given; either may be null.
        this.eTag = eTag;
        this.responseObject = responseObject;
    }

    /**
     * @return The servers ETag
     */
    public String getEtag() {
        // The ETag lets a caller make a conditional request against the same resource.
        return eTag;
    }

    /**
     * @return The received Content.
     */
    public T getResponseObject() {
        return this.responseObject;
    }


}
