/*
 * Binds a vehicle-configuration list header layout to a VehicleConfigurationElementViewModel,
 * which supplies a string resource id for the headline text and a drawable resource id for the
 * header image. Setting the view model or calling invalidateAll marks dirty bits and requests a
 * rebind. The later executeBindings pass reads and clears those bits, then pushes both ids into
 * the views. Static inflate and bind helpers create instances, and bind refuses any view whose
 * root tag does not belong to this layout.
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

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.vehicleconfiguration.VehicleConfigurationElementViewModel;
import de.ixmevex.audiui.widget.HeadlineTextView;

/**
 * Keeps the layout's three views in fixed slots: 0 is the ConstraintLayout root, 1 the header
 * image and 2 the headline text.
 */
public class LayoutListItemVehicleConfigurationHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final HeadlineTextView headlineTextViewHeaderText;
    @NonNull
    public final ImageView imageViewHeader;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private VehicleConfigurationElementViewModel mVehicleConfigurationElementViewModel;
    /**
     * Bit 1 means the view model was replaced and bit 2 means everything must be rebound. The
     * start value -1 has every bit set, but the constructor's invalidateAll narrows it to 2.
     */
    private long mDirtyFlags = -1;

    public LayoutListItemVehicleConfigurationHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // With no id table, all three slots come from the tags the layout put on the views, and
        // each tag is cleared once its view is captured.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.headlineTextViewHeaderText = (HeadlineTextView)bindings[2];
        this.headlineTextViewHeaderText.setTag(null);
        this.imageViewHeader = (ImageView)bindings[1];
        this.imageViewHeader.setTag(null);
        this.mboundView0 = (ConstraintLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // This overwrites the flags instead of ORing them. Bit 2 alone still passes the mask-3
            // test in executeBindings, so a pending bit 1 is not needed.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the view model id is accepted. Any other id returns false, so the caller can tell
        // that the variable does not belong to this layout.
        if(BR.vehicleConfigurationElementViewModel == variableId) {
            this.setVehicleConfigurationElementViewModel((VehicleConfigurationElementViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Only the reference is tracked, because the view model is never registered as an observable.
     * Changes inside it reach the views only after it is set again or invalidateAll runs.
     */
    public void setVehicleConfigurationElementViewModel(@Nullable VehicleConfigurationElementViewModel VehicleConfigurationElementViewModel) {
        this.mVehicleConfigurationElementViewModel = VehicleConfigurationElementViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.vehicleConfigurationElementViewModel);
        super.requestRebind();
    }

    @Nullable
    public VehicleConfigurationElementViewModel getVehicleConfigurationElementViewModel() {
        return this.mVehicleConfigurationElementViewModel;
    }

    /**
     * Nothing is registered for field changes, so no notification can mark this binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a setter that runs meanwhile
            // marks a fresh bit for the next pass instead of having it lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int vehicleConfigurationElementViewModelHeaderTextResourceId = 0;
        int vehicleConfigurationElementViewModelHeaderImageResourceId = 0;
        VehicleConfigurationElementViewModel vehicleConfigurationElementViewModel = this.mVehicleConfigurationElementViewModel;
        // With a null view model both ids stay 0. For example, flags of 2 right after
        // construction, with no view model set, give text id 0 and image id 0.
        if((dirtyFlags & 3L) != 0L && vehicleConfigurationElementViewModel != null) {
            vehicleConfigurationElementViewModelHeaderTextResourceId = vehicleConfigurationElementViewModel.getHeaderTextResourceId();
            vehicleConfigurationElementViewModelHeaderImageResourceId = vehicleConfigurationElementViewModel.getHeaderImageResourceId();
        }

        if((dirtyFlags & 3L) != 0L) {
            this.headlineTextViewHeaderText.setText(vehicleConfigurationElementViewModelHeaderTextResourceId);
            // The image id is applied through the app's binding adapter rather than set on the
            // ImageView directly.
            OneTouchDataBindingAdapters.setImageResource(this.imageViewHeader, vehicleConfigurationElementViewModelHeaderImageResourceId);
        }

    }

    @NonNull
    public static LayoutListItemVehicleConfigurationHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutListItemVehicleConfigurationHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root, and returns the
        // binding for that layout.
        return (LayoutListItemVehicleConfigurationHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.layout_list_item_vehicle_configuration_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutListItemVehicleConfigurationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutListItemVehicleConfigurationHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.layout_list_item_vehicle_configuration_header, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutListItemVehicleConfigurationHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutListItemVehicleConfigurationHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, so an untagged view or a view from any other
        // layout throws.
        if(!"layout/layout_list_item_vehicle_configuration_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new LayoutListItemVehicleConfigurationHeaderBinding(bindingComponent, view);
        }
    }
}
