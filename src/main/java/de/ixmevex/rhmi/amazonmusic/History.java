/*
 * Immutable holder of four nullable strings (title, url, key and urlKey), set once in the
 * constructor and returned unchanged by the getters, with no validation.
 */
package de.ixmevex.rhmi.amazonmusic;

import android.support.annotation.Nullable;

class History {

    @Nullable
    private final String title;

    @Nullable
    private final String url;

    @Nullable
    private final String key;

    @Nullable
    private final String urlKey;

    History(@Nullable String title, @Nullable String url, @Nullable String key, @Nullable String urlKey) {
        this.title = title;
        this.url = url;
        this.key = key;
        this.urlKey = urlKey;
    }

    @Nullable
    String getUrl() {
        return url;
    }

    @Nullable
    String getKey() {
        return key;
    }

    @Nullable
    String getTitle() {
        return title;
    }

    @Nullable
    String getUrlKey() {
        return urlKey;
    }
}
