/*
 * Binds the cluster warnings list layout to a PickupVehicleReportViewModel, driving the visibility
 * of a progress bar and of a frame from two observables on that model. The inflate and bind
 * methods check the root tag and construct the binding, which resolves the view references and
 * schedules a full rebind. Setting the view model sets a bit in mDirtyFlags and requests a rebind,
 * and so does a whole-object change on either observable. executeBindings then reads and clears
 * the bits and recomputes only those visibilities whose inputs changed. The recycler view,
 * headline, description and empty-list layout are exposed as fields but never written here.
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
import de.evrirel.onetouch.vehicle.services.PendingActionVehicleViewModel;
import de.evrirel.onetouch.vehiclestatusreport.PickupVehicleReportViewModel;
import de.ixmevex.audiui.widget.HeadlineTextView;

public class FragmentClusterwarningsListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 6 are found by id. Slots 0 to 2 (the root, the progress bar and the frame) are
     * found through their binding tags and so do not appear here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linearLayout_clusterwarnings_empty_list, 3);
        sViewsWithIds.put(R.id.headlineTextView_clusterwarnings_headline, 4);
        sViewsWithIds.put(R.id.textView_clusterwarnings_description, 5);
        sViewsWithIds.put(R.id.recyclerView_clusterwarnings_list, 6);
    }
    // views
    @NonNull
    public final HeadlineTextView headlineTextViewClusterwarningsHeadline;
    @NonNull
    public final android.widget.LinearLayout linearLayoutClusterwarningsEmptyList;
    @NonNull
    public final android.widget.LinearLayout linearLayoutClusterwarningsRoot;
    /**
     * Shown only while the pending action status is IN_PROGRESS; otherwise it is INVISIBLE and
     * keeps its space in the layout.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    /**
     * Set to GONE while the view model reports warnings, and VISIBLE otherwise.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerViewClusterwarningsList;
    @NonNull
    public final android.widget.TextView textViewClusterwarningsDescription;
    // variables
    @Nullable
    private PickupVehicleReportViewModel mClusterWarningsViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The third super argument, 2, is the number of observable slots: slot 0 holds the
     * pending-action status and slot 1 holds hasWarnings. mapBindings fills an array of 7 views.
     */
    public FragmentClusterwarningsListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.headlineTextViewClusterwarningsHeadline = (HeadlineTextView) bindings[4];
        this.linearLayoutClusterwarningsEmptyList = (android.widget.LinearLayout) bindings[3];
        this.linearLayoutClusterwarningsRoot = (android.widget.LinearLayout) bindings[0];
        // Once the tagged views are located, their binding tags are cleared.
        this.linearLayoutClusterwarningsRoot.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerViewClusterwarningsList = (android.support.v7.widget.RecyclerView) bindings[6];
        this.textViewClusterwarningsDescription = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Schedules a full first pass so both visibilities are set before anything else happens.
        invalidateAll();
    }

    /**
     * Bits of mDirtyFlags: 0x1 means the status observable changed, 0x2 means the hasWarnings
     * observable changed, 0x4 means the view model was set, and 0x8 means a full invalidation.
     * Bits 0x10 to 0x80 are set only on the local copy inside executeBindings. Assigning 0x8 lies
     * inside both the 0xd and 0xe masks, so the next pass sets both visibilities.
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
        // Reads under the same lock the setters and callbacks use; any set bit counts as pending.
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
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x4, which lies in both masks, so both observables are re-read and re-registered from
     * the new model. A null model clears both registrations, which leaves the progress bar
     * INVISIBLE and the frame VISIBLE.
     */
    public void setClusterWarningsViewModel(@Nullable PickupVehicleReportViewModel ClusterWarningsViewModel) {
        this.mClusterWarningsViewModel = ClusterWarningsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clusterWarningsViewModel);
        super.requestRebind();
    }
    @Nullable
    public PickupVehicleReportViewModel getClusterWarningsViewModel() {
        return mClusterWarningsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeClusterWarningsViewModelGetPendingActionStatusObservable((de.evrirel.onetouch.observables.NotifyingObservableField<de.evrirel.onetouch.vehicle.services.PendingActionVehicleViewModel.PendingActionStatus>) object, fieldId);
            case 1 :
                return onChangeClusterWarningsViewModelHasWarnings((de.evrirel.onetouch.observables.NotifyingObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeClusterWarningsViewModelGetPendingActionStatusObservable(de.evrirel.onetouch.observables.NotifyingObservableField<de.evrirel.onetouch.vehicle.services.PendingActionVehicleViewModel.PendingActionStatus> ClusterWarningsViewModelGetPendingActionStatusObservable, int fieldId) {
        // Only a whole-object notification marks 0x1; a notification for a specific property id is
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeClusterWarningsViewModelHasWarnings(de.evrirel.onetouch.observables.NotifyingObservableBoolean ClusterWarningsViewModelHasWarnings, int fieldId) {
        // Same rule as the status callback, but this one marks 0x2.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean clusterWarningsViewModelHasWarningsGet = false;
        int clusterWarningsViewModelHasWarningsGetViewGONEViewVISIBLE = 0;
        boolean clusterWarningsViewModelGetPendingActionStatusObservableGetPendingActionStatusINPROGRESS = false;
        de.evrirel.onetouch.vehiclestatusreport.PickupVehicleReportViewModel clusterWarningsViewModel = mClusterWarningsViewModel;

        int clusterWarningsViewModelGetPendingActionStatusObservableGetPendingActionStatusINPROGRESSViewVISIBLEViewINVISIBLE = 0;
        de.evrirel.onetouch.observables.NotifyingObservableField<de.evrirel.onetouch.vehicle.services.PendingActionVehicleViewModel.PendingActionStatus> clusterWarningsViewModelGetPendingActionStatusObservable = null;
        de.evrirel.onetouch.vehicle.services.PendingActionVehicleViewModel.PendingActionStatus clusterWarningsViewModelGetPendingActionStatusObservableGet = null;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean clusterWarningsViewModelHasWarnings = null;

        // Mask 0xf means at least one input changed, so one of the two visibilities may need
        // recomputing.
        if ((dirtyFlags & 0xfL) != 0) {


                // Mask 0xd covers the status change, the view model being set and invalidation. A
                // hasWarnings change (0x2) alone skips this block and leaves the progress bar as
                // it is.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (clusterWarningsViewModel != null) {
                            // read ClusterWarningsViewModel.getPendingActionStatusObservable
                            clusterWarningsViewModelGetPendingActionStatusObservable = clusterWarningsViewModel.getPendingActionStatusObservable();
                        }
                        // Registers the status observable in slot 0, replacing any earlier one;
                        // null clears the slot.
                        updateRegistration(0, clusterWarningsViewModelGetPendingActionStatusObservable);


                        // With no view model, or an observable holding null, the status stays
                        // null. Null compares unequal to IN_PROGRESS under ==, so the bar becomes
                        // INVISIBLE.
                        if (clusterWarningsViewModelGetPendingActionStatusObservable != null) {
                            // read ClusterWarningsViewModel.getPendingActionStatusObservable.get()
                            clusterWarningsViewModelGetPendingActionStatusObservableGet = clusterWarningsViewModelGetPendingActionStatusObservable.get();
                        }


                        // read ClusterWarningsViewModel.getPendingActionStatusObservable.get()==PendingActionStatus.IN_PROGRESS
                        clusterWarningsViewModelGetPendingActionStatusObservableGetPendingActionStatusINPROGRESS = (clusterWarningsViewModelGetPendingActionStatusObservableGet) == (PendingActionVehicleViewModel.PendingActionStatus.IN_PROGRESS);
                    // Branch bits 0x80 (in progress) and 0x40 (not in progress) go only into the
                    // local copy. The visibility is taken straight from the boolean: VISIBLE when
                    // true, INVISIBLE when false.
                    if((dirtyFlags & 0xdL) != 0) {
                        if(clusterWarningsViewModelGetPendingActionStatusObservableGetPendingActionStatusINPROGRESS) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                        // read ClusterWarningsViewModel.getPendingActionStatusObservable.get()==PendingActionStatus.IN_PROGRESS ? View.VISIBLE : View.INVISIBLE
                        clusterWarningsViewModelGetPendingActionStatusObservableGetPendingActionStatusINPROGRESSViewVISIBLEViewINVISIBLE = ((clusterWarningsViewModelGetPendingActionStatusObservableGetPendingActionStatusINPROGRESS) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }

                // Mask 0xe covers the hasWarnings change, the view model being set and
                // invalidation. A status change (0x1) alone skips this block.
                if ((dirtyFlags & 0xeL) != 0) {


                        if (clusterWarningsViewModel != null) {
                            // read ClusterWarningsViewModel.hasWarnings
                            clusterWarningsViewModelHasWarnings = clusterWarningsViewModel.getHasWarnings();
                        }
                        // Registers hasWarnings in slot 1, replacing any earlier observable; null
                        // clears the slot.
                        updateRegistration(1, clusterWarningsViewModelHasWarnings);


                        // If the observable is null the value stays false, so the frame is shown.
                        if (clusterWarningsViewModelHasWarnings != null) {
                            // read ClusterWarningsViewModel.hasWarnings.get()
                            clusterWarningsViewModelHasWarningsGet = clusterWarningsViewModelHasWarnings.get();
                        }

                    // Branch bits 0x20 (has warnings) and 0x10 (none) are local only. The frame
                    // gets GONE when there are warnings, which frees its space, and VISIBLE when
                    // there are none.
                    if((dirtyFlags & 0xeL) != 0) {
                        if(clusterWarningsViewModelHasWarningsGet) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                        // read ClusterWarningsViewModel.hasWarnings.get() ? View.GONE : View.VISIBLE
                        clusterWarningsViewModelHasWarningsGetViewGONEViewVISIBLE = ((clusterWarningsViewModelHasWarningsGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // Writes the progress bar only when its inputs changed. Example: the flags are 0x2, and
        // 0x2 & 0xd = 0, so the bar is left untouched.
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView1.setVisibility(clusterWarningsViewModelGetPendingActionStatusObservableGetPendingActionStatusINPROGRESSViewVISIBLEViewINVISIBLE);
        }
        // Example: the flags are 0x2, and 0x2 & 0xe = 0x2, so the frame's visibility is rewritten.
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView2.setVisibility(clusterWarningsViewModelHasWarningsGetViewGONEViewVISIBLE);
        }
    }
    @NonNull
    public static FragmentClusterwarningsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentClusterwarningsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentClusterwarningsListBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_clusterwarnings_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentClusterwarningsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentClusterwarningsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes through bind so the root tag is checked.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_clusterwarnings_list, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentClusterwarningsListBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentClusterwarningsListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag differs from this layout's tag, including a missing tag, with
        // a RuntimeException before any slot is cast.
        if (!"layout/fragment_clusterwarnings_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentClusterwarningsListBinding(bindingComponent, view);
    }
}
