/*
 * Opens the URL given at construction in whichever activity handles ACTION_VIEW for it, each time
 * the link is clicked.
 */
package de.evrirel.onetouch.profile.linking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.profile.generic.link.LinkDetailsViewModel;

public class APlusViewModel extends LinkDetailsViewModel {
    @NonNull
    private final String audiAPlusURL;

    public APlusViewModel(@NonNull final String audiAPlusURL) {
        this.audiAPlusURL = audiAPlusURL;
    }

    @Override
    public void linkWasClicked() {
        final Context context = getApplicationContext();
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(audiAPlusURL));
        // The new-task flag is required because the activity is started from the application
        // context rather than from an activity.
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(browserIntent);
    }
}
