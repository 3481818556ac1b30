package de.ixmevex.rhmi.bundle;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RhmiTranslation {
    @NonNull
    private final HashMap<String, String> translationMap = new HashMap<>();

    private static final String[] HINT_KEY_INDICATORS = {"HelpInitialContent",
            "Instructiontext"};
    @Nullable
    private String checksum;

    RhmiTranslation() {}

    @NonNull
    HashMap<String, String> getTranslationMap() {
        return translationMap;
    }

    @Nullable
    String getChecksum() {
        return checksum;
    }

    void setChecksum(@Nullable String checksum) {
        this.checksum = checksum;
    }

    @NonNull
    public String translateContent(@NonNull String content, boolean escape) {
        // Matches placeholders of the form "${key}"
        Pattern pattern = Pattern.compile("\\$\\{([^\\}]+?)\\}");
        Matcher matcher = pattern.matcher(content);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String key = matcher.group(1);
            if (key != null) {
                String replacement = translationMap.get(key);
                if (replacement != null) {
                    // Escaping runs before format-specifier rewriting; both run only for keys
                    // found in the map.
                    if (escape)
                        replacement = escapeXMLCharacters(key, replacement);
                    // (%[0-9]*)(\\$@) -> Group 1 = "%" followed by any number / Group 2 = "$@"
                    // Replaces a positional place holder like "%1$@" with "%1s"
                    replacement = replacement.replaceAll("(%[0-9]*)(\\$@)", "$1s");
                    // "%@" is replaced by "%s"
                    replacement = replacement.replaceAll("%@", "%s");
                    // The replacement is appended literally rather than passed to
                    // appendReplacement, so "$" or "\" in translated text is not read as a group
                    // reference.
                    matcher.appendReplacement(buffer, "");
                    buffer.append(replacement);
                }
            }
        }
        // Placeholders with no translation are left unchanged in the output as "${key}".
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    @NonNull
    public String translateKey(@Nullable String key) {
        // A missing key gives "${?key}", which makes untranslated keys visible instead of empty.
        return translationMap.containsKey(key) ?
                translationMap.get(key).replaceAll("(%[0-9]*)(\\$@)", "$1s").replaceAll("%@", "%s")
                : String.format(Locale.US, "${?%s}", key);
    }

    @NonNull
    private String escapeXMLCharacters(@Nullable String key, @NonNull String content) {
        // Existing entities and numeric references like "&#39;" are not double-escaped. The last
        // step turns an escaped quote \" back into a plain quote.
        String escapedString = content.replaceAll("&(?!(?:amp|quot|gt|lt|apos);|#)", "&amp;")
                .replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;")
                .replaceAll("\\\\\"", "\"");

        boolean inIndicators = false;
        for (String indicator : HINT_KEY_INDICATORS) {
            inIndicators |= key != null && key.contains(indicator);
        }

        // Quotes stay raw for hint and help text keys and for a null key. Every other key gets
        // &quot; and &apos;.
        if (key != null && !inIndicators) {
            escapedString = escapedString.replaceAll("\"", "&quot;");
            escapedString = escapedString.replaceAll("'", "&apos;");
        }
        return escapedString;
    }
}
