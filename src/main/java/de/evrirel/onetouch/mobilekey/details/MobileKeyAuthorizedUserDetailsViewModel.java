/*
 * Holds the state of the own-permission details screen: the grantee's name and image, whether a
 * return is running or allowed, and which device rights are missing. The constructor selects the
 * current user's permission for the vehicle into the nested own-permission view model. The same
 * selection runs again whenever the user-service refresh coordinator stops refreshing, which is
 * observed only between viewAttached and viewDetached. With contacts permission, the grantee's
 * display data is looked up in contacts by the grantee's user name on a background task; without
 * it, the raw user name and a fallback drawable are used. The fragment calls returnPermission and
 * updateRequiredRights and watches the observable booleans they set.
 */
package de.evrirel.onetouch.mobilekey.details;

import android.annotation.SuppressLint;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.MobileKeyPermissionManager;
import de.evrirel.onetouch.mobilekey.MobileKeyUserServiceRefreshable;
import de.evrirel.onetouch.mobilekey.util.MobileKeyUtil;
import de.evrirel.onetouch.refresh.DefaultOnEntryRefreshViewModel;
import de.evrirel.onetouch.util.PermissionManager;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.contacts.AndroidContact;
import de.ixmevex.contacts.ContactsClient;
import de.ixmevex.drawableutility.RoundedBitmapDrawableUtil;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.RefreshCoordinator;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.utility.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * mobileKeyPermissionViewModelChanged refreshes the grantee name and image each time it is called.
 */
public class MobileKeyAuthorizedUserDetailsViewModel extends DefaultOnEntryRefreshViewModel<MobileKeyAuthorizedUserDetailsViewModel.Observer> implements MobileKeyPermissionViewModel.Observer {
    @NonNull
    private final Vehicle vehicle;
    @NonNull
    private final MobileKeyUserServiceRefreshable mobileKeyUserServiceRefreshable;
    @NonNull
    private final UserServiceRefreshCoordinatorObserver userServiceRefreshCoordinatorObserver;
    @NonNull
    private final ObservableField<Drawable> permissionGranteeImage;
    @NonNull
    private final ObservableString permissionGranteeNameOrEmail;
    @NonNull
    private final ObservableBoolean returningPermission;
    @NonNull
    private final ObservableBoolean canReturnPermission;
    @NonNull
    private final ObservableBoolean requiredRightsGranted;
    @NonNull
    private final ObservableString requiredRightNotGrantedText;
    @NonNull
    private final MobileKeyOwnPermissionViewModel ownPermissionViewModel;

    /**
     * All observables are created before updateOwnPermission runs, because that method writes
     * canReturnPermission and the grantee fields.
     */
    public MobileKeyAuthorizedUserDetailsViewModel(@NonNull Vehicle vehicle, @NonNull MobileKeyOwnPermissionViewModel ownPermissionViewModel) {
        this.userServiceRefreshCoordinatorObserver = new UserServiceRefreshCoordinatorObserver();
        this.permissionGranteeImage = new ObservableField<>();
        this.permissionGranteeNameOrEmail = new ObservableString();
        this.returningPermission = new ObservableBoolean();
        this.canReturnPermission = new ObservableBoolean();
        this.requiredRightsGranted = new ObservableBoolean();
        this.requiredRightNotGrantedText = new ObservableString();
        this.vehicle = vehicle;
        // The refreshable is taken once from the MobileKeyPermissionManager singleton. It serves
        // both refreshes and the coordinator observer.
        this.mobileKeyUserServiceRefreshable = MobileKeyPermissionManager.getInstance().getMobileKeyUserServiceRefreshable();
        this.ownPermissionViewModel = ownPermissionViewModel;
        // The nested view model is registered before updateOwnPermission sets its permission.
        this.registerNestedViewModels(ownPermissionViewModel);
        this.updateOwnPermission();
    }

    public void clearState() {
    }

    @NonNull
    public MobileKeyOwnPermissionViewModel getOwnPermissionViewModel() {
        return this.ownPermissionViewModel;
    }

    @NonNull
    public ObservableField<Drawable> getPermissionGranteeImage() {
        return this.permissionGranteeImage;
    }

    @NonNull
    public ObservableString getPermissionGranteeNameOrEmail() {
        return this.permissionGranteeNameOrEmail;
    }

    private void setPermissionGranteeNameOrEmail(@NonNull String granteeNameOrEmail) {
        // Wraps the name in a formatted resource string. The path without contacts permission in
        // updatePermissionGranteeNameAndImage sets the raw user name without this formatting.
        this.permissionGranteeNameOrEmail.set(this.getString(R.string.mobilekey_user_details_permission_grantee_text, new Object[]{granteeNameOrEmail}));
    }

    @NonNull
    public ObservableBoolean getCanReturnPermission() {
        return this.canReturnPermission;
    }

    @NonNull
    public ObservableBoolean getRequiredRightsGranted() {
        return this.requiredRightsGranted;
    }

    @NonNull
    public ObservableString getRequiredRightNotGrantedText() {
        return this.requiredRightNotGrantedText;
    }

    @AnyThread
    public void mobileKeyPermissionViewModelChanged(@NonNull MobileKeyPermissionViewModel viewModel) {
        this.updatePermissionGranteeNameAndImage();
    }

    @NonNull
    ObservableBoolean getReturningPermission() {
        return this.returningPermission;
    }

    /**
     * returningPermission stays true from the start of the call until the callback reports
     * completion, and the fragment shows a progress screen for that whole time.
     */
    void returnPermission() {
        this.returningPermission.set(true);
        this.getOwnPermissionViewModel().returnPermissionOrMobileKey(new MobileKeyOwnPermissionViewModel.ReturnPermissionOrMobileKeyCallback() {
            public void onReturnPermissionOrMobileKeyFinished() {
                MobileKeyAuthorizedUserDetailsViewModel.this.returningPermission.set(false);
            }
        });
    }

    void updateRequiredRights() {
        // The checks run in order, so missing telephone rights take precedence. For example, if
        // telephone rights and contacts permission are both missing, only the telephone hint is
        // shown. The hint text is null only when every right is present.
        if (this.doesNotHaveRequiredRights()) {
            this.requiredRightsGranted.set(false);
            this.requiredRightNotGrantedText.set(this.getString(R.string.mobilekey_telephone_rights_deactivated_hint_message));
        } else if (!PermissionManager.hasReadContactsPermission()) {
            this.requiredRightsGranted.set(false);
            this.requiredRightNotGrantedText.set(this.getString(R.string.mobilekey_contact_rights_deactivated_hint_message));
        } else {
            this.requiredRightsGranted.set(true);
            this.requiredRightNotGrantedText.set(null);
        }

        // When this SIM check holds and either the preferred element availability equals 4 or the
        // required permissions are granted, the status is first set with the value 4. Once the
        // manager reports the availability update, it is recomputed with the no-argument overload.
        if (MobileKeyUtil.isSimSecureElementPreferredAntNotCheckedOrUnknown()) {
            MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
            if (mobileKeyManager.getPreferredElementAvailability() == 4 || mobileKeyManager.hasRequiredPermissionsGranted()) {
                this.ownPermissionViewModel.updatePermissionStatusAndAdditionalInformation(4);
                mobileKeyManager.updatePreferredSecureElementAvailability(new MobileKeyManager.UpdatePreferredSecureElementAvailabilityCallback() {
                    public void preferredElementAvailableUpdated() {
                        MobileKeyAuthorizedUserDetailsViewModel.this.ownPermissionViewModel.updatePermissionStatusAndAdditionalInformation();
                    }
                });


            }
        }

    }

    private void updateOwnPermission() {
        // Pipeline: all permissions for the vehicle, then those meant to be shown, then those for
        // the current user and preferred secure element. Only the first remaining entry is used as
        // the own permission.
        List<MobileKeyPermission> allMobileKeyPermissions = MobileKeyPermissionManager.getInstance().getMobileKeyPermissionsForVehicle(this.vehicle);
        List<MobileKeyPermission> permissions = MobileKeyUtil.filterMobileKeyPermissionsToShow(allMobileKeyPermissions);
        permissions = MobileKeyUtil.getMobileKeyPermissionsForCurrentUserAndPreferredSecureElement(permissions);

        // Cleared first so that an empty result leaves no stale permission behind.
        this.ownPermissionViewModel.setOwnPermission(null);
        if (!permissions.isEmpty()) {
            MobileKeyPermission ownPermission = permissions.get(0);
            this.ownPermissionViewModel.setOwnPermission(ownPermission);
            // A return is allowed when the removal state is blank or exactly "RemovalFailed"; any
            // other non-blank state disables it.
            boolean canReturnByDefault = StringUtil.isBlank(ownPermission.getRemovalState()) || "RemovalFailed".equals(ownPermission.getRemovalState());
            this.canReturnPermission.set(canReturnByDefault);
        } else {
            this.canReturnPermission.set(false);
        }

        this.updatePermissionGranteeNameAndImage();
    }

    private void updatePermissionGranteeNameAndImage() {
        if (this.ownPermissionViewModel.getMobileKeyPermission() != null) {
            // With contacts permission the lookup runs on the thread pool and its result is
            // applied later in onPostExecute. Without it, fallback values are set at once.
            if (PermissionManager.hasReadContactsPermission()) {
                (new MobileKeyAuthorizedUserDetailsViewModel.UpdateGranteeNameAndImageAsyncTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
            } else {
                this.permissionGranteeNameOrEmail.set(this.ownPermissionViewModel.getMobileKeyPermission().getVerwalterUserName());
                this.permissionGranteeImage.set(MobileKeyUtil.getFallbackDrawableForPermissions(this.getApplicationContext()));
            }
        } else {
            this.permissionGranteeNameOrEmail.set(null);
            this.permissionGranteeImage.set(null);
        }

    }

    /**
     * The coordinator observer is active only while a view is attached; viewDetached removes the
     * same instance.
     */
    public void viewAttached() {
        super.viewAttached();
        this.mobileKeyUserServiceRefreshable.getMobileKeyUserService().getRefreshCoordinator().addObserver(this.userServiceRefreshCoordinatorObserver);
    }

    public void viewDetached() {
        super.viewDetached();
        this.mobileKeyUserServiceRefreshable.getMobileKeyUserService().getRefreshCoordinator().removeObserver(this.userServiceRefreshCoordinatorObserver);
    }

    private boolean doesNotHaveRequiredRights() {
        // Returns true only when all three hold: the SIM check passes, the user has an accepted or
        // used permission for the preferred element, and the manager reports the required
        // permissions as not granted.
        boolean hasAcceptedOrUsedPermissionMatchingSimSecureElement = MobileKeyUtil.isSimSecureElementPreferredAntNotCheckedOrUnknown() && MobileKeyUtil.hasOwnAcceptedOrUsedPermissionsForPreferredElement();
        return hasAcceptedOrUsedPermissionMatchingSimSecureElement && !MobileKeyManager.getInstance().hasRequiredPermissionsGranted();
    }

    /**
     * The refresh is delegated to the user-service refreshable. The permission list is re-read
     * when the observed coordinator reports it is no longer refreshing.
     */
    protected void performRefresh(@NonNull Refreshable.RefreshTrigger refreshTrigger, @Nullable Refreshable.RefreshRequestCallback refreshRequestCallback) {
        this.mobileKeyUserServiceRefreshable.refresh(refreshTrigger, refreshRequestCallback);
    }

    public interface Observer {
    }

    /**
     * Being an inner class, the task keeps a reference to this view model until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    private class UpdateGranteeNameAndImageAsyncTask extends AsyncTask<Void, Void, AndroidContact> {
        private UpdateGranteeNameAndImageAsyncTask() {
        }

        @Nullable
        protected AndroidContact doInBackground(@Nullable Void... voids) {
            // Both conditions are checked again here, because the permission or the contacts right
            // may change between scheduling the task and running it.
            if (MobileKeyAuthorizedUserDetailsViewModel.this.ownPermissionViewModel.getMobileKeyPermission() != null && PermissionManager.hasReadContactsPermission()) {
                ContactsClient contactsClient = new ContactsClient(MobileKeyAuthorizedUserDetailsViewModel.this.getApplicationContext());
                // The grantee's user name is passed to the lookup as an email address.
                Collection<AndroidContact> contactList = contactsClient.getContactsByEmailAddress(MobileKeyAuthorizedUserDetailsViewModel.this.ownPermissionViewModel.getMobileKeyPermission().getVerwalterUserName());
                Iterator<AndroidContact> iterator = contactList.iterator();

                // Prefer the first contact that has a thumbnail, otherwise fall back to the first contact.
                AndroidContact contact;
                // For example, contacts [A without photo, B with photo] give B, and [A, C both
                // without photo] give A. An empty collection returns null.
                do {
                    if (!iterator.hasNext()) {
                        if (!contactList.isEmpty()) {
                            L.v("doInBackground(): Found contact without image data.");
                            return contactList.iterator().next();
                        }

                        return null;
                    }

                    contact = iterator.next();
                } while (contact.getThumbnailPhotoData() == null);

                L.v("doInBackground(): Found contact with image data.");
                return contact;
            } else {
                L.w("doInBackground(): Can not load user name or pic. -> No read contacts rights.");
                return null;
            }
        }

        /**
         * onPostExecute runs on the main thread. If the own permission has become null in the
         * meantime, nothing is changed.
         */
        protected void onPostExecute(@Nullable AndroidContact androidContact) {
            super.onPostExecute(androidContact);
            if (MobileKeyAuthorizedUserDetailsViewModel.this.ownPermissionViewModel.getMobileKeyPermission() != null) {
                String granteeUserName = MobileKeyAuthorizedUserDetailsViewModel.this.ownPermissionViewModel.getMobileKeyPermission().getVerwalterUserName();
                if (androidContact != null) {
                    // Four outcomes. A photo gives the contact name (or the user name if the
                    // contact name is blank) with the rounded photo. No photo but a name gives the
                    // name with an initials drawable. No photo and no name gives the user name
                    // with the fallback drawable. A null contact also gives the user name with the
                    // fallback drawable.
                    byte[] pictureData = androidContact.getThumbnailPhotoData();
                    if (pictureData != null) {
                        if (!StringUtil.isBlank(androidContact.getName())) {
                            MobileKeyAuthorizedUserDetailsViewModel.this.setPermissionGranteeNameOrEmail(androidContact.getName());
                        } else {
                            MobileKeyAuthorizedUserDetailsViewModel.this.setPermissionGranteeNameOrEmail(granteeUserName);
                        }

                        MobileKeyAuthorizedUserDetailsViewModel.this.permissionGranteeImage.set(RoundedBitmapDrawableUtil.createRoundedBitmapDrawable(MobileKeyAuthorizedUserDetailsViewModel.this.getApplicationContext(), BitmapFactory.decodeByteArray(pictureData, 0, pictureData.length)));
                    } else if (!StringUtil.isBlank(androidContact.getName())) {
                        MobileKeyAuthorizedUserDetailsViewModel.this.setPermissionGranteeNameOrEmail(androidContact.getName());
                        MobileKeyAuthorizedUserDetailsViewModel.this.permissionGranteeImage.set(MobileKeyUtil.createDrawableWithInitialsForName(MobileKeyAuthorizedUserDetailsViewModel.this.getApplicationContext(), androidContact.getName()));
                    } else {
                        MobileKeyAuthorizedUserDetailsViewModel.this.setPermissionGranteeNameOrEmail(granteeUserName);
                        MobileKeyAuthorizedUserDetailsViewModel.this.permissionGranteeImage.set(MobileKeyUtil.getFallbackDrawableForPermissions(MobileKeyAuthorizedUserDetailsViewModel.this.getApplicationContext()));
                    }
                } else {
                    MobileKeyAuthorizedUserDetailsViewModel.this.setPermissionGranteeNameOrEmail(granteeUserName);
                    MobileKeyAuthorizedUserDetailsViewModel.this.permissionGranteeImage.set(MobileKeyUtil.getFallbackDrawableForPermissions(MobileKeyAuthorizedUserDetailsViewModel.this.getApplicationContext()));
                }
            }

        }
    }

    private class UserServiceRefreshCoordinatorObserver implements RefreshCoordinator.Observer {
        private UserServiceRefreshCoordinatorObserver() {
        }

        public void onRefreshCoordinatorChanged(@NonNull RefreshCoordinator refreshCoordinator) {
            // Changes reported while a refresh is still running are ignored. The own permission is
            // re-selected only after the refresh ends.
            if (!refreshCoordinator.isRefreshing()) {
                MobileKeyAuthorizedUserDetailsViewModel.this.updateOwnPermission();
            }

        }
    }
}
