/*
 * Image view that places its drawable with its own image matrix: first a centre-crop fit into the
 * padded view area, then an extra zoom by scaleFactor and a rightward shift by xTranslationFactor
 * of the fitted width. The matrix is computed at construction, again on every layout change while
 * a drawable is set, and whenever a setter changes either factor. Each computation reuses the same
 * Matrix instance.
 */
package de.evrirel.onetouch.vehiclestage;

import android.content.Context;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import de.ixmevex.quartettuikit.widget.PicassoImageView;

public class VehicleStageImageView
        extends PicassoImageView {
    /**
     * Zoom applied after the crop fit; a value of 1 leaves the fitted image at its fitted size.
     */
    private float scaleFactor = 1.65f;
    /**
     * Fraction of the fitted drawable width added as a horizontal shift; 0.14 of a 1000 px fitted
     * width moves the image 140 px to the right.
     */
    private float xTranslationFactor = 0.14f;
    @NonNull
    private final Matrix translationMatrix = new Matrix();

    public VehicleStageImageView(@NonNull Context context) {
        super(context);

        setScaleAndTranslation();
    }

    public VehicleStageImageView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);

        setScaleAndTranslation();
    }

    public VehicleStageImageView(@NonNull Context context, @NonNull AttributeSet attrs, @NonNull int defStyle) {
        super(context, attrs, defStyle);

        setScaleAndTranslation();
    }

    private void setScaleAndTranslation() {
        removeOnLayoutChangeListener(null);
        // In a constructor the view has no size yet, so this first result is provisional and the
        // layout listener below supplies the fit once real bounds exist.
        updateImageMatrix();

        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(@NonNull View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int
                    oldRight, int oldBottom) {
                if (getDrawable() != null) {
                    updateImageMatrix();
                }
            }
        });
    }

    /**
     * Computes a centre-crop fit, then applies the extra zoom and shift; does nothing and keeps
     * the previous matrix when no drawable is set.
     */
    private void updateImageMatrix() {
        if (getDrawable() != null) {
            int dwidth = getDrawable().getIntrinsicWidth();
            int dheight = getDrawable().getIntrinsicHeight();

            int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int vheight = getHeight() - getPaddingTop() - getPaddingBottom();

            float scale;
            float dx = 0, dy = 0;

            // Cross-multiplied aspect comparison avoids division: a drawable relatively wider than
            // the view is scaled to the view height and centred horizontally. Example: a 400x200
            // drawable in a 300x300 view gives 120000 > 60000, so scale = 1.5, fitted width 600
            // and dx = (300 - 600) / 2 = -150.
            if (dwidth * vheight > vwidth * dheight) {
                scale = (float) vheight / (float) dheight;
                dx = (vwidth - dwidth * scale) * 0.5f;
            } else {
                scale = (float) vwidth / (float) dwidth;
                dy = (vheight - dheight * scale) * 0.5f;
            }

            // Order matters: fit scale, then rounded centring, then zoom about half the fitted
            // size (300, 150 in the example), then the horizontal shift.
            translationMatrix.reset();
            translationMatrix.setScale(scale, scale);
            translationMatrix.postTranslate(Math.round(dx), Math.round(dy));
            translationMatrix.postScale(scaleFactor, scaleFactor, dwidth * scale / 2, dheight * scale / 2);
            // With the example above and the default factor, the shift is 600 * 0.14 = 84 px.
            translationMatrix.postTranslate(dwidth * scale * xTranslationFactor, 0);

            setImageMatrix(translationMatrix);
        }
    }

    /**
     * Each setter recomputes the matrix right away with the new factor.
     */
    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        setScaleAndTranslation();
    }

    public void setXTranslationFactor(float xTranslationFactor) {
        this.xTranslationFactor = xTranslationFactor;
        setScaleAndTranslation();
    }
}
