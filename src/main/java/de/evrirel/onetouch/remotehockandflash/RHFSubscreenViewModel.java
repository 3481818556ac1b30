/*
 * View model for a subscreen that sends a honk, flash or honk-and-flash signal to the vehicle. It
 * holds the user's chosen action and duration as observable fields, which default to FLASH and
 * MIDDLE. It also holds an observable flag telling whether the user is within 500 meters of the
 * car position reported by the car finder. While a view is attached, each user location update
 * re-evaluates that flag; detaching stops listening and resets the flag to true. Sending builds a
 * ServiceRequest from the chosen action, the chosen duration and the last known user position,
 * optionally with a secure PIN entered through the SpinViewModel, and hands the outcome to
 * completeRequest.
 */
package de.evrirel.onetouch.remotehockandflash;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.location.ChinaLocationsKt;
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.navigation.carfinder.CarFinderViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.DistanceUtil;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.spin.SpinCompletionHandler;
import de.evrirel.onetouch.spin.SpinViewModel;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.evrirel.onetouch.vehicle.services.DefaultServiceRequestSendingViewModel;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.carfinder.CarFinderLocation;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.mbb.remotehonkandflash.RemoteHonkAndFlashActionType;
import de.ixmevex.mbb.remotehonkandflash.RemoteHonkAndFlashService;
import de.ixmevex.mbb.remotehonkandflash.ServiceRequest;

public class RHFSubscreenViewModel extends DefaultServiceRequestSendingViewModel<RemoteHonkAndFlashService> {

    /**
     * Duration choices offered to the user; toModelType maps each one to the integer duration
     * placed in the ServiceRequest: SHORT gives 10, MIDDLE 20 and LONG 30.
     */
    public enum Duration {
        SHORT, MIDDLE, LONG;

        private int toModelType() {
            switch (this) {
                case SHORT:
                    return 10;

                case MIDDLE:
                    return 20;

                case LONG:
                    return 30;

                // Not reachable for the three constants; it falls back to the MIDDLE value of 20.
                default:
                    return 20;
            }
        }
    }

    public enum Action {
        HONK, FLASH, HONK_AND_FLASH;

        @NonNull
        private RemoteHonkAndFlashActionType toModelType() {
            switch (this) {
                case HONK:
                    return RemoteHonkAndFlashActionType.HONK;

                case FLASH:
                    return RemoteHonkAndFlashActionType.FLASH;

                // Covers HONK_AND_FLASH, the only constant not matched above.
                default:
                    return RemoteHonkAndFlashActionType.HONK_AND_FLASH;
            }
        }
    }

    /**
     * Limit for userIsNearCar. Only a distance strictly greater than this clears the flag, so a
     * distance of exactly 500 still counts as near.
     */
    private static final int MAXIMUM_DISTANCE_TO_CAR_METERS = 500;

    @NonNull
    private final NotifyingObservableField<Duration> currentDuration = new NotifyingObservableField<>();

    @NonNull
    private final NotifyingObservableField<Action> currentAction = new NotifyingObservableField<>();

    /**
     * Starts as true, so the user counts as near the car until an evaluation says otherwise.
     */
    @NonNull
    private final NotifyingObservableBoolean userIsNearCar = new NotifyingObservableBoolean(true);

    @NonNull
    private final LocationChangedObserver locationChangedObserver = new LocationChangedObserver();

    @NonNull
    private final LocationProvider locationProvider;

    @NonNull
    private final CarFinderViewModel carFinderViewModel;

    /**
     * Every collaborator comes from the given vehicle view model. The honk and flash service goes
     * to the superclass, and getService returns it later.
     */
    RHFSubscreenViewModel(@NonNull VehicleViewModel oneTouchVehicleViewModel) {
        super(oneTouchVehicleViewModel.getVehicle().getMbbVehicle().getRemoteHonkAndFlashService());

        locationProvider = oneTouchVehicleViewModel.getNavigationContext().getLocationProvider();
        carFinderViewModel = oneTouchVehicleViewModel.getCarFinderViewModel();

        currentAction.set(Action.FLASH);
        currentDuration.set(Duration.MIDDLE);
    }

    @Override
    public void viewAttached() {
        super.viewAttached();

        locationProvider.startRequestUserLocation();
        locationProvider.addObserver(locationChangedObserver);

        // Evaluated only when a last position is known; otherwise the flag keeps its value until
        // a position arrives.
        Coordinate lastKnowPosition = locationProvider.getLastKnowPosition();
        if (lastKnowPosition != null) {
            evaluateDistanceToCar(lastKnowPosition);
        }
    }

    /**
     * Sets userIsNearCar to false whenever the car location, the user location or the converted
     * car coordinate is missing, so the flag is true only when both positions are known and within
     * range. The user position goes through getGcjo2Value before measuring, while the car
     * coordinate is used as it comes. For example, a distance of 520 is greater than 500 and gives
     * false, while 480 gives true.
     */
    private void evaluateDistanceToCar(@Nullable Coordinate currentLocation) {
        CarFinderLocation carFinderLocation = carFinderViewModel.getCarFinderLocationFromService();
        if (carFinderLocation != null && currentLocation != null) {
            de.ixmevex.mbb.common.Coordinate internalCoordinate = carFinderLocation.getCoordinate();
            // Converts the service's coordinate type into the geokit Coordinate that DistanceUtil
            // takes; the result may be null, which the check below handles.
            Coordinate carLocationCoordinate = Coordinate.getCoordinate(internalCoordinate.latitude(), internalCoordinate.longitude());
            if (carLocationCoordinate != null) {

                float distanceBetween = DistanceUtil.getDistanceBetween(ChinaLocationsKt.getGcjo2Value(currentLocation), carLocationCoordinate);
                if (distanceBetween > MAXIMUM_DISTANCE_TO_CAR_METERS) {
                    userIsNearCar.set(false);
                } else {
                    userIsNearCar.set(true);
                }
            } else {
                userIsNearCar.set(false);
            }
        } else {
            userIsNearCar.set(false);
        }
    }

    @Override
    public void viewDetached() {
        super.viewDetached();
        locationProvider.shutdown();
        locationProvider.removeObserver(locationChangedObserver);
        // Resets the flag so that the next attach starts from "near" until a position has been
        // evaluated.
        userIsNearCar.set(true);
    }

    @NonNull
    public NotifyingObservableField<Duration> getCurrentDuration() {
        return currentDuration;
    }

    @NonNull
    public NotifyingObservableField<Action> getCurrentAction() {
        return currentAction;
    }

    @NonNull
    NotifyingObservableBoolean getUserIsNearCar() {
        return userIsNearCar;
    }

    /**
     * Returns null only when no action is set; sendCarSignal then logs an error and sends nothing.
     */
    @Nullable
    private RemoteHonkAndFlashActionType getCurrentRhfActionType() {
        RemoteHonkAndFlashActionType actionType = null;
        Action action = getCurrentAction().get();
        if (action != null) {
            actionType = action.toModelType();
        }
        return actionType;
    }

    /**
     * Returns 0 when no duration is set, and that 0 is what goes into the request.
     */
    private int getCurrentRhfServiceDuration() {
        int duration = 0;
        Duration durationPojo = getCurrentDuration().get();
        if (durationPojo != null) {
            duration = durationPojo.toModelType();
        }
        return duration;
    }

    /**
     * Returns false when the service throws MBBInsufficientPermissionsException, so a missing
     * permission is reported as "no PIN needed".
     */
    boolean isSPINRequired() {
        boolean spinRequired = false;
        try {
            spinRequired = getService().serviceRequestRequiresSecurePIN();
        } catch (MBBInsufficientPermissionsException e) {
            L.e(e, "isSPINRequired(): The operation is not permitted, thus the check could not be done!");
        }
        return spinRequired;
    }

    /**
     * Only actions that include honking need the disclaimer; FLASH and an unset action do not.
     */
    boolean isDisclaimerRequired() {
        Action currentAction = this.currentAction.get();
        return (currentAction == Action.HONK) || (currentAction == Action.HONK_AND_FLASH);
    }

    @NonNull
    public RHFDisclaimerViewModel getDisclaimerViewModel() {
        // Builds a new instance on each call.
        return new RHFDisclaimerViewModel();
    }

    @NonNull
    SpinViewModel getSPinViewModel() {
        String sPinMessage = getString(de.evrirel.onetouch.R.string.rhf_send_car_signal_spin_entry_prompt);

        // The anonymous subclass routes the entered PIN into the private sendCarSignal. It passes
        // a SpinCompletionHandler that wraps this SpinViewModel, so the PIN dialog sees the result
        // of the request.
        return new SpinViewModel(sPinMessage) {
            @Override
            protected void onSpinEntered(@NonNull String enteredSPIN) {
                sendCarSignal(enteredSPIN, new SpinCompletionHandler(this));
            }
        };
    }

    /**
     * Sends with no PIN and no completion handler, so completeRequest receives false for
     * errorWasHandled and deals with any error itself.
     */
    void sendCarSignal() {
        sendCarSignal(null, null);
    }


    private void sendCarSignal(@Nullable String enteredSPIN, @Nullable SpinCompletionHandler spinCompletionHandler) {
        // The loading flag is set before the action is checked.
        isLoading().set(true);
        RemoteHonkAndFlashActionType currentActionType = getCurrentRhfActionType();
        if (currentActionType != null) {
            Coordinate userPositionCurrentlyKnown = locationProvider.getLastKnowPosition();
            // Latitude and longitude stay 0 when no user position is known, and the request is
            // still sent with these values.
            double latitudeValue = 0;
            double longitudeValue = 0;
            if (userPositionCurrentlyKnown != null) {
                Coordinate gcjo2Value = ChinaLocationsKt.getGcjo2Value(userPositionCurrentlyKnown);
                latitudeValue = gcjo2Value.getLatitude();
                longitudeValue = gcjo2Value.getLongitude();
            } else {
                L.e("sendCarSignal(): Requested sendCarSignal() without last known user location!");
            }
            int currentServiceDuration = getCurrentRhfServiceDuration();
            L.d("sendCarSignal(): Sending CarSignal %s with Duration %s, latitude %f and longitude %f", currentActionType, currentServiceDuration, latitudeValue, longitudeValue);
            ServiceRequest serviceRequest = new ServiceRequest(currentActionType, currentServiceDuration, latitudeValue, longitudeValue);
            final Context context = getApplicationContext();
            // The PIN handler gets the first chance at the exception. Its boolean result tells
            // completeRequest whether the error was already handled.
            getService().performServiceRequest(serviceRequest, enteredSPIN, new OneTouchMbbWithoutResultFinishedCallback(context) {
                @Override
                public void requestFinished(@Nullable MBBException exception) {
                    boolean errorWasHandled = false;
                    if (spinCompletionHandler != null) {
                        errorWasHandled = spinCompletionHandler.requestFinished(exception);
                    }
                    completeRequest(exception, errorWasHandled);
                }
            });
        } else {
            L.e("sendCarSignal(): Requested sendCarSignal() without ActionType specified!\n This should never happen!\n " +
                    " Doing Nothing!");
        }
    }

    /**
     * Forwards location updates to evaluateDistanceToCar while it is registered, from viewAttached
     * until viewDetached.
     */
    private class LocationChangedObserver implements LocationProvider.LocationChangedListener {

        @Override
        public void onLocationChanged(@NonNull Coordinate currentLocation) {
            evaluateDistanceToCar(currentLocation);
        }

    }
}
