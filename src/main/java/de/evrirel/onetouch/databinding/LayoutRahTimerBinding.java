/*
 * Binds a timer row made of a timer-number text, an included switch list item, and an
 * expand/collapse container holding a date-time wheel picker. It takes three variables: an
 * observable departure-date string, an observable "picker expanded" flag, and a
 * `RAHTimerViewModel`. The two observables are registered as local field slots 1 and 3, and the
 * view model's `isProgrammed` observable is registered as slot 2 while bindings execute. Their
 * `BR._all` notifications reach `onFieldChange` and set dirty bits. `executeBindings` takes and
 * clears the bits, recomputes only the values whose masks match, writes them into the views and
 * the included binding, then executes that included binding. The factories inflate
 * `layout_rah_timer` or wrap a tagged view.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.remoteauxiliaryheating.RAHTimerViewModel;

public class LayoutRahTimerBinding extends ViewDataBinding {
    /**
     * The static block declares that the root (index 0) includes `layout_list_item_switch` at
     * binding slot 3. The two dividers and the wheel picker sit at slots 4 to 6 and are found by
     * resource id rather than by tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_list_item_switch"},
            new int[] {3},
            new int[] { de.evrirel.onetouch.R.layout.layout_list_item_switch});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.evrirel.onetouch.R.id.view_rah_timer_divider_top, 4);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.view_rah_timer_divider_bottom, 5);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.dateTimeWheelPicker_rah_timer_departuredate_wheelpicker, 6);
    }
    // views
    @NonNull
    public final de.evrirel.onetouch.ui.DateTimeWheelPicker dateTimeWheelPickerRahTimerDeparturedateWheelpicker;
    @NonNull
    public final de.evrirel.onetouch.ui.ExpandCollapseLayout expandCollapseLayoutRahTimerDatetimepickerContainer;
    @Nullable
    public final de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding layoutRahTimerItemSwitch;
    @NonNull
    public final android.widget.LinearLayout linearLayoutRahTimerRootContainer;
    @NonNull
    public final android.widget.TextView textViewRahTimerTimerNumber;
    @NonNull
    public final android.view.View viewRahTimerDividerBottom;
    @NonNull
    public final android.view.View viewRahTimerDividerTop;
    // variables
    @Nullable
    private NotifyingObservableString mFormattedDepartureDate;
    @Nullable
    private NotifyingObservableBoolean mDatePickerExpanded;
    @Nullable
    private RAHTimerViewModel mTimerViewModel;

    public LayoutRahTimerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 gives slots 0 to 3 for observed objects, matching the cases in `onFieldChange`.
        super(bindingComponent, root, 4);
        // Seven slots in total: 0 root, 1 timer number, 2 expand container, 3 included switch
        // binding, and 4 to 6 the views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Views found by id keep their tags, so only the tagged views at slots 0 to 2 have their
        // tags cleared below.
        this.dateTimeWheelPickerRahTimerDeparturedateWheelpicker = (de.evrirel.onetouch.ui.DateTimeWheelPicker) bindings[6];
        this.expandCollapseLayoutRahTimerDatetimepickerContainer = (de.evrirel.onetouch.ui.ExpandCollapseLayout) bindings[2];
        this.expandCollapseLayoutRahTimerDatetimepickerContainer.setTag(null);
        this.layoutRahTimerItemSwitch = (de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding) bindings[3];
        // Registers the included switch binding as contained in this one; it is then driven by
        // this binding's passes through `executeBindingsOn`.
        setContainedBinding(this.layoutRahTimerItemSwitch);
        this.linearLayoutRahTimerRootContainer = (android.widget.LinearLayout) bindings[0];
        this.linearLayoutRahTimerRootContainer.setTag(null);
        this.textViewRahTimerTimerNumber = (android.widget.TextView) bindings[1];
        this.textViewRahTimerTimerNumber.setTag(null);
        this.viewRahTimerDividerBottom = (android.view.View) bindings[5];
        this.viewRahTimerDividerTop = (android.view.View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-rebind flag. The included binding is invalidated too, so its own
            // views are fully refreshed on the same pass.
            mDirtyFlags = 0x20L;
        }
        layoutRahTimerItemSwitch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the included switch also counts, because it is only executed from
        // this binding's `executeBindings`.
        if (layoutRahTimerItemSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.formattedDepartureDate == variableId) {
            setFormattedDepartureDate((NotifyingObservableString) variable);
        }
        else if (BR.datePickerExpanded == variableId) {
            setDatePickerExpanded((NotifyingObservableBoolean) variable);
        }
        else if (BR.timerViewModel == variableId) {
            setTimerViewModel((RAHTimerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFormattedDepartureDate(@Nullable NotifyingObservableString FormattedDepartureDate) {
        // Moves the slot 1 listener from the previous observable to the new one (or drops it for
        // null), so later changes to the string arrive as `onFieldChange` case 1.
        updateRegistration(1, FormattedDepartureDate);
        this.mFormattedDepartureDate = FormattedDepartureDate;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.formattedDepartureDate);
        super.requestRebind();
    }
    @Nullable
    public NotifyingObservableString getFormattedDepartureDate() {
        return mFormattedDepartureDate;
    }
    public void setDatePickerExpanded(@Nullable NotifyingObservableBoolean DatePickerExpanded) {
        // Same listener swap as above, but for slot 3, which feeds the expand/collapse state.
        updateRegistration(3, DatePickerExpanded);
        this.mDatePickerExpanded = DatePickerExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.datePickerExpanded);
        super.requestRebind();
    }
    @Nullable
    public NotifyingObservableBoolean getDatePickerExpanded() {
        return mDatePickerExpanded;
    }
    public void setTimerViewModel(@Nullable RAHTimerViewModel TimerViewModel) {
        // The view model itself is not registered. Only its `isProgrammed` observable is watched
        // (slot 2), so a new timer number or icon is shown only after `setTimerViewModel` is
        // called again or the bindings are invalidated.
        this.mTimerViewModel = TimerViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.timerViewModel);
        super.requestRebind();
    }
    @Nullable
    public RAHTimerViewModel getTimerViewModel() {
        return mTimerViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the slot numbers used by `updateRegistration` to their handlers; an unknown slot
        // returns false and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutRahTimerItemSwitch((de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding) object, fieldId);
            case 1 :
                return onChangeFormattedDepartureDate((NotifyingObservableString) object, fieldId);
            case 2 :
                return onChangeTimerViewModelIsProgrammed((NotifyingObservableBoolean) object, fieldId);
            case 3 :
                return onChangeDatePickerExpanded((NotifyingObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutRahTimerItemSwitch(de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding LayoutRahTimerItemSwitch, int fieldId) {
        // Only a whole-object change (`BR._all`) marks the bit. Other field ids return false, so
        // they do not trigger a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFormattedDepartureDate(NotifyingObservableString FormattedDepartureDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimerViewModelIsProgrammed(NotifyingObservableBoolean TimerViewModelIsProgrammed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDatePickerExpanded(NotifyingObservableBoolean DatePickerExpanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and zeroed under the lock, so a change that arrives mid-pass
            // keeps its bit for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        de.evrirel.onetouch.observables.NotifyingObservableString formattedDepartureDate = mFormattedDepartureDate;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean datePickerExpanded = mDatePickerExpanded;
        de.evrirel.onetouch.remoteauxiliaryheating.RAHTimerViewModel timerViewModel = mTimerViewModel;
        // values
        java.lang.String androidDatabindingViewDataBindingSafeUnboxNotifyingObservableStringFormattedDepartureDate = null;
        android.content.res.Resources layoutRahTimerItemSwitchRootResourcesLayoutListItemPaddingJavaLangObjectNull = null;
        int layoutRahTimerItemSwitchRootGetResourcesGetColorDeAudiOnetouchRColorBlack = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxNotifyingObservableBooleanDatePickerExpanded = false;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean timerViewModelIsProgrammed = null;
        android.graphics.drawable.Drawable timerViewModelTimerIcon = null;
        java.lang.String timerViewModelFormattedTimerNumber = null;

        // 0x34 matches a change to `isProgrammed` (0x4), a new view model (0x10) or a full rebind
        // (0x20). Re-registering slot 2 each time moves the listener to the current model's
        // observable, or removes it when the model is null.
        if ((dirtyFlags & 0x34L) != 0) {
                if (timerViewModel != null) {
                    // read timerViewModel.isProgrammed
                    timerViewModelIsProgrammed = timerViewModel.isProgrammed();
                }
                updateRegistration(2, timerViewModelIsProgrammed);
        }
        // 0x22 is the date changed (0x2) or a full rebind; the converter turns the observable into
        // the plain string used as the switch title.
        if ((dirtyFlags & 0x22L) != 0) {

            // read NotifyingObservableString.convertNotifyingObservableStringToString(formattedDepartureDate)
            androidDatabindingViewDataBindingSafeUnboxNotifyingObservableStringFormattedDepartureDate = NotifyingObservableString.convertNotifyingObservableStringToString(formattedDepartureDate);
        }
        // 0x28 is the expanded flag changed (0x8) or a full rebind.
        if ((dirtyFlags & 0x28L) != 0) {

            // read NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(datePickerExpanded)
            androidDatabindingViewDataBindingSafeUnboxNotifyingObservableBooleanDatePickerExpanded = NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(datePickerExpanded);
        }
        // The resources and the black color do not depend on any variable, so they are read only
        // on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {

                // read getRoot().getResources()
                layoutRahTimerItemSwitchRootResourcesLayoutListItemPaddingJavaLangObjectNull = getRoot().getResources();
                // read getColorFromResource(getRoot(), R.color.black)
                layoutRahTimerItemSwitchRootGetResourcesGetColorDeAudiOnetouchRColorBlack = getColorFromResource(getRoot(), de.evrirel.onetouch.R.color.black);
        }

        // 0x30 is a new view model or a full rebind. With a null model, the number text and icon
        // stay null and are cleared in the views.
        if ((dirtyFlags & 0x30L) != 0) {
            if (timerViewModel != null) {
                // read timerViewModel.formattedTimerNumber
                timerViewModelFormattedTimerNumber = timerViewModel.getFormattedTimerNumber();
                // read timerViewModel.timerIcon
                timerViewModelTimerIcon = timerViewModel.getTimerIcon();
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // These fixed settings (animation duration, icon tint, hidden dividers, margins)
            // depend on no variable, so they are applied only in full-rebind passes.
            this.expandCollapseLayoutRahTimerDatetimepickerContainer.setAnimationDuration(500);
            this.layoutRahTimerItemSwitch.setIconTintColor(layoutRahTimerItemSwitchRootGetResourcesGetColorDeAudiOnetouchRColorBlack);
            this.layoutRahTimerItemSwitch.setIsListItemBottomDividerVisible(false);
            this.layoutRahTimerItemSwitch.setIsListItemTopDividerVisible(false);
            // Start and end margins both use the same `layout_list_item_padding` dimension.
            this.layoutRahTimerItemSwitch.setItemEndMargin(layoutRahTimerItemSwitchRootResourcesLayoutListItemPaddingJavaLangObjectNull.getDimension(R.dimen.layout_list_item_padding));
            this.layoutRahTimerItemSwitch.setItemStartMargin(layoutRahTimerItemSwitchRootResourcesLayoutListItemPaddingJavaLangObjectNull.getDimension(R.dimen.layout_list_item_padding));
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Drives the container's expanded state from the flag converted above; it runs on
            // every date-picker change, not just on full rebinds.
            this.expandCollapseLayoutRahTimerDatetimepickerContainer.setExpanded(androidDatabindingViewDataBindingSafeUnboxNotifyingObservableBooleanDatePickerExpanded);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // The formatted departure date becomes the title of the included switch row.
            this.layoutRahTimerItemSwitch.setItemTitle(androidDatabindingViewDataBindingSafeUnboxNotifyingObservableStringFormattedDepartureDate);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Icon and number come from the same view-model read, so they always change together
            // when the model is replaced.
            this.layoutRahTimerItemSwitch.setIconDrawable(timerViewModelTimerIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewRahTimerTimerNumber, timerViewModelFormattedTimerNumber);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Example: the model's `isProgrammed` notifies, slot 2 sets 0x4, and the next pass
            // sees 0x4, which matches 0x34 but not 0x30. Only the switch state and the
            // registration are refreshed, while the number and icon are left alone.
            this.layoutRahTimerItemSwitch.setSwitchChecked(NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(timerViewModelIsProgrammed));
        }
        // Runs last so the values just set on the included binding reach its views within the same
        // pass.
        executeBindingsOn(layoutRahTimerItemSwitch);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutRahTimerItemSwitch
        flag 1 (0x2L): formattedDepartureDate
        flag 2 (0x4L): timerViewModel.isProgrammed
        flag 3 (0x8L): datePickerExpanded
        flag 4 (0x10L): timerViewModel
        flag 5 (0x20L): null
    flag mapping end*/
    @NonNull
    public static LayoutRahTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutRahTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Uses `DataBindingUtil` to inflate `layout_rah_timer` into the optional parent and build
        // the binding for its root.
        return android.databinding.DataBindingUtil.<LayoutRahTimerBinding>inflate(inflater, de.evrirel.onetouch.R.layout.layout_rah_timer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutRahTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutRahTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through `bind`, so the root tag is checked here as
        // well.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.layout_rah_timer, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutRahTimerBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutRahTimerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view, including one with a null
        // tag, raises a `RuntimeException` rather than being mis-bound.
        if (!"layout/layout_rah_timer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutRahTimerBinding(bindingComponent, view);
    }
}
