/*
 * Starts Baidu push work using the baidu_api_key string resource and 0 as the second argument, and
 * stops it again for a given context.
 */
package de.ixmevex.push.baidu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.baidu.android.pushservice.PushManager;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public class BaiduPushServiceUtil {
    private BaiduPushServiceUtil() {
    }

    public static void startPushService(@NonNull Context context) {
        PushManager.startWork(context, 0, context.getString(R.string.baidu_api_key));
    }

    public static void stopPushService(@NonNull Context context) {
        PushManager.stopWork(context);
    }
}
