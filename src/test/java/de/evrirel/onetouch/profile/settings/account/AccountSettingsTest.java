package de.evrirel.onetouch.profile.settings.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.annotation.NonNull;
import android.webkit.WebView;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;
import de.evrirel.onetouch.root.RootFragment;
import de.ixmevex.audiconnector.AudiTestBackend;
import de.ixmevex.audiconnector.exceptions.AudiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The account settings: editing the profile and deleting the account, against the identity
 * backend on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /** View models hold their observers weakly; the test keeps its own alive. */
    private DeleteAccountViewModel.Observer observer;

    private AudiTestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new AudiTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T> T row(UserAccount userAccount, Class<T> type) {
        for (SettingViewModel<?> item : new AccountSettingsDetailsViewModel(userAccount, MarketManager.getInstance()).getItems()) {
            if (type.isInstance(item.getDetailsViewModel())) {
                return (T) item.getDetailsViewModel();
            }
        }
        throw new AssertionError(type + " not listed");
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void savedProfileIsLoadedAgainForTheProfileHeader() throws Exception {
        backend.respond("GET", "/v1/userinfo", 200, "{\"sub\":\"u1\",\"name\":\"Erika Musterfrau\",\"email\":\"erika@example.org\"}");
        final UserAccount userAccount = LoginManager.getInstance().createUserAccount();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        EditProfileFragment form = EditProfileFragment.newInstance(row(userAccount, EditProfileViewModel.class));
        ((RootFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main_root_fragment_container))
                .getShowFragmentListener().showFragment(null, form, true);
        ShadowLooper.idleMainLooper();

        // The form page reports the saved profile.
        final WebView webView = form.getView().findViewById(R.id.webView_wegaform);
        waitFor(() -> shadowOf(webView).getJavascriptInterface("onetouch") != null);
        Object pageScript = shadowOf(webView).getJavascriptInterface("onetouch");
        Method postMessage = pageScript.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(pageScript, "{\"type\":\"Contract.Accepted\"}");
        waitFor(() -> userAccount.getUserInfo().get() != null);
        controller.pause().stop().destroy();

        assertEquals(backend.received.toString(), "Erika Musterfrau", userAccount.getUserInfo().get().getFullName());
        assertTrue(backend.received.toString(), backend.received.get(backend.received.size() - 1)
                .startsWith("GET /v1/userinfo Bearer " + AudiTestBackend.ACCESS_TOKEN));
    }

    @Test
    public void deletingTheAccountSendsTheDeletion() throws Exception {
        backend.respond("DELETE", "/myaudi/user-management/v1/user/account", 200, "{}");
        DeleteAccountViewModel deleteAccount = row(LoginManager.getInstance().createUserAccount(), DeleteAccountViewModel.class);
        final List<String> outcome = new CopyOnWriteArrayList<>();
        deleteAccount.addObserver(observer = new DeleteAccountViewModel.Observer() {
            public void accountSuccessfullyDeleted() { outcome.add("deleted"); }
            public void accountDeletionFailed(@NonNull AudiException audiException) { outcome.add("failed " + audiException); }
        });

        deleteAccount.deleteUserConfirmed();
        waitFor(() -> !outcome.isEmpty());

        assertEquals(backend.received.toString(), "[deleted]", outcome.toString());
        assertTrue(backend.received.toString(), backend.received.get(backend.received.size() - 1)
                .startsWith("DELETE /myaudi/user-management/v1/user/account Bearer " + AudiTestBackend.ACCESS_TOKEN));
    }
}
