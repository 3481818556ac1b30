package de.evrirel.onetouch.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.AnyRes;
import android.support.annotation.NonNull;

/**
 * Uris for the app's own resources, for code that loads images by uri.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    /**
     * @return an android.resource:// uri naming the resource, e.g.
     * android.resource://package/drawable/name
     */
    @NonNull
    public static Uri getUriToResource(@NonNull Context context, @AnyRes int resourceId) {
        // An id unknown to these resources throws Resources.NotFoundException from the name
        // lookups.
        Resources resources = context.getResources();
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(resourceId))
                .appendPath(resources.getResourceTypeName(resourceId))
                .appendPath(resources.getResourceEntryName(resourceId))
                .build();
    }
}
