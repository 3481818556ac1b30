/*
 * Puts a tinted compound drawable on one side of a TextView, and bolds and colors one part of a
 * text. Each side has two overloads. The resource overload resolves the drawable and color through
 * the TextView's context with ContextCompat and delegates to the Drawable and ColorInt overload.
 * That overload tints through DrawableUtil.getDrawableTinted and sets the result with intrinsic
 * bounds. Setting one side passes null for the other three, so any drawables already there are
 * removed.
 */
package de.ixmevex.quartettuikit.util;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import de.ixmevex.utility.util.StringUtil;

public class TextViewUtil
	{
	// <editor-fold desc="Initialization">
	private TextViewUtil()
		{
		}
	// </editor-fold>

	// <editor-fold desc="Setter">
	//region Set left drawable compound tinted
	public static void setLeftDrawableCompoundTinted(	@NonNull final TextView textView,
														@DrawableRes final int drawableResId,
														@ColorRes final int tintColorResId)
		{
		// Both resources are resolved against the TextView's own context, so they follow its theme
		// and configuration.
		setLeftDrawableCompoundTinted(	textView,
											ContextCompat.getDrawable(textView.getContext(), drawableResId),
											ContextCompat.getColor(textView.getContext(), tintColorResId));
		}

	public static void setLeftDrawableCompoundTinted(	@NonNull final TextView textView,
														@NonNull final Drawable drawable,
														@ColorInt final int tintColor)
		{
		final Drawable drawableTinted = DrawableUtil.getDrawableTinted(drawable, tintColor);
		textView.setCompoundDrawablesWithIntrinsicBounds(drawableTinted, null, null, null);
		}
	//endregion

	//region Set top drawable compound tinted
	public static void setTopDrawableCompoundTinted(@NonNull final TextView textView,
	                                                @DrawableRes final int drawableResId,
	                                                @ColorRes final int tintColorResId)
		{
		setTopDrawableCompoundTinted(	textView,
														ContextCompat.getDrawable(textView.getContext(), drawableResId),
														ContextCompat.getColor(textView.getContext(), tintColorResId));
		}

	public static void setTopDrawableCompoundTinted(	@NonNull final TextView textView,
													@NonNull final Drawable drawable,
													@ColorInt final int tintColor)
		{
		final Drawable drawableTinted = DrawableUtil.getDrawableTinted(drawable, tintColor);
		textView.setCompoundDrawablesWithIntrinsicBounds(null, drawableTinted, null, null);
		}
	//endregion

	//region Set right drawable compound tinted
	public static void setRightDrawableCompoundTinted(	@NonNull final TextView textView,
														@DrawableRes final int drawableResId,
														@ColorRes final int tintColorResId)
		{
		setRightDrawableCompoundTinted(	textView,
											ContextCompat.getDrawable(textView.getContext(), drawableResId),
											ContextCompat.getColor(textView.getContext(), tintColorResId));
		}

	public static void setRightDrawableCompoundTinted(	@NonNull final TextView textView,
														@NonNull final Drawable drawable,
														@ColorInt final int tintColor)
		{
		final Drawable drawableTinted = DrawableUtil.getDrawableTinted(drawable, tintColor);
		textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableTinted, null);
		}
	//endregion

	//region Set bottom drawable compound tinted
	public static void setBottomDrawableCompoundTinted(	@NonNull final TextView textView,
													@DrawableRes final int drawableResId,
													@ColorRes final int tintColorResId)
		{
		setBottomDrawableCompoundTinted(	textView,
										ContextCompat.getDrawable(textView.getContext(), drawableResId),
										ContextCompat.getColor(textView.getContext(), tintColorResId));
		}

	public static void setBottomDrawableCompoundTinted(	@NonNull final TextView textView,
													@NonNull final Drawable drawable,
													@ColorInt final int tintColor)
		{
		final Drawable drawableTinted = DrawableUtil.getDrawableTinted(drawable, tintColor);
		textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableTinted);
		}
	//endregion

	public static void setBlackBoldText(	@NonNull final TextView textView,
	                                     @ColorRes int blackColor, @Nullable String stringPrefix, @NonNull String stringTextToHighlight,
	                                     @Nullable String stringSuffix)

		{
		// The span offsets below call length() on the prefix, so it is normalized through
		// StringUtil.defaultString first.
		stringPrefix = StringUtil.defaultString(stringPrefix);
		stringSuffix = StringUtil.defaultString(stringSuffix);

		final String stringToSet = StringUtil.concatStrings(stringPrefix, stringTextToHighlight, stringSuffix);

		// A blank highlight is set as plain text, with no spans.
		if (StringUtil.isBlank(stringTextToHighlight))
			{
			textView.setText(stringToSet);
			}
		else
			{
			// The offsets line up only if concatStrings puts the parts back to back. For example,
			// prefix "Hi " (3 chars) and highlight "Bob" give a span from 3 to 6.
			int indexStyleStart = stringPrefix.length();
			int indexStyleEnd = indexStyleStart + stringTextToHighlight.length();

			final SpannableString spannableString = new SpannableString(stringToSet);
			// EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from taking the bold
			// style.
			spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexStyleStart, indexStyleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// blackColor is a color resource id, resolved through the TextView's context, and the
			// color span covers the same range as the bold span.
			spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), blackColor)), indexStyleStart, indexStyleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(spannableString);
			}
		}
	// </editor-fold>
	}
