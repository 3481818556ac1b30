/*
 * Builds and holds the model for the profile-and-settings screen: an insertion-ordered map from
 * localized section titles to setting rows, filled once from the stored market configuration on
 * the first viewCreated. Each row's visible flag carries a shared listener, so any visibility
 * change notifies observers, and getSections hides sections that have no visible rows. A separate
 * badge flag mirrors the inbox row's information count, but only while the view is attached.
 * Listeners are added in viewCreated and viewAttached and removed in viewDestroyed and
 * viewDetached, so those calls must stay paired.
 */
package de.evrirel.onetouch.profile;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.badge.InformationCounterBadgeViewModel;
import de.evrirel.onetouch.inbox.view.InboxSettingViewModel;
import de.evrirel.onetouch.introduction.IntroductionPageViewModel;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.market.MarketConfiguration;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;
import de.evrirel.onetouch.profile.linking.APlusViewModel;
import de.evrirel.onetouch.profile.linking.ChinaAppViewModel;
import de.evrirel.onetouch.profile.settings.account.AccountSettingsDetailsViewModel;
import de.evrirel.onetouch.profile.settings.app.AppSettingsDetailsViewModel;
import de.evrirel.onetouch.profile.settings.services.ServicesSettingsDetailsViewModel;
import de.evrirel.onetouch.profile.settings.usermanagement.UserManagementSettingsDetailsViewModel;
import de.evrirel.onetouch.profile.worthknowing.contact.ContactDetailsViewModel;
import de.evrirel.onetouch.profile.worthknowing.imprint.ImprintDetailsViewModel;
import de.evrirel.onetouch.profile.worthknowing.legal.LegalDetailsViewModel;
import de.evrirel.onetouch.service.FavoriteServicePartnerService;
import de.evrirel.onetouch.service.FavoriteServicePartnerViewModel;
import de.evrirel.onetouch.tabs.UserAccountViewModel;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;
import de.ixmevex.quartettuikit.list.SectionedAdapterItem;
import de.ixmevex.utility.util.CollectionUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as the data source for a sectioned list, with section titles as keys and SettingViewModel
 * rows as items.
 */
public class ProfileAndSettingsViewModel extends DefaultObservableViewModel<ProfileAndSettingsViewModel.Observer> implements SectionedAdapterItem<SettingViewModel<?>> {

    /**
     * Observers get this one callback both from notifyImmediately and whenever a row's visibility
     * changes.
     */
    public interface Observer {
        void onProfileAndSettingsViewModelChanged(@NonNull ProfileAndSettingsViewModel viewModel);
    }

    /**
     * A LinkedHashMap keeps sections in the order the init methods run (notifications, settings,
     * linking, worth knowing), and rows keep the order they were added in. Keys are the localized
     * header strings, so two sections with the same title text would share one list.
     */
    @NonNull
    private final Map<String, List<SettingViewModel<?>>> sectionSettingViewModelsMap = new LinkedHashMap<>();
    /**
     * True only while the inbox badge count is above zero. It is forced to false on attach when
     * there is no inbox row.
     */
    @NonNull
    private final ObservableBoolean badgeIconVisible = new ObservableBoolean(false);
    @NonNull
    private final BadgeIconPropertyListener badgeIconPropertyListener = new BadgeIconPropertyListener();
    @NonNull
    private final SettingViewModelVisiblePropertyListener settingViewModelVisiblePropertyListener = new SettingViewModelVisiblePropertyListener();
    @NonNull
    private final SectionVisiblePredicate sectionVisiblePredicate = new SectionVisiblePredicate();
    @NonNull
    private final SettingViewModelVisiblePredicate itemViewModelVisible = new SettingViewModelVisiblePredicate();
    @Nullable
    private final UserProfileViewModel userProfileViewModel;
    /**
     * Assigned only in initNotificationsSection, and only when the market supports the profile
     * inbox. Otherwise it stays null and no badge is tracked.
     */
    @Nullable
    private InformationCounterBadgeViewModel badgeViewModel;
    @NonNull
    private final MarketManager marketManager;
    @NonNull
    private final UserAccountViewModel userAccountViewModel;

    /**
     * The user profile model is built from the root's account and registered as a nested view
     * model of this one.
     */
    public ProfileAndSettingsViewModel(@NonNull UserAccountViewModel rootViewModel, @NonNull MarketManager marketManager) {
        super();
        userAccountViewModel = rootViewModel;
        this.marketManager = marketManager;
        userProfileViewModel = new UserProfileViewModel(rootViewModel.getUserAccount());
        registerNestedViewModels(userProfileViewModel);
    }

    @Override
    public void viewCreated() {
        super.viewCreated();

        // The map is empty only before the first creation, and initSettingsSection always adds at
        // least the account row. On later creations the rows already exist, so only the visibility
        // listeners that viewDestroyed removed are re-attached. Without this branch, observers
        // would stop hearing about visibility changes after the view is recreated.
        if (sectionSettingViewModelsMap.isEmpty()) {
            initNotificationsSection();
            initSettingsSection();
            initLinkingSection();
            initWorthKnowingSection();
        } else {
            for (List<SettingViewModel<?>> settingViewModels : sectionSettingViewModelsMap.values()) {
                for (SettingViewModel<?> settingViewModel : settingViewModels) {
                    settingViewModel.getVisible().addOnPropertyChangedCallback(settingViewModelVisiblePropertyListener);
                }
            }
        }
    }

    @Override
    public void viewAttached() {
        super.viewAttached();

        // The flag is seeded from the current count before subscribing, because the listener only
        // reacts to later changes. For example, a count of 3 sets true at once, and a later change
        // to 0 flips it to false through the listener.
        if (badgeViewModel != null) {
            badgeIconVisible.set(badgeViewModel.getInformationCount().get() > 0);
            badgeViewModel.getInformationCount().addOnPropertyChangedCallback(badgeIconPropertyListener);
        } else {
            badgeIconVisible.set(false);
        }
    }

    @Override
    public void viewDetached() {
        super.viewDetached();

        // Unsubscribes the same listener instance added in viewAttached. The badge flag keeps its
        // last value until the next attach reseeds it.
        if (badgeViewModel != null) {
            badgeViewModel.getInformationCount().removeOnPropertyChangedCallback(badgeIconPropertyListener);
        }
    }

    @Override
    public void viewDestroyed() {
        // Only the listeners are removed. The rows stay in the map, so a later viewCreated takes
        // the re-attach branch instead of rebuilding the sections.
        for (List<SettingViewModel<?>> settingViewModels : sectionSettingViewModelsMap.values()) {
            for (SettingViewModel<?> settingViewModel : settingViewModels) {
                settingViewModel.getVisible().removeOnPropertyChangedCallback(settingViewModelVisiblePropertyListener);
            }
        }

        super.viewDestroyed();
    }

    @NonNull
    public ObservableBoolean getBadgeIconVisible() {
        return badgeIconVisible;
    }

    @Nullable
    UserProfileViewModel getUserProfileViewModel() {
        return userProfileViewModel;
    }

    /**
     * Only asks for confirmation. Logout runs only from the positive button's click handler, and
     * the negative button adds no action here.
     */
    public void logoutUser() {
        AlertDialogViewModel logoutUserAlertDialogViewModel = new AlertDialogViewModel.Builder()
                .title(getString(R.string.settings_logout_warning_alert_title))
                .message(getString(R.string.settings_logout_warning_alert_message))
                .positiveButtonTitle(getString(R.string.settings_logout_button_title))
                .negativeButtonTitle(getString(R.string.general_cancel_button_title))
                .positiveButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        LoginManager.getInstance().logout();
                    }
                }).build();
        DialogManager.getInstance().showDialog(logoutUserAlertDialogViewModel);
    }

    @NonNull
    @Override
    public Set<String> getSections() {
        return getVisibleSections(sectionSettingViewModelsMap.keySet());
    }

    @Nullable
    @Override
    public List<SettingViewModel<?>> getItemsForSection(@NonNull String string) {
        return sectionSettingViewModelsMap.get(string);
    }

    @Override
    protected void notifyImmediately(@NonNull Observer observer) {
        observer.onProfileAndSettingsViewModelChanged(this);
    }

    private void initNotificationsSection() {
        // The notifications section is created only when the market supports the profile inbox. If
        // it is not created, no key exists for it at all.
        MarketConfiguration marketConfiguration = marketManager.getStoredMarketConfiguration(getApplicationContext());
        // only add it if market supports profile inbox
        if (marketConfiguration.getMarketSupportsProfileInbox()) {
            // notifications header
            @SuppressWarnings("ConstantConditions") String headerString = getString(R.string.settings_appsettings_pushnotifications_notifications_header_title);

            InboxSettingViewModel inboxSettingViewModel = new InboxSettingViewModel();
            // The inbox row's badge model is kept so that viewAttached and viewDetached can follow
            // its information count.
            badgeViewModel = inboxSettingViewModel.getInformationCounterBadgeViewModel();
            addSettingViewModelToSection(headerString, inboxSettingViewModel);
        }
    }

    /**
     * Account, user management and app settings rows are always added. The favorite-partner row
     * needs both a non-null service and the market flag, and the services row needs the RHMI
     * market flag. The order of the add calls sets the row order.
     */
    private void initSettingsSection() {
        @SuppressWarnings("ConstantConditions") String headerString = getString(R.string.settings_profile_settings_section_header_title);
        UserAccount userAccount = userAccountViewModel.getUserAccount();
        // Account settings
        AccountSettingsDetailsViewModel accountSettingsDetailsViewModel = new AccountSettingsDetailsViewModel(userAccount, marketManager);
        SettingViewModel<AccountSettingsDetailsViewModel> accountSettingViewModel = new SettingViewModel<>(R.string.settings_profile_settings_account_settings_title,
                accountSettingsDetailsViewModel);
        addSettingViewModelToSection(headerString, accountSettingViewModel);

        // FavServicePartner
        FavoriteServicePartnerService favoriteServicePartnerService = userAccount.getFavoriteServicePartnerService();
        // The null check on the service runs first, so the market configuration is not consulted
        // when the account has no favorite-partner service.
        if (favoriteServicePartnerService != null && marketManager.getStoredMarketConfiguration(getApplicationContext()).getMarketSupportsFavoriteServicePartner()) {
            addSettingViewModelToSection(headerString,
                    new SettingViewModel<>(R.string.settings_profile_settings_audi_partner_title,
                            new FavoriteServicePartnerViewModel(favoriteServicePartnerService, userAccount, marketManager, userAccountViewModel.getNavigationContext())));
        }

        // User management
        UserManagementSettingsDetailsViewModel userManagementSettingsDetailsViewModel = new UserManagementSettingsDetailsViewModel(userAccountViewModel, userAccount);
        SettingViewModel<UserManagementSettingsDetailsViewModel> userManagementSettingViewModel = new SettingViewModel<>(R.string.settings_profile_settings_user_management_title,
                userManagementSettingsDetailsViewModel);
        addSettingViewModelToSection(headerString, userManagementSettingViewModel);

        // App settings
        AppSettingsDetailsViewModel appSettingsDetailsViewModel = new AppSettingsDetailsViewModel(marketManager);
        SettingViewModel<AppSettingsDetailsViewModel> appSettingViewModel = new SettingViewModel<>(R.string.settings_appsettings_title, appSettingsDetailsViewModel);
        addSettingViewModelToSection(headerString, appSettingViewModel);

        // Services settings
        if (marketManager.getStoredMarketConfiguration(getApplicationContext()).getMarketSupportsRHMI()) {
            ServicesSettingsDetailsViewModel servicesSettingsDetailsViewModel = new ServicesSettingsDetailsViewModel(userAccount);
            SettingViewModel<ServicesSettingsDetailsViewModel> servicesSettingViewModel = new SettingViewModel<>(R.string.settings_profile_settings_services_title,
                    servicesSettingsDetailsViewModel);
            addSettingViewModelToSection(headerString, servicesSettingViewModel);
        }
    }

    /**
     * This section may end up with no rows. Because keys are created only when a row is added, the
     * section is then missing from the map instead of being present but empty.
     */
    private void initLinkingSection() {
        @SuppressWarnings("ConstantConditions") String headerString = getString(R.string.settings_profile_links_section_header_title);

        // A null URL means the market offers no such link, so the row is skipped.
        String audiAPlusURLString = marketManager.getStoredMarketConfiguration(getApplicationContext()).getAudiAPlusURL();

        // A+ link should only be available on some markets
        if (audiAPlusURLString != null) {

            APlusViewModel aPlusViewModel = new APlusViewModel(audiAPlusURLString);
            SettingViewModel<APlusViewModel> aPlusSettingViewModel = new SettingViewModel<>(R.string.settings_profile_links_aplus_title, aPlusViewModel);
            addSettingViewModelToSection(headerString, aPlusSettingViewModel);
        }

        if (marketManager.getStoredMarketConfiguration(getApplicationContext()).getShowChinaAppLinkTab()) {
            ChinaAppViewModel chinaAppViewModel = new ChinaAppViewModel();
            SettingViewModel<ChinaAppViewModel> chinaAppSettingViewModel = new SettingViewModel<>(R.string.settings_profile_links_china_app, chinaAppViewModel);
            addSettingViewModelToSection(headerString, chinaAppSettingViewModel);
        }
    }

    /**
     * Contact and legal rows are always added, so this section always exists. Introduction and
     * imprint rows depend on market flags.
     */
    private void initWorthKnowingSection() {
        @SuppressWarnings("ConstantConditions") String headerString = getString(R.string.settings_profile_help_section_header_title);

        MarketConfiguration marketConfiguration = marketManager.getStoredMarketConfiguration(getApplicationContext());

        // Introduction
        if (marketConfiguration.getMarketSupportsOnboardingIntroduction()) {
            IntroductionPageViewModel introductionPageViewModel = new IntroductionPageViewModel(userAccountViewModel.getRootViewModel(), false, true);
            SettingViewModel<IntroductionPageViewModel> introductionSettingViewModel = new SettingViewModel<>(R.string.settings_profile_help_introduction_title,
                    introductionPageViewModel);
            addSettingViewModelToSection(headerString, introductionSettingViewModel);
        }

        // Contact
        ContactDetailsViewModel contactDetailsViewModel = new ContactDetailsViewModel();
        SettingViewModel<ContactDetailsViewModel> contactSettingViewModel = new SettingViewModel<>(R.string.settings_profile_help_contact_title, contactDetailsViewModel);
        addSettingViewModelToSection(headerString, contactSettingViewModel);

        // Imprint
        if (marketManager.getStoredMarketConfiguration(getApplicationContext()).getShowImprint()) {
            ImprintDetailsViewModel imprintDetailsViewModel = new ImprintDetailsViewModel();
            SettingViewModel<ImprintDetailsViewModel> imprintSettingViewModel = new SettingViewModel<>(R.string.settings_profile_help_imprint_title, imprintDetailsViewModel);
            addSettingViewModelToSection(headerString, imprintSettingViewModel);
        }

        // Legal
        LegalDetailsViewModel legalDetailsViewModel = new LegalDetailsViewModel(marketManager);
        SettingViewModel<LegalDetailsViewModel> legalSettingViewModel = new SettingViewModel<>(R.string.settings_profile_help_legal_title, legalDetailsViewModel);
        addSettingViewModelToSection(headerString, legalSettingViewModel);
    }

    /**
     * The visibility listener is attached before the row is stored, so every row in the map
     * carries it. The list for a title is created lazily, so a section exists only once it has at
     * least one row.
     */
    private void addSettingViewModelToSection(@NonNull String sectionTitle, @NonNull SettingViewModel<?> settingViewModel) {
        settingViewModel.getVisible().addOnPropertyChangedCallback(settingViewModelVisiblePropertyListener);

        if (!sectionSettingViewModelsMap.containsKey(sectionTitle)) {
            sectionSettingViewModelsMap.put(sectionTitle, new ArrayList<SettingViewModel<?>>());
        }
        // Cannot be null here, because the key was either present or was just put.
        sectionSettingViewModelsMap.get(sectionTitle).add(settingViewModel);
    }

    @NonNull
    private Set<String> getVisibleSections(@NonNull Set<String> unfilteredSections) {
        return CollectionUtil.filteredSet(unfilteredSections, sectionVisiblePredicate);
    }

    /**
     * A section counts as visible when at least one of its rows has visible set to true. For
     * example, two rows both hidden give an empty filtered list, so this returns false. An unknown
     * title gives null and also false.
     */
    private boolean isSectionVisible(@NonNull String section) {
        List<SettingViewModel<?>> sectionViewModels = getItemsForSection(section);
        return sectionViewModels != null && !CollectionUtil.filteredList(sectionViewModels, itemViewModelVisible).isEmpty();
    }

    /**
     * Reads the count from the changed observable itself. Any sender that is not an ObservableInt
     * turns the badge off.
     */
    private class BadgeIconPropertyListener extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable observable, int fieldId) {
            boolean isBadgeVisible = observable instanceof ObservableInt && ((ObservableInt) observable).get() > 0;
            badgeIconVisible.set(isBadgeVisible);
        }
    }

    /**
     * Uses the same callback as notifyImmediately, wrapped in a delegate for the base class's
     * notification.
     */
    private void notifyObservers() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onProfileAndSettingsViewModelChanged(ProfileAndSettingsViewModel.this);
            }
        });
    }

    /**
     * Any visibility change on any row triggers one full notification, whichever row changed and
     * whatever its new value. Observers then re-query getSections and getItemsForSection.
     */
    private class SettingViewModelVisiblePropertyListener extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            notifyObservers();
        }
    }

    /**
     * Lets the collection filter call isSectionVisible, so it depends on the outer instance's map.
     */
    private class SectionVisiblePredicate implements CollectionUtil.Predicate<String> {
        @Override
        public boolean test(@NonNull String section) {
            return isSectionVisible(section);
        }
    }

    /**
     * Static because it needs only the row passed in, not the outer instance.
     */
    private static class SettingViewModelVisiblePredicate implements CollectionUtil.Predicate<SettingViewModel<?>> {
        @Override
        public boolean test(@NonNull SettingViewModel<?> model) {
            return model.getVisible().get();
        }
    }
}
