/*
 * Binds the driver's log filter screen: start and end month-year wheel pickers and a category
 * RecyclerView inside a NestedScrollView. The only data it sets is each picker's title, taken from
 * string resources in executeBindings when invalidateAll has set bit 2. The DriversLogViewModel is
 * stored and returned but never read during binding, and no observables are registered. The static
 * inflate and bind methods create instances after checking the root view's tag.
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
import de.evrirel.onetouch.driverslog.DriversLogViewModel;
import de.evrirel.onetouch.ui.ListItemMonthYearWheelPicker;

public class FragmentDriverslogFilterSelectionBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts. Only the RecyclerView is looked up by id, at slot 3; the
        // root at slot 0 and the pickers at slots 1 and 2 are found through their binding tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView_driverslog_category_filter, 3);
    }

    @NonNull
    public final ListItemMonthYearWheelPicker listItemMonthYearWheelPickerDriverslogFilterEndDateWheelpicker;
    @NonNull
    public final ListItemMonthYearWheelPicker listItemMonthYearWheelPickerDriverslogFilterStartDateWheelpicker;
    /**
     * Starts at -1 until the constructor's invalidateAll sets it to 2, the only bit
     * executeBindings tests.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private DriversLogViewModel mDriversLogViewModel;
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    public final RecyclerView recyclerViewDriverslogCategoryFilter;

    public FragmentDriverslogFilterSelectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, so nothing is ever registered for change callbacks, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.listItemMonthYearWheelPickerDriverslogFilterEndDateWheelpicker = (ListItemMonthYearWheelPicker) bindings[2];
        this.listItemMonthYearWheelPickerDriverslogFilterEndDateWheelpicker.setTag(null);
        this.listItemMonthYearWheelPickerDriverslogFilterStartDateWheelpicker = (ListItemMonthYearWheelPicker) bindings[1];
        this.listItemMonthYearWheelPickerDriverslogFilterStartDateWheelpicker.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerViewDriverslogCategoryFilter = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentDriverslogFilterSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriverslogFilterSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDriverslogFilterSelectionBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_driverslog_filter_selection, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDriverslogFilterSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriverslogFilterSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_driverslog_filter_selection, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDriverslogFilterSelectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriverslogFilterSelectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals this layout's generated tag; any other view raises
        // a RuntimeException.
        if ("layout/fragment_driverslog_filter_selection_0".equals(view.getTag())) {
            return new FragmentDriverslogFilterSelectionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 2 makes the next pass set both picker titles again.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is refused with false; a matching id with an object of another
        // type fails the cast with a ClassCastException.
        if (BR.driversLogViewModel != variableId) {
            return false;
        }
        setDriversLogViewModel((DriversLogViewModel) variable);
        return true;
    }

    public void setDriversLogViewModel(@Nullable DriversLogViewModel DriversLogViewModel) {
        // Only stores the model. It sets no dirty bit and requests no rebind, and executeBindings
        // never reads it, so this call does not change the views.
        this.mDriversLogViewModel = DriversLogViewModel;
    }

    @Nullable
    public DriversLogViewModel getDriversLogViewModel() {
        return this.mDriversLogViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change notification never marks anything dirty
        // here.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and reset under the lock, so bits set during this pass stay in
            // the field for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 2) != 0) {
            // Each title is resolved through the picker's own resources: the end picker gets the
            // end-of-timespan string and the start picker the start-of-timespan string.
            this.listItemMonthYearWheelPickerDriverslogFilterEndDateWheelpicker.setItemTitle(this.listItemMonthYearWheelPickerDriverslogFilterEndDateWheelpicker.getResources().getString(R.string.mapsdatabase_filter_timespan_end_title));
            this.listItemMonthYearWheelPickerDriverslogFilterStartDateWheelpicker.setItemTitle(this.listItemMonthYearWheelPickerDriverslogFilterStartDateWheelpicker.getResources().getString(R.string.mapsdatabase_filter_timespan_start_title));
        }
    }
}
