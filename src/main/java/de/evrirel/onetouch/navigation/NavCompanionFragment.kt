/*
 * Hosts a map and keeps one child overlay fragment in the frame layout
 * frameLayout_fragment_navigation_overlay, chosen by the view model's mode. The view model reports
 * mode changes to an observer that is registered while the view exists, and each change calls
 * show. show builds or reuses the child for that mode and gives it the show-fragment listener and
 * the map fragment. It then sets up transitions against the fragment currently in the frame and
 * commits a replace. Tab selection refreshes the view model, and the first selection also runs
 * one-off car finder actions.
 */
package de.evrirel.onetouch.navigation

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.transition.AutoTransition
import android.transition.ChangeBounds
import android.transition.TransitionSet
import android.view.View
import android.widget.ImageButton

import de.evrirel.onetouch.R
import de.evrirel.onetouch.navigation.carfinder.CarFinderNotificationHelper
import de.evrirel.onetouch.navigation.route.active.ActiveRouteFragment
import de.evrirel.onetouch.navigation.route.planning.RoutePlanningFragment
import de.evrirel.onetouch.navigation.search.mapsearch.MapSearchFragment
import de.evrirel.onetouch.navigation.searchbar.SearchBarFragment
import de.evrirel.onetouch.navigation.view.BottomSheetTransition
import de.evrirel.onetouch.navigation.view.MapControllerFragment
import de.evrirel.onetouch.tabs.TabFragmentCallbacks
import de.evrirel.onetouch.util.loadables.Refreshable
import de.ixmevex.quartettuikit.animation.FadeImageViewTransition

class NavCompanionFragment : MapControllerFragment<NavCompanionViewModel>(), TabFragmentCallbacks {

    /**
     * These hold the last child created for each mode; only the search bar one is looked up again
     * by tag, while the others are rebuilt on every show.
     */
    private var searchFragment: MapSearchFragment? = null
    private var searchBarFragment: SearchBarFragment? = null
    private var routePlanningFragment: RoutePlanningFragment? = null
    private var activeRouteFragment: ActiveRouteFragment? = null
    /**
     * A single instance is kept so that removeObserver in onDestroyView gets the same object that
     * was added.
     */
    private val observer: NavCompObserver = NavCompObserver()
    /**
     * Cleared on the first onSelected, so the car finder notification and the zoom run once per
     * fragment instance.
     */
    private var firstTimeSelected = true

    /**
     * Fades every ImageButton shared element except the my-location button, which is excluded by
     * transition name because ChangeBounds in addDefaultTransition moves that button instead.
     */
    private fun getFadeImageViewTransition() : FadeImageViewTransition {
        val fadeImageViewTransition = FadeImageViewTransition()
        fadeImageViewTransition.duration = DEFAULT_ANIMATION_DURATION
        fadeImageViewTransition.addTarget(ImageButton::class.java)
        fadeImageViewTransition.excludeTarget(getString(R.string.fragment_navigation_transition_map_button_my_location),
            true)
        return fadeImageViewTransition
    }

    private inner class NavCompObserver : NavCompanionViewModel.Observer {
        /**
         * Returning to the back stack always lands in DEFAULT, so the search bar is shown and
         * DEFAULT is reported as the new mode.
         */
        override fun popBackStack(): NavCompanionViewModel.Mode {
            show(NavCompanionViewModel.Mode.DEFAULT)
            return NavCompanionViewModel.Mode.DEFAULT
        }

        override fun modeChanged(mode: NavCompanionViewModel.Mode) {
            show(mode)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with removeObserver in onDestroyView, so show is only called while the view and
        // childFragmentManager's container exist.
        viewModel.addObserver(observer, true)
    }

    override fun onDestroyView() {
        viewModel.removeObserver(observer)
        super.onDestroyView()
    }

    override fun init() {
        // The starting overlay comes from the view model's current mode, not from saved instance
        // state.
        show(viewModel.getMode())
    }

    /**
     * Each call commits a new replace in the overlay frame, so showing the same mode twice
     * replaces the fragment again.
     */
    fun show(mode : NavCompanionViewModel.Mode) {
        when (mode) {
            NavCompanionViewModel.Mode.DEFAULT -> addSearchBarFragment()
            NavCompanionViewModel.Mode.SEARCH -> addSearchFragment()
            NavCompanionViewModel.Mode.ROUTE_PLANNING -> addRoutePlanning()
            NavCompanionViewModel.Mode.ACTIVE_ROUTE -> addActiveRoute()
        }
    }

    private fun addSearchBarFragment() {
        val searchBarViewModel = viewModel.searchBarViewModel
        // A SearchBarFragment still held by the child manager is reused, so returning to DEFAULT
        // keeps its instance; otherwise a new one is made from the search bar view model.
        searchBarFragment =
            childFragmentManager.findFragmentByTag(SearchBarFragment.TAG) as? SearchBarFragment ?: SearchBarFragment.newInstance(
                searchBarViewModel)

        searchBarFragment?.setShowFragmentListener(showFragmentListener)
        searchBarFragment?.setMapFragment(mapFragment)

        var transaction =
            childFragmentManager.beginTransaction()

        // The outgoing fragment decides the animation. Coming from search, the search bar adds
        // close animations and may hand back a different transaction, so the result is reassigned.
        // Any other SharedElementTransitionFragment adds its own shared elements.
        val fragment = childFragmentManager.findFragmentById(R.id.frameLayout_fragment_navigation_overlay)
        if (fragment is MapSearchFragment) {
            transaction = searchBarFragment!!.addCloseSearchAnimations(applicationContext, fragment, transaction)
        } else {
            if (fragment is SharedElementTransitionFragment) {
                fragment.addSharedElements(applicationContext, transaction)
            }
        }

        transaction.replace(R.id.frameLayout_fragment_navigation_overlay,
            searchBarFragment!!, SearchBarFragment.TAG)
        transaction.commit()
    }

    private fun addSearchFragment() {
        // A fresh MapSearchFragment is made on every entry into SEARCH.
        searchFragment = MapSearchFragment.newInstance(viewModel.searchViewModel)
        searchFragment?.setShowFragmentListener(showFragmentListener)
        searchFragment?.setMapFragment(mapFragment)

        var transaction =
            childFragmentManager.beginTransaction()

        // Open animations are added only when the search bar is attached, that is when coming from
        // DEFAULT; from other modes the replace has no shared elements.
        if (searchBarFragment != null && searchBarFragment?.isAdded == true) {
            transaction = searchFragment!!.let { searchFragmentFragment ->
                searchBarFragment!!.addOpenSearchAnimations(applicationContext, searchFragmentFragment, transaction)
            }
        }

        transaction.replace(R.id.frameLayout_fragment_navigation_overlay,
            searchFragment!!, MapSearchFragment.TAG)
        transaction.commit()
    }

    private fun addRoutePlanning() {
        routePlanningFragment = RoutePlanningFragment.newInstance(viewModel.routePlanningViewModel)
        routePlanningFragment?.setShowFragmentListener(showFragmentListener)
        routePlanningFragment?.setMapFragment(mapFragment)
        // Read before the replace, so this is the outgoing fragment used for exit and
        // shared-element setup.
        val fragment = childFragmentManager.findFragmentById(R.id.frameLayout_fragment_navigation_overlay)

        val transaction =
            childFragmentManager.beginTransaction()
        routePlanningFragment?.let {
            addDefaultTransition(transaction, it, fragment)
        }

        transaction.replace(R.id.frameLayout_fragment_navigation_overlay,
            routePlanningFragment!!, RoutePlanningFragment.TAG)
        transaction.commit()
    }

    private fun addActiveRoute() {
        activeRouteFragment = ActiveRouteFragment.newInstance(viewModel.activeRouteViewModel)
        activeRouteFragment?.setShowFragmentListener(showFragmentListener)
        activeRouteFragment?.setMapFragment(mapFragment)
        // Read before the replace, so this is the outgoing fragment used for exit and
        // shared-element setup.
        val fragment = childFragmentManager.findFragmentById(R.id.frameLayout_fragment_navigation_overlay)

        val transaction =
            childFragmentManager.beginTransaction()
        activeRouteFragment?.let {
            addDefaultTransition(transaction, it, fragment)
        }

        transaction.replace(R.id.frameLayout_fragment_navigation_overlay,
            activeRouteFragment!! , ActiveRouteFragment.TAG)
        transaction.commit()
    }

    /**
     * Builds one shared-element TransitionSet for the incoming fragment: the bottom sheet, fading
     * image buttons, header views through AutoTransition and the my-location button through
     * ChangeBounds, each 300 ms. Views are matched by the transition names held in string
     * resources. Views that are not shared use plain AutoTransition enter and exit transitions.
     * With an empty frame (currentFragment null) there is no exit transition and no shared
     * elements.
     */
    private fun addDefaultTransition(fragmentTransaction: FragmentTransaction, addedFragment: Fragment, currentFragment: Fragment?) {
        val sharedElementTransition = TransitionSet()

        val bottomSheetTransition = BottomSheetTransition()
        bottomSheetTransition.duration = DEFAULT_ANIMATION_DURATION
        bottomSheetTransition.addTarget(getString(R.string.fragment_navigation_transition_bottom_sheet))
        sharedElementTransition.addTransition(bottomSheetTransition)

        sharedElementTransition.addTransition(getFadeImageViewTransition())

        val autoTransition = AutoTransition()
        autoTransition.duration = DEFAULT_ANIMATION_DURATION
        autoTransition.addTarget(getString(R.string.fragment_navigation_header_transition_container))
        autoTransition.addTarget(getString(R.string.fragment_navigation_header_transition_imageButton_start))
        autoTransition.addTarget(getString(R.string.fragment_navigation_header_transition_view_divider))
        autoTransition.addTarget(getString(R.string.fragment_navigation_header_transition_imageButton_end))
        autoTransition.addTarget(getString(R.string.fragment_navigation_header_transition_editText))
        sharedElementTransition.addTransition(autoTransition)

        val changeBounds = ChangeBounds()
        changeBounds.duration = DEFAULT_ANIMATION_DURATION
        changeBounds.addTarget(getString(R.string.fragment_navigation_transition_map_button_my_location))
        sharedElementTransition.addTransition(changeBounds)

        // Only an outgoing fragment that implements SharedElementTransitionFragment registers its
        // views on the transaction; otherwise the set has no pairs to animate.
        if (currentFragment is SharedElementTransitionFragment) {
            currentFragment.addSharedElements(applicationContext, fragmentTransaction)
        }

        addedFragment.sharedElementEnterTransition = sharedElementTransition
        addedFragment.enterTransition = AutoTransition()
        currentFragment?.exitTransition = AutoTransition()
    }

    /**
     * Every selection triggers an automatic refresh. On the first one only, the car finder
     * notification is shown, and in DEFAULT mode the map zooms to the closest car.
     */
    override fun onSelected() {
        viewModel.refresh(Refreshable.RefreshTrigger.AUTOMATIC, null)
        if (firstTimeSelected) {
            firstTimeSelected = false
            CarFinderNotificationHelper.showCarFinderNotification(viewModel.navigationContext)

            if (viewModel.getMode() == NavCompanionViewModel.Mode.DEFAULT) {
                viewModel.searchBarViewModel.zoomToClosestCar()
            }
        }
    }

    override fun onUnselected() {
    }

    companion object {
        /**
         * Shared by every transition built here: 300 milliseconds each.
         */
        private const val DEFAULT_ANIMATION_DURATION = 300L

        fun newInstance(viewModel: NavCompanionViewModel): NavCompanionFragment {
            val viewModelFragment = NavCompanionFragment()
            // The view model is assigned on the instance before it is attached, not passed through
            // fragment arguments.
            viewModelFragment.viewModel = viewModel
            return viewModelFragment
        }

        /**
         * Uses the same mode-to-type mapping as show, for example ROUTE_PLANNING matches only a
         * RoutePlanningFragment.
         */
        fun isFragmentForMode(fragment: Fragment, mode: NavCompanionViewModel.Mode) : Boolean {
            return when(mode) {
                NavCompanionViewModel.Mode.DEFAULT -> fragment is SearchBarFragment
                NavCompanionViewModel.Mode.SEARCH -> fragment is MapSearchFragment
                NavCompanionViewModel.Mode.ROUTE_PLANNING -> fragment is RoutePlanningFragment
                NavCompanionViewModel.Mode.ACTIVE_ROUTE -> fragment is ActiveRouteFragment
            }
        }
    }


}
