/*
 * Handles StartActiveRouteEvent when the navigation area is enabled and the user is logged in. It
 * returns to the root level, opens the navigation companion fragment in active-route mode, and
 * starts the event's route at its segment index in first-mile mode. It returns true only when that
 * start call was made. A disabled area, another event type, a logged-out user, a missing
 * show-fragment listener or a null companion view model all yield false.
 */
package de.evrirel.onetouch.navigation.events;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.event.Event;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.navigation.NavCompanionViewModel;
import de.evrirel.onetouch.navigation.route.active.ActiveRouteViewModel;
import de.evrirel.onetouch.root.RootFragment;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.fragment.ShowFragmentListener;

public class StartActiveRouteEventReceiver extends NavCompEventReceiver {
    @Override
    @MainThread
    public boolean handleEvent(@NonNull RootFragment rootFragment, @NonNull Event event) {
        boolean handled = false;

        Context context = rootFragment.getViewModel().getApplicationContext();
        if (isNavigationAreaEnabled(context)) {
            if (event instanceof StartActiveRouteEvent) {
                if (LoginManager.getInstance().isLoggedIn()) {
                    ShowFragmentListener showFragmentListener = rootFragment.getShowFragmentListener();
                    if (showFragmentListener != null) {
                        // showRootLevel has already run even if the companion view model then
                        // turns out null, in which case the event stays unhandled.
                        showRootLevel(rootFragment);

                        NavCompanionViewModel navCompanionViewModel = showNavCompFragment(rootFragment, NavCompanionViewModel.Mode.ACTIVE_ROUTE);
                        if (navCompanionViewModel != null) {
                            StartActiveRouteEvent startActiveRouteEvent = (StartActiveRouteEvent) event;
                            navCompanionViewModel.startActiveRoute(startActiveRouteEvent.getRouteViewModel(), startActiveRouteEvent.getSegmentIndex(), ActiveRouteViewModel.Mode.FIRST_MILE);
                            handled = true;
                        }

                    } else {
                        L.e("handleEvent: ShowFragmentListener is null!");
                    }
                } else {
                    L.w("handleEvent: Cannot handle StartRoutePlanningEvent, because user is not logged in");
                }
            }

        }

        return handled;
    }
}
