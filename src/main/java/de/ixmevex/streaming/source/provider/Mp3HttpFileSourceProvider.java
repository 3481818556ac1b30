/*
 * Fixes the HTTP provider to accept only audio/mpeg; the static set is filled once at class load
 * and shared by every instance.
 */
package de.ixmevex.streaming.source.provider;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class Mp3HttpFileSourceProvider extends HttpFileSourceProvider {
    private static final Set<String> CONTENT_TYPES = new HashSet<>();

    static {
        CONTENT_TYPES.add("audio/mpeg");
    }

    public Mp3HttpFileSourceProvider(@NonNull Context context, @NonNull String url) {
        super(context, url, CONTENT_TYPES);
    }
}
