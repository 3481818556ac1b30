package de.ixmevex.drawableutility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

/**
 * Bitmap helpers: a drawable drawn into a bitmap, and a bitmap tinted with one colour.
 */
public final class BitmapHelper {

    private BitmapHelper() {
    }

    /**
     * Draws the drawable at its intrinsic size (at least 1 x 1 px) into a new bitmap; a {@link BitmapDrawable} gives its own bitmap.
     */
    @NonNull
    public static Bitmap drawableToBitmap(@NonNull Drawable drawable) {
        // The drawable's own bitmap is returned, not a copy, so changing it also changes the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1. The minimum of 1 keeps createBitmap from
        // failing on a size below 1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This overwrites the drawable's bounds, which stay changed for any later use of the
        // drawable.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns a new bitmap of the same size in which every pixel has the given colour and keeps the source pixel's alpha.
     */
    @NonNull
    public static Bitmap tintImage(@NonNull Bitmap bitmap, @ColorInt int color) {
        // The result is always ARGB_8888, whatever the source config, so alpha is preserved.
        Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN takes the colour and keeps the source alpha. For example, a half-transparent
        // pixel tinted red becomes half-transparent red.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(bitmap, 0, 0, paint);
        return tinted;
    }
}
