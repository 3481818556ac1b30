/*
 * Supplies a CoordinatorLayout behavior that adds nothing to the default one and only marks it as
 * a HeaderBehavior. The (Context, AttributeSet) constructor allows it to be inflated from XML.
 */
package de.evrirel.onetouch.navigation.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

public class StaticHeaderBehavior extends CoordinatorLayout.Behavior implements HeaderBehavior {
    public StaticHeaderBehavior() {
    }

    public StaticHeaderBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
