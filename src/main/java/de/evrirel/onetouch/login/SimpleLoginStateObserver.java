package de.evrirel.onetouch.login;

import android.support.annotation.AnyThread;

/**
 * No-op LoginStateObserver, so subclasses override only the login events they need.
 */
public class SimpleLoginStateObserver implements LoginStateObserver {

    /**
     * Marked AnyThread: overrides must not assume the main thread.
     */
    @Override
    @AnyThread
    public void userLoggingIn() {
        // empty implementation to override if desired
    }

    @Override
    @AnyThread
    public void userLoggedIn() {
        // empty implementation to override if desired
    }

    @Override
    @AnyThread
    public void userLoginFailed() {
        // empty implementation to override if desired
    }

    @Override
    @AnyThread
    public void userLoggingOut() {
        // empty implementation to override if desired
    }

    @Override
    @AnyThread
    public void userLoggedOut() {
        // empty implementation to override if desired
    }
}
