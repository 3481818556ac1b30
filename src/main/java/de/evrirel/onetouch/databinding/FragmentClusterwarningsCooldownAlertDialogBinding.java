/*
 * Binds the cooldown alert dialog layout to a dialog fragment object and keeps one text view
 * showing the fragment's formatted remaining-cooldown string. The inflate and bind methods check
 * the root tag and then run the constructor, which resolves the view references and schedules a
 * full rebind. Setting the fragment variable sets a bit in mDirtyFlags and requests a rebind, and
 * so does a whole-object change on the observable string the fragment returns. executeBindings
 * later reads and clears those bits, re-registers the observable and writes the text. The view
 * model variable is only stored.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.clusterwarnings.ClusterWarningsCooldownAlertDialogFragment;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.vehiclestatusreport.PickupVehicleReportViewModel;
import de.ixmevex.audiui.widget.HeadlineTextView;

public class FragmentClusterwarningsCooldownAlertDialogBinding extends ViewDataBinding {
    /**
     * Null because this layout has no included sub-layouts that need bindings of their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to slots in the bindings array. Slots 2 to 6 are found by id. Slots 0
     * and 1 (the root and the remaining-time text) are absent here because mapBindings finds them
     * through their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linearLayout_clusterwarnings_cooldown_alert_dialog_foreground, 2);
        sViewsWithIds.put(R.id.textView_clusterwarnings_cooldown_alert_dialog_title, 3);
        sViewsWithIds.put(R.id.textView_clusterwarnings_cooldown_alert_dialog_message, 4);
        sViewsWithIds.put(R.id.textView_clusterwarnings_cooldown_alert_dialog_remaining_time_unit, 5);
        sViewsWithIds.put(R.id.button_clusterwarnings_cooldown_alert_dialog_dismiss, 6);
    }
    // views
    @NonNull
    public final android.widget.Button buttonClusterwarningsCooldownAlertDialogDismiss;
    @NonNull
    public final android.widget.LinearLayout linearLayoutClusterwarningsCooldownAlertDialogForeground;
    @NonNull
    public final android.widget.RelativeLayout relativeLayoutClusterwarningsCooldownAlertDialogBackground;
    @NonNull
    public final android.widget.TextView textViewClusterwarningsCooldownAlertDialogMessage;
    /**
     * The only view whose content executeBindings writes.
     */
    @NonNull
    public final android.widget.TextView textViewClusterwarningsCooldownAlertDialogRemainingTime;
    @NonNull
    public final android.widget.TextView textViewClusterwarningsCooldownAlertDialogRemainingTimeUnit;
    @NonNull
    public final HeadlineTextView textViewClusterwarningsCooldownAlertDialogTitle;
    // variables
    @Nullable
    private ClusterWarningsCooldownAlertDialogFragment mClusterWarningsCooldownAlertDialogFragment;
    /**
     * Stored by its setter but never read by executeBindings.
     */
    @Nullable
    private PickupVehicleReportViewModel mClusterWarningsViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The third super argument, 1, is the number of observable registration slots; slot 0 holds
     * the remaining-time string. mapBindings walks the view hierarchy and fills an array of 7
     * views, indexed as in sViewsWithIds plus the two tagged slots.
     */
    public FragmentClusterwarningsCooldownAlertDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonClusterwarningsCooldownAlertDialogDismiss = (android.widget.Button) bindings[6];
        this.linearLayoutClusterwarningsCooldownAlertDialogForeground = (android.widget.LinearLayout) bindings[2];
        this.relativeLayoutClusterwarningsCooldownAlertDialogBackground = (android.widget.RelativeLayout) bindings[0];
        // Once the view is located, the binding tag that let mapBindings find it is cleared.
        this.relativeLayoutClusterwarningsCooldownAlertDialogBackground.setTag(null);
        this.textViewClusterwarningsCooldownAlertDialogMessage = (android.widget.TextView) bindings[4];
        this.textViewClusterwarningsCooldownAlertDialogRemainingTime = (android.widget.TextView) bindings[1];
        this.textViewClusterwarningsCooldownAlertDialogRemainingTime.setTag(null);
        this.textViewClusterwarningsCooldownAlertDialogRemainingTimeUnit = (android.widget.TextView) bindings[5];
        this.textViewClusterwarningsCooldownAlertDialogTitle = (HeadlineTextView) bindings[3];
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Starts with a full rebind so the remaining-time text is filled on the first pass.
        invalidateAll();
    }

    /**
     * Bits of mDirtyFlags: 0x1 means the remaining-time observable reported a change, 0x4 means
     * the fragment variable was set, and 0x8 means a full invalidation. Assigning 0x8 replaces the
     * all-ones start value. Since 0x8 lies inside the 0xd mask that executeBindings tests, the
     * next pass rewrites the text.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and change callbacks use, so a bit
        // set on another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clusterWarningsViewModel == variableId) {
            setClusterWarningsViewModel((PickupVehicleReportViewModel) variable);
        }
        else if (BR.clusterWarningsCooldownAlertDialogFragment == variableId) {
            setClusterWarningsCooldownAlertDialogFragment((ClusterWarningsCooldownAlertDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference: no dirty bit is set, no rebind is requested, and executeBindings
     * does not read it, so setting it changes no view.
     */
    public void setClusterWarningsViewModel(@Nullable PickupVehicleReportViewModel ClusterWarningsViewModel) {
        this.mClusterWarningsViewModel = ClusterWarningsViewModel;
    }
    @Nullable
    public PickupVehicleReportViewModel getClusterWarningsViewModel() {
        return mClusterWarningsViewModel;
    }
    /**
     * Stores the fragment, marks bit 0x4 and requests a rebind, so the next pass reads the
     * remaining-time text from the new fragment. Null is accepted and leaves no observable
     * registered in slot 0.
     */
    public void setClusterWarningsCooldownAlertDialogFragment(@Nullable ClusterWarningsCooldownAlertDialogFragment ClusterWarningsCooldownAlertDialogFragment) {
        this.mClusterWarningsCooldownAlertDialogFragment = ClusterWarningsCooldownAlertDialogFragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells listeners on this binding that the fragment variable changed.
        notifyPropertyChanged(BR.clusterWarningsCooldownAlertDialogFragment);
        super.requestRebind();
    }
    @Nullable
    public ClusterWarningsCooldownAlertDialogFragment getClusterWarningsCooldownAlertDialogFragment() {
        return mClusterWarningsCooldownAlertDialogFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeClusterWarningsCooldownAlertDialogFragmentRemainingCooldownTimestampFormatted((de.evrirel.onetouch.observables.NotifyingObservableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeClusterWarningsCooldownAlertDialogFragmentRemainingCooldownTimestampFormatted(de.evrirel.onetouch.observables.NotifyingObservableString ClusterWarningsCooldownAlertDialogFragmentRemainingCooldownTimestampFormatted, int fieldId) {
        // Only a whole-object notification (BR._all) marks bit 0x1. A notification that names a
        // specific property id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.evrirel.onetouch.observables.NotifyingObservableString clusterWarningsCooldownAlertDialogFragmentRemainingCooldownTimestampFormatted = null;
        de.evrirel.onetouch.clusterwarnings.ClusterWarningsCooldownAlertDialogFragment clusterWarningsCooldownAlertDialogFragment = mClusterWarningsCooldownAlertDialogFragment;

        // Mask 0xd covers 0x1, 0x4 and 0x8. Example: after
        // setClusterWarningsCooldownAlertDialogFragment the flags are 0x4, and 0x4 & 0xd = 0x4 is
        // nonzero, so the string is re-read and the text rewritten.
        if ((dirtyFlags & 0xdL) != 0) {



                if (clusterWarningsCooldownAlertDialogFragment != null) {
                    // read ClusterWarningsCooldownAlertDialogFragment.remainingCooldownTimestampFormatted
                    clusterWarningsCooldownAlertDialogFragmentRemainingCooldownTimestampFormatted = clusterWarningsCooldownAlertDialogFragment.getRemainingCooldownTimestampFormatted();
                }
                // Registers the current observable in slot 0, replacing any earlier one, so that
                // its later changes reach onFieldChange. With a null fragment, null is passed and
                // nothing stays registered.
                updateRegistration(0, clusterWarningsCooldownAlertDialogFragmentRemainingCooldownTimestampFormatted);


                if ((dirtyFlags & 0xdL) != 0) {

                    // The NotifyingObservableString helper turns the observable into the text that
                    // is set. With a null fragment, that helper receives null.
                    android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewClusterwarningsCooldownAlertDialogRemainingTime, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(clusterWarningsCooldownAlertDialogFragmentRemainingCooldownTimestampFormatted));
                }
        }
    }
    @NonNull
    public static FragmentClusterwarningsCooldownAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentClusterwarningsCooldownAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentClusterwarningsCooldownAlertDialogBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_clusterwarnings_cooldown_alert_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentClusterwarningsCooldownAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentClusterwarningsCooldownAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_clusterwarnings_cooldown_alert_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentClusterwarningsCooldownAlertDialogBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentClusterwarningsCooldownAlertDialogBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries exactly this tag. A view from another layout, or one
        // with no tag, is rejected with a RuntimeException instead of having its children cast
        // into the wrong slots.
        if (!"layout/fragment_clusterwarnings_cooldown_alert_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentClusterwarningsCooldownAlertDialogBinding(bindingComponent, view);
    }
}
