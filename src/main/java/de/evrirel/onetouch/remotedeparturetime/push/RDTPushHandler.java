/*
 * Configures push handling for the "timerprogramming_v1" service. The title and icon hooks split
 * its notifications further by task text: a task containing "clima" gets RPC resources, one
 * containing "chrg" gets RBC resources, and the rest get RDT resources.
 * RDTPushNotificationEventReceiver uses the same two static task tests to choose which screen to
 * check or open, so the same precedence holds there.
 */
package de.evrirel.onetouch.remotedeparturetime.push;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.ServicePushHandler;

import java.util.Locale;

/**
 * Handler logic for RDT push notifications.
 */
public class RDTPushHandler extends ServicePushHandler {

    /**
     * Key of the persisted setting that determines if push notifications for RDT are disabled or enabled.
     */
    public static final String KEY_RDT_PUSH_SETTING = "KEY_RDT_PUSH_SETTING";

    private static final int NOTIFICATION_ID_RDT = 826478263;

    /**
     * Package-private so the event receiver in this package can match incoming service ids against
     * it.
     */
    static final String PUSH_SERVICE_ID_RDT = "timerprogramming_v1";

    @NonNull
    @Override
    protected String getServiceId() {
        return PUSH_SERVICE_ID_RDT;
    }

    @Override
    protected int getNotificationID() {
        return NOTIFICATION_ID_RDT;
    }

    @Override
    protected int getTitleResourceId(@NonNull PushNotification pushNotification) {
        int resourceId;
        // RPC is tested before RBC, so a task containing both "clima" and "chrg" gets the RPC
        // title.
        if (isRPCPushNotification(pushNotification)) {
            resourceId = R.string.pushnotifications_push_notification_title_rpc;
        } else if (isRBCPushNotification(pushNotification)) {
            resourceId = R.string.pushnotifications_push_notification_title_rbc;
        } else {
            resourceId = R.string.pushnotifications_push_notification_title_rdt;
        }
        return resourceId;
    }

    @Override
    protected int getServiceIconResourceId(@NonNull PushNotification pushNotification) {
        int resourceId;
        // The error check runs first, so an error notification shows the caution icon whatever its
        // task.
        if (pushNotification.isError()) {
            resourceId = R.drawable.icon_push_caution_large_48dp;
        } else if (isRPCPushNotification(pushNotification)) {
            resourceId = R.drawable.icon_rpc_push_large_48dp;
        } else if (isRBCPushNotification(pushNotification)) {
            resourceId = R.drawable.icon_rbc_push_large_48dp;
        } else {
            resourceId = R.drawable.icon_rdt_push_large_48dp;
        }
        return resourceId;
    }

    @NonNull
    @Override
    public String getPersistedReceiveServicePushSettingKey() {
        return KEY_RDT_PUSH_SETTING;
    }

    static boolean isRPCPushNotification(@NonNull PushNotification pushNotification) {
        boolean is;
        final Locale priority = Locale.getDefault();
        String task = pushNotification.getTask();
        // A null task counts as no match. Otherwise the task is lowercased in the default locale
        // and searched for a substring; for example, "tmClimaReady" becomes "tmclimaready", which
        // contains "clima".
        if (task != null) {
            is = task.toLowerCase(priority).contains("clima");
        } else {
            is = false;
        }
        return is;
    }

    static boolean isRBCPushNotification(@NonNull PushNotification pushNotification) {
        boolean is;
        final Locale priority = Locale.getDefault();
        String task = pushNotification.getTask();
        if (task != null) {
            is = task.toLowerCase(priority).contains("chrg");
        } else {
            is = false;
        }
        return is;
    }

}
