// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** The activity that runs the resolution of a connection error. */
public class ResolutionActivity extends Activity {

    public static Intent createIntent(Context context, PendingIntent resolution, int failedClientId, boolean notify) {
        return new Intent(context, ResolutionActivity.class)
                .putExtra("pending_intent", resolution)
                .putExtra("failing_client_id", failedClientId)
                .putExtra("notify_manager", notify);
    }
}
