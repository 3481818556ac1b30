/*
 * Reacts to SIM state broadcasts: when the SIM becomes absent, ready or loaded and the preferred
 * mobile key secure element is the SIM, it marks that element's availability as not checked. Every
 * other state, and every other or missing element, is only logged.
 */
package de.evrirel.onetouch.mobilekey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import de.ixmevex.logger.L;
import de.ixmevex.mobilekey.MobileKeySecureElement;

public class MobileKeySimStateChangedReceiver extends BroadcastReceiver {

    static final String SIM_STATE_CHANGED_ACTION = "android.intent.action.SIM_STATE_CHANGED";

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        // A broadcast without extras is logged and otherwise ignored.
        Bundle extras = intent.getExtras();
        L.d("onReceive(): Extras = %s.", extras);
        if (extras != null) {
            // If the state string is missing, all three flags below are false and the broadcast is
            // ignored; the comparisons ignore case.
            String simState = extras.getString("ss");

            boolean stateIsAbsent = "ABSENT".equalsIgnoreCase(simState);
            boolean stateIsReady = "READY".equalsIgnoreCase(simState);
            boolean stateIsLoaded = "LOADED".equalsIgnoreCase(simState);

            if (stateIsAbsent || stateIsReady || stateIsLoaded) {
                MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
                MobileKeySecureElement preferredSecureElement = mobileKeyManager.getPreferredSecureElement();
                // type 1: SIM secure element; availability 4: not checked
                if (preferredSecureElement != null && preferredSecureElement.getType() == 1) {
                    L.d("onReceive(): Received state ABSENT, READY or LOADED and preferred secure element is SIM. -> Set preferred secure element availability to NOT CHECKED.");
                    mobileKeyManager.setPreferredElementAvailability(4);
                } else {
                    L.d("onReceive(): Received state ABSENT, READY or LOADED but preferred secure element not set or set to embedded. -> Ignore.");
                }
            } else {
                L.d("onReceive(): State was %s. -> Ignore.", simState);
            }
        }
    }
}
