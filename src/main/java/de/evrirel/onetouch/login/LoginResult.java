/*
 * Carries one login attempt's username, remember-login flag and outcome through the asynchronous
 * login steps; it counts as failed unless the MBB step was marked succeeded and no error was set.
 */
package de.evrirel.onetouch.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class LoginResult {
	@NonNull
	private final String username;
	private final boolean rememberLogin;

	/**
	 * Defaults to false, so a new result reports failure until it is marked succeeded.
	 */
	private boolean mbbLoginOperationSucceeded;

	@Nullable
	private Throwable error;

	LoginResult(@NonNull String username, boolean rememberLogin) {
		this.username = username;
		this.rememberLogin = rememberLogin;
	}

	/**
	 * Used where no username applies, as in the logout callback.
	 */
	LoginResult() {
		this.username = "";
		this.rememberLogin = false;
	}

	void setMbbLoginOperationSucceeded(boolean mbbLoginOperationSucceeded) {
		this.mbbLoginOperationSucceeded = mbbLoginOperationSucceeded;
	}

	void setError(@Nullable Throwable error) {
		this.error = error;
	}

	boolean hasFailure() {
		return mbbLoginFailed() || error != null;
	}

	private boolean mbbLoginFailed() {
		return !mbbLoginOperationSucceeded;
	}

	@Nullable
	public Throwable getError() {
		return error;
	}

	@NonNull
	public String getUsername() {
		return username;
	}

	boolean getRememberLogin() {
		return rememberLogin;
	}
}
