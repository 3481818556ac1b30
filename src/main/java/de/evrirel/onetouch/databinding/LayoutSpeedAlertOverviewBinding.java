/*
 * Binds the speed alert overview layout to a SpeedAlertViewModel. The layout holds a scroll view
 * with a synchronize button, two included list-item bindings and a recycler view. Setting the view
 * model, or a change in any of the four observables it exposes (edit mode, definition items,
 * violation list, unread count), sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * then reads and clears those bits and refreshes only the views whose inputs changed. Fixed
 * titles, icons, colors and dividers are written only when the invalidate-all bit 128 is set, and
 * the static inflate and bind methods create instances from the layout resource or an existing
 * view.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableInt;
import de.evrirel.onetouch.speedalert.SpeedAlertDefinitionViewModel;
import de.evrirel.onetouch.speedalert.SpeedAlertViewModel;
import de.evrirel.onetouch.speedalert.SpeedAlertViolationViewModel;

public class LayoutSpeedAlertOverviewBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending work: 1 edit mode, 2 the violations list item binding, 4 definition
     * items, 8 violation list, 16 the add list item binding, 32 unread count, 64 the view model
     * variable, 128 everything. The masks in executeBindings are sums of these, e.g. 193 = 128 +
     * 64 + 1. Every write happens under synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    public final LayoutListItemBinding buttonSpeedAlertOverviewViolations;
    @NonNull
    public final Button buttonSpeedalertSynchronize;
    @Nullable
    public final LayoutListItemBinding layoutSpeedAlertOverviewAddListItem;
    @Nullable
    private SpeedAlertViewModel mAlertViolationViewModel;
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final RecyclerView recyclerViewSpeedAlertDefinitions;

    static {
        // Six bound slots: 0 is the root scroll view, 1 the linear layout, 2 the synchronize
        // button, 3 and 4 the two included layout_list_item layouts placed inside slot 1, and 5
        // the recycler view found by its id.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"layout_list_item", "layout_list_item"}, new int[]{3, 4}, new int[]{R.layout.layout_list_item, R.layout.layout_list_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView_speed_alert_definitions, 5);
    }

    public LayoutSpeedAlertOverviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the number of local observable slots that onFieldChange dispatches on,
        // ids 0 to 5.
        super(bindingComponent, root, 6);
        // All bits are set until invalidateAll below narrows them to 128, which every mask in
        // executeBindings includes, so the first pass writes every view.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.buttonSpeedAlertOverviewViolations = (LayoutListItemBinding) bindings[3];
        // Marks the included binding as contained by this one; it is also reset by invalidateAll
        // and run by executeBindingsOn at the end of each pass.
        setContainedBinding(this.buttonSpeedAlertOverviewViolations);
        this.buttonSpeedalertSynchronize = (Button) bindings[2];
        // Clears the tag that mapBindings used to locate the view.
        this.buttonSpeedalertSynchronize.setTag(null);
        this.layoutSpeedAlertOverviewAddListItem = (LayoutListItemBinding) bindings[4];
        setContainedBinding(this.layoutSpeedAlertOverviewAddListItem);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerViewSpeedAlertDefinitions = (RecyclerView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 128 alone, which is enough because 128 is part of every mask;
     * the two included bindings are invalidated too, so the whole tree rebinds.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 128;
        }
        this.buttonSpeedAlertOverviewViolations.invalidateAll();
        this.layoutSpeedAlertOverviewAddListItem.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or either included binding still has
     * pending bindings.
     */
    public boolean hasPendingBindings() {
        boolean hasPending = true;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.buttonSpeedAlertOverviewViolations.hasPendingBindings()) {
            return true;
        } else {
            if (!this.layoutSpeedAlertOverviewAddListItem.hasPendingBindings()) {
                hasPending = false;
            }
            return hasPending;
        }
    }

    /**
     * Accepts only BR.alertViolationViewModel; any other id returns false and changes nothing. A
     * value of another type fails the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.alertViolationViewModel == variableId) {
            setAlertViolationViewModel((SpeedAlertViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 64, which lies in every view model mask (193, 196, 200, 224), so the next pass
     * refetches all four observables from the new model, or treats them as null if the model is
     * null. The observables themselves are registered later in executeBindings, not here.
     */
    public void setAlertViolationViewModel(@Nullable SpeedAlertViewModel AlertViolationViewModel) {
        this.mAlertViolationViewModel = AlertViolationViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.alertViolationViewModel);
        super.requestRebind();
    }

    @Nullable
    public SpeedAlertViewModel getAlertViolationViewModel() {
        return this.mAlertViolationViewModel;
    }

    /**
     * Routes a change from slot localFieldId to the handler that sets its dirty bit; slots 0, 2, 3
     * and 5 match the updateRegistration calls in executeBindings, and 1 and 4 are the included
     * bindings. Unknown slots return false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAlertViolationViewModelIsInEditMode((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeButtonSpeedAlertOverviewViolations((LayoutListItemBinding) object, fieldId);
            case 2:
                return onChangeAlertViolationViewModelItems((ObservableList) object, fieldId);
            case 3:
                return onChangeAlertViolationViewModelAlertViolationList((ObservableList) object, fieldId);
            case 4:
                return onChangeLayoutSpeedAlertOverviewAddListItem((LayoutListItemBinding) object, fieldId);
            case 5:
                return onChangeAlertViolationViewModelUnreadViolationsCount((NotifyingObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeAlertViolationViewModelIsInEditMode(ObservableBoolean AlertViolationViewModelIsInEditMode, int fieldId) {
        // Only whole-object changes (BR._all) count; any other field id returns false, so the base
        // class schedules no rebind.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeButtonSpeedAlertOverviewViolations(LayoutListItemBinding ButtonSpeedAlertOverviewViolations, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeAlertViolationViewModelItems(ObservableList<SpeedAlertDefinitionViewModel> AlertViolationViewModelItems, int fieldId) {
        // A BR._all change on the definitions list sets bit 4, which makes the next pass recheck
        // whether the list is empty.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeAlertViolationViewModelAlertViolationList(ObservableList<SpeedAlertViolationViewModel> AlertViolationViewModelAlertViolationList, int fieldId) {
        // A BR._all change on the violation list sets bit 8, which makes the next pass recompute
        // the violations item description.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeLayoutSpeedAlertOverviewAddListItem(LayoutListItemBinding LayoutSpeedAlertOverviewAddListItem, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeAlertViolationViewModelUnreadViolationsCount(NotifyingObservableInt AlertViolationViewModelUnreadViolationsCount, int fieldId) {
        // A BR._all change on the count sets bit 32, which refreshes the count text and its
        // visibility on the next pass.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and clears the flags under the lock, so a change arriving during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String stringValueOfAlertViolationViewModelUnreadViolationsCount = null;
        ObservableBoolean alertViolationViewModelIsInEditMode = null;
        boolean alertViolationViewModelAlertViolationListIsEmpty = false;
        boolean alertViolationViewModelItemsIsEmpty = false;
        int alertViolationViewModelItemsIsEmptyViewVISIBLEViewGONE = 0;
        int isInEditModeIsInEditModeViewGONEViewVISIBLE = 0;
        SpeedAlertViewModel alertViolationViewModel = this.mAlertViolationViewModel;
        String stringValueOfAlertViolationViewModelAlertViolationListIsEmptyViewGetRootGetResourcesGetStringRAlertsViolationsButtonNoViolationText = null;
        boolean alertViolationViewModelUnreadViolationsCountGreaterThan0 = false;
        int alertViolationViewModelUnreadViolationsCountGet = 0;
        boolean alertViolationViewModelIsInEditModeGet = false;
        ObservableList<SpeedAlertDefinitionViewModel> alertViolationViewModelItems = null;
        ObservableList<SpeedAlertViolationViewModel> alertViolationViewModelAlertViolationList = null;
        NotifyingObservableInt alertViolationViewModelUnreadViolationsCount = null;
        // 237 = 128 + 64 + 32 + 8 + 4 + 1: the model is read only if it changed, one of its
        // observables changed, or everything was invalidated.
        if ((237 & dirtyFlags) != 0) {
            if ((193 & dirtyFlags) != 0) {
                if (alertViolationViewModel != null) {
                    alertViolationViewModelIsInEditMode = alertViolationViewModel.getIsInEditMode();
                }
                // Moves slot 0 onto the current edit-mode observable; with a null model this
                // passes null, so the slot stops listening and the flag reads false.
                updateRegistration(0, alertViolationViewModelIsInEditMode);
                if (alertViolationViewModelIsInEditMode != null) {
                    alertViolationViewModelIsInEditModeGet = alertViolationViewModelIsInEditMode.get();
                }
                if ((193 & dirtyFlags) != 0) {
                    if (alertViolationViewModelIsInEditModeGet) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
                // Edit mode hides the violations item, the synchronize button and the add item;
                // otherwise all three are visible.
                if (alertViolationViewModelIsInEditModeGet) {
                    isInEditModeIsInEditModeViewGONEViewVISIBLE = View.GONE;
                } else {
                    isInEditModeIsInEditModeViewGONEViewVISIBLE = View.VISIBLE;
                }
            }
            if ((196 & dirtyFlags) != 0) {
                if (alertViolationViewModel != null) {
                    alertViolationViewModelItems = alertViolationViewModel.getItems();
                }
                updateRegistration(2, alertViolationViewModelItems);
                // With a null list, isEmpty stays false, so the scroll view is shown.
                if (alertViolationViewModelItems != null) {
                    alertViolationViewModelItemsIsEmpty = alertViolationViewModelItems.isEmpty();
                }
                if ((196 & dirtyFlags) != 0) {
                    if (alertViolationViewModelItemsIsEmpty) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
                // An empty definitions list hides the whole root scroll view (GONE); a non-empty
                // or missing list shows it.
                if (alertViolationViewModelItemsIsEmpty) {
                    alertViolationViewModelItemsIsEmptyViewVISIBLEViewGONE = View.GONE;
                } else {
                    alertViolationViewModelItemsIsEmptyViewVISIBLEViewGONE = View.VISIBLE;
                }
            }
            if ((200 & dirtyFlags) != 0) {
                if (alertViolationViewModel != null) {
                    alertViolationViewModelAlertViolationList = alertViolationViewModel.getAlertViolationList();
                }
                updateRegistration(3, alertViolationViewModelAlertViolationList);
                if (alertViolationViewModelAlertViolationList != null) {
                    alertViolationViewModelAlertViolationListIsEmpty = alertViolationViewModelAlertViolationList.isEmpty();
                }
                if ((200 & dirtyFlags) != 0) {
                    if (alertViolationViewModelAlertViolationListIsEmpty) {
                        dirtyFlags |= 8192;
                    } else {
                        dirtyFlags |= 4096;
                    }
                }
                // An empty violation list makes the description the no-violation string; a
                // non-empty or null list yields a null description.
                if (alertViolationViewModelAlertViolationListIsEmpty) {
                    stringValueOfAlertViolationViewModelAlertViolationListIsEmptyViewGetRootGetResourcesGetStringRAlertsViolationsButtonNoViolationText = getRoot().getResources().getString(R.string.alerts_violations_button_no_violation_text);
                } else {
                    stringValueOfAlertViolationViewModelAlertViolationListIsEmptyViewGetRootGetResourcesGetStringRAlertsViolationsButtonNoViolationText = null;
                }
            }
            if ((224 & dirtyFlags) != 0) {
                if (alertViolationViewModel != null) {
                    alertViolationViewModelUnreadViolationsCount = alertViolationViewModel.getUnreadViolationsCount();
                }
                updateRegistration(5, alertViolationViewModelUnreadViolationsCount);
                if (alertViolationViewModelUnreadViolationsCount != null) {
                    alertViolationViewModelUnreadViolationsCountGet = alertViolationViewModelUnreadViolationsCount.get();
                }
                // Example: a count of 3 gives the text "3" and a visible count; a null model or a
                // count of 0 gives "0" with the count hidden.
                stringValueOfAlertViolationViewModelUnreadViolationsCount = String.valueOf(alertViolationViewModelUnreadViolationsCountGet);
                alertViolationViewModelUnreadViolationsCountGreaterThan0 = alertViolationViewModelUnreadViolationsCountGet > 0;
            }
        }
        if ((193 & dirtyFlags) != 0) {
            this.buttonSpeedAlertOverviewViolations.getRoot().setVisibility(isInEditModeIsInEditModeViewGONEViewVISIBLE);
            this.buttonSpeedalertSynchronize.setVisibility(isInEditModeIsInEditModeViewGONEViewVISIBLE);
            this.layoutSpeedAlertOverviewAddListItem.getRoot().setVisibility(isInEditModeIsInEditModeViewGONEViewVISIBLE);
        }
        if ((224 & dirtyFlags) != 0) {
            this.buttonSpeedAlertOverviewViolations.setInformationCountText(stringValueOfAlertViolationViewModelUnreadViolationsCount);
            this.buttonSpeedAlertOverviewViolations.setIsInformationCountVisible(alertViolationViewModelUnreadViolationsCountGreaterThan0);
        }
        // Constant texts, colors, the icon and the dividers depend on no observable, so only the
        // invalidate-all bit 128 rewrites them.
        if ((128 & dirtyFlags) != 0) {
            this.buttonSpeedAlertOverviewViolations.setIsListItemBottomDividerVisible(true);
            this.buttonSpeedAlertOverviewViolations.setIsListItemTopDividerVisible(true);
            this.buttonSpeedAlertOverviewViolations.setItemDescriptionColor(getColorFromResource(getRoot(), R.color.grayDark));
            this.buttonSpeedAlertOverviewViolations.setItemTitle(getRoot().getResources().getString(R.string.alerts_violations_title));
            this.layoutSpeedAlertOverviewAddListItem.setIconDrawable(getDrawableFromResource(getRoot(), R.drawable.icon_add_small_24dp));
            this.layoutSpeedAlertOverviewAddListItem.setIsListItemBottomDividerVisible(true);
            this.layoutSpeedAlertOverviewAddListItem.setIsListItemTopDividerVisible(true);
            this.layoutSpeedAlertOverviewAddListItem.setItemTitle(getRoot().getResources().getString(R.string.alerts_add_button_title_speedalert));
        }
        if ((200 & dirtyFlags) != 0) {
            this.buttonSpeedAlertOverviewViolations.setItemDescription(stringValueOfAlertViolationViewModelAlertViolationListIsEmptyViewGetRootGetResourcesGetStringRAlertsViolationsButtonNoViolationText);
        }
        if ((196 & dirtyFlags) != 0) {
            this.mboundView0.setVisibility(alertViolationViewModelItemsIsEmptyViewVISIBLEViewGONE);
        }
        // Runs the included bindings' own pending work now, so the values just pushed into them
        // reach their views in this same pass.
        executeBindingsOn(this.buttonSpeedAlertOverviewViolations);
        executeBindingsOn(this.layoutSpeedAlertOverviewAddListItem);
    }

    @NonNull
    public static LayoutSpeedAlertOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSpeedAlertOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout, optionally attached to root, and create this
        // binding.
        return (LayoutSpeedAlertOverviewBinding) DataBindingUtil.inflate(inflater, R.layout.layout_speed_alert_overview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutSpeedAlertOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSpeedAlertOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.layout_speed_alert_overview, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutSpeedAlertOverviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSpeedAlertOverviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view, including one
        // with a null tag, raises a RuntimeException.
        if ("layout/layout_speed_alert_overview_0".equals(view.getTag())) {
            return new LayoutSpeedAlertOverviewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
