package de.evrirel.onetouch.profile.settings.usermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;
import de.evrirel.onetouch.profile.generic.link.LinkDetailsViewModel;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.tabs.UserAccountViewModel;
import de.ixmevex.audiconnector.markets.Country;
import de.ixmevex.audiconnector.markets.Language;

import de.ixmevex.audiconnector.AudiTestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Collections;

/**
 * The user management settings: changing the secure PIN on the portal, verifying and ending the
 * primary user contract.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagementTest {

    /** The details behind a row of the user management settings as the profile tab builds them. */
    private static Object row(int titleId) {
        Application app = RuntimeEnvironment.getApplication();
        UserAccountViewModel userAccountViewModel = new UserAccountViewModel(new RootViewModel(), new LocationProvider(app),
                LoginManager.getInstance().createUserAccount());
        UserManagementSettingsDetailsViewModel userManagement =
                new UserManagementSettingsDetailsViewModel(userAccountViewModel, userAccountViewModel.getUserAccount());
        userManagement.viewCreated();
        for (String section : userManagement.getSections()) {
            for (SettingViewModel<?> item : userManagement.getItemsForSection(section)) {
                if (app.getString(titleId).equals(item.getTitle().get())) {
                    return item.getDetailsViewModel();
                }
            }
        }
        throw new AssertionError(app.getString(titleId) + " not listed");
    }

    @Test
    public void changeSpinOpensThePortalForTheMarket() {
        Application app = RuntimeEnvironment.getApplication();
        MarketManager.resetInstance();
        PersistenceHelper.persistImmediately(app, "country",
                new Country("Deutschland", "DE", Collections.singletonList(new Language("Deutsch", "de")), false));
        PersistenceHelper.persistImmediately(app, "language_code", "de");
        BackendManager.getInstance().setMSGBackend("live");
        LinkDetailsViewModel changeSpin = (LinkDetailsViewModel) row(R.string.usermanagement_user_management_spin_title);

        changeSpin.linkWasClicked();

        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://my.portal.example/content/de/myaudi/de/home_user/user-control-center.html#tab/spin-change",
                browser.getData().toString());
    }

    @Test
    public void terminatingThePrimaryUserContractSendsTheRevocation() throws Exception {
        AudiTestBackend backend = new AudiTestBackend();
        try {
            backend.respond("POST", "/myaudi/rolesrights/v1/user/contract/status", 200, "{\"result\":\"ok\"}");
            UserManagementPrimaryUserContractViewModel contract =
                    (UserManagementPrimaryUserContractViewModel) row(R.string.usermanagement_user_management_main_user_contract_title);

            contract.terminateContract();
            for (int i = 0; i < 200 && contract.getTerminateContractIsLoading().get(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }

            assertFalse(contract.getTerminateContractIsLoading().get());
            assertNull(contract.getTerminateContractRequestError().get());
            String sent = backend.received.get(backend.received.size() - 1);
            assertTrue(sent, sent.startsWith("POST /myaudi/rolesrights/v1/user/contract/status Bearer " + AudiTestBackend.ACCESS_TOKEN));
            assertEquals("revoked", new JSONObject(sent.substring(sent.indexOf('{'))).getString("new_status"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void contractVerifiedInTheFormIsShownAsSigned() throws Exception {
        AudiTestBackend backend = new AudiTestBackend();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            backend.respond("GET", "/myaudi/rolesrights/v1/user/contract/status", 200,
                    "{\"id\":\"c1\",\"status\":\"verified\",\"verification\":{\"channel\":\"selfservice\"}}");
            final UserManagementPrimaryUserContractViewModel contract =
                    (UserManagementPrimaryUserContractViewModel) row(R.string.usermanagement_user_management_main_user_contract_title);
            contract.getUserAccountViewModel().viewAttached();
            contract.viewAttached();
            assertFalse(contract.getIsContractSigned().get());
            PrimaryUserContractVerificationFragment form =
                    PrimaryUserContractVerificationFragment.newInstance(contract.getPrimaryUserContractVerificationViewModel());
            ((RootFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.frameLayout_main_root_fragment_container))
                    .getShowFragmentListener().showFragment(null, form, true);
            ShadowLooper.idleMainLooper();

            // The form page reports the verified contract.
            final WebView webView = form.getView().findViewById(R.id.webView_wegaform);
            for (int i = 0; i < 200 && shadowOf(webView).getJavascriptInterface("onetouch") == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            Object pageScript = shadowOf(webView).getJavascriptInterface("onetouch");
            Method postMessage = pageScript.getClass().getMethod("postMessage", String.class);
            postMessage.setAccessible(true);
            postMessage.invoke(pageScript, "{\"type\":\"Contract.Accepted\"}");
            for (int i = 0; i < 200 && !contract.getIsContractSigned().get(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }

            assertTrue(backend.received.toString(), contract.getIsContractSigned().get());
            contract.getUserAccountViewModel().shutdown();
        } finally {
            controller.pause().stop().destroy();
            backend.stop();
        }
    }
}
