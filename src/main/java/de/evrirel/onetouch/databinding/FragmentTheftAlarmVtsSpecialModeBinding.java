/*
 * Connects the theft alarm VTS special mode layout to a VTSSpecialModeViewModel: it finds fifteen
 * views once, keeps the model and a bit mask of what has changed, and on each rebind copies model
 * values into those views. Changes come in through setVtsSpecialModeViewModel, invalidateAll, or
 * the four observable callbacks that onFieldChange routes; each one ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears the mask under the lock and re-reads
 * and re-applies only the groups whose bits are set. Static inflate and bind methods build
 * instances, and bind rejects a root view whose tag is not this layout's tag.
 */
package de.evrirel.onetouch.databinding;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.theftalarm.VTSSpecialModeViewModel;
import de.evrirel.onetouch.ui.DateTimeWheelPicker;
import de.ixmevex.utility.util.Timestamp;

/**
 * The dirty bits are 0x1 isEditingAllowed, 0x2 isEnabled, 0x4 endDateTimestamp, 0x8
 * isSetSpecialModeAllowed, 0x10 model replaced and 0x20 full invalidation. executeBindings also
 * sets 0x40/0x80 and 0x100/0x200 in its local copy to record whether isEnabled and
 * isEditingAllowed were false or true.
 */
public class FragmentTheftAlarmVtsSpecialModeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views with an id but no binding expression. The value is the view's slot in the array
        // that mapBindings returns, so slots 7 to 14 hold these views and slots 0 to 6 hold the
        // views that carry binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_theft_alarm_detail_vts_editing_divider_top, 7);
        sViewsWithIds.put(R.id.linearLayout_theft_alarm_detail_vts_editing_mode_switch, 8);
        sViewsWithIds.put(R.id.linearLayout_theft_alarm_detail_vts_editing_mode, 9);
        sViewsWithIds.put(R.id.textView_theft_alarm_detail_vts_editing_mode_date_title, 10);
        sViewsWithIds.put(R.id.linearLayout_theft_alarm_detail_vts_editing_mode_wheelPicker, 11);
        sViewsWithIds.put(R.id.view_theft_alarm_detail_vts_editing_mode_wheelPicker_divider, 12);
        sViewsWithIds.put(R.id.dateTimePicker_vts_special_mode, 13);
        sViewsWithIds.put(R.id.view_theft_alarm_detail_vts_divider_editing_mode_bottom, 14);
    }

    // views
    @NonNull
    public final DateTimeWheelPicker dateTimePickerVtsSpecialMode;
    @NonNull
    public final LinearLayout linearLayoutTheftAlarmDetailVtsEditingMode;
    @NonNull
    public final RelativeLayout linearLayoutTheftAlarmDetailVtsEditingModeDate;
    @NonNull
    public final RelativeLayout linearLayoutTheftAlarmDetailVtsEditingModeSwitch;
    @NonNull
    public final LinearLayout linearLayoutTheftAlarmDetailVtsEditingModeWheelPicker;
    @NonNull
    public final Switch switchTheftAlarmDetailVtsEditingMode;
    @NonNull
    public final TextView textViewTheftAlarmDetailVtsEditingModeDateTitle;
    @NonNull
    public final TextView textViewTheftAlarmDetailVtsEditingModeDateValue;
    @NonNull
    public final TextView textViewTheftAlarmDetailVtsEditingModeTitle;
    @NonNull
    public final android.view.View viewTheftAlarmDetailVtsDividerEditingModeBottom;
    @NonNull
    public final TextView viewTheftAlarmDetailVtsDividerEditingModeNote;
    @NonNull
    public final android.view.View viewTheftAlarmDetailVtsDividerEditingModeTop;
    @NonNull
    public final android.view.View viewTheftAlarmDetailVtsEditingDividerTop;
    @NonNull
    public final android.view.View viewTheftAlarmDetailVtsEditingModeWheelPickerDivider;
    // variables
    @Nullable
    private VTSSpecialModeViewModel mVtsSpecialModeViewModel;
    /**
     * Root LinearLayout of the layout, taken from slot 0; it is held here so its tag can be
     * cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    // status bit map
    private long mDirtyFlags = -1;

    public FragmentTheftAlarmVtsSpecialModeBinding(@NonNull
                                                   android.databinding.DataBindingComponent bindingComponent, @NonNull
                                                   View root) {
        // The 4 is the number of observable fields this binding can watch. It matches local ids 0
        // to 3 used by updateRegistration and onFieldChange, so adding a watched field means
        // raising it.
        super(bindingComponent, root, 4);
        // The 15 is the total slot count: seven tagged views (0 to 6) plus the eight id-only views
        // listed in sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.dateTimePickerVtsSpecialMode = (DateTimeWheelPicker) bindings[13];
        this.linearLayoutTheftAlarmDetailVtsEditingMode = (LinearLayout) bindings[9];
        this.linearLayoutTheftAlarmDetailVtsEditingModeDate = (RelativeLayout) bindings[4];
        // Tagged views carry their tag only so mapBindings can place them in the array, so the tag
        // is cleared once the view is stored in its field.
        this.linearLayoutTheftAlarmDetailVtsEditingModeDate.setTag(null);
        this.linearLayoutTheftAlarmDetailVtsEditingModeSwitch = (RelativeLayout) bindings[8];
        this.linearLayoutTheftAlarmDetailVtsEditingModeWheelPicker = (LinearLayout) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchTheftAlarmDetailVtsEditingMode = (Switch) bindings[2];
        this.switchTheftAlarmDetailVtsEditingMode.setTag(null);
        this.textViewTheftAlarmDetailVtsEditingModeDateTitle = (TextView) bindings[10];
        this.textViewTheftAlarmDetailVtsEditingModeDateValue = (TextView) bindings[5];
        this.textViewTheftAlarmDetailVtsEditingModeDateValue.setTag(null);
        this.textViewTheftAlarmDetailVtsEditingModeTitle = (TextView) bindings[1];
        this.textViewTheftAlarmDetailVtsEditingModeTitle.setTag(null);
        this.viewTheftAlarmDetailVtsDividerEditingModeBottom = (View) bindings[14];
        this.viewTheftAlarmDetailVtsDividerEditingModeNote = (TextView) bindings[6];
        this.viewTheftAlarmDetailVtsDividerEditingModeNote.setTag(null);
        this.viewTheftAlarmDetailVtsDividerEditingModeTop = (View) bindings[3];
        this.viewTheftAlarmDetailVtsDividerEditingModeTop.setTag(null);
        this.viewTheftAlarmDetailVtsEditingDividerTop = (View) bindings[7];
        this.viewTheftAlarmDetailVtsEditingModeWheelPickerDivider = (View) bindings[12];
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view. mDirtyFlags
        // already starts at -1, so hasPendingBindings reports true even before this call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, because bit 0x20 is in every group mask (0x30, 0x31,
                // 0x32, 0x34, 0x39) and already forces every group to run, so earlier bits add
                // nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the vtsSpecialModeViewModel id is accepted; any other id returns false and changes
     * nothing. A non-null value of a different type fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.vtsSpecialModeViewModel == variableId) {
            setVtsSpecialModeViewModel((VTSSpecialModeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setting the model, even to the same instance, marks 0x10, which re-reads every group on the
     * next pass. With null, executeBindings keeps its defaults: texts null, all booleans false,
     * and the top divider GONE.
     */
    public void setVtsSpecialModeViewModel(@Nullable VTSSpecialModeViewModel VtsSpecialModeViewModel) {
        this.mVtsSpecialModeViewModel = VtsSpecialModeViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding that the variable changed, then schedules the pass
        // that actually updates the views.
        notifyPropertyChanged(BR.vtsSpecialModeViewModel);
        super.requestRebind();
    }

    @Nullable
    public VTSSpecialModeViewModel getVtsSpecialModeViewModel() {
        return mVtsSpecialModeViewModel;
    }

    /**
     * localFieldId is the slot passed to updateRegistration in executeBindings: 0
     * isEditingAllowed, 1 isEnabled, 2 endDateTimestamp, 3 isSetSpecialModeAllowed. A true result
     * tells the base class a rebind is needed; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVtsSpecialModeViewModelIsEditingAllowed((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeVtsSpecialModeViewModelIsEnabled((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeVtsSpecialModeViewModelEndDateTimestamp((NotifyingObservableField<Timestamp>) object, fieldId);
            case 3:
                return onChangeVtsSpecialModeViewModelIsSetSpecialModeAllowed((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVtsSpecialModeViewModelIsEditingAllowed(ObservableBoolean VtsSpecialModeViewModelIsEditingAllowed, int fieldId) {
        // Only a whole-object change (BR._all), which is what ObservableBoolean.set reports, marks
        // the bit; notifications for any other field id are ignored and return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVtsSpecialModeViewModelIsEnabled(ObservableBoolean VtsSpecialModeViewModelIsEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVtsSpecialModeViewModelEndDateTimestamp(NotifyingObservableField<Timestamp> VtsSpecialModeViewModelEndDateTimestamp, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVtsSpecialModeViewModelIsSetSpecialModeAllowed(ObservableBoolean VtsSpecialModeViewModelIsSetSpecialModeAllowed, int fieldId) {
        // A change here sets 0x8, which sits only in the 0x39 group, so it re-runs the switch
        // enabled calculation and nothing else.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Works on a local copy and resets the shared mask under the lock. A change that arrives
        // during binding then sets fresh bits and triggers another pass instead of being wiped
        // out.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.content.Context vtsSpecialModeViewModelGetApplicationContext = null;
        de.ixmevex.utility.util.Timestamp vtsSpecialModeViewModelEndDateTimestampGet = null;
        boolean vtsSpecialModeViewModelIsEnabledGet = false;
        int vtsSpecialModeViewModelIsEnabledViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean vtsSpecialModeViewModelIsEditingAllowed = null;
        boolean vtsSpecialModeViewModelIsEditingAllowedGet = false;
        java.lang.String vtsSpecialModeViewModelLongTitle = null;
        boolean vtsSpecialModeViewModelIsEditingAllowedVtsSpecialModeViewModelIsSetSpecialModeAllowedBooleanFalse = false;
        boolean vtsSpecialModeViewModelIsSetSpecialModeAllowedGet = false;
        java.lang.String vtsSpecialModeViewModelDescription = null;
        java.lang.String vtsSpecialModeViewModelEndDateTimestampGetGetFullDateNumericAndTimeVtsSpecialModeViewModelGetApplicationContext = null;
        android.databinding.ObservableBoolean vtsSpecialModeViewModelIsEnabled = null;
        android.databinding.ObservableBoolean vtsSpecialModeViewModelIsSetSpecialModeAllowed = null;
        de.evrirel.onetouch.observables.NotifyingObservableField<de.ixmevex.utility.util.Timestamp> vtsSpecialModeViewModelEndDateTimestamp = null;
        // Read once into a local so the whole pass uses one model, even if
        // setVtsSpecialModeViewModel runs on another thread meanwhile.
        de.evrirel.onetouch.theftalarm.VTSSpecialModeViewModel vtsSpecialModeViewModel = mVtsSpecialModeViewModel;

        // 0x3f covers the six base bits. The isSetSpecialModeAllowed read further down sits
        // outside this block because it depends on 0x200, which is only set inside it.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x34 means full refresh, new model or timestamp change. With a null model the
            // context and field stay null, so the date text ends up null.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (vtsSpecialModeViewModel != null) {
                        // read vtsSpecialModeViewModel.applicationContext
                        vtsSpecialModeViewModelGetApplicationContext = vtsSpecialModeViewModel.getApplicationContext();
                        // read vtsSpecialModeViewModel.endDateTimestamp
                        vtsSpecialModeViewModelEndDateTimestamp = vtsSpecialModeViewModel.getEndDateTimestamp();
                    }
                    // Slot 2 is registered again on each pass, so the listener follows whatever
                    // field object the current model returns.
                    updateRegistration(2, vtsSpecialModeViewModelEndDateTimestamp);


                if (vtsSpecialModeViewModelEndDateTimestamp != null) {
                    // read vtsSpecialModeViewModel.endDateTimestamp.get()
                    vtsSpecialModeViewModelEndDateTimestampGet = vtsSpecialModeViewModelEndDateTimestamp.get();
                }


                // A null timestamp value leaves the formatted string null, and setting null text
                // clears the date TextView. Otherwise the text is formatted with the model's
                // application context.
                if (vtsSpecialModeViewModelEndDateTimestampGet != null) {
                    // read vtsSpecialModeViewModel.endDateTimestamp.get().getFullDateNumericAndTime(vtsSpecialModeViewModel.getApplicationContext())
                    vtsSpecialModeViewModelEndDateTimestampGetGetFullDateNumericAndTimeVtsSpecialModeViewModelGetApplicationContext = vtsSpecialModeViewModelEndDateTimestampGet.getFullDateNumericAndTime(vtsSpecialModeViewModelGetApplicationContext);
                }
            }
            // 0x39 combines isEditingAllowed, isSetSpecialModeAllowed, the model and full-refresh
            // bits, because the switch's enabled state depends on both booleans.
            if ((dirtyFlags & 0x39L) != 0) {


                    if (vtsSpecialModeViewModel != null) {
                        // read vtsSpecialModeViewModel.isEditingAllowed
                        vtsSpecialModeViewModelIsEditingAllowed = vtsSpecialModeViewModel.getIsEditingAllowed();
                    }
                    updateRegistration(0, vtsSpecialModeViewModelIsEditingAllowed);


                if (vtsSpecialModeViewModelIsEditingAllowed != null) {
                    // read vtsSpecialModeViewModel.isEditingAllowed.get()
                    vtsSpecialModeViewModelIsEditingAllowedGet = vtsSpecialModeViewModelIsEditingAllowed.get();
                }
                // Records the branch: 0x200 when editing is allowed and 0x100 when not. Only 0x200
                // leads to reading isSetSpecialModeAllowed below.
                if((dirtyFlags & 0x39L) != 0) {
                    if(vtsSpecialModeViewModelIsEditingAllowedGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // 0x32 is the isEnabled group; a null model or null field leaves the value false.
            if ((dirtyFlags & 0x32L) != 0) {


                    if (vtsSpecialModeViewModel != null) {
                        // read vtsSpecialModeViewModel.isEnabled
                        vtsSpecialModeViewModelIsEnabled = vtsSpecialModeViewModel.getIsEnabled();
                    }
                    updateRegistration(1, vtsSpecialModeViewModelIsEnabled);


                if (vtsSpecialModeViewModelIsEnabled != null) {
                    // read vtsSpecialModeViewModel.isEnabled.get()
                    vtsSpecialModeViewModelIsEnabledGet = vtsSpecialModeViewModelIsEnabled.get();
                }
                // The value also picks the top divider's visibility. For example, true gives
                // View.VISIBLE, while false or a missing field gives View.GONE.
                if((dirtyFlags & 0x32L) != 0) {
                    if(vtsSpecialModeViewModelIsEnabledGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read vtsSpecialModeViewModelIsEnabled.get() ? View.VISIBLE : View.GONE
                    vtsSpecialModeViewModelIsEnabledViewVISIBLEViewGONE = ((vtsSpecialModeViewModelIsEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // longTitle and description are plain getters with no registration, so they are
            // re-read only on full refresh (0x20) or model replacement (0x10).
            if ((dirtyFlags & 0x30L) != 0) {

                    if (vtsSpecialModeViewModel != null) {
                        // read vtsSpecialModeViewModel.longTitle
                        vtsSpecialModeViewModelLongTitle = vtsSpecialModeViewModel.getLongTitle();
                        // read vtsSpecialModeViewModel.description
                        vtsSpecialModeViewModelDescription = vtsSpecialModeViewModel.getDescription();
                    }
            }
        }

            // The read mirrors short-circuit &&. When isEditingAllowed is false, only 0x100 is
            // set, so isSetSpecialModeAllowed is neither read nor registered on this pass and its
            // local value stays false.
            if ((dirtyFlags & 0x200L) != 0) {

                    if (vtsSpecialModeViewModel != null) {
                        // read vtsSpecialModeViewModel.isSetSpecialModeAllowed
                        vtsSpecialModeViewModelIsSetSpecialModeAllowed = vtsSpecialModeViewModel.getIsSetSpecialModeAllowed();
                    }
                    // Registers slot 3 only on the editing-allowed path, so changes to it can
                    // reach onFieldChange with id 3.
                    updateRegistration(3, vtsSpecialModeViewModelIsSetSpecialModeAllowed);


                if (vtsSpecialModeViewModelIsSetSpecialModeAllowed != null) {
                    // read vtsSpecialModeViewModel.isSetSpecialModeAllowed.get()
                    vtsSpecialModeViewModelIsSetSpecialModeAllowedGet = vtsSpecialModeViewModelIsSetSpecialModeAllowed.get();
                }
            }
        // Works as AND. For example, editing allowed true with special mode allowed false gives
        // false, and editing allowed false gives false whatever the second value is.
        if ((dirtyFlags & 0x39L) != 0) {

                // read vtsSpecialModeViewModel.isEditingAllowed && vtsSpecialModeViewModel.isSetSpecialModeAllowed.get()
                vtsSpecialModeViewModelIsEditingAllowedVtsSpecialModeViewModelIsSetSpecialModeAllowedBooleanFalse = ((vtsSpecialModeViewModelIsEditingAllowedGet) ? (vtsSpecialModeViewModelIsSetSpecialModeAllowedGet) : (false));
        }
        // 0x31: the date row and the title follow isEditingAllowed alone, for both clickable and
        // enabled.
        if ((dirtyFlags & 0x31L) != 0) {

            this.linearLayoutTheftAlarmDetailVtsEditingModeDate.setClickable(vtsSpecialModeViewModelIsEditingAllowedGet);
            this.linearLayoutTheftAlarmDetailVtsEditingModeDate.setEnabled(vtsSpecialModeViewModelIsEditingAllowedGet);
            this.textViewTheftAlarmDetailVtsEditingModeTitle.setClickable(vtsSpecialModeViewModelIsEditingAllowedGet);
            this.textViewTheftAlarmDetailVtsEditingModeTitle.setEnabled(vtsSpecialModeViewModelIsEditingAllowedGet);
        }
        // The switch is usable only when both editing and setting special mode are allowed.
        if ((dirtyFlags & 0x39L) != 0) {

            this.switchTheftAlarmDetailVtsEditingMode.setClickable(vtsSpecialModeViewModelIsEditingAllowedVtsSpecialModeViewModelIsSetSpecialModeAllowedBooleanFalse);
            this.switchTheftAlarmDetailVtsEditingMode.setEnabled(vtsSpecialModeViewModelIsEditingAllowedVtsSpecialModeViewModelIsSetSpecialModeAllowedBooleanFalse);
        }
        // isEnabled drives both the switch's checked state and the top divider's visibility.
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchTheftAlarmDetailVtsEditingMode, vtsSpecialModeViewModelIsEnabledGet);
            this.viewTheftAlarmDetailVtsDividerEditingModeTop.setVisibility(vtsSpecialModeViewModelIsEnabledViewVISIBLEViewGONE);
        }
        // Applies the formatted end date computed in the 0x34 group; the value is null when the
        // model, field or timestamp is missing.
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTheftAlarmDetailVtsEditingModeDateValue, vtsSpecialModeViewModelEndDateTimestampGetGetFullDateNumericAndTimeVtsSpecialModeViewModelGetApplicationContext);
        }
        // Title and note text come from the model's plain getters and are applied only on full
        // refresh or model change.
        if ((dirtyFlags & 0x30L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTheftAlarmDetailVtsEditingModeTitle, vtsSpecialModeViewModelLongTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.viewTheftAlarmDetailVtsDividerEditingModeNote, vtsSpecialModeViewModelDescription);
        }
    }

    @NonNull
    public static FragmentTheftAlarmVtsSpecialModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates through DataBindingUtil with the given parent and attach flag, then casts the
     * binding it returns to this type.
     */
    @NonNull
    public static FragmentTheftAlarmVtsSpecialModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentTheftAlarmVtsSpecialModeBinding) android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_theft_alarm_vts_special_mode, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTheftAlarmVtsSpecialModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTheftAlarmVtsSpecialModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the result through bind, so the tag check below
        // applies to it.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_theft_alarm_vts_special_mode, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTheftAlarmVtsSpecialModeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTheftAlarmVtsSpecialModeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. A view from any other layout, or an untagged
        // one, throws a RuntimeException that quotes the tag it found.
        if (!"layout/fragment_theft_alarm_vts_special_mode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTheftAlarmVtsSpecialModeBinding(bindingComponent, view);
    }
}
