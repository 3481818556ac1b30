/*
 * Binds one cluster warning row layout and exposes its icon, date, description text and divider as
 * typed fields. Each factory reaches the constructor, through the library's inflate-and-bind by
 * layout id or through bind after the root's tag is checked. The constructor maps the hierarchy
 * once, casts each array slot to its field, clears the marker tag and marks the binding dirty. No
 * variable or observed field exists, so the dirty flag, guarded by the instance lock, is the only
 * shared state.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.R;

/**
 * Binding for one cluster warning row: icon, date, text and divider.
 */
public class ListItemClusterwarningsEntryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root, so the four row views are mapped to slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_item_entry_icon, 1);
        sViewsWithIds.put(R.id.list_item_entry_date, 2);
        sViewsWithIds.put(R.id.list_item_date_description, 3);
        sViewsWithIds.put(R.id.view_list_item_entry_divider, 4);
    }
    // views
    @NonNull
    public final TextView listItemDateDescription;
    @NonNull
    public final TextView listItemEntryDate;
    @NonNull
    public final ImageView listItemEntryIcon;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final View viewListItemEntryDivider;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ListItemClusterwarningsEntryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 5 is the root plus four ids; for example the view with
        // R.id.list_item_date_description sits at index 3 and becomes a TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.listItemDateDescription = (TextView) bindings[3];
        this.listItemEntryDate = (TextView) bindings[2];
        this.listItemEntryIcon = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removing the layout tag means bind will reject this row's root if it is passed in again.
        this.mboundView0.setTag(null);
        // The divider is kept as a plain View, so only View methods are available on it without a
        // cast.
        this.viewListItemEntryDivider = (View) bindings[4];
        // Stores the binding on the root so a recycled row's view can lead back to it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones initial value to one bit, which keeps hasPendingBindings
                // true until the next executeBindings.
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
        // With zero local fields passed to super, no field change is ever routed here and false is
        // always returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock ends the pending state; there are no
            // expressions, so the row's views are not written.
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ListItemClusterwarningsEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemClusterwarningsEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library inflates into root and binds by layout id; for list rows attachToRoot
        // decides whether the view is added to the parent right away.
        return DataBindingUtil.<ListItemClusterwarningsEntryBinding>inflate(inflater, R.layout.list_item_clusterwarnings_entry, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemClusterwarningsEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemClusterwarningsEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout parameters are not resolved; bind then checks
        // the tag.
        return bind(inflater.inflate(R.layout.list_item_clusterwarnings_entry, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemClusterwarningsEntryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemClusterwarningsEntryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not freshly inflated from this layout fails here, including one this class has
        // already bound.
        if (!"layout/list_item_clusterwarnings_entry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemClusterwarningsEntryBinding(bindingComponent, view);
    }
    //end
}
