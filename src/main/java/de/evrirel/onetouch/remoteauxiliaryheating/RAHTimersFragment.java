/*
 * Drives the screen where remote auxiliary heating timers are edited and sent, with all state held
 * in the timers view model of the RAHViewModel. onCreate subscribes to that model's completion
 * signal, loading flag, request error and timed-out signal, and onDestroy removes the same four,
 * so they stay attached for the fragment's whole life rather than its view's. onCreateView binds
 * the layout, wires the heat and defrost buttons and the send button, and builds one RAHTimerView
 * per timer view model. Sending runs disclaimer, then SPIN dialog, then sendTimers, and the
 * disclaimer confirmation and error retry resume that same chain.
 */
package de.evrirel.onetouch.remoteauxiliaryheating;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.alerts.AlertDialogs;
import de.evrirel.onetouch.databinding.FragmentRahTimersBinding;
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

public class RAHTimersFragment extends ViewModelFragment<RAHViewModel> {

    /**
     * The signals and callbacks are kept in fields so the exact instances added in
     * registerEarlyObservers are the ones passed to the remove calls in unregisterEarlyObservers.
     */
    @NonNull
    private final Signal requestCompleteSignal = new RequestCompleteSignal();
    @NonNull
    private final Signal handleTimedOutTimerSignal = new HandleTimedOutTimerSignal();

    @NonNull
    private final Observable.OnPropertyChangedCallback requestErrorOnPropertyChangedCallback = new RequestErrorOnPropertyChangedCallback();
    @NonNull
    private final Observable.OnPropertyChangedCallback isLoadingOnPropertyChangedCallback = new IsLoadingOnPropertyChangedCallback();

    /**
     * The view model is attached to the instance directly rather than through an arguments Bundle,
     * so it must be supplied through this factory.
     */
    @NonNull
    public static RAHTimersFragment newInstance(@NonNull RAHViewModel viewModel) {
        RAHTimersFragment viewModelFragment = new RAHTimersFragment();
        viewModelFragment.setViewModel(viewModel);
        return viewModelFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onCreateView means the observers keep reacting while the
        // view is torn down and recreated, and are only removed in onDestroy.
        registerEarlyObservers();
    }

    private void registerEarlyObservers() {
        getViewModel().getTimersViewModel().getRequestCompleteSignal().addSignal(requestCompleteSignal);
        getViewModel().getTimersViewModel().isLoading().addOnPropertyChangedCallback(isLoadingOnPropertyChangedCallback, true);
        getViewModel().getTimersViewModel().getRequestError().addOnPropertyChangedCallback(requestErrorOnPropertyChangedCallback, true);
        getViewModel().getTimersViewModel().getHandleTimedOutTimerSignalEmitter().addSignal(handleTimedOutTimerSignal);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is not attached here; the fragment framework adds the returned view to the
        // container.
        FragmentRahTimersBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_rah_timers, container, false);
        binding.setRahViewModel(getViewModel());
        binding.setRahTimersViewModel(getViewModel().getTimersViewModel());

        binding.linearLayoutRahTimerButtonHeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // Only the observable is written; the bound layout picks up the selected mode from
                // it.
                getViewModel().getTimersViewModel().getHeaterMode().set(RAHTimersViewModel.RAHHeaterMode.Heat);
            }
        });
        binding.linearLayoutRahTimerButtonDefrost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                getViewModel().getTimersViewModel().getHeaterMode().set(RAHTimersViewModel.RAHHeaterMode.Defrost);
            }
        });

        binding.buttonRahSendtimersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                sendTimersClicked();
            }
        });

        View rootView = binding.getRoot();
        addAvailableTimers(rootView);
        return rootView;
    }

    private void addAvailableTimers(@NonNull View rootView) {
        Context context = rootView.getContext();
        LinearLayout timerContainerLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_rah_timers_container);
        // Clears the container so it ends with exactly one row per timer view model, for example
        // three rows for three view models.
        timerContainerLayout.removeAllViews();
        for (RAHTimerViewModel viewModel : getViewModel().getTimersViewModel().getTimerViewModels()) {
            RAHTimerView rahTimerView = new RAHTimerView(context);
            rahTimerView.setViewModel(viewModel);
            timerContainerLayout.addView(rahTimerView);
        }
    }

    @Override
    public void onDestroy() {
        unregisterEarlyObservers();
        // Observers are removed first, so clearing the error here does not reach the error
        // callback and trigger a dialog dismissal; the cleared field then no longer carries this
        // screen's failure.
        getViewModel().getTimersViewModel().clearRequestError();
        super.onDestroy();
    }

    private void unregisterEarlyObservers() {
        getViewModel().getTimersViewModel().getRequestCompleteSignal().removeSignal(requestCompleteSignal);
        getViewModel().getTimersViewModel().isLoading().removeOnPropertyChangedCallback(isLoadingOnPropertyChangedCallback);
        getViewModel().getTimersViewModel().getRequestError().removeOnPropertyChangedCallback(requestErrorOnPropertyChangedCallback);
        getViewModel().getTimersViewModel().getHandleTimedOutTimerSignalEmitter().removeSignal(handleTimedOutTimerSignal);
    }

    /**
     * The disclaimer takes precedence; once confirmed, RAHDisclaimerViewModelDelegate continues
     * with the SPIN check and sending.
     */
    private void sendTimersClicked() {
        if (getViewModel().getTimersViewModel().isDisclaimerRequired()) {
            showDisclaimer();
        } else if (getViewModel().getTimersViewModel().isSPINRequired()) {
            showSpinDialog();
        } else {
            getViewModel().getTimersViewModel().sendTimers();
        }
    }

    private void showDisclaimer() {
        EngineDisclaimerViewModel disclaimerViewModel = getViewModel().getTimersViewModel().getTimersDisclaimerViewModel();
        // The delegate is set again on every show so confirming the disclaimer resumes this
        // fragment's send flow.
        disclaimerViewModel.setDisclaimerConfirmedCallback(new RAHDisclaimerViewModelDelegate());
        showFragment(EngineDisclaimerFragment.newInstance(disclaimerViewModel));
    }

    private void showSpinDialog() {
        SpinViewModel sPinViewModel = getViewModel().getTimersViewModel().getTimersSPinViewModel();
        showFragment(SPinDialogFragment.newInstance(sPinViewModel));
    }

    private class RequestCompleteSignal implements Signal {

        @Override
        public void emit() {
            // A completed request leaves the timers screen by clearing the back stack.
            clearBackStack();
        }
    }

    private class RequestErrorOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            // The value is read from the view model rather than from the observable parameter;
            // non-null shows the error dialog and null dismisses it, so clearing the error also
            // closes the dialog.
            NotifyingObservableField<Exception> errorMessageObservable = getViewModel().getTimersViewModel().getRequestError();
            Exception error = errorMessageObservable.get();
            if (error != null) {
                //Show alertDialog
                AlertDialogViewModel alertDialogViewModel = buildAlertDialogViewModel(error);
                DialogManager.getInstance().showDialog(alertDialogViewModel);
            } else {
                //Dismiss alertDialog
                DialogManager.getInstance().dismissDialog();
            }
        }

        @NonNull
        private AlertDialogViewModel buildAlertDialogViewModel(@NonNull Exception error) {
            // The retry action clears the error first, which through this callback dismisses the
            // dialog, then repeats the SPIN-or-send step without asking for the disclaimer again.
            return AlertDialogs.buildRequestSendingErrorViewModel(R.string.rah_timer_send_request_failed_error_title, error, getViewModel().getTimersViewModel(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View v) {
                            getViewModel().getTimersViewModel().clearRequestError();
                            if (getViewModel().getTimersViewModel().isSPINRequired()) {
                                showSpinDialog();
                            } else {
                                getViewModel().getTimersViewModel().sendTimers();
                            }
                        }
                    });
        }
    }

    private class IsLoadingOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            // While a SPIN is still required, loading changes are ignored entirely, so neither
            // showing nor hiding the progress screen happens in that state.
            if (!getViewModel().getTimersViewModel().isSPINRequired()) {
                // only show progress screen if a spin will no longer be requested after loading
                NotifyingObservableBoolean observableBoolean = getViewModel().getTimersViewModel().isLoading();
                boolean isLoading = observableBoolean.get();
                if (isLoading) {
                    showProgressScreen(getString(R.string.rah_timers_fullscreen_progress_sending_message));
                } else {
                    hideProgressScreen(false);
                }
            }
        }
    }

    /**
     * Called when the user confirms the disclaimer; it continues with the same SPIN-then-send
     * order as sendTimersClicked.
     */
    private class RAHDisclaimerViewModelDelegate implements EngineDisclaimerViewModel.Delegate {
        @Override
        public void disclaimerConfirmed() {
            if (getViewModel().getTimersViewModel().isSPINRequired()) {
                showSpinDialog();
            } else {
                getViewModel().getTimersViewModel().sendTimers();
            }
        }
    }

    /**
     * Reacts to a timer that timed out by returning to the overview and reporting the error there.
     */
    private class HandleTimedOutTimerSignal implements Signal {

        @Override
        public void emit() {
            //Navigate to overview
            String clearToFragmentWithTag = FragmentTagProvider.getFragmentTag(RAHOverviewFragment.class);
            // Clears the back stack down to the overview fragment identified by its tag, so the
            // notification below appears over the overview rather than this screen.
            clearBackStack(clearToFragmentWithTag);

            //show error
            InAppNotificationManager.getInstance().addNotification(new ErrorNotificationViewModel(
                    getString(R.string.rah_timers_timer_timed_out_error_alert_title),
                    getString(R.string.rah_timers_timer_timed_out_error_alert_message)));
        }
    }
}
