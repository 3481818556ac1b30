/*
 * Slides a view from its place out past one edge and then sets it GONE. An internal listener is
 * installed on construction and stays the real listener. setAnimationListener only stores the
 * caller's listener inside it, and that listener receives every callback before the view is
 * hidden.
 */
package de.ixmevex.quartettuikit.animation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import de.ixmevex.quartettuikit.util.AnimationUtil;

public class SlideOutAnimation extends TranslateAnimation {

	@NonNull
	private final View view;
	@NonNull
	private final SlideOutAnimation.InterceptAnimationListener interceptAnimationListener;

	public SlideOutAnimation(@NonNull View view, @AnimationDirection int directionTo) {
		super(0,
				SlideOutAnimation.getToXDelta(view, directionTo),
				0,
				SlideOutAnimation.getToYDelta(view, directionTo));

		this.view = view;
		this.interceptAnimationListener = new InterceptAnimationListener(view);
		// Goes through super so that the override below does not store the intercepting listener
		// inside itself.
		super.setAnimationListener(interceptAnimationListener);
		// A GONE view is switched to INVISIBLE here, and the end callback sets it GONE again.
		if (view.getVisibility() == View.GONE) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Reads the width from the last measure pass without measuring, so an unmeasured view gets an
	 * offset of 0 and does not move.
	 */
	private static int getToXDelta(@NonNull View view, @AnimationDirection int directionTo) {
		int fromXDelta = 0;
		if (directionTo == AnimationDirection.START) {
			fromXDelta = -view.getMeasuredWidth();
		} else if (directionTo == AnimationDirection.END) {
			fromXDelta = view.getMeasuredWidth();
		}
		return fromXDelta;
	}

	private static int getToYDelta(@NonNull View view, @AnimationDirection int directionTo) {
		int fromYDelta = 0;
		if (directionTo == AnimationDirection.TOP) {
			fromYDelta = -view.getMeasuredHeight();
		} else if (directionTo == AnimationDirection.BOTTOM) {
			fromYDelta = view.getMeasuredHeight();
		}
		return fromYDelta;
	}

	@Override
	public void setAnimationListener(@NonNull final Animation.AnimationListener listener) {
		// Replaces any earlier caller listener; the view is still hidden at the end even when null
		// is passed.
		interceptAnimationListener.setListener(listener);
	}

	@Override
	public void setDuration(long durationMillis) {
		long scaledDuration = AnimationUtil.getScaledAnimationDuration(view.getContext(), durationMillis);
		super.setDuration(scaledDuration);
	}

	private static class InterceptAnimationListener implements Animation.AnimationListener {

		@Nullable
		private Animation.AnimationListener listener;
		@NonNull
		private final View view;


		private InterceptAnimationListener(@NonNull View view) {
			this.view = view;
		}

		private void setListener(@Nullable final Animation.AnimationListener listener) {
			this.listener = listener;
		}

		@Override
		public void onAnimationStart(@NonNull final Animation animation) {
			if (listener != null) {
				listener.onAnimationStart(animation);
			}
		}

		@Override
		public void onAnimationEnd(@NonNull final Animation animation) {
			if (listener != null) {
				listener.onAnimationEnd(animation);
			}
			// Runs after the caller's onAnimationEnd, so that callback still sees the view in its
			// prior visibility.
			view.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(@NonNull final Animation animation) {
			if (listener != null) {
				listener.onAnimationRepeat(animation);
			}
		}
	}
}
