/*
 * Binds a multiselect row layout to three inputs: an observable selected string shown in a text
 * view, a plain description string, and an observable expanded flag that drives a dropdown arrow
 * and an expandable layout together. Setters and observable callbacks only record which input
 * changed, as a bit in mDirtyFlags, and then ask for a rebind. executeBindings later takes and
 * clears those bits under the instance lock and pushes only the affected values into the views.
 * The static inflate and bind methods build the instance, and its constructor maps the view tree
 * and marks everything dirty so the first pass fills every bound view.
 */
package de.evrirel.onetouch.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutMultiselectItemBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null here means the layout has no included sub-layouts to bind.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached by resource id rather than by binding tag; each value, 5 to 8, is that
        // view's slot in the array mapBindings returns, matching the casts in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.evrirel.onetouch.R.id.linearLayout_multiselect_item_input_contrainer, 5);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.linearLayout_market_chooser_select_country_wheel_picker_container, 6);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.wheelPicker_multiselect_item, 7);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.view_market_chooser_select_market_wheel_picker_divider, 8);
    }
    // views
    @NonNull
    public final de.evrirel.onetouch.ui.DropdownArrowIcon dropdowniconMarketChooserCountries;
    @NonNull
    public final net.cachapa.expandablelayout.ExpandableLayout expandableLayoutMarketChooserCountries;
    @NonNull
    public final android.widget.LinearLayout linearLayoutMarketChooserSelectCountryWheelPickerContainer;
    @NonNull
    public final android.widget.LinearLayout linearLayoutMultiselectItemInputContrainer;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView descriptionTextView;
    @NonNull
    public final android.widget.TextView textViewMarketChooserSelectCountry;
    @NonNull
    public final View viewMarketChooserSelectMarketWheelPickerDivider;
    @NonNull
    public final com.aigestudio.wheelpicker.WheelPicker wheelPickerMultiselectItem;
    // variables
    @Nullable
    private de.evrirel.onetouch.observables.NotifyingObservableString mSelectedInput;
    @Nullable
    private String mDescriptionText;
    @Nullable
    private de.evrirel.onetouch.observables.NotifyingObservableBoolean mExpanded;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutMultiselectItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves observer slots 0 and 1, which setSelectedInput and setExpanded fill
        // through updateRegistration and which onFieldChange switches on.
        super(bindingComponent, root, 2);
        // Nine slots: tagged views fill indices 0 to 4, and the id-mapped views from sViewsWithIds
        // fill 5 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.dropdowniconMarketChooserCountries = (de.evrirel.onetouch.ui.DropdownArrowIcon) bindings[3];
        // Clears the binding tag that mapBindings used to find this view; only the tagged views at
        // indices 0 to 4 carry such a tag, so the id-mapped views skip this step.
        this.dropdowniconMarketChooserCountries.setTag(null);
        this.expandableLayoutMarketChooserCountries = (net.cachapa.expandablelayout.ExpandableLayout) bindings[4];
        this.expandableLayoutMarketChooserCountries.setTag(null);
        this.linearLayoutMarketChooserSelectCountryWheelPickerContainer = (android.widget.LinearLayout) bindings[6];
        this.linearLayoutMultiselectItemInputContrainer = (android.widget.LinearLayout) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionTextView = (android.widget.TextView) bindings[1];
        this.descriptionTextView.setTag(null);
        this.textViewMarketChooserSelectCountry = (android.widget.TextView) bindings[2];
        this.textViewMarketChooserSelectCountry.setTag(null);
        this.viewMarketChooserSelectMarketWheelPickerDivider = (View) bindings[8];
        this.wheelPickerMultiselectItem = (com.aigestudio.wheelpicker.WheelPicker) bindings[7];
        // Associates this binding with the root view so it can be found again from that view.
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings writes all four bound views even
        // if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because 0x8 alone passes every mask in
                // executeBindings and any earlier single bits add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, i.e. between a setter or observable change and the next
            // executeBindings pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (de.evrirel.onetouch.BR.selectedInput == variableId) {
            setSelectedInput((de.evrirel.onetouch.observables.NotifyingObservableString) variable);
        }
        else if (de.evrirel.onetouch.BR.descriptionText == variableId) {
            setDescriptionText((String) variable);
        }
        else if (de.evrirel.onetouch.BR.expanded == variableId) {
            setExpanded((de.evrirel.onetouch.observables.NotifyingObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelectedInput(@Nullable de.evrirel.onetouch.observables.NotifyingObservableString SelectedInput) {
        // Moves the change listener in slot 0 from the previous observable to the new one before
        // storing it, so later changes inside the new observable reach onFieldChange.
        updateRegistration(0, SelectedInput);
        this.mSelectedInput = SelectedInput;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.selectedInput);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.observables.NotifyingObservableString getSelectedInput() {
        return mSelectedInput;
    }
    public void setDescriptionText(@Nullable String DescriptionText) {
        // A plain String gets no observer slot, so the description view changes only when this
        // setter is called again or on a full rebind.
        this.mDescriptionText = DescriptionText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.descriptionText);
        super.requestRebind();
    }
    @Nullable
    public String getDescriptionText() {
        return mDescriptionText;
    }
    public void setExpanded(@Nullable de.evrirel.onetouch.observables.NotifyingObservableBoolean Expanded) {
        updateRegistration(1, Expanded);
        this.mExpanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.expanded);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.observables.NotifyingObservableBoolean getExpanded() {
        return mExpanded;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedInput((de.evrirel.onetouch.observables.NotifyingObservableString) object, fieldId);
            case 1 :
                return onChangeExpanded((de.evrirel.onetouch.observables.NotifyingObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedInput(de.evrirel.onetouch.observables.NotifyingObservableString SelectedInput, int fieldId) {
        // Only a whole-object change notification (BR._all) marks the input dirty; a change
        // reported under any other field id is ignored. Returning true lets the base class
        // schedule a rebind.
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpanded(de.evrirel.onetouch.observables.NotifyingObservableBoolean Expanded, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step, so a setter running during this pass
            // sets fresh bits that lead to a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        de.evrirel.onetouch.observables.NotifyingObservableString selectedInput = mSelectedInput;
        java.lang.String descriptionText = mDescriptionText;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean expanded = mExpanded;
        java.lang.CharSequence mSelectedInputGet = null;
        boolean converterNotifyingObservableBooleanToBooleanDropdowniconMarketChooserCountriesAndroidDatabindingsNotifyingObservableExpanded = false;
        boolean converterNotifyingObservableBooleanToBooleanExpandableLayoutMarketChooserCountriesAndroidDatabindingsNotifyingObservableExpanded = false;

        // 0xa means expanded or full rebind. Example: after only setExpanded the flags are 0x2;
        // 0x2 & 0xa is nonzero, so both expand states update, while 0x2 & 0x9 and 0x2 & 0xc are
        // zero and neither text view is touched.
        if ((dirtyFlags & 0xaL) != 0) {

                // Both views get the same conversion of the one expanded observable, which keeps
                // the arrow and the layout in step.
                converterNotifyingObservableBooleanToBooleanDropdowniconMarketChooserCountriesAndroidDatabindingsNotifyingObservableExpanded = de.evrirel.onetouch.observables.NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(expanded);
                converterNotifyingObservableBooleanToBooleanExpandableLayoutMarketChooserCountriesAndroidDatabindingsNotifyingObservableExpanded = de.evrirel.onetouch.observables.NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(expanded);
        }
        // 0x9 means selectedInput or full rebind.
        if ((dirtyFlags & 0x9L) != 0) {

                mSelectedInputGet = de.evrirel.onetouch.observables.NotifyingObservableString.convertNotifyingObservableStringToCharSequence(selectedInput);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.dropdowniconMarketChooserCountries.setExpanded(converterNotifyingObservableBooleanToBooleanDropdowniconMarketChooserCountriesAndroidDatabindingsNotifyingObservableExpanded);
            this.expandableLayoutMarketChooserCountries.setExpanded(converterNotifyingObservableBooleanToBooleanExpandableLayoutMarketChooserCountriesAndroidDatabindingsNotifyingObservableExpanded);
        }
        // 0xc means descriptionText or full rebind.
        if ((dirtyFlags & 0xcL) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTextView, descriptionText);
        }
        if ((dirtyFlags & 0x9L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMarketChooserSelectCountry, mSelectedInputGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): selectedInput
        flag 1 (0x2L): expanded
        flag 2 (0x4L): descriptionText
        flag 3 (0x8L): null
    flag mapping end*/
    @NonNull
    public static LayoutMultiselectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMultiselectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a parent and an attach flag, inflation goes through DataBindingUtil, which creates
        // the binding for this layout resource.
        return android.databinding.DataBindingUtil.<LayoutMultiselectItemBinding>inflate(inflater, de.evrirel.onetouch.R.layout.layout_multiselect_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutMultiselectItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMultiselectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting root directly
        // through the tag check below.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.layout_multiselect_item, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutMultiselectItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMultiselectItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. Any other view, including the root of a
        // different layout, is rejected with a RuntimeException that shows the tag it found.
        if (!"layout/layout_multiselect_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMultiselectItemBinding(bindingComponent, view);
    }
}
