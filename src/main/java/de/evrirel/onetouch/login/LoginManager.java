/*
 * Runs the app's login and logout sequences against two backend connectors and tells registered
 * observers about each state change. A login first authenticates with the Audi connector and
 * passes the identity token to the MBB connector. It then builds a UserAccount, loads its vehicle
 * list and user info, and refreshes the account before reporting success; a failed step after MBB
 * authentication clears both keychains and reports failure. A logout clears the Audi keychain,
 * deregisters the push token and revokes the MBB token, and then drops the account and stops both
 * connectors whatever those steps returned. Logged-in means both connectors hold a token, so the
 * single shared instance can rebuild the account at construction and reacts to backend switches by
 * logging out.
 */
package de.evrirel.onetouch.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.rhmi.RhmiAppManager;
import de.evrirel.onetouch.util.loadables.RefreshResult;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.evrirel.onetouch.vehicle.VehicleManager;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.audiconnector.AudiConnector;
import de.ixmevex.audiconnector.IdentityToken;
import de.ixmevex.audiconnector.UserInfo;
import de.ixmevex.audiconnector.Vehicle;
import de.ixmevex.audiconnector.auth.exceptions.AudiKeychainException;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audidealersearch.DealerSearch;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.auth.KeychainException;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.utility.util.StringUtil;

import java.util.List;

public class LoginManager {

	/**
	 * Listeners for the five login-state events; every notifyObservers helper below fans out
	 * through this delegate.
	 */
	@NonNull
	private final ObserverDelegate<LoginStateObserver> loginStateObservers = new ObserverDelegate<>();

	@NonNull
	private final RhmiAppManager rhmiAppManager;

	/**
	 * Set after a successful MBB login, or in the constructor when both tokens are already
	 * present. Cleared on login failure and at the end of logout, so callers of getUserAccount
	 * must handle null.
	 */
	@Nullable
	private UserAccount userAccount;

	/**
	 * True from the moment logout announces userLoggingOut until userLoggedOut is sent, including
	 * the immediate path taken when no user was logged in.
	 */
	private boolean isLoggingOut = false;

	/**
	 * Lazy holder idiom: the JVM creates INSTANCE only when Holder is first initialised on the
	 * first call, and class initialisation makes that creation happen once even under concurrent
	 * calls.
	 */
	@NonNull
	public static LoginManager getInstance() {
		return Holder.INSTANCE;
	}

	private LoginManager() {
		// The backend listener is registered first, so any later backend change either logs the
		// user out or rebuilds the backend clients.
		registerBackendChangedListener();
		// Restores the account when both connectors already hold tokens, without running the login
		// sequence again.
		if (isLoggedIn()) {
			userAccount = createUserAccount();
		}
		// Created last and handed this partly built instance; the field is final, so it is
		// assigned only here.
		rhmiAppManager = new RhmiAppManager(this, MarketManager.getInstance(), OneTouchApplication.getAppContext());
	}

	private static class Holder {
		@NonNull
		private static final LoginManager INSTANCE = new LoginManager();
	}

	/**
	 * Builds a new UserAccount from whichever connectors BackendManager currently holds, so after
	 * a backend switch it reflects the new clients. Each call returns a separate object and does
	 * not by itself replace userAccount.
	 */
	@NonNull
	public UserAccount createUserAccount() {
		AudiConnector audiConnector = BackendManager.getInstance().getAudiConnector();
		MBBConnector mbbConnector = BackendManager.getInstance().getMbbConnector();
		DealerSearch dealerSearch = BackendManager.getInstance().getDealerSearch();
		MarketManager marketManager = MarketManager.getInstance();

		return new UserAccount(audiConnector, mbbConnector, dealerSearch, marketManager);
	}

	private void registerBackendChangedListener() {
		BackendManager.getInstance().addOnBackendChangedListener(new BackendManager.BackendChangedListener() {
			@Override
			public void onBackendChanged() {
				// A logged-in session belongs to the previous backend and is ended; with no
				// session only the clients are rebuilt for the new backend.
				if (isLoggedIn()) {
					logout();
				} else {
					BackendManager.getInstance().setupBackendClients();
				}
			}
		});
	}

	@Nullable
	public UserAccount getUserAccount() {
		return userAccount;
	}

	public boolean isLoggingOut() {
		return isLoggingOut;
	}

	@NonNull
	private Context getApplicationContext() {
		return OneTouchApplication.getAppContext();
	}

	/**
	 * Starts the asynchronous login chain; the outcome arrives through
	 * authenticationOperationFinishedCallback and the observers, not a return value. Observers get
	 * userLoggingIn before any network request starts.
	 */
	public void login(@NonNull String username, @NonNull String password, boolean rememberLogin, @Nullable AuthenticationOperationFinishedCallback authenticationOperationFinishedCallback) {
		notifyObserversUserLoggingIn();

		// The username and remember flag travel in this LoginResult through every callback, so the
		// last step can store the system account.
		LoginResult loginResult = new LoginResult(username, rememberLogin);
		AudiConnectorAuthResultCallback audiConnectorAuthResultCallback = new AudiConnectorAuthResultCallback(authenticationOperationFinishedCallback, loginResult);
		BackendManager.getInstance().getAudiConnector().authenticate(username, password, audiConnectorAuthResultCallback);
	}

	public void logout() {
		logout(null);
	}

	public void logout(@Nullable final LogoutFinishedCallback logoutFinishedCallback) {
		notifyObserversUserLoggingOut();

		// With no tokens there is nothing to revoke, so the else branch finishes the logout at
		// once.
		if (isLoggedIn()) {
			if (userAccount != null) {
				userAccount.logout();
			}

			// A keychain failure is only logged, so the token deregistration and revocation still
			// run.
			try {
				L.v("logout(): Clear AudiConnector keychain...");
				BackendManager.getInstance().getAudiConnector().clearKeychain();
			} catch (AudiKeychainException e) {
				L.e(e, "logout(): Error while trying to clear AudiConnector keychain!");
			}

			// Continues asynchronously: push token, then MBB token revocation, then
			// performLoggedOut, which sends userLoggedOut and calls the callback.
			unregisterPushToken(logoutFinishedCallback);
		} else {
			L.w("logout(): User was not logged in, calling callback immediately!");
			notifyObserversUserLoggedOut();
			if (logoutFinishedCallback != null) {
				logoutFinishedCallback.logoutFinished();
			}
		}
	}

	/**
	 * Success and error both go on to revoke the MBB token, so a failed deregistration does not
	 * stop the logout.
	 */
	private void unregisterPushToken(@Nullable final LogoutFinishedCallback logoutFinishedCallback) {
		L.v("unregisterPushToken(): Unregister push token...");

		BackendManager.getInstance().getMbbConnector().deregisterPushToken(new AsyncCallback<Void, MBBException>() {
			@Override
			public void onSuccess(@Nullable Void result) {
				L.v("unregisterPushToken(): Successful unregistered push token on backend.");
				onFinished();
			}

			@Override
			public void onError(@NonNull MBBException e) {
				L.e(e, "unregisterPushToken(): The push token could not be unregistered on backend!");
				onFinished();
			}

			private void onFinished() {
				unregisterMBBToken(logoutFinishedCallback);
			}
		});
	}

	private void unregisterMBBToken(@Nullable LogoutFinishedCallback logoutFinishedCallback) {
		L.v("unregisterMBBToken(): Unregister MBB token...");
		// Revocation success and failure both end in performLoggedOut through this callback.
		BackendManager.getInstance().getMbbConnector().revokeToken(new MBBConnectorLogoutOperationFinishedCallback(logoutFinishedCallback));
	}

	/**
	 * If only one of the two connectors holds a token, the user counts as logged out.
	 */
	public boolean isLoggedIn() {
		boolean audiConnectorTokenAvailable = BackendManager.getInstance().getAudiConnector().isTokenAvailable();
		boolean mbbConnectorTokenAvailable = BackendManager.getInstance().getMbbConnector().isTokenAvailable();
		return (audiConnectorTokenAvailable && mbbConnectorTokenAvailable);
	}

	public boolean isLoggedInDemoMode() {
		// Also requires a login, so a demo backend alone does not make this true.
		return isLoggedIn() && BackendManager.getInstance().getBackendMode().equals("demo");
	}

	public boolean isAndroidSystemAccountAvailable() {
		return getAndroidSystemAccount() != null;
	}

	@Nullable
	private Account getAndroidSystemAccount() {
		Account currentAndroidAccount = null;

		try {
			AccountManager accountManager = AccountManager.get(getApplicationContext());
			String accountType = getApplicationContext().getString(R.string.all_android_accounts_type);
			Account[] accounts = accountManager.getAccountsByType(accountType);
			if (accounts.length == 1) {
				currentAndroidAccount = accounts[0];
			} else if (accounts.length >= 1) {
				L.e("getAndroidSystemAccount(): Found more than one userAccount - this should not happen!");
			} else {
				L.d("getAndroidSystemAccount(): No userAccount found in the Android AccountManager.");
			}
		} catch (SecurityException e) {
			L.e(e, "getAndroidSystemAccount(): The permission to access accounts was not granted!");
		}

		return currentAndroidAccount;
	}

	@NonNull
	public RhmiAppManager getRhmiAppManager() {
		return rhmiAppManager;
	}

	public void addLoginStateObserver(@NonNull LoginStateObserver loginStateObserver) {
		loginStateObservers.addObserver(loginStateObserver);
	}

	public void removeLoginStateObserver(@NonNull LoginStateObserver loginStateObserver) {
		loginStateObservers.removeObserver(loginStateObserver);
	}

	private void notifyObserversUserLoggingIn() {
		loginStateObservers.notifyObservers(new NotifyObserverDelegate<LoginStateObserver>() {
			@Override
			public void doNotifyObserver(@NonNull LoginStateObserver loginStateObserver) {
				loginStateObserver.userLoggingIn();
			}
		});
	}

	private void notifyObserversUserLoggedIn() {
		loginStateObservers.notifyObservers(new NotifyObserverDelegate<LoginStateObserver>() {
			@Override
			public void doNotifyObserver(@NonNull LoginStateObserver loginStateObserver) {
				loginStateObserver.userLoggedIn();
			}
		});
	}

	private void notifyObserversUserLoginFailed() {
		loginStateObservers.notifyObservers(new NotifyObserverDelegate<LoginStateObserver>() {
			@Override
			public void doNotifyObserver(@NonNull LoginStateObserver loginStateObserver) {
				loginStateObserver.userLoginFailed();
			}
		});
	}

	private void notifyObserversUserLoggingOut() {
		// Set before notifying, so observers that call isLoggingOut during userLoggingOut already
		// see true.
		isLoggingOut = true;
		loginStateObservers.notifyObservers(new NotifyObserverDelegate<LoginStateObserver>() {
			@Override
			public void doNotifyObserver(@NonNull LoginStateObserver loginStateObserver) {
				loginStateObserver.userLoggingOut();
			}
		});
	}

	private void notifyObserversUserLoggedOut() {
		// Cleared before notifying, so observers handling userLoggedOut already see false.
		isLoggingOut = false;
		loginStateObservers.notifyObservers(new NotifyObserverDelegate<LoginStateObserver>() {
			@Override
			public void doNotifyObserver(@NonNull LoginStateObserver loginStateObserver) {
				loginStateObserver.userLoggedOut();
			}
		});
	}

	/**
	 * Handles the Audi connector result, the first of the two authentication steps.
	 */
	private class AudiConnectorAuthResultCallback implements AsyncCallback<IdentityToken, AudiException> {
		@Nullable
		private final AuthenticationOperationFinishedCallback authenticationOperationFinishedCallback;

		@NonNull
		private final LoginResult loginResult;

		AudiConnectorAuthResultCallback(@Nullable AuthenticationOperationFinishedCallback authenticationOperationFinishedCallback, @NonNull LoginResult loginResult) {
			this.loginResult = loginResult;
			this.authenticationOperationFinishedCallback = authenticationOperationFinishedCallback;
		}

		@Override
		public void onSuccess(@Nullable IdentityToken identityToken) {
			requestFinished(identityToken, null);
		}

		@Override
		public void onError(@NonNull AudiException e) {
			requestFinished(null, e);
		}

		private void requestFinished(@Nullable IdentityToken identityToken, @Nullable AudiException audiException) {
			// A null or blank token counts as a failure even when no exception was reported.
			boolean identityTokenIsAvailable = identityToken != null && !StringUtil.isBlank(identityToken.getToken());
			if (audiException == null && identityTokenIsAvailable) {
				// The device model is sent as the client name for MBB authentication.
				String clientName = Build.MODEL;
				MBBConnectorLoginOperationFinishedCallback loginOperationFinishedCallback = new MBBConnectorLoginOperationFinishedCallback(loginResult, authenticationOperationFinishedCallback);
				// Hands the Audi identity token to the MBB connector; the login continues in
				// MBBConnectorLoginOperationFinishedCallback.
				BackendManager.getInstance().getMbbConnector().authenticate(identityToken.getToken(), clientName, loginOperationFinishedCallback);
			} else {
				L.e(audiException, "requestFinished(): An error is occurred while login with AudiConnector!");
				// audiException is null here when only the token was blank, so the result carries
				// no error; hasFailure still reports true because nothing on this path marks the
				// MBB step succeeded.
				loginResult.setError(audiException);
				if (authenticationOperationFinishedCallback != null) {
					authenticationOperationFinishedCallback.loginFinished(loginResult);
				}
				// Observers hear of the failure after the direct callback has run.
				notifyObserversUserLoginFailed();
			}
		}
	}

	/**
	 * Reuses the MBB operation callback for token revocation; both outcome hooks call
	 * performLoggedOut, so the logout ends the same way whether revocation worked or not.
	 */
	private class MBBConnectorLogoutOperationFinishedCallback extends MBBLoginOperationCallback {
		@Nullable
		final LogoutFinishedCallback logoutFinishedCallback;

		private MBBConnectorLogoutOperationFinishedCallback(@Nullable LogoutFinishedCallback logoutFinishedCallback) {
			// No username is involved in a logout, so the no-argument LoginResult is used and no
			// login callback is passed.
			super(new LoginResult(), null);
			this.logoutFinishedCallback = logoutFinishedCallback;
		}

		@Override
		protected boolean ignoreError() {
			return true;
		}

		@Override
		@AnyThread
		protected void operationSucceeded() {
			L.d("operationSucceeded(): Successfully logged out.");
			performLoggedOut();
		}

		@Override
		@AnyThread
		protected void operationFailed() {
			L.e("operationFailed(): Logging out failed!");
			performLoggedOut();
		}

		/**
		 * Drops the account, removes the system accounts, stops both connectors and calls
		 * setMSGBackend before notifying, so the account is already gone when observers hear
		 * userLoggedOut and the callback runs.
		 */
		private void performLoggedOut() {
			userAccount = null;

			removeAndroidSystemAccount();

			L.v("performLoggedOut(): Shutdown AudiConnector...");
			BackendManager.getInstance().getAudiConnector().stop(true);
			L.v("performLoggedOut(): Shutdown MBBConnector...");
			BackendManager.getInstance().getMbbConnector().stop(true);

			BackendManager.getInstance().setMSGBackend();

			notifyObserversUserLoggedOut();
			if (logoutFinishedCallback != null) {
				logoutFinishedCallback.logoutFinished();
			}
		}

		/**
		 * Removes every account of the app's type, not just one; AccountManager performs the
		 * removal asynchronously with its results delivered through a handler on the main looper.
		 */
		private void removeAndroidSystemAccount() {
			try {
				AccountManager accountManager = AccountManager.get(getApplicationContext());
				Account[] accounts = accountManager.getAccountsByType(getApplicationContext().getString(R.string.all_android_accounts_type));
				for (Account account : accounts) {
					Handler handler = new Handler(Looper.getMainLooper());
					accountManager.removeAccount(account, null, handler);
				}
			} catch (SecurityException e) {
				L.e(e, "removeAndroidSystemAccount(): The permission to access accounts was not granted!");
			}
		}
	}

	/**
	 * Continues a login after MBB authentication; success is reported only after the vehicle list,
	 * user info and account refresh steps.
	 */
	private class MBBConnectorLoginOperationFinishedCallback extends MBBLoginOperationCallback {
		private MBBConnectorLoginOperationFinishedCallback(@NonNull LoginResult loginResult, @Nullable AuthenticationOperationFinishedCallback authenticationOperationFinishedCallback) {
			super(loginResult, authenticationOperationFinishedCallback);
		}

		@Override
		@AnyThread
		protected void operationSucceeded() {
			// populate/refresh user account data
			final String username = getLoginResult().getUsername();
			final boolean rememberLogin = getLoginResult().getRememberLogin();

			// userAccount is replaced before the vehicle reload; if a later step fails,
			// operationFailed sets it back to null.
			userAccount = createUserAccount();
			VehicleManager.AudiVehicleListLoadable vehicleListLoadable = userAccount.getVehicleManager().getVehicleListLoadable();
			// A failed vehicle reload aborts the login; a successful one, even with an empty or
			// null list, moves on to the user info.
			vehicleListLoadable.reload(new AsyncCallback<List<Vehicle>, AudiException>() {
				@Override
				public void onSuccess(@Nullable List<Vehicle> vehicles) {
					L.i("operationSucceeded(): Suceeded to load vehicles from Audi and MBB - continuing to request user info");
					requestUserInfo(username, rememberLogin);
				}

				@Override
				public void onError(@NonNull AudiException e) {
					L.e(e, "operationSucceeded(): Failed to get VehicleList - aborting login");
					operationFailed();
				}
			});
		}

		private void requestUserInfo(@NonNull final String username, final boolean rememberLogin) {
			// With no account, the chain stops here after logging, and neither the callback nor
			// the observers receive a result.
			if (userAccount != null) {
				userAccount.refreshUserInfo(new AsyncCallback<UserInfo, AudiException>() {

					@Override
					public void onSuccess(@Nullable UserInfo userInfo) {
						// A portal user id is required; a null UserInfo or a null id fails the
						// whole login the same way a network error does.
						if (userInfo == null) {
							L.e("requestUserInfo(): The portal user id can't be derived (UserInfo object is null) but is required for login!");
							operationFailed();
						} else if (userInfo.getUserId() == null) {
							L.e("requestUserInfo(): The portal user id can't be derived (the UserId is null) but is required for login!");
							operationFailed();
						} else {
							finishSuccessfuLoginOperation();
						}
					}

					private void finishSuccessfuLoginOperation() {
						// The login counts as successful whatever this refresh returns; a FAILED
						// result is only logged, after observers have been told.
						userAccount.refresh(Refreshable.RefreshTrigger.AUTOMATIC, new de.evrirel.onetouch.util.loadables.Refreshable.RefreshRequestCallback() {
							@Override
							public void didRefresh(@NonNull RefreshResult result) {
								L.d("didRefresh: UserAccount refresh finished with result %s", result);

								// Only with remember-login is the username stored as an Android
								// system account, which getAndroidSystemAccount later finds.
								if (rememberLogin) {
									L.v("requestUserInfo(): Remember me was enabled, so store username in Android system account.");
									createAndroidSystemAccount(username);
								} else {
									L.v("requestUserInfo(): Remember me is NOT enabled, thus don't store Android system account.");
								}
								// The direct callback runs before the userLoggedIn event.
								finishLoginOperation(getLoginResult());
								notifyObserversUserLoggedIn();

								if (result.getState() == RefreshResult.State.FAILED) {
									L.w(result.getError(), "Exception during vehicle loading");
								}
							}
						});
					}

					@Override
					public void onError(@NonNull AudiException audiException) {
						operationFailed();
					}
				});
			} else {
				L.e("requestUserInfo(): UserAccount is null while trying to request user info - aborting!");
			}
		}

		private void createAndroidSystemAccount(@NonNull String username) {
			Context context = getApplicationContext();
			String accountType = context.getString(R.string.all_android_accounts_type);
			Account account = new Account(username, accountType);
			try {
				// Stores only the username; password and user data are passed as null.
				AccountManager.get(context).addAccountExplicitly(account, null, null);
			} catch (SecurityException e) {
				L.e(e, "createAndroidSystemAccount(): The permission to access accounts was not granted!");
			}
		}

		@Override
		@AnyThread
		protected void operationFailed() {
			// Both keychains are cleared so isLoggedIn cannot report true after a failed login; an
			// exception from the Audi clear skips the MBB clear.
			try {
				BackendManager.getInstance().getAudiConnector().clearKeychain();
				BackendManager.getInstance().getMbbConnector().clearKeychain();
			} catch (KeychainException | AudiKeychainException e) {
				L.e(e, "operationFailed(): Error while clearing Keychain after unsuccessful login");
			}

			userAccount = null;
			// A generic exception is set as the error and the MBB flag is set false, so hasFailure
			// returns true on this path.
			getLoginResult().setError(new RuntimeException());
			getLoginResult().setMbbLoginOperationSucceeded(false);
			finishLoginOperation(getLoginResult());
			notifyObserversUserLoginFailed();
		}
	}

	/**
	 * Called at the end of every logout, whether or not the user was logged in.
	 */
	public interface LogoutFinishedCallback {
		@AnyThread
		void logoutFinished();
	}

	/**
	 * Package-private, so callers outside this package can only pass null to login.
	 */
	interface AuthenticationOperationFinishedCallback {
		@AnyThread
		void loginFinished(@NonNull LoginResult loginResult);
	}
}
