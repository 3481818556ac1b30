/*
 * Wraps the inflated toolbar header layout and exposes four of its child views as typed fields, so
 * callers reach them without looking each one up. Every static factory ends in the constructor:
 * either the library inflates and binds by layout id, or a view is inflated here and passed
 * through bind's tag check. The constructor walks the hierarchy once with mapBindings and casts
 * each array slot to its field. With no variables or observed fields, the dirty flag is the only
 * shared state: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it,
 * each under the lock on this instance.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.evrirel.onetouch.R;
import de.ixmevex.audiui.widget.HeadlineTextView;

/**
 * Binding for the dashboard toolbar header: title, vehicle dropdown and edit button.
 */
public class LayoutToolbarHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the
        // root, so the four ids take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_vehicle_dashboard, 1);
        sViewsWithIds.put(R.id.linearLayout_select_car_dropdown, 2);
        sViewsWithIds.put(R.id.headlineTextView_toolbar_title, 3);
        sViewsWithIds.put(R.id.imageView_toolbar_edit, 4);
    }
    // views
    @NonNull
    public final HeadlineTextView headlineTextViewToolbarTitle;
    @NonNull
    public final ImageView imageViewToolbarEdit;
    @NonNull
    public final LinearLayout linearLayoutSelectCarDropdown;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar toolbarVehicleDashboard;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LayoutToolbarHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 5 is the root plus the four mapped ids; for example, the view with
        // R.id.imageView_toolbar_edit lands at index 4 and is cast to ImageView below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.headlineTextViewToolbarTitle = (HeadlineTextView) bindings[3];
        this.imageViewToolbarEdit = (ImageView) bindings[4];
        this.linearLayoutSelectCarDropdown = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout marker that bind checks, so the same view
        // cannot pass bind a second time.
        this.mboundView0.setTag(null);
        this.toolbarVehicleDashboard = (Toolbar) bindings[1];
        // Stores this binding on the root view so it can later be found from the view alone.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initializer left all 64 bits set; this narrows it to the one bit the
                // layout uses, which still counts as pending until executeBindings runs.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 local fields to super, so no field id ever reaches this switch
        // and no change asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means an invalidateAll on another thread
            // is either consumed here or stays set for the next pass; the layout has no
            // expressions, so no view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static LayoutToolbarHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutToolbarHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library inflates the layout and builds this binding for it; root only supplies
        // layout parameters unless attachToRoot is true.
        return DataBindingUtil.<LayoutToolbarHeaderBinding>inflate(inflater, R.layout.layout_toolbar_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutToolbarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutToolbarHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the root's layout parameters are not resolved against any container,
        // and the new view goes straight through the tag check in bind.
        return bind(inflater.inflate(R.layout.layout_toolbar_header, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutToolbarHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutToolbarHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view, or one this class has
        // already bound, fails here and the message shows the tag it had.
        if (!"layout/layout_toolbar_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutToolbarHeaderBinding(bindingComponent, view);
    }
    //end
}
