/*
 * Binds the contact place details layout and holds a ContactPOIViewModel.ContactDetails object
 * passed to it as a data-binding variable. Callers set it either directly through setDetails or by
 * id through setVariable, which accepts only BR.details; getDetails returns the stored object. The
 * layout exposes no child views, only its root LinearLayout, and executeBindings writes nothing to
 * the views. The factories reach the constructor through library inflation or bind's tag check,
 * and the dirty flag is guarded by the instance lock.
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
import de.evrirel.onetouch.navigation.poiviewmodel.ContactPOIViewModel;

/**
 * Binding for the details block of a contact place; the details are held for the layout.
 */
public class LayoutViewpagerElementContactPoiDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private ContactPOIViewModel.ContactDetails mDetails;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LayoutViewpagerElementContactPoiDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 1 holds only the root; with no id map, no child view is captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the layout marker gone, bind will not accept this root again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with one bit so the binding counts as
                // pending until executeBindings runs.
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
        // Only BR.details is accepted; passing an object of another type under that id throws a
        // ClassCastException at the cast.
        if (BR.details == variableId) {
            setDetails((ContactPOIViewModel.ContactDetails) variable);
        }
        else {
            // False tells the caller this layout has no variable with that id, so it can try
            // elsewhere.
            variableSet = false;
        }
            return variableSet;
    }

    public void setDetails(@Nullable ContactPOIViewModel.ContactDetails Details) {
        // Stores the reference as given, null included; getDetails returns this same object.
        this.mDetails = Details;
    }
    @Nullable
    public ContactPOIViewModel.ContactDetails getDetails() {
        return mDetails;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so this never handles a change and always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are swapped to zero under the lock; the stored details are not read here,
            // so no view changes.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static LayoutViewpagerElementContactPoiDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutViewpagerElementContactPoiDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutViewpagerElementContactPoiDetailsBinding>inflate(inflater, R.layout.layout_viewpager_element_contact_poi_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutViewpagerElementContactPoiDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutViewpagerElementContactPoiDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters are left unresolved, then
        // checks and binds the view in bind.
        return bind(inflater.inflate(R.layout.layout_viewpager_element_contact_poi_details, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutViewpagerElementContactPoiDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutViewpagerElementContactPoiDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from this layout, or one whose tag the constructor has already
        // cleared, ends here with this exception.
        if (!"layout/layout_viewpager_element_contact_poi_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutViewpagerElementContactPoiDetailsBinding(bindingComponent, view);
    }
    //end
}
