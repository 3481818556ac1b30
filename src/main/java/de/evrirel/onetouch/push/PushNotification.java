package de.evrirel.onetouch.push;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import java.io.Serializable;
import java.util.Map;

/**
 * Push notification model class.
 */
public abstract class PushNotification implements Serializable {
    /**
     * Fixed so serialized instances stay readable if the class changes compatibly.
     */
    private static final long serialVersionUID = -7070866012033921329L;

    @Nullable
    private final String serviceId;
    @Nullable
    private final String vin;
    @Nullable
    private final String task;

    /**
     * Creates a {@link PushNotification} from raw {@link Bundle}.
     * @param pushPayload The push payload in the form of a {@link Bundle}.
     */
    public PushNotification(@NonNull Bundle pushPayload) {
        // Missing keys leave the field null; nothing here validates the payload.
        this.serviceId = pushPayload.getString("serviceId");
        this.task = pushPayload.getString("task");
        this.vin = pushPayload.getString("vin");
    }

    /**
     * The service id of the push notification.
     * @return The service id associated with the push notification.
     */
    @Nullable
    public String getServiceId() {
        return serviceId;
    }

    /**
     * The VIN of the vehicle.
     * @return The vin associated with the push notification.
     */
    @Nullable
    public String getVin() {
        return vin;
    }

    /**
     * The task of the push notification.
     * @return The corresponding task for the push notification.
     */
    @Nullable
    public String getTask() {
        return task;
    }

    /**
     * The corresponding message resource-id for the push notification.
     * @return The resource-id for the string to display.
     */
    @StringRes
    public final int getMessageResourceId() {
        // 0 is returned when the task has no mapping entry, meaning no resource.
        int messageResourceId = 0;

        PushNotificationMessageHolder pushNotificationMessageHolder = getPushNotificationMessageHolder();
        if (pushNotificationMessageHolder != null) {
            messageResourceId = pushNotificationMessageHolder.getMessageResourceId();
        }

        return messageResourceId;
    }

    /**
     * Provides the corresponding icon resource-id for the push notification.
     * @return The resource-id for the icon resource.
     */
    @DrawableRes
    public final int getIconResourceId() {
        // 0 when there is no mapping entry or the holder was built without an icon.
        int iconResourceId = 0;

        PushNotificationMessageHolder pushNotificationMessageHolder = getPushNotificationMessageHolder();
        if (pushNotificationMessageHolder != null) {
            iconResourceId = pushNotificationMessageHolder.getIconResourceId();
        }

        return iconResourceId;
    }

    /**
     * Indicates if the push notification represents an error.
     * @return True in case the push notification shows an error, false otherwise.
     */
    public boolean isError() {
        // An unmapped task counts as an error.
        boolean isError = true;

        PushNotificationMessageHolder pushNotificationMessageHolder = getPushNotificationMessageHolder();
        if (pushNotificationMessageHolder != null) {
            isError = pushNotificationMessageHolder.isError();
        }
        return isError;
    }

    /**
     * Provides the internal push notification message holder.
     * @return Message holder for the corresponding push notification payload. Null in case no
     *         entry for the push notification was found.
     */
    @Nullable
    PushNotificationMessageHolder getPushNotificationMessageHolder() {
        // A null task is passed as the key, so the result depends on the subclass map's handling
        // of null keys.
        Map<String,PushNotificationMessageHolder> messageMapping = getPushNotificationMessageMapping();

        PushNotificationMessageHolder pushNotificationMessageHolder = null;
        if (messageMapping.containsKey(task)) {
            pushNotificationMessageHolder = messageMapping.get(task);
        }
        return pushNotificationMessageHolder;
    }

    /**
     * Mapping between an incoming push notification message's task and its message holder.
     */
    @NonNull
    protected abstract Map<String, PushNotificationMessageHolder> getPushNotificationMessageMapping();

    /**
     * Container class that holds the different push notification messages.
     */
    public static class PushNotificationMessageHolder {
        @StringRes
        private final int messageResourceId;
        @DrawableRes
        private final int iconResourceId;
        private final boolean isError;

        /**
         * Default constructor used for creating a push message holder.
         * @param messageResourceId     String message resource-id for the push notification.
         * @param isError               True in case the message should show an error - false otherwise.
         */
        public PushNotificationMessageHolder(@StringRes int messageResourceId, boolean isError) {
            // Uses 0 as the icon, meaning none.
            this(messageResourceId, isError, 0);
        }

        /**
         * Default constructor used for creating a push message holder.
         * @param messageResourceId     String message resource-id for the push notification.
         * @param isError               True in case the message should show an error - false otherwise.
         * @param iconResourceId        Icon drawable resource-id to show with the notification.
         */
        public PushNotificationMessageHolder(@StringRes int messageResourceId, boolean isError, @DrawableRes int iconResourceId) {
            this.messageResourceId = messageResourceId;
            this.isError = isError;
            this.iconResourceId = iconResourceId;
        }

        /**
         * String message resource-id for the push notification holder.
         * @return String resource-id for the represented push notification.
         */
        @StringRes
        int getMessageResourceId() {
            return messageResourceId;
        }

        /**
         * Indicates if the push notification shows an error or not.
         * @return True in case the push notification represents an error.
         */
        public boolean isError() {
            return isError;
        }

        /**
         * Provides the icon drawable resource-id to show with the notification.
         * @return Drawable resource-id for the icon of the notification.
         */
        @DrawableRes
        public int getIconResourceId() {
            return iconResourceId;
        }
    }
}
