/*
 * Binds a footer layout whose root LinearLayout wraps one included hint layout. It gives that
 * included binding fixed values: it is made visible and shown the telephone-rights-deactivated
 * message from string resources. No variables or observed fields exist, so the only dirty state is
 * the single flag set by invalidateAll. executeBindings clears that flag, pushes the fixed values
 * into the child, then lets the child run its own bindings.
 */
package de.evrirel.onetouch.databinding;

import android.view.View;

import de.evrirel.onetouch.R;

public class LayoutFooterListTelephoneRightsDeactivatedBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // One include slot is described: the view at binding index 0 (the root) holds the hint
        // layout, and that layout's binding lands in index 1. The size 2 matches the two slots
        // mapBindings fills below.
        sIncludes =  new android.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"layout_all_hint_rights_deactivated"},
            new int[] {1},
            new int[] {de.evrirel.onetouch.R.layout.layout_all_hint_rights_deactivated});
        sViewsWithIds = null;
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout linearLayoutTelephoneRightsDeactivatedContainer;
    /**
     * Child binding for the included hint layout; invalidation, pending checks and execution are
     * all forwarded to it.
     */
    @android.support.annotation.Nullable
    private final de.evrirel.onetouch.databinding.LayoutAllHintRightsDeactivatedBinding mboundView0;

    /**
     * Starts with every bit set, so the object counts as dirty until the constructor's
     * invalidateAll narrows it to the single flag 0x1.
     */
    private long mDirtyFlags = -1L;
    public LayoutFooterListTelephoneRightsDeactivatedBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Zero observable local fields, since no expression here observes data.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.linearLayoutTelephoneRightsDeactivatedContainer = (android.widget.LinearLayout) bindings[0];
        this.linearLayoutTelephoneRightsDeactivatedContainer.setTag(null);
        this.mboundView0 = (de.evrirel.onetouch.databinding.LayoutAllHintRightsDeactivatedBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        // Sets flag 0x1 and schedules the first bind, so the hint text and visibility are applied
        // without any setter being called.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, so a full refresh of this binding also redoes everything
        // inside the include.
        mboundView0.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-invalidate flag exists. With mDirtyFlags at 0x1 after invalidateAll, 0x1 &
        // 0x1 is nonzero and both fixed values are pushed again.
        if ((dirtyFlags & 0x1L) != 0) {

                this.mboundView0.setIsVisible(true);
                this.mboundView0.setRightsDeactivatedMessage(getRoot().getResources().getString(R.string.mobilekey_telephone_rights_deactivated_hint_message));
        }
        // Runs outside the flag check, so the child's own pending changes are executed on every
        // pass of this binding.
        executeBindingsOn(mboundView0);
    }
    @android.support.annotation.NonNull
    public static de.evrirel.onetouch.databinding.LayoutFooterListTelephoneRightsDeactivatedBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static de.evrirel.onetouch.databinding.LayoutFooterListTelephoneRightsDeactivatedBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutFooterListTelephoneRightsDeactivatedBinding>inflate(inflater, de.evrirel.onetouch.R.layout.layout_footer_list_telephone_rights_deactivated, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static de.evrirel.onetouch.databinding.LayoutFooterListTelephoneRightsDeactivatedBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static de.evrirel.onetouch.databinding.LayoutFooterListTelephoneRightsDeactivatedBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached, so the caller must add the root to a view
        // group; bind then checks the tag.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.layout_footer_list_telephone_rights_deactivated, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static de.evrirel.onetouch.databinding.LayoutFooterListTelephoneRightsDeactivatedBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static de.evrirel.onetouch.databinding.LayoutFooterListTelephoneRightsDeactivatedBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; any other view, including one with no tag,
        // throws instead of being bound.
        if (!"layout/layout_footer_list_telephone_rights_deactivated_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new de.evrirel.onetouch.databinding.LayoutFooterListTelephoneRightsDeactivatedBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
