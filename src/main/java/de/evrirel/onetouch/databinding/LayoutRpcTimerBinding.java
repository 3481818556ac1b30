/*
 * Connects a timer row layout to two view models and three observable values, keeping the views in
 * step with them through one bit field, mDirtyFlags. Setters and observable callbacks
 * (onFieldChange) each set a bit under the instance lock and ask for a rebind. executeBindings
 * then takes and clears the bits, reads only the values those bits make stale, and pushes them
 * into the views and into the two included list-item bindings. The constructor maps the views and
 * calls invalidateAll, so the first pass applies the fixed styling as well as every value. bind
 * checks the root view's tag before building an instance.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.remotedeparturetime.RDTHeaterSourceViewModel;
import de.evrirel.onetouch.remotepretripclimatisation.RPCTimerHeaterSourceViewModel;
import de.evrirel.onetouch.remotepretripclimatisation.RPCTimerViewModel;
import de.evrirel.onetouch.ui.DateTimeWheelPicker;
import de.evrirel.onetouch.ui.ExpandCollapseLayout;

import java.util.List;

/**
 * mDirtyFlags is the shared state between the setters and callbacks, which write bits, and
 * executeBindings, which reads and clears them; every access to it takes the instance lock.
 */
public class LayoutRpcTimerBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots in all. Slot 0 (the root) includes the switch list item at slot 4,
        // and slot 2 (the heater-source container) includes the plain list item at slot 5; the
        // constructor casts bindings[4] and bindings[5] on that basis.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_list_item_switch"},
            new int[] {4},
            new int[] {de.evrirel.onetouch.R.layout.layout_list_item_switch});
        sIncludes.setIncludes(2, 
            new String[] {"layout_list_item"},
            new int[] {5},
            new int[] {de.evrirel.onetouch.R.layout.layout_list_item});
        // Views that have an id but no bound attributes are given slots 6 to 8 here, so
        // mapBindings still places them in the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_rpc_timer_divider_top, 6);
        sViewsWithIds.put(R.id.dateTimeWheelPicker_rpc_timer_departuredate_wheelpicker, 7);
        sViewsWithIds.put(R.id.view_rpc_timer_divider_bottom, 8);
    }

    @Nullable
    public final LayoutListItemBinding layoutRpcTimerHeaterSourceListItem;
    @Nullable
    public final LayoutListItemSwitchBinding layoutRpcTimerItemSwitch;
    @NonNull
    public final DateTimeWheelPicker dateTimeWheelPickerRpcTimerDeparturedateWheelpicker;
    @NonNull
    public final ExpandCollapseLayout expandCollapseLayoutRpcTimerDatetimepickerContainer;
    @NonNull
    public final ExpandCollapseLayout expandCollapseLayoutRpcTimerHeaterSourceContainer;
    @NonNull
    public final LinearLayout linearLayoutRpcTimerRootContainer;
    @NonNull
    public final TextView textViewRpcTimerTimerNumber;
    @NonNull
    public final View viewRpcTimerDividerBottom;
    @NonNull
    public final View viewRpcTimerDividerTop;
    // variables
    @Nullable
    private NotifyingObservableString mFormattedDepartureDate;
    @Nullable
    private NotifyingObservableBoolean mHeaterSourceExpanded;
    @Nullable
    private NotifyingObservableBoolean mDatePickerExpanded;
    @Nullable
    private RPCTimerHeaterSourceViewModel mTimerHeaterSourceViewModel;
    @Nullable
    private RPCTimerViewModel mTimerViewModel;
    /**
     * Starts with every bit set, but the constructor's invalidateAll immediately replaces this
     * with 0x200.
     */
    private long mDirtyFlags = -1L;

    public LayoutRpcTimerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the number of observable registration slots, 0 to 6, which are the cases
        // handled in onFieldChange.
        super(bindingComponent, root, 7);
        // The slot indices read below must match those assigned in sIncludes and sViewsWithIds; a
        // mismatch gives a ClassCastException or the wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.dateTimeWheelPickerRpcTimerDeparturedateWheelpicker = (DateTimeWheelPicker) bindings[7];
        this.expandCollapseLayoutRpcTimerDatetimepickerContainer = (ExpandCollapseLayout) bindings[3];
        this.expandCollapseLayoutRpcTimerDatetimepickerContainer.setTag(null);
        this.expandCollapseLayoutRpcTimerHeaterSourceContainer = (ExpandCollapseLayout) bindings[2];
        this.expandCollapseLayoutRpcTimerHeaterSourceContainer.setTag(null);
        this.layoutRpcTimerHeaterSourceListItem = (LayoutListItemBinding) bindings[5];
        // Links the included binding to this one; it is driven from executeBindings through
        // executeBindingsOn at the end of each pass.
        setContainedBinding(this.layoutRpcTimerHeaterSourceListItem);
        this.layoutRpcTimerItemSwitch = (LayoutListItemSwitchBinding) bindings[4];
        setContainedBinding(this.layoutRpcTimerItemSwitch);
        this.linearLayoutRpcTimerRootContainer = (LinearLayout) bindings[0];
        this.linearLayoutRpcTimerRootContainer.setTag(null);
        this.textViewRpcTimerTimerNumber = (TextView) bindings[1];
        this.textViewRpcTimerTimerNumber.setTag(null);
        this.viewRpcTimerDividerBottom = (View) bindings[8];
        this.viewRpcTimerDividerTop = (View) bindings[6];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings applies the constant styling as
        // well as all variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x200 is part of every mask tested in
                // executeBindings, so it alone forces every block to run. The 0x400 and 0x800 bits
                // need not be set here because they are derived during the pass.
                mDirtyFlags = 0x200L;
        }
        // The included bindings are invalidated too, so their own values are rebound when this
        // binding runs executeBindingsOn on them.
        layoutRpcTimerItemSwitch.invalidateAll();
        layoutRpcTimerHeaterSourceListItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if any local bit is set or if either included binding still has
        // unapplied changes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutRpcTimerItemSwitch.hasPendingBindings()) {
            return true;
        }
        if (layoutRpcTimerHeaterSourceListItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id. Unknown ids return false and change nothing; a value of the
        // wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.formattedDepartureDate == variableId) {
            setFormattedDepartureDate((NotifyingObservableString) variable);
        }
        else if (BR.heaterSourceExpanded == variableId) {
            setHeaterSourceExpanded((NotifyingObservableBoolean) variable);
        }
        else if (BR.datePickerExpanded == variableId) {
            setDatePickerExpanded((NotifyingObservableBoolean) variable);
        }
        else if (BR.timerHeaterSourceViewModel == variableId) {
            setTimerHeaterSourceViewModel((RPCTimerHeaterSourceViewModel) variable);
        }
        else if (BR.timerViewModel == variableId) {
            setTimerViewModel((RPCTimerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFormattedDepartureDate(@Nullable NotifyingObservableString FormattedDepartureDate) {
        // Moves the change listener from the previous observable to this one under slot 1, so
        // later changes reach onFieldChange case 1. Passing null drops the registration, and the
        // title then binds from a null observable.
        updateRegistration(1, FormattedDepartureDate);
        this.mFormattedDepartureDate = FormattedDepartureDate;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.formattedDepartureDate);
        super.requestRebind();
    }
    @Nullable
    public NotifyingObservableString getFormattedDepartureDate() {
        return mFormattedDepartureDate;
    }
    public void setHeaterSourceExpanded(@Nullable NotifyingObservableBoolean HeaterSourceExpanded) {
        // Slot 2 covers this observable. Its bit 0x4 is part of mask 0x284, which recomputes the
        // heater-source expanded state.
        updateRegistration(2, HeaterSourceExpanded);
        this.mHeaterSourceExpanded = HeaterSourceExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.heaterSourceExpanded);
        super.requestRebind();
    }
    @Nullable
    public NotifyingObservableBoolean getHeaterSourceExpanded() {
        return mHeaterSourceExpanded;
    }
    public void setDatePickerExpanded(@Nullable NotifyingObservableBoolean DatePickerExpanded) {
        // Slot 4 covers this observable. Bit 0x10 is tested through mask 0x210, which drives the
        // date-picker container's expanded state.
        updateRegistration(4, DatePickerExpanded);
        this.mDatePickerExpanded = DatePickerExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.datePickerExpanded);
        super.requestRebind();
    }
    @Nullable
    public NotifyingObservableBoolean getDatePickerExpanded() {
        return mDatePickerExpanded;
    }
    public void setTimerHeaterSourceViewModel(@Nullable RPCTimerHeaterSourceViewModel TimerHeaterSourceViewModel) {
        // The view model itself is not observed, only its nested heaterSource field, which
        // executeBindings registers under slot 0. Bit 0x80 makes the 0x284, 0x281 and 0x280 blocks
        // rerun, so a new model refreshes the label, icon, visibility and expanded state.
        this.mTimerHeaterSourceViewModel = TimerHeaterSourceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.timerHeaterSourceViewModel);
        super.requestRebind();
    }
    @Nullable
    public RPCTimerHeaterSourceViewModel getTimerHeaterSourceViewModel() {
        return mTimerHeaterSourceViewModel;
    }
    public void setTimerViewModel(@Nullable RPCTimerViewModel TimerViewModel) {
        // As with the heater-source model, only the nested isProgrammed field is observed, under
        // slot 3. Bit 0x100 reruns the 0x308 and 0x300 blocks, so the number, icon and switch
        // state are re-read.
        this.mTimerViewModel = TimerViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.timerViewModel);
        super.requestRebind();
    }
    @Nullable
    public RPCTimerViewModel getTimerViewModel() {
        return mTimerViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot, and slot n sets bit 1 << n (slot 0 gives 0x1,
        // slot 6 gives 0x40). A true return means a bit was set and a rebind is wanted.
        switch (localFieldId) {
            case 0 :
                return onChangeTimerHeaterSourceViewModelHeaterSource((NotifyingObservableField<RDTHeaterSourceViewModel.RDTHeaterSource>) object, fieldId);
            case 1 :
                return onChangeFormattedDepartureDate((NotifyingObservableString) object, fieldId);
            case 2 :
                return onChangeHeaterSourceExpanded((NotifyingObservableBoolean) object, fieldId);
            case 3 :
                return onChangeTimerViewModelIsProgrammed((NotifyingObservableBoolean) object, fieldId);
            case 4 :
                return onChangeDatePickerExpanded((NotifyingObservableBoolean) object, fieldId);
            case 5 :
                return onChangeLayoutRpcTimerItemSwitch((LayoutListItemSwitchBinding) object, fieldId);
            case 6 :
                return onChangeLayoutRpcTimerHeaterSourceListItem((LayoutListItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimerHeaterSourceViewModelHeaterSource(NotifyingObservableField<RDTHeaterSourceViewModel.RDTHeaterSource> TimerHeaterSourceViewModelHeaterSource, int fieldId) {
        // Only a whole-object notification (BR._all) marks the value dirty. A notification for a
        // specific property id returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFormattedDepartureDate(NotifyingObservableString FormattedDepartureDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaterSourceExpanded(NotifyingObservableBoolean HeaterSourceExpanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimerViewModelIsProgrammed(NotifyingObservableBoolean TimerViewModelIsProgrammed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDatePickerExpanded(NotifyingObservableBoolean DatePickerExpanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutRpcTimerItemSwitch(LayoutListItemSwitchBinding LayoutRpcTimerItemSwitch, int fieldId) {
        // No block in executeBindings tests bits 0x20 or 0x40, so a change reported for either
        // included binding only leads to the executeBindingsOn calls at the end of the pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutRpcTimerHeaterSourceListItem(LayoutListItemBinding LayoutRpcTimerHeaterSourceListItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags inside the lock means a change arriving during the pass
        // sets a fresh bit and triggers another pass, instead of being wiped by a later reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String timerHeaterSourceViewModelHeaterSourceLocalized = null;
        Drawable timerViewModelTimerIcon = null;
        boolean datePickerExpandedBoolean = false;
        List<RDTHeaterSourceViewModel.RDTHeaterSource> timerHeaterSourceViewModelAvailableHeaterSources = null;
        String formattedDepartureDateString = null;
        de.evrirel.onetouch.remotedeparturetime.RDTHeaterSourceViewModel.RDTHeaterSource timerHeaterSourceViewModelHeaterSourceGet = null;
        NotifyingObservableBoolean timerViewModelIsProgrammed = null;
        de.evrirel.onetouch.observables.NotifyingObservableField<de.evrirel.onetouch.remotedeparturetime.RDTHeaterSourceViewModel.RDTHeaterSource> timerHeaterSourceViewModelHeaterSource = null;
        Drawable timerHeaterSourceViewModelHeaterSourceDrawable = null;
        int timerHeaterSourceViewModelAvailableHeaterSourcesSizeBoolean = 0;
        boolean timerHeaterSourceViewModelAvailableHeaterSourcesBoolean = false;
        String timerViewModelFormattedTimerNumber = null;
        boolean heaterSourceExpandedBooleanTimerHeaterSourceViewModelAvailableHeaterSourcesBoolean = false;
        boolean heaterSourceExpandedBoolean = false;
        // Each field is copied to a local once, so the whole pass works from one set of values
        // even if a setter runs at the same time.
        de.evrirel.onetouch.remotepretripclimatisation.RPCTimerHeaterSourceViewModel timerHeaterSourceViewModel = mTimerHeaterSourceViewModel;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean heaterSourceExpanded = mHeaterSourceExpanded;
        de.evrirel.onetouch.remotepretripclimatisation.RPCTimerViewModel timerViewModel = mTimerViewModel;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean datePickerExpanded = mDatePickerExpanded;
        de.evrirel.onetouch.observables.NotifyingObservableString formattedDepartureDate = mFormattedDepartureDate;

        // 0x284 is heaterSourceExpanded (0x4), the heater-source view model (0x80) or a full
        // refresh (0x200). A null observable leaves the value false.
        if ((dirtyFlags & 0x284L) != 0) {
                    if (heaterSourceExpanded != null) {
                        // read heaterSourceExpanded.get()
                        heaterSourceExpandedBoolean = heaterSourceExpanded.get();
                    }
            // Records the boolean as derived bit 0x800 (true) or 0x400 (false). 0x800 lets the
            // list size be read further down even when the view model bit is clear. Example: flags
            // 0x4 with expanded true become 0x804; the 0x280 block is skipped, but the 0x800 block
            // still reads the list.
            if((dirtyFlags & 0x284L) != 0) {
                if(heaterSourceExpandedBoolean) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // 0x281 covers a change in the heaterSource field, a replaced view model, or a full
        // refresh.
        if ((dirtyFlags & 0x281L) != 0) {
                    if (timerHeaterSourceViewModel != null) {
                        // read timerHeaterSourceViewModel.heaterSource
                        timerHeaterSourceViewModelHeaterSource = timerHeaterSourceViewModel.getHeaterSource();
                    }
            // The listener on slot 0 is re-pointed to the current heaterSource field, or dropped
            // when the view model is null, so it always follows the model in use.
            updateRegistration(0, timerHeaterSourceViewModelHeaterSource);


                    if (timerHeaterSourceViewModelHeaterSource != null) {
                        // read timerHeaterSourceViewModel.heaterSource.get()
                        timerHeaterSourceViewModelHeaterSourceGet = timerHeaterSourceViewModelHeaterSource.get();
                    }


                    // When any link in the chain is null, the label and drawable stay null and are
                    // then pushed to the list item as null.
                    if (timerHeaterSourceViewModelHeaterSourceGet != null) {
                        // read timerHeaterSourceViewModel.heaterSource.get().getLocalized(getRoot().getContext())
                        timerHeaterSourceViewModelHeaterSourceLocalized = timerHeaterSourceViewModelHeaterSourceGet.getLocalized(getRoot().getContext());
                        // read timerHeaterSourceViewModel.heaterSource.get().getDrawable(getRoot().getContext())
                        timerHeaterSourceViewModelHeaterSourceDrawable = timerHeaterSourceViewModelHeaterSourceGet.getDrawable(getRoot().getContext());
                    }
            // The list of available sources is read only when the view model itself changed or on
            // a full refresh, because the list is not observed.
            if ((dirtyFlags & 0x280L) != 0) {

                        if (timerHeaterSourceViewModel != null) {
                            // read timerHeaterSourceViewModel.availableHeaterSources
                            timerHeaterSourceViewModelAvailableHeaterSources = timerHeaterSourceViewModel.getAvailableHeaterSources();
                        }


                        if (timerHeaterSourceViewModelAvailableHeaterSources != null) {
                            // read timerHeaterSourceViewModel.availableHeaterSources.size()
                            timerHeaterSourceViewModelAvailableHeaterSourcesSizeBoolean = timerHeaterSourceViewModelAvailableHeaterSources.size();
                        }
                        // read timerHeaterSourceViewModel.availableHeaterSources.size() > 1
                        timerHeaterSourceViewModelAvailableHeaterSourcesBoolean = timerHeaterSourceViewModelAvailableHeaterSourcesSizeBoolean > 1;
            }
        }
        // 0x308 covers a change in isProgrammed, a replaced timer view model, or a full refresh.
        // Slot 3 is re-pointed to the current isProgrammed observable.
        if ((dirtyFlags & 0x308L) != 0) {
                    if (timerViewModel != null) {
                        // read timerViewModel.isProgrammed
                        timerViewModelIsProgrammed = timerViewModel.isProgrammed();
                    }
            updateRegistration(3, timerViewModelIsProgrammed);
            // The number and icon are not observable, so they refresh only when the timer view
            // model is replaced (0x100) or on a full refresh.
            if ((dirtyFlags & 0x300L) != 0) {

                        if (timerViewModel != null) {
                            // read timerViewModel.formattedTimerNumber
                            timerViewModelFormattedTimerNumber = timerViewModel.getFormattedTimerNumber();
                            // read timerViewModel.timerIcon
                            timerViewModelTimerIcon = timerViewModel.getTimerIcon();
                        }
            }
        }
        // Repeats the size test when the expanded flag is true, so the && below uses a current
        // value even though the 0x280 block may have been skipped. When the flag is false, the &&
        // is false without it.
        if ((dirtyFlags & 0x800L) != 0) {

                    if (timerHeaterSourceViewModel != null) {
                        // read timerHeaterSourceViewModel.availableHeaterSources
                        timerHeaterSourceViewModelAvailableHeaterSources = timerHeaterSourceViewModel.getAvailableHeaterSources();
                    }


                    if (timerHeaterSourceViewModelAvailableHeaterSources != null) {
                        // read timerHeaterSourceViewModel.availableHeaterSources.size()
                        timerHeaterSourceViewModelAvailableHeaterSourcesSizeBoolean = timerHeaterSourceViewModelAvailableHeaterSources.size();
                    }
                    // read timerHeaterSourceViewModel.availableHeaterSources.size() > 1
                    timerHeaterSourceViewModelAvailableHeaterSourcesBoolean = timerHeaterSourceViewModelAvailableHeaterSourcesSizeBoolean > 1;
        }
        if ((dirtyFlags & 0x210L) != 0) {

                    // read datePickerExpanded.get()
                    datePickerExpandedBoolean = de.evrirel.onetouch.observables.NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(datePickerExpanded);
        }
        // Expanded only when the user flag is set and more than one source exists. Example: flag
        // true with a one-item list gives false, so the container stays collapsed.
        if ((dirtyFlags & 0x284L) != 0) {

                    // read heaterSourceExpanded.get() && timerHeaterSourceViewModel.availableHeaterSources.size() > 1
                    heaterSourceExpandedBooleanTimerHeaterSourceViewModelAvailableHeaterSourcesBoolean = (heaterSourceExpandedBoolean) && (timerHeaterSourceViewModelAvailableHeaterSourcesBoolean);
        }
        if ((dirtyFlags & 0x202L) != 0) {

                    // read formattedDepartureDate.get()
                    formattedDepartureDateString = de.evrirel.onetouch.observables.NotifyingObservableString.convertNotifyingObservableStringToString(formattedDepartureDate);
        }
        // This bit is set only by invalidateAll, so the constant styling of the container and both
        // included items is applied once per full refresh, not on every value change.
        if ((dirtyFlags & 0x200L) != 0) {

            this.expandCollapseLayoutRpcTimerDatetimepickerContainer.setAnimationDuration(500);
            this.layoutRpcTimerHeaterSourceListItem.setIconTintColor(getColorFromResource(getRoot(), R.color.black));
            this.layoutRpcTimerHeaterSourceListItem.setIsListItemTopDividerVisible(true);
            this.layoutRpcTimerHeaterSourceListItem.setItemDescriptionColor(getColorFromResource(getRoot(), R.color.grayDark));
            this.layoutRpcTimerHeaterSourceListItem.setItemEndMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutRpcTimerHeaterSourceListItem.setItemStartMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutRpcTimerHeaterSourceListItem.setItemTitle(getRoot().getResources().getString(R.string.rpc_quickstart_heater_source_chooser_label_text));
            this.layoutRpcTimerItemSwitch.setIconTintColor(getColorFromResource(getRoot(), R.color.black));
            this.layoutRpcTimerItemSwitch.setIsListItemBottomDividerVisible(false);
            this.layoutRpcTimerItemSwitch.setIsListItemTopDividerVisible(false);
            this.layoutRpcTimerItemSwitch.setItemEndMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutRpcTimerItemSwitch.setItemStartMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
        }
        if ((dirtyFlags & 0x210L) != 0) {

            this.expandCollapseLayoutRpcTimerDatetimepickerContainer.setExpanded(datePickerExpandedBoolean);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            // Hides or shows the whole heater-source container according to the size > 1 result
            // computed above.
            this.expandCollapseLayoutRpcTimerHeaterSourceContainer.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(timerHeaterSourceViewModelAvailableHeaterSourcesBoolean));
        }
        if ((dirtyFlags & 0x284L) != 0) {

            this.expandCollapseLayoutRpcTimerHeaterSourceContainer.setExpanded(heaterSourceExpandedBooleanTimerHeaterSourceViewModelAvailableHeaterSourcesBoolean);
        }
        // The icon and localized label come from the same heaterSource value, so they are always
        // set together.
        if ((dirtyFlags & 0x281L) != 0) {

            this.layoutRpcTimerHeaterSourceListItem.setIconDrawable(timerHeaterSourceViewModelHeaterSourceDrawable);
            this.layoutRpcTimerHeaterSourceListItem.setItemDescription(timerHeaterSourceViewModelHeaterSourceLocalized);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            this.layoutRpcTimerItemSwitch.setIconDrawable(timerViewModelTimerIcon);
            // The timer number goes into the plain TextView, while the timer icon goes into the
            // switch item.
            TextViewBindingAdapter.setText(this.textViewRpcTimerTimerNumber, timerViewModelFormattedTimerNumber);
        }
        if ((dirtyFlags & 0x202L) != 0) {

            // The switch row's title shows the formatted departure date string.
            this.layoutRpcTimerItemSwitch.setItemTitle(formattedDepartureDateString);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // The switch's checked state follows the isProgrammed observable captured in this
            // pass.
            this.layoutRpcTimerItemSwitch.setSwitchChecked(NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(timerViewModelIsProgrammed));
        }
        // The included bindings run after this binding has pushed its values into them, so those
        // values take effect in the same pass.
        executeBindingsOn(layoutRpcTimerItemSwitch);
        executeBindingsOn(layoutRpcTimerHeaterSourceListItem);
    }

    @NonNull
    public static LayoutRpcTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutRpcTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding registered for it; the cast
        // assumes that is this class.
        return (LayoutRpcTimerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.layout_rpc_timer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutRpcTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutRpcTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent, then goes through bind, which checks the root
        // view's tag.
        return bind(inflater.inflate(R.layout.layout_rpc_timer, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutRpcTimerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutRpcTimerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the marker string given to this layout's root. A null
        // tag also fails, since equals on null is false, and the exception message includes the
        // tag that was found.
        if (!"layout/layout_rpc_timer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutRpcTimerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): timerHeaterSourceViewModel.heaterSource
        flag 1 (0x2L): formattedDepartureDate
        flag 2 (0x4L): heaterSourceExpanded
        flag 3 (0x8L): timerViewModel.isProgrammed
        flag 4 (0x10L): datePickerExpanded
        flag 5 (0x20L): layoutRpcTimerItemSwitch
        flag 6 (0x40L): layoutRpcTimerHeaterSourceListItem
        flag 7 (0x80L): timerHeaterSourceViewModel
        flag 8 (0x100L): timerViewModel
        flag 9 (0x200L): invalidate all
        flag 10 (0x400L): heaterSourceExpanded.get() is false
        flag 11 (0x800L): heaterSourceExpanded.get() is true
    flag mapping end*/
}
