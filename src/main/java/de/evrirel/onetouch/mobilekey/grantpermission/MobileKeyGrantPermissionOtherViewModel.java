/*
 * Backs the screen for granting a mobile key permission to another person: it holds the entered
 * email address, its error text, a busy flag and the portal user id looked up for that address.
 * The text comes either from the view or from a contact picked in a select-contact view model that
 * this class observes. Each validation runs a local format check and, if that passes, an
 * asynchronous backend lookup whose callback stores the id, sets the correctness flag, raises
 * in-app error notifications and clears the busy flag. Observers hear only of a successful lookup.
 */
package de.evrirel.onetouch.mobilekey.grantpermission;

import android.databinding.ObservableBoolean;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel;
import de.evrirel.onetouch.login.OneTouchMbbWithResultFinishedCallback;
import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.mobilekey.MobileKeyVehicleService;
import de.ixmevex.mbb.mobilekey.PortalUserId;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;
import de.ixmevex.utility.util.StringUtil;

public class MobileKeyGrantPermissionOtherViewModel
        extends DefaultObservableViewModel<MobileKeyGrantPermissionOtherViewModel.Observer>
        implements MobileKeyGrantOtherPermissionSelectContactViewModel.Observer {

    @NonNull
    private final MobileKeyVehicleService mobileKeyVehicleService;

    @NonNull
    private final ObservableString emailAddress = new ObservableString();
    @NonNull
    private final ObservableString emailAddressError = new ObservableString();
    /**
     * True while a backend lookup is in flight; set before the request and cleared at the end of
     * every callback branch.
     */
    @NonNull
    private final ObservableBoolean requesting = new ObservableBoolean();
    /**
     * Null until a lookup succeeds; cleared on a local format failure and replaced by the
     * callback's id, which may itself be null.
     */
    @Nullable
    private PortalUserId portalId;
    /**
     * Set to true only from the backend callback; it stays false until a lookup has returned a non-null
     * id.
     */
    boolean emailAddressCorrect;

    MobileKeyGrantPermissionOtherViewModel(@NonNull MobileKeyVehicleService mobileKeyVehicleService) {
        this.mobileKeyVehicleService = mobileKeyVehicleService;
    }

    @NonNull
    public ObservableString getEmailAddress() {
        return emailAddress;
    }

    @NonNull
    public ObservableString getEmailAddressError() {
        return emailAddressError;
    }

    @NonNull
    public ObservableBoolean getRequesting() {
        return requesting;
    }

    /**
     * Updates of the contact list need no action here; only a chosen contact feeds the email
     * field.
     */
    @Override
    public void selectContactViewModelUpdated(@NonNull MobileKeyGrantOtherPermissionSelectContactViewModel viewModel) {
    }

    @Override
    public void onContactSelected(@NonNull MobileKeyContact contact) {
        String email = contact.getEmailAddress();
        // Falls back to the name-or-email text when the contact has no email; a bare name with no
        // '@' then fails the local check and shows the inline error instead of querying the
        // backend.
        if (!StringUtil.isBlank(email)) {
            emailAddress.set(email);
        } else {
            emailAddress.set(contact.getNameOrEmailAddress());
        }
        validateEmailAddress(emailAddress.get());
    }

    /**
     * The local check only needs '@' and '.' somewhere in the text, so "a.b@c" passes and the
     * backend lookup decides the rest. On failure no request is sent and the correctness flag and
     * portal id are cleared.
     */
    void validateEmailAddress(@Nullable final CharSequence emailAddress) {
        // Null and blank input are caught by isBlank before toString is called on the parameter,
        // which shadows the field of the same name.
        if (StringUtil.isBlank(emailAddress) || !emailAddress.toString().contains("@") || !emailAddress.toString().contains(".")) {
            emailAddressError.set(getString(R.string.mobilekey_grant_permission_other_enter_person_invalid_email_address_error));
            emailAddressCorrect = false;
            portalId = null;
        } else {
            requesting.set(true);
            emailAddressError.set(null);

            // The parameter is final so the anonymous callback can capture it for the log message;
            // the callback may run on any thread.
            mobileKeyVehicleService.getPortalUserId(emailAddress.toString(), new OneTouchMbbWithResultFinishedCallback<PortalUserId>(getApplicationContext()) {

                @AnyThread
                @Override
                public void requestFinished(@Nullable PortalUserId userId, @Nullable MBBException exception) {
                    if (exception != null) {
                        L.e(exception, "validateEmailAddress(): MBB exception occurred while getting portal id for %s.", emailAddress);
                        emailAddressCorrect = false;
                        InAppNotificationManager.getInstance().addNotification(
                                BackendExceptionUtil.getErrorNotification(MobileKeyGrantPermissionOtherViewModel.this.getApplicationContext(), exception,
                                        R.string.mobilekey_grant_permission_other_enter_person_email_address_could_not_validated_error_title));
                    } else {
                        portalId = userId;
                        // A missing id without an exception means no portal user exists for the
                        // address; this is reported as a notification rather than through the
                        // inline error text.
                        if (userId == null) {
                            InAppNotificationManager.getInstance().addNotification(new ErrorNotificationViewModel(
                                    MobileKeyGrantPermissionOtherViewModel.this.getString(R.string.mobilekey_grant_permission_other_enter_person_email_not_available_error_title),
                                    MobileKeyGrantPermissionOtherViewModel.this.getString(R.string.mobilekey_grant_permission_other_enter_person_email_not_available_error_message)));
                            emailAddressCorrect = false;
                        } else {
                            emailAddressCorrect = true;
                            // Only a found id notifies observers, and both the id and the flag are
                            // stored first, so observers see a non-null portal id and a true
                            // correctness flag.
                            notifyObserversViewModelChanged();
                        }
                    }
                    requesting.set(false);
                }
            });
        }
    }

    @NonNull
    MobileKeyGrantOtherPermissionSelectContactViewModel getSelectContactViewModel() {
        // Each call builds a fresh select-contact view model and registers this object as its
        // observer, so contact choices flow back into onContactSelected.
        MobileKeyGrantOtherPermissionSelectContactViewModel viewModel = new MobileKeyGrantOtherPermissionSelectContactViewModel();
        viewModel.addObserver(this);
        return viewModel;
    }

    boolean isEmailAddressCorrect() {
        return emailAddressCorrect;
    }

    @Nullable
    PortalUserId getPortalId() {
        return portalId;
    }

    private void notifyObserversViewModelChanged() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.mobileKeyGrantPermissionOtherViewModelChanged(MobileKeyGrantPermissionOtherViewModel.this);
            }
        });
    }

    @Override
    public void viewAttached() {

    }

    @Override
    public void viewDetached() {

    }

    public interface Observer {

        /**
         * Called from the lookup callback, so it runs on whatever thread that callback uses.
         */
        @AnyThread
        void mobileKeyGrantPermissionOtherViewModelChanged(@NonNull MobileKeyGrantPermissionOtherViewModel viewModel);
    }
}
