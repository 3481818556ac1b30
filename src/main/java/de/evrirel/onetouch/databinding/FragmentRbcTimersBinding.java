/*
 * Binds the fragment_rbc_timers layout to two view models and keeps the send-timers button's
 * enabled state and visibility in step with three observable booleans. Variable setters and
 * observable-change callbacks set bits in a shared dirty mask under the object's lock and then
 * request a rebind. executeBindings takes and clears that mask, then updates only the button
 * properties whose inputs changed. The static inflate and bind factories end in the constructor,
 * which maps the views and invalidates everything so the first pass binds every value.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.remotebatterycharge.RBCTimersViewModel;
import de.evrirel.onetouch.remotebatterycharge.RBCViewModel;

public class FragmentRbcTimersBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the two containers are looked up by id, at slots 2 and 3; slots 0 and 1, the scroll
        // view and the button, are found through their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_rbc_timers_root_container, 2);
        sViewsWithIds.put(R.id.linearLayout_rbc_timers_container, 3);
    }

    /**
     * Bits 1, 2 and 4 mark a change in the observables watched at local fields 0, 1 and 2. Bits 8
     * and 16 mark a new timers or RBC view model, and bit 32 marks a full invalidate. Bits 0x40
     * and 0x80 are set only inside executeBindings, on its local copy of the mask.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button buttonRbcTimersSendtimersButton;
    @NonNull
    public final LinearLayout linearLayoutRbcTimersContainer;
    @NonNull
    public final LinearLayout linearLayoutRbcTimersRootContainer;
    @NonNull
    public final ScrollView scrollViewRbcTimersRootContainer;
    @Nullable
    private RBCTimersViewModel mRbcTimersViewModel;
    @Nullable
    private RBCViewModel mRbcViewModel;

    public FragmentRbcTimersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable slots, which matches the three cases in onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.buttonRbcTimersSendtimersButton = (Button) bindings[1];
        // Clears the binding tag so the view is not mapped again.
        this.buttonRbcTimersSendtimersButton.setTag(null);
        this.linearLayoutRbcTimersContainer = (LinearLayout) bindings[3];
        this.linearLayoutRbcTimersRootContainer = (LinearLayout) bindings[2];
        this.scrollViewRbcTimersRootContainer = (ScrollView) bindings[0];
        this.scrollViewRbcTimersRootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 32, not OR-ing it, replaces the all-bits starting value. Bit 32 is in both
            // masks used by executeBindings, 0x2d and 0x32, so both button properties are rebound.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set, including one for an observable change, counts as pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.rbcTimersViewModel == variableId) {
            setRbcTimersViewModel((RBCTimersViewModel) variable);
        } else if (BR.rbcViewModel == variableId) {
            setRbcViewModel((RBCViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRbcTimersViewModel(@Nullable RBCTimersViewModel RbcTimersViewModel) {
        this.mRbcTimersViewModel = RbcTimersViewModel;
        synchronized (this) {
            // Bit 8 falls only in the 0x2d mask, so a new timers view model rebinds just the
            // enabled state.
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.rbcTimersViewModel);
        super.requestRebind();
    }

    @Nullable
    public RBCTimersViewModel getRbcTimersViewModel() {
        return mRbcTimersViewModel;
    }

    public void setRbcViewModel(@Nullable RBCViewModel RbcViewModel) {
        this.mRbcViewModel = RbcViewModel;
        synchronized (this) {
            // Bit 16 falls only in the 0x32 mask. For example, 16 & 0x2d is 0 and 16 & 0x32 is 16,
            // so only the visibility is rebound.
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.rbcViewModel);
        super.requestRebind();
    }

    @Nullable
    public RBCViewModel getRbcViewModel() {
        return mRbcViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids match the slots passed to updateRegistration in executeBindings. A
        // change on an unknown slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeRbcTimersViewModelIsRefreshing((NotifyingObservableBoolean) object, fieldId);
            case 1:
                return onChangeRbcViewModelIsSendTimersAllowed((NotifyingObservableBoolean) object, fieldId);
            case 2:
                return onChangeRbcTimersViewModelSendTimersEnabled((NotifyingObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRbcTimersViewModelIsRefreshing(NotifyingObservableBoolean rbcTimersViewModelIsRefreshing, int fieldId) {
        // Only a whole-object change (BR._all) marks the value dirty; any other field id is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRbcViewModelIsSendTimersAllowed(NotifyingObservableBoolean rbcViewModelIsSendTimersAllowed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRbcTimersViewModelSendTimersEnabled(NotifyingObservableBoolean rbcTimersViewModelSendTimersEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen together under the lock. A change that arrives while the
        // views are being set therefore lands in a fresh mask and is handled on the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotifyingObservableBoolean rbcTimersViewModelIsRefreshing = null;
        RBCTimersViewModel rbcTimersViewModel = mRbcTimersViewModel;
        boolean rbcTimersViewModelIsRefreshingGetBooleanFalseRbcTimersViewModelSendTimersEnabledGetBooleanFalse = false;
        boolean rbcTimersViewModelSendTimersEnabledGet = false;
        boolean rbcTimersViewModelIsRefreshingGetBooleanFalse = false;
        NotifyingObservableBoolean rbcViewModelIsSendTimersAllowed = null;
        boolean rbcTimersViewModelIsRefreshingGet = false;
        boolean rbcViewModelIsSendTimersAllowedGet = false;
        NotifyingObservableBoolean rbcTimersViewModelSendTimersEnabled = null;
        RBCViewModel rbcViewModel = mRbcViewModel;

        // 0x2d joins bits 1, 4, 8 and 32, the inputs of the button's enabled state.
        if ((dirtyFlags & 0x2dL) != 0) {


                if (rbcTimersViewModel != null) {
                    // read rbcTimersViewModel.isRefreshing
                    rbcTimersViewModelIsRefreshing = rbcTimersViewModel.getIsRefreshing();
                }
                // Re-registering on every pass moves the listener to the current observable. A
                // null view model passes null for slot 0.
                updateRegistration(0, rbcTimersViewModelIsRefreshing);


            // A missing view model or observable leaves the value false, so the button counts as
            // not refreshing.
            if (rbcTimersViewModelIsRefreshing != null) {
                // read rbcTimersViewModel.isRefreshing.get()
                rbcTimersViewModelIsRefreshingGet = rbcTimersViewModelIsRefreshing.get();
            }


                // read !rbcTimersViewModel.isRefreshing.get()
                rbcTimersViewModelIsRefreshingGetBooleanFalse = !rbcTimersViewModelIsRefreshingGet;
            if ((dirtyFlags & 0x2dL) != 0) {

                    // The branch is recorded in bit 0x80 (not refreshing) or 0x40 (refreshing).
                    // sendTimersEnabled is read further down only in the 0x80 case.
                    if (rbcTimersViewModelIsRefreshingGetBooleanFalse) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
            }
        }
        // 0x32 joins bits 2, 16 and 32, the inputs of the button's visibility.
        if ((dirtyFlags & 0x32L) != 0) {


                if (rbcViewModel != null) {
                    // read rbcViewModel.isSendTimersAllowed
                    rbcViewModelIsSendTimersAllowed = rbcViewModel.getIsSendTimersAllowed();
                }
                updateRegistration(1, rbcViewModelIsSendTimersAllowed);


            if (rbcViewModelIsSendTimersAllowed != null) {
                // read rbcViewModel.isSendTimersAllowed.get()
                rbcViewModelIsSendTimersAllowedGet = rbcViewModelIsSendTimersAllowed.get();
            }
        }
        // This block runs only when isRefreshing was false on this pass. While refreshing,
        // sendTimersEnabled is neither read nor re-registered at slot 2.
        if ((dirtyFlags & 0x80L) != 0) {


                if (rbcTimersViewModel != null) {
                    // read rbcTimersViewModel.sendTimersEnabled
                    rbcTimersViewModelSendTimersEnabled = rbcTimersViewModel.getSendTimersEnabled();
                }
                updateRegistration(2, rbcTimersViewModelSendTimersEnabled);


            if (rbcTimersViewModelSendTimersEnabled != null) {
                // read rbcTimersViewModel.sendTimersEnabled.get()
                rbcTimersViewModelSendTimersEnabledGet = rbcTimersViewModelSendTimersEnabled.get();
            }
        }
        if ((dirtyFlags & 0x2dL) != 0) {


                // This computes !isRefreshing ? sendTimersEnabled : false. For example, when
                // refreshing is true the result stays false. When it is false and
                // sendTimersEnabled is true, the result is true.
                if (rbcTimersViewModelIsRefreshingGetBooleanFalse) {
                    // read !rbcTimersViewModel.isRefreshing.get() ? rbcTimersViewModel.sendTimersEnabled.get() : false
                    rbcTimersViewModelIsRefreshingGetBooleanFalseRbcTimersViewModelSendTimersEnabledGetBooleanFalse = rbcTimersViewModelSendTimersEnabledGet;
                }
        }
        if ((dirtyFlags & 0x2dL) != 0) {

            // The button is enabled only when not refreshing and sending is enabled.
            this.buttonRbcTimersSendtimersButton.setEnabled(rbcTimersViewModelIsRefreshingGetBooleanFalseRbcTimersViewModelSendTimersEnabledGetBooleanFalse);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The visibility is taken from isSendTimersAllowed through
            // OneTouchDataBindingAdapters. A null RBC view model or observable passes false.
            this.buttonRbcTimersSendtimersButton.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(rbcViewModelIsSendTimersAllowedGet));
        }
    }

    @NonNull
    public static FragmentRbcTimersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRbcTimersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the optional parent and returns the binding it
        // creates for that layout.
        return DataBindingUtil.<FragmentRbcTimersBinding>inflate(inflater, R.layout.fragment_rbc_timers, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRbcTimersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRbcTimersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and not attached, and the resulting root view is
        // handed to bind.
        return bind(inflater.inflate(R.layout.fragment_rbc_timers, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRbcTimersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRbcTimersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, so a view from another layout
        // cannot be bound here.
        if (!"layout/fragment_rbc_timers_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRbcTimersBinding(bindingComponent, view);
    }
}
