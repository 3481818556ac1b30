/*
 * Lets the user pick a country dialing code from an animated wheel picker, type a mobile number,
 * and then start the eligibility check. onCreate loads and sorts the country codes.
 * onCreateContentView binds the layout to the view model and wires the bottom container, the
 * country code row, the number field and the picker. On the first layout pass the picker
 * container's height is measured and the container is then hidden. That height drives the slide of
 * the bottom layout whenever the picker is shown or hidden, and isCountryChooserWheelPickerShown
 * is the shared state every toggle compares against. The button or the Enter/Done key copies the
 * combined number into the shared CheckEligibilityViewModel and opens
 * CheckEligibilityProcessFragment.
 */
package de.evrirel.onetouch.mobilekey.eligibility;

import android.animation.Animator;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentCheckEligibilityEnterTelephoneNumberBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.listener.ScrollToTheBottomOfViewLayoutListener;
import de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantPermissionViewModel;
import de.evrirel.onetouch.mobilekey.util.CheckEligibilityUtil;
import de.evrirel.onetouch.mobilekey.util.CountryCode;
import de.evrirel.onetouch.util.KeyboardUtil;
import de.ixmevex.quartettuikit.util.SimpleAnimatorListener;
import de.ixmevex.quartettuikit.widget.ClearableEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CheckEligibilityEnterTelephoneNumberFragment
        extends ToolBarViewModelFragment<CheckEligibilityEnterTelephoneNumberViewModel> {

    /**
     * Duration in milliseconds, shared by the picker fade, the bottom layout slide and the arrow
     * rotation.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * Set before any animation starts, so it reflects the requested state even while the picker is
     * still fading in or out.
     */
    boolean isCountryChooserWheelPickerShown;
    /**
     * Measured picker height in pixels. It stays 0 until the first global layout, so earlier
     * translations move nothing.
     */
    private int wheelPickerHeight;

    @Nullable
    private LinearLayout countryChooserWheelPickerLayout;
    @Nullable
    private LinearLayout countryCodeInputContainer;
    @Nullable
    private LinearLayout bottomLayout;
    @Nullable
    private ImageView countryChooserImageView;
    @Nullable
    private EditText mobileNumberInputEditTextView;
    @Nullable
    private ScrollView scrollView;
    @Nullable
    private ClearableEditText numberEditText;

    @Nullable
    private List<CountryCode> countryCodes;
    @Nullable
    private ScrollToTheBottomOfViewLayoutListener scrollViewLayoutChangeListener;

    @Nullable
    private CheckEligibilityViewModel checkEligibilityViewModel;
    @Nullable
    private MobileKeyGrantPermissionViewModel grantPermissionViewModel;
    @Nullable
    private String fragmentTagToClearBackStackTo;


    @NonNull
    public static CheckEligibilityEnterTelephoneNumberFragment newInstance(@NonNull CheckEligibilityEnterTelephoneNumberViewModel viewModel,
                                                                           @NonNull CheckEligibilityViewModel checkEligibilityViewModel,
                                                                           @Nullable MobileKeyGrantPermissionViewModel grantPermissionViewModel,
                                                                           @Nullable String fragmentTagToClearBackStackTo) {
        // The collaborators are passed through setters rather than a Bundle, so they exist only in
        // the fields of this instance.
        CheckEligibilityEnterTelephoneNumberFragment viewModelFragment = new CheckEligibilityEnterTelephoneNumberFragment();
        viewModelFragment.setViewModel(viewModel);
        viewModelFragment.setCheckEligibilityViewModel(checkEligibilityViewModel);
        viewModelFragment.setGrantPermissionViewModel(grantPermissionViewModel);
        viewModelFragment.setFragmentTagToClearBackStackTo(fragmentTagToClearBackStackTo);
        return viewModelFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied into a new ArrayList so that sorting by CountryCode's natural order leaves the
        // list from CheckEligibilityUtil untouched.
        countryCodes = new ArrayList<>(CheckEligibilityUtil.getCountryCodes());
        Collections.sort(countryCodes);
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentCheckEligibilityEnterTelephoneNumberBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_check_eligibility_enter_telephone_number, container, false);
        binding.setEnterTelephoneNumberViewModel(viewModel);

        scrollView = binding.scrollViewCheckEligibilityTelephoneEnterTelephoneNumber;

        // initBottomLayout's listener reads countryChooserWheelPickerLayout, which
        // initCountryCodeLayout assigns. This is fine because the listener only fires on a later
        // layout pass.
        initBottomLayout(binding);
        initCountryCodeLayout(binding);
        initMobileNumberInput(binding);
        initCountryCodeWheelPicker(binding);

        Button startEligibilityCheckButton = binding.buttonCheckEligibilityEnterTelephoneNumberStartEligibilityCheck;
        startEligibilityCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                showEligibilityCheckFragment();
            }
        });

        // Built after the init calls because it is handed numberEditText, which
        // initMobileNumberInput assigns.
        scrollViewLayoutChangeListener = new ScrollToTheBottomOfViewLayoutListener(scrollView, numberEditText, startEligibilityCheckButton, getToolBar());
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(scrollViewLayoutChangeListener);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onCreateContentView, so the listener is not left
        // attached to the view tree of a destroyed view.
        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(scrollViewLayoutChangeListener);
        super.onDestroyView();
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
        // Hides the keyboard before leaving the screen, so it does not stay open over the previous
        // fragment.
        KeyboardUtil.hideKeyboard(this);
        super.onNavigationIconClicked();
    }

    private void setCheckEligibilityViewModel(@Nullable CheckEligibilityViewModel checkEligibilityViewModel) {
        this.checkEligibilityViewModel = checkEligibilityViewModel;
    }

    private void setGrantPermissionViewModel(@Nullable MobileKeyGrantPermissionViewModel grantPermissionViewModel) {
        this.grantPermissionViewModel = grantPermissionViewModel;
    }

    private void setFragmentTagToClearBackStackTo(@Nullable String fragmentTagToClearBackStackTo) {
        this.fragmentTagToClearBackStackTo = fragmentTagToClearBackStackTo;
    }

    private void initBottomLayout(@NonNull FragmentCheckEligibilityEnterTelephoneNumberBinding binding) {
        bottomLayout = binding.linearLayoutCheckEligibilityEnterTelephoneNumberBottomContainer;
        // One-shot listener: after the first layout it records the picker's measured height, hides
        // the picker, and unregisters itself so later layouts keep the height.
        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                wheelPickerHeight = countryChooserWheelPickerLayout.getHeight();
                countryChooserWheelPickerLayout.setVisibility(View.GONE);
                bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void initCountryCodeLayout(@NonNull final FragmentCheckEligibilityEnterTelephoneNumberBinding binding) {
        countryChooserWheelPickerLayout = binding.linearLayoutCheckEligibilityEnterTelephoneNumberCountryCodeWheelPickerContainer;
        countryChooserImageView = binding.imageViewCheckEligibilityEnterTelephoneNumberCountryChooserButton;
        countryCodeInputContainer = binding.linearLayoutCheckEligibilityEnterTelephoneNumberCountryCodeInputContainer;
        countryCodeInputContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // Toggles the picker without asking the number field to take focus afterwards. The
                // flag is already updated when focusCountryCodeLayout reads it.
                showOrHideCountryWheelPickerAnimated(!isCountryChooserWheelPickerShown, false);
                focusCountryCodeLayout(binding);
            }
        });
    }

    private void initMobileNumberInput(@NonNull final FragmentCheckEligibilityEnterTelephoneNumberBinding binding) {
        mobileNumberInputEditTextView = binding.clearableEditTextCheckEligibilityEnterTelephoneNumberMobileNumber.getEditText();
        // The editor action listener goes on the inner EditText, while the focus listener is
        // registered through the ClearableEditText wrapper.
        mobileNumberInputEditTextView.setOnEditorActionListener(new MobileNumberOnEditorActionListener());
        numberEditText = binding.clearableEditTextCheckEligibilityEnterTelephoneNumberMobileNumber;
        numberEditText.setEditTextOnFocusChangeListener(new MobileNumberEditTextOnFocusChangeListener(binding));
    }

    private void initCountryCodeWheelPicker(@NonNull FragmentCheckEligibilityEnterTelephoneNumberBinding binding) {
        WheelPicker countryCodeWheelPicker = binding.wheelPickerCheckEligibilityEnterTelephoneNumberCountryCode;
        countryCodeWheelPicker.setData(countryCodes);

        // indexOf returns -1 when the view model's code is not in the sorted list.
        if (viewModel.getSelectedCountryCode() != null) {
            countryCodeWheelPicker.setSelectedItemPosition(countryCodes.indexOf(viewModel.getSelectedCountryCode()));
        }

        countryCodeWheelPicker.setTypeface(Typeface.SANS_SERIF);
        countryCodeWheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(@NonNull WheelPicker wheelPicker, @NonNull Object data, int position) {
                // Each picker selection goes to the view model, which also updates the bound
                // country code string.
                viewModel.selectCountryCode((CountryCode) data);
            }
        });
    }

    private void showEligibilityCheckFragment() {
        KeyboardUtil.hideKeyboard(this);
        // For example, the code "+49" and the number "0170" reach the shared view model as
        // "49170".
        checkEligibilityViewModel.setTelephoneNumber(viewModel.getTelephoneNumber());
        CheckEligibilityProcessFragment fragment = CheckEligibilityProcessFragment.newInstance(checkEligibilityViewModel, grantPermissionViewModel, fragmentTagToClearBackStackTo);
        fragment.setShowFragmentListener(getShowFragmentListener());
        showFragment(fragment);
    }

    private void showOrHideCountryWheelPickerAnimated(boolean showWheelPicker, boolean editTextNeedsFocus) {
        // Does nothing when the picker is already in the requested state. This lets the editor
        // action and focus paths call it freely without restarting animations.
        if (isCountryChooserWheelPickerShown != showWheelPicker) {
            isCountryChooserWheelPickerShown = showWheelPicker;

            // Blocks taps and focus changes until an animation end listener turns them back on.
            enableDisableInputClicks(false);

            if (showWheelPicker) {
                startWheelPickerShowAnimation();
            } else {
                startWheelPickerHideAnimation(editTextNeedsFocus);
            }

            // Hiding rotates the arrow back to 0 degrees, and showing rotates it to -180.
            rotateImageView(countryChooserImageView, !showWheelPicker);
        }
    }

    private void startWheelPickerHideAnimation(final boolean editTextNeedsFocus) {
        // The cancelled flag keeps the layout visible if this fade-out is cancelled before it
        // ends.
        countryChooserWheelPickerLayout.animate().alpha(0).setDuration(ANIMATION_DURATION).setListener(
                new SimpleAnimatorListener() {

                    boolean cancelled = false;

                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {
                        if (!cancelled) {
                            countryChooserWheelPickerLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animation) {
                        cancelled = true;
                    }
                }
        ).start();

        // While the picker fades it still takes up space, so the bottom layout slides up by its
        // height. For example, with a height of 400 it animates from 0 to -400. At the end the
        // picker is GONE and the translation goes back to 0, which leaves the layout where it
        // already was.
        bottomLayout.animate().translationY(-wheelPickerHeight).setDuration(ANIMATION_DURATION).setListener(
                new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {
                        bottomLayout.setTranslationY(0);
                        // Only this slide's end re-enables input and, when asked, focuses the
                        // number field and opens the keyboard.
                        enableDisableInputClicks(true);

                        if (editTextNeedsFocus) {
                            mobileNumberInputEditTextView.requestFocus();
                            KeyboardUtil.showKeyboard(mobileNumberInputEditTextView);
                        }
                    }
                }
        ).start();
    }

    private void startWheelPickerShowAnimation() {
        // Making the picker VISIBLE pushes the bottom layout down by its height. Starting at
        // -wheelPickerHeight keeps it in place on screen, and the animation to 0 then slides it
        // down.
        bottomLayout.setTranslationY(-wheelPickerHeight);

        countryChooserWheelPickerLayout.setVisibility(View.VISIBLE);
        // Starts transparent so it can fade in together with the slide.
        countryChooserWheelPickerLayout.setAlpha(0);
        countryChooserWheelPickerLayout.animate().alpha(1).setDuration(ANIMATION_DURATION).setListener(new SimpleAnimatorListener() {

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
                // On cancel the layout goes back to the hidden arrangement.
                bottomLayout.setTranslationY(0);
                countryChooserWheelPickerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // On the show path, input is re-enabled only when this fade ends.
                enableDisableInputClicks(true);
            }
        }).start();

        // A ViewPropertyAnimator keeps its listener across animations. Clearing it stops the hide
        // animation's end listener from running again here.
        bottomLayout.animate().translationY(0).setDuration(ANIMATION_DURATION).setListener(null).start();
    }

    private void enableDisableInputClicks(boolean clickable) {
        // Turning off focusability as well keeps the number field's focus listener from starting a
        // hide while an animation is running.
        countryCodeInputContainer.setClickable(clickable);
        mobileNumberInputEditTextView.setFocusable(clickable);
        mobileNumberInputEditTextView.setFocusableInTouchMode(clickable);
    }

    private void rotateImageView(@NonNull ImageView imageView, boolean rotateBack) {
        if (rotateBack) {
            imageView.animate().rotation(0).setDuration(ANIMATION_DURATION).start();
        } else {
            imageView.animate().rotation(-180).setDuration(ANIMATION_DURATION).start();
        }
    }

    private void focusClearableEditText(@NonNull FragmentCheckEligibilityEnterTelephoneNumberBinding binding) {
        // Marks the number field as the selected input and the country row as not selected.
        binding.linearLayoutCheckEligibilityEnterTelephoneNumberCountryCodeInputContainer.setSelected(false);
        binding.clearableEditTextCheckEligibilityEnterTelephoneNumberMobileNumber.setSelected(true);
        mobileNumberInputEditTextView.requestFocus();
        binding.textViewCheckEligibilityEnterTelephoneNumberCountryCode.clearFocus();
    }

    private void focusCountryCodeLayout(@NonNull FragmentCheckEligibilityEnterTelephoneNumberBinding binding) {
        KeyboardUtil.hideKeyboard(this);
        // The row's selected state follows the flag already updated by the toggle, so opening the
        // picker selects it and closing it deselects it.
        binding.linearLayoutCheckEligibilityEnterTelephoneNumberCountryCodeInputContainer.setSelected(isCountryChooserWheelPickerShown);
        binding.clearableEditTextCheckEligibilityEnterTelephoneNumberMobileNumber.setSelected(false);
        binding.textViewCheckEligibilityEnterTelephoneNumberCountryCode.requestFocus();
        mobileNumberInputEditTextView.clearFocus();
    }

    private class MobileNumberOnEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(@NonNull TextView view, int actionId, @Nullable KeyEvent event) {
            boolean actionConsumed = false;
            // The key event can be null, so it is checked before the key code is read. Either a
            // hardware Enter or the IME Done action triggers the check.
            if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                // Closes the picker without refocusing the number field, since the screen is about
                // to be left.
                showOrHideCountryWheelPickerAnimated(false, false);
                showEligibilityCheckFragment();
                actionConsumed = true;
            }
            return actionConsumed;
        }
    }

    private class MobileNumberEditTextOnFocusChangeListener implements ClearableEditText.EditTextOnFocusChangeListener {

        @NonNull
        private final FragmentCheckEligibilityEnterTelephoneNumberBinding binding;

        private MobileNumberEditTextOnFocusChangeListener(@NonNull FragmentCheckEligibilityEnterTelephoneNumberBinding binding) {
            this.binding = binding;
        }

        @Override
        public void onEditTextFocusedChanged(boolean editTextHasFocus) {
            if (editTextHasFocus) {
                // Passing true makes the hide animation's end refocus the field and show the
                // keyboard.
                showOrHideCountryWheelPickerAnimated(false, true);
                focusClearableEditText(binding);
            }
        }
    }
}
