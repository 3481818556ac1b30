/*
 * Binds the RLU card layout's views to two variables, an RLUViewModel and a
 * PendingActionCardFragment, and keeps the views in step with eight observable fields read from
 * them. Setters and observable callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, rereads only the observables
 * whose bits are set, and pushes the values to the lock and unlock buttons, the subheader text,
 * the success icon and the progress views. Each button is enabled only when the fragment's
 * isEnabled and the matching view-model allowed flag are both true. Instances come from inflate or
 * bind, which check the root's layout tag before the constructor runs.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.card.PendingActionCardFragment;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.remotelockunlock.RLUViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class FragmentRluCardBinding extends ViewDataBinding {
    /**
     * The layout has no included sub-layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no bound expressions; each value is the view's slot in the array
        // mapBindings returns (8 for the divider, 9 for the container).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlu_card_central_divider, 8);
        sViewsWithIds.put(R.id.linearLayout_card_item_two_lines_description_container, 9);
    }

    @NonNull
    public final ImageButton buttonVehicleStatusReportLock;
    @NonNull
    public final ImageButton buttonVehicleStatusReportUnlock;
    @NonNull
    public final TextView linearLayoutCardItemTwoLinesDescription;
    @NonNull
    public final LinearLayout linearLayoutCardItemTwoLinesDescriptionContainer;
    @NonNull
    public final ImageView linearLayoutCardItemTwoLinesDescriptionSuccessfulIcon;
    @NonNull
    public final ProgressBar progressBarRefreshableProgressCardProgress;
    @NonNull
    public final View rluCardCentralDivider;
    /**
     * Bits 0x1 to 0x80 match observable slots 0 to 7 (bit = 1 << slot), 0x100 means a new view
     * model, 0x200 a new fragment and 0x400 a full invalidate. Higher bits exist only inside
     * executeBindings. The starting value -1 sets every bit, but the constructor's invalidateAll
     * replaces it with 1024.
     */
    private long mDirtyFlags = -1;
    /**
     * Views without ids that still carry bindings: the root (slot 0), the subheader row (slot 4)
     * and the view whose visibility is opposite to the progress bar (slot 5).
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final View mboundView5;
    @Nullable
    private PendingActionCardFragment mPendingActionCardFragment;
    @Nullable
    private RLUViewModel mRluViewModel;

    public FragmentRluCardBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 8 is the number of observable slots, the local field ids 0 to 7 shared by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 8);
        // 10 views are mapped into slots 0 to 9; each cast below depends on that slot order.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.buttonVehicleStatusReportLock = (ImageButton) bindings[1];
        // Bound views have their tag cleared once mapped, while the id-only views in slots 8 and 9
        // keep theirs.
        this.buttonVehicleStatusReportLock.setTag(null);
        this.buttonVehicleStatusReportUnlock = (ImageButton) bindings[2];
        this.buttonVehicleStatusReportUnlock.setTag(null);
        this.linearLayoutCardItemTwoLinesDescription = (TextView) bindings[6];
        this.linearLayoutCardItemTwoLinesDescription.setTag(null);
        this.linearLayoutCardItemTwoLinesDescriptionContainer = (LinearLayout) bindings[9];
        this.linearLayoutCardItemTwoLinesDescriptionSuccessfulIcon = (ImageView) bindings[7];
        this.linearLayoutCardItemTwoLinesDescriptionSuccessfulIcon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (View) bindings[5];
        this.mboundView5.setTag(null);
        this.progressBarRefreshableProgressCardProgress = (ProgressBar) bindings[3];
        this.progressBarRefreshableProgressCardProgress.setTag(null);
        this.rluCardCentralDivider = (View) bindings[8];
        // Stores this binding on the root so DataBindingUtil can find it again from the view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1024 is 0x400, which every mask in executeBindings contains, so every view is
            // rewritten. Assigning instead of ORing drops older bits, and 0x400 already covers
            // them.
            mDirtyFlags = 1024;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit, including one set by an observable callback, means a pass is waiting.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Ids come from BR. An unknown id returns false, so the caller can tell that this layout
        // has no such variable.
        if (BR.rluViewModel == variableId) {
            setRluViewModel((RLUViewModel) variable);
        } else if (BR.pendingActionCardFragment == variableId) {
            setPendingActionCardFragment((PendingActionCardFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRluViewModel(@Nullable final RLUViewModel RluViewModel) {
        // The field is written before the dirty bit, so a pass started by the bit sees the new
        // object. Bit 0x100 lies only in the 0x749, 0x709 and 0x748 masks, so a new view model
        // recomputes only the two buttons.
        this.mRluViewModel = RluViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.rluViewModel);
        super.requestRebind();
    }

    @Nullable
    public RLUViewModel getRluViewModel() {
        return mRluViewModel;
    }

    public void setPendingActionCardFragment(@Nullable final PendingActionCardFragment PendingActionCardFragment) {
        // Bit 0x200 lies in every fragment mask, so a new fragment rereads all six of its
        // observables and both button states.
        this.mPendingActionCardFragment = PendingActionCardFragment;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.pendingActionCardFragment);
        super.requestRebind();
    }

    @Nullable
    public PendingActionCardFragment getPendingActionCardFragment() {
        return mPendingActionCardFragment;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean result = false;
        switch (localFieldId) {
            case 0 :
                result = onChangeRluViewModelIsUnlockAllowed((NotifyingObservableBoolean) object, fieldId);
                break;
            case 1 :
                result = onChangePendingActionCardFragmentIsAnimating((ObservableBoolean) object, fieldId);
                break;
            case 2 :
                result = onChangePendingActionCardFragmentCardSubheader((ObservableString) object, fieldId);
                break;
            case 3 :
                result = onChangePendingActionCardFragmentIsEnabled((ObservableBoolean) object, fieldId);
                break;
            case 4 :
                result = onChangePendingActionCardFragmentCardSubheaderVisible((ObservableBoolean) object, fieldId);
                break;
            case 5 :
                result = onChangePendingActionCardFragmentIsErrorState((ObservableBoolean) object, fieldId);
                break;
            case 6 :
                result = onChangeRluViewModelIsLockAllowed((NotifyingObservableBoolean) object, fieldId);
                break;
            case 7 :
                result = onChangePendingActionCardFragmentCardSubheaderSuccessfulIconVisible((ObservableBoolean) object, fieldId);
                break;
        }
        return result;
    }

    /**
     * Bit 0x1 affects only the unlock button, and its observable is read only while the fragment
     * is enabled.
     */
    private boolean onChangeRluViewModelIsUnlockAllowed(final NotifyingObservableBoolean RluViewModelIsUnlockAllowed, final int fieldId) {
        // Only whole-value notifications (BR._all) mark the slot dirty. Any other field id returns
        // false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 drives the progress bar and the slot-5 view.
     */
    private boolean onChangePendingActionCardFragmentIsAnimating(final ObservableBoolean PendingActionCardFragmentIsAnimating, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 drives only the subheader text.
     */
    private boolean onChangePendingActionCardFragmentCardSubheader(final ObservableString PendingActionCardFragmentCardSubheader, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 gates both buttons, so it lies in both the 0x709 and 0x748 masks.
     */
    private boolean onChangePendingActionCardFragmentIsEnabled(final ObservableBoolean PendingActionCardFragmentIsEnabled, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 drives the subheader row's visibility.
     */
    private boolean onChangePendingActionCardFragmentCardSubheaderVisible(final ObservableBoolean PendingActionCardFragmentCardSubheaderVisible, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 drives the subheader's text color.
     */
    private boolean onChangePendingActionCardFragmentIsErrorState(final ObservableBoolean PendingActionCardFragmentIsErrorState, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 affects only the lock button.
     */
    private boolean onChangeRluViewModelIsLockAllowed(final NotifyingObservableBoolean RluViewModelIsLockAllowed, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 drives the success icon's visibility.
     */
    private boolean onChangePendingActionCardFragmentCardSubheaderSuccessfulIconVisible(final ObservableBoolean PendingActionCardFragmentCardSubheaderSuccessfulIconVisible, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being updated sets fresh bits and causes another pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (false, 0, null) are what the views receive when either variable is null.
        boolean rluViewModelIsLockAllowed = false;
        boolean rluViewModelIsUnlockAllowed = false;
        NotifyingObservableBoolean rluViewModelIsLockAllowedObservable = null;
        ObservableString pendingActionCardFragmentCardSubheader = null;
        boolean pendingActionCardFragmentIsAnimating = false;
        boolean pendingActionCardFragmentIsNotAnimating = false;
        NotifyingObservableBoolean rluViewModelIsUnlockAllowedObservable = null;
        ObservableBoolean pendingActionCardFragmentCardSubheaderSuccessfulIconVisibleObservable = null;
        ObservableBoolean pendingActionCardFragmentIsAnimatingObservable = null;
        RLUViewModel rluViewModel = mRluViewModel;
        boolean pendingActionCardFragmentCardSubheaderSuccessfulIconVisible = false;
        boolean pendingActionCardFragmentIsEnabled = false;
        ObservableBoolean pendingActionCardFragmentIsErrorStateObservable = null;
        ObservableBoolean pendingActionCardFragmentCardSubheaderVisibleObservable = null;
        PendingActionCardFragment pendingActionCardFragment = mPendingActionCardFragment;
        boolean pendingActionCardFragmentIsErrorState = false;
        int rluViewModelIsUnlockAndroidColorBlackAndroidColorGrayMedium = 0;
        ObservableBoolean pendingActionCardFragmentIsEnabledObservable = null;
        int pendingActionCardFragmentCardSubheaderTextColor = 0;
        boolean pendingActionCardFragmentCardSubheaderVisible = false;
        boolean rluViewModelIsUnlock = false;
        boolean rluViewModelIsLock = false;
        int rluViewModelIsLockAndroidColorBlackAndroidColorGrayMedium = 0;
        // 0x7ff covers every bit that can be stored, so this block rereads fragment state whenever
        // anything at all is dirty.
        if ((dirtyFlags & 0x7ff) != 0) {
            // 0x602 means a full invalidate, a new fragment, or an isAnimating change.
            if ((dirtyFlags & 0x602) != 0) {
                if (pendingActionCardFragment != null) {
                    pendingActionCardFragmentIsAnimatingObservable = pendingActionCardFragment.getIsAnimating();
                }
                // Moves the slot-1 listener to the current observable. With a null fragment the
                // old listener is dropped and isAnimating stays false.
                updateRegistration(1, pendingActionCardFragmentIsAnimatingObservable);
                if (pendingActionCardFragmentIsAnimatingObservable != null) {
                    pendingActionCardFragmentIsAnimating = pendingActionCardFragmentIsAnimatingObservable.get();
                }
                pendingActionCardFragmentIsNotAnimating = !pendingActionCardFragmentIsAnimating;
            }
            if ((dirtyFlags & 0x604) != 0) {
                if (pendingActionCardFragment != null) {
                    pendingActionCardFragmentCardSubheader = pendingActionCardFragment.getCardSubheader();
                }
                updateRegistration(2, pendingActionCardFragmentCardSubheader);
            }
            // 0x749 also includes the two allowed-flag bits, because each button's state needs the
            // enabled flag as well.
            if ((dirtyFlags & 0x749) != 0) {
                if (pendingActionCardFragment != null) {
                    pendingActionCardFragmentIsEnabledObservable = pendingActionCardFragment.getIsEnabled();
                }
                updateRegistration(3, pendingActionCardFragmentIsEnabledObservable);
                if (pendingActionCardFragmentIsEnabledObservable != null) {
                    pendingActionCardFragmentIsEnabled = pendingActionCardFragmentIsEnabledObservable.get();
                }
                // For the unlock path, 0x1000 records enabled and 0x800 records disabled. 0x1000
                // decides below whether the unlock-allowed observable is read at all.
                if ((dirtyFlags & 0x709) != 0) {
                    if (pendingActionCardFragmentIsEnabled) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // Same split for the lock path: 0x40000 for enabled, 0x20000 for disabled.
                if ((dirtyFlags & 0x748) != 0) {
                    if (pendingActionCardFragmentIsEnabled) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            }
            if ((dirtyFlags & 0x610) != 0) {
                if (pendingActionCardFragment != null) {
                    pendingActionCardFragmentCardSubheaderVisibleObservable = pendingActionCardFragment.getCardSubheaderVisible();
                }
                updateRegistration(4, pendingActionCardFragmentCardSubheaderVisibleObservable);
                if (pendingActionCardFragmentCardSubheaderVisibleObservable != null) {
                    pendingActionCardFragmentCardSubheaderVisible = pendingActionCardFragmentCardSubheaderVisibleObservable.get();
                }
            }
            if ((dirtyFlags & 0x620) != 0) {
                if (pendingActionCardFragment != null) {
                    pendingActionCardFragmentIsErrorStateObservable = pendingActionCardFragment.getIsErrorState();
                }
                updateRegistration(5, pendingActionCardFragmentIsErrorStateObservable);
                if (pendingActionCardFragmentIsErrorStateObservable != null) {
                    pendingActionCardFragmentIsErrorState = pendingActionCardFragmentIsErrorStateObservable.get();
                }
                if ((dirtyFlags & 0x620) != 0) {
                    if (pendingActionCardFragmentIsErrorState) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // An error state turns the subheader red, otherwise it is grayDark; the color is
                // resolved against the subheader view.
                if (pendingActionCardFragmentIsErrorState) {
                    pendingActionCardFragmentCardSubheaderTextColor = getColorFromResource(this.linearLayoutCardItemTwoLinesDescription, R.color.red);
                } else {
                    pendingActionCardFragmentCardSubheaderTextColor = getColorFromResource(this.linearLayoutCardItemTwoLinesDescription, R.color.grayDark);
                }
            }
            if ((dirtyFlags & 0x680) != 0) {
                if (pendingActionCardFragment != null) {
                    pendingActionCardFragmentCardSubheaderSuccessfulIconVisibleObservable = pendingActionCardFragment.getCardSubheaderSuccessfulIconVisible();
                }
                updateRegistration(7, pendingActionCardFragmentCardSubheaderSuccessfulIconVisibleObservable);
                if (pendingActionCardFragmentCardSubheaderSuccessfulIconVisibleObservable != null) {
                    pendingActionCardFragmentCardSubheaderSuccessfulIconVisible = pendingActionCardFragmentCardSubheaderSuccessfulIconVisibleObservable.get();
                }
            }
        }
        // Allowed flags are read only when the fragment is enabled. For example, if isEnabled is
        // false, 0x800 is set instead of 0x1000, this read is skipped, rluViewModelIsUnlockAllowed
        // stays false, and the button ends up disabled anyway.
        if ((dirtyFlags & 0x41000) != 0) {
            if ((dirtyFlags & 0x1000) != 0) {
                if (rluViewModel != null) {
                    rluViewModelIsUnlockAllowedObservable = rluViewModel.getIsUnlockAllowed();
                }
                // Slot 0 follows the view model's unlock-allowed observable; a null view model
                // leaves the value false.
                updateRegistration(0, rluViewModelIsUnlockAllowedObservable);
                if (rluViewModelIsUnlockAllowedObservable != null) {
                    rluViewModelIsUnlockAllowed = rluViewModelIsUnlockAllowedObservable.get();
                }
            }
            if ((dirtyFlags & 0x40000) != 0) {
                if (rluViewModel != null) {
                    rluViewModelIsLockAllowedObservable = rluViewModel.getIsLockAllowed();
                }
                // Slot 6 follows the lock-allowed observable in the same way.
                updateRegistration(6, rluViewModelIsLockAllowedObservable);
                if (rluViewModelIsLockAllowedObservable != null) {
                    rluViewModelIsLockAllowed = rluViewModelIsLockAllowedObservable.get();
                }
            }
        }
        // Unlock is on only when enabled AND unlock-allowed. For example, enabled true and allowed
        // false gives false, so the button is disabled and tinted grayMedium.
        if ((dirtyFlags & 0x709) != 0) {
            if (pendingActionCardFragmentIsEnabled) {
                rluViewModelIsUnlock = rluViewModelIsUnlockAllowed;
            } else {
                rluViewModelIsUnlock = false;
            }
            if ((dirtyFlags & 0x709) != 0) {
                // 0x100000 records that unlock is on and 0x80000 that it is off.
                if (rluViewModelIsUnlock) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            if (rluViewModelIsUnlock) {
                rluViewModelIsUnlockAndroidColorBlackAndroidColorGrayMedium = getColorFromResource(this.buttonVehicleStatusReportUnlock, R.color.black);
            } else {
                rluViewModelIsUnlockAndroidColorBlackAndroidColorGrayMedium = getColorFromResource(this.buttonVehicleStatusReportUnlock, R.color.grayMedium);
            }
        }
        // Same rule for lock under mask 0x748: enabled AND lock-allowed picks black, otherwise
        // grayMedium.
        if ((dirtyFlags & 0x748) != 0) {
            if (pendingActionCardFragmentIsEnabled) {
                rluViewModelIsLock = rluViewModelIsLockAllowed;
            } else {
                rluViewModelIsLock = false;
            }
            if ((dirtyFlags & 0x748) != 0) {
                if (rluViewModelIsLock) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if (rluViewModelIsLock) {
                rluViewModelIsLockAndroidColorBlackAndroidColorGrayMedium = getColorFromResource(this.buttonVehicleStatusReportLock, R.color.black);
            } else {
                rluViewModelIsLockAndroidColorBlackAndroidColorGrayMedium = getColorFromResource(this.buttonVehicleStatusReportLock, R.color.grayMedium);
            }
        }
        if ((dirtyFlags & 0x748) != 0) {
            this.buttonVehicleStatusReportLock.setEnabled(rluViewModelIsLock);
            // setImageTintList exists only from API 21, so older devices get the enabled state but
            // no tint change.
            if (getBuildSdkInt() >= 21) {
                this.buttonVehicleStatusReportLock.setImageTintList(Converters.convertColorToColorStateList(rluViewModelIsLockAndroidColorBlackAndroidColorGrayMedium));
            }
        }
        if ((dirtyFlags & 0x709) != 0) {
            this.buttonVehicleStatusReportUnlock.setEnabled(rluViewModelIsUnlock);
            if (getBuildSdkInt() >= 21) {
                this.buttonVehicleStatusReportUnlock.setImageTintList(Converters.convertColorToColorStateList(rluViewModelIsUnlockAndroidColorBlackAndroidColorGrayMedium));
            }
        }
        if ((dirtyFlags & 0x604) != 0) {
            // The text is written only when the subheader slot, the fragment or a full invalidate
            // is dirty (0x604).
            TextViewBindingAdapter.setText(this.linearLayoutCardItemTwoLinesDescription, ObservableString.convertObservableStringToString(pendingActionCardFragmentCardSubheader));
        }
        if ((dirtyFlags & 0x620) != 0) {
            this.linearLayoutCardItemTwoLinesDescription.setTextColor(pendingActionCardFragmentCardSubheaderTextColor);
        }
        if ((dirtyFlags & 0x680) != 0) {
            // The icon's visibility is recomputed only for bits 0x680.
            this.linearLayoutCardItemTwoLinesDescriptionSuccessfulIcon.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(pendingActionCardFragmentCardSubheaderSuccessfulIconVisible));
        }
        if ((dirtyFlags & 0x610) != 0) {
            this.mboundView4.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(pendingActionCardFragmentCardSubheaderVisible));
        }
        if ((dirtyFlags & 0x602) != 0) {
            // Both views receive opposite booleans from the same isAnimating value, so they always
            // switch together.
            this.mboundView5.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(pendingActionCardFragmentIsNotAnimating));
            this.progressBarRefreshableProgressCardProgress.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(pendingActionCardFragmentIsAnimating));
        }
    }

    @NonNull
    public static FragmentRluCardBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRluCardBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root when asked, and returns its
        // binding.
        return DataBindingUtil.<FragmentRluCardBinding>inflate(inflater, R.layout.fragment_rlu_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRluCardBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRluCardBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, then binds the new root.
        return bind(inflater.inflate(R.layout.fragment_rlu_card, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRluCardBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRluCardBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's tag. The constructor clears the root's tag
        // (slot 0), so calling bind a second time on the same view throws here.
        if (!"layout/fragment_rlu_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRluCardBinding(bindingComponent, view);
    }
}
