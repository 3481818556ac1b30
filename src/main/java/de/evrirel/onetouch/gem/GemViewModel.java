/*
 * Builds the data behind the debug settings screen. The constructor fills an insertion-ordered map
 * that goes from section title to a list of setting view models, then sets four observable footer
 * strings: app name, build type, version and CMS strings date. The list adapter reads sections and
 * items through getSections and getItemsForSection, and getItems flattens them. Several settings
 * share one backend-mode view model instance. requestShowAppRestartDialog forwards a restart
 * request to every observer.
 */
package de.evrirel.onetouch.gem;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.cms.downloadactions.CMSHelper;
import de.evrirel.onetouch.gem.backend.BackendModeGemSettingViewModel;
import de.evrirel.onetouch.gem.cms.CMSBackendGemSettingViewModel;
import de.evrirel.onetouch.gem.cms.TriggerStringDownloadGemSettingViewModel;
import de.evrirel.onetouch.gem.dealersearch.DealerSearchBackendGemSettingViewModel;
import de.evrirel.onetouch.gem.kaylee.KayleeGemEntryViewModel;
import de.evrirel.onetouch.gem.map.MapBoundingBoxGemSettingViewModel;
import de.evrirel.onetouch.gem.map.SimulateHereLastMileGemSettingViewModel;
import de.evrirel.onetouch.gem.map.SimulateLastMileGemSettingViewModel;
import de.evrirel.onetouch.gem.map.SimulateRouteGemSettingViewModel;
import de.evrirel.onetouch.gem.map.UseGoogleMapsGemSettingViewModel;
import de.evrirel.onetouch.gem.mobilekey.GemaltoPushBackendGemSettingViewModel;
import de.evrirel.onetouch.gem.mock.DelayMockResponsesGemSettingViewModel;
import de.evrirel.onetouch.gem.mock.DemoMockFilesGemSettingViewModel;
import de.evrirel.onetouch.gem.msg.CustomUrlMSGBackendSettingViewModel;
import de.evrirel.onetouch.gem.msg.DeploymentGemSettingViewModel;
import de.evrirel.onetouch.gem.msg.MSGBackendGemSettingViewModel;
import de.evrirel.onetouch.gem.msg.RecordResponsesGemSettingViewModel;
import de.evrirel.onetouch.gem.push.PushNotificationGemSettingViewModel;
import de.evrirel.onetouch.gem.tools.ForceCrashGemSettingViewModel;
import de.evrirel.onetouch.gem.tools.ForceExpiredSessionGemSettingViewModel;
import de.evrirel.onetouch.gem.tools.ScreenRecordGemSettingViewModel;
import de.evrirel.onetouch.gem.ui.GemListItemGalleryViewModel;
import de.evrirel.onetouch.market.MarketManager;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;
import de.ixmevex.quartettuikit.list.SectionedAdapterItem;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class GemViewModel extends DefaultObservableViewModel<GemViewModel.Observer>
        implements SectionedAdapterItem<GemSettingViewModel<?, ?>> {

    @NonNull
    private final ObservableString appInfo = new ObservableString();

    @NonNull
    private final ObservableString buildInfo = new ObservableString();

    @NonNull
    private final ObservableString versionInfo = new ObservableString();

    @NonNull
    private final ObservableString cmsVersion = new ObservableString();

    /**
     * LinkedHashMap keeps keys in insertion order, so sections show in the order the init methods
     * first add them; adding under an existing title appends to that section's list instead of
     * creating a new one.
     */
    @NonNull
    private LinkedHashMap<String, List<GemSettingViewModel<?, ?>>> sectionGemSettingViewModelsMap;

    public GemViewModel() {
        // Must be created before initSettingsSection runs, because every add call reads this map.
        sectionGemSettingViewModelsMap = new LinkedHashMap<>();
        initSettingsSection();
        setAppInfoToFooter();
        setBuildInfoToFooter();
        setVersionToFooter();
        setCMSLastModifiedToFooter();
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void viewAttached() {
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void viewDetached() {
    }

    /**
     * The call order here is the section order on screen: backend mode, MSG backend and mock data
     * come first, the tools section comes last, and RHMI comes before connect key.
     */
    private void initSettingsSection() {
        initBackendSection();
        initCMSBackendSection();
        initDealerSearchBackendSection();
        initRhmiSection();
        initConnectKeySection();
        initAdditionalSection();
        initToolsSection();
    }

    private void initBackendSection() {
        // This one instance is passed to every MSG and mock setting below, so they all see the
        // same backend-mode selection.
        final BackendModeGemSettingViewModel backendModeSettingViewModel = new BackendModeGemSettingViewModel();
        String backendModeSectionTitle = getString(R.string.gem_primary_view_setting_and_section_backend_mode);
        addSettingViewModelToSection(backendModeSectionTitle, backendModeSettingViewModel);

        String msgBackendSectionTitle = getString(R.string.gem_primary_view_section_msg_backend_title);
        final MSGBackendGemSettingViewModel msgBackendGemSettingViewModel = new MSGBackendGemSettingViewModel(backendModeSettingViewModel);
        addSettingViewModelToSection(msgBackendSectionTitle, msgBackendGemSettingViewModel);
        // Gets both the shared backend mode and the MSG backend selection created just above, so
        // it must be added after that selection exists.
        addSettingViewModelToSection(msgBackendSectionTitle, new CustomUrlMSGBackendSettingViewModel(backendModeSettingViewModel, msgBackendGemSettingViewModel));
        addSettingViewModelToSection(msgBackendSectionTitle, new DeploymentGemSettingViewModel(backendModeSettingViewModel));
        addSettingViewModelToSection(msgBackendSectionTitle, new RecordResponsesGemSettingViewModel(backendModeSettingViewModel));

        String mockBackendSectionTitle = getString(R.string.gem_primary_view_section_mock_data_title);
        addSettingViewModelToSection(mockBackendSectionTitle, new DemoMockFilesGemSettingViewModel(backendModeSettingViewModel));
        addSettingViewModelToSection(mockBackendSectionTitle, new DelayMockResponsesGemSettingViewModel(backendModeSettingViewModel));
    }

    private void initCMSBackendSection() {
        String sectionTitle = getString(R.string.gem_primary_view_section_cms_backend_title);
        CMSBackendGemSettingViewModel cmsSelectBackendViewModel = new CMSBackendGemSettingViewModel();
        addSettingViewModelToSection(sectionTitle, cmsSelectBackendViewModel);
        // Receives this view model, which gives it access to public methods such as
        // requestShowAppRestartDialog, along with the CMS backend selection added just before it.
        addSettingViewModelToSection(sectionTitle, new TriggerStringDownloadGemSettingViewModel(this, cmsSelectBackendViewModel));
    }

    private void initDealerSearchBackendSection() {
        String sectionTitle = getString(R.string.gem_primary_view_section_dealersearch_backend_title);
        DealerSearchBackendGemSettingViewModel cmsSelectBackendViewModel = new DealerSearchBackendGemSettingViewModel();
        addSettingViewModelToSection(sectionTitle, cmsSelectBackendViewModel);
    }

    private void initConnectKeySection() {
        String sectionTitle = getString(R.string.gem_primary_view_section_connect_key_title);
        addSettingViewModelToSection(sectionTitle, new GemaltoPushBackendGemSettingViewModel());
    }

    private void initRhmiSection() {
        // Literal title rather than a string resource, so this section heading is not localized.
        String sectionTitle = "RHMI";
        addSettingViewModelToSection(sectionTitle, new DisableRhmiAvailabilityChecksGemViewModel());
    }

    private void initAdditionalSection() {
        String sectionTitle = getString(R.string.gem_primary_view_section_additional);
        addSettingViewModelToSection(sectionTitle, new PushNotificationGemSettingViewModel());
        // Adds the map and SDK environment settings between push notifications and the Kaylee
        // entry, all under the same "additional" title.
        addCustomSettingToSectionWithTitle(sectionTitle);
        addSettingViewModelToSection(sectionTitle, new KayleeGemEntryViewModel());
        addSettingViewModelToSection(sectionTitle, new GemListItemGalleryViewModel());
    }

    private void initToolsSection() {
        String sectionTitle = getString(R.string.gem_primary_view_section_tools_title);
        addSettingViewModelToSection(sectionTitle, new ScreenRecordGemSettingViewModel());
        addSettingViewModelToSection(sectionTitle, new ForceCrashGemSettingViewModel());
        addSettingViewModelToSection(sectionTitle, new ForceExpiredSessionGemSettingViewModel());
    }

    /**
     * Creates the section list the first time a title is seen; passing the same view model twice
     * puts it in the list twice.
     */
    private void addSettingViewModelToSection(@NonNull String sectionTitle, @NonNull GemSettingViewModel<?, ?> settingViewModel) {
        if (!sectionGemSettingViewModelsMap.containsKey(sectionTitle)) {
            sectionGemSettingViewModelsMap.put(sectionTitle, new ArrayList<GemSettingViewModel<?, ?>>());
        }

        sectionGemSettingViewModelsMap.get(sectionTitle).add(settingViewModel);
    }

    private void setAppInfoToFooter() {
        // Shown when the package lookup throws and applicationInfo stays null.
        String appName = "Unknown";
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = getApplicationContext().getPackageManager();
        try {
            // Looks up this app's own package with no extra flags, only to get the label below.
            applicationInfo = packageManager.getApplicationInfo(getApplicationContext().getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            L.e(e, "Package Name Not Found…");
        }

        if (applicationInfo != null) {
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        }

        // Label and name are joined with no separator, so any spacing must come from the string
        // resource.
        appInfo.set(getString(R.string.gem_primary_view_app_name) + appName);
    }

    private void setBuildInfoToFooter() {
        Locale defaultLocale = Locale.getDefault();
        // The build type is the fixed text "release"; the next line capitalizes only its first
        // letter, which gives "Release". substring(0, 1) requires a non-empty string.
        String buildType = "release".toLowerCase(defaultLocale);
        String firstLetterUppercaseBuildType = buildType.substring(0, 1).toUpperCase(defaultLocale) + buildType.substring(1);
        String formattedBuildType = getString(R.string.gem_primary_view_app_build_info, firstLetterUppercaseBuildType);
        buildInfo.set(formattedBuildType);
    }

    private void setVersionToFooter() {
        // If the lookup throws, the null name and -1 code are passed to the format string
        // unchanged, so the footer still gets set.
        String versionName = null;
        int versionCode = -1;
        try {
            final PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            L.w(e, "Could not read version name and code");
        }
        versionInfo.set(getString(R.string.gem_primary_view_version_info, versionName, versionCode));
    }

    private void setCMSLastModifiedToFooter() {
        // May be null when no language has been stored; the CMS lookup is then skipped and the
        // placeholder text is used.
        String locallyStoredLanguageCode = MarketManager.getInstance().getStoredLanguageCode(getApplicationContext());
        String locallyStoredCmsVersion = null;

        if (locallyStoredLanguageCode != null) {
            locallyStoredCmsVersion = CMSHelper.getLocallyStoredStringsLastModifiedValue(locallyStoredLanguageCode);
        }

        // Covers both a skipped lookup (null) and an empty or whitespace-only stored value.
        if (StringUtil.isBlank(locallyStoredCmsVersion)) {
            locallyStoredCmsVersion = getApplicationContext().getString(R.string.gem_primary_view_cms_version_none);
        }

        cmsVersion.set(getApplicationContext().getString(R.string.gem_primary_view_cms_last_modified_title) + locallyStoredCmsVersion);
    }

    @Override
    @NonNull
    public Set<String> getSections() {
        // Returns the map's live key set in insertion order, not a copy.
        return sectionGemSettingViewModelsMap.keySet();
    }

    @Override
    @Nullable
    public List<GemSettingViewModel<?, ?>> getItemsForSection(@NonNull String sectionTitle) {
        // Returns null for a title that was never added.
        return sectionGemSettingViewModelsMap.get(sectionTitle);
    }

    @NonNull
    public List<GemSettingViewModel<?, ?>> getItems() {
        // Builds a new list on each call: all items of the first section, then the second, and so
        // on, each in the order they were added.
        ArrayList<GemSettingViewModel<?, ?>> items = new ArrayList<>();
        for (List<GemSettingViewModel<?, ?>> viewModels : sectionGemSettingViewModelsMap.values()) {
            items.addAll(viewModels);
        }
        return items;
    }

    private void addCustomSettingToSectionWithTitle(@NonNull String sectionTitleToAdd) {
        addSettingViewModelToSection(sectionTitleToAdd, new MapBoundingBoxGemSettingViewModel());
        addSettingViewModelToSection(sectionTitleToAdd, new UseGoogleMapsGemSettingViewModel());
        addSettingViewModelToSection(sectionTitleToAdd, new SimulateRouteGemSettingViewModel());
        addSettingViewModelToSection(sectionTitleToAdd, new SimulateLastMileGemSettingViewModel());
        addSettingViewModelToSection(sectionTitleToAdd, new SimulateHereLastMileGemSettingViewModel());
        // The details view model is created here and handed only to the SDK environment setting.
        AutomotiveSDKEnvironmentGemSettingDetailsViewModel detailsViewModel = new AutomotiveSDKEnvironmentGemSettingDetailsViewModel();
        addSettingViewModelToSection(sectionTitleToAdd, new AutomotiveSDKEnvironmentGemSettingViewModel(detailsViewModel));
    }

    @NonNull
    public ObservableString getAppInfo() {
        return appInfo;
    }

    @NonNull
    public ObservableString getBuildInfo() {
        return buildInfo;
    }

    @NonNull
    public ObservableString getCmsVersion() {
        return cmsVersion;
    }

    @NonNull
    public ObservableString getVersionInfo() {
        return versionInfo;
    }

    /**
     * Wraps the callback in a delegate so that notifyObservers calls showAppRestartDialog on each
     * registered observer.
     */
    public void requestShowAppRestartDialog() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.showAppRestartDialog();
            }
        });
    }

    /**
     * Implemented by the view that hosts this model to show the restart prompt on request.
     */
    public interface Observer {

        void showAppRestartDialog();
    }
}
