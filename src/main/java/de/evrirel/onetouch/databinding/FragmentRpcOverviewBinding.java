/*
 * Wraps the inflated climatisation overview layout so callers get typed fields for its tab strip
 * and view pager instead of looking views up by id. The static inflate and bind factories either
 * inflate the layout or take an existing view and check its layout tag, then run the constructor.
 * The constructor maps the views into a slot array and casts each slot to its field. A state view
 * model can be handed in by id through setVariable or directly through its setter, and it is only
 * stored. A dirty-flag word, guarded by the instance lock, records whether a rebind is pending,
 * and executeBindings clears it.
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

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.remotepretripclimatisation.RPCStateViewModel;
import de.evrirel.onetouch.ui.SpacedTabLayout;
import de.evrirel.onetouch.viewpager.MultitouchWorkaroundViewPager;

/**
 * Binding for the climatisation overview: tabs and their pages; the state view model is held for the layout.
 */
public class FragmentRpcOverviewBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings gets nothing to resolve
     * for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array; slot 0 is kept for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The tab layout's id goes to slot 1, which the constructor casts to SpacedTabLayout;
        // moving it without changing that index would cast the wrong view and throw
        // ClassCastException.
        sViewsWithIds.put(R.id.spacedTabLayout_rpc_overview_tablayout, 1);
        sViewsWithIds.put(R.id.multitouchWorkaroundViewPager_rpc_overview_viewpager, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final MultitouchWorkaroundViewPager multitouchWorkaroundViewPagerRpcOverviewViewpager;
    @NonNull
    public final SpacedTabLayout spacedTabLayoutRpcOverviewTablayout;
    // variables
    @Nullable
    private RPCStateViewModel mRpcStateViewModel;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentRpcOverviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 as the count of observable fields, which matches the empty switch in
        // onFieldChange.
        super(bindingComponent, root, 0);
        // Asks for three slots: the root plus the two ids registered in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's layout tag once mapping is done, so a later static bind on this same
        // view fails its tag check.
        this.mboundView0.setTag(null);
        this.multitouchWorkaroundViewPagerRpcOverviewViewpager = (MultitouchWorkaroundViewPager) bindings[2];
        this.spacedTabLayoutRpcOverviewTablayout = (SpacedTabLayout) bindings[1];
        // Attaches this binding to the root view so the library can find it from the view later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single dirty bit under the same lock that hasPendingBindings and
        // executeBindings use, then requests the rebind, so the coming pass sees pending work.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from invalidateAll until executeBindings zeroes the word.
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
        // Accepts only the rpcStateViewModel id; any other id returns false so the caller knows
        // the variable does not belong here. A non-null value of another type makes the cast throw
        // ClassCastException.
        if (BR.rpcStateViewModel == variableId) {
            setRpcStateViewModel((RPCStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRpcStateViewModel(@Nullable RPCStateViewModel RpcStateViewModel) {
        // Stores the reference only; no dirty bit is set and no rebind is requested.
        this.mRpcStateViewModel = RpcStateViewModel;
    }
    @Nullable
    public RPCStateViewModel getRpcStateViewModel() {
        return mRpcStateViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notification is reported as not
        // handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a concurrent invalidateAll either
        // lands before the copy or leaves a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentRpcOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRpcOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil so the optional parent and the attach flag are honoured.
        return DataBindingUtil.<FragmentRpcOverviewBinding>inflate(inflater, R.layout.fragment_rpc_overview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRpcOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRpcOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_rpc_overview, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentRpcOverviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRpcOverviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag is the layout name with index 0. A null tag, or one from another
        // layout, throws here before any cast is tried.
        if (!"layout/fragment_rpc_overview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRpcOverviewBinding(bindingComponent, view);
    }
    //end
}
