/*
 * Binds a wrapper layout of three frame containers to an RPCStateViewModel so that exactly one of
 * the two inner containers is shown, chosen by the model's climatisation state. Setting the model,
 * or a change notification from its observed state field, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits, re-registers the observer on the
 * current state field and sets both visibilities. The static inflate and bind methods create an
 * instance from the layout and check the root view's tag.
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
import android.widget.FrameLayout;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.remotepretripclimatisation.RPCStateViewModel;

public class FragmentRpcQuickstartstopWrapperBinding extends ViewDataBinding
{
    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view kept here is located through its binding tag rather than by view ID.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final FrameLayout frameLayoutRpcQuickstartContainer;
    @NonNull
    public final FrameLayout frameLayoutRpcQuickstartstopWrapperContainer;
    @NonNull
    public final FrameLayout frameLayoutRpcQuickstopContainer;
    // variables
    @Nullable
    private RPCStateViewModel mRpcStateViewModel;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x4. Bits used: 0x1 means the observed climatisation state
     * changed, 0x2 means a new view model was set, and 0x4 means full invalidation.
     */
    private long mDirtyFlags = -1;

    public FragmentRpcQuickstartstopWrapperBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        // The 1 reserves one observer slot, local field id 0, which onFieldChange and
        // updateRegistration use for the climatisation state field.
        super(bindingComponent, root, 1);
        // Collects three views into an array indexed by binding tag number: index 0 is the root
        // wrapper, and 1 and 2 are the start and stop containers, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.frameLayoutRpcQuickstartContainer = (FrameLayout) bindings[1];
        // Clearing the tag after mapping removes the binding marker, leaving the view's tag free.
        this.frameLayoutRpcQuickstartContainer.setTag(null);
        this.frameLayoutRpcQuickstartstopWrapperContainer = (FrameLayout) bindings[0];
        this.frameLayoutRpcQuickstartstopWrapperContainer.setTag(null);
        this.frameLayoutRpcQuickstopContainer = (FrameLayout) bindings[2];
        this.frameLayoutRpcQuickstopContainer.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Forces a first full pass so the container visibilities are set even before any model is
        // supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Assigning rather than OR-ing is enough because 0x4 alone falls inside the 0x7 mask
            // that executeBindings tests, so every binding is redone.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        boolean variableSet = true;
        // Only the rpcStateViewModel id is handled; any other id returns false, telling the caller
        // the variable does not belong to this layout.
        if (BR.rpcStateViewModel == variableId)
        {
            setRpcStateViewModel((RPCStateViewModel) variable);
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRpcStateViewModel(@Nullable RPCStateViewModel rpcStateViewModel)
    {
        this.mRpcStateViewModel = rpcStateViewModel;
        synchronized (this)
        {
            // Bit 0x2 makes the next executeBindings re-read the state field from the new model
            // and move the observer registration to it.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners registered on this binding of the variable change before the rebind
        // is scheduled.
        notifyPropertyChanged(BR.rpcStateViewModel);
        super.requestRebind();
    }

    @Nullable
    public RPCStateViewModel getRpcStateViewModel()
    {
        return mRpcStateViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Slot 0 is the only one, registered in executeBindings for the climatisation state field;
        // other ids return false.
        switch (localFieldId)
        {
            case 0 :
                return onChangeRpcStateViewModelClimatisationState((NotifyingObservableField<RPCStateViewModel.State>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRpcStateViewModelClimatisationState(NotifyingObservableField<RPCStateViewModel.State> RpcStateViewModelClimatisationState, int fieldId)
    {
        // Only a whole-object notification (BR._all) marks bit 0x1; a notification for any other
        // property id returns false and schedules nothing.
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x1L;
            }
            // Returning true lets the base class schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized (this)
        {
            // Taking and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // get view data binding values
        final RPCStateViewModel rpcStateViewModel = mRpcStateViewModel;
        RPCStateViewModel.State climatisationStateValue = null;
        int climatisationStateValueViewVISIBLEViewGONE = 0;
        int climatisationStateValueViewVISIBLEViewGONE1 = 0;
        if ((dirtyFlags & 0x7L) != 0)
        {
            final NotifyingObservableField<RPCStateViewModel.State> climatisationState;
            climatisationState = rpcStateViewModel != null ? rpcStateViewModel.getClimatisationState() : null;
            // With no model the field is null, so the registration at slot 0 is removed and the
            // state value below stays null.
            updateRegistration(0, climatisationState);
            climatisationStateValue = climatisationState != null ? climatisationState.get() : null;
            // A null state counts as not Off, so with no model the stop container is shown and the
            // start container hidden.
            final boolean climatisationStateValueNotOff = climatisationStateValue != RPCStateViewModel.State.Off;
            final boolean climatisationStateValueOff = climatisationStateValue == RPCStateViewModel.State.Off;
            if ((dirtyFlags & 0x7L) != 0)
            {
                if (climatisationStateValueNotOff)
                {
                    dirtyFlags |= 0x10L;
                }
                else
                {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0)
            {
                if (climatisationStateValueOff)
                {
                    dirtyFlags |= 0x40L;
                }
                else
                {
                    dirtyFlags |= 0x20L;
                }
            }
            // Exactly one container ends up VISIBLE: state Off gives start VISIBLE and stop GONE,
            // while any other state, or null, gives the reverse.
            climatisationStateValueViewVISIBLEViewGONE = climatisationStateValueNotOff ? View.VISIBLE : View.GONE;
            climatisationStateValueViewVISIBLEViewGONE1 = climatisationStateValueOff ? View.VISIBLE : View.GONE;
        }
        // visibility bindings
        if ((dirtyFlags & 0x7L) != 0)
        {
            this.frameLayoutRpcQuickstartContainer.setVisibility(climatisationStateValueViewVISIBLEViewGONE1);
            this.frameLayoutRpcQuickstopContainer.setVisibility(climatisationStateValueViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static FragmentRpcQuickstartstopWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
    {
        // Passes the application-wide default component as the binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRpcQuickstartstopWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent)
    {
        // DataBindingUtil.inflate creates the views and returns the binding for this layout,
        // attaching to root only when attachToRoot is true.
        return (FragmentRpcQuickstartstopWrapperBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_rpc_quickstartstop_wrapper, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRpcQuickstartstopWrapperBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRpcQuickstartstopWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent)
    {
        // Inflates without a parent, so the root gets no parent layout params, then runs the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.fragment_rpc_quickstartstop_wrapper, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRpcQuickstartstopWrapperBinding bind(@NonNull View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRpcQuickstartstopWrapperBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
    {
        // The root must carry this layout's binding tag; a view inflated from any other layout
        // fails here with a RuntimeException that shows the tag found.
        if (!"layout/fragment_rpc_quickstartstop_wrapper_0".equals(view.getTag()))
        {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRpcQuickstartstopWrapperBinding(bindingComponent, view);
    }
}
