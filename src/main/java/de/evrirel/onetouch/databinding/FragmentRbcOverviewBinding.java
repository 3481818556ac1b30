/*
 * Binds the fragment_rbc_overview layout to an RBCStateViewModel so that the refresh progress bar
 * is shown only while the view model's isRefreshing observable is true. The constructor picks
 * views out of the inflated tree by index, tags the root and schedules a first bind. Setting the
 * view model, or a change to its isRefreshing value, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the lock, re-registers on the
 * current isRefreshing object and writes the progress bar's visibility. Every inflate and bind
 * factory ends in the constructor, and bind first checks the root's layout tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

public class FragmentRbcOverviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The values 2 and 3 are slots in the array that mapBindings fills, so the tab layout and
        // pager are found by id and carry no binding expressions.
        sViewsWithIds.put(R.id.spacedTabLayout_rbc_overview_tablayout, 2);
        sViewsWithIds.put(R.id.multitouchWorkaroundViewPager_rbc_overview_viewpager, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout linearLayoutRbcOverviewContainer;
    @NonNull
    public final de.evrirel.onetouch.viewpager.MultitouchWorkaroundViewPager multitouchWorkaroundViewPagerRbcOverviewViewpager;
    @NonNull
    public final android.widget.ProgressBar progressBarRbcOverviewRefreshProgress;
    @NonNull
    public final de.evrirel.onetouch.ui.SpacedTabLayout spacedTabLayoutRbcOverviewTablayout;
    // variables
    @Nullable
    private de.evrirel.onetouch.remotebatterycharge.RBCStateViewModel mRbcStateViewModel;

    public FragmentRbcOverviewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots this binding can listen on, which matches
        // localFieldId 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Four slots: the container at 0, the progress bar at 1, the tab layout at 2 and the pager
        // at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.linearLayoutRbcOverviewContainer = (android.widget.LinearLayout) bindings[0];
        // Slots 0 and 1 are located through their layout tags, so those tags are cleared once
        // mapping is done. Slots 2 and 3 come from sViewsWithIds and keep their tags.
        this.linearLayoutRbcOverviewContainer.setTag(null);
        this.multitouchWorkaroundViewPagerRbcOverviewViewpager = (de.evrirel.onetouch.viewpager.MultitouchWorkaroundViewPager) bindings[3];
        this.progressBarRbcOverviewRefreshProgress = (android.widget.ProgressBar) bindings[1];
        this.progressBarRbcOverviewRefreshProgress.setTag(null);
        this.spacedTabLayoutRbcOverviewTablayout = (de.evrirel.onetouch.ui.SpacedTabLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 (0x4) falls inside the 0x7 mask in executeBindings, so the first pass
                // writes the visibility even if no view model is ever set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (BR.rbcStateViewModel == variableId) {
            setRbcStateViewModel((de.evrirel.onetouch.remotebatterycharge.RBCStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRbcStateViewModel(@Nullable de.evrirel.onetouch.remotebatterycharge.RBCStateViewModel RbcStateViewModel) {
        this.mRbcStateViewModel = RbcStateViewModel;
        synchronized(this) {
            // Flag 1 marks the view model reference as changed, so the next pass re-reads
            // isRefreshing from the new object.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.rbcStateViewModel);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.remotebatterycharge.RBCStateViewModel getRbcStateViewModel() {
        return mRbcStateViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the one filled by updateRegistration(0, ...) in executeBindings, so
                // only the isRefreshing observable arrives here.
                return onChangeRbcStateViewModelIsRefreshing((de.evrirel.onetouch.observables.NotifyingObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRbcStateViewModelIsRefreshing(de.evrirel.onetouch.observables.NotifyingObservableBoolean RbcStateViewModelIsRefreshing, int fieldId) {
        // field id 0 stands for any property change
        if (fieldId == BR._all) {
            // Returning true tells the data binding base class that a rebind is needed. Flag 0
            // makes that pass recompute the visibility.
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
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int rbcStateViewModelIsRefreshingViewVISIBLEViewINVISIBLE = 0;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean rbcStateViewModelIsRefreshing = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxRbcStateViewModelIsRefreshing = false;
        de.evrirel.onetouch.remotebatterycharge.RBCStateViewModel rbcStateViewModel = mRbcStateViewModel;

        // The 0x7 mask covers flags 0 to 2: an isRefreshing change, a new view model, or a full
        // invalidation.
        if ((dirtyFlags & 0x7L) != 0) {



                if (rbcStateViewModel != null) {
                    // read rbcStateViewModel.isRefreshing
                    rbcStateViewModelIsRefreshing = rbcStateViewModel.getIsRefreshing();
                }
                // This moves the listener onto the current observable, or drops it when null. A
                // replaced view model's old boolean then no longer triggers rebinds.
                updateRegistration(0, rbcStateViewModelIsRefreshing);


                // If the view model or its observable is null, the value stays false and the bar
                // becomes INVISIBLE. INVISIBLE, unlike GONE, keeps its layout space.
                if (rbcStateViewModelIsRefreshing != null) {
                    // read rbcStateViewModel.isRefreshing.get()
                    androidxDatabindingViewDataBindingSafeUnboxRbcStateViewModelIsRefreshing = rbcStateViewModelIsRefreshing.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxRbcStateViewModelIsRefreshing) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read rbcStateViewModel.isRefreshing.get() ? View.VISIBLE : View.INVISIBLE
                rbcStateViewModelIsRefreshingViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxRbcStateViewModelIsRefreshing) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, isRefreshing true gives VISIBLE. A false value or a null view model
            // gives INVISIBLE.
            this.progressBarRbcOverviewRefreshProgress.setVisibility(rbcStateViewModelIsRefreshingViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rbcStateViewModel.isRefreshing
        flag 1 (0x2L): rbcStateViewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): rbcStateViewModel.isRefreshing.get() ? View.VISIBLE : View.INVISIBLE
        flag 4 (0x10L): rbcStateViewModel.isRefreshing.get() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/

    @NonNull
    public static FragmentRbcOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRbcOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id, and the cast depends on that
        // layout mapping to this class.
        return (FragmentRbcOverviewBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_rbc_overview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRbcOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRbcOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds the resulting root through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_rbc_overview, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRbcOverviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRbcOverviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag shows the view is the root of this layout. Any other view fails with a
        // RuntimeException that names the tag it found.
        if (!"layout/fragment_rbc_overview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRbcOverviewBinding(bindingComponent, view);
    }
}
