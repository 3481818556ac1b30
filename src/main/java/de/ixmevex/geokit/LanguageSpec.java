/*
 * Holds a two-letter language code and country code and renders them as a cache key or a language
 * tag. Missing or wrong-length codes are replaced by the default locale's values at construction,
 * and equals and hashCode compare both codes.
 */
package de.ixmevex.geokit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.utility.util.StringUtil;

import java.io.Serializable;
import java.util.Locale;

/**
 * This class specifies a language and a country e.g. "en", "US".
 */
public class LanguageSpec implements Serializable {

    private static final long serialVersionUID = 4445288728687977057L;

    @NonNull
    private final String languageCode;
    @NonNull
    private final String countryCode;

    public LanguageSpec(@Nullable String languageCode, @Nullable String countryCode) {
        // Only length is checked, so "EN" or "zz" are kept as given, while null or any other
        // length falls back. The default is read now: specs built from null under different
        // default locales differ, and GeoCacheManager hashes them to different keys.
        if (languageCode == null || languageCode.length() != 2) {
            languageCode = Locale.getDefault().getLanguage();
        }
        this.languageCode = languageCode;
        if (countryCode == null || countryCode.length() != 2) {
            countryCode = Locale.getDefault().getCountry();
        }
        this.countryCode = countryCode;
    }

    @NonNull
    public String getLanguageCode() {
        return languageCode;
    }

    @NonNull
    public String getCountryCode() {
        return countryCode;
    }

    @NonNull
    public String getKey() {
        // Comma-joined, e.g. en,US; GeoCacheManager hashes this into its cache keys, while
        // getLanguageTag joins with '-' instead.
        return StringUtil.concatStringsWithSeparator(",", languageCode, countryCode);
    }

    @NonNull
    public String getLanguageTag() {
        return StringUtil.concatStringsWithSeparator("-", languageCode, countryCode);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LanguageSpec that = (LanguageSpec) o;

        return languageCode.equals(that.languageCode) && countryCode.equals(that.countryCode);

    }

    @Override
    public int hashCode() {
        int result = languageCode.hashCode();
        result = 31 * result + countryCode.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LanguageSpec{" +
                "languageCode='" + languageCode + '\'' +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }
}
