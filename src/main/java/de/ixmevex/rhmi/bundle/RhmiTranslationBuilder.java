/*
 * Loads a bundle's Localizable.strings into an RhmiTranslation. It tries the vehicle's
 * language-country folder, then its language folder, then the same two for the device locale, and
 * finally the "en" folder. The first file that can be opened and read wins. If none can, an empty
 * translation is returned. Each line of the form "key" = "value"; becomes one map entry, and the
 * file's checksum is recorded.
 */
package de.ixmevex.rhmi.bundle;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.bundle.RhmiBundle.BundleAccessFailedException;
import de.ixmevex.utility.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RhmiTranslationBuilder {

    /**
     * Only BundleAccessFailedException moves on to the next candidate, and read errors are
     * converted into it, so a file that opens but has unreadable lines still counts as success.
     * Example: German-Germany tries "de-DE.lproj/Localizable.strings" and then
     * "de.lproj/Localizable.strings". A locale with no country gives a path such as
     * "de-.lproj/..." for the first attempt.
     */
    @NonNull
    static RhmiTranslation build(@NonNull RhmiBundle bundle, @Nullable Locale vehicleLocale) {
        // Try vehicle locale
        if (vehicleLocale != null) {
            try {
                L.v("build(): Try vehicle locale");
                return buildFromPath(bundle, buildPathForLocale(vehicleLocale.getLanguage(),
                        vehicleLocale.getCountry()));
            } catch (BundleAccessFailedException localeException) {
                try {
                    // Try vehicle language
                    L.v("build(): Try vehicle language");
                    return buildFromPath(bundle, buildPathForLanguage(vehicleLocale.getLanguage()));
                } catch (BundleAccessFailedException languageException) {
                }
            }
        }

        Locale deviceLocale = Locale.getDefault();
        try {
            // Try device locale
            L.v("build(): Try device locale");
            return buildFromPath(bundle, buildPathForLocale(deviceLocale.getLanguage(),
                    deviceLocale.getCountry()));
        } catch (BundleAccessFailedException localeException) {
            try {
                // Try device language
                L.v("build(): Try device language");
                return buildFromPath(bundle, buildPathForLanguage(deviceLocale.getLanguage()));
            } catch (BundleAccessFailedException localeException2) {
                try {
                    // Fall back to the US language
                    L.v("build(): Last try! US");
                    return buildFromPath(bundle, buildPathForLanguage(Locale.US.getLanguage()));
                } catch (BundleAccessFailedException languageException) {}
            }
        }

        // Something went wrong: return empty translation
        return new RhmiTranslation();
    }

    @NonNull
    private static String buildPathForLocale(@NonNull String language, @NonNull String country) {
        return String.format(Locale.US, "%s-%s.lproj/Localizable.strings", language, country);
    }

    @NonNull
    private static String buildPathForLanguage(@NonNull String language) {
        return String.format(Locale.US, "%s.lproj/Localizable.strings", language);
    }

    @NonNull
    private static RhmiTranslation buildFromPath(
            @NonNull RhmiBundle rhmi,
            @NonNull String path
    ) throws BundleAccessFailedException {
        RhmiTranslation translation = new RhmiTranslation();
        try (
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        rhmi.stream(path), Charset.defaultCharset()))
        ) {
            String line;
            // The whole line must match, with exactly " = " between the quoted parts; anything
            // after the semicolon is ignored. For "k" = "a \"b\""; the lazy value group ends at
            // the first quote that is followed by ";". That captures a \"b\", which the
            // replacement below turns into a "b".
            Pattern pattern = Pattern.compile("\"(.*?)\" = \"(.*?)\";.*");
            while ((line = reader.readLine()) != null) {
                // Blank lines are neither parsed nor used to set the checksum, so a file of only
                // blank lines leaves the checksum null.
                if (!StringUtil.isBlank(line)) {
                    Matcher matcher = pattern.matcher(line);
                    if (matcher.matches()) {
                        String key = matcher.group(1);
                        String value = matcher.group(2);
                        if (value != null) {
                            value = value.replace("\\\"", "\"");
                        }
                        translation.getTranslationMap().put(key, value);
                    } else {
                        L.w("buildFromPath(): Could not read line form translation file = %s",
                                line);
                    }
                    // checksum of the whole file, set again for every non-blank line
                    translation.setChecksum(rhmi.checksum(path));
                }
            }
        } catch (IOException e) {
            // Wrapping read errors lets build treat them like a missing file and fall through to
            // the next locale.
            throw new BundleAccessFailedException(e);
        }
        return translation;
    }
}
