/*
 * Polls Wi-Fi and access point state from a self-rescheduling JobScheduler job and reports changes
 * to WifiWhitelistManager. Each onStartJob hands checkConnectivity to a single-thread executor.
 * That method updates the static BSSID and access point fields, finishes the job, runs the
 * subclass hook executeAppSpecificChecks, then schedules the next job with the same id and poll
 * interval. The static fields hold change detection across service instances within the process. A
 * connection is reported only when the BSSID differs from the previous poll, and a disconnect only
 * once after a known BSSID.
 */
package de.ixmevex.reachability;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import de.ixmevex.logger.L;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public abstract class WifiStateJobSchedulerService extends JobService {

    /**
     * Read from each job's extras and copied into the next job's extras, so the interval persists
     * along the whole chain.
     */
    public static final String EXTRA_KEY_POLL_INTERVAL = "EXTRA_KEY_POLL_INTERVAL";

    /**
     * Used when the extra is absent, such as for a first job scheduled without extras.
     */
    private static final int DEFAULT_POLL_INTERVAL_IN_MS = 5000;

    @NonNull
    private final ExecutorService connectivityCheckService = Executors.newSingleThreadExecutor();

    @Nullable
    private static String lastBSSID = null;

    @Nullable
    private static String currentBSSID = null;

    /**
     * Static like lastBSSID; an access point state is forwarded only when it changes, so a hotspot
     * that stays off reports nothing.
     */
    private static int lastApState = ReachabilityManager.WIFI_AP_STATE_DISABLED;

    @Override
    public boolean onStartJob(@NonNull final JobParameters jobParameters) {

        // The check runs off the main thread. Returning true tells the system the job is still
        // running until jobFinished is called.
        connectivityCheckService.submit(new Runnable() {
            @Override
            public void run() {
                checkConnectivity(jobParameters);
            }
        });

        return true;
    }

    private void checkConnectivity(@NonNull JobParameters jobParameters) {
        // Catching RuntimeException lets the finish and reschedule steps still run. For example, a
        // failure in handleWifiConnection is logged and the next poll is still scheduled.
        try {
            currentBSSID = null;
            handleAccessPoint();

            NetworkInfo networkInfo = ReachabilityManager.getWifiNetworkInfo(this);

            if (isConnectedToWifi(networkInfo)) {
                handleWifiConnection();
            } else if (isDisconnected(networkInfo)) {
                // onWifiDisconnected fires only if the previous poll saw a BSSID, so consecutive
                // disconnected polls report once.
                if (lastBSSID != null) {
                    L.d("checkConnectivity(): Notify WifiManager: wifi is disconnected");
                    WifiWhitelistManager.getInstance().onWifiDisconnected(this);
                }
                lastBSSID = null;
            } else {
                // An in-between state, such as connecting, also clears lastBSSID, so the next
                // connected poll is reported again even with the same BSSID.
                lastBSSID = null;
            }
        } catch (RuntimeException e) {
            L.v("checkConnectivity(): Wifi check failed: %s", e);
        }

        // false asks for no retry. The chain continues only through the explicit schedule call
        // below.
        jobFinished(jobParameters, false);

        int pollIntervalInMs = jobParameters.getExtras().getInt(EXTRA_KEY_POLL_INTERVAL, DEFAULT_POLL_INTERVAL_IN_MS);

        // The fixed job id 1 means each new schedule replaces any pending job with that id.
        JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(getPackageName(), getClass().getName()));
        // Latency and deadline are equal, so with 5000 ms the next run comes no earlier than, and
        // is due at, five seconds.
        builder.setOverrideDeadline(pollIntervalInMs);
        builder.setMinimumLatency(pollIntervalInMs);

        PersistableBundle extras = new PersistableBundle();
        extras.putInt(EXTRA_KEY_POLL_INTERVAL, pollIntervalInMs);
        builder.setExtras(extras);

        // Runs before scheduling; a runtime exception thrown here is logged and the polling chain goes on.
        try {
            executeAppSpecificChecks();
        } catch (RuntimeException e) {
            L.v("checkConnectivity(): App specific checks failed: %s", e);
        }

        JobScheduler tm = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // A null scheduler or a result of 0 is only logged. No next job is scheduled from here, so
        // polling stops until something schedules the job again.
        if (tm == null || tm.schedule(builder.build()) == 0) {
            L.v("checkConnectivity(): Failed to schedule WifiStateJobSchedulerService");
        }

    }

    /**
     * Called on the executor thread after every poll, before the next job is scheduled.
     */
    public abstract void executeAppSpecificChecks();

    @Override
    public boolean onStopJob(@NonNull JobParameters jobParameters) {
        L.v("onStopJob");
        // Returning true asks the system to reschedule a job that was stopped early.
        return true;
    }

    @Override
    public void onDestroy() {
        // A check already queued may still finish, but no new checks are accepted.
        connectivityCheckService.shutdown();
        super.onDestroy();
    }

    private void handleWifiConnection() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();

            currentBSSID = connectionInfo.getBSSID();

            // For example, poll 1 sees A and reports it, poll 2 sees A and reports nothing, poll 3
            // sees B and reports it. A null BSSID reports nothing, but it still clears lastBSSID
            // below.
            if (currentBSSID != null && !currentBSSID.equals(lastBSSID)) {
                L.v("Wifi connected - BSSID Changed");

                if (WifiWhitelistManager.getInstance().isWlanInMMIEnabledWifiList(connectionInfo.getBSSID())) {
                    // We can assume connected Wifi is MMI
                    WifiWhitelistManager.getInstance().onWifiConnected(this, connectionInfo.getBSSID(), true);
                } else {
                    // Wifi could be an MMI Wifi
                    L.d("wifi is connected in a non-whitelisted wifi. Checking SearchDomain now.");
                    new VerifyMMIWifiThread(this, connectionInfo, new VerifySearchDomainResultHandler(this, connectionInfo)).start();
                }
            }

            lastBSSID = currentBSSID;

        }
    }

    @SuppressLint("SwitchIntDef")
    private void handleAccessPoint() {
        // The manager is only a null gate here. The state itself comes from
        // ReachabilityManager.getWifiApState.
        WifiManager wifiManager = ReachabilityManager.getWifiManager(this);
        if (wifiManager != null) {

            int apState = ReachabilityManager.getWifiApState(this);
            // An unchanged state becomes -1. If lastApState was disabled and a poll reads 13,
            // enabled is forwarded once, and the next poll reading 13 forwards nothing.
            // lastApState is updated even while tethering is off, so turning tethering on later
            // does not replay the current state.
            int state = apState != lastApState ? apState : -1;
            lastApState = apState;

            WifiWhitelistManager wifiWhitelistManager = WifiWhitelistManager.getInstance();

            switch (state) {
                // 13 and 11 are access point states (-1 when unchanged or unknown); access point
                // events are forwarded only when tethering is enabled.
                case 13: // access point enabled
                    if (wifiWhitelistManager.getReachabilityConfig().isTetheringEnabled()) {
                        wifiWhitelistManager.onAccessPointEnabled(this);
                    }
                    break;

                case 11: // access point disabled
                    if (wifiWhitelistManager.getReachabilityConfig().isTetheringEnabled()) {
                        wifiWhitelistManager.onAccessPointDisabled(this);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private boolean isConnectedToWifi(@Nullable NetworkInfo networkInfo) {
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Unlike the receiver, a null NetworkInfo counts as disconnected when a WifiManager exists,
     * and a missing WifiManager always gives false.
     */
    private boolean isDisconnected(@Nullable NetworkInfo networkInfo) {
        L.d("isDisconnected()");

        boolean isDisconnected;
        WifiManager wifiManager = ReachabilityManager.getWifiManager(this);

        if (wifiManager != null) {

            if (networkInfo != null) {

                boolean isDisconnectedWifiIntent = networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)
                        && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;

                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                L.v("isDisconnected(): Wifi still connected according to wifi manager?: %b, bssid: %s",
                        wifiInfo != null, wifiInfo != null ? wifiInfo.getBSSID() : "-");

                // In some situations there is no NULL bssid for disconnect status
                isDisconnectedWifiIntent = isDisconnectedWifiIntent && (
                        wifiInfo == null || wifiInfo.getBSSID() == null || wifiInfo.getBSSID().equals("00:00:00:00:00:00"));

                L.d("isDisconnected(): %b.", isDisconnectedWifiIntent);

                isDisconnected = isDisconnectedWifiIntent;

            } else {
                L.d("isDisconnected(): true");
                isDisconnected = true;
            }

        } else {
            L.d("isDisconnected(): false");
            isDisconnected = false;
        }
        return isDisconnected;
    }

    /**
     * A non-static inner class, so each pending result keeps a reference to the service instance
     * that started the check.
     */
    private class VerifySearchDomainResultHandler implements VerifyMMIWifiThread.VerifyMMIWifiResultListener {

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
            L.d("MmiWifiType: %s", mmiWifiType);
            // Only MMI_WIFI maps to true. Both other results report a non-MMI connection for the
            // snapshot's BSSID.
            WifiWhitelistManager.getInstance().onWifiConnected(context, wifiInfo.getBSSID(), mmiWifiType.equals("MMI_WIFI"));
        }
    }
}
