/*
 * Binds the service maintenance tasks layout, whose single mapped view is the root RecyclerView,
 * and carries one view-model variable. Creation goes through bind or inflate, which check the
 * root's layout tag before the constructor maps that single slot. The view model is stored and
 * returned by the accessor but feeds no expression. Setting it therefore neither marks flags dirty
 * nor requests a rebind, and executeBindings only clears the flags.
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

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.serviceplan.ServiceMaintenanceTasksViewModel;

public class FragmentServiceMaintenanceTasksBinding extends ViewDataBinding {
    /**
     * Neither includes nor ID-mapped views exist. The RecyclerView at slot 0 is the root and is
     * found by its layout tag.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final RecyclerView recyclerViewServiceAdditionalWorkOverviewList;
    /**
     * Held only for callers of the accessor; executeBindings never reads it.
     */
    @Nullable
    private ServiceMaintenanceTasksViewModel mServiceMaintenanceWorkViewModel;
    private long mDirtyFlags;

    public FragmentServiceMaintenanceTasksBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local field observers means nothing is watched, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.recyclerViewServiceAdditionalWorkOverviewList = (RecyclerView) bindings[0];
        // Clears the layout tag, so a later bind on this view throws.
        this.recyclerViewServiceAdditionalWorkOverviewList.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the full-invalidation bit. It keeps hasPendingBindings true until
            // executeBindings clears it.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // No contained bindings exist, so the local flags alone decide the answer.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than BR.serviceMaintenanceWorkViewModel, so generic
        // callers can tell that a variable does not belong to this layout.
        if (BR.serviceMaintenanceWorkViewModel == variableId) {
            this.setServiceMaintenanceWorkViewModel((ServiceMaintenanceTasksViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setServiceMaintenanceWorkViewModel(@Nullable ServiceMaintenanceTasksViewModel ServiceMaintenanceWorkViewModel) {
        // A plain assignment with no dirty bit, notification or rebind. Null is accepted.
        this.mServiceMaintenanceWorkViewModel = ServiceMaintenanceWorkViewModel;
    }

    @Nullable
    public ServiceMaintenanceTasksViewModel getServiceMaintenanceWorkViewModel() {
        return this.mServiceMaintenanceWorkViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Nothing is applied to the views. Clearing the flags is what makes hasPendingBindings
            // report false afterwards.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentServiceMaintenanceTasksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServiceMaintenanceTasksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentServiceMaintenanceTasksBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_service_maintenance_tasks, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentServiceMaintenanceTasksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServiceMaintenanceTasksBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the detached view to bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_service_maintenance_tasks, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentServiceMaintenanceTasksBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServiceMaintenanceTasksBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout; any other tag, or a null tag, throws.
        if (!"layout/fragment_service_maintenance_tasks_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentServiceMaintenanceTasksBinding(bindingComponent, view);
        }
    }
}
