/*
 * Positions a CoordinatorLayout child through the parent's normal layout and then shifts it
 * vertically by a stored offset. onLayoutChild records the laid-out top and reapplies the offset,
 * and setTopAndBottomOffset moves the view at once, so the shift survives every later relayout.
 */
package de.evrirel.onetouch.navigation.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lays its view out as the CoordinatorLayout would, then moves it by a top and bottom offset that
 * later layouts keep.
 */
class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    @Nullable
    private View view;
    private int layoutTop;
    private int topAndBottomOffset;

    ViewOffsetBehavior() {
    }

    ViewOffsetBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        view = child;
        layoutTop = child.getTop();
        applyOffset();
        return true;
    }

    int getTopAndBottomOffset() {
        return topAndBottomOffset;
    }

    void setTopAndBottomOffset(int offset) {
        topAndBottomOffset = offset;
        applyOffset();
    }

    private void applyOffset() {
        if (view != null) {
            // Moves the view only by the difference from its current shift: with layoutTop 100,
            // top 120 and a new offset of 50, the view moves by 30 to 150.
            ViewCompat.offsetTopAndBottom(view, topAndBottomOffset - (view.getTop() - layoutTop));
        }
    }
}
