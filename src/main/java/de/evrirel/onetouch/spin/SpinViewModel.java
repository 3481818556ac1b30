package de.evrirel.onetouch.spin;

import android.databinding.ObservableBoolean;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.view.UIThreadUtil;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableLong;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;
import de.ixmevex.utility.util.Timestamp;

/**
 * Holds the SPIN dialog state; subclasses verify the PIN in onSpinEntered and answer with
 * setSPinInvalid or setCooldownEndTimestamp.
 */
public class SpinViewModel extends DefaultObservableViewModel<SpinViewModel.Observer> {
    @NonNull
    private final ObservableBoolean isInProgress = new ObservableBoolean();
    @NonNull
    private final ObservableString message = new ObservableString();
    @NonNull
    private final ObservableString bottomInfo = new ObservableString();
    @NonNull
    private final ObservableBoolean pinOneEntered = new ObservableBoolean();
    @NonNull
    private final ObservableBoolean pinTwoEntered = new ObservableBoolean();
    @NonNull
    private final ObservableBoolean pinThreeEntered = new ObservableBoolean();
    @NonNull
    private final ObservableBoolean pinFourEntered = new ObservableBoolean();
    @NonNull
    private final ObservableBoolean isPinInvalid = new ObservableBoolean();

    /**
     * Starts in NORMAL so a fresh dialog accepts input right away.
     */
    @NonNull
    private final NotifyingObservableField<State> state = new NotifyingObservableField<>(State.NORMAL);
    @NonNull
    private final NotifyingObservableField<Timestamp> cooldownEndTimestamp = new NotifyingObservableField<>();

    @NonNull
    private final NotifyingObservableLong remainingCooldownTimeInMilliseconds = new NotifyingObservableLong();
    @Nullable
    private CooldownCountDownTimer remainingCooldownTimeCountDownTimer;

    public SpinViewModel(@NonNull String message) {
        this.message.set(message);
        this.bottomInfo.set(getString(R.string.spin_explanation_label_text));
    }


    public SpinViewModel(@NonNull String message, @NonNull String bottomInfo) {
        this.message.set(message);
        this.bottomInfo.set(bottomInfo);
    }

    @Override
    public void viewResumed() {
        super.viewResumed();
        // The countdown is rebuilt from the stored end timestamp on every resume, because
        // viewPaused cancels it and time kept passing in between.
        restartCooldownTimeCountDownTimer();
    }

    private void restartCooldownTimeCountDownTimer() {
        // Cancelled first so two timers never run at once and update the remaining time in turn.
        cancelCooldownTimeCountDownTimer();

        // Read outside the runnable so the timer uses the end timestamp current at the time of the
        // call.
        final Timestamp remainingCooldownEndTimestamp = cooldownEndTimestamp.get();

        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (remainingCooldownEndTimestamp != null) {
                    // Example: an end timestamp 90000 ms after now starts a 90 second countdown;
                    // one already in the past falls into the else branch.
                    long remainingCooldownTimeInMillisecondsBasedOnCooldownEndTimestamp = remainingCooldownEndTimestamp.getMillis() - System.currentTimeMillis();

                    if (remainingCooldownTimeInMillisecondsBasedOnCooldownEndTimestamp > 0) {
                        remainingCooldownTimeCountDownTimer = new CooldownCountDownTimer(remainingCooldownTimeInMillisecondsBasedOnCooldownEndTimestamp);
                        remainingCooldownTimeCountDownTimer.start();
                    } else {
                        // An already expired cooldown returns straight to NORMAL without starting
                        // a timer.
                        remainingCooldownTimeInMilliseconds.set(0);
                        state.set(State.NORMAL);
                    }
                }
            }
        });
    }

    @Override
    public void viewPaused() {
        super.viewPaused();
        cancelCooldownTimeCountDownTimer();
    }

    private void cancelCooldownTimeCountDownTimer() {
        if (remainingCooldownTimeCountDownTimer != null) {
            remainingCooldownTimeCountDownTimer.cancel();
            remainingCooldownTimeCountDownTimer = null;
        }
    }

    @NonNull
    public ObservableString getMessage() {
        return message;
    }

    @NonNull
    public ObservableString getBottomInfo() {
        return bottomInfo;
    }

    @NonNull
    public ObservableBoolean getIsInProgress() {
        return isInProgress;
    }

    @NonNull
    public ObservableBoolean getPinOneEntered() {
        return pinOneEntered;
    }

    @NonNull
    public ObservableBoolean getPinTwoEntered() {
        return pinTwoEntered;
    }

    @NonNull
    public ObservableBoolean getPinThreeEntered() {
        return pinThreeEntered;
    }

    @NonNull
    public ObservableBoolean getPinFourEntered() {
        return pinFourEntered;
    }

    @NonNull
    public ObservableBoolean isPinInvalid() {
        return isPinInvalid;
    }

    @NonNull
    public NotifyingObservableField<State> getState() {
        return state;
    }

    @NonNull
    public NotifyingObservableField<Timestamp> getCooldownEndTimestamp() {
        return cooldownEndTimestamp;
    }

    @NonNull
    public NotifyingObservableLong getRemainingCooldownTimeInMilliseconds() {
        return remainingCooldownTimeInMilliseconds;
    }

    void setPinOneEntered(boolean pinOneEntered) {
        // Typing a first digit clears the invalid marker from the previous attempt.
        if (pinOneEntered) {
            isPinInvalid.set(false);
        }

        this.pinOneEntered.set(pinOneEntered);
    }

    void setPinTwoEntered(boolean pinTwoEntered) {
        this.pinTwoEntered.set(pinTwoEntered);
    }

    void setPinThreeEntered(boolean pinThreeEntered) {
        this.pinThreeEntered.set(pinThreeEntered);
    }

    void setPinFourEntered(boolean pinFourEntered) {
        this.pinFourEntered.set(pinFourEntered);
    }

    void setSPin(@NonNull String sPin) {
        // Marked in progress before the subclass hook runs, so a hook that verifies synchronously
        // can clear it again.
        isInProgress.set(true);

        onSpinEntered(sPin);
        notifyObserversSpinEntered(sPin);
    }

    /*
     * This method has to be invoked once the SPIN entered has been verified. Depending on the
     * result, the observers are notified that the SPIN was invalid or correct.
     */
    void setSPinInvalid(boolean isPinInvalid) {
        isInProgress.set(false);
        resetSPinDigits();

        this.isPinInvalid.set(isPinInvalid);

        if (isPinInvalid) {
            notifyObserversSpinWasInvalid();
        } else {
            notifyObserversSpinWasCorrect();
        }
    }

    /*
     * Switches to the cooldown state until the given timestamp and restarts the countdown.
     */
    void setCooldownEndTimestamp(@Nullable Timestamp dateUntilLocked) {
        isInProgress.set(false);
        resetSPinDigits();
        state.set(State.COOLDOWN);
        cooldownEndTimestamp.set(dateUntilLocked);

        restartCooldownTimeCountDownTimer();
    }

    /**
     * Resets the local state first, then calls the subclass hook, then informs observers, which
     * may close the dialog.
     */
    public void cancelSPin() {
        isInProgress.set(false);
        resetSPinDigits();

        onSpinCancelled();
        notifyObserversSpinCancelled();
    }

    private void resetSPinDigits() {
        setPinOneEntered(false);
        setPinTwoEntered(false);
        setPinThreeEntered(false);
        setPinFourEntered(false);
    }

    private void notifyObserversSpinEntered(@NonNull final String sPin) {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onSpinEntered(sPin);
            }
        });
    }

    private void notifyObserversSpinCancelled() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onSpinCancelled();
            }
        });
    }

    private void notifyObserversSpinWasCorrect() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onSpinWasCorrect();
            }
        });
    }

    private void notifyObserversSpinWasInvalid() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onSpinWasInvalid();
            }
        });
    }

    /**
     * This will be called if the spin has been successfully entered. Override this function in
     * the {SpinViewModel} subclass to implement the desired behavior. Remember to call
     * {@link #setSPinInvalid} or {@link #setCooldownEndTimestamp} depending on the account validation
     * result.
     *
     * @param sPin entered spin digits
     */
    protected void onSpinEntered(@NonNull String sPin) {
        // default implementation does nothing
    }

    /**
     * This will be called if the spin has been cancelled. Override this function in
     * the {SpinViewModel} subclass to implement the desired behavior.
     */
    protected void onSpinCancelled() {
        // default implementation does nothing
    }

    /*
     * This method will be called if the user has invoked the cancel button. You may want to
     * implement a custom cancellation behavior here.
     */
    protected void onUserDidCancelSpin() {
        // default implementation does nothing
    }

    public enum State {
        NORMAL,
        COOLDOWN
    }

    /**
     * Inner class so it can write the enclosing state and remaining time; ticks come about once
     * per second.
     */
    private class CooldownCountDownTimer extends CountDownTimer {
        private static final long COUNT_DOWN_UPDATE_INTERVAL = 1000L;

        CooldownCountDownTimer(long remainingCooldownTimeInMilliseconds) {
            super(remainingCooldownTimeInMilliseconds, COUNT_DOWN_UPDATE_INTERVAL);
            // Also sets COOLDOWN, so a countdown restarted on resume restores the cooldown state.
            state.set(State.COOLDOWN);
        }

        @Override
        public void onTick(long newRemainingTimeInMilliseconds) {
            remainingCooldownTimeInMilliseconds.set(newRemainingTimeInMilliseconds);
        }

        @Override
        public void onFinish() {
            // Sets zero before NORMAL so the cooldown label is already cleared when the normal
            // view is shown.
            remainingCooldownTimeInMilliseconds.set(0);
            state.set(State.NORMAL);
        }
    }

    /*
     * Observer for the SPIN entry events of this view model.
     */
    public interface Observer {
        /**
         * This will be called if the spin has been successfully entered.
         *
         * @param sPin entered spin
         */
        @Deprecated
        void onSpinEntered(@NonNull String sPin);

        /**
         * This will be called if the spin has been cancelled.
         */
        void onSpinCancelled();

        /**
         * This will be called if the user has entered a valid SPIN.
         */
        void onSpinWasCorrect();

        /**
         * This will be called if the user has entered a wrong SPIN.
         */
        void onSpinWasInvalid();
    }
}
