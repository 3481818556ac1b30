package de.ixmevex.quartettuikit.util;

import android.animation.Animator;
import android.support.annotation.NonNull;

/**
 * Empty implementations of every animator callback, so subclasses override only the ones they need.
 */
public abstract class SimpleAnimatorListener
		implements Animator.AnimatorListener
	{
	/**
	 * Every callback here does nothing, so an override need not call super.
	 */
	@Override
	public void onAnimationStart(@NonNull final Animator animation)
		{
		// Stub
		}

	@Override
	public void onAnimationEnd(@NonNull final Animator animation)
		{
		// Stub
		}

	@Override
	public void onAnimationCancel(@NonNull final Animator animation)
		{
		// Stub
		}

	@Override
	public void onAnimationRepeat(@NonNull final Animator animation)
		{
		// Stub
		}
	}
