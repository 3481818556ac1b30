// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.common;

import android.graphics.Bitmap;

/** A marker image: holds its bitmap. */
public class Image {
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public long getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public long getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }
}
