/*
 * Binds one speed alert definition list row: a selection checkbox plus text views for the
 * definition name, speed limit value and unit, and schedule type. It takes data from an
 * EditModeViewState and a SpeedAlertDefinitionViewModel. Setters and observable change callbacks
 * only OR bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits, reads only the values their bits cover, re-registers observers and updates only the
 * affected views. Ticking the checkbox writes its state back into the view state's isSelected
 * observable, so selection flows both ways.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.fragment.EditModeViewState;
import de.evrirel.onetouch.speedalert.SpeedAlertDefinitionViewModel;

/**
 * Each of the five observable slots passed to the super constructor has a dirty bit: 0x1
 * isSelected, 0x2 definitionName, 0x4 scheduleType, 0x8 speedLimit, 0x10 isEditModeEnabled. The
 * two variables use 0x20 for the edit state and 0x40 for the definition, and 0x80 means everything
 * is invalid.
 */
public class LayoutAlertDefinitionEntryItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.CheckBox checkBoxSpeedAlertDefinitionActionMode;
    @NonNull
    public final android.widget.LinearLayout linearLayoutSpeedAlertDefinitionEntryItem;
    @NonNull
    private final android.widget.TextView textViewSpeedAlertDefinitionSpeedLimitValue;
    @NonNull
    private final android.widget.TextView textViewSpeedAlertDefinitionDefinitionName;
    @NonNull
    private final android.widget.TextView textViewSpeedAlertDefinitionSpeedLimitUnit;
    @NonNull
    private final android.widget.TextView textViewSpeedAlertDefinitionScheduleType;
    // variables
    @Nullable
    private EditModeViewState mEditModeViewState;
    @Nullable
    private SpeedAlertDefinitionViewModel mSpeedAlertDefinition;
    // listeners
    private android.databinding.InverseBindingListener checkBoxSpeedAlertDefinitionActionModeandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes the checked state back into viewState.isSelected
            boolean callbackArg_0 = checkBoxSpeedAlertDefinitionActionMode.isChecked();
            // viewState
            EditModeViewState viewState = mEditModeViewState;
            // viewState != null
            boolean viewStateJavaLangObjectNull = false;
            // viewState.isSelected
            android.databinding.ObservableBoolean viewStateIsSelected = null;
            // viewState.isSelected != null
            boolean viewStateIsSelectedJavaLangObjectNull = false;



            viewStateJavaLangObjectNull = (viewState) != (null);
            if (viewStateJavaLangObjectNull) {


                viewStateIsSelected = viewState.getIsSelected();

                viewStateIsSelectedJavaLangObjectNull = (viewStateIsSelected) != (null);
                if (viewStateIsSelectedJavaLangObjectNull) {




                    // Setting the observable fires its change callback, which sets dirty bit 0x1
                    // through onChangeEditModeViewStateIsSelected and re-runs the checked binding.
                    viewStateIsSelected.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Starts at -1 so every bit reads as pending until the constructor's invalidateAll narrows it
     * to 0x80. Access is guarded by synchronized(this) because setters and observable callbacks
     * may run off the binding thread.
     */
    private long mDirtyFlags = -1L;

    public LayoutAlertDefinitionEntryItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable slots used by updateRegistration and onFieldChange
        // (ids 0 to 4). The 6 below is the number of tagged views, indexed 0 (the root
        // LinearLayout) through 5.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.checkBoxSpeedAlertDefinitionActionMode = (android.widget.CheckBox) bindings[1];
        // Tags are cleared after mapping so the views no longer carry layout tags; only the root
        // gets the binding tag through setRootTag.
        this.checkBoxSpeedAlertDefinitionActionMode.setTag(null);
        this.linearLayoutSpeedAlertDefinitionEntryItem = (android.widget.LinearLayout) bindings[0];
        this.linearLayoutSpeedAlertDefinitionEntryItem.setTag(null);
        this.textViewSpeedAlertDefinitionSpeedLimitValue = (android.widget.TextView) bindings[2];
        this.textViewSpeedAlertDefinitionSpeedLimitValue.setTag(null);
        this.textViewSpeedAlertDefinitionDefinitionName = (android.widget.TextView) bindings[3];
        this.textViewSpeedAlertDefinitionDefinitionName.setTag(null);
        this.textViewSpeedAlertDefinitionSpeedLimitUnit = (android.widget.TextView) bindings[4];
        this.textViewSpeedAlertDefinitionSpeedLimitUnit.setTag(null);
        this.textViewSpeedAlertDefinitionScheduleType = (android.widget.TextView) bindings[5];
        this.textViewSpeedAlertDefinitionScheduleType.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so all views are filled and the checkbox listener is attached
        // even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, because 0x80 is included in every mask that
                // executeBindings tests, so it already covers every other bit.
                mDirtyFlags = 0x80L;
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
        if (BR.editModeViewState == variableId) {
            setEditModeViewState((EditModeViewState) variable);
        }
        else if (BR.speedAlertDefinition == variableId) {
            setSpeedAlertDefinition((SpeedAlertDefinitionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x20, which sends executeBindings down both edit-state paths: re-reading isSelected and
     * isEditModeEnabled and re-registering both observables. A null state unregisters them,
     * unchecks the checkbox and hides it.
     */
    public void setEditModeViewState(@Nullable EditModeViewState EditModeViewState) {
        this.mEditModeViewState = EditModeViewState;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.editModeViewState);
        super.requestRebind();
    }
    @Nullable
    public EditModeViewState getEditModeViewState() {
        return mEditModeViewState;
    }
    /**
     * Sets 0x40, which re-reads name, schedule type and speed limit and re-registers their three
     * observables. With a null definition, the text views get null text.
     */
    public void setSpeedAlertDefinition(@Nullable SpeedAlertDefinitionViewModel SpeedAlertDefinition) {
        this.mSpeedAlertDefinition = SpeedAlertDefinition;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.speedAlertDefinition);
        super.requestRebind();
    }
    @Nullable
    public SpeedAlertDefinitionViewModel getSpeedAlertDefinition() {
        return mSpeedAlertDefinition;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEditModeViewStateIsSelected((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSpeedAlertDefinitionDefinitionName((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
            case 2 :
                return onChangeSpeedAlertDefinitionScheduleType((de.evrirel.onetouch.observables.NotifyingObservableField<de.evrirel.onetouch.speedalert.ScheduleType>) object, fieldId);
            case 3 :
                return onChangeSpeedAlertDefinitionSpeedLimit((de.evrirel.onetouch.speedalert.SpeedAlertDefinitionViewModel.SpeedLimitObservable) object, fieldId);
            case 4 :
                return onChangeEditModeViewStateIsEditModeEnabled((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEditModeViewStateIsSelected(android.databinding.ObservableBoolean EditModeViewStateIsSelected, int fieldId) {
        // Only a whole-object notification (BR._all) counts as a change. A notification for a
        // specific property id returns false and leaves the row as is. The same rule holds for the
        // four handlers below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpeedAlertDefinitionDefinitionName(de.ixmevex.quartettappkit.databinding.ObservableString SpeedAlertDefinitionDefinitionName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpeedAlertDefinitionScheduleType(de.evrirel.onetouch.observables.NotifyingObservableField<de.evrirel.onetouch.speedalert.ScheduleType> SpeedAlertDefinitionScheduleType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpeedAlertDefinitionSpeedLimit(de.evrirel.onetouch.speedalert.SpeedAlertDefinitionViewModel.SpeedLimitObservable SpeedAlertDefinitionSpeedLimit, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditModeViewStateIsEditModeEnabled(android.databinding.ObservableBoolean EditModeViewStateIsEditModeEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change arriving while views
            // update sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean editModeViewStateIsSelectedGet = false;
        int editModeViewStateIsEditModeEnabledViewVISIBLEViewGONE = 0;
        int speedAlertDefinitionScheduleTypeGetTitleResId = 0;
        java.lang.String speedAlertDefinitionSpeedLimitValue = null;
        java.lang.String speedAlertDefinitionSpeedLimitUnit = null;
        android.databinding.ObservableBoolean editModeViewStateIsSelected = null;
        boolean editModeViewStateIsEditModeEnabledGet = false;
        de.ixmevex.quartettappkit.databinding.ObservableString speedAlertDefinitionDefinitionName = null;
        android.databinding.ObservableBoolean editModeViewStateIsEditModeEnabled = null;
        de.evrirel.onetouch.speedalert.ScheduleType speedAlertDefinitionScheduleTypeGet = null;

        EditModeViewState editModeViewState = mEditModeViewState;

        SpeedAlertDefinitionViewModel speedAlertDefinition = mSpeedAlertDefinition;

        de.evrirel.onetouch.observables.NotifyingObservableField<de.evrirel.onetouch.speedalert.ScheduleType> speedAlertDefinitionScheduleType = null;

        de.evrirel.onetouch.speedalert.SpeedAlertDefinitionViewModel.SpeedLimitObservable speedAlertDefinitionSpeedLimit = null;


        // 0xb1 combines the edit-state bits (0x1, 0x10, 0x20) with 0x80. For example, a toggle of
        // isEditModeEnabled sets only 0x10: it passes 0xb1 and 0xb0 but not 0xa1, so isSelected is
        // neither re-read nor pushed to the checkbox.
        if ((dirtyFlags & 0xb1L) != 0) {
            if ((dirtyFlags & 0xa1L) != 0) {



                    if (editModeViewState != null) {
                        // read editModeViewState.isSelected
                        editModeViewStateIsSelected = editModeViewState.getIsSelected();
                    }
                // Registering on each pass moves the slot 0 listener to the current isSelected
                // object, or drops it when that object is null, so a replaced observable is still
                // observed.
                updateRegistration(0, editModeViewStateIsSelected);


                if (editModeViewStateIsSelected != null) {
                    // read editModeViewState.isSelected.get()
                    editModeViewStateIsSelectedGet = editModeViewStateIsSelected.get();
                }
            }
            if ((dirtyFlags & 0xb0L) != 0) {



                    if (editModeViewState != null) {
                        // read editModeViewState.isEditModeEnabled
                        editModeViewStateIsEditModeEnabled = editModeViewState.getIsEditModeEnabled();
                    }
                updateRegistration(4, editModeViewStateIsEditModeEnabled);


                if (editModeViewStateIsEditModeEnabled != null) {
                    // read editModeViewState.isEditModeEnabled.get()
                    editModeViewStateIsEditModeEnabledGet = editModeViewStateIsEditModeEnabled.get();
                }


                // Bits 0x100 and 0x200 are set only in the local copy to record which branch of
                // the visibility expression was taken. Nothing below tests them.
                if((dirtyFlags & 0xb0L) != 0) {
                    if(editModeViewStateIsEditModeEnabledGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read editModeViewState.isEditModeEnabled.get() ? View.VISIBLE : View.GONE
                    editModeViewStateIsEditModeEnabledViewVISIBLEViewGONE = ((editModeViewStateIsEditModeEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // 0xce combines the definition bits (0x2, 0x4, 0x8, 0x40) with 0x80. Each inner mask adds
        // 0x40 and 0x80 to one field bit, so a new definition or a full invalidate refreshes all
        // three, while a single observable change refreshes only its own view.
        if ((dirtyFlags & 0xceL) != 0) {


            if ((dirtyFlags & 0xc2L) != 0) {



                    if (speedAlertDefinition != null) {
                        // read speedAlertDefinition.definitionName
                        speedAlertDefinitionDefinitionName = speedAlertDefinition.getDefinitionName();
                    }
                updateRegistration(1, speedAlertDefinitionDefinitionName);
            }
            if ((dirtyFlags & 0xc4L) != 0) {



                    if (speedAlertDefinition != null) {
                        // read speedAlertDefinition.scheduleType
                        speedAlertDefinitionScheduleType = speedAlertDefinition.getScheduleType();
                    }
                updateRegistration(2, speedAlertDefinitionScheduleType);


                if (speedAlertDefinitionScheduleType != null) {
                    // read speedAlertDefinition.scheduleType.get()
                    speedAlertDefinitionScheduleTypeGet = speedAlertDefinitionScheduleType.get();
                }


                    // read speedAlertDefinition.scheduleType.get().titleResId
                    speedAlertDefinitionScheduleTypeGetTitleResId = ((speedAlertDefinitionScheduleTypeGet) == null ? 0 : speedAlertDefinitionScheduleTypeGet.getTitleResId());
            }
            if ((dirtyFlags & 0xc8L) != 0) {



                    if (speedAlertDefinition != null) {
                        // read speedAlertDefinition.speedLimit
                        speedAlertDefinitionSpeedLimit = speedAlertDefinition.getSpeedLimit();
                    }
                updateRegistration(3, speedAlertDefinitionSpeedLimit);


                // Unit and value both come from the one speedLimit observable, so a change to
                // either arrives as bit 0x8 and both text views are rewritten together.
                if (speedAlertDefinitionSpeedLimit != null) {
                    // read speedAlertDefinition.speedLimit.unit
                    speedAlertDefinitionSpeedLimitUnit = speedAlertDefinitionSpeedLimit.getUnit();
                    // read speedAlertDefinition.speedLimit.value
                    speedAlertDefinitionSpeedLimitValue = speedAlertDefinitionSpeedLimit.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xa1L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxSpeedAlertDefinitionActionMode, editModeViewStateIsSelectedGet);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            this.checkBoxSpeedAlertDefinitionActionMode.setVisibility(editModeViewStateIsEditModeEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Passing null as the OnCheckedChangeListener means only the inverse listener reacts
            // to user clicks. Because this runs only under 0x80, the listener is not re-attached
            // on ordinary updates.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxSpeedAlertDefinitionActionMode, (CompoundButton.OnCheckedChangeListener)null, checkBoxSpeedAlertDefinitionActionModeandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewSpeedAlertDefinitionSpeedLimitValue, speedAlertDefinitionSpeedLimitValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewSpeedAlertDefinitionSpeedLimitUnit, speedAlertDefinitionSpeedLimitUnit);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The ObservableString is converted to plain text by its own static helper, which is
            // handed the possibly null observable directly.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewSpeedAlertDefinitionDefinitionName, de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(speedAlertDefinitionDefinitionName));
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.textViewSpeedAlertDefinitionScheduleType.setText(speedAlertDefinitionScheduleTypeGetTitleResId);
        }
    }
    @NonNull
    public static LayoutAlertDefinitionEntryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutAlertDefinitionEntryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Unlike the variant below, this one goes through DataBindingUtil with the given parent
        // and attach flag, so layout params come from root when it is supplied.
        return android.databinding.DataBindingUtil.<LayoutAlertDefinitionEntryItemBinding>inflate(inflater, de.evrirel.onetouch.R.layout.layout_alert_definition_entry_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutAlertDefinitionEntryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutAlertDefinitionEntryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then goes through bind so the root tag is
        // still checked.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.layout_alert_definition_entry_item, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutAlertDefinitionEntryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutAlertDefinitionEntryItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from this exact layout carries this root tag. Any other view, or
        // one that has no tag, makes bind throw instead of casting unrelated views.
        if (!"layout/layout_alert_definition_entry_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutAlertDefinitionEntryItemBinding(bindingComponent, view);
    }
}
