package de.evrirel.onetouch.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.ResetPasswordFragment;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.wegaforms.WEGAFormViewModel;
import de.ixmevex.audiconnector.markets.Country;
import de.ixmevex.audiconnector.markets.Language;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Collections;

/** Registering through the registration form, and opening the links of the registration mails. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /** View models hold their observers weakly; the test keeps its own alive. */
    private WEGAFormViewModel.Observer observer;

    @Before
    public void bundledStrings() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("use_local_strings", true).commit();
    }

    private static RootFragment rootFragment(MainActivity activity) {
        return (RootFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frameLayout_main_root_fragment_container);
    }

    @Test
    public void registrationScreenLoadsTheFormAndReportsTheAcceptedContract() throws Exception {
        MarketManager.resetInstance();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RegistrationViewModel viewModel = new RegistrationViewModel();
        final boolean[] submitted = {false};
        viewModel.addObserver(observer = new WEGAFormViewModel.Observer() {
            @Override
            public void submittedSuccessfully() {
                submitted[0] = true;
            }
        });
        RegistrationFragment fragment = RegistrationFragment.newInstance(viewModel);
        rootFragment(activity).getShowFragmentListener().showFragment(null, fragment, true);
        ShadowLooper.idleMainLooper();

        WebView webView = fragment.getView().findViewById(R.id.webView_wegaform);
        ShadowWebView shadowWebView = shadowOf(webView);
        Uri loaded = Uri.parse(shadowWebView.getLastLoadedUrl());
        assertTrue(loaded.getPath(), loaded.getPath().endsWith("/onetouch/registration-gb-en"));
        assertEquals("GB", loaded.getQueryParameter("cid"));
        assertEquals("0001", loaded.getQueryParameter("mcct"));
        assertEquals("false", loaded.getQueryParameter("embedded"));
        assertNotNull(shadowWebView.getLastAdditionalHttpHeaders().get("DNT"));

        Object pageScript = shadowWebView.getJavascriptInterface("onetouch");
        Method postMessage = pageScript.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(pageScript, "{\"type\":\"ready\"}");
        postMessage.invoke(pageScript, "not json");
        assertFalse(submitted[0]);
        postMessage.invoke(pageScript, "{\"type\":\"Contract.Accepted\"}");
        assertTrue(submitted[0]);
    }

    @Test
    public void passwordResetLinkOpensTheResetScreen() {
        // A market is chosen and the introduction seen, so the app goes on to the account (not logged in).
        Context context = RuntimeEnvironment.getApplication();
        MarketManager.resetInstance();
        PersistenceHelper.persistImmediately(context, "country",
                new Country("Deutschland", "DE", Collections.singletonList(new Language("Deutsch", "de")), false));
        PersistenceHelper.persistImmediately(context, "language_code", "de");
        PersistenceHelper.persistImmediately(context, "did_show_onboarding", true);

        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://registration.example/#/de/DE/resetpassword?userName=driver%40example.com&validationCode=1234"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();

        assertNull("the link was handled", activity.getIntent());
        assertTrue(rootFragment(activity).getShowFragmentListener().isFragmentShown(ResetPasswordFragment.class));
    }

    @Test
    public void linksOfOtherShapesAreLeftToOtherReceivers() {
        ResetPasswordEventReceiver receiver = new ResetPasswordEventReceiver();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RootFragment root = rootFragment(activity);
        for (String fragment : new String[]{"/de/DE/resetpassword", "/DE/de/resetpassword?userName=a", "/de/DE/confirmaccount?userName=a"}) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://registration.example/#" + fragment));
            assertFalse(fragment, receiver.handleEvent(root, new de.evrirel.onetouch.event.PendingIntentEvent(intent)));
        }
        assertFalse(receiver.handleEvent(root, new de.evrirel.onetouch.event.PendingIntentEvent(new Intent(Intent.ACTION_VIEW))));
    }
}
