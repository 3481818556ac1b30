/*
 * Grows a view from about one pixel to its measured height, or shrinks it from its last measured
 * height until it is hidden, by rewriting the layout height on each animation frame. Both paths
 * scale the given duration through AnimationUtil and start the animation on the view itself.
 * Expand uses a fast-out-linear-in curve and collapse uses a linear-out-slow-in one.
 */
package de.ixmevex.quartettuikit.animation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import de.ixmevex.quartettuikit.util.AnimationUtil;

public class ExpandViewAnimation {

	private ExpandViewAnimation() {
	}

	public static void expand(@NonNull final View v, int duration) {
		expand(v, duration, null);
	}

	public static void expand(@NonNull final View v, int duration, @Nullable Animation.AnimationListener animationListener) {
		// The measured height taken here becomes the end height of the expand.
		v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		final int targetHeight = v.getMeasuredHeight();

		// Starts from one pixel before the view is made visible, so the view appears nearly closed
		// on the first frame.
		v.getLayoutParams().height = 1;
		v.setVisibility(View.VISIBLE);
		Animation a = new ExpandAnimation(v, targetHeight);
		long scaledDuration = AnimationUtil.getScaledAnimationDuration(v.getContext(), duration);
		a.setDuration(scaledDuration);
		a.setInterpolator(new FastOutLinearInInterpolator());
		a.setAnimationListener(animationListener);
		v.startAnimation(a);
	}

	public static void collapse(@NonNull final View v, int duration) {
		final Animation a = getAnimation(v, duration);

		v.startAnimation(a);
	}

	public static void collapse(@NonNull final View v, int duration, @NonNull Animation.AnimationListener animationListener) {
		final Animation a = getAnimation(v, duration);
		a.setAnimationListener(animationListener);
		v.startAnimation(a);

	}

	@NonNull
	private static Animation getAnimation(@NonNull View v, int duration) {
		// Uses the height from the view's last measure pass without measuring again, so the view
		// should already have been laid out.
		final int initialHeight = v.getMeasuredHeight();

		Animation a = new CollapseAnimation(v, initialHeight);
		long scaledDuration = AnimationUtil.getScaledAnimationDuration(v.getContext(), duration);
		a.setDuration(scaledDuration);
		a.setInterpolator(new LinearOutSlowInInterpolator());

		return a;
	}

	private static class ExpandAnimation extends Animation {
		private final int mTargetHeight;
		@NonNull
		private final View view;

		ExpandAnimation(@NonNull View v, int targetHeight) {
			view = v;
			mTargetHeight = targetHeight;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, @NonNull Transformation t) {
			// Height follows the progress, e.g. target 200 at time 0.5 gives 100; on the last
			// frame it switches to WRAP_CONTENT so the view can resize with later content.
			view.getLayoutParams().height = interpolatedTime == 1
					? ViewGroup.LayoutParams.WRAP_CONTENT
					: (int) (mTargetHeight * interpolatedTime);
			view.requestLayout();
		}

		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}

	private static class CollapseAnimation extends Animation {
		private final int mInitialHeight;
		@NonNull
		private final View view;

		CollapseAnimation(@NonNull View v, int initialHeight) {
			view = v;
			mInitialHeight = initialHeight;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, @NonNull Transformation t) {
			// On the last frame the view goes GONE, and its height stays at the value from the
			// previous frame.
			if (interpolatedTime == 1) {
				view.setVisibility(View.GONE);
			} else {
				// e.g. initial 200 at time 0.25 gives 200 - 50 = 150.
				view.getLayoutParams().height = mInitialHeight - (int) (mInitialHeight * interpolatedTime);
				view.requestLayout();
			}
		}

		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}
}
