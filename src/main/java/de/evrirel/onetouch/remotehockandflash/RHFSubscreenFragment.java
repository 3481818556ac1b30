/*
 * Runs the honk-and-flash action screen. The user picks an action and a duration, each written
 * into an observable field of the view model, and then sends. Sending passes through an optional
 * disclaimer and then an optional SPIN dialog before the view model sends the car signal. While
 * resumed, the fragment shows a missing-position screen when fine-location permission or a
 * location provider is missing. It also watches whether the user is near the car, forcing the
 * action to flash and showing a banner when not. A request-complete signal from the view model
 * clears the back stack.
 */
package de.evrirel.onetouch.remotehockandflash;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentRhfSubscreenBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;
import de.evrirel.onetouch.location.LocationProviderChangedManager;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.signal.Signal;
import de.evrirel.onetouch.spin.SPinDialogFragment;
import de.evrirel.onetouch.spin.SpinViewModel;
import de.evrirel.onetouch.util.PermissionManager;

public class RHFSubscreenFragment extends ToolBarViewModelFragment<RHFSubscreenViewModel> {

    /**
     * One instance per fragment, so the object added to the view model's request-complete signal
     * in onCreateContentView is the same one removed in onDestroy.
     */
    @NonNull
    private final RequestCompleteSignal requestCompleteSignal = new RequestCompleteSignal();
    /**
     * Added in onResume and removed in onPause, so provider changes only reach the fragment while
     * it is resumed.
     */
    @NonNull
    private final LocationProviderChangedObserver locationProviderChangedObserver =  new LocationProviderChangedObserver();
    /**
     * Built lazily by getCurrentNotificationViewModel, so show and remove calls pass the same
     * banner object to the notification manager.
     */
    @Nullable
    private NotificationViewModel currentNotificationViewModel;
    /**
     * Attached in onViewCreated and detached in onDestroyView, limiting it to the lifetime of one
     * view.
     */
    @NonNull
    private final UserNearCarPropertyChangedCallback userNearCarPropertyChangedCallback =  new UserNearCarPropertyChangedCallback();

    @NonNull
    public static RHFSubscreenFragment newInstance(@NonNull RHFSubscreenViewModel viewModel) {
        RHFSubscreenFragment fragment = new RHFSubscreenFragment();
        fragment.setViewModel(viewModel);
        return fragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentRhfSubscreenBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rhf_subscreen, container, false);
        binding.setRhfSubscreenViewModel(getViewModel());
        setupActionClickListeners(binding);
        setupDurationClickListeners(binding);
        setupSendSignalListener(binding);

        getViewModel().getRequestCompleteSignal().addSignal(requestCompleteSignal);
        return binding.getRoot();
    }

    private void setupActionClickListeners(@NonNull FragmentRhfSubscreenBinding binding) {
        binding.buttonRhfSubscreenHonkAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                // Honk and honk-and-flash are accepted only while the user is near the car.
                // Otherwise the current action stays unchanged and the not-near-car banner is
                // shown.
                if (getViewModel().getUserIsNearCar().get()) {
                    getViewModel().getCurrentAction().set(RHFSubscreenViewModel.Action.HONK);
                } else {
                    showUserNotNearCarNotification();
                }
            }
        });
        binding.buttonRhfSubscreenFlashAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                // Flash has no proximity check, matching the proximity callback, which falls back
                // to flash when the user leaves.
                getViewModel().getCurrentAction().set(RHFSubscreenViewModel.Action.FLASH);
            }
        });
        binding.buttonRhfSubscreenHonkAndFlashAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                if (getViewModel().getUserIsNearCar().get()) {
                    getViewModel().getCurrentAction().set(RHFSubscreenViewModel.Action.HONK_AND_FLASH);
                } else {
                    showUserNotNearCarNotification();
                }
            }
        });
    }

    private void setupDurationClickListeners(@NonNull FragmentRhfSubscreenBinding binding) {
        binding.buttonRhfSubscreenShortDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                getViewModel().getCurrentDuration().set(RHFSubscreenViewModel.Duration.SHORT);
            }
        });
        binding.buttonRhfSubscreenMiddleDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                getViewModel().getCurrentDuration().set(RHFSubscreenViewModel.Duration.MIDDLE);
            }
        });
        binding.buttonRhfSubscreenLongDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                getViewModel().getCurrentDuration().set(RHFSubscreenViewModel.Duration.LONG);
            }
        });
    }

    private void setupSendSignalListener(@NonNull FragmentRhfSubscreenBinding binding) {
        binding.buttonRemoteHonkAndFlashSendSignal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSendSignalClicked();
            }
        });
    }

    private void sendSendSignalClicked() {
        // The order is disclaimer, then SPIN, then send. For example, if both are required, only
        // the disclaimer opens here. Its confirmation re-checks SPIN and opens the SPIN dialog,
        // and sending happens only on that path.
        if (getViewModel().isDisclaimerRequired()) {
            showDisclaimer();
        } else if (getViewModel().isSPINRequired()) {
            showSpinDialog();
        } else {
            getViewModel().sendCarSignal();
        }
    }

    private void showDisclaimer() {
        RHFDisclaimerViewModel disclaimerViewModel = getViewModel().getDisclaimerViewModel();
        // A fresh delegate is attached on each showing, replacing any earlier one, so confirmation
        // continues this fragment's send flow.
        disclaimerViewModel.setDisclaimerConfirmedCallback(new RHFDisclaimerViewModelDelegate());

        RHFDisclaimerFragment disclaimerFragment = RHFDisclaimerFragment.newInstance(disclaimerViewModel);
        showFragment(disclaimerFragment);
    }

    private class RHFDisclaimerViewModelDelegate implements RHFDisclaimerViewModel.Delegate {
        @Override
        public void disclaimerConfirmed() {
            // Repeats the SPIN check from sendSendSignalClicked, so after confirmation the flow
            // goes on exactly as if no disclaimer had been required.
            if (getViewModel().isSPINRequired()) {
                showSpinDialog();
            } else {
                getViewModel().sendCarSignal();
            }
        }
    }

    private void showSpinDialog() {
        SpinViewModel sPinViewModel = getViewModel().getSPinViewModel();
        showFragment(SPinDialogFragment.newInstance(sPinViewModel));
    }

    @Override
    @Nullable
    protected String getToolBarTitle() {
        return getString(R.string.rhf_remote_launcher_cell_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so coming back with location off or permission revoked leads
        // straight to the missing-position screen. The observer registered next covers changes
        // while resumed.
        checkIfLocationIsAvailable();
        LocationProviderChangedManager.getInstance().getObserverDelegate().addObserver(locationProviderChangedObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocationProviderChangedManager.getInstance().getObserverDelegate().removeObserver(locationProviderChangedObserver);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViewModel().getUserIsNearCar().addOnPropertyChangedCallback(userNearCarPropertyChangedCallback, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getViewModel().getUserIsNearCar().removeOnPropertyChangedCallback(userNearCarPropertyChangedCallback);
    }

    @Override
    public void onDestroy() {
        // Removed before the base class tears down, pairing with the registration made in
        // onCreateContentView.
        getViewModel().getRequestCompleteSignal().removeSignal(requestCompleteSignal);
        super.onDestroy();
    }

    private void checkIfLocationIsAvailable() {
        if (!isLocationAvailable()) {
            presentMissingUserPositionFragment();
        }
    }

    private boolean isLocationAvailable() {
        // Both fine-location permission and an available location provider are required. If either
        // is missing, location counts as unavailable.
        return PermissionManager.hasLocationFinePermission() && LocationProviderChangedManager.getInstance().areLocationsAvailable();
    }

    private void presentMissingUserPositionFragment() {
        // The not-near-car banner is removed first, since proximity cannot be judged without a
        // user position.
        removeUserNotNearCarNotification();
        showFragment(RHFUserLocationMissingFragment.newInstance(getViewModel()));
    }

    private class RequestCompleteSignal implements Signal {
        @Override
        public void emit() {
            // Once the view model reports the request complete, the whole back stack is cleared.
            clearBackStack();
        }
    }

    private class LocationProviderChangedObserver implements LocationProviderChangedManager.LocationProviderChangedObserver {
        @Override
        public void locationProviderChanged(boolean isLocationProviderAvailable) {
            // Only losing the provider triggers anything here. A regained provider is picked up by
            // the check in the next onResume.
            if (!isLocationProviderAvailable) {
                presentMissingUserPositionFragment();
            }
        }
    }


    private void showUserNotNearCarNotification() {
        InAppNotificationManager.getInstance().addNotification(getCurrentNotificationViewModel(), false);
    }

    private void removeUserNotNearCarNotification() {
        InAppNotificationManager.getInstance().removeNotification(getCurrentNotificationViewModel());
    }

    private NotificationViewModel getCurrentNotificationViewModel() {
        // The strings are read once, on first use, which needs the fragment attached. Later calls
        // return the same instance, so removeNotification receives the object that addNotification
        // was given.
        if (currentNotificationViewModel == null) {
            String bannerTitle = getString(R.string.rhf_user_not_near_car_banner_title);
            String bannerDescription = getString(R.string.rhf_user_not_near_car_banner_description);
            currentNotificationViewModel = new InformationNotificationViewModel(bannerTitle, bannerDescription);
        }
        return currentNotificationViewModel;
    }

    private class UserNearCarPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            NotifyingObservableBoolean property = (NotifyingObservableBoolean) sender;
            // Proximity changes are ignored while location is unavailable, because the
            // missing-position screen handles that case.
            if (isLocationAvailable()) {
                // Trace: the user walks away, the value becomes false, the action is forced to
                // FLASH and the banner is shown. When the user walks back, the value becomes true
                // and the banner is removed. The action stays FLASH until the user picks another
                // one.
                if (property.get()) {
                    removeUserNotNearCarNotification();
                } else {
                    // Only flashing is allowed while the user is away from the car
                    getViewModel().getCurrentAction().set(RHFSubscreenViewModel.Action.FLASH);
                    showUserNotNearCarNotification();
                }
            }
        }
    }


}
