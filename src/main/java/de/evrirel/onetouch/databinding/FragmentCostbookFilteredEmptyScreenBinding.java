/*
 * Binds the cost book screen shown when a filter leaves nothing: a ScrollView and a LinearLayout
 * around an included two-lined list item. The item's title comes from a string resource and its
 * subtitle from the view model's formatted filter. Both setCostBookViewModel and a change to the
 * filter observable set a dirty bit and lead to a rebind. In that rebind, executeBindings
 * re-registers on the current filter, writes into the item's binding and runs that binding in the
 * same pass. invalidateAll and hasPendingBindings cover the item as well.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.costbook.CostBookViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableString;

/**
 * Binding for the cost book when the filter leaves no entry: the filter row, which shows the
 * current filter, and a hint.
 */
public class FragmentCostbookFilteredEmptyScreenBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The included item sits inside the view in slot 1, the LinearLayout, and its binding is
        // stored in slot 2; the array has three slots in all.
        sIncludes.setIncludes(1,
            new String[] {"layout_list_item_two_lined"},
            new int[] {2},
            new int[] {R.layout.layout_list_item_two_lined});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    public final LayoutListItemTwoLinedBinding buttonCostbookOverviewFilter;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    // variables
    @Nullable
    private CostBookViewModel mCostBookViewModel;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentCostbookFilteredEmptyScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observables this binding tracks; the formatted filter uses local
        // field id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.buttonCostbookOverviewFilter = (LayoutListItemTwoLinedBinding) bindings[2];
        // Registers the included item's binding as contained in this one, so its rebind requests
        // go through this binding.
        setContainedBinding(this.buttonCostbookOverviewFilter);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) is the full-refresh bit, and only this bit makes executeBindings set
                // the item title as well as the subtitle.
                mDirtyFlags = 0x4L;
        }
        // The included item is invalidated too, so all of its own bindings run again.
        buttonCostbookOverviewFilter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included item counts as pending here, even when this binding's
        // flags are 0.
        if (buttonCostbookOverviewFilter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the costBookViewModel id is accepted; for any other id nothing is stored and false
        // is returned.
        if (BR.costBookViewModel == variableId) {
            setCostBookViewModel((CostBookViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCostBookViewModel(@Nullable CostBookViewModel CostBookViewModel) {
        this.mCostBookViewModel = CostBookViewModel;
        synchronized(this) {
            // Bit 1 marks the view model as changed. notifyPropertyChanged tells observers of this
            // binding, and the rebind request schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.costBookViewModel);
        super.requestRebind();
    }
    @Nullable
    public CostBookViewModel getCostBookViewModel() {
        return mCostBookViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local id 0 is the formatted filter observable registered in executeBindings.
            case 0 :
                return onChangeCostBookViewModelFormattedFilter((NotifyingObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCostBookViewModelFormattedFilter(NotifyingObservableString CostBookViewModelFormattedFilter, int fieldId) {
        // Only a change reported for all fields (BR._all) sets bit 0 and returns true, which makes
        // the base class request a rebind; any other field id is ignored.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotifyingObservableString costBookViewModelFormattedFilter = null;
        String costBookViewModelFormattedFilterGet = null;
        CostBookViewModel costBookViewModel = mCostBookViewModel;

        // The mask 0x7 covers bits 0 to 2, so a new filter value, a new view model or a full
        // refresh each lead to reading the filter.
        if ((dirtyFlags & 0x7L) != 0) {

                if (costBookViewModel != null) {
                    // read costBookViewModel.formattedFilter
                    costBookViewModelFormattedFilter = costBookViewModel.getFormattedFilter();
                }
                // Moves the listener for local id 0 to the current filter observable, or drops it
                // when the model or filter is null, so a replaced filter object no longer triggers
                // rebinds.
                updateRegistration(0, costBookViewModelFormattedFilter);

                if (costBookViewModelFormattedFilter != null) {
                    // read costBookViewModel.formattedFilter.get()
                    costBookViewModelFormattedFilterGet = costBookViewModelFormattedFilter.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.buttonCostbookOverviewFilter.setItemTitle(getRoot().getResources().getString(R.string.mapsdatabase_list_header_filter_button_title));
        }
        // With a null view model or filter, the subtitle is set to null. Example: flags of 0x1
        // after a filter change pass this test but fail the 0x4 title test above, so only the
        // subtitle is rewritten.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.buttonCostbookOverviewFilter.setItemSubtitle(costBookViewModelFormattedFilterGet);
        }
        // Runs the included item's pending bindings now, so its views show the new title and
        // subtitle in this same pass.
        executeBindingsOn(buttonCostbookOverviewFilter);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentCostbookFilteredEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCostbookFilteredEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentCostbookFilteredEmptyScreenBinding>inflate(inflater, R.layout.fragment_costbook_filtered_empty_screen, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCostbookFilteredEmptyScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCostbookFilteredEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_costbook_filtered_empty_screen, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCostbookFilteredEmptyScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCostbookFilteredEmptyScreenBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_costbook_filtered_empty_screen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCostbookFilteredEmptyScreenBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): costBookViewModel.formattedFilter
        flag 1 (0x2L): costBookViewModel
        flag 2 (0x3L): null
    flag mapping end*/
    //end
}
