/*
 * Binds the driver's log overview layout, a LinearLayout root around a RecyclerView, and exposes
 * the list for other code to fill. No expression in the layout reads the view model, so the
 * binding keeps it only for getDriversLogViewModel, watches no observable, and its executeBindings
 * just clears the flags. Every static inflate and bind path ends in the constructor, which maps
 * the two views and then requests a first pass.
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
import android.widget.LinearLayout;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.driverslog.DriversLogViewModel;

public class FragmentDriverslogOverviewBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @Nullable
    private DriversLogViewModel mDriversLogViewModel;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerViewDriverslogOverviewList;

    static {
        sIncludes = null;
        // No includes; the list is found by its id at binding index 1.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.recyclerView_driverslog_overview_list, 1);
    }

    public FragmentDriverslogOverviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed fields, matching onFieldChange, which reports no change for any slot.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Two slots: 0 the root LinearLayout, 1 the RecyclerView.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerViewDriverslogOverviewList = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the single full-refresh flag; hasPendingBindings stays true until
            // executeBindings clears it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than the view model returns false.
        if (BR.driversLogViewModel == variableId) {
            setDriversLogViewModel((DriversLogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDriversLogViewModel(@Nullable DriversLogViewModel DriversLogViewModel) {
        // Only stores the reference; no flag is set and no rebind is requested, since no view in
        // this layout reads it.
        this.mDriversLogViewModel = DriversLogViewModel;
    }

    @Nullable
    public DriversLogViewModel getDriversLogViewModel() {
        return this.mDriversLogViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass; it is what turns hasPendingBindings back to
            // false after invalidateAll.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentDriverslogOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriverslogOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDriverslogOverviewBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_driverslog_overview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDriverslogOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriverslogOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.fragment_driverslog_overview, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDriverslogOverviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriverslogOverviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag belongs to another layout throws instead of being bound.
        if ("layout/fragment_driverslog_overview_0".equals(view.getTag())) {
            return new FragmentDriverslogOverviewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
