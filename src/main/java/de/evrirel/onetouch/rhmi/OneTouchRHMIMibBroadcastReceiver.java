/*
 * Handles reachability broadcasts whose actions come from string resources. On presence found it
 * asks the login manager's RHMI app manager to start RHMI if allowed, and on presence lost it
 * stops RhmiService directly. Either way it updates a process-wide observable flag. The start and
 * stop steps run only when the intent carries a BSSID extra, but the flag changes regardless.
 */
package de.evrirel.onetouch.rhmi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.LoginManager;
import de.ixmevex.logger.L;
import de.ixmevex.rhmi.service.RhmiService;

public class OneTouchRHMIMibBroadcastReceiver extends BroadcastReceiver {
    /**
     * Set true on every presence-found broadcast and false on every presence-lost one, whether or
     * not a BSSID extra came along. Bound views observe it.
     */
    public static final ObservableBoolean IS_CONNECTED_TO_CAR = new ObservableBoolean();

    @Override
    public void onReceive(@NonNull Context pContext, @NonNull Intent pIntent) {
        String lAction = pIntent.getAction();

        // Actions are compared against resource strings, so any other action falls through both
        // branches and leaves the flag unchanged.
        if (pContext.getString(R.string.reachability_mib_presence_found).equals(lAction)) {
            handlePresenceFound(pContext, pIntent);
        } else if (pContext.getString(R.string.reachability_mib_presence_lost).equals(lAction)) {
            handlePresenceLost(pContext, pIntent);
        }
    }

    private void handlePresenceFound(@NonNull Context pContext, @NonNull Intent pIntent) {
        L.d("handlePresenceFound() action equals PRESENCE_FOUND");
        // Without the BSSID extra the RHMI start is skipped and only a warning is logged, but the
        // flag below is still set to true.
        if (pIntent.hasExtra("de.ixmevex.reachability.intent.extra.Bssid")) {
            RhmiAppManager lRhmiAppManager = LoginManager.getInstance().getRhmiAppManager();
            lRhmiAppManager.startRhmiIfAllowed(pContext, RhmiAppManager.RhmiStartTrigger.WIFI_PRESENCE_FOUND);
        } else {
            L.w("handlePresenceFound(): No BSSID extra available.");
        }
        IS_CONNECTED_TO_CAR.set(true);
    }

    private void handlePresenceLost(@NonNull Context pContext, @NonNull Intent pIntent) {
        L.d("handlePresenceLost(): action equals PRESENCE_LOST");
        // The stop request is sent only with a BSSID extra; a lost broadcast without one still
        // clears the flag.
        if (pIntent.hasExtra("de.ixmevex.reachability.intent.extra.Bssid")) {
            stopRhmiService(pContext);
        } else {
            L.w("handlePresenceLost(): No BSSID extra available. Do nothing");
        }
        IS_CONNECTED_TO_CAR.set(false);
    }

    private void stopRhmiService(@NonNull Context pContext) {
        Intent lIntent = new Intent(pContext, RhmiService.class);
        pContext.stopService(lIntent);
    }
}
