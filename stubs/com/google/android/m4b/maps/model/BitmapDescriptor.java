// Stand-in for the maps SDK's BitmapDescriptor (com.google.android.m4b.maps.model, not served): holds the marker bitmap.
package com.google.android.m4b.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
