/*
 * A response whose body is an okio Source instead of bytes. It passes null data up, so getData()
 * is null and the inherited JSON getters throw.
 */
package de.ixmevex.httpclient;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;
import java.util.Map;

import okio.Source;

public class SourceHttpResponse extends HttpResponse {
    @Nullable
    private final Source source;

    public SourceHttpResponse(@NonNull final HttpStatus status, @NonNull final Map<String, List<String>> headers, @Nullable final Source source) {
        super(status, headers, null);
        this.source = source;
    }

    @Nullable
    public Source getSource() {
        return source;
    }
}
