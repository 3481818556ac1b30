package de.evrirel.onetouch.remoteauxiliaryheating;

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
import de.evrirel.onetouch.databinding.FragmentRahQuickstopBinding;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.signal.Signal;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

/**
 * Fragment showing quick stop screen for the remote auxiliary heating service.
 */
public class RAHQuickstopFragment extends ViewModelFragment<RAHViewModel> {
    // region Fields

    /**
     * Signal that clears the back stack once the quick stop request has completed.
     */
    @NonNull
    private final Signal requestCompleteSignal =
            new RequestCompleteSignal();

    /**
     * An {@link Observable.OnPropertyChangedCallback} showing or dismissing the error dialog when the request error
     * changes.
     */
    @NonNull
    private final Observable.OnPropertyChangedCallback requestErrorOnPropertyChangedCallback =
            new RequestErrorOnPropertyChangedCallback();

    /**
     * An {@link Observable.OnPropertyChangedCallback} showing or hiding the progress screen when the loading state
     * changes.
     */
    @NonNull
    private final Observable.OnPropertyChangedCallback isLoadingOnPropertyChangedCallback =
            new IsLoadingOnPropertyChangedCallback();
    // endregion Fields

    // region Fragment lifecycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Observers are registered here and removed in onDestroy, so they live as long as the
        // fragment instance, not its view.
        super.onCreate(savedInstanceState);

        registerObservers();
    }
    // endregion Fragment lifecycle

    // region Construction

    /**
     * Creates a new instance of {@link RAHQuickstopFragment} with the specified {@link RAHViewModel}.
     *
     * @param viewModel The {@link RAHViewModel} to use
     *
     * @return A new, initialized instance of {@link RAHQuickstopFragment}
     */
    @NonNull
    public static RAHQuickstopFragment newInstance(@NonNull RAHViewModel viewModel) {
        // The view model is set on the instance directly, so it must be passed in before the
        // fragment is used.
        RAHQuickstopFragment viewModelFragment = new RAHQuickstopFragment();
        viewModelFragment.setViewModel(viewModel);
        return viewModelFragment;
    }
    // endregion Construction

    // region Fragment life cycle

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentRahQuickstopBinding binding =
                DataBindingUtil.inflate(layoutInflater, R.layout.fragment_rah_quickstop, container, false);
        binding.setRahViewModel(getViewModel());
        // The layout needs the shared view model and its quick stop part bound as separate
        // variables.
        binding.setRahQuickstopViewModel(getViewModel().getQuickstopViewModel());

        binding.buttonRahQuickstopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                quickstopClicked();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {

        // This must run before super.onDestroy while the view model is still reachable, otherwise
        // the callbacks keep this fragment referenced.
        unregisterObservers();
        // A pending error is cleared so that a later instance does not show an error dialog left
        // over from this one.
        getViewModel().getQuickstopViewModel().clearRequestError();

        super.onDestroy();
    }
    // endregion Fragment life cycle

    // region Helpers

    private void registerObservers() {
        // add the observers for the signals and the property observables
        getViewModel().getQuickstopViewModel().getRequestCompleteSignal().addSignal(requestCompleteSignal);
        // The second argument is passed as true for both property callbacks, matching the other
        // observers in this package.
        getViewModel().getQuickstopViewModel().isLoading()
                .addOnPropertyChangedCallback(isLoadingOnPropertyChangedCallback, true);
        getViewModel().getQuickstopViewModel().getRequestError()
                .addOnPropertyChangedCallback(requestErrorOnPropertyChangedCallback, true);
    }

    /**
     * This must mirror registerObservers exactly; any callback left registered would fire on a
     * destroyed fragment.
     */
    private void unregisterObservers() {
        // remove the observers
        getViewModel().getQuickstopViewModel().getRequestCompleteSignal().removeSignal(requestCompleteSignal);
        getViewModel().getQuickstopViewModel().isLoading()
                .removeOnPropertyChangedCallback(isLoadingOnPropertyChangedCallback);
        getViewModel().getQuickstopViewModel().getRequestError()
                .removeOnPropertyChangedCallback(requestErrorOnPropertyChangedCallback);
    }

    private void quickstopClicked() {
        // Loading state, completion and errors come back through the observers, not through a
        // return value.
        getViewModel().getQuickstopViewModel().sendQuickstop();
    }
    // endregion Helpers

    // region Inner classes

    private class RequestCompleteSignal implements Signal {
        @Override
        public void emit() {
            // A finished quick stop leaves the heating flow by clearing the back stack.
            clearBackStack();
        }
    }

    private class RequestErrorOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            // The value is read from the view model rather than the sender, so both always refer
            // to the same field.
            NotifyingObservableField<Exception> errorMessageObservable = getViewModel()
                    .getQuickstopViewModel().getRequestError();
            Exception error = errorMessageObservable.get();
            // A null error means it was cleared, so any dialog still showing is dismissed.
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
                    R.string.rah_quickstop_error_alert_title,
                    error,
                    getViewModel().getQuickstopViewModel(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View v) {
                            // The error is cleared before resending, which dismisses the current
                            // dialog through this callback before the new request starts.
                            RAHQuickstopFragment.this.getViewModel().getQuickstopViewModel().clearRequestError();
                            RAHQuickstopFragment.this.getViewModel().getQuickstopViewModel().sendQuickstop();
                        }
                    });
        }
    }

    private class IsLoadingOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            NotifyingObservableBoolean observableBoolean =
                    getViewModel().getQuickstopViewModel().isLoading();
            boolean isLoading = observableBoolean.get();
            if (isLoading) {
                // The progress screen stays up until isLoading goes back to false.
                showProgressScreen(getString(R.string.rah_quickstop_activity_overlay_stop_description));
            } else {
                // close progress screen and no forced finish.
                hideProgressScreen(false);
            }
        }
    }
    // endregion Inner classes
}
