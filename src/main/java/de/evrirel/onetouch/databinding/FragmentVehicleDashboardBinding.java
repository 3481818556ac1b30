/*
 * Binds the vehicle dashboard layout, which declares no variables and observes nothing, so the
 * binding's own work is mapping views into fields and driving an included toolbar header binding.
 * Invalidation, pending checks and binding passes are each forwarded to that nested binding, so it
 * is refreshed whenever the dashboard is. Instances come from the static inflate or bind methods,
 * which check the layout's root tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.evrirel.onetouch.R;
import de.ixmevex.quartettuikit.animation.SlidingFrameLayout;

public class FragmentVehicleDashboardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout frameLayoutContentContainer;
    @Nullable
    public final View layoutVehicleOverviewNoCarContainer;
    @NonNull
    public final LinearLayout linearLayoutToolbarContainer;
    @NonNull
    public final LinearLayout linearLayoutVehicleViewCardContainer;
    @NonNull
    public final ScrollView scrollViewVehicleView;
    @Nullable
    private final LayoutToolbarHeaderBinding toolbarHeaderBinding;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayoutVehicleDashboardPullToRefreshContainer;
    @NonNull
    private final SlidingFrameLayout slidingFrameLayout;
    private long mDirtyFlags;

    static {
        // The include sits inside the view in slot 1, the toolbar container, and its binding is
        // placed in slot 3 of the mapped array.
        sIncludes.setIncludes(1, new String[]{"layout_toolbar_header"}, new int[]{3}, new int[]{R.layout.layout_toolbar_header});
        sViewsWithIds = new SparseIntArray();
        // The views in slots 2 and 4 through 7 are found by resource id.
        sViewsWithIds.put(R.id.layout_vehicle_overview_no_car_container, 2);
        sViewsWithIds.put(R.id.swipeRefreshLayout_vehicle_dashboard_pull_to_refresh_container, 4);
        sViewsWithIds.put(R.id.scrollView_vehicle_view, 5);
        sViewsWithIds.put(R.id.linearLayout_vehicle_view_card_container, 6);
        sViewsWithIds.put(R.id.frameLayout_content_container, 7);
    }

    public FragmentVehicleDashboardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, which matches onFieldChange returning false for every change.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.frameLayoutContentContainer = (FrameLayout) bindings[7];
        this.layoutVehicleOverviewNoCarContainer = (View) bindings[2];
        this.linearLayoutToolbarContainer = (LinearLayout) bindings[1];
        this.linearLayoutToolbarContainer.setTag(null);
        this.linearLayoutVehicleViewCardContainer = (LinearLayout) bindings[6];
        this.slidingFrameLayout = (SlidingFrameLayout) bindings[0];
        this.slidingFrameLayout.setTag(null);
        this.toolbarHeaderBinding = (LayoutToolbarHeaderBinding) bindings[3];
        // Makes this binding the container of the header binding, which is also why invalidateAll,
        // hasPendingBindings and executeBindings reach into it.
        setContainedBinding(this.toolbarHeaderBinding);
        this.scrollViewVehicleView = (ScrollView) bindings[5];
        this.swipeRefreshLayoutVehicleDashboardPullToRefreshContainer = (SwipeRefreshLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only dirty bit this class uses; the header is invalidated as well so
            // that the next pass rebinds it.
            mDirtyFlags = 0x1L;
        }
        // The header binding is used without a null check, so the layout must contain the include.
        toolbarHeaderBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending for the dashboard, even when the
        // dashboard's own flags are clear.
        if ((toolbarHeaderBinding.hasPendingBindings())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, yet true is returned for every id and nothing is stored.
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
        synchronized (this) {
            // The flags are cleared, but no view here depends on them; the pass only runs the
            // header's bindings.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarHeaderBinding);
    }

    @NonNull
    public static FragmentVehicleDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVehicleDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentVehicleDashboardBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_dashboard, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentVehicleDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVehicleDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then binds so that the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.fragment_vehicle_dashboard, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentVehicleDashboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVehicleDashboardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException, including the tag that was found, when the view's tag is not
        // this layout's root tag.
        if (!"layout/fragment_vehicle_dashboard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVehicleDashboardBinding(bindingComponent, view);
    }
}
