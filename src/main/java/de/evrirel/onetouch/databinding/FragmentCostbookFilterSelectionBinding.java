/*
 * Binds the cost book filter selection layout: a scroll view holding start and end month-year
 * wheel pickers and a category list. The constructor maps the views and calls invalidateAll, which
 * sets bit 2 and schedules a pass. executeBindings then gives both pickers their titles from
 * string resources. No observable fields are registered, so after that first pass only another
 * invalidateAll marks the binding dirty; no binding reads the stored view model.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.costbook.CostBookViewModel;
import de.evrirel.onetouch.ui.ListItemMonthYearWheelPicker;

public class FragmentCostbookFilterSelectionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ListItemMonthYearWheelPicker listItemMonthYearWheelPickerCostbookFilterEndDateWheelpicker;
    @NonNull
    public final ListItemMonthYearWheelPicker listItemMonthYearWheelPickerCostbookFilterStartDateWheelpicker;
    @NonNull
    private final NestedScrollView nestedScrollViewRoot;
    @NonNull
    public final RecyclerView recyclerViewCostbookCategoryFilter;
    @Nullable
    private de.evrirel.onetouch.costbook.CostBookViewModel mCostBookViewModel;
    private long mDirtyFlags;

    /**
     * Only stores the reference. No dirty bit, notification or rebind follows, so calling this
     * leaves the views unchanged.
     */
    public void setCostBookViewModel(@Nullable de.evrirel.onetouch.costbook.CostBookViewModel CostBookViewModel) {
        this.mCostBookViewModel = CostBookViewModel;
    }
    @Nullable
    public de.evrirel.onetouch.costbook.CostBookViewModel getCostBookViewModel() {
        return this.mCostBookViewModel;
    }
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit that executeBindings tests.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
    /**
     * This layout has no included bindings, so only this binding's own bits are checked.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.costBookViewModel == variableId) {
            setCostBookViewModel((CostBookViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * Always returns false: the constructor reserves zero observable slots and none are
     * registered.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the lock, so an invalidateAll made during the pass
        // schedules a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 2) != 0) {
            // Each title is looked up through the picker's own resources and is set only on a full
            // invalidation.
            this.listItemMonthYearWheelPickerCostbookFilterEndDateWheelpicker.setItemTitle(this.listItemMonthYearWheelPickerCostbookFilterEndDateWheelpicker.getResources().getString(R.string.mapsdatabase_filter_timespan_end_title));
            this.listItemMonthYearWheelPickerCostbookFilterStartDateWheelpicker.setItemTitle(this.listItemMonthYearWheelPickerCostbookFilterStartDateWheelpicker.getResources().getString(R.string.mapsdatabase_filter_timespan_start_title));
        }
    }
    @NonNull
    public static FragmentCostbookFilterSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCostbookFilterSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentCostbookFilterSelectionBinding>inflate(inflater, R.layout.fragment_costbook_filter_selection, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCostbookFilterSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCostbookFilterSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_costbook_filter_selection, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCostbookFilterSelectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCostbookFilterSelectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted. Any other tag, including a
        // missing one, throws.
        if ("layout/fragment_costbook_filter_selection_0".equals(view.getTag())) {
            return new FragmentCostbookFilterSelectionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Only the category list is located by id and placed in slot 3. Slots 0 to 2 hold the root
        // and the two pickers, which the constructor reads from the mapped array.
        sparseIntArray.put(R.id.recyclerView_costbook_category_filter, 3);
    }
    public FragmentCostbookFilterSelectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots are reserved, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // All bits are set here until invalidateAll below replaces them with 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.listItemMonthYearWheelPickerCostbookFilterEndDateWheelpicker = (ListItemMonthYearWheelPicker) bindings[2];
        this.listItemMonthYearWheelPickerCostbookFilterEndDateWheelpicker.setTag(null);
        this.listItemMonthYearWheelPickerCostbookFilterStartDateWheelpicker = (ListItemMonthYearWheelPicker) bindings[1];
        this.listItemMonthYearWheelPickerCostbookFilterStartDateWheelpicker.setTag(null);
        this.nestedScrollViewRoot = (NestedScrollView) bindings[0];
        this.nestedScrollViewRoot.setTag(null);
        this.recyclerViewCostbookCategoryFilter = (RecyclerView) bindings[3];
        setRootTag(root);
        // Schedules the first pass, which sets the picker titles.
        invalidateAll();
    }
}
