/*
 * Wraps the telephone permission layout and keeps the visibility of its two buttons in step with
 * the view model's requiredPermissionsBlocked value. setCheckEligibilityViewModel stores the model
 * and marks it dirty. On the next rebind, executeBindings reads the model's ObservableBoolean,
 * registers a listener on it and shows exactly one of the two buttons. When that boolean later
 * changes, onFieldChange marks its own flag and the same path runs again. The dirty flags are 0x1
 * for the observable, 0x2 for the view model and 0x4 for a full invalidation.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mobilekey.eligibility.CheckEligibilityViewModel;

/**
 * Binding for the telephone permission screen. While the required permissions are blocked, the
 * accept button gives way to the button that opens the system settings.
 */
public class FragmentCheckEligibilityTelephonePermissionBinding extends ViewDataBinding {

    /**
     * No included layouts in this screen.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds only the info image, which is found by its id; the two buttons and the root are found
     * by binding tags because their visibility is bound.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The info image is slot 3 of the bindings array.
        sViewsWithIds.put(R.id.imageView_check_eligibility_telephone_permission_info_button, 3);
    }
    // views
    @NonNull
    public final Button buttonCheckEligibilityTelephonePermissionAccept;
    @NonNull
    public final Button buttonCheckEligibilityTelephonePermissionOpenSettings;
    @NonNull
    public final ImageView imageViewCheckEligibilityTelephonePermissionInfoButton;
    /**
     * Root scroll view, slot 0.
     */
    @NonNull
    private final ScrollView mboundView0;
    // variables
    @Nullable
    private CheckEligibilityViewModel mCheckEligibilityViewModel;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentCheckEligibilityTelephonePermissionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the number of observable slots: slot 0 holds requiredPermissionsBlocked.
        super(bindingComponent, root, 1);
        // 4 slots: root, accept button, settings button, info image.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.buttonCheckEligibilityTelephonePermissionAccept = (Button) bindings[1];
        // Clears the binding tag set on the bound view once the view has been found.
        this.buttonCheckEligibilityTelephonePermissionAccept.setTag(null);
        this.buttonCheckEligibilityTelephonePermissionOpenSettings = (Button) bindings[2];
        // Clears the binding tag set on the bound view once the view has been found.
        this.buttonCheckEligibilityTelephonePermissionOpenSettings.setTag(null);
        // The info image is found by its id, so it has no binding tag to clear.
        this.imageViewCheckEligibilityTelephonePermissionInfoButton = (ImageView) bindings[3];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all flag; any set bit within the mask 0x7 makes
                // executeBindings recompute both visibilities.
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
        boolean variableSet = true;
        // Any other variable id is not handled, and false is returned.
        if (BR.checkEligibilityViewModel == variableId) {
            setCheckEligibilityViewModel((CheckEligibilityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCheckEligibilityViewModel(@Nullable CheckEligibilityViewModel CheckEligibilityViewModel) {
        // A null model is accepted and leads to the unblocked layout at the next rebind.
        this.mCheckEligibilityViewModel = CheckEligibilityViewModel;
        synchronized(this) {
            // Marks the view model as changed (0x2) without touching the other flags.
            mDirtyFlags |= 0x2L;
        }
        // Lets observers of this binding see the variable change.
        notifyPropertyChanged(BR.checkEligibilityViewModel);
        super.requestRebind();
    }
    @Nullable
    public CheckEligibilityViewModel getCheckEligibilityViewModel() {
        return mCheckEligibilityViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the requiredPermissionsBlocked observable registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeCheckEligibilityViewModelRequiredPermissionsBlocked((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCheckEligibilityViewModelRequiredPermissionsBlocked(ObservableBoolean CheckEligibilityViewModelRequiredPermissionsBlocked, int fieldId) {
        // ObservableBoolean reports a new value with BR._all, so only a whole-value change marks
        // flag 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // True tells the base class a rebind is needed.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear the flags under the lock, so flags set during the rebind trigger
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the model or its observable is null: not blocked, so the accept
        // button shows.
        ObservableBoolean checkEligibilityViewModelRequiredPermissionsBlocked = null;
        boolean checkEligibilityViewModelRequiredPermissionsBlockedGet = false;
        int checkEligibilityViewModelRequiredPermissionsBlockedViewGONEViewVISIBLE = 0;
        int checkEligibilityViewModelRequiredPermissionsBlockedViewVISIBLEViewGONE = 0;
        CheckEligibilityViewModel checkEligibilityViewModel = mCheckEligibilityViewModel;

        // Any of the three flags requires reading the model again, because a new model brings a
        // new observable.
        if ((dirtyFlags & 0x7L) != 0) {

                // Without a model the observable stays null, and so the registration below is
                // dropped.
                if (checkEligibilityViewModel != null) {
                    // read checkEligibilityViewModel.requiredPermissionsBlocked
                    checkEligibilityViewModelRequiredPermissionsBlocked = checkEligibilityViewModel.getRequiredPermissionsBlocked();
                }
                // Moves the slot 0 listener to the current observable, so changes of an older
                // model's value no longer reach this binding.
                updateRegistration(0, checkEligibilityViewModelRequiredPermissionsBlocked);

                // A null observable leaves the value at false.
                if (checkEligibilityViewModelRequiredPermissionsBlocked != null) {
                    // read checkEligibilityViewModel.requiredPermissionsBlocked.get()
                    checkEligibilityViewModelRequiredPermissionsBlockedGet = checkEligibilityViewModelRequiredPermissionsBlocked.get();
                }

                // read checkEligibilityViewModel.requiredPermissionsBlocked.get() ? View.GONE : View.VISIBLE
                checkEligibilityViewModelRequiredPermissionsBlockedViewGONEViewVISIBLE = ((checkEligibilityViewModelRequiredPermissionsBlockedGet) ? (View.GONE) : (View.VISIBLE));
                // read checkEligibilityViewModel.requiredPermissionsBlocked.get() ? View.VISIBLE : View.GONE
                checkEligibilityViewModelRequiredPermissionsBlockedViewVISIBLEViewGONE = ((checkEligibilityViewModelRequiredPermissionsBlockedGet) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.buttonCheckEligibilityTelephonePermissionAccept.setVisibility(checkEligibilityViewModelRequiredPermissionsBlockedViewGONEViewVISIBLE);
            // The two buttons get opposite visibilities: with blocked true, accept is GONE and
            // open settings VISIBLE; with false, the reverse.
            this.buttonCheckEligibilityTelephonePermissionOpenSettings.setVisibility(checkEligibilityViewModelRequiredPermissionsBlockedViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentCheckEligibilityTelephonePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCheckEligibilityTelephonePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaching only when attachToRoot is true, and builds
        // this binding.
        return DataBindingUtil.<FragmentCheckEligibilityTelephonePermissionBinding>inflate(inflater, R.layout.fragment_check_eligibility_telephone_permission, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCheckEligibilityTelephonePermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCheckEligibilityTelephonePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent view.
        return bind(inflater.inflate(R.layout.fragment_check_eligibility_telephone_permission, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCheckEligibilityTelephonePermissionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCheckEligibilityTelephonePermissionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view is rejected
        // before views are looked up.
        if (!"layout/fragment_check_eligibility_telephone_permission_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCheckEligibilityTelephonePermissionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): checkEligibilityViewModel.requiredPermissionsBlocked
        flag 1 (0x2L): checkEligibilityViewModel
        flag 2 (0x3L): null
    flag mapping end*/
    //end
}
