/*
 * Collects a vTAN through a hidden dummy EditText whose text is split, one character per slot,
 * into up to six entry fields on the view model, and hands the full string to the view model once
 * six or more characters are present. Callbacks and observers registered in onCreate on the vTAN
 * view model, its observable flags and the optional grant-permission view model drive dialogs, a
 * progress screen and back-stack clearing. They are removed in onDestroy. The back key is
 * swallowed, so the user leaves through the cancel dialog, the "later" button or view-model
 * events.
 */
package de.evrirel.onetouch.mobilekey.grantpermission;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentMobileKeyGrantPermissionVtanBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.listener.ScrollToTheBottomOfViewLayoutListener;
import de.evrirel.onetouch.util.KeyboardUtil;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.utility.util.StringUtil;

public class MobileKeyGrantPermissionVTanFragment extends ToolBarViewModelFragment<MobileKeyGrantPermissionVTanViewModel> {

    /**
     * Listener objects are held in final fields so that onDestroy can remove the exact instances
     * that onCreate registered.
     */
    @NonNull
    private final InvalidVTanPropertyCallback invalidVTanPropertyCallback = new InvalidVTanPropertyCallback();
    @NonNull
    private final VTanViewModelObserver vTanViewModelObserver = new VTanViewModelObserver();
    @NonNull
    private final GrantPermissionViewModelObserver grantPermissionViewModelObserver = new GrantPermissionViewModelObserver();
    @NonNull
    private final ReturningPermissionCallback returningPermissionCallback = new ReturningPermissionCallback();
    /**
     * Supplied only through newInstance and may be null, in which case no grant-permission events
     * reach this fragment.
     */
    @Nullable
    private MobileKeyGrantPermissionViewModel grantPermissionViewModel;
    /**
     * Set in onCreateContentView; the text watcher, the invalid-vTAN callback and the
     * PIN-container click all go through this field to focus or clear the input.
     */
    @Nullable
    private EditText vTanDummyEditText;
    @Nullable
    private ScrollToTheBottomOfViewLayoutListener scrollViewLayoutChangeListener;
    @Nullable
    private ScrollView scrollView;
    /**
     * Decides the result of isBackStackRootFragment.
     */
    private boolean isFirstFragment = false;

    /**
     * The view models and root flag are set as fields before the fragment is attached, so onCreate
     * can register on them right away.
     */
    @NonNull
    public static MobileKeyGrantPermissionVTanFragment newInstance(@NonNull MobileKeyGrantPermissionVTanViewModel viewModel,
                                                                   @Nullable MobileKeyGrantPermissionViewModel grantPermissionViewModel,
                                                                   boolean isFirstFragment) {
        MobileKeyGrantPermissionVTanFragment viewModelFragment = new MobileKeyGrantPermissionVTanFragment();
        viewModelFragment.setViewModel(viewModel);
        viewModelFragment.setGrantPermissionViewModel(grantPermissionViewModel);
        viewModelFragment.setFirstFragment(isFirstFragment);
        return viewModelFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, not with the view, so view-model events are received
        // for the whole fragment lifetime, including between view destruction and recreation.
        getViewModel().addObserver(vTanViewModelObserver);
        getViewModel().getVTanInvalid().addOnPropertyChangedCallback(invalidVTanPropertyCallback);
        getViewModel().getReturningPermission().addOnPropertyChangedCallback(returningPermissionCallback);
        if (grantPermissionViewModel != null) {
            grantPermissionViewModel.addObserver(grantPermissionViewModelObserver);
        }
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container; the base class receives the
        // root view as the content.
        FragmentMobileKeyGrantPermissionVtanBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mobile_key_grant_permission_vtan, container, false);
        binding.setVtanViewModel(getViewModel());
        // Must run before any user interaction, because the click handlers and callbacks use the
        // vTanDummyEditText field it assigns.
        initVTanDummyEditText(binding);
        initButtons(binding);
        initVTanPinContainer(binding);
        initScrollView(binding);
        return binding.getRoot();
    }

    private void initVTanDummyEditText(@NonNull final FragmentMobileKeyGrantPermissionVtanBinding binding) {
        vTanDummyEditText = binding.editTextMobileKeyGrantPermissionVtanEnterVtanDummy;
        binding.editTextMobileKeyGrantPermissionVtanEnterVtanDummy.addTextChangedListener(new VTanTextWatcher());
    }

    /**
     * Cancel goes through a confirmation dialog, while Later clears the back stack directly
     * without notifying the view model.
     */
    private void initButtons(@NonNull FragmentMobileKeyGrantPermissionVtanBinding binding) {
        binding.buttonMobileKeyGrantPermissionVtanCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                cancelButtonClicked();
            }
        });
        binding.buttonMobileKeyGrantPermissionVtanLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                clearBackStack();
            }
        });
    }

    /**
     * The layout listener is removed while the view is still attached, so the same view tree
     * observer that received it in initScrollView is used.
     */
    @Override
    public void onDestroyView() {
        if (scrollView != null) {
            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(scrollViewLayoutChangeListener);
        }
        // The field is cleared so the destroyed view no longer refers to the listener, which
        // itself holds the scroll view and its children.
        scrollViewLayoutChangeListener = null;
        super.onDestroyView();
    }

    /**
     * Listeners are removed in reverse order of registration in onCreate. This keeps the view
     * models from holding references to this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        if (grantPermissionViewModel != null) {
            grantPermissionViewModel.removeObserver(grantPermissionViewModelObserver);
        }
        getViewModel().getReturningPermission().removeOnPropertyChangedCallback(returningPermissionCallback);
        getViewModel().getVTanInvalid().removeOnPropertyChangedCallback(invalidVTanPropertyCallback);
        getViewModel().removeObserver(vTanViewModelObserver);
        super.onDestroy();
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.mobilekey_grant_permission_vtan_toolbar_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return this.isFirstFragment;
    }

    @Override
    protected void onNavigationIconClicked() {
        // The cancel dialog is shown first, then the base class handles the icon as usual.
        cancelButtonClicked();
        super.onNavigationIconClicked();
    }

    /**
     * The visible PIN slots are not editable themselves; a click on their container focuses the
     * dummy field, toggles the keyboard and tells the view model entry has started.
     */
    private void initVTanPinContainer(@NonNull final FragmentMobileKeyGrantPermissionVtanBinding binding) {
        // redirect clicks on PIN views to the dummy input field
        binding.linearLayoutMobileKeyGrantPermissionVtanPinContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                requestFocusDummyInputAndShowKeyboard();
                getViewModel().startedEnteringVtan();

                // A blank first slot means no character has been typed yet, so the binding flag is
                // only raised at the start of entry and not on later clicks.
                if (StringUtil.isBlank(binding.textViewMobileKeyGrantPermissionVtanPin1.getText())) {
                    binding.setUserStartedEnteringVtan(true);
                }
            }
        });
    }

    /**
     * Fires on any change of the vTAN-invalid flag but acts only when the new value is false.
     */
    private class InvalidVTanPropertyCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            if ((sender instanceof ObservableBoolean) && !((ObservableBoolean) sender).get()) {
                requestFocusDummyInputAndShowKeyboard();
                if (vTanDummyEditText != null) {
                    // Clearing the text triggers the watcher's empty case, which resets all six
                    // entry slots on the view model.
                    vTanDummyEditText.setText(null);
                }
            }
        }
    }

    /**
     * Mirrors the returning-permission flag: a progress screen with the cancelling message while
     * it is true, hidden again when it turns false.
     */
    private class ReturningPermissionCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            if (getViewModel().getReturningPermission().get()) {
                showProgressScreen(getString(R.string.mobilekey_grant_permission_vtan_cancelling));
            } else {
                hideProgressScreen(false);
            }
        }
    }

    /**
     * Only expiry and invalidation produce UI here; entered and cancelled events are left to other
     * code.
     */
    private class VTanViewModelObserver implements MobileKeyGrantPermissionVTanViewModel.Observer {

        @Override
        public void onVTanEntered(@NonNull String vTan) {
        }

        @Override
        public void onVTanCancelled() {
        }

        @Override
        public void onVTanExpired() {
            this.showDialog(R.string.mobilekey_grant_permission_vtan_expired_dialog_title, R.string.mobilekey_grant_permission_vtan_expired_dialog_message);
        }

        @Override
        public void onVTanInvalidated() {
            this.showDialog(R.string.mobilekey_grant_permission_vtan_invalidated_dialog_title, R.string.mobilekey_grant_permission_vtan_invalidated_dialog_message);
        }

        /**
         * The dialog offers only a dismiss button, and dismissing both reports grantCancelled to
         * the view model and clears the back stack, so the user cannot stay on this screen after
         * an expired or invalidated vTAN.
         */
        private void showDialog(@StringRes int titleResId, @StringRes int messageResId) {
            AlertDialogViewModel alertDialogViewModel = new AlertDialogViewModel.Builder()
                    .title(getString(titleResId))
                    .message(getString(messageResId))
                    .negativeButtonTitle(getString(R.string.general_dismiss_button_title))
                    .hidePositiveButton(true)
                    .hideNeutralButton(true)
                    .hideNegativeButton(false)
                    .negativeButtonOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View view) {
                            getViewModel().grantCancelled();
                            clearBackStack();
                        }
                    })
                    .build();
            DialogManager.getInstance().showDialog(alertDialogViewModel);
        }
    }

    /**
     * Every grant-permission outcome handled here except a spin being entered ends by clearing the
     * back stack.
     */
    private class GrantPermissionViewModelObserver implements MobileKeyGrantPermissionViewModel.Observer {

        @Override
        public void shouldShowAlertDialog(@NonNull AlertDialogViewModel.Builder builder) {
            // The builder comes from the grant-permission view model; this sets its
            // negative-button listener to clear the back stack before the dialog is built and
            // shown.
            builder.negativeButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    clearBackStack();
                }
            });
            DialogManager.getInstance().showDialog(builder.build());
        }

        @Override
        public void onAcceptedPermission() {
            clearBackStack();
        }

        /**
         * Intentionally does nothing on this screen.
         */
        @Override
        public void onSpinEntered() {

        }

        @Override
        public void onSpinCancelled() {
            clearBackStack();
        }

        @Override
        public void onVTanCancelled() {
            clearBackStack();
        }
    }

    private class VTanTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(@Nullable CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(@Nullable CharSequence sequence, int start, int before, int count) {
        }

        /**
         * The slots are recomputed from the whole text on every change. For example, typing "12"
         * gives length 2, so slot one gets "1", slot two "2" and slots three to six null. Typing a
         * sixth character, "123456", takes the default branch.
         */
        @Override
        public void afterTextChanged(@Nullable Editable editable) {

            if(editable != null) {

                // The character array is built once and shared by both setEntries calls below.
                char[] vTanEntries = editable.toString().toCharArray();

                switch (editable.length()) {
                    // PIN was deleted
                    case 0:
                        setNoEntryEntered();
                        break;
                    // PIN is in entering state
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        setEntries(vTanEntries);
                        break;
                    // PIN was entered
                    default:
                        setEntries(vTanEntries);
                        // The full string is passed, not the per-slot values.
                        getViewModel().setVTan(editable.toString());
                        // Focus is cleared and the keyboard hidden so no further characters are
                        // typed after the vTAN has been handed over.
                        vTanDummyEditText.clearFocus();
                        View view = getView();
                        KeyboardUtil.hideKeyboard(view);
                }
            } else {
                // PIN was deleted
                setNoEntryEntered();
            }

        }

        /**
         * Each slot i receives character i or null when the text is shorter, so deleting a
         * character empties the trailing slot. Going from "1234" to "123" sets slot four to null
         * and leaves the first three unchanged.
         */
        private void setEntries(@NonNull char[] vTanEntries) {

            if (vTanEntries.length > 0) {
                getViewModel().setVTanEntryOne(String.valueOf(vTanEntries[0]));
            } else {
                getViewModel().setVTanEntryOne(null);
            }
            if (vTanEntries.length > 1) {
                getViewModel().setVTanEntryTwo(String.valueOf(vTanEntries[1]));
            } else {
                getViewModel().setVTanEntryTwo(null);
            }
            if (vTanEntries.length > 2) {
                getViewModel().setVTanEntryThree(String.valueOf(vTanEntries[2]));
            } else {
                getViewModel().setVTanEntryThree(null);
            }
            if (vTanEntries.length > 3) {
                getViewModel().setVTanEntryFour(String.valueOf(vTanEntries[3]));
            } else {
                getViewModel().setVTanEntryFour(null);
            }
            if (vTanEntries.length > 4) {
                getViewModel().setVTanEntryFive(String.valueOf(vTanEntries[4]));
            } else {
                getViewModel().setVTanEntryFive(null);
            }
            if (vTanEntries.length > 5) {
                getViewModel().setVTanEntrySix(String.valueOf(vTanEntries[5]));
            } else {
                getViewModel().setVTanEntrySix(null);
            }
        }
    }

    /**
     * The layout listener is built with the scroll view, the dummy input and the cancel button,
     * and added to the scroll view's tree observer. onDestroyView removes it from the same
     * observer.
     */
    private void initScrollView(@NonNull FragmentMobileKeyGrantPermissionVtanBinding binding) {
        scrollView = binding.scrollViewMobileKeyGrantPermissionVtan;
        scrollViewLayoutChangeListener =
                new ScrollToTheBottomOfViewLayoutListener(scrollView, binding.editTextMobileKeyGrantPermissionVtanEnterVtanDummy, binding.buttonMobileKeyGrantPermissionVtanCancel);

        // The listener is also kept in a field so that onDestroyView can pass the same instance
        // when removing it.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(scrollViewLayoutChangeListener);
    }

    private void setGrantPermissionViewModel(@Nullable MobileKeyGrantPermissionViewModel grantPermissionViewModel) {
        this.grantPermissionViewModel = grantPermissionViewModel;
    }

    private void setFirstFragment(boolean isFirstFragment) {
        this.isFirstFragment = isFirstFragment;
    }

    /**
     * Shared by the PIN-container click and the invalid-vTAN callback. The keyboard is toggled,
     * not forced open, after the dummy field takes focus.
     */
    private void requestFocusDummyInputAndShowKeyboard() {
        vTanDummyEditText.requestFocus();
        View view = getView();
        KeyboardUtil.toggleKeyboard(view);
    }

    private void cancelButtonClicked() {
        // The keyboard is hidden before the confirmation dialog appears.
        KeyboardUtil.hideKeyboard(this);
        showCancelGrantPermissionDialog();
    }

    /**
     * Confirming only calls cancelVTanEntering on the view model; leaving the screen is left to
     * the observer callbacks, such as onVTanCancelled clearing the back stack.
     */
    private void showCancelGrantPermissionDialog() {
        AlertDialogViewModel alertDialogViewModel = new AlertDialogViewModel.Builder()
                .title(getString(R.string.mobilekey_grant_permission_vtan_cancel_dialog_title))
                .message(getString(R.string.mobilekey_grant_permission_vtan_cancel_dialog_message))
                .positiveButtonTitle(getString(R.string.mobilekey_grant_permission_vtan_cancel_dialog_button))
                .negativeButtonTitle(getString(R.string.general_dismiss_button_title))
                .positiveButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        getViewModel().cancelVTanEntering();
                    }
                })
                .build();
        DialogManager.getInstance().showDialog(alertDialogViewModel);
    }

    /**
     * Same result as setEntries with an empty array: all six slots are set to null.
     */
    private void setNoEntryEntered() {
        getViewModel().setVTanEntryOne(null);
        getViewModel().setVTanEntryTwo(null);
        getViewModel().setVTanEntryThree(null);
        getViewModel().setVTanEntryFour(null);
        getViewModel().setVTanEntryFive(null);
        getViewModel().setVTanEntrySix(null);
    }

    /**
     * Returning true marks the back press as handled, while the toolbar icon still leads to the
     * cancel dialog.
     */
    @Override
    public boolean onHandleBackPress() {
        // disable manual "back" in this view. Use the cancel mechanism
        return true;
    }
}
