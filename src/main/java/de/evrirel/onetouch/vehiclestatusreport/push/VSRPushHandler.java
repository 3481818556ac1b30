/*
 * Configures the generic service push handler for the status report service. It supplies the
 * service id, notification id, title and icon resources, and the key of the persisted receive
 * setting.
 */
package de.evrirel.onetouch.vehiclestatusreport.push;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.ServicePushHandler;

public class VSRPushHandler extends ServicePushHandler {

    public static final String KEY_VSR_PUSH_SETTING = "KEY_VSR_PUSH_SETTING";

    /**
     * Fixed id shared by every notification from this handler.
     */
    private static final int NOTIFICATION_ID_VSR = 362822202;

    /**
     * Package-private so that the event receiver in this package can match incoming notifications
     * against it.
     */
    static final String PUSH_SERVICE_ID_VSR = "statusreport_v1";

    // -------------------- ServicePushHandler abstract method implementation -------------------- //

    @NonNull
    @Override
    protected String getServiceId() {
        return PUSH_SERVICE_ID_VSR;
    }

    @Override
    protected int getNotificationID() {
        return NOTIFICATION_ID_VSR;
    }

    @Override
    protected int getTitleResourceId(@NonNull PushNotification pushNotification) {
        // The same title is used whatever the notification's content.
        return R.string.pushnotifications_push_notification_title_vsr;
    }

    @Override
    protected int getServiceIconResourceId(@NonNull PushNotification pushNotification) {
        return R.drawable.icon_vsr_push_large_48dp;
    }

    // -------------------- ServicePushHandler abstract method implementation -------------------- //

    @NonNull
    @Override
    public String getPersistedReceiveServicePushSettingKey() {
        // Public constant, so other code can read or write the same persisted setting.
        return KEY_VSR_PUSH_SETTING;
    }
}
