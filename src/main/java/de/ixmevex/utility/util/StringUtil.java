package de.ixmevex.utility.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

/**
 * This class contains utility methods for String objects.
 */
public class StringUtil {

    public static final String STRING_FORMAT_KEY = "%s";
    public static final String STATE_INVALID = "invalid";
    public static final String STATE_UNSUPPORTED = "unsupported";
    public static final String STATE_ERROR = "ERROR";
    public static final String EMPTY_STRING = "";

    public static final String WHITESPACE_STRING = " ";
    public static final String WHITESPACE_MINUS_WHITESPACE_STRING = " - ";
    /**
     * Platform-dependent, typically "\n" on Android.
     */
    public static final String NEWLINE = System.getProperty("line.separator");
    public static final String COMMA = ",";
    public static final String COMMA_WHITESPACE = ", ";
    public static final String COLON = ":";
    public static final String COLON_WHITESPACE = ": ";
    public static final String PIPE = "|";
    public static final String CURLY_BRACE_OPEN = "{";
    public static final String CURLY_BRACE_CLOSE = "}";
    public static final String SLASH = "/";
    public static final String MINUS = "-";
    public static final String DOUBLE_MINUS = "--";
    public static final String PLUS = "+";
    public static final String SQUARE_BRACKET_CLOSE = "]";
    public static final String SQUARE_BRACKET_OPEN = "[";
    public static final String PARENTHESES_CLOSE = ")";
    public static final String PARENTHESES_OPEN = "(";
    public static final String DOT = ".";
    public static final String AMPERSAND = "&";
    public static final String EQUAL = "=";
    public static final String UNDERSCORE = "_";
    public static final String QUESTIONMARK = "?";
    public static final String APOSTROPHE = "\"";
    public static final String ESCAPE_STRING = "\\";

    public static final String ENCODING_ISO_8859_1 = "ISO-8859-1";
    public static final String ENCODING_UTF8 = "UTF-8";

    /**
     * Upper-case digits, so toHex gives e.g. "0A" for byte 10.
     */
    private static final String HEX = "0123456789ABCDEF";

    public static boolean isEmpty(@Nullable CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(@NonNull EditText editText) {
        // Compares the text content, so a field holding only spaces is not empty.
        return editText.getText() == null || isEmpty(editText.getText().toString());
    }

    public static boolean isBlank(@Nullable String str) {
        // trim removes characters up to U+0020, so "  \t" is blank.
        return isEmpty(str) || isEmpty(str.trim());
    }

    public static boolean isBlank(@Nullable CharSequence str) {
        return isEmpty(str) || isEmpty(str.toString().trim());
    }

    public static boolean isNotEmpty(@Nullable String str) {
        return !isEmpty(str);
    }

    @NonNull
    public static String join(@Nullable List<?> list, @NonNull String separator) {
        StringBuilder result = new StringBuilder();

        String delim = EMPTY_STRING;

        if (list != null) {
            for (Object object : list) {
                result.append(delim);
                // A null element throws a NullPointerException; an empty or null list gives "".
                result.append(object.toString());
                delim = separator;
            }
        }

        return result.toString();
    }

    @NonNull
    public static String toHex(@NonNull String txt) {
        return toHex(txt.getBytes(Charset.defaultCharset()));
    }

    @NonNull
    public static String fromHex(@NonNull String hex) {
        return new String(toByte(hex), Charset.defaultCharset());
    }

    @NonNull
    public static byte[] toByte(@NonNull String hexString) {
        // An odd-length string loses its last character, e.g. "ABC" reads as one byte 0xAB;
        // non-hex text throws NumberFormatException.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            // Parsing through Integer then byteValue lets "FF" become -1 instead of overflowing a
            // byte.
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        }

        return result;
    }

    @NonNull
    public static String toHex(@Nullable byte[] buf) {
        if (buf == null) {
            return EMPTY_STRING;
        }
        StringBuilder result = new StringBuilder(2 * buf.length);
        for (byte b : buf) {
            appendHex(result, b);
        }
        return result.toString();
    }

    private static void appendHex(@NonNull StringBuilder sb, byte b) {
        // Masking with 0x0f clears the sign bits of the shift, so byte -1 gives "FF".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    @NonNull
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        String s;
        if (bytes < unit) {
            s = bytes + " B";
        } else {
            // exp is the power of unit below bytes, e.g. 1536 with si=false gives exp 1 and "1.5
            // KiB".
            int exp = (int) (Math.log(bytes) / Math.log(unit));
            // Binary units use a capital K and add "i"; exp over 6 cannot occur because
            // Long.MAX_VALUE is below 1024^7.
            String pre = ((si ? "kMGTPE" : "KMGTPE").charAt(exp - 1)) + (si ? "" : "i");
            // The default locale decides the decimal mark, e.g. "1,5 KiB" in German.
            s = String.format(Locale.getDefault(), "%.1f %sB", bytes / Math.pow(unit, exp), pre);
        }
        return s;
    }

    /**
     * Counts the number of occurrences of the substring sub in the string str
     *
     * @param str Source string
     * @param sub String, which should be count.
     * @return Number of occurrences. 0 if str or sub is null or empty.
     */
    public static int countMatches(@Nullable String str, @Nullable String sub) {
        if (isEmpty(str) || isEmpty(sub)) {
            return 0;
        }
        int count = 0;
        int idx = 0;
        while ((idx = str.indexOf(sub, idx)) != -1) {
            count++;
            // Skipping the whole match counts non-overlapping matches only, so "aa" in "aaa"
            // counts 1.
            idx += sub.length();
        }
        return count;
    }

    /**
     * Compare two strings if they are equal.
     *
     * @param stringOne The first string.
     * @param stringTwo The second string.
     * @return true if both strings are blank, both are not blank and equal.
     */
    public static boolean equals(@Nullable String stringOne, @Nullable String stringTwo) {
        boolean result = true;

        // Blank strings count as equal, so null, "" and " " all match each other, while non-blank
        // ones compare exactly without trimming.
        if (isBlank(stringOne) && isBlank(stringTwo)) {
            //--> true | both are blank
        } else if (isBlank(stringOne) && !isBlank(stringTwo)) {
            //--> false | first one is blank and second is not blank
            result = false;
        } else if (!isBlank(stringOne)) {
            if (isBlank(stringTwo)) {
                result = false;
            } else {
                if (!stringOne.equals(stringTwo)) {
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Concatenates strings with a string separator between.
     * <p>
     * Examples:
     * <ol>
     * <li>{@code concatStringsWithSeparator("-", "a", "b");</li>
     * returns "a-b"
     * <li>{@code concatStringsWithSeparator(", ", "a", "b", "c");</li>
     * returns "a, b, c"
     * <li>{@code concatStringsWithSeparator("", "a", "-", "b");</li>
     * returns "a-b"
     * <li>{@code concatStringsWithSeparator("j", "a", "v");</li>
     * returns "ajv"
     * </ol>
     *
     * @param separator String, which will be inserted between each string except the last one.
     * @param strings Strings which will be concatenated.
     * @return Concatenated string
     */
    @NonNull
    public static String concatStringsWithSeparator(@NonNull String separator, @NonNull String... strings) {
        StringBuilder sb = new StringBuilder();

        int i = 1;

        for (String string : strings) {
            sb.append(string);

            // The separator goes between elements only, so one string gives no separator and none
            // gives "".
            if (i < strings.length) {
                sb.append(separator);
            }

            i++;
        }

        return sb.toString();
    }

    /**
     * Convenience method for concatenating strings with whitespace as separator.
     *
     * @param strings Strings which will be concatenated.
     * @return Concatenated string
     */
    @NonNull
    public static String concatStringsWithWhitespace(@NonNull String... strings) {
        return concatStringsWithSeparator(WHITESPACE_STRING, strings);
    }

    /**
     * Convenience method for concatenating strings without separator.
     *
     * @param strings Strings which will be concatenated.
     * @return Concatenated string
     */
    @NonNull
    public static String concatStrings(@NonNull String... strings) {
        return concatStringsWithSeparator(EMPTY_STRING, strings);
    }

    @NonNull
    public static String defaultString(@Nullable String string) {
        return string == null ? EMPTY_STRING : string;
    }

    public static boolean isNumeric(@Nullable String string) {
        try {
            // Null becomes "", which fails to parse and returns false; Double accepts forms like
            // "NaN", "1e3" and surrounding whitespace.
            Double.parseDouble(defaultString(string));
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Concatenates 2 or more strings with a whitespace in between them
     *
     * @param parts one or more strings
     * @return String one two three
     */
    public static String concatWithWhitespace(@NonNull Object... parts) {
        StringBuilder stringBuilder = new StringBuilder();

        int i = 1;

        for (Object part : parts) {
            // Null parts are appended as "null".
            stringBuilder.append(part);

            if (i < parts.length) {
                stringBuilder.append(WHITESPACE_STRING);
            }

            i++;
        }

        return stringBuilder.toString();
    }

    /**
     * Escapes a character with the escape character
     *
     * @param character Character which will be escaped.
     * @return Escaped string
     */
    @NonNull
    public static String escapeCharacter(char character) {
        // Only a single backslash is prefixed; the character itself is not checked.
        return StringUtil.concatStrings(ESCAPE_STRING, String.valueOf(character));
    }


    /**
     * Escapes a string with the escape string.
     *
     * @param value String which will be escaped.
     * @return Escaped string
     */
    @NonNull
    public static String escapeString(@NonNull String value) {
        return StringUtil.concatStrings(ESCAPE_STRING, value);
    }

    /**
     * <p>Method checks if a textView is ellipsized or not.</p>
     *
     * @param textView The textView to validate.
     *
     * @return true if the TextView is ellipsized , false otherwise.
     */
    public static boolean isTextViewEllipsized(@Nullable TextView textView) {
        if (textView != null) {
            TextUtils.TruncateAt textEllipsize = textView.getEllipsize();
            // Marquee truncation scrolls text instead of cutting it, so it is not treated as
            // ellipsized.
            if (textEllipsize != null && !TextUtils.TruncateAt.MARQUEE.equals(textEllipsize)) {
                Layout layout = textView.getLayout();
                // The layout is null before the view has been measured, so this returns false
                // until then.
                if (layout != null) {
                    for (int i = 0; i < layout.getLineCount(); i++) {
                        if (layout.getEllipsisCount(i) > 0) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Create a String with whitespace concatenated words from an Array
     *
     * @param words the array of words
     * @param startStringIndex index of the first word to use (inclusive)
     * @param endStringIndex index where to stop (exclusive), e.g. the length of the array to use all remaining words
     *
     * @return word separated by whitespace
     */
    @NonNull
    public static String concatStringWithWhiteSpaceFromRange(@NonNull String[] words, int startStringIndex,
                                                             int endStringIndex) {
        StringBuilder builder = new StringBuilder();
        for (int index = startStringIndex; index < endStringIndex; index++) {
            // trim removes the leading space and also whitespace around the first and last words;
            // an index outside the array throws.
            builder.append(StringUtil.WHITESPACE_STRING).append(words[index]);
        }
        return builder.toString().trim();
    }
}
