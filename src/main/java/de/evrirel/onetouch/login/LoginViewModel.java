/*
 * Backs the login screen: it holds the data-bound username, password, remember-login and inline
 * error fields, starts a credential or demo login through the AccountInitializer, and turns the
 * result into observer calls, inline errors or dialogs. Screen moves are pushed to observers by
 * the notify helpers, which also record currentScreenState so notifyImmediately can replay the
 * last login, verification or register screen to an observer. viewDetached clears that state and
 * all input. One resend-verification view model is shared by the account-not-validated dialog and
 * by the handler from createNewVerificationHandler, so both send links for the username currently
 * typed.
 */
package de.evrirel.onetouch.login;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.annotation.AnyThread;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.view.View;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.registration.ResendAccountVerificationLinkViewModel;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.util.loadables.RequestSendingViewHandler;
import de.ixmevex.audiconnector.auth.exceptions.AudiAuthenticationException;
import de.ixmevex.audiconnector.exceptions.AudiAuthException;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public class LoginViewModel extends DefaultObservableViewModel<LoginViewModel.Observer> {
    /**
     * Runs the actual credential and demo logins; each call gets a fresh LoginFinishedCallback
     * that reports back into this view model.
     */
    @NonNull
    private final AccountInitializer accountInitializer;

    /**
     * Returned to the layout and used to open the market chooser.
     */
    @NonNull
    private final RootViewModel rootViewModel;

    //Variables that are bound to layout via databinding:
    @NonNull
    private final ObservableString username = new ObservableString();

    /**
     * Read together with username in loginButtonPressed; a null value in either skips the login
     * call without any message to the user.
     */
    @NonNull
    private final ObservableString password = new ObservableString();

    /**
     * Set to the wrong-credentials text when the login fails with error code 1011; cleared at the
     * start of each login attempt and in resetInput.
     */
    @NonNull
    private final ObservableString errorMessageUsername = new ObservableString();

    /**
     * Cleared alongside the username error at each login attempt and in resetInput.
     */
    @NonNull
    private final ObservableString errorMessagePassword = new ObservableString();

    /**
     * Starts false and goes back to false in resetInput; loginButtonPressed refuses to log in
     * while it is false and passes it on to initializeAccount otherwise.
     */
    @NonNull
    private final ObservableBoolean rememberLogin = new ObservableBoolean(false);

    /**
     * Set once in the constructor: true unless buildTypeIsP or buildTypeIsStore reports true.
     */
    @NonNull
    private final ObservableBoolean isDemoModeEnabled = new ObservableBoolean();

    /**
     * Taken once from the stored market configuration at construction, so a later change to that
     * configuration is not reflected by this instance.
     */
    @NonNull
    private final ObservableBoolean isForgotPasswordEnabled = new ObservableBoolean();

    /**
     * Last screen the notify helpers moved to; notifyImmediately replays it. Reset to UNDEFINED on
     * successful login and in viewDetached, so nothing is replayed after either.
     */
    @CurrentLoginScreenState
    private int currentScreenState = CurrentLoginScreenState.UNDEFINED;

    /**
     * Shared with each handler from createNewVerificationHandler and used by the
     * account-not-validated dialog to resend the link.
     */
    @NonNull
    private final ResendAccountVerificationLinkViewModel resendLinkViewModel;

    /**
     * Reads the build type and the stored market configuration right away, so
     * getApplicationContext must already return a usable context when the view model is created.
     */
    public LoginViewModel(@NonNull RootViewModel rootViewModel, @NonNull final AccountInitializer accountInitializer) {
        this.accountInitializer = accountInitializer;
        this.rootViewModel = rootViewModel;

        isDemoModeEnabled.set(!(OneTouchApplication.buildTypeIsP() || OneTouchApplication.buildTypeIsStore()));

        isForgotPasswordEnabled.set(MarketManager.getInstance().getStoredMarketConfiguration(getApplicationContext())
                .getShowLoginForgotPassword());

        resendLinkViewModel = new ResendAccountVerificationLinkViewModel();
    }

    @NonNull
    public ObservableBoolean getIsDemoModeEnabled() {
        return isDemoModeEnabled;
    }

    @NonNull
    public ObservableBoolean getIsForgotPasswordEnabled() {
        return isForgotPasswordEnabled;
    }

    /**
     * Clearing the screen state means an observer attached later gets no replayed screen, and
     * resetInput drops the typed password, the checkbox and any errors.
     */
    @Override
    public void viewDetached() {
        super.viewDetached();

        currentScreenState = CurrentLoginScreenState.UNDEFINED;
        resetInput();
    }

    @NonNull
    public RootViewModel getRootViewModel() {
        return rootViewModel;
    }

    @NonNull
    public ObservableString getPassword() {
        return password;
    }

    @NonNull
    public ObservableString getUsername() {
        return username;
    }

    public void setUsername(@NonNull String username) {
        this.username.set(username);
    }

    @NonNull
    public ObservableBoolean getRememberLogin() {
        return rememberLogin;
    }

    @NonNull
    public ObservableString getErrorMessageUsername() {
        return errorMessageUsername;
    }

    @NonNull
    public ObservableString getErrorMessagePassword() {
        return errorMessagePassword;
    }

    /**
     * Fields are set to null rather than empty text, and loginButtonPressed skips the login when
     * username or password is null.
     */
    public void resetInput() {
        username.set(null);
        password.set(null);
        rememberLogin.set(false);
        errorMessageUsername.set(null);
        errorMessagePassword.set(null);
    }

    /**
     * Guarded by the remember-login checkbox: unchecked shows a feedback notification and sends
     * nothing. Checked hides the keyboard, clears old inline errors, then starts the account login
     * with the checkbox value, which is true on this branch.
     */
    public void loginButtonPressed() {
        if (rememberLogin.get()) {
            hideObserverKeyboard();

            errorMessageUsername.set(null);
            errorMessagePassword.set(null);

            String username = this.username.get();
            String password = this.password.get();

            // Null fields give no feedback beyond the earlier hideKeyboard call.
            if (username != null && password != null) {
                accountInitializer.initializeAccount(username, password, rememberLogin.get(), new LoginFinishedCallback());
            }
        } else {
            InAppNotificationManager.getInstance().addNotification(new FeedbackNotificationViewModel(getString(R.string.onboarding_login_remember_me_not_enabled)));
        }
    }

    /**
     * The demo login skips the field checks and the remember-login guard, but its result goes
     * through the same LoginFinishedCallback.
     */
    public void loginDemoButtonPressed() {
        accountInitializer.initializeDemoMode(new LoginFinishedCallback());
    }

    /**
     * Sent before a credential login starts.
     */
    private void hideObserverKeyboard() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.hideKeyboard();
            }
        });
    }

    private void notifyObserversLoginFailed() {
        L.d("notifyObserversLoginFailed()");
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.loginFailed();
            }
        });
    }

    /**
     * The state is reset before notifying so that a later replay does not reopen the login screen
     * after success.
     */
    private void notifyObserversLoginSuccessful() {
        L.d("notifyObserversLoginSuccessful()");
        currentScreenState = CurrentLoginScreenState.UNDEFINED;
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.loginSuccessful();
            }
        });
    }

    /**
     * Protected, unlike the other notify helpers; records REGISTER so a later replay reopens the
     * register screen.
     */
    protected void notifyObserversShowRegisterScreen() {
        L.d("notifyObserversShowRegisterScreen()");
        currentScreenState = CurrentLoginScreenState.REGISTER;
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.showRegisterScreen();
            }
        });
    }

    /**
     * Called only from logoutCurrentUserAndPrefillLoginScreenWithUsername; records LOGIN for
     * replay.
     */
    private void notifyObserversShowLoginScreen() {
        L.d("notifyObserversShowLoginScreen()");
        currentScreenState = CurrentLoginScreenState.LOGIN;
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.showLoginScreen();
            }
        });
    }

    /**
     * Leaves currentScreenState as it was, so notifyImmediately does not replay the reset screen.
     */
    private void notifyObserversShowPasswordResetScreen() {
        L.d("notifyObserversShowPasswordResetScreen()");
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.showPasswordResetScreen();
            }
        });
    }

    /**
     * Records LOGIN_VERIFICATION, which notifyImmediately replays as the login screen with the
     * verification notice.
     */
    public void notifyObserversShowLoginScreenWithSuccessfulVerificationNotification() {
        L.d("notifyObserversShowLoginScreenWithSuccessfulVerificationNotification()");
        currentScreenState = CurrentLoginScreenState.LOGIN_VERIFICATION;
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.showLoginScreenWithSuccessfulVerificationNotification();
            }
        });
    }

    /**
     * Replays the recorded state to one observer after the superclass work: LOGIN,
     * LOGIN_VERIFICATION and REGISTER each map to their show call, while UNDEFINED and ONBOARDING
     * match no case and send nothing. Example: after notifyObserversShowRegisterScreen, an
     * observer passed here gets showRegisterScreen.
     */
    @Override
    protected void notifyImmediately(@NonNull Observer observer) {
        super.notifyImmediately(observer);

        switch (currentScreenState) {
            case CurrentLoginScreenState.LOGIN:
                observer.showLoginScreen();
                break;
            case CurrentLoginScreenState.LOGIN_VERIFICATION:
                observer.showLoginScreenWithSuccessfulVerificationNotification();
                break;
            case CurrentLoginScreenState.REGISTER:
                observer.showRegisterScreen();
                break;
        }
    }

    /**
     * Navigation to the market chooser goes through the root view model, not through this class's
     * observers.
     */
    public void userPressedMarketChooserButton() {
        getRootViewModel().notifyObserversDisplayMarketChooserScreen();
    }

    /**
     * Logs out through LoginManager first, then fills the username field and moves observers to
     * the login screen; the password and remember-login fields keep their current values.
     */
    public void logoutCurrentUserAndPrefillLoginScreenWithUsername(@NonNull String userName) {
        LoginManager.getInstance().logout();
        setUsername(userName);
        notifyObserversShowLoginScreen();
    }

    /**
     * Each call builds a new handler over the shared resend view model and the live username
     * observable, so a retry uses whatever username is typed at that moment.
     */
    SendVerificationLinkRequestSendingViewHandler createNewVerificationHandler() {
        return new SendVerificationLinkRequestSendingViewHandler(getApplicationContext(), resendLinkViewModel, getUsername());
    }

    /**
     * Called through the notify helpers; showLoginScreen,
     * showLoginScreenWithSuccessfulVerificationNotification and showRegisterScreen may also come
     * from notifyImmediately.
     */
    public interface Observer {
        void loginFailed();

        void loginSuccessful();

        void showRegisterScreen();

        void showPasswordResetScreen();

        void showLoginScreen();

        void showLoginScreenWithSuccessfulVerificationNotification();

        void hideKeyboard();
    }


    /**
     * Restricts currentScreenState to these five values; this class assigns only UNDEFINED, LOGIN,
     * LOGIN_VERIFICATION and REGISTER.
     */
    @IntDef(value = {CurrentLoginScreenState.UNDEFINED, CurrentLoginScreenState.ONBOARDING, CurrentLoginScreenState.LOGIN, CurrentLoginScreenState.LOGIN_VERIFICATION, CurrentLoginScreenState.REGISTER})
    @interface CurrentLoginScreenState {
        int UNDEFINED = 0;
        int ONBOARDING = 1;
        int LOGIN = 2;
        int LOGIN_VERIFICATION = 3;
        int REGISTER = 4;
    }

    /**
     * Maps a login result to UI. An AudiAuthException whose cause is not an
     * AudiAuthenticationException shows the general error dialog.
     */
    private class LoginFinishedCallback implements AccountInitializer.AccountInitializationCallback {
        /**
         * May run on any thread. Each failure ends in one show method, and every one of them calls
         * notifyObserversLoginFailed; success calls notifyObserversLoginSuccessful. Example: an
         * AudiAuthException caused by an AudiAuthenticationException with code 1015 opens the
         * dialog whose button leads to the password reset screen.
         */
        @AnyThread
        @Override
        public void initializationFinished(@NonNull LoginResult loginResult) {
            if (loginResult.hasFailure()) {
                Throwable error = loginResult.getError();

                if (error instanceof AudiAuthException) {
                    AudiAuthException audiAuthException = (AudiAuthException) error;

                    if (audiAuthException.getCause() instanceof AudiAuthenticationException) {
                        AudiAuthenticationException authenticationException = (AudiAuthenticationException) audiAuthException.getCause();

                        // The auth error code is compared as a string: 1011 sets the inline error,
                        // 1015, 1030 and 1013 each open their own dialog, and 0100 or any unlisted
                        // code falls to the general dialog.
                        switch (authenticationException.getAuthErrorCode()) {
                            case "1011":
                                showInvalidUsernameOrPasswordErrorNotification();
                                break;
                            case "1015":
                                showAccountLockedErrorNotificationPopUp();
                                break;
                            case "1030":
                                showAccountNotValidatedNotificationPopUp();
                                break;
                            case "1013":
                                showAccountDisableByHelpDeskErrorNotificationPopUp();
                                break;
                            case "0100":
                            default:
                                showGeneralErrorNotificationPopUp();
                        }
                    } else {
                        showGeneralErrorNotificationPopUp();
                    }
                } else {
                    // Errors that are not an AudiAuthException, a null error included, also show
                    // the general dialog.
                    showGeneralErrorNotificationPopUp();
                }

            } else {
                notifyObserversLoginSuccessful();
            }
        }

        /**
         * The one failure path that shows an inline error instead of a dialog; the text goes into
         * the username error field.
         */
        private void showInvalidUsernameOrPasswordErrorNotification() {
            errorMessageUsername.set(getString(R.string.onboarding_login_error_wrong_username_or_password));
            notifyObserversLoginFailed();
        }

        /**
         * The positive button only moves observers to the reset screen; cancel has no listener.
         */
        private void showAccountLockedErrorNotificationPopUp() {
            DialogManager.getInstance().showDialog(
                    new AlertDialogViewModel.Builder()
                            .title(getString(R.string.onboarding_login_error_alert_title_account_locked))
                            .message(getString(R.string.onboarding_login_error_alert_message_account_locked))
                            .positiveButtonTitle(getString(R.string.onboarding_login_error_alert_account_locked_reset_password_button_title))
                            .positiveButtonOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(@NonNull View v) {
                                    notifyObserversShowPasswordResetScreen();
                                }
                            })
                            .negativeButtonTitle(getString(R.string.general_cancel_button_title))
                            .build());

            notifyObserversLoginFailed();
        }

        private void showAccountNotValidatedNotificationPopUp() {
            DialogManager.getInstance().showDialog(new AlertDialogViewModel.Builder()
                    .title(getString(R.string.onboarding_login_error_alert_title_account_not_validated))
                    .message(getString(R.string.onboarding_login_error_alert_message_account_not_validated))
                    .positiveButtonTitle(getString(R.string.onboarding_login_error_alert_account_not_validated_resend_link_button_title))
                    .positiveButtonOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View v) {
                            // Reads the username when the button is pressed, not when the dialog
                            // opened; a null field sends nothing.
                            final String userName = getUsername().get();

                            if (userName != null) {
                                resendLinkViewModel.resendLink(userName);
                            }
                        }
                    })
                    .negativeButtonTitle(getString(R.string.general_cancel_button_title))
                    .build());

            notifyObserversLoginFailed();
        }

        /**
         * Retry reruns loginButtonPressed with the current fields, including its remember-login
         * check.
         */
        private void showGeneralErrorNotificationPopUp() {
            DialogManager.getInstance().showDialog(new AlertDialogViewModel.Builder()
                    .title(getString(R.string.onboarding_login_error_alert_title))
                    .message(getString(R.string.onboarding_login_error_alert_message))
                    .positiveButtonTitle(getString(R.string.general_retry_button_title))
                    .positiveButtonOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View v) {
                            loginButtonPressed();
                        }
                    })
                    .negativeButtonTitle(getString(R.string.general_cancel_button_title))
                    .build());

            notifyObserversLoginFailed();
        }

        /**
         * Offers only an OK button with no listener, so the user stays on the login screen.
         */
        private void showAccountDisableByHelpDeskErrorNotificationPopUp() {
            DialogManager.getInstance().showDialog(new AlertDialogViewModel.Builder()
                    .title(getString(R.string.onboarding_login_error_alert_title_account_deactivated_by_helpdesk))
                    .message(getString(R.string.onboarding_login_error_alert_message_account_deactivated_by_helpdesk))
                    .positiveButtonTitle(getString(R.string.general_ok_button_title))
                    .build());

            notifyObserversLoginFailed();
        }
    }

    /**
     * Request handler for resending the verification mail: the base class gets the resend view
     * model, and this class supplies the titles, the success banner and the retry.
     */
    static class SendVerificationLinkRequestSendingViewHandler extends RequestSendingViewHandler {

        @NonNull
        private final ResendAccountVerificationLinkViewModel resendAccountVerificationLinkViewModel;

        @NonNull
        private final ObservableString username;

        SendVerificationLinkRequestSendingViewHandler(@NonNull Context context, @NonNull ResendAccountVerificationLinkViewModel resendAccountVerificationLinkViewModel, @NonNull ObservableString username) {
            super(context, resendAccountVerificationLinkViewModel);
            this.resendAccountVerificationLinkViewModel = resendAccountVerificationLinkViewModel;
            this.username = username;
        }

        @Override
        protected int getLoadingTitleResource() {
            return R.string.onboarding_registration_verification_resend_account_verification_mail_loading_title;
        }

        @Override
        protected int getErrorTitleResource() {
            return R.string.onboarding_registration_verification_resend_account_verification_mail_failed_alert_title;
        }

        @Override
        protected void onRequestSendingFinished() {
            // On success a feedback banner is posted through the in-app notification manager.
            String title = getContext().getString(R.string.onboarding_registration_verification_resend_account_verification_mail_success_banner_title);

            final FeedbackNotificationViewModel notificationViewModel = new FeedbackNotificationViewModel(title);

            InAppNotificationManager.getInstance().addNotification(notificationViewModel);
        }

        @Override
        protected void reloadRequest() {
            // Retry resends to the username currently in the observable; a null username does
            // nothing.
            String userName = username.get();

            if (userName != null) {
                resendAccountVerificationLinkViewModel.resendLink(userName);
            }
        }
    }
}
