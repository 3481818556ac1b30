/*
 * Turns a LoginResult into a call to onFailure or onSuccess. By default both forward the result to
 * an optional AccountInitializationCallback. Subclasses that override these hooks call
 * notifyInitializationFinished to still reach that callback. A null callback means nothing is
 * forwarded.
 */
package de.evrirel.onetouch.login;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

abstract class LoginFinishedCallback implements LoginManager.AuthenticationOperationFinishedCallback {

	@Nullable
	private final AccountInitializer.AccountInitializationCallback initializationCallback;

	LoginFinishedCallback(@Nullable AccountInitializer.AccountInitializationCallback initializationCallback) {
		this.initializationCallback = initializationCallback;
	}

	@AnyThread
	@Override
	public void loginFinished(@NonNull LoginResult loginResult) {

		// hasFailure alone decides the branch, so exactly one of the two hooks runs per result.
		if (loginResult.hasFailure()) {
			onFailure(loginResult);
		}
		else {
			onSuccess(loginResult);
		}
	}

	@AnyThread
	void onSuccess(@NonNull LoginResult loginResult) {
		if (initializationCallback != null) {
			this.initializationCallback.initializationFinished(loginResult);
		}
	}

	@AnyThread
	void onFailure(@NonNull LoginResult loginResult) {
		if (initializationCallback != null) {
			this.initializationCallback.initializationFinished(loginResult);
		}
	}

	@AnyThread
	void notifyInitializationFinished(@NonNull LoginResult loginResult) {
		if (initializationCallback != null) {
			this.initializationCallback.initializationFinished(loginResult);
		}
	}
}
