/*
 * Profile screen: inflates a data-bound layout showing the user profile and a sectioned list of
 * settings, and turns a click on a setting into a details fragment chosen by the type of that
 * setting's details view model. Each fragment lifecycle callback is forwarded to every setting
 * view model, found by walking the view model's sections and their items. An observer registered
 * in onCreate and removed in onDestroy refreshes the list adapter on the UI thread whenever the
 * profile view model reports a change.
 */
package de.evrirel.onetouch.profile;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentProfileAndSettingsBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;
import de.evrirel.onetouch.inbox.view.InboxFragment;
import de.evrirel.onetouch.inbox.view.InboxViewModel;
import de.evrirel.onetouch.introduction.IntroductionPageFragment;
import de.evrirel.onetouch.introduction.IntroductionPageViewModel;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;
import de.evrirel.onetouch.profile.generic.link.LinkDetailsViewModel;
import de.evrirel.onetouch.profile.generic.list.sectioned.SectionedSettingsListAdapter;
import de.evrirel.onetouch.profile.generic.webview.CmsHtmlWebViewFragment;
import de.evrirel.onetouch.profile.settings.account.AccountSettingsDetailsFragment;
import de.evrirel.onetouch.profile.settings.account.AccountSettingsDetailsViewModel;
import de.evrirel.onetouch.profile.settings.app.AppSettingsDetailsFragment;
import de.evrirel.onetouch.profile.settings.app.AppSettingsDetailsViewModel;
import de.evrirel.onetouch.profile.settings.services.ServicesSettingsDetailsFragment;
import de.evrirel.onetouch.profile.settings.services.ServicesSettingsDetailsViewModel;
import de.evrirel.onetouch.profile.settings.usermanagement.UserManagementSettingsDetailsFragment;
import de.evrirel.onetouch.profile.settings.usermanagement.UserManagementSettingsDetailsViewModel;
import de.evrirel.onetouch.profile.worthknowing.contact.ContactDetailsFragment;
import de.evrirel.onetouch.profile.worthknowing.contact.ContactDetailsViewModel;
import de.evrirel.onetouch.profile.worthknowing.imprint.ImprintDetailsViewModel;
import de.evrirel.onetouch.profile.worthknowing.legal.LegalDetailsFragment;
import de.evrirel.onetouch.profile.worthknowing.legal.LegalDetailsViewModel;
import de.evrirel.onetouch.service.AudiPartnerDealerPOIViewModel;
import de.evrirel.onetouch.service.DealerDetailsFragment;
import de.evrirel.onetouch.service.FavoriteServicePartnerViewModel;
import de.evrirel.onetouch.service.dealersearch.AudiPartnerDealerSearchViewModel;
import de.evrirel.onetouch.service.dealersearch.DealerSearchFragment;
import de.evrirel.onetouch.ui.ParallaxScrollChangedListener;
import de.ixmevex.audidealersearch.Dealer;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;
import de.ixmevex.quartettuikit.list.SectionedListAdapter;
import de.ixmevex.quartettuikit.widget.NonScrollableListView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows the user profile with the sectioned settings list and opens the details fragment of a clicked setting.
 */
public class ProfileAndSettingsFragment extends OneTouchViewModelFragment<ProfileAndSettingsViewModel> {

    /**
     * Kept as one final instance so the very object passed to addObserver in onCreate is the one
     * removed in onDestroy.
     */
    @NonNull
    private final ProfileAndSettingsViewModel.Observer viewModelObserver = new ProfileAndSettingsViewModelObserver();

    /**
     * Assigned in onCreateView, so it stays null until the view exists; the observer checks for
     * null before notifying it.
     */
    @Nullable
    private SectionedSettingsListAdapter sectionedSettingsListAdapter;

    /**
     * The view model is set right after construction, and the lifecycle methods below call
     * getViewModel() without a null check, so instances are expected to come from this factory.
     */
    @NonNull
    public static ProfileAndSettingsFragment newInstance(@NonNull ProfileAndSettingsViewModel pViewModel) {
        final ProfileAndSettingsFragment viewModelFragment = new ProfileAndSettingsFragment();
        viewModelFragment.setViewModel(pViewModel);
        return viewModelFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself; both the screen view model and its user profile view model are bound
        // to the layout.
        FragmentProfileAndSettingsBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_profile_and_settings, container, false);
        binding.setProfileAndSettingsViewModel(getViewModel());

        UserProfileViewModel userProfileViewModel = getViewModel().getUserProfileViewModel();
        binding.setUserProfileViewModel(userProfileViewModel);

        setupSectionedSettingsList(layoutInflater, binding);
        // Scrolling the outer scroll view drives a parallax effect on the profile background
        // image.
        binding.scrollViewProfileSettingsFragment.setOnScrollChangedListener(new ParallaxScrollChangedListener(binding.imageViewProfileSettingsProfileBackground));
        return binding.getRoot();
    }

    /**
     * The adapter is built with the screen view model and forwards item clicks to settingClicked;
     * it is kept in the field so the observer can later call notifyDataSetChanged on it.
     */
    private void setupSectionedSettingsList(@NonNull LayoutInflater layoutInflater, @NonNull FragmentProfileAndSettingsBinding binding) {
        NonScrollableListView sectionedSettingsList = binding.nonScrollableListViewProfileSettingsButton;
        SectionedListAdapter.OnItemClickedListener<SettingViewModel<?>> onSettingViewModelClickedListener = new SectionedListAdapter.OnItemClickedListener<SettingViewModel<?>>() {
            @Override
            public void onItemClicked(@NonNull SettingViewModel<?> settingViewModel) {
                settingClicked(settingViewModel);
            }
        };
        sectionedSettingsListAdapter = new SectionedSettingsListAdapter(layoutInflater, getViewModel(), onSettingViewModelClickedListener);
        sectionedSettingsList.setAdapter(sectionedSettingsListAdapter);
    }

    @SuppressWarnings("RedundantTypeArguments")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists; until onCreateView assigns the adapter, change
        // notifications are dropped by the observer's null check.
        getViewModel().addObserver(viewModelObserver);
        // Every setting view model gets viewCreated; sections and items are read again from the
        // view model here and in each later callback, so each call reaches the settings present at
        // that moment.
        for (String section : getViewModel().<SettingViewModel<?>>getSections()) {
            for (SettingViewModel settingViewModel : getViewModel().<SettingViewModel<?>>getItemsForSection(section)) {
                settingViewModel.viewCreated();
            }
        }
    }

    @SuppressWarnings("RedundantTypeArguments")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each setting gets viewAttached once the fragment's view has been created.
        for (String section : getViewModel().<SettingViewModel<?>>getSections()) {
            for (SettingViewModel settingViewModel : getViewModel().<SettingViewModel<?>>getItemsForSection(section)) {
                settingViewModel.viewAttached();
            }
        }
    }

    @SuppressWarnings("RedundantTypeArguments")
    @Override
    public void onResume() {
        super.onResume();
        // viewResumed here and viewPaused in onPause let each setting follow when the fragment
        // enters and leaves the foreground.
        for (String section : getViewModel().<SettingViewModel<?>>getSections()) {
            for (SettingViewModel settingViewModel : getViewModel().<SettingViewModel<?>>getItemsForSection(section)) {
                settingViewModel.viewResumed();
            }
        }
    }

    @SuppressWarnings("RedundantTypeArguments")
    @Override
    public void onPause() {
        super.onPause();
        for (String section : getViewModel().<SettingViewModel<?>>getSections()) {
            for (SettingViewModel settingViewModel : getViewModel().<SettingViewModel<?>>getItemsForSection(section)) {
                settingViewModel.viewPaused();
            }
        }
    }

    @SuppressWarnings("RedundantTypeArguments")
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (String section : getViewModel().<SettingViewModel<?>>getSections()) {
            for (SettingViewModel settingViewModel : getViewModel().<SettingViewModel<?>>getItemsForSection(section)) {
                // Null items are skipped here and in onDestroy; viewDetached pairs with the
                // viewAttached sent from onViewCreated.
                if (settingViewModel != null) {
                    settingViewModel.viewDetached();
                }
            }
        }
    }

    @SuppressWarnings("RedundantTypeArguments")
    @Override
    public void onDestroy() {
        // The observer is removed first, so no list refresh is posted while the settings are torn
        // down; super.onDestroy runs last, after every setting has received viewDestroyed.
        getViewModel().removeObserver(viewModelObserver);
        for (String section : getViewModel().<SettingViewModel<?>>getSections()) {
            for (SettingViewModel settingViewModel : getViewModel().<SettingViewModel<?>>getItemsForSection(section)) {
                if (settingViewModel != null) {
                    settingViewModel.viewDestroyed();
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Picks the details fragment by testing the runtime class of the setting's details view model
     * in a fixed order; the first matching instanceof wins, so a subclass must be tested before
     * its parent. A details view model of any other type, or null, leaves fragment null and the
     * click does nothing.
     */
    private void settingClicked(@NonNull SettingViewModel settingsViewModel) {
        OneTouchViewModelFragment<?> fragment = null;
        ViewModel detailsViewModel = settingsViewModel.getDetailsViewModel();
        if (detailsViewModel instanceof InboxViewModel) {
            fragment = InboxFragment.newInstance((InboxViewModel) detailsViewModel);
        } else if (detailsViewModel instanceof AccountSettingsDetailsViewModel) {
            fragment = AccountSettingsDetailsFragment.newInstance((AccountSettingsDetailsViewModel) detailsViewModel);
        } else if (detailsViewModel instanceof UserManagementSettingsDetailsViewModel) {
            fragment = UserManagementSettingsDetailsFragment.newInstance((UserManagementSettingsDetailsViewModel) detailsViewModel);
        } else if (detailsViewModel instanceof AppSettingsDetailsViewModel) {
            fragment = AppSettingsDetailsFragment.newInstance((AppSettingsDetailsViewModel) detailsViewModel);
        } else if (detailsViewModel instanceof ServicesSettingsDetailsViewModel) {
            fragment = ServicesSettingsDetailsFragment.newInstance((ServicesSettingsDetailsViewModel) detailsViewModel);
        } else if (detailsViewModel instanceof ContactDetailsViewModel) {
            fragment = ContactDetailsFragment.newInstance((ContactDetailsViewModel) detailsViewModel);
        } else if (detailsViewModel instanceof ImprintDetailsViewModel) {
            // Imprint content has no dedicated fragment and is shown in the generic CMS HTML web
            // view fragment.
            fragment = CmsHtmlWebViewFragment.newInstance((ImprintDetailsViewModel) detailsViewModel);
        } else if (detailsViewModel instanceof LegalDetailsViewModel) {
            fragment = LegalDetailsFragment.newInstance((LegalDetailsViewModel) detailsViewModel);
        } else if (detailsViewModel instanceof IntroductionPageViewModel) {
            fragment = IntroductionPageFragment.newInstance((IntroductionPageViewModel) detailsViewModel);
        } else if (detailsViewModel instanceof FavoriteServicePartnerViewModel) {
            // The favorite service partner entry opens one of two screens depending on whether a
            // dealer is currently stored: that dealer's details when set, or a dealer search to
            // pick one.
            FavoriteServicePartnerViewModel favoriteServicePartnerViewModel = (FavoriteServicePartnerViewModel) detailsViewModel;
            Dealer favoriteServicePartner = favoriteServicePartnerViewModel.getFavoriteServicePartner().get();
            UserAccount userAccount = favoriteServicePartnerViewModel.getUserAccount();
            NavigationContext navigationContext = favoriteServicePartnerViewModel.getNavigationContext();
            if (favoriteServicePartner != null) {
                Function0<Unit> saveServicePartnerCallback = null;
                // No save action is passed for an already chosen dealer; after deletion the back
                // stack is popped, so the details of the removed dealer are closed.
                Function0<Unit> deleteServicePartnerCallback = new Function0<Unit>() {
                    @Nullable
                    @Override
                    public Unit invoke() {
                        popBackStack();
                        return null;
                    }
                };
                AudiPartnerDealerPOIViewModel dealerPOIViewModel = new AudiPartnerDealerPOIViewModel(saveServicePartnerCallback, deleteServicePartnerCallback, favoriteServicePartner, userAccount, navigationContext);
                fragment = DealerDetailsFragment.newInstance(dealerPOIViewModel);
            } else {
                // With no dealer stored, the search screen gets the same user account and
                // navigation context.
                AudiPartnerDealerSearchViewModel dealerSearchViewModel = new AudiPartnerDealerSearchViewModel(userAccount, navigationContext);
                fragment = DealerSearchFragment.newInstance(dealerSearchViewModel);
            }
        } else if (detailsViewModel instanceof LinkDetailsViewModel) {
            LinkDetailsViewModel linkDetailsViewModel = (LinkDetailsViewModel) detailsViewModel;
            try {
                // A link is handled by its own view model and opens no fragment here; fragment
                // stays null, so nothing is shown below.
                linkDetailsViewModel.linkWasClicked();
            } catch (Exception e) {
                // Any exception from opening the link becomes an in-app error notification, titled
                // with the setting's title (empty if it has none) and carrying the
                // no-application-found message.
                NotificationViewModel errorNotification = new ErrorNotificationViewModel(settingsViewModel.getTitle().getValueOrEmpty(), getString(R.string.general_error_no_application_found));
                InAppNotificationManager.getInstance().addNotification(errorNotification);
            }
        }

        if (fragment != null) {
            // The new fragment gets this fragment's show-fragment listener, so it can open further
            // fragments through the same navigation path.
            fragment.setShowFragmentListener(getShowFragmentListener());
            showFragment(fragment);
        }
    }

    /**
     * Reacts to change notifications from the screen view model by refreshing the settings list;
     * the refresh is posted to the UI thread because Android views and their adapters may only be
     * changed there.
     */
    private class ProfileAndSettingsViewModelObserver implements ProfileAndSettingsViewModel.Observer {

        @Override
        public void onProfileAndSettingsViewModelChanged(@NonNull ProfileAndSettingsViewModel viewModel) {
            // Skipped while no adapter exists yet or while the fragment is not added to an
            // activity.
            if (sectionedSettingsListAdapter != null && isAdded()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //noinspection ConstantConditions
                        sectionedSettingsListAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
