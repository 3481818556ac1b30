package de.ixmevex.quartettuikit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Tinting, recolouring and rasterising of drawables.
 */
public class DrawableUtil
	{
	private DrawableUtil()
		{
		}

	/**
	 * Returns a tinted copy; the given drawable and others sharing its state keep their colours.
	 */
	@NonNull
	public static Drawable getDrawableTinted(@NonNull final Drawable drawable, @ColorInt final int tintColor)
		{
		// A drawable from the constant state has its own state once mutated, so tinting it leaves
		// the source alone. Without a constant state, the given drawable itself is mutated and
		// wrapped.
		final Drawable drawableTinted = DrawableCompat.wrap(drawable.getConstantState() != null
				? drawable.getConstantState().newDrawable().mutate() : drawable.mutate());
		// A new drawable has no bounds of its own, so it takes the source's bounds to draw in the
		// same place.
		drawableTinted.setBounds(drawable.getBounds());
		DrawableCompat.setTint(drawableTinted, tintColor);
		return drawableTinted;
		}

	/**
	 * Tints the drawable itself, so every view showing it changes colour.
	 */
	public static void tintDrawable(@NonNull final Drawable drawable, @ColorInt final int tintColor)
		{
		// SRC_IN keeps each pixel's alpha and replaces its colour, so the shape stays and only the
		// colour becomes tintColor.
		drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
		}

	public static void tintDrawable(@NonNull final Context context, @NonNull final Drawable drawable, @ColorRes final int tintColorResId)
		{
		tintDrawable(drawable, ContextCompat.getColor(context, tintColorResId));
		}

	/**
	 * Draws the drawable at its intrinsic size (1 x 1 when it has none) into a new mutable bitmap.
	 */
	@Nullable
	public static Bitmap getBitmap(@Nullable final Drawable drawable)
		{
		if (drawable == null)
			{
			return null;
			}
		// Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1.
		final int width = Math.max(drawable.getIntrinsicWidth(), 1);
		final int height = Math.max(drawable.getIntrinsicHeight(), 1);
		final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		// This sets the bounds of the caller's drawable, and they stay set after the call.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
		}

	@Nullable
	public static Bitmap getBitmap(@NonNull final Context context, @DrawableRes final int drawableResId)
		{
		return getBitmap(ContextCompat.getDrawable(context, drawableResId));
		}

	/**
	 * Replaces every pixel of one colour with another. A mutable bitmap is changed in place and
	 * returned; an immutable one is copied first.
	 */
	@NonNull
	public static Bitmap replaceColor(@NonNull final Context context, @NonNull final Bitmap bitmap,
									  @ColorRes final int fromColorResId, @ColorRes final int toColorResId)
		{
		final int fromColor = ContextCompat.getColor(context, fromColorResId);
		final int toColor = ContextCompat.getColor(context, toColorResId);
		final Bitmap result = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
		final int width = result.getWidth();
		final int height = result.getHeight();
		// The buffer holds one int per pixel: 100 × 100 pixels takes 10,000 ints, about 40 KB.
		final int[] pixels = new int[width * height];
		result.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++)
			{
			// Only an exact ARGB match is replaced, alpha included, so blended edge pixels of a
			// similar colour stay as they are.
			if (pixels[i] == fromColor)
				{
				pixels[i] = toColor;
				}
			}
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
		}
	}
