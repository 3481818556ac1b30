/*
 * Coordinator behavior with no overrides, so a view using it behaves as under the default
 * CoordinatorLayout.Behavior; the two-argument constructor lets layout XML name it.
 */
package de.evrirel.onetouch.navigation.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

public class PeekHeightBehavior extends CoordinatorLayout.Behavior {

    public PeekHeightBehavior() {
    }

    public PeekHeightBehavior(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
