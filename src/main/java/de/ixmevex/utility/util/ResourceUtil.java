package de.ixmevex.utility.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;

import de.ixmevex.logger.L;

/**
 * Class containing utility methods for Android resources.
 */

public final class ResourceUtil {
    /**
     * Value returned by {@link #resolveColorKey(Context, String)} if the provided color key can't be resolved:
     * transparent, which no color key resolves to, unlike opaque white.
     */
    public static final int NO_COLOR = 0;

    /**
     * Resource type names passed to getIdentifier.
     */
    private static final String STRING = "string";
    private static final String COLOR = "color";
    private static final String DRAWABLE = "drawable";

    private ResourceUtil() {
    }

    /**
     * Method to get a String to a given string key.
     *
     * @param context The current context.
     * @param key The key of the to be translated String.
     * @return The String to the given Key or {@code null} if the key can't be resolved.
     */
    @Nullable
    public static String resolveStringKey(@NonNull final Context context, @NonNull final String key) {
        String result;
        try {
            // get resource-id for given key string
            int id = context.getResources().getIdentifier(key, STRING, context.getPackageName());

            // get actual String value for given resource-id
            result = context.getString(id);

        } catch (Resources.NotFoundException ex) {
            // resource-id couldn't be found for the given key string
            result = null;

            L.d("Could not resolve string with key = %s", key);
        }

        return result;
    }


    /**
     * Method to get a Color-Int to a given color string key.
     *
     * @param context The current context
     * @param key The key of the to be translated Color-Int.
     * @return The Color-Int to the given Key or {@link #NO_COLOR} if the key can't be resolved.
     */
    @ColorInt
    public static int resolveColorKey(@NonNull final Context context, @NonNull final String key) {
        int result;
        try {
            // get resource-id for given key string
            int id = context.getResources().getIdentifier(key, COLOR, context.getPackageName());

            // get actual Integer Color value for given resource-id
            result = context.getResources().getColor(id);

        } catch (Resources.NotFoundException ex) {
            // resource-id couldn't be found for the given key string
            result = NO_COLOR;

            L.d("Could not resolve color with key = %s", key);
        }

        return result;
    }


    /**
     * Method to get a Drawable to a given drawable string key.
     *
     * @param context The current context
     * @param key The key of the to be translated Drawable.
     * @return The Drawable to the given Key or {@code null} if the key can't be resolved.
     */
    public static Drawable resolveDrawableKey(@NonNull final Context context, @NonNull final String key) {
        Drawable result;
        try {
            // get resource-id for given key string
            int id = context.getResources().getIdentifier(key, DRAWABLE, context.getPackageName());

            // get actual Drawable for given resource-id
            result = context.getResources().getDrawable(id);

        } catch (Resources.NotFoundException ex) {
            // resource-id couldn't be found for the given key string
            result = null;

            L.d("Could not resolve drawable with key = %s", key);
        }

        return result;
    }

    /**
     * Method to get Color from a given attribute
     *
     * @param context The current context.
     * @param attr The id of the attribute
     * @return The Color of the given attribute.
     */
    @ColorInt
    public static int resolveColorFromAttr(@NonNull final Context context, final int attr) {
        TypedValue typedValue = new TypedValue();
        // The result of resolveAttribute is ignored; an unresolved attribute leaves data at 0,
        // transparent black.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        // data holds a color only if the attribute resolves to a color value; a reference to
        // another type gives an unrelated number.
        return typedValue.data;
    }
}
