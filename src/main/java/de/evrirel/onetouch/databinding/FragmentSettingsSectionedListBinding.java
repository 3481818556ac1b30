/*
 * Inflates or wraps the fragment_settings_sectioned_list layout and exposes its
 * NonScrollableListView, located once under the root ScrollView. Construction runs through bind
 * after a tag check when no parent is given, or through DataBindingUtil.inflate when one is. The
 * constructor maps the two views, clears the root's marker tag, attaches the binding to the root
 * and sets the dirty flag before requesting a rebind. Since nothing is bound to variables,
 * hasPendingBindings stays true only until executeBindings next zeroes the flags.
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
import android.widget.ScrollView;

import de.evrirel.onetouch.R;
import de.ixmevex.quartettuikit.widget.NonScrollableListView;

/**
 * Binding for a sectioned settings list.
 */
public class FragmentSettingsSectionedListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The list's id goes to slot 1; changing this index without the cast below would put the
        // wrong view in the field.
        sViewsWithIds.put(R.id.nonScrollableListView_settings_sectioned_list, 1);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final NonScrollableListView nonScrollableListViewSettingsSectionedList;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentSettingsSectionedListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 receives the root ScrollView and slot 1 the list, giving an array of length 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        // The marker tag is removed only after mapBindings has read the tree.
        this.mboundView0.setTag(null);
        this.nonScrollableListViewSettingsSectionedList = (NonScrollableListView) bindings[1];
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with a single bit; any nonzero value reads
                // as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check runs under the object's lock so it agrees with writes made by
            // invalidateAll and executeBindings.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing the flags under one lock keeps an invalidateAll from another
            // thread from slipping in between.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentSettingsSectionedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSettingsSectionedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentSettingsSectionedListBinding>inflate(inflater, R.layout.fragment_settings_sectioned_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSettingsSectionedListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSettingsSectionedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached, with no parent, so the caller is responsible for adding the returned
        // root to a hierarchy.
        return bind(inflater.inflate(R.layout.fragment_settings_sectioned_list, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentSettingsSectionedListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSettingsSectionedListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this exact string, null included, leads to the RuntimeException
        // below.
        if (!"layout/fragment_settings_sectioned_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSettingsSectionedListBinding(bindingComponent, view);
    }
    //end
}
