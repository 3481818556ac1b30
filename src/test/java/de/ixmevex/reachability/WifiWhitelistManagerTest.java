package de.ixmevex.reachability;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
        assertFalse(manager.addMmiEnabledWlan("02:00:00:00:00:01"));

        assertTrue(manager.isWlanInMMIEnabledWifiList("02:00:00:00:00:01"));
        assertTrue(manager.isWlanInMMIEnabledWifiList("02:00:00:00:00:02"));
        assertFalse(manager.isWlanInMMIEnabledWifiList("02:00:00:00:00:03"));
        assertFalse(manager.isWlanInMMIEnabledWifiList(null));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getString("MMI_ENABLED_WLAN_LIST", "")
                .startsWith("02:00:00:00:00:02,"));
    }
}
