/*
 * Checks that asking the app's account authenticator service to add an account of the app's own
 * account type answers with an intent that opens MainActivity and carries the system's response
 * object. The service is bound through the account authenticator action and its binder is wrapped
 * as an IAccountAuthenticator. A response stub records the result bundle and fails the test on any
 * error.
 */
package de.evrirel.onetouch.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Adding the app's account from the system's account settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountAuthenticatorTest {

    @Test
    public void addingTheAccountOpensTheAppWithTheSystemsResponse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        AccountAuthenticatorService service = Robolectric.buildService(AccountAuthenticatorService.class).create().get();
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                service.onBind(new Intent("android.accounts.AccountAuthenticator")));
        // A one-element array lets the anonymous stub hand its result back, because an anonymous
        // class can only capture effectively final locals.
        final Bundle[] result = new Bundle[1];
        IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
            public void onResult(Bundle value) { result[0] = value; }
            public void onRequestContinued() { }
            // Any error reported by the authenticator fails the test at once with its message.
            public void onError(int errorCode, String errorMessage) { throw new AssertionError(errorMessage); }
        };

        // Features and auth token type are null and the options bundle is empty; the next
        // assertion expects the result to be recorded by the time this call returns.
        authenticator.addAccount(response, app.getString(R.string.all_android_accounts_type), null, null, new Bundle());

        assertNotNull(result[0]);
        // KEY_INTENT holds the activity to start for the login, and its response extra is what
        // that activity reports back through.
        Intent intent = result[0].getParcelable(AccountManager.KEY_INTENT);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE));
    }
}
