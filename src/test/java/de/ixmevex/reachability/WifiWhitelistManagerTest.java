/*
 * Checks WifiWhitelistManager, a shared singleton that keeps a list of WiFi networks by BSSID in
 * the default shared preferences and broadcasts connection changes. The first test adds addresses:
 * duplicates are refused, and unknown or null addresses are not found. The second test connects,
 * disconnects, then connects to another network. It then runs the main looper forward and counts
 * the disconnect broadcasts. Each test calls initialize with a config whose isTetheringEnabled
 * returns false.
 */
package de.ixmevex.reachability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiWhitelistManagerTest {

    @Test
    public void remembersCarWifisByBssid() {
        Application context = RuntimeEnvironment.getApplication();
        WifiWhitelistManager manager = WifiWhitelistManager.getInstance();
        manager.initialize(context, new IReachabilityConfig() {
            @Override
            public boolean isTetheringEnabled() {
                return false;
            }
        });

        assertFalse(manager.isWlanInMMIEnabledWifiList("02:00:00:00:00:01"));
        assertTrue(manager.addMmiEnabledWlan("02:00:00:00:00:01"));
        assertTrue(manager.addMmiEnabledWlan("02:00:00:00:00:02"));
        // Adding a BSSID that is already listed returns false.
        assertFalse(manager.addMmiEnabledWlan("02:00:00:00:00:01"));

        assertTrue(manager.isWlanInMMIEnabledWifiList("02:00:00:00:00:01"));
        assertTrue(manager.isWlanInMMIEnabledWifiList("02:00:00:00:00:02"));
        assertFalse(manager.isWlanInMMIEnabledWifiList("02:00:00:00:00:03"));
        // A null BSSID is answered with false rather than an exception.
        assertFalse(manager.isWlanInMMIEnabledWifiList(null));
        // The list is stored as one comma-separated string, and 02 comes before 01 in it although
        // 02 was added later.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getString("MMI_ENABLED_WLAN_LIST", "")
                .startsWith("02:00:00:00:00:02,"));
    }

    @Test
    public void switchingToAnotherWifiReportsTheOldOneDisconnectedOnce() {
        Application context = RuntimeEnvironment.getApplication();
        WifiWhitelistManager manager = WifiWhitelistManager.getInstance();
        // The config is given as a lambda, so IReachabilityConfig has the single abstract method
        // isTetheringEnabled.
        manager.initialize(context, () -> false);

        manager.onWifiConnected(context, "02:00:00:00:00:0a", false);
        manager.onWifiDisconnected(context);
        manager.onWifiConnected(context, "02:00:00:00:00:0b", false);
        // Advances the main looper by 11 seconds, so any delayed work posted there runs before the
        // count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        int disconnected = 0;
        for (Intent intent : shadowOf(context).getBroadcastIntents()) {
            // Counts only broadcasts whose action is the disconnected string resource; a total of
            // one shows that the disconnect and the switch to 0b between them report the old
            // network's loss once.
            disconnected += context.getString(R.string.reachability_wifi_disconnected).equals(intent.getAction()) ? 1 : 0;
        }
        assertEquals(1, disconnected);
    }
}
