// Stand-in for the Baidu push SDK's PushManager (com.baidu.android.pushservice, not served): starting and
// stopping the push service. There is no push service here: both calls do nothing and no bind result follows.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void stopWork(Context context) {
    }
}
