package de.evrirel.onetouch.profile.settings.usermanagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;
import de.evrirel.onetouch.profile.generic.link.LinkDetailsViewModel;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.tabs.UserAccountViewModel;
import de.ixmevex.audiconnector.markets.Country;
import de.ixmevex.audiconnector.markets.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The user management settings: changing the secure PIN on the portal. */
@RunWith(RobolectricTestRunner.class)
public class UserManagementTest {

    @Test
    public void changeSpinOpensThePortalForTheMarket() {
        Application app = RuntimeEnvironment.getApplication();
        MarketManager.resetInstance();
        PersistenceHelper.persistImmediately(app, "country",
                new Country("Deutschland", "DE", Collections.singletonList(new Language("Deutsch", "de")), false));
        PersistenceHelper.persistImmediately(app, "language_code", "de");
        BackendManager.getInstance().setMSGBackend("live");
        UserAccountViewModel userAccountViewModel = new UserAccountViewModel(new RootViewModel(), new LocationProvider(app),
                LoginManager.getInstance().createUserAccount());
        UserManagementSettingsDetailsViewModel userManagement =
                new UserManagementSettingsDetailsViewModel(userAccountViewModel, userAccountViewModel.getUserAccount());
        userManagement.viewCreated();
        LinkDetailsViewModel changeSpin = null;
        for (String section : userManagement.getSections()) {
            for (SettingViewModel<?> item : userManagement.getItemsForSection(section)) {
                if (app.getString(R.string.usermanagement_user_management_spin_title).equals(item.getTitle().get())) {
                    changeSpin = (LinkDetailsViewModel) item.getDetailsViewModel();
                }
            }
        }

        changeSpin.linkWasClicked();

        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://my.portal.example/content/de/myaudi/de/home_user/user-control-center.html#tab/spin-change",
                browser.getData().toString());
    }
}
