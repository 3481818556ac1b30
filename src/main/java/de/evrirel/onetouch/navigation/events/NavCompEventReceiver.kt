/*
 * Shared helpers for receivers that open the navigation companion screen. isNavigationAreaEnabled
 * reads the market's navigation area flag from the stored market configuration.
 * showNavCompFragment first sets the requested mode on the logged-in navigation view model. It
 * then removes shared-element child fragments of the companion fragment that do not belong to that
 * mode, clears the back stack if needed, switches to the navigation tab, and sets the mode on the
 * companion's own view model. These steps look up the tab bar and companion fragments by their
 * provider tags, so both must already be added before a call.
 */
package de.evrirel.onetouch.navigation.events

import android.annotation.SuppressLint
import android.content.Context
import de.evrirel.onetouch.event.UINavigationEventReceiver
import de.evrirel.onetouch.market.MarketManager
import de.evrirel.onetouch.navigation.NavCompanionFragment
import de.evrirel.onetouch.navigation.NavCompanionViewModel
import de.evrirel.onetouch.navigation.SharedElementTransitionFragment
import de.evrirel.onetouch.root.RootFragment
import de.evrirel.onetouch.tabs.TabBarFragment
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider
import de.ixmevex.quartettappkit.fragment.ShowFragmentListener

abstract class NavCompEventReceiver : UINavigationEventReceiver() {

    fun isNavigationAreaEnabled(context: Context): Boolean {
        val marketConfiguration =
            MarketManager.getInstance().getStoredMarketConfiguration(context)
        return marketConfiguration.marketSupportsNavigationArea
    }

    /**
     * JvmOverloads gives Java callers a two-argument-free variant taking only rootFragment, with
     * mode defaulting to DEFAULT.
     */
    @JvmOverloads
    protected fun showNavCompFragment(
        rootFragment: RootFragment,
        mode: NavCompanionViewModel.Mode = NavCompanionViewModel.Mode.DEFAULT
    ): NavCompanionViewModel? {
        val showFragmentListener = rootFragment.showFragmentListener

        // With no listener, nothing is changed and null is returned; otherwise the result is the
        // companion view model returned by selectNavigationTab.
        val viewModel = if (showFragmentListener != null) {
            rootFragment.viewModel.loggedInViewModel?.navigationViewModel?.setMode(mode)
            clearNavFragment(rootFragment, mode)
            showTabBar(rootFragment, showFragmentListener)
            selectNavigationTab(rootFragment, mode)
        } else {
            L.w("handleEvent: ShowFragmentListener is null!")
            null
        }
        return viewModel
    }

    // Clears the back stack when the tab bar exists but is not the fragment currently shown.
    private fun showTabBar(rootFragment: RootFragment, showFragmentListener: ShowFragmentListener) {
        if (!showFragmentListener.isFragmentShown(TabBarFragment::class.java)
            && rootFragment.childFragmentManager.findFragmentByTag(
                FragmentTagProvider.getFragmentTag(TabBarFragment::class.java)
            ) != null
        ) {
            showFragmentListener.clearBackStack()
        }
    }

    /**
     * The unchecked casts throw if either fragment is missing under its tag, so this relies on the
     * tab bar and its companion fragment being present.
     */
    private fun selectNavigationTab(rootFragment: RootFragment, mode: NavCompanionViewModel.Mode): NavCompanionViewModel {
        val tabBarFragment = rootFragment.childFragmentManager.findFragmentByTag(
            FragmentTagProvider.getFragmentTag(
                TabBarFragment::class.java
            )
        ) as TabBarFragment
        // "NAVIGATION" is the tab key handed to switchTabIfNeeded.
        tabBarFragment.switchTabIfNeeded("NAVIGATION")
        val navCompFragment = tabBarFragment.childFragmentManager.findFragmentByTag(
            FragmentTagProvider.getFragmentTag(NavCompanionFragment::class.java)
        ) as NavCompanionFragment
        val navCompViewModel = navCompFragment
            .viewModel
        navCompViewModel.setMode(mode)
        return navCompViewModel
    }

    // Removes shared element fragments that do not belong to the given mode.
    @SuppressLint("CommitTransaction")
    private fun clearNavFragment(
        rootFragment: RootFragment,
        mode: NavCompanionViewModel.Mode
    ) {
        val tabFragmentManager =
            rootFragment.childFragmentManager.findFragmentByTag(
                FragmentTagProvider.getFragmentTag(
                    TabBarFragment::class.java
                )
            )!!
                .childFragmentManager
        val navFragment =
            tabFragmentManager.findFragmentByTag(
                FragmentTagProvider.getFragmentTag(
                    NavCompanionFragment::class.java
                )
            )
        val fm = navFragment!!.childFragmentManager
        // fold starts one transaction and chains every removal into it, so all matches are removed
        // in one synchronous commit. With no matches, an empty transaction is committed.
        // commitNowAllowingStateLoss also permits the commit after state has been saved.
        fm.fragments
            .filter {
                !NavCompanionFragment.isFragmentForMode(it, mode)
                        && it is SharedElementTransitionFragment }
            .fold(fm.beginTransaction()) { ft, f ->
                ft.remove(f)
            }.commitNowAllowingStateLoss()
    }
}
