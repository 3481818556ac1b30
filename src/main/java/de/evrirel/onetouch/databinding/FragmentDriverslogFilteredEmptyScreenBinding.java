/*
 * Binds the filtered empty-screen layout, a LinearLayout root holding an included two-line list
 * item and a headline, and keeps the item's subtitle in step with the view model's formatted
 * filter text. Changes are recorded as bits in mDirtyFlags by invalidateAll,
 * setDriversLogViewModel and the two onChange handlers, always under the instance lock.
 * executeBindings takes and clears those bits, pushes the title, color and subtitle into the
 * included binding, then runs that binding's own pending work. The filter string is watched
 * through listener slot 1, re-registered whenever the view model or the string changes, so later
 * changes raise bit 2 and schedule another pass.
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

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.driverslog.DriversLogViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.ixmevex.audiui.widget.HeadlineTextView;

public class FragmentDriverslogFilteredEmptyScreenBinding extends ViewDataBinding {
    /**
     * One include inside root index 0: the two-line list item layout, placed at binding index 1.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final LayoutListItemTwoLinedBinding buttonDriverslogOverviewFilter;
    @NonNull
    public final HeadlineTextView headlineTextViewDriverslogTitle;
    /**
     * Pending-work bits: 1 included binding changed, 2 filter string changed, 4 view model
     * replaced, 8 full refresh.
     */
    private long mDirtyFlags;
    @Nullable
    private DriversLogViewModel mDriversLogViewModel;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"layout_list_item_two_lined"}, new int[]{1}, new int[]{R.layout.layout_list_item_two_lined});
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.headlineTextView_driverslog_title, 2);
    }

    public FragmentDriverslogFilteredEmptyScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the count of observed local fields: slot 0 the included binding, slot 1 the
        // filter string, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        // Three slots: 0 the root LinearLayout, 1 the included item's binding, 2 the headline
        // found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.buttonDriverslogOverviewFilter = (LayoutListItemTwoLinedBinding) bindings[1];
        // Makes the included binding a child, so its changes reach onFieldChange slot 0.
        setContainedBinding(this.buttonDriverslogOverviewFilter);
        this.headlineTextViewDriverslogTitle = (HeadlineTextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind matched, after mapBindings has read it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the -1 set above with bit 8 alone, which still selects every block in
        // executeBindings for the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        // The included item keeps its own flags, so it is invalidated separately.
        this.buttonDriverslogOverviewFilter.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included item counts here too, because executeBindings runs it
        // through executeBindingsOn.
        if (this.buttonDriverslogOverviewFilter.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the view model id is known; any other id returns false and changes nothing.
        if (BR.driversLogViewModel == variableId) {
            setDriversLogViewModel((DriversLogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDriversLogViewModel(@Nullable DriversLogViewModel DriversLogViewModel) {
        this.mDriversLogViewModel = DriversLogViewModel;
        synchronized (this) {
            // Bit 4 falls in mask 14, so the next pass re-reads the filter and subtitle, but not
            // the title or color, which need bit 8.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.driversLogViewModel);
        super.requestRebind();
    }

    @Nullable
    public DriversLogViewModel getDriversLogViewModel() {
        return this.mDriversLogViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeButtonDriverslogOverviewFilter((LayoutListItemTwoLinedBinding) object, fieldId);
            case 1:
                return onChangeDriversLogViewModelFormattedFilter((NotifyingObservableString) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeButtonDriverslogOverviewFilter(LayoutListItemTwoLinedBinding ButtonDriverslogOverviewFilter, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty; single-property
        // notifications return false.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeDriversLogViewModelFormattedFilter(NotifyingObservableString DriversLogViewModelFormattedFilter, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and zeroed under the lock, so changes arriving during the pass set
            // fresh bits for the next one instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        NotifyingObservableString driversLogViewModelFormattedFilter = null;
        DriversLogViewModel driversLogViewModel = this.mDriversLogViewModel;
        // 14 is bits 2, 4 and 8. With a null view model the filter stays null and slot 1 is moved
        // off any earlier string.
        if ((14 & dirtyFlags) != 0) {
            if (driversLogViewModel != null) {
                driversLogViewModelFormattedFilter = driversLogViewModel.getFormattedFilter();
            }
            updateRegistration(1, driversLogViewModelFormattedFilter);
        }
        // Bit 8 only: the fixed title and dark gray description color are set once per full
        // refresh.
        if ((8 & dirtyFlags) != 0) {
            this.buttonDriverslogOverviewFilter.setItemDescriptionColor(getColorFromResource(getRoot(), R.color.grayDark));
            this.buttonDriverslogOverviewFilter.setItemTitle(getRoot().getResources().getString(R.string.mapsdatabase_list_header_filter_button_title));
        }
        if ((14 & dirtyFlags) != 0) {
            // Example: after setDriversLogViewModel the flags are 4; 14 & 4 = 4 resets the
            // subtitle, while 8 & 4 = 0 skips the title block.
            this.buttonDriverslogOverviewFilter.setItemSubtitle(NotifyingObservableString.convertNotifyingObservableStringToString(driversLogViewModelFormattedFilter));
        }
        // Runs on every pass, so bit 1, which has no block here, is handled by the included item's
        // own flags.
        executeBindingsOn(this.buttonDriverslogOverviewFilter);
    }

    @NonNull
    public static FragmentDriverslogFilteredEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriverslogFilteredEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDriverslogFilteredEmptyScreenBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_driverslog_filtered_empty_screen, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDriverslogFilteredEmptyScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriverslogFilteredEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_driverslog_filtered_empty_screen, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDriverslogFilteredEmptyScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriverslogFilteredEmptyScreenBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout throws instead of
        // being bound.
        if ("layout/fragment_driverslog_filtered_empty_screen_0".equals(view.getTag())) {
            return new FragmentDriverslogFilteredEmptyScreenBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
