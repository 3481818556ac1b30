/*
 * Drives the quick-stop button and its feedback. A click asks the quick-stop view model to send
 * the stop request, and three listeners on that view model then react. A loading flag shows or
 * hides a progress overlay, a request error opens an alert with a retry action or dismisses the
 * dialog, and a completion signal clears the back stack. The listeners are attached in onCreate
 * and detached in onDestroy, so they last as long as the fragment itself, across view recreation.
 * getViewModel must already return a view model by onCreate, which newInstance ensures.
 */
package de.evrirel.onetouch.remotepretripclimatisation;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.alerts.AlertDialogs;
import de.evrirel.onetouch.databinding.FragmentRpcQuickstopBinding;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.signal.Signal;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

public class RPCQuickstopFragment extends ViewModelFragment<RPCViewModel> {

    /**
     * The listener instances are kept in fields so that the exact same objects can be removed in
     * unregisterEarlyObservers.
     */
    @NonNull
    private final Signal requestCompleteSignal = new RequestCompleteSignal();
    @NonNull
    private final Observable.OnPropertyChangedCallback requestErrorOnPropertyChangedCallback = new RequestErrorOnPropertyChangedCallback();
    @NonNull
    private final Observable.OnPropertyChangedCallback isLoadingOnPropertyChangedCallback = new IsLoadingOnPropertyChangedCallback();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEarlyObservers();
    }

    /**
     * Registered before any view exists, so loading and error changes are handled even while no
     * view is present.
     */
    private void registerEarlyObservers() {
        getViewModel().getQuickstopViewModel().getRequestCompleteSignal().addSignal(requestCompleteSignal);
        getViewModel().getQuickstopViewModel().isLoading().addOnPropertyChangedCallback(isLoadingOnPropertyChangedCallback, true);
        getViewModel().getQuickstopViewModel().getRequestError().addOnPropertyChangedCallback(requestErrorOnPropertyChangedCallback, true);
    }

    @NonNull
    public static RPCQuickstopFragment newInstance(@NonNull RPCViewModel viewModel) {
        RPCQuickstopFragment fragment = new RPCQuickstopFragment();
        fragment.setViewModel(viewModel);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedState) {
        FragmentRpcQuickstopBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_rpc_quickstop, container, false);
        binding.setRpcQuickstopViewModel(getViewModel().getQuickstopViewModel());
        binding.setRpcStateViewModel(getViewModel().getRpcStateViewModel());
        binding.buttonRpcQuickstopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                quickstopClicked();
            }
        });
        return binding.getRoot();
    }

    private void quickstopClicked() {
        // The request's progress and result arrive only through the listeners registered in
        // onCreate, not through a return value here.
        getViewModel().getQuickstopViewModel().sendQuickstop();
    }

    @Override
    public void onDestroy() {
        unregisterEarlyObservers();
        // Runs after the listeners are removed, so this fragment does not react to the clearing.
        getViewModel().getQuickstopViewModel().clearRequestError();
        super.onDestroy();
    }

    private void unregisterEarlyObservers() {
        getViewModel().getQuickstopViewModel().getRequestCompleteSignal().removeSignal(requestCompleteSignal);
        getViewModel().getQuickstopViewModel().isLoading().removeOnPropertyChangedCallback(isLoadingOnPropertyChangedCallback);
        getViewModel().getQuickstopViewModel().getRequestError().removeOnPropertyChangedCallback(requestErrorOnPropertyChangedCallback);
    }

    private class IsLoadingOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            // Reads the flag from the view model rather than from sender, so the overlay reflects
            // the flag's current value.
            NotifyingObservableBoolean isLoadingObservableBoolean = getViewModel().getQuickstopViewModel().isLoading();
            boolean isLoading = isLoadingObservableBoolean.get();
            if (isLoading) {
                showProgressScreen(getString(R.string.rpc_quickstop_activity_overlay_stop_description));
            } else {
                hideProgressScreen(false);
            }
        }
    }

    private class RequestErrorOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            // A non-null error opens the alert. A null value dismisses whatever dialog the
            // DialogManager singleton is showing.
            NotifyingObservableField<Exception> errorMessageObservable = getViewModel().getQuickstopViewModel().getRequestError();
            Exception error = errorMessageObservable.get();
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
                    R.string.rpc_quickstop_error_alert_title,
                    error,
                    getViewModel().getQuickstopViewModel(),
                    new View.OnClickListener() {
                        // Retry clears the stored error before sending the quickstop again, so the
                        // old error is gone before the repeated request reports its own result.
                        @Override
                        public void onClick(@NonNull View v) {
                            getViewModel().getQuickstopViewModel().clearRequestError();
                            getViewModel().getQuickstopViewModel().sendQuickstop();
                        }
                    });
        }
    }

    private class RequestCompleteSignal implements Signal {
        @Override
        public void emit() {
            clearBackStack();
        }
    }
}
