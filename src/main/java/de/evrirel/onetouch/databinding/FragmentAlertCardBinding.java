/*
 * Binds a card layout to a PendingActionCardFragment and a PendingActionVehicleViewModel. The
 * layout is a root LinearLayout holding a ProgressBar and an included two-line card item. Setting
 * either variable, or a notification from one of their observables, sets a bit in the shared
 * mDirtyFlags word and requests a rebind. executeBindings then takes and clears that word under
 * the object lock, reads only the observables whose bits are set, and re-registers listeners on
 * them. It then pushes the derived colours, sizes, texts and visibilities into the included
 * binding and the two views. The isSelected state overrides several other inputs: while selected,
 * background, text sizes, colours and badge visibilities are fixed regardless of those inputs.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.card.PendingActionCardFragment;
import de.evrirel.onetouch.fragment.PopoverPresenter;
import de.evrirel.onetouch.observables.ObservableDeactivationReason;
import de.evrirel.onetouch.observables.ObservableError;
import de.evrirel.onetouch.observables.ObservableFormattedValue;
import de.evrirel.onetouch.vehicle.services.PendingActionVehicleViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;

/**
 * The unchecked suppression covers the casts from the raw Object to ObservableField<...> types in
 * onFieldChange, which type erasure makes impossible to check at runtime.
 */
@SuppressWarnings({"unchecked","deprecation"})
public class FragmentAlertCardBinding extends ViewDataBinding {
    // Describes the one included layout: the root, at binding index 0, contains
    // layout_card_item_two_lines, whose nested binding lands at index 2 of the mapped array and
    // becomes layoutPendingActionCard.
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // Null because no view is found by id alone; all three bound views are reached through binding
    // tags and the include table.
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size of 3 matches the three binding slots the constructor maps: root container,
        // progress bar and included card.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_card_item_two_lines"},
            new int[] {2},
            new int[] {R.layout.layout_card_item_two_lines});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    public final LayoutCardItemTwoLinesBinding layoutPendingActionCard;
    // Root view, taken from bindings[0]; only its clickable state is bound, and it follows
    // isEnabled directly.
    @NonNull
    public final LinearLayout linearLayoutPendingActionCardRootContainer;
    // Taken from bindings[1]; only its visibility is bound, driven by isAnimating.
    @NonNull
    public final ProgressBar progressBarRefreshableProgressCardProgress;
    // variables
    @Nullable
    private PendingActionCardFragment mPendingActionCardFragment;
    // Source of the deactivation reason. Replacing it sets flag 16 (0x10000), which matches only
    // the deactivation-reason mask 0x30002 and leaves all fragment-derived values untouched.
    @Nullable
    private PendingActionVehicleViewModel mPendingActionVehicleViewModel;

    // Takes a root already inflated from fragment_alert_card, captures the tagged views and the
    // include, clears their binding tags, and schedules the first full bind.
    public FragmentAlertCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the number of observable listener slots, one for each localFieldId from 0 to 14
        // that updateRegistration uses and onFieldChange dispatches.
        super(bindingComponent, root, 15);
        // mapBindings walks the view tree from root and fills a 3-element array by binding index,
        // using sIncludes to create the nested binding for the included layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutPendingActionCard = (LayoutCardItemTwoLinesBinding) bindings[2];
        // Makes this binding the container of the included binding, so the nested binding is
        // driven from here; see the executeBindingsOn call at the end of executeBindings.
        setContainedBinding(this.layoutPendingActionCard);
        this.linearLayoutPendingActionCardRootContainer = (LinearLayout) bindings[0];
        // Clears the binding marker tag now that the view is captured, so that tag no longer
        // identifies it as an unbound view.
        this.linearLayoutPendingActionCardRootContainer.setTag(null);
        this.progressBarRefreshableProgressCardProgress = (ProgressBar) bindings[1];
        this.progressBarRefreshableProgressCardProgress.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Must run last, because it marks every expression dirty and requests the first
        // executeBindings, which reads the final view fields assigned above.
        invalidateAll();
    }

    // Marks everything for rebinding by setting only flag 17 (0x20000). Every block mask in
    // executeBindings contains that bit, so all fragment and view-model expressions are re-read.
    // The included layout is invalidated as well, and then a rebind is requested.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because flag 17 alone reaches every block. The field
                // initializer of mDirtyFlags (-1) runs before the constructor body, so the
                // constructor's call here replaces it with this single bit.
                mDirtyFlags = 0x20000L;
        }
        layoutPendingActionCard.invalidateAll();
        requestRebind();
    }

    // Reports pending work if any dirty bit is still set here or if the included binding has its
    // own pending bindings. The lock is the same one every writer of mDirtyFlags uses.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutPendingActionCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Generic entry for callers that only know BR ids. It returns false for any id this layout
    // does not declare. For a known id, the cast throws ClassCastException if the value has the
    // wrong type.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.pendingActionCardFragment == variableId) {
                setPendingActionCardFragment((PendingActionCardFragment) variable);
            }
            else if (BR.pendingActionVehicleViewModel == variableId) {
                setPendingActionVehicleViewModel((PendingActionVehicleViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    // Replacing the fragment sets flag 15 (0x8000), which appears in every fragment-related mask.
    // All observables are therefore fetched again from the new instance and their listeners moved
    // to it. With null, each slot registers null and the views get the local defaults (false, 0,
    // null).
    public void setPendingActionCardFragment(@Nullable PendingActionCardFragment PendingActionCardFragment) {
        this.mPendingActionCardFragment = PendingActionCardFragment;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Lets anything observing this binding's own properties learn that the variable changed.
        notifyPropertyChanged(BR.pendingActionCardFragment);
        // Schedules executeBindings rather than running it now, so several setter calls in a row
        // are applied in a single pass.
        super.requestRebind();
    }
    @Nullable
    public PendingActionCardFragment getPendingActionCardFragment() {
        return mPendingActionCardFragment;
    }

    // Sets flag 16; only the block guarded by 0x30002 depends on it, so the fragment-derived
    // expressions are not recomputed.
    public void setPendingActionVehicleViewModel(@Nullable PendingActionVehicleViewModel PendingActionVehicleViewModel) {
        this.mPendingActionVehicleViewModel = PendingActionVehicleViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(BR.pendingActionVehicleViewModel);
        super.requestRebind();
    }
    @Nullable
    public PendingActionVehicleViewModel getPendingActionVehicleViewModel() {
        return mPendingActionVehicleViewModel;
    }

    // Called when the observable registered under slot localFieldId notifies. Slot numbers are the
    // first argument of the updateRegistration calls in executeBindings, and each handler maps
    // slot n to dirty bit 1 << n. Returning true tells the base class that a rebind is needed.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePendingActionCardFragmentIsAnimating((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangePendingActionVehicleViewModelDeactivationReason((ObservableDeactivationReason) object, fieldId);
            case 2 :
                return onChangeLayoutPendingActionCard((LayoutCardItemTwoLinesBinding) object, fieldId);
            case 3 :
                return onChangePendingActionCardFragmentCardHeaderSize((ObservableField<PendingActionCardFragment.CardHeaderSize>) object, fieldId);
            case 4 :
                return onChangePendingActionCardFragmentInformationCountText((ObservableString) object, fieldId);
            case 5 :
                return onChangePendingActionCardFragmentCardIcon((ObservableField<Drawable>) object, fieldId);
            case 6 :
                return onChangePendingActionCardFragmentCardSubheader((ObservableString) object, fieldId);
            case 7 :
                return onChangePendingActionCardFragmentIsEnabled((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangePendingActionCardFragmentCardSubheaderVisible((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangePendingActionCardFragmentIsErrorState((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangePendingActionCardFragmentIsSelected((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangePendingActionCardFragmentRefreshError((ObservableError) object, fieldId);
            case 12 :
                return onChangePendingActionCardFragmentCardHeader((ObservableString) object, fieldId);
            case 13 :
                return onChangePendingActionCardFragmentIsInformationCounterBadgeVisible((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangePendingActionCardFragmentCardSubheaderSuccessfulIconVisible((ObservableBoolean) object, fieldId);
        }
        // An unknown slot marks nothing and requests no rebind.
        return false;
    }
    // Only a BR._all notification, meaning the observable's whole value changed, sets bit 0; a
    // notification for a specific property id returns false and causes no rebind. Each handler
    // below applies the same rule to its own bit.
    private boolean onChangePendingActionCardFragmentIsAnimating(ObservableBoolean PendingActionCardFragmentIsAnimating, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // Bit 1 (0x2) is part of mask 0x30002, so a new deactivation reason re-reads the description,
    // the icon and the visibility together.
    private boolean onChangePendingActionVehicleViewModelDeactivationReason(ObservableDeactivationReason PendingActionVehicleViewModelDeactivationReason, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPendingActionCard(LayoutCardItemTwoLinesBinding LayoutPendingActionCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    // Bit 3 (0x8) feeds the title-size choice. It only changes the output while the card is
    // unselected, because a selected card always uses font_size_small_12sp for the title.
    private boolean onChangePendingActionCardFragmentCardHeaderSize(ObservableField<PendingActionCardFragment.CardHeaderSize> PendingActionCardFragmentCardHeaderSize, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePendingActionCardFragmentInformationCountText(ObservableString PendingActionCardFragmentInformationCountText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePendingActionCardFragmentCardIcon(ObservableField<Drawable> PendingActionCardFragmentCardIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePendingActionCardFragmentCardSubheader(ObservableString PendingActionCardFragmentCardSubheader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    // Bit 7 (0x80) drives root clickability and, while the card is unselected, the shared title
    // and icon tint colour.
    private boolean onChangePendingActionCardFragmentIsEnabled(ObservableBoolean PendingActionCardFragmentIsEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePendingActionCardFragmentCardSubheaderVisible(ObservableBoolean PendingActionCardFragmentCardSubheaderVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    // Bit 9 (0x200) affects only the description colour, and only while the card is unselected,
    // since a selected card always gets white.
    private boolean onChangePendingActionCardFragmentIsErrorState(ObservableBoolean PendingActionCardFragmentIsErrorState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    // Bit 10 (0x400) is in the mask of every selection-dependent expression. Toggling selection
    // therefore recomputes background, sizes, colours and both badge visibilities in one pass.
    private boolean onChangePendingActionCardFragmentIsSelected(ObservableBoolean PendingActionCardFragmentIsSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    // Bit 11 (0x800) re-evaluates both the error text and the error-icon visibility, including the
    // plain shouldShowSyncErrorIcon() call.
    private boolean onChangePendingActionCardFragmentRefreshError(ObservableError PendingActionCardFragmentRefreshError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePendingActionCardFragmentCardHeader(ObservableString PendingActionCardFragmentCardHeader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    // Bit 13 (0x2000) only affects the information-count visibility while the card is unselected.
    private boolean onChangePendingActionCardFragmentIsInformationCounterBadgeVisible(ObservableBoolean PendingActionCardFragmentIsInformationCounterBadgeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePendingActionCardFragmentCardSubheaderSuccessfulIconVisible(ObservableBoolean PendingActionCardFragmentCardSubheaderSuccessfulIconVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    // Turns the dirty bits into view updates in two phases. First each guarded block reads the
    // observables it needs, registers listeners and computes a local value. Then each setter runs
    // only if its mask matches. Bits above 17 never exist in mDirtyFlags: they are set in the
    // local copy to record which side of a ternary was taken.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change arriving while the rest of this
        // method runs sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        Drawable pendingActionCardFragmentCardIconGet = null;
        // Locals start at false, 0, 0.0f or null. Those defaults reach the views for any
        // expression whose fragment, view model or observable is null.
        int pendingActionCardFragmentIsSelectedAndroidColorRedAndroidColorWhite = 0;
        ObservableBoolean pendingActionCardFragmentIsAnimating = null;
        boolean pendingActionCardFragmentIsEnabledGet = false;
        ObservableDeactivationReason pendingActionVehicleViewModelDeactivationReason = null;
        String pendingActionVehicleViewModelDeactivationReasonGetLocalizedDescriptionContext = null;
        float pendingActionCardFragmentIsSelectedAndroidDimenFontSizeSmall12spPendingActionCardFragmentCardHeaderSizeGetDimensionContext = 0.0f;
        PendingActionCardFragment.CardHeaderSize pendingActionCardFragmentCardHeaderSizeGet = null;
        String pendingActionVehicleViewModelDeactivationReasonGet = null;
        boolean pendingActionCardFragmentIsSelectedBooleanFalsePendingActionCardFragmentIsInformationCounterBadgeVisible = false;
        ObservableField<PendingActionCardFragment.CardHeaderSize> pendingActionCardFragmentCardHeaderSize = null;
        boolean pendingActionCardFragmentIsErrorStateGet = false;
        boolean pendingActionCardFragmentShouldShowSyncErrorIconPendingActionCardFragmentRefreshErrorGetJavaLangObjectNullBooleanFalse = false;
        boolean pendingActionCardFragmentCardSubheaderSuccessfulIconVisibleGet = false;
        ObservableString pendingActionCardFragmentInformationCountText = null;
        ObservableField<Drawable> pendingActionCardFragmentCardIcon = null;
        String pendingActionCardFragmentRefreshErrorGet = null;
        float pendingActionCardFragmentCardHeaderSizeGetDimensionContext = 0.0f;
        ObservableString pendingActionCardFragmentCardSubheader = null;
        // Each variable is read once into a local, so the whole pass works on a single fragment
        // and view-model reference.
        PendingActionCardFragment pendingActionCardFragment = mPendingActionCardFragment;
        boolean pendingActionCardFragmentRefreshErrorGetJavaLangObjectNull = false;
        ObservableBoolean pendingActionCardFragmentIsEnabled = null;
        boolean pendingActionCardFragmentIsInformationCounterBadgeVisibleGet = false;
        float pendingActionCardFragmentIsSelectedAndroidDimenFontSizeLarge20spAndroidDimenFontSizeSmall12sp = 0.0f;
        ObservableBoolean pendingActionCardFragmentCardSubheaderVisible = null;
        ObservableBoolean pendingActionCardFragmentIsErrorState = null;
        Drawable pendingActionVehicleViewModelDeactivationReasonGetIconContext = null;
        int pendingActionCardFragmentIsErrorStateAndroidColorRedAndroidColorGrayDark = 0;
        boolean pendingActionCardFragmentIsSelectedBooleanFalsePendingActionCardFragmentCardSubheaderSuccessfulIconVisible = false;
        ObservableBoolean pendingActionCardFragmentIsSelected = null;
        boolean pendingActionVehicleViewModelDeactivationReasonGetJavaLangObjectNull = false;
        PopoverPresenter pendingActionCardFragmentPopoverPresenter = null;
        int pendingActionCardFragmentIsEnabledAndroidColorBlackAndroidColorGrayMedium = 0;
        int pendingActionCardFragmentIsSelectedAndroidColorWhitePendingActionCardFragmentIsEnabledAndroidColorBlackAndroidColorGrayMedium = 0;
        PendingActionVehicleViewModel pendingActionVehicleViewModel = mPendingActionVehicleViewModel;
        boolean pendingActionCardFragmentIsSelectedGet = false;
        ObservableError pendingActionCardFragmentRefreshError = null;
        boolean pendingActionCardFragmentIsAnimatingGet = false;
        ObservableString pendingActionCardFragmentCardHeader = null;
        boolean pendingActionCardFragmentShouldShowSyncErrorIcon = false;
        ObservableBoolean pendingActionCardFragmentIsInformationCounterBadgeVisible = null;
        boolean pendingActionCardFragmentCardSubheaderVisibleGet = false;
        int pendingActionCardFragmentIsSelectedAndroidColorWhitePendingActionCardFragmentIsErrorStateAndroidColorRedAndroidColorGrayDark = 0;
        ObservableBoolean pendingActionCardFragmentCardSubheaderSuccessfulIconVisible = null;
        int pendingActionCardFragmentIsAnimatingViewVISIBLEViewINVISIBLE = 0;

        // Mask 0x2fff9 combines flags 15 and 17 with every fragment-observable bit (0 and 3 to
        // 14). If none is set, the fragment is not touched at all in this pass.
        if ((dirtyFlags & 0x2fff9L) != 0) {
            // 0x28001 is flag 17, flag 15 and flag 0: the progress visibility is recomputed when
            // everything, the fragment or its isAnimating observable changed.
            if ((dirtyFlags & 0x28001L) != 0) {

                    if (pendingActionCardFragment != null) {
                        // read pendingActionCardFragment.isAnimating
                        pendingActionCardFragmentIsAnimating = pendingActionCardFragment.getIsAnimating();
                    }
                    // Re-registering each pass moves the slot-0 listener to whatever observable
                    // the current fragment returns. With a null fragment the slot is given null,
                    // so no old observable stays subscribed.
                    updateRegistration(0, pendingActionCardFragmentIsAnimating);


                    if (pendingActionCardFragmentIsAnimating != null) {
                        // read pendingActionCardFragment.isAnimating.get()
                        pendingActionCardFragmentIsAnimatingGet = pendingActionCardFragmentIsAnimating.get();
                    }

                // False, including a null fragment or null isAnimating, maps to View.INVISIBLE
                // below, which hides the bar but keeps its space in the layout.
                if((dirtyFlags & 0x28001L) != 0) {
                    if(pendingActionCardFragmentIsAnimatingGet) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }
                    // read pendingActionCardFragment.isAnimating.get() ? View.VISIBLE : View.INVISIBLE
                    pendingActionCardFragmentIsAnimatingViewVISIBLEViewINVISIBLE = ((pendingActionCardFragmentIsAnimatingGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // informationCountText is only registered here. The observable itself, not its value,
            // is converted to a string when it is applied to the card.
            if ((dirtyFlags & 0x28010L) != 0) {

                    if (pendingActionCardFragment != null) {
                        // read pendingActionCardFragment.informationCountText
                        pendingActionCardFragmentInformationCountText = pendingActionCardFragment.getInformationCountText();
                    }
                    updateRegistration(4, pendingActionCardFragmentInformationCountText);
            }
            if ((dirtyFlags & 0x28020L) != 0) {

                    if (pendingActionCardFragment != null) {
                        // read pendingActionCardFragment.cardIcon
                        pendingActionCardFragmentCardIcon = pendingActionCardFragment.getCardIcon();
                    }
                    updateRegistration(5, pendingActionCardFragmentCardIcon);


                    // If the fragment or cardIcon is null, the drawable stays null and null is
                    // pushed as the icon.
                    if (pendingActionCardFragmentCardIcon != null) {
                        // read pendingActionCardFragment.cardIcon.get()
                        pendingActionCardFragmentCardIconGet = pendingActionCardFragmentCardIcon.get();
                    }
            }
            // cardSubheader is handled like informationCountText: registered here, then converted
            // when applied.
            if ((dirtyFlags & 0x28040L) != 0) {

                    if (pendingActionCardFragment != null) {
                        // read pendingActionCardFragment.cardSubheader
                        pendingActionCardFragmentCardSubheader = pendingActionCardFragment.getCardSubheader();
                    }
                    updateRegistration(6, pendingActionCardFragmentCardSubheader);
            }
            if ((dirtyFlags & 0x28080L) != 0) {

                    if (pendingActionCardFragment != null) {
                        // read pendingActionCardFragment.isEnabled
                        pendingActionCardFragmentIsEnabled = pendingActionCardFragment.getIsEnabled();
                    }
                    updateRegistration(7, pendingActionCardFragmentIsEnabled);


                    if (pendingActionCardFragmentIsEnabled != null) {
                        // read pendingActionCardFragment.isEnabled.get()
                        pendingActionCardFragmentIsEnabledGet = pendingActionCardFragmentIsEnabled.get();
                    }

                if((dirtyFlags & 0x400000000L) != 0) {
                    if(pendingActionCardFragmentIsEnabledGet) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
            }
            // cardSubheaderVisible maps straight to the description visibility, with no selection
            // override.
            if ((dirtyFlags & 0x28100L) != 0) {

                    if (pendingActionCardFragment != null) {
                        // read pendingActionCardFragment.cardSubheaderVisible
                        pendingActionCardFragmentCardSubheaderVisible = pendingActionCardFragment.getCardSubheaderVisible();
                    }
                    updateRegistration(8, pendingActionCardFragmentCardSubheaderVisible);


                    if (pendingActionCardFragmentCardSubheaderVisible != null) {
                        // read pendingActionCardFragment.cardSubheaderVisible.get()
                        pendingActionCardFragmentCardSubheaderVisibleGet = pendingActionCardFragmentCardSubheaderVisible.get();
                    }
            }
            // 0x2e688 covers isSelected plus every observable whose displayed value a selection
            // ternary picks: cardHeaderSize, isEnabled, isErrorState, badge visibility and
            // success-icon visibility. Each of those ternaries needs the current selection.
            if ((dirtyFlags & 0x2e688L) != 0) {

                    if (pendingActionCardFragment != null) {
                        // read pendingActionCardFragment.isSelected
                        pendingActionCardFragmentIsSelected = pendingActionCardFragment.getIsSelected();
                    }
                    updateRegistration(10, pendingActionCardFragmentIsSelected);


                    if (pendingActionCardFragmentIsSelected != null) {
                        // read pendingActionCardFragment.isSelected.get()
                        pendingActionCardFragmentIsSelectedGet = pendingActionCardFragmentIsSelected.get();
                    }

                // When selected, the false-side bits stay clear, so the later blocks guarded by
                // 0x100000, 0x400000, 0x40000000, 0x400000000 and 0x1000000000 are skipped. Their
                // observables are then neither read nor re-registered in this pass.
                if((dirtyFlags & 0x28400L) != 0) {
                    if(pendingActionCardFragmentIsSelectedGet) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }
                // Example: cardHeaderSize notifies on an unselected card. The mask 0x28408
                // matches, 0x100000 is set, and the block further down reads the size's dimension
                // for the title.
                if((dirtyFlags & 0x28408L) != 0) {
                    if(pendingActionCardFragmentIsSelectedGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                // An unselected card sets 0x400000 so the badge-visibility observable is read
                // below; a selected card forces the badge hidden without reading it.
                if((dirtyFlags & 0x2a400L) != 0) {
                    if(pendingActionCardFragmentIsSelectedGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                // An unselected card sets 0x40000000 so the success-icon observable is read below;
                // a selected card hides that icon.
                if((dirtyFlags & 0x2c400L) != 0) {
                    if(pendingActionCardFragmentIsSelectedGet) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                // An unselected card sets 0x400000000, which triggers the later isEnabled colour
                // block; a selected card uses white for the title and icon tint.
                if((dirtyFlags & 0x28480L) != 0) {
                    if(pendingActionCardFragmentIsSelectedGet) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
                // An unselected card sets 0x1000000000, which triggers the isErrorState colour
                // block; a selected card uses white for the description.
                if((dirtyFlags & 0x28600L) != 0) {
                    if(pendingActionCardFragmentIsSelectedGet) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
                // Selected gives a red background and a font_size_large_20sp description;
                // unselected gives white and font_size_small_12sp. getDimension returns the value
                // already scaled to pixels.
                if((dirtyFlags & 0x28400L) != 0) {
                    // read pendingActionCardFragment.isSelected.get() ? @color/red : @color/white
                    pendingActionCardFragmentIsSelectedAndroidColorRedAndroidColorWhite = ((pendingActionCardFragmentIsSelectedGet) ? (getColorFromResource(getRoot(), R.color.red)) : (getColorFromResource(getRoot(), R.color.white)));
                    // read pendingActionCardFragment.isSelected.get() ? @dimen/font_size_large_20sp : @dimen/font_size_small_12sp
                    pendingActionCardFragmentIsSelectedAndroidDimenFontSizeLarge20spAndroidDimenFontSizeSmall12sp = ((pendingActionCardFragmentIsSelectedGet) ? (getRoot().getResources().getDimension(R.dimen.font_size_large_20sp)) : (getRoot().getResources().getDimension(R.dimen.font_size_small_12sp)));
                }
            }
            // popoverPresenter comes from a plain getter, not an observable. A new presenter on
            // the same fragment only reaches the card after the fragment is set again or
            // everything is invalidated.
            if ((dirtyFlags & 0x28000L) != 0) {

                    if (pendingActionCardFragment != null) {
                        // read pendingActionCardFragment.popoverPresenter
                        pendingActionCardFragmentPopoverPresenter = pendingActionCardFragment.getPopoverPresenter();
                    }
            }
            // shouldShowSyncErrorIcon() is also a plain call. It is re-evaluated only when this
            // mask matches, for example when refreshError notifies.
            if ((dirtyFlags & 0x28800L) != 0) {

                    if (pendingActionCardFragment != null) {
                        // read pendingActionCardFragment.refreshError
                        pendingActionCardFragmentRefreshError = pendingActionCardFragment.getRefreshError();
                        // read pendingActionCardFragment.shouldShowSyncErrorIcon()
                        pendingActionCardFragmentShouldShowSyncErrorIcon = pendingActionCardFragment.shouldShowSyncErrorIcon();
                    }
                    updateRegistration(11, pendingActionCardFragmentRefreshError);

                // Bit 0x2000000 is set only when the icon should show. Only then is
                // refreshError.get() read below; otherwise the error visibility is false without
                // looking at the error.
                if((dirtyFlags & 0x28800L) != 0) {
                    if(pendingActionCardFragmentShouldShowSyncErrorIcon) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
            }
            // cardHeader is only registered here and converted to a string when it is applied as
            // the title.
            if ((dirtyFlags & 0x29000L) != 0) {

                    if (pendingActionCardFragment != null) {
                        // read pendingActionCardFragment.cardHeader
                        pendingActionCardFragmentCardHeader = pendingActionCardFragment.getCardHeader();
                    }
                    updateRegistration(12, pendingActionCardFragmentCardHeader);
            }
        }
        // 0x30002 is flag 17, flag 16 and flag 1. If the view model or its deactivationReason is
        // null, the description and icon stay null and the reason is hidden.
        if ((dirtyFlags & 0x30002L) != 0) {

                if (pendingActionVehicleViewModel != null) {
                    // read pendingActionVehicleViewModel.deactivationReason
                    pendingActionVehicleViewModelDeactivationReason = pendingActionVehicleViewModel.getDeactivationReason();
                }
                updateRegistration(1, pendingActionVehicleViewModelDeactivationReason);


                // The localized description and the icon are resolved with the root view's
                // context, so they follow that context's resources.
                if (pendingActionVehicleViewModelDeactivationReason != null) {
                    // read pendingActionVehicleViewModel.deactivationReason.getLocalizedDescription(context)
                    pendingActionVehicleViewModelDeactivationReasonGetLocalizedDescriptionContext = pendingActionVehicleViewModelDeactivationReason.getLocalizedDescription(getRoot().getContext());
                    // read pendingActionVehicleViewModel.deactivationReason.get()
                    pendingActionVehicleViewModelDeactivationReasonGet = pendingActionVehicleViewModelDeactivationReason.get();
                    // read pendingActionVehicleViewModel.deactivationReason.getIcon(context)
                    pendingActionVehicleViewModelDeactivationReasonGetIconContext = pendingActionVehicleViewModelDeactivationReason.getIcon(getRoot().getContext());
                }


                // read pendingActionVehicleViewModel.deactivationReason.get() != null
                pendingActionVehicleViewModelDeactivationReasonGetJavaLangObjectNull = (pendingActionVehicleViewModelDeactivationReasonGet) != (null);
        }
        // Reached only for an unselected card, through bit 0x100000. A null cardHeaderSize, or a
        // null value inside it, leaves the dimension at 0.0f, and that becomes the title size.
        if ((dirtyFlags & 0x100000L) != 0) {

                if (pendingActionCardFragment != null) {
                    // read pendingActionCardFragment.cardHeaderSize
                    pendingActionCardFragmentCardHeaderSize = pendingActionCardFragment.getCardHeaderSize();
                }
                // Slot 3 is registered only in this block, so while the card is selected a
                // cardHeaderSize registration is not refreshed.
                updateRegistration(3, pendingActionCardFragmentCardHeaderSize);


                if (pendingActionCardFragmentCardHeaderSize != null) {
                    // read pendingActionCardFragment.cardHeaderSize.get()
                    pendingActionCardFragmentCardHeaderSizeGet = pendingActionCardFragmentCardHeaderSize.get();
                }


                if (pendingActionCardFragmentCardHeaderSizeGet != null) {
                    // read pendingActionCardFragment.cardHeaderSize.get().getDimension(context)
                    pendingActionCardFragmentCardHeaderSizeGetDimensionContext = pendingActionCardFragmentCardHeaderSizeGet.getDimension(getRoot().getContext());
                }
        }
        // Reached only when shouldShowSyncErrorIcon() returned true. A null error string gives
        // false for the error visibility.
        if ((dirtyFlags & 0x2000000L) != 0) {

                if (pendingActionCardFragmentRefreshError != null) {
                    // read pendingActionCardFragment.refreshError.get()
                    pendingActionCardFragmentRefreshErrorGet = pendingActionCardFragmentRefreshError.get();
                }


                // read pendingActionCardFragment.refreshError.get() != null
                pendingActionCardFragmentRefreshErrorGetJavaLangObjectNull = (pendingActionCardFragmentRefreshErrorGet) != (null);
        }
        // Reached for an unselected card when isSelected, isEnabled, the fragment or everything
        // changed. isEnabled is fetched again because the earlier isEnabled block uses mask
        // 0x28080 and does not run when only selection changed. Enabled gives black; disabled
        // gives grayMedium.
        if ((dirtyFlags & 0x400000000L) != 0) {

                if (pendingActionCardFragment != null) {
                    // read pendingActionCardFragment.isEnabled
                    pendingActionCardFragmentIsEnabled = pendingActionCardFragment.getIsEnabled();
                }
                updateRegistration(7, pendingActionCardFragmentIsEnabled);


                if (pendingActionCardFragmentIsEnabled != null) {
                    // read pendingActionCardFragment.isEnabled.get()
                    pendingActionCardFragmentIsEnabledGet = pendingActionCardFragmentIsEnabled.get();
                }

            if ((dirtyFlags & 0x400000000L) != 0) {
                if(pendingActionCardFragmentIsEnabledGet) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }


                // read pendingActionCardFragment.isEnabled.get() ? @color/black : @color/grayMedium
                pendingActionCardFragmentIsEnabledAndroidColorBlackAndroidColorGrayMedium = ((pendingActionCardFragmentIsEnabledGet) ? (getColorFromResource(getRoot(), R.color.black)) : (getColorFromResource(getRoot(), R.color.grayMedium)));
        }
        // Reached only for an unselected card. An error state gives red; otherwise, including a
        // null observable, the colour is grayDark.
        if ((dirtyFlags & 0x1000000000L) != 0) {

                if (pendingActionCardFragment != null) {
                    // read pendingActionCardFragment.isErrorState
                    pendingActionCardFragmentIsErrorState = pendingActionCardFragment.getIsErrorState();
                }
                updateRegistration(9, pendingActionCardFragmentIsErrorState);


                if (pendingActionCardFragmentIsErrorState != null) {
                    // read pendingActionCardFragment.isErrorState.get()
                    pendingActionCardFragmentIsErrorStateGet = pendingActionCardFragmentIsErrorState.get();
                }

            if ((dirtyFlags & 0x1000000000L) != 0) {
                if(pendingActionCardFragmentIsErrorStateGet) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }


                // read pendingActionCardFragment.isErrorState.get() ? @color/red : @color/grayDark
                pendingActionCardFragmentIsErrorStateAndroidColorRedAndroidColorGrayDark = ((pendingActionCardFragmentIsErrorStateGet) ? (getColorFromResource(getRoot(), R.color.red)) : (getColorFromResource(getRoot(), R.color.grayDark)));
        }
        // Reached only for an unselected card. A null observable leaves the badge-visibility input
        // false.
        if ((dirtyFlags & 0x400000L) != 0) {

                if (pendingActionCardFragment != null) {
                    // read pendingActionCardFragment.isInformationCounterBadgeVisible
                    pendingActionCardFragmentIsInformationCounterBadgeVisible = pendingActionCardFragment.getIsInformationCounterBadgeVisible();
                }
                updateRegistration(13, pendingActionCardFragmentIsInformationCounterBadgeVisible);


                if (pendingActionCardFragmentIsInformationCounterBadgeVisible != null) {
                    // read pendingActionCardFragment.isInformationCounterBadgeVisible.get()
                    pendingActionCardFragmentIsInformationCounterBadgeVisibleGet = pendingActionCardFragmentIsInformationCounterBadgeVisible.get();
                }
        }
        // Reached only for an unselected card. A null observable leaves the success-icon input
        // false.
        if ((dirtyFlags & 0x40000000L) != 0) {

                if (pendingActionCardFragment != null) {
                    // read pendingActionCardFragment.cardSubheaderSuccessfulIconVisible
                    pendingActionCardFragmentCardSubheaderSuccessfulIconVisible = pendingActionCardFragment.getCardSubheaderSuccessfulIconVisible();
                }
                updateRegistration(14, pendingActionCardFragmentCardSubheaderSuccessfulIconVisible);


                if (pendingActionCardFragmentCardSubheaderSuccessfulIconVisible != null) {
                    // read pendingActionCardFragment.cardSubheaderSuccessfulIconVisible.get()
                    pendingActionCardFragmentCardSubheaderSuccessfulIconVisibleGet = pendingActionCardFragmentCardSubheaderSuccessfulIconVisible.get();
                }
        }

        // batch finished
        if ((dirtyFlags & 0x28408L) != 0) {

                // read pendingActionCardFragment.isSelected.get() ? @dimen/font_size_small_12sp : pendingActionCardFragment.cardHeaderSize.get().getDimension(context)
                pendingActionCardFragmentIsSelectedAndroidDimenFontSizeSmall12spPendingActionCardFragmentCardHeaderSizeGetDimensionContext = ((pendingActionCardFragmentIsSelectedGet) ? (getRoot().getResources().getDimension(R.dimen.font_size_small_12sp)) : (pendingActionCardFragmentCardHeaderSizeGetDimensionContext));
        }
        // Example: a selected card gives false; an unselected card whose badge observable holds
        // true gives true.
        if ((dirtyFlags & 0x2a400L) != 0) {

                // read pendingActionCardFragment.isSelected.get() ? false : pendingActionCardFragment.isInformationCounterBadgeVisible.get()
                pendingActionCardFragmentIsSelectedBooleanFalsePendingActionCardFragmentIsInformationCounterBadgeVisible = ((pendingActionCardFragmentIsSelectedGet) ? (false) : (pendingActionCardFragmentIsInformationCounterBadgeVisibleGet));
        }
        // Example: shouldShowSyncErrorIcon() true and refreshError.get() non-null gives true; if
        // either fails, the result is false.
        if ((dirtyFlags & 0x28800L) != 0) {

                // read pendingActionCardFragment.shouldShowSyncErrorIcon() ? pendingActionCardFragment.refreshError.get() != null : false
                pendingActionCardFragmentShouldShowSyncErrorIconPendingActionCardFragmentRefreshErrorGetJavaLangObjectNullBooleanFalse = ((pendingActionCardFragmentShouldShowSyncErrorIcon) ? (pendingActionCardFragmentRefreshErrorGetJavaLangObjectNull) : (false));
        }
        // A selected card never shows the success icon. Otherwise the icon follows
        // cardSubheaderSuccessfulIconVisible.
        if ((dirtyFlags & 0x2c400L) != 0) {

                // read pendingActionCardFragment.isSelected.get() ? false : pendingActionCardFragment.cardSubheaderSuccessfulIconVisible.get()
                pendingActionCardFragmentIsSelectedBooleanFalsePendingActionCardFragmentCardSubheaderSuccessfulIconVisible = ((pendingActionCardFragmentIsSelectedGet) ? (false) : (pendingActionCardFragmentCardSubheaderSuccessfulIconVisibleGet));
        }
        // Selection wins: a selected card gets white; otherwise black if enabled, grayMedium if
        // not. The title and icon tint share this one colour.
        if ((dirtyFlags & 0x28480L) != 0) {

                // read pendingActionCardFragment.isSelected.get() ? @color/white : (pendingActionCardFragment.isEnabled.get() ? @color/black : @color/grayMedium)
                pendingActionCardFragmentIsSelectedAndroidColorWhitePendingActionCardFragmentIsEnabledAndroidColorBlackAndroidColorGrayMedium = ((pendingActionCardFragmentIsSelectedGet) ? (getColorFromResource(getRoot(), R.color.white)) : (pendingActionCardFragmentIsEnabledAndroidColorBlackAndroidColorGrayMedium));
        }
        // Description colour: white when selected; otherwise red in the error state and grayDark
        // when not.
        if ((dirtyFlags & 0x28600L) != 0) {

                // read pendingActionCardFragment.isSelected.get() ? @color/white : (pendingActionCardFragment.isErrorState.get() ? @color/red : @color/grayDark)
                pendingActionCardFragmentIsSelectedAndroidColorWhitePendingActionCardFragmentIsErrorStateAndroidColorRedAndroidColorGrayDark = ((pendingActionCardFragmentIsSelectedGet) ? (getColorFromResource(getRoot(), R.color.white)) : (pendingActionCardFragmentIsErrorStateAndroidColorRedAndroidColorGrayDark));
        }
        // batch finished
        if ((dirtyFlags & 0x28400L) != 0) {
            // Each setter on the included binding is guarded by the same mask that computed its
            // value. A view property is therefore written only when one of its inputs changed.
            this.layoutPendingActionCard.setBackgroundColor(pendingActionCardFragmentIsSelectedAndroidColorRedAndroidColorWhite);
            this.layoutPendingActionCard.setDescriptionSize(pendingActionCardFragmentIsSelectedAndroidDimenFontSizeLarge20spAndroidDimenFontSizeSmall12sp);
        }
        // The description, icon and visibility of the deactivation reason are always written
        // together, so they cannot fall out of step.
        if ((dirtyFlags & 0x30002L) != 0) {
            this.layoutPendingActionCard.setDeactivationReasonDescription(pendingActionVehicleViewModelDeactivationReasonGetLocalizedDescriptionContext);
            this.layoutPendingActionCard.setDeactivationReasonIcon(pendingActionVehicleViewModelDeactivationReasonGetIconContext);
            this.layoutPendingActionCard.setDeactivationReasonVisible(pendingActionVehicleViewModelDeactivationReasonGetJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x28040L) != 0) {
            // The observable is passed through ObservableString's converter, so the description
            // text tracks cardSubheader. Its visibility is set separately from
            // cardSubheaderVisible.
            this.layoutPendingActionCard.setDescription(ObservableString.convertObservableStringToString(pendingActionCardFragmentCardSubheader));
        }
        if ((dirtyFlags & 0x28600L) != 0) {
            this.layoutPendingActionCard.setDescriptionColor(pendingActionCardFragmentIsSelectedAndroidColorWhitePendingActionCardFragmentIsErrorStateAndroidColorRedAndroidColorGrayDark);
        }
        if ((dirtyFlags & 0x2c400L) != 0) {
            this.layoutPendingActionCard.setDescriptionSuccessfulIconVisible(pendingActionCardFragmentIsSelectedBooleanFalsePendingActionCardFragmentCardSubheaderSuccessfulIconVisible);
        }
        if ((dirtyFlags & 0x28100L) != 0) {
            this.layoutPendingActionCard.setDescriptionVisible(pendingActionCardFragmentCardSubheaderVisibleGet);
        }
        if ((dirtyFlags & 0x28020L) != 0) {
            this.layoutPendingActionCard.setIconDrawable(pendingActionCardFragmentCardIconGet);
        }
        // The title colour and the icon tint get the same value, so the two always match.
        if ((dirtyFlags & 0x28480L) != 0) {
            this.layoutPendingActionCard.setIconTintColor(pendingActionCardFragmentIsSelectedAndroidColorWhitePendingActionCardFragmentIsEnabledAndroidColorBlackAndroidColorGrayMedium);
            this.layoutPendingActionCard.setTitleColor(pendingActionCardFragmentIsSelectedAndroidColorWhitePendingActionCardFragmentIsEnabledAndroidColorBlackAndroidColorGrayMedium);
        }
        if ((dirtyFlags & 0x28010L) != 0) {
            this.layoutPendingActionCard.setInformationCountText(ObservableString.convertObservableStringToString(pendingActionCardFragmentInformationCountText));
        }
        if ((dirtyFlags & 0x2a400L) != 0) {
            this.layoutPendingActionCard.setIsInformationCountVisible(pendingActionCardFragmentIsSelectedBooleanFalsePendingActionCardFragmentIsInformationCounterBadgeVisible);
        }
        if ((dirtyFlags & 0x28000L) != 0) {
            this.layoutPendingActionCard.setPopoverPresenter(pendingActionCardFragmentPopoverPresenter);
        }
        // The error text is converted directly from the observable, while its visibility also
        // requires shouldShowSyncErrorIcon().
        if ((dirtyFlags & 0x28800L) != 0) {
            this.layoutPendingActionCard.setRefreshErrorDescription(ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(pendingActionCardFragmentRefreshError));
            this.layoutPendingActionCard.setRefreshErrorVisible(pendingActionCardFragmentShouldShowSyncErrorIconPendingActionCardFragmentRefreshErrorGetJavaLangObjectNullBooleanFalse);
        }
        if ((dirtyFlags & 0x29000L) != 0) {
            this.layoutPendingActionCard.setTitle(ObservableString.convertObservableStringToString(pendingActionCardFragmentCardHeader));
        }
        // The title size was computed under mask 0x28408 in the block before the setters:
        // font_size_small_12sp when selected, otherwise the cardHeaderSize dimension, or 0.0f if
        // there is none.
        if ((dirtyFlags & 0x28408L) != 0) {
            this.layoutPendingActionCard.setTitleSize(pendingActionCardFragmentIsSelectedAndroidDimenFontSizeSmall12spPendingActionCardFragmentCardHeaderSizeGetDimensionContext);
        }
        // Clickability follows isEnabled regardless of selection. A null fragment or null
        // observable leaves the root not clickable.
        if ((dirtyFlags & 0x28080L) != 0) {
            this.linearLayoutPendingActionCardRootContainer.setClickable(pendingActionCardFragmentIsEnabledGet);
        }
        // Visibility is the VISIBLE/INVISIBLE value derived from isAnimating in the first block.
        if ((dirtyFlags & 0x28001L) != 0) {
            this.progressBarRefreshableProgressCardProgress.setVisibility(pendingActionCardFragmentIsAnimatingViewVISIBLEViewINVISIBLE);
        }
        // Runs the included binding's own bindings after all its variables were set above, so it
        // applies this pass's values in one go.
        executeBindingsOn(layoutPendingActionCard);
    }

    // Uses the app-wide default DataBindingComponent.
    @NonNull
    public static FragmentAlertCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    // Delegates to DataBindingUtil. It inflates fragment_alert_card against root, attaching only
    // if attachToRoot is true, and returns a binding of this type.
    @NonNull
    public static FragmentAlertCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentAlertCardBinding>inflate(inflater, R.layout.fragment_alert_card, root, attachToRoot, bindingComponent);
    }
    // Inflates with no parent, through the overload below, using the default component.
    @NonNull
    public static FragmentAlertCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    // Inflates with a null parent, so the root's layout_ attributes are not resolved against any
    // parent. The view then goes through bind, which checks the tag.
    @NonNull
    public static FragmentAlertCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_alert_card, null, false), bindingComponent);
    }
    // Binds an existing view using the default component.
    @NonNull
    public static FragmentAlertCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    // Rejects views not inflated from this layout: the root must carry the tag
    // layout/fragment_alert_card_0.
    @NonNull
    public static FragmentAlertCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatching or missing tag throws a RuntimeException whose message includes the actual
        // tag.
        if (!"layout/fragment_alert_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views and schedules the first full bind.
        return new FragmentAlertCardBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): pendingActionCardFragment.isAnimating
        flag 1 (0x2L): pendingActionVehicleViewModel.deactivationReason
        flag 2 (0x4L): layoutPendingActionCard
        flag 3 (0x8L): pendingActionCardFragment.cardHeaderSize
        flag 4 (0x10L): pendingActionCardFragment.informationCountText
        flag 5 (0x20L): pendingActionCardFragment.cardIcon
        flag 6 (0x40L): pendingActionCardFragment.cardSubheader
        flag 7 (0x80L): pendingActionCardFragment.isEnabled
        flag 8 (0x100L): pendingActionCardFragment.cardSubheaderVisible
        flag 9 (0x200L): pendingActionCardFragment.isErrorState
        flag 10 (0x400L): pendingActionCardFragment.isSelected
        flag 11 (0x800L): pendingActionCardFragment.refreshError
        flag 12 (0x1000L): pendingActionCardFragment.cardHeader
        flag 13 (0x2000L): pendingActionCardFragment.isInformationCounterBadgeVisible
        flag 14 (0x4000L): pendingActionCardFragment.cardSubheaderSuccessfulIconVisible
        flag 15 (0x8000L): pendingActionCardFragment
        flag 16 (0x10000L): pendingActionVehicleViewModel
        flag 17 (0x20000L): null
    */
}
