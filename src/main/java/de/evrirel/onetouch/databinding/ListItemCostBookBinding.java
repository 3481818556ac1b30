/*
 * Binds one cost-book list row to two inputs: a cost-book entry view model, which supplies the
 * date, the cost type with tanked volume, the total price and the sync-error flag, and an
 * edit-mode state, which supplies the checkbox's checked state and visibility. The setters and
 * observable-change callbacks only set bits in a shared dirty mask and ask for a rebind.
 * executeBindings later takes and clears that mask, re-reads only the inputs whose bits are set,
 * re-registers their listeners and pushes the results into the six views. Ticking the checkbox
 * writes back into the edit-mode state's selection flag through an inverse listener, which is
 * installed only on a full rebind.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.costbook.CostBookEntryViewModel;
import de.evrirel.onetouch.fragment.EditModeViewState;
import de.evrirel.onetouch.observables.ObservableFormattedValue;
import de.evrirel.onetouch.util.StringIconItem;

/**
 * Holds the row's views, its two bound variables and a dirty bitmask; every field and method below
 * works through that mask and the registration slots 0 to 6.
 */
public class ListItemCostBookBinding extends ViewDataBinding   {

    /**
     * Null because the row layout includes no nested binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no views are looked up by id alone; all six views come from bound positions in
     * mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit set of pending work, laid out as in the flag mapping at the end of the class; the
     * constructor's invalidateAll overwrites this start value with 0x200.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private CostBookEntryViewModel mCostBookEntryViewModel;
    @Nullable
    private EditModeViewState mEditModeViewState;
    /**
     * The six row views, filled by array index in the constructor; index 0 is the root
     * ConstraintLayout.
     */
    @NonNull
    public final CheckBox checkBoxListItemCostbookItem;
    @NonNull
    public final ConstraintLayout constraintLayoutCostbookEntryItem;
    @NonNull
    public final ImageView imageViewCostbookListItemSyncErrorIcon;
    @NonNull
    public final TextView textViewCostbookListItemCostTypeName;
    @NonNull
    public final TextView textViewCostbookListItemDate;
    @NonNull
    public final TextView textViewCostbookListItemTotalPrice;

    public ListItemCostBookBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the number of observable local fields, matching registration slots 0 to 6 in
        // onFieldChange and executeBindings.
        super(bindingComponent, root, 7);
        // The 6 is the number of bound views; each index below must match that view's position in
        // the layout's binding tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.checkBoxListItemCostbookItem = (android.widget.CheckBox) bindings[1];
        // Clears the binding tag so the view no longer carries the marker used while mapping.
        this.checkBoxListItemCostbookItem.setTag(null);
        this.constraintLayoutCostbookEntryItem = (android.support.constraint.ConstraintLayout) bindings[0];
        this.constraintLayoutCostbookEntryItem.setTag(null);
        this.imageViewCostbookListItemSyncErrorIcon = (android.widget.ImageView) bindings[5];
        this.imageViewCostbookListItemSyncErrorIcon.setTag(null);
        this.textViewCostbookListItemCostTypeName = (android.widget.TextView) bindings[3];
        this.textViewCostbookListItemCostTypeName.setTag(null);
        this.textViewCostbookListItemDate = (android.widget.TextView) bindings[2];
        this.textViewCostbookListItemDate.setTag(null);
        this.textViewCostbookListItemTotalPrice = (android.widget.TextView) bindings[4];
        this.textViewCostbookListItemTotalPrice.setTag(null);
        // Ties this binding to the root view so DataBindingUtil can later find it from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view and installs the
        // checkbox listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, is enough: 0x200 is part of every mask tested in
                // executeBindings, so this one bit forces every block to run.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including ones from setters or field changes that have not been applied
            // yet, counts as pending; there are no nested bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by BR id and returns false for ids this layout does not use; a value of the wrong
     * type fails with a ClassCastException in the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.costBookEntryViewModel == variableId) {
            setCostBookEntryViewModel((CostBookEntryViewModel) variable);
        }
        else if (BR.editModeViewState == variableId) {
            setEditModeViewState((EditModeViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted; executeBindings then leaves every entry-derived value at its default, for
     * example price 0.0 and a GONE sync icon.
     */
    public void setCostBookEntryViewModel(@Nullable CostBookEntryViewModel CostBookEntryViewModel) {
        this.mCostBookEntryViewModel = CostBookEntryViewModel;
        synchronized(this) {
            // Bit 0x80 appears in the masks 0x2a0, 0x2c4, 0x288 and 0x282, so replacing the view
            // model re-reads and re-registers all four of its properties.
            mDirtyFlags |= 0x80L;
        }
        // Notifies listeners on the binding itself, which is observable, before the row is
        // rebound.
        notifyPropertyChanged(BR.costBookEntryViewModel);
        super.requestRebind();
    }
    @Nullable
    public CostBookEntryViewModel getCostBookEntryViewModel() {
        return mCostBookEntryViewModel;
    }

    public void setEditModeViewState(@Nullable EditModeViewState EditModeViewState) {
        this.mEditModeViewState = EditModeViewState;
        synchronized(this) {
            // Bit 0x100 appears in 0x301 and 0x310, so a new state object re-reads both its
            // selection flag and its edit-mode flag.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.editModeViewState);
        super.requestRebind();
    }
    @Nullable
    public EditModeViewState getEditModeViewState() {
        return mEditModeViewState;
    }

    /**
     * Called when a registered observable reports a change; localFieldId is the slot given to
     * updateRegistration, and returning true makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEditModeViewStateIsSelected((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCostBookEntryViewModelIsNotSynced((de.evrirel.onetouch.observables.NotifyingObservableBoolean) object, fieldId);
            case 2 :
                return onChangeCostBookEntryViewModelVolumeTanked((de.evrirel.onetouch.observables.NotifyingObservableField<de.ixmevex.measurement.VolumeMeasurement>) object, fieldId);
            case 3 :
                return onChangeCostBookEntryViewModelTotalPrice((de.evrirel.onetouch.observables.NotifyingObservableDouble) object, fieldId);
            case 4 :
                return onChangeEditModeViewStateIsEditModeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeCostBookEntryViewModelDate((de.evrirel.onetouch.observables.ObservableTime) object, fieldId);
            case 6 :
                return onChangeCostBookEntryViewModelCostType((de.evrirel.onetouch.costbook.ObservableCostType) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below follows the same rule: only a whole-object change, BR._all, sets its
     * dirty bit; a change report for a single property id returns false and causes no rebind.
     */
    private boolean onChangeEditModeViewStateIsSelected(android.databinding.ObservableBoolean EditModeViewStateIsSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCostBookEntryViewModelIsNotSynced(de.evrirel.onetouch.observables.NotifyingObservableBoolean CostBookEntryViewModelIsNotSynced, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCostBookEntryViewModelVolumeTanked(de.evrirel.onetouch.observables.NotifyingObservableField<de.ixmevex.measurement.VolumeMeasurement> CostBookEntryViewModelVolumeTanked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCostBookEntryViewModelTotalPrice(de.evrirel.onetouch.observables.NotifyingObservableDouble CostBookEntryViewModelTotalPrice, int fieldId) {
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
    private boolean onChangeCostBookEntryViewModelDate(de.evrirel.onetouch.observables.ObservableTime CostBookEntryViewModelDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCostBookEntryViewModelCostType(de.evrirel.onetouch.costbook.ObservableCostType CostBookEntryViewModelCostType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the queued rebind; each block checks a mask that combines the full-refresh bit, the
     * owning variable's bit and the property's own bit.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is taken and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep one pass working with a single pair of objects even if a setter runs
        // in the middle of it.
        de.evrirel.onetouch.costbook.CostBookEntryViewModel costBookEntryViewModel = mCostBookEntryViewModel;
        android.databinding.ObservableBoolean editModeViewStateIsSelected = null;
        boolean editModeViewStateIsSelectedGet = false;
        de.evrirel.onetouch.fragment.EditModeViewState editModeViewState = mEditModeViewState;
        java.lang.String costBookEntryViewModelFormatTotalPriceWithUnitTotalPriceGet = null;
        de.evrirel.onetouch.costbook.ObservableCostType costBookEntryViewModelCostType = null;
        StringIconItem costBookEntryViewModelCostTypeGet = null;
        java.lang.String costBookEntryViewModelFormatCostTypeCostTypeGetVolumeTankedGet = null;
        int imageViewCostbookListItemSyncErrorIconVisibility = 0;
        boolean editModeViewStateIsEditModeEnabledGet = false;
        de.ixmevex.measurement.VolumeMeasurement costBookEntryViewModelVolumeTankedGet = null;
        de.evrirel.onetouch.observables.NotifyingObservableDouble costBookEntryViewModelTotalPrice = null;
        boolean costBookEntryViewModelIsNotSyncedGet = false;
        de.evrirel.onetouch.observables.ObservableTime costBookEntryViewModelDate = null;
        de.evrirel.onetouch.observables.NotifyingObservableField<de.ixmevex.measurement.VolumeMeasurement> costBookEntryViewModelVolumeTanked = null;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean costBookEntryViewModelIsNotSynced = null;
        int checkBoxListItemCostbookItemVisibility = 0;
        android.databinding.ObservableBoolean editModeViewStateIsEditModeEnabled = null;
        double costBookEntryViewModelTotalPriceGet = 0.0;

        // 0x2a0 is full refresh, a new view model (0x80) or a date change (0x20).
        if ((dirtyFlags & 0x2a0L) != 0) {

                if (costBookEntryViewModel != null) {
                    // read costBookEntryViewModel.date
                    costBookEntryViewModelDate = costBookEntryViewModel.getDate();
                }
                // Moves slot 5's listener to the current date observable; with a null view model
                // this passes null and the slot is left without a listener.
                updateRegistration(5, costBookEntryViewModelDate);
        }
        // 0x2c4 covers full refresh, a new view model, a cost-type change (0x40) and a volume
        // change (0x4); both inputs are read together because one text combines them.
        if ((dirtyFlags & 0x2c4L) != 0) {

                if (costBookEntryViewModel != null) {
                    // read costBookEntryViewModel.volumeTanked
                    costBookEntryViewModelVolumeTanked = costBookEntryViewModel.getVolumeTanked();
                    // read costBookEntryViewModel.costType
                    costBookEntryViewModelCostType = costBookEntryViewModel.getCostType();
                }
                updateRegistration(2, costBookEntryViewModelVolumeTanked);
                updateRegistration(6, costBookEntryViewModelCostType);


                // If either observable is missing, its value stays null and formatCostType still
                // runs with that null.
                if (costBookEntryViewModelVolumeTanked != null) {
                    // read costBookEntryViewModel.volumeTanked.get()
                    costBookEntryViewModelVolumeTankedGet = costBookEntryViewModelVolumeTanked.get();
                }
                if (costBookEntryViewModelCostType != null) {
                    // read costBookEntryViewModel.costType.get()
                    costBookEntryViewModelCostTypeGet = costBookEntryViewModelCostType.get();
                }


                // read de.evrirel.onetouch.costbook.CostBookViewModel.formatCostType(costBookEntryViewModel.volumeTanked.get(), costBookEntryViewModel.costType.get())
                costBookEntryViewModelFormatCostTypeCostTypeGetVolumeTankedGet = de.evrirel.onetouch.costbook.CostBookViewModel.formatCostType(costBookEntryViewModelVolumeTankedGet, costBookEntryViewModelCostTypeGet);
        }
        // 0x288 covers full refresh, a new view model and a total-price change (0x8); a missing
        // price observable leaves 0.0 to be formatted.
        if ((dirtyFlags & 0x288L) != 0) {

                if (costBookEntryViewModel != null) {
                    // read costBookEntryViewModel.totalPrice
                    costBookEntryViewModelTotalPrice = costBookEntryViewModel.getTotalPrice();
                }
                updateRegistration(3, costBookEntryViewModelTotalPrice);


                if (costBookEntryViewModelTotalPrice != null) {
                    // read costBookEntryViewModel.totalPrice.get()
                    costBookEntryViewModelTotalPriceGet = costBookEntryViewModelTotalPrice.get();
                }


                // read de.evrirel.onetouch.costbook.CostBookViewModel.formatTotalPriceWithUnit(costBookEntryViewModel.totalPrice.get())
                costBookEntryViewModelFormatTotalPriceWithUnitTotalPriceGet = de.evrirel.onetouch.costbook.CostBookViewModel.formatTotalPriceWithUnit(costBookEntryViewModelTotalPriceGet);
        }
        // 0x282 covers full refresh, a new view model and a sync-flag change (0x2).
        if ((dirtyFlags & 0x282L) != 0) {

                if (costBookEntryViewModel != null) {
                    // read costBookEntryViewModel.isNotSynced
                    costBookEntryViewModelIsNotSynced = costBookEntryViewModel.isNotSynced();
                }
                updateRegistration(1, costBookEntryViewModelIsNotSynced);


                if (costBookEntryViewModelIsNotSynced != null) {
                    // read costBookEntryViewModel.isNotSynced.get()
                    costBookEntryViewModelIsNotSyncedGet = costBookEntryViewModelIsNotSynced.get();
                }
            if((dirtyFlags & 0x282L) != 0) {
                if(costBookEntryViewModelIsNotSyncedGet) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                // read costBookEntryViewModel.isNotSynced.get() ? View.VISIBLE : View.GONE
                imageViewCostbookListItemSyncErrorIconVisibility = (costBookEntryViewModelIsNotSyncedGet) ? View.VISIBLE : View.GONE;
        }
        // 0x301 covers full refresh, a new edit-mode state (0x100) and a selection change (0x1).
        if ((dirtyFlags & 0x301L) != 0) {

                if (editModeViewState != null) {
                    // read editModeViewState.isSelected
                    editModeViewStateIsSelected = editModeViewState.getIsSelected();
                }
                updateRegistration(0, editModeViewStateIsSelected);


                if (editModeViewStateIsSelected != null) {
                    // read editModeViewState.isSelected.get()
                    editModeViewStateIsSelectedGet = editModeViewStateIsSelected.get();
                }
        }
        // 0x310 covers full refresh, a new edit-mode state and an edit-mode change (0x10); without
        // a state the checkbox ends up GONE.
        if ((dirtyFlags & 0x310L) != 0) {

                if (editModeViewState != null) {
                    // read editModeViewState.isEditModeEnabled
                    editModeViewStateIsEditModeEnabled = editModeViewState.getIsEditModeEnabled();
                }
                updateRegistration(4, editModeViewStateIsEditModeEnabled);


                if (editModeViewStateIsEditModeEnabled != null) {
                    // read editModeViewState.isEditModeEnabled.get()
                    editModeViewStateIsEditModeEnabledGet = editModeViewStateIsEditModeEnabled.get();
                }
            if((dirtyFlags & 0x310L) != 0) {
                if(editModeViewStateIsEditModeEnabledGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // read editModeViewState.isEditModeEnabled.get() ? View.VISIBLE : View.GONE
                checkBoxListItemCostbookItemVisibility = (editModeViewStateIsEditModeEnabledGet) ? View.VISIBLE : View.GONE;
        }
        // The view updates reuse the same masks as the reads, so a view is touched only when an
        // input it depends on changed.
        if ((dirtyFlags & 0x301L) != 0) {

            // The adapter only changes the box when its state differs, so the write-back from the
            // inverse listener does not start an endless loop.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxListItemCostbookItem, editModeViewStateIsSelectedGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            this.checkBoxListItemCostbookItem.setVisibility(checkBoxListItemCostbookItemVisibility);
        }
        // Only a full refresh installs the listener, so in practice it is set once, after
        // construction or after invalidateAll.
        if ((dirtyFlags & 0x200L) != 0) {

            // No plain change listener is passed; user taps reach the state only through the
            // inverse listener below.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxListItemCostbookItem, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkBoxListItemCostbookItemandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            this.imageViewCostbookListItemSyncErrorIcon.setVisibility(imageViewCostbookListItemSyncErrorIconVisibility);
        }
        if ((dirtyFlags & 0x2c4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCostbookListItemCostTypeName, costBookEntryViewModelFormatCostTypeCostTypeGetVolumeTankedGet);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCostbookListItemDate, ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(costBookEntryViewModelDate));
        }
        if ((dirtyFlags & 0x288L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCostbookListItemTotalPrice, costBookEntryViewModelFormatTotalPriceWithUnitTotalPriceGet);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener checkBoxListItemCostbookItemandroidCheckedAttrChanged = new InverseBindingListener() {

        // Runs after the user toggles the checkbox and uses whichever state object is current at
        // that moment.
        @Override
        public void onChange() {
            // writes the checkbox state back into editModeViewState.isSelected
            boolean callbackArg_0 = checkBoxListItemCostbookItem.isChecked();
            // If the state or its selection flag is null, the new checked value is dropped and
            // nothing else happens.
            de.evrirel.onetouch.fragment.EditModeViewState editModeViewState = mEditModeViewState;
            // read editModeViewState.isSelected
            ObservableBoolean editModeViewStateIsSelected = null;
            // read editModeViewState != null
            boolean editModeViewStateJavaLangObjectNull = false;
            // read editModeViewState.isSelected != null
            boolean editModeViewStateIsSelectedJavaLangObjectNull = false;



            editModeViewStateJavaLangObjectNull = (editModeViewState) != (null);
            if (editModeViewStateJavaLangObjectNull) {


                editModeViewStateIsSelected = editModeViewState.getIsSelected();

                editModeViewStateIsSelectedJavaLangObjectNull = (editModeViewStateIsSelected) != (null);
                if (editModeViewStateIsSelectedJavaLangObjectNull) {


                    // ObservableBoolean notifies only when the value actually changes; that sets
                    // bit 0x1 through slot 0, and the resulting setChecked finds the box already
                    // in that state.
                    editModeViewStateIsSelected.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * Uses the app-wide default binding component.
     */
    @NonNull
    public static ListItemCostBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemCostBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row layout and creates this binding for it, attaching the
        // view to root only when attachToRoot is true.
        return (ListItemCostBookBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_cost_book, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemCostBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemCostBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout params of the row's root are not resolved against
        // any container.
        return bind(inflater.inflate(R.layout.list_item_cost_book, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemCostBookBinding bind(@NonNull View view) {
        // Uses the default component; the view must be the root of this row layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemCostBookBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this exact tag; a view from any other layout, or one
        // with no tag, fails here instead of being mapped with the wrong indices.
        if (!"layout/list_item_cost_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemCostBookBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): editModeViewState.isSelected
        flag 1 (0x2L): costBookEntryViewModel.isNotSynced
        flag 2 (0x4L): costBookEntryViewModel.volumeTanked
        flag 3 (0x8L): costBookEntryViewModel.totalPrice
        flag 4 (0x10L): editModeViewState.isEditModeEnabled
        flag 5 (0x20L): costBookEntryViewModel.date
        flag 6 (0x40L): costBookEntryViewModel.costType
        flag 7 (0x80L): costBookEntryViewModel
        flag 8 (0x100L): editModeViewState
        flag 9 (0x200L): null
        flag 10 (0x400L): editModeViewState.isEditModeEnabled ? View.VISIBLE : View.GONE
        flag 11 (0x800L): editModeViewState.isEditModeEnabled ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): costBookEntryViewModel.isNotSynced.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): costBookEntryViewModel.isNotSynced.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
