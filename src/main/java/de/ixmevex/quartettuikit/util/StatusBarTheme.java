/*
 * Runtime-retained annotation naming the two int values accepted by
 * StatusBarUtil.setStatusBarTheme.
 */
package de.ixmevex.quartettuikit.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StatusBarTheme
	{
	// Categories constants
	int STATUS_BAR_THEME_LIGHT = 0;
	int STATUS_BAR_THEME_DARK = 1;
	}
