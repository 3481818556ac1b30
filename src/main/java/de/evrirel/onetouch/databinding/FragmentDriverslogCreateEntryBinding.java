/*
 * Connects the driver's log entry form layout to a DriversLogEntryDetailsViewModel, keeping its
 * views and five included list-item bindings in step with the model's observable fields. The
 * constructor maps the inflated view tree into seventeen slots and marks everything dirty; the
 * model setter and observable callbacks then OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes and clears that mask under the lock, reads the model properties whose bits
 * (or the new-model or full-refresh bits) are set, moves listeners onto the observables it read,
 * pushes values into the views and then flushes the included bindings. The static inflate and bind
 * methods create instances after checking the root view's layout tag.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.driverslog.DriversLogEntryDetailsViewModel;
import de.evrirel.onetouch.driverslog.ObservableAddress;
import de.evrirel.onetouch.driverslog.ObservableCategory;
import de.evrirel.onetouch.observables.NotifyingObservableDouble;
import de.evrirel.onetouch.ui.ListItemDateTimeWheelPicker;
import de.ixmevex.audiui.widget.FitSystemWindowsScrollViewFrameLayout;
import de.ixmevex.quartettappkit.databinding.ObservableString;

/**
 * Each public field holds one view or included binding found in the layout; the included ones are
 * annotated Nullable but are dereferenced without checks in invalidateAll, hasPendingBindings and
 * executeBindings, so every include must exist in the layout.
 */
public class FragmentDriverslogCreateEntryBinding extends ViewDataBinding {

    /**
     * Describes which child layouts are included under which container slot; filled once in the
     * static block and read by mapBindings in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids of views that have no binding expressions to their slot in the bindings
     * array, so mapBindings can still find them by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final LinearLayout LinearLayoutDriverslogCreateEntryDistanceContainer;
    @NonNull
    public final Button buttonDriverslogCreateEntryDelete;
    @Nullable
    public final LayoutListItemBinding layoutDriverslogCreateEntryCategory;
    @Nullable
    public final LayoutListItemInputBinding layoutDriverslogCreateEntryDistanceEnd;
    @Nullable
    public final LayoutListItemInputBinding layoutDriverslogCreateEntryDistanceStart;
    @Nullable
    public final LayoutListItemBinding layoutDriverslogCreateEntryTraceEnd;
    @Nullable
    public final LayoutListItemBinding layoutDriverslogCreateEntryTraceStart;
    @NonNull
    public final ListItemDateTimeWheelPicker layoutDriverslogEndDateWheelpicker;
    @NonNull
    public final ListItemDateTimeWheelPicker layoutDriverslogStartDateWheelpicker;
    @NonNull
    public final LinearLayout linerLayoutDriverslogCrateEntryContainer;
    @NonNull
    public final TextView textViewDriverslogCreateEntryDistance;
    @NonNull
    public final TextView textViewDriverslogCreateEntryMandatoryFields;
    @NonNull
    public final TextView textViewDriverslogCreateEntryTime;
    @NonNull
    public final TextView textViewDriverslogCreateEntryTrace;
    @NonNull
    public final View viewDriverslogTraceDivider;
    /**
     * Root view of the layout at slot 0; kept here just so its binding tag can be cleared in the
     * constructor.
     */
    @NonNull
    private final FitSystemWindowsScrollViewFrameLayout mboundView0;
    /**
     * Container at slot 2 holding the two trace list items; like the root it has no accessor.
     */
    @NonNull
    private final LinearLayout mboundView2;
    /**
     * Current model; it may be null, and then executeBindings leaves every derived local at its
     * default (null strings, 0.0, false) and pushes those defaults into the views.
     */
    @Nullable
    private DriversLogEntryDetailsViewModel mDriversLogEntryDetailsViewModel;
    /**
     * Bitmask of pending changes, one bit per source as listed in the flag mapping: bits 0x1 to
     * 0x800 match the local field ids 0 to 11 used in onFieldChange and updateRegistration, 0x1000
     * marks a replaced model and 0x2000 a full refresh. Guarded by synchronizing on this; the -1
     * start value is overwritten by invalidateAll before the constructor returns.
     */
    private long mDirtyFlags = -1L;

    static {
        // Seventeen slots: root, containers and bound views at 0 to 6, included bindings at 7 to
        // 11, id-only views at 12 to 16.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The distance container at slot 5 includes two input list items, stored at slot 10 (start
        // odometer) and slot 11 (end odometer).
        sIncludes.setIncludes(5, new String[]{"layout_list_item_input", "layout_list_item_input"}, new int[]{10, 11},
                new int[]{R.layout.layout_list_item_input, R.layout.layout_list_item_input});
        // Slot 2 includes two plain list items, placed at 8 (trace start) and 9 (trace end).
        sIncludes.setIncludes(2, new String[]{"layout_list_item", "layout_list_item"}, new int[]{8, 9},
                new int[]{R.layout.layout_list_item, R.layout.layout_list_item});
        // Slot 1 includes the single category list item at slot 7.
        sIncludes.setIncludes(1, new String[]{"layout_list_item"}, new int[]{7}, new int[]{R.layout.layout_list_item});
        // These views carry no binding expressions, so they are located by resource id; their
        // slots follow the included bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView_driverslog_create_entry_trace, 12);
        sViewsWithIds.put(R.id.view_driverslog_trace_divider, 13);
        sViewsWithIds.put(R.id.textView_driverslog_create_entry_time, 14);
        sViewsWithIds.put(R.id.textView_driverslog_create_entry_distance, 15);
        sViewsWithIds.put(R.id.textView_driverslog_create_entry_mandatory_fields, 16);
    }

    /**
     * Builds the binding over an already inflated root; the bind methods call it after checking
     * the root's tag.
     */
    public FragmentDriverslogCreateEntryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve is the number of local observable ids, 0 to 11, this binding can register
        // listeners for, matching the cases in onFieldChange.
        super(bindingComponent, root, 12);
        // mapBindings walks the view tree once and puts each tagged view, id-listed view and
        // included binding into its slot, so every cast below depends on the slot numbers chosen
        // in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.LinearLayoutDriverslogCreateEntryDistanceContainer = (LinearLayout) bindings[5];
        // The layout tag used to locate this view is cleared once it has been mapped; every view
        // taken from a tagged slot gets the same treatment.
        this.LinearLayoutDriverslogCreateEntryDistanceContainer.setTag(null);
        this.buttonDriverslogCreateEntryDelete = (Button) bindings[6];
        this.buttonDriverslogCreateEntryDelete.setTag(null);
        this.layoutDriverslogCreateEntryCategory = (LayoutListItemBinding) bindings[7];
        // Links the included binding to this one as a contained child; executeBindings later
        // flushes it with executeBindingsOn.
        setContainedBinding(this.layoutDriverslogCreateEntryCategory);
        this.layoutDriverslogCreateEntryDistanceEnd = (LayoutListItemInputBinding) bindings[11];
        setContainedBinding(this.layoutDriverslogCreateEntryDistanceEnd);
        this.layoutDriverslogCreateEntryDistanceStart = (LayoutListItemInputBinding) bindings[10];
        setContainedBinding(this.layoutDriverslogCreateEntryDistanceStart);
        this.layoutDriverslogCreateEntryTraceEnd = (LayoutListItemBinding) bindings[9];
        setContainedBinding(this.layoutDriverslogCreateEntryTraceEnd);
        this.layoutDriverslogCreateEntryTraceStart = (LayoutListItemBinding) bindings[8];
        setContainedBinding(this.layoutDriverslogCreateEntryTraceStart);
        this.layoutDriverslogEndDateWheelpicker = (ListItemDateTimeWheelPicker) bindings[4];
        this.layoutDriverslogEndDateWheelpicker.setTag(null);
        this.layoutDriverslogStartDateWheelpicker = (ListItemDateTimeWheelPicker) bindings[3];
        this.layoutDriverslogStartDateWheelpicker.setTag(null);
        this.linerLayoutDriverslogCrateEntryContainer = (LinearLayout) bindings[1];
        this.linerLayoutDriverslogCrateEntryContainer.setTag(null);
        this.mboundView0 = (FitSystemWindowsScrollViewFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Id-only views need no tag clearing because they were found by resource id rather than by
        // a binding tag.
        this.textViewDriverslogCreateEntryDistance = (TextView) bindings[15];
        this.textViewDriverslogCreateEntryMandatoryFields = (TextView) bindings[16];
        this.textViewDriverslogCreateEntryTime = (TextView) bindings[14];
        this.textViewDriverslogCreateEntryTrace = (TextView) bindings[12];
        this.viewDriverslogTraceDivider = (View) bindings[13];
        // Attaches this binding to the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Sets the full-refresh bit and schedules the first executeBindings, which applies the
        // static titles, margins and colours and reads the model if one has been set by then.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the full-refresh bit, replacing any pending bits; since 0x2000 is
     * inside every mask tested in executeBindings, the next pass recomputes every model property
     * as well as the static setup.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2000L;
        }
        // The included bindings are invalidated as well, since their own state is not covered by
        // this binding's mask.
        layoutDriverslogCreateEntryCategory.invalidateAll();
        layoutDriverslogCreateEntryTraceStart.invalidateAll();
        layoutDriverslogCreateEntryTraceEnd.invalidateAll();
        layoutDriverslogCreateEntryDistanceStart.invalidateAll();
        layoutDriverslogCreateEntryDistanceEnd.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or any of its five included bindings still has
     * unapplied changes; the checks stop at the first one found.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts here, including the included-layout bits 0x1, 0x4, 0x40, 0x200
            // and 0x800.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutDriverslogCreateEntryCategory.hasPendingBindings()) {
            return true;
        }
        if (layoutDriverslogCreateEntryTraceStart.hasPendingBindings()) {
            return true;
        }
        if (layoutDriverslogCreateEntryTraceEnd.hasPendingBindings()) {
            return true;
        }
        if (layoutDriverslogCreateEntryDistanceStart.hasPendingBindings()) {
            return true;
        }
        if (layoutDriverslogCreateEntryDistanceEnd.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Entry point for setting a variable by its BR id; any id other than
     * driversLogEntryDetailsViewModel returns false so the caller can tell it was not handled.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (de.evrirel.onetouch.BR.driversLogEntryDetailsViewModel == variableId) {
            setDriversLogEntryDetailsViewModel((DriversLogEntryDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replaces the model and marks it dirty with 0x1000; because every property mask includes that
     * bit, the next executeBindings rereads all model properties and moves each listener onto the
     * new model's observables. Null is accepted and resets the shown values to their defaults.
     */
    public void setDriversLogEntryDetailsViewModel(@Nullable DriversLogEntryDetailsViewModel DriversLogEntryDetailsViewModel) {
        this.mDriversLogEntryDetailsViewModel = DriversLogEntryDetailsViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        // Tells observers of this binding that its model property changed, then schedules the
        // rebind.
        notifyPropertyChanged(de.evrirel.onetouch.BR.driversLogEntryDetailsViewModel);
        super.requestRebind();
    }

    @Nullable
    public DriversLogEntryDetailsViewModel getDriversLogEntryDetailsViewModel() {
        return mDriversLogEntryDetailsViewModel;
    }

    /**
     * Called when a registered observable reports a change; localFieldId is the id given to
     * updateRegistration and picks the handler and its dirty bit. Returning true makes the
     * framework request a rebind; an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutDriverslogCreateEntryTraceStart((LayoutListItemBinding) object, fieldId);
            case 1 :
                return onChangeDriversLogEntryDetailsViewModelStartDistanceValue((NotifyingObservableDouble) object, fieldId);
            case 2 :
                return onChangeLayoutDriverslogCreateEntryTraceEnd((LayoutListItemBinding) object, fieldId);
            case 3 :
                return onChangeDriversLogEntryDetailsViewModelDistanceInputUnit((ObservableString) object, fieldId);
            case 4 :
                return onChangeDriversLogEntryDetailsViewModelIsCreatingNewEntry((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeDriversLogEntryDetailsViewModelEndDistanceValue((NotifyingObservableDouble) object, fieldId);
            case 6 :
                return onChangeLayoutDriverslogCreateEntryDistanceEnd((LayoutListItemInputBinding) object, fieldId);
            case 7 :
                return onChangeDriversLogEntryDetailsViewModelDestination((ObservableAddress) object, fieldId);
            case 8 :
                return onChangeDriversLogEntryDetailsViewModelOrigin((ObservableAddress) object, fieldId);
            case 9 :
                return onChangeLayoutDriverslogCreateEntryCategory((LayoutListItemBinding) object, fieldId);
            case 10 :
                return onChangeDriversLogEntryDetailsViewModelCategoryEntry((ObservableCategory) object, fieldId);
            case 11 :
                return onChangeLayoutDriverslogCreateEntryDistanceStart((LayoutListItemInputBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Sets bit 0x1 only for whole-object notifications (BR._all); a change reported for a single
     * property id returns false and requests no rebind. Every handler below follows the same rule
     * with its own bit.
     */
    private boolean onChangeLayoutDriverslogCreateEntryTraceStart(LayoutListItemBinding LayoutDriverslogCreateEntryTraceStart, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 selects the start-distance block: with a mask of 0x2, 0x2 & 0x3002 is nonzero, while
     * every other mask except the outer 0x35ba gives zero, so just the start odometer value is
     * refreshed.
     */
    private boolean onChangeDriversLogEntryDetailsViewModelStartDistanceValue(NotifyingObservableDouble DriversLogEntryDetailsViewModelStartDistanceValue, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutDriverslogCreateEntryTraceEnd(LayoutListItemBinding LayoutDriverslogCreateEntryTraceEnd, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDriversLogEntryDetailsViewModelDistanceInputUnit(ObservableString DriversLogEntryDetailsViewModelDistanceInputUnit, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 recomputes the delete button's visibility.
     */
    private boolean onChangeDriversLogEntryDetailsViewModelIsCreatingNewEntry(ObservableBoolean DriversLogEntryDetailsViewModelIsCreatingNewEntry, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes just the end odometer input value.
     */
    private boolean onChangeDriversLogEntryDetailsViewModelEndDistanceValue(NotifyingObservableDouble DriversLogEntryDetailsViewModelEndDistanceValue, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutDriverslogCreateEntryDistanceEnd(LayoutListItemInputBinding LayoutDriverslogCreateEntryDistanceEnd, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes the destination text on the trace-end item.
     */
    private boolean onChangeDriversLogEntryDetailsViewModelDestination(ObservableAddress DriversLogEntryDetailsViewModelDestination, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes the origin text on the trace-start item.
     */
    private boolean onChangeDriversLogEntryDetailsViewModelOrigin(ObservableAddress DriversLogEntryDetailsViewModelOrigin, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutDriverslogCreateEntryCategory(LayoutListItemBinding LayoutDriverslogCreateEntryCategory, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 falls in both the outer 0x35ba and the inner 0x3400 masks, so the category label
     * is reread.
     */
    private boolean onChangeDriversLogEntryDetailsViewModelCategoryEntry(ObservableCategory DriversLogEntryDetailsViewModelCategoryEntry, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutDriverslogCreateEntryDistanceStart(LayoutListItemInputBinding LayoutDriverslogCreateEntryDistanceStart, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in one pass: reads changed model properties into locals, moves
     * listeners, writes views, then flushes the included bindings so they apply the values just
     * set on them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so changes flagged while this pass runs
        // set fresh bits and are picked up by a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, 0.0 and false and keep those values whenever the model or one of
        // its observables is null.
        NotifyingObservableDouble driversLogEntryDetailsViewModelStartDistanceValue = null;
        java.lang.String driversLogEntryDetailsViewModelCategoryEntryLabel = null;
        double driversLogEntryDetailsViewModelStartDistanceValueGet = 0.0;
        boolean driversLogEntryDetailsViewModelIsCreatingNewEntryBooleanFalse = false;
        java.lang.String driversLogEntryDetailsViewModelDestinationFormattedName = null;
        NotifyingObservableDouble driversLogEntryDetailsViewModelEndDistanceValue = null;
        double driversLogEntryDetailsViewModelEndDistanceValueGet = 0.0;
        ObservableString driversLogEntryDetailsViewModelDistanceInputUnit = null;
        ObservableAddress driversLogEntryDetailsViewModelDestination = null;
        ObservableCategory driversLogEntryDetailsViewModelCategoryEntry = null;
        java.lang.String driversLogEntryDetailsViewModelFormatDoubleValueDriversLogEntryDetailsViewModelEndDistanceValueGet = null;
        boolean driversLogEntryDetailsViewModelIsCreatingNewEntryGet = false;
        // The field is read once, so the whole pass works on a single model reference.
        DriversLogEntryDetailsViewModel driversLogEntryDetailsViewModel = mDriversLogEntryDetailsViewModel;
        ObservableAddress driversLogEntryDetailsViewModelOrigin = null;
        java.lang.String driversLogEntryDetailsViewModelFormatDoubleValueDriversLogEntryDetailsViewModelStartDistanceValueGet = null;
        ObservableBoolean driversLogEntryDetailsViewModelIsCreatingNewEntry = null;
        java.lang.String driversLogEntryDetailsViewModelOriginFormattedName = null;

        // 0x35ba is the union of every model-property bit plus 0x1000 and 0x2000; the category
        // read inside it is guarded again by 0x3400, which is full refresh, new model or
        // categoryEntry.
        if ((dirtyFlags & 0x35baL) != 0) {
            if ((dirtyFlags & 0x3400L) != 0) {

                if (driversLogEntryDetailsViewModel != null) {
                    // read DriversLogEntryDetailsViewModel.categoryEntry
                    driversLogEntryDetailsViewModelCategoryEntry = driversLogEntryDetailsViewModel.getCategoryEntry();
                }
                // Moves the listener in slot 10 to the current categoryEntry, or drops it when
                // that is null, so later changes on it reach onFieldChange with id 10.
                updateRegistration(10, driversLogEntryDetailsViewModelCategoryEntry);
                if (driversLogEntryDetailsViewModelCategoryEntry != null) {
                    // read DriversLogEntryDetailsViewModel.categoryEntry.label
                    driversLogEntryDetailsViewModelCategoryEntryLabel = driversLogEntryDetailsViewModelCategoryEntry.getLabel();
                }
            }
        }
        // Start distance: when the value object is null the raw value stays 0.0, and
        // formatDoubleValue(0.0) is still computed and sent to the input instead of null.
        if ((dirtyFlags & 0x3002L) != 0) {


                if (driversLogEntryDetailsViewModel != null) {
                    // read DriversLogEntryDetailsViewModel.startDistanceValue
                    driversLogEntryDetailsViewModelStartDistanceValue = driversLogEntryDetailsViewModel.getStartDistanceValue();
                }
                // Slot 1 now listens to the current start-distance object, so replacing the model
                // also moves this listener.
                updateRegistration(1, driversLogEntryDetailsViewModelStartDistanceValue);
                if (driversLogEntryDetailsViewModelStartDistanceValue != null) {
                    // read DriversLogEntryDetailsViewModel.startDistanceValue.get()
                    driversLogEntryDetailsViewModelStartDistanceValueGet = driversLogEntryDetailsViewModelStartDistanceValue.get();
                }


                // read DriversLogEntryDetailsViewModel.formatDoubleValue(DriversLogEntryDetailsViewModel.startDistanceValue.get())
                driversLogEntryDetailsViewModelFormatDoubleValueDriversLogEntryDetailsViewModelStartDistanceValueGet = DriversLogEntryDetailsViewModel.formatDoubleValue(driversLogEntryDetailsViewModelStartDistanceValueGet);
        }
        if ((dirtyFlags & 0x3010L) != 0) {


                // isCreatingNewEntry defaults to false, so with no model or no flag object the
                // negated value passed on for the delete button is true.
                if (driversLogEntryDetailsViewModel != null) {
                    // read DriversLogEntryDetailsViewModel.isCreatingNewEntry
                    driversLogEntryDetailsViewModelIsCreatingNewEntry = driversLogEntryDetailsViewModel.getIsCreatingNewEntry();
                }
                updateRegistration(4, driversLogEntryDetailsViewModelIsCreatingNewEntry);
                if (driversLogEntryDetailsViewModelIsCreatingNewEntry != null) {
                    // read DriversLogEntryDetailsViewModel.isCreatingNewEntry.get()
                    driversLogEntryDetailsViewModelIsCreatingNewEntryGet = driversLogEntryDetailsViewModelIsCreatingNewEntry.get();
                }


                // read !DriversLogEntryDetailsViewModel.isCreatingNewEntry.get()
                driversLogEntryDetailsViewModelIsCreatingNewEntryBooleanFalse = !driversLogEntryDetailsViewModelIsCreatingNewEntryGet;
        }
        // The unit observable is registered here; its text is converted when it is pushed into
        // both odometer inputs further down.
        if ((dirtyFlags & 0x3008L) != 0) {


                if (driversLogEntryDetailsViewModel != null) {
                    // read DriversLogEntryDetailsViewModel.distanceInputUnit
                    driversLogEntryDetailsViewModelDistanceInputUnit = driversLogEntryDetailsViewModel.getDistanceInputUnit();
                }
                updateRegistration(3, driversLogEntryDetailsViewModelDistanceInputUnit);
        }
        // The destination name stays null when the model or its destination is null.
        if ((dirtyFlags & 0x3080L) != 0) {


                if (driversLogEntryDetailsViewModel != null) {
                    // read DriversLogEntryDetailsViewModel.destination
                    driversLogEntryDetailsViewModelDestination = driversLogEntryDetailsViewModel.getDestination();
                }
                updateRegistration(7, driversLogEntryDetailsViewModelDestination);
                if (driversLogEntryDetailsViewModelDestination != null) {
                    // read DriversLogEntryDetailsViewModel.destination.formattedName
                    driversLogEntryDetailsViewModelDestinationFormattedName = driversLogEntryDetailsViewModelDestination.getFormattedName();
                }
        }
        // Same pattern as the start distance, using slot 5 and the end value.
        if ((dirtyFlags & 0x3020L) != 0) {


                if (driversLogEntryDetailsViewModel != null) {
                    // read DriversLogEntryDetailsViewModel.endDistanceValue
                    driversLogEntryDetailsViewModelEndDistanceValue = driversLogEntryDetailsViewModel.getEndDistanceValue();
                }
                updateRegistration(5, driversLogEntryDetailsViewModelEndDistanceValue);
                if (driversLogEntryDetailsViewModelEndDistanceValue != null) {
                    // read DriversLogEntryDetailsViewModel.endDistanceValue.get()
                    driversLogEntryDetailsViewModelEndDistanceValueGet = driversLogEntryDetailsViewModelEndDistanceValue.get();
                }


                // read DriversLogEntryDetailsViewModel.formatDoubleValue(DriversLogEntryDetailsViewModel.endDistanceValue.get())
                driversLogEntryDetailsViewModelFormatDoubleValueDriversLogEntryDetailsViewModelEndDistanceValueGet = DriversLogEntryDetailsViewModel.formatDoubleValue(driversLogEntryDetailsViewModelEndDistanceValueGet);
        }
        // The origin name stays null when the model or its origin is null.
        if ((dirtyFlags & 0x3100L) != 0) {


                if (driversLogEntryDetailsViewModel != null) {
                    // read DriversLogEntryDetailsViewModel.origin
                    driversLogEntryDetailsViewModelOrigin = driversLogEntryDetailsViewModel.getOrigin();
                }
                updateRegistration(8, driversLogEntryDetailsViewModelOrigin);
                if (driversLogEntryDetailsViewModelOrigin != null) {
                    // read DriversLogEntryDetailsViewModel.origin.formattedName
                    driversLogEntryDetailsViewModelOriginFormattedName = driversLogEntryDetailsViewModelOrigin.getFormattedName();
                }
        }
        // The delete button receives the negation of isCreatingNewEntry: for a new entry (true) it
        // is passed false, for an existing entry true.
        if ((dirtyFlags & 0x3010L) != 0) {

            this.buttonDriverslogCreateEntryDelete.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(driversLogEntryDetailsViewModelIsCreatingNewEntryBooleanFalse));
        }
        // The category label may be null here when the model or its category entry is null.
        if ((dirtyFlags & 0x3400L) != 0) {

            this.layoutDriverslogCreateEntryCategory.setItemDescription(driversLogEntryDetailsViewModelCategoryEntryLabel);
        }
        // Static setup runs just on a full refresh (0x2000), which only invalidateAll sets, so
        // titles, margins and colours are not rewritten when model properties change.
        if ((dirtyFlags & 0x2000L) != 0) {

            this.layoutDriverslogCreateEntryCategory.setIsListItemBottomDividerVisible(true);
            this.layoutDriverslogCreateEntryCategory.setIsListItemTopDividerVisible(true);
            // Colour, margins and titles are resolved through the root view's resources each time
            // the full refresh runs.
            this.layoutDriverslogCreateEntryCategory.setItemDescriptionColor(getColorFromResource(getRoot(), R.color.grayDark));
            this.layoutDriverslogCreateEntryCategory.setItemEndMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutDriverslogCreateEntryCategory.setItemStartMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutDriverslogCreateEntryCategory.setItemTitle(this.getRoot().getResources().getString(R.string.driverslog_detail_row_category_title));
            this.layoutDriverslogCreateEntryDistanceEnd.setItemTitle(this.getRoot().getResources().getString(R.string.driverslog_detail_row_end_odometer_value_title));
            this.layoutDriverslogCreateEntryDistanceStart.setItemTitle(this.getRoot().getResources().getString(R.string.driverslog_detail_row_start_odometer_value_title));
            this.layoutDriverslogCreateEntryTraceEnd.setItemDescriptionColor(getColorFromResource(getRoot(), R.color.grayDark));
            this.layoutDriverslogCreateEntryTraceEnd.setItemEndMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutDriverslogCreateEntryTraceEnd.setItemStartMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutDriverslogCreateEntryTraceEnd.setItemTitle(this.getRoot().getResources().getString(R.string.driverslog_detail_row_destination_title));
            this.layoutDriverslogCreateEntryTraceStart.setItemDescriptionColor(getColorFromResource(getRoot(), R.color.grayDark));
            this.layoutDriverslogCreateEntryTraceStart.setItemEndMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutDriverslogCreateEntryTraceStart.setItemStartMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutDriverslogCreateEntryTraceStart.setItemTitle(this.getRoot().getResources().getString(R.string.driverslog_detail_row_origin_title));
            // The wheel pickers resolve their titles through their own resources rather than the
            // root's.
            this.layoutDriverslogEndDateWheelpicker.setItemTitle(this.layoutDriverslogEndDateWheelpicker.getResources().getString(R.string.driverslog_detail_row_end_date_title));
            this.layoutDriverslogStartDateWheelpicker.setItemTitle(this.layoutDriverslogStartDateWheelpicker.getResources().getString(R.string.driverslog_detail_row_start_date_title));
        }
        // The same unit value goes to both odometer inputs in one block, so start and end always
        // receive matching units.
        if ((dirtyFlags & 0x3008L) != 0) {

            this.layoutDriverslogCreateEntryDistanceEnd.setItemInputUnit(ObservableString.convertObservableStringToString(driversLogEntryDetailsViewModelDistanceInputUnit));
            this.layoutDriverslogCreateEntryDistanceStart.setItemInputUnit(ObservableString.convertObservableStringToString(driversLogEntryDetailsViewModelDistanceInputUnit));
        }
        // End and start values are written in separate blocks, so a change to one odometer leaves
        // the other input untouched.
        if ((dirtyFlags & 0x3020L) != 0) {

            this.layoutDriverslogCreateEntryDistanceEnd.setItemInputValue(driversLogEntryDetailsViewModelFormatDoubleValueDriversLogEntryDetailsViewModelEndDistanceValueGet);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            this.layoutDriverslogCreateEntryDistanceStart.setItemInputValue(driversLogEntryDetailsViewModelFormatDoubleValueDriversLogEntryDetailsViewModelStartDistanceValueGet);
        }
        // Destination and origin descriptions likewise update independently of each other.
        if ((dirtyFlags & 0x3080L) != 0) {

            this.layoutDriverslogCreateEntryTraceEnd.setItemDescription(driversLogEntryDetailsViewModelDestinationFormattedName);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            this.layoutDriverslogCreateEntryTraceStart.setItemDescription(driversLogEntryDetailsViewModelOriginFormattedName);
        }

        // Included bindings are flushed last so the setters called on them above take effect in
        // this same pass, in the order category, trace start, trace end, distance start, distance
        // end.
        executeBindingsOn(layoutDriverslogCreateEntryCategory);
        executeBindingsOn(layoutDriverslogCreateEntryTraceStart);
        executeBindingsOn(layoutDriverslogCreateEntryTraceEnd);
        executeBindingsOn(layoutDriverslogCreateEntryDistanceStart);
        executeBindingsOn(layoutDriverslogCreateEntryDistanceEnd);
    }
    /* flag mapping
        flag 0 (0x1L): LayoutDriverslogCreateEntryTraceStart
        flag 1 (0x2L): DriversLogEntryDetailsViewModel.startDistanceValue
        flag 2 (0x4L): LayoutDriverslogCreateEntryTraceEnd
        flag 3 (0x8L): DriversLogEntryDetailsViewModel.distanceInputUnit
        flag 4 (0x10L): DriversLogEntryDetailsViewModel.isCreatingNewEntry
        flag 5 (0x20L): DriversLogEntryDetailsViewModel.endDistanceValue
        flag 6 (0x40L): LayoutDriverslogCreateEntryDistanceEnd
        flag 7 (0x80L): DriversLogEntryDetailsViewModel.destination
        flag 8 (0x100L): DriversLogEntryDetailsViewModel.origin
        flag 9 (0x200L): LayoutDriverslogCreateEntryCategory
        flag 10 (0x400L): DriversLogEntryDetailsViewModel.categoryEntry
        flag 11 (0x800L): LayoutDriverslogCreateEntryDistanceStart
        flag 12 (0x1000L): DriversLogEntryDetailsViewModel
        flag 13 (0x2000L): null
    flag mapping end*/
    @NonNull
    public static FragmentDriverslogCreateEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDriverslogCreateEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which may attach the view to root when attachToRoot is
        // true.
        return DataBindingUtil.<FragmentDriverslogCreateEntryBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_driverslog_create_entry, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDriverslogCreateEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDriverslogCreateEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so no parent layout params are applied;
        // the detached view is then passed to bind.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_driverslog_create_entry, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentDriverslogCreateEntryBinding bind(@NonNull View view) {
        // Uses the default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDriverslogCreateEntryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag; any other view, such as the root of a
        // different layout, makes this throw a RuntimeException naming the tag it found.
        if (!"layout/fragment_driverslog_create_entry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor then maps the view tree and schedules the first full refresh.
        return new FragmentDriverslogCreateEntryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): LayoutDriverslogCreateEntryTraceStart
        flag 1 (0x2L): DriversLogEntryDetailsViewModel.startDistanceValue
        flag 2 (0x4L): LayoutDriverslogCreateEntryTraceEnd
        flag 3 (0x8L): DriversLogEntryDetailsViewModel.distanceInputUnit
        flag 4 (0x10L): DriversLogEntryDetailsViewModel.isCreatingNewEntry
        flag 5 (0x20L): DriversLogEntryDetailsViewModel.endDistanceValue
        flag 6 (0x40L): LayoutDriverslogCreateEntryDistanceEnd
        flag 7 (0x80L): DriversLogEntryDetailsViewModel.destination
        flag 8 (0x100L): DriversLogEntryDetailsViewModel.origin
        flag 9 (0x200L): LayoutDriverslogCreateEntryCategory
        flag 10 (0x400L): DriversLogEntryDetailsViewModel.categoryEntry
        flag 11 (0x800L): LayoutDriverslogCreateEntryDistanceStart
        flag 12 (0x1000L): DriversLogEntryDetailsViewModel
        flag 13 (0x2000L): null
    flag mapping end*/
}
