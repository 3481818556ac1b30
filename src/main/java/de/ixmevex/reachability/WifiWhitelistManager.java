/*
 * Keeps a persisted whitelist of Wi-Fi BSSIDs and turns Wi-Fi connect, disconnect and access point
 * events into permission-protected presence broadcasts. The single shared instance must be
 * initialized with a context and config before use; the preference-backed methods throw
 * IllegalStateException until then. onWifiDisconnected and onWifiConnected cooperate through a
 * handler message delayed by ten seconds. A disconnect schedules the drop broadcasts, a reconnect
 * to the same BSSID within that window cancels them silently, and a reconnect to another BSSID
 * sends the old ones at once. The last connected BSSID and the whitelist both live in the default
 * shared preferences, so they survive process restarts.
 */
package de.ixmevex.reachability;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lazily created singleton; apart from the handler's snapshot, the BSSID state is read from
 * preferences on each call.
 */
public class WifiWhitelistManager {

    ////////////////////////////////////
    // region Constants
    ////////////////////////////////////

    private static final String MMI_ENABLED_WLAN_LIST = "MMI_ENABLED_WLAN_LIST";

    /**
     * Preference key for the BSSID passed to the most recent onWifiConnected, including null or
     * blank values; onWifiDisconnected never clears it.
     */
    private static final String MMI_LAST_BSSID = "MMI_LAST_BSSID";

    /**
     * Appended to the app's package name to form the receiver permission, so a package p.q yields
     * p.q.reachability.permission.MIB_PRESENCE.
     */
    private static final String PERMISSION_SUFFIX_MIB_PRESENCE = ".reachability.permission.MIB_PRESENCE";

    /**
     * The only message code the drop handler reacts to; hasMessages and removeMessages use it to
     * detect and cancel a pending drop.
     */
    private static final int MSG_CONNECTION_DROP = 113;

    /**
     * Grace window of ten seconds in which a reconnect to the same BSSID suppresses the disconnect
     * broadcasts.
     */
    private static final long CONNECTION_DROP_DELAY_MILLIS = 10000;

    public static final String INTENT_EXTRA_BSSID = "de.ixmevex.reachability.intent.extra.Bssid";

    /**
     * Constant BSSID used for access point mode; not a real Bssid from a physical
     * Wi-Fi access point.
     */
    public static final String MIB_ACCESS_POINT_MODE_BSSID =
            "MIB_ACCESS_POINT_MODE_BSSID";

    // endregion


    ////////////////////////////////////
    // region Instance, initialization and members
    ////////////////////////////////////

    @Nullable
    private static WifiWhitelistManager instance;

    /**
     * Both this and sharedPreferences stay null until initialize runs, and checkInitializedOrThrow
     * tests both.
     */
    @Nullable
    private IReachabilityConfig reachabilityConfig;

    @Nullable
    private SharedPreferences sharedPreferences;

    /**
     * Created in the constructor, so it binds to the Looper of the thread that first calls
     * getInstance; that thread must have a Looper or construction throws.
     */
    @NonNull
    private final ConnectionDropHandler connectionDropHandler;

    private WifiWhitelistManager() {
        connectionDropHandler = new ConnectionDropHandler();
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances, each with its own
     * handler.
     */
    @NonNull
    public static synchronized WifiWhitelistManager getInstance() {
        if (instance == null) {
            instance = new WifiWhitelistManager();
        }
        return instance;
    }

    @NonNull
    public IReachabilityConfig getReachabilityConfig() {
        // Throws IllegalStateException before initialize, so the returned value is never null
        // despite the nullable field.
        checkInitializedOrThrow();
        return reachabilityConfig;
    }

    /**
     * Calling again replaces the config and preferences; the context is used only to look up the
     * default preferences.
     */
    public void initialize(@NonNull Context context,
                           @NonNull IReachabilityConfig reachabilityConfig) {
        this.reachabilityConfig = reachabilityConfig;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // endregion


    ////////////////////////////////////
    // region Initialization check helpers
    ////////////////////////////////////

    private void checkInitializedOrThrow() {
        // Guards every preference access, so a call made before initialize fails here rather than
        // with a NullPointerException later.
        if (reachabilityConfig == null || sharedPreferences == null) {
            throw new IllegalStateException(
                    "WifiWhiteListManager should be initialized before use");
        }
    }

    @NonNull
    private List<String> getMmiEnabledWlanList() throws IllegalStateException {
        checkInitializedOrThrow();
        List<String> mmiEnabledWlanList = new ArrayList<>();
        // Stored as one comma-joined string, and a missing key yields an empty list; for example
        // "A,B" splits into [A, B]. The returned ArrayList is a fresh mutable list, so callers may
        // add to it before saving.
        String mmiEnabledWlans = sharedPreferences.getString(MMI_ENABLED_WLAN_LIST, null);
        if (mmiEnabledWlans != null) {
            String[] mmiEnabledWlanArray = mmiEnabledWlans.split(",");
            mmiEnabledWlanList.addAll(Arrays.asList(mmiEnabledWlanArray));
        }
        return mmiEnabledWlanList;
    }

    private void setMmiEnabledWlanList(@NonNull List<String> mmiEnabledWlanList)
            throws IllegalStateException {
        checkInitializedOrThrow();
        // Each entry is prefixed with a comma, so [C, A, B] builds ",C,A,B" and the substring
        // stores "C,A,B". The only caller adds an entry first, so there is always a leading comma
        // to drop.
        StringBuilder sb = new StringBuilder();
        for (String bssid : mmiEnabledWlanList) {
            sb.append(",").append(bssid);
        }

        // Remove leading ,
        sharedPreferences.edit().putString(MMI_ENABLED_WLAN_LIST, sb.substring(1)).apply();
    }

    @Nullable
    private String getLastBssid() throws IllegalStateException {
        checkInitializedOrThrow();
        // Returns null when nothing was saved yet or when null was the last value stored.
        return sharedPreferences.getString(MMI_LAST_BSSID, null);
    }

    private void setLastBssid(@Nullable String bssid) throws IllegalStateException {
        checkInitializedOrThrow();
        L.d("setLastBssid(): Saving last BSSID: %s", bssid);
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so
        // the following getLastBssid calls already see the new value.
        sharedPreferences.edit().putString(MMI_LAST_BSSID, bssid).apply();
    }

    // endregion


    ////////////////////////////////////
    // region Connection handling
    ////////////////////////////////////

    @SuppressLint("HandlerLeak")
    private class ConnectionDropHandler extends Handler {

        /**
         * The handler's fields snapshot the context and BSSID at the moment a drop is scheduled.
         * The delayed broadcasts therefore describe the network that was left, even after the
         * persisted last BSSID has moved on.
         */
        @Nullable
        private Context context;

        @Nullable
        private String lastBssid;

        /**
         * Called just before each delayed message is posted; the context is kept for sending the
         * broadcasts when the message fires.
         */
        private void setLastBssid(@NonNull Context context, @Nullable String lastBssid) {
            this.context = context;
            this.lastBssid = lastBssid;
        }

        private boolean isSameAsLastBssid(@Nullable String bssid) {
            L.v("isSameAsLastBssid(): lastBssid: %s, bssid: %s",
                    lastBssid, bssid);
            // Null on either side counts as different, so a drop scheduled for a null BSSID is
            // never treated as a same-network reconnect.
            return lastBssid != null && bssid != null && lastBssid.equals(bssid);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            // Messages with other codes are ignored.
            if (message.what == MSG_CONNECTION_DROP) {
                sendDelayedWifiDisconnectBroadcasts();
            }
        }

        /**
         * Also called directly, without the delay, when a pending message is replaced by one for
         * another network or cannot be posted.
         */
        private void sendDelayedWifiDisconnectBroadcasts() {
            L.d("sendDelayedWifiDisconnectBroadcasts(): Sending Mib presence lost broadcast" +
                            " after waiting %d millis: wifi is disconnected",
                    CONNECTION_DROP_DELAY_MILLIS);
            L.v("sendDelayedWifiDisconnectBroadcasts(): Last bssid = %s", lastBssid);
            // Presence lost is sent only for a whitelisted BSSID, while the disconnected broadcast
            // below goes out for any non-blank one. The context is null only if no drop was ever
            // scheduled.
            if (isWlanInMMIEnabledWifiList(lastBssid) && context != null) {
                L.v("sendDelayedWifiDisconnectBroadcasts(): " +
                        "sendMibPresenceLostBroadcast = %s", lastBssid);
                sendMibPresenceLostBroadcast(context, lastBssid);
            } else {
                L.w("sendDelayedWifiDisconnectBroadcasts(): " +
                        "Wifi not in mmiEnabled, not sending sendMibPresenceLostBroadcast");
            }
            if (context != null) {
                sendWifiDisconnectedBroadcast(context, lastBssid);
            }
        }
    }

    /**
     * A true search-domain flag with a non-blank BSSID adds that BSSID to the whitelist
     * permanently.
     */
    synchronized void onWifiConnected(@NonNull Context context,
                                      @Nullable String bssid,
                                      boolean isSearchDomainMibHigh) {
        L.v("onWifiConnected(): Bssid = %s, isSearchDomainMibHigh = %s (lastBSSID: %s)",
                bssid,
                isSearchDomainMibHigh,
                getLastBssid());

        L.v("[WIFI DETECTION] GOT WIFI CONNECTED");

        // Must run before setLastBssid, because clearConnectionDropCallbacks compares the new
        // BSSID with the previously persisted one. After saving they would always match, and no
        // drop would be scheduled for the old network.
        clearConnectionDropCallbacks(context, bssid);

        setLastBssid(bssid);

        if (!StringUtil.isBlank(bssid) && isSearchDomainMibHigh) {
            addMmiEnabledWlan(bssid);
        }

        // Checked after the add, so a network whitelisted by this very call already gets its
        // presence-found broadcast.
        if (isWlanInMMIEnabledWifiList(bssid)) {
            sendMibPresenceFoundBroadcast(context, bssid);
        }
    }

    /**
     * Handles two cases: a drop is pending from an earlier disconnect, or the device switched
     * networks with nothing pending. Example: with A persisted and nothing pending, connecting to
     * B snapshots A and schedules its drop for ten seconds later.
     */
    private void clearConnectionDropCallbacks(
            @NonNull Context context, @Nullable String bssid) {

        if (connectionDropHandler.hasMessages(MSG_CONNECTION_DROP)) {
            L.v("onWifiConnected(): MSG_CONNECTION_DROP exists -> Remove it.");
            connectionDropHandler.removeMessages(MSG_CONNECTION_DROP);

            // Reconnecting to another network sends the previous network's broadcasts immediately
            // instead of waiting out the cancelled delay.
            if (!connectionDropHandler.isSameAsLastBssid(bssid)) {
                L.v("onWifiConnected(): Reconnected to other BSSID. -> " +
                        "Force sending old wifi drop broadcasts.");

                // Re connected to other wifi
                connectionDropHandler.sendDelayedWifiDisconnectBroadcasts();
            } else {
                L.v("onWifiConnected(): Reconnected to same BSSID. -> " +
                        "Wifi drop workaround working.");
            }
        } else if (bssid == null || !bssid.equals(getLastBssid())) {
            // Snapshots the persisted previous BSSID, not the new one, because the broadcasts that
            // follow belong to the network being left.
            connectionDropHandler.setLastBssid(context, getLastBssid());

            L.i("onWifiConnected(): Sending message to keep wifi alive for 10secs. If " +
                    "not able to send message, send disconnect broadcast.");
            // The drop message is posted only when no drop was pending and the BSSID actually
            // changed, or is null, since the last connect. Reconnecting to the same BSSID leaves no pending drop, so no
            // disconnect broadcasts follow.
            boolean messageSentSuccess = connectionDropHandler.sendEmptyMessageDelayed(
                    MSG_CONNECTION_DROP, CONNECTION_DROP_DELAY_MILLIS);
            L.i("onWifiConnected(): Tried sending message with success: %b",
                    messageSentSuccess);
            // sendEmptyMessageDelayed returns false when the Looper is exiting; the broadcasts are
            // then sent at once so the drop is not lost.
            if (!messageSentSuccess) {
                L.w("onWifiConnected(): Message couldn't be sent. -> " +
                        "Force sending wifi drop broadcasts.");
                connectionDropHandler.sendDelayedWifiDisconnectBroadcasts();
            }
        }
    }

    /**
     * Does not touch the persisted last BSSID, so it still names the network just left when the
     * delayed broadcasts or the next onWifiConnected read it.
     */
    synchronized void onWifiDisconnected(@NonNull Context context) {
        L.v("onWifiDisconnected(): Last BSSID = %s", getLastBssid());

        if (connectionDropHandler.hasMessages(MSG_CONNECTION_DROP)) {
            L.v("onWifiDisconnected(): MSG_CONNECTION_DROP exists -> Remove it.");
            connectionDropHandler.removeMessages(MSG_CONNECTION_DROP);

            // A pending drop whose snapshot differs from the persisted BSSID belongs to an earlier
            // network. Example: after moving from A to B with no disconnect, A's drop is pending;
            // disconnecting now fires A's broadcasts at once and then schedules B's.
            if (!connectionDropHandler.isSameAsLastBssid(getLastBssid())) {
                L.v("onWifiDisconnected(): Disconnected from other BSSID. -> " +
                        "Force sending old wifi drop broadcasts");

                // Disconnected from other wifi
                connectionDropHandler.sendDelayedWifiDisconnectBroadcasts();
            } else {
                L.v("onWifiDisconnected(): Disconnected to same BSSID. -> " +
                        "Wifi drop Workaround working.");
            }
        }

        // Every disconnect schedules a fresh drop, even right after one was cancelled for the same
        // BSSID, which restarts the ten-second window.
        connectionDropHandler.setLastBssid(context, getLastBssid());

        L.i("onWifiDisconnected(): Sending message to keep wifi alive for " +
                "10secs\u2026 if no reconnect, drop the connection\u2026");
        boolean messageSentSuccess = connectionDropHandler.sendEmptyMessageDelayed(
                MSG_CONNECTION_DROP, CONNECTION_DROP_DELAY_MILLIS);
        L.i("onWifiDisconnected(): Tried sending message with success: " +
                messageSentSuccess);
        // Falls back to sending at once, as in clearConnectionDropCallbacks, when the message
        // cannot be posted.
        if (!messageSentSuccess) {
            L.w("onWifiDisconnected(): Message couldn't be sent, killing all " +
                    "directly\u2026");
            connectionDropHandler.sendDelayedWifiDisconnectBroadcasts();
        }
    }

    // endregion


    ////////////////////////////////////
    // region Whitelist helpers
    ////////////////////////////////////

    public boolean addMmiEnabledWlan(@NonNull String bssid) throws IllegalStateException {
        // Newest entries go to the front, so adding C to a stored "A,B" saves "C,A,B". A duplicate
        // leaves storage untouched and returns false.
        boolean added = false;
        List<String> mmiEnabledWlanList = getMmiEnabledWlanList();
        if (mmiEnabledWlanList.contains(bssid)) {
            L.d("addMmiEnabledWlan(): %s already in MmiEnabledWlanList (size = %d)",
                    bssid, mmiEnabledWlanList.size());
        } else {
            L.d("addMmiEnabledWlan(): adding %s to MmiEnabledWlanList (size = %d)",
                    bssid, mmiEnabledWlanList.size());
            mmiEnabledWlanList.add(0, bssid);
            setMmiEnabledWlanList(mmiEnabledWlanList);
            added = true;
        }

        return added;
    }

    public boolean isWlanInMMIEnabledWifiList(@Nullable String bssid) throws IllegalStateException {
        List<String> mmiEnabledWlanList = getMmiEnabledWlanList();
        // Reads preferences on every call and needs an exact, case-sensitive match; null matches
        // nothing, because split never yields null entries.
        return mmiEnabledWlanList.contains(bssid);
    }

    public boolean isCurrentWifiMMIEnabled(@NonNull Context context)
            throws IllegalStateException {
        checkInitializedOrThrow();
        boolean isMMIEnabled = false;

        // When ReachabilityManager provides no WifiManager, the result stays false.
        WifiManager wifiManager = ReachabilityManager.getWifiManager(context);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            isMMIEnabled = isWifiMMIEnabled(context, wifiInfo);
        }

        L.d("isCurrentWifiMMIEnabled(): Is MMI enabled = %b.",
                isMMIEnabled);
        return isMMIEnabled;
    }

    public boolean isWifiMMIEnabled(@NonNull Context context, @Nullable WifiInfo wifiInfo)
            throws IllegalStateException {
        checkInitializedOrThrow();
        boolean isMMIEnabled = false;

        L.d("isWifiMMIEnabled(): Wifi info = %s", wifiInfo);

        // A non-blank BSSID is looked up in the whitelist. A blank one counts as enabled only when
        // the config allows tethering and the device is currently hosting an access point.
        if (wifiInfo != null) {
            String bssid = wifiInfo.getBSSID();
            if (!StringUtil.isBlank(bssid)) {
                isMMIEnabled = isWlanInMMIEnabledWifiList(bssid);
            } else if (reachabilityConfig.isTetheringEnabled() &&
                    ReachabilityManager.isAccessPointEnabled(context)) {
                isMMIEnabled = true;
            }

            L.d("isWifiMMIEnabled(): SSID = %s, BSSID = %s, enabled = %b",
                    wifiInfo.getSSID(), bssid, isMMIEnabled);
        } else {
            L.w("isWifiMMIEnabled() = false.");
        }

        return isMMIEnabled;
    }

    // endregion


    ////////////////////////////////////
    // region Broadcasting helpers
    ////////////////////////////////////

    private void sendMibPresenceFoundBroadcast(@NonNull Context context,
                                               @Nullable String bssid)
            throws IllegalStateException {
        L.d("sendMibPresenceFoundBroadcast(): bssid = %s", bssid);
        checkInitializedOrThrow();
        // Blank BSSIDs produce no broadcast. The action comes from a string resource, and
        // receivers must hold the package-specific permission.
        if (!StringUtil.isBlank(bssid)) {
            Intent intent = new Intent(
                    context.getString(R.string.reachability_mib_presence_found));
            intent.putExtra(INTENT_EXTRA_BSSID, bssid);
            context.sendBroadcast(
                    intent, context.getPackageName() + PERMISSION_SUFFIX_MIB_PRESENCE);
        } else {
            L.d("sendMibPresenceFoundBroadcast(): Ignored BSSID is null.");
        }
    }

    private void sendMibPresenceLostBroadcast(@NonNull Context context,
                                              @Nullable String bssid)
            throws IllegalStateException {
        L.d("sendMibPresenceLostBroadcast(): bssid = %s", bssid);
        checkInitializedOrThrow();
        if (!StringUtil.isBlank(bssid)) {
            // Uses the same blank check and permission as the presence-found broadcast, with the
            // lost action.
            Intent intent = new Intent(context.getString(R.string.reachability_mib_presence_lost));
            intent.putExtra(INTENT_EXTRA_BSSID, bssid);
            context.sendBroadcast(intent, context.getPackageName() + PERMISSION_SUFFIX_MIB_PRESENCE);
        } else {
            L.d("sendMibPresenceLostBroadcast(): Ignored BSSID is null.");
        }
    }

    private void sendWifiDisconnectedBroadcast(@NonNull Context context, @Nullable String bssid)
            throws IllegalStateException {
        L.d("sendWifiDisconnectedBroadcast(): bssid = %s", bssid);
        checkInitializedOrThrow();
        // Sent whenever a drop fires with a non-blank BSSID, whether or not that BSSID is
        // whitelisted.
        if (!StringUtil.isBlank(bssid)) {
            Intent intent = new Intent(
                    context.getString(R.string.reachability_wifi_disconnected));
            intent.putExtra(INTENT_EXTRA_BSSID, bssid);
            context.sendBroadcast(
                    intent, context.getPackageName() + PERMISSION_SUFFIX_MIB_PRESENCE);
        } else {
            L.d("sendWifiDisconnectedBroadcast(): Ignored BSSID is null.");
        }
    }

    // endregion


    ////////////////////////////////////
    // region Access Point Mode helpers
    ////////////////////////////////////

    /**
     * This method sends a fix BSSID
     * ({@link WifiWhitelistManager#MIB_ACCESS_POINT_MODE_BSSID}) when an access point becomes
     * enabled on device like an access point Bssid.
     *
     * @param context Context
     * @throws IllegalStateException if called before initialization
     */
    void onAccessPointEnabled(@NonNull Context context) throws IllegalStateException {
        // Passes through the same blank check and permission as real networks, so receivers get
        // the constant as an ordinary BSSID extra.
        sendMibPresenceFoundBroadcast(context, MIB_ACCESS_POINT_MODE_BSSID);
    }

    /**
     * This method sends a fix BSSID
     * ({@link WifiWhitelistManager#MIB_ACCESS_POINT_MODE_BSSID}) when an access point
     * becomes disabled on device like an access point Bssid.
     *
     * @param context Context
     * @throws IllegalStateException if called before initialization
     */
    void onAccessPointDisabled(@NonNull Context context) throws IllegalStateException {
        // Bypasses the drop handler, so presence lost is broadcast immediately, with no ten-second
        // grace.
        sendMibPresenceLostBroadcast(context, MIB_ACCESS_POINT_MODE_BSSID);
    }

    // endregion

}
