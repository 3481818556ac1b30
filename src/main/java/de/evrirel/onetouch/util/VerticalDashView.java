package de.evrirel.onetouch.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import de.evrirel.onetouch.R;

/**
 * Draws the dashed vertical line of the driver's log timeline, from the top to the bottom of the
 * view, centred horizontally.
 */
public class VerticalDashView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public VerticalDashView(Context context) {
        this(context, null);
    }

    public VerticalDashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalDashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density turns dp into pixels: 1dp stroke, 3dp dashes and 3dp gaps. At density 3 that is
        // a 3px stroke with 9px dashes and 9px gaps.
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(ContextCompat.getColor(context, R.color.grayMedium));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        // Phase 0 starts the pattern with a dash at the top padding edge.
        paint.setPathEffect(new DashPathEffect(new float[]{3 * density, 3 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dividing by 2f keeps the exact centre for odd widths, e.g. 2.5 for a 5px view instead of
        // 2.
        float x = getWidth() / 2f;
        // A path, as dash effects on lines are not drawn by every hardware canvas.
        path.reset();
        path.moveTo(x, getPaddingTop());
        path.lineTo(x, getHeight() - getPaddingBottom());
        canvas.drawPath(path, paint);
    }
}
