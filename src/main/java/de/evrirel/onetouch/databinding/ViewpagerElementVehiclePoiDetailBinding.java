/*
 * Binds a vehicle point-of-interest detail card to two view models. A CarFinderVehiclePOIViewModel
 * supplies the title, subtitle, address, distance, fuel level, range, parking time, parking
 * duration and a nav-sync flag. A POIDetailsCardViewModel receives the button's click. Setters and
 * observable change callbacks OR bits into mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under a lock, re-reads only the getters whose bits are set,
 * re-registers the observables, and writes text and visibility. Instances come from the inflate
 * and bind factories, which require the layout's root tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.CarFinderVehiclePOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;

/**
 * Implements the click Listener so one OnClickListener object can route clicks back here with a
 * source id. Only id 1 is ever created, for the button held in mboundView4.
 */
public class ViewpagerElementVehiclePoiDetailBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageView_viewpager_element_vehicle_poi_detail_distance, 10);
        sViewsWithIds.put(R.id.imageView_viewpager_element_vehicle_poi_detail_fuel, 11);
        sViewsWithIds.put(R.id.imageView_viewpager_element_vehicle_poi_detail_parking, 12);
    }

    /**
     * The image views are exposed for direct access only, and no binding expression in
     * executeBindings writes to them.
     */
    @NonNull
    public final ImageView imageViewViewpagerElementVehiclePoiDetailDistance;
    @NonNull
    public final ImageView imageViewViewpagerElementVehiclePoiDetailFuel;
    @NonNull
    public final ImageView imageViewViewpagerElementVehiclePoiDetailParking;
    /**
     * mboundView1–3 show the title, subtitle and formatted address. mboundView4 is the button
     * whose click starts navigation and whose visibility follows isNavSyncEnabled.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    public final android.widget.TextView textViewViewpagerElementVehiclePoiDetailDistanceMeters;
    @NonNull
    public final android.widget.TextView textViewViewpagerElementVehiclePoiDetailFuelPercent;
    @NonNull
    public final android.widget.TextView textViewViewpagerElementVehiclePoiDetailFuelRange;
    @NonNull
    public final android.widget.TextView textViewViewpagerElementVehiclePoiDetailParkingDuration;
    @NonNull
    public final android.widget.TextView textViewViewpagerElementVehiclePoiDetailParkingTime;
    @NonNull
    public final android.widget.LinearLayout linearLayoutFragmentNavigationDetailContainer;
    // variables
    @Nullable
    private POIDetailsCardViewModel mDetailCardViewModel;
    /**
     * Read in executeBindings for every getter. A null here leaves every bound text as whatever
     * the converters make of null and hides the button.
     */
    @Nullable
    private CarFinderVehiclePOIViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    /**
     * Bits 0x1–0x80 are the eight observables in slot order (parkingTime, title, parkingDuration,
     * isNavSyncEnabled, distance, range, formattedAddress, fuelLevel). 0x100 is the card model,
     * 0x200 the view model, and 0x400 a full invalidate. The constructor's invalidateAll replaces
     * the initial -1.
     */
    private long mDirtyFlags = -1L;

    public ViewpagerElementVehiclePoiDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of observable slots, matching localFieldId 0–7 in onFieldChange and the
        // updateRegistration calls.
        super(bindingComponent, root, 8);
        // 13 is the number of view slots: the root at 0, the bound views at 1–9 and the id'd image
        // views at 10–12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.linearLayoutFragmentNavigationDetailContainer = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view, so the view's tag is free
        // again once mapped.
        this.linearLayoutFragmentNavigationDetailContainer.setTag(null);
        this.imageViewViewpagerElementVehiclePoiDetailDistance = (android.widget.ImageView) bindings[10];
        this.imageViewViewpagerElementVehiclePoiDetailFuel = (android.widget.ImageView) bindings[11];
        this.imageViewViewpagerElementVehiclePoiDetailParking = (android.widget.ImageView) bindings[12];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.textViewViewpagerElementVehiclePoiDetailDistanceMeters = (android.widget.TextView) bindings[5];
        this.textViewViewpagerElementVehiclePoiDetailDistanceMeters.setTag(null);
        this.textViewViewpagerElementVehiclePoiDetailFuelPercent = (android.widget.TextView) bindings[6];
        this.textViewViewpagerElementVehiclePoiDetailFuelPercent.setTag(null);
        this.textViewViewpagerElementVehiclePoiDetailFuelRange = (android.widget.TextView) bindings[7];
        this.textViewViewpagerElementVehiclePoiDetailFuelRange.setTag(null);
        this.textViewViewpagerElementVehiclePoiDetailParkingDuration = (android.widget.TextView) bindings[8];
        this.textViewViewpagerElementVehiclePoiDetailParkingDuration.setTag(null);
        this.textViewViewpagerElementVehiclePoiDetailParkingTime = (android.widget.TextView) bindings[9];
        this.textViewViewpagerElementVehiclePoiDetailParkingTime.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // listeners
        mCallback35 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Called last so the first executeBindings sees every view field and mCallback35 already
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x400 is in every mask of executeBindings. It alone
            // refreshes all views and is the only bit that attaches the click listener.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including 0x100, which executeBindings does not test.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not declare, so callers can tell it was
        // ignored. A known id with an object of the wrong type throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        if (de.evrirel.onetouch.BR.detailCardViewModel == variableId) {
            setDetailCardViewModel((POIDetailsCardViewModel) variable);
        } else if (de.evrirel.onetouch.BR.viewModel == variableId) {
            setViewModel((CarFinderVehiclePOIViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDetailCardViewModel(@Nullable POIDetailsCardViewModel DetailCardViewModel) {
        this.mDetailCardViewModel = DetailCardViewModel;
        synchronized (this) {
            // 0x100 is not tested in executeBindings because the card model is read only at click
            // time. Setting it queues a rebind but changes no view.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.detailCardViewModel);
        super.requestRebind();
    }

    @Nullable
    public POIDetailsCardViewModel getDetailCardViewModel() {
        return mDetailCardViewModel;
    }

    public void setViewModel(@Nullable CarFinderVehiclePOIViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x200 is in every read mask, so a new view model re-reads all getters and moves all
            // eight registrations to the new observables.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public CarFinderVehiclePOIViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Returning true marks the
        // binding dirty and schedules a rebind, while an unknown slot returns false and nothing
        // happens.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelParkingTime((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel.ObservableTitle) object, fieldId);
            case 2 :
                return onChangeViewModelParkingDuration((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
            case 3 :
                return onChangeViewModelGetNavigationContextIsNavSyncEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelDistance((de.evrirel.onetouch.observables.ObservableDistance) object, fieldId);
            case 5 :
                return onChangeViewModelRange((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
            case 6 :
                return onChangeViewModelFormattedAddress((de.evrirel.onetouch.observables.ObservableFormattedMapper<de.ixmevex.geokit.ResolvedAddress>) object, fieldId);
            case 7 :
                return onChangeViewModelFuelLevel((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelParkingTime(de.ixmevex.quartettappkit.databinding.ObservableString ViewModelParkingTime, int fieldId) {
        // Only BR._all, a change of the whole observable, sets the bit. A notice for any other
        // field id returns false and is dropped. The other seven handlers follow the same rule
        // with their own bits.
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel.ObservableTitle ViewModelTitle, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelParkingDuration(de.ixmevex.quartettappkit.databinding.ObservableString ViewModelParkingDuration, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 watches the ObservableBoolean taken from the navigation context, not the context
     * itself.
     */
    private boolean onChangeViewModelGetNavigationContextIsNavSyncEnabled(android.databinding.ObservableBoolean ViewModelGetNavigationContextIsNavSyncEnabled, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistance(de.evrirel.onetouch.observables.ObservableDistance ViewModelDistance, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRange(de.ixmevex.quartettappkit.databinding.ObservableString ViewModelRange, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6's bit 0x40 drives only the address text in mboundView3.
     */
    private boolean onChangeViewModelFormattedAddress(de.evrirel.onetouch.observables.ObservableFormattedMapper<de.ixmevex.geokit.ResolvedAddress> ViewModelFormattedAddress, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFuelLevel(de.ixmevex.quartettappkit.databinding.ObservableString ViewModelFuelLevel, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under one lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.ixmevex.quartettappkit.databinding.ObservableString viewModelRange = null;
        POIViewModel.ObservableTitle viewModelTitle = null;
        de.evrirel.onetouch.observables.ObservableFormattedMapper<de.ixmevex.geokit.ResolvedAddress> viewModelFormattedAddress = null;
        de.evrirel.onetouch.observables.ObservableDistance viewModelDistance = null;
        boolean viewModelGetNavigationContextIsNavSyncEnabledGet = false;
        android.databinding.ObservableBoolean viewModelGetNavigationContextIsNavSyncEnabled = null;
        POIDetailsCardViewModel detailCardViewModel = mDetailCardViewModel;
        de.ixmevex.quartettappkit.databinding.ObservableString viewModelFuelLevel = null;
        de.evrirel.onetouch.navigation.NavigationContext viewModelGetNavigationContext = null;
        de.ixmevex.quartettappkit.databinding.ObservableString viewModelParkingTime = null;
        de.ixmevex.quartettappkit.databinding.ObservableString viewModelParkingDuration = null;
        CarFinderVehiclePOIViewModel viewModel = mViewModel;
        java.lang.String viewModelGetSubTitle = null;

        // 0x6ff is every bit except 0x100. When only the card model changed, all getter reads are
        // skipped.
        if ((dirtyFlags & 0x6ffL) != 0) {
            // Each inner mask is 0x600 (view model replaced or full invalidate) plus one
            // observable's bit. Example: a parkingTime notice sets 0x1. Since 0x1 & 0x601 is
            // nonzero, getParkingTime is re-read, while 0x1 & 0x602 is 0, so the title is left
            // alone.
            if ((dirtyFlags & 0x601L) != 0) {
                if (viewModel != null) {
                    // read viewModel.parkingTime
                    viewModelParkingTime = viewModel.getParkingTime();
                }
                // This runs outside the null check, so with a null view model it registers null in
                // slot 0, dropping the listener on the previous observable.
                updateRegistration(0, viewModelParkingTime);
            }
            // subTitle is a plain String with no observable slot. It refreshes only when the view
            // model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x600L) != 0) {
                if (viewModel != null) {
                    // read viewModel.subTitle
                    viewModelGetSubTitle = viewModel.getSubTitle();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                updateRegistration(1, viewModelTitle);
            }
            if ((dirtyFlags & 0x604L) != 0) {
                if (viewModel != null) {
                    // read viewModel.parkingDuration
                    viewModelParkingDuration = viewModel.getParkingDuration();
                }
                updateRegistration(2, viewModelParkingDuration);
            }
            if ((dirtyFlags & 0x610L) != 0) {
                if (viewModel != null) {
                    // read viewModel.distance
                    viewModelDistance = viewModel.getDistance();
                }
                updateRegistration(4, viewModelDistance);
            }
            if ((dirtyFlags & 0x620L) != 0) {
                if (viewModel != null) {
                    // read viewModel.range
                    viewModelRange = viewModel.getRange();
                }
                updateRegistration(5, viewModelRange);
            }
            if ((dirtyFlags & 0x640L) != 0) {
                if (viewModel != null) {
                    // read viewModel.formattedAddress
                    viewModelFormattedAddress = viewModel.getFormattedAddress();
                }
                updateRegistration(6, viewModelFormattedAddress);
            }
            // The chained null checks leave the flag false when the view model, its context or the
            // boolean is null. Only the ObservableBoolean is registered, so a new context object
            // inside the same view model is noticed only on 0x200 or 0x400.
            if ((dirtyFlags & 0x608L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getNavigationContext()
                    viewModelGetNavigationContext = viewModel.getNavigationContext();
                }
                if (viewModelGetNavigationContext != null) {
                    // read viewModel.getNavigationContext().isNavSyncEnabled
                    viewModelGetNavigationContextIsNavSyncEnabled = viewModelGetNavigationContext.isNavSyncEnabled();
                }
                updateRegistration(3, viewModelGetNavigationContextIsNavSyncEnabled);
                if (viewModelGetNavigationContextIsNavSyncEnabled != null) {
                    // read viewModel.getNavigationContext().isNavSyncEnabled.get()
                    viewModelGetNavigationContextIsNavSyncEnabledGet = viewModelGetNavigationContextIsNavSyncEnabled.get();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                if (viewModel != null) {
                    // read viewModel.fuelLevel
                    viewModelFuelLevel = viewModel.getFuelLevel();
                }
                updateRegistration(7, viewModelFuelLevel);
            }
        }
        // The writes use the locals filled above. Each write mask equals its read mask, so every
        // local used here was assigned in this same pass.
        if ((dirtyFlags & 0x602L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(viewModelTitle));
        }
        if ((dirtyFlags & 0x600L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelGetSubTitle);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, de.evrirel.onetouch.observables.ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(viewModelFormattedAddress));
        }
        // The listener is attached only on full invalidation, because mCallback35 is final and
        // never needs re-setting.
        if ((dirtyFlags & 0x400L) != 0) {
            this.mboundView4.setOnClickListener(mCallback35);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // The flag defaults to false when any link in the chain was null.
            this.mboundView4.setVisibility(de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(viewModelGetNavigationContextIsNavSyncEnabledGet));
        }
        if ((dirtyFlags & 0x610L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewViewpagerElementVehiclePoiDetailDistanceMeters, de.evrirel.onetouch.observables.ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(viewModelDistance));
        }
        if ((dirtyFlags & 0x680L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewViewpagerElementVehiclePoiDetailFuelPercent, de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(viewModelFuelLevel));
        }
        if ((dirtyFlags & 0x620L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewViewpagerElementVehiclePoiDetailFuelRange, de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(viewModelRange));
        }
        if ((dirtyFlags & 0x604L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewViewpagerElementVehiclePoiDetailParkingDuration, de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(viewModelParkingDuration));
        }
        if ((dirtyFlags & 0x601L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewViewpagerElementVehiclePoiDetailParkingTime, de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(viewModelParkingTime));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // detailCardViewModel != null
        boolean detailCardViewModelJavaLangObjectNull = false;
        // detailCardViewModel
        POIDetailsCardViewModel detailCardViewModel = mDetailCardViewModel;
        // viewModel
        CarFinderVehiclePOIViewModel viewModel = mViewModel;

        // Reads the fields into locals first, so a setter running meanwhile cannot change the card
        // model between the null check and the call. sourceId is not checked because only one
        // callback exists.
        detailCardViewModelJavaLangObjectNull = (detailCardViewModel) != (null);
        if (detailCardViewModelJavaLangObjectNull) {

            // The view model is passed even when it is null, and a click with no card model does
            // nothing.
            detailCardViewModel.startNavigation(viewModel);
        }
    }
    // factory methods
    @NonNull
    public static ViewpagerElementVehiclePoiDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewpagerElementVehiclePoiDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding through the app's binding
        // mapper, which ends in the bind path below.
        return android.databinding.DataBindingUtil.<ViewpagerElementVehiclePoiDetailBinding>inflate(inflater, de.evrirel.onetouch.R.layout.viewpager_element_vehicle_poi_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewpagerElementVehiclePoiDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewpagerElementVehiclePoiDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then binds, so the root tag check in bind applies here
        // too.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.viewpager_element_vehicle_poi_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ViewpagerElementVehiclePoiDetailBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewpagerElementVehiclePoiDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout, or one whose tag was
        // already cleared by an earlier binding, throws RuntimeException here.
        if (!"layout/viewpager_element_vehicle_poi_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor does the view mapping and the first invalidation.
        return new ViewpagerElementVehiclePoiDetailBinding(bindingComponent, view);
    }
}
