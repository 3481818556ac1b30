// Stand-in for the Baidu push service (a cloud service with an on-device part, not served): an app that
// starts its push work is bound and gets a channel id (one per app, kept while the process lives), which
// reaches the app's receiver as the bind result; a message sent to a bound channel reaches the app's
// receiver as a pass-through message. Both go out as broadcasts of the SDK's actions to the app's package.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class PushServiceStandIn {

    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    static final String EXTRA_METHOD = "method";
    static final String EXTRA_ERROR = "error_msg";
    static final String EXTRA_APP_ID = "app_id";
    static final String EXTRA_CHANNEL_ID = "channel_id";
    static final String EXTRA_MESSAGE = "message_string";
    static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    /** Package name -> its channel id. */
    private static final Map<String, String> channels = new HashMap<>();
    /** Bound channel id -> the app's context. */
    private static final Map<String, Context> bound = new HashMap<>();

    private PushServiceStandIn() {
    }

    static synchronized void bind(Context context, String apiKey) {
        Context app = context.getApplicationContext();
        String channelId = channels.get(app.getPackageName());
        if (channelId == null) {
            channelId = UUID.randomUUID().toString().replace("-", "");
            channels.put(app.getPackageName(), channelId);
        }
        bound.put(channelId, app);
        app.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra(EXTRA_METHOD, "method_bind").putExtra(EXTRA_ERROR, 0)
                .putExtra(EXTRA_APP_ID, apiKey).putExtra(EXTRA_CHANNEL_ID, channelId));
    }

    static synchronized void unbind(Context context) {
        Context app = context.getApplicationContext();
        bound.remove(channels.get(app.getPackageName()));
        app.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra(EXTRA_METHOD, "method_unbind").putExtra(EXTRA_ERROR, 0));
    }

    /**
     * Sends a pass-through message to the channel; false if no app is bound to it.
     *
     * @param customContent the message's custom content (JSON), as a sender attaches it
     */
    public static synchronized boolean send(String channelId, String message, String customContent) {
        Context app = bound.get(channelId);
        if (app == null) {
            return false;
        }
        app.sendBroadcast(new Intent(ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_CUSTOM_CONTENT, customContent));
        return true;
    }
}
