/*
 * Tints a menu item's icon with a color resource through DrawableUtil and sets the icon back on
 * the item. An item without an icon is left unchanged.
 */
package de.ixmevex.quartettuikit.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.view.MenuItem;

public class MenuItemUtil
	{
	// <editor-fold desc="Initialization">
	private MenuItemUtil()
		{
		}
	// </editor-fold>

	// <editor-fold desc="Static Methods">
	public static void tintMenuItemIcon(@NonNull Context context, @NonNull MenuItem menuItem, @ColorRes int colorResource)
		{
		Drawable icon = menuItem.getIcon();
		if (icon != null)
			{
			DrawableUtil.tintDrawable(context, icon, colorResource);
			menuItem.setIcon(icon);
			}
		}
	// </editor-fold>
	}
