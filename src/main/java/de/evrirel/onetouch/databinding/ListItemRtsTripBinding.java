/*
 * Binds one trip row of a list to its view models and keeps it updated. Each setter stores a
 * variable, sets its bit in mDirtyFlags and requests a rebind. Changes from watched observables
 * arrive through onFieldChange as further bits. executeBindings takes and clears those bits and
 * pushes to the views only the values whose inputs changed: the header time and metric, edit-mode
 * checkbox and arrow, the expandable section, and six metric rows that each hide when empty. Two
 * paths lead back out: toggling the checkbox writes into the edit state's isSelected flag, and a
 * click on the header calls itemClicked on the overview fragment.
 */
package de.evrirel.onetouch.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import de.evrirel.onetouch.BR;

/**
 * Implementing the callback Listener lets one header click listener, created with source id 1,
 * route into _internalCallbackOnClick on this binding instead of an anonymous class.
 */
public class ListItemRtsTripBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Describes which views of the inflated tree are themselves included layouts, so mapBindings
     * can create nested bindings for them instead of plain views.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the 13 view slots that mapBindings fills; the per-slot entries below say which
        // slots are includes.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(13);
        // The view in slot 1 (the ConstraintLayout header) contains one layout_list_item include,
        // whose binding lands in slot 6 and becomes listItemRtsItemTitle.
        sIncludes.setIncludes(1, 
            new String[] {"layout_list_item"},
            new int[] {6},
            new int[] {de.evrirel.onetouch.R.layout.layout_list_item});
        // The LinearLayout in slot 5 contains six layout_list_item includes; their bindings land
        // in slots 7 to 12 and become mboundView51 to mboundView56 in that order.
        sIncludes.setIncludes(5, 
            new String[] {"layout_list_item", "layout_list_item", "layout_list_item", "layout_list_item", "layout_list_item", "layout_list_item"},
            new int[] {7, 8, 9, 10, 11, 12},
            new int[] {de.evrirel.onetouch.R.layout.layout_list_item, de.evrirel.onetouch.R.layout.layout_list_item, de.evrirel.onetouch.R.layout.layout_list_item, de.evrirel.onetouch.R.layout.layout_list_item, de.evrirel.onetouch.R.layout.layout_list_item, de.evrirel.onetouch.R.layout.layout_list_item});
        // With no id map, every view field is taken from the bindings array by its slot index
        // rather than looked up by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.CheckBox checkBoxListItemRtsTrip;
    @NonNull
    public final de.evrirel.onetouch.ui.DropdownArrowIcon dropdownArrowIconListItemRtsTrip;
    /**
     * Holds the six metric rows; executeBindings opens or closes it from the edit-mode and
     * expanded flags.
     */
    @NonNull
    public final net.cachapa.expandablelayout.ExpandableLayout listItemRtsExpandableLayout;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The header container; it is the only view given the click listener, in the one-time block of
     * executeBindings.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * Header row binding: its title shows the trip time and its description shows the metric
     * chosen by rtsViewModel's selectedMetricType.
     */
    @Nullable
    public final de.evrirel.onetouch.databinding.LayoutListItemBinding listItemRtsItemTitle;
    /**
     * The six metric rows, in order: electric consumption, fuel consumption, driven mileage,
     * travel time, average speed and zero emission distance, as set by their title strings in
     * executeBindings.
     */
    @Nullable
    private final de.evrirel.onetouch.databinding.LayoutListItemBinding mboundView51;
    @Nullable
    private final de.evrirel.onetouch.databinding.LayoutListItemBinding mboundView52;
    @Nullable
    private final de.evrirel.onetouch.databinding.LayoutListItemBinding mboundView53;
    @Nullable
    private final de.evrirel.onetouch.databinding.LayoutListItemBinding mboundView54;
    @Nullable
    private final de.evrirel.onetouch.databinding.LayoutListItemBinding mboundView55;
    @Nullable
    private final de.evrirel.onetouch.databinding.LayoutListItemBinding mboundView56;
    // variables
    @Nullable
    private de.evrirel.onetouch.fragment.EditModeViewState mEditModeViewState;
    /**
     * Watched under local field id 2, so a change to this observable re-runs the parts of
     * executeBindings guarded by bit 0x4.
     */
    @Nullable
    private de.evrirel.onetouch.observables.NotifyingObservableBoolean mExpanded;
    /**
     * Read only when the header is clicked; no mask tested in executeBindings contains its bit
     * 0x20000, so setting it rebinds nothing visible.
     */
    @Nullable
    private de.evrirel.onetouch.rts.RTSOverviewFragment mRtsOverviewFragment;
    /**
     * Only its selectedMetricType observable is watched, under local id 3; the view model itself
     * is swapped through setRtsViewModel.
     */
    @Nullable
    private de.evrirel.onetouch.rts.RTSViewModel mRtsViewModel;
    /**
     * Supplies the time, distances, durations, consumptions, speed and two support flags; each of
     * its observables is watched under its own local id from 1 to 13.
     */
    @Nullable
    private de.evrirel.onetouch.rts.TripViewModel mTripViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    /**
     * Registered on the checkbox in the one-time block of executeBindings, so it fires whenever
     * the checked state changes, whether from a tap or from setChecked.
     */
    private android.databinding.InverseBindingListener checkBoxListItemRtsTripandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the checkbox state back into model.isSelected
            boolean isSelected = checkBoxListItemRtsTrip.isChecked();
            // model
            de.evrirel.onetouch.fragment.EditModeViewState model = mEditModeViewState;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // Without an edit state there is nowhere to store the toggle, so the new checked state
            // is dropped and the view keeps showing it.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                // model.isSelected
                android.databinding.ObservableBoolean modelIsSelected = model.getIsSelected();
                // model.isSelected != null
                boolean modelIsSelectedJavaLangObjectNull = false;
                modelIsSelectedJavaLangObjectNull = (modelIsSelected) != (null);
                if (modelIsSelectedJavaLangObjectNull) {
                    // Setting the watched isSelected flag raises a change under local id 0, which
                    // sets bit 0x1 and rebinds the checkbox to the value it already shows.
                    modelIsSelected.set(isSelected);
                }
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Dirty bits 0x1 to 0x2000 stand for the fourteen watched observables by local id, 0x4000 to
     * 0x20000 for the five variables, 0x40000 for a full refresh, and bits above that are used
     * only inside executeBindings to record which branch a condition took.
     */
    public ListItemRtsTripBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 14 is the number of local field ids, 0 to 13, that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 14);
        // Walks the inflated tree once and returns the 13 views, and nested bindings for included
        // layouts, indexed by slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.checkBoxListItemRtsTrip = (android.widget.CheckBox) bindings[2];
        // Clearing the tag removes the marker used to find the view during mapping, so the view's
        // tag is free for other use afterwards.
        this.checkBoxListItemRtsTrip.setTag(null);
        this.dropdownArrowIconListItemRtsTrip = (de.evrirel.onetouch.ui.DropdownArrowIcon) bindings[3];
        this.dropdownArrowIconListItemRtsTrip.setTag(null);
        this.listItemRtsExpandableLayout = (net.cachapa.expandablelayout.ExpandableLayout) bindings[4];
        this.listItemRtsExpandableLayout.setTag(null);
        this.listItemRtsItemTitle = (de.evrirel.onetouch.databinding.LayoutListItemBinding) bindings[6];
        // Ties the nested binding to this one, so its pending work can be flushed by
        // executeBindingsOn at the end of each pass here.
        setContainedBinding(this.listItemRtsItemTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (de.evrirel.onetouch.databinding.LayoutListItemBinding) bindings[7];
        setContainedBinding(this.mboundView51);
        this.mboundView52 = (de.evrirel.onetouch.databinding.LayoutListItemBinding) bindings[8];
        setContainedBinding(this.mboundView52);
        this.mboundView53 = (de.evrirel.onetouch.databinding.LayoutListItemBinding) bindings[9];
        setContainedBinding(this.mboundView53);
        this.mboundView54 = (de.evrirel.onetouch.databinding.LayoutListItemBinding) bindings[10];
        setContainedBinding(this.mboundView54);
        this.mboundView55 = (de.evrirel.onetouch.databinding.LayoutListItemBinding) bindings[11];
        setContainedBinding(this.mboundView55);
        this.mboundView56 = (de.evrirel.onetouch.databinding.LayoutListItemBinding) bindings[12];
        setContainedBinding(this.mboundView56);
        // Stores this binding on the root view, which is how the row's binding can be found again
        // from its view later.
        setRootTag(root);
        // listeners
        mCallback22 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Every field is set by now, including the click callback with source id 1, so the first
        // rebind can touch each view; it marks the whole row dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces, not ORs, the flags: the starting value of all ones is cut down to just
                // the full-refresh bit, which every mask in executeBindings includes.
                mDirtyFlags = 0x40000L;
        }
        // Nested rows have their own dirty state; without this they would keep stale values after
        // a full refresh of the parent.
        listItemRtsItemTitle.invalidateAll();
        mboundView51.invalidateAll();
        mboundView52.invalidateAll();
        mboundView53.invalidateAll();
        mboundView54.invalidateAll();
        mboundView55.invalidateAll();
        mboundView56.invalidateAll();
        // Schedules executeBindings rather than running it now, so several setter calls before the
        // next frame are merged into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock matches the one held when bits are set, so a bit set on another thread is
            // seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks each nested row in turn and stops at the first with pending work; false only if
        // this binding and all seven rows are clean.
        if (listItemRtsItemTitle.hasPendingBindings()) {
            return true;
        }
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        if (mboundView52.hasPendingBindings()) {
            return true;
        }
        if (mboundView53.hasPendingBindings()) {
            return true;
        }
        if (mboundView54.hasPendingBindings()) {
            return true;
        }
        if (mboundView55.hasPendingBindings()) {
            return true;
        }
        if (mboundView56.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable by its BR id; a value of the wrong type throws ClassCastException from
        // the cast, and an id not used by this layout returns false and changes nothing.
        boolean variableSet = true;
            if (BR.editModeViewState == variableId) {
                setEditModeViewState((de.evrirel.onetouch.fragment.EditModeViewState) variable);
            }
            else if (BR.expanded == variableId) {
                setExpanded((de.evrirel.onetouch.observables.NotifyingObservableBoolean) variable);
            }
            else if (BR.rtsViewModel == variableId) {
                setRtsViewModel((de.evrirel.onetouch.rts.RTSViewModel) variable);
            }
            else if (BR.tripViewModel == variableId) {
                setTripViewModel((de.evrirel.onetouch.rts.TripViewModel) variable);
            }
            else if (BR.rtsOverviewFragment == variableId) {
                setRtsOverviewFragment((de.evrirel.onetouch.rts.RTSOverviewFragment) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Only the field is replaced here; its isSelected and isEditModeEnabled observables are looked
     * up and watched again in executeBindings because bit 0x4000 is in the masks that read them.
     */
    public void setEditModeViewState(@Nullable de.evrirel.onetouch.fragment.EditModeViewState EditModeViewState) {
        this.mEditModeViewState = EditModeViewState;
        synchronized(this) {
            // Bit 0x4000 reaches the checked state (0x44001), the edit-mode views (0x44200) and
            // the expandable section (0x44204).
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.editModeViewState);
        // Passing null is allowed; executeBindings then treats both edit flags as false, which
        // shows the arrow, hides the checkbox and lets the expanded flag decide the section.
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.fragment.EditModeViewState getEditModeViewState() {
        return mEditModeViewState;
    }
    public void setExpanded(@Nullable de.evrirel.onetouch.observables.NotifyingObservableBoolean expanded) {
        // Registering before storing moves the listener from the old observable to the new one, so
        // changes to a replaced flag no longer mark this row dirty.
        updateRegistration(2, expanded);
        this.mExpanded = expanded;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.expanded);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.observables.NotifyingObservableBoolean getExpanded() {
        return mExpanded;
    }
    public void setRtsViewModel(@Nullable de.evrirel.onetouch.rts.RTSViewModel rtsViewModel) {
        // Bit 0x8000 is part of mask 0x58008 only, so a new RTS view model re-reads the selected
        // metric type and the header description and nothing else.
        this.mRtsViewModel = rtsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(BR.rtsViewModel);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.rts.RTSViewModel getRtsViewModel() {
        return mRtsViewModel;
    }
    public void setTripViewModel(@Nullable de.evrirel.onetouch.rts.TripViewModel tripViewModel) {
        // Bit 0x10000 is in every trip-related mask, so a new trip view model re-reads all its
        // observables, re-registers each and refreshes every metric row and the header.
        this.mTripViewModel = tripViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(BR.tripViewModel);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.rts.TripViewModel getTripViewModel() {
        return mTripViewModel;
    }
    public void setRtsOverviewFragment(@Nullable de.evrirel.onetouch.rts.RTSOverviewFragment rtsOverviewFragment) {
        // Its bit is not tested by any mask in executeBindings; the click handler reads the field
        // at click time, so the new fragment takes effect with the next click.
        this.mRtsOverviewFragment = rtsOverviewFragment;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(BR.rtsOverviewFragment);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.rts.RTSOverviewFragment getRtsOverviewFragment() {
        return mRtsOverviewFragment;
    }

    /**
     * Maps a local field id to the dirty bit of that observable: id n sets bit 1 shifted left by
     * n, so id 10 sets 0x400. Returning true tells the base class the change needs a rebind; an
     * unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEditModeViewStateIsSelected((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTripViewModelTime((de.evrirel.onetouch.observables.ObservableTime) object, fieldId);
            case 2 :
                return onChangeExpanded((de.evrirel.onetouch.observables.NotifyingObservableBoolean) object, fieldId);
            case 3 :
                return onChangeRtsViewModelSelectedMetricType((de.evrirel.onetouch.observables.NotifyingObservableField<de.evrirel.onetouch.rts.RTSService.MetricType>) object, fieldId);
            case 4 :
                return onChangeTripViewModelDrivenMileage((de.evrirel.onetouch.observables.ObservableDistance) object, fieldId);
            case 5 :
                return onChangeTripViewModelZeroEmissionDistance((de.evrirel.onetouch.observables.ObservableDistance) object, fieldId);
            case 6 :
                return onChangeTripViewModelTravelTime((de.evrirel.onetouch.observables.ObservableDuration) object, fieldId);
            case 7 :
                return onChangeTripViewModelAverageElectricConsumption((de.evrirel.onetouch.rts.ObservableRtsEnergyConsumption) object, fieldId);
            case 8 :
                return onChangeListItemRtsItemTitle((de.evrirel.onetouch.databinding.LayoutListItemBinding) object, fieldId);
            case 9 :
                return onChangeEditModeViewStateIsEditModeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeTripViewModelAverageFuelConsumption((de.evrirel.onetouch.rts.ObservableRtsFuelConsumption) object, fieldId);
            case 11 :
                return onChangeTripViewModelIsFuelConsumptionSupported((android.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeTripViewModelIsZeroEmissionDistanceSupported((android.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeTripViewModelAverageSpeed((de.evrirel.onetouch.rts.ObservableRtsSpeed) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEditModeViewStateIsSelected(android.databinding.ObservableBoolean EditModeViewStateIsSelected, int fieldId) {
        // Only a whole-object change, BR._all, marks the bit; a notice for a single named property
        // returns false and leaves the row as it is. The same rule holds for each handler below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripViewModelTime(de.evrirel.onetouch.observables.ObservableTime TripViewModelTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpanded(de.evrirel.onetouch.observables.NotifyingObservableBoolean Expanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRtsViewModelSelectedMetricType(de.evrirel.onetouch.observables.NotifyingObservableField<de.evrirel.onetouch.rts.RTSService.MetricType> RtsViewModelSelectedMetricType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripViewModelDrivenMileage(de.evrirel.onetouch.observables.ObservableDistance TripViewModelDrivenMileage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripViewModelZeroEmissionDistance(de.evrirel.onetouch.observables.ObservableDistance TripViewModelZeroEmissionDistance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripViewModelTravelTime(de.evrirel.onetouch.observables.ObservableDuration TripViewModelTravelTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripViewModelAverageElectricConsumption(de.evrirel.onetouch.rts.ObservableRtsEnergyConsumption TripViewModelAverageElectricConsumption, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * The header binding is registered under local id 8 and this marks bit 0x100, but no mask
     * tested in executeBindings contains that bit.
     */
    private boolean onChangeListItemRtsItemTitle(de.evrirel.onetouch.databinding.LayoutListItemBinding ListItemRtsItemTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditModeViewStateIsEditModeEnabled(android.databinding.ObservableBoolean EditModeViewStateIsEditModeEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripViewModelAverageFuelConsumption(de.evrirel.onetouch.rts.ObservableRtsFuelConsumption TripViewModelAverageFuelConsumption, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripViewModelIsFuelConsumptionSupported(android.databinding.ObservableBoolean TripViewModelIsFuelConsumptionSupported, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripViewModelIsZeroEmissionDistanceSupported(android.databinding.ObservableBoolean TripViewModelIsZeroEmissionDistanceSupported, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripViewModelAverageSpeed(de.evrirel.onetouch.rts.ObservableRtsSpeed TripViewModelAverageSpeed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Order matters: values are computed first, with branch bits added to the local flags, then
     * views are written; the later write blocks test those added bits and the same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means any change that lands while
            // binding runs sets a new bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep one pass consistent even if a setter replaces a field while the pass
        // runs.
        de.evrirel.onetouch.fragment.EditModeViewState editModeViewState = mEditModeViewState;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean expanded = mExpanded;
        de.evrirel.onetouch.rts.RTSViewModel rtsViewModel = mRtsViewModel;
        de.evrirel.onetouch.rts.TripViewModel tripViewModel = mTripViewModel;
        android.databinding.ObservableBoolean editModeViewStateIsSelected = null;
        boolean editModeViewStateIsSelectedGet = false;
        android.databinding.ObservableBoolean editModeViewStateIsEditModeEnabled = null;
        boolean editModeViewStateIsEditModeEnabledGet = false;
        boolean dropdownArrowIconVisible = false;
        boolean editModeViewStateIsEditModeDisabled = false;
        float itemEndMargin = 0;
        boolean expandedGet = false;
        boolean listItemRtsExpandableLayoutExpanded = false;
        de.evrirel.onetouch.observables.NotifyingObservableField<de.evrirel.onetouch.rts.RTSService.MetricType> rtsViewModelSelectedMetricType = null;
        de.evrirel.onetouch.rts.RTSService.MetricType rtsViewModelSelectedMetricTypeGet = null;
        java.lang.String tripViewModelFormattedMetric = null;
        de.evrirel.onetouch.observables.ObservableTime tripViewModelTime = null;
        de.evrirel.onetouch.observables.ObservableDistance tripViewModelDrivenMileage = null;
        boolean tripViewModelDrivenMileageEmpty = false;
        int tripViewModelDrivenMileageEmptyViewGONEViewVISIBLE = 0;
        de.evrirel.onetouch.observables.ObservableDistance tripViewModelZeroEmissionDistance = null;
        boolean tripViewModelZeroEmissionDistanceEmpty = false;
        android.databinding.ObservableBoolean tripViewModelIsZeroEmissionDistanceSupported = null;
        boolean tripViewModelIsZeroEmissionDistanceSupportedGet = false;
        boolean zeroEmissionDistanceUnsupported = false;
        int tripViewModelZeroEmissionDistanceVisibility = 0;
        de.evrirel.onetouch.observables.ObservableDuration tripViewModelTravelTime = null;
        boolean tripViewModelTravelTimeEmpty = false;
        int tripViewModelTravelTimeEmptyViewGONEViewVISIBLE = 0;
        de.evrirel.onetouch.rts.ObservableRtsEnergyConsumption tripViewModelAverageElectricConsumption = null;
        boolean tripViewModelAverageElectricConsumptionEmpty = false;
        int tripViewModelAverageElectricConsumptionEmptyViewGONEViewVISIBLE = 0;
        de.evrirel.onetouch.rts.ObservableRtsFuelConsumption tripViewModelAverageFuelConsumption = null;
        boolean tripViewModelAverageFuelConsumptionEmpty = false;
        android.databinding.ObservableBoolean tripViewModelIsFuelConsumptionSupported = null;
        boolean tripViewModelIsFuelConsumptionSupportedGet = false;
        boolean fuelConsumptionUnsupported = false;
        int tripViewModelAverageFuelConsumptionVisibility = 0;
        de.evrirel.onetouch.rts.ObservableRtsSpeed tripViewModelAverageSpeed = null;
        boolean tripViewModelAverageSpeedEmpty = false;
        int tripViewModelAverageSpeedEmptyViewGONEViewVISIBLE = 0;

        // Mask 0x44205 covers full refresh, a new edit state, the isEditModeEnabled and isSelected
        // observables and the expanded flag, the inputs of all edit-mode related views.
        if ((dirtyFlags & 0x44205L) != 0) {
            // Only the checkbox's checked state depends on these bits: full refresh, new edit
            // state or an isSelected change.
            if ((dirtyFlags & 0x44001L) != 0) {
                if (editModeViewState != null) {
                    // read editModeViewState.isSelected
                    editModeViewStateIsSelected = editModeViewState.getIsSelected();
                }
                // Called even with null, so an old isSelected observable stops being watched when
                // the edit state is removed or has none.
                updateRegistration(0, editModeViewStateIsSelected);
                if (editModeViewStateIsSelected != null) {
                    editModeViewStateIsSelectedGet = editModeViewStateIsSelected.get();
                }
            }
            // The expanded bit 0x4 is included because the section's open state combines expanded
            // with edit mode, so a toggle of expanded must recompute edit mode too.
            if ((dirtyFlags & 0x44204L) != 0) {
                if (editModeViewState != null) {
                    // read editModeViewState.isEditModeEnabled
                    editModeViewStateIsEditModeEnabled = editModeViewState.getIsEditModeEnabled();
                }
                updateRegistration(9, editModeViewStateIsEditModeEnabled);
                if (editModeViewStateIsEditModeEnabled != null) {
                    editModeViewStateIsEditModeEnabledGet = editModeViewStateIsEditModeEnabled.get();
                }
                // The bit 0x10000000 records edit mode on and 0x8000000 edit mode off; they are
                // kept in the local flags only.
                if ((dirtyFlags & 0x44200L) != 0) {
                    if (editModeViewStateIsEditModeEnabledGet) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                // Arrow visibility and end margin change only with edit mode, not with expanded,
                // so this uses the narrower mask 0x44200.
                if ((dirtyFlags & 0x44200L) != 0) {
                    // edit mode leaves room for the checkbox at the end of the title row
                    itemEndMargin = ((editModeViewStateIsEditModeEnabledGet) ? (this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding)) : (this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_no_padding)));
                    dropdownArrowIconVisible = !editModeViewStateIsEditModeEnabledGet;
                }
                // Computed for any bit in 0x44204 because the expandable section's state below
                // uses it even when only expanded changed.
                editModeViewStateIsEditModeDisabled = !editModeViewStateIsEditModeEnabledGet;
                // Bit 0x100000 (edit mode off) is what permits reading expanded further down; with
                // 0x80000 (edit mode on) expanded is not read at all.
                if ((dirtyFlags & 0x44204L) != 0) {
                    if (editModeViewStateIsEditModeDisabled) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
            }
        }
        // Mask 0x58008 covers full refresh, a new trip or RTS view model, and a change of the
        // selected metric type, which are the inputs of the header description.
        if ((dirtyFlags & 0x58008L) != 0) {
                if (rtsViewModel != null) {
                    // read rtsViewModel.selectedMetricType
                    rtsViewModelSelectedMetricType = rtsViewModel.getSelectedMetricType();
                }
                // Re-registering here moves the watch to the metric type observable of whichever
                // RTS view model is current, or clears it if there is none.
                updateRegistration(3, rtsViewModelSelectedMetricType);
                if (rtsViewModelSelectedMetricType != null) {
                    rtsViewModelSelectedMetricTypeGet = rtsViewModelSelectedMetricType.get();
                }
        }
        // Mask 0x5bcfa joins every trip-related bit, so this block is entered if any trip
        // observable, either view model, or full refresh is dirty; each sub-block then tests its
        // own narrower mask.
        if ((dirtyFlags & 0x5bcfaL) != 0) {
            // With no trip view model the description stays null; a null metric type is passed on
            // to getFormattedMetricForType unchanged.
            if ((dirtyFlags & 0x58008L) != 0 && tripViewModel != null) {
                // read tripViewModel.getFormattedMetricForType(rtsViewModel.selectedMetricType.get(), false)
                tripViewModelFormattedMetric = tripViewModel.getFormattedMetricForType(rtsViewModelSelectedMetricTypeGet, false);
            }
            if ((dirtyFlags & 0x50002L) != 0) {
                if (tripViewModel != null) {
                    // read tripViewModel.time
                    tripViewModelTime = tripViewModel.getTime();
                }
                // The time observable has no empty check here; the header title is always shown
                // and only its text changes.
                updateRegistration(1, tripViewModelTime);
            }
            // Each metric row follows one pattern: fetch the observable, watch it under its local
            // id, read isEmpty, and pick GONE for empty and VISIBLE otherwise; a missing trip view
            // model leaves empty false, so the row is shown.
            if ((dirtyFlags & 0x50010L) != 0) {
                if (tripViewModel != null) {
                    // read tripViewModel.drivenMileage
                    tripViewModelDrivenMileage = tripViewModel.getDrivenMileage();
                }
                updateRegistration(4, tripViewModelDrivenMileage);
                if (tripViewModelDrivenMileage != null) {
                    tripViewModelDrivenMileageEmpty = tripViewModelDrivenMileage.isEmpty();
                }
                // The branch bits record empty (0x4000000000) or not (0x2000000000) for this pass;
                // no later check depends on them for mileage.
                if ((dirtyFlags & 0x50010L) != 0) {
                    if (tripViewModelDrivenMileageEmpty) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }
                // read tripViewModel.drivenMileage.empty ? View.GONE : View.VISIBLE
                tripViewModelDrivenMileageEmptyViewGONEViewVISIBLE = ((tripViewModelDrivenMileageEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Bit 0x1000 is included because the support flag decides visibility too, though it is
            // read only after the empty check below.
            if ((dirtyFlags & 0x51020L) != 0) {
                if (tripViewModel != null) {
                    // read tripViewModel.zeroEmissionDistance
                    tripViewModelZeroEmissionDistance = tripViewModel.getZeroEmissionDistance();
                }
                updateRegistration(5, tripViewModelZeroEmissionDistance);
                if (tripViewModelZeroEmissionDistance != null) {
                    tripViewModelZeroEmissionDistanceEmpty = tripViewModelZeroEmissionDistance.isEmpty();
                }
                // Not empty sets 0x20000000, which is the only way the zero emission support flag
                // gets read and watched in this pass.
                if ((dirtyFlags & 0x51020L) != 0) {
                    if (tripViewModelZeroEmissionDistanceEmpty) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
            }
            // Travel time visibility depends on emptiness alone; there is no support flag for it.
            if ((dirtyFlags & 0x50040L) != 0) {
                if (tripViewModel != null) {
                    // read tripViewModel.travelTime
                    tripViewModelTravelTime = tripViewModel.getTravelTime();
                }
                updateRegistration(6, tripViewModelTravelTime);
                if (tripViewModelTravelTime != null) {
                    tripViewModelTravelTimeEmpty = tripViewModelTravelTime.isEmpty();
                }
                if ((dirtyFlags & 0x50040L) != 0) {
                    if (tripViewModelTravelTimeEmpty) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                // read tripViewModel.travelTime.empty ? View.GONE : View.VISIBLE
                tripViewModelTravelTimeEmptyViewGONEViewVISIBLE = ((tripViewModelTravelTimeEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Electric consumption, like travel time and speed, has no support flag: empty means
            // GONE, otherwise VISIBLE.
            if ((dirtyFlags & 0x50080L) != 0) {
                if (tripViewModel != null) {
                    // read tripViewModel.averageElectricConsumption
                    tripViewModelAverageElectricConsumption = tripViewModel.getAverageElectricConsumption();
                }
                updateRegistration(7, tripViewModelAverageElectricConsumption);
                if (tripViewModelAverageElectricConsumption != null) {
                    tripViewModelAverageElectricConsumptionEmpty = tripViewModelAverageElectricConsumption.isEmpty();
                }
                if ((dirtyFlags & 0x50080L) != 0) {
                    if (tripViewModelAverageElectricConsumptionEmpty) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }
                // read tripViewModel.averageElectricConsumption.empty ? View.GONE : View.VISIBLE
                tripViewModelAverageElectricConsumptionEmptyViewGONEViewVISIBLE = ((tripViewModelAverageElectricConsumptionEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Mask 0x50c00 includes the support flag bit 0x800, so a change of fuel support
            // re-runs the empty check too before deciding visibility.
            if ((dirtyFlags & 0x50c00L) != 0) {
                if (tripViewModel != null) {
                    // read tripViewModel.averageFuelConsumption
                    tripViewModelAverageFuelConsumption = tripViewModel.getAverageFuelConsumption();
                }
                updateRegistration(10, tripViewModelAverageFuelConsumption);
                if (tripViewModelAverageFuelConsumption != null) {
                    tripViewModelAverageFuelConsumptionEmpty = tripViewModelAverageFuelConsumption.isEmpty();
                }
                // Not empty sets 0x800000, which enables the read of isFuelConsumptionSupported
                // further down; empty sets 0x1000000 and that read is skipped.
                if ((dirtyFlags & 0x50c00L) != 0) {
                    if (tripViewModelAverageFuelConsumptionEmpty) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
            }
            // Average speed owns local id 13 and bit 0x2000; its mask 0x52000 adds only full
            // refresh and a new trip view model.
            if ((dirtyFlags & 0x52000L) != 0) {
                if (tripViewModel != null) {
                    // read tripViewModel.averageSpeed
                    tripViewModelAverageSpeed = tripViewModel.getAverageSpeed();
                }
                updateRegistration(13, tripViewModelAverageSpeed);
                if (tripViewModelAverageSpeed != null) {
                    tripViewModelAverageSpeedEmpty = tripViewModelAverageSpeed.isEmpty();
                }
                if ((dirtyFlags & 0x52000L) != 0) {
                    if (tripViewModelAverageSpeedEmpty) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                // read tripViewModel.averageSpeed.empty ? View.GONE : View.VISIBLE
                tripViewModelAverageSpeedEmptyViewGONEViewVISIBLE = ((tripViewModelAverageSpeedEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // expanded is only read while edit mode is disabled
        if ((dirtyFlags & 0x100000L) != 0 && expanded != null) {
            // Example: edit mode off and expanded true give expandedGet true; with edit mode on
            // this line never runs and expandedGet stays false.
            expandedGet = expanded.get();
        }
        // fuel support is only read while the fuel consumption is not empty
        if ((dirtyFlags & 0x800000L) != 0) {
            // Reached only when the fuel consumption is not empty, so the support flag is read
            // only when it can change the outcome.
            if (tripViewModel != null) {
                // read tripViewModel.isFuelConsumptionSupported
                tripViewModelIsFuelConsumptionSupported = tripViewModel.isFuelConsumptionSupported();
            }
            // While the consumption is empty this call is skipped, so the last registration of the
            // support flag is the one still watched.
            updateRegistration(11, tripViewModelIsFuelConsumptionSupported);
            if (tripViewModelIsFuelConsumptionSupported != null) {
                tripViewModelIsFuelConsumptionSupportedGet = tripViewModelIsFuelConsumptionSupported.get();
            }
            // Stays false when the block is skipped; that value never matters because an empty
            // consumption already hides the row.
            fuelConsumptionUnsupported = !tripViewModelIsFuelConsumptionSupportedGet;
        }
        // zero emission support is only read while the zero emission distance is not empty
        if ((dirtyFlags & 0x20000000L) != 0) {
            if (tripViewModel != null) {
                // read tripViewModel.isZeroEmissionDistanceSupported
                tripViewModelIsZeroEmissionDistanceSupported = tripViewModel.isZeroEmissionDistanceSupported();
            }
            updateRegistration(12, tripViewModelIsZeroEmissionDistanceSupported);
            if (tripViewModelIsZeroEmissionDistanceSupported != null) {
                tripViewModelIsZeroEmissionDistanceSupportedGet = tripViewModelIsZeroEmissionDistanceSupported.get();
            }
            // Example: distance 12 km (not empty) and support false give unsupported true, which
            // hides the row below.
            zeroEmissionDistanceUnsupported = !tripViewModelIsZeroEmissionDistanceSupportedGet;
        }
        // Recomputed for expanded, edit state and edit-mode changes alike, so closing edit mode
        // can reopen a row whose expanded flag was left true.
        if ((dirtyFlags & 0x44204L) != 0) {
                // read !editModeViewState.isEditModeEnabled.get() ? expanded.get() : false
                listItemRtsExpandableLayoutExpanded = ((editModeViewStateIsEditModeDisabled) ? (expandedGet) : (false));
        }
        if ((dirtyFlags & 0x50c00L) != 0) {
            // read tripViewModel.averageFuelConsumption.empty ? true : !tripViewModel.isFuelConsumptionSupported.get()
            boolean fuelConsumptionHidden = ((tripViewModelAverageFuelConsumptionEmpty) ? (true) : (fuelConsumptionUnsupported));
            if ((dirtyFlags & 0x50c00L) != 0) {
                if (fuelConsumptionHidden) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            // The branch bits 0x4000000 and 0x2000000 set just above record the outcome but
            // nothing later reads them.
            tripViewModelAverageFuelConsumptionVisibility = ((fuelConsumptionHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x51020L) != 0) {
            // read tripViewModel.zeroEmissionDistance.empty ? true : !tripViewModel.isZeroEmissionDistanceSupported.get()
            boolean zeroEmissionDistanceHidden = ((tripViewModelZeroEmissionDistanceEmpty) ? (true) : (zeroEmissionDistanceUnsupported));
            if ((dirtyFlags & 0x51020L) != 0) {
                if (zeroEmissionDistanceHidden) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
            // Example: distance present and supported gives zeroEmissionDistanceHidden false and
            // so VISIBLE.
            tripViewModelZeroEmissionDistanceVisibility = ((zeroEmissionDistanceHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Writes the checked state only when isSelected, the edit state or a full refresh is
        // dirty; the resulting change notice goes back through the inverse listener.
        if ((dirtyFlags & 0x44001L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxListItemRtsTrip, editModeViewStateIsSelectedGet);
        }
        if ((dirtyFlags & 0x44200L) != 0) {
            // Checkbox visibility gets the edit-mode flag and the arrow gets its negation, so the
            // two always take opposite inputs.
            this.checkBoxListItemRtsTrip.setVisibility((de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(editModeViewStateIsEditModeEnabledGet)));
            this.dropdownArrowIconListItemRtsTrip.setVisibility((de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(dropdownArrowIconVisible)));
            // Edit mode widens the header's end margin to the list padding dimension; otherwise it
            // uses the no-padding dimension.
            this.listItemRtsItemTitle.setItemEndMargin(itemEndMargin);
        }
        // Only full refresh sets 0x40000, so everything in this block is applied once after
        // creation or invalidateAll, never on ordinary data changes.
        if ((dirtyFlags & 0x40000L) != 0) {
            // Passing a null change listener keeps only the inverse listener, so a checkbox change
            // only writes back into isSelected.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxListItemRtsTrip, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkBoxListItemRtsTripandroidCheckedAttrChanged);
            this.listItemRtsItemTitle.setBackground(((android.graphics.drawable.Drawable)null));
            this.listItemRtsItemTitle.setItemStartMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_no_padding));
            this.listItemRtsItemTitle.setItemTitleColor(getColorFromResource(getRoot(), de.evrirel.onetouch.R.color.grayDarker));
            // The same callback object is reused for each refresh; its source id 1 identifies this
            // header in _internalCallbackOnClick.
            this.mboundView1.setOnClickListener(mCallback22);
            // The six rows share background, colors, font sizes and margins; only the title string
            // resource differs per row.
            this.mboundView51.setBackground(android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(getRoot(), android.R.color.transparent)));
            this.mboundView51.setItemDescriptionColor(getColorFromResource(getRoot(), de.evrirel.onetouch.R.color.grayDarker));
            this.mboundView51.setItemDescriptionSize(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.font_size_medium_15sp));
            this.mboundView51.setItemEndMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding));
            this.mboundView51.setItemStartMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding));
            this.mboundView51.setItemTitle(this.getRoot().getResources().getString(de.evrirel.onetouch.R.string.rts_metric_electric));
            this.mboundView51.setItemTitleColor(getColorFromResource(getRoot(), de.evrirel.onetouch.R.color.grayDark));
            this.mboundView51.setItemTitleSize(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.font_size_small_12sp));
            this.mboundView51.setItemTopBottomMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.narrow_margin_list_item));
            this.mboundView52.setBackground(android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(getRoot(), android.R.color.transparent)));
            this.mboundView52.setItemDescriptionColor(getColorFromResource(getRoot(), de.evrirel.onetouch.R.color.grayDarker));
            this.mboundView52.setItemDescriptionSize(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.font_size_medium_15sp));
            this.mboundView52.setItemEndMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding));
            this.mboundView52.setItemStartMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding));
            this.mboundView52.setItemTitle(this.getRoot().getResources().getString(de.evrirel.onetouch.R.string.rts_metric_fuel));
            this.mboundView52.setItemTitleColor(getColorFromResource(getRoot(), de.evrirel.onetouch.R.color.grayDark));
            this.mboundView52.setItemTitleSize(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.font_size_small_12sp));
            this.mboundView52.setItemTopBottomMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.narrow_margin_list_item));
            this.mboundView53.setBackground(android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(getRoot(), android.R.color.transparent)));
            this.mboundView53.setItemDescriptionColor(getColorFromResource(getRoot(), de.evrirel.onetouch.R.color.grayDarker));
            this.mboundView53.setItemDescriptionSize(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.font_size_medium_15sp));
            this.mboundView53.setItemEndMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding));
            this.mboundView53.setItemStartMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding));
            this.mboundView53.setItemTitle(this.getRoot().getResources().getString(de.evrirel.onetouch.R.string.rts_metric_mileage));
            this.mboundView53.setItemTitleColor(getColorFromResource(getRoot(), de.evrirel.onetouch.R.color.grayDark));
            this.mboundView53.setItemTitleSize(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.font_size_small_12sp));
            this.mboundView53.setItemTopBottomMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.narrow_margin_list_item));
            this.mboundView54.setBackground(android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(getRoot(), android.R.color.transparent)));
            this.mboundView54.setItemDescriptionColor(getColorFromResource(getRoot(), de.evrirel.onetouch.R.color.grayDarker));
            this.mboundView54.setItemDescriptionSize(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.font_size_medium_15sp));
            this.mboundView54.setItemEndMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding));
            this.mboundView54.setItemStartMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding));
            this.mboundView54.setItemTitle(this.getRoot().getResources().getString(de.evrirel.onetouch.R.string.rts_metric_traveltime));
            this.mboundView54.setItemTitleColor(getColorFromResource(getRoot(), de.evrirel.onetouch.R.color.grayDark));
            this.mboundView54.setItemTitleSize(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.font_size_small_12sp));
            this.mboundView54.setItemTopBottomMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.narrow_margin_list_item));
            this.mboundView55.setBackground(android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(getRoot(), android.R.color.transparent)));
            this.mboundView55.setItemDescriptionColor(getColorFromResource(getRoot(), de.evrirel.onetouch.R.color.grayDarker));
            this.mboundView55.setItemDescriptionSize(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.font_size_medium_15sp));
            this.mboundView55.setItemEndMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding));
            this.mboundView55.setItemStartMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding));
            this.mboundView55.setItemTitle(this.getRoot().getResources().getString(de.evrirel.onetouch.R.string.rts_metric_speed));
            this.mboundView55.setItemTitleColor(getColorFromResource(getRoot(), de.evrirel.onetouch.R.color.grayDark));
            this.mboundView55.setItemTitleSize(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.font_size_small_12sp));
            this.mboundView55.setItemTopBottomMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.narrow_margin_list_item));
            this.mboundView56.setBackground(android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(getRoot(), android.R.color.transparent)));
            this.mboundView56.setItemDescriptionColor(getColorFromResource(getRoot(), de.evrirel.onetouch.R.color.grayDarker));
            this.mboundView56.setItemDescriptionSize(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.font_size_medium_15sp));
            this.mboundView56.setItemEndMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding));
            this.mboundView56.setItemStartMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding));
            this.mboundView56.setItemTitle(this.getRoot().getResources().getString(de.evrirel.onetouch.R.string.rts_metric_mileage_zero_emission));
            this.mboundView56.setItemTitleColor(getColorFromResource(getRoot(), de.evrirel.onetouch.R.color.grayDark));
            this.mboundView56.setItemTitleSize(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.font_size_small_12sp));
            this.mboundView56.setItemTopBottomMargin(this.getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.narrow_margin_list_item));
        }
        // Mask 0x40004 means the arrow follows expanded even in edit mode, while the expandable
        // section below is forced shut then.
        if ((dirtyFlags & 0x40004L) != 0) {
            this.dropdownArrowIconListItemRtsTrip.setExpanded((de.evrirel.onetouch.observables.NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(expanded)));
        }
        if ((dirtyFlags & 0x44204L) != 0) {
            // The section uses the combined value from above, so it opens only when edit mode is
            // off and expanded is true.
            this.listItemRtsExpandableLayout.setExpanded(listItemRtsExpandableLayoutExpanded);
        }
        if ((dirtyFlags & 0x58008L) != 0) {
            // The description is recomputed from the trip view model for the selected metric type,
            // so switching metric type updates every row bound to the same RTS view model.
            this.listItemRtsItemTitle.setItemDescription(tripViewModelFormattedMetric);
        }
        if ((dirtyFlags & 0x50002L) != 0) {
            this.listItemRtsItemTitle.setItemTitle(de.evrirel.onetouch.observables.ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(tripViewModelTime));
        }
        if ((dirtyFlags & 0x50080L) != 0) {
            // Visibility and text are set together because both come from the same observable and
            // the same mask.
            this.mboundView51.getRoot().setVisibility(tripViewModelAverageElectricConsumptionEmptyViewGONEViewVISIBLE);
            this.mboundView51.setItemDescription(de.evrirel.onetouch.observables.ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(tripViewModelAverageElectricConsumption));
        }
        if ((dirtyFlags & 0x50c00L) != 0) {
            // Fuel visibility uses the wider mask with the support bit, while its text below uses
            // 0x50400, which leaves out the support flag, since the text does not depend on it.
            this.mboundView52.getRoot().setVisibility(tripViewModelAverageFuelConsumptionVisibility);
        }
        if ((dirtyFlags & 0x50400L) != 0) {
            this.mboundView52.setItemDescription(de.evrirel.onetouch.observables.ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(tripViewModelAverageFuelConsumption));
        }
        if ((dirtyFlags & 0x50010L) != 0) {
            this.mboundView53.getRoot().setVisibility(tripViewModelDrivenMileageEmptyViewGONEViewVISIBLE);
            this.mboundView53.setItemDescription(de.evrirel.onetouch.observables.ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(tripViewModelDrivenMileage));
        }
        if ((dirtyFlags & 0x50040L) != 0) {
            this.mboundView54.getRoot().setVisibility(tripViewModelTravelTimeEmptyViewGONEViewVISIBLE);
            this.mboundView54.setItemDescription(de.evrirel.onetouch.observables.ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(tripViewModelTravelTime));
        }
        if ((dirtyFlags & 0x52000L) != 0) {
            this.mboundView55.getRoot().setVisibility(tripViewModelAverageSpeedEmptyViewGONEViewVISIBLE);
            this.mboundView55.setItemDescription(de.evrirel.onetouch.observables.ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(tripViewModelAverageSpeed));
        }
        if ((dirtyFlags & 0x51020L) != 0) {
            // Likewise zero emission visibility includes the support bit 0x1000, while the text
            // below is refreshed only for the distance itself, a new trip view model or full
            // refresh.
            this.mboundView56.getRoot().setVisibility(tripViewModelZeroEmissionDistanceVisibility);
        }
        if ((dirtyFlags & 0x50020L) != 0) {
            this.mboundView56.setItemDescription(de.evrirel.onetouch.observables.ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(tripViewModelZeroEmissionDistance));
        }
        // Flushes each nested row after its properties were set above, so the header and metric
        // rows show the new values in this same pass.
        executeBindingsOn(listItemRtsItemTitle);
        executeBindingsOn(mboundView51);
        executeBindingsOn(mboundView52);
        executeBindingsOn(mboundView53);
        executeBindingsOn(mboundView54);
        executeBindingsOn(mboundView55);
        executeBindingsOn(mboundView56);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // rtsOverviewFragment
        de.evrirel.onetouch.rts.RTSOverviewFragment rtsOverviewFragment = mRtsOverviewFragment;
        // EditModeViewState
        de.evrirel.onetouch.fragment.EditModeViewState EditModeViewState = mEditModeViewState;
        // expanded
        de.evrirel.onetouch.observables.NotifyingObservableBoolean expanded = mExpanded;
        // rtsOverviewFragment != null
        boolean rtsOverviewFragmentJavaLangObjectNull = false;
        // Without a fragment the click does nothing; sourceId is not checked because this binding
        // creates only one callback.
        rtsOverviewFragmentJavaLangObjectNull = (rtsOverviewFragment) != (null);
        if (rtsOverviewFragmentJavaLangObjectNull) {
            // Hands over the current edit state and expanded flag as stored on this binding,
            // either of which may be null.
            rtsOverviewFragment.itemClicked(EditModeViewState, expanded);
        }
    }
    @NonNull
    public static ListItemRtsTripBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component set on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemRtsTripBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout into the optional parent, so layout parameters
        // come from that parent when one is given.
        return android.databinding.DataBindingUtil.<ListItemRtsTripBinding>inflate(inflater, de.evrirel.onetouch.R.layout.list_item_rts_trip, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemRtsTripBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemRtsTripBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds, so the root view's layout parameters from the
        // layout file are not applied.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.list_item_rts_trip, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemRtsTripBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemRtsTripBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Checks the tag the layout's root carries before inflation; a view from another layout,
        // or one already bound, fails with a RuntimeException quoting the tag it found.
        if (!"layout/list_item_rts_trip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Builds a fresh binding over the view; the constructor maps the views and schedules the
        // first full rebind.
        return new ListItemRtsTripBinding(bindingComponent, view);
    }
}
