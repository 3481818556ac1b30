/*
 * Coordinator behavior for a map button container that keeps its content below the header. It
 * declares a dependency on every sibling whose behavior is a HeaderBehavior, and on layout it sets
 * the child's top padding to that header's bottom before handing layout on to MovableViewBehavior.
 * The bottom sheet callbacks do nothing, so sheet movement does not move this view directly.
 * MapVisibleRectBehavior reads the buttons inside this container to narrow the map's visible area
 * horizontally.
 */
package de.evrirel.onetouch.navigation.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class MapTopButtonBehavior extends MovableViewBehavior<View>
        implements BottomSheetCoordinatorLayout.BottomSheetCallbackBehavior<View> {

    public MapTopButtonBehavior() {
    }

    public MapTopButtonBehavior(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        CoordinatorLayout.Behavior<?> behavior = CoordinatorLayoutUtil.getBehaviorFromView(dependency);
        return behavior instanceof HeaderBehavior;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, View child, int layoutDirection) {
        List<View> dependencies = parent.getDependencies(child);
        for (View view : dependencies) {
            CoordinatorLayout.Behavior<?> behavior = CoordinatorLayoutUtil.getBehaviorFromView(view);
            if (behavior instanceof HeaderBehavior) {
                // The padding is the header's bottom edge in parent coordinates, e.g. a header
                // ending at 160 px gives 160 px of top padding; only the first header found is
                // used.
                child.setPadding(0, view.getBottom(), 0, 0);
                break;
            }
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public void onStateChanged(@NonNull BottomSheetCoordinatorLayout parent, @NonNull View child, @NonNull View bottomSheet,
                               int newState) {

    }

    @Override
    public void onSlide(@NonNull BottomSheetCoordinatorLayout parent, @NonNull View child, @NonNull View bottomSheet, float slideOffset, int dy) {
    }

    @Override
    public void onFling(@NonNull BottomSheetCoordinatorLayout parent, @NonNull View child, @NonNull View bottomSheet, float yvel) {
    }
}
