package de.evrirel.onetouch.userfeedback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * Opens the app's page in the Play Store, where the user can rate it.
 */
public final class PlaystoreUtil {

    private PlaystoreUtil() {
    }

    /**
     * Opens the store app; without it, the store's web page.
     */
    public static void requestAppRating(@NonNull Context context) {
        String packageName = context.getPackageName();
        try {
            // Without a store app this throws ActivityNotFoundException, and the web page is
            // opened instead.
            context.startActivity(storeIntent("market://details?id=" + packageName));
        } catch (ActivityNotFoundException e) {
            // If nothing handles the web link either, the exception reaches the caller.
            context.startActivity(storeIntent("https://play.google.com/store/apps/details?id=" + packageName));
        }
    }

    @NonNull
    private static Intent storeIntent(@NonNull String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Lets a non-activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
