/*
 * Opens the Android system screen with this app's details, where the user can change its
 * permissions and other per-app settings.
 */
package de.evrirel.onetouch.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;

public class SystemSettingsUtility {

	private final static String URI_SETTINGS_PACKAGE = "package:";

	private SystemSettingsUtility() {
		// Avoid Initialization
	}

	public static void openApplicationSettings(@NonNull final Context context) {
		final Intent applicationSettingsIntent = new Intent();
		applicationSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		applicationSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
		// The URI is "package:" followed by this app's package name, which selects the app whose
		// details are shown.
		applicationSettingsIntent.setData(Uri.parse(URI_SETTINGS_PACKAGE + context.getPackageName()));
		// Needed when the context is not an Activity, such as the application context; starting an
		// activity from one without this flag fails.
		applicationSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The settings screen is dropped once left and kept out of the recent-apps list.
		applicationSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		applicationSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

		context.startActivity(applicationSettingsIntent);
	}
}
