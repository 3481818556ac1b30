/*
 * Binds the views of the vTAN entry screen to a view model that supplies ten observable values:
 * six single-character entries, a countdown text, an error text, an invalid flag and a sending
 * flag. Setters and observable callbacks only set bits in mDirtyFlags under the object lock and
 * ask for a rebind. executeBindings later takes those bits, fetches the current observables from
 * the view model and re-registers listeners on them. It then derives visibility, colour, enabled,
 * activated and selected states and pushes only the parts whose inputs changed into the views.
 * Instances come from inflate or bind; the constructor calls invalidateAll, so the first pass
 * writes every bound view.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantPermissionVTanViewModel;
import de.ixmevex.audiui.widget.FitSystemWindowsScrollViewFrameLayout;
import de.ixmevex.audiui.widget.HeadlineTextView;
import de.ixmevex.quartettappkit.databinding.ObservableString;

/**
 * Each of the 32 slots returned by mapBindings gets one public field; only the views in slots 0 to
 * 18 are written by executeBindings, while slots 19 to 31 are exposed for direct use by callers.
 */
public class FragmentMobileKeyGrantPermissionVtanBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no sub-layouts, so mapBindings has no included bindings to
     * create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids to binding slots 19 to 31 so mapBindings can find views that carry no
     * binding tag; views in slots 0 to 18 are found through their tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button buttonMobileKeyGrantPermissionVtanCancel;
    @NonNull
    public final Button buttonMobileKeyGrantPermissionVtanLater;
    @NonNull
    public final EditText editTextMobileKeyGrantPermissionVtanEnterVtanDummy;
    @NonNull
    public final FitSystemWindowsScrollViewFrameLayout frameLayoutMobileKeyGrantPermissionVtanContainer;
    @NonNull
    public final FrameLayout frameLayoutMobileKeyGrantPermissionVtanPin1;
    @NonNull
    public final FrameLayout frameLayoutMobileKeyGrantPermissionVtanPin2;
    @NonNull
    public final FrameLayout frameLayoutMobileKeyGrantPermissionVtanPin3;
    @NonNull
    public final FrameLayout frameLayoutMobileKeyGrantPermissionVtanPin4;
    @NonNull
    public final FrameLayout frameLayoutMobileKeyGrantPermissionVtanPin5;
    @NonNull
    public final FrameLayout frameLayoutMobileKeyGrantPermissionVtanPin6;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyGrantPermissionVtanContainer;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyGrantPermissionVtanPinContainer;
    @NonNull
    public final ProgressBar progressBarMobileKeyGrantPermissionVtan;
    @NonNull
    public final ScrollView scrollViewMobileKeyGrantPermissionVtan;
    @NonNull
    public final TextView textViewMobileKeyGrantPermissionVtanCountdownTime;
    @NonNull
    public final TextView textViewMobileKeyGrantPermissionVtanCountdownUnit;
    @NonNull
    public final TextView textViewMobileKeyGrantPermissionVtanError;
    @NonNull
    public final TextView textViewMobileKeyGrantPermissionVtanInfo;
    @NonNull
    public final TextView textViewMobileKeyGrantPermissionVtanMessage;
    @NonNull
    public final TextView textViewMobileKeyGrantPermissionVtanPin1;
    @NonNull
    public final TextView textViewMobileKeyGrantPermissionVtanPin2;
    @NonNull
    public final TextView textViewMobileKeyGrantPermissionVtanPin3;
    @NonNull
    public final TextView textViewMobileKeyGrantPermissionVtanPin4;
    @NonNull
    public final TextView textViewMobileKeyGrantPermissionVtanPin5;
    @NonNull
    public final TextView textViewMobileKeyGrantPermissionVtanPin6;
    @NonNull
    public final HeadlineTextView textViewMobileKeyGrantPermissionVtanTitle;
    @NonNull
    public final View viewMobileKeyGrantPermissionVtanPin1;
    @NonNull
    public final View viewMobileKeyGrantPermissionVtanPin2;
    @NonNull
    public final View viewMobileKeyGrantPermissionVtanPin3;
    @NonNull
    public final View viewMobileKeyGrantPermissionVtanPin4;
    @NonNull
    public final View viewMobileKeyGrantPermissionVtanPin5;
    @NonNull
    public final View viewMobileKeyGrantPermissionVtanPin6;
    /**
     * Bits 0 to 9 mark a change in observable slot 0 to 9, bit 10 (1024) the user-started flag,
     * bit 11 (2048) a new view model and bit 12 (4096) a full refresh. Higher bits are set only
     * inside executeBindings on its local copy, to record which branch a derived value took.
     */
    private long mDirtyFlags;
    /**
     * Feeds only the selection state of the first pin marker and the re-read of the sending state
     * that the first pin depends on.
     */
    @Nullable
    private boolean mUserStartedEnteringVtan;
    /**
     * Source of all ten observables; may be null, in which case every observable is treated as
     * null, so texts become null and the sending and invalid flags read as false.
     */
    @Nullable
    private MobileKeyGrantPermissionVTanViewModel mVtanViewModel;

    static {
        // Filled once per class load; the numbers are slot indexes into the bindings array, not
        // view ids, and must stay in step with the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView_mobile_key_grant_permission_vtan, 19);
        sViewsWithIds.put(R.id.linearLayout_mobile_key_grant_permission_vtan_container, 20);
        sViewsWithIds.put(R.id.textView_mobile_key_grant_permission_vtan_title, 21);
        sViewsWithIds.put(R.id.textView_mobile_key_grant_permission_vtan_message, 22);
        sViewsWithIds.put(R.id.textView_mobile_key_grant_permission_vtan_countdown_unit, 23);
        sViewsWithIds.put(R.id.linearLayout_mobile_key_grant_permission_vtan_pin_container, 24);
        sViewsWithIds.put(R.id.frameLayout_mobile_key_grant_permission_vtan_pin_1, 25);
        sViewsWithIds.put(R.id.frameLayout_mobile_key_grant_permission_vtan_pin_2, 26);
        sViewsWithIds.put(R.id.frameLayout_mobile_key_grant_permission_vtan_pin_3, 27);
        sViewsWithIds.put(R.id.frameLayout_mobile_key_grant_permission_vtan_pin_4, 28);
        sViewsWithIds.put(R.id.frameLayout_mobile_key_grant_permission_vtan_pin_5, 29);
        sViewsWithIds.put(R.id.frameLayout_mobile_key_grant_permission_vtan_pin_6, 30);
        sViewsWithIds.put(R.id.editText_mobile_key_grant_permission_vtan_enter_vtan_dummy, 31);
    }

    public FragmentMobileKeyGrantPermissionVtanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the number of observable listener slots, matching the ids 0 to 9 used by
        // updateRegistration in executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 10);
        // All bits set means hasPendingBindings reports true if asked during construction;
        // invalidateAll below then replaces this with the single full-refresh bit.
        this.mDirtyFlags = -1;
        // Walks the view tree once and fills 32 slots: tagged views by their tag index, untagged
        // ones through sViewsWithIds; an empty slot would make the casts below assign null.
        Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.buttonMobileKeyGrantPermissionVtanCancel = (Button) bindings[17];
        // Clearing the tag after lookup removes the binding marker from bound views so the tag is
        // free again; untagged views such as those in slots 19 to 31 are left alone.
        this.buttonMobileKeyGrantPermissionVtanCancel.setTag(null);
        this.buttonMobileKeyGrantPermissionVtanLater = (Button) bindings[18];
        this.buttonMobileKeyGrantPermissionVtanLater.setTag(null);
        this.editTextMobileKeyGrantPermissionVtanEnterVtanDummy = (EditText) bindings[31];
        this.frameLayoutMobileKeyGrantPermissionVtanContainer = (FitSystemWindowsScrollViewFrameLayout) bindings[0];
        this.frameLayoutMobileKeyGrantPermissionVtanContainer.setTag(null);
        this.frameLayoutMobileKeyGrantPermissionVtanPin1 = (FrameLayout) bindings[25];
        this.frameLayoutMobileKeyGrantPermissionVtanPin2 = (FrameLayout) bindings[26];
        this.frameLayoutMobileKeyGrantPermissionVtanPin3 = (FrameLayout) bindings[27];
        this.frameLayoutMobileKeyGrantPermissionVtanPin4 = (FrameLayout) bindings[28];
        this.frameLayoutMobileKeyGrantPermissionVtanPin5 = (FrameLayout) bindings[29];
        this.frameLayoutMobileKeyGrantPermissionVtanPin6 = (FrameLayout) bindings[30];
        this.linearLayoutMobileKeyGrantPermissionVtanContainer = (LinearLayout) bindings[20];
        this.linearLayoutMobileKeyGrantPermissionVtanPinContainer = (LinearLayout) bindings[24];
        this.progressBarMobileKeyGrantPermissionVtan = (ProgressBar) bindings[1];
        this.progressBarMobileKeyGrantPermissionVtan.setTag(null);
        this.scrollViewMobileKeyGrantPermissionVtan = (ScrollView) bindings[19];
        this.textViewMobileKeyGrantPermissionVtanCountdownTime = (TextView) bindings[2];
        this.textViewMobileKeyGrantPermissionVtanCountdownTime.setTag(null);
        this.textViewMobileKeyGrantPermissionVtanCountdownUnit = (TextView) bindings[23];
        this.textViewMobileKeyGrantPermissionVtanError = (TextView) bindings[16];
        this.textViewMobileKeyGrantPermissionVtanError.setTag(null);
        this.textViewMobileKeyGrantPermissionVtanInfo = (TextView) bindings[3];
        this.textViewMobileKeyGrantPermissionVtanInfo.setTag(null);
        this.textViewMobileKeyGrantPermissionVtanMessage = (TextView) bindings[22];
        this.textViewMobileKeyGrantPermissionVtanPin1 = (TextView) bindings[5];
        this.textViewMobileKeyGrantPermissionVtanPin1.setTag(null);
        this.textViewMobileKeyGrantPermissionVtanPin2 = (TextView) bindings[7];
        this.textViewMobileKeyGrantPermissionVtanPin2.setTag(null);
        this.textViewMobileKeyGrantPermissionVtanPin3 = (TextView) bindings[9];
        this.textViewMobileKeyGrantPermissionVtanPin3.setTag(null);
        this.textViewMobileKeyGrantPermissionVtanPin4 = (TextView) bindings[11];
        this.textViewMobileKeyGrantPermissionVtanPin4.setTag(null);
        this.textViewMobileKeyGrantPermissionVtanPin5 = (TextView) bindings[13];
        this.textViewMobileKeyGrantPermissionVtanPin5.setTag(null);
        this.textViewMobileKeyGrantPermissionVtanPin6 = (TextView) bindings[15];
        this.textViewMobileKeyGrantPermissionVtanPin6.setTag(null);
        this.textViewMobileKeyGrantPermissionVtanTitle = (HeadlineTextView) bindings[21];
        this.viewMobileKeyGrantPermissionVtanPin1 = (View) bindings[4];
        this.viewMobileKeyGrantPermissionVtanPin1.setTag(null);
        this.viewMobileKeyGrantPermissionVtanPin2 = (View) bindings[6];
        this.viewMobileKeyGrantPermissionVtanPin2.setTag(null);
        this.viewMobileKeyGrantPermissionVtanPin3 = (View) bindings[8];
        this.viewMobileKeyGrantPermissionVtanPin3.setTag(null);
        this.viewMobileKeyGrantPermissionVtanPin4 = (View) bindings[10];
        this.viewMobileKeyGrantPermissionVtanPin4.setTag(null);
        this.viewMobileKeyGrantPermissionVtanPin5 = (View) bindings[12];
        this.viewMobileKeyGrantPermissionVtanPin5.setTag(null);
        this.viewMobileKeyGrantPermissionVtanPin6 = (View) bindings[14];
        this.viewMobileKeyGrantPermissionVtanPin6.setTag(null);
        // Stores this binding on the root view so a later bind or lookup on the same root can find
        // it.
        setRootTag(root);
        // Must come last: the first executeBindings reads the fields assigned above, and the
        // full-refresh bit makes it write every bound view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR is enough because bit 12 is part of every mask that
            // executeBindings tests, so no earlier bit needs to survive.
            this.mDirtyFlags = 4096;
        }
        // Only schedules a pass; views change when executeBindings runs, not when this returns.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts, including ones left by a setter or observable callback that arrived
            // after the last pass.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true only for the two ids this layout declares, so a caller setting variables on
        // an unknown binding can tell whether the id was accepted.
        if (BR.userStartedEnteringVtan == variableId) {
            // The Object is cast to Boolean and unboxed, so passing null throws
            // NullPointerException and any other type throws ClassCastException.
            setUserStartedEnteringVtan((Boolean) variable);
        } else if (BR.vtanViewModel == variableId) {
            setVtanViewModel((MobileKeyGrantPermissionVTanViewModel) variable);
        } else {
            // Unknown ids leave all state untouched and no rebind is requested.
            variableSet = false;
        }
        return variableSet;
    }

    public void setUserStartedEnteringVtan(boolean UserStartedEnteringVtan) {
        // The field is written outside the lock; executeBindings reads it after taking the flags,
        // so a value set during a running pass is picked up by the pass this call schedules.
        this.mUserStartedEnteringVtan = UserStartedEnteringVtan;
        synchronized (this) {
            // Bit 10 appears only in the masks for the sending re-read and the first pin's
            // selection, so toggling this flag recomputes nothing else.
            this.mDirtyFlags |= 1024;
        }
        // Lets observers of this binding react to the variable change before the views are
        // rebound.
        notifyPropertyChanged(BR.userStartedEnteringVtan);
        super.requestRebind();
    }

    public boolean getUserStartedEnteringVtan() {
        return this.mUserStartedEnteringVtan;
    }

    public void setVtanViewModel(@Nullable MobileKeyGrantPermissionVTanViewModel VtanViewModel) {
        // Replacing the view model does not detach the old observables here; executeBindings swaps
        // each registration when it fetches the new ones.
        this.mVtanViewModel = VtanViewModel;
        synchronized (this) {
            // Bit 11 is in every mask, so a new view model refetches and re-registers all ten
            // observables and rewrites every bound view.
            this.mDirtyFlags |= 2048;
        }
        notifyPropertyChanged(BR.vtanViewModel);
        super.requestRebind();
    }

    @Nullable
    public MobileKeyGrantPermissionVTanViewModel getVtanViewModel() {
        return this.mVtanViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot passed to updateRegistration, so each case must cast to
        // the type registered in that slot; a mismatch would throw ClassCastException.
        switch (localFieldId) {
            case 0:
                return onChangeEntryThree((ObservableString) object, fieldId);
            case 1:
                return onChangeCountDownTime((ObservableString) object, fieldId);
            case 2:
                return onChangeVTanInvalid((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeEntrySix((ObservableString) object, fieldId);
            case 4:
                return onChangeSendingVTan((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeEntryTwo((ObservableString) object, fieldId);
            case 6:
                return onChangeVTanError((ObservableString) object, fieldId);
            case 7:
                return onChangeEntryFour((ObservableString) object, fieldId);
            case 8:
                return onChangeEntryFive((ObservableString) object, fieldId);
            case 9:
                return onChangeEntryOne((ObservableString) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeEntryThree(ObservableString en_threeObservable, int fieldId) {
        // Only a whole-value change notification marks the slot dirty; any other field id returns
        // false, which means no rebind is requested for it.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 0 drives the third pin's text and the selection of the third and fourth pin
            // markers, whose rules look at this entry.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeCountDownTime(ObservableString countDownTimeObservable, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 1 drives only the countdown text.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeVTanInvalid(ObservableBoolean vTanInvalidObservable, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 2 drives error visibility, info text colour and the activated state of all six
            // pin markers.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeEntrySix(ObservableString en_sixObservable, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 3 drives the sixth pin's text and the sixth marker's selection.
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeSendingVTan(ObservableBoolean sendingVTanObservable, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 4 is in every selection mask and in the enabled and progress mask, because
            // sending disables input and clears all pin selections.
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeEntryTwo(ObservableString en_twoObservable, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 5 drives the second pin's text and the selection of the second and third
            // markers.
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeVTanError(ObservableString vTanErrorObservable, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 6 drives only the error text content; its visibility follows the invalid flag
            // instead.
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeEntryFour(ObservableString en_fourObservable, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 7 drives the fourth pin's text and the selection of the fourth and fifth
            // markers.
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeEntryFive(ObservableString en_fiveObservable, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 8 drives the fifth pin's text and the selection of the fifth and sixth markers.
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangeEntryOne(ObservableString en_oneObservable, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 9 drives the first pin's text and the selection of the first and second markers.
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    // A pin marker is selected when no vTAN is being sent, its own entry is empty and the previous
    // entry is filled (the first pin instead requires that the user started entering).
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives while this pass
        // runs sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Both variables are read once so the whole pass works on one consistent view model and
        // flag value.
        boolean userStartedEnteringVtan = this.mUserStartedEnteringVtan;
        MobileKeyGrantPermissionVTanViewModel vtanViewModel = this.mVtanViewModel;
        ObservableString entryOne = null;
        ObservableString entryTwo = null;
        ObservableString entryThree = null;
        ObservableString entryFour = null;
        ObservableString entryFive = null;
        ObservableString entrySix = null;
        ObservableString countDownTime = null;
        ObservableString vTanError = null;
        ObservableBoolean vTanInvalid = null;
        ObservableBoolean sendingVTan = null;
        String entryOneText = null;
        String entryTwoText = null;
        String entryThreeText = null;
        String entryFourText = null;
        String entryFiveText = null;
        String entrySixText = null;
        boolean vTanInvalidValue = false;
        boolean sendingValue = false;
        boolean notSending = false;
        int progressVisibility = 0;
        int errorVisibility = 0;
        int infoColor = 0;
        boolean entryOneMissing = false;
        boolean entryTwoMissing = false;
        boolean entryThreeMissing = false;
        boolean entryFourMissing = false;
        boolean entryFiveMissing = false;
        boolean entrySixMissing = false;
        boolean entryOnePresent = false;
        boolean entryTwoPresent = false;
        boolean entryThreePresent = false;
        boolean entryFourPresent = false;
        boolean entryFivePresent = false;
        boolean entryOneOpen = false;
        boolean entryTwoOpen = false;
        boolean entryThreeOpen = false;
        boolean entryFourOpen = false;
        boolean entryFiveOpen = false;
        boolean entrySixOpen = false;
        boolean pin1Selected = false;
        boolean pin2Selected = false;
        boolean pin3Selected = false;
        boolean pin4Selected = false;
        boolean pin5Selected = false;
        boolean pin6Selected = false;

        // First stage: for each observable whose own bit, the view model bit or the full-refresh
        // bit is set, fetch it and update its listener slot; skipped entirely when no input bit is
        // set.
        if ((dirtyFlags & 0x1fffL) != 0) {
            if ((dirtyFlags & 0x1801L) != 0) {
                if (vtanViewModel != null) {
                    entryThree = vtanViewModel.getVTanEntryThree();
                }
                // Re-registers slot 0 on the current observable, so later changes to it reach
                // onFieldChange with id 0 and a previously watched observable from an old view
                // model is replaced.
                updateRegistration(0, entryThree);
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                if (vtanViewModel != null) {
                    countDownTime = vtanViewModel.getCountDownTime();
                }
                updateRegistration(1, countDownTime);
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                if (vtanViewModel != null) {
                    vTanInvalid = vtanViewModel.getVTanInvalid();
                }
                updateRegistration(2, vTanInvalid);
                if (vTanInvalid != null) {
                    vTanInvalidValue = vTanInvalid.get();
                }
                if ((dirtyFlags & 0x1804L) != 0) {
                    if (vTanInvalidValue) {
                        dirtyFlags = dirtyFlags | 0x4000000L | 0x4000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x2000000L | 0x2000000000L;
                    }
                }
                // Red signals an invalid vTAN; otherwise the info text uses the darker colour
                // resource, resolved against the info view's context.
                if (vTanInvalidValue) {
                    infoColor = getColorFromResource(this.textViewMobileKeyGrantPermissionVtanInfo, R.color.red);
                } else {
                    infoColor = getColorFromResource(this.textViewMobileKeyGrantPermissionVtanInfo, R.color.color_darker);
                }
                // The error text is hidden with GONE, so it takes no space in the layout when the
                // vTAN is valid.
                errorVisibility = vTanInvalidValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                if (vtanViewModel != null) {
                    entrySix = vtanViewModel.getVTanEntrySix();
                }
                updateRegistration(3, entrySix);
            }
            // 0x1fb9 covers every input a pin selection depends on: all six entries, sending, the
            // user-started flag, the view model and full refresh; the countdown, error text and
            // invalid bits are excluded.
            if ((dirtyFlags & 0x1fb9L) != 0) {
                if (vtanViewModel != null) {
                    sendingVTan = vtanViewModel.getSendingVTan();
                }
                updateRegistration(4, sendingVTan);
                if (sendingVTan != null) {
                    sendingValue = sendingVTan.get();
                }
                // 0x1810 is the sending-only mask; it controls the progress bar and the enabled
                // states written later.
                if ((dirtyFlags & 0x1810L) != 0) {
                    if (sendingValue) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x1810L) != 0) {
                    progressVisibility = sendingValue ? View.VISIBLE : View.GONE;
                }
                // Computed whenever this block runs; a null sending observable counts as not
                // sending, so controls stay enabled.
                notSending = !sendingValue;
                // Each of these six checks uses one pin's selection mask and, when not sending,
                // sets a high bit that tells the second stage to read that pin's own entry text;
                // while sending no entry is read, because no pin can be selected.
                if ((dirtyFlags & 0x1990L) != 0) {
                    if (notSending) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x1918L) != 0) {
                    if (notSending) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x1891L) != 0) {
                    if (notSending) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // 0x1e10 is the first pin's mask: entry one, sending, the user-started flag, view
                // model and full refresh.
                if ((dirtyFlags & 0x1e10L) != 0) {
                    if (notSending) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                if ((dirtyFlags & 0x1831L) != 0) {
                    if (notSending) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                // 0x1a30 is the second pin's mask: entries one and two, sending, view model and
                // full refresh.
                if ((dirtyFlags & 0x1a30L) != 0) {
                    if (notSending) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                if (vtanViewModel != null) {
                    entryTwo = vtanViewModel.getVTanEntryTwo();
                }
                updateRegistration(5, entryTwo);
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                if (vtanViewModel != null) {
                    vTanError = vtanViewModel.getVTanError();
                }
                updateRegistration(6, vTanError);
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                if (vtanViewModel != null) {
                    entryFour = vtanViewModel.getVTanEntryFour();
                }
                updateRegistration(7, entryFour);
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                if (vtanViewModel != null) {
                    entryFive = vtanViewModel.getVTanEntryFive();
                }
                updateRegistration(8, entryFive);
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                if (vtanViewModel != null) {
                    entryOne = vtanViewModel.getVTanEntryOne();
                }
                updateRegistration(9, entryOne);
            }
        }

        // Second stage: the entry is fetched again because the first stage fetched it only when
        // its own bit was dirty; if only the sending flag changed, entryThree is still null at
        // this point and must be loaded here.
        if ((dirtyFlags & 0x100000000L) != 0) {
            if (vtanViewModel != null) {
                entryThree = vtanViewModel.getVTanEntryThree();
            }
            updateRegistration(0, entryThree);
            if (entryThree != null) {
                entryThreeText = entryThree.get();
            }
            // Only a null text counts as missing; any non-null string, whatever its length, counts
            // as filled for the selection rules.
            entryThreeMissing = entryThreeText == null;
        }
        // Bit 0x400000 was set by the sixth pin's mask when not sending, so this reads the sixth
        // entry for its own pin.
        if ((dirtyFlags & 0x400000L) != 0) {
            if (vtanViewModel != null) {
                entrySix = vtanViewModel.getVTanEntrySix();
            }
            updateRegistration(3, entrySix);
            if (entrySix != null) {
                entrySixText = entrySix.get();
            }
            entrySixMissing = entrySixText == null;
        }
        if ((dirtyFlags & 0x10000000000L) != 0) {
            if (vtanViewModel != null) {
                entryTwo = vtanViewModel.getVTanEntryTwo();
            }
            updateRegistration(5, entryTwo);
            if (entryTwo != null) {
                entryTwoText = entryTwo.get();
            }
            entryTwoMissing = entryTwoText == null;
        }
        if ((dirtyFlags & 0x1000000L) != 0) {
            if (vtanViewModel != null) {
                entryFour = vtanViewModel.getVTanEntryFour();
            }
            updateRegistration(7, entryFour);
            if (entryFour != null) {
                entryFourText = entryFour.get();
            }
            entryFourMissing = entryFourText == null;
        }
        if ((dirtyFlags & 0x40000L) != 0) {
            if (vtanViewModel != null) {
                entryFive = vtanViewModel.getVTanEntryFive();
            }
            updateRegistration(8, entryFive);
            if (entryFive != null) {
                entryFiveText = entryFive.get();
            }
            entryFiveMissing = entryFiveText == null;
        }
        // Bit 0x10000000 comes from the first pin's mask when not sending; the first pin uses this
        // to decide whether it is still open.
        if ((dirtyFlags & 0x10000000L) != 0) {
            if (vtanViewModel != null) {
                entryOne = vtanViewModel.getVTanEntryOne();
            }
            updateRegistration(9, entryOne);
            if (entryOne != null) {
                entryOneText = entryOne.get();
            }
            entryOneMissing = entryOneText == null;
        }

        // Third stage: a pin is open when nothing is being sent and its own entry is missing; the
        // high bit set here gates the read of the previous entry in the next stage.
        if ((dirtyFlags & 0x1990L) != 0) {
            // When sending, notSending is false and the pin is never open, so the fifth entry's
            // value is not consulted.
            entryFiveOpen = notSending ? entryFiveMissing : false;
            if ((dirtyFlags & 0x1990L) != 0) {
                if (entryFiveOpen) {
                    // 0x40000000 asks the next stage to read the fourth entry, the one before pin
                    // five; an entry that is not open never needs its predecessor read.
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
        }
        if ((dirtyFlags & 0x1918L) != 0) {
            entrySixOpen = notSending ? entrySixMissing : false;
            if ((dirtyFlags & 0x1918L) != 0) {
                if (entrySixOpen) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }
        }
        if ((dirtyFlags & 0x1891L) != 0) {
            entryFourOpen = notSending ? entryFourMissing : false;
            if ((dirtyFlags & 0x1891L) != 0) {
                if (entryFourOpen) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
        }
        // The first pin has no previous entry, so its open state is combined with the user-started
        // flag instead of another entry's presence.
        if ((dirtyFlags & 0x1e10L) != 0) {
            entryOneOpen = notSending ? entryOneMissing : false;
            if ((dirtyFlags & 0x1e10L) != 0) {
                if (entryOneOpen) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }
        if ((dirtyFlags & 0x1831L) != 0) {
            entryThreeOpen = notSending ? entryThreeMissing : false;
            if ((dirtyFlags & 0x1831L) != 0) {
                if (entryThreeOpen) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        }
        if ((dirtyFlags & 0x1a30L) != 0) {
            entryTwoOpen = notSending ? entryTwoMissing : false;
            if ((dirtyFlags & 0x1a30L) != 0) {
                if (entryTwoOpen) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
        }

        // Fourth stage: reads the entry before an open pin; 0x400000000 was set only when the
        // fourth pin is open, so the third entry is loaded here to decide pin four.
        if ((dirtyFlags & 0x400000000L) != 0) {
            if (vtanViewModel != null) {
                entryThree = vtanViewModel.getVTanEntryThree();
            }
            updateRegistration(0, entryThree);
            if (entryThree != null) {
                entryThreeText = entryThree.get();
            }
            // Mirrors the missing check: non-null means present, so present and missing are always
            // opposites for the same text.
            entryThreePresent = entryThreeText != null;
        }
        if ((dirtyFlags & 0x100000L) != 0) {
            if (vtanViewModel != null) {
                entryTwo = vtanViewModel.getVTanEntryTwo();
            }
            updateRegistration(5, entryTwo);
            if (entryTwo != null) {
                entryTwoText = entryTwo.get();
            }
            entryTwoPresent = entryTwoText != null;
        }
        if ((dirtyFlags & 0x40000000L) != 0) {
            if (vtanViewModel != null) {
                entryFour = vtanViewModel.getVTanEntryFour();
            }
            updateRegistration(7, entryFour);
            if (entryFour != null) {
                entryFourText = entryFour.get();
            }
            entryFourPresent = entryFourText != null;
        }
        if ((dirtyFlags & 0x40000000000L) != 0) {
            if (vtanViewModel != null) {
                entryFive = vtanViewModel.getVTanEntryFive();
            }
            updateRegistration(8, entryFive);
            if (entryFive != null) {
                entryFiveText = entryFive.get();
            }
            entryFivePresent = entryFiveText != null;
        }
        // Needed only when pin two is open; the first entry decides whether pin two follows a
        // filled first pin.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            if (vtanViewModel != null) {
                entryOne = vtanViewModel.getVTanEntryOne();
            }
            updateRegistration(9, entryOne);
            if (entryOne != null) {
                entryOneText = entryOne.get();
            }
            entryOnePresent = entryOneText != null;
        }

        // With no view model, every entry is null and sending reads false, so the first marker is
        // selected exactly when the user-started flag is true.
        if ((dirtyFlags & 0x1e10L) != 0) {
            pin1Selected = entryOneOpen ? userStartedEnteringVtan : false;
        }
        if ((dirtyFlags & 0x1831L) != 0) {
            // For example, not sending, entry two "7" and entry three null gives entryThreeOpen
            // true and entryTwoPresent true, so pin three is selected; if entry three were "2"
            // instead, it would not be open and stays unselected.
            pin3Selected = entryThreeOpen ? entryTwoPresent : false;
        }
        if ((dirtyFlags & 0x1990L) != 0) {
            pin5Selected = entryFiveOpen ? entryFourPresent : false;
        }
        if ((dirtyFlags & 0x1891L) != 0) {
            pin4Selected = entryFourOpen ? entryThreePresent : false;
        }
        if ((dirtyFlags & 0x1a30L) != 0) {
            // Trace: sending false sets notSending true; mask 0x1a30 sets 0x10000000000, entry two
            // reads null so entryTwoOpen is true; that sets 0x1000000000, entry one reads "4" so
            // entryOnePresent is true and pin two is selected.
            pin2Selected = entryTwoOpen ? entryOnePresent : false;
        }
        if ((dirtyFlags & 0x1918L) != 0) {
            pin6Selected = entrySixOpen ? entryFivePresent : false;
        }

        // Sending disables both buttons, the info text, every pin text and every pin marker, and
        // shows the progress bar; when sending ends, all are enabled again and the progress bar is
        // set to GONE.
        if ((dirtyFlags & 0x1810L) != 0) {
            this.buttonMobileKeyGrantPermissionVtanCancel.setEnabled(notSending);
            this.buttonMobileKeyGrantPermissionVtanLater.setEnabled(notSending);
            this.progressBarMobileKeyGrantPermissionVtan.setVisibility(progressVisibility);
            this.textViewMobileKeyGrantPermissionVtanInfo.setEnabled(notSending);
            this.textViewMobileKeyGrantPermissionVtanPin1.setEnabled(notSending);
            this.textViewMobileKeyGrantPermissionVtanPin2.setEnabled(notSending);
            this.textViewMobileKeyGrantPermissionVtanPin3.setEnabled(notSending);
            this.textViewMobileKeyGrantPermissionVtanPin4.setEnabled(notSending);
            this.textViewMobileKeyGrantPermissionVtanPin5.setEnabled(notSending);
            this.textViewMobileKeyGrantPermissionVtanPin6.setEnabled(notSending);
            this.viewMobileKeyGrantPermissionVtanPin1.setEnabled(notSending);
            this.viewMobileKeyGrantPermissionVtanPin2.setEnabled(notSending);
            this.viewMobileKeyGrantPermissionVtanPin3.setEnabled(notSending);
            this.viewMobileKeyGrantPermissionVtanPin4.setEnabled(notSending);
            this.viewMobileKeyGrantPermissionVtanPin5.setEnabled(notSending);
            this.viewMobileKeyGrantPermissionVtanPin6.setEnabled(notSending);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            // Runs when the countdown observable, the view model or everything changed; with no
            // view model countDownTime stays null and is passed to the converter as null.
            TextViewBindingAdapter.setText(this.textViewMobileKeyGrantPermissionVtanCountdownTime,
                    ObservableString.convertObservableStringToString(countDownTime));
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            TextViewBindingAdapter.setText(this.textViewMobileKeyGrantPermissionVtanError,
                    ObservableString.convertObservableStringToString(vTanError));
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            this.textViewMobileKeyGrantPermissionVtanError.setVisibility(errorVisibility);
            this.textViewMobileKeyGrantPermissionVtanInfo.setTextColor(infoColor);
            // setActivated exists only from API level 11; on older builds the activated state is
            // skipped while visibility and colour are still applied.
            if (getBuildSdkInt() >= 11) {
                this.viewMobileKeyGrantPermissionVtanPin1.setActivated(vTanInvalidValue);
                this.viewMobileKeyGrantPermissionVtanPin2.setActivated(vTanInvalidValue);
                this.viewMobileKeyGrantPermissionVtanPin3.setActivated(vTanInvalidValue);
                this.viewMobileKeyGrantPermissionVtanPin4.setActivated(vTanInvalidValue);
                this.viewMobileKeyGrantPermissionVtanPin5.setActivated(vTanInvalidValue);
                this.viewMobileKeyGrantPermissionVtanPin6.setActivated(vTanInvalidValue);
            }
        }
        // Each pin text is rewritten only when its own entry, the view model or everything
        // changed, so typing in one pin does not reset the others.
        if ((dirtyFlags & 0x1a00L) != 0) {
            TextViewBindingAdapter.setText(this.textViewMobileKeyGrantPermissionVtanPin1,
                    ObservableString.convertObservableStringToString(entryOne));
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            TextViewBindingAdapter.setText(this.textViewMobileKeyGrantPermissionVtanPin2,
                    ObservableString.convertObservableStringToString(entryTwo));
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            TextViewBindingAdapter.setText(this.textViewMobileKeyGrantPermissionVtanPin3,
                    ObservableString.convertObservableStringToString(entryThree));
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            TextViewBindingAdapter.setText(this.textViewMobileKeyGrantPermissionVtanPin4,
                    ObservableString.convertObservableStringToString(entryFour));
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            TextViewBindingAdapter.setText(this.textViewMobileKeyGrantPermissionVtanPin5,
                    ObservableString.convertObservableStringToString(entryFive));
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            TextViewBindingAdapter.setText(this.textViewMobileKeyGrantPermissionVtanPin6,
                    ObservableString.convertObservableStringToString(entrySix));
        }
        // Selection is written separately from text because it depends on neighbouring entries;
        // each marker uses its own pin's mask so a change in entry two updates markers two and
        // three.
        if ((dirtyFlags & 0x1e10L) != 0) {
            this.viewMobileKeyGrantPermissionVtanPin1.setSelected(pin1Selected);
        }
        if ((dirtyFlags & 0x1a30L) != 0) {
            this.viewMobileKeyGrantPermissionVtanPin2.setSelected(pin2Selected);
        }
        if ((dirtyFlags & 0x1831L) != 0) {
            this.viewMobileKeyGrantPermissionVtanPin3.setSelected(pin3Selected);
        }
        if ((dirtyFlags & 0x1891L) != 0) {
            this.viewMobileKeyGrantPermissionVtanPin4.setSelected(pin4Selected);
        }
        if ((dirtyFlags & 0x1990L) != 0) {
            this.viewMobileKeyGrantPermissionVtanPin5.setSelected(pin5Selected);
        }
        if ((dirtyFlags & 0x1918L) != 0) {
            this.viewMobileKeyGrantPermissionVtanPin6.setSelected(pin6Selected);
        }
    }

    @NonNull
    public static FragmentMobileKeyGrantPermissionVtanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; a null parent with attachToRoot false returns an
        // unattached view tree.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMobileKeyGrantPermissionVtanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which checks the layout's tag and calls bind, so the
        // constructor runs with the inflated root.
        return (FragmentMobileKeyGrantPermissionVtanBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_mobile_key_grant_permission_vtan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMobileKeyGrantPermissionVtanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMobileKeyGrantPermissionVtanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds directly; layout parameters from a parent are not
        // applied.
        return bind(inflater.inflate(R.layout.fragment_mobile_key_grant_permission_vtan, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMobileKeyGrantPermissionVtanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMobileKeyGrantPermissionVtanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must match this layout's first variant; any other view, or one without
        // that tag, is rejected before the constructor maps views.
        if ("layout/fragment_mobile_key_grant_permission_vtan_0".equals(view.getTag())) {
            return new FragmentMobileKeyGrantPermissionVtanBinding(bindingComponent, view);
        }
        // The exception message carries the actual tag so a layout mismatch can be seen in the
        // stack trace.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
