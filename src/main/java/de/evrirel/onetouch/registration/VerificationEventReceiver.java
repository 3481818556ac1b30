/*
 * Handles account-verification deep links: a pending-intent event whose URI fragment matches the
 * confirm-account pattern is turned into a username and validation code and sent to the backend.
 * If the app is not fully initialized, or the user is in demo mode, the code is kept in
 * pendingVerificationInformation and the call waits until the account initializer or the login
 * manager reports a ready or logged-out state. The backend result picks a dialog, a pre-filled
 * login screen or no action. The same pending information feeds the resend-link flow, whose
 * success and error are observed through the resend view model.
 */
package de.evrirel.onetouch.registration;

import android.content.Context;
import android.content.Intent;
import android.databinding.Observable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.alerts.AlertDialogs;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.dialog.DefaultDialogs;
import de.evrirel.onetouch.event.Event;
import de.evrirel.onetouch.event.EventReceiver;
import de.evrirel.onetouch.event.PendingIntentEvent;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel;
import de.evrirel.onetouch.login.AccountInitializer;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.LoginViewModel;
import de.evrirel.onetouch.login.SimpleLoginStateObserver;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.login.ValidationInformation;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.signal.Signal;
import de.evrirel.onetouch.util.ThrowableExtensionsKt;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.exceptions.AudiUserVerificationException;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.logger.L;

public class VerificationEventReceiver implements EventReceiver {

    /**
     * Matches a fragment such as "/de/DE/confirmaccount?userName=a&validationCode=b": two
     * lowercase letters, two uppercase letters, then "confirmaccount" followed by at least one
     * more character.
     */
    private static final String VERIFICATION_URL_FRAGMENT_REGEX = "^/([a-z]{2})/([A-Z]{2})/confirmaccount.+";

    /**
     * Set only by waitForAccountInitialization and removed from its source in clear.
     */
    @Nullable
    private AccountInitObserver accountInitObserver;
    @Nullable
    private LoginObserver loginObserver;
    @NonNull
    private final ResendAccountVerificationLinkViewModel resendLinkViewModel;
    /**
     * Holds the username and code between receiving the link and running the deferred
     * verification, and again after a rejected verification so the resend buttons know which
     * username to use; null means nothing is pending.
     */
    @Nullable
    private ValidationInformation pendingVerificationInformation;
    @NonNull
    private final Signal resendLinkRequestCompleteObserver;
    @NonNull
    private final RequestErrorChangedObserver requestErrorChangedObserver;

    /**
     * Registers both resend-flow callbacks once, for the lifetime of this receiver, since the
     * resend view model is created here and never replaced.
     */
    public VerificationEventReceiver() {


        resendLinkViewModel = new ResendAccountVerificationLinkViewModel();
        resendLinkRequestCompleteObserver = new ResendLinkRequestCompleteObserver();
        requestErrorChangedObserver = new RequestErrorChangedObserver();
        resendLinkViewModel.getRequestError().addOnPropertyChangedCallback(requestErrorChangedObserver);
        resendLinkViewModel.getRequestCompleteSignal().addSignal(resendLinkRequestCompleteObserver);
    }


    @Override
    public boolean handleEvent(@NonNull RootFragment rootFragment, @NonNull Event event) {
        // Stays false for non-intent events, intents without data and non-matching fragments, so
        // only verification links are claimed.
        boolean eventHandled = false;

        if (event instanceof PendingIntentEvent) {
            PendingIntentEvent pendingIntentEvent = (PendingIntentEvent) event;
            Intent intent = pendingIntentEvent.getIntent();
            Uri uri = intent.getData();

            L.d("handleEvent(): Received intent with URI = " + uri);

            if (uri != null) {
                String uriFragment = uri.getFragment();

                if (uriFragment != null && uriFragment.matches(VERIFICATION_URL_FRAGMENT_REGEX)) {
                    // The parameters live in the fragment, so parse it as a full URI to read them
                    uri = Uri.parse("fakeScheme://fakeHost" + uriFragment);
                    // Query parameters can only be read from a hierarchical URI, which is why the
                    // fragment was prefixed before parsing.
                    String username = uri.getQueryParameter("userName");
                    String validationCode = uri.getQueryParameter("validationCode");

                    handleVerification(rootFragment, username, validationCode);

                    eventHandled = true;
                }
            }
        }

        return eventHandled;
    }


    private void handleVerification(@NonNull RootFragment rootFragment, @NonNull String username,
                                    @NonNull String validationCode) {
        // Stored before the branch so a deferred verification can read it later from the
        // observers.
        pendingVerificationInformation = new ValidationInformation(username, validationCode);

        L.d("handleVerification(): username = %s", username);

        RootViewModel rootViewModel = rootFragment.getViewModel();
        int accountInitializerState = rootViewModel.getCurrentAccountInitializerState();
        // Only states 1 and 2 count as fully initialized; any other state value defers the
        // verification.
        boolean isAppFullyInitialized =
                accountInitializerState == 1 ||
                        accountInitializerState == 2;

        if(isAppFullyInitialized) {
            boolean userIsLoggedInDemoMode = LoginManager.getInstance().isLoggedInDemoMode();

            if(userIsLoggedInDemoMode) {
                L.d("handleVerification(): The app is fully loaded, but the user is logged in in demo mode: logging out and verify user if user was logged out.");

                // After logout the verification is not run directly; it waits for the logged-out
                // or account-initializer callbacks registered next.
                LoginManager.getInstance().logout();
                waitForAccountInitialization(rootFragment, username, validationCode);
            }
            else {
                L.d("handleVerification(): The app is fully loaded, verify user immediately!");
                verifyUser(rootViewModel, username, validationCode);
            }
        }
        else {
            L.d("handleVerification(): The app is not fully initialized, verify user later when app is initialized!");
            waitForAccountInitialization(rootFragment, username, validationCode);
        }
    }

    /**
     * Registers both observers; whichever fires first with pending information starts
     * verification, and clear then unregisters both and nulls the pending information, so any
     * later callback does nothing.
     */
    private void waitForAccountInitialization(@NonNull RootFragment rootFragment,
                                              @NonNull final String username,
                                              @NonNull final String validationCode) {
        RootViewModel rootViewModel = rootFragment.getViewModel();

        accountInitObserver = new AccountInitObserver(rootViewModel);
        rootViewModel.getAccountInitializer().addObserver(accountInitObserver);

        loginObserver = new LoginObserver(rootViewModel);
        LoginManager.getInstance().addLoginStateObserver(loginObserver);

    }


    /**
     * Starts the asynchronous backend check; every outcome ends in requestFinished, which chooses
     * between the success path and one of three error dialogs.
     */
    private void verifyUser(@NonNull final RootViewModel rootViewModel, @NonNull final String username,
                            @NonNull final String validationCode) {
        AsyncCallback<Void, AudiException> callback =
                new AsyncCallback<Void, AudiException>() {
                    @Override
                    public void onSuccess(@Nullable Void value) {
                        requestFinished(null);
                    }

                    @Override
                    public void onError(@NonNull AudiException error) {
                        requestFinished(error);
                    }

                    void requestFinished(@Nullable AudiException exception) {
                        L.d("verifyUser: requestFinished() called with: exception = [%s]", exception);

                        if(exception != null) {
                            if(exception instanceof AudiUserVerificationException) {
                                // The pending information was cleared before this asynchronous
                                // call returned, so it is restored here to give the invalid-link
                                // dialog's resend button a username.
                                pendingVerificationInformation = new ValidationInformation(username, validationCode);
                                showInvalidLinkDialog(rootViewModel);
                            }
                            else if(ThrowableExtensionsKt.getHasConnectivityProblem(exception)) {
                                showUserIsOfflineErrorDialog(rootViewModel);
                            }
                            else {
                                showGeneralLinkErrorDialog(rootViewModel);
                            }
                        }
                        else {
                            handleSuccessfulVerification(rootViewModel, username);
                        }
                    }
                };
        BackendManager.getInstance().getAudiConnector().verifyUser(username, validationCode, callback);
    }

    /**
     * A logged-in user is compared with the link's username; otherwise the login screen is shown
     * pre-filled.
     */
    private void handleSuccessfulVerification(@NonNull RootViewModel rootViewModel, @NonNull String verificationUsername) {
        if(LoginManager.getInstance().isLoggedIn()) {
            handleSuccessfulVerificationUserLoggedInLiveMode(rootViewModel, verificationUsername);
        }
        else {
            handleSuccessfulVerificationUserNotLoggedIn(rootViewModel, verificationUsername);
        }
    }

    private void handleSuccessfulVerificationUserLoggedInLiveMode(@NonNull RootViewModel rootViewModel, @NonNull String verificationUsername) {
        LoginManager loginManager = rootViewModel.getLoginManager();

        String loggedInUsername = null;

        UserAccount userAccount = loginManager.getUserAccount();
        if(userAccount != null) {
            loggedInUsername = userAccount.getUserEmail();
        }

        // The comparison with the link's username is exact and case-sensitive, so "A@x" and "a@x"
        // count as different accounts and trigger the switch-account dialog.
        if(loggedInUsername != null) {
            if(!loggedInUsername.equals(verificationUsername)) {
                L.d("handleSuccessfulVerificationUserLoggedInLiveMode(): Asking if the user want to logout (and switch account) or stay logged in.");
                showAlreadyLoggedInDialog(rootViewModel, verificationUsername, loggedInUsername);
            }
            else {
                L.d("handleSuccessfulVerificationUserLoggedInLiveMode(): The logged in user is the same as from the verification link. Do nothing.");
            }
        }
        else {
            L.e("handleSuccessfulVerificationUserLoggedInLiveMode(): The loggedInUsername is null - this should never happen! Logging out.");
            loginManager.logout();
        }
    }

    private void handleSuccessfulVerificationUserNotLoggedIn(@NonNull RootViewModel rootViewModel, @NonNull String verificationUsername) {
        L.d("handleSuccessfulVerificationUserNotLoggedIn(): The user is not logged in: show pre-filled login screen");

        // Resetting first keeps earlier input such as a typed password from surviving next to the
        // new username.
        rootViewModel.getLoginViewModel().resetInput();
        rootViewModel.getLoginViewModel().setUsername(verificationUsername);
        rootViewModel.getLoginViewModel().notifyObserversShowLoginScreenWithSuccessfulVerificationNotification();
    }

    /**
     * The positive button only closes the dialog and keeps the current session; the negative
     * button logs out and pre-fills the login screen with the verified username.
     */
    private void showAlreadyLoggedInDialog(@NonNull final RootViewModel rootViewModel,
                                           @NonNull final String verificationUsername,
                                           @NonNull String loggedInUsername) {

        // The message format receives the verified username first and the logged-in username
        // second, so the string resource must use them in that order.
        AlertDialogViewModel alertDialogViewModel = new AlertDialogViewModel.Builder()
                .title(rootViewModel.getString(R.string.onboarding_registration_verification_success_alert_title))
                .message(String.format(rootViewModel.getString(R.string.onboarding_registration_verification_success_alert_other_account_message), verificationUsername, loggedInUsername))
                .positiveButtonTitle(rootViewModel.getString(R.string.onboarding_registration_verification_success_alert_stay_logged_on_button_title))
                .negativeButtonTitle(String.format(rootViewModel.getString(R.string.onboarding_registration_verification_success_alert_login_button_title), verificationUsername))
                .negativeButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        LoginViewModel loginViewModel = rootViewModel.getLoginViewModel();
                        loginViewModel.logoutCurrentUserAndPrefillLoginScreenWithUsername(verificationUsername);
                    }
                })
                .build();
        DialogManager.getInstance().showDialog(alertDialogViewModel);
    }

    private void showInvalidLinkDialog(@NonNull final RootViewModel rootViewModel) {
        AlertDialogViewModel alertDialogViewModel = new AlertDialogViewModel.Builder()
                .title(rootViewModel.getString(R.string.onboarding_registration_verification_failed_alert_title))
                .message(rootViewModel.getString(R.string.onboarding_registration_verification_invalid_alert_message))
                .positiveButtonTitle(rootViewModel.getString(R.string.onboarding_registration_verification_invalid_alert_resend_button_title))
                .negativeButtonTitle(rootViewModel.getString(R.string.onboarding_registration_verification_invalid_alert_cancel_button_title))
                .positiveButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        if (pendingVerificationInformation != null) {
                            resendLinkViewModel.resendLink(pendingVerificationInformation.getUsername());
                        }
                    }
                })
                .build();
        DialogManager.getInstance().showDialog(alertDialogViewModel);
    }

    private void showGeneralLinkErrorDialog(@NonNull final RootViewModel rootViewModel) {
        Context context = rootViewModel.getApplicationContext();
        AlertDialogViewModel alertDialogViewModel =
                DefaultDialogs.createGeneralUnknownErrorViewModel(context, context.getString(
                        R.string.onboarding_registration_verification_failed_alert_title));
        DialogManager.getInstance().showDialog(alertDialogViewModel);
    }

    private void showUserIsOfflineErrorDialog(@NonNull final RootViewModel rootViewModel) {
        Context context = rootViewModel.getApplicationContext();
        AlertDialogViewModel alertDialogViewModel = DefaultDialogs.createDefaultUserIsOfflineDialogViewModel(context);
        DialogManager.getInstance().showDialog(alertDialogViewModel);
    }

    /**
     * Called from the login and account-initializer callbacks; without pending information it is a
     * no-op.
     */
    private void verifyUserIfPendingVerificationIsAvailable(@NonNull final RootViewModel rootViewModel) {
        if (pendingVerificationInformation != null) {
            String username = pendingVerificationInformation.getUsername();
            String validationCode = pendingVerificationInformation.getValidationCode();

            L.d("verifyUserIfPendingVerificationIsAvailable(): Pending verification is available - verify user now.");

            // The username and code are read into locals before clear nulls the field, and the
            // asynchronous callback captures them, so clearing right after starting the request
            // does not affect it.
            verifyUser(rootViewModel, username, validationCode);

            clear(rootViewModel);
        }
    }

    /**
     * The observer fields are not nulled here; only their registrations are removed, and a later
     * waitForAccountInitialization overwrites them.
     */
    private void clear(@NonNull final RootViewModel rootViewModel) {
        pendingVerificationInformation = null;

        if (loginObserver != null) {
            LoginManager.getInstance().removeLoginStateObserver(loginObserver);
        }

        if(accountInitObserver != null) {
            rootViewModel.getAccountInitializer().removeObserver(accountInitObserver);
        }
    }

    /**
     * Triggers the deferred verification when the user logs out, which covers the demo-mode path
     * in handleVerification.
     */
    private class LoginObserver extends SimpleLoginStateObserver {

        @NonNull
        private final RootViewModel rootViewModel;


        public LoginObserver(@NonNull RootViewModel rootViewModel) {
            this.rootViewModel = rootViewModel;
        }

        @Override
        public void userLoggedOut() {
            verifyUserIfPendingVerificationIsAvailable(rootViewModel);
        }
    }

    /**
     * The ready and not-logged-in callbacks both run the pending verification; vehicle loading is
     * an intermediate state and is ignored.
     */
    private class AccountInitObserver implements AccountInitializer.Observer {

        @NonNull
        private final RootViewModel rootViewModel;


        public AccountInitObserver(@NonNull RootViewModel rootViewModel) {
            this.rootViewModel = rootViewModel;
        }

        @Override
        public void loadingVehicles() {
        }

        @Override
        public void userIsNotLoggedIn() {
            verifyUserIfPendingVerificationIsAvailable(rootViewModel);
        }

        @Override
        public void userAccountReady() {
            verifyUserIfPendingVerificationIsAvailable(rootViewModel);
        }
    }


    /**
     * Static, so it has no access to the receiver and takes its string from the application
     * context; it shows a feedback banner once the resend request completes.
     */
    private static class ResendLinkRequestCompleteObserver implements Signal {

        @Override
        public void emit() {
            String title = OneTouchApplication.getAppContext().getString(R.string.onboarding_registration_verification_resend_account_verification_mail_success_banner_title);
            FeedbackNotificationViewModel feedbackNotificationViewModel = new FeedbackNotificationViewModel(title);
            InAppNotificationManager.getInstance().addNotification(feedbackNotificationViewModel);
        }
    }


    /**
     * Reacts to every change of the resend request error: a non-null error shows a retry dialog, a
     * null error dismisses the dialog currently shown.
     */
    private class RequestErrorChangedObserver extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            Exception requestError = resendLinkViewModel.getRequestError().get();

            if (requestError != null) {
                AlertDialogViewModel dialogViewModel = AlertDialogs.buildRequestSendingErrorViewModel(
                        R.string.onboarding_registration_verification_resend_account_verification_mail_failed_alert_title,
                        requestError, resendLinkViewModel, new View.OnClickListener() {
                            @Override
                            public void onClick(@NonNull View v) {
                                // The error is cleared before retrying so that a new failure sets
                                // a fresh value and this callback fires again.
                                resendLinkViewModel.clearRequestError();

                                // A retry only resends when a username is still pending; otherwise
                                // the error is cleared and nothing is sent.
                                if (pendingVerificationInformation != null) {
                                    resendLinkViewModel.resendLink(
                                            pendingVerificationInformation.getUsername());
                                }
                            }
                        });

                DialogManager.getInstance().showDialog(dialogViewModel);
            } else {
                DialogManager.getInstance().dismissDialog();
            }
        }
    }
}
