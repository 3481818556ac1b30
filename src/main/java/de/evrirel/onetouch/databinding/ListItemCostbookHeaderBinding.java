/*
 * Binds a cost book header row to a CostBookViewModel. It holds four included list item bindings,
 * a root LinearLayout and two plain views, and feeds the model's formatted total price, driven
 * distance, average consumption and filter strings into them. Changes arrive through
 * setCostBookViewModel or through observable strings registered in executeBindings; each change
 * ORs a bit into mDirtyFlags and asks for a rebind. executeBindings then snapshots and clears
 * those bits, refreshes only the views whose masks match, and hides the distance and consumption
 * rows when their text is null. The included bindings are invalidated, checked and executed
 * together with this one.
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
import de.evrirel.onetouch.costbook.CostBookViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableString;

public class ListItemCostbookHeaderBinding extends ViewDataBinding {

    /**
     * Describes the four included layouts: the root at binding index 0 contains them at indexes 3
     * to 6, so mapBindings returns their bindings in those slots instead of plain views. The size
     * 7 matches the total binding count.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes =
                new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(
                0, new String[]{"layout_list_item", "layout_list_item", "layout_list_item", "layout_list_item_two_lined"}, new int[]{3, 4, 5, 6}, new int[]{R.layout.layout_list_item, R.layout.layout_list_item, R.layout.layout_list_item, R.layout.layout_list_item_two_lined});
        // No view is looked up by resource id; every binding slot is filled through tags and
        // includes.
        sViewsWithIds = null;
    }

    @Nullable
    public final LayoutListItemTwoLinedBinding buttonCostbookOverviewFilter;
    @Nullable
    public final LayoutListItemBinding buttonCostbookOverviewTotalPrice;
    private final LinearLayout mboundView0;
    @Nullable
    private final LayoutListItemBinding mboundView01;
    @Nullable
    private final LayoutListItemBinding mboundView02;
    private final View mboundView1;
    private final View mboundView2;

    /**
     * Bit set of pending work, guarded by this object's lock. 0x1, 0x4, 0x8 and 0x20 mark a change
     * in the total price, average consumption, driven distance and filter strings. 0x2 and 0x10
     * mark changes reported by the two named included bindings, 0x40 marks a new view model and
     * 0x80 marks a full invalidation. Starting at -1 keeps every bit set until the constructor's
     * invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private CostBookViewModel mCostBookViewModel;

    public ListItemCostbookHeaderBinding(
            @NonNull android.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The 6 is the number of observable slots, matching the local field ids 0 to 5 handled in
        // onFieldChange.
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonCostbookOverviewFilter = (LayoutListItemTwoLinedBinding) bindings[6];
        // Registers the included binding as a child so it is rebound together with this one; each
        // included binding below gets the same call.
        setContainedBinding(this.buttonCostbookOverviewFilter);
        this.buttonCostbookOverviewTotalPrice = (LayoutListItemBinding) bindings[3];
        setContainedBinding(this.buttonCostbookOverviewTotalPrice);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags were only needed by mapBindings to find these views, so they are cleared once
        // the views are held.
        this.mboundView0.setTag(null);
        this.mboundView01 = (LayoutListItemBinding) bindings[4];
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (LayoutListItemBinding) bindings[5];
        setContainedBinding(this.mboundView02);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the resource values in the
        // 0x80 block and reads the model, which is still null at this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x80 is part of every mask tested in executeBindings, so
            // other bits add nothing once it is set.
            mDirtyFlags = 0x80L;
        }
        // Each included binding is invalidated too, so its own views are refreshed in the same
        // pass.
        buttonCostbookOverviewTotalPrice.invalidateAll();
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        buttonCostbookOverviewFilter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts as pending here, checked in the same order
        // they are later executed.
        if (buttonCostbookOverviewTotalPrice.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (buttonCostbookOverviewFilter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 20 is routed to setCostBookViewModel, whose cast throws ClassCastException for a
        // non-null object of another type. Any other id returns false and nothing is stored.
        switch (variableId) {
            case 20:
                setCostBookViewModel((CostBookViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model outside the lock, then sets 0x40, which is in every mask of
     * executeBindings. The next pass therefore rereads all four strings and moves the observer
     * registrations to the new model's fields. With null, that pass registers nothing and its null
     * checks hide the distance and consumption rows.
     */
    public void setCostBookViewModel(@Nullable CostBookViewModel CostBookViewModel) {
        this.mCostBookViewModel = CostBookViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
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
        // Dispatches by the slot number given to updateRegistration: 0, 2, 3 and 5 are the model
        // strings registered in executeBindings, and 1 and 4 belong to the two named included
        // bindings. Unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeCostBookViewModelFormattedTotalPrice(
                        (NotifyingObservableString) object, fieldId);
            case 1:
                return onChangeButtonCostbookOverviewTotalPrice(
                        (LayoutListItemBinding) object, fieldId);
            case 2:
                return onChangeCostBookViewModelFormattedAverageConsumption(
                        (NotifyingObservableString) object, fieldId);
            case 3:
                return onChangeCostBookViewModelFormattedDrivenDistance(
                        (NotifyingObservableString) object, fieldId);
            case 4:
                return onChangeButtonCostbookOverviewFilter(
                        (LayoutListItemTwoLinedBinding) object, fieldId);
            case 5:
                return onChangeCostBookViewModelFormattedFilter(
                        (NotifyingObservableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCostBookViewModelFormattedTotalPrice(
            NotifyingObservableString CostBookViewModelFormattedTotalPrice, int fieldId) {
        // Only a change of the whole object (BR._all) marks bit 0x1, and a true result lets the
        // framework schedule a rebind. Other field ids are ignored with false. The five handlers
        // below follow the same pattern with bits 0x2, 0x4, 0x8, 0x10 and 0x20.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonCostbookOverviewTotalPrice(
            LayoutListItemBinding buttonCostbookOverviewTotalPrice, int fieldId) {
        // No mask read in executeBindings includes 0x2, so this bit only keeps hasPendingBindings
        // true until the next pass clears it.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCostBookViewModelFormattedAverageConsumption(
            NotifyingObservableString CostBookViewModelFormattedAverageConsumption, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCostBookViewModelFormattedDrivenDistance(
            NotifyingObservableString CostBookViewModelFormattedDrivenDistance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonCostbookOverviewFilter(
            LayoutListItemTwoLinedBinding buttonCostbookOverviewFilter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCostBookViewModelFormattedFilter(
            NotifyingObservableString CostBookViewModelFormattedFilter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a change arriving while this pass runs
        // sets fresh bits for another pass and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotifyingObservableString costBookViewModelFormattedTotalPrice = null;
        int costBookViewModelFormattedAverageConsumptionMboundView0Visible = 0;
        String costBookViewModelFormattedDrivenDistanceGet = null;
        int costBookViewModelFormattedDrivenDistanceMboundView01Visible = 0;
        CostBookViewModel costBookViewModel = mCostBookViewModel;
        NotifyingObservableString costBookViewModelFormattedAverageConsumption = null;
        NotifyingObservableString costBookViewModelFormattedDrivenDistance = null;
        boolean costBookViewModelFormattedAverageConsumptionIsNull = false;
        NotifyingObservableString costBookViewModelFormattedFilter = null;
        String costBookViewModelFormattedAverageConsumptionGet = null;
        boolean costBookViewModelFormattedDrivenDistanceIsNull = false;

        // 0xed covers the model bits 0x40 and 0x80 plus the four string bits 0x1, 0x4, 0x8 and
        // 0x20; without any of them, no model getter is called.
        if ((dirtyFlags & 0xedL) != 0) {


            // 0xc1 = 0x80 | 0x40 | 0x1: the total price is reread on a full invalidation, a new
            // model, or a change of that string.
            if ((dirtyFlags & 0xc1L) != 0) {

                if (costBookViewModel != null) {
                    // read CostBookViewModel.formattedTotalPrice
                    costBookViewModelFormattedTotalPrice = costBookViewModel.getFormattedTotalPrice();
                }
                // Points slot 0 at the current string and drops the observer on any earlier
                // object; with a null model the slot is registered to null, so nothing is
                // observed.
                updateRegistration(0, costBookViewModelFormattedTotalPrice);


            }
            if ((dirtyFlags & 0xc4L) != 0) {

                if (costBookViewModel != null) {
                    // read CostBookViewModel.formattedAverageConsumption
                    costBookViewModelFormattedAverageConsumption = costBookViewModel.getFormattedAverageConsumption();
                }
                updateRegistration(2, costBookViewModelFormattedAverageConsumption);


                if (costBookViewModelFormattedAverageConsumption != null) {
                    // read CostBookViewModel.formattedAverageConsumption.get()
                    costBookViewModelFormattedAverageConsumptionGet = costBookViewModelFormattedAverageConsumption.get();
                }


                // CostBookViewModel.formattedAverageConsumption.get() == null
                costBookViewModelFormattedAverageConsumptionIsNull = costBookViewModelFormattedAverageConsumptionGet == null;
                // Same 0xc4 test as the enclosing block, so exactly one branch bit, 0x200 for null
                // text or 0x100 for text present, is added to the local snapshot.
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (costBookViewModelFormattedAverageConsumptionIsNull) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                // Null text hides the row, whether it comes from a null model, a null string
                // object or get() returning null. For example, get() returning null gives GONE,
                // while any non-null string, even an empty one, gives VISIBLE.
                costBookViewModelFormattedAverageConsumptionMboundView0Visible = costBookViewModelFormattedAverageConsumptionIsNull ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                if (costBookViewModel != null) {
                    // read CostBookViewModel.formattedDrivenDistance
                    costBookViewModelFormattedDrivenDistance = costBookViewModel.getFormattedDrivenDistance();
                }
                updateRegistration(3, costBookViewModelFormattedDrivenDistance);


                if (costBookViewModelFormattedDrivenDistance != null) {
                    // read CostBookViewModel.formattedDrivenDistance.get()
                    costBookViewModelFormattedDrivenDistanceGet = costBookViewModelFormattedDrivenDistance.get();
                }


                // CostBookViewModel.formattedDrivenDistance.get() == null
                costBookViewModelFormattedDrivenDistanceIsNull = costBookViewModelFormattedDrivenDistanceGet == null;
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (costBookViewModelFormattedDrivenDistanceIsNull) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }


                // The driven distance row follows the same rule, with branch bits 0x800 and 0x400.
                costBookViewModelFormattedDrivenDistanceMboundView01Visible = costBookViewModelFormattedDrivenDistanceIsNull ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // The filter string is only observed and passed on; its visibility is never changed.
            if ((dirtyFlags & 0xe0L) != 0) {

                if (costBookViewModel != null) {
                    // read CostBookViewModel.formattedFilter
                    costBookViewModelFormattedFilter = costBookViewModel.getFormattedFilter();
                }
                updateRegistration(5, costBookViewModelFormattedFilter);



            }
        }
        // Values taken only from resources are applied on a full invalidation (0x80), not on model
        // or string changes.
        if ((dirtyFlags & 0x80L) != 0) {

            this.buttonCostbookOverviewFilter.setPaddingStart(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.buttonCostbookOverviewFilter.setPaddingEnd(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.buttonCostbookOverviewFilter.setItemDescriptionColor(getColorFromResource(this.getRoot(), R.color.grayDark));

            this.buttonCostbookOverviewFilter.setItemTitle(this.getRoot().getResources().getString(R.string.mapsdatabase_list_header_filter_button_title));
            this.buttonCostbookOverviewTotalPrice.setBackground(getDrawableFromResource(this.getRoot(), R.drawable.ui_list_item_ripple_dashboard));

            // The total price item is always shown selected, with the share icon; its title comes
            // from the model further down.
            this.buttonCostbookOverviewTotalPrice.setIsSelected(true);

            this.buttonCostbookOverviewTotalPrice.setItemDescriptionSize(this.getRoot().getResources().getDimension(R.dimen.font_size_medium_15sp));
            this.buttonCostbookOverviewTotalPrice.setItemDescriptionColor(getColorFromResource(this.getRoot(), R.color.grayDarker));
            this.buttonCostbookOverviewTotalPrice.setItemEndMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.buttonCostbookOverviewTotalPrice.setItemStartMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));

            this.buttonCostbookOverviewTotalPrice.setSelectedIcon(getDrawableFromResource(this.getRoot(), R.drawable.icon_all_share_small_24dp));


            this.mboundView01.setItemDescriptionSize(this.getRoot().getResources().getDimension(R.dimen.font_size_medium_15sp));
            this.mboundView01.setItemDescriptionColor(getColorFromResource(this.getRoot(), R.color.grayDarker));
            this.mboundView01.setItemEndMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.mboundView01.setItemStartMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.mboundView01.setItemTitle(this.getRoot().getResources().getString(R.string.costbook_list_header_total_distance_travelled_button_title));


            this.mboundView02.setItemDescriptionSize(this.getRoot().getResources().getDimension(R.dimen.font_size_medium_15sp));
            this.mboundView02.setItemDescriptionColor(getColorFromResource(this.getRoot(), R.color.grayDarker));
            this.mboundView02.setItemEndMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.mboundView02.setItemStartMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.mboundView02.setItemTitle(this.getRoot().getResources().getString(R.string.costbook_list_header_average_consumption_button_title));
        }
        // Each model-driven update uses the same mask as the read that filled its local, so it
        // only runs when that value was recomputed and not with the initial null.
        if ((dirtyFlags & 0xe0L) != 0) {

            this.buttonCostbookOverviewFilter.setItemSubtitle(NotifyingObservableString.convertNotifyingObservableStringToString(costBookViewModelFormattedFilter));
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.buttonCostbookOverviewTotalPrice.setItemTitle(NotifyingObservableString.convertNotifyingObservableStringToString(costBookViewModelFormattedTotalPrice));
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // One visibility value drives both the included distance row and the separate plain
            // view mboundView1, so they show and hide together.
            this.mboundView01.getRoot().setVisibility(costBookViewModelFormattedDrivenDistanceMboundView01Visible);
            this.mboundView01.setItemDescription(NotifyingObservableString.convertNotifyingObservableStringToString(costBookViewModelFormattedDrivenDistance));
            this.mboundView1.setVisibility(costBookViewModelFormattedDrivenDistanceMboundView01Visible);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.mboundView02.getRoot().setVisibility(costBookViewModelFormattedAverageConsumptionMboundView0Visible);
            this.mboundView02.setItemDescription(NotifyingObservableString.convertNotifyingObservableStringToString(costBookViewModelFormattedAverageConsumption));
            this.mboundView2.setVisibility(costBookViewModelFormattedAverageConsumptionMboundView0Visible);
        }
        // The included bindings flush their own pending bindings last, after this pass has pushed
        // new values into them.
        executeBindingsOn(buttonCostbookOverviewTotalPrice);
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
        executeBindingsOn(buttonCostbookOverviewFilter);
    }

    @NonNull
    public static ListItemCostbookHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent; the overload below hands inflation to
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemCostbookHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemCostbookHeaderBinding>inflate(inflater, R.layout.list_item_costbook_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemCostbookHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemCostbookHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent layout params are applied, then binds the
        // detached view.
        return bind(inflater.inflate(R.layout.list_item_costbook_header, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemCostbookHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemCostbookHeaderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout, or one with no tag,
        // throws RuntimeException instead of being mapped with the wrong slots.
        if (!"layout/list_item_costbook_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemCostbookHeaderBinding(bindingComponent, view);
    }
}
