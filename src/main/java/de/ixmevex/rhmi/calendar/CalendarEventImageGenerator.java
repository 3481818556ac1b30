/*
 * Renders a filled shape in a single colour into a new ARGB_8888 bitmap of the requested size. One
 * method fills the whole area with a rounded rectangle and the other draws a circle. Both accept a
 * hex colour with or without a leading hash and resolve it with Color.parseColor, which throws
 * IllegalArgumentException for a string it cannot parse.
 */
package de.ixmevex.rhmi.calendar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import java.util.Locale;

class CalendarEventImageGenerator {

    private CalendarEventImageGenerator() {

    }

    @NonNull
    static Bitmap getPipeImage(@NonNull String hexColor, @NonNull Point size) {

        // Only a colour without a hash is uppercased and prefixed, so "ff0000" becomes "#FF0000";
        // a string already starting with "#" reaches parseColor unchanged.
        if (hexColor.startsWith("#") == false) {
            hexColor = String.format("#%s", hexColor.toUpperCase(Locale.US));
        }
        int resultColor = Color.parseColor(hexColor);

        Bitmap outputBitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);

        Paint p = new Paint();
        p.setColor(resultColor);
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);

        RectF outerRect = new RectF();
        outerRect.left = 0;
        outerRect.right = size.x;
        outerRect.top = 0;
        outerRect.bottom = size.y;

        Canvas canvas = new Canvas(outputBitmap);
        // The rectangle covers the whole bitmap, with corners rounded by a radius of 2 pixels.
        canvas.drawRoundRect(outerRect, 2, 2, p);
        return outputBitmap;
    }

    @NonNull
    static Bitmap getCircleImage(@NonNull String hexColor, @NonNull Point size) {

        if (hexColor.startsWith("#") == false) {
            hexColor = String.format("#%s", hexColor.toUpperCase(Locale.US));
        }
        int resultColor = Color.parseColor(hexColor);

        Bitmap outputBitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);

        Paint p = new Paint();
        p.setColor(resultColor);
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);

        Canvas canvas = new Canvas(outputBitmap);
        // The circle is centred, with a radius of half the width and integer division, so a width
        // of 15 gives centre 7 and radius 7; a height smaller than the width cuts off its top and
        // bottom.
        canvas.drawCircle(size.x / 2, size.y / 2, size.x / 2, p);
        return outputBitmap;
    }
}
