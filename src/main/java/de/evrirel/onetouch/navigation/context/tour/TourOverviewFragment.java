/*
 * Hosts a route-planning child fragment on the map and relays what happens there. When route
 * planning closes, this fragment is popped off the back stack. Events from the tour view model go
 * on to the show-fragment listener. Both observers are added when the view is created and removed
 * when it is destroyed, so they act only while a view exists.
 */
package de.evrirel.onetouch.navigation.context.tour;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.event.Event;
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.navigation.route.planning.RoutePlanningFragment;
import de.evrirel.onetouch.navigation.route.planning.RoutePlanningViewModel;
import de.evrirel.onetouch.navigation.view.MapControllerFragment;
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider;

public class TourOverviewFragment extends MapControllerFragment<TourOverviewViewModel> {
    @NonNull
    private final RoutePlanningViewModel.Observer routeObserver = new RoutePlanningObserver();
    private final EventObserver eventObserver = new EventObserver();

    @NonNull
    public static TourOverviewFragment newInstance(@NonNull TourOverviewViewModel viewModel) {
        // The view model is set right after construction because init and the lifecycle callbacks
        // read viewModel without a null check.
        TourOverviewFragment fragment = new TourOverviewFragment();
        fragment.setViewModel(viewModel);
        return fragment;
    }

    @Override
    public void init() {
        // The child gets the route-planning view model held by the tour view model, which is the
        // same instance observed in onViewCreated. It also gets this fragment's listener and map
        // fragment, so it can show further fragments and draw on the same map.
        RoutePlanningFragment routePlanningFragment = RoutePlanningFragment.newInstance(viewModel.getRoutePlanningViewModel());
        routePlanningFragment.setShowFragmentListener(getShowFragmentListener());
        routePlanningFragment.setMapFragment(mapFragment);
        // Adding it through the child fragment manager ties its lifetime to this fragment, and the
        // tag lets it be looked up by findFragmentByTag.
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.frameLayout_fragment_navigation_map_container, routePlanningFragment, FragmentTagProvider.getFragmentTag(routePlanningFragment))
                .commit();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.getRoutePlanningViewModel().addObserver(routeObserver);
        viewModel.addObserver(eventObserver);
    }

    @Override
    public void onDestroyView() {
        // Both observers are removed before super, so a view model that outlives this view no
        // longer calls back into a fragment without a view.
        viewModel.getRoutePlanningViewModel().removeObserver(routeObserver);
        viewModel.removeObserver(eventObserver);
        super.onDestroyView();
    }

    private class RoutePlanningObserver extends RoutePlanningViewModel.Observer {
        @Override
        public void closeRoutePlanning() {
            // Closing route planning also leaves the tour overview.
            popBackStack();
        }
    }

    private class EventObserver implements TourOverviewViewModel.Observer {
        @Override
        public void postEvent(@NonNull Event event) {
            // If no listener is present, the event is dropped.
            OneTouchShowFragmentListener listener = getShowFragmentListener();

            if (listener != null) {
                listener.postEvent(event);
            }
        }
    }
}
