/*
 * Binds the mobile key grant permission layout to a MobileKeyGrantPermissionViewModel, enabling or
 * disabling its two buttons from the model's two ObservableBoolean flags. A bit mask in
 * mDirtyFlags records what changed. Replacing the model or invalidating refreshes both buttons,
 * while a change reported by one flag refreshes only its own button. executeBindings takes and
 * clears the mask under the instance lock, re-registers listeners on the model's current flags and
 * applies their values. Instances come from the static inflate and bind methods, which require the
 * root view's layout tag.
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
import android.widget.LinearLayout;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantPermissionViewModel;
import de.ixmevex.audiui.widget.HeadlineTextView;

public class FragmentMobileKeyGrantPermissionBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps the headline's id to slot 3, the only view found by id rather than by a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button buttonMobileKeyGrantPermissionOther;
    @NonNull
    public final Button buttonMobileKeyGrantPermissionOwn;
    @NonNull
    public final HeadlineTextView headlineTextViewMobileKeyGrantPermissionTitle;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyGrantPermissionContainer;
    /**
     * Bit 1 means the own-permission flag changed, 2 the other-permission flag, 4 a new view
     * model, 8 a full invalidation; the constructor's invalidateAll replaces the initial -1 with
     * 8.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private MobileKeyGrantPermissionViewModel mGrantPermissionViewModel;

    public FragmentMobileKeyGrantPermissionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 2 is the number of observable fields watched, matching localFieldId 0 and 1.
        super(bindingComponent, root, 2);
        // Fills 4 slots: 0 to 2 from tagged views (container and buttons), 3 via sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.buttonMobileKeyGrantPermissionOther = (Button) bindings[2];
        this.buttonMobileKeyGrantPermissionOther.setTag(null);
        this.buttonMobileKeyGrantPermissionOwn = (Button) bindings[1];
        this.buttonMobileKeyGrantPermissionOwn.setTag(null);
        // The headline is found by id, so it has no binding tag to clear.
        this.headlineTextViewMobileKeyGrantPermissionTitle = (HeadlineTextView) bindings[3];
        this.linearLayoutMobileKeyGrantPermissionContainer = (LinearLayout) bindings[0];
        this.linearLayoutMobileKeyGrantPermissionContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headlineTextView_mobile_key_grant_permission_title, 3);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8 drops individual bits; 8 alone passes the masks 15, 13 and 14.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any recorded change has not yet been applied to the buttons.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller this layout does not declare it.
        if (BR.grantPermissionViewModel == variableId) {
            setGrantPermissionViewModel((MobileKeyGrantPermissionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGrantPermissionViewModel(@Nullable MobileKeyGrantPermissionViewModel GrantPermissionViewModel) {
        this.mGrantPermissionViewModel = GrantPermissionViewModel;
        synchronized (this) {
            // Bit 4 is inside masks 13 and 14, so a new model refreshes both buttons.
            this.mDirtyFlags |= 4;
        }
        // Notifies observers of this binding, then requestRebind schedules executeBindings.
        notifyPropertyChanged(BR.grantPermissionViewModel);
        super.requestRebind();
    }

    @Nullable
    public MobileKeyGrantPermissionViewModel getGrantPermissionViewModel() {
        return this.mGrantPermissionViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 own-permission flag, 1
        // other-permission flag; true means a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeGrantPermissionViewModelCanGrantOwnPermission((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeGrantPermissionViewModelCanGrantOtherPermission((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeGrantPermissionViewModelCanGrantOwnPermission(ObservableBoolean GrantPermissionViewModelCanGrantOwnPermission, int fieldId) {
        // Only a whole-object notification sets the bit; notifications naming a specific property
        // id return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGrantPermissionViewModelCanGrantOtherPermission(ObservableBoolean GrantPermissionViewModelCanGrantOtherPermission, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset under the lock, so a change arriving during the rest of this
            // method sets a fresh bit and triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableBoolean grantPermissionViewModelCanGrantOwnPermission = null;
        boolean grantPermissionViewModelCanGrantOwnPermissionGet = false;
        ObservableBoolean grantPermissionViewModelCanGrantOtherPermission = null;
        boolean grantPermissionViewModelCanGrantOtherPermissionGet = false;
        MobileKeyGrantPermissionViewModel grantPermissionViewModel = this.mGrantPermissionViewModel;
        if ((15 & dirtyFlags) != 0) {
            // 13 is 8|4|1. Example: dirty 2 (other flag changed) gives 13&2 = 0, so the own button
            // is skipped, while 14&2 = 2 refreshes the other button.
            if ((13 & dirtyFlags) != 0) {
                if (grantPermissionViewModel != null) {
                    grantPermissionViewModelCanGrantOwnPermission = grantPermissionViewModel.getCanGrantOwnPermission();
                }
                // Runs even with null, so the listener moves off any previous flag object.
                updateRegistration(0, grantPermissionViewModelCanGrantOwnPermission);
                if (grantPermissionViewModelCanGrantOwnPermission != null) {
                    // A null model or null flag leaves the value false.
                    grantPermissionViewModelCanGrantOwnPermissionGet = grantPermissionViewModelCanGrantOwnPermission.get();
                }
            }
            if ((14 & dirtyFlags) != 0) {
                if (grantPermissionViewModel != null) {
                    grantPermissionViewModelCanGrantOtherPermission = grantPermissionViewModel.getCanGrantOtherPermission();
                }
                updateRegistration(1, grantPermissionViewModelCanGrantOtherPermission);
                if (grantPermissionViewModelCanGrantOtherPermission != null) {
                    grantPermissionViewModelCanGrantOtherPermissionGet = grantPermissionViewModelCanGrantOtherPermission.get();
                }
            }
        }
        if ((14 & dirtyFlags) != 0) {
            // Example: with a null model both values stay false, so both buttons are disabled.
            this.buttonMobileKeyGrantPermissionOther.setEnabled(grantPermissionViewModelCanGrantOtherPermissionGet);
        }
        if ((13 & dirtyFlags) != 0) {
            this.buttonMobileKeyGrantPermissionOwn.setEnabled(grantPermissionViewModelCanGrantOwnPermissionGet);
        }
    }

    @NonNull
    public static FragmentMobileKeyGrantPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMobileKeyGrantPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent, honoring attachToRoot, and
        // returns its binding.
        return (FragmentMobileKeyGrantPermissionBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_mobile_key_grant_permission, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMobileKeyGrantPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMobileKeyGrantPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.fragment_mobile_key_grant_permission, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMobileKeyGrantPermissionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMobileKeyGrantPermissionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's name is accepted; any other tag, null included,
        // throws.
        if ("layout/fragment_mobile_key_grant_permission_0".equals(view.getTag())) {
            return new FragmentMobileKeyGrantPermissionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
