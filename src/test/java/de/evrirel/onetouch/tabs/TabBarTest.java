package de.evrirel.onetouch.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.registration.RegistrationFragment;
import de.evrirel.onetouch.registration.RegistrationViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tapping a tab of the tab bar selects it and deselects the one shown before. */
@RunWith(RobolectricTestRunner.class)
public class TabBarTest {

    @Test
    public void tappedTabBecomesTheSelectedOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        final TabBar tabBar = new TabBar(activity);
        final int[] current = {0};
        View.OnClickListener onTap = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tapped = tabBar.getTabPosition(view);
                tabBar.setTabActive(tapped, current[0]);
                current[0] = tapped;
            }
        };
        for (int i = 0; i < 3; i++) {
            tabBar.addTab(new Tab<>(RegistrationFragment.newInstance(new RegistrationViewModel()), new ColorDrawable(), null), onTap);
        }
        activity.setContentView(tabBar);
        tabBar.setTabActive(0, 0);

        tabBar.getViewForTabPosition(2).performClick();
        assertEquals(2, current[0]);
        assertTrue(tabBar.getViewForTabPosition(2).isSelected());
        assertFalse(tabBar.getViewForTabPosition(0).isSelected());

        tabBar.getViewForTabPosition(1).performClick();
        assertTrue(tabBar.getViewForTabPosition(1).isSelected());
        assertFalse(tabBar.getViewForTabPosition(2).isSelected());
    }
}
