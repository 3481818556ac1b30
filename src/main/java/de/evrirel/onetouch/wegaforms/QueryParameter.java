package de.evrirel.onetouch.wegaforms;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A key and value appended to a form's url as a query parameter.
 */
public class QueryParameter {

    @NonNull
    private final String key;
    /**
     * The value may be null; the key may not. Both are fixed once constructed.
     */
    @Nullable
    private final String value;

    public QueryParameter(@NonNull String key, @Nullable String value) {
        this.key = key;
        this.value = value;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    @Nullable
    public String getValue() {
        return value;
    }
}
