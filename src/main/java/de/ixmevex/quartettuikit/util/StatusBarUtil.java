/*
 * Reads the platform status bar height and adds it to a view's top margin, top padding or height,
 * and switches the light status bar flag. The three adding methods each add the full height on
 * every call, so calling one twice on the same view doubles the offset.
 */
package de.ixmevex.quartettuikit.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtil
	{
	// <editor-fold desc="Initialization">
	private StatusBarUtil()
		{
		}
	// </editor-fold>

	// <editor-fold desc="Static Methods">
	public static int getStatusBarHeight(@NonNull Resources resources)
		{
		int result = 0;
		// Looks up the system dimension by name; an id of 0 means it was not found, and 0 pixels
		// is returned.
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
			{
			result = resources.getDimensionPixelSize(resourceId);
			}
		return result;
		}

	public static void updateViewMarginTop(@NonNull Resources resources, @NonNull View view)
		{
		// The view's layout params must be MarginLayoutParams, or the cast throws
		// ClassCastException.
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

		marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin + getStatusBarHeight(resources), marginLayoutParams.rightMargin,
		                              marginLayoutParams.bottomMargin);
		view.setLayoutParams(marginLayoutParams);
		}

	public static void addStatusBarHeightToViewPaddingTop(@NonNull Resources resources, @NonNull View view)
		{
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(resources), view.getPaddingRight(), view.getPaddingBottom());
		}

	public static void updateViewHeight(@NonNull Resources resources, @NonNull View view)
		{
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// Expects a fixed pixel height; for example, 56 px plus a 24 px status bar gives 80 px.
		layoutParams.height += getStatusBarHeight(resources);
		view.setLayoutParams(layoutParams);
		}

	@RequiresApi(api = Build.VERSION_CODES.M)
	public static void setStatusBarTheme(@NonNull Activity activity, @StatusBarTheme int statusBarTheme)
		{
		View decorView = activity.getWindow().getDecorView();
		int systemUiVisibility = decorView.getSystemUiVisibility();

		// LIGHT sets the light status bar flag, while any other value, DARK included, clears it.
		// All other visibility bits are kept.
		switch (statusBarTheme)
			{
			case StatusBarTheme.STATUS_BAR_THEME_LIGHT:
				systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				break;

			default:
				systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				break;
			}

		decorView.setSystemUiVisibility(systemUiVisibility);
		}
	// </editor-fold>
	}
