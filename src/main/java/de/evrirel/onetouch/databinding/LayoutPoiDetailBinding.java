/*
 * Binds a point-of-interest detail layout whose root is a BottomSheetCoordinatorLayout holding two
 * included button layouts and four views looked up by id. It has no variables or expressions of
 * its own. Its dirty flags only record invalidation (bit 2) and change notices from the two
 * included bindings (bits 0 and 1), and each rebind forwards execution to those included bindings.
 * invalidateAll and hasPendingBindings likewise fan out to both includes.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

public class LayoutPoiDetailBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots. Slot 0 is the root, which includes two layouts placed into slots 1
        // and 2, and sViewsWithIds places the four id-only views into slots 3 to 6.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
            sIncludes.setIncludes(0,
                new String[] {"layout_map_buttons", "layout_top_map_buttons"},
                new int[] {1, 2},
                new int[] {de.evrirel.onetouch.R.layout.layout_map_buttons,
                    de.evrirel.onetouch.R.layout.layout_top_map_buttons});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.evrirel.onetouch.R.id.frameLayout_fragment_poi_details_map_container, 3);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.linearLayout_layout_poi_detail_header, 4);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.view_layout_poi_detail_map_debug_view_port, 5);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.frameLayout_layout_poi_detail_bottom_sheet, 6);
    }
    @NonNull
    public final android.widget.FrameLayout frameLayoutFragmentPoiDetailsMapContainer;
    @NonNull
    public final android.widget.FrameLayout frameLayoutLayoutPoiDetailBottomSheet;
    @Nullable
    public final de.evrirel.onetouch.databinding.LayoutMapButtonsBinding includeLayoutPoiDetailMapButtons;
    @Nullable
    public final de.evrirel.onetouch.databinding.LayoutTopMapButtonsBinding includeTopMapButtons;
    @NonNull
    public final android.widget.FrameLayout linearLayoutLayoutPoiDetailHeader;
    @NonNull
    private final de.evrirel.onetouch.navigation.view.BottomSheetCoordinatorLayout mboundView0;
    @NonNull
    public final View viewLayoutPoiDetailMapDebugViewPort;

    public LayoutPoiDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of observable slots, matching the two local field ids handled in
        // onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.frameLayoutFragmentPoiDetailsMapContainer = (android.widget.FrameLayout) bindings[3];
        this.frameLayoutLayoutPoiDetailBottomSheet = (android.widget.FrameLayout) bindings[6];
        this.includeLayoutPoiDetailMapButtons = (de.evrirel.onetouch.databinding.LayoutMapButtonsBinding) bindings[1];
        // Makes this binding the container of the included binding, so rebinds of the include are
        // driven through this one.
        setContainedBinding(this.includeLayoutPoiDetailMapButtons);
        this.includeTopMapButtons = (de.evrirel.onetouch.databinding.LayoutTopMapButtonsBinding) bindings[2];
        setContainedBinding(this.includeTopMapButtons);
        this.linearLayoutLayoutPoiDetailHeader = (android.widget.FrameLayout) bindings[4];
        this.mboundView0 = (de.evrirel.onetouch.navigation.view.BottomSheetCoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewLayoutPoiDetailMapDebugViewPort = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 2 and also invalidates both included bindings, so one call schedules a refresh of
     * the whole tree.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        includeLayoutPoiDetailMapButtons.invalidateAll();
        includeTopMapButtons.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or either included binding still has dirty flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeLayoutPoiDetailMapButtons.hasPendingBindings()) {
            return true;
        }
        if (includeTopMapButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Declares no variables: any id is accepted and true is returned without storing anything.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Slot 0 is the top buttons include and slot 1 the map buttons include, the reverse of their
     * binding slots 2 and 1. Only BR._all notices set a bit.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeTopMapButtons((de.evrirel.onetouch.databinding.LayoutTopMapButtonsBinding) object, fieldId);
            case 1 :
                return onChangeIncludeLayoutPoiDetailMapButtons((de.evrirel.onetouch.databinding.LayoutMapButtonsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTopMapButtons(de.evrirel.onetouch.databinding.LayoutTopMapButtonsBinding IncludeTopMapButtons, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeLayoutPoiDetailMapButtons(de.evrirel.onetouch.databinding.LayoutMapButtonsBinding IncludeLayoutPoiDetailMapButtons, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the flags under the lock, then runs each included binding's pending updates through
     * executeBindingsOn. No view property of this layout is set here.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeLayoutPoiDetailMapButtons);
        executeBindingsOn(includeTopMapButtons);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeTopMapButtons
        flag 1 (0x2L): includeLayoutPoiDetailMapButtons
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static LayoutPoiDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default component. The overloads
        // with a parent leave inflation to DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutPoiDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutPoiDetailBinding>inflate(inflater, R.layout.layout_poi_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutPoiDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutPoiDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container layout params are applied, then checks and
        // binds the new root.
        return bind(inflater.inflate(R.layout.layout_poi_detail, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutPoiDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutPoiDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag this layout gives it when inflated. Any other view,
        // including one with a null tag, throws a RuntimeException naming the tag found.
        if (!"layout/layout_poi_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutPoiDetailBinding(bindingComponent, view);
    }
}
