/*
 * Immutable record of one language as kept in the languages overview table: its code, a
 * last-modified value, a comment and a download time in milliseconds.
 * LocalizedStringDatabaseManager writes it in insertOrUpdateLanguage and rebuilds it in
 * getLanguageForLanguageCode.
 */
package de.evrirel.onetouch.cms;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Language {

    @NonNull
    private final String languageCode;

    @Nullable
    private final String lastModified;

    @Nullable
    private final String comment;

    /**
     * Stored in the INTEGER date column of the overview table and read back as a long.
     */
    private final long downloadedTimestampInMillis;

    public Language(@NonNull String languageCode, @Nullable String lastModified, @Nullable String comment, long downloadedTimestampInMillis) {
        this.languageCode = languageCode;
        this.lastModified = lastModified;
        this.comment = comment;
        this.downloadedTimestampInMillis = downloadedTimestampInMillis;
    }

    @NonNull
    String getLanguageCode() {
        return languageCode;
    }

    @Nullable
    public String getLastModified() {
        return lastModified;
    }

    @Nullable
    String getComment() {
        return comment;
    }

    long getDownloadedTimestampInMillis() {
        return downloadedTimestampInMillis;
    }

}
