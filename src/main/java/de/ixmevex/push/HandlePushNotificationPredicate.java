/*
 * Decides whether a listener should receive a given push notification's extras.
 */
package de.ixmevex.push;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

public interface HandlePushNotificationPredicate {
    boolean handlesPushNotification(@NonNull Context applicationContext, @NonNull Bundle pushExtras);
}
