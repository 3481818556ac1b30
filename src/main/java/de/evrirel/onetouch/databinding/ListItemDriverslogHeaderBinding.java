/*
 * Binds the drivers-log header row to a DriversLogViewModel: the root LinearLayout, two plain
 * Views and two included list-item layouts. Setting the view model, or a change in one of its
 * observables, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits, re-reads only the observables whose bits are set, moves its change listeners
 * onto them, and pushes text and visibility into the views. Fixed colours, paddings, titles and
 * the icon are applied only when invalidateAll has run. The two included bindings are invalidated,
 * checked for pending work and executed along with this one.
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
import android.widget.LinearLayout;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.driverslog.DriversLogViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableString;

public class ListItemDriverslogHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The size 5 is the number of binding slots. Index 0 (the root) holds the two included
        // layouts, which land in slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"layout_list_item", "layout_list_item_two_lined"}, new int[]{3, 4}, new int[]{R.layout.layout_list_item, R.layout.layout_list_item_two_lined});
        sViewsWithIds = null;
    }

    @Nullable
    public final LayoutListItemBinding buttonDriverslogOverviewTotalRange;
    @Nullable
    public final LayoutListItemTwoLinedBinding buttonDriverslogOverviewFilter;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final View mboundView1;
    @NonNull
    private final View mboundView2;
    @Nullable
    private DriversLogViewModel mDriversLogViewModel;
    /**
     * Bit layout: 0x1 total-range include, 0x2 formattedTotalDistance, 0x4 filter include, 0x8
     * formattedFilter, 0x10 isInEditMode, 0x20 the view model variable, and 0x40 a full
     * invalidate.
     */
    private long mDirtyFlags = -1L;

    public ListItemDriverslogHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable slots, which matches localFieldId 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5);
        // Slot 0 is the root LinearLayout, slots 1 and 2 are the plain Views, and slots 3 and 4
        // are the included bindings.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buttonDriverslogOverviewFilter = (LayoutListItemTwoLinedBinding) bindings[4];
        // Each include is registered as a child, so it is rebound as part of this binding.
        setContainedBinding(this.buttonDriverslogOverviewFilter);
        this.buttonDriverslogOverviewTotalRange = (LayoutListItemBinding) bindings[3];
        setContainedBinding(this.buttonDriverslogOverviewTotalRange);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags were needed only so mapBindings could find these views, so they are cleared
        // once the views are found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // This runs last, so the first executeBindings applies every value, constants included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than ORed. 0x40 is part of every mask tested in
            // executeBindings, so every branch runs on the next pass.
            mDirtyFlags = 0x40L;
        }
        // The includes are invalidated too, so their own constant values are reapplied.
        buttonDriverslogOverviewTotalRange.invalidateAll();
        buttonDriverslogOverviewFilter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts as pending for this binding.
        if (buttonDriverslogOverviewTotalRange.hasPendingBindings()) {
            return true;
        }
        if (buttonDriverslogOverviewFilter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // driversLogViewModel is the only variable accepted. Any other id returns false and
        // changes nothing.
        if (BR.driversLogViewModel == variableId) {
            setDriversLogViewModel((DriversLogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The view model may be null. executeBindings then reads every observable as null, and edit
     * mode as false, so the views show VISIBLE.
     */
    public void setDriversLogViewModel(@Nullable DriversLogViewModel DriversLogViewModel) {
        this.mDriversLogViewModel = DriversLogViewModel;
        synchronized (this) {
            // 0x20 is part of masks 0x62, 0x68 and 0x70, so all three observables are re-read and
            // re-registered.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.driversLogViewModel);
        super.requestRebind();
    }

    @Nullable
    public DriversLogViewModel getDriversLogViewModel() {
        return mDriversLogViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 1, 3 and 4 match the updateRegistration calls in executeBindings. Ids 0 and 2 are
        // the two includes.
        switch (localFieldId) {
            case 0:
                return onChangeButtonDriverslogOverviewTotalRange((LayoutListItemBinding) object, fieldId);
            case 1:
                return onChangeDriversLogViewModelFormattedTotalDistance((NotifyingObservableString) object, fieldId);
            case 2:
                return onChangeButtonDriverslogOverviewFilter((LayoutListItemTwoLinedBinding) object, fieldId);
            case 3:
                return onChangeDriversLogViewModelFormattedFilter((NotifyingObservableString) object, fieldId);
            case 4:
                return onChangeDriversLogViewModelIsInEditMode((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeButtonDriverslogOverviewTotalRange(LayoutListItemBinding ButtonDriverslogOverviewTotalRange, int fieldId) {
        // Only a BR._all change marks the binding dirty. Bit 0x1 appears in no mask in
        // executeBindings, so its only effect is to make hasPendingBindings true until the next
        // pass clears it.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDriversLogViewModelFormattedTotalDistance(NotifyingObservableString DriversLogViewModelFormattedTotalDistance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonDriverslogOverviewFilter(LayoutListItemTwoLinedBinding ButtonDriverslogOverviewFilter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDriversLogViewModelFormattedFilter(NotifyingObservableString DriversLogViewModelFormattedFilter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDriversLogViewModelIsInEditMode(ObservableBoolean DriversLogViewModelIsInEditMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int driversLogViewModelIsInEditModeViewGONEViewVISIBLE = 0;
        NotifyingObservableString driversLogViewModelFormattedTotalDistance = null;
        NotifyingObservableString driversLogViewModelFormattedFilter = null;
        ObservableBoolean driversLogViewModelIsInEditMode = null;
        boolean driversLogViewModelIsInEditModeGet = false;
        // The flags are copied and cleared under the lock. A change that arrives while bindings
        // run sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DriversLogViewModel driversLogViewModel = mDriversLogViewModel;

        // 0x7a combines the bits that need the view model read: 0x40, 0x20, 0x10, 0x8 and 0x2.
        if ((dirtyFlags & 0x7aL) != 0) {


            // Example: if only formattedTotalDistance changed, the flags are 0x2. That matches
            // 0x62 but not 0x68 or 0x70, so only the total-range title is updated.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (driversLogViewModel != null) {
                        // read driversLogViewModel.formattedTotalDistance
                        driversLogViewModelFormattedTotalDistance = driversLogViewModel.getFormattedTotalDistance();
                    }
                    // This moves the listener in slot 1 onto the current observable, or drops it
                    // when the value is null.
                    updateRegistration(1, driversLogViewModelFormattedTotalDistance);


            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (driversLogViewModel != null) {
                        // read driversLogViewModel.formattedFilter
                        driversLogViewModelFormattedFilter = driversLogViewModel.getFormattedFilter();
                    }
                    updateRegistration(3, driversLogViewModelFormattedFilter);


            }
            if ((dirtyFlags & 0x70L) != 0) {


                    if (driversLogViewModel != null) {
                        // read driversLogViewModel.isInEditMode
                        driversLogViewModelIsInEditMode = driversLogViewModel.getIsInEditMode();
                    }
                    updateRegistration(4, driversLogViewModelIsInEditMode);


                // A null isInEditMode leaves the value false, which gives View.VISIBLE.
                if (driversLogViewModelIsInEditMode != null) {
                    // read driversLogViewModel.isInEditMode.get()
                    driversLogViewModelIsInEditModeGet = driversLogViewModelIsInEditMode.get();
                }
                // Bits 0x100 and 0x80 are set only in the local copy, and nothing later tests
                // them.
                if((dirtyFlags & 0x70L) != 0) {
                    if(driversLogViewModelIsInEditModeGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read driversLogViewModel.isInEditMode.get() ? View.GONE : View.VISIBLE
                        driversLogViewModelIsInEditModeViewGONEViewVISIBLE = ((driversLogViewModelIsInEditModeGet) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x70L) != 0) {

            // All four views get the same visibility, so edit mode hides both buttons and both
            // plain Views together.
            this.buttonDriverslogOverviewFilter.getRoot().setVisibility(driversLogViewModelIsInEditModeViewGONEViewVISIBLE);

            this.buttonDriverslogOverviewTotalRange.getRoot().setVisibility(driversLogViewModelIsInEditModeViewGONEViewVISIBLE);

            this.mboundView1.setVisibility(driversLogViewModelIsInEditModeViewGONEViewVISIBLE);

            this.mboundView2.setVisibility(driversLogViewModelIsInEditModeViewGONEViewVISIBLE);
        }
        // 0x40 is set only by invalidateAll, so these constant values are applied only after a
        // full invalidate.
        if ((dirtyFlags & 0x40L) != 0) {

            this.buttonDriverslogOverviewFilter.setItemDescriptionColor(getColorFromResource(getRoot(), R.color.grayDark));

            this.buttonDriverslogOverviewFilter.setPaddingStart(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));

            this.buttonDriverslogOverviewFilter.setPaddingEnd(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));

            this.buttonDriverslogOverviewFilter.setItemTitle(getRoot().getResources().getString(R.string.mapsdatabase_list_header_filter_button_title));
            // The total-range item is always passed true here, along with the icon set below.
            this.buttonDriverslogOverviewTotalRange.setIsSelected(true);

            this.buttonDriverslogOverviewTotalRange.setItemDescriptionColor(getColorFromResource(getRoot(), R.color.grayDark));

            this.buttonDriverslogOverviewTotalRange.setItemEndMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));

            this.buttonDriverslogOverviewTotalRange.setItemStartMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));

            this.buttonDriverslogOverviewTotalRange.setItemTopBottomMargin(getRoot().getResources().getDimension(R.dimen.driverslog_vertical_margin_list_item));

            this.buttonDriverslogOverviewTotalRange.setSelectedIcon(getDrawableFromResource(getRoot(), R.drawable.icon_all_share_small_24dp));
        }
        // 0x68 covers 0x8 (filter changed), 0x20 (new view model) and 0x40 (full invalidate).
        if ((dirtyFlags & 0x68L) != 0) {


            this.buttonDriverslogOverviewFilter.setItemSubtitle(NotifyingObservableString.convertNotifyingObservableStringToString(driversLogViewModelFormattedFilter));
        }
        if ((dirtyFlags & 0x62L) != 0) {


            this.buttonDriverslogOverviewTotalRange.setItemTitle(NotifyingObservableString.convertNotifyingObservableStringToString(driversLogViewModelFormattedTotalDistance));
        }
        // The includes run after this binding has set their values, so they pick up the new values
        // in the same pass.
        executeBindingsOn(buttonDriverslogOverviewTotalRange);
        executeBindingsOn(buttonDriverslogOverviewFilter);
    }

    @NonNull
    public static ListItemDriverslogHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemDriverslogHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding that belongs to it.
        return DataBindingUtil.<ListItemDriverslogHeaderBinding>inflate(inflater, de.evrirel.onetouch.R.layout.list_item_driverslog_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemDriverslogHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemDriverslogHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and then bound through the tag-checked bind
        // method.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.list_item_driverslog_header, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemDriverslogHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemDriverslogHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's generated tag. Any other view throws a
        // RuntimeException before a binding is created.
        if (!"layout/list_item_driverslog_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemDriverslogHeaderBinding(bindingComponent, view);
    }
}
