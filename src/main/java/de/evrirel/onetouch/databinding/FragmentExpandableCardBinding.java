/*
 * Connects the expandable card layout to four optional models: the setters (or setVariable) store
 * a model and set a dirty bit, callbacks from six registered observables set further bits, and
 * executeBindings turns the collected bits into view updates. The card fragment's enabled flag
 * drives the headline and arrow colors, header clickability and whether the info count badge may
 * appear, while its expanded flag opens both the arrow and the container. A refresh error and a
 * deactivation reason each show their own popover icon. Every read and write of the dirty bits
 * happens under the instance lock, and bit 0x400 forces every update section to run.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.badge.InformationCounterBadgeViewModel;
import de.evrirel.onetouch.card.ExpandableCardFragment;
import de.evrirel.onetouch.fragment.PopoverPresenter;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.ObservableDeactivationReason;
import de.evrirel.onetouch.observables.ObservableError;
import de.evrirel.onetouch.observables.ObservableFormattedValue;
import de.evrirel.onetouch.ui.DropdownArrowIcon;
import de.evrirel.onetouch.ui.PopoverIcon;
import de.evrirel.onetouch.util.loadables.RefreshableViewModel;
import de.evrirel.onetouch.vehicle.services.DashboardViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Dirty bit layout: 0x1 to 0x20 are the observables in registration slots 0 to 5 (count text,
 * enabled, count, deactivation reason, refresh error, expanded), 0x40 to 0x200 are the four
 * variables in setter order, and 0x400 is a full rebind. Bits from 0x800 upward are set only
 * inside executeBindings to record which branch was taken.
 */
public class FragmentExpandableCardBinding extends ViewDataBinding {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding indexes for views that carry no binding expressions and are
     * therefore found by id rather than by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Indexes 8 and 9 follow the tagged views 0 to 7, so all ten slots passed to mapBindings
        // are filled.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout_expandable_card_content, 8);
        sViewsWithIds.put(R.id.view_expandable_card_headline_divider_bottom, 9);
    }

    /**
     * Index 6; receives the enabled tint and the expanded state.
     */
    @NonNull
    public final DropdownArrowIcon dropdownArrowIconExpandableCardToggleExpand;
    /**
     * Index 7; opened and closed from the fragment's expanded flag.
     */
    @NonNull
    public final ExpandableLayout expandableLayoutExpandableCardContainer;
    // views
    @NonNull
    public final FrameLayout frameLayoutExpandableCardContent;
    /**
     * Index 1; made clickable only while the card is enabled.
     */
    @NonNull
    public final LinearLayout linearLayoutExpandableCardHeadlineContainer;
    @NonNull
    public final LinearLayout linearLayoutExpandableCardRootContainer;
    @NonNull
    public final TextView textViewExpandableCardHeadline;
    @NonNull
    public final TextView textViewExpandableCardInfoCount;
    @NonNull
    public final View viewExpandableCardHeadlineDividerBottom;
    // variables
    @Nullable
    private InformationCounterBadgeViewModel mInformationCounterBadgeViewModel;
    @Nullable
    private ExpandableCardFragment mExpandableCardFragment;
    @Nullable
    private RefreshableViewModel mRefreshableViewModel;
    @Nullable
    private DashboardViewModel mDashboardViewModel;

    /**
     * Index 4; shows the refresh error popover.
     */
    @NonNull
    private final PopoverIcon mboundView4;

    /**
     * Index 5; shows the deactivation reason icon and popover.
     */
    @NonNull
    private final PopoverIcon mboundView5;

    // dirty
    private long mDirtyFlags = -1;

    public FragmentExpandableCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        // The 6 is the number of observable registration slots, matching cases 0 to 5 in
        // onFieldChange and the slot numbers passed to updateRegistration.
        super(bindingComponent, root, 6);

        // Returns ten views indexed as in the layout: 0 to 7 found by binding tag, 8 and 9 found
        // through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);

        dropdownArrowIconExpandableCardToggleExpand = (DropdownArrowIcon) bindings[6];
        // Clears the binding tag once the view has been captured, so the tag is no longer present
        // on the view after construction.
        this.dropdownArrowIconExpandableCardToggleExpand.setTag(null);
        expandableLayoutExpandableCardContainer = (ExpandableLayout) bindings[7];
        this.expandableLayoutExpandableCardContainer.setTag(null);
        // Found by id rather than by binding tag, so there is no tag to clear here.
        frameLayoutExpandableCardContent = (FrameLayout) bindings[8];
        linearLayoutExpandableCardHeadlineContainer = (LinearLayout) bindings[1];
        this.linearLayoutExpandableCardHeadlineContainer.setTag(null);
        linearLayoutExpandableCardRootContainer = (LinearLayout) bindings[0];
        this.linearLayoutExpandableCardRootContainer.setTag(null);
        this.mboundView4 = (PopoverIcon) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (PopoverIcon) bindings[5];
        this.mboundView5.setTag(null);
        textViewExpandableCardHeadline = (TextView) bindings[2];
        this.textViewExpandableCardHeadline.setTag(null);
        textViewExpandableCardInfoCount = (TextView) bindings[3];
        this.textViewExpandableCardInfoCount.setTag(null);
        viewExpandableCardHeadlineDividerBottom = (View) bindings[9];
        // Marks the root so bind() and later lookups can find this binding from the view.
        setRootTag(root);
        // Replaces the initial -1 with 0x400, so the first executeBindings pass pushes every
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x400 is in every mask tested in executeBindings
            // and already covers every other bit.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass clears the flags, and again after any setter or
            // observable change.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an unknown id and leaves the binding untouched; a known id with a
        // value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.informationCounterBadgeViewModel == variableId) {
            setInformationCounterBadgeViewModel((InformationCounterBadgeViewModel) variable);
        } else if (BR.expandableCardFragment == variableId) {
            setExpandableCardFragment((ExpandableCardFragment) variable);
        } else if (BR.refreshableViewModel == variableId) {
            setRefreshableViewModel((RefreshableViewModel) variable);
        } else if (BR.dashboardViewModel == variableId) {
            setDashboardViewModel((DashboardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInformationCounterBadgeViewModel(@Nullable InformationCounterBadgeViewModel informationCounterBadgeViewModel) {
        // The field is written outside the lock; only the dirty bit is guarded, and
        // executeBindings reads the field afterwards.
        this.mInformationCounterBadgeViewModel = informationCounterBadgeViewModel;
        synchronized (this) {
            // 0x40 is part of masks 0x441 and 0x4c6, so this refreshes the count text, the count
            // and the badge visibility.
            mDirtyFlags |= 0x40L;
        }
        // Tells listeners on this binding that the variable changed, then schedules a rebind
        // instead of updating views right away.
        notifyPropertyChanged(BR.informationCounterBadgeViewModel);
        super.requestRebind();
    }

    @Nullable
    public InformationCounterBadgeViewModel getInformationCounterBadgeViewModel() {
        return mInformationCounterBadgeViewModel;
    }

    public void setExpandableCardFragment(@Nullable ExpandableCardFragment expandableCardFragment) {
        this.mExpandableCardFragment = expandableCardFragment;
        synchronized (this) {
            // 0x80 appears in every fragment-related mask: colors, clickability, expanded state,
            // popover presenter and badge visibility.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.expandableCardFragment);
        super.requestRebind();
    }

    @Nullable
    public ExpandableCardFragment getExpandableCardFragment() {
        return mExpandableCardFragment;
    }

    public void setRefreshableViewModel(@Nullable RefreshableViewModel refreshableViewModel) {
        this.mRefreshableViewModel = refreshableViewModel;
        synchronized (this) {
            // 0x100 lies only in mask 0x510, so only the refresh error icon is refreshed.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.refreshableViewModel);
        super.requestRebind();
    }

    @Nullable
    public RefreshableViewModel getRefreshableViewModel() {
        return mRefreshableViewModel;
    }

    public void setDashboardViewModel(@Nullable DashboardViewModel dashboardViewModel) {
        this.mDashboardViewModel = dashboardViewModel;
        synchronized (this) {
            // 0x200 lies only in mask 0x608, so only the deactivation reason icon is refreshed.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.dashboardViewModel);
        super.requestRebind();
    }

    @Nullable
    public DashboardViewModel getDashboardViewModel() {
        return mDashboardViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; any id outside 0 to 5 is
        // ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeInformationCounterBadgeViewModelInformationCountText((ObservableString) object, fieldId);
            case 1:
                return onChangeExpandableCardFragmentIsEnabled((NotifyingObservableBoolean) object, fieldId);
            case 2:
                return onChangeInformationCounterBadgeViewModelInformationCount((ObservableInt) object, fieldId);
            case 3:
                return onChangeDashboardViewModelDeactivationReason((ObservableDeactivationReason) object, fieldId);
            case 4:
                return onChangeRefreshableViewModelRefreshError((ObservableError) object, fieldId);
            case 5:
                return onChangeExpandableCardFragmentIsExpanded((NotifyingObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeInformationCounterBadgeViewModelInformationCountText(ObservableString informationCounterBadgeViewModelInformationCountText, int fieldId) {
        // Only a change reported with fieldId equal to BR._all marks the bit; any other field id
        // returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeExpandableCardFragmentIsEnabled(NotifyingObservableBoolean expandableCardFragmentIsEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInformationCounterBadgeViewModelInformationCount(ObservableInt informationCounterBadgeViewModelInformationCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDashboardViewModelDeactivationReason(ObservableDeactivationReason dashboardViewModelDeactivationReason, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRefreshableViewModelRefreshError(ObservableError refreshableViewModelRefreshError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeExpandableCardFragmentIsExpanded(NotifyingObservableBoolean expandableCardFragmentIsExpanded, int fieldId) {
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
        // Copies the flags and clears them inside one lock, so a change arriving during this pass
        // sets fresh bits and causes another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each variable once into a local, so the whole pass works against one consistent
        // set of models even if a setter runs meanwhile.
        InformationCounterBadgeViewModel informationCounterBadgeViewModel = mInformationCounterBadgeViewModel;
        ExpandableCardFragment expandableCardFragment = mExpandableCardFragment;
        RefreshableViewModel refreshableViewModel = mRefreshableViewModel;
        DashboardViewModel dashboardViewModel = mDashboardViewModel;
        int dropdownArrowIconTintColor = 0;
        int textViewHeadlineColor = 0;
        int infoCountVisibility = 0;
        ObservableString informationCounterBadgeViewModelInformationCountText = null;
        NotifyingObservableBoolean expandableCardFragmentIsEnabled = null;
        boolean isExpandableCardFragmentIsEnabled = false;
        NotifyingObservableBoolean expandableCardFragmentIsExpanded = null;
        PopoverPresenter expandableCardFragmentPopoverPresenter = null;
        ObservableInt informationCounterBadgeViewModelInformationCount = null;
        int informationCount = 0;
        boolean hasInformationCount = false;
        ObservableError refreshableViewModelRefreshError = null;
        String refreshableViewModelRefreshErrorGet = null;
        boolean hasRefreshError = false;
        ObservableDeactivationReason dashboardViewModelDeactivationReason = null;
        String dashboardViewModelDeactivationReasonGetLocalizedDescription = null;
        Drawable dashboardViewModelDeactivationReasonGetIcon = null;
        String dashboardViewModelDeactivationReasonGet = null;
        boolean hasDeactivationReason = false;

        // Mask 0x441 is a full rebind, a new badge model or a count text change; for example flags
        // 0x1 match it and re-read the text.
        if ((dirtyFlags & 0x441L) != 0) {
            if (informationCounterBadgeViewModel != null) {
                informationCounterBadgeViewModelInformationCountText = informationCounterBadgeViewModel.getInformationCountText();
            }
            // Points slot 0 at the current text observable, or at null when there is no badge
            // model, so later text changes set bit 0x1.
            updateRegistration(0, informationCounterBadgeViewModelInformationCountText);
        }

        // 0x4e6 is the union of the fragment masks 0x4c6 and 0x4a0, so one test guards every
        // section that reads the fragment.
        if ((dirtyFlags & 0x4e6L) != 0) {
            // Includes the badge bits 0x40 and 0x4 because badge visibility depends on the enabled
            // flag, so a count change alone still needs it read.
            if ((dirtyFlags & 0x4c6L) != 0) {
                if (expandableCardFragment != null) {
                    expandableCardFragmentIsEnabled = expandableCardFragment.getIsEnabled();
                }
                // Re-points slot 1 at the fragment's current enabled flag, so a later toggle of it
                // sets bit 0x2.
                updateRegistration(1, expandableCardFragmentIsEnabled);
                if (expandableCardFragmentIsEnabled != null) {
                    isExpandableCardFragmentIsEnabled = expandableCardFragmentIsEnabled.get();
                }
                // Mask 0x482 covers only what the colors and clickability depend on: a full
                // rebind, a new fragment or an enabled change.
                if ((dirtyFlags & 0x482L) != 0) {
                    if (isExpandableCardFragmentIsEnabled) {
                        dirtyFlags = dirtyFlags | 0x1000L | 0x10000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x800L | 0x8000L;
                    }
                }
                // the information count is only read while the card is enabled
                if ((dirtyFlags & 0x4c6L) != 0) {
                    if (isExpandableCardFragmentIsEnabled) {
                        // Bit 0x4000 gates the count read below; for example, an enabled card with
                        // flags 0x4 matches 0x4c6, sets 0x4000 and reads the count.
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x482L) != 0) {
                    // An enabled card gets black, a disabled one grayMedium; the headline below
                    // uses the same pair.
                    dropdownArrowIconTintColor = (isExpandableCardFragmentIsEnabled) ? (getColorFromResource(dropdownArrowIconExpandableCardToggleExpand, R.color.black)) : (getColorFromResource(dropdownArrowIconExpandableCardToggleExpand, R.color.grayMedium));
                    textViewHeadlineColor = (isExpandableCardFragmentIsEnabled) ? (getColorFromResource(textViewExpandableCardHeadline, R.color.black)) : (getColorFromResource(textViewExpandableCardHeadline, R.color.grayMedium));
                }
            }
            // The presenter is read only for a full rebind or a new fragment, since it is not
            // observed.
            if ((dirtyFlags & 0x480L) != 0 && expandableCardFragment != null) {
                expandableCardFragmentPopoverPresenter = expandableCardFragment.getPopoverPresenter();
            }
            if ((dirtyFlags & 0x4a0L) != 0) {
                if (expandableCardFragment != null) {
                    expandableCardFragmentIsExpanded = expandableCardFragment.getIsExpanded();
                }
                // Slot 5 tracks the expanded flag so a toggle sets 0x20, which lies only in mask
                // 0x4a0 and so touches only the arrow and container.
                updateRegistration(5, expandableCardFragmentIsExpanded);
            }
        }

        if ((dirtyFlags & 0x510L) != 0) {
            if (refreshableViewModel != null) {
                refreshableViewModelRefreshError = refreshableViewModel.getRefreshError();
            }
            updateRegistration(4, refreshableViewModelRefreshError);
            if (refreshableViewModelRefreshError != null) {
                refreshableViewModelRefreshErrorGet = refreshableViewModelRefreshError.get();
            }
            // True only when the error observable exists and holds a non-null string; a missing
            // model or an empty observable leaves it false.
            hasRefreshError = (refreshableViewModelRefreshErrorGet) != (null);
        }

        if ((dirtyFlags & 0x608L) != 0) {
            if (dashboardViewModel != null) {
                dashboardViewModelDeactivationReason = dashboardViewModel.getDeactivationReason();
            }
            updateRegistration(3, dashboardViewModelDeactivationReason);
            if (dashboardViewModelDeactivationReason != null) {
                // Both the description and the icon are resolved against the root view's context.
                dashboardViewModelDeactivationReasonGetLocalizedDescription = dashboardViewModelDeactivationReason.getLocalizedDescription(getRoot().getContext());
                dashboardViewModelDeactivationReasonGetIcon = dashboardViewModelDeactivationReason.getIcon(getRoot().getContext());
                dashboardViewModelDeactivationReasonGet = dashboardViewModelDeactivationReason.get();
            }
            // Decided by get(), not by the description or icon, so a reason whose get() returns
            // null keeps the icon gone.
            hasDeactivationReason = (dashboardViewModelDeactivationReasonGet) != (null);
        }

        // Set only on the enabled branch above, so on a disabled card slot 2 is not updated and
        // the count is not read or registered.
        if ((dirtyFlags & 0x4000L) != 0) {
            if (informationCounterBadgeViewModel != null) {
                informationCounterBadgeViewModelInformationCount = informationCounterBadgeViewModel.getInformationCount();
            }
            updateRegistration(2, informationCounterBadgeViewModelInformationCount);
            if (informationCounterBadgeViewModelInformationCount != null) {
                informationCount = informationCounterBadgeViewModelInformationCount.get();
            }
            // Strictly positive: a count of 0 hides the badge, while 3 shows it on an enabled
            // card.
            hasInformationCount = informationCount > 0;
        }

        if ((dirtyFlags & 0x4c6L) != 0) {
            // the info count badge is shown only for an enabled card with a positive count
            boolean showInfoCount = (isExpandableCardFragmentIsEnabled) ? (hasInformationCount) : (false);
            if ((dirtyFlags & 0x4c6L) != 0) {
                // Records the chosen branch as bit 0x40000 or 0x20000.
                if (showInfoCount) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            // GONE rather than INVISIBLE, so a hidden badge takes no room in the headline row.
            infoCountVisibility = (showInfoCount) ? (View.VISIBLE) : (View.GONE);
        }

        if ((dirtyFlags & 0x482L) != 0) {
            // Image tint lists exist only from API 21, so older devices keep the arrow untinted
            // and rely on the headline color alone.
            if (getBuildSdkInt() >= 21) {
                this.dropdownArrowIconExpandableCardToggleExpand.setImageTintList(Converters.convertColorToColorStateList(dropdownArrowIconTintColor));
            }
            // A disabled card's header cannot be clicked, so it cannot be toggled open from the
            // header.
            this.linearLayoutExpandableCardHeadlineContainer.setClickable(isExpandableCardFragmentIsEnabled);
            this.textViewExpandableCardHeadline.setTextColor(textViewHeadlineColor);
        }
        if ((dirtyFlags & 0x4a0L) != 0) {
            // The same expanded value drives both views, keeping the arrow direction and the
            // container state in step.
            this.dropdownArrowIconExpandableCardToggleExpand.setExpanded(NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(expandableCardFragmentIsExpanded));
            this.expandableLayoutExpandableCardContainer.setExpanded(NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(expandableCardFragmentIsExpanded));
        }
        if ((dirtyFlags & 0x510L) != 0) {
            // Hidden with GONE when there is no refresh error.
            this.mboundView4.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(hasRefreshError));
            // The message is taken from the error observable itself, converted to a string.
            this.mboundView4.setPopoverMessage(ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(refreshableViewModelRefreshError));
        }
        if ((dirtyFlags & 0x480L) != 0) {
            // Both icons share the fragment's presenter, and they get it only when the fragment or
            // a full rebind is dirty.
            this.mboundView4.setPopoverPresenter(expandableCardFragmentPopoverPresenter);
            this.mboundView5.setPopoverPresenter(expandableCardFragmentPopoverPresenter);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // Icon, visibility and message come from one reason observable, so they change
            // together.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView5, dashboardViewModelDeactivationReasonGetIcon);
            this.mboundView5.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(hasDeactivationReason));
            this.mboundView5.setPopoverMessage(dashboardViewModelDeactivationReasonGetLocalizedDescription);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            // Set on its own mask, 0x441, while visibility is handled with the enabled state
            // below, so text can update while the badge stays hidden.
            TextViewBindingAdapter.setText(this.textViewExpandableCardInfoCount, ObservableString.convertObservableStringToString(informationCounterBadgeViewModelInformationCountText));
        }
        if ((dirtyFlags & 0x4c6L) != 0) {
            // Applied whenever the enabled flag, the count, either related model or a full rebind
            // is dirty.
            this.textViewExpandableCardInfoCount.setVisibility(infoCountVisibility);
        }
    }

    @NonNull
    public static FragmentExpandableCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentExpandableCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates the layout and returns this binding type
        // for it.
        return android.databinding.DataBindingUtil.<FragmentExpandableCardBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_expandable_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentExpandableCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentExpandableCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind() so the root tag
        // check still applies.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_expandable_card, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentExpandableCardBinding bind(@NonNull View view) {
        // Uses the default binding component from DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentExpandableCardBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag marks it as this layout; any other view, including one
        // with no tag, throws a RuntimeException naming the tag it found.
        if (!"layout/fragment_expandable_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentExpandableCardBinding(bindingComponent, view);
    }
}
