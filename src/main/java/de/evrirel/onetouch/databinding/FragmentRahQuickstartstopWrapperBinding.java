/*
 * Binds the fragment_rah_quickstartstop_wrapper layout to an RAHViewModel so that one of two frame
 * containers is shown and the other is GONE. The quick-start container is shown when the model's
 * climatisationState holds State.Off. The quick-stop container is shown for any other value,
 * including null. The outer wrapper container is only exposed. Inflation and binding funnel into
 * the constructor. Setting the model or a change on the climatisationState observable sets dirty
 * bits and requests a rebind. executeBindings clears the bits under the lock, re-registers on the
 * current observable and sets both visibilities from a single read of the state.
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
import de.evrirel.onetouch.remoteauxiliaryheating.RAHViewModel;

public class FragmentRahQuickstartstopWrapperBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final FrameLayout frameLayoutRahQuickstartContainer;
    @NonNull
    public final FrameLayout frameLayoutRahQuickstartstopWrapperContainer;
    @NonNull
    public final FrameLayout frameLayoutRahQuickstopContainer;
    // variables
    @Nullable
    private RAHViewModel mRahViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRahQuickstartstopWrapperBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, which holds climatisationState.
        super(bindingComponent, root, 1);
        // Slot 0 is the wrapper root, slot 1 the quick-start container and slot 2 the quick-stop
        // container.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.frameLayoutRahQuickstartContainer = (FrameLayout) bindings[1];
        this.frameLayoutRahQuickstartContainer.setTag(null);
        this.frameLayoutRahQuickstartstopWrapperContainer = (FrameLayout) bindings[0];
        this.frameLayoutRahQuickstartstopWrapperContainer.setTag(null);
        this.frameLayoutRahQuickstopContainer = (FrameLayout) bindings[2];
        this.frameLayoutRahQuickstopContainer.setTag(null);
        setRootTag(root);
        // Example: with no model yet the state reads as null, so the first pass shows the
        // quick-stop container and hides the quick-start one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces pending bits; 0x4 alone passes the 0x7 mask test in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than rahViewModel. A non-RAHViewModel value throws
        // ClassCastException.
        boolean variableSet = true;
        if (BR.rahViewModel == variableId) {
            setRahViewModel((RAHViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRahViewModel(@Nullable RAHViewModel RahViewModel) {
        this.mRahViewModel = RahViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.rahViewModel);
        // Schedules executeBindings rather than running it now.
        super.requestRebind();
    }
    @Nullable
    public RAHViewModel getRahViewModel() {
        return mRahViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered, in executeBindings.
        switch (localFieldId) {
            case 0 :
                // The type argument of this cast is not checked at runtime; only the
                // NotifyingObservableField type is.
                return onChangeRahViewModelClimatisationState((NotifyingObservableField<RAHViewModel.State>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRahViewModelClimatisationState(NotifyingObservableField<RAHViewModel.State> RahViewModelClimatisationState, int fieldId) {
        // Only whole-object notifications dirty the binding. Other field ids return false and
        // request no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step lets a change during this pass
            // trigger a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int rahViewModelClimatisationStateViewVisibilityVISIBLEViewVisibilityGONE = 0;
        int rahViewModelClimatisationStateViewVisibilityVISIBLEViewVisibilityGONE1 = 0;
        boolean rahViewModelClimatisationStateGetStateOff = false;
        boolean rahViewModelClimatisationStateGetNotStateOff = false;
        de.evrirel.onetouch.observables.NotifyingObservableField<de.evrirel.onetouch.remoteauxiliaryheating.RAHViewModel.State> rahViewModelClimatisationState = null;
        de.evrirel.onetouch.remoteauxiliaryheating.RAHViewModel rahViewModel = mRahViewModel;
        de.evrirel.onetouch.remoteauxiliaryheating.RAHViewModel.State rahViewModelClimatisationStateGet = null;

        // Any of the three input bits recomputes both visibilities together, so the two containers
        // never come from different reads of the state.
        if ((dirtyFlags & 0x7L) != 0) {


            if (rahViewModel != null) {
                // read RahViewModel.climatisationState
                rahViewModelClimatisationState = rahViewModel.getClimatisationState();
            }
            // Moves the listener to the observable the current model returns. With a null model or
            // observable, it only unregisters the previous one.
            updateRegistration(0, rahViewModelClimatisationState);


            // A null model or observable leaves the state null. Because null != State.Off, that
            // case counts as not off and shows the quick-stop container.
            if (rahViewModelClimatisationState != null) {
                // read RahViewModel.climatisationState.get()
                rahViewModelClimatisationStateGet = rahViewModelClimatisationState.get();
            }


                // read RahViewModel.climatisationState.get() != RAHViewModel.State.Off
                rahViewModelClimatisationStateGetNotStateOff = (rahViewModelClimatisationStateGet != de.evrirel.onetouch.remoteauxiliaryheating.RAHViewModel.State.Off);
                // read RahViewModel.climatisationState.get() == RAHViewModel.State.Off
                rahViewModelClimatisationStateGetStateOff = (rahViewModelClimatisationStateGet == de.evrirel.onetouch.remoteauxiliaryheating.RAHViewModel.State.Off);
            // The two booleans are always opposite, since one tests == State.Off and the other !=
            // State.Off on the same value. That is why exactly one container ends up VISIBLE.
            if((dirtyFlags & 0x7L) != 0) {
                if(rahViewModelClimatisationStateGetNotStateOff) {
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(rahViewModelClimatisationStateGetStateOff) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read RahViewModel.climatisationState.get() == RAHViewModel.State.Off ? View.VISIBLE : View.GONE
                rahViewModelClimatisationStateViewVisibilityVISIBLEViewVisibilityGONE = ((rahViewModelClimatisationStateGetStateOff) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read RahViewModel.climatisationState.get() != RAHViewModel.State.Off ? View.VISIBLE : View.GONE
                rahViewModelClimatisationStateViewVisibilityVISIBLEViewVisibilityGONE1 = ((rahViewModelClimatisationStateGetNotStateOff) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: State.Off gives quick-start VISIBLE and quick-stop GONE. Any other state,
            // or null, gives the reverse. GONE also frees the hidden container's layout space.
            this.frameLayoutRahQuickstartContainer.setVisibility(rahViewModelClimatisationStateViewVisibilityVISIBLEViewVisibilityGONE);
            this.frameLayoutRahQuickstopContainer.setVisibility(rahViewModelClimatisationStateViewVisibilityVISIBLEViewVisibilityGONE1);
        }
    }

    @NonNull
    public static FragmentRahQuickstartstopWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRahQuickstartstopWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentRahQuickstartstopWrapperBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_rah_quickstartstop_wrapper, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRahQuickstartstopWrapperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRahQuickstartstopWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then relies on bind's tag check.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_rah_quickstartstop_wrapper, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentRahQuickstartstopWrapperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRahQuickstartstopWrapperBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag is not this layout's marker with a RuntimeException before
        // any cast is attempted.
        if (!"layout/fragment_rah_quickstartstop_wrapper_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRahQuickstartstopWrapperBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): RahViewModel.climatisationState
        flag 1 (0x2L): rahViewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): RahViewModel.climatisationState.get() == RAHViewModel.State.Off ? View.VISIBLE : View.GONE (false)
        flag 4 (0x10L): RahViewModel.climatisationState.get() == RAHViewModel.State.Off ? View.VISIBLE : View.GONE (true)
        flag 5 (0x20L): RahViewModel.climatisationState.get() != RAHViewModel.State.Off ? View.VISIBLE : View.GONE (false)
        flag 6 (0x40L): RahViewModel.climatisationState.get() != RAHViewModel.State.Off ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
}
