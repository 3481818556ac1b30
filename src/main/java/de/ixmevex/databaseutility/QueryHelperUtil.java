package de.ixmevex.databaseutility;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * This class provides helper methods to deal with issues of different db managers or cursors
 * regarding null objects.
 */
public class QueryHelperUtil {

  /**
   * Value escape for null string objects
   */
  private static final String NULL_ESCAPE_STRING = "NULL";

  /**
   * Creates a String of a {@link Object} if this is not null.
   *
   * @param object the object to transform.
   * @return the String or null.
   */
  @Nullable
  public static String toStringOrNull(@Nullable final Object object) {
    return object == null ? null : object.toString();
  }

  /**
   * Escapes the value, if it is null or starts with "NULL".
   *
   * @param value the value to escape
   * @return escaped value
   */
  @NonNull
  public static String escapeNull(@Nullable final String value) {
    String escapedValue = value;
    if (value == null) {
      escapedValue = NULL_ESCAPE_STRING;
    }
    else if (value.startsWith(NULL_ESCAPE_STRING)) {
      escapedValue = NULL_ESCAPE_STRING + value;
    }
    return escapedValue;
  }

  /**
   * Converts the escaped value back to the corresponding value.
   *
   * It returns null when the value is null or equals
   * {@link QueryHelperUtil#NULL_ESCAPE_STRING}, and removes the leading
   * {@link QueryHelperUtil#NULL_ESCAPE_STRING} when the value starts with it twice
   *
   * @param value the value to un-escape
   * @return unescaped value
   */
  @Nullable
  public static String unescapeNull(@Nullable final String value) {
    String unescapedValue = null;
    // The plain marker maps back to null, reversing escapeNull.
    if (value == null || NULL_ESCAPE_STRING.equals(value)) {
      unescapedValue = null;
    }
    else if (value.startsWith(NULL_ESCAPE_STRING + NULL_ESCAPE_STRING)) {
      // Removes one prefix, e.g. "NULLNULLX" becomes "NULLX".
      unescapedValue = value.substring(NULL_ESCAPE_STRING.length());
    }
    else {
      unescapedValue = value;
    }

    return unescapedValue;
  }
}
