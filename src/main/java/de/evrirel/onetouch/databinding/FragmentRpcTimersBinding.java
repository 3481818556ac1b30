/*
 * Connects the fragment_rpc_timers layout to two view models. It looks up the layout's views once,
 * then on each rebind reads observable booleans from the models and applies them to a send button,
 * a framed settings section and an included list item. Setters and change callbacks OR bits into
 * mDirtyFlags under the object lock and request a rebind. executeBindings later takes and clears
 * those bits and redoes only the view updates whose bits are set. The included item binding is
 * invalidated, checked for pending work and executed together with this one.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.remotepretripclimatisation.RPCTimersViewModel;
import de.evrirel.onetouch.remotepretripclimatisation.RPCViewModel;

public class FragmentRpcTimersBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button buttonRpcTimersSendtimersButton;
    @Nullable
    public final LayoutListItemBinding layoutRpcTimersSettingsItem;
    @NonNull
    public final LinearLayout linearLayoutRpcTimersContainer;
    @NonNull
    public final LinearLayout linearLayoutRpcTimersRootContainer;
    @NonNull
    private final FrameLayout mboundView1;
    /**
     * Bits: 1 isRefreshing, 2 sendTimersEnabled, 4 included item, 8 settingsVisible, 16
     * isSendTimersAllowed, 32 RPCViewModel set, 64 RPCTimersViewModel set, 128 full invalidate.
     * Bits 256 and 512 are only set on the local copy in executeBindings. The initial -1 is
     * replaced by 128 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private RPCTimersViewModel mRpcTimersViewModel;
    @Nullable
    private RPCViewModel mRpcViewModel;
    @NonNull
    public final ScrollView scrollViewRpcTimersRootContainer;

    static {
        // Six binding slots; the layout_list_item include sits under parent slot 1 (the
        // FrameLayout) and its binding is stored at slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"layout_list_item"}, new int[]{3}, new int[]{R.layout.layout_list_item});
        // Views that have ids but no binding expressions, mapped to slots 4 and 5 so mapBindings
        // can place them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_rpc_timers_root_container, 4);
        sViewsWithIds.put(R.id.linearLayout_rpc_timers_container, 5);
    }

    public FragmentRpcTimersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of observable local field ids, 0 through 4, which onFieldChange
        // dispatches.
        super(bindingComponent, root, 5);
        // mapBindings walks the view tree and fills the array by slot: 0 the root ScrollView, 1
        // the FrameLayout, 2 the button, 3 the include binding, 4 and 5 the two LinearLayouts.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.buttonRpcTimersSendtimersButton = (Button) bindings[2];
        this.buttonRpcTimersSendtimersButton.setTag(null);
        this.layoutRpcTimersSettingsItem = (LayoutListItemBinding) bindings[3];
        // Registers the included binding so its changes reach onFieldChange as local field 2.
        setContainedBinding(this.layoutRpcTimersSettingsItem);
        this.linearLayoutRpcTimersContainer = (LinearLayout) bindings[5];
        this.linearLayoutRpcTimersRootContainer = (LinearLayout) bindings[4];
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollViewRpcTimersRootContainer = (ScrollView) bindings[0];
        this.scrollViewRpcTimersRootContainer.setTag(null);
        setRootTag(root);
        // Sets flag 128 so the first executeBindings updates every view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs because 128 falls inside every mask executeBindings tests,
            // forcing a full pass. The included item is invalidated separately because this flag
            // doesn't reach its own state.
            this.mDirtyFlags = 128;
        }
        this.layoutRpcTimersSettingsItem.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if any dirty bit is set here or in the included binding.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.layoutRpcTimersSettingsItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for variable ids this layout doesn't declare, so callers can tell the
        // value wasn't accepted.
        if (BR.rpcViewModel == variableId) {
            setRpcViewModel((RPCViewModel) variable);
        } else if (BR.rpcTimersViewModel != variableId) {
            return false;
        } else {
            setRpcTimersViewModel((RPCTimersViewModel) variable);
        }
        return true;
    }

    public void setRpcViewModel(@Nullable RPCViewModel RpcViewModel) {
        this.mRpcViewModel = RpcViewModel;
        synchronized (this) {
            // Bit 32 reruns the isSendTimersAllowed block (mask 176), so the new model's
            // observable is read and observed.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.rpcViewModel);
        super.requestRebind();
    }

    @Nullable
    public RPCViewModel getRpcViewModel() {
        return this.mRpcViewModel;
    }

    public void setRpcTimersViewModel(@Nullable RPCTimersViewModel RpcTimersViewModel) {
        this.mRpcTimersViewModel = RpcTimersViewModel;
        synchronized (this) {
            // Bit 64 reruns the isRefreshing, sendTimersEnabled and settingsVisible blocks (masks
            // 195 and 200).
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.rpcTimersViewModel);
        super.requestRebind();
    }

    @Nullable
    public RPCTimersViewModel getRpcTimersViewModel() {
        return this.mRpcTimersViewModel;
    }

    /**
     * localFieldId is the slot passed to updateRegistration in executeBindings. The result is true
     * only when a dirty bit was set, which tells the framework a rebind is needed.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRpcTimersViewModelIsRefreshing((NotifyingObservableBoolean) object, fieldId);
            case 1:
                return onChangeRpcTimersViewModelSendTimersEnabled((NotifyingObservableBoolean) object, fieldId);
            case 2:
                return onChangeLayoutRpcTimersSettingsItem((LayoutListItemBinding) object, fieldId);
            case 3:
                return onChangeRpcTimersViewModelSettingsVisible((NotifyingObservableBoolean) object, fieldId);
            case 4:
                return onChangeRpcViewModelIsSendTimersAllowed((NotifyingObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeRpcTimersViewModelIsRefreshing(NotifyingObservableBoolean RpcTimersViewModelIsRefreshing, int fieldId) {
        // Only whole-object notifications (BR._all) count; any other field id returns false and
        // leaves the flags untouched.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeRpcTimersViewModelSendTimersEnabled(NotifyingObservableBoolean RpcTimersViewModelSendTimersEnabled, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeLayoutRpcTimersSettingsItem(LayoutListItemBinding LayoutRpcTimersSettingsItem, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeRpcTimersViewModelSettingsVisible(NotifyingObservableBoolean RpcTimersViewModelSettingsVisible, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeRpcViewModelIsSendTimersAllowed(NotifyingObservableBoolean RpcViewModelIsSendTimersAllowed, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        boolean rpcTimersViewModelSendTimersEnabledGetBoolean = false;
        boolean rpcTimersViewModelIsRefreshingGetBooleanFalse = false;
        boolean rpcViewModelIsSendTimersAllowedGet = false;
        boolean rpcTimersViewModelSettingsVisibleGet = false;
        boolean rpcTimersViewModelSendTimersEnabledGet = false;
        NotifyingObservableBoolean rpcTimersViewModelIsRefreshing = null;
        NotifyingObservableBoolean rpcTimersViewModelSendTimersEnabled = null;
        NotifyingObservableBoolean rpcTimersViewModelSettingsVisible = null;
        NotifyingObservableBoolean rpcViewModelIsSendTimersAllowed = null;
        synchronized (this) {
            // Taking and clearing the flags together means changes arriving during this pass set
            // fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RPCViewModel RpcViewModel = this.mRpcViewModel;
        RPCTimersViewModel RpcTimersViewModel = this.mRpcTimersViewModel;
        // 176 = 128|32|16: full invalidate, new RPCViewModel, or isSendTimersAllowed changed. With
        // a null view model the slot is re-registered with null and visibility is computed from
        // false.
        if ((176 & dirtyFlags) != 0) {
            if (RpcViewModel != null) {
                rpcViewModelIsSendTimersAllowed = RpcViewModel.isSendTimersAllowed();
            }
            // Swaps the object observed in slot 4, so later changes to it arrive through
            // onFieldChange.
            updateRegistration(4, rpcViewModelIsSendTimersAllowed);
            if (rpcViewModelIsSendTimersAllowed != null) {
                rpcViewModelIsSendTimersAllowedGet = rpcViewModelIsSendTimersAllowed.get();
            }
        }
        // 203 = 128|64|8|2|1 covers every block driven by the RPCTimersViewModel. 195 is the same
        // set without settingsVisible (8), and 200 = 128|64|8.
        if ((203 & dirtyFlags) != 0) {
            if ((195 & dirtyFlags) != 0) {
                if (RpcTimersViewModel != null) {
                    rpcTimersViewModelIsRefreshing = RpcTimersViewModel.getIsRefreshing();
                }
                updateRegistration(0, rpcTimersViewModelIsRefreshing);
                if (rpcTimersViewModelIsRefreshing != null) {
                    rpcTimersViewModelIsRefreshingGetBooleanFalse = rpcTimersViewModelIsRefreshing.get();
                }
                // Stored inverted, so true means not refreshing; a null observable leaves false,
                // which becomes true here.
                rpcTimersViewModelIsRefreshingGetBooleanFalse = !rpcTimersViewModelIsRefreshingGetBooleanFalse;
                if ((195 & dirtyFlags) != 0) {
                    // 512 marks that sendTimersEnabled must be read. 256 marks the refreshing
                    // case, where the read is skipped.
                    if (rpcTimersViewModelIsRefreshingGetBooleanFalse) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
            }
            if ((200 & dirtyFlags) != 0) {
                if (RpcTimersViewModel != null) {
                    rpcTimersViewModelSettingsVisible = RpcTimersViewModel.getSettingsVisible();
                }
                updateRegistration(3, rpcTimersViewModelSettingsVisible);
                if (rpcTimersViewModelSettingsVisible != null) {
                    rpcTimersViewModelSettingsVisibleGet = rpcTimersViewModelSettingsVisible.get();
                }
            }
        }
        // Runs only when not refreshing. Example: isRefreshing false and sendTimersEnabled true
        // set 512, read true and enable the button. With isRefreshing true, 256 is set instead,
        // this block is skipped and the button ends up disabled.
        if ((512 & dirtyFlags) != 0) {
            if (RpcTimersViewModel != null) {
                rpcTimersViewModelSendTimersEnabled = RpcTimersViewModel.getSendTimersEnabled();
            }
            updateRegistration(1, rpcTimersViewModelSendTimersEnabled);
            if (rpcTimersViewModelSendTimersEnabled != null) {
                rpcTimersViewModelSendTimersEnabledGet = rpcTimersViewModelSendTimersEnabled.get();
            }
        }
        // Button enabled = not refreshing AND sendTimersEnabled; in every other case the value
        // stays false.
        if ((195 & dirtyFlags) != 0) {
            if (rpcTimersViewModelIsRefreshingGetBooleanFalse) {
                rpcTimersViewModelSendTimersEnabledGetBoolean = rpcTimersViewModelSendTimersEnabledGet;
            }
        }
        if ((195 & dirtyFlags) != 0) {
            this.buttonRpcTimersSendtimersButton.setEnabled(rpcTimersViewModelSendTimersEnabledGetBoolean);
        }
        if ((176 & dirtyFlags) != 0) {
            // Button visibility follows isSendTimersAllowed through the adapter's
            // boolean-to-visibility conversion.
            this.buttonRpcTimersSendtimersButton.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(rpcViewModelIsSendTimersAllowedGet));
        }
        if ((128 & dirtyFlags) != 0) {
            // Fixed settings for the included item, applied only on a full invalidation (128),
            // since none of them depend on a view model.
            this.layoutRpcTimersSettingsItem.setIsListItemBottomDividerVisible(true);
            this.layoutRpcTimersSettingsItem.setIsListItemTopDividerVisible(true);
            this.layoutRpcTimersSettingsItem.setItemEndMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutRpcTimersSettingsItem.setItemStartMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutRpcTimersSettingsItem.setItemTitle(getRoot().getResources().getString(R.string.rpc_timers_settings_label_text));
        }
        if ((200 & dirtyFlags) != 0) {
            // Shows or hides the settings frame that holds the included item, from
            // settingsVisible.
            this.mboundView1.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(rpcTimersViewModelSettingsVisibleGet));
        }
        // Runs the included binding's pending updates after this binding has set its values on it.
        executeBindingsOn(this.layoutRpcTimersSettingsItem);
    }

    @NonNull
    public static FragmentRpcTimersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRpcTimersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding for this layout id.
        return (FragmentRpcTimersBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_rpc_timers, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRpcTimersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRpcTimersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the root to bind, which checks its tag.
        return bind(inflater.inflate(R.layout.fragment_rpc_timers, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRpcTimersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRpcTimersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag written for this layout; any other view, including one with
        // no tag, makes this throw.
        if ("layout/fragment_rpc_timers_0".equals(view.getTag())) {
            return new FragmentRpcTimersBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
