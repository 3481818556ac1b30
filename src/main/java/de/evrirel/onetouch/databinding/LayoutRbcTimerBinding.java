/*
 * Connects the RBC timer row layout to an RBCTimerViewModel and a NotifyingObservableString
 * subtitle, pushing their values into a timer-number TextView, an ExpandCollapseLayout and an
 * included switch-item binding. Setters and observable callbacks only OR bits into mDirtyFlags and
 * ask for a rebind. executeBindings later takes and clears those bits under the object lock and
 * updates only the views whose bit mask matches. The view model's isProgrammed and frequency
 * observables are re-registered on each pass that reads them, so their later changes flow back
 * through onFieldChange. The included switch binding is invalidated, checked for pending work and
 * executed together with this one.
 */
package de.evrirel.onetouch.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.remotebatterycharge.RBCTimerViewModel;
import de.evrirel.onetouch.remotedeparturetime.RDTTimerViewModel;

@SuppressWarnings("unchecked")
public class LayoutRbcTimerBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Describes one included layout under root index 0: layout_list_item_switch, whose binding
        // is stored at slot 3 of the five-slot bindings array.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"layout_list_item_switch"},
            new int[] {3},
            new int[] {de.evrirel.onetouch.R.layout.layout_list_item_switch});
        sViewsWithIds = new android.util.SparseIntArray();
        // textView_rbc_timer_settings has no binding expression, but it is found by id and stored
        // at slot 4 so it can still be exposed as a field.
        sViewsWithIds.put(de.evrirel.onetouch.R.id.textView_rbc_timer_settings, 4);
    }
    // views
    @NonNull
    public final de.evrirel.onetouch.ui.ExpandCollapseLayout expandCollapseLayoutRbcTimerSettingsContainer;
    /**
     * invalidateAll, hasPendingBindings and executeBindings all forward to this included row
     * binding without a null check.
     */
    @Nullable
    public final de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding layoutRbcTimerItemSwitch;
    @NonNull
    public final android.widget.LinearLayout linearLayoutRbcTimerRootContainer;
    @NonNull
    public final android.widget.TextView textViewRbcTimerSettings;
    @NonNull
    public final android.widget.TextView textViewRbcTimerTimerNumber;
    // variables
    @Nullable
    private NotifyingObservableString mTimerSubtitle;
    /**
     * Unlike the subtitle, the view model itself is never passed to updateRegistration; only its
     * isProgrammed and frequency observables are, inside executeBindings.
     */
    @Nullable
    private RBCTimerViewModel mTimerViewModel;
    // dirty flags
    private long mDirtyFlags = -1L;

    public LayoutRbcTimerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable slots, matching the local field ids 0 to 3 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 4);
        // Collects the layout's five views into an array, using the indices set up in the static
        // block.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.expandCollapseLayoutRbcTimerSettingsContainer = (de.evrirel.onetouch.ui.ExpandCollapseLayout) bindings[2];
        // The tag is cleared once the view has been located, and the same is done for the root
        // container and the timer-number text view.
        this.expandCollapseLayoutRbcTimerSettingsContainer.setTag(null);
        this.layoutRbcTimerItemSwitch = (de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding) bindings[3];
        // Marks the included row binding as contained in this one.
        setContainedBinding(this.layoutRbcTimerItemSwitch);
        this.linearLayoutRbcTimerRootContainer = (android.widget.LinearLayout) bindings[0];
        this.linearLayoutRbcTimerRootContainer.setTag(null);
        this.textViewRbcTimerSettings = (android.widget.TextView) bindings[4];
        this.textViewRbcTimerTimerNumber = (android.widget.TextView) bindings[1];
        this.textViewRbcTimerTimerNumber.setTag(null);
        setRootTag(root);
        // Forces a complete first bind, because no variable has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x20 falls inside every mask that executeBindings tests, so
            // the next pass refreshes all views, including the fixed tint and margins.
            mDirtyFlags = 0x20L;
        }
        // The included row is invalidated too, so its own views are rebound when executeBindingsOn
        // runs.
        layoutRbcTimerItemSwitch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // Work pending in the included row counts as pending here, because this binding drives its
        // execution.
        if (layoutRbcTimerItemSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (de.evrirel.onetouch.BR.timerSubtitle == variableId) {
            setTimerSubtitle((NotifyingObservableString) variable);
        }
        else if (de.evrirel.onetouch.BR.timerViewModel == variableId) {
            setTimerViewModel((RBCTimerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTimerSubtitle(@Nullable NotifyingObservableString TimerSubtitle) {
        // Slot 0 moves the change listener from the previous subtitle object to the new one, so
        // only the current object's changes reach onChangeTimerSubtitle.
        updateRegistration(0, TimerSubtitle);
        this.mTimerSubtitle = TimerSubtitle;
        synchronized(this) {
            // 0x1 matches only the 0x21 mask, so a new subtitle rebinds just the item subtitle.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.timerSubtitle);
        super.requestRebind();
    }
    @Nullable
    public NotifyingObservableString getTimerSubtitle() {
        return mTimerSubtitle;
    }
    public void setTimerViewModel(@Nullable RBCTimerViewModel TimerViewModel) {
        // A change inside the view model reaches the views only through its isProgrammed and
        // frequency observables, or when this setter is called again.
        this.mTimerViewModel = TimerViewModel;
        synchronized(this) {
            // 0x10 matches the 0x32, 0x30 and 0x38 masks. That covers expansion, switch state,
            // icon, timer number and title, but not the subtitle or the fixed styling.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.timerViewModel);
        super.requestRebind();
    }
    @Nullable
    public RBCTimerViewModel getTimerViewModel() {
        return mTimerViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateRegistration, and each case marks its
        // own dirty bit. Any other slot returns false, meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTimerSubtitle((NotifyingObservableString) object, fieldId);
            case 1 :
                return onChangeTimerViewModelIsProgrammed((NotifyingObservableBoolean) object, fieldId);
            case 2 :
                return onChangeLayoutRbcTimerItemSwitch((de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding) object, fieldId);
            case 3 :
                return onChangeTimerViewModelFrequency((NotifyingObservableField<RDTTimerViewModel.RDTFrequency>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimerSubtitle(NotifyingObservableString TimerSubtitle, int fieldId) {
        // Only a whole-object change (BR._all) counts here; a change reported for a single named
        // property returns false and leaves the views alone.
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimerViewModelIsProgrammed(NotifyingObservableBoolean TimerViewModelIsProgrammed, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    // 0x2 falls in the 0x32 mask, which refreshes both the container expansion and
                    // the switch check state.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutRbcTimerItemSwitch(de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding LayoutRbcTimerItemSwitch, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimerViewModelFrequency(NotifyingObservableField<RDTTimerViewModel.RDTFrequency> TimerViewModelFrequency, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    // 0x8 falls only in the 0x38 masks, so a new frequency value re-reads the
                    // localized title.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A setter or observable change that arrives
        // while the views are being updated then sets fresh bits for another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so one pass works from one consistent set of
        // values.
        de.evrirel.onetouch.observables.NotifyingObservableString timerSubtitle = mTimerSubtitle;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean timerViewModelIsProgrammed1 = null;
        java.lang.String timerViewModelFormattedTimerNumber = null;
        de.evrirel.onetouch.remotedeparturetime.RDTTimerViewModel.RDTFrequency timerViewModelFrequencyJavaLangObjectNull1 = null;
        de.evrirel.onetouch.remotebatterycharge.RBCTimerViewModel timerViewModel = mTimerViewModel;
        de.evrirel.onetouch.observables.NotifyingObservableField<de.evrirel.onetouch.remotedeparturetime.RDTTimerViewModel.RDTFrequency> timerViewModelFrequency = null;
        java.lang.String staticNames = null;
        android.graphics.drawable.Drawable timerViewModelTimerIcon = null;

        // 0x3a is the union of the 0x32, 0x30 and 0x38 masks below, so the view-model reads run
        // only when one of those groups is dirty.
        if ((dirtyFlags & 0x3aL) != 0) {


                if ((dirtyFlags & 0x32L) != 0) {
                        if (timerViewModel != null) {
                            // read timerViewModel.isProgrammed()
                            timerViewModelIsProgrammed1 = timerViewModel.isProgrammed();
                        }
                        // Registration runs even when the view model is null. Passing null then
                        // drops the listener from any earlier isProgrammed observable.
                        updateRegistration(1, timerViewModelIsProgrammed1);
                }


                if ((dirtyFlags & 0x30L) != 0) {
                        // A null view model leaves the number and the icon null, which clears the
                        // text and the icon further down.
                        if (timerViewModel != null) {
                            // read timerViewModel.getFormattedTimerNumber()
                            timerViewModelFormattedTimerNumber = timerViewModel.getFormattedTimerNumber();
                            // read timerViewModel.getTimerIcon()
                            timerViewModelTimerIcon = timerViewModel.getTimerIcon();
                        }
                }


                if ((dirtyFlags & 0x38L) != 0) {



                        if (timerViewModel != null) {
                            // read timerViewModel.getFrequency()
                            timerViewModelFrequency = timerViewModel.getFrequency();
                        }
                        // Slot 3 follows whichever frequency observable the current view model
                        // returns, or none if it returns null.
                        updateRegistration(3, timerViewModelFrequency);


                        if (timerViewModelFrequency != null) {
                            // read timerViewModel.getFrequency().get()
                            timerViewModelFrequencyJavaLangObjectNull1 = timerViewModelFrequency.get();
                        }


                        // Example: a null view model, or an observable holding null, leaves
                        // staticNames null, and setItemTitle(null) follows.
                        if (timerViewModelFrequencyJavaLangObjectNull1 != null) {
                            // read timerViewModel.getFrequency().get().getLocalized(getRoot().getContext())
                            staticNames = timerViewModelFrequencyJavaLangObjectNull1.getLocalized(getRoot().getContext());
                        }
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

                // read NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(timerViewModel.isProgrammed())
                boolean timerViewModelIsProgrammedTimerViewModelIsProgrammed1 = NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(timerViewModelIsProgrammed1);
                // read NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(timerViewModel.isProgrammed())
                boolean timerViewModelIsProgrammedTimerViewModelIsProgrammedTimerViewModelIsProgrammed1_ = NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(timerViewModelIsProgrammed1);

            this.expandCollapseLayoutRbcTimerSettingsContainer.setExpanded(timerViewModelIsProgrammedTimerViewModelIsProgrammed1);
            this.layoutRbcTimerItemSwitch.setSwitchChecked(timerViewModelIsProgrammedTimerViewModelIsProgrammedTimerViewModelIsProgrammed1_);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only on a full invalidation: it sets a black icon tint and equal start and end
            // margins from layout_list_item_padding, values that depend on no variable.
            this.layoutRbcTimerItemSwitch.setIconTintColor(getColorFromResource(getRoot(), de.evrirel.onetouch.R.color.black));
            this.layoutRbcTimerItemSwitch.setItemEndMargin(getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding));
            this.layoutRbcTimerItemSwitch.setItemStartMargin(getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding));

        }
        // 0x21 covers a new or changed subtitle object and a full invalidation.
        if ((dirtyFlags & 0x21L) != 0) {

                // read NotifyingObservableString.convertNotifyingObservableStringToString(TimerSubtitle)
                java.lang.String timerSubtitleTimerSubtitle1 = NotifyingObservableString.convertNotifyingObservableStringToString(timerSubtitle);

            this.layoutRbcTimerItemSwitch.setItemSubtitle(timerSubtitleTimerSubtitle1);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.layoutRbcTimerItemSwitch.setItemTitle(staticNames);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.layoutRbcTimerItemSwitch.setIconDrawable(timerViewModelTimerIcon);
            // The formatted timer number is written through the standard TextViewBindingAdapter.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewRbcTimerTimerNumber, timerViewModelFormattedTimerNumber);
        }

        // Runs the included row's pending bindings now, so the values just pushed into it appear
        // in the same pass.
        executeBindingsOn(layoutRbcTimerItemSwitch);
    }

    @NonNull
    public static LayoutRbcTimerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the global default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutRbcTimerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutRbcTimerBinding>inflate(inflater, de.evrirel.onetouch.R.layout.layout_rbc_timer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutRbcTimerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutRbcTimerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container layout params apply. The result then goes
        // through the tag-checked bind.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.layout_rbc_timer, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutRbcTimerBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutRbcTimerBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry this layout's tag. Any other view, or one with no tag, throws
        // instead of being bound with the wrong structure.
        if (!"layout/layout_rbc_timer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutRbcTimerBinding(bindingComponent, view);
    }
}
