/*
 * View model for the screen where a vTAN is entered to confirm granting a mobile key permission.
 * The view binds to its observable fields and sets each of the six entry boxes separately. setVTan
 * passes the full code to the observers instead of sending it itself, and setVTanError reports the
 * outcome back. While the view is attached, it listens to the countdown timer of the shared
 * MobileKeyPermissionManager, shows the remaining time as minutes and seconds, and signals expiry
 * at zero. Cancelling revokes the permission through the vehicle service, and only a successful
 * revoke leads to grantCancelled.
 */
package de.evrirel.onetouch.mobilekey.grantpermission;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback;
import de.evrirel.onetouch.mobilekey.MobileKeyPermissionManager;
import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.mbb.mobilekey.MobileKeyVehicleService;
import de.ixmevex.mbb.mobilekey.exceptions.MBBVTanExpiredException;
import de.ixmevex.mbb.mobilekey.exceptions.MBBVTanInvalidException;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;
import de.ixmevex.utility.util.DateUtils;
import de.ixmevex.utility.util.Timestamp;

import java.util.Locale;

public class MobileKeyGrantPermissionVTanViewModel extends DefaultObservableViewModel<MobileKeyGrantPermissionVTanViewModel.Observer> implements MobileKeyPermissionManager.VTanActiveCountDownTimerObserver {

    /**
     * Pads minutes and seconds to two digits each, so 2 minutes and 5 seconds are shown as
     * "02:05".
     */
    private static final String COUNT_DOWN_TIME_FORMAT = "%02d:%02d";

    /**
     * True from setVTan until the next setVTanError call, which always resets it first.
     */
    @NonNull
    private final ObservableBoolean sendingVTan = new ObservableBoolean();

    @NonNull
    private final ObservableBoolean returningPermission = new ObservableBoolean();

    @NonNull
    private final ObservableString countDownTime = new ObservableString();

    /**
     * The six entry fields are only written through their setters; this class never joins them,
     * and setVTan receives the complete code as one string.
     */
    @NonNull
    private final ObservableString vTanEntryOne = new ObservableString();
    @NonNull
    private final ObservableString vTanEntryTwo = new ObservableString();
    @NonNull
    private final ObservableString vTanEntryThree = new ObservableString();
    @NonNull
    private final ObservableString vTanEntryFour = new ObservableString();
    @NonNull
    private final ObservableString vTanEntryFive = new ObservableString();
    @NonNull
    private final ObservableString vTanEntrySix = new ObservableString();
    /**
     * Only ever set to the message shown when an invalid vTAN still has retries left.
     */
    @NonNull
    private final ObservableString vTanError = new ObservableString();
    /**
     * Mirrors whether the last setVTanError call got a non-null exception, including an expired
     * one.
     */
    @NonNull
    private final ObservableBoolean isVTanInvalid = new ObservableBoolean();

    @NonNull
    private final MobileKeyVehicleService mobileKeyVehicleService;
    @NonNull
    private final MobileKeyPermission mobileKeyPermission;

    /**
     * Callbacks run through notifyObservers for entry, final invalidation, expiry and successful
     * cancellation.
     */
    public interface Observer {
        void onVTanEntered(@NonNull String vTan);
        void onVTanInvalidated();
        void onVTanExpired();
        void onVTanCancelled();
    }

    MobileKeyGrantPermissionVTanViewModel(@NonNull MobileKeyVehicleService mobileKeyVehicleService, @NonNull MobileKeyPermission mobileKeyPermission) {
        this.mobileKeyVehicleService = mobileKeyVehicleService;
        this.mobileKeyPermission = mobileKeyPermission;
    }

    @NonNull
    public ObservableBoolean getSendingVTan() {
        return sendingVTan;
    }

    @NonNull
    public ObservableBoolean getReturningPermission() {
        return returningPermission;
    }

    @NonNull
    public ObservableString getCountDownTime() {
        return countDownTime;
    }

    @NonNull
    public ObservableString getVTanEntryOne() {
        return vTanEntryOne;
    }

    void setVTanEntryOne(@Nullable String vTanEntryOne) {
        this.vTanEntryOne.set(vTanEntryOne);
    }

    @NonNull
    public ObservableString getVTanEntryTwo() {
        return vTanEntryTwo;
    }

    void setVTanEntryTwo(@Nullable String vTanEntryTwo) {
        this.vTanEntryTwo.set(vTanEntryTwo);
    }

    @NonNull
    public ObservableString getVTanEntryThree() {
        return vTanEntryThree;
    }

    void setVTanEntryThree(@Nullable String vTanEntryThree) {
        this.vTanEntryThree.set(vTanEntryThree);
    }

    @NonNull
    public ObservableString getVTanEntryFour() {
        return vTanEntryFour;
    }

    void setVTanEntryFour(@Nullable String vTanEntryFour) {
        this.vTanEntryFour.set(vTanEntryFour);
    }

    @NonNull
    public ObservableString getVTanEntryFive() {
        return vTanEntryFive;
    }

    void setVTanEntryFive(@Nullable String vTanEntryFive) {
        this.vTanEntryFive.set(vTanEntryFive);
    }

    @NonNull
    public ObservableString getVTanEntrySix() {
        return vTanEntrySix;
    }

    void setVTanEntrySix(@Nullable String vTanEntrySix) {
        this.vTanEntrySix.set(vTanEntrySix);
    }

    @NonNull
    public ObservableBoolean getVTanInvalid() {
        return isVTanInvalid;
    }

    @NonNull
    public ObservableString getVTanError() {
        return vTanError;
    }

    /**
     * Null clears the invalid state. An invalid vTAN with retries left shows the retry message,
     * one without retries notifies onVTanInvalidated, and an expired one notifies onVTanExpired.
     * Any other MBBException type only sets the invalid flag.
     */
    void setVTanError(@Nullable MBBException vTanException) {
        boolean isInvalid = vTanException != null;
        sendingVTan.set(false);
        if (isInvalid) {
            if (vTanException instanceof MBBVTanInvalidException) {
                if(((MBBVTanInvalidException) vTanException).isRetryLeft()) {
                    vTanError.set(getString(R.string.mobilekey_grant_permission_vtan_invalid_retries_left_message));
                } else {
                    notifyVTanInvalidated();
                }
            } else if (vTanException instanceof MBBVTanExpiredException) {
                notifyVTanExpired();
            }
        }
        isVTanInvalid.set(isInvalid);
    }

    /**
     * The outcome arrives asynchronously in RevokeFinishedCallback, which clears
     * returningPermission again.
     */
    void cancelVTanEntering() {
        returningPermission.set(true);
        mobileKeyVehicleService.revokePermission(mobileKeyPermission, new RevokeFinishedCallback(getApplicationContext()));
    }

    /**
     * Refreshes the shared manager so the revoked permission is reloaded. It deregisters from the
     * timer before notifying, so no expiry can follow a cancellation.
     */
    void grantCancelled() {
        MobileKeyPermissionManager mobileKeyPermissionManager = MobileKeyPermissionManager.getInstance();
        mobileKeyPermissionManager.refresh(Refreshable.RefreshTrigger.AUTOMATIC, null);
        mobileKeyPermissionManager.removeVTanActiveCountDownTimerObserver(MobileKeyGrantPermissionVTanViewModel.this);
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onVTanCancelled();
            }
        });
    }

    @Override
    public void onCountDownTimerTicked(long millisUntilFinished) {
        L.d("onCountDownTimerTicked(): Millis to go = %d", millisUntilFinished);
        long minutes = DateUtils.convertMillisToMinutes(millisUntilFinished);
        long seconds = DateUtils.convertMillisToSeconds(millisUntilFinished) % 60l;
        this.countDownTime.set(String.format(Locale.US, COUNT_DOWN_TIME_FORMAT, minutes, seconds));
        // At zero or below, the view model deregisters first so that later ticks cannot raise
        // onVTanExpired a second time.
        if (millisUntilFinished <= 0) {
            MobileKeyPermissionManager.getInstance().removeVTanActiveCountDownTimerObserver(this);
            notifyVTanExpired();
        }
    }

    @Override
    public void viewAttached() {
        super.viewAttached();
        // Registers before computing the first value, then calls the tick handler directly so the
        // display is filled before the timer's next tick. If the permission has no expiration
        // timestamp, the remaining time stays 0 and expiry is signalled at once.
        MobileKeyPermissionManager.getInstance().addVTanActiveCountDownTimerObserver(this);
        long vTanRemainingTimeMillis = 0l;
        Timestamp vTanExpirationDate = mobileKeyPermission.getVTanExpirationTimestamp();
        if (vTanExpirationDate != null) {
            vTanRemainingTimeMillis = vTanExpirationDate.getMillis() - System.currentTimeMillis();
        }
        onCountDownTimerTicked(vTanRemainingTimeMillis);
    }

    @Override
    public void viewDetached() {
        // Deregisters so the manager's timer stops calling into a view model whose view is gone.
        MobileKeyPermissionManager.getInstance().removeVTanActiveCountDownTimerObserver(this);
        super.viewDetached();
    }

    private void notifyVTanInvalidated() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onVTanInvalidated();
            }
        });
    }

    private void notifyVTanExpired() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onVTanExpired();
            }
        });
    }

    /**
     * Clears any previous error state before marking the code as sending. setVTanError resets
     * sendingVTan when the result is reported.
     */
    void setVTan(@NonNull final String vTan) {
        setVTanError(null);
        sendingVTan.set(true);
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onVTanEntered(vTan);
            }
        });
    }

    /**
     * Drops the invalid state as soon as the user starts typing a new code.
     */
    void startedEnteringVtan() {
        setVTanError(null);
    }

    /**
     * Inner class, so it can reset returningPermission and call grantCancelled on the enclosing
     * view model.
     */
    private class RevokeFinishedCallback extends OneTouchMbbWithoutResultFinishedCallback {

        private RevokeFinishedCallback(@NonNull Context context) {
            super(context);
        }

        @Override
        public void requestFinished(@Nullable MBBException exception) {
            returningPermission.set(false);
            if (exception != null) {
                L.e(exception, "revokePermission(): Revoking permission with id = %s failed with exception.", mobileKeyPermission.getId());
                InAppNotificationManager.getInstance().addNotification(BackendExceptionUtil.getErrorNotification(getApplicationContext(),
                        exception, R.string.mobilekey_grant_permission_vtan_cancel_error_title));
            } else {
                grantCancelled();
            }
        }
    }
}
