/*
 * Ties the field campaign list's footer layout to a binding object. The static inflate and bind
 * methods create or wrap the layout's root LinearLayout, the constructor maps that view and marks
 * the binding dirty, and executeBindings then clears the mark. A FieldCampaignsFragment can be
 * passed in through setFragment or the generic setVariable. executeBindings writes nothing to the
 * view, so a rebind leaves the screen as it was.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.service.FieldCampaignsFragment;

public class ListItemFieldcampaignsFooterBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with the single
     * bit 0x2, which is the only flag this class ever sets.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private FieldCampaignsFragment mFragment;

    public ListItemFieldcampaignsFooterBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observable slots to watch, which matches
        // onFieldChange returning false for every slot.
        super(bindingComponent, root, 0);
        // Looks up a single view, the root at index 0; with no includes and no extra ids,
        // bindings[0] is the only entry used.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout left on its root once the root is mapped, and setRootTag then
        // records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it at once, so the 0x2 flag
        // stays set until that pass, and hasPendingBindings reports true until then.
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
        // Returns true only when variableId equals BR.fragment; any other id leaves the binding
        // untouched and returns false.
        boolean variableSet = true;
        // 54 is the binding id of the "fragment" variable
        if (BR.fragment == variableId) {
            setFragment((FieldCampaignsFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(@Nullable FieldCampaignsFragment Fragment) {
        // Only stores the reference: unlike the header binding's setter, it sets no dirty flag and
        // requests no rebind.
        this.mFragment = Fragment;
    }

    @Nullable
    public FieldCampaignsFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a flag set by another thread after this
            // point starts a fresh pass instead of being lost; no view work follows here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ListItemFieldcampaignsFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Each inflate or bind overload without a component argument falls back to
        // DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
}
    @NonNull
    public static ListItemFieldcampaignsFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ListItemFieldcampaignsFooterBinding>inflate(inflater, de.evrirel.onetouch.R.layout.list_item_fieldcampaigns_footer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemFieldcampaignsFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemFieldcampaignsFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so that the root's tag
        // is checked before the binding is built.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.list_item_fieldcampaigns_footer, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemFieldcampaignsFooterBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemFieldcampaignsFooterBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root carries this tag string; a view whose tag differs throws here before
        // any cast in the constructor.
        if (!"layout/list_item_fieldcampaigns_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemFieldcampaignsFooterBinding(bindingComponent, view);
    }
}
