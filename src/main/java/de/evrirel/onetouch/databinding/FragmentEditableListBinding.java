/*
 * Gives typed access to the editable list layout: its RecyclerView, the FrameLayout for the empty
 * screen, the FloatingActionButton and the outer FrameLayout. Every inflate and bind method ends
 * in the constructor, which maps the view tree once, fills the view fields and marks the binding
 * dirty. The layout binds no variables or expressions, so the dirty flag only records that a pass
 * is due, and executeBindings just clears it. Callers work with the public view fields directly.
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

import com.github.clans.fab.FloatingActionButton;
import de.evrirel.onetouch.R;

/**
 * Binding for an editable list: the list, the container of its empty screen and the add button.
 */
public class FragmentEditableListBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the outer
        // view, so the ids take slots 1 to 3, and the constructor reads them back by these
        // numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView_fragment_editable_list, 1);
        sViewsWithIds.put(R.id.frameLayout_fragment_editable_list_empty_screen_container, 2);
        sViewsWithIds.put(R.id.floatingAction_fragment_editable_list_add, 3);
    }
    // views
    @NonNull
    public final FloatingActionButton floatingActionFragmentEditableListAdd;
    @NonNull
    public final FrameLayout frameLayoutFragmentEditableListEmptyScreenContainer;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerViewFragmentEditableList;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentEditableListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 4 is the array size: the outer view plus the three id slots. Adding a view means
        // raising it and adding a matching id entry.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.floatingActionFragmentEditableListAdd = (FloatingActionButton) bindings[3];
        this.frameLayoutFragmentEditableListEmptyScreenContainer = (FrameLayout) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag on the outer view, the tag that bind checks, once the view is
        // mapped.
        this.mboundView0.setTag(null);
        this.recyclerViewFragmentEditableList = (RecyclerView) bindings[1];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Replaces the all-ones start value of mDirtyFlags with the single invalidate bit 0x1 and asks
     * for a rebind pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use to write the flags.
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
        // Takes and zeroes the flags in one locked step, so hasPendingBindings returns false until
        // invalidateAll runs again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Uses the default DataBindingComponent; with attachToRoot true the inflated view is added to
     * root.
     */
    @NonNull
    public static FragmentEditableListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEditableListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentEditableListBinding>inflate(inflater, R.layout.fragment_editable_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentEditableListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEditableListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the outer view's layout parameters are
        // not resolved against a parent. It then checks the tag through bind.
        return bind(inflater.inflate(R.layout.fragment_editable_list, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentEditableListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEditableListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly this string, including a null tag, throws a
        // RuntimeException that shows the tag found.
        if (!"layout/fragment_editable_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEditableListBinding(bindingComponent, view);
    }
    //end
}
