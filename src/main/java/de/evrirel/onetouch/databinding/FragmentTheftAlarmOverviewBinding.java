/*
 * Binds the theft alarm overview layout (a root container holding a progress bar and an inner
 * container with four included list-item bindings) to a TheftAlarmViewModel and a
 * TheftAlarmOverviewFragment. Setters and observable change callbacks only set bits in mDirtyFlags
 * under the instance lock and request a rebind. executeBindings later takes a snapshot of those
 * bits and clears them. It then reads only the values whose bits are set, re-registers the
 * observables it reads, and writes visibility, labels and colors into the progress bar and the
 * included bindings. invalidateAll marks everything dirty, including the fixed titles and
 * dividers, which are written only on that bit.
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
import android.widget.ProgressBar;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.theftalarm.TheftAlarmAlertViewModel;
import de.evrirel.onetouch.theftalarm.TheftAlarmOverviewFragment;
import de.evrirel.onetouch.theftalarm.TheftAlarmViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;

/**
 * Holds the view references found in the layout and the two bound variables. Registration slots 0
 * to 9 each map to one observable or included binding, and the same slot numbers are used in
 * executeBindings and onFieldChange.
 */
public class FragmentTheftAlarmOverviewBinding
        extends ViewDataBinding {
    /**
     * Seven binding slots. View index 2, the inner container, hosts four layout_list_item includes
     * that land at indexes 3 to 6, and the constructor casts those to LayoutListItemBinding.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Null because no view here is looked up by id alone; every view the binding needs comes from
     * a tagged index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final LayoutListItemBinding layoutTheftalarmDetailOverviewListItemStatus;
    @Nullable
    public final LayoutListItemBinding layoutTheftalarmDetailOverviewListItemVtrSpecialMode;
    @Nullable
    public final LayoutListItemBinding layoutTheftalarmDetailOverviewListItemVtsContract;
    @Nullable
    public final LayoutListItemBinding layoutTheftalarmDetailOverviewListItemVtsSetup;
    @NonNull
    public final LinearLayout linearLayoutTheftalarmDetailOverviewContainer;
    @NonNull
    public final LinearLayout linearLayoutTheftalarmDetailOverviewRootContainer;
    /**
     * Loading indicator at binding index 1; its visibility follows the view model's refreshing
     * flag.
     */
    @NonNull
    private final ProgressBar mboundView1;
    /**
     * Dirty bit map: 0x1 special-mode permission, 0x2/0x4/0x8/0x20 the status, contract,
     * special-mode and setup item bindings, 0x10 latest alert, 0x40 setup label, 0x80 alert
     * reason, 0x100 enabled label, 0x200 refreshing, 0x400 view model variable, 0x800 fragment
     * variable, 0x1000 full invalidation. The -1 start value is replaced with 0x1000 by
     * invalidateAll at the end of the constructor. Reads and writes are guarded by
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Source of the short last-alert reason; setting it dirties 0x800.
     */
    @Nullable
    private TheftAlarmOverviewFragment mTheftAlarmOverviewFragment;
    /**
     * Source of every other bound value; setting it dirties 0x400, which is part of every
     * view-model mask in executeBindings.
     */
    @Nullable
    private TheftAlarmViewModel mTheftAlarmViewModel;
    
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2, new String[] {"layout_list_item", "layout_list_item", "layout_list_item", "layout_list_item"}, new int[] {3, 4, 5, 6}, new int[] {de.evrirel.onetouch.R.layout.layout_list_item, de.evrirel.onetouch.R.layout.layout_list_item, de.evrirel.onetouch.R.layout.layout_list_item, de.evrirel.onetouch.R.layout.layout_list_item});
        sViewsWithIds = null;
    }
    
    /**
     * mapBindings walks the root once and returns the seven tagged views by index. The 10 passed
     * to super is the count of observable slots, ids 0 to 9.
     */
    public FragmentTheftAlarmOverviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 10);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        layoutTheftalarmDetailOverviewListItemStatus = (LayoutListItemBinding) bindings[3];
        // Links each included binding to this parent binding so that rebinds and pending checks
        // reach it.
        setContainedBinding(layoutTheftalarmDetailOverviewListItemStatus);
        layoutTheftalarmDetailOverviewListItemVtrSpecialMode = (LayoutListItemBinding) bindings[4];
        setContainedBinding(layoutTheftalarmDetailOverviewListItemVtrSpecialMode);
        // Index 6 is the contract item and index 5 the setup item, the reverse of field order;
        // swapping them would bind contract data to the setup row.
        layoutTheftalarmDetailOverviewListItemVtsContract = (LayoutListItemBinding) bindings[6];
        setContainedBinding(layoutTheftalarmDetailOverviewListItemVtsContract);
        layoutTheftalarmDetailOverviewListItemVtsSetup = (LayoutListItemBinding) bindings[5];
        setContainedBinding(layoutTheftalarmDetailOverviewListItemVtsSetup);
        linearLayoutTheftalarmDetailOverviewContainer = (LinearLayout) bindings[2];
        // Clears the tags that mapBindings used to find these views.
        linearLayoutTheftalarmDetailOverviewContainer.setTag(null);
        linearLayoutTheftalarmDetailOverviewRootContainer = (LinearLayout) bindings[0];
        linearLayoutTheftalarmDetailOverviewRootContainer.setTag(null);
        mboundView1 = (ProgressBar) bindings[1];
        mboundView1.setTag(null);
        // setRootTag stores this binding on the root view so it can be found again from the view;
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the flags and clears them under the lock, so a change reported while
        // this pass runs sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // With a null view model every value keeps these defaults, so the three optional items
        // become GONE, the progress bar INVISIBLE and the status color grayDark.
        ObservableBoolean isGetSpecialModeAllowed = null;
        TheftAlarmAlertViewModel latestAlertValue = null;
        int statusDescriptionColor = 0;
        boolean isGetSpecialModeAllowedValue = false;
        boolean isVtsSetupAvailable = false;
        TheftAlarmViewModel theftAlarmViewModel = mTheftAlarmViewModel;
        int specialModeVisibility = 0;
        NotifyingObservableField<TheftAlarmAlertViewModel> latestAlert = null;
        boolean isRefreshingValue = false;
        ObservableString vtsSetupModeLabel = null;
        int vtsContractVisibility = 0;
        NotifyingObservableString lastAlertReasonShort = null;
        TheftAlarmOverviewFragment theftAlarmOverviewFragment = mTheftAlarmOverviewFragment;
        ObservableString vtsEnabledModeLabel = null;
        NotifyingObservableBoolean isRefreshing = null;
        int vtsSetupVisibility = 0;
        int progressVisibility = 0;
        boolean isVtsEnabled = false;
        // 0x1751 combines invalidation, the view model variable and every view-model observable
        // bit; if none of them is set, none of the derived view-model values below is recomputed.
        if ((0x1751L & dirtyFlags) != 0L) {
            // Setup availability comes from a plain getter, not an observable, so it refreshes
            // only when the view model is set or everything is invalidated.
            if ((0x1400L & dirtyFlags) != 0L) {
                if (theftAlarmViewModel != null) {
                    isVtsSetupAvailable = theftAlarmViewModel.getIsVtsSetupAvailable();
                }
                if ((0x1400L & dirtyFlags) != 0L) {
                    if (isVtsSetupAvailable) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if (isVtsSetupAvailable) {
                    vtsSetupVisibility = View.VISIBLE;
                } else {
                    vtsSetupVisibility = View.GONE;
                }
            }
            // A new alert value sets 0x10 through slot 4. Example: a latestAlert holding any alert
            // gives red; an empty field or a null field gives grayDark.
            if ((0x1410L & dirtyFlags) != 0L) {
                if (theftAlarmViewModel != null) {
                    latestAlert = theftAlarmViewModel.getLatestAlert();
                }
                // Registers in every pass so that slot 4 follows the field of the current view
                // model; with a null field the slot ends up with no observable.
                updateRegistration(4, latestAlert);
                if (latestAlert != null) {
                    latestAlertValue = latestAlert.get();
                }
                boolean hasLatestAlert = latestAlertValue != null;
                if ((0x1410L & dirtyFlags) != 0L) {
                    if (hasLatestAlert) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if (hasLatestAlert) {
                    statusDescriptionColor = getColorFromResource(getRoot(), R.color.red);
                } else {
                    statusDescriptionColor = getColorFromResource(getRoot(), R.color.grayDark);
                }
            }
            if ((0x1440L & dirtyFlags) != 0L) {
                if (theftAlarmViewModel != null) {
                    vtsSetupModeLabel = theftAlarmViewModel.getVtsSetupModeLabel();
                }
                updateRegistration(6, vtsSetupModeLabel);
            }
            // Only the enabled-mode label depends on bit 0x100, so a change to it rewrites just
            // the special-mode description.
            if ((0x1500L & dirtyFlags) != 0L) {
                if (theftAlarmViewModel != null) {
                    vtsEnabledModeLabel = theftAlarmViewModel.getVtsEnabledModeLabel();
                }
                updateRegistration(8, vtsEnabledModeLabel);
            }
            // Example: isRefreshing flips to true, its callback sets 0x200, this block reads true
            // and the progress bar becomes VISIBLE. On false it becomes INVISIBLE rather than
            // GONE, so it keeps its space in the layout.
            if ((0x1600L & dirtyFlags) != 0L) {
                if (theftAlarmViewModel != null) {
                    isRefreshing = theftAlarmViewModel.getIsRefreshing();
                }
                updateRegistration(9, isRefreshing);
                if (isRefreshing != null) {
                    isRefreshingValue = isRefreshing.get();
                }
                if ((0x1600L & dirtyFlags) != 0L) {
                    if (isRefreshingValue) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if (isRefreshingValue) {
                    progressVisibility = View.VISIBLE;
                } else {
                    progressVisibility = View.INVISIBLE;
                }
            }
            // Mask 0x1401 includes the permission bit 0x1, so a permission change re-reads
            // isVtsEnabled here even though that value itself comes from a plain getter.
            if ((0x1401L & dirtyFlags) != 0L) {
                if (theftAlarmViewModel != null) {
                    isVtsEnabled = theftAlarmViewModel.getIsVtsEnabled();
                }
                // 0x40000 marks that the special mode flag has to be read below
                if ((0x1401L & dirtyFlags) != 0L) {
                    if (isVtsEnabled) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // Contract visibility ignores bit 0x1 and is rewritten only when the view model is
                // set or on full invalidation.
                if ((0x1400L & dirtyFlags) != 0L) {
                    if (isVtsEnabled) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((0x1400L & dirtyFlags) != 0L) {
                    if (isVtsEnabled) {
                        vtsContractVisibility = View.VISIBLE;
                    } else {
                        vtsContractVisibility = View.GONE;
                    }
                }
            }
        }
        // The reason text comes from the fragment, not the view model, so it follows the fragment
        // bit 0x800 and its own slot 7.
        if ((0x1880L & dirtyFlags) != 0L) {
            if (theftAlarmOverviewFragment != null) {
                lastAlertReasonShort = theftAlarmOverviewFragment.getLastAlertReasonShort();
            }
            updateRegistration(7, lastAlertReasonShort);
        }
        // The permission observable is read and registered only when VTS was enabled in this pass.
        // While VTS is disabled, slot 0 keeps whatever registration an earlier pass left, and the
        // special-mode item stays GONE.
        if ((0x40000L & dirtyFlags) != 0L) {
            if (theftAlarmViewModel != null) {
                isGetSpecialModeAllowed = theftAlarmViewModel.getIsGetSpecialModeAllowed();
            }
            updateRegistration(0, isGetSpecialModeAllowed);
            if (isGetSpecialModeAllowed != null) {
                isGetSpecialModeAllowedValue = isGetSpecialModeAllowed.get();
            }
        }
        // Example: VTS enabled with permission true gives VISIBLE; VTS enabled with permission
        // false, or VTS disabled whatever the permission, gives GONE.
        if ((0x1401L & dirtyFlags) != 0L) {
            boolean showSpecialMode;
            if (isVtsEnabled) {
                showSpecialMode = isGetSpecialModeAllowedValue;
            } else {
                showSpecialMode = false;
            }
            if ((0x1401L & dirtyFlags) != 0L) {
                if (showSpecialMode) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if (showSpecialMode) {
                specialModeVisibility = View.VISIBLE;
            } else {
                specialModeVisibility = View.GONE;
            }
        }
        // Fixed titles, dividers and gray description colors are written only on full
        // invalidation. Only the status row shows a top divider, and its description color is set
        // by the alert block below instead.
        if ((0x1000L & dirtyFlags) != 0L) {
            layoutTheftalarmDetailOverviewListItemStatus.setIsListItemBottomDividerVisible(true);
            layoutTheftalarmDetailOverviewListItemStatus.setIsListItemTopDividerVisible(true);
            layoutTheftalarmDetailOverviewListItemStatus.setItemTitle(getRoot().getResources().getString(R.string.dwa_overview_dwa_title));
            layoutTheftalarmDetailOverviewListItemVtrSpecialMode.setIsListItemBottomDividerVisible(true);
            layoutTheftalarmDetailOverviewListItemVtrSpecialMode.setIsListItemTopDividerVisible(false);
            layoutTheftalarmDetailOverviewListItemVtrSpecialMode.setItemDescriptionColor(getColorFromResource(getRoot(), R.color.grayDark));
            layoutTheftalarmDetailOverviewListItemVtrSpecialMode.setItemTitle(getRoot().getResources().getString(R.string.dwa_overview_vts_title));
            layoutTheftalarmDetailOverviewListItemVtsContract.setIsListItemBottomDividerVisible(true);
            layoutTheftalarmDetailOverviewListItemVtsContract.setIsListItemTopDividerVisible(false);
            layoutTheftalarmDetailOverviewListItemVtsContract.setItemDescriptionColor(getColorFromResource(getRoot(), R.color.grayDark));
            // The contract item is titled like the contract screen it opens.
            layoutTheftalarmDetailOverviewListItemVtsContract.setItemTitle(getRoot().getResources().getString(R.string.dwa_vehicle_tracking_system_contract_data_title));
            layoutTheftalarmDetailOverviewListItemVtsSetup.setIsListItemBottomDividerVisible(true);
            layoutTheftalarmDetailOverviewListItemVtsSetup.setIsListItemTopDividerVisible(false);
            layoutTheftalarmDetailOverviewListItemVtsSetup.setItemDescriptionColor(getColorFromResource(getRoot(), R.color.grayDark));
            layoutTheftalarmDetailOverviewListItemVtsSetup.setItemTitle(getRoot().getResources().getString(R.string.dwa_overview_vts_setup_title));
        }
        // Each write block uses the same mask as the block that computed its value, so a view
        // never receives a default that was not recomputed in this pass.
        if ((0x1880L & dirtyFlags) != 0L) {
            layoutTheftalarmDetailOverviewListItemStatus.setItemDescription(NotifyingObservableString.convertNotifyingObservableStringToString(lastAlertReasonShort));
        }
        if ((0x1410L & dirtyFlags) != 0L) {
            layoutTheftalarmDetailOverviewListItemStatus.setItemDescriptionColor(statusDescriptionColor);
        }
        if ((0x1401L & dirtyFlags) != 0L) {
            layoutTheftalarmDetailOverviewListItemVtrSpecialMode.getRoot().setVisibility(specialModeVisibility);
        }
        if ((0x1500L & dirtyFlags) != 0L) {
            layoutTheftalarmDetailOverviewListItemVtrSpecialMode.setItemDescription(ObservableString.convertObservableStringToString(vtsEnabledModeLabel));
        }
        if ((0x1400L & dirtyFlags) != 0L) {
            layoutTheftalarmDetailOverviewListItemVtsContract.getRoot().setVisibility(vtsContractVisibility);
            layoutTheftalarmDetailOverviewListItemVtsSetup.getRoot().setVisibility(vtsSetupVisibility);
        }
        if ((0x1440L & dirtyFlags) != 0L) {
            layoutTheftalarmDetailOverviewListItemVtsSetup.setItemDescription(ObservableString.convertObservableStringToString(vtsSetupModeLabel));
        }
        if ((0x1600L & dirtyFlags) != 0L) {
            mboundView1.setVisibility(progressVisibility);
        }
        // The included bindings run after their variables were set above, so new titles, colors
        // and descriptions reach their views in this same pass.
        executeBindingsOn(layoutTheftalarmDetailOverviewListItemStatus);
        executeBindingsOn(layoutTheftalarmDetailOverviewListItemVtrSpecialMode);
        executeBindingsOn(layoutTheftalarmDetailOverviewListItemVtsSetup);
        executeBindingsOn(layoutTheftalarmDetailOverviewListItemVtsContract);
    }
    
    /**
     * Overloads with no component use the library's default DataBindingComponent.
     */
    @NonNull
    public static FragmentTheftAlarmOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentTheftAlarmOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then binds, so the tag check in bind applies.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_theft_alarm_overview, null, false), bindingComponent);
    }
    
    @NonNull
    public static FragmentTheftAlarmOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentTheftAlarmOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id and attaches the inflated
        // view to root when attachToRoot is true.
        return (FragmentTheftAlarmOverviewBinding) DataBindingUtil.inflate(inflater, de.evrirel.onetouch.R.layout.fragment_theft_alarm_overview, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static FragmentTheftAlarmOverviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentTheftAlarmOverviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. A view from any other layout, or a view with a
        // null tag, throws instead of building a binding over the wrong indexes.
        if (!"layout/fragment_theft_alarm_overview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTheftAlarmOverviewBinding(bindingComponent, view);
    }
    
    /**
     * True when this binding, or any of the four included bindings, still has changes that have
     * not been applied.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (!layoutTheftalarmDetailOverviewListItemStatus.hasPendingBindings()) {
            if (!layoutTheftalarmDetailOverviewListItemVtrSpecialMode.hasPendingBindings()) {
                if (!layoutTheftalarmDetailOverviewListItemVtsSetup.hasPendingBindings()) {
                    if (!layoutTheftalarmDetailOverviewListItemVtsContract.hasPendingBindings()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * Setting 0x1000 alone is enough because every mask in executeBindings contains it, and any
     * other pending bits are dropped. The included bindings are invalidated too, before one rebind
     * is requested.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4096L;
        }
        layoutTheftalarmDetailOverviewListItemStatus.invalidateAll();
        layoutTheftalarmDetailOverviewListItemVtrSpecialMode.invalidateAll();
        layoutTheftalarmDetailOverviewListItemVtsSetup.invalidateAll();
        layoutTheftalarmDetailOverviewListItemVtsContract.invalidateAll();
        requestRebind();
    }
    
    /**
     * Maps a registration slot to its handler; each handler marks its bit only for BR._all and
     * returns whether it took the change. Slots 1, 2, 3 and 5 belong to the included item
     * bindings.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
            case 0:
                return onChangeTheftAlarmViewModelIsGetSpecialModeAllowed((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeLayoutTheftalarmDetailOverviewListItemStatus((LayoutListItemBinding) object, fieldId);
            case 2:
                return onChangeLayoutTheftalarmDetailOverviewListItemVtsContract((LayoutListItemBinding) object, fieldId);
            case 3:
                return onChangeLayoutTheftalarmDetailOverviewListItemVtrSpecialMode((LayoutListItemBinding) object, fieldId);
            case 4:
                return onChangeTheftAlarmViewModelLatestAlert((NotifyingObservableField) object, fieldId);
            case 5:
                return onChangeLayoutTheftalarmDetailOverviewListItemVtsSetup((LayoutListItemBinding) object, fieldId);
            case 6:
                return onChangeTheftAlarmViewModelVtsSetupModeLabel((ObservableString) object, fieldId);
            case 7:
                return onChangeTheftAlarmOverviewFragmentLastAlertReasonShort((NotifyingObservableString) object, fieldId);
            case 8:
                return onChangeTheftAlarmViewModelVtsEnabledModeLabel((ObservableString) object, fieldId);
            case 9:
                return onChangeTheftAlarmViewModelIsRefreshing((NotifyingObservableBoolean) object, fieldId);
        }
    }
    
    /**
     * Bit 0x1 reaches executeBindings through mask 0x1401, which re-evaluates special-mode
     * visibility.
     */
    private boolean onChangeTheftAlarmViewModelIsGetSpecialModeAllowed(ObservableBoolean isGetSpecialModeAllowed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeLayoutTheftalarmDetailOverviewListItemStatus(LayoutListItemBinding listItemStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeLayoutTheftalarmDetailOverviewListItemVtsContract(LayoutListItemBinding listItemVtsContract, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeLayoutTheftalarmDetailOverviewListItemVtrSpecialMode(LayoutListItemBinding listItemVtrSpecialMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Bit 0x10 recomputes the status description color from the new alert value.
     */
    private boolean onChangeTheftAlarmViewModelLatestAlert(NotifyingObservableField<TheftAlarmAlertViewModel> latestAlert, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeLayoutTheftalarmDetailOverviewListItemVtsSetup(LayoutListItemBinding listItemVtsSetup, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Bit 0x40 rewrites only the setup item description.
     */
    private boolean onChangeTheftAlarmViewModelVtsSetupModeLabel(ObservableString vtsSetupModeLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Bit 0x80 rewrites the status item description from the fragment's reason text.
     */
    private boolean onChangeTheftAlarmOverviewFragmentLastAlertReasonShort(NotifyingObservableString lastAlertReasonShort, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeTheftAlarmViewModelVtsEnabledModeLabel(ObservableString vtsEnabledModeLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Bit 0x200 updates only the progress bar visibility.
     */
    private boolean onChangeTheftAlarmViewModelIsRefreshing(NotifyingObservableBoolean isRefreshing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Returns false for any other id so callers can tell the variable was not taken; a value of
     * the wrong type fails with ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.theftAlarmViewModel == variableId) {
            setTheftAlarmViewModel((TheftAlarmViewModel) variable);
            return true;
        } else if (BR.theftAlarmOverviewFragment == variableId) {
            setTheftAlarmOverviewFragment((TheftAlarmOverviewFragment) variable);
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Marks 0x800, which refreshes only the alert reason text and its registration on the next
     * pass.
     */
    public void setTheftAlarmOverviewFragment(@Nullable TheftAlarmOverviewFragment theftAlarmOverviewFragment) {
        mTheftAlarmOverviewFragment = theftAlarmOverviewFragment;
        synchronized (this) {
            mDirtyFlags = 2048L | mDirtyFlags;
        }
        notifyPropertyChanged(BR.theftAlarmOverviewFragment);
        super.requestRebind();
    }
    
    /**
     * Marks 0x400, which is present in every view-model mask, so on the next pass every view-model
     * value is re-read and each observable is registered again.
     */
    public void setTheftAlarmViewModel(@Nullable TheftAlarmViewModel theftAlarmViewModel) {
        mTheftAlarmViewModel = theftAlarmViewModel;
        synchronized (this) {
            mDirtyFlags = 1024L | mDirtyFlags;
        }
        notifyPropertyChanged(BR.theftAlarmViewModel);
        super.requestRebind();
    }
    
    @Nullable
    public TheftAlarmOverviewFragment getTheftAlarmOverviewFragment() {
        return this.mTheftAlarmOverviewFragment;
    }
    
    @Nullable
    public TheftAlarmViewModel getTheftAlarmViewModel() {
        return this.mTheftAlarmViewModel;
    }
}
