/*
 * Connects the views of the fragment_rbc_charge layout to four bound objects: a state view model,
 * a charge fragment, a charge view model and a plain view model. It keeps those views in step with
 * ten observable fields those objects expose. Setters and field-change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later copies and clears those bits under the
 * lock, re-reads just the affected observables, re-registers listeners on them, and pushes text,
 * visibility, enabled state and colour to the views. Bits 1 to 512 mark the ten observed fields,
 * 1024 to 8192 the four variables, and 16384 means everything.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.remotebatterycharge.ChargeVisualisationView;
import de.evrirel.onetouch.remotebatterycharge.RBCChargeFragment;
import de.evrirel.onetouch.remotebatterycharge.RBCChargeViewModel;
import de.evrirel.onetouch.remotebatterycharge.RBCStateViewModel;
import de.evrirel.onetouch.remotebatterycharge.RBCViewModel;
import de.ixmevex.audiui.widget.HeadlineTextView;

public class FragmentRbcChargeBinding extends ViewDataBinding {
    /**
     * The layout pulls in no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no bound value to their fixed slots 8 to 18 in the bindings array;
     * slots 0 to 7 hold the root and the views that executeBindings writes to.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Each public view is resolved once in the constructor from a fixed slot of the bindings
     * array; the ones executeBindings updates are the button, the four headline texts, the plug
     * image and the secondary status text.
     */
    @NonNull
    public final Button buttonRbcChargeButton;
    @NonNull
    public final ChargeVisualisationView chargeVisualisationViewRbcChargeVisualisationView;
    @NonNull
    public final HeadlineTextView headlineTextViewRbcChargeMetricsElectricRange;
    @NonNull
    public final TextView headlineTextViewRbcChargeMetricsElectricRangeLabel;
    @NonNull
    public final HeadlineTextView headlineTextViewRbcChargeMetricsRemainingChargeDuration;
    @NonNull
    public final TextView headlineTextViewRbcChargeMetricsRemainingChargeDurationLabel;
    @NonNull
    public final HeadlineTextView headlineTextViewRbcChargeStatusPrimaryText;
    @NonNull
    public final HeadlineTextView headlineTextViewRbcChargeVisualisationChargeState;
    @NonNull
    public final ImageView imageViewRbcChargeVisualisationChargePlug;
    @NonNull
    public final LinearLayout linearLayoutRbcChargeMetricsContainer;
    @NonNull
    public final LinearLayout linearLayoutRbcChargeMetricsElectricRangeLayout;
    @NonNull
    public final LinearLayout linearLayoutRbcChargeMetricsElectricRemainingChargeDurationLayout;
    @NonNull
    public final LinearLayout linearLayoutRbcChargeStatusContainer;
    @NonNull
    public final LinearLayout linearLayoutRbcChargeVisualisationChargeStateContainer;
    @NonNull
    public final LinearLayout linearLayoutRbcQuickstartContainer;
    /**
     * Root ScrollView from slot 0, kept private; only its tag is touched, in the constructor.
     */
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 16384;
     * after construction every read and write of this field happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * The four bound variables, replaced only through their setters (or setVariable, which calls
     * them); each may be null, and executeBindings then treats every value taken from it as
     * absent.
     */
    @Nullable
    private RBCChargeFragment mRbcChargeFragment;
    @Nullable
    private RBCChargeViewModel mRbcChargeViewModel;
    @Nullable
    private RBCStateViewModel mRbcStateViewModel;
    @Nullable
    private RBCViewModel mRbcViewModel;
    @NonNull
    public final RelativeLayout relativeLayoutRbcChargeVisualisationContainer;
    @NonNull
    public final TextView textViewRbcChargeStatusSecondaryText;
    @NonNull
    public final TextView textViewRbcChargeVisualisationChargeStatePercentage;

    static {
        // Filled once when the class loads and shared read-only by every instance.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_rbc_quickstart_container, 8);
        sViewsWithIds.put(R.id.relativeLayout_rbc_charge_visualisation_container, 9);
        sViewsWithIds.put(R.id.chargeVisualisationView_rbc_charge_visualisation_view, 10);
        sViewsWithIds.put(R.id.linearLayout_rbc_charge_visualisation_charge_state_container, 11);
        sViewsWithIds.put(R.id.textView_rbc_charge_visualisation_charge_state_percentage, 12);
        sViewsWithIds.put(R.id.linearLayout_rbc_charge_metrics_container, 13);
        sViewsWithIds.put(R.id.linearLayout_rbc_charge_metrics_electric_range_layout, 14);
        sViewsWithIds.put(R.id.headlineTextView_rbc_charge_metrics_electric_range_label, 15);
        sViewsWithIds.put(R.id.linearLayout_rbc_charge_metrics_electric_remaining_charge_duration_layout, 16);
        sViewsWithIds.put(R.id.headlineTextView_rbc_charge_metrics_remaining_charge_duration_label, 17);
        sViewsWithIds.put(R.id.linearLayout_rbc_charge_status_container, 18);
    }

    public FragmentRbcChargeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the number of observable listener slots, matching the cases 0 to 9 in
        // onFieldChange and the slot numbers passed to updateRegistration.
        super(bindingComponent, root, 10);
        // 19 is one more than the highest slot used: 0 to 7 for the bound views and root, 8 to 18
        // from sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.buttonRbcChargeButton = (Button) bindings[7];
        // Tags are cleared only on slots 0 to 7, the views that are bound; the views looked up by
        // id keep theirs.
        this.buttonRbcChargeButton.setTag(null);
        this.chargeVisualisationViewRbcChargeVisualisationView = (ChargeVisualisationView) bindings[10];
        this.headlineTextViewRbcChargeMetricsElectricRange = (HeadlineTextView) bindings[3];
        this.headlineTextViewRbcChargeMetricsElectricRange.setTag(null);
        this.headlineTextViewRbcChargeMetricsElectricRangeLabel = (TextView) bindings[15];
        this.headlineTextViewRbcChargeMetricsRemainingChargeDuration = (HeadlineTextView) bindings[4];
        this.headlineTextViewRbcChargeMetricsRemainingChargeDuration.setTag(null);
        this.headlineTextViewRbcChargeMetricsRemainingChargeDurationLabel = (TextView) bindings[17];
        this.headlineTextViewRbcChargeStatusPrimaryText = (HeadlineTextView) bindings[5];
        this.headlineTextViewRbcChargeStatusPrimaryText.setTag(null);
        this.headlineTextViewRbcChargeVisualisationChargeState = (HeadlineTextView) bindings[2];
        this.headlineTextViewRbcChargeVisualisationChargeState.setTag(null);
        this.imageViewRbcChargeVisualisationChargePlug = (ImageView) bindings[1];
        this.imageViewRbcChargeVisualisationChargePlug.setTag(null);
        this.linearLayoutRbcChargeMetricsContainer = (LinearLayout) bindings[13];
        this.linearLayoutRbcChargeMetricsElectricRangeLayout = (LinearLayout) bindings[14];
        this.linearLayoutRbcChargeMetricsElectricRemainingChargeDurationLayout = (LinearLayout) bindings[16];
        this.linearLayoutRbcChargeStatusContainer = (LinearLayout) bindings[18];
        this.linearLayoutRbcChargeVisualisationChargeStateContainer = (LinearLayout) bindings[11];
        this.linearLayoutRbcQuickstartContainer = (LinearLayout) bindings[8];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.relativeLayoutRbcChargeVisualisationContainer = (RelativeLayout) bindings[9];
        this.textViewRbcChargeStatusSecondaryText = (TextView) bindings[6];
        this.textViewRbcChargeStatusSecondaryText.setTag(null);
        this.textViewRbcChargeVisualisationChargeStatePercentage = (TextView) bindings[12];
        // Records this binding on the root view so the root can be mapped back to it.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the views get values even before
        // any variable is set; with all variables null that pass gives null texts, a disabled
        // button and a gray secondary text.
        invalidateAll();
    }

    /**
     * Assigns 16384 instead of OR-ing it in: every mask tested in executeBindings contains 16384,
     * so this one bit makes every branch run.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16384;
        }
        requestRebind();
    }

    /**
     * Stays true from any setter or field change until executeBindings clears the flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = false;
            if (this.mDirtyFlags != 0) {
                pending = true;
            }
            return pending;
        }
    }

    /**
     * Dispatches on the BR id and returns false for ids this layout does not declare, so a caller
     * can tell the variable was ignored; a value of the wrong type fails the cast with
     * ClassCastException, while null is passed through.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.rbcStateViewModel == variableId) {
            setRbcStateViewModel((RBCStateViewModel) variable);
        } else if (BR.rbcChargeFragment == variableId) {
            setRbcChargeFragment((RBCChargeFragment) variable);
        } else if (BR.rbcChargeViewModel == variableId) {
            setRbcChargeViewModel((RBCChargeViewModel) variable);
        } else if (BR.rbcViewModel == variableId) {
            setRbcViewModel((RBCViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The reference is stored before the dirty bit is set, so the pass the rebind triggers reads
     * the new object; bit 1024 lies in the masks for refresh state, LED colour and plug state.
     */
    public void setRbcStateViewModel(@Nullable RBCStateViewModel RbcStateViewModel) {
        this.mRbcStateViewModel = RbcStateViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        // Tells observers of this binding that the property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.rbcStateViewModel);
        super.requestRebind();
    }

    @Nullable
    public RBCStateViewModel getRbcStateViewModel() {
        return this.mRbcStateViewModel;
    }

    /**
     * Bit 2048 lies in every fragment-driven mask: state of charge, electric range, remaining
     * duration and button text.
     */
    public void setRbcChargeFragment(@Nullable RBCChargeFragment RbcChargeFragment) {
        this.mRbcChargeFragment = RbcChargeFragment;
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        notifyPropertyChanged(BR.rbcChargeFragment);
        super.requestRebind();
    }

    @Nullable
    public RBCChargeFragment getRbcChargeFragment() {
        return this.mRbcChargeFragment;
    }

    /**
     * Bit 4096 re-reads both charge status texts.
     */
    public void setRbcChargeViewModel(@Nullable RBCChargeViewModel RbcChargeViewModel) {
        this.mRbcChargeViewModel = RbcChargeViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        notifyPropertyChanged(BR.rbcChargeViewModel);
        super.requestRebind();
    }

    @Nullable
    public RBCChargeViewModel getRbcChargeViewModel() {
        return this.mRbcChargeViewModel;
    }

    /**
     * Bit 8192 only matters together with the refresh check: the action mode is read from this
     * model only while not refreshing.
     */
    public void setRbcViewModel(@Nullable RBCViewModel RbcViewModel) {
        this.mRbcViewModel = RbcViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        notifyPropertyChanged(BR.rbcViewModel);
        super.requestRebind();
    }

    @Nullable
    public RBCViewModel getRbcViewModel() {
        return this.mRbcViewModel;
    }

    /**
     * localFieldId is the slot given to updateRegistration for that observable; the return value
     * says whether anything was marked dirty, which decides if a rebind is requested.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRbcChargeFragmentFormattedStateOfCharge((NotifyingObservableString) object, fieldId);
            case 1:
                return onChangeRbcViewModelActionMode((NotifyingObservableField) object, fieldId);
            case 2:
                return onChangeRbcChargeFragmentFormattedElectricRange((NotifyingObservableString) object, fieldId);
            case 3:
                return onChangeRbcStateViewModelIsRefreshing((NotifyingObservableBoolean) object, fieldId);
            case 4:
                return onChangeRbcStateViewModelLedColor((NotifyingObservableField) object, fieldId);
            case 5:
                return onChangeRbcChargeFragmentFormattedRemainingChargeDuration((NotifyingObservableString) object, fieldId);
            case 6:
                return onChangeRbcChargeViewModelChargeStatusPrimaryText((NotifyingObservableString) object, fieldId);
            case 7:
                return onChangeRbcChargeFragmentChargeButtonText((NotifyingObservableString) object, fieldId);
            case 8:
                return onChangeRbcChargeViewModelChargeStatusSecondaryText((NotifyingObservableString) object, fieldId);
            case 9:
                return onChangeRbcStateViewModelPlugState((NotifyingObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only a whole-value change (BR._all) counts; a notification for any other property id marks
     * nothing and returns false. Example: slot 0 firing sets bit 1, which is in mask 18433, so
     * only the state-of-charge headline is rebound.
     */
    private boolean onChangeRbcChargeFragmentFormattedStateOfCharge(NotifyingObservableString RbcChargeFragmentFormattedStateOfCharge, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Bit 2 is in mask 25610, so a new action mode recomputes whether the charge button is
     * enabled.
     */
    private boolean onChangeRbcViewModelActionMode(NotifyingObservableField<RBCViewModel.RBCActionMode> RbcViewModelActionMode, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Bit 4 rebinds only the electric range text (mask 18436).
     */
    private boolean onChangeRbcChargeFragmentFormattedElectricRange(NotifyingObservableString RbcChargeFragmentFormattedElectricRange, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Bit 8 is in mask 25610; a refresh starting or ending re-decides the button's enabled state.
     */
    private boolean onChangeRbcStateViewModelIsRefreshing(NotifyingObservableBoolean RbcStateViewModelIsRefreshing, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Bit 16 is in mask 17424, which recomputes the secondary status text colour.
     */
    private boolean onChangeRbcStateViewModelLedColor(NotifyingObservableField<RBCStateViewModel.RBCLEDColor> RbcStateViewModelLedColor, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Bit 32 rebinds only the remaining charge duration text (mask 18464).
     */
    private boolean onChangeRbcChargeFragmentFormattedRemainingChargeDuration(NotifyingObservableString RbcChargeFragmentFormattedRemainingChargeDuration, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Bit 64 rebinds only the primary status text (mask 20544).
     */
    private boolean onChangeRbcChargeViewModelChargeStatusPrimaryText(NotifyingObservableString RbcChargeViewModelChargeStatusPrimaryText, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Bit 128 rebinds both the button text and the button's visibility (mask 18560).
     */
    private boolean onChangeRbcChargeFragmentChargeButtonText(NotifyingObservableString RbcChargeFragmentChargeButtonText, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Bit 256 rebinds the secondary text and its visibility, not its colour (mask 20736).
     */
    private boolean onChangeRbcChargeViewModelChargeStatusSecondaryText(NotifyingObservableString RbcChargeViewModelChargeStatusSecondaryText, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Bit 512 rebinds only the plug image visibility (mask 17920).
     */
    private boolean onChangeRbcStateViewModelPlugState(NotifyingObservableField<RBCStateViewModel.RBCPlugState> RbcStateViewModelPlugState, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    /**
     * The flags are copied and zeroed under the lock before any view work, so a change that
     * arrives mid-pass sets fresh bits and causes another pass instead of being lost.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Every derived value starts at false, zero or null, which is what a view gets when its
        // source object or observable is null.
        boolean rbcStateViewModelLedColorGetJavaLangObjectNull = false;
        RBCStateViewModel.RBCLEDColor rbcStateViewModelLedColorGet = null;
        NotifyingObservableString rbcChargeFragmentFormattedStateOfCharge = null;
        int secondaryTextColor = 0;
        boolean rbcViewModelActionModeGetEnabled = false;
        boolean rbcChargeViewModelChargeStatusSecondaryTextGetJavaLangObjectNull = false;
        NotifyingObservableField<RBCViewModel.RBCActionMode> rbcViewModelActionMode = null;
        NotifyingObservableString rbcChargeFragmentFormattedElectricRange = null;
        String rbcChargeFragmentChargeButtonTextGet = null;
        RBCStateViewModel rbcStateViewModel = this.mRbcStateViewModel;
        RBCChargeFragment rbcChargeFragment = this.mRbcChargeFragment;
        boolean rbcStateViewModelLedColorGetNotGreen = false;
        NotifyingObservableBoolean rbcStateViewModelIsRefreshing = null;
        boolean chargeButtonEnabled = false;
        NotifyingObservableField<RBCStateViewModel.RBCLEDColor> rbcStateViewModelLedColor = null;
        NotifyingObservableString rbcChargeFragmentFormattedRemainingChargeDuration = null;
        RBCChargeViewModel rbcChargeViewModel = this.mRbcChargeViewModel;
        int rbcStateViewModelLedColorGetGetColorIntContext = 0;
        boolean rbcChargeFragmentChargeButtonTextGetJavaLangObjectNull = false;
        boolean rbcStateViewModelIsRefreshingGetBooleanFalse = false;
        NotifyingObservableString rbcChargeViewModelChargeStatusPrimaryText = null;
        NotifyingObservableString rbcChargeFragmentChargeButtonText = null;
        NotifyingObservableString rbcChargeViewModelChargeStatusSecondaryText = null;
        boolean rbcStateViewModelPlugStateGetRBCPlugStateConnected = false;
        boolean rbcStateViewModelIsRefreshingGet = false;
        RBCViewModel.RBCActionMode rbcViewModelActionModeGet = null;
        boolean useLedColor = false;
        String rbcChargeViewModelChargeStatusSecondaryTextGet = null;
        NotifyingObservableField<RBCStateViewModel.RBCPlugState> rbcStateViewModelPlugState = null;
        RBCViewModel rbcViewModel = this.mRbcViewModel;
        RBCStateViewModel.RBCPlugState rbcStateViewModelPlugStateGet = null;
        // 26138 is the union of the state-model field bits 2, 8, 16 and 512, the variable bits
        // 1024 and 8192, and 16384.
        if ((dirtyFlags & 26138) != 0) {
            // 25610 = 16384 + 8192 + 1024 + 8 + 2: refresh state and action mode are evaluated
            // together because the button's enabled state depends on both.
            if ((dirtyFlags & 25610) != 0) {
                if (rbcStateViewModel != null) {
                    rbcStateViewModelIsRefreshing = rbcStateViewModel.getIsRefreshing();
                }
                // Points listener slot 3 at the observable the current state model returns, so a
                // replaced model or observable stops driving this binding.
                updateRegistration(3, rbcStateViewModelIsRefreshing);
                if (rbcStateViewModelIsRefreshing != null) {
                    rbcStateViewModelIsRefreshingGet = rbcStateViewModelIsRefreshing.get();
                }
                // A missing observable leaves the value false, which counts as not refreshing.
                if (!rbcStateViewModelIsRefreshingGet) {
                    rbcStateViewModelIsRefreshingGetBooleanFalse = true;
                } else {
                    rbcStateViewModelIsRefreshingGetBooleanFalse = false;
                }
                if ((dirtyFlags & 25610) != 0) {
                    if (rbcStateViewModelIsRefreshingGetBooleanFalse) {
                        // 262144 (not refreshing) and 131072 (refreshing) exist only in this local
                        // copy and steer the later action-mode and enabled steps.
                        dirtyFlags |= 262144;
                    } else {
                        dirtyFlags |= 131072;
                    }
                }
            }
            // 17424 = 16384 + 1024 + 16: LED colour, state model or everything.
            if ((dirtyFlags & 17424) != 0) {
                if (rbcStateViewModel != null) {
                    rbcStateViewModelLedColor = rbcStateViewModel.getLedColor();
                }
                updateRegistration(4, rbcStateViewModelLedColor);
                if (rbcStateViewModelLedColor != null) {
                    rbcStateViewModelLedColorGet = rbcStateViewModelLedColor.get();
                }
                // Despite its name, the flag is true when the colour is non-null; non-null sets
                // local bit 1048576 and null sets 524288.
                if (rbcStateViewModelLedColorGet != null) {
                    rbcStateViewModelLedColorGetJavaLangObjectNull = true;
                } else {
                    rbcStateViewModelLedColorGetJavaLangObjectNull = false;
                }
                if ((dirtyFlags & 17424) != 0) {
                    if (rbcStateViewModelLedColorGetJavaLangObjectNull) {
                        dirtyFlags |= 1048576;
                    } else {
                        dirtyFlags |= 524288;
                    }
                }
            }
            // 17920 = 16384 + 1024 + 512; the plug image is shown only when the state equals
            // connected, so a null observable or value hides it.
            if ((dirtyFlags & 17920) != 0) {
                if (rbcStateViewModel != null) {
                    rbcStateViewModelPlugState = rbcStateViewModel.getPlugState();
                }
                updateRegistration(9, rbcStateViewModelPlugState);
                if (rbcStateViewModelPlugState != null) {
                    rbcStateViewModelPlugStateGet = rbcStateViewModelPlugState.get();
                }
                if (rbcStateViewModelPlugStateGet == RBCStateViewModel.RBCPlugState.connected) {
                    rbcStateViewModelPlugStateGetRBCPlugStateConnected = true;
                } else {
                    rbcStateViewModelPlugStateGetRBCPlugStateConnected = false;
                }
            }
        }
        // 18597 = 16384 + 2048 + 128 + 32 + 4 + 1: the fragment variable and its four observed
        // strings.
        if ((dirtyFlags & 18597) != 0) {
            if ((dirtyFlags & 18433) != 0) {
                if (rbcChargeFragment != null) {
                    rbcChargeFragmentFormattedStateOfCharge = rbcChargeFragment.getFormattedStateOfCharge();
                }
                // No value is read here; the setText step converts the observable itself.
                updateRegistration(0, rbcChargeFragmentFormattedStateOfCharge);
            }
            if ((dirtyFlags & 18436) != 0) {
                if (rbcChargeFragment != null) {
                    rbcChargeFragmentFormattedElectricRange = rbcChargeFragment.getFormattedElectricRange();
                }
                updateRegistration(2, rbcChargeFragmentFormattedElectricRange);
            }
            if ((dirtyFlags & 18464) != 0) {
                if (rbcChargeFragment != null) {
                    rbcChargeFragmentFormattedRemainingChargeDuration = rbcChargeFragment.getFormattedRemainingChargeDuration();
                }
                updateRegistration(5, rbcChargeFragmentFormattedRemainingChargeDuration);
            }
            if ((dirtyFlags & 18560) != 0) {
                if (rbcChargeFragment != null) {
                    rbcChargeFragmentChargeButtonText = rbcChargeFragment.getChargeButtonText();
                }
                // Unlike the other fragment strings, the button text's value is read, because a
                // null value must hide the button.
                updateRegistration(7, rbcChargeFragmentChargeButtonText);
                if (rbcChargeFragmentChargeButtonText != null) {
                    rbcChargeFragmentChargeButtonTextGet = rbcChargeFragmentChargeButtonText.get();
                }
                if (rbcChargeFragmentChargeButtonTextGet != null) {
                    rbcChargeFragmentChargeButtonTextGetJavaLangObjectNull = true;
                } else {
                    rbcChargeFragmentChargeButtonTextGetJavaLangObjectNull = false;
                }
            }
        }
        // 20800 = 16384 + 4096 + 256 + 64: the charge view model and its two status texts.
        if ((dirtyFlags & 20800) != 0) {
            if ((dirtyFlags & 20544) != 0) {
                if (rbcChargeViewModel != null) {
                    rbcChargeViewModelChargeStatusPrimaryText = rbcChargeViewModel.getChargeStatusPrimaryText();
                }
                updateRegistration(6, rbcChargeViewModelChargeStatusPrimaryText);
            }
            if ((dirtyFlags & 20736) != 0) {
                if (rbcChargeViewModel != null) {
                    rbcChargeViewModelChargeStatusSecondaryText = rbcChargeViewModel.getChargeStatusSecondaryText();
                }
                // The secondary text's value is read so that a null value can hide the view.
                updateRegistration(8, rbcChargeViewModelChargeStatusSecondaryText);
                if (rbcChargeViewModelChargeStatusSecondaryText != null) {
                    rbcChargeViewModelChargeStatusSecondaryTextGet = rbcChargeViewModelChargeStatusSecondaryText.get();
                }
                if (rbcChargeViewModelChargeStatusSecondaryTextGet != null) {
                    rbcChargeViewModelChargeStatusSecondaryTextGetJavaLangObjectNull = true;
                } else {
                    rbcChargeViewModelChargeStatusSecondaryTextGetJavaLangObjectNull = false;
                }
            }
        }
        // Runs only when the LED colour is non-null, so the green comparison never sees a missing
        // value.
        if ((dirtyFlags & 1048576) != 0) {
            if (rbcStateViewModelLedColorGet != RBCStateViewModel.RBCLEDColor.green) {
                rbcStateViewModelLedColorGetNotGreen = true;
            } else {
                rbcStateViewModelLedColorGetNotGreen = false;
            }
        }
        // The action mode is read, and slot 1 re-registered, only when not refreshing; while
        // refreshing, slot 1's registration is left as the last such pass set it.
        if ((dirtyFlags & 262144) != 0) {
            if (rbcViewModel != null) {
                rbcViewModelActionMode = rbcViewModel.getActionMode();
            }
            updateRegistration(1, rbcViewModelActionMode);
            if (rbcViewModelActionMode != null) {
                rbcViewModelActionModeGet = rbcViewModelActionMode.get();
            }
            // A missing action mode leaves enabled false.
            if (rbcViewModelActionModeGet != null) {
                rbcViewModelActionModeGetEnabled = rbcViewModelActionModeGet.isEnabled();
            }
        }
        // Example: not refreshing with an enabled action mode gives true; refreshing gives false
        // whatever the action mode says.
        if ((dirtyFlags & 25610) != 0) {
            if (rbcStateViewModelIsRefreshingGetBooleanFalse) {
                chargeButtonEnabled = rbcViewModelActionModeGetEnabled;
            } else {
                chargeButtonEnabled = false;
            }
        }
        // useLedColor is true only for a non-null, non-green colour; it then sets local bit 65536,
        // otherwise 32768.
        if ((dirtyFlags & 17424) != 0) {
            if (rbcStateViewModelLedColorGetJavaLangObjectNull) {
                useLedColor = rbcStateViewModelLedColorGetNotGreen;
            } else {
                useLedColor = false;
            }
            if ((dirtyFlags & 17424) != 0) {
                if (useLedColor) {
                    dirtyFlags |= 65536;
                } else {
                    dirtyFlags |= 32768;
                }
            }
        }
        // The colour int is resolved against the root view's context and only when the LED colour
        // will actually be used.
        if ((dirtyFlags & 65536) != 0 && rbcStateViewModelLedColorGet != null) {
            rbcStateViewModelLedColorGetGetColorIntContext = rbcStateViewModelLedColorGet.getColorInt(getRoot().getContext());
        }
        if ((dirtyFlags & 17424) != 0) {
            // a set, non-green LED colours the secondary text, otherwise it falls back to gray
            if (useLedColor) {
                secondaryTextColor = rbcStateViewModelLedColorGetGetColorIntContext;
            } else {
                secondaryTextColor = getColorFromResource(this.textViewRbcChargeStatusSecondaryText, R.color.grayDarker);
            }
        }
        if ((dirtyFlags & 25610) != 0) {
            // Written whenever refresh state, action mode or either model changes, so the button
            // can never keep an enabled state from before a refresh.
            this.buttonRbcChargeButton.setEnabled(chargeButtonEnabled);
        }
        if ((dirtyFlags & 18560) != 0) {
            // Text and visibility are written together; a null button text hides the button
            // through convertBooleanToVisibleOrGone.
            TextViewBindingAdapter.setText(this.buttonRbcChargeButton, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(rbcChargeFragmentChargeButtonText));
            this.buttonRbcChargeButton.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(rbcChargeFragmentChargeButtonTextGetJavaLangObjectNull));
        }
        if ((dirtyFlags & 18436) != 0) {
            TextViewBindingAdapter.setText(this.headlineTextViewRbcChargeMetricsElectricRange, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(rbcChargeFragmentFormattedElectricRange));
        }
        if ((dirtyFlags & 18464) != 0) {
            TextViewBindingAdapter.setText(this.headlineTextViewRbcChargeMetricsRemainingChargeDuration, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(rbcChargeFragmentFormattedRemainingChargeDuration));
        }
        if ((dirtyFlags & 20544) != 0) {
            TextViewBindingAdapter.setText(this.headlineTextViewRbcChargeStatusPrimaryText, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(rbcChargeViewModelChargeStatusPrimaryText));
        }
        if ((dirtyFlags & 18433) != 0) {
            TextViewBindingAdapter.setText(this.headlineTextViewRbcChargeVisualisationChargeState, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(rbcChargeFragmentFormattedStateOfCharge));
        }
        if ((dirtyFlags & 17920) != 0) {
            // Uses the connected check computed above; every other plug state goes through the
            // same converter with false.
            this.imageViewRbcChargeVisualisationChargePlug.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(rbcStateViewModelPlugStateGetRBCPlugStateConnected));
        }
        if ((dirtyFlags & 20736) != 0) {
            TextViewBindingAdapter.setText(this.textViewRbcChargeStatusSecondaryText, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(rbcChargeViewModelChargeStatusSecondaryText));
            // Visibility follows whether the secondary text's value is non-null.
            this.textViewRbcChargeStatusSecondaryText.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(rbcChargeViewModelChargeStatusSecondaryTextGetJavaLangObjectNull));
        }
        if ((dirtyFlags & 17424) != 0) {
            // Written as its own step so a change to the text alone (mask 20736) leaves the colour
            // unchanged, and a change to the LED alone leaves the text unchanged.
            this.textViewRbcChargeStatusSecondaryText.setTextColor(secondaryTextColor);
        }
    }

    /**
     * Uses the default binding component; the three-argument overloads all end in the
     * four-argument one or in bind.
     */
    @NonNull
    public static FragmentRbcChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRbcChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding for this layout id; the cast assumes the layout
        // resolves to this class.
        return (FragmentRbcChargeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_rbc_charge, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRbcChargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRbcChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the view to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.fragment_rbc_charge, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRbcChargeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRbcChargeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals the layout's root tag is accepted; any other view,
        // including an untagged one, throws a RuntimeException that names the tag found.
        if ("layout/fragment_rbc_charge_0".equals(view.getTag())) {
            return new FragmentRbcChargeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
