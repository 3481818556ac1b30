/*
 * Binds one drivers-logbook list row to two nullable variables, an EditModeViewState and a
 * DriversLogEntryViewModel. Setters and observable change callbacks only set bits in a shared
 * dirty-flag word and request a rebind. executeBindings later takes a snapshot of those bits,
 * re-reads just the affected values and pushes them into the row's views. Each observable read
 * during binding is registered under a local field id from 0 to 8, so a later change on it maps
 * back to one bit through onFieldChange. The checkbox also writes back: its inverse listener
 * copies the checked state into editModeViewState.isSelected.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.driverslog.DriversLogEntryViewModel;
import de.evrirel.onetouch.driverslog.ObservableAddress;
import de.evrirel.onetouch.driverslog.ObservableCategory;
import de.evrirel.onetouch.fragment.EditModeViewState;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableDouble;
import de.evrirel.onetouch.observables.NotifyingObservableString;

public class ListItemDriversLogbookBinding extends ViewDataBinding  {

    /**
     * No included layouts, so mapBindings gets null for the include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the ids of views that carry no binding expression to slots 11 to 17 of the bindings
        // array. Slots 0 to 10 hold the bound views, which mapBindings finds by their tags
        // instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barrier_driverlog_list_item_first_column, 11);
        sViewsWithIds.put(R.id.textView_driverlog_list_item_destination, 12);
        sViewsWithIds.put(R.id.textView_driverlog_list_item_start, 13);
        sViewsWithIds.put(R.id.barrier_driverlog_list_item_first_column_margined, 14);
        sViewsWithIds.put(R.id.textView_driverlog_list_item_top_circle, 15);
        sViewsWithIds.put(R.id.verticalDashView_driverlog_list_item, 16);
        sViewsWithIds.put(R.id.textView_driverlog_list_item_bottom_circle, 17);
    }
    // views
    @NonNull
    public final android.support.constraint.Barrier barrierDriverlogListItemFirstColumn;
    /**
     * Every view field is filled once in the constructor from the bindings array and never
     * reassigned. Views in slot 11 or higher have no expression and are never written by
     * executeBindings.
     */
    @NonNull
    public final android.view.View barrierDriverlogListItemFirstColumnMargined;
    @NonNull
    public final android.widget.CheckBox checkBoxListItemDriverlogItem;
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayoutDriverslogbookEntryItem;
    @NonNull
    public final android.widget.ImageView imageViewDriverlogListItemSyncErrorIcon;
    @NonNull
    public final android.widget.ImageView textViewDriverlogListItemBottomCircle;
    @NonNull
    public final android.widget.ImageView textViewDriverlogListItemCategoryIcon;
    @NonNull
    public final android.widget.TextView textViewDriverlogListItemDate;
    @NonNull
    public final android.widget.TextView textViewDriverlogListItemDestination;
    @NonNull
    public final android.widget.TextView textViewDriverlogListItemDestinationAddress;
    @NonNull
    public final android.widget.TextView textViewDriverlogListItemDestinationMileage;
    @NonNull
    public final android.widget.TextView textViewDriverlogListItemDestinationName;
    @NonNull
    public final android.widget.TextView textViewDriverlogListItemStart;
    @NonNull
    public final android.widget.TextView textViewDriverlogListItemStartAddress;
    @NonNull
    public final android.widget.TextView textViewDriverlogListItemStartMileage;
    @NonNull
    public final android.widget.TextView textViewDriverlogListItemStartName;
    @NonNull
    public final android.widget.ImageView textViewDriverlogListItemTopCircle;
    @NonNull
    public final de.evrirel.onetouch.util.VerticalDashView verticalDashViewDriverlogListItem;
    // variables
    @Nullable
    private EditModeViewState mEditModeViewState;
    /**
     * Both variables start null and may be set back to null. executeBindings then falls back to
     * false, 0, 0.0 or null for every value derived from them.
     */
    @Nullable
    private DriversLogEntryViewModel mDriversLogEntryViewModel;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener checkBoxListItemDriverlogItemCheckedListener = new android.databinding.InverseBindingListener() {
        // Runs when the checkbox's checked state changes and copies that state into
        // editModeViewState.isSelected. Reading mEditModeViewState once into a local keeps both
        // null checks and the set call on the same object, even if the setter runs meanwhile.
        @Override
        public void onChange() {
            // Inverse of editModeViewState.isSelected
            boolean callbackArg_0 = checkBoxListItemDriverlogItem.isChecked();
            // localize variables for thread safety
            // editModeViewState
            EditModeViewState editModeViewState = mEditModeViewState;
            // editModeViewState.getIsSelected()
            android.databinding.ObservableBoolean editModeViewStateIsSelected = null;
            // editModeViewState != null
            boolean editModeViewStateJavaLangObjectNull = (editModeViewState) != (null);
            // With no state object, or one whose isSelected is null, the new checked state is
            // dropped and nothing in the model changes.
            if (editModeViewStateJavaLangObjectNull) {
                editModeViewStateIsSelected = editModeViewState.getIsSelected();

                boolean editModeViewStateIsSelectedJavaLangObjectNull = (editModeViewStateIsSelected) != (null);
                if (editModeViewStateIsSelectedJavaLangObjectNull) {
                    // Setting the observable notifies this binding through field id 0, which marks
                    // bit 0x1 and rebinds the checkbox with the value it already shows. The
                    // library's setChecked adapter skips the change when the box already matches,
                    // so no loop arises.
                    editModeViewStateIsSelected.set(callbackArg_0);
                }
            }
        }
    };
    // State Field Declarations
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Wraps an already inflated row. The 9 passed to the superclass is the number of observable
     * slots (local field ids 0 to 8) this binding can register. The 18 is the total count of view
     * slots, 11 bound plus 7 id-only.
     */
    public ListItemDriversLogbookBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 9);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.barrierDriverlogListItemFirstColumn = (android.support.constraint.Barrier) bindings[11];
        this.barrierDriverlogListItemFirstColumnMargined = (android.view.View) bindings[14];
        this.checkBoxListItemDriverlogItem = (android.widget.CheckBox) bindings[1];
        // Clearing the tag removes the binding marker that mapBindings used to locate this view,
        // which leaves the tag free for other use.
        this.checkBoxListItemDriverlogItem.setTag(null);
        this.constraintLayoutDriverslogbookEntryItem = (android.support.constraint.ConstraintLayout) bindings[0];
        this.constraintLayoutDriverslogbookEntryItem.setTag(null);
        this.imageViewDriverlogListItemSyncErrorIcon = (android.widget.ImageView) bindings[5];
        this.imageViewDriverlogListItemSyncErrorIcon.setTag(null);
        this.textViewDriverlogListItemBottomCircle = (android.widget.ImageView) bindings[17];
        this.textViewDriverlogListItemCategoryIcon = (android.widget.ImageView) bindings[2];
        this.textViewDriverlogListItemCategoryIcon.setTag(null);
        this.textViewDriverlogListItemDate = (android.widget.TextView) bindings[3];
        this.textViewDriverlogListItemDate.setTag(null);
        this.textViewDriverlogListItemDestination = (android.widget.TextView) bindings[12];
        this.textViewDriverlogListItemDestinationAddress = (android.widget.TextView) bindings[6];
        this.textViewDriverlogListItemDestinationAddress.setTag(null);
        this.textViewDriverlogListItemDestinationMileage = (android.widget.TextView) bindings[7];
        this.textViewDriverlogListItemDestinationMileage.setTag(null);
        this.textViewDriverlogListItemDestinationName = (android.widget.TextView) bindings[4];
        this.textViewDriverlogListItemDestinationName.setTag(null);
        this.textViewDriverlogListItemStart = (android.widget.TextView) bindings[13];
        this.textViewDriverlogListItemStartAddress = (android.widget.TextView) bindings[9];
        this.textViewDriverlogListItemStartAddress.setTag(null);
        this.textViewDriverlogListItemStartMileage = (android.widget.TextView) bindings[10];
        this.textViewDriverlogListItemStartMileage.setTag(null);
        this.textViewDriverlogListItemStartName = (android.widget.TextView) bindings[8];
        this.textViewDriverlogListItemStartName.setTag(null);
        this.textViewDriverlogListItemTopCircle = (android.widget.ImageView) bindings[15];
        this.verticalDashViewDriverlogListItem = (de.evrirel.onetouch.util.VerticalDashView) bindings[16];
        // Links the root view to this binding, so DataBindingUtil.getBinding on the root can find
        // it later.
        setRootTag(root);
        // Schedules the first full bind; the views show no bound data until executeBindings runs.
        invalidateAll();
    }

    /**
     * Assigning 0x800 instead of OR-ing replaces any pending bits. This is enough because every
     * mask tested in executeBindings includes 0x800, so all blocks run. It also replaces the
     * field's initial all-ones value when the constructor calls it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings clears the flags, and again after
        // any setter or observable change sets a bit.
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
        else if (BR.driversLogEntryViewModel == variableId) {
            setDriversLogEntryViewModel((DriversLogEntryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the state and sets bit 0x200. In executeBindings that bit matches only masks 0xa01
     * and 0xa40, so only the checkbox's checked state and visibility are recomputed. For example,
     * 0xc06 & 0x200 is 0, so the mileage texts are left as they are.
     */
    public void setEditModeViewState(@Nullable EditModeViewState EditModeViewState) {
        this.mEditModeViewState = EditModeViewState;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Observers of this binding itself learn that the variable was replaced before the rebind
        // is requested.
        notifyPropertyChanged(BR.editModeViewState);
        super.requestRebind();
    }
    @Nullable
    public EditModeViewState getEditModeViewState() {
        return mEditModeViewState;
    }

    /**
     * Stores the view model and sets bit 0x400. That bit is part of every 0xc.. mask and of 0xd00,
     * so all entry blocks (texts, category icon, sync icon visibility) are recomputed, while the
     * two checkbox blocks are not.
     */
    public void setDriversLogEntryViewModel(@Nullable DriversLogEntryViewModel DriversLogEntryViewModel) {
        this.mDriversLogEntryViewModel = DriversLogEntryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.driversLogEntryViewModel);
        super.requestRebind();
    }
    @Nullable
    public DriversLogEntryViewModel getDriversLogEntryViewModel() {
        return mDriversLogEntryViewModel;
    }

    /**
     * Called back when an observable registered through updateRegistration notifies. The local
     * field id picks the bit: 0 isSelected 0x1, 1 startMileage 0x2, 2 endMileage 0x4, 3 category
     * 0x8, 4 isNotSynced 0x10, 5 destination 0x20, 6 isEditModeEnabled 0x40, 7 origin 0x80, 8
     * formattedDate 0x100. Returning true makes the base class request a rebind; an unknown slot
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEditModeViewStateIsSelected((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDriversLogEntryViewModelStartMileage((de.evrirel.onetouch.observables.NotifyingObservableDouble) object, fieldId);
            case 2 :
                return onChangeDriversLogEntryViewModelEndMileage((de.evrirel.onetouch.observables.NotifyingObservableDouble) object, fieldId);
            case 3 :
                return onChangeDriversLogEntryViewModelCategory((de.evrirel.onetouch.driverslog.ObservableCategory) object, fieldId);
            case 4 :
                return onChangeDriversLogEntryViewModelIsNotSynced((de.evrirel.onetouch.observables.NotifyingObservableBoolean) object, fieldId);
            case 5 :
                return onChangeDriversLogEntryViewModelDestination((de.evrirel.onetouch.driverslog.ObservableAddress) object, fieldId);
            case 6 :
                return onChangeEditModeViewStateIsEditModeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeDriversLogEntryViewModelOrigin((de.evrirel.onetouch.driverslog.ObservableAddress) object, fieldId);
            case 8 :
                return onChangeDriversLogEntryViewModelFormattedDate((de.evrirel.onetouch.observables.NotifyingObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEditModeViewStateIsSelected(android.databinding.ObservableBoolean EditModeViewStateIsSelected, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit, and that is what
        // ObservableBoolean.set reports. A notification naming any specific property id is ignored
        // and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds both the plain start mileage text and the driven-distance text. Bit 0x4 below
     * feeds only the latter.
     */
    private boolean onChangeDriversLogEntryViewModelStartMileage(NotifyingObservableDouble DriversLogEntryViewModelStartMileage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDriversLogEntryViewModelEndMileage(NotifyingObservableDouble DriversLogEntryViewModelEndMileage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * For the category, and likewise for the two addresses below, a notification naming a single
     * property is not treated as a change. Only BR._all refreshes the icon or the address texts.
     */
    private boolean onChangeDriversLogEntryViewModelCategory(ObservableCategory DriversLogEntryViewModelCategory, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDriversLogEntryViewModelIsNotSynced(NotifyingObservableBoolean DriversLogEntryViewModelIsNotSynced, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDriversLogEntryViewModelDestination(ObservableAddress DriversLogEntryViewModelDestination, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditModeViewStateIsEditModeEnabled(android.databinding.ObservableBoolean EditModeViewStateIsEditModeEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDriversLogEntryViewModelOrigin(ObservableAddress DriversLogEntryViewModelOrigin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDriversLogEntryViewModelFormattedDate(NotifyingObservableString DriversLogEntryViewModelFormattedDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each block below runs only when its mask shares a bit with the snapshot. A mask combines the
     * bit of one observable, the bit of the variable that owns it and 0x800, the full-invalidation
     * bit. For example, 0xa40 = 0x800 | 0x200 | 0x40 for the checkbox visibility.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a notification that arrives while
        // the views are being updated sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every derived value starts at a default (null, false, 0 or 0.0). That default is what a
        // view receives when its variable or observable is null.
        android.databinding.ObservableBoolean editModeViewStateIsSelected = null;
        boolean editModeViewStateIsSelectedBoolean = false;
        android.databinding.ObservableBoolean editModeViewStateIsEditModeEnabled = null;
        boolean editModeViewStateIsEditModeEnabledBoolean = false;
        int viewVISIBLEViewGONEEditModeViewStateIsEditModeEnabledBoolean0 = 0;
        EditModeViewState editModeViewState = mEditModeViewState;
        DriversLogEntryViewModel driversLogEntryViewModel = mDriversLogEntryViewModel;
        de.evrirel.onetouch.observables.NotifyingObservableDouble driversLogEntryViewModelStartMileage = null;
        de.evrirel.onetouch.observables.NotifyingObservableDouble driversLogEntryViewModelEndMileage = null;
        double driversLogEntryViewModelStartMileageDouble = 0.0;
        double driversLogEntryViewModelEndMileageDouble = 0.0;
        java.lang.String schemaFormatDistanceJavaLangDouble = null;
        java.lang.String schemaFormatMileageJavaLangDoubleJavaLangDouble = null;
        ObservableCategory driversLogEntryViewModelCategory = null;
        android.graphics.drawable.Drawable driversLogEntryViewModelCategoryGetDrawableFromCategory = null;
        NotifyingObservableBoolean driversLogEntryViewModelIsNotSynced = null;
        boolean driversLogEntryViewModelIsNotSyncedBoolean = false;
        int viewVISIBLEViewGONEDriversLogEntryViewModelIsNotSyncedBoolean0 = 0;
        ObservableAddress driversLogEntryViewModelDestination = null;
        java.lang.String driversLogEntryViewModelDestinationFormattedAddress = null;
        java.lang.String driversLogEntryViewModelDestinationFormattedName = null;
        ObservableAddress driversLogEntryViewModelOrigin = null;
        java.lang.String driversLogEntryViewModelOriginFormattedName = null;
        java.lang.String driversLogEntryViewModelOriginFormattedAddress = null;
        de.evrirel.onetouch.observables.NotifyingObservableString driversLogEntryViewModelFormattedDate = null;

        if ((dirtyFlags & 0xa01L) != 0) {

                if (editModeViewState != null) {
                    // read editModeViewState.isSelected
                    editModeViewStateIsSelected = editModeViewState.getIsSelected();
                }
                        // Called even when the observable is null. Registering null in slot 0
                        // drops the listener on any previous isSelected object, so an old state
                        // object can no longer dirty this row.
                        updateRegistration(0, editModeViewStateIsSelected);


                if (editModeViewStateIsSelected != null) {
                    // read editModeViewState.isSelected.get()
                    editModeViewStateIsSelectedBoolean = editModeViewStateIsSelected.get();
                }
        }

        // Example: with isEditModeEnabled true the checkbox becomes VISIBLE. With it false, or
        // with the state or its observable null, the boolean stays false and the checkbox is GONE,
        // taking no space in the layout.
        if ((dirtyFlags & 0xa40L) != 0) {

                if (editModeViewState != null) {
                    // read editModeViewState.isEditModeEnabled
                    editModeViewStateIsEditModeEnabled = editModeViewState.getIsEditModeEnabled();
                }
                        updateRegistration(6, editModeViewStateIsEditModeEnabled);


                if (editModeViewStateIsEditModeEnabled != null) {
                    // read editModeViewState.isEditModeEnabled.get()
                    editModeViewStateIsEditModeEnabledBoolean = editModeViewStateIsEditModeEnabled.get();
                }
            if((dirtyFlags & 0xa40L) != 0) {
                if(editModeViewStateIsEditModeEnabledBoolean) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

                // read editModeViewState.isEditModeEnabled.get() ? View.VISIBLE : View.GONE
                viewVISIBLEViewGONEEditModeViewStateIsEditModeEnabledBoolean0 = ((editModeViewStateIsEditModeEnabledBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Mask 0xc06 reacts to either mileage because the driven-distance text needs both values.
        // Both observables are re-read and re-registered even if only one of them changed.
        if ((dirtyFlags & 0xc06L) != 0) {


                if (driversLogEntryViewModel != null) {
                    // read driversLogEntryViewModel.startMileage
                    driversLogEntryViewModelStartMileage = driversLogEntryViewModel.getStartMileage();
                    // read driversLogEntryViewModel.endMileage
                    driversLogEntryViewModelEndMileage = driversLogEntryViewModel.getEndMileage();
                }
                        updateRegistration(1, driversLogEntryViewModelStartMileage);
                        updateRegistration(2, driversLogEntryViewModelEndMileage);


                // With no view model both doubles stay 0.0, and the formatters below are called
                // with 0.0.
                if (driversLogEntryViewModelStartMileage != null) {
                    // read driversLogEntryViewModel.startMileage.get()
                    driversLogEntryViewModelStartMileageDouble = driversLogEntryViewModelStartMileage.get();
                }
                if (driversLogEntryViewModelEndMileage != null) {
                    // read driversLogEntryViewModel.endMileage.get()
                    driversLogEntryViewModelEndMileageDouble = driversLogEntryViewModelEndMileage.get();
                }
            // The plain start mileage text depends only on the start value, so it is reformatted
            // for bit 0x2 but not for 0x4. For example, a snapshot of 0x4 runs the outer block but
            // skips formatDistance, and only the destination mileage view is updated below.
            if((dirtyFlags & 0xc02L) != 0) {
                // read de.evrirel.onetouch.driverslog.DriversLogViewModel#formatDistance(double)
                schemaFormatDistanceJavaLangDouble = de.evrirel.onetouch.driverslog.DriversLogViewModel.formatDistance(driversLogEntryViewModelStartMileageDouble);
            }
                // read de.evrirel.onetouch.driverslog.DriversLogViewModel#formatMileageWithDrivenDistance(double,double)
                schemaFormatMileageJavaLangDoubleJavaLangDouble = de.evrirel.onetouch.driverslog.DriversLogViewModel.formatMileageWithDrivenDistance(driversLogEntryViewModelStartMileageDouble, driversLogEntryViewModelEndMileageDouble);
        }
        // The icon drawable comes from the category object. A null view model or category leaves
        // it null, which clears the image.
        if ((dirtyFlags & 0xc08L) != 0) {


                if (driversLogEntryViewModel != null) {
                    // read driversLogEntryViewModel.category
                    driversLogEntryViewModelCategory = driversLogEntryViewModel.getCategory();
                }
                        updateRegistration(3, driversLogEntryViewModelCategory);


                if (driversLogEntryViewModelCategory != null) {
                    // read driversLogEntryViewModel.category.getDrawable()
                    driversLogEntryViewModelCategoryGetDrawableFromCategory = driversLogEntryViewModelCategory.getDrawable();
                }
        }
        // Same pattern as the edit-mode visibility: the sync-error icon is VISIBLE only when
        // isNotSynced reads true. It is GONE when the value is false or there is no view model or
        // observable.
        if ((dirtyFlags & 0xc10L) != 0) {


                if (driversLogEntryViewModel != null) {
                    // read driversLogEntryViewModel.isNotSynced
                    driversLogEntryViewModelIsNotSynced = driversLogEntryViewModel.getIsNotSynced();
                }
                        updateRegistration(4, driversLogEntryViewModelIsNotSynced);


                if (driversLogEntryViewModelIsNotSynced != null) {
                    // read driversLogEntryViewModel.isNotSynced.get()
                    driversLogEntryViewModelIsNotSyncedBoolean = driversLogEntryViewModelIsNotSynced.get();
                }
            if((dirtyFlags & 0xc10L) != 0) {
                if(driversLogEntryViewModelIsNotSyncedBoolean) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // read driversLogEntryViewModel.isNotSynced.get() ? View.VISIBLE : View.GONE
                viewVISIBLEViewGONEDriversLogEntryViewModelIsNotSyncedBoolean0 = ((driversLogEntryViewModelIsNotSyncedBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // The destination's name and address come from the same ObservableAddress, so one
        // notification on slot 5 refreshes both text views.
        if ((dirtyFlags & 0xc20L) != 0) {


                if (driversLogEntryViewModel != null) {
                    // read driversLogEntryViewModel.destination
                    driversLogEntryViewModelDestination = driversLogEntryViewModel.getDestination();
                }
                        updateRegistration(5, driversLogEntryViewModelDestination);


                if (driversLogEntryViewModelDestination != null) {
                    // read driversLogEntryViewModel.destination.getFormattedAddress()
                    driversLogEntryViewModelDestinationFormattedAddress = driversLogEntryViewModelDestination.getFormattedAddress();
                    // read driversLogEntryViewModel.destination.getFormattedName()
                    driversLogEntryViewModelDestinationFormattedName = driversLogEntryViewModelDestination.getFormattedName();
                }
        }
        // The origin address feeds the start name and start address views. A null view model or
        // origin clears both texts.
        if ((dirtyFlags & 0xc80L) != 0) {


                if (driversLogEntryViewModel != null) {
                    // read driversLogEntryViewModel.origin
                    driversLogEntryViewModelOrigin = driversLogEntryViewModel.getOrigin();
                }
                        updateRegistration(7, driversLogEntryViewModelOrigin);


                if (driversLogEntryViewModelOrigin != null) {
                    // read driversLogEntryViewModel.origin.getFormattedName()
                    driversLogEntryViewModelOriginFormattedName = driversLogEntryViewModelOrigin.getFormattedName();
                    // read driversLogEntryViewModel.origin.getFormattedAddress()
                    driversLogEntryViewModelOriginFormattedAddress = driversLogEntryViewModelOrigin.getFormattedAddress();
                }
        }
        // Only the observable itself is kept here, not its value. The conversion to text happens
        // in the setter block through convertNotifyingObservableStringToCharSequence, which
        // receives null when there is no view model.
        if ((dirtyFlags & 0xd00L) != 0) {


                if (driversLogEntryViewModel != null) {
                    // read driversLogEntryViewModel.formattedDate
                    driversLogEntryViewModelFormattedDate = driversLogEntryViewModel.getFormattedDate();
                }
                        updateRegistration(8, driversLogEntryViewModelFormattedDate);
        }

        // Setters run after all values are computed. Each is guarded by the same mask that
        // computed its value, so a view is touched only when one of its inputs changed.
        if ((0xa01L & dirtyFlags) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxListItemDriverlogItem, editModeViewStateIsSelectedBoolean);
        }
        // Visibility is set directly on the view, and only for snapshots that include the
        // isEditModeEnabled, state-variable or full-invalidation bit.
        if ((0xa40L & dirtyFlags) != 0) {

            this.checkBoxListItemDriverlogItem.setVisibility(viewVISIBLEViewGONEEditModeViewStateIsEditModeEnabledBoolean0);
        }
        // The inverse listener is attached only under the full-invalidation bit, that is on the
        // first bind or after invalidateAll, not on every rebind. The null first argument means no
        // plain checked-change listener is set alongside it.
        if ((0x800L & dirtyFlags) != 0) {

                android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxListItemDriverlogItem, null, checkBoxListItemDriverlogItemCheckedListener);
        }
        if ((0xc10L & dirtyFlags) != 0) {

            this.imageViewDriverlogListItemSyncErrorIcon.setVisibility(viewVISIBLEViewGONEDriversLogEntryViewModelIsNotSyncedBoolean0);
        }
        if ((0xc08L & dirtyFlags) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.textViewDriverlogListItemCategoryIcon, driversLogEntryViewModelCategoryGetDrawableFromCategory);
        }
        if ((0xd00L & dirtyFlags) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDriverlogListItemDate, de.evrirel.onetouch.observables.NotifyingObservableString.convertNotifyingObservableStringToCharSequence(driversLogEntryViewModelFormattedDate));
        }
        if ((0xc20L & dirtyFlags) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDriverlogListItemDestinationAddress, driversLogEntryViewModelDestinationFormattedAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDriverlogListItemDestinationName, driversLogEntryViewModelDestinationFormattedName);
        }
        // The destination mileage view shows the combined start/end text, which is why it uses the
        // two-mileage mask.
        if ((0xc06L & dirtyFlags) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDriverlogListItemDestinationMileage, schemaFormatMileageJavaLangDoubleJavaLangDouble);
        }
        if ((0xc80L & dirtyFlags) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDriverlogListItemStartAddress, driversLogEntryViewModelOriginFormattedAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDriverlogListItemStartName, driversLogEntryViewModelOriginFormattedName);
        }
        if ((0xc02L & dirtyFlags) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDriverlogListItemStartMileage, schemaFormatDistanceJavaLangDouble);
        }
    }

    @NonNull
    public static ListItemDriversLogbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemDriversLogbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate returns the binding for the layout's root, which for this layout
        // resource is this class; hence the cast.
        return (ListItemDriversLogbookBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_drivers_logbook, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemDriversLogbookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemDriversLogbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root is not attached and gets no layout params from a
        // parent. The result still goes through bind's tag check.
        return bind(inflater.inflate(R.layout.list_item_drivers_logbook, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemDriversLogbookBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemDriversLogbookBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from this layout carries this tag on its root. Any other view, a view
        // with a null tag, or a view whose tag was overwritten is rejected with a RuntimeException
        // before a binding is built.
        if (!"layout/list_item_drivers_logbook_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemDriversLogbookBinding(bindingComponent, view);
    }
}
