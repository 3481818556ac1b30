/*
 * A single lazily created instance, held by a nested holder class, keeps the listener set;
 * pushNotificationReceived walks that set, asks each listener's predicate, calls the listeners
 * that accept, and logs whether any did.
 */
package de.ixmevex.push;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import de.ixmevex.logger.L;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Lets interested clients subscribe to incoming push notifications and forwards each received
 * notification to the listeners whose predicate handles it.
 */
public class PushNotificationManager {
    /**
     * Copy-on-write set: listeners may be added or removed while a notification is being forwarded
     * without disturbing the loop, and adding the same listener twice keeps one entry.
     */
    private final Set<OnPushNotificationReceivedListener> pushNotificationReceivedListeners;

    private PushNotificationManager() {
        this.pushNotificationReceivedListeners = new CopyOnWriteArraySet<>();
    }

    @NonNull
    public static PushNotificationManager getInstance() {
        // The holder class is initialised on the first call, so the instance is built lazily and
        // once.
        return Holder.INSTANCE;
    }

    public void pushNotificationReceived(@NonNull Context applicationContext, @NonNull Bundle pushData) {
        L.i("pushNotificationReceived(): Push notification received with extras = %s", pushData.toString());

        boolean bHandledByAtLeastOnListener = false;

        // Every listener whose predicate accepts the extras is called, not just the first;
        // iteration follows insertion order.
        for (OnPushNotificationReceivedListener pushNotificationReceivedListener : pushNotificationReceivedListeners) {
            if (pushNotificationReceivedListener.getHandlePushNotificationPredicate().handlesPushNotification(applicationContext, pushData)) {
                pushNotificationReceivedListener.onPushNotificationReceived(applicationContext, pushData);
                bHandledByAtLeastOnListener = true;
            }
        }

        L.d("pushNotificationReceived(): Forwarded push notification: %b", bHandledByAtLeastOnListener);
    }

    public void addPushNotificationListener(@NonNull OnPushNotificationReceivedListener pushNotificationReceivedListener) {
        pushNotificationReceivedListeners.add(pushNotificationReceivedListener);
    }

    public void removePushNotificationListener(@NonNull OnPushNotificationReceivedListener pushNotificationReceivedListener) {
        pushNotificationReceivedListeners.remove(pushNotificationReceivedListener);
    }

    private static class Holder {
        private static final PushNotificationManager INSTANCE = new PushNotificationManager();
    }
}
