/*
 * Binds the fragment_rah_overview layout to an RAHViewModel so that the refresh progress bar is
 * visible while the model's isRefreshing flag is true and invisible otherwise. The tab layout and
 * view pager are only looked up and exposed, never updated. Every static inflate and bind path
 * ends in the constructor, which maps the views and marks the binding fully dirty. A new view
 * model or a change on its isRefreshing observable sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the object's lock, moves the
 * listener to the current observable and applies the visibility.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.remoteauxiliaryheating.RAHViewModel;
import de.evrirel.onetouch.ui.SpacedTabLayout;
import de.evrirel.onetouch.viewpager.MultitouchWorkaroundViewPager;

public class FragmentRahOverviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.spacedTabLayout_rah_overview_tablayout, 2);
        sViewsWithIds.put(R.id.multitouchWorkaroundViewPager_rah_overview_viewpager, 3);
    }
    // views
    @NonNull
    public final LinearLayout linearLayoutRahOverviewContainer;
    @NonNull
    public final MultitouchWorkaroundViewPager multitouchWorkaroundViewPagerRahOverviewViewpager;
    @NonNull
    public final ProgressBar progressBarRahOverviewRefreshProgress;
    @NonNull
    public final SpacedTabLayout spacedTabLayoutRahOverviewTablayout;
    // variables
    @Nullable
    private RAHViewModel mRahViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRahOverviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots this binding can listen on; slot 0 is used for
        // isRefreshing.
        super(bindingComponent, root, 1);
        // The 4 is the size of the bindings array, slots 0 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.linearLayoutRahOverviewContainer = (LinearLayout) bindings[0];
        this.linearLayoutRahOverviewContainer.setTag(null);
        this.multitouchWorkaroundViewPagerRahOverviewViewpager = (MultitouchWorkaroundViewPager) bindings[3];
        this.progressBarRahOverviewRefreshProgress = (ProgressBar) bindings[1];
        this.progressBarRahOverviewRefreshProgress.setTag(null);
        this.spacedTabLayoutRahOverviewTablayout = (SpacedTabLayout) bindings[2];
        setRootTag(root);
        // With no view model set yet, the first pass still runs and leaves the bar INVISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits, which loses nothing because
                // executeBindings tests all three input bits with one mask.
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
        // Any variable id other than rahViewModel returns false, so callers can tell that this
        // layout does not declare that variable. A value of another type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.rahViewModel == variableId) {
            setRahViewModel((RAHViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRahViewModel(@Nullable RAHViewModel RahViewModel) {
        this.mRahViewModel = RahViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.rahViewModel);
        // requestRebind schedules executeBindings rather than running it here, so the view updates
        // on the next binding pass.
        super.requestRebind();
    }
    @Nullable
    public RAHViewModel getRahViewModel() {
        return mRahViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the slot filled by updateRegistration(0, ...) in executeBindings,
        // and no other slot exists.
        switch (localFieldId) {
            case 0 :
                return onChangeRahViewModelIsRefreshing((NotifyingObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRahViewModelIsRefreshing(NotifyingObservableBoolean RahViewModelIsRefreshing, int fieldId) {
        // Only whole-object change notifications mark the binding dirty. Any other field id
        // returns false, and no rebind is requested.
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
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int rahViewModelIsRefreshingViewVISIBLEViewINVISIBLE = 0;
        de.evrirel.onetouch.remoteauxiliaryheating.RAHViewModel rahViewModel = mRahViewModel;
        boolean rahViewModelIsRefreshing = false;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean rahViewModelIsRefreshingObservableBoolean = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if (rahViewModel != null) {
                // read RahViewModel.isRefreshing
                rahViewModelIsRefreshingObservableBoolean = rahViewModel.getIsRefreshing();
            }
            // Moves the listener to whatever observable the current model returns and drops the
            // old one. When the model or observable is null, it only unregisters.
            updateRegistration(0, rahViewModelIsRefreshingObservableBoolean);


            if (rahViewModelIsRefreshingObservableBoolean != null) {
                // read RahViewModel.isRefreshing.get()
                rahViewModelIsRefreshing = rahViewModelIsRefreshingObservableBoolean.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(rahViewModelIsRefreshing) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read RahViewModel.isRefreshing ? View.VISIBLE : View.INVISIBLE
                rahViewModelIsRefreshingViewVISIBLEViewINVISIBLE = ((rahViewModelIsRefreshing) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The same mask as the block above, so the bar is only touched when that block
            // computed a value.
            this.progressBarRahOverviewRefreshProgress.setVisibility(rahViewModelIsRefreshingViewVISIBLEViewINVISIBLE);
        }
    }

    @NonNull
    public static FragmentRahOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRahOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentRahOverviewBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_rah_overview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRahOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRahOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the layout is attached nowhere, and then goes through
        // bind's tag check.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_rah_overview, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentRahOverviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRahOverviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose root tag is not this layout's marker throws a RuntimeException here instead
        // of being bound with wrong view types.
        if (!"layout/fragment_rah_overview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRahOverviewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): RahViewModel.isRefreshing
        flag 1 (0x2L): rahViewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): RahViewModel.isRefreshing ? View.VISIBLE : View.INVISIBLE (false)
        flag 4 (0x10L): RahViewModel.isRefreshing ? View.VISIBLE : View.INVISIBLE (true)
    flag mapping end*/
}
