package de.ixmevex.quartettuikit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawableUtilTest {

    @Test
    public void replaceColorRecoloursExactlyThatColourInPlaceOrInACopy() {
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.BLACK);
        bitmap.setPixel(1, 0, Color.BLUE);

        Bitmap result = DrawableUtil.replaceColor(RuntimeEnvironment.getApplication(), bitmap,
                android.R.color.black, android.R.color.white);
        assertSame(bitmap, result);
        assertEquals(Color.WHITE, bitmap.getPixel(0, 0));
        assertEquals(Color.BLUE, bitmap.getPixel(1, 0));

        Bitmap immutable = Bitmap.createBitmap(new int[]{Color.WHITE}, 1, 1, Bitmap.Config.ARGB_8888);
        Bitmap copy = DrawableUtil.replaceColor(RuntimeEnvironment.getApplication(), immutable,
                android.R.color.white, android.R.color.black);
        assertNotSame(immutable, copy);
        assertEquals(Color.BLACK, copy.getPixel(0, 0));
    }

    @Test
    public void getBitmapDrawsTheDrawable() {
        ColorDrawable drawable = new ColorDrawable(Color.RED);
        Bitmap bitmap = DrawableUtil.getBitmap(drawable);
        assertEquals(Color.RED, bitmap.getPixel(0, 0));
    }
}
