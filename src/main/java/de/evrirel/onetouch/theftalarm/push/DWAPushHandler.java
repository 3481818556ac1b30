/*
 * Configures push handling for the "dwap" service on top of ServicePushHandler. Its overrides
 * supply the service id, a fixed notification id, the title and icon resources, the key of the
 * persisted setting that controls whether these pushes are received, and the function-link title.
 * When the base class asks for an in-app notification, getInAppNotificationViewModel turns the
 * title and body resource ids into strings through the context. It then picks an error or an
 * information view model from the notification's error flag. DWAPushNotificationEventReceiver
 * matches incoming service ids against this class's package-visible id constant.
 */
package de.evrirel.onetouch.theftalarm.push;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.FunctionLink;
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;
import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.ServicePushHandler;

public class DWAPushHandler extends ServicePushHandler {
    /**
     * Fixed id handed to the base class through getNotificationID; it differs from the id
     * VTSPushHandler returns.
     */
    private static final int NOTIFICATION_ID_DWA = 1236512872;

    /**
     * Package-visible so DWAPushNotificationEventReceiver compares incoming service ids against
     * this same value; the comparison is exact and case-sensitive.
     */
    static final String PUSH_SERVICE_ID_DWA = "dwap";
    /**
     * Public and also returned by VTSPushHandler.getPersistedReceiveServicePushSettingKey, so a
     * single persisted setting covers both services.
     */
    public static final String KEY_DWA_PUSH_SETTING = "KEY_DWA_PUSH_SETTING";

    @Override
    @NonNull
    protected String getServiceId() {
        return PUSH_SERVICE_ID_DWA;
    }

    @Override
    protected int getNotificationID() {
        return NOTIFICATION_ID_DWA;
    }

    @Override
    protected int getTitleResourceId(@SuppressWarnings("unused") @NonNull PushNotification pushNotification) {
        return R.string.pushnotifications_push_notification_title_theftalarm;
    }

    @Override
    protected int getServiceIconResourceId(@SuppressWarnings("unused") @NonNull PushNotification pushNotification) {
        return R.drawable.icon_dwa_push_large_48dp;
    }

    @NonNull
    @Override
    public String getPersistedReceiveServicePushSettingKey() {
        return KEY_DWA_PUSH_SETTING;
    }

    @Nullable
    @Override
    protected NotificationViewModel getInAppNotificationViewModel(@NonNull Context context, @NonNull PushNotification pushNotification) {
        // The link is resolved once and handed unchanged to whichever view model is built below.
        FunctionLink functionLinkIdentification = getFunctionLinkForPushNotification(context, pushNotification);

        String title = context.getString(getTitleResourceId(pushNotification));
        // The title is the same theft-alarm string for every notification, while the body resource
        // id comes from the notification itself.
        String body = context.getString(pushNotification.getMessageResourceId());

        NotificationViewModel notificationViewModel;
        // The error flag alone chooses the view model type; both branches receive the same title,
        // body and link.
        if (pushNotification.isError()) {
            notificationViewModel = new ErrorNotificationViewModel(title, body, functionLinkIdentification);
        } else {
            notificationViewModel = new InformationNotificationViewModel(title, body, functionLinkIdentification);
        }

        return notificationViewModel;
    }

    @Override
    protected int getFunctionLinkTitleResourceId(@SuppressWarnings("unused") @NonNull PushNotification pushNotification) {
        return R.string.pushnotifications_push_notification_functionlink_theftalarm;
    }
}
