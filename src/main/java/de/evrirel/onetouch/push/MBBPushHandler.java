/*
 * Listens for push notifications that the MBB connector can parse and reacts to mobile device
 * management pushes by starting the installation update service with the push's task id and secure
 * element id. One static listener is shared by registerPushListener and unregisterPushListener, so
 * removal matches the registered instance. The listener's predicate parses the bundle and stores
 * the result; onPushNotificationReceived then acts on that stored object, so the predicate must
 * run first for each push.
 */
package de.evrirel.onetouch.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.mobilekey.services.MobileKeyInstallationUpdateService;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.mobiledevicemanagment.MobileDeviceManagementPushNotification;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.push.HandlePushNotificationPredicate;
import de.ixmevex.push.OnPushNotificationReceivedListener;
import de.ixmevex.push.PushNotificationManager;
import de.ixmevex.quartettappkit.AbstractQuartettApplication;

class MBBPushHandler {
    private static OnPushNotificationReceivedListener listener =
            new OnPushNotificationReceivedListener() {
                // Shared between the predicate and the listener callback. It is overwritten on
                // every predicate check, including with null for bundles MBBConnector cannot
                // parse.
                private MBBPushNotification receivedPushNotification;

                @Override
                public void onPushNotificationReceived(
                        @NonNull Context context, @NonNull Bundle notificationData) {
                    // The notificationData argument is not read here; only the object stored by
                    // the latest predicate call is used, and pushes of any other type are ignored.
                    if (receivedPushNotification instanceof MobileDeviceManagementPushNotification) {
                        handleMobileDeviceManagementPushNotification((MobileDeviceManagementPushNotification)receivedPushNotification);
                    }
                }

                @NonNull
                @Override
                public HandlePushNotificationPredicate getHandlePushNotificationPredicate() {
                    return new HandlePushNotificationPredicate() {
                        @Override
                        public boolean handlesPushNotification(@NonNull Context context, @NonNull Bundle notificationData) {
                            receivedPushNotification = MBBConnector.createPushNotification(notificationData);

                            // Claims the push only when parsing produced an object.
                            return receivedPushNotification != null;
                        }
                    };
                }
            };

    static void registerPushListener() {
        PushNotificationManager.getInstance().addPushNotificationListener(listener);
    }

    static void unregisterPushListener() {
        PushNotificationManager.getInstance().removePushNotificationListener(listener);
    }

    private static void handleMobileDeviceManagementPushNotification(
            @NonNull MobileDeviceManagementPushNotification
                    mobileDeviceManagementPushNotification) {
        if (mobileDeviceManagementPushNotification.shouldLoadAndPerformTask()) {
            L.d(
                    "handleMobileDeviceManagementPushNotification(): " +
                            "Should load and perform task with id: %s. -> Start installation update service.",
                    mobileDeviceManagementPushNotification.getTaskId());

            // Uses the application context rather than the callback's context to build and start
            // the service intent.
            Intent intent = new Intent(AbstractQuartettApplication.getAppContext(), MobileKeyInstallationUpdateService.class);
            intent.putExtra("EXTRA_TASK_ID",
                    mobileDeviceManagementPushNotification.getTaskId());
            intent.putExtra("EXTRA_SECURE_ELEMENT_ID",
                    mobileDeviceManagementPushNotification.getSecureElementId());

            AbstractQuartettApplication.getAppContext().startService(intent);
        }
    }
}
