/*
 * Binds the cost book overview layout: a root FrameLayout with a RecyclerView exposed as a public
 * field, plus a view model slot. The view model can be set by setVariable or setCostBookViewModel
 * and read back with the getter. No view in this binding takes a value from it, so executeBindings
 * only clears the dirty flags. The inflate and bind methods all end in the constructor, which
 * finds the two views once and marks the binding dirty.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.costbook.CostBookViewModel;

/**
 * Binding for the cost book overview list; the view model is held for the layout.
 */
public class FragmentCostbookOverviewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is located by its id and placed in slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.recyclerView_costbook_overview_list, 1);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerViewCostbookOverviewList;
    // variables
    @Nullable
    private CostBookViewModel mCostBookViewModel;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentCostbookOverviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means this binding tracks no observable fields, which is why onFieldChange has no
        // case to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's layout tag after lookup; setRootTag then attaches this binding to the
        // root view.
        this.mboundView0.setTag(null);
        this.recyclerViewCostbookOverviewList = (RecyclerView) bindings[1];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 0 leaves one pending pass, which executeBindings consumes.
                mDirtyFlags = 0x1L;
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
        // Only the costBookViewModel id is accepted; any other id returns false and changes
        // nothing.
        if (BR.costBookViewModel == variableId) {
            setCostBookViewModel((CostBookViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCostBookViewModel(@Nullable CostBookViewModel CostBookViewModel) {
        // Only stores the model: no dirty bit is set and no rebind is requested, and
        // executeBindings reads nothing from it.
        this.mCostBookViewModel = CostBookViewModel;
    }
    @Nullable
    public CostBookViewModel getCostBookViewModel() {
        return mCostBookViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed under the lock; with nothing bound, that reset is the
        // only effect. Example: a fresh binding holds 0x1, and after this pass hasPendingBindings
        // returns false.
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
    public static FragmentCostbookOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCostbookOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentCostbookOverviewBinding>inflate(inflater, R.layout.fragment_costbook_overview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCostbookOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCostbookOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root tag before creating the binding.
        return bind(inflater.inflate(R.layout.fragment_costbook_overview, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCostbookOverviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCostbookOverviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag differs from this layout's tag, including a null tag, throws a
        // RuntimeException.
        if (!"layout/fragment_costbook_overview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCostbookOverviewBinding(bindingComponent, view);
    }
    //end
}
