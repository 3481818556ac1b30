/*
 * Stops the RhmiService when a stop-background broadcast arrives for this app. The app's own id
 * comes from the application_id string resource. A broadcast with no id extra, or one naming this
 * id, stops the service; other ids are only logged.
 */
package de.ixmevex.rhmi.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;

public class StopBackgroundProcessBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_STOP_BACKGROUND = "de.evrirel.sdk.intent.action.STOP_BACKGROUND";
    private static final String INTENT_EXTRA_APPLICATION_ID = "INTENT_EXTRA_APPLICATION_ID";

    @Override
    public void onReceive(@NonNull final Context context, @NonNull final Intent intent) {
        String action = intent.getAction();
        // The extra may be missing, and a blank value means the broadcast targets every app.
        String applicationId = intent.getStringExtra(INTENT_EXTRA_APPLICATION_ID);

        // A missing or blank resource is treated as a setup error and throws, rather than the
        // broadcast being ignored.
        String appId = context.getString(R.string.application_id);
        if (StringUtil.isBlank(appId)) {
            throw new RuntimeException("Could not find value for string resource id application_id. " +
                    "Did you define the string in your app?");
        }

        // Check if our application id matches with the provided application id. If no
        // application id is provided, we want to handle the intent.
        if (ACTION_STOP_BACKGROUND.equals(action) &&
                (StringUtil.isBlank(applicationId) || appId.equals(applicationId))) {
            L.v("Stop RHMI service....");

            Intent stopIntent = new Intent(context, RhmiService.class);
            context.stopService(stopIntent);
        } else if (!appId.equals(applicationId)) {
            L.v("Ignore stopping of RHMI service, because provided application Id has been: %s", applicationId);
        }
    }
}
