/*
 * Turns system broadcasts into calls on the WifiWhitelistManager singleton. Every intent first
 * goes through handleAccessPoint, which logs all extras and forwards access point enabled or
 * disabled states when tethering is enabled in the config. The NetworkInfo extra then decides
 * between a connection, a disconnection, or nothing. On connection, a whitelisted BSSID is
 * reported as MMI at once. Otherwise a VerifyMMIWifiThread is started, and its result reaches the
 * manager later through VerifySearchDomainResultHandler. The receiver keeps no state, so every
 * connected broadcast triggers a fresh report or check.
 */
package de.ixmevex.reachability;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

public class WifiBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        L.v("onReceive(): Deciding if wifi connected or disconnected intent");

        // Runs for every intent, independently of the branch below, so one intent can produce both
        // an access point event and a Wi-Fi event.
        handleAccessPoint(context, intent);

        NetworkInfo networkInfo = logNetWorkInfo(intent);

        // Connection is tested first. The disconnection test, and its WifiManager query, runs only
        // when the intent is not a Wi-Fi connection.
        if (isConnectedToWifiIntent(networkInfo)) {
            L.v("onReceive(): Wifi connected");
            handleWifiConnection(context);

        } else if (isDisconnectedIntent(context, intent, networkInfo)) {
            L.d("onReceive(): Notify WifiManager: Wifi is disconnected");
            WifiWhitelistManager.getInstance().onWifiDisconnected(context);

        } else {
            L.v("onReceive(): No Wifi intent received.");
        }
    }

    private void handleWifiConnection(@NonNull Context context) {
        // Without a WifiManager nothing is reported for this connection.
        WifiManager wm = ReachabilityManager.getWifiManager(context);
        if (wm != null) {
            // The connection info is read at handling time, not taken from the intent, so it
            // reflects the current state of the WifiManager.
            WifiInfo connectionInfo = wm.getConnectionInfo();

            if (WifiWhitelistManager.getInstance().isWlanInMMIEnabledWifiList(connectionInfo.getBSSID())) {
                // We can assume connected Wifi is MMI
                WifiWhitelistManager.getInstance().onWifiConnected(context, connectionInfo.getBSSID(), true);
            } else {
                // Wifi could be an MMI Wifi
                L.d("handleWifiConnection(): Wifi is connected in a non-whitelisted wifi. Checking SearchDomain now.");
                // The check runs asynchronously. onReceive returns before the result exists, and
                // onWifiConnected is later called from the worker thread.
                new VerifyMMIWifiThread(context, connectionInfo, new VerifySearchDomainResultHandler(context, connectionInfo)).start();
            }
        }
    }

    @Nullable
    private NetworkInfo logNetWorkInfo(@NonNull Intent intent) {
        // Null when the intent carries no NetworkInfo extra. The returned value drives both the
        // connected and the disconnected tests.
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (networkInfo != null) {
            L.d("handleReceive(): Type name = %s, isConnected = %b, networkDetailedState = %s",
                    networkInfo.getTypeName(),
                    networkInfo.isConnected(),
                    networkInfo.getDetailedState().name());
        } else {
            L.d("handleReceive(): NetworkInfo is null");
        }
        return networkInfo;
    }

    private void handleAccessPoint(@NonNull Context context, @NonNull Intent intent) {
        // The action check only logs. The state switch below runs for every action.
        if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())) {
            L.v("handleAccessPoint(): AP_STATE_CHANGED");
        }

        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // String.valueOf prints null extra values as "null" instead of failing.
                L.v("handleAccessPoint(): Extra key = %s, value = %s", key, String.valueOf(extras.get(key)));
            }
        }

        // A missing extra yields -1 and falls through to the default branch.
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);

        WifiWhitelistManager wifiWhitelistManager = WifiWhitelistManager.getInstance();

        // Nothing tracks the previous state, so each broadcast carrying 13 calls
        // onAccessPointEnabled again.
        switch (state) {
            case 13: // access point enabled
                if (wifiWhitelistManager.getReachabilityConfig().isTetheringEnabled()) {
                    wifiWhitelistManager.onAccessPointEnabled(context);
                }
                break;

            case 11: // access point disabled
                if (wifiWhitelistManager.getReachabilityConfig().isTetheringEnabled()) {
                    wifiWhitelistManager.onAccessPointDisabled(context);
                }
                break;

            default:
                break;
        }
    }

    private boolean isConnectedToWifiIntent(@Nullable NetworkInfo networkInfo) {
        // All three conditions must hold. A connected non-Wi-Fi network gives false.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private boolean isDisconnectedIntent(@NonNull Context context, @NonNull Intent intent, @Nullable NetworkInfo networkInfo) {
        L.d("isDisconnectedIntent()");

        boolean isDisconnectedIntent;
        // With NetworkInfo, a disconnect needs a DISCONNECTED Wi-Fi state, and WifiManager must
        // report no current BSSID. For example, if a DISCONNECTED intent arrives while
        // getConnectionInfo still shows a real BSSID, the result is false.
        if (networkInfo != null) {

            boolean isDisconnectedWifiIntent = networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)
                    && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;

            WifiManager wifiManager = ReachabilityManager.getWifiManager(context);

            @Nullable WifiInfo wifiInfo = null;

            if (wifiManager != null) {
                wifiInfo = wifiManager.getConnectionInfo();
            }

            L.v("isDisconnectedIntent(): Wifi still connected according to wifi manager?: %b, bssid: %s",
                    wifiInfo != null, wifiInfo != null ? wifiInfo.getBSSID() : "-");

            // In some situations there is no NULL bssid
            isDisconnectedIntent = isDisconnectedWifiIntent && (wifiInfo == null || wifiInfo.getBSSID() == null
                    || wifiInfo.getBSSID().equals("00:00:00:00:00:00"));


            L.d("isDisconnectedIntent(): %b", isDisconnectedIntent);

        } else {
            // Without NetworkInfo, the Wi-Fi state extra decides. Only DISABLED or DISABLING count
            // as a disconnect. A missing extra defaults to UNKNOWN, which gives false.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_DISABLING) {
                L.d("isDisconnectedIntent(): true");
                isDisconnectedIntent = true;
            } else {
                L.d("isDisconnectedIntent(): false");
                isDisconnectedIntent = false;
            }
        }
        return isDisconnectedIntent;
    }


    /**
     * Binds the asynchronous result to the context and WifiInfo captured when the check started.
     */
    private static class VerifySearchDomainResultHandler implements VerifyMMIWifiThread.VerifyMMIWifiResultListener {

        @NonNull
        private final Context context;

        @NonNull
        private final WifiInfo wifiInfo;

        private VerifySearchDomainResultHandler(@NonNull Context context, @NonNull WifiInfo wifiInfo) {
            this.context = context;
            this.wifiInfo = wifiInfo;
        }

        @Override
        public void handleResult(@MmiWifiType @NonNull String mmiWifiType) {
            L.d("handleResult(): mmiWifiType = %s.", mmiWifiType);

            // Only the exact string MMI_WIFI counts as true, so POSSIBLE_3GPLUS_WIFI is reported
            // as a non-MMI connection. The BSSID comes from the stored snapshot.
            WifiWhitelistManager.getInstance().onWifiConnected(context, wifiInfo.getBSSID(), mmiWifiType.equals("MMI_WIFI"));
        }
    }
}
