/*
 * Static helper that returns the CoordinatorLayout.Behavior attached to a view. It returns null
 * when the view's layout params are not CoordinatorLayout.LayoutParams, for example when the view
 * sits inside a plain FrameLayout.
 */
package de.evrirel.onetouch.navigation.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

public class CoordinatorLayoutUtil {

    private CoordinatorLayoutUtil() {
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    public static CoordinatorLayout.Behavior getBehaviorFromView(@NonNull View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return (params instanceof CoordinatorLayout.LayoutParams) ? ((CoordinatorLayout.LayoutParams) params).getBehavior() : null;
    }
}
