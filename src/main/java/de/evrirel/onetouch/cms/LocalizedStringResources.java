/*
 * Stands in for the app's Resources so that string, text, plural and array lookups ask the
 * localized store first. On a miss each lookup uses the wrapped default resources. The wrapper
 * shares the default assets, display metrics and configuration. Plurals are looked up under the
 * entry name plus a suffix picked from the exact quantity. Arrays keep inline literal items from
 * the default array and look up referenced items one by one.
 */
package de.evrirel.onetouch.cms;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.ArrayRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.PluralsRes;
import android.support.annotation.StringRes;

public class LocalizedStringResources extends Resources {

  private static final String TAG_ZERO = ".zero";

  private static final String TAG_ONE = ".one";

  private static final String TAG_OTHER = ".other";

  @NonNull
  private final Resources defaultResources;

  @NonNull
  private final Context context;

  public LocalizedStringResources(@NonNull Context applicationContext, @NonNull Resources defaultResources) {
    super(defaultResources.getAssets(), defaultResources.getDisplayMetrics(), defaultResources.getConfiguration());
    this.defaultResources = defaultResources;
    // Keeps the application context, so an activity context passed in is not held.
    this.context = applicationContext.getApplicationContext();
  }

  @NonNull
  @Override
  public String getQuantityString(@PluralsRes int pluralResourceId, int quantity) throws NotFoundException {
    Object[] emptyFormatArgs = new Object[0];
    // An empty argument array makes the provider return the stored text without formatting.
    return getQuantityString(pluralResourceId, quantity, emptyFormatArgs);
  }

  @NonNull
  @Override
  public String getQuantityString(@PluralsRes int pluralResourceId, int quantity, @NonNull Object... formatArgs) throws NotFoundException {
    String tempPluralResourceName = LocalizedStringProvider.getResourceNameForPluralRes(context, pluralResourceId);

    String keyToQuery;
    // Only exact counts are matched: 0 gives ".zero", 1 gives ".one" and anything else, such as 5
    // or -1, gives ".other", whatever the locale's plural rules.
    switch (quantity) {
      case 0:
        keyToQuery = tempPluralResourceName + TAG_ZERO;
        break;
      case 1:
        keyToQuery = tempPluralResourceName + TAG_ONE;
        break;
      default:
        keyToQuery = tempPluralResourceName + TAG_OTHER;
        break;
    }

    String result = getStringForKey(keyToQuery, formatArgs);
    if (result == null) {
      // The default lookup uses the device's plural rules rather than the suffix chosen above.
      result = defaultResources.getQuantityString(pluralResourceId, quantity, formatArgs);
    }

    return result;
  }

  @NonNull
  @Override
  public String getString(@StringRes int resourceId) throws NotFoundException {
    String result = getStringForId(resourceId);
    if (result == null) {
      result = defaultResources.getString(resourceId);
    }

    return result;
  }

  @NonNull
  @Override
  public String getString(@StringRes int stringResourceId, @Nullable Object... parameter) throws NotFoundException {
    String result = getStringForId(stringResourceId, parameter);
    if (result == null) {
      result = defaultResources.getString(stringResourceId, parameter);
    }

    return result;
  }

  @Override
  public CharSequence getText(@StringRes int resourceId, @Nullable CharSequence charSequence) {
    // Id 0 means no resource and goes straight to the supplied default.
    CharSequence text = (resourceId == 0) ? null : getText(resourceId);

    return (text == null) ? charSequence : text;
  }

  @NonNull
  @Override
  public CharSequence getText(@StringRes int resourceId) throws NotFoundException {
    // The result is always a plain String, so styling spans in the resource text are not kept.
    return getString(resourceId);
  }

  @NonNull
  @Override
  public CharSequence[] getTextArray(@ArrayRes int arrayResourceId) throws NotFoundException {
    TypedArray ta = defaultResources.obtainTypedArray(arrayResourceId);
    try {
      int size = ta.length();
      CharSequence[] res = new CharSequence[size];
      CharSequence[] defaultArray = defaultResources.getTextArray(arrayResourceId);

      for (int i = 0; i < size; i++) {
        // Items written inline in the array have no resource id and report 0; only referenced
        // items go through the localized lookup.
        int id = ta.getResourceId(i, 0);
        if (id == 0) {
          res[i] = defaultArray[i];
        } else {
          res[i] = getText(id);
        }
      }

      return res;
    } finally {
      // Recycling in finally returns the TypedArray even when a referenced item is not found.
      ta.recycle();
    }
  }

  @NonNull
  @Override
  public String[] getStringArray(@ArrayRes int arrayResourceId) throws NotFoundException {
    TypedArray ta = defaultResources.obtainTypedArray(arrayResourceId);
    try {
      int size = ta.length();
      String[] res = new String[size];
      String[] defaultArray = defaultResources.getStringArray(arrayResourceId);
      for (int i = 0; i < size; i++) {
        int id = ta.getResourceId(i, 0);
        if (id == 0) {
          res[i] = defaultArray[i];
        } else {
          res[i] = getString(id);
        }
      }
      return res;
    } finally {
      ta.recycle();
    }
  }

  @Nullable
  private String getStringForId(int stringResourceId) {
    return LocalizedStringProvider.getStringForId(context, stringResourceId);
  }

  @Nullable
  private String getStringForKey(@NonNull String stringKey, @Nullable Object... parameter) {
    return LocalizedStringProvider.getStringForKey(context, stringKey, parameter);
  }

  @Nullable
  private String getStringForId(int stringResourceId, @Nullable Object... parameter) {
    return LocalizedStringProvider.getStringForId(context, stringResourceId, parameter);
  }
}
