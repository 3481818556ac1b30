/*
 * Binds a card made of a root LinearLayout and eight copies of one status-item layout to a
 * VSRBodyStatusViewModel, turning its ten observable values into each item's status flag or
 * visibility. Setting the view model, or a change in any watched observable, only sets bits in the
 * shared mDirtyFlags word and asks for a rebind. executeBindings later snapshots and clears those
 * bits, re-reads only the affected observables, re-registers listeners on them, pushes the results
 * into the item bindings and runs those item bindings straight away. Bit 11 means a full refresh
 * and bit 10 means a new view model, and either one makes every value be re-read. Instances come
 * from inflate or bind, which check the layout tag before anything is cast.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.vehiclestatusreport.VSRBodyStatusViewModel;

/**
 * The eight item bindings are used in display order: lock state, doors, windows, sunroof, soft
 * top, lights, hood, trunk, as fixed by the texts and values executeBindings writes into them.
 */
public class IncludeVsrBodyStatusCardBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine view slots: slot 0 is the root, and slots 1 to 8 are the included item layouts, all
        // hosted by the root, so bindings[1] to bindings[8] come back as item bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // All eight includes share one item layout, so which body part a row shows depends only on
        // the strings and values set in executeBindings.
        sIncludes.setIncludes(0,
            new String[] {"layout_vsr_body_status_item", "layout_vsr_body_status_item", "layout_vsr_body_status_item", "layout_vsr_body_status_item", "layout_vsr_body_status_item", "layout_vsr_body_status_item", "layout_vsr_body_status_item", "layout_vsr_body_status_item"},
            new int[] {1, 2, 3, 4, 5, 6, 7, 8},
            new int[] {R.layout.layout_vsr_body_status_item, R.layout.layout_vsr_body_status_item, R.layout.layout_vsr_body_status_item, R.layout.layout_vsr_body_status_item, R.layout.layout_vsr_body_status_item, R.layout.layout_vsr_body_status_item, R.layout.layout_vsr_body_status_item, R.layout.layout_vsr_body_status_item});
        // No views besides the root and the includes are looked up by id.
        sViewsWithIds = null;
    }
    /**
     * The card's root view, mapped from slot 0.
     */
    @NonNull
    public final LinearLayout linearLayoutVsrVehiclestatusBodystatus;
    /**
     * Each item binding is final and assigned once in the constructor; the methods below call them
     * without null checks, relying on mapBindings to fill slots 1 to 8.
     */
    @Nullable
    private final LayoutVsrBodyStatusItemBinding mboundView0;
    @Nullable
    private final LayoutVsrBodyStatusItemBinding mboundView01;
    @Nullable
    private final LayoutVsrBodyStatusItemBinding mboundView02;
    @Nullable
    private final LayoutVsrBodyStatusItemBinding mboundView03;
    @Nullable
    private final LayoutVsrBodyStatusItemBinding mboundView04;
    @Nullable
    private final LayoutVsrBodyStatusItemBinding mboundView05;
    @Nullable
    private final LayoutVsrBodyStatusItemBinding mboundView06;
    @Nullable
    private final LayoutVsrBodyStatusItemBinding mboundView07;
    // variables
    @Nullable
    private VSRBodyStatusViewModel mVsrBodyStatusViewModel;

    public IncludeVsrBodyStatusCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the number of local observable slots, matching the ids 0 to 9 passed to
        // updateRegistration and switched on in onFieldChange.
        super(bindingComponent, root, 10);
        // The 9 is the number of view slots, the root plus the eight includes.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.linearLayoutVsrVehiclestatusBodystatus = (LinearLayout) bindings[0];
        // Clears the layout marker tag on the root once it has been matched; setRootTag below then
        // links the root view to this binding.
        this.linearLayoutVsrVehiclestatusBodystatus.setTag(null);
        this.mboundView0 = (LayoutVsrBodyStatusItemBinding) bindings[1];
        // Registering each child as contained routes the child's rebind requests through this
        // binding, so parent and children are refreshed in one pass.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LayoutVsrBodyStatusItemBinding) bindings[2];
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (LayoutVsrBodyStatusItemBinding) bindings[3];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (LayoutVsrBodyStatusItemBinding) bindings[4];
        setContainedBinding(this.mboundView03);
        this.mboundView04 = (LayoutVsrBodyStatusItemBinding) bindings[5];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = (LayoutVsrBodyStatusItemBinding) bindings[6];
        setContainedBinding(this.mboundView05);
        this.mboundView06 = (LayoutVsrBodyStatusItemBinding) bindings[7];
        setContainedBinding(this.mboundView06);
        this.mboundView07 = (LayoutVsrBodyStatusItemBinding) bindings[8];
        setContainedBinding(this.mboundView07);
        // invalidateAll comes last so every child field is assigned before it calls them; it also
        // replaces the all-ones initial flag word with the single full-refresh bit.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: bit 11 alone is enough, because every read and write
                // mask in executeBindings includes 0x800.
                mDirtyFlags = 0x800L;
        }
        // Children are invalidated as well, since their own pending state is not covered by this
        // binding's flag word.
        mboundView0.invalidateAll();
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        mboundView04.invalidateAll();
        mboundView05.invalidateAll();
        mboundView06.invalidateAll();
        mboundView07.invalidateAll();
        // Schedules a pass that ends in executeBindings, which consumes the bit set above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including bit 11 right after construction; the
            // lock is released before the children are asked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked in display order and the first one with pending work ends the
        // search.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        if (mboundView05.hasPendingBindings()) {
            return true;
        }
        if (mboundView06.hasPendingBindings()) {
            return true;
        }
        if (mboundView07.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the view model id is handled; any other id leaves state untouched and returns
        // false, telling the caller this layout has no such variable.
        if (de.evrirel.onetouch.BR.vsrBodyStatusViewModel == variableId) {
            setVsrBodyStatusViewModel((VSRBodyStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted: executeBindings then reads no observables, so every row shows its not-ok
     * state and the sunroof and soft top rows are hidden.
     */
    public void setVsrBodyStatusViewModel(@Nullable VSRBodyStatusViewModel VsrBodyStatusViewModel) {
        this.mVsrBodyStatusViewModel = VsrBodyStatusViewModel;
        synchronized(this) {
            // 0x400 is part of every read mask, so the next pass re-reads all ten observables and
            // moves each listener slot onto the new model's fields, dropping those held for the
            // previous model.
            mDirtyFlags |= 0x400L;
        }
        // Lets anything observing this binding as an Observable learn that the view model property
        // changed, before the rebind is requested.
        notifyPropertyChanged(de.evrirel.onetouch.BR.vsrBodyStatusViewModel);
        super.requestRebind();
    }
    @Nullable
    public VSRBodyStatusViewModel getVsrBodyStatusViewModel() {
        return mVsrBodyStatusViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings; each
        // case casts to the observable type registered in that slot and delegates to a handler
        // that sets the matching bit.
        switch (localFieldId) {
            case 0 :
                return onChangeVsrBodyStatusViewModelDoorsClosed((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVsrBodyStatusViewModelLightsOff((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVsrBodyStatusViewModelTrunkClosed((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVsrBodyStatusViewModelSoftTopSupported((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeVsrBodyStatusViewModelCarLockedState((NotifyingObservableField) object, fieldId);
            case 5 :
                return onChangeVsrBodyStatusViewModelSunroofSupported((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeVsrBodyStatusViewModelSunroofClosed((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeVsrBodyStatusViewModelWindowsClosed((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeVsrBodyStatusViewModelHoodClosed((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeVsrBodyStatusViewModelSoftTopClosed((ObservableBoolean) object, fieldId);
        }
        // An unknown slot id sets no bit and reports no change.
        return false;
    }
    /**
     * Reacts only to whole-object notifications (BR._all); a notification carrying a specific
     * property id returns false and sets nothing, so no rebind follows from it.
     */
    private boolean onChangeVsrBodyStatusViewModelDoorsClosed(ObservableBoolean VsrBodyStatusViewModelDoorsClosed, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrBodyStatusViewModelLightsOff(ObservableBoolean VsrBodyStatusViewModelLightsOff, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrBodyStatusViewModelTrunkClosed(ObservableBoolean VsrBodyStatusViewModelTrunkClosed, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrBodyStatusViewModelSoftTopSupported(ObservableBoolean VsrBodyStatusViewModelSoftTopSupported, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * The lock-state field holds a LockedState; only a whole-field notification sets bit 4, which
     * later drives the lock row's status.
     */
    private boolean onChangeVsrBodyStatusViewModelCarLockedState(NotifyingObservableField<VSRBodyStatusViewModel.LockedState> VsrBodyStatusViewModelCarLockedState, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrBodyStatusViewModelSunroofSupported(ObservableBoolean VsrBodyStatusViewModelSunroofSupported, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrBodyStatusViewModelSunroofClosed(ObservableBoolean VsrBodyStatusViewModelSunroofClosed, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrBodyStatusViewModelWindowsClosed(ObservableBoolean VsrBodyStatusViewModelWindowsClosed, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrBodyStatusViewModelHoodClosed(ObservableBoolean VsrBodyStatusViewModelHoodClosed, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 is the highest field bit; it feeds the soft top row's status through the 0xe00
     * mask.
     */
    private boolean onChangeVsrBodyStatusViewModelSoftTopClosed(ObservableBoolean VsrBodyStatusViewModelSoftTopClosed, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value starts as false or null, so a missing view model or a missing observable
        // always ends as a false status or a hidden row.
        boolean vsrBodyStatusViewModelDoorsClosedGet = false;
        android.databinding.ObservableBoolean vsrBodyStatusViewModelDoorsClosed = null;
        boolean vsrBodyStatusViewModelTrunkClosedGet = false;
        android.databinding.ObservableBoolean vsrBodyStatusViewModelSoftTopSupported = null;
        boolean vsrBodyStatusViewModelSoftTopSupportedGet = false;
        boolean vsrBodyStatusViewModelSunroofSupportedGet = false;
        android.databinding.ObservableBoolean vsrBodyStatusViewModelWindowsClosed = null;
        de.evrirel.onetouch.vehiclestatusreport.VSRBodyStatusViewModel vsrBodyStatusViewModel = mVsrBodyStatusViewModel;
        boolean vsrBodyStatusViewModelWindowsClosedGet = false;
        boolean vsrBodyStatusViewModelSoftTopClosedGet = false;
        boolean vsrBodyStatusViewModelHoodClosedGet = false;
        android.databinding.ObservableBoolean vsrBodyStatusViewModelSunroofSupported = null;
        de.evrirel.onetouch.vehiclestatusreport.VSRBodyStatusViewModel.LockedState vsrBodyStatusViewModelCarLockedStateGet = null;
        de.evrirel.onetouch.observables.NotifyingObservableField<de.evrirel.onetouch.vehiclestatusreport.VSRBodyStatusViewModel.LockedState> vsrBodyStatusViewModelCarLockedState = null;
        boolean vsrBodyStatusViewModelLightsOffGet = false;
        android.databinding.ObservableBoolean vsrBodyStatusViewModelHoodClosed = null;
        boolean vsrBodyStatusViewModelCarLockedStateGetLockedStateLOCKED = false;
        boolean vsrBodyStatusViewModelSunroofClosedGet = false;
        android.databinding.ObservableBoolean vsrBodyStatusViewModelTrunkClosed = null;
        android.databinding.ObservableBoolean vsrBodyStatusViewModelSunroofClosed = null;
        android.databinding.ObservableBoolean vsrBodyStatusViewModelSoftTopClosed = null;
        android.databinding.ObservableBoolean vsrBodyStatusViewModelLightsOff = null;

        // 0xfff covers bits 0 to 11; when none is set, no observable is read or re-registered.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each read mask is the field's own bit plus 0x400 and 0x800; after only doorsClosed
            // changes the flags are 0x1, so 0x1 & 0xc01 = 0x1 and this block runs while the other
            // nine reads are skipped.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (vsrBodyStatusViewModel != null) {
                        // read vsrBodyStatusViewModel.doorsClosed
                        vsrBodyStatusViewModelDoorsClosed = vsrBodyStatusViewModel.getDoorsClosed();
                    }
                    // Runs even when the observable is null, so a listener held on an earlier
                    // doorsClosed object is dropped and slot 0 is left empty.
                    updateRegistration(0, vsrBodyStatusViewModelDoorsClosed);


                    // The boolean is read only after registration, so a change that follows this
                    // read still triggers another pass.
                    if (vsrBodyStatusViewModelDoorsClosed != null) {
                        // read vsrBodyStatusViewModel.doorsClosed.get()
                        vsrBodyStatusViewModelDoorsClosedGet = vsrBodyStatusViewModelDoorsClosed.get();
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (vsrBodyStatusViewModel != null) {
                        // read vsrBodyStatusViewModel.lightsOff
                        vsrBodyStatusViewModelLightsOff = vsrBodyStatusViewModel.getLightsOff();
                    }
                    updateRegistration(1, vsrBodyStatusViewModelLightsOff);


                    if (vsrBodyStatusViewModelLightsOff != null) {
                        // read vsrBodyStatusViewModel.lightsOff.get()
                        vsrBodyStatusViewModelLightsOffGet = vsrBodyStatusViewModelLightsOff.get();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (vsrBodyStatusViewModel != null) {
                        // read vsrBodyStatusViewModel.trunkClosed
                        vsrBodyStatusViewModelTrunkClosed = vsrBodyStatusViewModel.getTrunkClosed();
                    }
                    updateRegistration(2, vsrBodyStatusViewModelTrunkClosed);


                    if (vsrBodyStatusViewModelTrunkClosed != null) {
                        // read vsrBodyStatusViewModel.trunkClosed.get()
                        vsrBodyStatusViewModelTrunkClosedGet = vsrBodyStatusViewModelTrunkClosed.get();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (vsrBodyStatusViewModel != null) {
                        // read vsrBodyStatusViewModel.softTopSupported
                        vsrBodyStatusViewModelSoftTopSupported = vsrBodyStatusViewModel.getSoftTopSupported();
                    }
                    updateRegistration(3, vsrBodyStatusViewModelSoftTopSupported);


                    if (vsrBodyStatusViewModelSoftTopSupported != null) {
                        // read vsrBodyStatusViewModel.softTopSupported.get()
                        vsrBodyStatusViewModelSoftTopSupportedGet = vsrBodyStatusViewModelSoftTopSupported.get();
                    }
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (vsrBodyStatusViewModel != null) {
                        // read vsrBodyStatusViewModel.carLockedState
                        vsrBodyStatusViewModelCarLockedState = vsrBodyStatusViewModel.getCarLockedState();
                    }
                    // Slot 4 holds the NotifyingObservableField, matching case 4 in onFieldChange
                    // and its cast.
                    updateRegistration(4, vsrBodyStatusViewModelCarLockedState);


                    // A null observable, a null value or any state other than LOCKED all leave the
                    // lock row's status false.
                    if (vsrBodyStatusViewModelCarLockedState != null) {
                        // read vsrBodyStatusViewModel.carLockedState.get()
                        vsrBodyStatusViewModelCarLockedStateGet = vsrBodyStatusViewModelCarLockedState.get();


                        // read vsrBodyStatusViewModel.carLockedState.get().LOCKED
                        vsrBodyStatusViewModelCarLockedStateGetLockedStateLOCKED = vsrBodyStatusViewModelCarLockedStateGet == de.evrirel.onetouch.vehiclestatusreport.VSRBodyStatusViewModel.LockedState.LOCKED;
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (vsrBodyStatusViewModel != null) {
                        // read vsrBodyStatusViewModel.sunroofSupported
                        vsrBodyStatusViewModelSunroofSupported = vsrBodyStatusViewModel.getSunroofSupported();
                    }
                    updateRegistration(5, vsrBodyStatusViewModelSunroofSupported);


                    if (vsrBodyStatusViewModelSunroofSupported != null) {
                        // read vsrBodyStatusViewModel.sunroofSupported.get()
                        vsrBodyStatusViewModelSunroofSupportedGet = vsrBodyStatusViewModelSunroofSupported.get();
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (vsrBodyStatusViewModel != null) {
                        // read vsrBodyStatusViewModel.sunroofClosed
                        vsrBodyStatusViewModelSunroofClosed = vsrBodyStatusViewModel.getSunroofClosed();
                    }
                    updateRegistration(6, vsrBodyStatusViewModelSunroofClosed);


                    if (vsrBodyStatusViewModelSunroofClosed != null) {
                        // read vsrBodyStatusViewModel.sunroofClosed.get()
                        vsrBodyStatusViewModelSunroofClosedGet = vsrBodyStatusViewModelSunroofClosed.get();
                    }
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (vsrBodyStatusViewModel != null) {
                        // read vsrBodyStatusViewModel.windowsClosed
                        vsrBodyStatusViewModelWindowsClosed = vsrBodyStatusViewModel.getWindowsClosed();
                    }
                    updateRegistration(7, vsrBodyStatusViewModelWindowsClosed);


                    if (vsrBodyStatusViewModelWindowsClosed != null) {
                        // read vsrBodyStatusViewModel.windowsClosed.get()
                        vsrBodyStatusViewModelWindowsClosedGet = vsrBodyStatusViewModelWindowsClosed.get();
                    }
            }
            // 0xd00 is 0x800 | 0x400 | 0x100, the hood bit being 0x100, so this mask has the same
            // form as the ones above.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (vsrBodyStatusViewModel != null) {
                        // read vsrBodyStatusViewModel.hoodClosed
                        vsrBodyStatusViewModelHoodClosed = vsrBodyStatusViewModel.getHoodClosed();
                    }
                    updateRegistration(8, vsrBodyStatusViewModelHoodClosed);


                    if (vsrBodyStatusViewModelHoodClosed != null) {
                        // read vsrBodyStatusViewModel.hoodClosed.get()
                        vsrBodyStatusViewModelHoodClosedGet = vsrBodyStatusViewModelHoodClosed.get();
                    }
            }
            // 0xe00 is 0x800 | 0x400 | 0x200, pairing the soft-top-closed bit with the two refresh
            // bits.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (vsrBodyStatusViewModel != null) {
                        // read vsrBodyStatusViewModel.softTopClosed
                        vsrBodyStatusViewModelSoftTopClosed = vsrBodyStatusViewModel.getSoftTopClosed();
                    }
                    updateRegistration(9, vsrBodyStatusViewModelSoftTopClosed);


                    if (vsrBodyStatusViewModelSoftTopClosed != null) {
                        // read vsrBodyStatusViewModel.softTopClosed.get()
                        vsrBodyStatusViewModelSoftTopClosedGet = vsrBodyStatusViewModelSoftTopClosed.get();
                    }
            }
        }
        // Texts and fixed visibility do not depend on the view model, so they are set only on a
        // full refresh; after a new model alone the flags are 0x400, and 0x400 & 0x800 = 0 skips
        // these calls.
        if ((dirtyFlags & 0x800L) != 0) {

            this.mboundView0.setNegativeText(getRoot().getResources().getString(R.string.vsr_status_message_car_unlocked));
            this.mboundView0.setPositiveText(getRoot().getResources().getString(R.string.vsr_status_message_car_locked));
            // The lock, doors, windows, lights, hood and trunk rows are always shown; only their
            // ok state changes later.
            this.mboundView0.setVisible(true);
            this.mboundView01.setNegativeText(getRoot().getResources().getString(R.string.vsr_status_message_doors_open));
            this.mboundView01.setPositiveText(getRoot().getResources().getString(R.string.vsr_status_message_doors_closed));
            this.mboundView01.setVisible(true);
            this.mboundView02.setNegativeText(getRoot().getResources().getString(R.string.vsr_status_message_windows_open));
            this.mboundView02.setPositiveText(getRoot().getResources().getString(R.string.vsr_status_message_windows_closed));
            this.mboundView02.setVisible(true);
            // The sunroof and soft top rows get their texts here but no fixed visibility, which
            // comes from the supported flags further down.
            this.mboundView03.setNegativeText(getRoot().getResources().getString(R.string.vsr_status_message_sunroof_open));
            this.mboundView03.setPositiveText(getRoot().getResources().getString(R.string.vsr_status_message_sunroof_closed));
            this.mboundView04.setNegativeText(getRoot().getResources().getString(R.string.vsr_status_message_top_open));
            this.mboundView04.setPositiveText(getRoot().getResources().getString(R.string.vsr_status_message_top_closed));
            this.mboundView05.setNegativeText(getRoot().getResources().getString(R.string.vsr_status_message_lights_on));
            this.mboundView05.setPositiveText(getRoot().getResources().getString(R.string.vsr_status_message_lights_off));
            this.mboundView05.setVisible(true);
            this.mboundView06.setNegativeText(getRoot().getResources().getString(R.string.vsr_status_message_hood_open));
            this.mboundView06.setPositiveText(getRoot().getResources().getString(R.string.vsr_status_message_hood_closed));
            this.mboundView06.setVisible(true);
            this.mboundView07.setNegativeText(getRoot().getResources().getString(R.string.vsr_status_message_trunk_open));
            this.mboundView07.setPositiveText(getRoot().getResources().getString(R.string.vsr_status_message_trunk_closed));
            this.mboundView07.setVisible(true);
        }
        // Each write uses the same mask as its read, so a child setter runs only in passes where
        // its value was freshly computed.
        if ((dirtyFlags & 0xc10L) != 0) {

            // The lock row is ok only when the state read above equals LOCKED.
            this.mboundView0.setStatusOk(vsrBodyStatusViewModelCarLockedStateGetLockedStateLOCKED);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            this.mboundView01.setStatusOk(vsrBodyStatusViewModelDoorsClosedGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            this.mboundView02.setStatusOk(vsrBodyStatusViewModelWindowsClosedGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            this.mboundView03.setStatusOk(vsrBodyStatusViewModelSunroofClosedGet);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // A false or unavailable sunroof flag hides the row; this also runs on a full refresh,
            // because 0xc20 includes 0x800.
            this.mboundView03.setVisible(vsrBodyStatusViewModelSunroofSupportedGet);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // The soft top row uses two separate bits: 0x200 for its status here and 0x8 for its
            // visibility just below.
            this.mboundView04.setStatusOk(vsrBodyStatusViewModelSoftTopClosedGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // Like the sunroof row, the soft top row is shown only while its supported flag reads
            // true.
            this.mboundView04.setVisible(vsrBodyStatusViewModelSoftTopSupportedGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            this.mboundView05.setStatusOk(vsrBodyStatusViewModelLightsOffGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            this.mboundView06.setStatusOk(vsrBodyStatusViewModelHoodClosedGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            this.mboundView07.setStatusOk(vsrBodyStatusViewModelTrunkClosedGet);
        }
        // Children run their own pending bindings now, so the values just set reach their views
        // within this same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView03);
        executeBindingsOn(mboundView04);
        executeBindingsOn(mboundView05);
        executeBindingsOn(mboundView06);
        executeBindingsOn(mboundView07);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static IncludeVsrBodyStatusCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeVsrBodyStatusCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this card layout and builds the binding; root and attachToRoot
        // behave as in LayoutInflater.inflate.
        return android.databinding.DataBindingUtil.<IncludeVsrBodyStatusCardBinding>inflate(inflater, de.evrirel.onetouch.R.layout.include_vsr_body_status_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeVsrBodyStatusCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the overload below with the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeVsrBodyStatusCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, then builds the binding from the resulting
        // view through bind.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.include_vsr_body_status_card, null, false), bindingComponent);
    }
    @NonNull
    public static IncludeVsrBodyStatusCardBinding bind(@NonNull View view) {
        // Uses the default binding component; the view must carry this layout's tag.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeVsrBodyStatusCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout before slot mapping and casting happen,
        // throwing a RuntimeException that includes the tag actually found.
        if (!"layout/include_vsr_body_status_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // bindingComponent may be null here and is handed to the constructor unchanged.
        return new IncludeVsrBodyStatusCardBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vsrBodyStatusViewModel.doorsClosed
        flag 1 (0x2L): vsrBodyStatusViewModel.lightsOff
        flag 2 (0x4L): vsrBodyStatusViewModel.trunkClosed
        flag 3 (0x8L): vsrBodyStatusViewModel.softTopSupported
        flag 4 (0x10L): vsrBodyStatusViewModel.carLockedState
        flag 5 (0x20L): vsrBodyStatusViewModel.sunroofSupported
        flag 6 (0x40L): vsrBodyStatusViewModel.sunroofClosed
        flag 7 (0x80L): vsrBodyStatusViewModel.windowsClosed
        flag 8 (0x100L): vsrBodyStatusViewModel.hoodClosed
        flag 9 (0x200L): vsrBodyStatusViewModel.softTopClosed
        flag 10 (0x400L): vsrBodyStatusViewModel
        flag 11 (0x800L): null
    flag mapping end*/
}
