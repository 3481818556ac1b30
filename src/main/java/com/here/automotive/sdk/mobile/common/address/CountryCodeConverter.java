package com.here.automotive.sdk.mobile.common.address;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Country codes of addresses, as the map SDK gives them: ISO 3166-1 alpha-3 ("DEU").
 */
public final class CountryCodeConverter {

    /**
     * Filled once by the static block below and only read after that.
     */
    private static final Set<String> ISO3_CODES = new HashSet<>();

    static {
        // Each two-letter JDK code is mapped to its three-letter form, e.g. "DE" becomes "DEU".
        for (String iso2 : Locale.getISOCountries()) {
            ISO3_CODES.add(new Locale("", iso2).getISO3Country());
        }
    }

    private CountryCodeConverter() {
    }

    /** Whether the code is a known three-letter ISO 3166-1 country code (upper case). */
    public static boolean isValidCountryCode(String countryCode) {
        // The check is case-sensitive, so "deu" is rejected. Null returns false.
        return countryCode != null && ISO3_CODES.contains(countryCode);
    }
}
