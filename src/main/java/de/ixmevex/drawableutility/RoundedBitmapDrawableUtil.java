/*
 * Wraps a bitmap in a support library drawable that is drawn as an anti-aliased circle, for round
 * avatars.
 */
package de.ixmevex.drawableutility;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * Makes round pictures (avatars) from bitmaps.
 */
public final class RoundedBitmapDrawableUtil {

    private RoundedBitmapDrawableUtil() {
    }

    /**
     * @return a circular, anti-aliased drawable of the bitmap
     */
    @NonNull
    public static RoundedBitmapDrawable createRoundedBitmapDrawable(@NonNull Context context, @Nullable Bitmap bitmap) {
        // The bitmap may be null; the factory still returns a drawable, which then has nothing to
        // draw.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        // Circular mode sets the corner radius to half of the smaller side, replacing any earlier
        // radius.
        drawable.setCircular(true);
        drawable.setAntiAlias(true);
        return drawable;
    }
}
