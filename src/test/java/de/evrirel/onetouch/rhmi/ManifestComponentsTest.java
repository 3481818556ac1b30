package de.evrirel.onetouch.rhmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;

import de.evrirel.onetouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The components the code starts, binds or broadcasts to are found under the names the code uses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManifestComponentsTest {

    @Test
    public void componentsResolveUnderTheNamesTheCodeUses() throws Exception {
        // The plain Application set by @Config keeps the app's startup from running; the
        // components still come from the app's manifest.
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packageManager = context.getPackageManager();

        // The web radio provider answers under the authority of its configuration.
        Cursor cursor = context.getContentResolver().query(
                WebRadioContentProvider.WEB_RADIO_CONFIGURATION.getTopStationCachedUri(), null, null, null, null);
        // A null cursor would mean no provider is registered under that authority.
        assertNotNull(cursor);
        cursor.close();

        // The job service may only be bound by the job scheduler.
        assertEquals("android.permission.BIND_JOB_SERVICE", packageManager.getServiceInfo(
                new ComponentName(context, OneTouchWifiStateJobSchedulerService.class), 0).permission);

        // The vehicle presence broadcasts (actions from the reachability strings) have a receiver.
        for (int action : new int[]{R.string.reachability_mib_presence_found, R.string.reachability_mib_presence_lost}) {
            // The actions are the resolved strings, so a renamed string and the manifest action
            // must change together.
            List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(new Intent(context.getString(action)), 0);
            assertFalse(context.getString(action), receivers.isEmpty());
        }

        // The account authenticator declares the account type that LoginManager adds.
        List<ResolveInfo> authenticators = packageManager.queryIntentServices(
                new Intent("android.accounts.AccountAuthenticator"), PackageManager.GET_META_DATA);
        // Exactly one service may answer the authenticator action.
        assertEquals(1, authenticators.size());
        XmlResourceParser parser = authenticators.get(0).serviceInfo.loadXmlMetaData(packageManager, "android.accounts.AccountAuthenticator");
        // Skips to the root element, which holds the accountType attribute.
        while (parser.next() != XmlResourceParser.START_TAG) {
        }
        // 0 comes back when accountType is not a resource reference. getString(0) then throws, so
        // the type must be a string resource.
        int accountType = parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "accountType", 0);
        assertEquals(context.getString(R.string.all_android_accounts_type), context.getString(accountType));
    }
}
