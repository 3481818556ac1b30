/*
 * Binds the navigation screen layout to typed view fields: a sliding root frame, a map container,
 * an overlay and a missing-permission panel with its text and button. The constructor fills a
 * 6-slot array through mapBindings using only view ids, as the layout includes no other layouts
 * and declares no variables. With nothing observed, mDirtyFlags only ever carries the bit 0 that
 * invalidateAll sets, and executeBindings just clears it.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;

public class FragmentNavigationBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so mapBindings builds no nested bindings.
        sIncludes = null;
        // Slots 1 to 5 come from view ids; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.evrirel.onetouch.R.id.frameLayout_fragment_navigation_map_container, 1);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.frameLayout_fragment_navigation_overlay, 2);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.linearLayout_fragment_navigation_missing_permission_container, 3);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.textView_fragment_navigation_missing_permission_text, 4);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.button_nav_request_permissions_or_show_app_settings, 5);
    }
    // views
    @NonNull
    public final android.widget.Button buttonNavRequestPermissionsOrShowAppSettings;
    @NonNull
    public final android.widget.FrameLayout frameLayoutFragmentNavigationMapContainer;
    @NonNull
    public final android.widget.FrameLayout frameLayoutFragmentNavigationOverlay;
    @NonNull
    public final android.widget.LinearLayout linearLayoutFragmentNavigationMissingPermissionContainer;
    @NonNull
    private final de.ixmevex.quartettuikit.animation.SlidingFrameLayout mboundView0;
    @NonNull
    public final android.widget.TextView textViewFragmentNavigationMissingPermissionText;

    public FragmentNavigationBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which is why onFieldChange has no case to handle.
        super(bindingComponent, root, 0);
        // Each index of the returned array matches a slot from sViewsWithIds, for example the
        // permission button in slot 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.buttonNavRequestPermissionsOrShowAppSettings = (android.widget.Button) bindings[5];
        this.frameLayoutFragmentNavigationMapContainer = (android.widget.FrameLayout) bindings[1];
        this.frameLayoutFragmentNavigationOverlay = (android.widget.FrameLayout) bindings[2];
        this.linearLayoutFragmentNavigationMissingPermissionContainer = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (de.ixmevex.quartettuikit.animation.SlidingFrameLayout) bindings[0];
        // Clears the layout tag string, so bind on this view would now throw; setRootTag links the
        // view to this binding instead.
        this.mboundView0.setTag(null);
        this.textViewFragmentNavigationMissingPermissionText = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the single flag; hasPendingBindings stays true until executeBindings
                // clears it.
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
        // This layout has no variables; the id and value are ignored and true is returned for any
        // input.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags, since no view here takes a bound value; this still lets
        // hasPendingBindings return false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentNavigationBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_navigation, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root gets no parent layout params and the tag check in
        // bind is the only validation.
        return bind(inflater.inflate(R.layout.fragment_navigation, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentNavigationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNavigationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not "layout/fragment_navigation_0", including a null
        // tag, with the actual tag in the message.
        if (!"layout/fragment_navigation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNavigationBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
