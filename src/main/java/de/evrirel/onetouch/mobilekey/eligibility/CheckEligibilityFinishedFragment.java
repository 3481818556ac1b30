/*
 * Shows the result screen of an eligibility check, where the user picks an embedded or SIM secure
 * element, saves that choice and may go on to accept a permission or run the SPin and vTan grant
 * flow. Click listeners call into the CheckEligibilityViewModel and, when one was given, the
 * MobileKeyGrantPermissionViewModel. Two observers are registered in onCreate and removed in
 * onDestroy, and they react to the results of those calls. Nearly every path ends in
 * doClearBackStack, which clears back to the stored tag when it is not blank and otherwise clears
 * the whole back stack.
 */
package de.evrirel.onetouch.mobilekey.eligibility;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentCheckEligibilityFinishedBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantPermissionVTanFragment;
import de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantPermissionViewModel;
import de.evrirel.onetouch.mobilekey.util.OnAcceptedPermissionObserver;
import de.evrirel.onetouch.spin.SPinDialogFragment;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.utility.util.StringUtil;

public class CheckEligibilityFinishedFragment extends ToolBarViewModelFragment<CheckEligibilityViewModel> {
    /**
     * Added to the grant view model only when one was given, and kept in a field so that the same
     * instance can be removed in onDestroy.
     */
    @NonNull
    private final MobileKeyGrantPermissionViewModel.Observer grantPermissionViewModelObserver = new GrantPermissionObserver();
    /**
     * Receives the outcome of acceptPermission, which the accept button starts. It is kept in a
     * field so that it can be removed in onDestroy.
     */
    @NonNull
    private final AcceptPermissionObserver onAcceptPermissionObserver = new AcceptPermissionObserver();

    /**
     * May be null. In that case the start button closes the screen instead of opening the SPin
     * dialog, and GrantPermissionObserver is never registered.
     */
    @Nullable
    private MobileKeyGrantPermissionViewModel grantPermissionViewModel;

    /**
     * The process fragment passes null here when this screen is opened from a notification, and
     * passes its own tag when the screen is shown right after the check.
     */
    @Nullable
    private String fragmentTagToClearBackStackTo;

    /**
     * The view models and the tag are set on the instance through setters rather than through a
     * Bundle of arguments.
     */
    @NonNull
    public static CheckEligibilityFinishedFragment newInstance(@NonNull CheckEligibilityViewModel viewModel, @Nullable MobileKeyGrantPermissionViewModel grantPermissionViewModel, @Nullable String fragmentTagToClearBackStackTo) {
        CheckEligibilityFinishedFragment viewModelFragment = new CheckEligibilityFinishedFragment();
        viewModelFragment.setViewModel(viewModel);
        viewModelFragment.setGrantPermissionViewModel(grantPermissionViewModel);
        viewModelFragment.setFragmentTagToClearBackStackTo(fragmentTagToClearBackStackTo);

        return viewModelFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Observers are added in onCreate and removed in onDestroy, so they stay attached while
        // the view itself is destroyed and recreated.
        getViewModel().addAcceptPermissionObserver(onAcceptPermissionObserver);
        if (grantPermissionViewModel != null) {
            grantPermissionViewModel.addObserver(grantPermissionViewModelObserver);
        }
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentCheckEligibilityFinishedBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_check_eligibility_finished, container, false);
        binding.setCheckEligibilityViewModel(getViewModel());
        // This may bind null when no grant flow was provided.
        binding.setGrantPermissionViewModel(grantPermissionViewModel);

        initChoiceLayout(binding);

        initButtons(binding);

        return binding.getRoot();
    }

    private void initButtons(@NonNull FragmentCheckEligibilityFinishedBinding binding) {
        binding.buttonGrantPermissionStart.setOnClickListener(new CheckEligibilitySuccessButtonOnClickListener());

        binding.buttonAcceptPermission.setOnClickListener(new AcceptPermissionOnClickListener());
        binding.buttonConfirm.setOnClickListener(new ConfirmOnClickListener());
        binding.buttonOk.setOnClickListener(new OkOnClickListener());
    }

    private void initChoiceLayout(@NonNull FragmentCheckEligibilityFinishedBinding binding) {
        View.OnClickListener embeddedSecureElementClickListener = new EmbeddedSecureElementOnClickListener();
        // The checkbox and its row share one listener, so a tap anywhere on the row toggles the
        // embedded choice.
        binding.checkboxCheckEligibilityFinishedInstallationChoiceEmbedded.setOnClickListener(embeddedSecureElementClickListener);
        binding.linearLayoutCheckEligibilityFinishedInstallationChoiceEmbedded.setOnClickListener(embeddedSecureElementClickListener);

        View.OnClickListener simSecureElementClickListener = new SimSecureElementOnClickListener();
        binding.checkboxCheckEligibilityFinishedInstallationChoiceSim.setOnClickListener(simSecureElementClickListener);
        binding.linearLayoutCheckEligibilityFinishedInstallationChoiceSim.setOnClickListener(simSecureElementClickListener);
    }

    @Override
    public void onDestroy() {
        getViewModel().removeAcceptPermissionObserver(onAcceptPermissionObserver);
        if (grantPermissionViewModel != null) {
            grantPermissionViewModel.removeObserver(grantPermissionViewModelObserver);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.mobilekey_check_eligibility_toolbar_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    @Override
    protected void onNavigationIconClicked() {
        // The navigation icon, the back key and the OK button all end up here.
        notifyViewModelEligibilityCheckClosed();
    }

    @Override
    public boolean isModal() {
        return true;
    }

    private void setGrantPermissionViewModel(@Nullable MobileKeyGrantPermissionViewModel grantPermissionViewModel) {
        this.grantPermissionViewModel = grantPermissionViewModel;
    }

    private void setFragmentTagToClearBackStackTo(@Nullable String fragmentTagToClearBackStackTo) {
        this.fragmentTagToClearBackStackTo = fragmentTagToClearBackStackTo;
    }

    private void showSPinFragment() {
        // Only reached after the start button has checked that grantPermissionViewModel is
        // non-null.
        SPinDialogFragment sPinDialogFragment = SPinDialogFragment.newInstance(grantPermissionViewModel.getSpinViewModel(null));
        showFragment(sPinDialogFragment);
    }

    @Override
    public boolean onHandleBackPress() {
        notifyViewModelEligibilityCheckClosed();
        // Returning true consumes the back press, so the default pop does not run on top of the
        // back stack clear that has just happened.
        return true;
    }

    private void notifyViewModelEligibilityCheckClosed() {
        // The view model is told the check was closed before the back stack is cleared.
        getViewModel().userClosedEligibilityCheck();

        doClearBackStack();
    }

    private class CheckEligibilitySuccessButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull View v) {
            // The preferred element is saved before branching, so it is stored whether or not the
            // grant flow follows.
            getViewModel().savePreferredSecureElement();

            // Both conditions must hold for the grant flow to start. For example, if the flag is
            // true but no grant view model was given, the screen simply closes.
            if (getViewModel().shouldAcceptPermissionWhenSuccessful().get() && grantPermissionViewModel != null) {
                showSPinFragment();
            } else {
                doClearBackStack();
            }
        }
    }

    private void doClearBackStack() {
        // When the tag is not blank, clearing stops at that fragment; otherwise the whole back
        // stack is cleared.
        if (!StringUtil.isBlank(fragmentTagToClearBackStackTo)) {
            clearBackStack(fragmentTagToClearBackStackTo);
        } else {
            clearBackStack();
        }
    }

    private class AcceptPermissionOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull View v) {
            // The progress screen stays visible until AcceptPermissionObserver hides it, either on
            // success or when an alert is shown.
            if (getViewModel().shouldAcceptPermissionWhenSuccessful().get() && getViewModel().hasPermissionToAccept()) {
                showProgressScreen(v.getContext().getString(R.string.mobilekey_check_eligibility_success_accepting_permission));
                getViewModel().acceptPermission();
            } else {
                doClearBackStack();
            }
        }
    }

    private class ConfirmOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull View v) {
            // This saves the same choice as the start button but always closes without any
            // permission step.
            getViewModel().savePreferredSecureElement();
            doClearBackStack();
        }
    }

    private class OkOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull View v) {
            onNavigationIconClicked();
        }
    }

    private class EmbeddedSecureElementOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull View v) {
            // Tapping the element that is already preferred calls preferNone. The two options
            // therefore act as a single choice that can also be left empty.
            if (getViewModel().getEmbeddedSecureElementPreferred().get()) {
                getViewModel().preferNone();
            } else {
                getViewModel().preferEmbeddedSecureElement();
            }
        }
    }

    private class SimSecureElementOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull View v) {
            if (getViewModel().getSimSecureElementPreferred().get()) {
                getViewModel().preferNone();
            } else {
                getViewModel().preferSimSecureElement();
            }
        }
    }

    private class AcceptPermissionObserver implements OnAcceptedPermissionObserver {

        @Override
        public void onAcceptedPermission() {
            // The progress screen opened by the accept button is hidden before the screen is left.
            hideProgressScreen(false);

            doClearBackStack();
        }

        @Override
        public void shouldShowAlertDialog(@NonNull AlertDialogViewModel.Builder builder) {
            hideProgressScreen(false);

            builder.negativeButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    // Dismissing the error pops only one back stack entry instead of clearing back
                    // to the stored tag.
                    popBackStack();
                }
            });

            DialogManager.getInstance().showDialog(builder.build());
        }
    }

    /**
     * Follows the steps of the grant flow that showSPinFragment started.
     */
    private class GrantPermissionObserver implements MobileKeyGrantPermissionViewModel.Observer {

        @Override
        @AnyThread
        public void onSpinEntered() {
            // Once the SPin has been entered, the vTan screen is pushed and shares the same grant
            // view model.
            MobileKeyGrantPermissionVTanFragment fragment = MobileKeyGrantPermissionVTanFragment
                    .newInstance(grantPermissionViewModel.getVTanViewModel(), grantPermissionViewModel, false);
            showFragment(fragment);
        }

        @Override
        @AnyThread
        public void onSpinCancelled() {
            // Cancelling either the SPin step or the vTan step abandons the whole flow.
            doClearBackStack();
        }

        @Override
        @AnyThread
        public void onVTanCancelled() {
            doClearBackStack();
        }

        @Override
        public void onAcceptedPermission() {
            doClearBackStack();
        }

        @Override
        @AnyThread
        public void shouldShowAlertDialog(@NonNull AlertDialogViewModel.Builder builder) {
            // Unlike the dismiss button in AcceptPermissionObserver, dismissing this dialog closes
            // the whole flow.
            builder.negativeButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    doClearBackStack();
                }
            });

            AlertDialogViewModel alertDialogViewModel = builder.build();
            DialogManager.getInstance().showDialog(alertDialogViewModel);
        }
    }
}
