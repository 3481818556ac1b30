package de.evrirel.onetouch.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.preference.PreferenceManager;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.databinding.FragmentPermissionBinding;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.profile.settings.app.analytics.AnalyticsViewModel;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The permission onboarding after the first login, with the root's pages: welcome, contacts,
 * calendar, location and the closing analytics page. Each answer (granted, skipped, denied) leads
 * to the next page; the analytics choice and the finished onboarding are remembered.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsOnboardingTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private PermissionsFragment onboarding;

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("use_local_strings", true).commit();
        BackendManager.getInstance().setDemoBackend();
    }

    @After
    public void tearDown() throws Exception {
        // A countries load still running rebuilds the backend clients when it ends; it ends
        // here, not in a later test.
        for (int i = 0; i < 600 && MarketManager.getInstance().getLoadCountriesLoadable().getLoadingState()
                == LoadableWithResult.LoadingState.LOADING; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void everyAnswerLeadsOnAndTheAnalyticsChoiceIsKept() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RootFragment root = (RootFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main_root_fragment_container);
        PermissionsViewModel permissions = new PermissionsViewModel(MarketManager.getInstance(), new PermissionsViewModel.Permission[]{
                PermissionsViewModel.Permission.WELCOME, PermissionsViewModel.Permission.CONTACTS, PermissionsViewModel.Permission.CALENDAR,
                PermissionsViewModel.Permission.LOCATION, PermissionsViewModel.Permission.ANALYTICS});
        assertFalse(permissions.hasUserFinishedOnboarding());
        // As the root shows the onboarding once the account is ready.
        onboarding = PermissionsFragment.newInstance(permissions);
        root.getShowFragmentListener().showFragment(root, onboarding, false);
        ShadowLooper.idleMainLooper();

        assertEquals(PermissionsViewModel.Permission.WELCOME, page().getViewModel().getPermission());
        binding().buttonOnboardingPrimaryButton.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(PermissionsViewModel.Permission.CONTACTS, page().getViewModel().getPermission());
        assertEquals(context.getString(R.string.onboarding_permissions_step_label, "1", "3"), page().getFormattedStepIndicator().get());
        binding().buttonOnboardingPrimaryButton.performClick();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS);
        answer(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);

        assertEquals(PermissionsViewModel.Permission.CALENDAR, page().getViewModel().getPermission());
        binding().textViewOnboardingSkip.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(PermissionsViewModel.Permission.LOCATION, page().getViewModel().getPermission());
        binding().buttonOnboardingPrimaryButton.performClick();
        answer(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_DENIED);

        assertEquals(PermissionsViewModel.Permission.ANALYTICS, page().getViewModel().getPermission());
        assertTrue(page().isAnalyticsView().get());
        binding().buttonOnboardingPrimaryButton.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(permissions.hasUserFinishedOnboarding());
        assertTrue(AnalyticsViewModel.isAnalyticsEnabled(context));
    }

    private PermissionFragment page() {
        return (PermissionFragment) onboarding.getChildFragmentManager().findFragmentById(R.id.frameLayout_onboarding_container);
    }

    private FragmentPermissionBinding binding() {
        return DataBindingUtil.getBinding(page().getView());
    }

    /** The user's answer in the system dialog. */
    private void answer(String permission, int result) {
        activity.onRequestPermissionsResult(1, new String[]{permission}, new int[]{result});
        ShadowLooper.idleMainLooper();
    }
}
