/*
 * Drives the app's top-level screen flow and its overlays. Showing the root screen runs
 * showCurrentContent, which opens the market chooser, the onboarding page or account
 * initialization, and the AccountInitializer callbacks then pick the login screen or the app
 * content. The constructor registers with the LoginManager, DialogManager and ProgressManager
 * singletons, and viewDetached unregisters from them. The progressScreenShown flag links the
 * progress overlay to the dialogs: dialogs that arrive while progress is visible are queued and
 * replayed when it hides.
 */
package de.evrirel.onetouch.root;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.gem.GemViewModel;
import de.evrirel.onetouch.introduction.IntroductionPageViewModel;
import de.evrirel.onetouch.login.AccountInitializer;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.LoginViewModel;
import de.evrirel.onetouch.login.SimpleLoginStateObserver;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.market.MarketChooserViewModel;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.onboarding.PermissionsViewModel;
import de.evrirel.onetouch.progress.ProgressManager;
import de.evrirel.onetouch.push.PushRegistrationManager;
import de.evrirel.onetouch.tabs.UserAccountViewModel;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

import java.util.ArrayList;
import java.util.List;

public class RootViewModel extends DefaultObservableViewModel<RootViewModel.Observer> {

    /**
     * The constants are used as plain ints; currentAccountInitializerState holds one of them and
     * stays UNDEFINED until the first AccountInitializer callback arrives.
     */
    public @interface AccountInitializerState {
        int UNDEFINED = 0;
        int USER_IS_LOGGED_IN = 1;
        int USER_NOT_LOGGED_IN = 2;
        int LOGIN_IN_PROGRESS = 3;
    }

    /**
     * Shortest time the progress overlay stays up, so a quick show and hide does not just flash on
     * screen.
     */
    private static final int MIN_PROGRESS_SCREEN_TIME_IN_MILLISECONDS = 350;

    /**
     * registerObservers replaces this instance, and unregisterObservers removes that same
     * replacement reference.
     */
    @NonNull
    private LoginStateObserver loginStateObserver = new LoginStateObserver();
    @NonNull
    private DialogManagerObserver dialogManagerObserver;
    @NonNull
    private ProgressManagerDelegate progressManagerDelegate;
    @NonNull
    private final AccountInitializerObserver accountInitializerObserver =
            new AccountInitializerObserver();

    @NonNull
    private final PermissionsViewModel permissionsViewModel;
    @NonNull
    private final AccountInitializer accountInitializer;
    @NonNull
    private final LoginManager loginManager;
    /**
     * Bindable for the view, and also read by DialogManagerObserver to decide whether an incoming
     * dialog must wait.
     */
    @NonNull
    private final ObservableBoolean progressScreenShown = new ObservableBoolean(false);
    /**
     * Filled only while progress is shown and replayed in arrival order by showPendingDialogs;
     * only a DialogManager dismissal clears it.
     */
    @NonNull
    private final List<AlertDialogViewModel> pendingDialogViewModelsToShow = new ArrayList<>();
    /**
     * Holds the instance last built by getLoggedInViewModel, so that viewDetached and a logout can
     * shut it down.
     */
    @Nullable
    private UserAccountViewModel loggedInViewModel;
    @Nullable
    private LoginViewModel oneTouchLoginViewModel;
    /**
     * Its userHasSeenIntroduction result decides whether showCurrentContent routes to the
     * onboarding page.
     */
    @NonNull
    private final IntroductionPageViewModel introductionViewModel =
            new IntroductionPageViewModel(this, true, false);
    @NonNull
    private final LocationProvider locationProvider;
    @AccountInitializerState
    private int currentAccountInitializerState = AccountInitializerState.UNDEFINED;
    /**
     * Wall-clock milliseconds when progress was last shown; hideProgressImmediately resets it to
     * 0.
     */
    private long timeStampProgressStarted = 0;

    /**
     * Every final field is assigned before registerObservers runs, so a callback that fires at
     * once already finds its collaborators.
     */
    public RootViewModel() {
        super();
        final MarketManager marketManager = MarketManager.getInstance();
        // The permissions model gets a fixed list of five permission steps in this order, together
        // with the shared MarketManager.
        permissionsViewModel = new PermissionsViewModel(marketManager,
                new PermissionsViewModel.Permission[]{PermissionsViewModel.Permission.WELCOME,
                        PermissionsViewModel.Permission.CONTACTS, PermissionsViewModel.Permission.CALENDAR,
                        PermissionsViewModel.Permission.LOCATION, PermissionsViewModel.Permission.ANALYTICS});
        accountInitializer = new AccountInitializer(new PushRegistrationManager());
        loginManager = LoginManager.getInstance();
        locationProvider = new LocationProvider(getApplicationContext());
        registerObservers();
    }

    private void registerObservers() {
        loginStateObserver = new LoginStateObserver();
        loginManager.addLoginStateObserver(loginStateObserver);
        dialogManagerObserver = new DialogManagerObserver();
        DialogManager.getInstance().addObserver(dialogManagerObserver);
        progressManagerDelegate = new ProgressManagerDelegate();
        ProgressManager.getInstance().setDelegate(progressManagerDelegate);
    }

    /**
     * Clearing the ProgressManager delegate stops progress requests from reaching this instance
     * once the view is gone.
     */
    private void unregisterObservers() {
        ProgressManager.getInstance().setDelegate(null);
        DialogManager.getInstance().removeObserver(dialogManagerObserver);
        loginManager.removeLoginStateObserver(loginStateObserver);
    }

    /**
     * Unregistering here means no more navigation or overlay events reach a detached view, and any
     * logged-in view model is shut down with it.
     */
    @Override
    public void viewDetached() {
        super.viewDetached();
        unregisterObservers();
        if (loggedInViewModel != null) {
            loggedInViewModel.shutdown();
        }
    }

    @NonNull
    public LoginManager getLoginManager() {
        return loginManager;
    }

    /**
     * Each call builds a fresh UserAccountViewModel from the current account, or returns null when
     * no account exists, and stores the result in loggedInViewModel.
     */
    @Nullable
    public UserAccountViewModel getLoggedInViewModel() {
        final UserAccount userAccount = getLoginManager().getUserAccount();
        if (userAccount != null) {
            loggedInViewModel = new UserAccountViewModel(this, locationProvider, userAccount);
        } else {
            loggedInViewModel = null;
        }
        return loggedInViewModel;
    }

    /**
     * Synchronized lazy creation, because userIsNotLoggedIn may call this from any thread and
     * every caller must get the same instance.
     */
    @NonNull
    public synchronized LoginViewModel getLoginViewModel() {
        if (oneTouchLoginViewModel == null) {
            oneTouchLoginViewModel = new LoginViewModel(this, getAccountInitializer());
        }
        return oneTouchLoginViewModel;
    }

    void rootScreenWasShown() {
        showCurrentContent();
    }

    /**
     * Decision order: with no restorable market the chooser opens. Otherwise the onboarding page
     * shows only when the introduction is unseen and the stored market supports it, and in every
     * other case account initialization starts. Example: market restored and introduction already
     * seen gives initializeUserAccount.
     */
    public void showCurrentContent() {
        final Context context = getApplicationContext();
        final boolean marketRestored =
                MarketManager.getInstance().restoreMarketIfPossible(context);
        if (!marketRestored) {
            notifyObserversDisplayMarketChooserScreen();
        } else {
            final boolean onboardingIntroduction =
                    !introductionViewModel.userHasSeenIntroduction() && MarketManager.getInstance()
                            .getStoredMarketConfiguration(context)
                            .getMarketSupportsOnboardingIntroduction();
            if (onboardingIntroduction) {
                displayOnboardingPage();
            } else {
                initializeUserAccount();
            }
        }
    }

    /**
     * The observer is added before initialization starts, so a result reported during
     * initializeCurrentAccount is not missed.
     */
    private void initializeUserAccount() {
        accountInitializer.addObserver(accountInitializerObserver);
        accountInitializer.initializeCurrentAccount();
    }

    /**
     * Returns a new instance on every call; nothing here keeps it.
     */
    @NonNull
    public GemViewModel getGemViewModel() {
        return new GemViewModel();
    }

    @NonNull
    PermissionsViewModel getPermissionsViewModel() {
        return permissionsViewModel;
    }

    @NonNull IntroductionPageViewModel getIntroductionViewModel() {
        return introductionViewModel;
    }

    @NonNull
    public LocationProvider getLocationProvider() {
        return locationProvider;
    }

    @NonNull
    public AccountInitializer getAccountInitializer() {
        return accountInitializer;
    }

    @AccountInitializerState
    public int getCurrentAccountInitializerState() {
        return currentAccountInitializerState;
    }

    public void requestShowProgressScreen(@NonNull final String textToShow) {
        showProgress(textToShow);
    }

    /**
     * false routes through the minimum-display-time check, while true hides at once and skips that
     * wait.
     */
    public void requestHideProgressScreen(boolean hideImmediately) {
        if (hideImmediately) {
            hideProgressImmediately();
        } else {
            hideProgressWhenShownLongEnough();
        }
    }

    @NonNull
    public ObservableBoolean getProgressScreenShown() {
        return progressScreenShown;
    }

    /**
     * The start time is recorded together with the flag under the same lock the hide methods use,
     * so the elapsed-time check always sees a matching pair.
     */
    synchronized private void showProgress(@NonNull final String textToShow) {
        timeStampProgressStarted = System.currentTimeMillis();
        progressScreenShown.set(true);
        this.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.showProgressScreen(textToShow);
            }
        });
    }

    /**
     * Example: shown 100 ms ago gives delta 100, which is below 350, so a new thread sleeps 250 ms
     * and then hides. Shown 400 ms ago hides at once. With the timestamp reset to 0, delta is the
     * whole clock value, so the hide is immediate.
     */
    synchronized private void hideProgressWhenShownLongEnough() {
        final long delta = System.currentTimeMillis() - timeStampProgressStarted;
        if (delta < MIN_PROGRESS_SCREEN_TIME_IN_MILLISECONDS) {
            // Keep the progress screen visible for a minimum time before hiding it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        long millisecondsToSleep =
                                MIN_PROGRESS_SCREEN_TIME_IN_MILLISECONDS - delta;
                        Thread.sleep(millisecondsToSleep);
                        // The worker calls the synchronized hide, so observers get
                        // hideProgressScreen on this background thread.
                        hideProgressImmediately();
                    } catch (InterruptedException e) {
                        L.w(e,
                                "hideProgressWhenShownLongEnough(): Got interrupted - hiding progress.");
                        // Even when interrupted the overlay is still hidden, so it cannot stay
                        // stuck on screen.
                        hideProgressImmediately();
                    }
                }
            }).start();
        } else {
            hideProgressImmediately();
        }
    }

    /**
     * The flag is cleared before the queued dialogs are replayed, so any dialog DialogManager
     * sends afterwards is shown directly instead of queued.
     */
    synchronized private void hideProgressImmediately() {
        timeStampProgressStarted = 0;
        progressScreenShown.set(false);

        this.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.hideProgressScreen();
            }
        });
        showPendingDialogs();
    }

    /**
     * After the chooser closes, account initialization starts directly, and the onboarding check
     * in showCurrentContent is not repeated.
     */
    public void didSelectMarketOrCanceledSelection() {
        initializeUserAccount();
    }

    public void notifyObserversDisplayMarketChooserScreen() {
        // A single chooser model is created and handed to every observer.
        final MarketChooserViewModel marketChooserViewModel = new MarketChooserViewModel(this);
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.displayMarketChooserScreen(marketChooserViewModel);
            }
        });
    }

    public void displayOnboardingPage() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.displayOnboardingPage();
            }
        });
    }

    /**
     * The login and logout helpers pick the localized overlay text, while their hide counterparts
     * use the minimum-time path.
     */
    private void showLoggingInProgress() {
        showProgress(getString(R.string.onboarding_login_activity_overlay_login_description));
    }

    private void showLoadingVehiclesProgress() {
        showProgress(getString(R.string.onboarding_vehicle_list_loading_overlay_title));
    }

    private void hideLoggingInProgress() {
        hideProgressWhenShownLongEnough();
    }

    private void showLoggingOutProgress() {
        showProgress(getString(R.string.onboarding_logout_activity_overlay_title));
    }

    private void hideLoggingOutProgress() {
        hideProgressWhenShownLongEnough();
    }

    /**
     * These three hooks only log here; the account observer calls them after it has updated
     * currentAccountInitializerState.
     */
    protected void accountInitializerUserLoginInProgressReceived() {
        L.d("accountInitializerUserLoginInProgressReceived()");
    }

    protected void accountInitializerUserIsNotLoggedInReceived() {
        L.d("accountInitializerUserIsNotLoggedInReceived()");
    }

    protected void accountInitializerUserIsLoggedInReceived() {
        L.d("accountInitializerUserIsLoggedInReceived()");
    }

    /**
     * Drops the logged-in view model after shutting it down, so a later getLoggedInViewModel
     * starts from the new account state.
     */
    protected void loginStateUserIsLoggedOutReceived() {
        L.d("loginStateUserIsLoggedOutReceived()");
        if (loggedInViewModel != null) {
            loggedInViewModel.shutdown();
            loggedInViewModel = null;
        }
    }

    private void notifyObserversShowDialog(@NonNull final AlertDialogViewModel dialogViewModel) {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.showDialog(dialogViewModel);
            }
        });
    }

    private void notifyObserversDismissDialog() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.dismissDialog();
            }
        });
    }

    /**
     * Replays the queue in insertion order straight to the observers, without going back through
     * DialogManagerObserver.
     */
    private void showPendingDialogs() {
        for (AlertDialogViewModel alertDialogViewModel : pendingDialogViewModelsToShow) {
            notifyObserversShowDialog(alertDialogViewModel);
        }
    }

    public interface Observer {
        @AnyThread
        void showFragment(@NonNull ViewModelFragment<?> fragment);
        @AnyThread
        void displayMarketChooserScreen(@NonNull MarketChooserViewModel marketChooserViewModel);
        @AnyThread
        void displayLoginScreen(@NonNull LoginViewModel loginViewModel);
        @AnyThread
        void displayOnboardingPage();
        @AnyThread
        void displayAppContentScreen();
        @AnyThread
        void showDialog(@NonNull AlertDialogViewModel dialogViewModel);
        @AnyThread
        void dismissDialog();
        @AnyThread
        void showProgressScreen(@NonNull String textToShow);
        @AnyThread
        void hideProgressScreen();
        @AnyThread
        void requestPermissions();
    }

    /**
     * Each callback notifies or shows progress first, then records the new state, then calls the
     * matching hook.
     */
    private class AccountInitializerObserver implements AccountInitializer.Observer {
        @Override
        @AnyThread
        public void loadingVehicles() {
            L.d("loadingVehicles()");
            showLoadingVehiclesProgress();
            currentAccountInitializerState = AccountInitializerState.LOGIN_IN_PROGRESS;
            accountInitializerUserLoginInProgressReceived();
        }

        @Override
        @AnyThread
        public void userIsNotLoggedIn() {
            L.d("userIsNotLoggedIn()");
            notifyObservers(new NotifyObserverDelegate<Observer>() {
                @Override
                public void doNotifyObserver(@NonNull Observer observer) {
                    // Called once for each observer, but the cached LoginViewModel means all of
                    // them get the same instance.
                    observer.displayLoginScreen(getLoginViewModel());
                }
            });
            currentAccountInitializerState = AccountInitializerState.USER_NOT_LOGGED_IN;
            accountInitializerUserIsNotLoggedInReceived();
        }

        @Override
        @AnyThread
        public void userAccountReady() {
            L.d("userAccountReady()");
            notifyObservers(new NotifyObserverDelegate<Observer>() {
                @Override
                public void doNotifyObserver(@NonNull Observer observer) {
                    observer.displayAppContentScreen();
                    // Permissions are requested only after the app content is displayed, and only
                    // while onboarding is unfinished.
                    if (!permissionsViewModel.hasUserFinishedOnboarding()) {
                        observer.requestPermissions();
                    }
                }
            });

            // Uses the minimum-time hide, which also releases any dialogs queued during loading.
            hideLoggingInProgress();
            currentAccountInitializerState = AccountInitializerState.USER_IS_LOGGED_IN;
            accountInitializerUserIsLoggedInReceived();
        }
    }

    /**
     * Login and logout events start and end their progress overlays and reset the account view
     * model after a logout.
     */
    private class LoginStateObserver extends SimpleLoginStateObserver {
        @Override
        @AnyThread
        public void userLoggingIn() {
            L.d("userLoggingIn()");
            showLoggingInProgress();
        }

        @Override
        @AnyThread
        public void userLoggedIn() {
            // Does not hide the login overlay; in this class that overlay is hidden by
            // userLoginFailed or by userAccountReady.
            L.d("userLoggedIn()");
        }

        @Override
        @AnyThread
        public void userLoginFailed() {
            L.d("userLoginFailed()");
            hideLoggingInProgress();
        }

        @Override
        @AnyThread
        public void userLoggingOut() {
            L.d("userLoggingOut()");
            showLoggingOutProgress();
        }

        @Override
        @AnyThread
        public void userLoggedOut() {
            L.d("userLoggedOut()");
            hideLoggingOutProgress();
            // The overlay hide is requested before the account view model is shut down and
            // cleared.
            loginStateUserIsLoggedOutReceived();
        }
    }

    private class DialogManagerObserver implements DialogManager.Observer {
        @Override
        public void showDialog(@NonNull final AlertDialogViewModel dialogViewModel) {
            // Dialogs arriving while the progress screen is shown are queued until it is hidden.
            if (progressScreenShown.get()) {
                pendingDialogViewModelsToShow.add(dialogViewModel);
            } else {
                RootViewModel.this.notifyObserversShowDialog(dialogViewModel);
            }
        }

        @Override
        public void dismissDialog() {
            // Queued dialogs are dropped along with the visible one, so none of them pops up later
            // when progress hides.
            pendingDialogViewModelsToShow.clear();
            RootViewModel.this.notifyObserversDismissDialog();
        }
    }

    /**
     * Sends external progress requests through the same methods as internal ones, so they share
     * the minimum display time and the dialog queue.
     */
    private class ProgressManagerDelegate implements ProgressManager.Delegate {
        @Override
        public void showProgress(@NonNull String progressText) {
            RootViewModel.this.showProgress(progressText);
        }

        @Override
        public void hideProgress() {
            RootViewModel.this.hideProgressWhenShownLongEnough();
        }

        @Override
        public void hideProgressImmediately() {
            RootViewModel.this.hideProgressImmediately();
        }
    }
}
