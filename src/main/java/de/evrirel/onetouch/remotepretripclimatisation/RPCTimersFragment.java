/*
 * Shows the climatisation timers of an RPC view model, builds one RPCTimerView per timer view
 * model and lets the user open the settings screen, a timer's heater-source screen, or send the
 * timers. Sending goes through the disclaimer, then the SPIN dialog, then sendTimers, skipping
 * each step the view model says is not required. Observers of loading, request errors, completion
 * and timeouts are added in onCreate and removed in onDestroy. The refresh observer is added in
 * onCreateView and removed in onDestroyView, so timer rows are rebuilt only while a view exists.
 */
package de.evrirel.onetouch.remotepretripclimatisation;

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
import de.evrirel.onetouch.databinding.FragmentRpcTimersBinding;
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
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

public class RPCTimersFragment extends ViewModelFragment<RPCViewModel> {

    @NonNull
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    @NonNull
    private final Signal requestCompleteSignal = new RequestCompleteSignal();
    @NonNull
    private final Observable.OnPropertyChangedCallback requestErrorChangedCallback = new RequestErrorChangedCallback();
    @NonNull
    private final Observable.OnPropertyChangedCallback isLoadingChangedCallback = new IsLoadingChangedCallback();
    @NonNull
    private final Signal handleTimedOutTimerSignal = new HandleTimedOutTimerSignal();

    @NonNull
    private final Signal timerWereRefreshedSignal = new TimerWereRefreshedSignal();

    @Nullable
    private FragmentRpcTimersBinding binding;

    @NonNull
    public static RPCTimersFragment newInstance(@NonNull RPCViewModel viewModel) {
        RPCTimersFragment viewModelFragment = new RPCTimersFragment();
        viewModelFragment.setViewModel(viewModel);
        return viewModelFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate rather than onCreateView so request results still reach the
        // fragment while its view is destroyed, for example while another screen is shown on top;
        // onDestroy removes them.
        registerEarlyObservers();
    }

    private void registerEarlyObservers() {

        getViewModel().getRpcTimersViewModel().getRequestCompleteSignal().addSignal(requestCompleteSignal);

        getViewModel().getRpcTimersViewModel().isLoading().addOnPropertyChangedCallback(isLoadingChangedCallback, true);

        getViewModel().getRpcTimersViewModel().getRequestError().addOnPropertyChangedCallback(requestErrorChangedCallback, true);

        getViewModel().getRpcTimersViewModel().getHandleTimedOutTimerSignalEmitter().addSignal(handleTimedOutTimerSignal);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_rpc_timers, container, false);

        binding.setRpcViewModel(getViewModel());
        binding.setRpcTimersViewModel(getViewModel().getRpcTimersViewModel());

        binding.layoutRpcTimersSettingsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                showSettingsScreen();
            }
        });

        binding.buttonRpcTimersSendtimersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                sendTimersClicked();
            }
        });

        // The binding is set by now, so the first build of the timer rows happens here.
        resetAndCreateAvailableTimers();

        // Registered only after the first build, and removed in onDestroyView, so refreshes
        // rebuild rows only while this view exists.
        getViewModel().getRpcTimersViewModel().getTimerWereRefreshedSignalEmitter().addSignal(timerWereRefreshedSignal);

        return binding.getRoot();
    }

    private void showSettingsScreen() {
        RPCTimerSettingsViewModel rpcSettingsViewModel = getViewModel().getRpcTimersViewModel().getTimerSettingsViewModel();
        showFragment(RPCTimerSettingsFragment.newInstance(rpcSettingsViewModel));
    }

    /**
     * Steps are checked in order: disclaimer first, then SPIN. If the disclaimer is required, its
     * confirmation delegate continues with the SPIN check or the send, so SPIN is never skipped by
     * confirming the disclaimer.
     */
    private void sendTimersClicked() {
        if (getViewModel().getRpcTimersViewModel().isDisclaimerRequired())
            showDisclaimer();
        else if (getViewModel().getRpcTimersViewModel().isSPINRequired())
            showSpinDialog();
        else
            getViewModel().getRpcTimersViewModel().sendTimers();
    }

    private void showDisclaimer() {
        EngineDisclaimerViewModel disclaimerViewModel = getViewModel().getRpcTimersViewModel().getTimersDisclaimerViewModel();
        // The delegate is set on every call so confirming the disclaimer always resumes the flow
        // in this fragment.
        disclaimerViewModel.setDisclaimerConfirmedCallback(new RPCDisclaimerViewModelDelegate());
        showFragment(EngineDisclaimerFragment.newInstance(disclaimerViewModel));
    }

    private void showSpinDialog() {
        SpinViewModel sPinViewModel = getViewModel().getRpcTimersViewModel().getTimersSPinViewModel();
        showFragment(SPinDialogFragment.newInstance(sPinViewModel));
    }

    /**
     * Rebuilds the rows from scratch: removeAllViews keeps a refresh from adding a second set of
     * rows. Each heater-source click listener captures its own loop variable, so it opens the
     * screen for that row's timer.
     */
    private void resetAndCreateAvailableTimers() {

        if (binding != null) {

            View rootView = binding.getRoot();

            final Context context = rootView.getContext();

            LinearLayout timerContainerLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_rpc_timers_container);
            timerContainerLayout.removeAllViews();

            for (final RPCTimerViewModel viewModel : getViewModel().getRpcTimersViewModel().getTimerViewModels()) {

                RPCTimerView rpcTimerView = new RPCTimerView(context);
                rpcTimerView.setViewModel(viewModel);
                rpcTimerView.setHeaterSourceSettingsClickedListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        RPCHeaterSourceFragment heaterSourceFragment = RPCHeaterSourceFragment.newInstance(viewModel.getTimerHeaterSourceViewModel());
                        showFragment(heaterSourceFragment);
                    }
                });

                timerContainerLayout.addView(rpcTimerView);
            }
        }
    }

    @Override
    public void onDestroyView() {

        // Paired with the registration in onCreateView; without it, a refresh after the view is
        // destroyed would still post a rebuild.
        getViewModel().getRpcTimersViewModel().getTimerWereRefreshedSignalEmitter().removeSignal(timerWereRefreshedSignal);

        // A null token removes every pending Runnable and message, including rebuilds posted by
        // the refresh signal.
        mainThreadHandler.removeCallbacksAndMessages(null);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        unregisterEarlyObservers();

        // The error is cleared after the error callback was removed, so this does not dismiss a
        // dialog here, and the shared view model does not keep the old error for the next
        // observer.
        getViewModel().getRpcTimersViewModel().clearRequestError();

        super.onDestroy();
    }

    private void unregisterEarlyObservers() {

        getViewModel().getRpcTimersViewModel().getRequestCompleteSignal().removeSignal(requestCompleteSignal);

        getViewModel().getRpcTimersViewModel().isLoading().removeOnPropertyChangedCallback(isLoadingChangedCallback);

        getViewModel().getRpcTimersViewModel().getRequestError().removeOnPropertyChangedCallback(requestErrorChangedCallback);

        getViewModel().getRpcTimersViewModel().getHandleTimedOutTimerSignalEmitter().removeSignal(handleTimedOutTimerSignal);
    }

    private class RequestCompleteSignal implements Signal {

        @Override
        public void emit() {
            // A finished request closes the screens stacked by this flow.
            clearBackStack();
        }
    }

    private class RequestErrorChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {

            // Reads the current value from the view model instead of using the observable
            // argument.
            NotifyingObservableField<Exception> errorMessageObservable = getViewModel().getRpcTimersViewModel().getRequestError();
            Exception error = errorMessageObservable.get();

            // A non-null error shows the dialog; a null one dismisses it, so clearing the error,
            // as the retry handler does, also closes the dialog.
            if (error != null) {
                AlertDialogViewModel alertDialogViewModel = buildAlertDialogViewModel(error);
                DialogManager.getInstance().showDialog(alertDialogViewModel);
            } else {
                DialogManager.getInstance().dismissDialog();
            }
        }

        @NonNull
        private AlertDialogViewModel buildAlertDialogViewModel(@NonNull Exception error) {
            return AlertDialogs.buildRequestSendingErrorViewModel(
                    R.string.rpc_timer_send_request_failed_error_title,
                    error,
                    getViewModel().getRpcTimersViewModel(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View v) {
                            // Retry clears the error first and then skips the disclaimer, which
                            // was already handled on the first attempt, going straight to the SPIN
                            // dialog or the send.
                            getViewModel().getRpcTimersViewModel().clearRequestError();

                            if (getViewModel().getRpcTimersViewModel().isSPINRequired())
                                showSpinDialog();
                            else
                                getViewModel().getRpcTimersViewModel().sendTimers();
                        }
                    });
        }
    }

    private class IsLoadingChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {

            // The progress screen is only managed when no SPIN is required; when it is, loading
            // changes are ignored here.
            if (!getViewModel().getRpcTimersViewModel().isSPINRequired()) {

                NotifyingObservableBoolean observableBoolean = getViewModel().getRpcTimersViewModel().isLoading();
                boolean isLoading = observableBoolean.get();

                if (isLoading)
                    showProgressScreen(getString(R.string.rpc_timers_fullscreen_progress_sending_message));
                else
                    hideProgressScreen(false);
            }
        }
    }

    private class RPCDisclaimerViewModelDelegate implements EngineDisclaimerViewModel.Delegate {

        @Override
        public void disclaimerConfirmed() {
            // Same branch as sendTimersClicked after its disclaimer step.
            if (getViewModel().getRpcTimersViewModel().isSPINRequired())
                showSpinDialog();
            else
                getViewModel().getRpcTimersViewModel().sendTimers();
        }
    }

    private class HandleTimedOutTimerSignal implements Signal {
        @Override
        public void emit() {
            // Unwinds the back stack to the fragment tagged for RPCOverviewFragment, then reports
            // the timeout as an in-app error notification.
            String clearToFragmentWithTag = FragmentTagProvider.getFragmentTag(RPCOverviewFragment.class);
            clearBackStack(clearToFragmentWithTag);

            InAppNotificationManager.getInstance()
                    .addNotification(new ErrorNotificationViewModel(
                            getString(R.string.rpc_timers_timer_timed_out_error_alert_title),
                            getString(R.string.rpc_timers_timer_timed_out_error_alert_message)));
        }
    }

    private class TimerWereRefreshedSignal implements Signal {
        @Override
        public void emit() {
            // The rebuild touches views, so it is posted to the main-thread handler instead of
            // running in the emitter's call.
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    resetAndCreateAvailableTimers();
                }
            });
        }
    }
}
