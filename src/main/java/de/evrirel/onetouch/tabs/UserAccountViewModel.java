/*
 * Holds the models that the tabs of a logged-in user share, and ties their lifetimes to view and
 * app events. The constructor builds the navigation context, mobile-key model and vehicle picker,
 * then wraps the account and the navigation companion in a compound refreshable driven by a
 * background refresh manager. The navigation and profile models are built on first request and
 * reused after that. Attaching the view starts background sync and registers an observer that maps
 * each contract-status load to a ContractVerificationStatus and publishes it through an observable
 * field. Sync stops on shutdown or backgrounding and restarts on foregrounding; returning mobile
 * keys records failure in a flag.
 */
package de.evrirel.onetouch.tabs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.mobilekey.MobileKeyUserViewModel;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.navigation.NavCompanionViewModel;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.profile.ProfileAndSettingsViewModel;
import de.evrirel.onetouch.refresh.BackgroundRefreshManager;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.util.loadables.CompoundRefreshable;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.evrirel.onetouch.vehiclepicker.VehiclePickerViewModel;
import de.ixmevex.audiconnector.myaudi.contract.ContractStatus;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

/**
 * ViewModel for the currently logged in user.
 * Manages all Models shared between the TabViewModels.
 * <p>
 * Also manages life-cycle for Models that have background-interaction.
 */
public class UserAccountViewModel extends DefaultViewModel {
    @NonNull
    protected final RootViewModel rootViewModel;

    /**
     * Never null after construction, because the constructor calls getNavigationViewModel to build
     * the compound refreshable.
     */
    @Nullable
    private NavCompanionViewModel navCompanionViewModel;
    /**
     * Built on the first getProfileAndSettingsViewModel call and reused after that.
     */
    @Nullable
    private ProfileAndSettingsViewModel profileAndSettingsViewModel;

    @NonNull
    private final UserAccount userAccount;
    /**
     * One instance, kept for the lifetime of this model and passed on every view attach.
     */
    @NonNull
    private final UserContractChangedObserver contractStatusLoadableObserver =
        new UserContractChangedObserver();
    @NonNull
    private final NavigationContext navigationContext;
    @NonNull
    private final VehiclePickerViewModel vehiclePickerViewModel;
    /**
     * Written only by the contract observer; holds the status mapped from the latest contract
     * load.
     */
    @NonNull
    private final NotifyingObservableField<ContractVerificationStatus> contractStatus =
        new NotifyingObservableField<>();
    @NonNull
    private final MobileKeyUserViewModel mobileKeyUserViewModel;

    @NonNull
    private final BackgroundRefreshManager backgroundRefreshManager;

    /**
     * Cleared when a return starts and set to true only by the failure callback.
     */
    private boolean returnMobileKeysFailed = false;

    @Override
    public void viewAttached() {
        super.viewAttached();
        // Sync is started here on every attach, and also by applicationCameToForeground.
        backgroundRefreshManager.startBackgroundSync();
        // The contract observer is added when the view is attached and stays when it is detached:
        // the contract screen, shown over the tab bar, follows the status (e.g. after ending the
        // contract). The true flag is passed at registration; what it does is set by
        // addLoadableObserver.
        userAccount.getContractStatus().addLoadableObserver(contractStatusLoadableObserver, true);
    }

    /**
     * Leaves background sync running and the contract observer registered; sync stops only through
     * shutdown or applicationWentToBackground.
     */
    @Override
    public void viewDetached() {
        super.viewDetached();
    }

    public void shutdown() {
        backgroundRefreshManager.stopBackgroundSync();
        navigationContext.shutdown();
    }

    public UserAccountViewModel(@NonNull RootViewModel oneTouchRootViewModel, @NonNull LocationProvider locationProvider,
                                @NonNull UserAccount userAccount) {
        this.rootViewModel = oneTouchRootViewModel;
        this.userAccount = userAccount;
        // Built before the vehicle picker, which receives it through getNavigationContext.
        this.navigationContext = new NavigationContext(getApplicationContext(), locationProvider);
        this.mobileKeyUserViewModel = new MobileKeyUserViewModel(userAccount);

        this.vehiclePickerViewModel = new VehiclePickerViewModel(userAccount, getNavigationContext());
        // Runs after the picker exists because it takes the picker, so the context and the picker
        // end up referring to each other.
        this.navigationContext.init(vehiclePickerViewModel);

        // Calling getNavigationViewModel here creates the navigation companion eagerly, so it is
        // refreshed together with the account.
        final CompoundRefreshable compoundRefreshable = new CompoundRefreshable("UserAccountViewModel",
                userAccount, getNavigationViewModel());
        this.backgroundRefreshManager = new BackgroundRefreshManager(compoundRefreshable);
    }

    @NonNull
    public VehiclePickerViewModel getVehiclePickerViewModel() {
        return vehiclePickerViewModel;
    }

    @NonNull
    public NavCompanionViewModel getNavigationViewModel() {
        // Reuses the instance after the first call; the constructor's call is normally that first
        // one.
        if (navCompanionViewModel == null) {
            navCompanionViewModel = new NavCompanionViewModel(navigationContext);
        }
        return navCompanionViewModel;
    }

    @NonNull
    ProfileAndSettingsViewModel getProfileAndSettingsViewModel() {
        if (profileAndSettingsViewModel == null) {
            // Receives this model itself together with the account's market manager.
            profileAndSettingsViewModel = new ProfileAndSettingsViewModel(this, userAccount.getMarketManager());
        }

        return profileAndSettingsViewModel;
    }

    @NonNull
    public NavigationContext getNavigationContext() {
        return navigationContext;
    }

    @NonNull
    public UserAccount getUserAccount() {
        return userAccount;
    }

    @NonNull
    public RootViewModel getRootViewModel() {
        return rootViewModel;
    }

    @NonNull
    public NotifyingObservableField<ContractVerificationStatus> getContractStatus() {
        return contractStatus;
    }

    boolean mobileKeyRequiresDeviceBeSecured() {
        // Delegates straight to the mobile-key model.
        return mobileKeyUserViewModel.requiresDeviceBeSecured();
    }

    @NonNull
    NotifyingObservableBoolean getReturningMobileKeys() {
        return mobileKeyUserViewModel.getReturningMobileKeys();
    }

    boolean didReturnMobileKeysFail() {
        return returnMobileKeysFailed;
    }

    void onMobileKeyDeviceNotLockedNegativeButtonClicked() {
        // Cleared before the request so that a failure from an earlier attempt is not reported
        // while this one runs.
        returnMobileKeysFailed = false;

        // The callback outcome decides the flag: success leaves it false and failure sets it true.
        mobileKeyUserViewModel.returnMobileKey(new MobileKeyUserViewModel.ReturnMobileKeyCallback() {
            @Override
            public void onReturnMobileKeySuccessful() {
                returnMobileKeysFailed = false;
            }

            @Override
            public void onReturnMobileKeyFailed() {
                returnMobileKeysFailed = true;
            }
        });
    }

    public void applicationCameToForeground() {
        // Restarts the sync that applicationWentToBackground stopped.
        backgroundRefreshManager.startBackgroundSync();
    }

    public void applicationWentToBackground() {
        backgroundRefreshManager.stopBackgroundSync();
    }

    public enum ContractVerificationStatus {
        UNSIGNED, VERIFICATION_PENDING, SIGNED;

        @NonNull
        public static ContractVerificationStatus fromModelValue(
            @Nullable final ContractStatus contractStatus) {
            final ContractVerificationStatus result;

            // A null status maps to UNSIGNED.
            if (contractStatus != null) {
                switch (contractStatus.getStatus()) {
                    case "in_progress":
                        // "in_progress" counts as pending only when the verification channel
                        // equals "dealer". For example, in_progress with any other channel, or a
                        // null channel, gives UNSIGNED.
                        if ("dealer".equals(contractStatus.getVerification().getChannel())) {
                            result = VERIFICATION_PENDING;
                        } else {
                            result = UNSIGNED;
                        }
                        break;

                    // Any of the three verified strings gives SIGNED.
                    case "verified":
                    case "verified_by_selfservice":
                    case "verified_by_dealer":
                        result = SIGNED;
                        break;

                    // Any other status string, including unknown values, falls back to UNSIGNED.
                    default:
                        result = UNSIGNED;
                        break;
                }
            } else {
                result = UNSIGNED;
            }

            return result;
        }
    }

    /**
     * Converts each loaded ContractStatus, which may be null, and publishes the result in
     * contractStatus.
     */
    private class UserContractChangedObserver implements LoadableWithResult.LoadableObserver<ContractStatus> {
        @Override
        public void loadableDidChange(@Nullable ContractStatus result) {
            contractStatus.set(ContractVerificationStatus.fromModelValue(result));
        }
    }
}
