/*
 * Binds the fragment_set_vehicle_location layout to a VehiclePOIViewModel. A text view shows the
 * model's title and formatted address joined by " | ", and a progress bar is visible only while
 * the model's address loadable is in the LOADING state. Two included map-button layouts are tied
 * in and rebound on every pass. Setting the model, or a change reported by its title, formatted
 * address or address loadable, sets a dirty bit and requests a rebind. executeBindings then reads
 * the model, moves its listener registrations to the current observables, and updates only the
 * views whose bits are set.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.VehiclePOIViewModel;
import de.evrirel.onetouch.observables.ObservableFormattedMapper;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.ixmevex.geokit.ResolvedAddress;

public class FragmentSetVehicleLocationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final FrameLayout frameLayoutFragmentSetVehicleLocationMapContainer;

    @NonNull
    public final ImageView imageViewFragmentSetVehcileLocationMarker;

    @Nullable
    public final LayoutMapButtonsBinding includeFragmentSetVehicleLocationMapButtons;

    @Nullable
    public final LayoutTopMapButtonsBinding includeTopMapButtons;

    @NonNull
    public final LinearLayout linearLayoutFragmentSetVehicleLocationSubHeader;

    @NonNull
    private final CoordinatorLayout mboundView0;

    @NonNull
    private final TextView mboundView1;

    @NonNull
    private final ProgressBar mboundView2;

    @Nullable
    private VehiclePOIViewModel mVehiclePOIViewModel;

    /**
     * Bits 0x1 and 0x8 mark the two includes. Bits 0x2, 0x4 and 0x10 mark the model's formatted
     * address, address loadable and title. Bit 0x20 marks a new model and bit 0x40 a full
     * invalidation.
     */
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(
                0,
                new String[]{"layout_map_buttons", "layout_top_map_buttons"},
                new int[]{3, 4},
                new int[]{R.layout.layout_map_buttons, R.layout.layout_top_map_buttons}
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout_fragment_set_vehicle_location_map_container, 5);
        sViewsWithIds.put(R.id.linearLayout_fragment_set_vehicle_location_sub_header, 6);
        sViewsWithIds.put(R.id.imageView_fragment_set_vehcile_location_marker, 7);
    }


    public FragmentSetVehicleLocationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View _root) {
        // There are five observed local fields, ids 0 to 4, matching the cases in onFieldChange.
        // Ids 0 and 3 are the includes; ids 1, 2 and 4 are registered in executeBindings.
        super(bindingComponent, _root, 5);

        // All bits are set until invalidateAll below narrows them to 0x40.
        this.mDirtyFlags = -1;

        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, _root, 8, sIncludes, sViewsWithIds);

        this.frameLayoutFragmentSetVehicleLocationMapContainer = (FrameLayout) bindings[5];
        this.imageViewFragmentSetVehcileLocationMarker = (ImageView) bindings[7];

        this.includeFragmentSetVehicleLocationMapButtons = (LayoutMapButtonsBinding) bindings[3];
        this.setContainedBinding(this.includeFragmentSetVehicleLocationMapButtons);

        this.includeTopMapButtons = (LayoutTopMapButtonsBinding) bindings[4];
        // Each include is tied to this binding as its container.
        this.setContainedBinding(this.includeTopMapButtons);

        this.linearLayoutFragmentSetVehicleLocationSubHeader = (LinearLayout) bindings[6];

        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);

        this.mboundView1 = (TextView) bindings[1];
        // Clears the binding tag that mapBindings used to find this view.
        this.mboundView1.setTag(null);

        this.mboundView2 = (ProgressBar) bindings[2];
        this.mboundView2.setTag(null);

        this.setRootTag(_root);

        // Schedules the first bind, after every view field has been assigned.
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x40 lies in both masks checked in executeBindings (0x72 and 0x64), so a full
            // invalidation refreshes both the text and the progress bar.
            this.mDirtyFlags = 64;
        }

        // Marks both includes dirty as well, so they rebind in the same pass.
        this.includeFragmentSetVehicleLocationMapButtons.invalidateAll();
        this.includeTopMapButtons.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in either include makes this binding pending too, because executeBindings
        // runs both.
        if (this.includeFragmentSetVehicleLocationMapButtons.hasPendingBindings()) {
            return true;
        }

        if (this.includeTopMapButtons.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 234 carries the view model. Any other id returns false.
        switch (variableId) {
            case 234: {
                this.setVehiclePOIViewModel((VehiclePOIViewModel) variable);
                return true;
            }
        }

        return false;
    }

    public void setVehiclePOIViewModel(@Nullable VehiclePOIViewModel vehiclePOIViewModel) {
        this.mVehiclePOIViewModel = vehiclePOIViewModel;

        synchronized (this) {
            // Bit 0x20 lies in both masks 0x72 and 0x64. So a new model, or null, refreshes the
            // text and the progress bar on the next pass, and the observable registrations move to
            // the new model's values.
            this.mDirtyFlags |= 32;
        }

        // Notifies listeners of this binding that the property changed, then schedules the rebind.
        this.notifyPropertyChanged(BR.vehiclePOIViewModel);
        super.requestRebind();
    }

    @Nullable
    public VehiclePOIViewModel getVehiclePOIViewModel() {
        return this.mVehiclePOIViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 3 are the includes. Ids 1, 2 and 4 are the observables registered in
        // executeBindings under the same ids.
        switch (localFieldId) {
            case 0: {
                return this.onChangeIncludeFragmentSetVehicleLocationMapButtons((LayoutMapButtonsBinding) object, fieldId);
            }
            case 1: {
                // The unchecked cast holds because id 1 is only ever registered with the model's
                // formatted address.
                return this.onChangeVehiclePOIViewModelFormattedAddress((ObservableFormattedMapper<ResolvedAddress>) object, fieldId);
            }
            case 2: {
                return this.onChangeVehiclePOIViewModelGetAddress((LoadableWithResult<ResolvedAddress, Throwable>) object, fieldId);
            }
            case 3: {
                return this.onChangeIncludeTopMapButtons((LayoutTopMapButtonsBinding) object, fieldId);
            }
            case 4: {
                return this.onChangeVehiclePOIViewModelTitle((POIViewModel.ObservableTitle) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeIncludeFragmentSetVehicleLocationMapButtons(LayoutMapButtonsBinding LayoutMapButtonsBinding, int fieldId) {
        // Only a whole-object change (BR._all) counts; other field ids return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVehiclePOIViewModelFormattedAddress(ObservableFormattedMapper<ResolvedAddress> ObservableFormattedMapperResolvedAddress, int fieldId) {
        // Bit 0x2 matches only mask 0x72, so a formatted-address change refreshes just the text.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVehiclePOIViewModelGetAddress(LoadableWithResult<ResolvedAddress, Throwable> LoadableWithResultResolvedAddressThrowable, int fieldId) {
        // Bit 0x4 matches only mask 0x64, so a loadable change refreshes just the progress bar.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludeTopMapButtons(LayoutTopMapButtonsBinding LayoutTopMapButtonsBinding, int fieldId) {
        // Include bits 0x1 and 0x8 match neither mask, so they update no view here. The include
        // itself is rebound by executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVehiclePOIViewModelTitle(POIViewModel.ObservableTitle ObservableTitle, int fieldId) {
        // Bit 0x10 matches only mask 0x72, so a title change refreshes just the text.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        LoadableWithResult.LoadingState getAddressGetLoadingState = null;
        String stringFormat = null;
        VehiclePOIViewModel vehiclePOIViewModel;
        ObservableFormattedMapper<ResolvedAddress> vehiclePOIViewModelFormattedAddress = null;
        POIViewModel.ObservableTitle vehiclePOIViewModelTitle = null;
        boolean getAddressGetLoadingStateJavaLangObjectNullGetAddressGetLoadingStateLOADING;
        int getAddressGetLoadingStateLOADINGViewVISIBLEViewGONE = 0;
        LoadableWithResult<ResolvedAddress, Throwable> vehiclePOIViewModelGetAddress = null;
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // is kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // 0x76 is the union of the two masks below, so passes with only include bits set skip this
        // whole block.
        if (((dirtyFlags & 0x76) != 0)) {

            vehiclePOIViewModel = this.mVehiclePOIViewModel;

            // For example, a title change sets 0x10. Since 0x10 & 0x72 is nonzero and 0x10 & 0x64
            // is zero, only the text is recomputed.
            if ((dirtyFlags & 0x72) != 0) {


                if (vehiclePOIViewModel != null) {
                    // read vehiclePOIViewModel.formattedAddress
                    vehiclePOIViewModelFormattedAddress = vehiclePOIViewModel.getFormattedAddress();
                    // read vehiclePOIViewModel.title
                    vehiclePOIViewModelTitle = vehiclePOIViewModel.getTitle();
                }
                // updateRegistration moves listener ids 1 and 4 to the current observables, or
                // drops them when the model or value is null. Changes on a replaced model then no
                // longer mark this binding dirty.
                this.updateRegistration(1, vehiclePOIViewModelFormattedAddress);
                this.updateRegistration(4, vehiclePOIViewModelTitle);


                // Joins the string forms of the two observable objects with " | ". With a null
                // model both parts are null, and the text reads "null | null".
                stringFormat = vehiclePOIViewModelTitle + " | " + vehiclePOIViewModelFormattedAddress;
            }
            if ((dirtyFlags & 0x64) != 0) {


                if (vehiclePOIViewModel != null) {
                    // read vehiclePOIViewModel.getAddress
                    vehiclePOIViewModelGetAddress = vehiclePOIViewModel.getAddress();
                }
                // Listener id 2 follows the current loadable, or is dropped when it is null.
                this.updateRegistration(2, vehiclePOIViewModelGetAddress);


                // A null model or loadable leaves the state null. Null compares unequal to
                // LOADING, so the bar is hidden.
                if (vehiclePOIViewModelGetAddress != null) {
                    // read vehiclePOIViewModel.getAddress.getLoadingState
                    getAddressGetLoadingState = vehiclePOIViewModelGetAddress.getLoadingState();
                }


                getAddressGetLoadingStateJavaLangObjectNullGetAddressGetLoadingStateLOADING =
                        ((getAddressGetLoadingState) == (LoadableWithResult.LoadingState.LOADING)) ? true : false;

                if ((dirtyFlags & 0x64) != 0) {
                    if (getAddressGetLoadingStateJavaLangObjectNullGetAddressGetLoadingStateLOADING) {
                        dirtyFlags |= 0x100;
                    } else {
                        dirtyFlags |= 0x80;
                    }
                }


                // read vehiclePOIViewModel.getAddress.getLoadingState == LoadingState.LOADING ? View.VISIBLE : View.GONE
                getAddressGetLoadingStateLOADINGViewVISIBLEViewGONE =
                        getAddressGetLoadingStateJavaLangObjectNullGetAddressGetLoadingStateLOADING ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x72L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, stringFormat);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // GONE rather than INVISIBLE, so the bar takes no layout space while nothing is
            // loading.
            this.mboundView2.setVisibility(getAddressGetLoadingStateLOADINGViewVISIBLEViewGONE);
        }
        // Both includes run their pending bindings on every pass, whatever bits were set.
        executeBindingsOn(this.includeFragmentSetVehicleLocationMapButtons);
        executeBindingsOn(this.includeTopMapButtons);
    }


    @NonNull
    public static FragmentSetVehicleLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FragmentSetVehicleLocationBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSetVehicleLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSetVehicleLocationBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_set_vehicle_location, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSetVehicleLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentSetVehicleLocationBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSetVehicleLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the view to bind for the tag
        // check.
        return FragmentSetVehicleLocationBinding.bind(inflater.inflate(R.layout.fragment_set_vehicle_location, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSetVehicleLocationBinding bind(@NonNull View view) {
        return FragmentSetVehicleLocationBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSetVehicleLocationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. A view from any other layout fails here with
        // a RuntimeException that shows the tag found.
        if (!"layout/fragment_set_vehicle_location_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSetVehicleLocationBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): includeFragmentSetVehicleLocationMapButtons
        flag 1 (0x2L): vehiclePOIViewModel.formattedAddress
        flag 2 (0x4L): vehiclePOIViewModel.getAddress
        flag 3 (0x8L): includeTopMapButtons
        flag 4 (0x10L): vehiclePOIViewModel.title
        flag 5 (0x20L): vehiclePOIViewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): vehiclePOIViewModel.getAddress.getLoadingState == LoadingState.LOADING ? View.VISIBLE : View.GONE
        flag 8 (0x100L): vehiclePOIViewModel.getAddress.getLoadingState == LoadingState.LOADING ? View.VISIBLE : View.GONE
    flag mapping end*/
}
