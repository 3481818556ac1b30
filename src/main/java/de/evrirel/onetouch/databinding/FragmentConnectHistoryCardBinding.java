/*
 * Binds a card layout to a connect-history view model and a popover presenter. The root
 * container's visibility follows the model's isConnectHistoryVisible flag. The included two-line
 * card item gets fixed title, icon and colour resources, plus the model's refresh error text and
 * error visibility. Setters and observable callbacks only set bits in mDirtyFlags and request a
 * rebind; executeBindings later takes and clears those bits under the lock and recomputes only the
 * outputs whose mask overlaps them. The included card binding is invalidated, checked for pending
 * work and executed together with this one, so it must be fed before executeBindingsOn runs last.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.connecthistory.ConnectHistoryViewModel;
import de.evrirel.onetouch.fragment.PopoverPresenter;
import de.evrirel.onetouch.observables.ObservableError;
import de.evrirel.onetouch.observables.ObservableFormattedValue;

public class FragmentConnectHistoryCardBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final LayoutCardItemTwoLinesBinding layoutCardItemConnectHistory;
    @NonNull
    public final LinearLayout linearLayoutConnectHistoryRootContainer;

    static {
        // A single include entry: the root view at index 0 contains the layout_card_item_two_lines
        // include, and mapBindings places that include's binding at bindings index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
                new String[]{"layout_card_item_two_lines"},
                new int[]{1},
                new int[]{R.layout.layout_card_item_two_lines});
        // No views are looked up by id, so every bound view is located through its tag.
        sViewsWithIds = null;
    }

    /**
     * Bits of pending work: 1 visibility observable, 2 included binding, 4 refresh error
     * observable, 8 presenter, 16 view model, 32 full refresh. executeBindings tests masks built
     * from these, for example 49 = 32|16|1 and 52 = 32|16|4.
     */
    private long mDirtyFlags;
    @Nullable
    private PopoverPresenter mPopoverPresenter;
    @Nullable
    private ConnectHistoryViewModel mConnectHistoryViewModel;

    public FragmentConnectHistoryCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observable slots, matching onFieldChange cases 0, 1 and 2.
        super(bindingComponent, root, 3);
        // Everything starts dirty; invalidateAll below narrows this to the full-refresh bit.
        this.mDirtyFlags = -1L;
        // Two views are mapped: index 0 is the root LinearLayout and index 1 is the included card
        // binding.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.layoutCardItemConnectHistory = (LayoutCardItemTwoLinesBinding) bindings[1];
        // Ties the include to this binding as its container.
        setContainedBinding(this.layoutCardItemConnectHistory);
        this.linearLayoutConnectHistoryRootContainer = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.linearLayoutConnectHistoryRootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 32 alone lies in every mask in
            // executeBindings, so the next pass recomputes all outputs, including the static
            // resources.
            this.mDirtyFlags = 32;
        }
        // The include is fully invalidated too, so its own views refresh in the same cycle.
        this.layoutCardItemConnectHistory.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean pending = true;
        synchronized (this) {
            // Own dirty bits answer first; otherwise work is pending only if the included card
            // still has some.
            if (this.mDirtyFlags != 0) {
                return pending;
            }
        }
        if (!this.layoutCardItemConnectHistory.hasPendingBindings()) {
            pending = false;
        }
        return pending;
    }

    /**
     * Returns false for unknown ids so callers can tell an unhandled variable from a set one.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.popoverPresenter == variableId) {
            setPopoverPresenter((PopoverPresenter) variable);
        } else if (BR.connectHistoryViewModel == variableId) {
            setConnectHistoryViewModel((ConnectHistoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPopoverPresenter(@Nullable PopoverPresenter PopoverPresenter) {
        this.mPopoverPresenter = PopoverPresenter;
        synchronized (this) {
            // Bit 8 is tested only by mask 40 (32|8), so a new presenter just re-feeds the card's
            // presenter and nothing else.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.popoverPresenter);
        super.requestRebind();
    }

    @Nullable
    public PopoverPresenter getPopoverPresenter() {
        return this.mPopoverPresenter;
    }

    public void setConnectHistoryViewModel(@Nullable ConnectHistoryViewModel ConnectHistoryViewModel) {
        this.mConnectHistoryViewModel = ConnectHistoryViewModel;
        synchronized (this) {
            // Bit 16 lies in both 49 and 52, so a new model recomputes container visibility and
            // the refresh error and re-registers listeners on the model's observables.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.connectHistoryViewModel);
        super.requestRebind();
    }

    @Nullable
    public ConnectHistoryViewModel getConnectHistoryViewModel() {
        return this.mConnectHistoryViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // localFieldId is the slot passed to updateRegistration, or the slot of the included
        // binding; an unknown slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeConnectHistoryViewModelIsConnectHistoryVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeLayoutCardItemConnectHistory((LayoutCardItemTwoLinesBinding) object, fieldId);
            case 2:
                return onChangeConnectHistoryViewModelRefreshError((ObservableError) object, fieldId);
            default:
                return changed;
        }
    }

    private boolean onChangeConnectHistoryViewModelIsConnectHistoryVisible(ObservableBoolean ConnectHistoryViewModelIsConnectHistoryVisible, int fieldId) {
        // Only whole-object notifications (BR._all) count; any other field id returns false, so no
        // rebind follows.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeLayoutCardItemConnectHistory(LayoutCardItemTwoLinesBinding layoutCardItemConnectHistory, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 2 lies outside every mask read by executeBindings, so it only keeps
            // hasPendingBindings true until the next pass clears it.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeConnectHistoryViewModelRefreshError(ObservableError ConnectHistoryViewModelRefreshError, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    protected void executeBindings() {
        boolean errorVisible = true;
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen under the lock, so a change that arrives during this pass
            // sets fresh bits and leads to another rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableBoolean ConnectHistoryViewModelIsConnectHistoryVisible = null;
        ObservableError ConnectHistoryViewModelRefreshError = null;
        int ConnectHistoryViewmodelVisibility = 0;
        String ConnectHistoryViewModelRefreshErrorGet = null;
        PopoverPresenter presenter = this.mPopoverPresenter;
        ConnectHistoryViewModel viewModel = this.mConnectHistoryViewModel;
        // 53 = 49|52: the model is read only when the visibility output or the error output is
        // dirty.
        if ((53 & dirtyFlags) != 0) {
            if ((49 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    ConnectHistoryViewModelIsConnectHistoryVisible = viewModel.isConnectHistoryVisible();
                }
                // Moves slot 0's listener to the current observable, so its later changes arrive
                // as onFieldChange case 0.
                updateRegistration(0, ConnectHistoryViewModelIsConnectHistoryVisible);
                // A null model or null observable counts as not visible. Example:
                // setConnectHistoryViewModel(null) sets bit 16, 16 & 49 is not 0, the value is
                // false and the container becomes GONE.
                boolean connectHistoryViewModelIsConnectHistoryVisible = ConnectHistoryViewModelIsConnectHistoryVisible != null ? ConnectHistoryViewModelIsConnectHistoryVisible.get() : false;
                if ((49 & dirtyFlags) != 0) {
                    if (connectHistoryViewModelIsConnectHistoryVisible) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                ConnectHistoryViewmodelVisibility = connectHistoryViewModelIsConnectHistoryVisible ? View.VISIBLE : View.GONE;
            }
            if ((52 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    ConnectHistoryViewModelRefreshError = viewModel.getRefreshError();
                }
                updateRegistration(2, ConnectHistoryViewModelRefreshError);
                if (ConnectHistoryViewModelRefreshError != null) {
                    ConnectHistoryViewModelRefreshErrorGet = ConnectHistoryViewModelRefreshError.get();
                }
                // The error is visible exactly when the error observable's current value is
                // non-null; a missing model or observable hides it.
                errorVisible = ConnectHistoryViewModelRefreshErrorGet != null;
            }
        }
        String connectHistoryViewModelRefreshErrorConvertNotifyingObservableFormattedValueToString = null;
        Drawable drawableConnectHistoryLargeIcon = null;
        if ((32 & dirtyFlags) != 0) {
            // Bit 32 is set only by invalidateAll, so resource lookups happen on a full refresh
            // and not on every model change.
            drawableConnectHistoryLargeIcon = getDrawableFromResource(getRoot(), R.drawable.icon_history_connect_large_48dp);
        }
        if ((52 & dirtyFlags) != 0) {
            // Passes the observable itself, not its string, and passes null when the model is
            // absent.
            connectHistoryViewModelRefreshErrorConvertNotifyingObservableFormattedValueToString = ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(ConnectHistoryViewModelRefreshError);
        }
        if ((32 & dirtyFlags) != 0) {
            this.layoutCardItemConnectHistory.setBackgroundColor(getColorFromResource(getRoot(), R.color.white));
            this.layoutCardItemConnectHistory.setDescriptionSuccessfulIconVisible(false);
            this.layoutCardItemConnectHistory.setDescriptionVisible(false);
            this.layoutCardItemConnectHistory.setIconDrawable(drawableConnectHistoryLargeIcon);
            this.layoutCardItemConnectHistory.setIconTintColor(getColorFromResource(getRoot(), R.color.black));
            this.layoutCardItemConnectHistory.setIsInformationCountVisible(false);
            this.layoutCardItemConnectHistory.setTitle(getRoot().getResources().getString(R.string.history_title));
            this.layoutCardItemConnectHistory.setTitleColor(getColorFromResource(getRoot(), R.color.black));
            this.layoutCardItemConnectHistory.setTitleSize(getRoot().getResources().getDimension(R.dimen.font_size_large_20sp));
        }
        if ((40 & dirtyFlags) != 0) {
            this.layoutCardItemConnectHistory.setPopoverPresenter(presenter);
        }
        if ((52 & dirtyFlags) != 0) {
            this.layoutCardItemConnectHistory.setRefreshErrorDescription(connectHistoryViewModelRefreshErrorConvertNotifyingObservableFormattedValueToString);
            this.layoutCardItemConnectHistory.setRefreshErrorVisible(errorVisible);
        }
        if ((49 & dirtyFlags) != 0) {
            this.linearLayoutConnectHistoryRootContainer.setVisibility(ConnectHistoryViewmodelVisibility);
        }
        // Runs last so the include applies every value set above in this same pass.
        executeBindingsOn(this.layoutCardItemConnectHistory);
    }

    @NonNull
    public static FragmentConnectHistoryCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Shortcut that uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentConnectHistoryCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentConnectHistoryCardBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_connect_history_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentConnectHistoryCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentConnectHistoryCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then binds, so the returned root is not attached to any
        // parent.
        return bind(inflater.inflate(R.layout.fragment_connect_history_card, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentConnectHistoryCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentConnectHistoryCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, including null, fails with a
        // RuntimeException.
        if ("layout/fragment_connect_history_card_0".equals(view.getTag())) {
            return new FragmentConnectHistoryCardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
