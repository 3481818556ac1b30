/*
 * Binds the driver's log category layout: a root FrameLayout and a RecyclerView exposed as a
 * public field. Each inflate and bind method ends in the constructor, which fills a two-slot array
 * through mapBindings, keeps both views and marks the binding dirty. No variable or observable is
 * bound, so executeBindings has nothing to write and only resets the flags.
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

import de.evrirel.onetouch.R;

/**
 * Binding for the driver's log category list.
 */
public class FragmentDriverslogCategoryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is found by this id and placed in slot 1; the root fills slot 0.
        sViewsWithIds.put(R.id.recyclerView_driverslog_category, 1);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerViewDriverslogCategory;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentDriverslogCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of tracked observables, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag on the root now that the root has been found; setRootTag below
        // then attaches this binding.
        this.mboundView0.setTag(null);
        this.recyclerViewDriverslogCategory = (RecyclerView) bindings[1];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, bit 0, marks the whole layout for a pass.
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
        // Any id is answered with true and nothing is stored, since the binding has no variable
        // fields.
        boolean variableSet = true;
            return variableSet;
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
        // The flags are swapped for zero in one locked step, so a flag that invalidateAll sets in
        // the meantime waits for the next pass. Example: the 0x1 set at construction leaves 0, and
        // hasPendingBindings turns false.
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
    public static FragmentDriverslogCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDriverslogCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true and a non-null root, the inflated view is added to root.
        return DataBindingUtil.<FragmentDriverslogCategoryBinding>inflate(inflater, R.layout.fragment_driverslog_category, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDriverslogCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDriverslogCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent still routes through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.fragment_driverslog_category, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentDriverslogCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDriverslogCategoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view lacking this layout's root tag throws; a null tag, for instance, yields a message
        // ending in view:null.
        if (!"layout/fragment_driverslog_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDriverslogCategoryBinding(bindingComponent, view);
    }
    //end
}
