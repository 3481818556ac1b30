package de.evrirel.onetouch.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MenuItem;

import de.evrirel.onetouch.R;
import de.ixmevex.quartettuikit.util.MenuItemUtil;

/**
 * Enables or disables a menu item and tints its icon to match: white when enabled, gray when
 * disabled.
 */
public final class MenuItemUtility {

    private MenuItemUtility() {
    }

    public static void setMenuItemEnabled(@NonNull Context context, @NonNull MenuItem menuItem, boolean enabled) {
        // The state and the tint change together, so an item never looks enabled while it is
        // disabled.
        menuItem.setEnabled(enabled);
        MenuItemUtil.tintMenuItemIcon(context, menuItem, enabled ? R.color.white : R.color.grayMedium);
    }
}
