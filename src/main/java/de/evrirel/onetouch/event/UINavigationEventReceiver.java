package de.evrirel.onetouch.event;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.login.AccountInitializer;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.signal.Signal;
import de.evrirel.onetouch.tabs.TabBarFragment;
import de.evrirel.onetouch.tabs.TabIdentifier;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider;

/**
 * Base implementation for EventReceivers that process UI
 * based operations.
 */
public class UINavigationEventReceiver implements EventReceiver {

    /**
     * Default receiver handles nothing and returns false, so subclasses must override to claim
     * events.
     */
    @Override
    public boolean handleEvent(@NonNull RootFragment rootFragment, @NonNull Event event) {
        return false;
    }

    /**
     * Clears the back stack to show the root level if the {@link TabBarFragment} exists
     * but is not the currently shown Fragment. Otherwise nothing happens.
     * @param rootFragment The {@link RootFragment}.
     */
    protected void showRootLevel(@NonNull RootFragment rootFragment) {
        // Without a show-fragment listener no navigation is possible, so the call only logs an
        // error.
        OneTouchShowFragmentListener showFragmentListener = rootFragment.getShowFragmentListener();
        if (showFragmentListener != null) {
            // When the TabBarFragment is already shown, the back stack is left untouched.
            if (!isFragmentShown(showFragmentListener, TabBarFragment.class)) {
                String tabBarFragmentTag = FragmentTagProvider.getFragmentTag(TabBarFragment.class);
                Fragment tabBarFragment = rootFragment
                        .getChildFragmentManager()
                        .findFragmentByTag(tabBarFragmentTag);
                // Clearing is done only when a TabBarFragment exists in the child FragmentManager;
                // otherwise clearing could leave no root level to return to.
                if (tabBarFragment != null) {
                    showFragmentListener.clearBackStack();
                }
            }
        } else {
            L.e("showRootLevel(): The ShowFragmentListener is null!");
        }
    }

    /**
     * Returns {@code true} if a {@link Fragment} of the passed class is already visible
     * to the User, or {@code false} otherwise.
     * @param rootFragment The {@link RootFragment} containing the {@link OneTouchShowFragmentListener}.
     * @param shownFragmentClass The class of the {@link Fragment}, which should be checked.
     * @return {@code true} if a {@link Fragment} of the passed class is already visible
     *         to the user.
     */
    protected boolean isFragmentShown(@NonNull RootFragment rootFragment,
                                      @NonNull Class<? extends Fragment> shownFragmentClass) {
        // Stays false when the RootFragment has no listener, so a missing listener reads as "not
        // shown".
        boolean fragmentIsShown = false;
        OneTouchShowFragmentListener showFragmentListener = rootFragment.getShowFragmentListener();
        if (showFragmentListener != null) {
            fragmentIsShown = isFragmentShown(showFragmentListener, shownFragmentClass);
        }
        return fragmentIsShown;
    }

    /**
     * Returns {@code true} if a {@link Fragment} of the passed class is already visible
     * to the User, or {@code false} otherwise.
     * @param showFragmentListener The {@link OneTouchShowFragmentListener}.
     * @param shownFragmentClass The class of the {@link Fragment}, which should be checked.
     * @return {@code true} if a {@link Fragment} of the passed class is already visible
     *         to the user.
     */
    private boolean isFragmentShown(@NonNull OneTouchShowFragmentListener showFragmentListener,
                                    @NonNull Class<? extends Fragment> shownFragmentClass) {
        return showFragmentListener.isFragmentShown(shownFragmentClass);
    }

    /**
     * Searches for the TabBarFragment in the child FragmentManager. If found it will switch to the
     * given tab. Otherwise it won't create a new TabBarFragment instance.
     * @param rootFragment The {@link RootFragment}.
     * @param tabIdentifier The identifier of the TabBar tab, which should be shown.
     * @return The current {@link TabBarFragment} or {@code null} if it isn't in the Fragment stack.
     */
    @Nullable
    protected TabBarFragment selectTab(@NonNull RootFragment rootFragment,
                                       @TabIdentifier String tabIdentifier) {
        // Looks the TabBarFragment up by its tag and never creates one, so callers must handle a
        // null result.
        TabBarFragment tabBarFragment =
                getFragmentByClass(rootFragment, TabBarFragment.class);
        if (tabBarFragment != null) {
            // Tab switching is delegated to the TabBarFragment, which decides whether a switch is
            // needed.
            tabBarFragment.switchTabIfNeeded(tabIdentifier);
        }
        return tabBarFragment;
    }

    /**
     * This method can be used to search for a {@link Fragment} in the rootFragments FragmentManager
     * stack. If not found it returns {@code null}.
     * @param rootFragment The {@link RootFragment}, which gets involved into the search process.
     * @param fragmentClass The class of the Fragment, which should be searched for.
     * @param <T> The Type of the Fragment, which is searched for.
     * @return The searched Fragment object, or {@code null} if it could't be found.
     */
    @Nullable
    protected <T extends Fragment> T getFragmentByClass(@NonNull RootFragment rootFragment,
                                                        @NonNull Class<T> fragmentClass) {
        T fragment = null;
        FragmentManager fragmentManager = rootFragment.getChildFragmentManager();
        // Fragments are found by the tag FragmentTagProvider derives from their class, so they
        // must have been added under that same tag.
        String fragmentTag = FragmentTagProvider.getFragmentTag(fragmentClass);
        Fragment fragmentResult = fragmentManager.findFragmentByTag(fragmentTag);
        // The isInstance check makes the unchecked cast safe from ClassCastException and yields
        // null for a missing fragment or one of another type under that tag.
        if (fragmentClass.isInstance(fragmentResult)) {
            fragment = (T) fragmentResult;
        }
        return fragment;
    }

    /**
     * Shows the given Fragment with the use of the {@link OneTouchShowFragmentListener} of the
     * given {@link RootFragment}.
     * @param rootFragment The {@link RootFragment}.
     * @param fragment The {@link Fragment}, which should be shown to the user.
     * @param replaceFragment Whether the {@link Fragment} should replace the currently shown one.
     */
    protected void showFragment(@NonNull RootFragment rootFragment, @NonNull Fragment fragment,
                                boolean replaceFragment) {
        OneTouchShowFragmentListener showFragmentListener = rootFragment.getShowFragmentListener();
        if (showFragmentListener != null) {
            // The first argument is passed as null.
            showFragmentListener.showFragment(null, fragment, replaceFragment);
        } else {
            // Without a listener the fragment is silently not shown beyond this log entry.
            L.e("showFragment(): The ShowFragmentListener is null!");
        }
    }

    /**
     * Shows the given Fragment with the use of the {@link OneTouchShowFragmentListener} of the
     * given {@link RootFragment}.
     * @param rootFragment The {@link RootFragment}.
     * @param fragment The {@link Fragment}, which should be shown to the user.
     */
    protected void showFragment(@NonNull RootFragment rootFragment, @NonNull Fragment fragment) {
        // Defaults to replacing the currently shown fragment.
        showFragment(rootFragment, fragment, true);
    }

    /**
     * Adds an {@link AccountInitializerObserver} to the {@link RootViewModel}s {@link AccountInitializer}
     * to deal with the initialization of the current user and its data.
     * @param rootViewModel The {@link RootViewModel} providing the {@link AccountInitializer}.
     * @param userLoggedInSignal The signal to post when user data initialized (optional).
     * @param userNotLoggedInSignal The signal to post when the user is not logged in (optional).
     */
    protected void waitForAccountInitializing(@NonNull RootViewModel rootViewModel,
                                              @Nullable Signal userLoggedInSignal,
                                              @Nullable Signal userNotLoggedInSignal) {
        AccountInitializer accountInitializer = rootViewModel.getAccountInitializer();
        // The observer holds the initializer so it can unregister itself after the first final
        // callback.
        AccountInitializerObserver accountInitObserver = new AccountInitializerObserver(
                accountInitializer, userLoggedInSignal, userNotLoggedInSignal);
        // The observer stays registered until userIsNotLoggedIn or userAccountReady fires; a call
        // to this method before then adds a second observer, and both will emit.
        accountInitializer.addObserver(accountInitObserver);
    }

    /**
     * This {@link AccountInitializer.Observer} posts the given Signals if the user account is ready
     * or the user is not logged in, and then removes itself.
     */
    private static class AccountInitializerObserver implements AccountInitializer.Observer {

        @Nullable
        private final Signal userLoggedInSignal;

        @Nullable
        private final Signal userNotLoggedInSignal;

        @NonNull
        private final AccountInitializer accountInitializer;

        AccountInitializerObserver(@NonNull AccountInitializer accountInitializer,
                                   @Nullable Signal userLoggedInSignal,
                                   @Nullable Signal userNotLoggedInSignal) {
            this.userLoggedInSignal = userLoggedInSignal;
            this.userNotLoggedInSignal = userNotLoggedInSignal;
            this.accountInitializer = accountInitializer;
        }

        /**
         * Intermediate progress is ignored; only the two final states emit a signal.
         */
        @Override
        public void loadingVehicles() {
            // No-Op
        }

        @Override
        public void userIsNotLoggedIn() {
            if (userNotLoggedInSignal != null) {
                userNotLoggedInSignal.emit();
            }
            // Removes itself so later state changes do not emit the signal again.
            accountInitializer.removeObserver(this);
        }

        @Override
        public void userAccountReady() {
            if (userLoggedInSignal != null) {
                userLoggedInSignal.emit();
            }
            // Removes itself after emitting, so each observer posts at most one signal.
            accountInitializer.removeObserver(this);
        }
    }

}
