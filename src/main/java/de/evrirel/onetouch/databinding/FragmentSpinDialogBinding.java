/*
 * Keeps a PIN-entry dialog's views in sync with a SpinViewModel and a SPinDialogFragment. Each
 * observable change or setter call ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those flags under the object lock, re-reads only the
 * values whose bits are set, re-attaches listeners to the current observables and pushes the
 * results to the views. Bits 0x1 to 0x400 stand for the eleven observed fields, 0x800 for the
 * fragment variable, 0x1000 for the view model variable and 0x2000 for a full invalidation. The
 * static inflate and bind methods build an instance from the layout, and the constructor marks
 * everything dirty so the first pass sets every bound view.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.spin.SPinDialogFragment;
import de.evrirel.onetouch.spin.SpinViewModel;
import de.ixmevex.audiui.widget.FitSystemWindowsScrollViewFrameLayout;
import de.ixmevex.audiui.widget.HeadlineTextView;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.utility.util.Timestamp;

public class FragmentSpinDialogBinding extends ViewDataBinding {

    /**
     * Null because the layout has no included sub-layouts, so mapBindings has no nested bindings
     * to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 12 to 20 belong to views that have an id
     * but no binding expression; slots 0 to 11 are found by their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.relativeLayout_spin_background, 12);
        sViewsWithIds.put(R.id.headlineTextView_spin_normal_title, 13);
        sViewsWithIds.put(R.id.linearLayout_spin_pin_digits_container, 14);
        sViewsWithIds.put(R.id.button_spin_cancel, 15);
        sViewsWithIds.put(R.id.editText_spin_enter_pin_dummy, 16);
        sViewsWithIds.put(R.id.headlineTextView_spin_cooldown_title, 17);
        sViewsWithIds.put(R.id.textView_spin_cooldown_message, 18);
        sViewsWithIds.put(R.id.textView_spin_cooldown_remaining_time_unit, 19);
        sViewsWithIds.put(R.id.button_spin_cooldown_dismiss, 20);
    }

    // views
    @NonNull
    public final Button buttonSpinCancel;
    @NonNull
    public final Button buttonSpinCooldownDismiss;
    @NonNull
    public final EditText editTextSpinEnterPinDummy;
    @NonNull
    public final HeadlineTextView headlineTextViewSpinCooldownTitle;
    @NonNull
    public final HeadlineTextView headlineTextViewSpinNormalTitle;
    @NonNull
    public final LinearLayout linearLayoutSpinCooldownForeground;
    @NonNull
    public final LinearLayout linearLayoutSpinNormalForeground;
    @NonNull
    public final LinearLayout linearLayoutSpinPinDigitsContainer;
    @NonNull
    public final ProgressBar progressBarSpin;
    @NonNull
    public final RelativeLayout relativeLayoutSpinBackground;
    @NonNull
    public final TextView textViewSpinCooldownMessage;
    @NonNull
    public final TextView textViewSpinCooldownRemainingTime;
    @NonNull
    public final TextView textViewSpinCooldownRemainingTimeUnit;
    @NonNull
    public final TextView textViewSpinInfo;
    @NonNull
    public final TextView textViewSpinNormalMessage;
    @NonNull
    public final View viewSpinPin1;
    @NonNull
    public final View viewSpinPin2;
    @NonNull
    public final View viewSpinPin3;
    @NonNull
    public final View viewSpinPin4;
    // variables
    @Nullable
    private SPinDialogFragment mSpinDialogFragment;
    /**
     * Source of every other bound value; when it is null, every read falls back to its default
     * (null, false or 0).
     */
    @Nullable
    private SpinViewModel mSpinViewModel;

    /**
     * Starts with all bits set, but the constructor's invalidateAll overwrites it with 0x2000
     * before any pass runs. Every read and write happens inside synchronized (this).
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FitSystemWindowsScrollViewFrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView10;

    public FragmentSpinDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 is the number of observable slots this binding can listen to; local field ids 0
        // to 10 in updateRegistration and onFieldChange must stay below it.
        super(bindingComponent, root, 11);
        // 21 is the total slot count: indexes 0 to 20, covering the tagged views and the id-only
        // views from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.buttonSpinCancel = (Button) bindings[15];
        this.buttonSpinCooldownDismiss = (Button) bindings[20];
        this.editTextSpinEnterPinDummy = (EditText) bindings[16];
        this.headlineTextViewSpinCooldownTitle = (HeadlineTextView) bindings[17];
        this.headlineTextViewSpinNormalTitle = (HeadlineTextView) bindings[13];
        this.linearLayoutSpinCooldownForeground = (LinearLayout) bindings[9];
        // Clears the tag mapBindings used to locate this bound view, so the view's tag is free
        // again; the id-only views are not tagged and need no clearing.
        this.linearLayoutSpinCooldownForeground.setTag(null);
        this.linearLayoutSpinNormalForeground = (LinearLayout) bindings[1];
        this.linearLayoutSpinNormalForeground.setTag(null);
        this.linearLayoutSpinPinDigitsContainer = (LinearLayout) bindings[14];
        this.mboundView0 = (FitSystemWindowsScrollViewFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.progressBarSpin = (ProgressBar) bindings[2];
        this.progressBarSpin.setTag(null);
        this.relativeLayoutSpinBackground = (RelativeLayout) bindings[12];
        this.textViewSpinCooldownMessage = (TextView) bindings[18];
        this.textViewSpinCooldownRemainingTime = (TextView) bindings[11];
        this.textViewSpinCooldownRemainingTime.setTag(null);
        this.textViewSpinCooldownRemainingTimeUnit = (TextView) bindings[19];
        this.textViewSpinInfo = (TextView) bindings[8];
        this.textViewSpinInfo.setTag(null);
        this.textViewSpinNormalMessage = (TextView) bindings[3];
        this.textViewSpinNormalMessage.setTag(null);
        this.viewSpinPin1 = (View) bindings[4];
        this.viewSpinPin1.setTag(null);
        this.viewSpinPin2 = (View) bindings[5];
        this.viewSpinPin2.setTag(null);
        this.viewSpinPin3 = (View) bindings[6];
        this.viewSpinPin3.setTag(null);
        this.viewSpinPin4 = (View) bindings[7];
        this.viewSpinPin4.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can later retrieve it from that
        // view.
        setRootTag(root);
        // Schedules the first full pass; without it the views would show layout defaults until
        // some observable changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x2000 alone is enough: every mask in
            // executeBindings includes it, for example 0x2000 & 0x3001 != 0. It also overwrites
            // the initial -1.
            mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means at least one change has been recorded but not yet applied by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports false for variable ids this layout does not declare, so a caller iterating
        // generic variables can tell the value was ignored.
        boolean variableSet = true;
        if (BR.spinDialogFragment == variableId) {
            setSpinDialogFragment((SPinDialogFragment) variable);
        } else if (BR.spinViewModel == variableId) {
            setSpinViewModel((SpinViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks bit 0x800, which appears only in mask 0x2804, so swapping the fragment re-reads only
     * the remaining-cooldown text and leaves the view-model views untouched.
     */
    public void setSpinDialogFragment(@Nullable SPinDialogFragment spinDialogFragment) {
        mSpinDialogFragment = spinDialogFragment;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        // Notifies observers of this binding itself first; requestRebind then schedules the pass
        // that actually updates the text view.
        notifyPropertyChanged(BR.spinDialogFragment);
        super.requestRebind();
    }

    @Nullable
    public SPinDialogFragment getSpinDialogFragment() {
        return mSpinDialogFragment;
    }

    /**
     * Bit 0x1000 is part of every view-model mask (0x3001 through 0x3400), so replacing the model
     * re-reads all eleven view-model-driven values and re-registers their listeners.
     */
    public void setSpinViewModel(@Nullable SpinViewModel spinViewModel) {
        mSpinViewModel = spinViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.spinViewModel);
        super.requestRebind();
    }

    @Nullable
    public SpinViewModel getSpinViewModel() {
        return mSpinViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, and each case
        // casts to the type registered in that slot, so both numberings must stay aligned. Unknown
        // slots return false and cause no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeSpinViewModelPinThreeEntered((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSpinViewModelMessage((ObservableString) object, fieldId);
            case 2:
                return onChangeSpinDialogFragmentRemainingCooldownTimestampFormatted((NotifyingObservableString) object, fieldId);
            case 3:
                return onChangeSpinViewModelIsPinInvalid((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeSpinViewModelCooldownEndTimestamp((NotifyingObservableField<Timestamp>) object, fieldId);
            case 5:
                return onChangeSpinViewModelState((NotifyingObservableField<SpinViewModel.State>) object, fieldId);
            case 6:
                return onChangeSpinViewModelBottomInfo((ObservableString) object, fieldId);
            case 7:
                return onChangeSpinViewModelPinTwoEntered((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeSpinViewModelIsInProgress((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeSpinViewModelPinOneEntered((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeSpinViewModelPinFourEntered((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Reacts only to BR._all, the id an observable sends when its whole value changed.
     * Notifications for a specific property id return false and set no bit, so they do not trigger
     * a rebind; the handlers below follow the same rule.
     */
    private boolean onChangeSpinViewModelPinThreeEntered(ObservableBoolean spinViewModelPinThreeEntered, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x2, which drives both the normal message text and its visibility.
     */
    private boolean onChangeSpinViewModelMessage(ObservableString spinViewModelMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x4, the only observable bit inside mask 0x2804, so this change refreshes just the
     * remaining-time text.
     */
    private boolean onChangeSpinDialogFragmentRemainingCooldownTimestampFormatted(NotifyingObservableString spinDialogFragmentRemainingCooldownTimestampFormatted, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x8, which feeds the enabled state of all four PIN dots at once.
     */
    private boolean onChangeSpinViewModelIsPinInvalid(ObservableBoolean spinViewModelIsPinInvalid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x10, which controls only the visibility of mboundView10.
     */
    private boolean onChangeSpinViewModelCooldownEndTimestamp(NotifyingObservableField<Timestamp> spinViewModelCooldownEndTimestamp, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x20, which toggles both the normal and the cooldown foreground together.
     */
    private boolean onChangeSpinViewModelState(NotifyingObservableField<SpinViewModel.State> spinViewModelState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpinViewModelBottomInfo(ObservableString spinViewModelBottomInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpinViewModelPinTwoEntered(ObservableBoolean spinViewModelPinTwoEntered, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpinViewModelIsInProgress(ObservableBoolean spinViewModelIsInProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpinViewModelPinOneEntered(ObservableBoolean spinViewModelPinOneEntered, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpinViewModelPinFourEntered(ObservableBoolean spinViewModelPinFourEntered, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them inside the lock, so a change that arrives
        // during this pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean spinViewModelPinThreeEntered = null;
        boolean spinViewModelPinThreeEnteredGet = false;
        ObservableString spinViewModelMessage = null;
        int spinViewModelMessageJavaLangObjectNullViewVISIBLEViewGONE = 0;
        ObservableBoolean spinViewModelIsPinInvalid = null;
        boolean spinViewModelIsPinInvalidGet = false;
        NotifyingObservableField<Timestamp> spinViewModelCooldownEndTimestamp = null;
        Timestamp spinViewModelCooldownEndTimestampGet = null;
        boolean spinViewModelCooldownEndTimestampGetJavaLangObjectNull = false;
        NotifyingObservableField<SpinViewModel.State> spinViewModelState = null;
        SpinViewModel.State spinViewModelStateGet = null;
        boolean spinViewModelStateGetStateCOOLDOWN = false;
        boolean spinViewModelStateGetStateNORMAL = false;
        ObservableString spinViewModelBottomInfo = null;
        int spinViewModelBottomInfoJavaLangObjectNullViewVISIBLEViewGONE = 0;
        ObservableBoolean spinViewModelPinTwoEntered = null;
        boolean spinViewModelPinTwoEnteredGet = false;
        ObservableBoolean spinViewModelIsInProgress = null;
        boolean spinViewModelIsInProgressGet = false;
        int spinViewModelIsInProgressViewVISIBLEViewINVISIBLE = 0;
        ObservableBoolean spinViewModelPinOneEntered = null;
        boolean spinViewModelPinOneEnteredGet = false;
        ObservableBoolean spinViewModelPinFourEntered = null;
        boolean spinViewModelPinFourEnteredGet = false;
        NotifyingObservableString spinDialogFragmentRemainingCooldownTimestampFormatted = null;
        SPinDialogFragment spinDialogFragment = mSpinDialogFragment;
        SpinViewModel spinViewModel = mSpinViewModel;

        // True when invalidateAll ran (0x2000), the fragment was replaced (0x800) or its
        // formatted-timestamp observable fired (0x4).
        if ((dirtyFlags & 0x2804L) != 0) {

            if (spinDialogFragment != null) {
                // read spinDialogFragment.remainingCooldownTimestampFormatted
                spinDialogFragmentRemainingCooldownTimestampFormatted = spinDialogFragment.getRemainingCooldownTimestampFormatted();
            }
            // Called even when the value is null, so a listener left on the previous fragment's
            // observable is dropped and slot 2 tracks only the current one.
            updateRegistration(2, spinDialogFragmentRemainingCooldownTimestampFormatted);
        }
        // 0x37fb is the union of all view-model bits plus 0x1000 and 0x2000; it leaves out 0x4 and
        // 0x800, so a fragment-only change skips every view-model read.
        if ((dirtyFlags & 0x37fbL) != 0) {

            // Each nested mask combines one field bit with 0x1000 and 0x2000. Here 0x3001 means
            // pinThreeEntered fired, the model was replaced, or a full invalidation happened.
            if ((dirtyFlags & 0x3001L) != 0) {

                    if (spinViewModel != null) {
                        // read spinViewModel.pinThreeEntered
                        spinViewModelPinThreeEntered = spinViewModel.getPinThreeEntered();
                    }
                    updateRegistration(0, spinViewModelPinThreeEntered);

                    // A missing model or observable leaves the value false, so the third dot is
                    // then shown as not activated.
                    if (spinViewModelPinThreeEntered != null) {
                        // read spinViewModel.pinThreeEntered.get()
                        spinViewModelPinThreeEnteredGet = spinViewModelPinThreeEntered.get();
                    }
            }
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (spinViewModel != null) {
                        // read spinViewModel.message
                        spinViewModelMessage = spinViewModel.getMessage();
                    }
                    // Visibility depends only on whether the ObservableString object exists, not
                    // on its content, so an observable holding an empty string still gives
                    // VISIBLE.
                    updateRegistration(1, spinViewModelMessage);

                    // read (spinViewModel.message) != (null) ? View.VISIBLE : View.GONE
                    spinViewModelMessageJavaLangObjectNullViewVISIBLEViewGONE = ((spinViewModelMessage) != (null)) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (spinViewModel != null) {
                        // read spinViewModel.isPinInvalid
                        spinViewModelIsPinInvalid = spinViewModel.isPinInvalid();
                    }
                    updateRegistration(3, spinViewModelIsPinInvalid);

                    // If the observable is null, get stays false and the negation below turns it
                    // into true, so the dots are enabled when no invalid flag exists.
                    if (spinViewModelIsPinInvalid != null) {
                        // read spinViewModel.isPinInvalid.get()
                        spinViewModelIsPinInvalidGet = spinViewModelIsPinInvalid.get();
                    }

                    // read !(spinViewModel.isPinInvalid.get())
                    spinViewModelIsPinInvalidGet = !spinViewModelIsPinInvalidGet;
            }
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (spinViewModel != null) {
                        // read spinViewModel.cooldownEndTimestamp
                        spinViewModelCooldownEndTimestamp = spinViewModel.getCooldownEndTimestamp();
                    }
                    updateRegistration(4, spinViewModelCooldownEndTimestamp);

                    if (spinViewModelCooldownEndTimestamp != null) {
                        // read spinViewModel.cooldownEndTimestamp.get()
                        spinViewModelCooldownEndTimestampGet = spinViewModelCooldownEndTimestamp.get();
                    }

                    // read (spinViewModel.cooldownEndTimestamp.get()) != (null)
                    spinViewModelCooldownEndTimestampGetJavaLangObjectNull = (spinViewModelCooldownEndTimestampGet) != (null);
            }
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (spinViewModel != null) {
                        // read spinViewModel.state
                        spinViewModelState = spinViewModel.getState();
                    }
                    updateRegistration(5, spinViewModelState);

                    if (spinViewModelState != null) {
                        // read spinViewModel.state.get()
                        spinViewModelStateGet = spinViewModelState.get();
                    }

                    // read (spinViewModel.state.get()) == (SpinViewModel.State.COOLDOWN)
                    spinViewModelStateGetStateCOOLDOWN = (spinViewModelStateGet) == (SpinViewModel.State.COOLDOWN);
                    // read (spinViewModel.state.get()) == (SpinViewModel.State.NORMAL)
                    spinViewModelStateGetStateNORMAL = (spinViewModelStateGet) == (SpinViewModel.State.NORMAL);
            }
            if ((dirtyFlags & 0x3040L) != 0) {

                    if (spinViewModel != null) {
                        // read spinViewModel.bottomInfo
                        spinViewModelBottomInfo = spinViewModel.getBottomInfo();
                    }
                    updateRegistration(6, spinViewModelBottomInfo);

                    // read (spinViewModel.bottomInfo) != (null) ? View.VISIBLE : View.GONE
                    spinViewModelBottomInfoJavaLangObjectNullViewVISIBLEViewGONE = ((spinViewModelBottomInfo) != (null)) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (spinViewModel != null) {
                        // read spinViewModel.pinTwoEntered
                        spinViewModelPinTwoEntered = spinViewModel.getPinTwoEntered();
                    }
                    updateRegistration(7, spinViewModelPinTwoEntered);

                    if (spinViewModelPinTwoEntered != null) {
                        // read spinViewModel.pinTwoEntered.get()
                        spinViewModelPinTwoEnteredGet = spinViewModelPinTwoEntered.get();
                    }
            }
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (spinViewModel != null) {
                        // read spinViewModel.isInProgress
                        spinViewModelIsInProgress = spinViewModel.getIsInProgress();
                    }
                    updateRegistration(8, spinViewModelIsInProgress);

                    if (spinViewModelIsInProgress != null) {
                        // read spinViewModel.isInProgress.get()
                        spinViewModelIsInProgressGet = spinViewModelIsInProgress.get();
                    }

                    // read (spinViewModel.isInProgress.get()) ? View.VISIBLE : View.INVISIBLE
                    spinViewModelIsInProgressViewVISIBLEViewINVISIBLE = ((spinViewModelIsInProgressGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (spinViewModel != null) {
                        // read spinViewModel.pinOneEntered
                        spinViewModelPinOneEntered = spinViewModel.getPinOneEntered();
                    }
                    updateRegistration(9, spinViewModelPinOneEntered);

                    if (spinViewModelPinOneEntered != null) {
                        // read spinViewModel.pinOneEntered.get()
                        spinViewModelPinOneEnteredGet = spinViewModelPinOneEntered.get();
                    }
            }
            if ((dirtyFlags & 0x3400L) != 0) {

                    if (spinViewModel != null) {
                        // read spinViewModel.pinFourEntered
                        spinViewModelPinFourEntered = spinViewModel.getPinFourEntered();
                    }
                    updateRegistration(10, spinViewModelPinFourEntered);

                    if (spinViewModelPinFourEntered != null) {
                        // read spinViewModel.pinFourEntered.get()
                        spinViewModelPinFourEnteredGet = spinViewModelPinFourEntered.get();
                    }
            }
        }
        // From here on, each view update uses the same mask as its read above, so a view is
        // touched only when one of its inputs could have changed.
        if ((dirtyFlags & 0x3010L) != 0) {
            // api target 1

            this.mboundView10.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(spinViewModelCooldownEndTimestampGetJavaLangObjectNull));
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            // api target 11
            if (getBuildSdkInt() >= 11) {

                this.viewSpinPin1.setActivated(spinViewModelPinOneEnteredGet);
            }
        }
        // All four dots share one enabled value, so they switch together whenever bit 0x8, 0x1000
        // or 0x2000 is set.
        if ((dirtyFlags & 0x3008L) != 0) {
            // api target 1

            this.viewSpinPin1.setEnabled(spinViewModelIsPinInvalidGet);
            this.viewSpinPin2.setEnabled(spinViewModelIsPinInvalidGet);
            this.viewSpinPin3.setEnabled(spinViewModelIsPinInvalidGet);
            this.viewSpinPin4.setEnabled(spinViewModelIsPinInvalidGet);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            // api target 11
            if (getBuildSdkInt() >= 11) {

                this.viewSpinPin2.setActivated(spinViewModelPinTwoEnteredGet);
            }
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            // api target 11
            if (getBuildSdkInt() >= 11) {

                this.viewSpinPin3.setActivated(spinViewModelPinThreeEnteredGet);
            }
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            // api target 11
            if (getBuildSdkInt() >= 11) {

                this.viewSpinPin4.setActivated(spinViewModelPinFourEnteredGet);
            }
        }
        // Both foregrounds are updated in the same block from one state read, so they cannot drift
        // out of step with each other.
        if ((dirtyFlags & 0x3020L) != 0) {
            // api target 1

            this.linearLayoutSpinCooldownForeground.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(spinViewModelStateGetStateCOOLDOWN));
            this.linearLayoutSpinNormalForeground.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(spinViewModelStateGetStateNORMAL));
        }
        // Driven by the INVISIBLE/VISIBLE choice made above; a null model leaves the progress bar
        // invisible.
        if ((dirtyFlags & 0x3100L) != 0) {
            // api target 1

            this.progressBarSpin.setVisibility(spinViewModelIsInProgressViewVISIBLEViewINVISIBLE);
        }
        // The observable is null here when the fragment is null; the converter then decides what
        // text is shown.
        if ((dirtyFlags & 0x2804L) != 0) {
            // api target 1

                TextViewBindingAdapter.setText(this.textViewSpinCooldownRemainingTime, de.evrirel.onetouch.observables.NotifyingObservableString.convertNotifyingObservableStringToCharSequence(spinDialogFragmentRemainingCooldownTimestampFormatted));
        }
        // The text and its visibility share one mask, so they are always refreshed together from
        // the same observable.
        if ((dirtyFlags & 0x3040L) != 0) {
            // api target 1

                TextViewBindingAdapter.setText(this.textViewSpinInfo, de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(spinViewModelBottomInfo));
            this.textViewSpinInfo.setVisibility(spinViewModelBottomInfoJavaLangObjectNullViewVISIBLEViewGONE);
        }
        // Mirrors the bottom-info block: a null message observable hides the normal message view,
        // while any present observable shows it.
        if ((dirtyFlags & 0x3002L) != 0) {
            // api target 1

                TextViewBindingAdapter.setText(this.textViewSpinNormalMessage, de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(spinViewModelMessage));
            this.textViewSpinNormalMessage.setVisibility(spinViewModelMessageJavaLangObjectNullViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static FragmentSpinDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the overload that takes a component, using the process-wide default
        // DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSpinDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and create the binding for it; with attachToRoot
        // false, root only supplies layout parameters.
        return DataBindingUtil.<FragmentSpinDialogBinding>inflate(inflater, R.layout.fragment_spin_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSpinDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSpinDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root view gets no layout parameters from a container,
        // and then checks its tag through bind.
        return bind(inflater.inflate(R.layout.fragment_spin_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSpinDialogBinding bind(@NonNull View view) {
        // Uses the default component; the view must be the root of this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSpinDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, such as a view from another
        // layout or an inner view of this one, by throwing a RuntimeException that includes the
        // actual tag.
        if (!"layout/fragment_spin_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the child views and schedules a full binding pass.
        return new FragmentSpinDialogBinding(bindingComponent, view);
    }
}
