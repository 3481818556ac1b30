package de.evrirel.onetouch.push;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.event.Event;
import de.evrirel.onetouch.event.PendingIntentEvent;
import de.evrirel.onetouch.event.UINavigationEventReceiver;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.signal.Signal;
import de.evrirel.onetouch.tabs.TabBarFragment;
import de.evrirel.onetouch.tabs.TabIdentifier;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.evrirel.onetouch.vehiclepicker.VehiclePickerViewModel;
import de.ixmevex.logger.L;

import java.io.Serializable;

/**
 * Turns a tapped push notification into navigation, waiting for login when needed; subclasses
 * decide which notifications apply and which screen opens.
 */
public abstract class PushNotificationEventReceiver extends UINavigationEventReceiver {

    @Override
    public boolean handleEvent(
            @NonNull RootFragment rootFragment,
            @NonNull Event event) {
        boolean isHandled = false;

        if (event instanceof PendingIntentEvent) {
            PendingIntentEvent pendingIntentEvent = (PendingIntentEvent)event;

            Intent intent = pendingIntentEvent.getIntent();

            // The notification object itself is stored under this key, not a service id string;
            // anything else is left unhandled.
            Serializable serialized = intent.getSerializableExtra("EXTRA_KEY_SERVICE_ID");

            if (serialized instanceof PushNotification) {
                PushNotification pushNotification = (PushNotification)serialized;

                // Reports handled once accepted, even if later navigation finds no vehicle or
                // waits for login.
                isHandled = pushNotificationEventHandled(rootFragment, pushNotification);
            }
        }

        return isHandled;
    }

    private boolean pushNotificationEventHandled(
            @NonNull RootFragment rootFragment,
            @NonNull PushNotification pushNotification) {
        boolean isHandled = false;

        if (shouldHandlePushNotificationEvent(pushNotification)) {
            handlePushNotificationEvent(rootFragment, pushNotification);

            isHandled = true;
        }

        return isHandled;
    }

    /**
     * Whether the event receiver should handle the push notification event represented by the provided {@code pushNotification} or not.
     * @param pushNotification  The push notification representing the push notification event.
     * @return True in case the push event should be handled, false otherwise.
     */
    protected abstract boolean shouldHandlePushNotificationEvent(@NonNull PushNotification pushNotification);

    /**
     * Handles that a push notification has been received. This method then navigates to the correct sub-screen of the app.
     * @param rootFragment      The {@link RootFragment} that can be used to navigate into the app.
     * @param pushNotification  The corresponding {@link PushNotification} containing all relevant payload data.
     */
    private void handlePushNotificationEvent(
            @NonNull RootFragment rootFragment,
            @NonNull PushNotification pushNotification) {
        // Login states are 1 logged in, 0 and 2 awaiting; any other value logs an error and does
        // nothing.
        RootViewModel rootViewModel = rootFragment.getViewModel();

        int currentAccountInitializerState = rootViewModel.getCurrentAccountInitializerState();

        if (isLoggedInState(rootViewModel, currentAccountInitializerState)) {
            navigateToSubscreen(rootFragment, pushNotification);
        } else if (isAwaitingLoggedInState(rootViewModel, currentAccountInitializerState)) {
            // Navigation is deferred until the account initializer signals completion, so the
            // notification is not lost during startup.
            waitForAccountInitializing(
                    rootViewModel,
                    new Signal() {
                        @Override
                        public void emit() {
                            navigateToSubscreen(rootFragment, pushNotification);
                        }
                    },
                    null);
        } else {
            L.e(
                    "handlePushNotificationEvent(): " +
                            "Trying to navigate into the app from a push notification while not logged in - this should never happen!");
        }
    }

    private void navigateToSubscreen(
            @NonNull RootFragment rootFragment,
            @NonNull PushNotification pushNotification) {
        // Switches the selected vehicle first so the screen opened below belongs to the
        // notification's vehicle.
        if (!isCorrectCarSelected(pushNotification)) {
            String pushNotificationVIN = pushNotification.getVin();

            if (pushNotificationVIN != null) {
                UserAccount userAccount = LoginManager.getInstance().getUserAccount();

                // Without a user account the vehicle is left unchanged and navigation still
                // continues.
                if (userAccount != null) {
                    Vehicle newSelectedVehicle = userAccount.getVehicleManager().getVehicleForVin(pushNotificationVIN);

                    if (newSelectedVehicle != null) {
                        userAccount.getVehicleManager().setSelectedVehicle(newSelectedVehicle.getCSID(), true);
                    } else {
                        L.e(
                                "navigateToSubscreen(): Trying to navigate to a vehicle that does not exist - this should never happen!");
                    }
                }
            } else {
                L.w(
                        "navigateToSubscreen(): The push notification does not contain a VIN - can't select the correct vehicle!");
            }
        }

        // Skips navigation if the target screen is already visible, avoiding a duplicate screen on
        // the stack.
        if (!isCorrectSubscreenShown(rootFragment, pushNotification)) {
            // Navigate to subscreen / detail screen

            // 1. Select tab
            showRootLevel(rootFragment);

            @TabIdentifier String tabIdentifier = getDesiredTab();
            selectTab(rootFragment, tabIdentifier);

            // 2. Open the service screen for the push notification's vehicle
            VehicleViewModel vehicleViewModel = getVehicleViewModel(rootFragment, pushNotification);

            // No screen opens when the VIN is missing or the picker has no view model for it.
            if (vehicleViewModel != null) {
                openServiceFragment(rootFragment, vehicleViewModel, pushNotification);
            }
        }
    }

    @TabIdentifier
    protected String getDesiredTab() {
        return "VEHICLE_OVERVIEW";
    }

    /**
     * Whether the user is currently logged in or not.
     *
     * @param rootViewModel                 The {@link RootViewModel} that delivers the current login
     *                                        state.
     * @param currentAccountInitializerState The current login state.
     * @return Whether the user is currently logged in or not.
     */
    private boolean isLoggedInState(
            @NonNull RootViewModel rootViewModel,
            int currentAccountInitializerState) {
        return (currentAccountInitializerState == 1);
    }

    /**
     * Whether the current login state is one after which a logged in state is awaited.
     *
     * @param rootViewModel                 The {@link RootViewModel} that delivers the current login
     *                                        state.
     * @param currentAccountInitializerState The current login state.
     * @return Whether navigation should wait for the account initialization.
     */
    private boolean isAwaitingLoggedInState(
            @NonNull RootViewModel rootViewModel,
            int currentAccountInitializerState) {
        return (currentAccountInitializerState == 0 || currentAccountInitializerState == 2);
    }

    /**
     * Whether the VIN of the push notification belongs to the currently selected vehicle.
     *
     * @param pushNotification The push notification containing the VIN required for checking the
     *                         correct vehicle selection.
     * @return Whether the push notification's vehicle is the currently selected vehicle.
     */
    private boolean isCorrectCarSelected(@NonNull PushNotification pushNotification) {
        UserAccount userAccount = LoginManager.getInstance().getUserAccount();
        boolean isCorrectCarSelected = false;

        if (userAccount != null) {
            Vehicle currentlySelectedVehicle = userAccount.getVehicleManager().getCurrentlySelectedVehicle();

            // A missing VIN never matches, so selection is attempted and then warns.
            if (currentlySelectedVehicle != null &&
                    pushNotification.getVin() != null &&
                    pushNotification.getVin().equals(currentlySelectedVehicle.getVin())) {
                isCorrectCarSelected = true;
            }
        }

        return isCorrectCarSelected;
    }

    /**
     * Whether the representing sub screen is currently shown
     * @param rootFragment      The corresponding root fragment that allows navigating into the app.
     * @param pushNotification  The corresponding push notification that allows to display the correct sub screen.
     * @return Whether the correct sub screen is shown or not. True in case the corresponding screen is showing - false otherwise.
     */
    protected abstract boolean isCorrectSubscreenShown(
            @NonNull RootFragment rootFragment,
            @NonNull PushNotification pushNotification);

    /**
     * Tries to display the sub screen that corresponds to the raised push notification.
     * @param rootFragment      The corresponding root fragment that allows navigating into the app.
     * @param vehicleViewModel  The vehicle view model that should be showing.
     * @param pushNotification  The corresponding push notification that allows to display the correct sub screen.
     */
    protected abstract void openServiceFragment(
            @NonNull RootFragment rootFragment,
            @NonNull VehicleViewModel vehicleViewModel,
            @NonNull PushNotification pushNotification);

    /**
     * Provides the vehicle view model for the vin of the provided push notification.
     * @param rootFragment  The corresponding root fragment that allows navigating into the app.
     * @param pushPayload   The corresponding push notification that allows to display the correct sub screen.
     */
    @Nullable
    private VehicleViewModel getVehicleViewModel(
            @NonNull RootFragment rootFragment,
            @NonNull PushNotification pushPayload) {
        VehicleViewModel vehicleViewModel = null;
        if (pushPayload.getVin() != null) {
            vehicleViewModel = getVehicleViewModel(rootFragment, pushPayload.getVin());
        }
        return vehicleViewModel;
    }

    /**
     * Provides the vehicle view model for the provided vin.
     * @param rootFragment  The corresponding root fragment that allows navigating into the app.
     * @param vin           The VIN of the vehicle that the vehicle view model should be provided for.
     */
    @Nullable
    private VehicleViewModel getVehicleViewModel(@NonNull RootFragment rootFragment, @NonNull String vin) {
        VehicleViewModel vehicleViewModel = null;
        VehiclePickerViewModel vehiclePickerViewModel = getVehiclePickerViewModel(rootFragment);
        if (vehiclePickerViewModel != null) {
            vehicleViewModel = vehiclePickerViewModel.getVehicleViewModelForVin(vin);
        }
        return vehicleViewModel;
    }

    /**
     * Provides the vehicle picker view model.
     * @param rootFragment  The corresponding root fragment that allows navigating into the app.
     */
    @Nullable
    private VehiclePickerViewModel getVehiclePickerViewModel(@NonNull RootFragment rootFragment) {
        VehiclePickerViewModel vehiclePickerViewModel = null;
        // Null when the tab bar fragment is not currently present.
        TabBarFragment oneTouchTabBarFragment = getFragmentByClass(rootFragment, TabBarFragment.class);
        if (oneTouchTabBarFragment != null) {
            vehiclePickerViewModel = oneTouchTabBarFragment.getViewModel().getVehiclePickerViewModel();
        }
        return vehiclePickerViewModel;
    }
}
