/*
 * Screen where the user types the email address of the person to grant a mobile-key permission to,
 * or opens a contact picker instead. The grant button or the Enter/Done key hides the keyboard and
 * asks the other-permission view model to validate the text. When that model reports a correct
 * email, the SPin dialog opens. When the shared grant-permission model reports that the SPin was
 * entered, the VTan fragment follows. Cancellations, acceptance and an alert's negative button
 * clear the back stack. Observers are registered in onCreate and removed in onDestroy, and the
 * layout listener lives from onCreateContentView to onDestroyView.
 */
package de.evrirel.onetouch.mobilekey.grantpermission;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentMobileKeyGrantPermissionOtherEnterPersonBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.listener.ScrollToTheBottomOfViewLayoutListener;
import de.evrirel.onetouch.spin.SPinDialogFragment;
import de.evrirel.onetouch.util.KeyboardUtil;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.logger.L;

public class MobileKeyGrantOtherPermissionEnterPersonFragment extends ToolBarViewModelFragment<MobileKeyGrantPermissionOtherViewModel> {

    /**
     * Kept in a field so that onDestroy removes the same instance that onCreate added.
     */
    @NonNull
    private final MobileKeyGrantPermissionViewModel.Observer grantPermissionViewModelObserver = new GrantPermissionObserver();

    @NonNull
    private final MobileKeyGrantPermissionOtherViewModel.Observer grantPermissionOtherViewModelObserver = new GrantPermissionOtherObserver();

    /**
     * Set only through newInstance. onCreate, onDestroy and the observers dereference it without a
     * check, so the fragment must be created through newInstance.
     */
    @Nullable
    private MobileKeyGrantPermissionViewModel grantPermissionViewModel;

    @Nullable
    private ScrollToTheBottomOfViewLayoutListener scrollViewLayoutListener;

    /**
     * Assigned in onCreateContentView and read in onDestroyView to detach the layout listener.
     */
    @NonNull
    private ScrollView scrollView;

    /**
     * Hands the first model to the inherited setViewModel and keeps the second for the SPin and
     * VTan steps.
     */
    @NonNull
    public static MobileKeyGrantOtherPermissionEnterPersonFragment newInstance(@NonNull MobileKeyGrantPermissionOtherViewModel viewModel, @NonNull MobileKeyGrantPermissionViewModel grantPermissionViewModel) {
        MobileKeyGrantOtherPermissionEnterPersonFragment viewModelFragment = new MobileKeyGrantOtherPermissionEnterPersonFragment();
        viewModelFragment.setViewModel(viewModel);
        viewModelFragment.setGrantPermissionViewModel(grantPermissionViewModel);
        return viewModelFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here rather than with the view keeps both observers active for the whole
        // fragment lifetime, including while other fragments are shown on top.
        viewModel.addObserver(grantPermissionOtherViewModelObserver);
        grantPermissionViewModel.addObserver(grantPermissionViewModelObserver);
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentMobileKeyGrantPermissionOtherEnterPersonBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mobile_key_grant_permission_other_enter_person, container, false);
        binding.setGrantPermissionOtherViewModel(viewModel);
        final EditText emailEditText = binding.textInputLayoutMobileKeyGrantPermissionOtherEnterPersonEmailAddress.getEditText();
        // Lets the keyboard's Enter or Done action start validation, just like the grant button
        // does.
        emailEditText.setOnEditorActionListener(new EMailAddressOnEditorActionListener());
        final Button selectContactButton = binding.buttonMobileKeyGrantPermissionOtherEnterPersonSelectContact;
        selectContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                showSelectContactFragment();
            }
        });
        binding.buttonMobileKeyGrantPermissionOtherGrantPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                startValidation(emailEditText);
            }
        });

        scrollView = binding.scrollViewMobileKeyGrantPermissionOtherEnterPerson;
        scrollViewLayoutListener = new ScrollToTheBottomOfViewLayoutListener(scrollView, emailEditText, selectContactButton, getToolBar());
        // Runs on every layout pass of the scroll view's tree. It is removed in onDestroyView
        // using the same instance.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(scrollViewLayoutListener);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detached before super so the listener does not outlive the destroyed view.
        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(scrollViewLayoutListener);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Mirrors onCreate so that neither view model keeps calling back into a destroyed
        // fragment.
        viewModel.removeObserver(grantPermissionOtherViewModelObserver);
        grantPermissionViewModel.removeObserver(grantPermissionViewModelObserver);

        super.onDestroy();
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.mobilekey_grant_permission_other_enter_person_toolbar_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    private void showSelectContactFragment() {
        // The keyboard is hidden before switching screens, so it does not stay over the next
        // fragment.
        KeyboardUtil.hideKeyboard(this);

        // The picker works on the select-contact model owned by this screen's view model.
        MobileKeyGrantOtherPermissionSelectContactFragment fragment = MobileKeyGrantOtherPermissionSelectContactFragment.newInstance(viewModel.getSelectContactViewModel());
        fragment.setShowFragmentListener(getShowFragmentListener());
        showFragment(fragment);
    }

    private void showPinFragment() {
        KeyboardUtil.hideKeyboard(this);
        // The SPin model is requested for the portal ID held by this screen's view model.
        SPinDialogFragment sPinDialogFragment = SPinDialogFragment.newInstance(grantPermissionViewModel.getSpinViewModel(viewModel.getPortalId()));
        sPinDialogFragment.setShowFragmentListener(getShowFragmentListener());
        showFragment(sPinDialogFragment);
    }

    private void setGrantPermissionViewModel(@Nullable MobileKeyGrantPermissionViewModel grantPermissionViewModel) {
        this.grantPermissionViewModel = grantPermissionViewModel;
    }

    /**
     * Returns nothing. GrantPermissionOtherObserver reacts once the view model signals a change
     * with a correct email.
     */
    private void startValidation(@NonNull TextView emailTextView) {
        KeyboardUtil.hideKeyboard(this);
        viewModel.validateEmailAddress(emailTextView.getText());
    }

    /**
     * Handles the steps of the shared grant flow that follow email entry.
     */
    private class GrantPermissionObserver implements MobileKeyGrantPermissionViewModel.Observer {

        @Override
        @AnyThread
        public void onSpinEntered() {
            MobileKeyGrantPermissionVTanFragment fragment = MobileKeyGrantPermissionVTanFragment.newInstance(grantPermissionViewModel.getVTanViewModel(), grantPermissionViewModel, false);
            fragment.setShowFragmentListener(getShowFragmentListener());
            showFragment(fragment);
        }

        @Override
        @AnyThread
        public void onSpinCancelled() {
            // A cancelled SPin, like a cancelled VTan or an accepted permission, unwinds the whole
            // back stack rather than returning to this screen.
            clearBackStack();
        }

        @Override
        @AnyThread
        public void onVTanCancelled() {
            clearBackStack();
        }

        @Override
        @AnyThread
        public void onAcceptedPermission() {
            clearBackStack();
        }

        @Override
        @AnyThread
        public void shouldShowAlertDialog(@NonNull AlertDialogViewModel.Builder builder) {
            // Whatever the alert says, pressing its negative button unwinds the back stack.
            builder.negativeButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    clearBackStack();
                }
            });

            AlertDialogViewModel alertDialogViewModel = builder.build();

            DialogManager.getInstance().showDialog(alertDialogViewModel);
        }
    }

    private class GrantPermissionOtherObserver implements MobileKeyGrantPermissionOtherViewModel.Observer {

        @Override
        public void mobileKeyGrantPermissionOtherViewModelChanged(@NonNull MobileKeyGrantPermissionOtherViewModel viewModel) {
            // Only changes that leave the email marked correct open the SPin dialog. Other changes
            // are ignored here.
            if (viewModel.isEmailAddressCorrect()) {
                L.d("mobileKeyGrantPermissionOtherViewModelChanged(): Valid email address entered. -> Show pin fragment.");
                showPinFragment();
            }
        }
    }

    private class EMailAddressOnEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(@NonNull TextView view, int actionId, @Nullable KeyEvent keyEvent) {
            boolean isConsumed = false;

            // && binds tighter than ||, so this holds for any Enter key event or for the Done
            // action. For example, Done arriving with a null keyEvent still validates.
            if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                startValidation(view);
                isConsumed = true;
            }

            // True tells the framework the action was handled. For any other action, false lets
            // the default editor behaviour proceed.
            return isConsumed;
        }
    }
}
