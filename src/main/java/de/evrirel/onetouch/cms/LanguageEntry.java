/*
 * Mutable holder for one translatable key, whose translation and owning Language are set after
 * construction. LocalizedStringDatabaseManager stores an entry only once its language is set,
 * keyed by the key plus that language's code.
 */
package de.evrirel.onetouch.cms;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class LanguageEntry {
    @NonNull
    private String key;

    @Nullable
    private String translation;

    @Nullable
    private Language language;

    public LanguageEntry(@NonNull String key) {
        this.key = key;
    }

    @NonNull
    String getKey() {
        return key;
    }

    @Nullable
    String getTranslation() {
        return translation;
    }

    @Nullable
    Language getLanguage() {
        return language;
    }

    public void setTranslation(@Nullable String translation) {
        this.translation = translation;
    }

    public void setLanguage(@Nullable Language language) {
        this.language = language;
    }

}
