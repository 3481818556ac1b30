/*
 * Receives the five login and logout state changes that LoginManager announces, on any thread.
 */
package de.evrirel.onetouch.login;

import android.support.annotation.AnyThread;

public interface LoginStateObserver {

	@AnyThread
	void userLoggingIn();

	@AnyThread
	void userLoggedIn();

	@AnyThread
	void userLoginFailed();

	@AnyThread
	void userLoggingOut();

	@AnyThread
	void userLoggedOut();
}
