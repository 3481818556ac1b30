/*
 * Supplies the mobile key values that the generic ServicePushHandler needs: the service id, a
 * fixed notification ID, the title and large icon resources, and the preference key for the user's
 * receive setting.
 */
package de.evrirel.onetouch.mobilekey.push;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.ServicePushHandler;

/**
 * The push notification handler for mobile key specific push notifications.
 */
public class MobileKeyPushHandler extends ServicePushHandler {
    /**
     * Public so that code outside this package can read or write the same stored receive setting.
     */
    public static final String KEY_MOBILEKEY_PUSH_SETTING = "KEY_MOBILEKEY_PUSH_SETTING";

    /**
     * Package-visible because MobileKeyPushNotificationEventReceiver compares incoming service ids
     * against this same constant, so changing it changes both sending and receiving.
     */
    static final String PUSH_SERVICE_ID_MOBILEKEY = "mobilekey_sales_v1";

    private static final int NOTIFICATION_ID_MOBILEKEY = 248937489;

    @Override
    @NonNull
    protected String getServiceId() {
        return PUSH_SERVICE_ID_MOBILEKEY;
    }

    @Override
    protected int getNotificationID() {
        return NOTIFICATION_ID_MOBILEKEY;
    }

    @Override
    protected int getTitleResourceId(@NonNull PushNotification pushNotification) {
        // The title is the same connectkey string for every mobile key notification, whatever the
        // payload says.
        return R.string.pushnotifications_push_notification_title_connectkey;
    }

    @Override
    protected int getServiceIconResourceId(@NonNull PushNotification pushNotification) {
        return R.drawable.icon_mobilekey_push_large_48dp;
    }

    @Override
    @NonNull
    public String getPersistedReceiveServicePushSettingKey() {
        return KEY_MOBILEKEY_PUSH_SETTING;
    }
}
