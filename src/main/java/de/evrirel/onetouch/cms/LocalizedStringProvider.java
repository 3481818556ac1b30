/*
 * Resolves app string keys to text held in the localized string database for the language the user
 * stored. A resource id becomes its entry name, and that name plus the stored language code select
 * the database row. Without a stored language or a key the result is null. Arguments are applied
 * with String.format only when at least one of them is non-null. A formatting failure returns the
 * key itself, and a blank formatted result becomes null.
 */
package de.evrirel.onetouch.cms;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AnyRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.PluralsRes;
import android.support.annotation.StringRes;

import de.evrirel.onetouch.market.MarketManager;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;

import java.util.IllegalFormatException;

public class LocalizedStringProvider {

  @Nullable
  public static String getClusterWarningsString(@NonNull Context context, @NonNull String stringResourceKey) {

    return getStringForKey(context, stringResourceKey);
  }

  @Nullable
  static String getStringForId(@NonNull Context context, @StringRes int stringResourceId, @Nullable Object... parameter) {

    // An id with no resource entry yields a null name, which makes the lookup below return null.
    String stringResourceKey = getResourceName(context, stringResourceId);

    return getStringForKey(context, stringResourceKey, parameter);
  }

  @Nullable
  private static String getResourceName(@NonNull Context context, @AnyRes int resourceId) {
    String resourceName = null;
    try {
      resourceName = context.getResources().getResourceEntryName(resourceId);
    } catch (Resources.NotFoundException e) {
      L.v("getResourceName(): Could not find string by given id '%s'!", resourceId);
    }

    return resourceName;
  }

  @Nullable
  static String getResourceNameForPluralRes(@NonNull Context context, @PluralsRes int resourceId) {
    return getResourceName(context, resourceId);
  }

  @Nullable
  public static String getStringForKey(@NonNull Context context, @Nullable String stringResourceKey, @Nullable Object... parameter) {

    String result = null;
    String currentSelectedLanguageCode = MarketManager.getInstance().getStoredLanguageCode(context);
    if (currentSelectedLanguageCode != null) {
      if (stringResourceKey != null) {

        String stringForResourceId = LocalizedStringDatabaseManager.getInstance(context).getStringForResourceId(currentSelectedLanguageCode, stringResourceKey);
        // Despite its name this is true when at least one parameter is non-null; with no
        // parameters or only nulls, the stored text is returned unformatted, so "%d" stays
        // literal.
        boolean areParametersNull = elementsAreNotNull(parameter);
        if (stringForResourceId != null && areParametersNull) {
          try {
            result = String.format(stringForResourceId, parameter);
          } catch (IllegalFormatException exception) {
            L.e(exception, "getStringForKey(): Critical error formatting key %s", stringResourceKey);
            // Falls back to the key name so callers still get visible text when the stored pattern
            // and arguments do not match.
            result = stringResourceKey;
          }

          if (StringUtil.isBlank(result)) {
            result = null;
          }
        } else {
          result = stringForResourceId;
        }
      }
    } else {
      L.v("getStringForId(): The language is still not set by user! Can't get string.");
    }

    return result;
  }

  private static boolean elementsAreNotNull(@Nullable Object[] array) {
    // Returns true as soon as one non-null element is found; null or empty arrays give false.
    boolean result = false;
    if (array == null) {
      return result;
    }

    for (Object object : array) {
      if (object != null) {
        result = true;
        break;
      }
    }

    return result;
  }
}
