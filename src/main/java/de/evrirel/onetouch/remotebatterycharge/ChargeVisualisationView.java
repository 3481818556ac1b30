/*
 * Draws two interleaved rows of vertical bars that rise from the bottom edge to a height set by a
 * charge percentage, then paints a gradient over the lower half. onSizeChanged derives the bar
 * count from the width and places the gradient. setChargePercentage and setGraphColor store state
 * and call invalidate. onDraw then passes each bar through drawGraph and drawLine. A STATIC
 * GraphTransform returns the same y for every x, so all bars of one row share one height.
 */
package de.evrirel.onetouch.remotebatterycharge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.util.MathUtil;

public class ChargeVisualisationView extends View {

    /**
     * This is a raw pixel width, not dp, so it is not scaled by screen density.
     */
    private static final float STROKE_WIDTH = 4.f;

    /**
     * Alpha values on the 0..255 scale: light bars are partly transparent and dark bars are
     * opaque. They are applied only in setGraphColor.
     */
    private static final int LINE_ALPHA_LIGHT = 204;
    private static final int LINE_ALPHA_DARK = 255;

    /**
     * The spacing between bars of the same row, converted once to pixels in initializeView.
     */
    private static final int LINE_DISTANCE_IN_DP = 18;

    /**
     * STATIC makes getY return 1 for every x, so each bar reaches the full maximum height of its
     * row.
     */
    @NonNull
    private final GraphTransform graphTransform = new GraphTransform(GraphTransform.TransformType.STATIC);

    /**
     * These points are reused across bars, and drawLine flips them in place, so their values are
     * only meaningful within a single drawGraph call.
     */
    @NonNull
    private final Point cartesianStartPoint = new Point();

    @NonNull
    private final Point cartesianEndPoint = new Point();


    @NonNull
    private Paint linePaintLight;

    @NonNull
    private Paint linePaintDark;

    @NonNull
    private Drawable gradientDrawable;

    private int lineCount;
    private int lineDistance;
    private int percentage;


    public ChargeVisualisationView(@NonNull final Context context) {
        super(context);
        initializeView();
    }

    public ChargeVisualisationView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initializeView();
    }

    public ChargeVisualisationView(@NonNull final Context context, @Nullable final AttributeSet attrs,
                                   @AttrRes final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView();
    }

    public ChargeVisualisationView(@NonNull final Context context, @Nullable final AttributeSet attrs,
                                   @AttrRes final int defStyleAttr, @StyleRes final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeView();
    }

    private void initializeView() {
        final int defaultLineColor = getResources().getColor(R.color.grayDarker, null);

        linePaintDark = new Paint();
        linePaintDark.setAntiAlias(true);
        linePaintDark.setColor(defaultLineColor);
        linePaintDark.setStyle(Paint.Style.STROKE);
        linePaintDark.setStrokeJoin(Paint.Join.ROUND);
        linePaintDark.setStrokeWidth(STROKE_WIDTH);
        // The copy constructor gives the light paint the same anti-aliasing, stroke and colour as
        // the dark one, while leaving it free to change separately.
        linePaintLight = new Paint(linePaintDark);

        gradientDrawable = getResources().getDrawable(R.drawable.selector_charge_visualisation_gradient, null);

        // Example: at display density 2.0, 18 dp becomes 36 px. The cast drops any fraction.
        lineDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LINE_DISTANCE_IN_DP, getResources()
                .getDisplayMetrics());
    }


    /**
     * @param percentage This value must be in range [0..100] and represents the visible amount of the visualisation
     *                   in percent relative to the total view height.
     */
    public void setChargePercentage(int percentage) {
        // Rejecting out-of-range input keeps percentage within 0..100, so the factor derived from
        // it in drawGraph stays within 0..1.
        if (!(percentage >= 0 && percentage <= 100))
            throw new IllegalArgumentException("The input value must be in range [0..100]!");

        this.percentage = percentage;
        invalidate();
    }

    /**
     * The argument is used as a packed colour int. setAlpha must come after setColor, because
     * setColor overwrites the alpha with the alpha of the given colour.
     */
    public void setGraphColor(@ColorInt int ledColorResourceId) {
        linePaintDark.setColor(ledColorResourceId);
        linePaintDark.setAlpha(LINE_ALPHA_DARK);

        linePaintLight.setColor(ledColorResourceId);
        linePaintLight.setAlpha(LINE_ALPHA_LIGHT);

        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This uses integer division: a 350 px wide view with 36 px spacing gets 9 bars per row.
        lineCount = w / lineDistance;
        gradientDrawable.setBounds(0, h / 2, w, h);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Dark bars start half a spacing from the left edge and light bars a full spacing in, so
        // the rows interleave. With 36 px spacing, dark bars sit at 18, 54 and 90, and light bars
        // at 36, 72 and 108.
        int xInPixels = (int) (lineDistance * .5f);
        double lineOffset = 0;

        for (int i = 0; i < lineCount; i++) {
            drawGraph(canvas, xInPixels, 0, lineOffset, linePaintDark);
            xInPixels += lineDistance;
        }

        xInPixels = lineDistance;
        // Light bars are 5 percent of the view height shorter. At 60 percent on a 200 px tall
        // view, dark bars are 120 px and light bars are 110 px.
        lineOffset = -.05;

        for (int i = 0; i < lineCount; i++) {
            drawGraph(canvas, xInPixels, 0, lineOffset, linePaintLight);
            xInPixels += lineDistance;
        }

        // Drawn last so the gradient lies over the bars in the lower half.
        gradientDrawable.draw(canvas);
    }

    private void drawGraph(@NonNull Canvas canvas, int xInPixels, double t, double lineOffsetFactor, @NonNull
    Paint paint) {
        final int viewWidth = getWidth();
        final int viewHeight = getHeight();

        // Converts the bar position to the 0..1 range that GraphTransform.getY requires, since
        // getY throws outside that range.
        double xInPercent = MathUtil.mapValueRange(xInPixels, 0, viewWidth, 0, 1.);
        double yInPercent = graphTransform.getY(xInPercent, t);

        final double normalizedPercentage = (double) percentage / 100;
        // The height is the view height times the charge fraction plus the row offset. At 0
        // percent the light row's value is negative, so its bars point downward from the bottom
        // edge, out of the view.
        double maximumLineHeightInPixels = viewHeight * normalizedPercentage + viewHeight * lineOffsetFactor;

        double yInPixels = MathUtil.mapValueRange(yInPercent, 0, 1, 0, maximumLineHeightInPixels);

        int yEnd = (int) yInPixels;

        // Bars start at y = 0, which is the bottom edge in this Cartesian frame.
        cartesianStartPoint.set(xInPixels, 0);
        cartesianEndPoint.set(xInPixels, yEnd);

        drawLine(canvas, cartesianStartPoint, cartesianEndPoint, paint);
    }

    private void drawLine(@NonNull Canvas canvas, @NonNull Point cartesianStartPoint, @NonNull Point
            cartesianEndPoint, Paint paint) {
        // Translate points from Cartesian coordinate system into screen coordinate system.
        Point screenStartPoint = getPointInScreenCoordinateSystem(cartesianStartPoint, getHeight());
        Point screenEndPoint = getPointInScreenCoordinateSystem(cartesianEndPoint, getHeight());

        canvas.drawLine(screenStartPoint.x, screenStartPoint.y, screenEndPoint.x, screenEndPoint.y, paint);
    }

    @NonNull
    private Point getPointInScreenCoordinateSystem(@NonNull Point pointToConvert, int maxY) {
        // Mirrors y about the view height in place, so Cartesian 0 becomes screen y = height (the
        // bottom edge). The passed point itself is changed and then returned.
        pointToConvert.set(pointToConvert.x, maxY - pointToConvert.y);
        return pointToConvert;
    }

}
