/*
 * Binds the edit-vehicle layout's scroll view and text input layout to an EditVehicleViewModel,
 * keeping the input layout tied to the model's vehicle-name observable. Changes are recorded as
 * bits in mDirtyFlags by the model setter, by notifications from the observed name string, and by
 * invalidateAll. Each of these requests a rebind, which later runs executeBindings: it takes and
 * clears the flags under the lock, re-reads the name, renews the listener and pushes the name to
 * the widget. The static inflate and bind methods create instances, and bind checks the root
 * view's tag first.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.vehicle.EditVehicleViewModel;
import de.ixmevex.quartettuikit.widget.textinputlayout.TextInputLayout;

public class FragmentEditVehicleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ScrollView scrollViewEditVehicle;
    @NonNull
    public final TextInputLayout textInputLayoutVehicleName;
    @Nullable
    private EditVehicleViewModel mEditVehicleViewModel;
    /**
     * Bit 0x1 marks the vehicle-name observable as changed, 0x2 the view model and 0x4 a full
     * invalidation; starting at -1 sets every bit, so the binding never reads as clean before the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentEditVehicleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observables this binding can listen to, matching the single local
        // field id 0 used by onFieldChange and updateRegistration.
        super(bindingComponent, root, 1);
        // mapBindings fills a 2-slot array from the tagged views: slot 0 is the root scroll view
        // and slot 1 the input layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.scrollViewEditVehicle = (ScrollView) bindings[0];
        this.scrollViewEditVehicle.setTag(null);
        this.textInputLayoutVehicleName = (TextInputLayout) bindings[1];
        this.textInputLayoutVehicleName.setTag(null);
        // setRootTag stores this binding on the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 rather than OR-ing it is enough, because executeBindings treats any
            // bit inside 0x7 as a full refresh.
            mDirtyFlags = 0x4L;
        }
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
        boolean variableSet = true;
        // Only the editVehicleViewModel id is accepted; any other id returns false, so the caller
        // knows the variable was not set here.
        if (BR.editVehicleViewModel == variableId) {
            setEditVehicleViewModel((EditVehicleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEditVehicleViewModel(@Nullable EditVehicleViewModel EditVehicleViewModel) {
        // The field is written before the flag is raised so the rebind sees the new model; null is
        // accepted and makes executeBindings bind a null string.
        this.mEditVehicleViewModel = EditVehicleViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.editVehicleViewModel);
        super.requestRebind();
    }

    @Nullable
    public EditVehicleViewModel getEditVehicleViewModel() {
        return mEditVehicleViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the vehicle-name observable registered in executeBindings; no
                // other id is registered, so the other cases return false.
                return onChangeEditVehicleViewModelVehicleName((NotifyingObservableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEditVehicleViewModelVehicleName(NotifyingObservableString EditVehicleViewModelVehicleName, int fieldId) {
        // Only a BR._all notification marks the name dirty; a notification for a specific property
        // id returns false and requests no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a change flagged while bindings
            // run sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotifyingObservableString editVehicleViewModelVehicleName = null;
        EditVehicleViewModel editVehicleViewModel = mEditVehicleViewModel;

        // 0x7 covers all three bits, so a name change, a model change or a full invalidation all
        // re-read the name; after setEditVehicleViewModel the flags are 0x2, and 0x2 & 0x7 = 2.
        if ((dirtyFlags & 0x7L) != 0) {

            if (editVehicleViewModel != null) {
                // read editVehicleViewModel.vehicleName
                editVehicleViewModelVehicleName = editVehicleViewModel.getVehicleName();
            }
            // Registering under id 0 replaces the listener on any earlier name observable, and
            // registering null drops it, so after a model swap the old string no longer triggers
            // rebinds.
            updateRegistration(0, editVehicleViewModelVehicleName);

        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs under the same mask, so the widget gets whatever was read above, including null
            // when no model is set.
            NotifyingObservableString.bindObservableStringToTextInputLayout(this.textInputLayoutVehicleName, editVehicleViewModelVehicleName);
        }
    }

    @NonNull
    public static FragmentEditVehicleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEditVehicleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentEditVehicleBinding>inflate(inflater, R.layout.fragment_edit_vehicle, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentEditVehicleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEditVehicleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Unlike the three-argument form, this inflates with no parent and no attach, then goes
        // through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_edit_vehicle, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentEditVehicleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEditVehicleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry the tag "layout/fragment_edit_vehicle_0"; any other view, or
        // one without a tag, fails here with a RuntimeException naming the tag found.
        if (!"layout/fragment_edit_vehicle_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEditVehicleBinding(bindingComponent, view);
    }
}
