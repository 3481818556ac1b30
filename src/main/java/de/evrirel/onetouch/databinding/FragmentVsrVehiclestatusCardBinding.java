/*
 * Binds a vehicle-status card layout with twenty mapped slots to four view models. It shows metric
 * rows (mileage, electric and combustion range, fuel and gas level) chosen by the metrics model's
 * vehicle type, passes the body-status and service-control models to two included card bindings,
 * and shows or hides one view depending on whether cluster warnings are allowed. Setters and
 * observable callbacks only OR bits into the shared mDirtyFlags under the instance lock and then
 * request a rebind. executeBindings later takes and clears those bits and updates only the views
 * whose bits are set. The constructor's invalidateAll is what makes the first pass write every
 * static icon and label.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.vehiclestatusreport.PickupVehicleReportViewModel;
import de.evrirel.onetouch.vehiclestatusreport.VSRBodyStatusViewModel;
import de.evrirel.onetouch.vehiclestatusreport.VSRMetricsViewModel;
import de.evrirel.onetouch.vehiclestatusreport.VSRServiceControlViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;

/**
 * Holds ten included child bindings: eight metric items and two cards. Invalidation, pending
 * checks and execution are passed on to all ten in the same fixed order.
 */
public class FragmentVsrVehiclestatusCardBinding extends ViewDataBinding {

    /**
     * For each container slot, lists the layouts included inside it and the binding slots they
     * fill. Slot 0 (the root) holds the two cards in slots 16 and 17. Slot 1 holds one large
     * metric item in slot 10, slot 4 one large item in 13, and slots 3, 5 and 6 two small items
     * each.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps resource ids of views that have no binding expression but still need a field to slots
     * 18 and 19, so mapBindings can place them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twenty is the total slot count and must match the size passed to mapBindings in the
        // constructor, or the indexes below would not line up.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The name array, the slot array and the layout-id array are parallel: entry i of each
        // describes the same include.
        sIncludes.setIncludes(0, new String[]{"include_vsr_body_status_card", "include_vehicle_service_control_card"}, new int[]{16, 17}, new int[]{R.layout.include_vsr_body_status_card, R.layout.include_vehicle_service_control_card});
        sIncludes.setIncludes(1, new String[]{"layout_vsr_metric_item_large"}, new int[]{10}, new int[]{R.layout.layout_vsr_metric_item_large});
        sIncludes.setIncludes(5, new String[]{"layout_vsr_metric_item", "layout_vsr_metric_item"}, new int[]{11, 12}, new int[]{R.layout.layout_vsr_metric_item, R.layout.layout_vsr_metric_item});
        sIncludes.setIncludes(3, new String[]{"layout_vsr_metric_item", "layout_vsr_metric_item"}, new int[]{8, 9}, new int[]{R.layout.layout_vsr_metric_item, R.layout.layout_vsr_metric_item});
        sIncludes.setIncludes(4, new String[]{"layout_vsr_metric_item_large"}, new int[]{13}, new int[]{R.layout.layout_vsr_metric_item_large});
        sIncludes.setIncludes(6, new String[]{"layout_vsr_metric_item", "layout_vsr_metric_item"}, new int[]{14, 15}, new int[]{R.layout.layout_vsr_metric_item, R.layout.layout_vsr_metric_item});
        // Only two views are found by id; every other slot comes from the include table or from
        // tags on the views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout_vsr_vehiclestatus_metrics_container, 18);
        sViewsWithIds.put(R.id.frameLayout_vsr_clusterwarnings_card_container, 19);
    }

    /**
     * Public fields are the parts callers may reach directly; the private mboundView fields are
     * only driven from executeBindings.
     */
    @NonNull
    public final FrameLayout frameLayoutVsrClusterwarningsCardContainer;
    @NonNull
    public final FrameLayout frameLayoutVsrVehiclestatusMetricsContainer;
    @Nullable
    public final IncludeVsrBodyStatusCardBinding layoutVsrBodyStatus;
    @Nullable
    public final IncludeVehicleServiceControlCardBinding layoutVsrServiceControl;
    @NonNull
    public final LinearLayout linearLayoutVsrVehiclestatusRootContainer;
    /**
     * Slots 1 to 7 are plain containers. The two-digit names are metric item bindings included
     * inside them: for example, mboundView31 and mboundView32 are the two items in container 3
     * (slots 8 and 9).
     */
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final LayoutVsrMetricItemLargeBinding mboundView11;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @Nullable
    private final LayoutVsrMetricItemBinding mboundView31;
    @Nullable
    private final LayoutVsrMetricItemBinding mboundView32;
    @NonNull
    private final LinearLayout mboundView4;
    @Nullable
    private final LayoutVsrMetricItemLargeBinding mboundView41;
    @NonNull
    private final LinearLayout mboundView5;
    @Nullable
    private final LayoutVsrMetricItemBinding mboundView51;
    @Nullable
    private final LayoutVsrMetricItemBinding mboundView52;
    @NonNull
    private final LinearLayout mboundView6;
    @Nullable
    private final LayoutVsrMetricItemBinding mboundView61;
    @Nullable
    private final LayoutVsrMetricItemBinding mboundView62;
    /**
     * Slot 7 view whose visibility follows the cluster-warnings flag of the pickup report model.
     */
    @NonNull
    private final View mboundView7;
    /**
     * The four view models are read only in executeBindings, where each is copied once into a
     * local at the start of the pass.
     */
    @Nullable
    private VSRServiceControlViewModel mVsrServiceControlViewModel;
    @Nullable
    private VSRMetricsViewModel mVsrMetricsViewModel;
    @Nullable
    private VSRBodyStatusViewModel mVsrBodyStatusViewModel;
    @Nullable
    private PickupVehicleReportViewModel mPickupReportViewModel;
    /**
     * Pending-update bits, read and written under synchronized(this). Bits 0x1 to 0x80 mark the
     * eight observed fields, 0x100 to 0x800 the four view models, and 0x1000 a full rebind. Higher
     * bits are set only on the local copy inside executeBindings, to record which branch a derived
     * condition took. The field starts at -1 (all bits set) until invalidateAll in the constructor
     * replaces it with 0x1000.
     */
    private long mDirtyFlags = -1;

    /**
     * Takes each view or included binding that mapBindings found in the inflated tree and stores
     * it in its field by slot index. A slot index that does not match the layout would fail the
     * cast.
     */
    public FragmentVsrVehiclestatusCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the number of local observable field ids, matching cases 0 to 7 in
        // onFieldChange.
        super(bindingComponent, root, 8);
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.frameLayoutVsrClusterwarningsCardContainer = (android.widget.FrameLayout) bindings[19];
        this.frameLayoutVsrVehiclestatusMetricsContainer = (android.widget.FrameLayout) bindings[18];
        this.layoutVsrBodyStatus = (de.evrirel.onetouch.databinding.IncludeVsrBodyStatusCardBinding) bindings[16];
        // Links each included binding to this one, so a rebind the child requests is routed
        // through this parent.
        setContainedBinding(this.layoutVsrBodyStatus);
        this.layoutVsrServiceControl = (de.evrirel.onetouch.databinding.IncludeVehicleServiceControlCardBinding) bindings[17];
        setContainedBinding(this.layoutVsrServiceControl);
        this.linearLayoutVsrVehiclestatusRootContainer = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the view, so the view no longer carries
        // binding metadata.
        this.linearLayoutVsrVehiclestatusRootContainer.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (de.evrirel.onetouch.databinding.LayoutVsrMetricItemLargeBinding) bindings[10];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (de.evrirel.onetouch.databinding.LayoutVsrMetricItemBinding) bindings[8];
        setContainedBinding(this.mboundView31);
        this.mboundView32 = (de.evrirel.onetouch.databinding.LayoutVsrMetricItemBinding) bindings[9];
        setContainedBinding(this.mboundView32);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (de.evrirel.onetouch.databinding.LayoutVsrMetricItemLargeBinding) bindings[13];
        setContainedBinding(this.mboundView41);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (de.evrirel.onetouch.databinding.LayoutVsrMetricItemBinding) bindings[11];
        setContainedBinding(this.mboundView51);
        this.mboundView52 = (de.evrirel.onetouch.databinding.LayoutVsrMetricItemBinding) bindings[12];
        setContainedBinding(this.mboundView52);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView61 = (de.evrirel.onetouch.databinding.LayoutVsrMetricItemBinding) bindings[14];
        setContainedBinding(this.mboundView61);
        this.mboundView62 = (de.evrirel.onetouch.databinding.LayoutVsrMetricItemBinding) bindings[15];
        setContainedBinding(this.mboundView62);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding on that view can
        // return it later.
        setRootTag(root);
        // Must come last in the constructor: every field it touches, including the ten children,
        // has to be assigned already.
        invalidateAll();
    }

    /**
     * Marks this binding and all ten included bindings fully dirty, then schedules a single
     * rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Plain assignment, not OR: 0x1000 is part of every mask that reads an input, so
                // any partial bits set earlier add nothing.
                mDirtyFlags = 0x1000L;
        }
        // Children are only marked dirty here. Their views are updated by executeBindingsOn at the
        // end of this binding's pass.
        mboundView31.invalidateAll();
        mboundView32.invalidateAll();
        mboundView11.invalidateAll();
        mboundView51.invalidateAll();
        mboundView52.invalidateAll();
        mboundView41.invalidateAll();
        mboundView61.invalidateAll();
        mboundView62.invalidateAll();
        layoutVsrBodyStatus.invalidateAll();
        layoutVsrServiceControl.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has any dirty bit or any of the ten included bindings has
     * pending work. Own flags are checked first, and the check stops at the first hit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checking under the lock keeps the read consistent with executeBindings, which clears
            // the flags under the same lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView32.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        if (mboundView52.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        if (mboundView61.hasPendingBindings()) {
            return true;
        }
        if (mboundView62.hasPendingBindings()) {
            return true;
        }
        if (layoutVsrBodyStatus.hasPendingBindings()) {
            return true;
        }
        if (layoutVsrServiceControl.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sends a BR variable id to its typed setter. An id that is not one of the four view models
     * returns false and changes nothing. A value of the wrong type for a known id fails the cast
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vsrServiceControlViewModel == variableId) {
            setVsrServiceControlViewModel((VSRServiceControlViewModel) variable);
        }
        else if (BR.vsrMetricsViewModel == variableId) {
            setVsrMetricsViewModel((VSRMetricsViewModel) variable);
        }
        else if (BR.vsrBodyStatusViewModel == variableId) {
            setVsrBodyStatusViewModel((VSRBodyStatusViewModel) variable);
        }
        else if (BR.pickupReportViewModel == variableId) {
            setPickupReportViewModel((PickupVehicleReportViewModel) variable);
        }
        else {
            // Reporting false tells the caller this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * All four setters follow the same order: store the model, set its dirty bit under the lock,
     * notify observers of this binding's property, then request a rebind. Null is accepted, and
     * the next pass then works with null in place of the model. Here bit 0x100 later hands the
     * model to the service-control card.
     */
    public void setVsrServiceControlViewModel(@Nullable VSRServiceControlViewModel VsrServiceControlViewModel) {
        this.mVsrServiceControlViewModel = VsrServiceControlViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifying before requesting the rebind lets two-way observers of this binding see the
        // new model even if the rebind is deferred.
        notifyPropertyChanged(BR.vsrServiceControlViewModel);
        super.requestRebind();
    }
    @Nullable
    public VSRServiceControlViewModel getVsrServiceControlViewModel() {
        return mVsrServiceControlViewModel;
    }

    /**
     * Bit 0x200 is in every metrics mask, so replacing this model re-reads all five strings and
     * the vehicle type and re-registers their listeners.
     */
    public void setVsrMetricsViewModel(@Nullable VSRMetricsViewModel VsrMetricsViewModel) {
        this.mVsrMetricsViewModel = VsrMetricsViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.vsrMetricsViewModel);
        super.requestRebind();
    }
    @Nullable
    public VSRMetricsViewModel getVsrMetricsViewModel() {
        return mVsrMetricsViewModel;
    }

    /**
     * Bit 0x400 only hands the model to the body-status card; no view in this layout reads it
     * directly.
     */
    public void setVsrBodyStatusViewModel(@Nullable VSRBodyStatusViewModel VsrBodyStatusViewModel) {
        this.mVsrBodyStatusViewModel = VsrBodyStatusViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.vsrBodyStatusViewModel);
        super.requestRebind();
    }
    @Nullable
    public VSRBodyStatusViewModel getVsrBodyStatusViewModel() {
        return mVsrBodyStatusViewModel;
    }

    /**
     * Bit 0x800 makes the next pass call areClusterwarningsAllowed again for the slot 7 view.
     */
    public void setPickupReportViewModel(@Nullable PickupVehicleReportViewModel PickupReportViewModel) {
        this.mPickupReportViewModel = PickupReportViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.pickupReportViewModel);
        super.requestRebind();
    }
    @Nullable
    public PickupVehicleReportViewModel getPickupReportViewModel() {
        return mPickupReportViewModel;
    }

    /**
     * Called when an observable registered under a local id reports a change. Ids 0 to 4 and 6 are
     * the metrics model's fields, and 5 and 7 are the two included cards. Returns whether the
     * change dirtied this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVsrMetricsViewModelFormattedElectricRange((ObservableString) object, fieldId);
            case 1 :
                return onChangeVsrMetricsViewModelVehicleType((NotifyingObservableField<VSRMetricsViewModel.VehicleType>) object, fieldId);
            case 2 :
                return onChangeVsrMetricsViewModelFormattedMileage((ObservableString) object, fieldId);
            case 3 :
                return onChangeVsrMetricsViewModelFormattedCombustorRange((ObservableString) object, fieldId);
            case 4 :
                return onChangeVsrMetricsViewModelFormattedGasLevel((ObservableString) object, fieldId);
            case 5 :
                return onChangeLayoutVsrServiceControl((IncludeVehicleServiceControlCardBinding) object, fieldId);
            case 6 :
                return onChangeVsrMetricsViewModelFormattedFuelLevel((ObservableString) object, fieldId);
            case 7 :
                return onChangeLayoutVsrBodyStatus((IncludeVsrBodyStatusCardBinding) object, fieldId);
        }
        // An id outside 0 to 7 is ignored and reported as not handled.
        return false;
    }
    /**
     * Each handler reacts only to BR._all, a change of the whole object, by OR-ing in its own bit
     * (here 0x1 for electric range). A notification for one specific property id returns false and
     * leaves the flags alone.
     */
    private boolean onChangeVsrMetricsViewModelFormattedElectricRange(ObservableString VsrMetricsViewModelFormattedElectricRange, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 belongs to the vehicle type. It is part of mask 0x1202, which recomputes every
     * type-based visibility decision in one go.
     */
    private boolean onChangeVsrMetricsViewModelVehicleType(NotifyingObservableField<VSRMetricsViewModel.VehicleType> VsrMetricsViewModelVehicleType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrMetricsViewModelFormattedMileage(ObservableString VsrMetricsViewModelFormattedMileage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrMetricsViewModelFormattedCombustorRange(ObservableString VsrMetricsViewModelFormattedCombustorRange, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrMetricsViewModelFormattedGasLevel(ObservableString VsrMetricsViewModelFormattedGasLevel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 records a whole-object change reported by the service-control card; bit 0x80 below
     * does the same for the body-status card.
     */
    private boolean onChangeLayoutVsrServiceControl(IncludeVehicleServiceControlCardBinding LayoutVsrServiceControl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrMetricsViewModelFormattedFuelLevel(ObservableString VsrMetricsViewModelFormattedFuelLevel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutVsrBodyStatus(IncludeVsrBodyStatusCardBinding LayoutVsrBodyStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the flags, computes the values and derived conditions needed by the set bits, writes
     * only the affected views, then runs the included bindings. Derived decisions are recorded as
     * extra bits on the local copy, so later steps can skip comparisons whose result cannot
     * matter.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking the flags and zeroing them in one locked step means a change that arrives
            // during this pass sets a fresh bit and is handled by the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals keep their null, false or 0 defaults when their branch is skipped. The views fed
        // by them are written only under the same masks that compute them.
        ObservableString vsrMetricsViewModelFormattedElectricRange = null;
        VSRServiceControlViewModel vsrServiceControlViewModel = mVsrServiceControlViewModel;
        boolean vsrMetricsViewModelVehicleTypeEtronStandard = false;
        VSRMetricsViewModel vsrMetricsViewModel = mVsrMetricsViewModel;
        boolean vsrMetricsViewModelVehicleTypeGTron = false;
        NotifyingObservableField<VSRMetricsViewModel.VehicleType> vsrMetricsViewModelVehicleTypeField = null;
        ObservableString vsrMetricsViewModelFormattedMileage = null;
        int PickupVehicleReportViewModelAreClusterwarningsAllowedViewVISIBLEViewINVISIBLE = 0;
        boolean pickupReportViewModelClusterwarningsAllowed = false;
        boolean VsrMetricsViewModelElectricOnlyOrStandard = false;
        ObservableString vsrMetricsViewModelFormattedCombustorRange = null;
        boolean vsrMetricsViewModelVehicleTypeEtronElectricOnly = false;
        boolean vsrMetricsViewModelVehicleTypeEtronRangeNotSupported = false;
        VSRMetricsViewModel.VehicleType vsrMetricsViewModelVehicleType = null;
        ObservableString vsrMetricsViewModelFormattedGasLevel = null;
        VSRBodyStatusViewModel vsrBodyStatusViewModel = mVsrBodyStatusViewModel;
        boolean vsrMetricsViewModelVehicleTypeCombustor = false;
        ObservableString vsrMetricsViewModelFormattedFuelLevel = null;
        boolean VsrMetricsViewModelElectricOnlyOrStandardOrRangeNotSupported = false;
        int vsrMetricsViewModelVehicleTypeNotEtronRangeNotSupportedViewVISIBLEViewGONE = 0;
        int vsrMetricsViewModelVehicleTypeNotEtronElectricOnlyViewVISIBLEViewGONE = 0;
        PickupVehicleReportViewModel pickupReportViewModel = mPickupReportViewModel;
        // 0x125f combines the full-rebind bit 0x1000, the metrics model bit 0x200 and the six
        // metric field bits 0x1, 0x2, 0x4, 0x8, 0x10 and 0x40. The card bit 0x20 is left out.
        if ((dirtyFlags & 0x125fL) != 0) {
            // Each sub-block pairs one field bit with 0x1200. A change in one field re-reads only
            // that field, while a new model or a full rebind re-reads all of them.
            if ((dirtyFlags & 0x1201L) != 0) {
                if (vsrMetricsViewModel != null) {
                    vsrMetricsViewModelFormattedElectricRange = vsrMetricsViewModel.getFormattedElectricRange();
                }
                // Moves the listener for local id 0 to the current observable (or removes it when
                // that is null), so later changes come back through onFieldChange case 0.
                updateRegistration(0, vsrMetricsViewModelFormattedElectricRange);
            }
            if ((dirtyFlags & 0x1202L) != 0) {
                if (vsrMetricsViewModel != null) {
                    vsrMetricsViewModelVehicleTypeField = vsrMetricsViewModel.getVehicleType();
                }
                updateRegistration(1, vsrMetricsViewModelVehicleTypeField);
                if (vsrMetricsViewModelVehicleTypeField != null) {
                    vsrMetricsViewModelVehicleType = vsrMetricsViewModelVehicleTypeField.get();
                }
                // A null model or null type makes every equality false and every inequality true.
                // In that case container 2 and the electric-range item get VISIBLE, and false is
                // passed for containers 1, 4 and 6.
                vsrMetricsViewModelVehicleTypeGTron = vsrMetricsViewModelVehicleType == VSRMetricsViewModel.VehicleType.GTRON;
                boolean vsrMetricsViewModelVehicleTypeNotEtronElectricOnly = vsrMetricsViewModelVehicleType != VSRMetricsViewModel.VehicleType.ETRON_ELECTRIC_ONLY;
                vsrMetricsViewModelVehicleTypeEtronElectricOnly = vsrMetricsViewModelVehicleType == VSRMetricsViewModel.VehicleType.ETRON_ELECTRIC_ONLY;
                boolean vsrMetricsViewModelVehicleTypeNotEtronRangeNotSupported = vsrMetricsViewModelVehicleType != VSRMetricsViewModel.VehicleType.ETRON_ELECTRIC_RANGE_NOT_SUPPORTED;
                vsrMetricsViewModelVehicleTypeCombustor = vsrMetricsViewModelVehicleType == VSRMetricsViewModel.VehicleType.COMBUSTOR;
                // Each outcome is recorded as a pair of bits on the local copy, here 0x400000 or
                // 0x200000 for not-electric-only true or false. Of these pairs, only 0x8000 and
                // 0x20000 are tested later.
                if((dirtyFlags & 0x1202L) != 0) {
                    if(vsrMetricsViewModelVehicleTypeNotEtronElectricOnly) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x1202L) != 0) {
                    if(vsrMetricsViewModelVehicleTypeEtronElectricOnly) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x1202L) != 0) {
                    if(vsrMetricsViewModelVehicleTypeNotEtronRangeNotSupported) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                    // Example: ETRON_ELECTRIC_ONLY makes the not-electric-only test false, so
                    // container 2 gets GONE. ETRON_ELECTRIC_RANGE_NOT_SUPPORTED instead hides the
                    // electric-range item on the next line.
                    vsrMetricsViewModelVehicleTypeNotEtronElectricOnlyViewVISIBLEViewGONE = vsrMetricsViewModelVehicleTypeNotEtronElectricOnly ? android.view.View.VISIBLE : android.view.View.GONE;
                    vsrMetricsViewModelVehicleTypeNotEtronRangeNotSupportedViewVISIBLEViewGONE = vsrMetricsViewModelVehicleTypeNotEtronRangeNotSupported ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Mileage is read under 0x1204 and, like every other string here, only when the model
            // is present.
            if ((dirtyFlags & 0x1204L) != 0) {
                if (vsrMetricsViewModel != null) {
                    vsrMetricsViewModelFormattedMileage = vsrMetricsViewModel.getFormattedMileage();
                }
                updateRegistration(2, vsrMetricsViewModelFormattedMileage);
            }
            if ((dirtyFlags & 0x1208L) != 0) {
                if (vsrMetricsViewModel != null) {
                    vsrMetricsViewModelFormattedCombustorRange = vsrMetricsViewModel.getFormattedCombustorRange();
                }
                updateRegistration(3, vsrMetricsViewModelFormattedCombustorRange);
            }
            if ((dirtyFlags & 0x1210L) != 0) {
                if (vsrMetricsViewModel != null) {
                    vsrMetricsViewModelFormattedGasLevel = vsrMetricsViewModel.getFormattedGasLevel();
                }
                updateRegistration(4, vsrMetricsViewModelFormattedGasLevel);
            }
            // Fuel level uses local id 6. Id 5 is taken by the service-control card, so the metric
            // ids are not contiguous.
            if ((dirtyFlags & 0x1240L) != 0) {
                if (vsrMetricsViewModel != null) {
                    vsrMetricsViewModelFormattedFuelLevel = vsrMetricsViewModel.getFormattedFuelLevel();
                }
                updateRegistration(6, vsrMetricsViewModelFormattedFuelLevel);
            }
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            if (pickupReportViewModel != null) {
                // With no pickup model the flag stays false, so slot 7 becomes INVISIBLE. Unlike
                // GONE, INVISIBLE keeps the view's layout space.
                pickupReportViewModelClusterwarningsAllowed = pickupReportViewModel.areClusterwarningsAllowed();
            }
            if((dirtyFlags & 0x1800L) != 0) {
                if(pickupReportViewModelClusterwarningsAllowed) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                PickupVehicleReportViewModelAreClusterwarningsAllowedViewVISIBLEViewINVISIBLE = pickupReportViewModelClusterwarningsAllowed ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        // the standard check is only evaluated when the type is not electric-only
        if ((dirtyFlags & 0x8000L) != 0) {
            vsrMetricsViewModelVehicleTypeEtronStandard = vsrMetricsViewModelVehicleType == VSRMetricsViewModel.VehicleType.ETRON_STANDARD;
        }
        // Short-circuits: for ETRON_ELECTRIC_ONLY the result is true without the standard
        // comparison. Otherwise it takes the ETRON_STANDARD result computed under 0x8000.
        if ((dirtyFlags & 0x1202L) != 0) {
                VsrMetricsViewModelElectricOnlyOrStandard = vsrMetricsViewModelVehicleTypeEtronElectricOnly ? true : vsrMetricsViewModelVehicleTypeEtronStandard;
            if((dirtyFlags & 0x1202L) != 0) {
                if(VsrMetricsViewModelElectricOnlyOrStandard) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }
        // The range-not-supported comparison is needed only when the previous result was false
        // (bit 0x20000). For example, COMBUSTOR reaches this step, compares false, and container 1
        // ends up with false.
        if ((dirtyFlags & 0x20000L) != 0) {
            vsrMetricsViewModelVehicleTypeEtronRangeNotSupported = vsrMetricsViewModelVehicleType == VSRMetricsViewModel.VehicleType.ETRON_ELECTRIC_RANGE_NOT_SUPPORTED;
        }
        if ((dirtyFlags & 0x1202L) != 0) {
                // True for ETRON_ELECTRIC_ONLY, ETRON_STANDARD or
                // ETRON_ELECTRIC_RANGE_NOT_SUPPORTED, and false for any other type or null. This
                // value alone decides container 1.
                VsrMetricsViewModelElectricOnlyOrStandardOrRangeNotSupported = VsrMetricsViewModelElectricOnlyOrStandard ? true : vsrMetricsViewModelVehicleTypeEtronRangeNotSupported;
        }
        // The card models are handed over under their own bit or a full rebind. Each card then
        // binds them in its own pass at the end of this method.
        if ((dirtyFlags & 0x1400L) != 0) {
            this.layoutVsrBodyStatus.setVsrBodyStatusViewModel(vsrBodyStatusViewModel);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            this.layoutVsrServiceControl.setVsrServiceControlViewModel(vsrServiceControlViewModel);
        }
        // All type-based visibility writes share mask 0x1202, so a type change recomputes them
        // together. Trace for COMBUSTOR: container 2 and the electric-range item are VISIBLE,
        // false goes to containers 1 and 4, and true goes to container 6.
        if ((dirtyFlags & 0x1202L) != 0) {
            // Containers 1, 4 and 6 take booleans through
            // OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone. Container 2 and the
            // electric-range item take the ints computed earlier.
            this.mboundView1.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(VsrMetricsViewModelElectricOnlyOrStandardOrRangeNotSupported));
            this.mboundView2.setVisibility(vsrMetricsViewModelVehicleTypeNotEtronElectricOnlyViewVISIBLEViewGONE);
            // Visibility is set on the included item's root view, because the item itself is a
            // binding and not a view.
            this.mboundView31.getRoot().setVisibility(vsrMetricsViewModelVehicleTypeNotEtronRangeNotSupportedViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(vsrMetricsViewModelVehicleTypeGTron));
            this.mboundView6.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(vsrMetricsViewModelVehicleTypeCombustor));
        }
        // Icons and titles are fixed resources, written only on a full rebind (0x1000) and not on
        // model changes. Mileage appears in three items: large items 11 and 41 and small item 62.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.mboundView11.setIcon(getDrawableFromResource(this.getRoot(), R.drawable.icon_mileage_large_48dp));
            this.mboundView11.setLabel(this.getRoot().getResources().getString(R.string.vsr_metric_mileage));
            this.mboundView31.setIcon(getDrawableFromResource(this.getRoot(), R.drawable.icon_electric_range_small_24dp));
            this.mboundView31.setTitle(this.getRoot().getResources().getString(R.string.vsr_metric_electric_range));
            this.mboundView32.setIcon(getDrawableFromResource(this.getRoot(), R.drawable.icon_fuel_range_small_24dp));
            this.mboundView32.setTitle(this.getRoot().getResources().getString(R.string.vsr_metric_combustion_range));
            this.mboundView41.setIcon(getDrawableFromResource(this.getRoot(), R.drawable.icon_mileage_large_48dp));
            this.mboundView41.setLabel(this.getRoot().getResources().getString(R.string.vsr_metric_mileage));
            this.mboundView51.setIcon(getDrawableFromResource(this.getRoot(), R.drawable.icon_fuel_tank_level_small_24dp));
            this.mboundView51.setTitle(this.getRoot().getResources().getString(R.string.vsr_metric_fuel_level));
            this.mboundView52.setIcon(getDrawableFromResource(this.getRoot(), R.drawable.icon_gas_tank_level_small_24dp));
            this.mboundView52.setTitle(this.getRoot().getResources().getString(R.string.vsr_metric_natural_gas_level));
            this.mboundView61.setIcon(getDrawableFromResource(this.getRoot(), R.drawable.icon_fuel_tank_level_small_24dp));
            this.mboundView61.setTitle(this.getRoot().getResources().getString(R.string.vsr_metric_fuel_level));
            this.mboundView62.setIcon(getDrawableFromResource(this.getRoot(), R.drawable.icon_mileage_small_24dp));
            this.mboundView62.setTitle(this.getRoot().getResources().getString(R.string.vsr_metric_mileage));
        }
        // One mileage string feeds all three mileage items, so a 0x4 change updates them together.
        // The fuel-level string likewise feeds items 51 and 61 under 0x40.
        if ((dirtyFlags & 0x1204L) != 0) {
            // The observable read above, which is null when there is no metrics model, is
            // converted by convertObservableStringToString into the value the item's setValue
            // takes.
            this.mboundView11.setValue(de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(vsrMetricsViewModelFormattedMileage));
            this.mboundView41.setValue(de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(vsrMetricsViewModelFormattedMileage));
            this.mboundView62.setValue(de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(vsrMetricsViewModelFormattedMileage));
        }
        // Electric range feeds only the first item of container 3, whose visibility was set above
        // under 0x1202.
        if ((dirtyFlags & 0x1201L) != 0) {
            this.mboundView31.setValue(de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(vsrMetricsViewModelFormattedElectricRange));
        }
        if ((dirtyFlags & 0x1208L) != 0) {
            this.mboundView32.setValue(de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(vsrMetricsViewModelFormattedCombustorRange));
        }
        if ((dirtyFlags & 0x1240L) != 0) {
            this.mboundView51.setValue(de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(vsrMetricsViewModelFormattedFuelLevel));
            this.mboundView61.setValue(de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(vsrMetricsViewModelFormattedFuelLevel));
        }
        if ((dirtyFlags & 0x1210L) != 0) {
            this.mboundView52.setValue(de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(vsrMetricsViewModelFormattedGasLevel));
        }
        // Slot 7 gets the VISIBLE or INVISIBLE value computed under the same mask.
        if ((dirtyFlags & 0x1800L) != 0) {
            this.mboundView7.setVisibility(PickupVehicleReportViewModelAreClusterwarningsAllowedViewVISIBLEViewINVISIBLE);
        }
        // Included bindings run after this binding's setters, so the values just passed to them,
        // such as icons, titles and values, are applied in this same pass.
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView32);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView51);
        executeBindingsOn(mboundView52);
        executeBindingsOn(mboundView41);
        executeBindingsOn(mboundView61);
        executeBindingsOn(mboundView62);
        executeBindingsOn(layoutVsrBodyStatus);
        executeBindingsOn(layoutVsrServiceControl);
    }

    /**
     * Factories: the two that take a parent go through DataBindingUtil.inflate. The two that do
     * not take a parent inflate with no parent and pass the view to bind, which checks the root
     * tag. Variants without a component use DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    public static FragmentVsrVehiclestatusCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentVsrVehiclestatusCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentVsrVehiclestatusCardBinding>inflate(inflater, R.layout.fragment_vsr_vehiclestatus_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentVsrVehiclestatusCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentVsrVehiclestatusCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without attaching to any parent, so the caller must add the returned root to a
        // hierarchy itself.
        return bind(inflater.inflate(R.layout.fragment_vsr_vehiclestatus_card, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentVsrVehiclestatusCardBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a root inflated from this layout carries the expected layout marker tag. Any other tag,
     * including null, throws a RuntimeException that names the tag found.
     */
    @NonNull
    public static FragmentVsrVehiclestatusCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Calling equals on the constant rather than on getTag() keeps a null tag on the rejection
        // path instead of raising NullPointerException.
        if (!"layout/fragment_vsr_vehiclestatus_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVsrVehiclestatusCardBinding(bindingComponent, view);
    }
}
