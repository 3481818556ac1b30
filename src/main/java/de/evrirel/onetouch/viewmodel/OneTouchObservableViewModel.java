/*
 * Base for observable view models that react when the user logs out. The constructor registers an
 * anonymous login-state observer with the LoginManager singleton. On logout that observer calls
 * the overridable userLoggedOut hook and then removes itself from the LoginManager.
 */
package de.evrirel.onetouch.viewmodel;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.LoginStateObserver;
import de.evrirel.onetouch.login.SimpleLoginStateObserver;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public class OneTouchObservableViewModel<Observer> extends DefaultObservableViewModel<Observer>
{
    @NonNull
    private LoginStateObserver loginStateObserver;

    /**
     * The call below is an overridable method invoked from the constructor, so an override runs
     * before the subclass's own field initializers.
     */
    protected OneTouchObservableViewModel() {
        initializeLoginStateObserver();
    }

    protected void initializeLoginStateObserver() {
        loginStateObserver = new SimpleLoginStateObserver() {
            @Override
            public void userLoggedOut() {
                // The hook runs first and the observer is unregistered after it, so the hook still
                // executes while this observer is registered.
                OneTouchObservableViewModel.this.userLoggedOut();
                LoginManager.getInstance().removeLoginStateObserver(loginStateObserver);
            }
        };
        LoginManager.getInstance().addLoginStateObserver(loginStateObserver);
    }

    /**
     * Empty by default; subclasses override it to react to logout.
     */
    protected void userLoggedOut() {

    }
}
