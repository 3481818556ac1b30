/*
 * Slides a view in from one edge to its laid-out position, using its own measured width or height
 * as the starting offset. A view that is GONE is switched to INVISIBLE on construction and made
 * VISIBLE once the framework initializes the animation, so it shows only when the slide begins.
 * Durations are scaled through AnimationUtil.
 */
package de.ixmevex.quartettuikit.animation;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import de.ixmevex.quartettuikit.util.AnimationUtil;

public class SlideInAnimation extends TranslateAnimation {

	private static int getMeasuredWidth(@NonNull View v) {
		final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
		v.measure(layoutParams.width, layoutParams.height);
		return v.getMeasuredWidth();
	}

	private static int getMeasuredHeight(@NonNull View v) {
		// An UNSPECIFIED spec lets the view report its full desired height with no limit from the
		// parent.
		final int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		v.measure(spec, spec);
		return v.getMeasuredHeight();
	}

	@NonNull
	private final View view;

	public SlideInAnimation(@NonNull View view, @AnimationDirection int directionFrom) {
		// Deltas come from static helpers because they must be ready before the super constructor
		// runs.
		super(SlideInAnimation.getFromXDelta(view, directionFrom),
				0,
				SlideInAnimation.getFromYDelta(view, directionFrom),
				0);

		this.view = view;
		if (view.getVisibility() == View.GONE) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	private static int getFromXDelta(@NonNull View view, @AnimationDirection int directionFrom) {
		int fromXDelta = 0;
		if (directionFrom == AnimationDirection.START) {
			// Starting at minus the width, e.g. -300 for a 300 px view, puts the view just past
			// the start edge; TOP and BOTTOM leave the x offset at 0.
			fromXDelta = -SlideInAnimation.getMeasuredWidth(view);
		} else if (directionFrom == AnimationDirection.END) {
			fromXDelta = SlideInAnimation.getMeasuredWidth(view);
		}
		return fromXDelta;
	}

	private static int getFromYDelta(@NonNull View view, @AnimationDirection int directionFrom) {
		int fromYDelta = 0;
		if (directionFrom == AnimationDirection.TOP) {
			fromYDelta = -SlideInAnimation.getMeasuredHeight(view);
		} else if (directionFrom == AnimationDirection.BOTTOM) {
			fromYDelta = SlideInAnimation.getMeasuredHeight(view);
		}
		return fromYDelta;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void setDuration(long durationMillis) {
		long scaledDuration = AnimationUtil.getScaledAnimationDuration(view.getContext(), durationMillis);
		super.setDuration(scaledDuration);
	}
}
