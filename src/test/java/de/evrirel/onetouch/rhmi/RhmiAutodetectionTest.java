/*
 * Robolectric tests of the head-unit (RHMI) logic: the enablement check that combines the login,
 * market and persisted flags, the Wi-Fi job that autodetection schedules, the car presence
 * receiver and the web radio station validator. Each test reads and writes preferences through
 * PersistenceHelper and works on the LoginManager and MarketManager singletons, so setUp resets
 * the market singleton before every test.
 */
package de.evrirel.onetouch.rhmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.persistence.PersistenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** When the head-unit apps may start, and the Wi-Fi watch job that the autodetection schedules. */
@RunWith(RobolectricTestRunner.class)
public class RhmiAutodetectionTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The last test stores a market configuration that disables RHMI, so each test starts from
        // a fresh market manager.
        MarketManager.resetInstance();
    }

    /**
     * Evaluated again on every call, so each assertion sees the flags persisted just before it.
     */
    private boolean rhmiEnabled() {
        return RhmiAppManager.Companion.isRhmiEnabled(context, LoginManager.getInstance(), MarketManager.getInstance());
    }

    @Test
    public void autodetectionSchedulesTheWifiJobOnlyWhileRhmiIsEnabled() {
        RhmiAppManager rhmiAppManager = LoginManager.getInstance().getRhmiAppManager();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // With no system account and no service flag, autodetection schedules nothing; idling the
        // main looper runs its posted work before the check.
        RhmiAppManager.startRhmiAutodetection(LoginManager.getInstance(), MarketManager.getInstance());
        ShadowLooper.idleMainLooper();
        assertTrue(jobScheduler.getAllPendingJobs().isEmpty());

        // An account in the system and head-unit services in the account enable it.
        AccountManager.get(context).addAccountExplicitly(
                new Account("driver@example.com", context.getString(R.string.all_android_accounts_type)), null, null);
        // Persisted immediately so the flag is already readable when autodetection runs on the
        // next line.
        PersistenceHelper.persistImmediately(context, RhmiAppManager.KEY_RHMI_SERVICE_EXISTS, true);
        RhmiAppManager.startRhmiAutodetection(LoginManager.getInstance(), MarketManager.getInstance());
        ShadowLooper.idleMainLooper();

        // Exactly one pending job is expected, and it targets the Wi-Fi state job service.
        List<JobInfo> jobs = jobScheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(OneTouchWifiStateJobSchedulerService.class.getName(), jobs.get(0).getService().getClassName());

        // Turning the setting off cancels the job with no looper idle, so the cancellation happens
        // within this call.
        rhmiAppManager.rhmiServicesSettingTurnedOff(context);
        assertTrue(jobScheduler.getAllPendingJobs().isEmpty());
    }

    @Test
    public void rhmiNeedsMarketAccountServicesAndTheUserSetting() {
        // The service flag is set first, leaving the account as the only missing condition.
        PersistenceHelper.persistImmediately(context, RhmiAppManager.KEY_RHMI_SERVICE_EXISTS, true);
        // Not logged in and no system account.
        assertFalse(rhmiEnabled());

        AccountManager.get(context).addAccountExplicitly(
                new Account("driver@example.com", context.getString(R.string.all_android_accounts_type)), null, null);
        // The account alone enables RHMI while the fresh market manager holds no configuration
        // against it.
        assertTrue(rhmiEnabled());

        // A store build ignores the switch that turns the availability checks off.
        PersistenceHelper.persistImmediately(context, "disable_availability_checks", true);
        // The user setting turned off still disables RHMI, even with the availability switch set.
        PersistenceHelper.persistImmediately(context, "KEY_RHMI_SERVICES_ENABLED_SETTING", false);
        assertFalse(rhmiEnabled());
        // Each condition is restored after its check, so the next assertion tests a single missing
        // condition.
        PersistenceHelper.persistImmediately(context, "KEY_RHMI_SERVICES_ENABLED_SETTING", true);

        PersistenceHelper.persistImmediately(context, RhmiAppManager.KEY_RHMI_SERVICE_EXISTS, false);
        assertFalse(rhmiEnabled());
        PersistenceHelper.persistImmediately(context, RhmiAppManager.KEY_RHMI_SERVICE_EXISTS, true);

        // A market configuration whose marketSupportsRHMI is false disables RHMI even with every
        // other condition met.
        MarketManager.getInstance().storeMarketConfiguration(context, "{\"marketSupportsRHMI\":false}");
        assertFalse(rhmiEnabled());
    }

    @Test
    public void carPresenceBroadcastsSetTheConnectedFlag() {
        OneTouchRHMIMibBroadcastReceiver receiver = new OneTouchRHMIMibBroadcastReceiver();

        // The receiver sets a static flag, so its state is visible without keeping the receiver
        // instance.
        receiver.onReceive(context, new Intent(context.getString(R.string.reachability_mib_presence_found)));
        assertTrue(OneTouchRHMIMibBroadcastReceiver.IS_CONNECTED_TO_CAR.get());

        // The lost action clears the flag; the BSSID extra names the access point that was left.
        receiver.onReceive(context, new Intent(context.getString(R.string.reachability_mib_presence_lost))
                .putExtra("de.ixmevex.reachability.intent.extra.Bssid", "00:11:22:33:44:55"));
        assertFalse(OneTouchRHMIMibBroadcastReceiver.IS_CONNECTED_TO_CAR.get());
    }

    @Test
    public void webRadioStationsMustBeMp3StreamsOfAllowedRates() {
        WebRadioStationValidator validator = new WebRadioStationValidator();
        // Bitrates 64 and 256 pass while 63 and 257 fail; a sample rate of -1, 44100 or 48000
        // passes and 22050 fails; null or MP3 codecs pass and AAC fails; null, SHOUTCAST or
        // ICECAST server types pass and HLS fails.
        assertTrue(validator.isRadioStationValid(128, -1, null, null));
        assertTrue(validator.isRadioStationValid(64, 48000, "MP3", "SHOUTCAST"));
        assertTrue(validator.isRadioStationValid(256, 44100, "MP3", "ICECAST"));
        assertFalse(validator.isRadioStationValid(257, 44100, "MP3", "ICECAST"));
        assertFalse(validator.isRadioStationValid(63, -1, "MP3", null));
        assertFalse(validator.isRadioStationValid(128, 22050, "MP3", null));
        assertFalse(validator.isRadioStationValid(128, -1, "AAC", null));
        assertFalse(validator.isRadioStationValid(128, -1, "MP3", "HLS"));
    }
}
