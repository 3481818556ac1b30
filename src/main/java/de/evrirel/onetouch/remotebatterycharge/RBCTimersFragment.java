/*
 * Runs the charge timers screen. It inflates a bound layout and builds one row per timer view
 * model. The send button leads to a disclaimer, to a SPIN dialog or straight to a send, depending
 * on what the timers view model reports. Observers for request completion, loading state, request
 * errors and timed-out timers are attached in onCreate and detached in onDestroy, so they outlive
 * each view. The refresh signal is tied to the view and is removed in onDestroyView. Refresh
 * notifications are reposted to the main thread, where the row list is rebuilt from scratch, while
 * the other callbacks pop the back stack, show or dismiss an error dialog, or toggle a full-screen
 * progress overlay.
 */
package de.evrirel.onetouch.remotebatterycharge;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.alerts.AlertDialogs;
import de.evrirel.onetouch.databinding.FragmentRbcTimersBinding;
import de.evrirel.onetouch.disclaimer.EngineDisclaimerFragment;
import de.evrirel.onetouch.disclaimer.EngineDisclaimerViewModel;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.signal.Signal;
import de.evrirel.onetouch.spin.SPinDialogFragment;
import de.evrirel.onetouch.spin.SpinViewModel;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

public class RBCTimersFragment extends ViewModelFragment<RBCViewModel>
{
    /**
     * Main-looper handler that moves refresh signals onto the UI thread; its pending posts are
     * dropped in onDestroyView so a queued rebuild does not run after the view teardown.
     */
    @NonNull private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until onCreateView inflates the layout; resetAndCreateAvailableTimers checks it, so a
     * rebuild requested without a view does nothing.
     */
    @Nullable private FragmentRbcTimersBinding binding;

    @Override public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // These observers are registered per fragment instance rather than per view, so they stay
        // active across view recreation; the matching removals are in unregisterEarlyObservers,
        // called from onDestroy.
        registerEarlyObservers();
    }

    /**
     * Every later callback calls getViewModel() from onCreate onward, so the view model must be
     * set through this factory before the fragment is attached.
     */
    @NonNull public static RBCTimersFragment newInstance(@NonNull RBCViewModel viewModel)
    {
        RBCTimersFragment viewModelFragment = new RBCTimersFragment();
        viewModelFragment.setViewModel(viewModel);
        return viewModelFragment;
    }

    private void registerEarlyObservers()
    {
        getViewModel().getRBCTimersViewModel().getRequestCompleteSignal().addSignal(requestCompleteSignal);
        getViewModel().getRBCTimersViewModel().isLoading().addOnPropertyChangedCallback(isLoadingChangedCallback, true);
        getViewModel().getRBCTimersViewModel().getRequestError().addOnPropertyChangedCallback(requestErrorChangedCallback, true);
        getViewModel().getRBCTimersViewModel().getHandleTimedOutTimerSignalEmitter().addSignal(handleTimedOutTimerSignal);
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the framework adds the returned root to the container
        // itself.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_rbc_timers, container, false);

        binding.setRbcViewModel(getViewModel());
        binding.setRbcTimersViewModel(getViewModel().getRBCTimersViewModel());

        binding.buttonRbcTimersSendtimersButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(@NonNull View v)
            {
                sendTimersClicked();
            }
        });

        // The first build happens here, once the binding exists; later rebuilds come from the
        // refresh signal registered next.
        resetAndCreateAvailableTimers();

        // Registered per view and paired with the removal in onDestroyView, unlike the observers
        // registered in onCreate.
        getViewModel().getRBCTimersViewModel().getTimerWereRefreshedSignalEmitter().addSignal(timerWereRefreshedSignal);

        return binding.getRoot();
    }

    /**
     * Empties the container, then adds one RBCTimerView per timer view model in list order, so
     * repeated calls never duplicate rows. Each row's settings click opens
     * RBCTimerSettingsFragment for that row's own view model.
     */
    private void resetAndCreateAvailableTimers()
    {
        if (binding != null)
        {
            View rootView = binding.getRoot();
            Context context = rootView.getContext();

            LinearLayout timerContainerLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_rbc_timers_container);
            timerContainerLayout.removeAllViews();

            // Declared final so the anonymous click listener can capture it; each listener keeps
            // the view model of the row it was created for.
            for (final RBCTimerViewModel viewModel : getViewModel().getRBCTimersViewModel().getTimerViewModels())
            {
                RBCTimerView rbcTimerView = new RBCTimerView(context);
                rbcTimerView.setViewModel(viewModel);
                rbcTimerView.setTimerSettingsClickedListener(new View.OnClickListener()
                {
                    @Override public void onClick(@NonNull View v)
                    {
                        RBCTimerSettingsFragment timerSettingsFragment = RBCTimerSettingsFragment.newInstance(viewModel);
                        showFragment(timerSettingsFragment);
                    }
                });

                timerContainerLayout.addView(rbcTimerView);
            }
        }
    }

    private void sendTimersClicked()
    {
        // Disclaimer first, then SPIN, otherwise send directly
        if (getViewModel().getRBCTimersViewModel().isDisclaimerRequired())
        {
            showDisclaimer();
        }
        else if (getViewModel().getRBCTimersViewModel().isSPINRequired())
        {
            showSpinDialog();
        }
        else
        {
            getViewModel().getRBCTimersViewModel().sendTimers();
        }
    }

    /**
     * Attaches a delegate so that confirming the disclaimer continues with the SPIN or the send; a
     * null disclaimer view model only logs, and the tap then has no effect.
     */
    private void showDisclaimer()
    {
        EngineDisclaimerViewModel disclaimerViewModel = getViewModel().getRBCTimersViewModel().getTimersDisclaimerViewModel();
        if (disclaimerViewModel != null)
        {
            disclaimerViewModel.setDisclaimerConfirmedCallback(new RBCDisclaimerViewModelDelegate());
            showFragment(EngineDisclaimerFragment.newInstance(disclaimerViewModel));
        }
        else
        {
            L.e("showDisclaimer(): The disclaimer should be shown but the viewmodel is null - this should never be happen!");
        }
    }

    /**
     * This class only opens the SPIN dialog with the SPIN view model and issues no send itself
     * here; a null view model only logs.
     */
    private void showSpinDialog()
    {
        SpinViewModel sPinViewModel = getViewModel().getRBCTimersViewModel().getTimersSPinViewModel();
        if (sPinViewModel != null)
        {
            showFragment(SPinDialogFragment.newInstance(sPinViewModel));
        }
        else
        {
            L.e("showSpinDialog(): The SPIN should be shown but the viewmodel is null - this should never be happen!");
        }
    }

    @Override public void onDestroyView()
    {
        // Removed together with the view because the signal rebuilds views from the binding.
        getViewModel().getRBCTimersViewModel().getTimerWereRefreshedSignalEmitter().removeSignal(timerWereRefreshedSignal);

        // A null token removes every pending message and runnable, including rebuilds queued by
        // TimerWereRefreshedSignal before the removal above.
        mainThreadHandler.removeCallbacksAndMessages(null);

        super.onDestroyView();
    }

    @Override public void onDestroy()
    {
        unregisterEarlyObservers();
        // Runs after unregisterEarlyObservers, so clearing the error does not reach
        // requestErrorChangedCallback and does not dismiss a dialog from this fragment.
        getViewModel().getRBCTimersViewModel().clearRequestError();
        super.onDestroy();
    }

    private void unregisterEarlyObservers()
    {
        getViewModel().getRBCTimersViewModel().getRequestCompleteSignal().removeSignal(requestCompleteSignal);
        getViewModel().getRBCTimersViewModel().isLoading().removeOnPropertyChangedCallback(isLoadingChangedCallback);
        getViewModel().getRBCTimersViewModel().getRequestError().removeOnPropertyChangedCallback(requestErrorChangedCallback);
        getViewModel().getRBCTimersViewModel().getHandleTimedOutTimerSignalEmitter().removeSignal(handleTimedOutTimerSignal);
    }

    /**
     * Each callback is a single instance held in a field, so the same reference reaches both the
     * add call and the remove call; a fresh instance would never be removed.
     */
    @NonNull private final Signal requestCompleteSignal = new RequestCompleteSignal();
    @NonNull private final Observable.OnPropertyChangedCallback requestErrorChangedCallback = new RequestErrorChangedCallback();
    @NonNull private final Observable.OnPropertyChangedCallback isLoadingChangedCallback = new IsLoadingChangedCallback();
    @NonNull private final Signal handleTimedOutTimerSignal = new HandleTimedOutTimerSignal();
    @NonNull private final Signal timerWereRefreshedSignal = new TimerWereRefreshedSignal();

    /**
     * Fires when a send request completes and clears the back stack through the base fragment.
     */
    private class RequestCompleteSignal implements Signal
    {
        @Override public void emit()
        {
            clearBackStack();
        }
    }

    /**
     * A non-null error shows a send-failed alert whose button retries. A change back to null
     * dismisses the dialog that DialogManager is currently showing.
     */
    private class RequestErrorChangedCallback extends Observable.OnPropertyChangedCallback
    {
        @Override public void onPropertyChanged(Observable sender, int propertyId)
        {
            NotifyingObservableField<Exception> errorMessageObservable = getViewModel().getRBCTimersViewModel().getRequestError();

            Exception error = errorMessageObservable.get();
            if (error != null)
            {
                AlertDialogViewModel alertDialogViewModel = buildAlertDialogViewModel(error);
                DialogManager.getInstance().showDialog(alertDialogViewModel);
            }
            else
            {
                DialogManager.getInstance().dismissDialog();
            }
        }

        @NonNull private AlertDialogViewModel buildAlertDialogViewModel(@NonNull Exception error)
        {
            return AlertDialogs.buildRequestSendingErrorViewModel(R.string.rbc_timer_send_request_failed_error_title, error, getViewModel().getRBCTimersViewModel(), new View.OnClickListener()
            {
                @Override public void onClick(@NonNull View v)
                {
                    // The retry skips the disclaimer, since it was already handled before the
                    // first send, but it still asks for the SPIN when required.
                    getViewModel().getRBCTimersViewModel().clearRequestError();

                    // Resend the request, asking for the SPIN again if required
                    if (getViewModel().getRBCTimersViewModel().isSPINRequired())
                    {
                        showSpinDialog();
                    }
                    else
                    {
                        getViewModel().getRBCTimersViewModel().sendTimers();
                    }
                }
            });
        }
    }

    /**
     * When a SPIN is required, loading changes show no overlay at all. Otherwise true shows the
     * progress screen with the timers message and false hides it.
     */
    private class IsLoadingChangedCallback extends Observable.OnPropertyChangedCallback
    {
        @Override public void onPropertyChanged(Observable sender, int propertyId)
        {
            // Only simple feedback if possible
            if (!getViewModel().getRBCTimersViewModel().isSPINRequired())
            {
                NotifyingObservableBoolean observableBoolean = getViewModel().getRBCTimersViewModel().isLoading();

                boolean isLoading = observableBoolean.get();
                if (isLoading)
                {
                    // Update the loading text to be correct for timers.
                    showProgressScreen(getString(R.string.rbc_timers_fullscreen_progress_sending_message));
                }
                else
                {
                    hideProgressScreen(false);
                }
            }
        }
    }

    /*
     * This signal is fired if a timer timed out and the screen has to go back to the overview.
     */
    private class HandleTimedOutTimerSignal implements Signal
    {
        @Override public void emit()
        {
            // Move the user back to the overview screen
            String clearToFragmentWithTag = FragmentTagProvider.getFragmentTag(RBCOverviewFragment.class);
            // Pops back to the overview fragment found by its tag, then queues an in-app error
            // notification that explains the timeout.
            clearBackStack(clearToFragmentWithTag);

            InAppNotificationManager.getInstance().addNotification(new ErrorNotificationViewModel(getString(R.string.rbc_timers_timer_timed_out_error_alert_title), getString(R.string.rbc_timers_timer_timed_out_error_alert_message)));
        }
    }

    /**
     * The signal may be emitted off the main thread, so the rebuild is posted to the main looper,
     * because views may only be changed on the UI thread.
     */
    private class TimerWereRefreshedSignal implements Signal
    {
        @Override public void emit()
        {
            mainThreadHandler.post(new Runnable()
            {
                @Override public void run()
                {
                    resetAndCreateAvailableTimers();
                }
            });
        }
    }

    /**
     * Continues the send flow after confirmation with the same SPIN check as sendTimersClicked,
     * without checking the disclaimer again.
     */
    private class RBCDisclaimerViewModelDelegate implements EngineDisclaimerViewModel.Delegate
    {
        @Override public void disclaimerConfirmed()
        {
            // The disclaimer was confirmed, so now the timer(s) can be sent to the vehicle
            if (getViewModel().getRBCTimersViewModel().isSPINRequired())
            {
                showSpinDialog();
            }
            else
            {
                getViewModel().getRBCTimersViewModel().sendTimers();
            }
        }
    }
}
