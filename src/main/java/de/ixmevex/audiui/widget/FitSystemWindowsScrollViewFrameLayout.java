package de.ixmevex.audiui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * Frame around a scroll view that keeps it clear of the keyboard and the navigation bar: the bottom
 * system window inset becomes its bottom padding, so the content above can still be scrolled into
 * view. The other insets are passed on unchanged.
 */
public class FitSystemWindowsScrollViewFrameLayout extends FrameLayout {

    public FitSystemWindowsScrollViewFrameLayout(@NonNull Context context) {
        super(context);
    }

    public FitSystemWindowsScrollViewFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystemWindowsScrollViewFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public WindowInsets onApplyWindowInsets(@NonNull WindowInsets insets) {
        // The inset replaces any bottom padding set in layout; the left, top and right padding
        // stay unchanged.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), insets.getSystemWindowInsetBottom());
        // The bottom inset is consumed here (set to 0), so children do not pad for it a second
        // time.
        return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(),
                insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), 0));
    }
}
