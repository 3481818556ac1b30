/*
 * Pairs each of three search kinds with a fixed string key that getKey returns.
 */
package de.ixmevex.napster;

import android.support.annotation.NonNull;

public enum SearchType {
    ALBUM("albumSearch"),
    ARTIST("artistSearch"),
    TRACK("trackSearch");

    @NonNull
    private final String key;

    SearchType(@NonNull String key) {
        this.key = key;
    }

    @NonNull
    public String getKey() {
        return key;
    }
}
