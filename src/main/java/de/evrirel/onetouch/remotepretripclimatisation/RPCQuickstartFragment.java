/*
 * Drives the quickstart screen. It binds the quickstart, state, heater source and settings view
 * models to the layout and embeds the settings fragment. The start request passes an optional
 * disclaimer and an optional SPIN dialog before sending. Three observers on the quickstart view
 * model react to the outcome: loading toggles a progress screen, an error opens or dismisses an
 * alert with a retry action, and the completion signal clears the back stack. They are registered
 * in onCreate and removed in onDestroy, so they stay attached across view recreation.
 */
package de.evrirel.onetouch.remotepretripclimatisation;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.alerts.AlertDialogs;
import de.evrirel.onetouch.databinding.FragmentRpcQuickstartBinding;
import de.evrirel.onetouch.disclaimer.EngineDisclaimerFragment;
import de.evrirel.onetouch.disclaimer.EngineDisclaimerViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.signal.Signal;
import de.evrirel.onetouch.spin.SPinDialogFragment;
import de.evrirel.onetouch.spin.SpinViewModel;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

public class RPCQuickstartFragment extends ViewModelFragment<RPCViewModel> {
    /**
     * Kept as single instances so exactly these objects can be removed again in
     * unregisterEarlyObservers.
     */
    @NonNull
    private final Signal requestCompleteSignal = new RequestCompleteSignal();
    @NonNull
    private final Observable.OnPropertyChangedCallback requestErrorOnPropertyChangedCallback = new RequestErrorOnPropertyChangedCallback();
    @NonNull
    private final Observable.OnPropertyChangedCallback isLoadingOnPropertyChangedCallback = new IsLoadingOnPropertyChangedCallback();

    @NonNull
    public static RPCQuickstartFragment newInstance(@NonNull RPCViewModel viewModel) {
        RPCQuickstartFragment viewModelFragment = new RPCQuickstartFragment();
        viewModelFragment.setViewModel(viewModel);
        return viewModelFragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerEarlyObservers();
    }

    /**
     * Hooks up once per fragment instance rather than once per view. A request started from this
     * screen therefore still reports its progress, error and completion while the view is being
     * recreated.
     */
    private void registerEarlyObservers() {
        getViewModel().getQuickstartViewModel().getRequestCompleteSignal().addSignal(this.requestCompleteSignal);
        getViewModel().getQuickstartViewModel().isLoading().addOnPropertyChangedCallback(this.isLoadingOnPropertyChangedCallback, true);
        getViewModel().getQuickstartViewModel().getRequestError().addOnPropertyChangedCallback(this.requestErrorOnPropertyChangedCallback, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        FragmentRpcQuickstartBinding rpcQuickstartBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_rpc_quickstart, container, false);

        // Heater source and settings bindings both come from the quickstart view model, so the
        // layout and the chooser opened from it edit the same state.
        rpcQuickstartBinding.setRpcQuickstartViewModel(getViewModel().getQuickstartViewModel());
        rpcQuickstartBinding.setRpcStateViewModel(getViewModel().getRpcStateViewModel());
        rpcQuickstartBinding.setHeaterSourceViewModel(getViewModel().getQuickstartViewModel().getQuickstartHeaterSourceViewModel());
        rpcQuickstartBinding.setRpcSettingsViewModel(getViewModel().getQuickstartViewModel().getQuickstartSettingsViewModel());

        rpcQuickstartBinding.buttonRpcQuickstartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull final View v) {
                quickstartClicked();
            }
        });
        rpcQuickstartBinding.layoutRpcQuickstartHeaterSourceListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                showQuickstartHeaterSourceSettingsScreen();
            }
        });

        String fragmentTag = FragmentTagProvider.getFragmentTag(RPCSettingsFragment.class);
        FragmentManager fragmentManager = getChildFragmentManager();
        // The child fragment manager keeps the settings fragment across view recreation. Adding it
        // only when the tag is not found avoids a second settings fragment in the container.
        if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
            RPCSettingsFragment settingsFragment = RPCSettingsFragment.newInstance(getViewModel().getQuickstartViewModel().getQuickstartSettingsViewModel());
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.linearLayout_quickstart_settings_container, settingsFragment, fragmentTag);
            fragmentTransaction.commit();
        }

        return rpcQuickstartBinding.getRoot();
    }

    /**
     * The gates run in order: disclaimer first, then SPIN, then the send. When the disclaimer is
     * required, the flow continues in RPCDisclaimerViewModelDelegate. When SPIN is required, this
     * fragment only opens the dialog and does not call sendQuickstart itself.
     */
    private void quickstartClicked() {
        if (getViewModel().getQuickstartViewModel().isDisclaimerRequired()) {
            showDisclaimer();
        } else if (getViewModel().getQuickstartViewModel().isSPINRequired()) {
            showSpinDialog();
        } else {
            getViewModel().getQuickstartViewModel().sendQuickstart();
        }
    }

    private void showDisclaimer() {
        EngineDisclaimerViewModel disclaimerViewModel = getViewModel().getQuickstartViewModel().getQuickStartDisclaimerViewModel();
        // The delegate is set each time the disclaimer opens, so confirming it resumes the flow in
        // this fragment.
        disclaimerViewModel.setDisclaimerConfirmedCallback(new RPCDisclaimerViewModelDelegate());
        showFragment(EngineDisclaimerFragment.newInstance(disclaimerViewModel));
    }

    private void showSpinDialog() {
        SpinViewModel sPinViewModel = getViewModel().getQuickstartViewModel().getQuickStartSPinViewModel();
        showFragment(SPinDialogFragment.newInstance(sPinViewModel));
    }

    private void showQuickstartHeaterSourceSettingsScreen() {
        // The chooser receives the quickstart's own heater source view model, so the pick it
        // writes shows up in this screen's binding.
        RPCQuickstartHeaterSourceViewModel quickstartHeaterSourceViewModel = getViewModel().getQuickstartViewModel().getQuickstartHeaterSourceViewModel();
        RPCHeaterSourceFragment quickstartHeaterSourceFragment = RPCHeaterSourceFragment.newInstance(quickstartHeaterSourceViewModel);
        showFragment(quickstartHeaterSourceFragment);
    }

    /**
     * Observers are removed before the error is cleared, so this fragment's error callback does
     * not react to the clearing, and no old error stays in the view model.
     */
    @Override public void onDestroy() {
        unregisterEarlyObservers();
        getViewModel().getQuickstartViewModel().clearRequestError();
        super.onDestroy();
    }

    private void unregisterEarlyObservers() {
        getViewModel().getQuickstartViewModel().getRequestCompleteSignal().removeSignal(this.requestCompleteSignal);
        getViewModel().getQuickstartViewModel().isLoading().removeOnPropertyChangedCallback(this.isLoadingOnPropertyChangedCallback);
        getViewModel().getQuickstartViewModel().getRequestError().removeOnPropertyChangedCallback(this.requestErrorOnPropertyChangedCallback);
    }

    private class IsLoadingOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull final Observable observable, final int propertyId) {
            // While SPIN is required, this callback never shows or hides the progress screen.
            // Otherwise a true value shows the sending message and a false value hides it.
            if (!getViewModel().getQuickstartViewModel().isSPINRequired()) {
                NotifyingObservableBoolean observableBoolean = getViewModel().getQuickstartViewModel().isLoading();
                boolean isLoading = observableBoolean.get();
                if (isLoading) {
                    showProgressScreen(getString(R.string.rpc_quickstart_fullscreen_progress_sending_message));
                } else {
                    hideProgressScreen(false);
                }
            }
        }
    }

    private class RPCDisclaimerViewModelDelegate implements EngineDisclaimerViewModel.Delegate {
        @Override
        public void disclaimerConfirmed() {
            if (getViewModel().getQuickstartViewModel().isSPINRequired()) {
                showSpinDialog();
            } else {
                getViewModel().getQuickstartViewModel().sendQuickstart();
            }
        }
    }

    private class RequestErrorOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(@NonNull final Observable observable, final int propertyId) {

            NotifyingObservableField<Exception> errorMessageObservable = getViewModel().getQuickstartViewModel().getRequestError();
            Exception error = errorMessageObservable.get();

            // A non-null error opens the failure alert. A null value, for example after
            // clearRequestError, dismisses the current dialog through the shared DialogManager.
            if (error != null) {
                AlertDialogViewModel alertDialogViewModel = buildAlertDialogViewModel(error);
                DialogManager.getInstance().showDialog(alertDialogViewModel);
            } else {
                DialogManager.getInstance().dismissDialog();
            }
        }

        @NonNull
        private AlertDialogViewModel buildAlertDialogViewModel(@NonNull final Exception error) {
            return AlertDialogs.buildRequestSendingErrorViewModel(R.string.rpc_quickstart_request_failed_error_title, error, getViewModel().getQuickstartViewModel(),
                                                                  new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(@NonNull final View v) {
                                                                          // Retry clears the error before repeating the
                                                                          // SPIN-or-send step; the disclaimer is not shown
                                                                          // again.
                                                                          getViewModel().getQuickstartViewModel().clearRequestError();
                                                                          if (getViewModel().getQuickstartViewModel().isSPINRequired()) {
                                                                              showSpinDialog();
                                                                          } else {
                                                                              getViewModel().getQuickstartViewModel().sendQuickstart();
                                                                          }
                                                                      }
                                                                  }
            );
        }
    }

    /**
     * Completion of the quickstart request calls clearBackStack, whichever path led to the send.
     */
    private class RequestCompleteSignal implements Signal {

        @Override
        public void emit() {
            clearBackStack();
        }
    }
}
