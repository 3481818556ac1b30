package de.ixmevex.utility.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;

/**
 * This class contains utility methods for the app as a whole.
 */
public class AppUtil {

    /**
     * Opens the system settings page of the app with the given package name.
     */
    public static void showAppSettings(@NonNull Context context, @NonNull String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        // A non-Activity context such as a service or the application cannot start an activity
        // without FLAG_ACTIVITY_NEW_TASK; an Activity starts the settings page in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
