/*
 * Joins strings into one readable enumeration. Every public method ends in formatEnumeration. The
 * "And" variants pass a localized conjunction, so the last element is joined with that word. The
 * other two variants join every element with a comma and a space. Collections and lists are copied
 * into arrays first, and resource ids are resolved through the Context in list order. In both
 * modes an empty input gives an empty string and a single element is returned unchanged.
 */
package de.evrirel.onetouch.formatter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.ixmevex.utility.util.StringUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class StringFormatter {

    @NonNull
    public static String formatToEnumerationAnd(@NonNull Context context,
            @NonNull String[] elements) {
        // The conjunction comes from resources, so the joined text follows the device language.
        return formatEnumeration(context, elements, context.getString(R.string.general_string_and));
    }

    @NonNull
    public static String formatToEnumerationAnd(@NonNull Context context,
            @NonNull Collection<String> elements) {
        return formatToEnumerationAnd(context, elements.toArray(new String[elements.size()]));
    }

    @NonNull
    public static String formatToEnumerationFromIds(@NonNull Context context,
            @NonNull List<Integer> stringResourceIds) {
        final String[] stringsToFormat = new String[stringResourceIds.size()];
        for (int i = 0; i < stringResourceIds.size(); i++) {
            // Ids are resolved in list order, so the output keeps the order of the given list.
            stringsToFormat[i] = context.getString(stringResourceIds.get(i));
        }

        // Passing null selects the plain comma join, with no conjunction.
        return formatEnumeration(context, stringsToFormat, null);
    }

    @NonNull
    public static String formatToEnumeration(@NonNull Context context, @NonNull List<String> words) {
        final String[] stringsToFormat = words.toArray(new String[words.size()]);

        return formatEnumeration(context, stringsToFormat, null);
    }

    /**
     * andString chooses the mode: null joins all words with ", ", and a value puts that word
     * before the last element.
     */
    private static String formatEnumeration(@NonNull Context context, @NonNull String[] words,
            @Nullable String andString) {
        final String result;
        switch (words.length) {
            case 0:
                result = "";
                break;
            case 1:
                result = words[0];
                break;
            default:
                if (andString != null) {
                    // For ["red", "green", "blue"] this joins the first two with ", ", then
                    // appends " and blue". No comma is placed before the conjunction.
                    String allButLast = StringUtil.concatStringsWithSeparator(
                            ", ",
                            Arrays.copyOf(words, words.length - 1));
                    result = allButLast + " " + andString + " " + words[words.length - 1];
                } else {
                    result = StringUtil.concatStringsWithSeparator(
                            ", ", words);
                }
                break;
        }

        return result;
    }
}
