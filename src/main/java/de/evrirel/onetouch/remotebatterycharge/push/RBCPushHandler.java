/*
 * Configures push handling for the "rbatterycharge_v1" service by returning fixed values from the
 * ServicePushHandler hooks: the service id, a constant notification id, one title string, an icon
 * chosen by the notification's error state, and the key of the persisted receive setting.
 * RBCPushNotificationEventReceiver compares incoming service ids against the same id constant.
 */
package de.evrirel.onetouch.remotebatterycharge.push;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.ServicePushHandler;

/**
 * Handler logic for RBC push notifications.
 */
public class RBCPushHandler extends ServicePushHandler {

    public static final String KEY_RBC_PUSH_SETTING = "KEY_RBC_PUSH_SETTING";

    private static final int NOTIFICATION_ID_RBC = 723846723;

    /**
     * Package-private so the event receiver in this package can compare incoming service ids
     * against it.
     */
    static final String PUSH_SERVICE_ID_RBC = "rbatterycharge_v1";

    @NonNull
    @Override
    protected String getServiceId() {
        return PUSH_SERVICE_ID_RBC;
    }

    @Override
    protected int getNotificationID() {
        return NOTIFICATION_ID_RBC;
    }

    @Override
    protected int getTitleResourceId(@NonNull PushNotification pushNotification) {
        return R.string.pushnotifications_push_notification_title_rbc;
    }

    @Override
    protected int getServiceIconResourceId(@NonNull PushNotification pushNotification) {
        // The choice depends only on isError, not on the message key.
        return pushNotification.isError()
                ? R.drawable.icon_push_caution_large_48dp
                : R.drawable.icon_rbc_push_large_48dp;
    }

    @NonNull
    @Override
    public String getPersistedReceiveServicePushSettingKey() {
        return KEY_RBC_PUSH_SETTING;
    }

}
