/*
 * Binds a vehicle view model's section title into the single TextView of the vehicle picker's
 * header row. An instance comes from inflate or bind; the model is supplied through
 * setVehicleViewModel or setVariable and applied in executeBindings. Three dirty bits in
 * mDirtyFlags, guarded by synchronizing on the binding, record a section title change event, a new
 * model and a full invalidation. Any one of them refreshes the title.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class ListItemVehiclePickerHeaderBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.LinearLayout linearLayoutSectionHeaderType;
    @NonNull
    public final android.widget.TextView textViewSectionHeaderTitle;
    /**
     * Bits: 0x1 section title event, 0x2 new model, 0x4 full refresh; -1 until the constructor's
     * invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private de.evrirel.onetouch.vehicle.VehicleViewModel mVehicleViewModel;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ListItemVehiclePickerHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot (the section title, slot 0) and two mapped views: the root layout in
        // slot 0 and the title in slot 1.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.linearLayoutSectionHeaderType = (android.widget.LinearLayout) bindings[0];
        this.linearLayoutSectionHeaderType.setTag(null);
        this.textViewSectionHeaderTitle = (android.widget.TextView) bindings[1];
        this.textViewSectionHeaderTitle.setTag(null);
        setRootTag(root);
        // The first pass fills the title even with no model; the observable is then null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Only the vehicleViewModel id is accepted; any other id returns false and the value is
        // not stored.
        if (BR.vehicleViewModel == variableId) {
            setVehicleViewModel((de.evrirel.onetouch.vehicle.VehicleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVehicleViewModel(@Nullable de.evrirel.onetouch.vehicle.VehicleViewModel vehicleViewModel) {
        this.mVehicleViewModel = vehicleViewModel;
        synchronized(this) {
            // 0x2 is covered by the 0x7 mask, so the title is refetched from the new model and its
            // observable re-registered.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vehicleViewModel);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.vehicle.VehicleViewModel getVehicleViewModel() {
        return mVehicleViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the section title observable registered in executeBindings; any other slot is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVehicleViewModelSectionTitle((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVehicleViewModelSectionTitle(de.ixmevex.quartettappkit.databinding.ObservableString VehicleViewModelSectionTitle, int fieldId) {
        // Only whole-object change events mark the title dirty; events for other field ids return
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so bits set during this pass wait for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.ixmevex.quartettappkit.databinding.ObservableString vehicleViewModelSectionTitle = null;
        de.evrirel.onetouch.vehicle.VehicleViewModel vehicleViewModel = mVehicleViewModel;

        // With one observable, every bit leads to the same work. Example: a section title event
        // sets 0x1, and 0x1 & 0x7 = 0x1, so the observable is refetched, re-registered in slot 0
        // and its text set.
        if ((dirtyFlags & 0x7L) != 0) {
                if (vehicleViewModel != null) {
                    vehicleViewModelSectionTitle = vehicleViewModel.getSectionTitle();
                }
                // A null model registers null in slot 0, so no title events arrive until a model
                // with a section title is set.
                updateRegistration(0, vehicleViewModelSectionTitle);

        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.textViewSectionHeaderTitle, ObservableString.convertObservableStringToString(vehicleViewModelSectionTitle));
        }
    }

    @NonNull
    public static ListItemVehiclePickerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemVehiclePickerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemVehiclePickerHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_vehicle_picker_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemVehiclePickerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemVehiclePickerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then runs bind, so the tag check below applies.
        return bind(inflater.inflate(R.layout.list_item_vehicle_picker_header, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemVehiclePickerHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemVehiclePickerHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root is accepted; any other view throws
        // RuntimeException.
        if (!"layout/list_item_vehicle_picker_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemVehiclePickerHeaderBinding(bindingComponent, view);
    }
}
