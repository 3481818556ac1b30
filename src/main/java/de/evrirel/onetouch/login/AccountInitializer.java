/*
 * Takes the app from a login state to a ready account. It tells registered Observers the outcome
 * (userIsNotLoggedIn, loadingVehicles, userAccountReady) and handles push registration along the
 * way. initializeCurrentAccount checks an existing LoginManager session. initializeAccount and
 * initializeDemoMode first configure BackendManager and then log in; the result reaches both the
 * observers and the caller's AccountInitializationCallback. A logout reported by LoginManager
 * unregisters push and notifies observers that the user is not logged in.
 */
package de.evrirel.onetouch.login;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.util.loadables.RefreshResult;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;

public class AccountInitializer {

	@NonNull
	private final PushRegistrationDelegate pushRegistrationDelegate;

	@NonNull
	private final ObserverDelegate<Observer> accountInitializerObserver = new ObserverDelegate<>();

	@NonNull
	private final LoginManager loginManager = LoginManager.getInstance();

	@NonNull
	private final AccountInitializerLoginStateObserver loginStateObserver = new AccountInitializerLoginStateObserver();

	public AccountInitializer(@NonNull PushRegistrationDelegate pushRegistrationDelegate) {
		this.pushRegistrationDelegate = pushRegistrationDelegate;
		// Registers at construction so that a logout at any later time reaches the observers of
		// this instance.
		this.loginManager.addLoginStateObserver(loginStateObserver);
	}

	public void initializeCurrentAccount() {
		// Wenn der User eingeloggt ist, mache mit seinem Account weiter, ansonsten machen wir mit log in weiter.
		if (loginManager.isLoggedIn()) {
			L.d("initializeCurrentAccount(): User is logged in.");
			// Push registration happens before the account check, so it runs even when the account
			// turns out to be null.
			pushRegistrationDelegate.registerForPushNotifications();
			UserAccount userAccount = loginManager.getUserAccount();
			if (userAccount != null) {
				performUserAccountIsReady();
			}
			else {
				//Mega komisch, wenn das passiert
				L.d("initializeCurrentAccount(): Got null UserAccount while logged in. " +
						"Logging out.");
				// A logged-in session without a UserAccount is reported to observers the same way
				// as being logged out.
				notifyObserversUserIsNotLoggedIn();
			}
		}
		else {
			L.d("initializeCurrentAccount(): User is not logged in.");
			notifyObserversUserIsNotLoggedIn();
		}
	}

	public void addObserver(@NonNull Observer observer) {
		accountInitializerObserver.addObserver(observer);
	}

	public void removeObserver(@NonNull Observer observer) {
		accountInitializerObserver.removeObserver(observer);
	}

	private void notifyObserversUserIsNotLoggedIn() {
		accountInitializerObserver.notifyObservers(new NotifyObserverDelegate<Observer>() {
			@Override
			public void doNotifyObserver(@NonNull Observer observer) {
				observer.userIsNotLoggedIn();
			}
		});
	}

	private void performUserAccountIsReady() {
		final UserAccount userAccount = loginManager.getUserAccount();
		if (userAccount != null) {
			// The refresh runs with the AUTOMATIC trigger. Its result is only logged, and a FAILED
			// state is logged as a warning.
			userAccount.refresh(Refreshable.RefreshTrigger.AUTOMATIC, new Refreshable.RefreshRequestCallback() {
				@AnyThread
				@Override
				public void didRefresh(@NonNull RefreshResult refreshResult) {
					L.d("didRefresh(): UserAccount refreshed with refreshResult = [%s]", refreshResult);
					if (refreshResult.getState() == RefreshResult.State.FAILED) {
						L.w(refreshResult.getError(), "Exception during userAccount refresh");
					}
				}
			});
			// Observers hear userAccountReady right after the refresh is started, without waiting
			// for didRefresh.
			notifyObserversUserAccountIsReady();
		}
	}

	private void notifyObserversUserAccountIsReady() {
		accountInitializerObserver.notifyObservers(new NotifyObserverDelegate<Observer>() {
			@Override
			public void doNotifyObserver(@NonNull Observer observer) {
				observer.userAccountReady();
			}
		});
	}

	private void notifyObserversLoadingVehicles() {
		accountInitializerObserver.notifyObservers(new NotifyObserverDelegate<Observer>() {
			@Override
			public void doNotifyObserver(@NonNull Observer observer) {
				observer.loadingVehicles();
			}
		});
	}

	public void initializeAccount(@NonNull String username, @NonNull String password, boolean rememberLoginCredentials, @NonNull
	AccountInitializationCallback initializationCallback) {
		// The backend clients are set up before the login call so that the login goes through
		// them.
		BackendManager.getInstance().setupBackendClients();
		login(username, password, rememberLoginCredentials, initializationCallback);
	}

	public void initializeDemoMode(@NonNull AccountInitializationCallback initializationCallback) {
		// The backend is switched to demo first, then the login uses fixed demo credentials that
		// are never remembered.
		BackendManager.getInstance().setDemoBackend();
		String demoUsername = "Demo";
		String demoPassword = "demo";
		boolean rememberLogin = false;
		login(demoUsername, demoPassword, rememberLogin, initializationCallback);
	}

	private void login(@NonNull String email, @NonNull String password, boolean rememberLoginCredentials, @NonNull
	AccountInitializationCallback initializationCallback) {

		// Wraps the caller's callback so the outcome is sent to observers before the caller is
		// told.
		LoginToNewAccountFinishedCallback authenticationOperationFinishedCallback = new LoginToNewAccountFinishedCallback
				(initializationCallback);

		loginManager.login(email, password, rememberLoginCredentials, authenticationOperationFinishedCallback);
	}

	public interface Observer {

		@AnyThread
		void userIsNotLoggedIn();

		@AnyThread
		void loadingVehicles();

		@AnyThread
		void userAccountReady();
	}



	public interface AccountInitializationCallback {
		@AnyThread
		void initializationFinished(@NonNull LoginResult loginResult);
	}

	private class AccountInitializerLoginStateObserver extends SimpleLoginStateObserver {
		@AnyThread
		@Override
		public void userLoggedOut() {
			// Unregisters push first, then tells observers the user is no longer logged in.
			pushRegistrationDelegate.unregisterForPushNotifications();
			notifyObserversUserIsNotLoggedIn();
		}
	}

	private class LoginToNewAccountFinishedCallback extends LoginFinishedCallback {

		LoginToNewAccountFinishedCallback(@NonNull AccountInitializationCallback initializationCallback) {
			super(initializationCallback);
		}

		@Override
		void onSuccess(@NonNull LoginResult loginResult) {
			// On success observers are told loadingVehicles and then userAccountReady, in that
			// order, after push registration.
			pushRegistrationDelegate.registerForPushNotifications();
			notifyObserversLoadingVehicles();
			notifyObserversUserAccountIsReady();

			// The caller's callback comes last, after all observer notifications.
			notifyInitializationFinished(loginResult);
		}

		@Override
		void onFailure(@NonNull LoginResult loginResult) {
			// A failed login is reported to observers as not logged in before the caller receives
			// the result.
			notifyObserversUserIsNotLoggedIn();

			notifyInitializationFinished(loginResult);
		}
	}
}
