/*
 * Logs in through AppStart, finds the tab bar and the tab-bar fragment nested in the root
 * container, then taps the tabs in a fixed order. After each tap it checks the tab's width and
 * position and that the tab is selected. It also checks that exactly one child fragment of the
 * tab-bar fragment is visible and that it is of the expected page class. The navigation page must
 * also have a map.
 */
package de.evrirel.onetouch.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.here.android.mpa.mapping.MapView;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.NavCompanionFragment;
import de.evrirel.onetouch.profile.ProfileAndSettingsFragment;
import de.evrirel.onetouch.vehicledashboard.VehicleDashboardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * After the login the tab bar shows its three tabs side by side, each wide enough for a finger;
 * a tap on a tab selects it and shows its page (navigation with its map, profile, vehicle).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabBarTest {

    @Test
    public void eachTabCanBeTappedAndShowsItsPage() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            TabBar tabBar = (TabBar) app.find(R.id.tabLayout_tab_bar);
            Fragment root = app.activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main_root_fragment_container);
            Fragment shown = null;
            // The last TabBarFragment among the root's children wins; if there is none, shown
            // stays null and the assert below fails.
            for (Fragment fragment : root.getChildFragmentManager().getFragments()) {
                shown = fragment instanceof TabBarFragment ? fragment : shown;
            }
            assertNotNull(shown);
            Class<?>[] pages = {NavCompanionFragment.class, ProfileAndSettingsFragment.class, VehicleDashboardFragment.class};
            // Parallel to pages: tab 1 shows navigation, tab 2 the profile, and tab 0 the vehicle
            // page, which is tapped last.
            int[] taps = {1, 2, 0};
            for (int i = 0; i < taps.length; i++) {
                View tab = tabBar.getViewForTabPosition(taps[i]);
                // A finger needs about 48 dp; the tab lies within the bar.
                assertTrue("tab " + taps[i] + " is " + tab.getWidth() + " px wide",
                        tab.getWidth() >= 48 * app.activity.getResources().getDisplayMetrics().density);
                // The right edge must lie within the bar's width, so no tab is pushed off the
                // side.
                assertTrue(tab.getRight() <= tabBar.getWidth());

                app.tap(tab);
                // Idles so that the page switch has taken place before the page is checked.
                AppStart.idle();

                assertTrue(tab.isSelected());
                Fragment page = null;
                for (Fragment fragment : shown.getChildFragmentManager().getFragments()) {
                    if (fragment.isVisible()) {
                        // A second visible page fails here, because only one page may show at a
                        // time.
                        assertNull(page);
                        page = fragment;
                    }
                }
                assertEquals(pages[i], page.getClass());
                if (page instanceof NavCompanionFragment) {
                    MapView map = page.getView().findViewById(R.id.fragment_here_map);
                    // A non-null getMap shows that the map view received its map once the page was
                    // shown.
                    assertNotNull(map.getMap());
                }
            }
            // After the final tap on tab 0, tab 1, which was tapped first, must no longer be
            // selected.
            assertFalse(tabBar.getViewForTabPosition(1).isSelected());
        } finally {
            app.close();
        }
    }
}
