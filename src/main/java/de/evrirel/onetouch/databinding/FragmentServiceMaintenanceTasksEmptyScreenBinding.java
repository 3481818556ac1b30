/*
 * Binds the empty-screen layout for service maintenance tasks and chooses which of two info texts
 * to show from the service plan refresh state. The constructor maps six views: three by layout tag
 * and three by resource ID. Setting the view model marks bit 0 dirty, and invalidateAll marks bit
 * 1. On the next executeBindings, either bit causes a walk from view model to vehicle to service
 * plan service to refresh error, and both text views then get their visibility from whether that
 * error is null. Nothing inside the view model is observed, so a later change to the refresh error
 * appears only after the setter or invalidateAll runs again.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.serviceplan.ServiceMaintenanceTasksViewModel;
import de.evrirel.onetouch.serviceplan.ServicePlanService;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.audiui.widget.HeadlineTextView;

public class FragmentServiceMaintenanceTasksEmptyScreenBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Resource IDs for the header container, background image and title, placed in slots 3 to 5.
     * Slots 0 to 2 are found by their layout tags.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout constraintLayoutServiceMaintenanceTaskHeader;
    public final HeadlineTextView headlineTextViewEmptyScreenTitle;
    public final ImageView imageViewHeaderBackground;
    public final TextView textviewEmptyScreenInfo;
    public final TextView textviewEmptyScreenInfoRefreshFailed;
    private final ScrollView scrollViewEmptyScreen;
    /**
     * Source for the visibility decision. Null is allowed, and the refresh error then counts as
     * null.
     */
    @Nullable
    private ServiceMaintenanceTasksViewModel mServiceMaintenanceTasksViewModel;
    private long mDirtyFlags;

    public FragmentServiceMaintenanceTasksEmptyScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No local field observers, so changes inside the view model never reach onFieldChange.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.constraintLayoutServiceMaintenanceTaskHeader = (ConstraintLayout) bindings[3];
        this.headlineTextViewEmptyScreenTitle = (HeadlineTextView) bindings[5];
        this.imageViewHeaderBackground = (ImageView) bindings[4];
        this.scrollViewEmptyScreen = (ScrollView) bindings[0];
        // Tags are cleared on the root and on the two text views with bound expressions, once each
        // has been taken from the array.
        this.scrollViewEmptyScreen.setTag(null);
        this.textviewEmptyScreenInfo = (TextView) bindings[1];
        this.textviewEmptyScreenInfo.setTag(null);
        this.textviewEmptyScreenInfoRefreshFailed = (TextView) bindings[2];
        this.textviewEmptyScreenInfoRefreshFailed.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 2 overwrites any pending bits. It alone passes the 3L mask in executeBindings,
            // since 2 & 3 is 2.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.serviceMaintenanceTasksViewModel == variableId) {
            this.setServiceMaintenanceTasksViewModel((ServiceMaintenanceTasksViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setServiceMaintenanceTasksViewModel(@Nullable ServiceMaintenanceTasksViewModel ServiceMaintenanceTasksViewModel) {
        this.mServiceMaintenanceTasksViewModel = ServiceMaintenanceTasksViewModel;
        synchronized (this) {
            // Bit 0 (value 1) marks the model as changed. For example, flags 0 become 1, and 1 & 3
            // is non-zero on the next pass.
            this.mDirtyFlags |= 1L;
        }

        // Notifies listeners on this binding itself, then schedules the rebind that applies the
        // new model.
        this.notifyPropertyChanged(BR.serviceMaintenanceTasksViewModel);
        super.requestRebind();
    }

    @Nullable
    public ServiceMaintenanceTasksViewModel getServiceMaintenanceTasksViewModel() {
        return this.mServiceMaintenanceTasksViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Read and clear happen under the lock, so a bit set during the view updates below
            // survives for another pass.
            this.mDirtyFlags = 0L;
        }

        boolean vehicleServicePlanServiceRefreshErrorIsNotNul = false;
        Vehicle mServiceMaintenanceTasksViewModelVehicle = null;
        ServicePlanService mServiceMaintenanceTasksViewModelVehicleServicePlanService = null;
        boolean vehicleServicePlanServiceRefreshErrorIsNul = false;
        ServiceMaintenanceTasksViewModel mServiceMaintenanceTasksViewModel = this.mServiceMaintenanceTasksViewModel;
        Throwable vehicleServicePlanServiceRefreshError = null;
        // Mask 3 covers both the model bit and the invalidate bit. Each link in the chain is
        // null-checked, so a missing model, vehicle or service leaves the error null. For example,
        // a null model gives IsNul true and IsNotNul false.
        if ((dirtyFlags & 3L) != 0L) {
            if (mServiceMaintenanceTasksViewModel != null) {
                mServiceMaintenanceTasksViewModelVehicle = mServiceMaintenanceTasksViewModel.getVehicle();
            }

            if (mServiceMaintenanceTasksViewModelVehicle != null) {
                mServiceMaintenanceTasksViewModelVehicleServicePlanService = mServiceMaintenanceTasksViewModelVehicle.getServicePlanService();
            }

            if (mServiceMaintenanceTasksViewModelVehicleServicePlanService != null) {
                vehicleServicePlanServiceRefreshError = mServiceMaintenanceTasksViewModelVehicleServicePlanService.getRefreshError();
            }

            // The two flags are always opposites, so the two text views always receive opposite
            // inputs.
            vehicleServicePlanServiceRefreshErrorIsNotNul = vehicleServicePlanServiceRefreshError != null;
            vehicleServicePlanServiceRefreshErrorIsNul = vehicleServicePlanServiceRefreshError == null;
        }

        // Same mask as above. Visibility is written only when the values were recomputed;
        // otherwise both locals still hold their false defaults.
        if ((dirtyFlags & 3L) != 0L) {
            this.textviewEmptyScreenInfo.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(vehicleServicePlanServiceRefreshErrorIsNul));
            this.textviewEmptyScreenInfoRefreshFailed.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(vehicleServicePlanServiceRefreshErrorIsNotNul));
        }

    }

    @NonNull
    public static FragmentServiceMaintenanceTasksEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServiceMaintenanceTasksEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id, and attaches the view to
        // root only when attachToRoot is true.
        return (FragmentServiceMaintenanceTasksEmptyScreenBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_service_maintenance_tasks_empty_screen, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentServiceMaintenanceTasksEmptyScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServiceMaintenanceTasksEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_service_maintenance_tasks_empty_screen, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentServiceMaintenanceTasksEmptyScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServiceMaintenanceTasksEmptyScreenBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout; any other tag, or a null tag, throws a
        // RuntimeException.
        if (!"layout/fragment_service_maintenance_tasks_empty_screen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentServiceMaintenanceTasksEmptyScreenBinding(bindingComponent, view);
        }
    }

    static {
        // Three entries fill slots 3 to 5 of the six-slot array read by the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout_service_maintenance_task_header, 3);
        sViewsWithIds.put(R.id.imageView_header_background, 4);
        sViewsWithIds.put(R.id.headlineTextView_empty_screen_title, 5);
    }
}
