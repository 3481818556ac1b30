package de.evrirel.onetouch.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.dialog.OneTouchAlertDialogFragment;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.LoginStateObserver;
import de.evrirel.onetouch.login.SimpleLoginStateObserver;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;
import de.evrirel.onetouch.profile.generic.webview.CmsHtmlWebViewFragment;
import de.evrirel.onetouch.profile.worthknowing.imprint.ImprintDetailsViewModel;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.tabs.UserAccountViewModel;
import de.ixmevex.audiconnector.UserInfo;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The profile tab: the header with the signed-in user, the imprint page and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndSettingsTest {

    /** The profile tab's view model as the user's tabs create it. */
    private static ProfileAndSettingsViewModel profileTab() {
        Application app = RuntimeEnvironment.getApplication();
        UserAccountViewModel userAccountViewModel = new UserAccountViewModel(new RootViewModel(), new LocationProvider(app),
                LoginManager.getInstance().createUserAccount());
        ProfileAndSettingsViewModel profile = new ProfileAndSettingsViewModel(userAccountViewModel, MarketManager.getInstance());
        profile.viewCreated();
        profile.viewAttached();
        return profile;
    }

    private static SettingViewModel<?> setting(ProfileAndSettingsViewModel profile, int titleId) {
        String title = RuntimeEnvironment.getApplication().getString(titleId);
        for (String section : profile.getSections()) {
            for (SettingViewModel<?> setting : profile.getItemsForSection(section)) {
                if (title.equals(setting.getTitle().get())) {
                    return setting;
                }
            }
        }
        throw new AssertionError(title + " not listed");
    }

    @Test
    public void headerShowsTheSignedInUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user info an earlier login left.
        PersistenceHelper.persistImmediately(app, "PERSISTENCE_KEY_USER_PROFILE",
                UserInfo.deserialize(new JSONObject().put("fullName", "Erika Mustermann").put("email", "erika@example.org")));

        ProfileAndSettingsViewModel profile = profileTab();

        assertEquals("Erika Mustermann", profile.getUserProfileViewModel().getFullName().get());
        assertEquals("erika@example.org", profile.getUserProfileViewModel().getEmailAddress().get());
    }

    @Test
    public void imprintShowsTheDownloadedImprint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getCacheDir(), "downloadedImprintContent.xml").toPath(),
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><properties><entry key=\"contact_htmlrichtext\">other</entry>"
                        + "<entry key=\"imprint_htmlrichtext\">&lt;p&gt;Evrirel GmbH, Example Street 1&lt;/p&gt;</entry></properties>")
                        .getBytes(StandardCharsets.UTF_8));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ImprintDetailsViewModel imprint = (ImprintDetailsViewModel) setting(profileTab(), R.string.settings_profile_help_imprint_title).getDetailsViewModel();

        CmsHtmlWebViewFragment page = CmsHtmlWebViewFragment.newInstance(imprint);
        rootFragment(activity).getShowFragmentListener().showFragment(null, page, true);
        ShadowLooper.idleMainLooper();

        WebView webView = page.getView().findViewById(R.id.webView_settings_html_web_view);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        controller.pause().stop().destroy();
        assertEquals("Evrirel GmbH, Example Street 1", Jsoup.parse(html).body().text());
    }

    @Test
    public void logoutIsAskedFirstAndRunsOnConfirmation() {
        final AlertDialogViewModel[] asked = new AlertDialogViewModel[1];
        DialogManager.Observer host = new DialogManager.Observer() {
            public void showDialog(@NonNull AlertDialogViewModel dialogViewModel) { asked[0] = dialogViewModel; }
            public void dismissDialog() { }
        };
        final List<String> events = new ArrayList<>();
        LoginStateObserver observer = new SimpleLoginStateObserver() {
            public void userLoggedOut() { events.add("loggedOut"); }
        };
        DialogManager.getInstance().addObserver(host);
        LoginManager.getInstance().addLoginStateObserver(observer);
        try {
            profileTab().logoutUser();
            assertTrue(events.isEmpty());

            // The dialog as the root screen shows it.
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(R.style.AppTheme);
            OneTouchAlertDialogFragment dialog = OneTouchAlertDialogFragment.newInstance(asked[0]);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dialog).commitNow();
            dialog.getView().findViewById(R.id.button_alert_dialog_positive).performClick();
            ShadowLooper.idleMainLooper();
        } finally {
            LoginManager.getInstance().removeLoginStateObserver(observer);
            DialogManager.getInstance().removeObserver(host);
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.settings_logout_warning_alert_title), asked[0].getTitle().get());
        assertEquals("[loggedOut]", events.toString());
    }

    private static RootFragment rootFragment(MainActivity activity) {
        return (RootFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frameLayout_main_root_fragment_container);
    }
}
