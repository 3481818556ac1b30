/*
 * Base class for per-service push handling. pushReceived drops pushes without a message holder,
 * then branches on whether the app is in the foreground. In the foreground, a view model built by
 * the subclass is queued with InAppNotificationManager. In the background, a system notification
 * is posted through ServicePushNotificationHelper using the title, icon and id the subclass
 * supplies. handlesPushNotification accepts a push by service id and a persisted per-service
 * setting, and by default there is no in-app view model and no function link.
 */
package de.evrirel.onetouch.push;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import de.evrirel.onetouch.event.EventHandler;
import de.evrirel.onetouch.event.PendingIntentEvent;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.listeners.OnNotificationFunctionLinkClickListener;
import de.evrirel.onetouch.inappnotification.notificationtypes.FunctionLink;
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.util.AppForegroundUtil;
import de.ixmevex.logger.L;

public abstract class ServicePushHandler {

    /**
     * A null message holder marks a push the factory could not map, and nothing is shown for it.
     */
    void pushReceived(@NonNull Context context, @NonNull PushNotification pushNotification) {
        PushNotification.PushNotificationMessageHolder messageHolder = pushNotification.getPushNotificationMessageHolder();

        if (messageHolder != null) {
            if (AppForegroundUtil.isAppInForeground()) {
                foregroundPushReceived(context, pushNotification);
            } else {
                backgroundPushReceived(context, pushNotification);
            }
        } else {
            L.w("pushReceived(): The received push notification is unknown - it will be skipped!");
        }
    }

    private void foregroundPushReceived(@NonNull Context context, @NonNull PushNotification pushNotification) {
        // The base implementation returns null, so a foreground push shows nothing unless a
        // subclass overrides getInAppNotificationViewModel.
        NotificationViewModel notificationViewModel = getInAppNotificationViewModel(context, pushNotification);
        if (notificationViewModel != null) {
            InAppNotificationManager.getInstance().addNotification(notificationViewModel);
        }
    }

    private void backgroundPushReceived(@NonNull Context context, @NonNull PushNotification pushNotification) {
        @StringRes int notificationTitle = getTitleResourceId(pushNotification);
        // The message text comes from the notification itself, while the title and icon come from
        // the handler.
        @StringRes int notificationText = pushNotification.getMessageResourceId();
        @DrawableRes int notificationIcon = getServiceIconResourceId(pushNotification);

        String serviceId = pushNotification.getServiceId();
        // The service id also serves as the channel id. A push accepted by handlesPushNotification
        // matched a non-null getServiceId, so this check only stops pushes delivered without that
        // filter.
        if (serviceId != null) {
            ServicePushNotificationHelper.showNotification(context, serviceId, notificationTitle, notificationText, notificationIcon, getNotificationID(), pushNotification);
        }
    }

    boolean handlesPushNotification(@NonNull Context context, @NonNull PushNotification pushNotification) {
        boolean isCorrectService = isCorrectService(pushNotification);
        boolean servicePushIsEnabled = getPersistedReceiveServicePushSetting(context, getPersistedReceiveServicePushSettingKey());
        return isCorrectService && servicePushIsEnabled;
    }

    private boolean isCorrectService(@NonNull PushNotification pushNotification) {
        String serviceId = getServiceId();
        String serviceIdExtra = pushNotification.getServiceId();
        // getServiceId is non-null, so a notification with a null id simply yields false instead
        // of throwing.
        return serviceId.equals(serviceIdExtra);
    }

    private boolean getPersistedReceiveServicePushSetting(@NonNull Context context, @NonNull String settingKey) {
        Boolean setting = PersistenceHelper.restore(context, settingKey, Boolean.class);
        // A missing setting counts as enabled, so service pushes stay on until false is stored
        // under the key.
        return setting == null || setting;
    }

    @Nullable
    protected NotificationViewModel getInAppNotificationViewModel(@NonNull Context context, @NonNull final PushNotification pushNotification) {
        return null;
    }

    @Nullable
    protected FunctionLink getFunctionLinkForPushNotification(@NonNull Context context, @NonNull final PushNotification pushNotification) {
        FunctionLink functionLink = null;
        @StringRes
        int functionLinkTitle = getFunctionLinkTitleResourceId(pushNotification);
        // 0 is the default from getFunctionLinkTitleResourceId and means no link; a subclass opts
        // in by returning a real string resource.
        if (functionLinkTitle != 0) {
            functionLink = new FunctionLink(context.getString(functionLinkTitle), new OnNotificationFunctionLinkClickListener() {
                @Override
                public void onClicked(@Nullable EventHandler eventHandler) {
                    Intent pendingIntent = new Intent();
                    // Uses the same extra key as the system notification's intent, so the
                    // PendingIntentEvent carries the notification exactly as a tapped system
                    // notification does.
                    pendingIntent.putExtra(ServicePushNotificationHelper.EXTRA_KEY_PUSH_NOTIFICATION, pushNotification);

                    // Without an event handler, the click does nothing.
                    if (eventHandler != null) {
                        eventHandler.postEvent(new PendingIntentEvent(pendingIntent));
                    }
                }
            });
        }
        return functionLink;
    }

    @StringRes
    protected abstract int getTitleResourceId(@NonNull PushNotification pushNotification);

    @StringRes
    protected int getFunctionLinkTitleResourceId(@NonNull PushNotification pushNotification) {
        return 0;
    }

    @DrawableRes
    protected abstract int getServiceIconResourceId(@NonNull PushNotification pushNotification);

    @NonNull
    protected abstract String getServiceId();

    @NonNull
    public abstract String getPersistedReceiveServicePushSettingKey();

    /**
     * Used as both the system notification id and the PendingIntent request code, so two services
     * returning the same value replace each other's notification.
     */
    protected abstract int getNotificationID();

}
