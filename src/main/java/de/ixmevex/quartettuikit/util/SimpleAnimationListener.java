/*
 * Gives all three Animation.AnimationListener callbacks empty bodies, so subclasses override only
 * the ones they need. It is abstract and must be subclassed to be used.
 */
package de.ixmevex.quartettuikit.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.animation.Animation;

public abstract class SimpleAnimationListener
		implements Animation.AnimationListener
	{
	// <editor-fold desc="Implementation of any Interfaces">
	@Override
	public void onAnimationStart(@NonNull final Animation animation)
		{
		// Stub
		}

	@Override
	public void onAnimationEnd(@Nullable final Animation animation)
		{
		// Stub
		}

	@Override
	public void onAnimationRepeat(@NonNull final Animation animation)
		{
		// Stub
		}
	// </editor-fold>
	}
