/*
 * Bound service that gives the system this app's authenticator binder. Android calls onCreate
 * before onBind, so the authenticator exists whenever onBind reads it.
 */
package de.evrirel.onetouch.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class AccountAuthenticatorService extends Service {

    @Nullable
    private AccountAuthenticator accountAuthenticator;

    @Override
    public void onCreate() {
        accountAuthenticator = new AccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return accountAuthenticator.getIBinder();
    }

}
