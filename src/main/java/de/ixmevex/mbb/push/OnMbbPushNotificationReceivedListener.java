/*
 * Callback contract exposing a service id and optional VIN together with the method that receives
 * a parsed push notification.
 */
package de.ixmevex.mbb.push;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface OnMbbPushNotificationReceivedListener {

    @NonNull
    String getServiceId();

    @Nullable
    String getVIN();

    void onMbbPushNotificationReceived(@NonNull MBBPushNotification pushNotification);
}
