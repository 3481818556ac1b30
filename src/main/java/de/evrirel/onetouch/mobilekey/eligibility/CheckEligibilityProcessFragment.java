/*
 * Runs the eligibility check and shows a waiting screen until the CheckEligibilityViewModel
 * reports a result. onActivityCreated starts the check and hands the view model a listener that
 * can open the result screen from a notification. The observer registered in onCreate then either
 * pushes CheckEligibilityFinishedFragment or shows an error dialog. Closing through the button,
 * the back key, the navigation icon or the dialog tells the view model and clears the back stack
 * to the stored tag, or clears all of it when that tag is blank.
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
import de.evrirel.onetouch.databinding.FragmentCheckEligibilityProcessBinding;
import de.evrirel.onetouch.event.EventHandler;
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.inappnotification.listeners.OnNotificationFunctionLinkClickListener;
import de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantPermissionViewModel;
import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.utility.util.StringUtil;

public class CheckEligibilityProcessFragment extends ToolBarViewModelFragment<CheckEligibilityViewModel> {
    /**
     * Kept in a field so that the same instance can be removed in onDestroy.
     */
    @NonNull
    private final CheckEligibilityObserver checkEligibilityObserver = new CheckEligibilityObserver();

    @Nullable
    private MobileKeyGrantPermissionViewModel grantPermissionViewModel;

    /**
     * Handed on to the finished screen only when that screen is pushed by this fragment, and not
     * when it is opened from a notification.
     */
    @Nullable
    private String fragmentTagToClearBackStackTo;

    @NonNull
    public static CheckEligibilityProcessFragment newInstance(@NonNull CheckEligibilityViewModel viewModel, @Nullable MobileKeyGrantPermissionViewModel grantPermissionViewModel, String fragmentTagToClearBackStackTo) {
        CheckEligibilityProcessFragment viewModelFragment = new CheckEligibilityProcessFragment();
        viewModelFragment.setViewModel(viewModel);
        viewModelFragment.setGrantPermissionViewModel(grantPermissionViewModel);
        viewModelFragment.setFragmentTagToClearBackStackTo(fragmentTagToClearBackStackTo);

        return viewModelFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The observer is attached in onCreate, which runs before onActivityCreated starts the
        // check, so a result is never reported before it is registered.
        viewModel.addObserver(checkEligibilityObserver);
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentCheckEligibilityProcessBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_check_eligibility_process, container, false);

        // The only button closes the check in the same way as the navigation icon.
        binding.buttonCheckEligibilityProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                onNavigationIconClicked();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The finished fragment for the notification is built now with no tag, so closing it after
        // a notification tap does not stop at this fragment's tag.
        viewModel.startEligibilityCheck(
                new EligibilityFinishedOnNotificationClickListener(
                        getShowFragmentListener(),
                        getCheckEligibilityFinishedFragment(false)
                )
        );
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.mobilekey_check_eligibility_toolbar_title);
    }

    @Override
    public void onDestroy() {
        viewModel.removeObserver(checkEligibilityObserver);
        super.onDestroy();
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    @Override
    protected void onNavigationIconClicked() {
        notifyUserClosedEligibilityCheck();
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public boolean onHandleBackPress() {
        // Returning true consumes the back press after the back stack has already been cleared.
        notifyUserClosedEligibilityCheck();
        return true;
    }

    private void setGrantPermissionViewModel(@Nullable MobileKeyGrantPermissionViewModel grantPermissionViewModel) {
        this.grantPermissionViewModel = grantPermissionViewModel;
    }

    private void setFragmentTagToClearBackStackTo(@Nullable String fragmentTagToClearBackStackTo) {
        this.fragmentTagToClearBackStackTo = fragmentTagToClearBackStackTo;
    }

    private void showErrorDialog(@Nullable MBBException mbbException) {
        String title;
        String message;
        // With an exception, the backend's error description is shown under the eligibility
        // failure title. Without one, a generic technical error is shown.
        if (mbbException != null) {
            BackendExceptionUtil.ErrorMessage errorMessage = BackendExceptionUtil.getErrorMessage(mbbException);
            title = getString(R.string.mobilekey_check_eligibility_failed_notification_title);
            message = errorMessage.getDescription(getViewModel().getApplicationContext());
        } else {
            title = getString(R.string.general_technical_server_error_title);
            message = getString(R.string.general_technical_error_description);
        }

        // Only the dismiss button is shown, and it closes the whole check so the user is not left
        // on the waiting screen.
        AlertDialogViewModel.Builder builder = new AlertDialogViewModel.Builder()
                .title(title)
                .message(message)
                .hidePositiveButton(true)
                .hideNeutralButton(true)
                .negativeButtonTitle(getString(R.string.general_dismiss_button_title))
                .negativeButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        notifyUserClosedEligibilityCheck();
                    }
                });

        AlertDialogViewModel alertDialogViewModel = builder.build();
        DialogManager.getInstance().showDialog(alertDialogViewModel);
    }

    private void notifyUserClosedEligibilityCheck() {
        getViewModel().userClosedEligibilityCheck();

        // When the tag is not blank, clearing stops at that fragment; otherwise the whole back
        // stack is cleared.
        if (!StringUtil.isBlank(fragmentTagToClearBackStackTo)) {
            clearBackStack(fragmentTagToClearBackStackTo);
        } else {
            clearBackStack();
        }
    }

    private void showFinishedFragment() {
        // Passing true keeps this fragment's clear-to tag for the finished screen.
        showFragment(getCheckEligibilityFinishedFragment(true));
    }

    @NonNull
    private CheckEligibilityFinishedFragment getCheckEligibilityFinishedFragment(boolean shouldClearToFragmentTag) {
        // For example, with the tag set to a fragment's name, passing true hands that name on.
        // Passing false hands on null, so the finished screen falls back to clearing the whole
        // back stack.
        return CheckEligibilityFinishedFragment.newInstance(
                viewModel,
                grantPermissionViewModel,
                shouldClearToFragmentTag ? fragmentTagToClearBackStackTo : null
        );
    }

    /**
     * Receives the outcome of startEligibilityCheck. Success pushes the finished screen and
     * failure shows the error dialog.
     */
    private class CheckEligibilityObserver implements CheckEligibilityViewModel.Observer {
        @Override
        @AnyThread
        public void onEligibilityFinished() {
            L.d("onEligibilityFinished()");
            showFinishedFragment();
        }

        @Override
        @AnyThread
        public void onEligibilityCheckFailed(@Nullable MBBException exception) {
            L.e(exception, "onEligibilityCheckFailed()");
            showErrorDialog(exception);
        }
    }

    /**
     * A static nested class, so it holds no reference to this fragment, only to the show listener
     * and the finished fragment built when the check started.
     */
    private static class EligibilityFinishedOnNotificationClickListener implements OnNotificationFunctionLinkClickListener {
        @Nullable
        private final OneTouchShowFragmentListener showFragmentListener;
        @NonNull
        private final CheckEligibilityFinishedFragment finishedFragment;

        private EligibilityFinishedOnNotificationClickListener(@Nullable OneTouchShowFragmentListener showFragmentListener, @NonNull CheckEligibilityFinishedFragment finishedFragment) {
            this.showFragmentListener = showFragmentListener;
            this.finishedFragment = finishedFragment;
        }

        @Override
        public void onClicked(@Nullable EventHandler eventHandler) {
            // Without a show listener the click only logs a warning and nothing is shown.
            if (showFragmentListener != null) {
                showFragmentListener.showFragment(finishedFragment, finishedFragment);
            } else {
                L.w("onClicked(): showFragmentListener == null. -> Unable to show finished fragment.");
            }
        }
    }
}
