/*
 * Shows the SPIN entry dialog for a SpinViewModel, which must be set through newInstance before
 * onCreateView reads it. Digits are typed into a hidden edit text whose watcher turns its length
 * into four indicator flags on the view model and, once four characters exist, hands the text to
 * setSPin. Results come back through three listeners registered in onCreateView and removed in
 * onDestroyView: an observer for invalid and cancel events, a state callback that cross-fades the
 * normal and cooldown panels, and a timer callback that formats the remaining cooldown into a
 * string exposed to the layout.
 */
package de.evrirel.onetouch.spin;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentSpinDialogBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.util.KeyboardUtil;
import de.evrirel.onetouch.util.OneTouchDateUtils;

public class SPinDialogFragment extends OneTouchViewModelFragment<SpinViewModel> {
    /**
     * Kept so the state callback can animate the two panels; null until onCreateView runs, so each
     * use is guarded.
     */
    @Nullable
    private FragmentSpinDialogBinding binding;

    /**
     * Hidden field that receives the typed digits; clearing it drives the watcher back to zero
     * entered digits.
     */
    @Nullable
    private EditText spinDummyEditText;

    @Nullable
    private View spinNormalDialogForegroundView;

    /**
     * The listeners are fields so the same instances registered in onCreateView can be removed
     * again in onDestroyView.
     */
    @NonNull
    private final SPinViewModelObserver spinViewModelObserver = new SPinViewModelObserver();
    @NonNull
    private final Observable.OnPropertyChangedCallback stateChangedCallback = new StateChangedCallback();
    @NonNull
    private final Observable.OnPropertyChangedCallback remainingCooldownTimeInMillisecondsChangedCallback = new RemainingCooldownTimeInMillisecondsChangedCallback();

    /**
     * Holds the formatted remaining cooldown, or null once no time remains.
     */
    @NonNull
    private final NotifyingObservableString remainingCooldownTimestampFormatted = new NotifyingObservableString();

    @NonNull
    public static SPinDialogFragment newInstance(@NonNull SpinViewModel viewModel) {
        SPinDialogFragment viewModelFragment = new SPinDialogFragment();
        viewModelFragment.setViewModel(viewModel);

        return viewModelFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only for layout parameters; attachToRoot is false because the
        // fragment's view is attached by the fragment manager.
        FragmentSpinDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_spin_dialog, container, false);
        this.binding = binding;

        binding.setSpinViewModel(getViewModel());
        binding.setSpinDialogFragment(this);

        // Tapping the background closes the dialog without calling onUserDidCancelSpin, unlike the
        // two cancel buttons below.
        binding.relativeLayoutSpinBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                KeyboardUtil.hideKeyboard(SPinDialogFragment.this);
                popBackStack();
            }
        });

        // Giving the panels their own listener makes them handle the tap, so taps inside the
        // dialog are not taken as taps on the background that closes it.
        View.OnClickListener dummyConsumeOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // dummy to consume the click event and do nothing instead
            }
        };

        binding.linearLayoutSpinCooldownForeground.setOnClickListener(dummyConsumeOnClickListener);
        binding.linearLayoutSpinNormalForeground.setOnClickListener(dummyConsumeOnClickListener);

        binding.linearLayoutSpinPinDigitsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@Nullable View view) {
                KeyboardUtil.toggleKeyboard(view);
            }
        });

        // Shared by the cancel button and the cooldown dismiss button; the keyboard is hidden
        // before the pop so it does not stay open over the screen underneath.
        View.OnClickListener cancelledOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                KeyboardUtil.hideKeyboard(SPinDialogFragment.this);
                getViewModel().onUserDidCancelSpin();
                popBackStack();
            }
        };

        binding.buttonSpinCancel.setOnClickListener(cancelledOnClickListener);
        binding.buttonSpinCooldownDismiss.setOnClickListener(cancelledOnClickListener);

        spinNormalDialogForegroundView = binding.linearLayoutSpinNormalForeground;

        spinDummyEditText = binding.editTextSpinEnterPinDummy;
        spinDummyEditText.addTextChangedListener(new PinTextWatcher());

        // Each new view adds these again, which is why onDestroyView must remove all three to
        // avoid duplicate callbacks.
        getViewModel().addObserver(spinViewModelObserver);
        getViewModel().getState().addOnPropertyChangedCallback(stateChangedCallback);
        getViewModel().getRemainingCooldownTimeInMilliseconds().addOnPropertyChangedCallback(remainingCooldownTimeInMillisecondsChangedCallback);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The keyboard is only raised in NORMAL, because in COOLDOWN no digits can be entered.
        SpinViewModel.State state = getViewModel().getState().get();
        if (spinDummyEditText != null && state == SpinViewModel.State.NORMAL) {
            KeyboardUtil.showKeyboard(spinDummyEditText);
        }
    }

    @Override
    public void onPause() {
        // Hidden before super.onPause so the keyboard does not outlive the visible dialog.
        KeyboardUtil.hideKeyboard(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        getViewModel().removeObserver(spinViewModelObserver);
        getViewModel().getState().removeOnPropertyChangedCallback(stateChangedCallback);
        getViewModel().getRemainingCooldownTimeInMilliseconds().removeOnPropertyChangedCallback(remainingCooldownTimeInMillisecondsChangedCallback);
        super.onDestroyView();
    }

    @NonNull
    public NotifyingObservableString getRemainingCooldownTimestampFormatted() {
        return remainingCooldownTimestampFormatted;
    }

    /*
     * Receives events from the view model and updates or closes the dialog accordingly.
     */
    private class SPinViewModelObserver implements SpinViewModel.Observer {
        @Override
        public void onSpinEntered(@NonNull String sPin) {
            // do nothing (deprecated anyway)
        }

        @Override
        public void onSpinWasCorrect() {
            // do nothing
        }

        @Override
        public void onSpinWasInvalid() {
            // Posted to the UI thread because the view and the edit text are touched here.
            runOnUiThread(new Runnable() {
                @Override
                @UiThread
                public void run() {
                    if (spinNormalDialogForegroundView != null) {
                        Context context = getViewModel().getApplicationContext();

                        spinNormalDialogForegroundView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ui_animation_shake));
                    }

                    if (spinDummyEditText != null) {
                        // Clearing the text makes afterTextChanged see length 0, which resets all
                        // four indicator flags.
                        spinDummyEditText.setText(null);
                    }
                }
            });
        }

        @Override
        public void onSpinCancelled() {
            KeyboardUtil.hideKeyboard(SPinDialogFragment.this);
            popBackStack();
        }
    }

    /*
     * This class subscribes to our view model and reacts to state changes by updating the UI.
     */
    private class StateChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            // The state may change off the UI thread, so the panel switch is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SpinViewModel.State state = getViewModel().getState().get();
                    // A null state is ignored; any state other than COOLDOWN shows the normal
                    // panel.
                    if (state != null) {
                        switch (state) {
                            case COOLDOWN:
                                updateCooldownViewState();
                                break;
                            case NORMAL:
                            default:
                                updateNormalViewState();
                                break;
                        }
                    }
                }
            });
        }

        /**
         * Clears the digits and hides the keyboard, then cross-fades to the cooldown panel over
         * 100 ms.
         */
        private void updateCooldownViewState() {
            if (spinDummyEditText != null) {
                spinDummyEditText.setText(null); // clears the entered digits
            }

            KeyboardUtil.hideKeyboard(SPinDialogFragment.this);

            if (binding != null) {
                binding.linearLayoutSpinNormalForeground.animate().setDuration(100).alpha(0);
                binding.linearLayoutSpinCooldownForeground.animate().setDuration(100).alpha(100f);
            }
        }

        /**
         * Cross-fades back to the entry panel and raises the keyboard so typing can resume.
         */
        private void updateNormalViewState() {
            if (binding != null) {
                binding.linearLayoutSpinNormalForeground.animate().setDuration(100).alpha(100f);
                binding.linearLayoutSpinCooldownForeground.animate().setDuration(100).alpha(0);
            }

            if (spinDummyEditText != null) {
                KeyboardUtil.showKeyboard(spinDummyEditText);
            }
        }
    }

    /*
     * This class subscribes to our view model and reacts to timer changes by updating the UI.
     */
    private class RemainingCooldownTimeInMillisecondsChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            long remainingCooldownTimeInMilliseconds = getViewModel().getRemainingCooldownTimeInMilliseconds().get();
            // Zero or negative time, for example after the timer's onFinish sets 0, clears the
            // text instead of formatting it.
            if (remainingCooldownTimeInMilliseconds > 0) {
                Context context = getViewModel().getApplicationContext();
                String remainingCooldownTimeTimestampFormatted = OneTouchDateUtils.formatDuration(context, remainingCooldownTimeInMilliseconds, 1, 2, 2, 34);
                remainingCooldownTimestampFormatted.set(remainingCooldownTimeTimestampFormatted);
            } else {
                remainingCooldownTimestampFormatted.set(null);
            }
        }
    }

    /*
     * This class maps the text of the hidden edit text to the four pin digit indicators and
     * passes the SPIN on to the view model once four digits have been entered.
     */
    private class PinTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(@Nullable CharSequence sequence, int start, int count, int after) {
            // do nothing
        }

        @Override
        public void onTextChanged(@Nullable CharSequence sequence, int start, int before, int count) {
            // do nothing, handled in afterTextChanged
        }

        /**
         * For example, typing the third digit gives length 3, so flags one to three become true
         * and four false; length 4 or more sets all four and submits the whole text.
         */
        @Override
        public void afterTextChanged(@Nullable Editable editable) {
            if (editable != null) {
                switch (editable.length()) {
                    case 0:
                        setNoPinEntered();
                        break;

                    case 1:
                        setOnePinEntered();
                        break;

                    case 2:
                        setTwoPinEntered();
                        break;

                    case 3:
                        setThreePinEntered();
                        break;

                    default:
                        setFourPinEntered();
                        // Each further edit while the text still has four or more characters
                        // submits it again.
                        getViewModel().setSPin(editable.toString());
                        break;
                }
            } else {
                setNoPinEntered();
            }
        }

        /**
         * Every helper sets all four flags, so the indicators match the current length whatever
         * they showed before; setting flag one to true also clears the invalid marker in the view
         * model.
         */
        private void setNoPinEntered() {
            getViewModel().setPinOneEntered(false);
            getViewModel().setPinTwoEntered(false);
            getViewModel().setPinThreeEntered(false);
            getViewModel().setPinFourEntered(false);
        }

        private void setOnePinEntered() {
            getViewModel().setPinOneEntered(true);
            getViewModel().setPinTwoEntered(false);
            getViewModel().setPinThreeEntered(false);
            getViewModel().setPinFourEntered(false);
        }

        private void setTwoPinEntered() {
            getViewModel().setPinOneEntered(true);
            getViewModel().setPinTwoEntered(true);
            getViewModel().setPinThreeEntered(false);
            getViewModel().setPinFourEntered(false);
        }

        private void setThreePinEntered() {
            getViewModel().setPinOneEntered(true);
            getViewModel().setPinTwoEntered(true);
            getViewModel().setPinThreeEntered(true);
            getViewModel().setPinFourEntered(false);
        }

        private void setFourPinEntered() {
            getViewModel().setPinOneEntered(true);
            getViewModel().setPinTwoEntered(true);
            getViewModel().setPinThreeEntered(true);
            getViewModel().setPinFourEntered(true);
        }
    }
}
