/*
 * Runs the quickstart tab: the user picks a climatisation duration on a wheel picker and sends a
 * quickstart request. Pressing the button goes through a fixed gate. First comes the engine
 * disclaimer if required, then the SPin dialog if required, then sendQuickstart. Confirming the
 * disclaimer resumes that chain. Three observers on the quickstart view model, for loading,
 * request error and request completion, are attached in onCreate and removed in onDestroy. They
 * therefore follow the fragment's lifetime, not its view's. Loading toggles a progress screen, an
 * error opens a dialog with a retry action, and completion clears the back stack.
 */
package de.evrirel.onetouch.remoteauxiliaryheating;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aigestudio.wheelpicker.WheelPicker;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.alerts.AlertDialogs;
import de.evrirel.onetouch.databinding.FragmentRahQuickstartBinding;
import de.evrirel.onetouch.disclaimer.EngineDisclaimerFragment;
import de.evrirel.onetouch.disclaimer.EngineDisclaimerViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.signal.Signal;
import de.evrirel.onetouch.spin.SPinDialogFragment;
import de.evrirel.onetouch.spin.SpinViewModel;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

import java.util.List;

public class RAHQuickstartFragment extends ViewModelFragment<RAHViewModel> {

    @NonNull
    private final NotifyingObservableBoolean datePickerExpanded = new NotifyingObservableBoolean(true);

    @NonNull
    private final Signal requestCompleteSignal = new RequestCompleteSignal();
    @NonNull
    private final Observable.OnPropertyChangedCallback requestErrorOnPropertyChangedCallback = new RequestErrorOnPropertyChangedCallback();
    @NonNull
    private final Observable.OnPropertyChangedCallback isLoadingOnPropertyChangedCallback = new IsLoadingOnPropertyChangedCallback();

    @NonNull
    public static RAHQuickstartFragment newInstance(@NonNull RAHViewModel rahViewModel) {
        RAHQuickstartFragment rahQuickstartFragment = new RAHQuickstartFragment();
        rahQuickstartFragment.setViewModel(rahViewModel);
        return rahQuickstartFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here pairs with unregisterEarlyObservers in onDestroy, not with the view
        // lifecycle.
        registerEarlyObservers();
    }

    private void registerEarlyObservers() {
        getViewModel().getQuickstartViewModel().getRequestCompleteSignal().addSignal(requestCompleteSignal);
        getViewModel().getQuickstartViewModel().isLoading().addOnPropertyChangedCallback(isLoadingOnPropertyChangedCallback, true);
        getViewModel().getQuickstartViewModel().getRequestError().addOnPropertyChangedCallback(requestErrorOnPropertyChangedCallback, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        FragmentRahQuickstartBinding fragmentRahQuickstartBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_rah_quickstart, viewGroup, false);

        setupDurationWheelPicker(fragmentRahQuickstartBinding);
        fragmentRahQuickstartBinding.setRahViewModel(getViewModel());
        fragmentRahQuickstartBinding.setRahQuickstartViewModel(getViewModel().getQuickstartViewModel());
        fragmentRahQuickstartBinding.setRahQuickstartFragment(this);
        fragmentRahQuickstartBinding.rahQuickstartDurationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                datePickerExpanded.toggle();
            }
        });

        fragmentRahQuickstartBinding.buttonRahQuickstartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                quickstartClicked();
            }
        });

        return fragmentRahQuickstartBinding.getRoot();
    }

    private void setupDurationWheelPicker(@NonNull FragmentRahQuickstartBinding fragmentRahQuickStartBinding) {
        // The picker is only expanded when the user has it expanded and a quickstart is currently
        // possible.
        boolean shouldExpand = datePickerExpanded.get() && getViewModel().getQuickstartViewModel().isQuickstartPossible().get();

        fragmentRahQuickStartBinding.expandCollapseLayoutRahQuickstartWheelpickerContainer.setExpanded(shouldExpand, false);

        final List<Integer> climatisationDurationList = getViewModel().getQuickstartViewModel().getClimatisationDurationList();
        WheelPicker wheelPicker = fragmentRahQuickStartBinding.rahQuickstartWheelpicker;
        wheelPicker.setData(climatisationDurationList);

        int climatisationDurationInMinutes = getViewModel().getQuickstartViewModel().getClimatisationDurationInMinutes().get();
        // The stored minutes are mapped to a wheel index. For example, list [10, 20, 30] with 20
        // stored gives position 1. If the stored value is not in the list, indexOf returns -1 and
        // that is passed on unchanged.
        int itemPosition = climatisationDurationList.indexOf(climatisationDurationInMinutes);

        wheelPicker.setSelectedItemPosition(itemPosition);
        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(@Nullable WheelPicker picker, @Nullable Object data, int position) {
                // The listener writes back the minute value at the chosen index, not the index, so
                // the view model always holds minutes.
                getViewModel().getQuickstartViewModel().getClimatisationDurationInMinutes().set(climatisationDurationList.get(position));
            }
        });
    }

    private void quickstartClicked() {
        // The disclaimer is checked before SPin. Its confirmation continues through
        // RAHDisclaimerViewModelDelegate, which applies the remaining SPin-or-send step.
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
        // The delegate is set again each time, so the confirmation calls back into this fragment
        // instance.
        disclaimerViewModel.setDisclaimerConfirmedCallback(new RAHDisclaimerViewModelDelegate());
        showFragment(EngineDisclaimerFragment.newInstance(disclaimerViewModel));
    }

    private void showSpinDialog() {
        SpinViewModel sPinViewModel = getViewModel().getQuickstartViewModel().getQuickStartSPinViewModel();
        showFragment(SPinDialogFragment.newInstance(sPinViewModel));
    }

    @Override
    public void onDestroy() {
        // Observers are removed before the error is cleared, so clearing it does not reach this
        // fragment's callback and dismiss a dialog. Clearing also stops a stale error carrying
        // over to a later instance.
        unregisterEarlyObservers();
        getViewModel().getQuickstartViewModel().clearRequestError();

        super.onDestroy();
    }

    private void unregisterEarlyObservers() {
        getViewModel().getQuickstartViewModel().getRequestCompleteSignal().removeSignal(requestCompleteSignal);
        getViewModel().getQuickstartViewModel().isLoading().removeOnPropertyChangedCallback(isLoadingOnPropertyChangedCallback);
        getViewModel().getQuickstartViewModel().getRequestError().removeOnPropertyChangedCallback(requestErrorOnPropertyChangedCallback);
    }

    @NonNull
    public NotifyingObservableBoolean getDatePickerExpanded() {
        return datePickerExpanded;
    }

    private class IsLoadingOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int i) {
            // Loading changes are ignored while SPin is required, so no progress screen is shown
            // or hidden from here in that case.
            if (!getViewModel().getQuickstartViewModel().isSPINRequired()) {
                NotifyingObservableBoolean observableBoolean = getViewModel().getQuickstartViewModel().isLoading();
                boolean isLoading = observableBoolean.get();
                if (isLoading) {
                    showProgressScreen(getString(R.string.rah_quickstart_fullscreen_progress_sending_message));
                } else {
                    hideProgressScreen(false);
                }
            }
        }
    }

    private class RequestErrorOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int i) {
            NotifyingObservableField<Exception> errorMessageObservable = getViewModel().getQuickstartViewModel().getRequestError();
            Exception error = errorMessageObservable.get();
            // A non-null error opens the dialog through the DialogManager singleton. Setting the
            // error back to null dismisses the current dialog.
            if (error != null) {
                AlertDialogViewModel alertDialogViewModel = buildAlertDialogViewModel(error);
                DialogManager.getInstance().showDialog(alertDialogViewModel);
            } else {
                DialogManager.getInstance().dismissDialog();
            }
        }

        @NonNull
        private AlertDialogViewModel buildAlertDialogViewModel(@NonNull Exception error) {
            return AlertDialogs.buildRequestSendingErrorViewModel(R.string.rah_quickstart_request_failed_error_title, error, getViewModel().getQuickstartViewModel(), new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View view) {
                    // Retry clears the error first, which dismisses this dialog through the same
                    // callback. It then repeats the request path without the disclaimer, since
                    // that was already passed.
                    getViewModel().getQuickstartViewModel().clearRequestError();
                    if (getViewModel().getQuickstartViewModel().isSPINRequired()) {
                        showSpinDialog();
                    } else {
                        getViewModel().getQuickstartViewModel().sendQuickstart();
                    }
                }
            });
        }
    }

    private class RequestCompleteSignal implements Signal {
        @Override
        public void emit() {
            // After a completed quickstart the back stack is cleared, so the user leaves the
            // heating screens.
            clearBackStack();
        }
    }

    private class RAHDisclaimerViewModelDelegate implements EngineDisclaimerViewModel.Delegate {
        @Override
        public void disclaimerConfirmed() {
            // This mirrors the last two steps of quickstartClicked: the SPin dialog if required,
            // otherwise a direct send.
            if (getViewModel().getQuickstartViewModel().isSPINRequired()) {
                showSpinDialog();
            } else {
                getViewModel().getQuickstartViewModel().sendQuickstart();
            }
        }
    }
}
