/*
 * Exposes x and y translation as fractions of the layout's own size, so object animators can slide
 * it by whole widths or heights. When a fraction is set before the view has a size, the value is
 * stored and a one-shot pre-draw listener applies both fractions once layout has run.
 */
package de.ixmevex.quartettuikit.animation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * FrameLayout with additional x and y fraction properties to use it with object animators to slide in and out of the screen
 */
public class SlidingFrameLayout extends FrameLayout {

	private float yFraction = 0f;
	private float xFraction = 0f;

	public SlidingFrameLayout(@NonNull Context context) {
		super(context);
	}

	public SlidingFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
							  int defStyle) {
		super(context, attrs, defStyle);
	}

	@Nullable
	private ViewTreeObserver.OnPreDrawListener preDrawListener = null; // we need member variable to remove from view

	public void setYFraction(float yFraction) {
		this.yFraction = yFraction;
		if (this.getHeight() == 0) {
			installPreDrawListener();
		} else {
			// e.g. height 400 with fraction -1 gives a translation of -400, one full height
			// upward.
			float translationY = this.getHeight() * yFraction;
			this.setTranslationY(translationY);
		}
	}

	public float getYFraction() {
		return this.yFraction;
	}

	public void setXFraction(float xFraction) {
		this.xFraction = xFraction;
		if (this.getWidth() == 0) {
			installPreDrawListener();
		} else {
			float translationX = this.getWidth() * xFraction;
			this.setTranslationX(translationX);
		}
	}

	public float getXFraction() {
		return this.xFraction;
	}

	private void installPreDrawListener() {
		// The null check keeps at most one listener registered, even when both setters defer.
		if (preDrawListener == null) {
			preDrawListener = new OnPreDrawListener();
			getViewTreeObserver().addOnPreDrawListener(preDrawListener);
		}
	}

	private class OnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

		@Override
		public boolean onPreDraw() {
			// Removes itself and clears the field before reapplying, so a size still at zero
			// installs a fresh listener instead of leaving a stale one; returning true lets the
			// frame draw.
			getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
			preDrawListener = null;
			setXFraction(xFraction);
			setYFraction(yFraction);
			return true;
		}
	}

}
