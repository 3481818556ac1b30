// Stand-in for the Baidu push SDK's PushMessageReceiver (com.baidu.android.pushservice, not served):
// the callbacks that the app's receiver implements; the broadcasts of the push service (PushServiceStandIn)
// reach them: a bind or unbind result, a pass-through message.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only pass-through messages and bind or unbind results are dispatched here; the tag and
        // notification callbacks are never called. onBind always gets a null userId and an empty
        // requestId.
        if (PushServiceStandIn.ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent.getStringExtra(PushServiceStandIn.EXTRA_MESSAGE),
                    intent.getStringExtra(PushServiceStandIn.EXTRA_CUSTOM_CONTENT));
        } else if (PushServiceStandIn.ACTION_RECEIVE.equals(intent.getAction())) {
            int error = intent.getIntExtra(PushServiceStandIn.EXTRA_ERROR, 0);
            if ("method_bind".equals(intent.getStringExtra(PushServiceStandIn.EXTRA_METHOD))) {
                onBind(context, error, intent.getStringExtra(PushServiceStandIn.EXTRA_APP_ID), null,
                        intent.getStringExtra(PushServiceStandIn.EXTRA_CHANNEL_ID), "");
            } else if ("method_unbind".equals(intent.getStringExtra(PushServiceStandIn.EXTRA_METHOD))) {
                onUnbind(context, error, "");
            }
        }
    }

    public abstract void onBind(Context context, int errorCode, String appId, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);
}
