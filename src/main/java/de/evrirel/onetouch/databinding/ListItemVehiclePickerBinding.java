/*
 * Binds a vehicle view model to a list row: an image loaded from the model's left-side image URL,
 * a title from its vehicle name and a VIN text line. Callers get an instance through inflate or
 * bind, then hand over the model with setVehicleViewModel or setVariable; nothing is written to
 * the views until executeBindings runs. Setting the model, and change events from the three
 * registered observables, each set a bit in mDirtyFlags. executeBindings reads and clears those
 * bits and refreshes only the views that depend on them. The flag field is guarded by
 * synchronizing on the binding itself.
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
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.ixmevex.audiui.widget.HeadlineTextView;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettuikit.widget.PicassoImageView;

public class ListItemVehiclePickerBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.Button buttonVehiclePickerItemAction;
    @NonNull
    public final de.evrirel.onetouch.vehiclestage.VehicleStageImageView imageViewVehiclePickerItemVehicle;
    @NonNull
    public final android.widget.LinearLayout linearLayoutVehiclePickerItemInfoListStatus;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final HeadlineTextView textViewVehiclePickerItemVehicleTitle;
    @NonNull
    public final android.widget.TextView textViewVinGemOption;
    /**
     * Bit set of pending updates: 0x1, 0x2 and 0x4 mark a change event from the image URL, vehicle
     * name and VIN observables, 0x8 a new view model and 0x10 a full refresh. It starts with all
     * bits set and the constructor's invalidateAll call resets it to 0x10.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private de.evrirel.onetouch.vehicle.VehicleViewModel mVehicleViewModel;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_vehicle_picker_item_info_list_status, 4);
        sViewsWithIds.put(R.id.button_vehicle_picker_item_action, 5);
    }

    public ListItemVehiclePickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable slots this binding can register listeners on, matching
        // localFieldId 0 to 2 in onFieldChange; the 6 below is the number of views mapped into the
        // bindings array.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.buttonVehiclePickerItemAction = (android.widget.Button) bindings[5];
        this.imageViewVehiclePickerItemVehicle = (de.evrirel.onetouch.vehiclestage.VehicleStageImageView) bindings[3];
        // Bound views have their tags cleared after mapping; the button and the status layout,
        // found by id, keep theirs.
        this.imageViewVehiclePickerItemVehicle.setTag(null);
        this.linearLayoutVehiclePickerItemInfoListStatus = (android.widget.LinearLayout) bindings[4];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewVehiclePickerItemVehicleTitle = (HeadlineTextView) bindings[1];
        this.textViewVehiclePickerItemVehicleTitle.setTag(null);
        this.textViewVinGemOption = (android.widget.TextView) bindings[2];
        this.textViewVinGemOption.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every view even before a
        // model is set; with no model every observable is null and the VIN line is hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone already matches every mask in
                // executeBindings (0x19, 0x1a, 0x1c and 0x10).
                mDirtyFlags = 0x10L;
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
        // Only the vehicleViewModel id is accepted and any other id reports false; a value of
        // another type makes the cast throw ClassCastException.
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
            // Bit 0x8 is in all three view masks, so a new model, or null, refreshes the image,
            // the title and the VIN line and re-registers all three observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vehicleViewModel);
        // The views change in a later executeBindings pass, not in this call.
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.vehicle.VehicleViewModel getVehicleViewModel() {
        return mVehicleViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 image URL, 1
        // vehicle name, 2 VIN.
        switch (localFieldId) {
            case 0 :
                return onChangeVehicleViewModelLeftSideImageUrl((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
            case 1 :
                return onChangeVehicleViewModelVehicleName((de.evrirel.onetouch.observables.NotifyingObservableString) object, fieldId);
            case 2 :
                return onChangeVehicleViewModelVehicleIdentificationNumberWithPrefix((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVehicleViewModelLeftSideImageUrl(de.ixmevex.quartettappkit.databinding.ObservableString VehicleViewModelLeftSideImageUrl, int fieldId) {
        // Only an event for the whole observable (BR._all) marks the slot dirty; an event for any
        // other field id returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVehicleViewModelVehicleName(de.evrirel.onetouch.observables.NotifyingObservableString VehicleViewModelVehicleName, int fieldId) {
        // Same rule as the image URL handler, for slot 1; bit 0x2 selects only the title update.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVehicleViewModelVehicleIdentificationNumberWithPrefix(de.ixmevex.quartettappkit.databinding.ObservableString VehicleViewModelVehicleIdentificationNumberWithPrefix, int fieldId) {
        // Same rule for slot 2; bit 0x4 selects only the VIN text and visibility update.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change that arrives during
            // this pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.ixmevex.quartettappkit.databinding.ObservableString vehicleViewModelLeftSideImageUrl = null;
        de.evrirel.onetouch.observables.NotifyingObservableString vehicleViewModelVehicleName = null;
        java.lang.String vehicleViewModelVehicleIdentificationNumberWithPrefixGet = null;
        int vehicleViewModelVehicleIdentificationNumberWithPrefixVisibility = 0;
        de.ixmevex.quartettappkit.databinding.ObservableString vehicleViewModelVehicleIdentificationNumberWithPrefix = null;
        de.evrirel.onetouch.vehicle.VehicleViewModel vehicleViewModel = mVehicleViewModel;

        // Each mask combines one observable's bit with 0x8 and 0x10. Example: a vehicle name event
        // sets only 0x2; 0x2 & 0x1a is nonzero, but 0x2 & 0x19 and 0x2 & 0x1c are zero, so only
        // the title is refetched and set.
        if ((dirtyFlags & 0x1fL) != 0) {
                if ((dirtyFlags & 0x19L) != 0) {
                        if (vehicleViewModel != null) {
                            vehicleViewModelLeftSideImageUrl = vehicleViewModel.getLeftSideImageUrl();
                        }
                        // Moves slot 0's listener to the model's current image URL observable;
                        // with a null model, null is registered and no URL events arrive for this
                        // slot.
                        updateRegistration(0, vehicleViewModelLeftSideImageUrl);
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                        if (vehicleViewModel != null) {
                            vehicleViewModelVehicleName = vehicleViewModel.getVehicleName();
                        }
                        updateRegistration(1, vehicleViewModelVehicleName);
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                        if (vehicleViewModel != null) {
                            vehicleViewModelVehicleIdentificationNumberWithPrefix = vehicleViewModel.getVehicleIdentificationNumberWithPrefix();
                        }
                        updateRegistration(2, vehicleViewModelVehicleIdentificationNumberWithPrefix);

                        // A null model, a null observable and an observable holding null all leave
                        // this string null, and each of these hides the VIN line.
                        if (vehicleViewModelVehicleIdentificationNumberWithPrefix != null) {
                            vehicleViewModelVehicleIdentificationNumberWithPrefixGet = vehicleViewModelVehicleIdentificationNumberWithPrefix.get();
                        }
                        if ((dirtyFlags & 0x1cL) != 0) {
                                if((vehicleViewModelVehicleIdentificationNumberWithPrefixGet) == (null)) {
                                        dirtyFlags |= 0x40L;
                                }
                                else {
                                        dirtyFlags |= 0x20L;
                                }
                        }
                        // hide the VIN line when there is no VIN
                        vehicleViewModelVehicleIdentificationNumberWithPrefixVisibility = ((vehicleViewModelVehicleIdentificationNumberWithPrefixGet) == (null)) ? (View.GONE) : (View.VISIBLE);
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Runs when the URL observable, the model or everything changed; with no model the
            // observable passed here is null.
            PicassoImageView.loadImageWithPicasso(this.imageViewVehiclePickerItemVehicle, ObservableString.convertObservableStringToString(vehicleViewModelLeftSideImageUrl));
        }
        // Only a full invalidation resets the translation factor to 0; a new model or observable
        // event leaves it as it is.
        if ((dirtyFlags & 0x10L) != 0) {
            this.imageViewVehiclePickerItemVehicle.setXTranslationFactor(0.0f);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.textViewVehiclePickerItemVehicleTitle, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(vehicleViewModelVehicleName));
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.textViewVinGemOption, ObservableString.convertObservableStringToString(vehicleViewModelVehicleIdentificationNumberWithPrefix));
            this.textViewVinGemOption.setVisibility(vehicleViewModelVehicleIdentificationNumberWithPrefixVisibility);
        }
    }

    @NonNull
    public static ListItemVehiclePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component; with attachToRoot false, the root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemVehiclePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemVehiclePickerBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_vehicle_picker, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemVehiclePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemVehiclePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is not attached, then goes through bind and its tag
        // check.
        return bind(inflater.inflate(R.layout.list_item_vehicle_picker, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemVehiclePickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemVehiclePickerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag on the inflated view identifies this layout; a view from any other layout
        // throws instead of being mapped.
        if (!"layout/list_item_vehicle_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemVehiclePickerBinding(bindingComponent, view);
    }
}
