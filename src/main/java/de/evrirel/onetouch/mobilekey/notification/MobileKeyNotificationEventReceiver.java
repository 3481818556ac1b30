/*
 * Routes taps on mobile-key notifications to the matching screen. handleEvent checks whether a
 * PendingIntentEvent's intent carries the receiver key that MobileKeyNotificationHelper writes,
 * and if so asks the helper for a fragment. The fragment is shown at once through the root
 * fragment's listener when the account initializer state is 1; otherwise it is parked in
 * pendingFragmentToShow. Two observers are then registered together: an account-ready callback
 * shows the parked fragment, a logout drops it, and both paths end in clear().
 */
package de.evrirel.onetouch.mobilekey.notification;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.event.Event;
import de.evrirel.onetouch.event.EventReceiver;
import de.evrirel.onetouch.event.PendingIntentEvent;
import de.evrirel.onetouch.login.AccountInitializer;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.SimpleLoginStateObserver;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.root.RootViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

public class MobileKeyNotificationEventReceiver implements EventReceiver {
    /**
     * Extra name under which MobileKeyNotificationHelper.createNotification stores its own
     * EXTRA_RECEIVER_KEY value, so one constant names the extra and the other is its expected
     * value.
     */
    static final String EXTRA_RECEIVER_KEY = "EXTRA_RECEIVER_KEY";
    @Nullable
    private AccountInitializer.Observer accountInitObserver;
    @Nullable
    private LoginObserver loginObserver;
    @Nullable
    private ViewModelFragment<?> pendingFragmentToShow;

    @Override
    public boolean handleEvent(@NonNull RootFragment rootFragment, @NonNull Event event) {
        boolean isEventHandled = false;
        ViewModelFragment<?> fragmentToShow = null;
        final RootViewModel rootViewModel = rootFragment.getViewModel();

        if (event instanceof PendingIntentEvent) {
            Intent intent = ((PendingIntentEvent) event).getIntent();
            String receiverKey = intent.getStringExtra(EXTRA_RECEIVER_KEY);
            // Intents from other senders lack this extra or hold a different value, leaving
            // fragmentToShow null so the event falls to the ignore branch.
            if (receiverKey != null && receiverKey.equals(MobileKeyNotificationHelper.EXTRA_RECEIVER_KEY)) {
                fragmentToShow = MobileKeyNotificationHelper.getFragmentForIntent(intent, rootViewModel);
            }

            if (fragmentToShow != null && rootViewModel.getCurrentAccountInitializerState() == 1) {
                isEventHandled = true;
                rootFragment.getShowFragmentListener().showFragment(null, fragmentToShow);
            } else if (fragmentToShow != null) {
                L.d("handleReceiverIntent(): User not logged in. -> Show fragment later.");
                isEventHandled = true;
                waitForAccountInit(rootFragment, fragmentToShow);
            } else {
                L.d("handleReceiverIntent(): No fragment to show and user currently not logged in. -> Ignore intent.");
            }
        }

        return isEventHandled;
    }

    /**
     * Keeps only one pending fragment; observers registered by an earlier call are removed before
     * the observer fields are reassigned.
     */
    private void waitForAccountInit(@NonNull RootFragment rootFragment, @NonNull ViewModelFragment fragmentToShow) {
        RootViewModel rootViewModel = rootFragment.getViewModel();
        clear(rootViewModel);
        pendingFragmentToShow = fragmentToShow;
        accountInitObserver = new AccountInitObserver(rootFragment);
        rootViewModel.getAccountInitializer().addObserver(accountInitObserver);
        loginObserver = new LoginObserver(rootViewModel);
        LoginManager.getInstance().addLoginStateObserver(loginObserver);
    }

    /**
     * Resets the pending fragment and unregisters both observers from their sources; the fields
     * keep their references, and the next waitForAccountInit overwrites them.
     */
    private void clear(@NonNull RootViewModel rootViewModel) {
        pendingFragmentToShow = null;
        if (loginObserver != null) {
            LoginManager.getInstance().removeLoginStateObserver(loginObserver);
        }
        if (accountInitObserver != null) {
            rootViewModel.getAccountInitializer().removeObserver(accountInitObserver);
        }
    }

    /**
     * A logout while a fragment waits discards it, so it is not shown for a later session.
     */
    private class LoginObserver extends SimpleLoginStateObserver {
        @NonNull
        private final RootViewModel rootViewModel;

        public LoginObserver(@NonNull RootViewModel rootViewModel) {
            this.rootViewModel = rootViewModel;
        }

        @Override
        public void userLoggedOut() {
            clear(rootViewModel);
        }
    }

    private class AccountInitObserver implements AccountInitializer.Observer {
        @NonNull
        private final RootFragment rootFragment;

        public AccountInitObserver(@NonNull RootFragment rootFragment) {
            this.rootFragment = rootFragment;
        }

        @Override
        public void loadingVehicles() {
        }

        @Override
        public void userAccountReady() {
            if (pendingFragmentToShow != null) {
                rootFragment.getShowFragmentListener().showFragment(null, pendingFragmentToShow);
            }
            clear(rootFragment.getViewModel());
        }

        @Override
        public void userIsNotLoggedIn() {
        }
    }
}
