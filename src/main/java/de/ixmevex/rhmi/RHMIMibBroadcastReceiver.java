/*
 * Starts or stops the RHMI service in response to reachability broadcasts whose action strings
 * come from resources. A presence-found broadcast starts the service only when remote HMI is
 * enabled in the shared configuration and the intent carries a BSSID extra. A presence-lost
 * broadcast stops the service whenever that extra is present.
 */
package de.ixmevex.rhmi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.service.R;
import de.ixmevex.rhmi.service.RhmiApplicationManager;
import de.ixmevex.rhmi.service.RhmiConfiguration;
import de.ixmevex.rhmi.service.RhmiService;

public class RHMIMibBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        String action = intent.getAction();

        // Actions are checked against resource strings on each broadcast, and any other action is
        // ignored.
        if (context.getString(R.string.reachability_mib_presence_found).equals(action)) {
            handlePresenceFound(context, intent);
        } else if (context.getString(R.string.reachability_mib_presence_lost).equals(action)) {
            handlePresenceLost(context, intent);
        }
    }

    private void handlePresenceFound(@NonNull Context context, @NonNull Intent intent) {
        L.d("handlePresenceFound() action equals PRESENCE_FOUND");

        RhmiConfiguration rhmiConfiguration = RhmiApplicationManager.getInstance().getRhmiConfiguration();
        if (rhmiConfiguration.isRemoteHMIEnabled(context)) {
            // Only the presence of the BSSID extra is checked; its value is never read.
            boolean hasBSSIDExtra = intent.hasExtra("de.ixmevex.reachability.intent.extra.Bssid");
            if (hasBSSIDExtra) {
                startRhmiService(context);
            } else {
                L.w("handlePresenceFound(): No BSSID extra available. -> Ignore.");
            }
        } else {
            L.v("handlePresenceFound(): RHMI is disabled. -> Ignoring PRESENCE_FOUND broadcast");
        }
    }

    private void handlePresenceLost(@NonNull Context context, @NonNull Intent intent) {
        L.d("handlePresenceFound(): action equals PRESENCE_LOST");

        // Unlike the found path, this does not check the remote HMI setting, so the service is
        // stopped even when the feature is turned off.
        boolean hasBSSIDExtra = intent.hasExtra("de.ixmevex.reachability.intent.extra.Bssid");
        if (hasBSSIDExtra) {
            stopRhmiService(context);
        } else {
            L.w("handlePresenceFound(): No BSSID extra available. -> Ignore.");
        }
    }

    private void startRhmiService(@NonNull Context context) {
        L.d("startRhmiService()");
        Intent rhmiServiceIntent = new Intent(context, RhmiService.class);
        context.startService(rhmiServiceIntent);
    }

    private void stopRhmiService(@NonNull Context context) {
        L.d("stopRhmiService()");
        Intent rhmiServiceIntent = new Intent(context, RhmiService.class);
        // A single stopService call stops the service no matter how many startService calls came
        // before it.
        context.stopService(rhmiServiceIntent);
    }
}
