/*
 * Immutable pair of an HTTP entity tag and the payload it came with. Either may be null, and the
 * type parameter fixes the payload type.
 */
package de.ixmevex.radiode.api.partnerv3.model;

import android.support.annotation.Nullable;

public class EtagResponse<T> {

    @Nullable
    private final String etag;

    @Nullable
    private final T payload;

    public EtagResponse(@Nullable final String etag, @Nullable final T payload) {
        this.etag = etag;
        this.payload = payload;
    }

    @Nullable
    public String getEtag() {
        return etag;
    }

    @Nullable
    public T getPayload() {
        return payload;
    }
}
