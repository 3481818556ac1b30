/*
 * Binds the last-report card layout to a VSRLastCommunicationCardFragment. The fragment's
 * formatted report timestamp is written into a text view, and its isAnimating flag drives a
 * progress bar's visibility. Setting the fragment, calling invalidateAll, or a change in either
 * nested observable sets bits in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits and refreshes only the views whose bits are set. The fragment lives in
 * this binding's own field, while its two observables are registered as local fields 0 and 1
 * during a rebind, so they are re-read whenever the fragment changes.
 */
package de.evrirel.onetouch.databinding;

import android.view.View;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

public class FragmentVsrLastcommunicationCardBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the label's view id to slot 3 of the bindings array; the label carries no binding, so
     * unlike the other views its tag is left as is in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView_last_report_timestamp_label, 3);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout linearLayoutLastReportContainer;
    @android.support.annotation.NonNull
    private final android.widget.ProgressBar mboundView2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewLastReportTimestampLabel;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewLastReportTimestampValue;
    // variables
    @android.support.annotation.Nullable
    private de.evrirel.onetouch.vehiclestatusreport.VSRLastCommunicationCardFragment mVsrLastCommunicationCardFragment;

    /**
     * Dirty bits: 0x1 means the timestamp observable changed, 0x2 the isAnimating observable
     * changed, 0x4 the fragment variable was replaced, and 0x8 marks a full invalidation. Starting
     * at -1 sets every bit, and the constructor's invalidateAll then narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentVsrLastcommunicationCardBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 2 is the number of observable local fields this binding can register, ids 0 and 1,
        // as used by onFieldChange and executeBindings.
        super(bindingComponent, root, 2);
        // Collects the layout's 4 views into slots 0 to 3; the casts below depend on that slot
        // order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.linearLayoutLastReportContainer = (android.widget.LinearLayout) bindings[0];
        this.linearLayoutLastReportContainer.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.textViewLastReportTimestampLabel = (android.widget.TextView) bindings[3];
        this.textViewLastReportTimestampValue = (android.widget.TextView) bindings[1];
        this.textViewLastReportTimestampValue.setTag(null);
        setRootTag(root);
        // Queues a first full rebind so the views show the fragment's values once one is set, or
        // the null defaults until then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x8 lies inside both masks 0xd and 0xe, so
                // every view is refreshed whatever other bits were pending.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one added after the last executeBindings
            // took its snapshot.
            return mDirtyFlags != 0;
        }
    }

    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Returns false for any id other than vsrLastCommunicationCardFragment; a wrong-typed
        // object for that id fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.vsrLastCommunicationCardFragment == variableId) {
            setVsrLastCommunicationCardFragment((de.evrirel.onetouch.vehiclestatusreport.VSRLastCommunicationCardFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVsrLastCommunicationCardFragment(@android.support.annotation.Nullable de.evrirel.onetouch.vehiclestatusreport.VSRLastCommunicationCardFragment vsrLastCommunicationCardFragment) {
        // Only the field is stored here. The fragment's observables are registered later in
        // executeBindings, because bit 0x4 falls inside both masks and makes that pass re-read and
        // re-register them.
        this.mVsrLastCommunicationCardFragment = vsrLastCommunicationCardFragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vsrLastCommunicationCardFragment);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public de.evrirel.onetouch.vehiclestatusreport.VSRLastCommunicationCardFragment getVsrLastCommunicationCardFragment() {
        return mVsrLastCommunicationCardFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 match the updateRegistration calls in executeBindings; any other id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVsrLastCommunicationCardFragmentFormattedLastReportTimestamp((de.evrirel.onetouch.observables.NotifyingObservableString) object, fieldId);
            case 1 :
                return onChangeVsrLastCommunicationCardFragmentIsAnimating((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVsrLastCommunicationCardFragmentFormattedLastReportTimestamp(de.evrirel.onetouch.observables.NotifyingObservableString VsrLastCommunicationCardFragmentFormattedLastReportTimestamp, int fieldId) {
        // Only a whole-object notification (BR._all) marks the timestamp dirty; a notification for
        // a specific property id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrLastCommunicationCardFragmentIsAnimating(android.databinding.ObservableBoolean VsrLastCommunicationCardFragmentIsAnimating, int fieldId) {
        // Same rule as for the timestamp: only BR._all sets bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives while the views
        // are being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.evrirel.onetouch.observables.NotifyingObservableString vsrLastCommunicationCardFragmentFormattedLastReportTimestamp = null;
        de.evrirel.onetouch.vehiclestatusreport.VSRLastCommunicationCardFragment vsrLastCommunicationCardFragment = mVsrLastCommunicationCardFragment;
        boolean vsrLastCommunicationCardFragmentIsAnimatingGet = false;
        android.databinding.ObservableBoolean vsrLastCommunicationCardFragmentIsAnimating = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8. For example, after only the isAnimating observable changes
            // the bits are 0x2, and 0x2 & 0xd is 0, so the timestamp is neither re-read nor
            // re-registered.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vsrLastCommunicationCardFragment != null) {
                        // read vsrLastCommunicationCardFragment.formattedLastReportTimestamp
                        vsrLastCommunicationCardFragmentFormattedLastReportTimestamp = vsrLastCommunicationCardFragment.getFormattedLastReportTimestamp();
                    }
                    // With no fragment set this registers null on slot 0, dropping the listener on
                    // the previous fragment's timestamp so it no longer triggers rebinds.
                    updateRegistration(0, vsrLastCommunicationCardFragmentFormattedLastReportTimestamp);
            }
            // 0xe is 0x2 | 0x4 | 0x8, the bits that can affect the progress bar.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vsrLastCommunicationCardFragment != null) {
                        // read vsrLastCommunicationCardFragment.isAnimating
                        vsrLastCommunicationCardFragmentIsAnimating = vsrLastCommunicationCardFragment.getIsAnimating();
                    }
                    updateRegistration(1, vsrLastCommunicationCardFragmentIsAnimating);


                    // With no fragment or no observable the flag stays false.
                    if (vsrLastCommunicationCardFragmentIsAnimating != null) {
                        // read vsrLastCommunicationCardFragment.isAnimating.get()
                        vsrLastCommunicationCardFragmentIsAnimatingGet = vsrLastCommunicationCardFragmentIsAnimating.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Uses the same mask as the read above, so the boolean passed here is always the value
            // read in this pass.
            this.mboundView2.setVisibility(de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(vsrLastCommunicationCardFragmentIsAnimatingGet));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // When no fragment is set, a null observable is handed to the converter as is; the
            // resulting text depends on that converter.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewLastReportTimestampValue, de.evrirel.onetouch.observables.NotifyingObservableString.convertNotifyingObservableStringToCharSequence(vsrLastCommunicationCardFragmentFormattedLastReportTimestamp));
        }
    }

    public static FragmentVsrLastcommunicationCardBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentVsrLastcommunicationCardBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding through its mapping for the
        // layout id.
        return android.databinding.DataBindingUtil.<FragmentVsrLastcommunicationCardBinding>inflate(inflater, R.layout.fragment_vsr_lastcommunication_card, root, attachToRoot, bindingComponent);
    }
    public static FragmentVsrLastcommunicationCardBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentVsrLastcommunicationCardBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then lets bind check the root's tag.
        return bind(inflater.inflate(R.layout.fragment_vsr_lastcommunication_card, null, false), bindingComponent);
    }
    public static FragmentVsrLastcommunicationCardBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentVsrLastcommunicationCardBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must name this layout; any other tag means the view comes from a
        // different layout, and the slot casts in the constructor would not match.
        if (!"layout/fragment_vsr_lastcommunication_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVsrLastcommunicationCardBinding(bindingComponent, view);
    }
}
