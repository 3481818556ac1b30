package de.evrirel.onetouch.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import de.evrirel.onetouch.R;

/**
 * View class that displays an arrow icon which can be pointed upwards and downwards and is
 * independent of a certain color scheme. This is being done by simply rotating an
 * {@link AppCompatImageView}. On top of this, some convenience is added and animation handling is
 * simplified.
 */
public class DropdownArrowIcon extends AppCompatImageView {
    /**
     * Degrees of view rotation; 180 turns the downward arrow drawable upwards.
     */
    public static final int EXPANDED_ROTATION = 180;
    public static final int NON_EXPANDED_ROTATION = 0;

    public DropdownArrowIcon(Context context) {
        super(context);
        initializeView();
    }

    public DropdownArrowIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView();
    }

    public DropdownArrowIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView();
    }

    private void initializeView() {
        // The drawable always points down, so direction is expressed only through rotation.
        setImageDrawable(getContext().getDrawable(R.drawable.icon_all_arrow_down_small_24dp));
    }

    public boolean isExpanded() {
        // Exact float comparison: while an animation is running the rotation lies in between, so
        // this returns false until the arrow reaches 180.
        return getRotation() == EXPANDED_ROTATION;
    }

    /**
     * Like setExpanded(), but automatically animates transition.
     *
     * @param isExpanded if the arrow should point upwards.
     */
    public void setExpanded(boolean isExpanded) {
        setExpanded(isExpanded, true);
    }

    /**
     * Animates the change of the arrow direction if the arrow isn't already expanded or collapsed.
     *
     * @param isExpanded       if the arrow should point upwards.
     * @param shouldBeAnimated if the change of direction should be animated.
     */
    public void setExpanded(boolean isExpanded, boolean shouldBeAnimated) {
        // Skips the call when the arrow already rests at the requested angle, so repeated calls
        // don't restart the animation.
        if (getRotation() != (isExpanded ? EXPANDED_ROTATION : NON_EXPANDED_ROTATION)) {
            if (shouldBeAnimated) {
                // Mid-animation, the rotation is not yet 180, so a second expand request starts a
                // new animation toward 180 from the current angle.
                setExpandedAnimated(isExpanded);
            } else {
                setExpandedUnanimated(isExpanded);
            }
        }
    }

    private void setExpandedAnimated(boolean isExpanded) {
        // Duration comes from a resource so it matches other expand animations.
        int animationDuration = getContext().getResources().getInteger(R.integer.expand_animation_duration);
        if (isExpanded) {
            this.animate()
                    .rotation(EXPANDED_ROTATION)
                    .setDuration(animationDuration)
                    .start();
        } else {
            this.animate()
                    .rotation(NON_EXPANDED_ROTATION)
                    .setDuration(animationDuration)
                    .start();
        }
    }

    private void setExpandedUnanimated(boolean isExpanded) {
        // Jumps straight to the end angle and cancels nothing; a running animation can still
        // overwrite it.
        setRotation(isExpanded ? EXPANDED_ROTATION : NON_EXPANDED_ROTATION);
    }
}
