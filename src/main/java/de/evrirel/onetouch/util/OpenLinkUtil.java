package de.evrirel.onetouch.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

/**
 * Opens web links in the app that handles them (usually the browser).
 */
public final class OpenLinkUtil {

    private OpenLinkUtil() {
    }

    /**
     * Does nothing for a null link; a link no app can open is logged.
     */
    public static void openWebLink(@NonNull Context context, @Nullable String url) {
        if (url == null) {
            return;
        }
        // Uri.parse does not check the link. A link that no app can handle only fails at
        // startActivity, and that case ends in the catch below.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The context may be the application context, which needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only ActivityNotFoundException is caught, so a missing handler never reaches the caller.
        // Any other exception from startActivity does.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.e(e, "openWebLink(): No app to open '%s'", url);
        }
    }
}
