// Stand-in for the Baidu push SDK's PushManager (com.baidu.android.pushservice, not served): starting and
// stopping the push service. Starting binds the app to the push service (PushServiceStandIn), which then
// reports the app's channel id to the app's receiver; stopping unbinds it, and no pushes reach it any more.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        // loginType is ignored here.
        PushServiceStandIn.bind(context, apiKey);
    }

    public static void stopWork(Context context) {
        PushServiceStandIn.unbind(context);
    }
}
