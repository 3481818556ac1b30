/*
 * Configures push notifications for the honk-and-flash service by supplying the base
 * ServicePushHandler with its service id, notification id, title, icon and settings key. The icon
 * switches to a caution icon when the notification is an error.
 */
package de.evrirel.onetouch.remotehockandflash.push;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.ServicePushHandler;

public class RHFPushHandler extends ServicePushHandler
{
    /**
     * Package-visible so RHFPushNotificationEventReceiver can filter incoming notifications by the
     * same id.
     */
    static final String PUSH_SERVICE_ID_RHF = "rhonk_v1";

    private static final int NOTIFICATION_ID_RHF = 1678672168;

    /**
     * Preference key under which the user's on or off choice for these pushes is stored.
     */
    public static final String KEY_RHF_PUSH_SETTING = "KEY_RHF_PUSH_SETTING";

    @NonNull
    @Override
    protected String getServiceId()
    {
        return PUSH_SERVICE_ID_RHF;
    }

    @Override
    protected int getNotificationID()
    {
        return NOTIFICATION_ID_RHF;
    }

    @Override
    protected int getTitleResourceId(@NonNull PushNotification pushNotification)
    {
        return R.string.pushnotifications_push_notification_title_rhf;
    }

    @Override
    protected int getServiceIconResourceId(@NonNull PushNotification pushNotification)
    {
        // Error notifications (A_FAIL and A_TIMEOUT in RHFPushNotification) get the caution icon,
        // success ones the honk-and-flash icon.
        return pushNotification.isError() ? R.drawable.icon_push_caution_large_48dp : R.drawable.icon_honk_and_flash_large_48dp;
    }

    @Override
    @NonNull
    public String getPersistedReceiveServicePushSettingKey()
    {
        return KEY_RHF_PUSH_SETTING;
    }

}
