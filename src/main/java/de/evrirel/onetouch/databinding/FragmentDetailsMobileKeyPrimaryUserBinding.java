/*
 * Binds the mobile key primary user details screen, whose whole layout is a single RecyclerView
 * that is also the root. Holding the two view models takes no observers and no includes, so every
 * binding step is close to empty. The setters, and setVariable on a known id, only store a
 * reference. They set no dirty bit and call no rebind, and executeBindings reads neither model.
 * After construction the binding reports pending work until the first executeBindings clears the
 * flags.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mobilekey.MobileKeyVehicleViewModel;
import de.evrirel.onetouch.mobilekey.details.MobileKeyPrimaryUserDetailsViewModel;

public class FragmentDetailsMobileKeyPrimaryUserBinding extends ViewDataBinding {
    /**
     * Both tables are null because the layout has no includes and no separately tagged views
     * beyond the root.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so hasPendingBindings is true from the start. The constructor's
     * invalidateAll then narrows the flags to 4.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private MobileKeyPrimaryUserDetailsViewModel mMobileKeyPrimaryUserDetailsViewModel;
    @Nullable
    private MobileKeyVehicleViewModel mMobileKeyVehicleViewModel;
    public final RecyclerView recyclerViewMobileKeyPrimaryUserDetailsPermissions;

    public FragmentDetailsMobileKeyPrimaryUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed local fields, matching onFieldChange, which always returns false.
        super(bindingComponent, root, 0);
        // One slot: slot 0 is the root, and the root is the RecyclerView itself.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.recyclerViewMobileKeyPrimaryUserDetailsPermissions = (RecyclerView) bindings[0];
        // Clears the layout marker tag that bind checked on this same view.
        this.recyclerViewMobileKeyPrimaryUserDetailsPermissions.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the only bit this class sets after construction. Only executeBindings
            // clears it.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the lock, because executeBindings resets the flags under the same
            // lock.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids are compared one after another, and an unknown id returns false with nothing
        // stored. A value of the wrong type for a known id throws ClassCastException at the cast.
        if (BR.mobileKeyVehicleViewModel == variableId) {
            setMobileKeyVehicleViewModel((MobileKeyVehicleViewModel) variable);
        } else if (BR.mobileKeyPrimaryUserDetailsViewModel == variableId) {
            setMobileKeyPrimaryUserDetailsViewModel((MobileKeyPrimaryUserDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMobileKeyVehicleViewModel(@Nullable MobileKeyVehicleViewModel MobileKeyVehicleViewModel) {
        // Stores the reference only: no dirty bit is set and no rebind is requested, so the views
        // are not refreshed by this call.
        this.mMobileKeyVehicleViewModel = MobileKeyVehicleViewModel;
    }

    @Nullable
    public MobileKeyVehicleViewModel getMobileKeyVehicleViewModel() {
        // Returns null until a setter or setVariable has supplied a model.
        return this.mMobileKeyVehicleViewModel;
    }

    public void setMobileKeyPrimaryUserDetailsViewModel(@Nullable MobileKeyPrimaryUserDetailsViewModel MobileKeyPrimaryUserDetailsViewModel) {
        this.mMobileKeyPrimaryUserDetailsViewModel = MobileKeyPrimaryUserDetailsViewModel;
    }

    @Nullable
    public MobileKeyPrimaryUserDetailsViewModel getMobileKeyPrimaryUserDetailsViewModel() {
        return this.mMobileKeyPrimaryUserDetailsViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change report ever marks this binding dirty.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags under the lock, after which hasPendingBindings returns false until
            // invalidateAll is called again.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentDetailsMobileKeyPrimaryUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDetailsMobileKeyPrimaryUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDetailsMobileKeyPrimaryUserBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_details_mobile_key_primary_user, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDetailsMobileKeyPrimaryUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDetailsMobileKeyPrimaryUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is never attached here, then validates it through
        // bind.
        return bind(inflater.inflate(R.layout.fragment_details_mobile_key_primary_user, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDetailsMobileKeyPrimaryUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDetailsMobileKeyPrimaryUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view still carrying this exact layout tag is accepted. A view already wrapped by
        // the constructor has had its tag cleared, so bind throws for it.
        if ("layout/fragment_details_mobile_key_primary_user_0".equals(view.getTag())) {
            return new FragmentDetailsMobileKeyPrimaryUserBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
