/*
 * Binds a three-choice schedule picker to a SpeedAlertDefinitionViewModel. Three FrameLayouts each
 * wrap an included ListItemAllSelectionBinding row, and the row whose ScheduleType equals the view
 * model's current value is marked selected; no row is selected when that value is null. A click on
 * a frame passes a source id to _internalCallbackOnClick, which writes the matching ScheduleType
 * to the view model. Changes arrive either through setSpeedAlertDefinitionViewModel or through the
 * observed scheduleType field firing onFieldChange. Both set bits in mDirtyFlags and request a
 * rebind, and executeBindings later consumes those bits, updates the rows and then runs the three
 * child bindings.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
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
import de.evrirel.onetouch.speedalert.ScheduleType;
import de.evrirel.onetouch.speedalert.SpeedAlertDefinitionViewModel;
import de.ixmevex.audiui.databinding.ListItemAllSelectionBinding;

public class FragmentSpeedAlertScheduleBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    /**
     * There are seven binding slots: slot 0 is the root LinearLayout and slots 1, 2 and 3 are the
     * FrameLayouts. Each FrameLayout holds an included list_item_all_selection layout, whose
     * binding lands in slot 4, 5 or 6 respectively.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2, 
            new String[] {"list_item_all_selection"},
            new int[] {5},
            new int[] {de.evrirel.onetouch.R.layout.list_item_all_selection});
        sIncludes.setIncludes(1, 
            new String[] {"list_item_all_selection"},
            new int[] {4},
            new int[] {de.evrirel.onetouch.R.layout.list_item_all_selection});
        sIncludes.setIncludes(3, 
            new String[] {"list_item_all_selection"},
            new int[] {6},
            new int[] {de.evrirel.onetouch.R.layout.list_item_all_selection});
        // This is null because no view here is looked up by resource id; every view is reached
        // through its slot index.
        sViewsWithIds = null;
    }
    
    // views
    @NonNull
    public final FrameLayout layoutSpeedAlertScheduleAlways;
    @NonNull
    public final FrameLayout layoutSpeedAlertSchedulePeriodic;
    @NonNull
    public final FrameLayout layoutSpeedAlertScheduleSimple;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final ListItemAllSelectionBinding mboundView1;
    @Nullable
    private final ListItemAllSelectionBinding mboundView2;
    @Nullable
    private final ListItemAllSelectionBinding mboundView3;
    // variables
    @Nullable
    private SpeedAlertDefinitionViewModel mSpeedAlertDefinitionViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    // 0x1: scheduleType changed, 0x2: view model changed, 0x4: full rebind
    private long mDirtyFlags = -1L;

    /**
     * Maps the inflated hierarchy into the seven slots, clears the tags on the mapped views and
     * registers the three row bindings as children. It ends with invalidateAll so that the first
     * executeBindings performs the full setup. The 1 passed to super reserves one observable slot,
     * slot 0, which is later used for the scheduleType field.
     */
    public FragmentSpeedAlertScheduleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.layoutSpeedAlertScheduleAlways = (android.widget.FrameLayout) bindings[1];
        this.layoutSpeedAlertScheduleAlways.setTag(null);
        this.layoutSpeedAlertSchedulePeriodic = (android.widget.FrameLayout) bindings[3];
        this.layoutSpeedAlertSchedulePeriodic.setTag(null);
        this.layoutSpeedAlertScheduleSimple = (android.widget.FrameLayout) bindings[2];
        this.layoutSpeedAlertScheduleSimple.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The casts follow the slot layout from the static block: the FrameLayout in slot 1 holds
        // row 4 (always), slot 2 holds row 5 (simple) and slot 3 holds row 6 (periodic).
        this.mboundView1 = (ListItemAllSelectionBinding) bindings[4];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (ListItemAllSelectionBinding) bindings[5];
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (ListItemAllSelectionBinding) bindings[6];
        setContainedBinding(this.mboundView3);
        setRootTag(root);
        // listeners
        mCallback13 = new OnClickListener(this, 3);
        mCallback11 = new OnClickListener(this, 1);
        mCallback12 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x4 rather than OR-ing it in, because the 0x7 mask in
                // executeBindings already recomputes everything when 0x4 is set. In the
                // constructor this also overwrites the initial -1.
                mDirtyFlags = 0x4L;
        }
        // The child rows are invalidated too, so they push their own values again when
        // executeBindingsOn runs them.
        mboundView1.invalidateAll();
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or if any of the three rows does. The
     * check on its own bits holds the same lock that the writers of mDirtyFlags take.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only the BR id of the view model and returns false for any other id, leaving state
     * unchanged. A variable of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.speedAlertDefinitionViewModel == variableId) {
            setSpeedAlertDefinitionViewModel((SpeedAlertDefinitionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted: the next executeBindings then finds no scheduleType field and leaves all
     * three rows unselected. This method sets bit 0x2, notifies observers of this binding and
     * schedules a rebind instead of binding synchronously.
     */
    public void setSpeedAlertDefinitionViewModel(@Nullable SpeedAlertDefinitionViewModel speedAlertDefinitionViewModel) {
        this.mSpeedAlertDefinitionViewModel = speedAlertDefinitionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.speedAlertDefinitionViewModel);
        super.requestRebind();
    }
    @Nullable
    public SpeedAlertDefinitionViewModel getSpeedAlertDefinitionViewModel() {
        return mSpeedAlertDefinitionViewModel;
    }

    /**
     * Slot 0 is the only observed object, registered by updateRegistration(0, ...) in
     * executeBindings, so any other slot id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSpeedAlertDefinitionViewModelScheduleType((NotifyingObservableField<ScheduleType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSpeedAlertDefinitionViewModelScheduleType(NotifyingObservableField<ScheduleType> SpeedAlertDefinitionViewModelScheduleType, int fieldId) {
        // Only a whole-object change (BR._all) marks 0x1; a notification for any other field id
        // returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // while the views are being updated then sets fresh bits and triggers another pass instead
        // of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean speedAlertDefinitionViewModelScheduleTypeGetScheduleTypeSimple = false;
        NotifyingObservableField<ScheduleType> speedAlertDefinitionViewModelScheduleType = null;
        de.evrirel.onetouch.speedalert.SpeedAlertDefinitionViewModel speedAlertDefinitionViewModel = mSpeedAlertDefinitionViewModel;
        boolean speedAlertDefinitionViewModelScheduleTypeGetScheduleTypeAlways = false;
        de.evrirel.onetouch.speedalert.ScheduleType speedAlertDefinitionViewModelScheduleTypeGet = null;
        boolean speedAlertDefinitionViewModelScheduleTypeGetScheduleTypePeriodic = false;

        // Any of the three bits triggers a full recompute of the selection, whether from a new
        // view model (0x2), a scheduleType change (0x1) or the initial 0x4.
        if ((dirtyFlags & 0x7L) != 0) {



                if (speedAlertDefinitionViewModel != null) {
                    // read speedAlertDefinitionViewModel.scheduleType
                    speedAlertDefinitionViewModelScheduleType = speedAlertDefinitionViewModel.getScheduleType();
                }
                // Re-registers slot 0 on whichever field the current view model exposes, so
                // swapping view models moves the change listener to the new field.
                updateRegistration(0, speedAlertDefinitionViewModelScheduleType);


                // With a null view model or a null field value, the value read stays null and all
                // three comparisons below yield false, so no row is selected. The comparisons test
                // identity against the enum constants. For example, a value of periodic gives
                // false, false, true, so only the third row is selected.
                if (speedAlertDefinitionViewModelScheduleType != null) {
                    // read speedAlertDefinitionViewModel.scheduleType.get()
                    speedAlertDefinitionViewModelScheduleTypeGet = speedAlertDefinitionViewModelScheduleType.get();
                }


                // read (speedAlertDefinitionViewModel.scheduleType.get()) == (de.evrirel.onetouch.speedalert.ScheduleType.simple)
                speedAlertDefinitionViewModelScheduleTypeGetScheduleTypeSimple = (speedAlertDefinitionViewModelScheduleTypeGet) == (de.evrirel.onetouch.speedalert.ScheduleType.simple);
                // read (speedAlertDefinitionViewModel.scheduleType.get()) == (de.evrirel.onetouch.speedalert.ScheduleType.always)
                speedAlertDefinitionViewModelScheduleTypeGetScheduleTypeAlways = (speedAlertDefinitionViewModelScheduleTypeGet) == (de.evrirel.onetouch.speedalert.ScheduleType.always);
                // read (speedAlertDefinitionViewModel.scheduleType.get()) == (de.evrirel.onetouch.speedalert.ScheduleType.periodic)
                speedAlertDefinitionViewModelScheduleTypeGetScheduleTypePeriodic = (speedAlertDefinitionViewModelScheduleTypeGet) == (de.evrirel.onetouch.speedalert.ScheduleType.periodic);
        }
        // This setup runs only on a full rebind and never depends on the view model: it sets the
        // click listeners and the fixed row appearance. The divider flags make the rows read as
        // one list: the first row draws the list's top edge, the last row draws its bottom edge,
        // and the second and third rows each draw an item divider above themselves.
        if ((dirtyFlags & 0x4L) != 0) {

            this.layoutSpeedAlertScheduleAlways.setOnClickListener(mCallback11);
            this.layoutSpeedAlertSchedulePeriodic.setOnClickListener(mCallback13);
            this.layoutSpeedAlertScheduleSimple.setOnClickListener(mCallback12);
            this.mboundView1.setIsItemTopDividerVisible(false);
            this.mboundView1.setIsListBottomDividerVisible(false);
            this.mboundView1.setIsListTopDividerVisible(true);
            this.mboundView1.setTitle(getRoot().getResources().getString(R.string.alerts_definition_detail_schedule_always));
            this.mboundView2.setIsItemTopDividerVisible(true);
            this.mboundView2.setIsListBottomDividerVisible(false);
            this.mboundView2.setIsListTopDividerVisible(false);
            this.mboundView2.setTitle(getRoot().getResources().getString(R.string.alerts_definition_detail_schedule_simple));
            this.mboundView3.setIsItemTopDividerVisible(true);
            this.mboundView3.setIsListBottomDividerVisible(true);
            this.mboundView3.setIsListTopDividerVisible(false);
            this.mboundView3.setTitle(getRoot().getResources().getString(R.string.alerts_definition_detail_schedule_periodic));
        }
        // Uses the same condition as the recompute above, so the rows always receive freshly
        // computed flags. On a pass with no dirty bits, the locals keep their false defaults, but
        // this block is skipped.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView1.setSelected(speedAlertDefinitionViewModelScheduleTypeGetScheduleTypeAlways);
            this.mboundView2.setSelected(speedAlertDefinitionViewModelScheduleTypeGetScheduleTypeSimple);
            this.mboundView3.setSelected(speedAlertDefinitionViewModelScheduleTypeGetScheduleTypePeriodic);
        }
        // Runs on every pass, even with no dirty bits of its own, so the values set on the rows
        // above reach their views within this same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Reads mSpeedAlertDefinitionViewModel into a local once per click. Without a view model
        // the click is ignored, and an unknown source id does nothing. The on-screen selection is
        // not touched here; it changes only through the rebind path driven by the view model.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // speedAlertDefinitionViewModel != null
                boolean speedAlertDefinitionViewModelJavaLangObjectNull = false;
                // speedAlertDefinitionViewModel
                de.evrirel.onetouch.speedalert.SpeedAlertDefinitionViewModel speedAlertDefinitionViewModel = mSpeedAlertDefinitionViewModel;



                speedAlertDefinitionViewModelJavaLangObjectNull = (speedAlertDefinitionViewModel) != (null);
                if (speedAlertDefinitionViewModelJavaLangObjectNull) {


                    speedAlertDefinitionViewModel.setScheduleType(de.evrirel.onetouch.speedalert.ScheduleType.always);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // speedAlertDefinitionViewModel != null
                boolean speedAlertDefinitionViewModelJavaLangObjectNull = false;
                // speedAlertDefinitionViewModel
                de.evrirel.onetouch.speedalert.SpeedAlertDefinitionViewModel speedAlertDefinitionViewModel = mSpeedAlertDefinitionViewModel;



                speedAlertDefinitionViewModelJavaLangObjectNull = (speedAlertDefinitionViewModel) != (null);
                if (speedAlertDefinitionViewModelJavaLangObjectNull) {


                    speedAlertDefinitionViewModel.setScheduleType(de.evrirel.onetouch.speedalert.ScheduleType.simple);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // speedAlertDefinitionViewModel != null
                boolean speedAlertDefinitionViewModelJavaLangObjectNull = false;
                // speedAlertDefinitionViewModel
                de.evrirel.onetouch.speedalert.SpeedAlertDefinitionViewModel speedAlertDefinitionViewModel = mSpeedAlertDefinitionViewModel;



                speedAlertDefinitionViewModelJavaLangObjectNull = (speedAlertDefinitionViewModel) != (null);
                if (speedAlertDefinitionViewModelJavaLangObjectNull) {


                    speedAlertDefinitionViewModel.setScheduleType(de.evrirel.onetouch.speedalert.ScheduleType.periodic);
                }
                break;
            }
        }
    }
    /**
     * Inflating with a parent goes through DataBindingUtil.inflate with this layout id and casts
     * the result. The default component is used when none is given.
     */
    @NonNull
    public static FragmentSpeedAlertScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSpeedAlertScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((FragmentSpeedAlertScheduleBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_speed_alert_schedule, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static FragmentSpeedAlertScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout detached from any parent, then checks and binds the root through bind.
     */
    @NonNull
    public static FragmentSpeedAlertScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_speed_alert_schedule, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentSpeedAlertScheduleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSpeedAlertScheduleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, such as a view from another
        // layout, with a RuntimeException, so its slots are never mapped wrongly.
        if (!"layout/fragment_speed_alert_schedule_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSpeedAlertScheduleBinding(bindingComponent, view);
    }
}
