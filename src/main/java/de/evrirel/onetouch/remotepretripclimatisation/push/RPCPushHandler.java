/*
 * Supplies the settings the shared push handler base class asks for when it turns a push for this
 * service into a notification. These are the service id it answers to, a fixed notification id,
 * the title string, an icon chosen by error state, and the preference key for the user's receive
 * setting.
 */
package de.evrirel.onetouch.remotepretripclimatisation.push;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.ServicePushHandler;

public class RPCPushHandler extends ServicePushHandler {
    private static final int NOTIFICATION_ID_RPC = 362187638;
    /**
     * Package-private so the event receiver in this package can compare incoming service ids
     * against the same constant.
     */
    static final String PUSH_SERVICE_ID_RPC = "rclima_v1";
    public static final String KEY_RPC_PUSH_SETTING = "KEY_RPC_PUSH_SETTING";

    @Override
    @NonNull
    protected String getServiceId() {
        return PUSH_SERVICE_ID_RPC;
    }

    @Override
    protected int getNotificationID() {
        return NOTIFICATION_ID_RPC;
    }

    @Override
    protected int getTitleResourceId(@NonNull PushNotification pushNotification) {
        return R.string.pushnotifications_push_notification_title_rpc;
    }

    @Override
    protected int getServiceIconResourceId(@NonNull PushNotification pushNotification) {
        // Error pushes show the caution icon, and all other pushes show the service's own icon.
        return pushNotification.isError() ? R.drawable.icon_push_caution_large_48dp : R.drawable.icon_rpc_push_large_48dp;
    }

    @NonNull
    @Override
    public String getPersistedReceiveServicePushSettingKey() {
        return KEY_RPC_PUSH_SETTING;
    }

}
