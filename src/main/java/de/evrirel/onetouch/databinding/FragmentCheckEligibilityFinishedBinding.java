/*
 * Binds the eligibility-result screen's views to a CheckEligibilityViewModel, an optional
 * MobileKeyGrantPermissionViewModel and an included not-eligible layout. Setters and observable
 * callbacks OR bits into a shared dirty mask under the object lock and request a rebind.
 * executeBindings then takes and clears that mask and recomputes only the view properties whose
 * source bits are set. Device eligibility decides which dependent values are read at all: the pass
 * reads it first, ORs local marker bits, and only then evaluates text, grant-permission and
 * accept-permission state on the marked branches. Views get a binding through bind or one of the
 * inflate methods, and the constructor triggers a full first pass.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mobilekey.eligibility.CheckEligibilityViewModel;
import de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantPermissionViewModel;
import de.ixmevex.audiui.widget.FitSystemWindowsScrollViewFrameLayout;
import de.ixmevex.audiui.widget.HeadlineTextView;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class FragmentCheckEligibilityFinishedBinding extends ViewDataBinding {
    /**
     * Describes the 18 binding slots: tagged views, one include and the id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(18);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The not-eligible layout is included inside the view at index 7, the failed-hint
        // LinearLayout, and its binding is stored at index 12 of the mapped array.
        sIncludes.setIncludes(7, new String[]{"layout_eligibility_not_eligible"},
                new int[]{12}, new int[]{R.layout.layout_eligibility_not_eligible});
        // Views that have an id but no binding expression get indices 13 to 17, after the tagged
        // and included entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_check_eligibility_finished, 13);
        sViewsWithIds.put(R.id.linearLayout_check_eligibility_finished_container, 14);
        sViewsWithIds.put(R.id.textView_check_eligibility_finished_installation_choice, 15);
        sViewsWithIds.put(R.id.linearLayout_check_eligibility_finished_installation_choice_embedded, 16);
        sViewsWithIds.put(R.id.linearLayout_check_eligibility_finished_installation_choice_sim, 17);
    }

    /**
     * Binding of the included not-eligible layout; invalidateAll, hasPendingBindings and
     * executeBindings all forward to it.
     */
    @Nullable
    public final LayoutEligibilityNotEligibleBinding layoutCheckEligibilityFailed;
    @NonNull
    public final Button buttonAcceptPermission;
    @NonNull
    public final Button buttonConfirm;
    @NonNull
    public final Button buttonGrantPermissionStart;
    @NonNull
    public final Button buttonOk;
    @NonNull
    public final CheckBox checkboxCheckEligibilityFinishedInstallationChoiceEmbedded;
    @NonNull
    public final CheckBox checkboxCheckEligibilityFinishedInstallationChoiceSim;
    @NonNull
    public final HeadlineTextView headlineTextViewCheckEligibilityFinished;
    @NonNull
    public final LinearLayout linearLayoutCheckEligibilityFailedHint;
    @NonNull
    public final LinearLayout linearLayoutCheckEligibilityFinishedContainer;
    @NonNull
    public final LinearLayout linearLayoutCheckEligibilityFinishedInstallationChoiceEmbedded;
    @NonNull
    public final LinearLayout linearLayoutCheckEligibilityFinishedInstallationChoiceSim;
    @NonNull
    public final LinearLayout linearLayoutCheckEligibilitySuccessInstallationChoice;
    @NonNull
    public final ScrollView scrollCheckEligibilityFinished;
    @NonNull
    public final TextView textViewCheckEligibilityFinishedInstallationChoice;
    @NonNull
    public final TextView textViewCheckEligibilityFinishedInstallationInfo;
    @NonNull
    public final TextView textViewCheckEligibilityFinishedMessage;
    @Nullable
    private CheckEligibilityViewModel mCheckEligibilityViewModel;
    /**
     * Root frame layout at index 0; it is kept only so its binding tag can be cleared.
     */
    @NonNull
    private final FitSystemWindowsScrollViewFrameLayout mboundView0;
    @Nullable
    private MobileKeyGrantPermissionViewModel mGrantPermissionViewModel;
    /**
     * Bits 0x1 to 0x20 mark the view model's observables in registration slots 0 to 5, 0x40 the
     * included binding, 0x80 a new grant-permission model, 0x100 a new eligibility model and 0x200
     * a full invalidation. Higher bits are only ever set on the local copy inside executeBindings.
     * The -1 start value is replaced by 0x200 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentCheckEligibilityFinishedBinding(@NonNull DataBindingComponent bindingComponent,
                                                         @NonNull View root) {
        // 7 is the number of observable slots, matching localFieldId 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7);
        // mapBindings walks the view tree once and fills an 18-entry array. Tagged views land at
        // their tag index, the include at 12, and id-only views at the indices listed in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.buttonAcceptPermission = (Button) bindings[9];
        // Each tagged view has its binding tag cleared after it is captured; the id-only views at
        // 13 to 17 carry no such tag and are assigned without it.
        this.buttonAcceptPermission.setTag(null);
        this.buttonConfirm = (Button) bindings[10];
        this.buttonConfirm.setTag(null);
        this.buttonGrantPermissionStart = (Button) bindings[8];
        this.buttonGrantPermissionStart.setTag(null);
        this.buttonOk = (Button) bindings[11];
        this.buttonOk.setTag(null);
        this.checkboxCheckEligibilityFinishedInstallationChoiceEmbedded = (CheckBox) bindings[5];
        this.checkboxCheckEligibilityFinishedInstallationChoiceEmbedded.setTag(null);
        this.checkboxCheckEligibilityFinishedInstallationChoiceSim = (CheckBox) bindings[6];
        this.checkboxCheckEligibilityFinishedInstallationChoiceSim.setTag(null);
        this.headlineTextViewCheckEligibilityFinished = (HeadlineTextView) bindings[1];
        this.headlineTextViewCheckEligibilityFinished.setTag(null);
        this.linearLayoutCheckEligibilityFailedHint = (LinearLayout) bindings[7];
        this.linearLayoutCheckEligibilityFailedHint.setTag(null);
        this.linearLayoutCheckEligibilityFinishedContainer = (LinearLayout) bindings[14];
        this.linearLayoutCheckEligibilityFinishedInstallationChoiceEmbedded = (LinearLayout) bindings[16];
        this.linearLayoutCheckEligibilityFinishedInstallationChoiceSim = (LinearLayout) bindings[17];
        this.linearLayoutCheckEligibilitySuccessInstallationChoice = (LinearLayout) bindings[4];
        this.linearLayoutCheckEligibilitySuccessInstallationChoice.setTag(null);
        this.mboundView0 = (FitSystemWindowsScrollViewFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.layoutCheckEligibilityFailed = (LayoutEligibilityNotEligibleBinding) bindings[12];
        // Makes this binding the container of the included one.
        setContainedBinding(this.layoutCheckEligibilityFailed);
        this.scrollCheckEligibilityFinished = (ScrollView) bindings[13];
        this.textViewCheckEligibilityFinishedInstallationChoice = (TextView) bindings[15];
        this.textViewCheckEligibilityFinishedInstallationInfo = (TextView) bindings[3];
        this.textViewCheckEligibilityFinishedInstallationInfo.setTag(null);
        this.textViewCheckEligibilityFinishedMessage = (TextView) bindings[2];
        this.textViewCheckEligibilityFinishedMessage.setTag(null);
        // Tags the root so DataBindingUtil can find this binding from the root view later.
        setRootTag(root);
        // Schedules the first full pass; without it the views keep their layout defaults until a
        // setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x200 is in every mask that guards a view update, so this
            // one bit makes every view refresh and any narrower pending bits add nothing.
            mDirtyFlags = 512;
        }
        // The included layout is invalidated too, because its own pass runs at the end of
        // executeBindings.
        layoutCheckEligibilityFailed.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include also counts, so a caller waiting for settled views sees both
        // bindings.
        if (layoutCheckEligibilityFailed.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches the two variable ids to their typed setters. Any other id returns false
        // without touching state, and a value of the wrong type fails the cast.
        if (BR.grantPermissionViewModel == variableId) {
            setGrantPermissionViewModel((MobileKeyGrantPermissionViewModel) variable);
        }
        else if (BR.checkEligibilityViewModel == variableId) {
            setCheckEligibilityViewModel((CheckEligibilityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGrantPermissionViewModel(@Nullable MobileKeyGrantPermissionViewModel grantPermissionViewModel) {
        // 0x80 is in the masks for the grant-permission-start button and the accept and confirm
        // buttons. It is also in 0x3a6, so eligibility is re-read before those buttons are
        // recomputed.
        this.mGrantPermissionViewModel = grantPermissionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies listeners of this binding itself, then schedules a pass.
        notifyPropertyChanged(BR.grantPermissionViewModel);
        super.requestRebind();
    }
    @Nullable
    public MobileKeyGrantPermissionViewModel getGrantPermissionViewModel() {
        return mGrantPermissionViewModel;
    }

    public void setCheckEligibilityViewModel(@Nullable CheckEligibilityViewModel checkEligibilityViewModel) {
        // 0x100 is in every view-update mask, so swapping the eligibility model rebinds every view
        // and re-registers the observables against the new model. A null model leaves each value
        // at its false or null default.
        this.mCheckEligibilityViewModel = checkEligibilityViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.checkEligibilityViewModel);
        super.requestRebind();
    }
    @Nullable
    public CheckEligibilityViewModel getCheckEligibilityViewModel() {
        return mCheckEligibilityViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. Each handler ORs one dirty bit,
        // and a true return has the base class schedule a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCheckEligibilityViewModelEmbeddedSecureElementPreferred((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCheckEligibilityViewModelDeviceEligible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeCheckEligibilityViewModelShouldAcceptPermissionWhenSuccessful((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeCheckEligibilityViewModelSimSecureElementPreferred((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeCheckEligibilityViewModelButtonsEnabled((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeCheckEligibilityViewModelConnectKeyInstallationText((ObservableString) object, fieldId);
            case 6 :
                return onChangeLayoutCheckEligibilityFailed((LayoutEligibilityNotEligibleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCheckEligibilityViewModelEmbeddedSecureElementPreferred(ObservableBoolean CheckEligibilityViewModelEmbeddedSecureElementPreferred, int fieldId) {
        // Only whole-object notifications (BR._all) mark the bit; any other field id returns false
        // and triggers nothing. The handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x2 reaches every eligibility-dependent view: headline, message, OK button, hint,
     * installation views and all three permission buttons.
     */
    private boolean onChangeCheckEligibilityViewModelDeviceEligible(ObservableBoolean CheckEligibilityViewModelDeviceEligible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x4 reaches only the accept and confirm buttons, through the eligibility re-read.
     */
    private boolean onChangeCheckEligibilityViewModelShouldAcceptPermissionWhenSuccessful(ObservableBoolean CheckEligibilityViewModelShouldAcceptPermissionWhenSuccessful, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x8 only re-checks the SIM checkbox.
     */
    private boolean onChangeCheckEligibilityViewModelSimSecureElementPreferred(ObservableBoolean CheckEligibilityViewModelSimSecureElementPreferred, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x10 only toggles the enabled state of the three permission buttons.
     */
    private boolean onChangeCheckEligibilityViewModelButtonsEnabled(ObservableBoolean CheckEligibilityViewModelButtonsEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x20 updates the installation-info text and, through eligibility, which of the choice and
     * info views is visible.
     */
    private boolean onChangeCheckEligibilityViewModelConnectKeyInstallationText(ObservableString CheckEligibilityViewModelConnectKeyInstallationText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCheckEligibilityFailed(LayoutEligibilityNotEligibleBinding LayoutCheckEligibilityFailed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared in one locked step. A change that arrives while views are
        // being updated sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts at false, null or 0 (View.VISIBLE). Each view setter below runs only
        // under the same mask that computes its value, so an untouched default is never applied.
        ObservableBoolean checkEligibilityViewModelEmbeddedSecureElementPreferred = null;
        boolean embeddedSecureElementPreferredGet = false;
        ObservableBoolean checkEligibilityViewModelDeviceEligible = null;
        boolean deviceEligibleGet = false;
        ObservableBoolean checkEligibilityViewModelSimSecureElementPreferred = null;
        boolean simSecureElementPreferredGet = false;
        ObservableBoolean checkEligibilityViewModelButtonsEnabled = null;
        boolean buttonsEnabledGet = false;
        ObservableBoolean checkEligibilityViewModelShouldAcceptPermissionWhenSuccessful = null;
        boolean shouldAcceptPermissionWhenSuccessfulGet = false;
        boolean shouldNotAcceptPermissionWhenSuccessful = false;
        ObservableString checkEligibilityViewModelConnectKeyInstallationText = null;
        String connectKeyInstallationTextGet = null;
        boolean connectKeyTextNull = false;
        boolean connectKeyTextNotNull = false;
        boolean grantPermissionViewModelNull = false;
        boolean grantPermissionViewModelNotNull = false;
        boolean deviceEligibleAndGrantPermissionViewModelNull = false;
        String headlineText = null;
        int textViewCheckEligibilityFinishedMessageVisibility = 0;
        int notEligibleVisibility = 0;
        int installationChoiceVisibility = 0;
        int installationInfoVisibility = 0;
        int buttonGrantPermissionStartVisibility = 0;
        int buttonAcceptPermissionVisibility = 0;
        int buttonConfirmVisibility = 0;
        // Both models are read once into locals, so the whole pass works with one pair even if a
        // setter runs meanwhile.
        CheckEligibilityViewModel checkEligibilityViewModel = mCheckEligibilityViewModel;
        MobileKeyGrantPermissionViewModel grantPermissionViewModel = mGrantPermissionViewModel;

        // 0x3bf covers source bits 0x1 to 0x20, 0x80, 0x100 and 0x200, but not 0x40. The view
        // model's observables are fetched only inside this block.
        if ((dirtyFlags & 0x3bfL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                if (checkEligibilityViewModel != null) {
                    checkEligibilityViewModelEmbeddedSecureElementPreferred = checkEligibilityViewModel.getEmbeddedSecureElementPreferred();
                }
                // updateRegistration moves slot 0's listener to the current observable, or drops
                // it for null, so later value changes arrive through onFieldChange.
                updateRegistration(0, checkEligibilityViewModelEmbeddedSecureElementPreferred);
                if (checkEligibilityViewModelEmbeddedSecureElementPreferred != null) {
                    embeddedSecureElementPreferredGet = checkEligibilityViewModelEmbeddedSecureElementPreferred.get();
                }
            }
            // Eligibility is re-read for any source whose dependent value hinges on it. 0x3a6 adds
            // 0x4 (accept flag), 0x20 (text) and 0x80 (grant model) to 0x2 and 0x300.
            if ((dirtyFlags & 0x3a6L) != 0) {
                if (checkEligibilityViewModel != null) {
                    checkEligibilityViewModelDeviceEligible = checkEligibilityViewModel.getDeviceEligible();
                }
                updateRegistration(1, checkEligibilityViewModelDeviceEligible);
                if (checkEligibilityViewModelDeviceEligible != null) {
                    deviceEligibleGet = checkEligibilityViewModelDeviceEligible.get();
                }
                // mark which dependent values have to be evaluated for the current eligibility
                if ((dirtyFlags & 0x322L) != 0) {
                    // On the eligible branch, 0x800 and 0x8000 later make the text null and
                    // non-null checks run.
                    if (deviceEligibleGet) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x386L) != 0) {
                    if (deviceEligibleGet) {
                        // 0x200000 later triggers the grant-model null check used by the accept
                        // and confirm buttons.
                        dirtyFlags |= 0x200000L;
                    }
                    else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x302L) != 0) {
                    if (deviceEligibleGet) {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x2000000000L;
                    }
                    else {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                if ((dirtyFlags & 0x382L) != 0) {
                    if (deviceEligibleGet) {
                        // 0x800000000 later triggers the grant-model non-null check for the
                        // grant-permission-start button.
                        dirtyFlags |= 0x800000000L;
                    }
                    else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
                // Headline, message, OK button and failed hint depend on eligibility alone.
                // Eligible gives the eligible headline with the message VISIBLE and the OK button
                // and hint GONE; not eligible gives the reverse with the not-eligible headline.
                if ((dirtyFlags & 0x302L) != 0) {
                    boolean deviceNotEligible = !deviceEligibleGet;
                    textViewCheckEligibilityFinishedMessageVisibility = ((deviceEligibleGet) ? (View.VISIBLE) : (View.GONE));
                    // Both headline strings are resolved through the headline view's resources.
                    headlineText = ((deviceEligibleGet) ? (headlineTextViewCheckEligibilityFinished.getResources().getString(R.string.mobilekey_all_eligibility_eligible_headline)) : (headlineTextViewCheckEligibilityFinished.getResources().getString(R.string.mobilekey_all_eligibility_not_eligible_headline)));
                    if ((dirtyFlags & 0x302L) != 0) {
                        if (deviceNotEligible) {
                            dirtyFlags |= 0x80000000L;
                        }
                        else {
                            dirtyFlags |= 0x40000000L;
                        }
                    }
                    notEligibleVisibility = ((deviceNotEligible) ? (View.VISIBLE) : (View.GONE));
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                if (checkEligibilityViewModel != null) {
                    checkEligibilityViewModelSimSecureElementPreferred = checkEligibilityViewModel.getSimSecureElementPreferred();
                }
                updateRegistration(3, checkEligibilityViewModelSimSecureElementPreferred);
                if (checkEligibilityViewModelSimSecureElementPreferred != null) {
                    simSecureElementPreferredGet = checkEligibilityViewModelSimSecureElementPreferred.get();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                if (checkEligibilityViewModel != null) {
                    checkEligibilityViewModelButtonsEnabled = checkEligibilityViewModel.getButtonsEnabled();
                }
                updateRegistration(4, checkEligibilityViewModelButtonsEnabled);
                if (checkEligibilityViewModelButtonsEnabled != null) {
                    buttonsEnabledGet = checkEligibilityViewModelButtonsEnabled.get();
                }
            }
            // The text observable is fetched and registered here for the info text, but its value
            // is read only below, on the eligible branch.
            if ((dirtyFlags & 0x320L) != 0) {
                if (checkEligibilityViewModel != null) {
                    checkEligibilityViewModelConnectKeyInstallationText = checkEligibilityViewModel.getConnectKeyInstallationText();
                }
                updateRegistration(5, checkEligibilityViewModelConnectKeyInstallationText);
            }
        }

        // These null checks run only when an eligible branch marked them. When the device is not
        // eligible, the expressions that use them yield false anyway.
        if ((dirtyFlags & 0x800200000L) != 0) {
            if ((dirtyFlags & 0x800000000L) != 0) {
                grantPermissionViewModelNotNull = (grantPermissionViewModel) != (null);
            }
            if ((dirtyFlags & 0x200000L) != 0) {
                grantPermissionViewModelNull = (grantPermissionViewModel) == (null);
            }
        }

        // Reached only when eligible. Fetching and registering slot 5 again here keeps the text
        // observed even when only the eligibility bit was dirty and the 0x320 block did not run.
        if ((dirtyFlags & 0x8800L) != 0) {
            if (checkEligibilityViewModel != null) {
                checkEligibilityViewModelConnectKeyInstallationText = checkEligibilityViewModel.getConnectKeyInstallationText();
            }
            updateRegistration(5, checkEligibilityViewModelConnectKeyInstallationText);
            if (checkEligibilityViewModelConnectKeyInstallationText != null) {
                connectKeyInstallationTextGet = checkEligibilityViewModelConnectKeyInstallationText.get();
            }
            if ((dirtyFlags & 0x800L) != 0) {
                connectKeyTextNull = (connectKeyInstallationTextGet) == (null);
            }
            if ((dirtyFlags & 0x8000L) != 0) {
                connectKeyTextNotNull = (connectKeyInstallationTextGet) != (null);
            }
        }

        // Installation choice and info exclude each other, and both are GONE when not eligible.
        // Eligible with null text shows the choice and hides the info; eligible with text "x"
        // shows the info instead.
        if ((dirtyFlags & 0x322L) != 0) {
            boolean showInstallationChoice = ((deviceEligibleGet) ? (connectKeyTextNull) : (false));
            boolean showInstallationInfo = ((deviceEligibleGet) ? (connectKeyTextNotNull) : (false));
            if (showInstallationChoice) {
                dirtyFlags |= 0x2000L;
            }
            else {
                dirtyFlags |= 0x1000L;
            }
            if (showInstallationInfo) {
                dirtyFlags |= 0x20000000L;
            }
            else {
                dirtyFlags |= 0x10000000L;
            }
            installationChoiceVisibility = ((showInstallationChoice) ? (View.VISIBLE) : (View.GONE));
            installationInfoVisibility = ((showInstallationInfo) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x386L) != 0) {
            // True only when the device is eligible and no grant-permission model is set; it gates
            // both the accept and confirm buttons.
            deviceEligibleAndGrantPermissionViewModelNull = ((deviceEligibleGet) ? (grantPermissionViewModelNull) : (false));
            if (deviceEligibleAndGrantPermissionViewModelNull) {
                dirtyFlags |= 0x20000L;
                dirtyFlags |= 0x200000000L;
            }
            else {
                dirtyFlags |= 0x10000L;
                dirtyFlags |= 0x100000000L;
            }
        }

        if ((dirtyFlags & 0x382L) != 0) {
            // Shows only when eligible and a grant model is present. The accept and confirm
            // buttons need a null model, so the start button never appears alongside them.
            boolean showGrantPermissionStart = ((deviceEligibleGet) ? (grantPermissionViewModelNotNull) : (false));
            if (showGrantPermissionStart) {
                dirtyFlags |= 0x2000000L;
            }
            else {
                dirtyFlags |= 0x1000000L;
            }
            buttonGrantPermissionStartVisibility = ((showGrantPermissionStart) ? (View.VISIBLE) : (View.GONE));
        }

        // The accept flag is read and observed only under marker bits set on the eligible,
        // no-grant-model branch.
        if ((dirtyFlags & 0x200020000L) != 0) {
            if (checkEligibilityViewModel != null) {
                checkEligibilityViewModelShouldAcceptPermissionWhenSuccessful = checkEligibilityViewModel.shouldAcceptPermissionWhenSuccessful();
            }
            updateRegistration(2, checkEligibilityViewModelShouldAcceptPermissionWhenSuccessful);
            if (checkEligibilityViewModelShouldAcceptPermissionWhenSuccessful != null) {
                shouldAcceptPermissionWhenSuccessfulGet = checkEligibilityViewModelShouldAcceptPermissionWhenSuccessful.get();
            }
            if ((dirtyFlags & 0x200000000L) != 0) {
                shouldNotAcceptPermissionWhenSuccessful = !shouldAcceptPermissionWhenSuccessfulGet;
            }
        }

        if ((dirtyFlags & 0x386L) != 0) {
            // Eligible, no grant model and flag true shows accept only, and flag false shows
            // confirm only. Any other case hides both.
            boolean showAcceptPermission = ((deviceEligibleAndGrantPermissionViewModelNull) ? (shouldAcceptPermissionWhenSuccessfulGet) : (false));
            boolean showConfirm = ((deviceEligibleAndGrantPermissionViewModelNull) ? (shouldNotAcceptPermissionWhenSuccessful) : (false));
            if (showAcceptPermission) {
                dirtyFlags |= 0x800000L;
            }
            else {
                dirtyFlags |= 0x400000L;
            }
            if (showConfirm) {
                dirtyFlags |= 0x80000L;
            }
            else {
                dirtyFlags |= 0x40000L;
            }
            buttonAcceptPermissionVisibility = ((showAcceptPermission) ? (View.VISIBLE) : (View.GONE));
            buttonConfirmVisibility = ((showConfirm) ? (View.VISIBLE) : (View.GONE));
        }

        // One flag enables or disables all three permission buttons together; a missing model
        // leaves it false, so they are disabled.
        if ((dirtyFlags & 0x310L) != 0) {
            this.buttonAcceptPermission.setEnabled(buttonsEnabledGet);
            this.buttonConfirm.setEnabled(buttonsEnabledGet);
            this.buttonGrantPermissionStart.setEnabled(buttonsEnabledGet);
        }
        if ((dirtyFlags & 0x386L) != 0) {
            this.buttonAcceptPermission.setVisibility(buttonAcceptPermissionVisibility);
            this.buttonConfirm.setVisibility(buttonConfirmVisibility);
        }
        if ((dirtyFlags & 0x382L) != 0) {
            this.buttonGrantPermissionStart.setVisibility(buttonGrantPermissionStartVisibility);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // The OK button and the failed hint share the not-eligible visibility.
            this.buttonOk.setVisibility(notEligibleVisibility);
            TextViewBindingAdapter.setText(this.headlineTextViewCheckEligibilityFinished, headlineText);
            this.linearLayoutCheckEligibilityFailedHint.setVisibility(notEligibleVisibility);
            this.textViewCheckEligibilityFinishedMessage.setVisibility(textViewCheckEligibilityFinishedMessageVisibility);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // The checkboxes mirror the model's preference flags; a missing model or observable
            // leaves them unchecked.
            CompoundButtonBindingAdapter.setChecked(this.checkboxCheckEligibilityFinishedInstallationChoiceEmbedded, embeddedSecureElementPreferredGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkboxCheckEligibilityFinishedInstallationChoiceSim, simSecureElementPreferredGet);
        }
        if ((dirtyFlags & 0x322L) != 0) {
            this.linearLayoutCheckEligibilitySuccessInstallationChoice.setVisibility(installationChoiceVisibility);
            this.textViewCheckEligibilityFinishedInstallationInfo.setVisibility(installationInfoVisibility);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // The info text comes from the observable through the converter under 0x320, apart
            // from the eligibility-driven visibility set above.
            TextViewBindingAdapter.setText(this.textViewCheckEligibilityFinishedInstallationInfo, ObservableString.convertObservableStringToString(checkEligibilityViewModelConnectKeyInstallationText));
        }

        // Update any included binding.
        executeBindingsOn(layoutCheckEligibilityFailed);
    }

    /**
     * Uses the app-wide default binding component.
     */
    @NonNull
    public static FragmentCheckEligibilityFinishedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCheckEligibilityFinishedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which attaches to root when asked and returns this
        // layout's binding.
        return (FragmentCheckEligibilityFinishedBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_check_eligibility_finished, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCheckEligibilityFinishedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCheckEligibilityFinishedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so the returned view is not attached.
        return bind(inflater.inflate(R.layout.fragment_check_eligibility_finished, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCheckEligibilityFinishedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCheckEligibilityFinishedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not mark this layout's root, including one with no tag,
        // before the constructor maps its tree.
        if (!"layout/fragment_check_eligibility_finished_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCheckEligibilityFinishedBinding(bindingComponent, view);
    }
}
