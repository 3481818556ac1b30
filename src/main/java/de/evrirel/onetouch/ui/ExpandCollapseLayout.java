/*
 * LinearLayout that expands or collapses itself through ExpandViewAnimation with a configurable
 * duration. The first setExpanded call after construction uses duration 0, so the initial state
 * appears without animation. Later calls animate with animationDuration, which defaults to 250 and
 * can be changed at any time.
 */
package de.evrirel.onetouch.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.ixmevex.quartettuikit.animation.ExpandViewAnimation;

public class ExpandCollapseLayout extends LinearLayout {
    public static final int DEFAULT_COLLAPSE_EXPAND_ANIMATION_DURATION = 250;
    public static final int NO_COLLAPSE_EXPAND_ANIMATION_DURATION = 0;

    private int animationDuration = DEFAULT_COLLAPSE_EXPAND_ANIMATION_DURATION;
    /**
     * True until the first setExpanded call; each constructor sets it through initializeView.
     */
    private boolean isViewCreation;

    public ExpandCollapseLayout(@NonNull Context context) {
        super(context);
        initializeView();
    }

    public ExpandCollapseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeView();
    }

    public ExpandCollapseLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView();
    }

    public ExpandCollapseLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeView();
    }

    /**
     * Public, so calling it again makes the next setExpanded call instant once more.
     */
    public
    void initializeView() {
        isViewCreation = true;
    }

    /**
     * Takes effect only for calls after the first; NO_COLLAPSE_EXPAND_ANIMATION_DURATION (0) makes
     * every change instant.
     */
    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setExpanded(boolean isExpanded) {
        // Example with the default: first call gives 0 and clears the flag, so the second call
        // gives 250; after setAnimationDuration(100), later calls give 100.
        int collapseExpandAnimationDuration = isViewCreation ? NO_COLLAPSE_EXPAND_ANIMATION_DURATION : animationDuration;
        isViewCreation = false;

        if (isExpanded) {
            ExpandViewAnimation.expand(this, collapseExpandAnimationDuration);
        } else {
            ExpandViewAnimation.collapse(this, collapseExpandAnimationDuration);
        }
    }
}
