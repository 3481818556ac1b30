package de.ixmevex.push;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Protocol used by classes to process incoming push notifications.
 */
public interface OnPushNotificationReceivedListener {
    /**
     * Only called when this listener's predicate accepted the payload.
     */
    void onPushNotificationReceived(@NonNull Context applicationContext, @NonNull Bundle pushExtras);

    @NonNull
    HandlePushNotificationPredicate getHandlePushNotificationPredicate();
}
