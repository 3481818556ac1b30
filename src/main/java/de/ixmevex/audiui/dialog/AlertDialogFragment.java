/*
 * Shows an alert dialog described by an AlertDialogViewModel that is set through newInstance.
 * onCreateView inflates the bound layout, hands it the view model, and wires each button with a
 * listener that may first dismiss the dialog and then run the caller's listener. Every dismissal
 * goes through dismiss, which prefers the view model's DismissListener and otherwise asks
 * DialogManager to close the current dialog.
 */
package de.ixmevex.audiui.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.ixmevex.audiui.R;
import de.ixmevex.audiui.databinding.FragmentAlertDialogBinding;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

public class AlertDialogFragment extends ViewModelFragment<AlertDialogViewModel> {
    /**
     * Tells a DismissListener what caused the dismissal.
     */
    public enum DismissAction {
        BACKPRESS,
        CLICK_OUT_OF_BOX,
        POSITIVE_BUTTON,
        NEUTRAL_BUTTON,
        NEGATIVE_BUTTON
    }

    @NonNull
    public static AlertDialogFragment newInstance(@NonNull AlertDialogViewModel alertDialogViewModel) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        // onCreateView dereferences getViewModel() without a null check, so the view model must be
        // set before the view is created.
        fragment.setViewModel(alertDialogViewModel);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentAlertDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_alert_dialog, container, false);
        AlertDialogViewModel viewModel = getViewModel();
        binding.setAlertDialogViewModel(viewModel);

        // The auto-dismiss flag is read once here with get(), so later changes to that observable
        // do not rewire a view that already exists.
        View.OnClickListener wrappedPositiveButtonOnClickListener =
                getAutoDismissWrappedOnClickListener(viewModel.getPositiveButtonOnClickListener(),
                        viewModel.isAutoDismissEnabledForPositiveButton().get(), DismissAction.POSITIVE_BUTTON);
        // A null result means there is no caller listener and auto-dismiss is off, so the button
        // gets no click handler at all.
        if (wrappedPositiveButtonOnClickListener != null) {
            binding.buttonAlertDialogPositive.setOnClickListener(wrappedPositiveButtonOnClickListener);
        }

        View.OnClickListener wrappedNeutralButtonOnClickListener =
                getAutoDismissWrappedOnClickListener(viewModel.getNeutralButtonOnClickListener(),
                        viewModel.isAutoDismissEnabledForNeutralButton().get(), DismissAction.NEUTRAL_BUTTON);
        if (wrappedNeutralButtonOnClickListener != null) {
            binding.buttonAlertDialogNeutral.setOnClickListener(wrappedNeutralButtonOnClickListener);
        }

        View.OnClickListener wrappedNegativeButtonOnClickListener =
                getAutoDismissWrappedOnClickListener(viewModel.getNegativeButtonOnClickListener(),
                        viewModel.isAutoDismissEnabledForNegativeButton().get(), DismissAction.NEGATIVE_BUTTON);
        if (wrappedNegativeButtonOnClickListener != null) {
            binding.buttonAlertDialogNegative.setOnClickListener(wrappedNegativeButtonOnClickListener);
        }

        // When the dialog is not dismissable, neither of these listeners is installed, so taps on
        // the background do nothing.
        if (getViewModel().isDismissable()) {
            binding.relativeLayoutAlertDialogBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(DismissAction.CLICK_OUT_OF_BOX);
                }
            });
            // An empty listener makes the foreground clickable, so taps inside the dialog box are
            // consumed there instead of counting as a click outside.
            binding.linearLayoutAlertDialogForeground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                }
            });
        }

        return binding.getRoot();
    }

    @Nullable
    private View.OnClickListener getAutoDismissWrappedOnClickListener(@Nullable View.OnClickListener clickListener,
                                                                      boolean isAutoDismissEnabled, DismissAction dismissAction) {
        // Wraps whenever a click has something to do. For example, no listener with auto-dismiss
        // on gives a wrapper that only dismisses.
        return (clickListener != null || isAutoDismissEnabled ?
                new AutoDismissOnClickListener(this, clickListener, isAutoDismissEnabled, dismissAction) : null);
    }

    /**
     * Reached both from the outside-click handler and from AutoDismissOnClickListener in the same
     * package.
     */
    protected void dismiss(@NonNull DismissAction dismissAction) {
        AlertDialogViewModel.DismissListener dismissListener = getViewModel().getDismissListener();
        if (dismissListener != null) {
            dismissListener.dismiss(dismissAction);
        }
        else {
            DialogManager.getInstance().dismissDialog();
        }
    }
}
