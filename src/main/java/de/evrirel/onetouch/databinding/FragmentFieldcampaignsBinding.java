/*
 * Holds the field-campaigns layout's root frame and recycler view, and stores a
 * FieldCampaignsFragment as its single variable. No view in the layout is bound to an expression,
 * so the dirty flags are set and cleared but executeBindings pushes no values, and onFieldChange
 * never marks anything. Callers reach the recycler view through its public field. Instances come
 * from the static inflate and bind methods, which check the root view's tag.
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
import de.evrirel.onetouch.service.FieldCampaignsFragment;

public class FragmentFieldcampaignsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The recycler view is found by resource id and placed in slot 1; slot 0 is the tagged
        // root frame.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView_fieldcampaigns, 1);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerViewFieldcampaigns;
    @Nullable
    private FieldCampaignsFragment mFragment;
    /**
     * Only bit 0x2 is ever set, by invalidateAll, and executeBindings clears it without reading
     * it.
     */
    private long mDirtyFlags = -1L;

    public FragmentFieldcampaignsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero listener slots: nothing is registered with updateRegistration, so onFieldChange
        // receives no events.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerViewFieldcampaigns = (RecyclerView) bindings[1];
        setRootTag(root);
        // Requests a first pass; since that pass only clears the flags, its effect is that
        // hasPendingBindings then returns false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the fragment id is accepted; any other id returns false.
        if (BR.fragment == variableId) {
            setFragment((FieldCampaignsFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(@Nullable FieldCampaignsFragment Fragment) {
        // The value is only stored: no dirty bit is set and no rebind is requested, and
        // executeBindings never reads the fragment.
        this.mFragment = Fragment;
    }

    @Nullable
    public FieldCampaignsFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Zeroing the flags is this pass's only effect, which clears the pending state
            // reported by hasPendingBindings.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentFieldcampaignsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFieldcampaignsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentFieldcampaignsBinding>inflate(inflater, R.layout.fragment_fieldcampaigns, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFieldcampaignsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFieldcampaignsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_fieldcampaigns, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentFieldcampaignsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFieldcampaignsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry the tag "layout/fragment_fieldcampaigns_0"; any other view
        // fails here with a RuntimeException naming the tag found.
        if (!"layout/fragment_fieldcampaigns_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFieldcampaignsBinding(bindingComponent, view);
    }
}
