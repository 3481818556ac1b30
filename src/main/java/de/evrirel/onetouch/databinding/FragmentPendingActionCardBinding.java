/*
 * Binds a pending-action card layout to two variables, a PendingActionCardFragment and a
 * PendingActionVehicleViewModel, and pushes their observable values into an included two-line card
 * binding, a root LinearLayout and a progress bar. Setters store a variable and, like observable
 * callbacks, only mark bits in a shared dirty-flag word and request a rebind. executeBindings
 * later takes and clears that word, reads only the values whose bits are set, derives colors,
 * sizes and visibilities, and calls the matching setters. Observables are re-registered in
 * numbered slots as they are read, so later changes come back through onFieldChange.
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
 * Bit layout of the dirty word: 0x1 through 0x4000 each mark one observable slot (slot n is bit 1
 * << n, matching the case numbers in onFieldChange), 0x8000 marks the fragment variable, 0x10000
 * the view-model variable and 0x20000 a full invalidation. Bits from 0x40000 upward are set by
 * executeBindings on its local copy only. They record which side of an isSelected, isEnabled,
 * isErrorState or shouldShowSyncErrorIcon choice was taken, so that the observables behind the
 * other side are not read.
 */
public class FragmentPendingActionCardBinding extends ViewDataBinding  {

    /**
     * Describes the single include. layout_card_item_two_lines sits inside the view at binding
     * index 0 and its binding is stored at index 2. The size 3 is the total number of binding
     * slots and must match the count passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_card_item_two_lines"},
            new int[] {2},
            new int[] {R.layout.layout_card_item_two_lines});
        // Null here means no view is located by id alone. All three bound objects are found
        // through binding tags and the include table above.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final ProgressBar progressBarRefreshableProgressCardProgress;
    /**
     * Root of the layout at binding index 0. Its clickable flag follows fragment.isEnabled.
     */
    @NonNull
    public final LinearLayout linearLayoutPendingActionCardRootContainer;
    // variables
    @Nullable
    private PendingActionCardFragment mPendingActionCardFragment;
    /**
     * Binding of the included card item at binding index 2. Almost every value computed in
     * executeBindings ends up in one of its setters.
     */
    @Nullable
    public final LayoutCardItemTwoLinesBinding layoutPendingActionCard;
    /**
     * Source of the deactivation reason shown on the card. It is independent of the fragment and
     * has its own dirty bit, 0x10000.
     */
    @Nullable
    private PendingActionVehicleViewModel mPendingActionVehicleViewModel;

    /**
     * Wraps a root view that is already inflated. mapBindings walks the tagged views and returns
     * an array of 3: the root container at 0, the progress bar at 1 and the included card binding
     * at 2. The casts below depend on that order.
     */
    public FragmentPendingActionCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the number of observable slots this binding can listen to, one for each case in
        // onFieldChange.
        super(bindingComponent, root, 15);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutPendingActionCard = (LayoutCardItemTwoLinesBinding) bindings[2];
        // Links the included card binding to this binding as its container.
        setContainedBinding(this.layoutPendingActionCard);
        this.linearLayoutPendingActionCardRootContainer = (LinearLayout) bindings[0];
        // The binding tags are cleared once the views are mapped, because they are only needed to
        // find the views.
        this.linearLayoutPendingActionCardRootContainer.setTag(null);
        this.progressBarRefreshableProgressCardProgress = (ProgressBar) bindings[1];
        this.progressBarRefreshableProgressCardProgress.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later, for
        // example through DataBindingUtil.getBinding.
        setRootTag(root);
        // Schedules a first full pass. Without it nothing would be shown until a variable or an
        // observable changed.
        invalidateAll();
    }

    /**
     * Assigns 0x20000 rather than ORing it in. Earlier bits can be dropped because every mask that
     * guards a setter call in executeBindings includes 0x20000, so a full pass re-reads every
     * value and runs every setter.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000L;
        }
        // The included card is invalidated as well, so on the next pass it redraws all of its
        // values and not only the ones this binding pushes into it.
        layoutPendingActionCard.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any bit of this binding is set, or if the included card still has
     * unapplied changes. The lock is the same one used wherever bits are written.
     */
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

    /**
     * Dispatches a variable by its BR id. It returns false for any other id, so a caller can tell
     * that the variable does not belong to this layout. A value of the wrong type for a known id
     * fails with a ClassCastException at the cast.
     */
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

    /**
     * Stores the fragment and sets bit 0x8000. That bit is part of every fragment-side mask, so
     * the next pass re-reads all fragment observables and re-registers their slots against the new
     * instance. Passing null skips those reads: each slot is registered with null, and the setters
     * receive the defaults null, false and 0.
     */
    public void setPendingActionCardFragment(@Nullable PendingActionCardFragment pendingActionCardFragment) {
        this.mPendingActionCardFragment = pendingActionCardFragment;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // This binding is itself observable, so listeners on it are told that the variable
        // changed; requestRebind then schedules executeBindings.
        notifyPropertyChanged(BR.pendingActionCardFragment);
        super.requestRebind();
    }
    @Nullable
    public PendingActionCardFragment getPendingActionCardFragment() {
        return mPendingActionCardFragment;
    }
    /**
     * Same pattern with bit 0x10000. Only the deactivation-reason block and its three setters
     * depend on this variable.
     */
    public void setPendingActionVehicleViewModel(@Nullable PendingActionVehicleViewModel pendingActionVehicleViewModel) {
        this.mPendingActionVehicleViewModel = pendingActionVehicleViewModel;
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

    /**
     * Receives change callbacks from observables registered with updateRegistration. localFieldId
     * is the slot number used when the observable was registered. A true result tells the caller
     * that a rebind is needed.
     */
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
        // Slot ids outside 0 to 14 are ignored and report no change.
        return false;
    }
    /**
     * Every handler below has this same form. Only BR._all, meaning the whole observable value
     * changed, sets the slot's bit. Any other property id returns false and schedules no work.
     */
    private boolean onChangePendingActionCardFragmentIsAnimating(ObservableBoolean mObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePendingActionVehicleViewModelDeactivationReason(ObservableDeactivationReason mObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPendingActionCard(LayoutCardItemTwoLinesBinding mObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * The cardHeaderSize bit 0x8 only affects the title size, and only on the unselected path.
     */
    private boolean onChangePendingActionCardFragmentCardHeaderSize(ObservableField<PendingActionCardFragment.CardHeaderSize> mObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePendingActionCardFragmentInformationCountText(ObservableString mObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePendingActionCardFragmentCardIcon(ObservableField<Drawable> mObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePendingActionCardFragmentCardSubheader(ObservableString mObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePendingActionCardFragmentIsEnabled(ObservableBoolean mObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePendingActionCardFragmentCardSubheaderVisible(ObservableBoolean mObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * The isErrorState bit 0x200 feeds only the description color, and only when the card is
     * unselected.
     */
    private boolean onChangePendingActionCardFragmentIsErrorState(ObservableBoolean mObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePendingActionCardFragmentIsSelected(ObservableBoolean mObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * The refreshError bit 0x800 also causes shouldShowSyncErrorIcon to be evaluated again,
     * because that plain method has no slot of its own.
     */
    private boolean onChangePendingActionCardFragmentRefreshError(ObservableError mObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePendingActionCardFragmentCardHeader(ObservableString mObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePendingActionCardFragmentIsInformationCounterBadgeVisible(ObservableBoolean mObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePendingActionCardFragmentCardSubheaderSuccessfulIconVisible(ObservableBoolean mObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in three phases. First it takes and clears the dirty word. Then it reads and registers
     * observables in dependency order, adding branch bits to the local copy as it goes. Finally it
     * computes derived values and calls each setter whose mask matches. The included card is
     * rebound at the end, so the values set here reach its views in the same pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock: a change that arrives while this pass runs sets a fresh
        // bit in mDirtyFlags and triggers another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local starts as null, false or 0. Those starting values are what reach the setters
        // when a variable, an observable or its value is null.
        Drawable pendingActionCardFragmentCardIconGet = null;
        int pendingActionCardFragmentIsSelectedGetBackgroundColor = 0;
        ObservableBoolean pendingActionCardFragmentIsAnimating = null;
        boolean pendingActionCardFragmentIsEnabledGetBoolean = false;
        ObservableDeactivationReason pendingActionVehicleViewModelDeactivationReason = null;
        String pendingActionVehicleViewModelDeactivationReasonLocalizedDescription = null;
        float pendingActionCardFragmentIsSelectedGetTitleSize = 0;
        PendingActionCardFragment.CardHeaderSize pendingActionCardFragmentCardHeaderSizeGet = null;
        String pendingActionVehicleViewModelDeactivationReasonGet = null;
        boolean pendingActionCardFragmentIsSelectedGetInformationCountVisible = false;
        ObservableField<PendingActionCardFragment.CardHeaderSize> pendingActionCardFragmentCardHeaderSize = null;
        boolean pendingActionCardFragmentIsErrorStateGet = false;
        boolean pendingActionCardFragmentRefreshErrorVisible = false;
        boolean pendingActionCardFragmentCardSubheaderSuccessfulIconVisibleGet = false;
        ObservableString pendingActionCardFragmentInformationCountText = null;
        ObservableField<Drawable> pendingActionCardFragmentCardIcon = null;
        String pendingActionCardFragmentRefreshErrorGet = null;
        float pendingActionCardFragmentCardHeaderSizeGetDimensionGetter = 0;
        ObservableString pendingActionCardFragmentCardSubheader = null;
        // Both variables are read once into locals, so the whole pass works with the same two
        // instances.
        PendingActionCardFragment pendingActionCardFragment = mPendingActionCardFragment;
        boolean pendingActionCardFragmentRefreshErrorGetNotNull = false;
        ObservableBoolean pendingActionCardFragmentIsEnabled = null;
        boolean pendingActionCardFragmentIsInformationCounterBadgeVisibleGet = false;
        float pendingActionCardFragmentIsSelectedGetDescriptionSize = 0;
        ObservableBoolean pendingActionCardFragmentCardSubheaderVisible = null;
        ObservableBoolean pendingActionCardFragmentIsErrorState = null;
        Drawable pendingActionVehicleViewModelDeactivationReasonIconGetContext = null;
        boolean pendingActionCardFragmentCardSubheaderSuccessfulIconVisiblePendingActionCardFragmentIsSelectedGet = false;
        int pendingActionCardFragmentIsEnabledGetDescriptionColor = 0;
        ObservableBoolean pendingActionCardFragmentIsSelected = null;
        boolean pendingActionVehicleViewModelDeactivationReasonGetNotNull = false;
        PopoverPresenter pendingActionCardFragmentGetPopoverPresenter = null;
        int pendingActionCardFragmentIsEnabledGetIsEnabledColorBlack = 0;
        int pendingActionCardFragmentIsSelectedGetTitleColor = 0;
        PendingActionVehicleViewModel pendingActionVehicleViewModel = mPendingActionVehicleViewModel;
        boolean pendingActionCardFragmentIsSelectedGetBoolean = false;
        ObservableError pendingActionCardFragmentRefreshError = null;
        boolean pendingActionCardFragmentIsAnimatingGetBoolean = false;
        ObservableString pendingActionCardFragmentCardHeader = null;
        boolean pendingActionCardFragmentShouldShowSyncErrorIcon = false;
        int pendingActionCardFragmentIsSelectedGetDescriptionColor = 0;
        ObservableBoolean pendingActionCardFragmentIsInformationCounterBadgeVisible = null;
        boolean pendingActionCardFragmentCardSubheaderVisibleGet = false;
        int pendingActionCardFragmentIsErrorStateGetIsErrorStateColorRed = 0;
        ObservableBoolean pendingActionCardFragmentCardSubheaderSuccessfulIconVisible = null;

        // 0x2fff9 contains every bit from 0x1 to 0x20000 except 0x2, 0x4 and 0x10000, which means
        // any change tied to the fragment. A change to the view model alone skips this whole
        // section.
        if ((dirtyFlags & 0x2fff9L) != 0) {

                // Each block in this section re-reads one fragment observable when its own slot
                // bit, the fragment bit 0x8000 or the full bit 0x20000 is set. Here 0x28001 covers
                // isAnimating, which drives the progress bar.
                if ((dirtyFlags & 0x28001L) != 0) {

                        if (pendingActionCardFragment != null) {
                            // read pendingActionCardFragment.isAnimating
                            pendingActionCardFragmentIsAnimating = pendingActionCardFragment.getIsAnimating();
                        }
                        // Registers slot 0 on whatever getIsAnimating returned in this pass, so
                        // callbacks follow the current object rather than an earlier one.
                        updateRegistration(0, pendingActionCardFragmentIsAnimating);

                        if (pendingActionCardFragmentIsAnimating != null) {
                            // read pendingActionCardFragment.isAnimating.get()
                            pendingActionCardFragmentIsAnimatingGetBoolean = pendingActionCardFragmentIsAnimating.get();
                        }
                }
                // Only the observable is fetched here. Its text is converted to a String in the
                // setter call near the end.
                if ((dirtyFlags & 0x28010L) != 0) {

                        if (pendingActionCardFragment != null) {
                            // read pendingActionCardFragment.informationCountText
                            pendingActionCardFragmentInformationCountText = pendingActionCardFragment.getInformationCountText();
                        }
                        updateRegistration(4, pendingActionCardFragmentInformationCountText);
                }
                // For the icon, the Drawable itself is read now and passed on unchanged.
                if ((dirtyFlags & 0x28020L) != 0) {

                        if (pendingActionCardFragment != null) {
                            // read pendingActionCardFragment.cardIcon
                            pendingActionCardFragmentCardIcon = pendingActionCardFragment.getCardIcon();
                        }
                        updateRegistration(5, pendingActionCardFragmentCardIcon);

                        if (pendingActionCardFragmentCardIcon != null) {
                            // read pendingActionCardFragment.cardIcon.get()
                            pendingActionCardFragmentCardIconGet = pendingActionCardFragmentCardIcon.get();
                        }
                }
                if ((dirtyFlags & 0x28040L) != 0) {

                        if (pendingActionCardFragment != null) {
                            // read pendingActionCardFragment.cardSubheader
                            pendingActionCardFragmentCardSubheader = pendingActionCardFragment.getCardSubheader();
                        }
                        updateRegistration(6, pendingActionCardFragmentCardSubheader);
                }
                // isEnabled drives the root's clickable flag directly. The colors derived from it
                // are computed later on the unselected paths, where it is read again.
                if ((dirtyFlags & 0x28080L) != 0) {

                        if (pendingActionCardFragment != null) {
                            // read pendingActionCardFragment.isEnabled
                            pendingActionCardFragmentIsEnabled = pendingActionCardFragment.getIsEnabled();
                        }
                        updateRegistration(7, pendingActionCardFragmentIsEnabled);

                        if (pendingActionCardFragmentIsEnabled != null) {
                            // read pendingActionCardFragment.isEnabled.get()
                            pendingActionCardFragmentIsEnabledGetBoolean = pendingActionCardFragmentIsEnabled.get();
                        }
                        if((dirtyFlags & 0x4000000000L) != 0) {
                            if(pendingActionCardFragmentIsEnabledGetBoolean) {
                                    dirtyFlags |= 0x80000000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000000L;
                            }
                        }
                        if((dirtyFlags & 0x400000000L) != 0) {
                            if(pendingActionCardFragmentIsEnabledGetBoolean) {
                                    dirtyFlags |= 0x200000000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000000L;
                            }
                        }
                }
                // The subheader visibility is read as a plain boolean and passed unchanged to
                // setDescriptionVisible.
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
                // 0x2e688 combines isSelected's own bit with the bits of cardHeaderSize,
                // isEnabled, isErrorState, the badge flag and the successful-icon flag. Each of
                // those is used only as the unselected side of a choice on isSelected, so
                // isSelected must be known before any of them is read.
                if ((dirtyFlags & 0x2e688L) != 0) {

                        if (pendingActionCardFragment != null) {
                            // read pendingActionCardFragment.isSelected
                            pendingActionCardFragmentIsSelected = pendingActionCardFragment.getIsSelected();
                        }
                        updateRegistration(10, pendingActionCardFragmentIsSelected);

                        if (pendingActionCardFragmentIsSelected != null) {
                            // read pendingActionCardFragment.isSelected.get()
                            pendingActionCardFragmentIsSelectedGetBoolean = pendingActionCardFragmentIsSelected.get();
                        }
                        if((dirtyFlags & 0x28400L) != 0) {
                            if(pendingActionCardFragmentIsSelectedGetBoolean) {
                                    dirtyFlags |= 0x80000L;
                                    dirtyFlags |= 0x8000000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000L;
                                    dirtyFlags |= 0x4000000L;
                            }
                        }
                        // Title size choice. An unselected card sets 0x100000, which later
                        // triggers reading cardHeaderSize. A selected card sets 0x200000, uses the
                        // fixed 12sp dimension and never touches cardHeaderSize.
                        if((dirtyFlags & 0x28408L) != 0) {
                            if(pendingActionCardFragmentIsSelectedGetBoolean) {
                                    dirtyFlags |= 0x200000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000L;
                            }
                        }
                        // Information-count visibility. An unselected card sets 0x400000, which
                        // later triggers reading the badge flag.
                        if((dirtyFlags & 0x2a400L) != 0) {
                            if(pendingActionCardFragmentIsSelectedGetBoolean) {
                                    dirtyFlags |= 0x800000L;
                            }
                            else {
                                    dirtyFlags |= 0x400000L;
                            }
                        }
                        // Successful-icon visibility. An unselected card sets 0x10000000, which
                        // later triggers reading cardSubheaderSuccessfulIconVisible.
                        if((dirtyFlags & 0x2c400L) != 0) {
                            if(pendingActionCardFragmentIsSelectedGetBoolean) {
                                    dirtyFlags |= 0x20000000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000000L;
                            }
                        }
                        // Title and icon-tint color. An unselected card sets 0x400000000, which
                        // later triggers reading isEnabled to choose black or grayMedium.
                        if((dirtyFlags & 0x28480L) != 0) {
                            if(pendingActionCardFragmentIsSelectedGetBoolean) {
                                    dirtyFlags |= 0x800000000L;
                            }
                            else {
                                    dirtyFlags |= 0x400000000L;
                            }
                        }
                        // Description color. An unselected card sets 0x1000000000, which later
                        // triggers reading isErrorState; that read may in turn set 0x4000000000 to
                        // read isEnabled.
                        if((dirtyFlags & 0x28680L) != 0) {
                            if(pendingActionCardFragmentIsSelectedGetBoolean) {
                                    dirtyFlags |= 0x2000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000000000L;
                            }
                        }

                        // Both values depend only on isSelected. A selected card gets a red
                        // background and 20sp description text; an unselected card gets white and
                        // 12sp. getDimension returns pixels already scaled for the display.
                        if ((dirtyFlags & 0x28400L) != 0) {
                                // read pendingActionCardFragment.isSelected.get() ? @color/red : @color/white
                                pendingActionCardFragmentIsSelectedGetBackgroundColor = (pendingActionCardFragmentIsSelectedGetBoolean) ? (getColorFromResource(getRoot(), R.color.red)) : (getColorFromResource(getRoot(), R.color.white));
                                // read pendingActionCardFragment.isSelected.get() ? @dimen/font_size_large_20sp : @dimen/font_size_small_12sp
                                pendingActionCardFragmentIsSelectedGetDescriptionSize = (pendingActionCardFragmentIsSelectedGetBoolean) ? (getRoot().getResources().getDimension(R.dimen.font_size_large_20sp)) : (getRoot().getResources().getDimension(R.dimen.font_size_small_12sp));
                        }
                }
                // popoverPresenter is a plain getter with no slot. It is refreshed only when the
                // fragment is replaced or everything is invalidated.
                if ((dirtyFlags & 0x28000L) != 0) {

                        if (pendingActionCardFragment != null) {
                            // read pendingActionCardFragment.popoverPresenter
                            pendingActionCardFragmentGetPopoverPresenter = pendingActionCardFragment.getPopoverPresenter();
                        }
                }
                // shouldShowSyncErrorIcon is evaluated only when refreshError, the fragment or the
                // full bit is dirty. A change in its result alone is not noticed until one of
                // those bits is set.
                if ((dirtyFlags & 0x28800L) != 0) {

                        if (pendingActionCardFragment != null) {
                            // read pendingActionCardFragment.refreshError
                            pendingActionCardFragmentRefreshError = pendingActionCardFragment.getRefreshError();
                            // read pendingActionCardFragment.shouldShowSyncErrorIcon
                            pendingActionCardFragmentShouldShowSyncErrorIcon = pendingActionCardFragment.shouldShowSyncErrorIcon();
                        }
                        updateRegistration(11, pendingActionCardFragmentRefreshError);
                        // A true result sets 0x2000000, and that bit is the only route by which
                        // refreshError.get() is read below. A false result hides the error without
                        // reading it.
                        if((dirtyFlags & 0x28800L) != 0) {
                            if(pendingActionCardFragmentShouldShowSyncErrorIcon) {
                                    dirtyFlags |= 0x2000000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000000L;
                            }
                        }
                }
                // The card header observable is fetched here. Its text becomes the title in the
                // setter phase.
                if ((dirtyFlags & 0x29000L) != 0) {

                        if (pendingActionCardFragment != null) {
                            // read pendingActionCardFragment.cardHeader
                            pendingActionCardFragmentCardHeader = pendingActionCardFragment.getCardHeader();
                        }
                        updateRegistration(12, pendingActionCardFragmentCardHeader);
                }
        }
        // 0x30002 covers the deactivation-reason slot, the view-model variable and a full
        // invalidation. With a null view model or a null reason, the description and icon stay
        // null and the visibility stays false.
        if ((dirtyFlags & 0x30002L) != 0) {

                if (pendingActionVehicleViewModel != null) {
                    // read pendingActionVehicleViewModel.deactivationReason
                    pendingActionVehicleViewModelDeactivationReason = pendingActionVehicleViewModel.getDeactivationReason();
                }
                // Registers slot 1 on the reason returned in this pass. A change to that reason
                // then reaches onFieldChange as case 1.
                updateRegistration(1, pendingActionVehicleViewModelDeactivationReason);

                // All three values come from the same reason object. The description and the icon
                // are resolved with the root view's Context.
                if (pendingActionVehicleViewModelDeactivationReason != null) {
                    // read pendingActionVehicleViewModel.deactivationReason.getLocalizedDescription(getRoot().getContext())
                    pendingActionVehicleViewModelDeactivationReasonLocalizedDescription = pendingActionVehicleViewModelDeactivationReason.getLocalizedDescription(getRoot().getContext());
                    // read pendingActionVehicleViewModel.deactivationReason.get()
                    pendingActionVehicleViewModelDeactivationReasonGet = pendingActionVehicleViewModelDeactivationReason.get();
                    // read pendingActionVehicleViewModel.deactivationReason.getIcon(getRoot().getContext())
                    pendingActionVehicleViewModelDeactivationReasonIconGetContext = pendingActionVehicleViewModelDeactivationReason.getIcon(getRoot().getContext());
                }

                // read pendingActionVehicleViewModel.deactivationReason.get() != null
                pendingActionVehicleViewModelDeactivationReasonGetNotNull = pendingActionVehicleViewModelDeactivationReasonGet != null;
        }

        // Reached only when the 0x28800 block ran and shouldShowSyncErrorIcon returned true. For
        // example, if refreshError.get() then returns a non-null String, the error line becomes
        // visible.
        if ((dirtyFlags & 0x2000000L) != 0) {

                if (pendingActionCardFragmentRefreshError != null) {
                    // read pendingActionCardFragment.refreshError.get()
                    pendingActionCardFragmentRefreshErrorGet = pendingActionCardFragmentRefreshError.get();
                }

                // read pendingActionCardFragment.refreshError.get() != null
                pendingActionCardFragmentRefreshErrorGetNotNull = pendingActionCardFragmentRefreshErrorGet != null;
        }

        // 0x1410500000 is the union of five unselected-side branch bits set above: 0x100000,
        // 0x400000, 0x10000000, 0x400000000 and 0x1000000000. This section loads only the
        // observables that the unselected path needs.
        if((dirtyFlags & 0x1410500000L) != 0) {

                // A null observable or a null size leaves the dimension at 0, and that 0 becomes
                // the title size of an unselected card.
                if ((dirtyFlags & 0x100000L) != 0) {

                        if (pendingActionCardFragment != null) {
                            // read pendingActionCardFragment.cardHeaderSize
                            pendingActionCardFragmentCardHeaderSize = pendingActionCardFragment.getCardHeaderSize();
                        }
                        updateRegistration(3, pendingActionCardFragmentCardHeaderSize);

                        if (pendingActionCardFragmentCardHeaderSize != null) {
                            // read pendingActionCardFragment.cardHeaderSize.get()
                            pendingActionCardFragmentCardHeaderSizeGet = pendingActionCardFragmentCardHeaderSize.get();
                        }

                        if (pendingActionCardFragmentCardHeaderSizeGet != null) {
                            // read pendingActionCardFragment.cardHeaderSize.get().getDimension(getRoot().getContext())
                            pendingActionCardFragmentCardHeaderSizeGetDimensionGetter = pendingActionCardFragmentCardHeaderSizeGet.getDimension(getRoot().getContext());
                        }
                }

                // Runs when an unselected card's title color is recomputed, even if isEnabled did
                // not change. For example, if only isSelected flips to false, only 0x400 is set;
                // the 0x28080 block is skipped, so isEnabled has to be read here.
                if((dirtyFlags & 0x400000000L) != 0) {

                        if (pendingActionCardFragment != null) {
                            // read pendingActionCardFragment.isEnabled
                            pendingActionCardFragmentIsEnabled = pendingActionCardFragment.getIsEnabled();
                        }
                        updateRegistration(7, pendingActionCardFragmentIsEnabled);

                        if (pendingActionCardFragmentIsEnabled != null) {
                            // read pendingActionCardFragment.isEnabled.get()
                            pendingActionCardFragmentIsEnabledGetBoolean = pendingActionCardFragmentIsEnabled.get();
                        }
                        if((dirtyFlags & 0x4000000000L) != 0) {
                            if(pendingActionCardFragmentIsEnabledGetBoolean) {
                                    dirtyFlags |= 0x80000000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000000L;
                            }
                        }
                        if((dirtyFlags & 0x400000000L) != 0) {
                            if(pendingActionCardFragmentIsEnabledGetBoolean) {
                                    dirtyFlags |= 0x200000000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000000L;
                            }
                        }

                        // read pendingActionCardFragment.isEnabled.get() ? @color/black : @color/grayMedium
                        pendingActionCardFragmentIsEnabledGetIsEnabledColorBlack = (pendingActionCardFragmentIsEnabledGetBoolean) ? (getColorFromResource(getRoot(), R.color.black)) : (getColorFromResource(getRoot(), R.color.grayMedium));
                }

                // Reading isErrorState starts the description-color chain for an unselected card.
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
                        // A false error state sets 0x4000000000 so that the enabled-dependent gray
                        // is computed. A true error state leaves that gray uncomputed, because red
                        // wins.
                        if((dirtyFlags & 0x1000000000L) != 0) {
                            if(pendingActionCardFragmentIsErrorStateGet) {
                                    dirtyFlags |= 0x8000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000000000L;
                            }
                        }
                }

                // The badge flag is read only for unselected cards, because a selected card hides
                // the count regardless of its value.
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

                // The successful-icon flag is likewise read only for unselected cards.
                if ((dirtyFlags & 0x10000000L) != 0) {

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
        }

        // For example, an unselected card whose cardHeaderSize gives 24 gets a title size of 24. A
        // selected card gets the 12sp dimension whatever its header size is.
        if ((dirtyFlags & 0x28408L) != 0) {
                // read pendingActionCardFragment.isSelected.get() ? @dimen/font_size_small_12sp : pendingActionCardFragment.cardHeaderSize.get().getDimension(context)
                pendingActionCardFragmentIsSelectedGetTitleSize = (pendingActionCardFragmentIsSelectedGetBoolean) ? (getRoot().getResources().getDimension(R.dimen.font_size_small_12sp)) : (pendingActionCardFragmentCardHeaderSizeGetDimensionGetter);
        }
        // Selected cards never show the count badge. Unselected cards follow
        // isInformationCounterBadgeVisible, which is false if it is null.
        if ((dirtyFlags & 0x2a400L) != 0) {
                // read pendingActionCardFragment.isSelected.get() ? false : pendingActionCardFragment.isInformationCounterBadgeVisible.get()
                pendingActionCardFragmentIsSelectedGetInformationCountVisible = (pendingActionCardFragmentIsSelectedGetBoolean) ? (false) : (pendingActionCardFragmentIsInformationCounterBadgeVisibleGet);
        }
        // True only when shouldShowSyncErrorIcon is true and refreshError.get() is non-null. If
        // either condition fails, the error stays hidden.
        if ((dirtyFlags & 0x28800L) != 0) {
                // read pendingActionCardFragment.shouldShowSyncErrorIcon ? pendingActionCardFragment.refreshError.get() != null : false
                pendingActionCardFragmentRefreshErrorVisible = (pendingActionCardFragmentShouldShowSyncErrorIcon) ? (pendingActionCardFragmentRefreshErrorGetNotNull) : (false);
        }
        // Selected cards never show the successful icon. Unselected cards follow the fragment's
        // flag.
        if ((dirtyFlags & 0x2c400L) != 0) {
                // read pendingActionCardFragment.isSelected.get() ? false : pendingActionCardFragment.cardSubheaderSuccessfulIconVisible.get()
                pendingActionCardFragmentCardSubheaderSuccessfulIconVisiblePendingActionCardFragmentIsSelectedGet = (pendingActionCardFragmentIsSelectedGetBoolean) ? (false) : (pendingActionCardFragmentCardSubheaderSuccessfulIconVisibleGet);
        }
        // White on a selected card. Otherwise black when enabled and grayMedium when disabled. The
        // same color is used for both the title and the icon tint.
        if ((dirtyFlags & 0x28480L) != 0) {
                // read pendingActionCardFragment.isSelected.get() ? @color/white : (pendingActionCardFragment.isEnabled.get() ? @color/black : @color/grayMedium)
                pendingActionCardFragmentIsSelectedGetTitleColor = (pendingActionCardFragmentIsSelectedGetBoolean) ? (getColorFromResource(getRoot(), R.color.white)) : (pendingActionCardFragmentIsEnabledGetIsEnabledColorBlack);
        }
        // Reached only for an unselected card that is not in error state. Enabled gives grayMedium
        // and disabled gives grayDark.
        if ((dirtyFlags & 0x4000000000L) != 0) {

                if (pendingActionCardFragment != null) {
                    // read pendingActionCardFragment.isEnabled
                    pendingActionCardFragmentIsEnabled = pendingActionCardFragment.getIsEnabled();
                }
                updateRegistration(7, pendingActionCardFragmentIsEnabled);

                if (pendingActionCardFragmentIsEnabled != null) {
                    // read pendingActionCardFragment.isEnabled.get()
                    pendingActionCardFragmentIsEnabledGetBoolean = pendingActionCardFragmentIsEnabled.get();
                }
                if((dirtyFlags & 0x4000000000L) != 0) {
                    if(pendingActionCardFragmentIsEnabledGetBoolean) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                if((dirtyFlags & 0x400000000L) != 0) {
                    if(pendingActionCardFragmentIsEnabledGetBoolean) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }

                // read pendingActionCardFragment.isEnabled.get() ? @color/grayMedium : @color/grayDark
                pendingActionCardFragmentIsEnabledGetDescriptionColor = (pendingActionCardFragmentIsEnabledGetBoolean) ? (getColorFromResource(getRoot(), R.color.grayMedium)) : (getColorFromResource(getRoot(), R.color.grayDark));
        }
        // Error state overrides the enabled state: red when isErrorState is true, otherwise the
        // gray from the previous block.
        if ((dirtyFlags & 0x1000000000L) != 0) {
                // read pendingActionCardFragment.isErrorState.get() ? @color/red : (pendingActionCardFragment.isEnabled.get() ? @color/grayMedium : @color/grayDark)
                pendingActionCardFragmentIsErrorStateGetIsErrorStateColorRed = (pendingActionCardFragmentIsErrorStateGet) ? (getColorFromResource(getRoot(), R.color.red)) : (pendingActionCardFragmentIsEnabledGetDescriptionColor);
        }
        // For example, unselected, no error and disabled gives grayDark; unselected with an error
        // gives red; selected gives white whatever the other two flags are.
        if ((dirtyFlags & 0x28680L) != 0) {
                // read pendingActionCardFragment.isSelected.get() ? @color/white : (error / enabled dependent color)
                pendingActionCardFragmentIsSelectedGetDescriptionColor = (pendingActionCardFragmentIsSelectedGetBoolean) ? (getColorFromResource(getRoot(), R.color.white)) : (pendingActionCardFragmentIsErrorStateGetIsErrorStateColorRed);
        }

        // Setter phase. Each call is guarded by the same mask that computed its argument, so a
        // setter runs only in passes where that argument was produced.
        if ((dirtyFlags & 0x28400L) != 0) {
            this.layoutPendingActionCard.setBackgroundColor(pendingActionCardFragmentIsSelectedGetBackgroundColor);
            this.layoutPendingActionCard.setDescriptionSize(pendingActionCardFragmentIsSelectedGetDescriptionSize);
        }
        // Visibility is deactivationReason.get() != null. A reason object that holds null is
        // therefore hidden, even though its description and icon were still fetched.
        if ((dirtyFlags & 0x30002L) != 0) {
            this.layoutPendingActionCard.setDeactivationReasonDescription(pendingActionVehicleViewModelDeactivationReasonLocalizedDescription);
            this.layoutPendingActionCard.setDeactivationReasonIcon(pendingActionVehicleViewModelDeactivationReasonIconGetContext);
            this.layoutPendingActionCard.setDeactivationReasonVisible(pendingActionVehicleViewModelDeactivationReasonGetNotNull);
        }
        // The observable itself, which may be null, is handed to
        // ObservableString.convertObservableStringToString, and that call produces the String the
        // card expects.
        if ((dirtyFlags & 0x28040L) != 0) {
            this.layoutPendingActionCard.setDescription(ObservableString.convertObservableStringToString(pendingActionCardFragmentCardSubheader));
        }
        // Applies the description color chosen by the chain of isSelected, then isErrorState, then
        // isEnabled.
        if ((dirtyFlags & 0x28680L) != 0) {
            this.layoutPendingActionCard.setDescriptionColor(pendingActionCardFragmentIsSelectedGetDescriptionColor);
        }
        if ((dirtyFlags & 0x2c400L) != 0) {
            this.layoutPendingActionCard.setDescriptionSuccessfulIconVisible(pendingActionCardFragmentCardSubheaderSuccessfulIconVisiblePendingActionCardFragmentIsSelectedGet);
        }
        if ((dirtyFlags & 0x28100L) != 0) {
            this.layoutPendingActionCard.setDescriptionVisible(pendingActionCardFragmentCardSubheaderVisibleGet);
        }
        if ((dirtyFlags & 0x28020L) != 0) {
            this.layoutPendingActionCard.setIconDrawable(pendingActionCardFragmentCardIconGet);
        }
        // The icon tint and the title always share one color.
        if ((dirtyFlags & 0x28480L) != 0) {
            this.layoutPendingActionCard.setIconTintColor(pendingActionCardFragmentIsSelectedGetTitleColor);
            this.layoutPendingActionCard.setTitleColor(pendingActionCardFragmentIsSelectedGetTitleColor);
        }
        if ((dirtyFlags & 0x28010L) != 0) {
            this.layoutPendingActionCard.setInformationCountText(ObservableString.convertObservableStringToString(pendingActionCardFragmentInformationCountText));
        }
        if ((dirtyFlags & 0x2a400L) != 0) {
            this.layoutPendingActionCard.setIsInformationCountVisible(pendingActionCardFragmentIsSelectedGetInformationCountVisible);
        }
        // The presenter is passed on unchanged. It is null when the fragment is null.
        if ((dirtyFlags & 0x28000L) != 0) {
            this.layoutPendingActionCard.setPopoverPresenter(pendingActionCardFragmentGetPopoverPresenter);
        }
        // The description comes from the refreshError observable through ObservableFormattedValue.
        // Visibility comes separately from the shouldShowSyncErrorIcon check.
        if ((dirtyFlags & 0x28800L) != 0) {
            this.layoutPendingActionCard.setRefreshErrorDescription(ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(pendingActionCardFragmentRefreshError));
            this.layoutPendingActionCard.setRefreshErrorVisible(pendingActionCardFragmentRefreshErrorVisible);
        }
        if ((dirtyFlags & 0x29000L) != 0) {
            this.layoutPendingActionCard.setTitle(ObservableString.convertObservableStringToString(pendingActionCardFragmentCardHeader));
        }
        // Applies either the 12sp dimension or the header-size dimension, in pixels.
        if ((dirtyFlags & 0x28408L) != 0) {
            this.layoutPendingActionCard.setTitleSize(pendingActionCardFragmentIsSelectedGetTitleSize);
        }
        // The mask here matches the block that read isEnabled at the top. Clickability therefore
        // changes only in passes where isEnabled was read for it, and stays false while the
        // fragment or isEnabled is null.
        if ((dirtyFlags & 0x28080L) != 0) {
            this.linearLayoutPendingActionCardRootContainer.setClickable(pendingActionCardFragmentIsEnabledGetBoolean);
        }
        // OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone turns isAnimating into the
        // progress bar's visibility value. It receives false when the fragment or its isAnimating
        // observable is null.
        if ((dirtyFlags & 0x28001L) != 0) {
            this.progressBarRefreshableProgressCardProgress.setVisibility(de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(pendingActionCardFragmentIsAnimatingGetBoolean));
        }
        // Applies the included card's pending bindings now, after all of its setters, so its views
        // show this pass's values before the call returns.
        executeBindingsOn(layoutPendingActionCard);
    }

    /**
     * The factories that take no DataBindingComponent use DataBindingUtil.getDefaultComponent. The
     * root and attachToRoot arguments behave as they do in LayoutInflater.
     */
    @NonNull
    public static FragmentPendingActionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPendingActionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates fragment_pending_action_card and creates its binding in
        // one step.
        return DataBindingUtil.<FragmentPendingActionCardBinding>inflate(inflater, R.layout.fragment_pending_action_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPendingActionCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPendingActionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // below applies.
        return bind(inflater.inflate(R.layout.fragment_pending_action_card, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentPendingActionCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPendingActionCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view carrying this layout's binding tag. Any other view, including one
        // with no tag, raises a RuntimeException that names the tag it found.
        if (!"layout/fragment_pending_action_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPendingActionCardBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
