/*
 * Binds a footer that wraps an included rights-deactivated hint layout; the footer has no
 * variables or observed fields of its own. On a full refresh it sets the included binding to
 * visible and gives it a message string looked up through the root view's resources. It then
 * always runs the included binding's own pending work. invalidateAll and hasPendingBindings both
 * reach into the included binding, so parent and child are refreshed and queried together. The
 * static inflate and bind methods build instances and need the root view to carry this layout's
 * tag.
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

import de.evrirel.onetouch.R;

public class LayoutFooterListContactRightsDeactivatedBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(1, new String[]{"layout_all_hint_rights_deactivated"}, new int[]{2}, new int[]{R.layout.layout_all_hint_rights_deactivated});
        sViewsWithIds = new SparseIntArray();
        // The divider is found by its view id and stored at index 3.
        sViewsWithIds.put(R.id.view_contacts_rights_deactivated_divider_top, 3);
    }

    @NonNull
    public final LinearLayout linearLayoutContactsRightsDeactivatedContainer;
    @NonNull
    public final LinearLayout linearLayoutContactsRightsDeactivatedFooter;
    @NonNull
    public final View viewContactsRightsDeactivatedDividerTop;
    /**
     * Child binding for the included hint layout. The constructor fills it from bindings[2], and
     * every other method uses it without a null check.
     */
    @Nullable
    private final LayoutAllHintRightsDeactivatedBinding layoutAllHintRightsDeactivated;
    private long mDirtyFlags = -1;

    public LayoutFooterListContactRightsDeactivatedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed slots, which matches onFieldChange handling none.
        super(bindingComponent, root, 0);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Index 1 is the container that holds the include, and index 0 is the outer footer, as set
        // by the include table above.
        this.linearLayoutContactsRightsDeactivatedContainer = (LinearLayout) bindings[1];
        this.linearLayoutContactsRightsDeactivatedContainer.setTag(null);
        this.linearLayoutContactsRightsDeactivatedFooter = (LinearLayout) bindings[0];
        this.linearLayoutContactsRightsDeactivatedFooter.setTag(null);
        this.layoutAllHintRightsDeactivated = (LayoutAllHintRightsDeactivatedBinding) bindings[2];
        // Makes this binding the child's container, so a rebind the child requests is routed
        // through this binding.
        setContainedBinding(this.layoutAllHintRightsDeactivated);
        this.viewContactsRightsDeactivatedDividerTop = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and executeBindings treats it as the full-refresh signal.
            this.mDirtyFlags = 1;
        }
        // The child is invalidated too, so a full refresh here also refreshes the bindings inside
        // the included layout.
        this.layoutAllHintRightsDeactivated.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending for the parent, because executeBindings also
        // runs the child's bindings.
        if (this.layoutAllHintRightsDeactivated.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id while storing nothing.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so no field change can dirty this binding.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The child's visibility and message are fixed values, so they are pushed only on a full
        // refresh.
        if ((1 & dirtyFlags) != 0) {
            this.layoutAllHintRightsDeactivated.setIsVisible(true);
            this.layoutAllHintRightsDeactivated.setRightsDeactivatedMessage(getRoot().getResources().getString(R.string.mobilekey_contact_rights_deactivated_hint_message));
        }
        // Sits outside the flag test, so the child's own pending changes are applied on every
        // pass, even when this binding has nothing dirty.
        executeBindingsOn(this.layoutAllHintRightsDeactivated);
    }

    @NonNull
    public static LayoutFooterListContactRightsDeactivatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFooterListContactRightsDeactivatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and return this binding for it.
        return (LayoutFooterListContactRightsDeactivatedBinding) DataBindingUtil.inflate(inflater, R.layout.layout_footer_list_contact_rights_deactivated, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutFooterListContactRightsDeactivatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFooterListContactRightsDeactivatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.layout_footer_list_contact_rights_deactivated, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutFooterListContactRightsDeactivatedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFooterListContactRightsDeactivatedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this exact tag is bound; any other tag, or none, throws a
        // RuntimeException.
        if ("layout/layout_footer_list_contact_rights_deactivated_0".equals(view.getTag())) {
            return new LayoutFooterListContactRightsDeactivatedBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
