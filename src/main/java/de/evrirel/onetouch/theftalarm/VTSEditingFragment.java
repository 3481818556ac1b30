/*
 * Shows one child fragment per special mode, tagged by the mode string, and lets the user edit a
 * single mode before sending it to the car. When a child reports an edit, the shared callback
 * locks every other mode, writes the view model's actionModeEnabled flag and starts or finishes a
 * toolbar action mode; closing that action mode restores every mode's original state. The send
 * button either opens a SPIN dialog or sends at once. The view model answers through three hooks
 * registered in onCreateContentView: a loaded observer that rebuilds the children, a completion
 * signal that clears the back stack, and a request-error callback that shows or dismisses an
 * alert.
 */
package de.evrirel.onetouch.theftalarm;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.alerts.AlertDialogs;
import de.evrirel.onetouch.databinding.FragmentTheftAlarmVtsSpecialModesEditingBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.signal.Signal;
import de.evrirel.onetouch.spin.SPinDialogFragment;
import de.evrirel.onetouch.spin.SpinViewModel;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.mbb.vehicletracking.SpecialMode;

import java.util.List;

public class VTSEditingFragment extends ToolBarViewModelFragment<VTSEditingViewModel> {
    @NonNull
    private final ToolBarActionModeCallback toolBarActionModeCallback;
    @Nullable
    private ActionMode toolBarActionMode;
    @NonNull
    private final RequestErrorOnPropertyChangedCallback requestErrorOnPropertyChangedCallback;
    @NonNull
    private final VTSSpecialModeFragment.Callback callback;
    @NonNull
    private final VTSEditingViewModel.SpecialModesLoadedObserver vtsEditingViewModelSpecialModesLoadedObserver;
    @NonNull
    private final Signal requestCompleteSignal;

    @NonNull
    public static VTSEditingFragment newInstance(@NonNull VTSEditingViewModel viewModel) {
        VTSEditingFragment viewModelFragment = new VTSEditingFragment();
        viewModelFragment.setViewModel(viewModel);
        return viewModelFragment;
    }

    /**
     * Every listener is created once here, so the same instance that is added to the view model
     * can later be removed from it.
     */
    public VTSEditingFragment() {
        toolBarActionModeCallback = new ToolBarActionModeCallback();

        requestErrorOnPropertyChangedCallback = new RequestErrorOnPropertyChangedCallback();

        callback = new VTSSpecialModeFragment.Callback() {
            @Override
            public void onSpecialModeEdited(@NonNull VTSSpecialModeViewModel vtsModeViewModel) {
                // changedMode stays null when the edited mode is back to its original state; then
                // all modes become editable again and the action mode ends. Example: after editing
                // mode A, hasChanged is true, so only A stays editable and the action mode starts.
                @Nullable
                String changedMode = null;
                if (vtsModeViewModel.hasChanged()) {
                    changedMode = vtsModeViewModel.getMode();
                }
                boolean actionModeEnabled = changedMode != null;
                updateSpecialModeViewModelsEditingAllowedState(changedMode);
                getViewModel().getActionModeEnabled().set(actionModeEnabled);
                updateToolBarActionMode(actionModeEnabled);
            }
        };

        vtsEditingViewModelSpecialModesLoadedObserver = new VTSEditingViewModel.SpecialModesLoadedObserver() {
            @Override
            public void onSpecialModesLoadedSuccessfully(@NonNull final List<VTSSpecialModeViewModel> specialModeViewModels) {
                // Fragment transactions must run on the UI thread, so the rebuild is posted there
                // instead of running in the thread that delivers the load notification.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateSpecialModeFragments(specialModeViewModels, callback);
                    }
                });
            }
        };

        // Fired by the view model once a send request has completed, so the user leaves this
        // editing screen.
        requestCompleteSignal = new Signal() {
            @Override
            public void emit() {
                clearBackStack();
            }
        };
    }

    @Override
    @NonNull
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentTheftAlarmVtsSpecialModesEditingBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_theft_alarm_vts_special_modes_editing, container, false);
        binding.setVtsEditingViewModel(getViewModel());
        binding.buttonTheftalarmDetailVtsSendToCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                sendTimersClicked();
            }
        });
        View rootView = binding.getRoot();

        // The first build uses whatever the view model already holds, such as the cached list. The
        // observer registered next then rebuilds the children on each later successful load.
        updateSpecialModeFragments(getViewModel().getSpecialModeViewModels(), callback);
        getViewModel().getObserverDelegate().addObserver(vtsEditingViewModelSpecialModesLoadedObserver);
        getViewModel().getRequestCompleteSignal().addSignal(requestCompleteSignal);
        getViewModel().getRequestError().addOnPropertyChangedCallback(requestErrorOnPropertyChangedCallback);

        return rootView;
    }

    /**
     * Reuses the child whose tag equals the mode string, or adds a new one wired to the callback.
     * All adds go into one transaction committed at the end. An empty list commits an empty
     * transaction.
     */
    private void updateSpecialModeFragments(@NonNull List<VTSSpecialModeViewModel> specialModeViewModels,
                                            @NonNull VTSSpecialModeFragment.Callback callback) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (VTSSpecialModeViewModel specialModeViewModel : specialModeViewModels) {
            String vtsSpecialModeFragmentTag = specialModeViewModel.getMode();
            VTSSpecialModeFragment vtsSpecialModeFragment = (VTSSpecialModeFragment) fragmentManager.findFragmentByTag(vtsSpecialModeFragmentTag);
            if (vtsSpecialModeFragment == null) {
                vtsSpecialModeFragment = VTSSpecialModeFragment.newInstance(specialModeViewModel);
                vtsSpecialModeFragment.setCallback(callback);
                transaction.add(R.id.linearLayout_theft_alarm_special_modes_container, vtsSpecialModeFragment, vtsSpecialModeFragmentTag);
            } else {
                // A child that already exists, for example after the view is recreated, gets the
                // new view model. Its original state is then restored, so any pending edit is
                // dropped.
                vtsSpecialModeFragment.setViewModel(specialModeViewModel);
                specialModeViewModel.restoreOriginalState();
            }
        }
        transaction.commit();
    }

    /**
     * With changedMode B and modes A, B and C, only B stays editable. With null, all three become
     * editable again.
     */
    private void updateSpecialModeViewModelsEditingAllowedState(@Nullable @SpecialMode.Mode String changedMode) {
        for (VTSSpecialModeViewModel specialModeViewModel : getViewModel().getSpecialModeViewModels()) {
            if (changedMode != null) {
                boolean isChangedMode = specialModeViewModel.getMode().equals(changedMode);
                specialModeViewModel.setEditable(isChangedMode);
            } else {
                specialModeViewModel.setEditable(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag lives in the view model, so it outlasts the pause. Reading it again restarts
        // the action mode that onPause let go.
        boolean actionModeEnabled = getViewModel().getActionModeEnabled().get();
        updateToolBarActionMode(actionModeEnabled);
    }

    @Override
    public void onPause() {
        // Only the reference is dropped and the action mode is not finished, so onResume starts a
        // new one if the flag is still true.
        toolBarActionMode = null;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getViewModel().getObserverDelegate().removeObserver(vtsEditingViewModelSpecialModesLoadedObserver);
        getViewModel().getRequestCompleteSignal().removeSignal(requestCompleteSignal);
    }

    @Override
    public void onDestroy() {
        getViewModel().getRequestError().removeOnPropertyChangedCallback(requestErrorOnPropertyChangedCallback);
        super.onDestroy();
    }

    @Override
    @Nullable
    protected String getToolBarTitle() {
        return getString(R.string.dwa_overview_vts_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    /**
     * A second start is skipped while one is showing. Finishing leads to onDestroyActionMode,
     * which clears both the reference and the flag.
     */
    private void updateToolBarActionMode(boolean enableActionMode) {
        if (enableActionMode) {
            if (toolBarActionMode == null) {
                toolBarActionMode = startActionMode(toolBarActionModeCallback);
            }
        } else {
            if (toolBarActionMode != null) {
                toolBarActionMode.finish();
            }
        }
    }

    private void sendTimersClicked() {
        if (getViewModel().isSPINRequired()) {
            showSpinDialog();
        } else {
            getViewModel().sendSpecialMode();
        }
    }

    private void showSpinDialog() {
        SpinViewModel sPinViewModel = getViewModel().getSpecialModeSPinViewModel();
        showFragment(SPinDialogFragment.newInstance(sPinViewModel), false);
    }

    /**
     * The menu is empty and item clicks are only consumed. The action mode marks the editing
     * state, and closing it discards the edits.
     */
    private class ToolBarActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Drops every pending edit and clears the shared flag, so onResume will not restart
            // the action mode.
            for (VTSSpecialModeViewModel viewModel : getViewModel().getSpecialModeViewModels()) {
                viewModel.restoreOriginalState();
            }
            getViewModel().getActionModeEnabled().set(false);
            toolBarActionMode = null;
        }
    }

    /**
     * Runs whenever the request-error field changes. A non-null error shows an alert built around
     * it, and null dismisses the current dialog.
     */
    private class RequestErrorOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            NotifyingObservableField<Exception> errorMessageObservable = getViewModel().getRequestError();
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
                    R.string.dwa_vehicle_tracking_system_set_security_mode_request_failed_alert_title,
                    error,
                    getViewModel(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View v) {
                            // The error is cleared first, which brings this callback back with
                            // null and dismisses the dialog. The send is then repeated along the
                            // same SPIN-or-direct path as the send button.
                            getViewModel().clearRequestError();
                            if (getViewModel().isSPINRequired()) {
                                showSpinDialog();
                            } else {
                                getViewModel().sendSpecialMode();
                            }
                        }
                    }
            );
        }
    }
}
