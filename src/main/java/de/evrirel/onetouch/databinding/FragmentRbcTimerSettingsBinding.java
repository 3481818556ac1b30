/*
 * Binds the battery-charge timer settings layout to an RBCTimerViewModel. The model's observables
 * for frequency, night rate, electric climatisation and weekday text drive visibility, expansion,
 * switch state and a description in the inflated views. Observable changes and setTimerViewModel
 * only set bits in mDirtyFlags and request a rebind; executeBindings later takes and clears those
 * bits under the lock and refreshes only the views whose masks match. Three included list-item
 * bindings are nested, so invalidation, pending checks and binding execution are passed on to
 * them. Instances come from inflate or bind, and bind rejects a view without the expected layout
 * tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.WeekdaySelectionFragment;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.remotebatterycharge.RBCTimerViewModel;

/**
 * Holds view references found once at construction plus the current model, and turns dirty bits
 * into view updates on each binding pass.
 */
public class FragmentRbcTimerSettingsBinding extends ViewDataBinding {

    /**
     * Records the layouts included inside parent slot 1 (two switch items placed in slots 9 and
     * 10) and inside slot 4 (one list item placed in slot 8); 13 is the size of the whole slot
     * array that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views resolved by id rather than by binding tag, placed in slots 11 and 12; the constructor
     * therefore clears no tag on them.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"layout_list_item_switch", "layout_list_item_switch"},
            new int[] {9, 10},
            new int[] {de.evrirel.onetouch.R.layout.layout_list_item_switch,
                de.evrirel.onetouch.R.layout.layout_list_item_switch});
        sIncludes.setIncludes(4, 
            new String[] {"layout_list_item"},
            new int[] {8},
            new int[] {de.evrirel.onetouch.R.layout.layout_list_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.evrirel.onetouch.R.id.linearLayout_rbc_timer_settings_root_container, 11);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.spacedTabLayout_rbc_timer_frequency, 12);
    }
    // views
    @NonNull
    public final de.evrirel.onetouch.ui.ExpandCollapseLayout expandCollapseLayoutRbcTimerNightrateContainer;
    @NonNull
    public final de.evrirel.onetouch.ui.ExpandCollapseLayout expandCollapseLayoutRbcTimerWeekdaysContainer;
    @NonNull
    public final de.evrirel.onetouch.ui.ListItemDateTimeWheelPicker layoutRbcTimerCyclicTimerDepartureDateWheelpicker;
    @NonNull
    public final de.evrirel.onetouch.ui.ListItemDateTimeWheelPicker layoutRbcTimerNightrateEndTime;
    @NonNull
    public final de.evrirel.onetouch.ui.ListItemDateTimeWheelPicker layoutRbcTimerNightrateStartTime;
    @NonNull
    public final de.evrirel.onetouch.ui.ListItemDateTimeWheelPicker layoutRbcTimerSingleTimerDepartureDateWheelpicker;
    @NonNull
    public final android.widget.LinearLayout linearLayoutRbcTimerSettingsContainer;
    @NonNull
    public final android.widget.LinearLayout linearLayoutRbcTimerSettingsRootContainer;
    @NonNull
    public final android.widget.ScrollView scrollViewRbcTimerSettingsRootContainer;
    @NonNull
    public final de.evrirel.onetouch.ui.SpacedTabLayout spacedTabLayoutRbcTimerFrequency;
    /**
     * The included bindings are dereferenced without null checks in invalidateAll,
     * hasPendingBindings and executeBindings, so the inflated layout must contain all three
     * includes.
     */
    @Nullable
    public final de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding layoutRbcTimerClimatisationSwitch;
    @Nullable
    public final de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding layoutRbcTimerNightrateSwitch;
    @Nullable
    public final de.evrirel.onetouch.databinding.LayoutListItemBinding layoutRbcTimerWeekdays;
    // variables
    @Nullable
    private RBCTimerViewModel mTimerViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Slot indices used below must agree with sIncludes and sViewsWithIds; for example slot 9
     * becomes the night-rate switch include and slot 10 the climatisation switch include.
     */
    public FragmentRbcTimerSettingsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of observable slots, the local field ids 0 to 6 that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 7);
        // Walks the root view tree once and fills the 13-slot array by binding tag, include and
        // id.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.expandCollapseLayoutRbcTimerNightrateContainer = (de.evrirel.onetouch.ui.ExpandCollapseLayout) bindings[5];
        // Clears the binding tag that located this view once its reference is stored.
        this.expandCollapseLayoutRbcTimerNightrateContainer.setTag(null);
        this.expandCollapseLayoutRbcTimerWeekdaysContainer = (de.evrirel.onetouch.ui.ExpandCollapseLayout) bindings[4];
        this.expandCollapseLayoutRbcTimerWeekdaysContainer.setTag(null);
        this.layoutRbcTimerClimatisationSwitch = (de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding) bindings[10];
        // Makes this binding the container of the include, so rebind requests from the include are
        // routed through this binding.
        setContainedBinding(this.layoutRbcTimerClimatisationSwitch);
        this.layoutRbcTimerCyclicTimerDepartureDateWheelpicker = (de.evrirel.onetouch.ui.ListItemDateTimeWheelPicker) bindings[3];
        this.layoutRbcTimerCyclicTimerDepartureDateWheelpicker.setTag(null);
        this.layoutRbcTimerNightrateEndTime = (de.evrirel.onetouch.ui.ListItemDateTimeWheelPicker) bindings[7];
        this.layoutRbcTimerNightrateEndTime.setTag(null);
        this.layoutRbcTimerNightrateStartTime = (de.evrirel.onetouch.ui.ListItemDateTimeWheelPicker) bindings[6];
        this.layoutRbcTimerNightrateStartTime.setTag(null);
        this.layoutRbcTimerNightrateSwitch = (de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding) bindings[9];
        setContainedBinding(this.layoutRbcTimerNightrateSwitch);
        this.layoutRbcTimerSingleTimerDepartureDateWheelpicker = (de.evrirel.onetouch.ui.ListItemDateTimeWheelPicker) bindings[2];
        this.layoutRbcTimerSingleTimerDepartureDateWheelpicker.setTag(null);
        this.layoutRbcTimerWeekdays = (de.evrirel.onetouch.databinding.LayoutListItemBinding) bindings[8];
        setContainedBinding(this.layoutRbcTimerWeekdays);
        this.linearLayoutRbcTimerSettingsContainer = (android.widget.LinearLayout) bindings[1];
        this.linearLayoutRbcTimerSettingsContainer.setTag(null);
        this.linearLayoutRbcTimerSettingsRootContainer = (android.widget.LinearLayout) bindings[11];
        this.scrollViewRbcTimerSettingsRootContainer = (android.widget.ScrollView) bindings[0];
        this.scrollViewRbcTimerSettingsRootContainer.setTag(null);
        this.spacedTabLayoutRbcTimerFrequency = (de.evrirel.onetouch.ui.SpacedTabLayout) bindings[12];
        // Tags the root with this binding so DataBindingUtil lookups on the root view return this
        // instance.
        setRootTag(root);
        // Replaces the all-ones initial mDirtyFlags with the full-refresh bit and schedules the
        // first pass.
        invalidateAll();
    }

    /**
     * 0x100 is the full-refresh bit; every mask tested in executeBindings includes it, so the next
     * pass rereads every observable and also reapplies the static titles and margins. The includes
     * are invalidated as well because their pending state is tracked in their own bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        layoutRbcTimerWeekdays.invalidateAll();
        layoutRbcTimerNightrateSwitch.invalidateAll();
        layoutRbcTimerClimatisationSwitch.invalidateAll();
        // Only schedules the pass; the views change later in executeBindings.
        requestRebind();
    }

    /**
     * Reports true while any own bit is set, including the include-change bits 0x4, 0x8 and 0x40
     * that executeBindings never tests, or while any include still has work pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutRbcTimerWeekdays.hasPendingBindings()) {
            return true;
        }
        if (layoutRbcTimerNightrateSwitch.hasPendingBindings()) {
            return true;
        }
        if (layoutRbcTimerClimatisationSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.timerViewModel, telling the caller the variable was
     * not taken; a value of the wrong type for that id fails with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.timerViewModel == variableId) {
            setTimerViewModel((RBCTimerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x80 is part of every observable mask, so a new or null model makes the next pass reread
     * all four observables and move listeners off the old model's objects. A null model leaves
     * each derived value at its default: both pickers GONE, weekdays collapsed, description null.
     */
    public void setTimerViewModel(@Nullable RBCTimerViewModel TimerViewModel) {
        this.mTimerViewModel = TimerViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Lets observers of this binding itself learn that the variable changed.
        notifyPropertyChanged(BR.timerViewModel);
        super.requestRebind();
    }
    @Nullable
    public RBCTimerViewModel getTimerViewModel() {
        return mTimerViewModel;
    }

    /**
     * Maps a local field id to its dirty bit: 0 climatisation 0x1, 1 weekdays 0x2, 2 night-rate
     * include 0x4, 3 climatisation include 0x8, 4 night rate 0x10, 5 frequency 0x20, 6 weekdays
     * include 0x40. Any other id returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeElectricClimatisationEnabled((NotifyingObservableBoolean) object, fieldId);
            case 1 :
                return onChangeWeekdays((WeekdaySelectionFragment.WeekdaysObservable) object, fieldId);
            case 2 :
                return onChangeLayoutRbcTimerNightrateSwitch((de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding) object, fieldId);
            case 3 :
                return onChangeLayoutRbcTimerClimatisationSwitch((de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding) object, fieldId);
            case 4 :
                return onChangeNightRateActive((NotifyingObservableBoolean) object, fieldId);
            case 5 :
                return onChangeFrequency((NotifyingObservableField<de.evrirel.onetouch.remotedeparturetime.RDTTimerViewModel.RDTFrequency>) object, fieldId);
            case 6 :
                return onChangeLayoutRbcTimerWeekdays((de.evrirel.onetouch.databinding.LayoutListItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks the bit and returns true; a notification naming a
     * single property id is ignored and causes no rebind. The same rule holds for every onChange
     * method below.
     */
    private boolean onChangeElectricClimatisationEnabled(NotifyingObservableBoolean electricClimatisationEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeekdays(WeekdaySelectionFragment.WeekdaysObservable weekdays, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutRbcTimerNightrateSwitch(de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding LayoutRbcTimerNightrateSwitch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutRbcTimerClimatisationSwitch(de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding LayoutRbcTimerClimatisationSwitch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNightRateActive(NotifyingObservableBoolean nightRateActive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds mask 0x1a0, which recomputes both picker visibilities and the weekdays
     * expansion together.
     */
    private boolean onChangeFrequency(NotifyingObservableField<de.evrirel.onetouch.remotedeparturetime.RDTTimerViewModel.RDTFrequency> frequency, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutRbcTimerWeekdays(de.evrirel.onetouch.databinding.LayoutListItemBinding LayoutRbcTimerWeekdays, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are read and cleared together under the lock, so a change arriving while views are
     * being updated sets a fresh bit and leads to another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Check if data has changed
        NotifyingObservableBoolean timerViewModelIsElectricClimatisationEnabled = null;
        boolean timerViewModelFrequencyGetRDTFrequencyCYCLIC = false;
        boolean timerViewModelFrequencyGetRDTFrequencySINGLE = false;
        int timerViewModelFrequencyGetRDTFrequencyCYCLICViewVISIBLEViewGONE = 0;
        java.lang.String timerViewModelWeekdaySelectionViewModelGetWeekdaysGet = null;
        int timerViewModelFrequencyGetRDTFrequencySINGLEViewVISIBLEViewGONE = 0;
        de.evrirel.onetouch.remotebatterycharge.RBCTimerViewModel timerViewModel = mTimerViewModel;
        NotifyingObservableBoolean timerViewModelNightRateActive = null;
        de.evrirel.onetouch.remotedeparturetime.RDTTimerViewModel.RDTFrequency timerViewModelFrequencyGet = null;
        WeekdaySelectionFragment.WeekdaysObservable timerViewModelWeekdaySelectionViewModelGetWeekdays = null;
        NotifyingObservableField<de.evrirel.onetouch.remotedeparturetime.RDTTimerViewModel.RDTFrequency> timerViewModelFrequency = null;
        WeekdaySelectionFragment.WeekdaySelectionViewModel timerViewModelWeekdaySelectionViewModel = null;

        // 0x1b3 is the union of the four observable masks below; each mask is its own observable
        // bit plus 0x80 (new model) and 0x100 (full refresh). Example: after setTimerViewModel
        // alone dirtyFlags is 0x80, which hits 0x181, 0x190, 0x1a0 and 0x182, so all four values
        // are reread.
        if ((dirtyFlags & 0x1b3L) != 0) {
                if ((dirtyFlags & 0x181L) != 0) {
                    // read timerViewModel.isElectricClimatisationEnabled
                    if (timerViewModel != null) {
                        timerViewModelIsElectricClimatisationEnabled = timerViewModel.isElectricClimatisationEnabled();
                    }
                    // Registering on each read keeps slot 0 listening to whatever object the
                    // current model returns; a null read leaves no listener on the previous
                    // object.
                    updateRegistration(0, timerViewModelIsElectricClimatisationEnabled);
                }
                if ((dirtyFlags & 0x190L) != 0) {
                    // read timerViewModel.nightRateActive
                    if (timerViewModel != null) {
                        timerViewModelNightRateActive = timerViewModel.getNightRateActive();
                    }
                    updateRegistration(4, timerViewModelNightRateActive);
                }
                // Example of the outcome: CYCLIC makes the cyclic picker VISIBLE, the single
                // picker GONE and the weekdays container expanded; SINGLE gives the reverse
                // visibilities with weekdays collapsed; any other value or null hides both pickers
                // and collapses weekdays.
                if ((dirtyFlags & 0x1a0L) != 0) {
                    // read timerViewModel.frequency
                    if (timerViewModel != null) {
                        timerViewModelFrequency = timerViewModel.getFrequency();
                    }
                    updateRegistration(5, timerViewModelFrequency);


                    // With a null frequency field both comparisons stay false, which gives the
                    // all-hidden case.
                    if (timerViewModelFrequency != null) {
                        // read timerViewModel.frequency.get()
                        timerViewModelFrequencyGet = timerViewModelFrequency.get();

                        // read timerViewModel.frequency.get() == RDTFrequency.CYCLIC
                        timerViewModelFrequencyGetRDTFrequencyCYCLIC = (timerViewModelFrequencyGet) == (de.evrirel.onetouch.remotedeparturetime.RDTTimerViewModel.RDTFrequency.CYCLIC);
                        // read timerViewModel.frequency.get() == RDTFrequency.SINGLE
                        timerViewModelFrequencyGetRDTFrequencySINGLE = (timerViewModelFrequencyGet) == (de.evrirel.onetouch.remotedeparturetime.RDTTimerViewModel.RDTFrequency.SINGLE);
                    }
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(timerViewModelFrequencyGetRDTFrequencyCYCLIC) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(timerViewModelFrequencyGetRDTFrequencySINGLE) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read timerViewModel.frequency.get() == RDTFrequency.CYCLIC ? View.VISIBLE : View.GONE
                    timerViewModelFrequencyGetRDTFrequencyCYCLICViewVISIBLEViewGONE = timerViewModelFrequencyGetRDTFrequencyCYCLIC ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read timerViewModel.frequency.get() == RDTFrequency.SINGLE ? View.VISIBLE : View.GONE
                    timerViewModelFrequencyGetRDTFrequencySINGLEViewVISIBLEViewGONE = timerViewModelFrequencyGetRDTFrequencySINGLE ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // The weekday text is reached through two nullable steps; if either is null the
                // description is set to null. Only the inner WeekdaysObservable is registered, so
                // swapping the weekdaySelectionViewModel object itself triggers no rebind until
                // bit 0x80 or 0x100 is set.
                if ((dirtyFlags & 0x182L) != 0) {
                    // read timerViewModel.weekdaySelectionViewModel
                    if (timerViewModel != null) {
                        timerViewModelWeekdaySelectionViewModel = timerViewModel.getWeekdaySelectionViewModel();
                    }


                    if (timerViewModelWeekdaySelectionViewModel != null) {
                        // read timerViewModel.weekdaySelectionViewModel.weekdays
                        timerViewModelWeekdaySelectionViewModelGetWeekdays = timerViewModelWeekdaySelectionViewModel.getWeekdays();
                    }
                    updateRegistration(1, timerViewModelWeekdaySelectionViewModelGetWeekdays);


                    if (timerViewModelWeekdaySelectionViewModelGetWeekdays != null) {
                        // read timerViewModel.weekdaySelectionViewModel.weekdays.get()
                        timerViewModelWeekdaySelectionViewModelGetWeekdaysGet = timerViewModelWeekdaySelectionViewModelGetWeekdays.get();
                    }
                }
        }
        // Runs only on a full refresh: titles and margins come from resources and do not depend on
        // the model. getDimension yields the dimension in pixels as a float.
        if ((dirtyFlags & 0x100L) != 0) {

            // 500 is passed as is to setAnimationDuration; its unit is whatever
            // ExpandCollapseLayout defines.
            this.expandCollapseLayoutRbcTimerNightrateContainer.setAnimationDuration(500);
            this.layoutRbcTimerClimatisationSwitch.setItemEndMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutRbcTimerClimatisationSwitch.setItemStartMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutRbcTimerClimatisationSwitch.setItemTitle(getRoot().getResources().getString(R.string.rbc_timer_detail_electric_ac));;
            // Both departure pickers get the same title; frequency decides which one is visible.
            this.layoutRbcTimerCyclicTimerDepartureDateWheelpicker.setItemTitle(layoutRbcTimerCyclicTimerDepartureDateWheelpicker.getResources().getString(R.string.rbc_timer_detail_departure_time));;
            this.layoutRbcTimerNightrateEndTime.setItemTitle(layoutRbcTimerNightrateEndTime.getResources().getString(R.string.rbc_timer_detail_nightrate_end));;
            this.layoutRbcTimerNightrateStartTime.setItemTitle(layoutRbcTimerNightrateStartTime.getResources().getString(R.string.rbc_timer_detail_nightrate_start));;
            this.layoutRbcTimerNightrateSwitch.setItemEndMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutRbcTimerNightrateSwitch.setItemStartMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutRbcTimerNightrateSwitch.setItemTitle(getRoot().getResources().getString(R.string.rbc_timer_detail_preferred_charging_time));;
            this.layoutRbcTimerSingleTimerDepartureDateWheelpicker.setItemTitle(layoutRbcTimerSingleTimerDepartureDateWheelpicker.getResources().getString(R.string.rbc_timer_detail_departure_time));;
            this.layoutRbcTimerWeekdays.setItemEndMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutRbcTimerWeekdays.setItemStartMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutRbcTimerWeekdays.setItemTitle(getRoot().getResources().getString(R.string.rbc_timer_detail_repeat));;
        }
        // One night-rate value drives both the switch and the container expansion, so the two stay
        // in step.
        if ((dirtyFlags & 0x190L) != 0) {

            this.expandCollapseLayoutRbcTimerNightrateContainer.setExpanded(NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(timerViewModelNightRateActive));
            this.layoutRbcTimerNightrateSwitch.setSwitchChecked(NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(timerViewModelNightRateActive));
        }
        // Uses the booleans and visibilities computed in the frequency block above; they are only
        // valid when this same mask matched there.
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.expandCollapseLayoutRbcTimerWeekdaysContainer.setExpanded(timerViewModelFrequencyGetRDTFrequencyCYCLIC);
            this.layoutRbcTimerCyclicTimerDepartureDateWheelpicker.setVisibility(timerViewModelFrequencyGetRDTFrequencyCYCLICViewVISIBLEViewGONE);
            this.layoutRbcTimerSingleTimerDepartureDateWheelpicker.setVisibility(timerViewModelFrequencyGetRDTFrequencySINGLEViewVISIBLEViewGONE);
        }
        // Mirrors the model's climatisation flag into the included switch, whose own pass below
        // applies it.
        if ((dirtyFlags & 0x181L) != 0) {

            this.layoutRbcTimerClimatisationSwitch.setSwitchChecked(NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(timerViewModelIsElectricClimatisationEnabled));
        }
        // Passes the weekday text, possibly null, into the included list item as its description.
        if ((dirtyFlags & 0x182L) != 0) {

            this.layoutRbcTimerWeekdays.setItemDescription(timerViewModelWeekdaySelectionViewModelGetWeekdaysGet);
        }
        // Includes run last, after this pass has pushed titles, margins, checked states and the
        // description into them, and they run even when none of this binding's bits were set.
        executeBindingsOn(layoutRbcTimerWeekdays);
        executeBindingsOn(layoutRbcTimerNightrateSwitch);
        executeBindingsOn(layoutRbcTimerClimatisationSwitch);
    }

    /**
     * Inflates through DataBindingUtil with the default component; attachToRoot decides whether
     * the new view is added to root.
     */
    @NonNull
    public static FragmentRbcTimerSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and builds this binding type for it, passing the given
     * component on.
     */
    @NonNull
    public static FragmentRbcTimerSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentRbcTimerSettingsBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_rbc_timer_settings, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRbcTimerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so the root's layout params are not resolved against any
     * container, then binds through the tag check in bind.
     */
    @NonNull
    public static FragmentRbcTimerSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_rbc_timer_settings, null, false), bindingComponent);
    }


    /**
     * Binds an existing view with the default component.
     */
    @NonNull
    public static FragmentRbcTimerSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not this layout's root tag with a RuntimeException that
     * reports the tag found, before a binding is built on it.
     */
    @NonNull
    public static FragmentRbcTimerSettingsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_rbc_timer_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRbcTimerSettingsBinding(bindingComponent, view);
    }
}
