package de.ixmevex.quartettuikit.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.ixmevex.logger.L;
import de.ixmevex.quartettuikit.util.SimpleAnimatorListener;

import java.util.Objects;

/**
 * Cross-fades an ImageView's drawable: fades the old one out, then fades the new one in.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class FadeImageViewTransition extends Transition {

	private static final String PROPNAME_IMAGE_SRC = "quartett:fadeImageView:src";

	public FadeImageViewTransition() {
	}

	public FadeImageViewTransition(@NonNull Context context, @NonNull AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void captureStartValues(@NonNull final TransitionValues transitionValues) {
		captureValues(transitionValues);
	}

	@Override
	public void captureEndValues(@NonNull final TransitionValues transitionValues) {
		captureValues(transitionValues);
	}

	@Nullable
	@Override
	public Animator createAnimator(@NonNull final ViewGroup sceneRoot, @Nullable final TransitionValues startValues, @Nullable final TransitionValues endValues) {
		Animator animator = null;

		if (startValues != null && endValues != null) {
			final ImageView imageView = (ImageView) endValues.view;
			final Drawable startDrawable = (Drawable) startValues.values.get(PROPNAME_IMAGE_SRC);
			final Drawable endDrawable = (Drawable) endValues.values.get(PROPNAME_IMAGE_SRC);

			// Drawables with the same constant state count as the same image, so no animator runs;
			// a null drawable in only one capture counts as a change.
			if (startDrawable != endDrawable && (startDrawable == null || endDrawable == null
					|| !Objects.equals(startDrawable.getConstantState(), endDrawable.getConstantState()))) {
				// Shows the old drawable again, since the end scene has already set the new one.
				imageView.setImageDrawable(startDrawable);

				final AnimatorSet animatorSet = new AnimatorSet();
				// The set hands the transition time to each of the two back-to-back fades, and each
				// fade takes half of it, so the whole runs for about getDuration(). Without a duration
				// each fade keeps the animator's default.
				if (getDuration() >= 0) {
					animatorSet.setDuration(getDuration());
				}

				final ValueAnimator fadeOutAnimator = new HalfDurationAnimator();
				fadeOutAnimator.setIntValues(255, 0);
				fadeOutAnimator.setInterpolator(getInterpolator());
				fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
						int value = (int) valueAnimator.getAnimatedValue();
						imageView.setImageAlpha(value);
					}
				});
				fadeOutAnimator.addListener(new SimpleAnimatorListener() {
					@Override
					public void onAnimationEnd(@NonNull Animator animation) {
						imageView.setImageDrawable(endDrawable);
						// Swaps to the new drawable at full transparency so there is no flash
						// before fading in.
						imageView.setImageAlpha(0);
					}
				});

				final ValueAnimator fadeInAnimator = new HalfDurationAnimator();
				fadeInAnimator.setIntValues(0, 255);
				fadeInAnimator.setInterpolator(getInterpolator());
				fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
						int value = (int) valueAnimator.getAnimatedValue();
						imageView.setImageAlpha(value);
					}
				});
				fadeInAnimator.addListener(new SimpleAnimatorListener() {
					@Override
					public void onAnimationEnd(@NonNull Animator animation) {
						// Sets the final state again in case the fade-in is cut short.
						imageView.setImageDrawable(endDrawable);
						imageView.setImageAlpha(255);
					}
				});
				animatorSet.play(fadeOutAnimator).before(fadeInAnimator);
				animator = animatorSet;
			}
		} else {
			L.w("createAnimator: start or end Values are null");
		}
		return animator;
	}

	private void captureValues(@NonNull TransitionValues transitionValues) {
		// Non-ImageViews store nothing, so createAnimator would get a null drawable for them.
		if (transitionValues.view instanceof ImageView) {
			ImageView imageView = (ImageView) transitionValues.view;
			transitionValues.values.put(PROPNAME_IMAGE_SRC, imageView.getDrawable());
		} else {
			L.w("captureValues: view was not of the type image view ignore: %s", transitionValues.view.getClass().getName());
		}
	}

	/**
	 * A fade that runs for half of the duration it is given. The framework gives the returned set
	 * the transition's duration, and the set gives it to each fade.
	 */
	private static class HalfDurationAnimator extends ValueAnimator {
		@NonNull
		@Override
		public ValueAnimator setDuration(long duration) {
			return super.setDuration(duration / 2);
		}
	}
}
