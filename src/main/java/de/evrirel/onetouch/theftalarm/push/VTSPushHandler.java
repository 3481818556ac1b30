/*
 * Configures push handling for the "vts_v1" service on top of ServicePushHandler. It supplies its
 * own service id, notification id and icon, but reuses the theft-alarm title, the function-link
 * title and DWAPushHandler's persisted setting key. getInAppNotificationViewModel resolves the
 * title and body strings through the context. It then builds an error or an information view model
 * depending on the notification's error flag. VTSPushNotificationEventReceiver matches incoming
 * service ids against this class's package-visible constant.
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

public class VTSPushHandler extends ServicePushHandler {
    /**
     * Fixed id handed to the base class through getNotificationID; it differs from
     * DWAPushHandler's id.
     */
    private static final int NOTIFICATION_ID_VTS = 836217863;

    /**
     * Package-visible so VTSPushNotificationEventReceiver compares against this same value; the
     * match is exact, including the "_v1" suffix.
     */
    static final String PUSH_SERVICE_ID_VTS = "vts_v1";

    @Override
    @NonNull
    protected String getServiceId() {
        return PUSH_SERVICE_ID_VTS;
    }

    @Override
    protected int getNotificationID() {
        return NOTIFICATION_ID_VTS;
    }

    @Override
    protected int getTitleResourceId(@SuppressWarnings("unused") @NonNull PushNotification pushNotification) {
        return R.string.pushnotifications_push_notification_title_theftalarm;
    }

    @Override
    protected int getServiceIconResourceId(@SuppressWarnings("unused") @NonNull PushNotification pushNotification) {
        return R.drawable.icon_vts_push_large_48dp;
    }

    @NonNull
    @Override
    public String getPersistedReceiveServicePushSettingKey() {
        // Returns the DWA key, so the one stored setting that enables DWA pushes also enables
        // these.
        return DWAPushHandler.KEY_DWA_PUSH_SETTING;
    }

    @Nullable
    @Override
    protected NotificationViewModel getInAppNotificationViewModel(@NonNull Context context, @NonNull PushNotification pushNotification) {
        FunctionLink functionLinkIdentification = getFunctionLinkForPushNotification(context, pushNotification);

        String title = context.getString(getTitleResourceId(pushNotification));
        // The body resource id is supplied by the notification, here from VTSPushNotification's
        // key mapping.
        String body = context.getString(pushNotification.getMessageResourceId());

        NotificationViewModel notificationViewModel;
        // The error flag alone picks the view model type; title, body and link are identical in
        // both branches.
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
