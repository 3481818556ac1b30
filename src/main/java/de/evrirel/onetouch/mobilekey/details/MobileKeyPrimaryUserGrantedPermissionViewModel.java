/*
 * Presents one mobile-key permission that the primary user granted, as observable fields for data
 * binding: status text, owner alias, label and email, owner image, and flags for edit mode and a
 * running alias update. The constructor derives the status, the owner display and selectability
 * from the current permission. Alias changes and revocation go through the vehicle service; their
 * callbacks replace or clear the permission, refresh the owner display and notify observers. Owner
 * name and image come from device contacts via a background task when contacts may be read,
 * otherwise from the frontend alias or user name with a fallback drawable, so the task's later
 * results can overwrite fields set synchronously.
 */
package de.evrirel.onetouch.mobilekey.details;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.login.OneTouchMbbWithResultFinishedCallback;
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback;
import de.evrirel.onetouch.mobilekey.MobileKeyPermissionManager;
import de.evrirel.onetouch.mobilekey.MobileKeyVehicleServiceRefreshable;
import de.evrirel.onetouch.mobilekey.util.MobileKeyUtil;
import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.evrirel.onetouch.util.PermissionManager;
import de.ixmevex.contacts.AndroidContact;
import de.ixmevex.contacts.ContactsClient;
import de.ixmevex.drawableutility.RoundedBitmapDrawableUtil;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.utility.util.StringUtil;

import java.util.Collection;

public class MobileKeyPrimaryUserGrantedPermissionViewModel extends MobileKeyPermissionViewModel {

    /**
     * True only while an alias update request is in flight; the request callback clears it whether
     * or not the request failed.
     */
    @NonNull
    private final ObservableBoolean updatingAlias = new ObservableBoolean();

    @NonNull
    private final ObservableField<Drawable> permissionOwnerImage = new ObservableField<>();

    @NonNull
    private final ObservableString permissionOwnerAlias = new ObservableString();

    /**
     * Label shown for the owner: the frontend alias when it is not blank, otherwise a contact name
     * or the permission's user name.
     */
    @NonNull
    private final ObservableString permissionOwnerAliasOrEmail = new ObservableString();

    @NonNull
    private final ObservableString permissionOwnerEmail = new ObservableString();

    /**
     * Holds revocation state text, validity text or null, as chosen by
     * setPermissionValidityAsStatus and revokePermission.
     */
    @NonNull
    private final ObservableString permissionStatus = new ObservableString();

    @NonNull
    private final ObservableBoolean editModeEnabled = new ObservableBoolean();

    /**
     * Edit mode starts off. The status, the owner display and selectability are then derived from
     * the permission passed to the superclass.
     */
    MobileKeyPrimaryUserGrantedPermissionViewModel(@NonNull MobileKeyPermission mobileKeyPermission, @NonNull MobileKeyVehicleServiceRefreshable mobileKeyVehicleServiceRefreshable) {
        super(mobileKeyVehicleServiceRefreshable, mobileKeyPermission);
        getEditModeEnabled().set(false);
        setPermissionValidityAsStatus();
        updatePermissionOwnerAliasAndImage();
        updateSelectable();
    }

    /**
     * Sends a request only when a permission exists and the new alias differs from its frontend
     * alias; renaming "Anna" to "Anna" does nothing and leaves updatingAlias false.
     */
    void updatePermissionAlias(@NonNull String newPermissionAlias) {
        L.d("updatePermissionAlias(): New permission alias = %s", newPermissionAlias);

        if (getMobileKeyPermission() != null && !newPermissionAlias.equals(getMobileKeyPermission().getFrontendAlias())) {

            getUpdatingAlias().set(true);

            getMobileKeyVehicleService().updatePermissionFrontendAlias(newPermissionAlias,
                    getMobileKeyPermission(),
                    new OneTouchMbbWithResultFinishedCallback<MobileKeyPermission>(getApplicationContext()) {
                        // On error it logs and posts an in-app notification. In every case it
                        // clears the updating flag, applies the returned permission and notifies
                        // observers with this view model.
                        @Override
                        @AnyThread
                        public void requestFinished(@Nullable MobileKeyPermission mobileKeyPermission,
                                @Nullable MBBException exception) {
                            if (exception != null) {
                                L.e(exception, "updatePermissionFrontendAlias(): Failed to update alias for permission with id = %s.", getMobileKeyPermission().getId());
                                InAppNotificationManager.getInstance().addNotification(BackendExceptionUtil.getErrorNotification(getApplicationContext(), exception, R.string.mobilekey_primary_user_details_update_alias_error_title));
                            }

                            getUpdatingAlias().set(false);
                            // A null result is ignored, so after a failure the old permission and
                            // owner display stay in place.
                            updateMobileKeyPermission(mobileKeyPermission);
                            notifyObserver();
                        }
                    });
        }
    }

    @NonNull
    public ObservableField<Drawable> getPermissionOwnerImage() {
        return permissionOwnerImage;
    }

    @NonNull
    public ObservableString getPermissionOwnerAlias() {
        return permissionOwnerAlias;
    }

    @NonNull
    public ObservableString getPermissionOwnerAliasOrEmail() {
        return permissionOwnerAliasOrEmail;
    }

    @NonNull
    public ObservableString getPermissionOwnerEmail() {
        return permissionOwnerEmail;
    }

    @NonNull
    public ObservableString getPermissionStatus() {
        return permissionStatus;
    }

    @NonNull
    public ObservableBoolean getEditModeEnabled() {
        return editModeEnabled;
    }

    void setEditModeEnabled(boolean isEditModeEnabled) {
        getEditModeEnabled().set(isEditModeEnabled);
    }

    /**
     * Leaving action mode also leaves edit mode; entering action mode does not switch edit mode
     * on.
     */
    @Override
    void setActionModeEnabled(boolean isActionModeEnabled) {
        super.setActionModeEnabled(isActionModeEnabled);

        if (!isActionModeEnabled) {
            setEditModeEnabled(false);
        }
    }

    @NonNull
    ObservableBoolean getUpdatingAlias() {
        return updatingAlias;
    }

    /**
     * With a permission, shows the revoking status and blocks selection before the request is
     * sent. The completion callback runs in every case, including when there is no permission;
     * then the owner fields are cleared because updatePermissionOwnerAliasAndImage sets them to
     * null.
     */
    void revokePermission(@NonNull final RevokePermissionFinishedCallback callback) {
        final MobileKeyPermission mobileKeyPermission = getMobileKeyPermission();

        if (mobileKeyPermission != null) {
            permissionStatus.set(getString(R.string.mobilekey_primary_user_details_permission_state_revoking));

            // Stays unselectable after a successful request while the user service still lists the
            // permission, since that branch does not call updateSelectable.
            setSelectable(false);

            getMobileKeyVehicleService().revokePermission(mobileKeyPermission, new OneTouchMbbWithoutResultFinishedCallback(getApplicationContext()) {
                @Override
                @AnyThread
                public void requestFinished(@Nullable MBBException exception) {
                    if (exception != null) {

                        L.e(exception, "onFinished(): Revoking permission for permission with id %s failed with exception.", mobileKeyPermission.getId());
                        InAppNotificationManager.getInstance().addNotification(BackendExceptionUtil.getErrorNotification(getApplicationContext(), exception, R.string.mobilekey_primary_user_details_revoke_permission_error_title));

                        // On failure, selectability is recomputed from the removal state of the
                        // unchanged permission.
                        updateSelectable();
                    } else {

                        // The user service's copy tells whether the permission still exists: if
                        // found it replaces the current one, if not the permission is cleared.
                        MobileKeyPermission mobileKeyPermissionWithId = MobileKeyPermissionManager.getInstance().getMobileKeyUserService().getMobileKeyPermissionWithId(mobileKeyPermission.getId());
                        if (mobileKeyPermissionWithId != null) {
                            L.d("onFinished(): Revoking permission with id %s was successful. -> Permission has not revoked yet.", mobileKeyPermission.getId());

                            setMobileKeyPermission(mobileKeyPermissionWithId);
                        } else {
                            L.d("onFinished(): Revoking permission with id %s was successful. -> Permission revoked.", mobileKeyPermission.getId());

                            setMobileKeyPermission(null);
                            updateSelectable();
                        }

                        updatePermissionOwnerAliasAndImage();
                    }

                    notifyObservers();
                    // Called after observers are notified, on whatever thread the request finished
                    // on.
                    callback.onRevokePermissionFinished();
                }
            });
        } else {
            updatePermissionOwnerAliasAndImage();
            callback.onRevokePermissionFinished();
        }
    }

    @Override
    protected void notifyImmediately(@NonNull Observer observer) {
        notifyObserver();
    }

    /**
     * Removal states take precedence over expiry: a permission in "InRemoval" with an expiration
     * time shows the revoking text, not the validity date. Without a removal state or an
     * expiration time the status is null.
     */
    private void setPermissionValidityAsStatus() {
        MobileKeyPermission mobileKeyPermission = getMobileKeyPermission();
        if (mobileKeyPermission != null) {

            if ("InRemoval".equals(mobileKeyPermission.getRemovalState())) {
                permissionStatus.set(getString(R.string.mobilekey_primary_user_details_permission_state_revoking));
            } else if ("RemovalFailed".equals(mobileKeyPermission.getRemovalState())) {
                permissionStatus.set(getString(R.string.mobilekey_primary_user_details_permission_state_revoking_failed));
            } else if (mobileKeyPermission.getExpirationTime() != null) {
                // The expiration time is formatted as a long numeric date for the app context and
                // inserted into the validity text.
                permissionStatus.set(getString(R.string.mobilekey_authorized_user_card_permission_validity_text, mobileKeyPermission.getExpirationTime().getLongDateNumeric(getApplicationContext())));
            } else {
                permissionStatus.set(null);
            }
        } else {
            permissionStatus.set(null);
        }
    }

    /**
     * A non-blank frontend alias is applied synchronously to alias, label and email. With contacts
     * access the task then resolves the image and possibly the label. Without it, a blank alias
     * falls back to the user name with alias and email cleared and a fallback image, while a
     * non-blank alias leaves the image unchanged. A null permission clears all four fields.
     */
    private void updatePermissionOwnerAliasAndImage() {
        final MobileKeyPermission mobileKeyPermission = getMobileKeyPermission();

        if (mobileKeyPermission != null) {

            if (!StringUtil.isBlank(mobileKeyPermission.getFrontendAlias())) {
                permissionOwnerAlias.set(mobileKeyPermission.getFrontendAlias());
                permissionOwnerAliasOrEmail.set(mobileKeyPermission.getFrontendAlias());
                permissionOwnerEmail.set(mobileKeyPermission.getNutzerUserName());
            }

            if (PermissionManager.hasReadContactsPermission()) {
                // Runs on the thread pool executor, so several items' contact lookups can run in
                // parallel instead of queuing on AsyncTask's default serial executor.
                new UpdatePermissionOwnerAliasAndImageAsyncTask(getMobileKeyPermission(), permissionOwnerImage, permissionOwnerAliasOrEmail, permissionOwnerEmail)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
            } else if (StringUtil.isBlank(mobileKeyPermission.getFrontendAlias())) {
                permissionOwnerAliasOrEmail.set(mobileKeyPermission.getNutzerUserName());
                permissionOwnerAlias.set(null);
                permissionOwnerEmail.set(null);
                permissionOwnerImage.set(MobileKeyUtil.getFallbackDrawableForPermissions(getApplicationContext()));
            }
        } else {
            permissionOwnerAliasOrEmail.set(null);
            permissionOwnerAlias.set(null);
            permissionOwnerEmail.set(null);
            permissionOwnerImage.set(null);
        }
    }

    /**
     * Selectable unless the permission is in "InRemoval"; having no permission counts as
     * selectable.
     */
    private void updateSelectable() {
        MobileKeyPermission mobileKeyPermission = getMobileKeyPermission();
        setSelectable(mobileKeyPermission == null || !"InRemoval".equals(mobileKeyPermission.getRemovalState()));
    }

    private void notifyObserver() {
        // Passes this view model to each observer's mobileKeyPermissionViewModelChanged.
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.mobileKeyPermissionViewModelChanged(MobileKeyPrimaryUserGrantedPermissionViewModel.this);
            }
        });
    }

    private void updateMobileKeyPermission(@Nullable MobileKeyPermission mobileKeyPermission) {
        if (mobileKeyPermission != null) {
            setMobileKeyPermission(mobileKeyPermission);
            updatePermissionOwnerAliasAndImage();
        }
    }

    /**
     * Static task that keeps the permission captured at start and the target observable fields
     * rather than the view model. It looks contacts up on a background thread and writes results
     * in onPostExecute on the main thread.
     */
    private static class UpdatePermissionOwnerAliasAndImageAsyncTask
            extends AsyncTask<Void, Void, AndroidContact> {

        @Nullable
        private final MobileKeyPermission mobileKeyPermission;

        @NonNull
        private final ObservableField<Drawable> permissionOwnerImage;

        @NonNull
        private final ContactsClient contactsClient;

        @NonNull
        private final Drawable fallbackDrawableForPermissions;

        @NonNull
        private final ObservableString permissionOwnerAliasOrEmail;

        @NonNull
        private final ObservableString permissionOwnerEmail;

        private UpdatePermissionOwnerAliasAndImageAsyncTask(@Nullable MobileKeyPermission mobileKeyPermission, @NonNull ObservableField<Drawable> permissionOwnerImage, @NonNull ObservableString permissionOwnerAliasOrEmail, @NonNull ObservableString permissionOwnerEmail) {
            this.mobileKeyPermission = mobileKeyPermission;
            this.permissionOwnerImage = permissionOwnerImage;
            // Created in the constructor, so the contacts client and fallback drawable are built
            // on the thread that creates the task.
            this.contactsClient = new ContactsClient(OneTouchApplication.getAppContext());
            this.fallbackDrawableForPermissions = MobileKeyUtil.getFallbackDrawableForPermissions(OneTouchApplication.getAppContext());
            this.permissionOwnerAliasOrEmail = permissionOwnerAliasOrEmail;
            this.permissionOwnerEmail = permissionOwnerEmail;
        }

        @Override
        protected AndroidContact doInBackground(@Nullable Void... voids) {
            AndroidContact returnContact = null;

            if (mobileKeyPermission != null && PermissionManager.hasReadContactsPermission()) {
                Collection<AndroidContact> contactList = contactsClient.getContactsByEmailAddress(mobileKeyPermission.getNutzerUserName());

                for (AndroidContact androidContact : contactList) {
                    if (androidContact.getThumbnailPhotoData() != null) {
                        L.v("doInBackground(): Found contact with image data.");
                        returnContact = androidContact;
                        break;
                    }
                }

                // Fall back to the first contact only if none has image data
                if (returnContact == null && !contactList.isEmpty()) {
                    L.v("doInBackground(): Found contact without image data.");
                    returnContact = contactList.iterator().next();
                }
            } else {
                L.w("doInBackground(): Can not load user name or pic. -> No read contacts rights.");
            }

            return returnContact;
        }

        @Override
        protected void onPostExecute(@Nullable AndroidContact androidContact) {
            super.onPostExecute(androidContact);

            if (mobileKeyPermission != null) {
                if (androidContact != null) {
                    byte[] pictureData = androidContact.getThumbnailPhotoData();

                    if (pictureData != null) {
                        if (!StringUtil.isBlank(androidContact.getName())) {
                            setPermissionOwnerAliasIfNoFrontendAliasAvailable(androidContact.getName());
                        } else {
                            setPermissionOwnerAliasIfNoFrontendAliasAvailable(mobileKeyPermission.getNutzerUserName());
                        }

                        // The thumbnail bytes are decoded in full and wrapped in a rounded
                        // drawable.
                        permissionOwnerImage.set(RoundedBitmapDrawableUtil.createRoundedBitmapDrawable(OneTouchApplication.getAppContext(),
                                BitmapFactory.decodeByteArray(pictureData, 0, pictureData.length)));
                    } else if (!StringUtil.isBlank(androidContact.getName())) {
                        setPermissionOwnerAliasIfNoFrontendAliasAvailable(androidContact.getName());
                        permissionOwnerImage.set(MobileKeyUtil.createDrawableWithInitialsForName(OneTouchApplication.getAppContext(), androidContact.getName()));
                    } else {
                        setPermissionOwnerAliasIfNoFrontendAliasAvailable(mobileKeyPermission.getNutzerUserName());
                        permissionOwnerImage.set(fallbackDrawableForPermissions);
                    }

                } else {
                    setPermissionOwnerAliasIfNoFrontendAliasAvailable(mobileKeyPermission.getNutzerUserName());
                    permissionOwnerImage.set(fallbackDrawableForPermissions);
                }
            }
        }

        private void setPermissionOwnerAliasIfNoFrontendAliasAvailable(@NonNull String ownerAlias) {
            if (mobileKeyPermission != null) {

                if (StringUtil.isBlank(mobileKeyPermission.getFrontendAlias())) {
                    permissionOwnerAliasOrEmail.set(ownerAlias);
                }

                if (!ownerAlias.equals(mobileKeyPermission.getNutzerUserName())) {
                    permissionOwnerEmail.set(mobileKeyPermission.getNutzerUserName());
                }
            }
        }
    }

    /**
     * Called once revokePermission has finished, whether the request succeeded or failed, or no
     * permission was present.
     */
    public interface RevokePermissionFinishedCallback {
        void onRevokePermissionFinished();
    }
}
