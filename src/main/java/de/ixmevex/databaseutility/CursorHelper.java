package de.ixmevex.databaseutility;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * This class provides helper methods for cursors. It provides methods for the transformation of a cursor or a cursors
 * content.
 *
 */
public class CursorHelper {

  /**
   * Converts a cursor column to a list of string values. The referenced column cannot cointain null values. If so
   * they get omitted.
   *
   * @param cursor            the cursor to convert.
   * @param columnName        the column from which the string values should be retrieved.
   * @param closeAtConversion true = cursor gets closed in the method.
   * @return the string list.
   */
  @NonNull
  public static List<String> convertColumnToStringList(@NonNull final Cursor cursor, @NonNull final String columnName,
      final boolean closeAtConversion) {
    // Throws IllegalArgumentException when the column does not exist, instead of reading index -1.
    final int columnId = cursor.getColumnIndexOrThrow(columnName);
    return convertColumnToStringList(cursor, columnId, closeAtConversion);
  }

  /**
   * Converts a cursor column to a list of string values. The cursor will be converted until the last position.
   * The referenced column cannot contain null values. If so they get omitted.
   *
   * @param cursor            the cursor to read
   * @param columnId          the index of the column to read
   * @param closeAtConversion true if the cursor should be closed in this method after the conversion
   * @return the string list.
   */
  @NonNull
  public static List<String> convertColumnToStringList(@NonNull final Cursor cursor, final int columnId,
      final boolean closeAtConversion) {
    final List<String> temp = new LinkedList<>();
    // Always rewinds to the first row, so rows already passed by the caller are read again; an
    // empty cursor yields an empty list.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      final String value = cursor.getString(columnId);
      if (value != null) {
        temp.add(value);
      }
      cursor.moveToNext();
    }
    // When not closing, the cursor is left positioned after the last row.
    if (closeAtConversion) {
      cursor.close();
    }
    return temp;
  }

  /**
   * Creates a map from a projection array. It maps from the column name to the original index.
   *
   * @param projection the projection
   * @return the map with the projections position
   */
  @Nullable
  public static HashMap<String, Integer> projectionArrayToIndexMap(@Nullable final String[] projection) {
    // Null in, null out; with duplicate column names the last index wins, e.g. {"a","b","a"} maps
    // "a" to 2.
    HashMap<String, Integer> projectionMap = null;
    if (projection != null) {
      projectionMap = new HashMap<>();
      for (int i = 0; i < projection.length; i++) {
        projectionMap.put(projection[i], i);
      }
    }
    return projectionMap;
  }

}
