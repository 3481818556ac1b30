/*
 * Binds the active-route navigation screen layout to typed view fields and to two nested bindings
 * for the map button bars. A static table gives each view a slot in a 17-entry array. The
 * constructor has mapBindings fill that array from the inflated tree, then casts each slot into a
 * field. Changes in the nested bindings set bits 0 and 1 of mDirtyFlags, and invalidateAll sets
 * bit 2. Callers enter through inflate or bind, and executeBindings later clears the flags and
 * runs the nested bindings' pending work.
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

public class FragmentNavigationActiveRouteBinding extends android.databinding.ViewDataBinding {

    /**
     * Slot 0, the root, holds two included layouts: the tag strings identify them in the tree, 1
     * and 2 are their slots in the bindings array, and the layout ids choose the binding class to
     * build; 17 is the total slot count.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 3 to 16, so the constructor can read, for example, the maneuver list
     * RecyclerView from slot 16.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0,
                new String[] {"layout_map_buttons", "layout_top_map_buttons"},
                new int[] {1, 2},
                new int[] {de.evrirel.onetouch.R.layout.layout_map_buttons, de.evrirel.onetouch.R.layout.layout_top_map_buttons});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.evrirel.onetouch.R.id.linearLayout_fragment_active_route_header, 3);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.imageView_fragment_active_route_current_maneuver, 4);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.linearLayout_fragment_active_route_next_maneuver_title_container, 5);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.textView_fragment_active_route_next_maneuver_title, 6);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.textView_fragment_active_route_next_subTitle, 7);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.frameLayout_fragment_active_route_after_next_maneuver_container, 8);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.imageView_fragment_active_route_after_next_maneuver, 9);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.textView_fragment_active_route_after_next_maneuver_title, 10);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.view_fragment_navigation_map_debug_view_port, 11);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.frameLayout_fragment_navigation_bottom_sheet, 12);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.linearLayout_fragment_maneuver_list_bottom_sheet, 13);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.imageButton_fragment_navigation_maneuver_list_bottom_sheet_expand, 14);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.imageButton_fragment_navigation_maneuver_list_bottom_sheet_cancel, 15);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.recyclerView_fragment_maneuver_list_bottom_sheet, 16);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout frameLayoutFragmentActiveRouteAfterNextManeuverContainer;
    @NonNull
    public final android.widget.FrameLayout frameLayoutFragmentNavigationBottomSheet;
    @NonNull
    public final android.widget.ImageButton imageButtonFragmentNavigationManeuverListBottomSheetCancel;
    @NonNull
    public final android.widget.ImageButton imageButtonFragmentNavigationManeuverListBottomSheetExpand;
    @NonNull
    public final android.widget.ImageView imageViewFragmentActiveRouteAfterNextManeuver;
    @NonNull
    public final android.widget.ImageView imageViewFragmentActiveRouteCurrentManeuver;
    /**
     * Nested binding from slot 1, observed as local field 0, so its whole-object changes set dirty
     * bit 0x1.
     */
    @Nullable
    public final de.evrirel.onetouch.databinding.LayoutMapButtonsBinding includeFragmentNavigationActiveRouteMapButtons;
    @Nullable
    public final de.evrirel.onetouch.databinding.LayoutTopMapButtonsBinding includeTopMapButtons;
    @NonNull
    public final android.widget.LinearLayout linearLayoutFragmentActiveRouteHeader;
    @NonNull
    public final android.widget.LinearLayout linearLayoutFragmentActiveRouteNextManeuverTitleContainer;
    @NonNull
    public final android.widget.LinearLayout linearLayoutFragmentManeuverListBottomSheet;
    @NonNull
    private final de.evrirel.onetouch.navigation.view.BottomSheetCoordinatorLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerViewFragmentManeuverListBottomSheet;
    @NonNull
    public final android.widget.TextView textViewFragmentActiveRouteAfterNextManeuverTitle;
    @NonNull
    public final android.widget.TextView textViewFragmentActiveRouteNextManeuverTitle;
    @NonNull
    public final android.widget.TextView textViewFragmentActiveRouteNextSubTitle;
    @NonNull
    public final View viewFragmentNavigationMapDebugViewPort;

    /**
     * Reached from bind after the tag check; the 2 passed to super is the number of observed local
     * fields, one per nested binding, matching the cases in onFieldChange.
     */
    public FragmentNavigationActiveRouteBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        // Returns an array of 17 whose indexes hold the views and nested bindings named by
        // sIncludes and sViewsWithIds; every cast below relies on those slot numbers staying in
        // step with the tables.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.frameLayoutFragmentActiveRouteAfterNextManeuverContainer = (android.widget.FrameLayout) bindings[8];
        this.frameLayoutFragmentNavigationBottomSheet = (android.widget.FrameLayout) bindings[12];
        this.imageButtonFragmentNavigationManeuverListBottomSheetCancel = (android.widget.ImageButton) bindings[15];
        this.imageButtonFragmentNavigationManeuverListBottomSheetExpand = (android.widget.ImageButton) bindings[14];
        this.imageViewFragmentActiveRouteAfterNextManeuver = (android.widget.ImageView) bindings[9];
        this.imageViewFragmentActiveRouteCurrentManeuver = (android.widget.ImageView) bindings[4];
        this.includeFragmentNavigationActiveRouteMapButtons = (de.evrirel.onetouch.databinding.LayoutMapButtonsBinding) bindings[1];
        // Makes this binding the container of the nested one, so rebinds the nested binding
        // requests are routed through this binding.
        setContainedBinding(this.includeFragmentNavigationActiveRouteMapButtons);
        this.includeTopMapButtons = (de.evrirel.onetouch.databinding.LayoutTopMapButtonsBinding) bindings[2];
        setContainedBinding(this.includeTopMapButtons);
        this.linearLayoutFragmentActiveRouteHeader = (android.widget.LinearLayout) bindings[3];
        this.linearLayoutFragmentActiveRouteNextManeuverTitleContainer = (android.widget.LinearLayout) bindings[5];
        this.linearLayoutFragmentManeuverListBottomSheet = (android.widget.LinearLayout) bindings[13];
        this.mboundView0 = (de.evrirel.onetouch.navigation.view.BottomSheetCoordinatorLayout) bindings[0];
        // Clears the layout tag string that bind checks, so a later bind on this same view fails
        // the tag test; setRootTag below links the root view to this binding instead.
        this.mboundView0.setTag(null);
        this.recyclerViewFragmentManeuverListBottomSheet = (android.support.v7.widget.RecyclerView) bindings[16];
        this.textViewFragmentActiveRouteAfterNextManeuverTitle = (android.widget.TextView) bindings[10];
        this.textViewFragmentActiveRouteNextManeuverTitle = (android.widget.TextView) bindings[6];
        this.textViewFragmentActiveRouteNextSubTitle = (android.widget.TextView) bindings[7];
        this.viewFragmentNavigationMapDebugViewPort = (android.view.View) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags rather than ORing them, leaving only bit 2; the nested bindings track
        // their own state through their own invalidateAll calls below.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        includeFragmentNavigationActiveRouteMapButtons.invalidateAll();
        includeTopMapButtons.invalidateAll();
        requestRebind();
    }

    /**
     * Returns false only once this binding's bits are all clear and neither nested binding has
     * work left.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeFragmentNavigationActiveRouteMapButtons.hasPendingBindings()) {
            return true;
        }
        if (includeTopMapButtons.hasPendingBindings()) {
            return true;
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
        // Local field 0 is the map buttons binding and 1 the top buttons binding, in the order the
        // superclass observes them; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeFragmentNavigationActiveRouteMapButtons((de.evrirel.onetouch.databinding.LayoutMapButtonsBinding) object, fieldId);
            case 1 :
                return onChangeIncludeTopMapButtons((de.evrirel.onetouch.databinding.LayoutTopMapButtonsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeFragmentNavigationActiveRouteMapButtons(de.evrirel.onetouch.databinding.LayoutMapButtonsBinding IncludeFragmentNavigationActiveRouteMapButtons, int fieldId) {
        // Only BR._all, a change of the whole nested binding, sets bit 0x1 and returns true to
        // request a rebind; a single property change inside it returns false, as this layout binds
        // none of them.
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeTopMapButtons(de.evrirel.onetouch.databinding.LayoutTopMapButtonsBinding IncludeTopMapButtons, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and reset under the lock, so a change arriving during the pass sets
        // fresh bits for the next one; no local view depends on them, so only the nested bindings
        // run.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeFragmentNavigationActiveRouteMapButtons);
        executeBindingsOn(includeTopMapButtons);
    }

    /**
     * Layout params come from root even when attachToRoot is false, which suits a fragment's
     * container.
     */
    @NonNull
    public static FragmentNavigationActiveRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNavigationActiveRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentNavigationActiveRouteBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_navigation_active_route, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentNavigationActiveRouteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNavigationActiveRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_navigation_active_route, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentNavigationActiveRouteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNavigationActiveRouteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not "layout/fragment_navigation_active_route_0" throws, including
        // one with a null tag or a tag already cleared by an earlier binding; the message shows
        // the actual tag.
        if (!"layout/fragment_navigation_active_route_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNavigationActiveRouteBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeFragmentNavigationActiveRouteMapButtons
        flag 1 (0x2L): includeTopMapButtons
        flag 2 (0x4L): null
    flag mapping end*/
}
