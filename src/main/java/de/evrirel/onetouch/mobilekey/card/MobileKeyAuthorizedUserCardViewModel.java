/*
 * Holds the state behind the authorized-user card: whether the current user has a mobile key
 * permission for the vehicle, and that permission's status text. The status text comes from a
 * nested own-permission view model. updateOwnPermission recomputes the permission in two cases:
 * when the user service reports updated permissions, through an observer that lives from
 * viewAttached to viewDetached, and on resume while the preferred SIM secure element still needs
 * checking. Details view models built here share the same own-permission view model.
 */
package de.evrirel.onetouch.mobilekey.card;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.MobileKeyPermissionManager;
import de.evrirel.onetouch.mobilekey.MobileKeyUserServiceRefreshable;
import de.evrirel.onetouch.mobilekey.MobileKeyVehicleServiceRefreshable;
import de.evrirel.onetouch.mobilekey.details.MobileKeyAuthorizedUserDetailsViewModel;
import de.evrirel.onetouch.mobilekey.details.MobileKeyOwnPermissionViewModel;
import de.evrirel.onetouch.mobilekey.util.MobileKeyUtil;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.mbb.mobilekey.MobileKeyUserService;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

import java.util.List;

public class MobileKeyAuthorizedUserCardViewModel extends DefaultViewModel {

    @NonNull
    private final MobileKeyOwnPermissionViewModel ownPermissionViewModel;

    @NonNull
    private final Vehicle vehicle;

    @NonNull
    private final MobileKeyUserServiceRefreshable mobileKeyUserServiceRefreshable;

    @NonNull
    private final MobileKeyUserServiceObserver mobileKeyUserServiceObserver = new MobileKeyUserServiceObserver();

    @NonNull
    private final ObservableBoolean hasOwnPermission = new ObservableBoolean();

    public MobileKeyAuthorizedUserCardViewModel(@NonNull final Vehicle vehicle,
                                                @NonNull final MobileKeyVehicleServiceRefreshable mobileKeyVehicleServiceRefreshable) {
        this.vehicle = vehicle;

        // The user service source comes from the permission manager singleton, not from the
        // constructor. The vehicle service source passed in only feeds the own-permission view
        // model.
        this.mobileKeyUserServiceRefreshable = MobileKeyPermissionManager.getInstance().getMobileKeyUserServiceRefreshable();
        ownPermissionViewModel = new MobileKeyOwnPermissionViewModel(mobileKeyVehicleServiceRefreshable, false);
        // Registered with the base class as a nested view model of this one.
        registerNestedViewModels(ownPermissionViewModel);
    }

    @NonNull
    public ObservableString getPermissionStatus() {
        return ownPermissionViewModel.getPermissionStatus();
    }

    @NonNull
    public ObservableBoolean getHasOwnPermission() {
        return hasOwnPermission;
    }

    @NonNull
    public MobileKeyAuthorizedUserDetailsViewModel getMobileKeyAuthorizedUserDetailsViewModel() {
        // Builds a new details view model on each call, and only the own-permission view model is
        // shared. Whatever updateOwnPermission sets there shows in every details screen built from
        // this card.
        return new MobileKeyAuthorizedUserDetailsViewModel(vehicle, ownPermissionViewModel);
    }

    private void updateOwnPermission() {
        // Get the permissions for the vehicle.
        final List<MobileKeyPermission> mobileKeyPermissions =
                MobileKeyPermissionManager.getInstance().getMobileKeyPermissionsForVehicle(vehicle);

        // Filter the list of those permissions that shall not be shown.
        final List<MobileKeyPermission> filteredMobileKeyPermissions =
                MobileKeyUtil.filterMobileKeyPermissionsToShow(mobileKeyPermissions);

        // Filter the list of those permissions that belong to current user and preferred
        // secure element.
        final List<MobileKeyPermission> currentUserMobileKeyPermissions =
                MobileKeyUtil.getMobileKeyPermissionsForCurrentUserAndPreferredSecureElement(filteredMobileKeyPermissions);

        // Permissions pass through two filters in turn, and only the first survivor is used. For
        // example, with three matching permissions, index 0 becomes the own permission and the
        // other two are ignored. An empty result sets the flag to false and the own permission to
        // null.
        if (!currentUserMobileKeyPermissions.isEmpty()) {
            hasOwnPermission.set(true);
            ownPermissionViewModel.setOwnPermission(currentUserMobileKeyPermissions.get(0));
        } else {
            // --------------------------------
            // ----- No permission parts ------
            // --------------------------------
            hasOwnPermission.set(false);
            ownPermissionViewModel.setOwnPermission(null);
        }
    }

    @Override
    public void viewResumed() {
        // Only relevant if the SIM secure element is preferred but not yet checked or unknown.
        if (MobileKeyUtil.isSimSecureElementPreferredAntNotCheckedOrUnknown()) {
            final MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();

            // The immediate update runs only when availability differs from 4 and the required
            // permissions are not granted. If availability is 4, or the permissions are granted,
            // status 4 is shown first and the update waits for the manager's availability
            // callback.
            if ((mobileKeyManager.getPreferredElementAvailability() != 4)
                    && !mobileKeyManager.hasRequiredPermissionsGranted()) {
                updateOwnPermission();
            } else {
                ownPermissionViewModel.updatePermissionStatusAndAdditionalInformation(4);
                mobileKeyManager.updatePreferredSecureElementAvailability(new MobileKeyManager.UpdatePreferredSecureElementAvailabilityCallback() {
                    @Override
                    public void preferredElementAvailableUpdated() {
                        updateOwnPermission();
                    }
                });
            }
        }
    }

    @Override
    public void viewAttached() {
        super.viewAttached();
        // Added here and removed in viewDetached, so permission updates reach this view model only
        // while its view is attached.
        mobileKeyUserServiceRefreshable.getMobileKeyUserService().addObserver(mobileKeyUserServiceObserver, true);
    }

    @Override
    public void viewDetached() {
        super.viewDetached();
        // Removes the observer registered in viewAttached().
        mobileKeyUserServiceRefreshable.getMobileKeyUserService().removeObserver(mobileKeyUserServiceObserver);
    }

    private class MobileKeyUserServiceObserver implements MobileKeyUserService.Observer {
        @Override
        public void onMobileKeyPermissionsUpdated(@NonNull List<MobileKeyPermission> mobileKeyPermissions) {
            updateOwnPermission();
        }
    }

}
