/*
 * Backs the remote honk-and-flash screen: it wraps a RemoteHonkAndFlashService, mirrors the state
 * of the service's pending-action coordinator into three observables, and turns action types and
 * error codes into localized banner titles and messages. On construction it registers itself as an
 * observer of that coordinator, and each change notification is passed to a
 * PendingActionCoordinatorChangedHandler that holds this view model. The observer is removed again
 * on user logout. Roles-and-rights status sets the enabled flag and deactivation reason, and
 * vehicle position requests go through the car finder view model.
 */
package de.evrirel.onetouch.remotehockandflash;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.carfinder.CarFinderViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.evrirel.onetouch.vehicle.services.DefaultVehicleServiceViewModel;
import de.evrirel.onetouch.vehicle.services.PendingActionCoordinatorChangedHandler;
import de.evrirel.onetouch.vehicle.services.PendingActionVehicleServiceViewModel;
import de.evrirel.onetouch.vehicle.services.PendingActionVehicleViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingActionCoordinator;
import de.ixmevex.mbb.carfinder.CarFinderLocation;
import de.ixmevex.mbb.remotehonkandflash.RemoteHonkAndFlashAction;
import de.ixmevex.mbb.remotehonkandflash.RemoteHonkAndFlashActionError;
import de.ixmevex.mbb.remotehonkandflash.RemoteHonkAndFlashActionType;
import de.ixmevex.mbb.remotehonkandflash.RemoteHonkAndFlashService;
import de.ixmevex.mbb.rolesandrights.Service;
import de.ixmevex.mbb.rolesandrights.ServiceStatus;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class RHFViewModel extends DefaultVehicleServiceViewModel<EmptyViewModelObserver, RemoteHonkAndFlashService> implements PendingActionVehicleServiceViewModel<RemoteHonkAndFlashAction, RemoteHonkAndFlashActionType, RemoteHonkAndFlashActionError>
{
    /**
     * Used only to refresh and read the vehicle position for this screen; it is assigned after the
     * coordinator observer is registered.
     */
    @NonNull
    private final CarFinderViewModel carFinderViewModel;

    @NonNull
    private final RHFSubscreenViewModel subscreenViewModel;

    /**
     * Holds the type of the current pending action; the success and error titles below read from
     * it, so they are empty until it is set.
     */
    @NonNull
    private final NotifyingObservableField<RemoteHonkAndFlashActionType> pendingActionTypeObservable = new NotifyingObservableField<>();
    @NonNull
    private final NotifyingObservableField<PendingActionVehicleViewModel.PendingActionStatus> pendingActionStatusObservable = new NotifyingObservableField<>();
    @NonNull
    private final NotifyingObservableBoolean isModuleLockedObservable = new NotifyingObservableBoolean();

    /**
     * Built in the field initializer, which Java runs after super() and before the constructor
     * body, so it already exists when registration calls it.
     */
    @NonNull
    private final PendingActionCoordinatorChangedHandler<RHFViewModel, RemoteHonkAndFlashAction, RemoteHonkAndFlashActionType, RemoteHonkAndFlashActionError> pendingActionCoordinatorChangedHandler = new PendingActionCoordinatorChangedHandler<>(this);

    public RHFViewModel(@NonNull Vehicle vehicle, @NonNull RemoteHonkAndFlashService service, @NonNull CarFinderViewModel carFinderViewModel, @NonNull VehicleViewModel oneTouchVehicleViewModel)
    {
        super(vehicle, service);
        // Runs before carFinderViewModel and subscreenViewModel are assigned, so nothing reached
        // from the handler's first call may depend on those two fields.
        registerPendingActionCoordinatorObserver();
        this.carFinderViewModel = carFinderViewModel;
        subscreenViewModel = new RHFSubscreenViewModel(oneTouchVehicleViewModel);
    }

    private void registerPendingActionCoordinatorObserver()
    {
        // Syncs once with the coordinator's current contents, so state present before registration
        // is picked up without waiting for a change notification.
        pendingActionCoordinatorChangedHandler.onPendingOperationCoordinatorChanged();
        getService().getPendingActionCoordinator().addObserver(this);
    }

    private void unregisterPendingActionCoordinatorObserver()
    {
        getService().getPendingActionCoordinator().removeObserver(this);
    }

    @Override
    protected void userLoggedOut()
    {
        super.userLoggedOut();
        // Without this the coordinator would keep calling back into this view model after logout.
        unregisterPendingActionCoordinatorObserver();
    }

    @NonNull
    RHFSubscreenViewModel getSubscreenViewModel()
    {
        return subscreenViewModel;
    }

    @Override
    public void clearState()
    {
    }

    @Override
    public void didCompleteActionSuccessfully()
    {
    }

    @Override
    public void onPendingOperationCoordinatorChanged(@NonNull PendingActionCoordinator<RemoteHonkAndFlashAction> pendingActionCoordinator)
    {
        // The coordinator argument is ignored; the handler works from this view model's own
        // getters.
        pendingActionCoordinatorChangedHandler.onPendingOperationCoordinatorChanged();
    }

    @NonNull
    @Override
    public NotifyingObservableField<RemoteHonkAndFlashActionType> getPendingActionTypeObservable()
    {
        return pendingActionTypeObservable;
    }

    @NonNull
    @Override
    public NotifyingObservableField<PendingActionStatus> getPendingActionStatusObservable()
    {
        return pendingActionStatusObservable;
    }

    @NonNull
    @Override
    public NotifyingObservableBoolean getIsModuleLockedObservable()
    {
        return isModuleLockedObservable;
    }

    @Override
    public void clearServicePendingAction()
    {
        getService().getPendingActionCoordinator().clear();
    }

    @NonNull
    @Override
    public PendingActionCoordinator<RemoteHonkAndFlashAction> getPendingActionCoordinator()
    {
        return getService().getPendingActionCoordinator();
    }

    @Nullable
    @Override
    public RemoteHonkAndFlashActionType getPendingActionType(@Nullable RemoteHonkAndFlashAction pendingAction)
    {
        // A null action yields a null type rather than an exception.
        return pendingAction != null ? pendingAction.getActionType() : null;
    }

    /**
     * Maps a numeric error code to a string resource; for example code 9 and code 10 both give the
     * function-overridden label, code 0 gives an empty string, and a null error or any code not
     * listed gives the generic error label.
     */
    @NonNull
    @Override
    public String getLocalizedError(@Nullable RemoteHonkAndFlashActionError remoteHonkAndFlashActionError)
    {
        String localizedError;

        if (remoteHonkAndFlashActionError != null)
        {
            int errorCode = remoteHonkAndFlashActionError.getErrorCode();
            switch (errorCode)
            {
                case 5:
                    localizedError = getString(R.string.rhf_pending_action_error_label_door_open);
                    break;

                case 6:
                    localizedError = getString(R.string.rhf_pending_action_error_label_bonnet_open);
                    break;

                case 7:
                    localizedError = getString(R.string.rhf_pending_action_error_label_trunk_open);
                    break;

                case 4:
                    localizedError = getString(R.string.rhf_pending_action_error_label_ignition_on);
                    break;

                case 1:
                    localizedError = getString(R.string.rhf_pending_action_error_label_vehicle_moving);
                    break;

                case 3:
                    localizedError = getString(R.string.rhf_pending_action_error_label_key_left_in_lock);
                    break;

                case 94:
                    localizedError = getString(R.string.rhf_pending_action_error_label_vehicle_not_responding);
                    break;

                case 98:
                    localizedError = getString(R.string.rhf_pending_action_error_label_vehicle_cannot_be_reached);
                    break;

                case 9:
                case 10:
                    localizedError = getString(R.string.rhf_pending_action_error_label_function_overridden);
                    break;

                case 11:
                    localizedError = getString(R.string.rhf_pending_action_error_label_central_locking_state);
                    break;

                case 8:
                    localizedError = getString(R.string.rhf_pending_action_error_label_convertible_roof_not_locked);
                    break;

                case 0:
                    // An empty message, not the generic error, is returned for this code.
                    localizedError = "";
                    break;

                default:
                    localizedError = getString(R.string.rhf_pending_action_error_label_generic_error);
                    break;
            }
        }
        else
        {
            localizedError = getString(R.string.rhf_pending_action_error_label_generic_error);
        }

        return localizedError;
    }

    @Override
    public void updateRolesAndRights()
    {
        // With no roles-and-rights entry the method returns without touching the enabled flag or
        // the reason, so earlier values stay.
        Service rolesAndRightsService = getRolesAndRightsService();
        if (rolesAndRightsService != null)
        {
            ServiceStatus serviceStatus = rolesAndRightsService.getServiceStatus();
            String status = serviceStatus.getStatus();

            // A "disabled" status wins over the request check: its server-supplied reason is
            // stored even if requests would also be refused.
            if ("disabled".equals(status))
            {
                String reason = serviceStatus.getReason();
                getDeactivationReason().set(reason);
                getIsEnabled().set(false);
                L.d("updateRolesAndRights(): The service '%s' is disabled because of the reason '%s'.", this, reason);
            }
            else if (!getService().isPerformRequestAllowed())
            {
                // A fixed placeholder reason is stored here because the service status gives none
                // for this case.
                getDeactivationReason().set("noReason");
                getIsEnabled().set(false);
                L.d("updateRolesAndRights(): The service '%s' is disabled because request is not allowed.", this);
            }
            else
            {
                // Clearing the reason to null keeps a stale deactivation reason from showing once
                // the service is enabled again.
                getDeactivationReason().set(null);
                getIsEnabled().set(true);
            }
        }
    }

    @Nullable
    @Override
    public String getLocalizedSuccessTitle()
    {
        // Starts as an empty string, so a null action type or one not matched below returns ""
        // rather than null.
        String localizedSuccessMessage = "";
        RemoteHonkAndFlashActionType actionType = getPendingActionTypeObservable().get();
        if (actionType != null)
        {
            switch (actionType)
            {
                case HONK:
                {
                    localizedSuccessMessage = getString(R.string.rhf_pending_action_success_banner_title_honk);
                    break;
                }
                case FLASH:
                {
                    localizedSuccessMessage = getString(R.string.rhf_pending_action_success_banner_title_flash);
                    break;
                }
                case HONK_AND_FLASH:
                {
                    localizedSuccessMessage = getString(R.string.rhf_pending_action_success_banner_title_honk_and_flash);
                    break;
                }
            }
        }
        else
        {
            L.w("getLocalizedSuccessTitle(): The HeatingActionType is null. This should never happen!");
        }
        return localizedSuccessMessage;
    }

    @Nullable
    @Override
    public String getLocalizedErrorTitle()
    {
        // Same fallback as the success title: "" when the pending action type is null or
        // unmatched.
        String localizedErrorTitle = "";
        RemoteHonkAndFlashActionType actionType = getPendingActionTypeObservable().get();
        if (actionType != null)
        {
            switch (actionType)
            {
                case HONK:
                {
                    localizedErrorTitle = getString(R.string.rhf_pending_action_error_banner_title_honk);
                    break;
                }
                case FLASH:
                {
                    localizedErrorTitle = getString(R.string.rhf_pending_action_error_banner_title_flash);
                    break;
                }
                case HONK_AND_FLASH:
                {
                    localizedErrorTitle = getString(R.string.rhf_pending_action_error_banner_title_honk_and_flash);
                    break;
                }
            }
        }
        else
        {
            L.w("getLocalizedErrorTitle(): The RemoteHonkAndFlashActionType is null. This should never happen!");
        }
        return localizedErrorTitle;
    }

    void refreshVehiclePosition()
    {
        // Only starts a refresh; the result is read later via getVehicleLocation, which may still
        // return the old or a null location.
        carFinderViewModel.getService().getRefreshCoordinator().refresh();
    }

    @Nullable
    CarFinderLocation getVehicleLocation()
    {
        // May be null when the car finder service holds no location yet.
        return carFinderViewModel.getCarFinderLocationFromService();
    }

}
