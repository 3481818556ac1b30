/*
 * Configures how speed alert push messages are handled. It supplies the service id that marks
 * them, a fixed notification id, the title and icon resources, and the key under which the user's
 * choice to receive these pushes is stored.
 */
package de.evrirel.onetouch.speedalert;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.ServicePushHandler;

public class SpeedalertPushHandler extends ServicePushHandler {

    public static final String KEY_SPEEDALERT_PUSH_SETTING = "KEY_SPEEDALERT_PUSH_SETTING";
    static final String PUSH_SERVICE_ID_SPEEDALERT = "speedalert_v1";

    /**
     * Every speed alert notification uses this same id.
     */
    private static final int NOTIFICATION_ID_RPC = 623179323;

    @Override
    @NonNull
    protected String getServiceId() {
        return PUSH_SERVICE_ID_SPEEDALERT;
    }

    @Override
    protected int getNotificationID() {
        return NOTIFICATION_ID_RPC;
    }

    @StringRes
    @Override
    protected int getTitleResourceId(@NonNull PushNotification pushNotification) {
        return R.string.pushnotifications_push_notification_title_speedalert;
    }

    @Override
    @DrawableRes
    protected int getServiceIconResourceId(@NonNull PushNotification pushNotification) {
        int result;

        int customIconResourceId = pushNotification.getIconResourceId();
        // A non-zero icon id from the notification wins. 0 is never a valid Android resource id
        // and means none was given, so the default speed alert icon is used.
        if (customIconResourceId != 0) {
            result = customIconResourceId;
        } else {
            result = R.drawable.icon_speedalert_push_normal_large_48dp;
        }
        return result;
    }

    @Override
    @NonNull
    public String getPersistedReceiveServicePushSettingKey() {
        return KEY_SPEEDALERT_PUSH_SETTING;
    }
}
