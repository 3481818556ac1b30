/*
 * Base receiver that turns pending-intent events carrying a URI into navigation when the URI
 * fragment matches a subclass's pattern. handleEvent pulls the user name and validation code from
 * the fragment's query part. It then routes them by the root view model's account initializer
 * state to the subclass's logged-in or not-logged-in handler, waiting for initialization in some
 * states. It returns true once a match is dispatched, even when the handling itself happens later.
 */
package de.evrirel.onetouch.registration;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.event.Event;
import de.evrirel.onetouch.event.PendingIntentEvent;
import de.evrirel.onetouch.event.UINavigationEventReceiver;
import de.evrirel.onetouch.login.ValidationInformation;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.signal.Signal;
import de.ixmevex.logger.L;

public abstract class UriIntentEventReceiver extends UINavigationEventReceiver {

    @Override
    public boolean handleEvent(@NonNull RootFragment rootFragment, @NonNull Event event) {
        // Stays false for other event types, intents without data, and null or non-matching
        // fragments.
        boolean handled = false;
        if (event instanceof PendingIntentEvent) {
            final PendingIntentEvent pendingIntentEvent = (PendingIntentEvent) event;
            final Intent intent = pendingIntentEvent.getIntent();
            final Uri uri = intent.getData();
            L.d("handlePendingIntent(): Received intent with URI = " + uri);
            if (uri != null) {
                final String uriFragment = uri.getFragment();
                // String.matches needs the whole fragment to match the pattern, not just a prefix.
                if (uriFragment != null && uriFragment.matches(getMatchingRegex())) {
                    //short hack to get query parameters from fragment uri
                    final Uri fakeVerificationUri = Uri.parse("fakeScheme://fakeHost" + uriFragment);

                    final String userName = fakeVerificationUri.getQueryParameter("userName");
                    final String validationCode = fakeVerificationUri.getQueryParameter("validationCode");
                    handleUriEvent(rootFragment, new ValidationInformation(userName, validationCode));
                    handled = true;
                }
            }
        }
        return handled;
    }

    private void handleUriEvent(@NonNull final RootFragment rootFragment, @NonNull final ValidationInformation validationInformation) {
        final RootViewModel rootViewModel = rootFragment.getViewModel();
        // State 1 goes straight to the logged-in handler, 0 and 3 wait for the initializer, 2 goes
        // to the not-logged-in handler, and any other value only logs an error.
        if (rootViewModel.getCurrentAccountInitializerState() == 1) {
            handleEventWhileLoggedIn(rootFragment, validationInformation);
        } else {
            if (rootViewModel.getCurrentAccountInitializerState() == 0
                    || rootViewModel.getCurrentAccountInitializerState() == 3) {
                // The first signal runs the logged-in handler and the second the not-logged-in
                // one; both capture the fragment and validation information, so they can run
                // whenever the wait ends.
                waitForAccountInitializing(rootViewModel, new Signal() {
                    @Override
                    public void emit() {
                        handleEventWhileLoggedIn(rootFragment, validationInformation);
                    }
                }, new Signal() {
                    @Override
                    public void emit() {
                        handleEventWhileNotLoggedIn(rootFragment, validationInformation);
                    }
                });
            } else {
                if (rootViewModel.getCurrentAccountInitializerState() == 2) {
                    handleEventWhileNotLoggedIn(rootFragment, validationInformation);

                } else {
                    L.e("handleUriEvent(): Handling URI Event while AccountInitializer is in unknown state - this should never happen!");
                }
            }
        }
    }

    protected abstract void handleEventWhileNotLoggedIn(@NonNull RootFragment rootFragment, @NonNull ValidationInformation validationInformation);

    protected abstract void handleEventWhileLoggedIn(@NonNull RootFragment rootFragment, @NonNull ValidationInformation validationInformation);

    /**
     * Matched against the whole URI fragment; this pattern decides which links a subclass claims.
     */
    @NonNull
    public abstract String getMatchingRegex();
}
