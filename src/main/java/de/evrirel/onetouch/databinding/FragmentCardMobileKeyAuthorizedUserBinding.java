/*
 * Binds a card layout to a MobileKeyAuthorizedUserCardViewModel. The root LinearLayout is shown
 * only when the model's own-permission flag is true, a TextView shows the model's permission
 * status, and an included detail button gets a fixed title and divider setup. Setters and
 * observable callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock and updates just the views whose bits are set: 0x1
 * for the included button, 0x2 for the status string, 0x4 for the own-permission flag, 0x8 for a
 * new view model and 0x10 for a full invalidation. The static inflate and bind factories create
 * instances, and the constructor ends with invalidateAll so the first pass writes every view.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mobilekey.card.MobileKeyAuthorizedUserCardViewModel;
import de.ixmevex.audiui.databinding.ButtonAllOpenDetailBinding;
import de.ixmevex.audiui.widget.HeadlineTextView;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class FragmentCardMobileKeyAuthorizedUserBinding extends ViewDataBinding {
    /**
     * Sized for the nine views this layout maps; the static block records that view 2 holds the
     * included button layout, which goes into slot 3.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    /**
     * Maps the ids of views that have no binding expression to their slots 4 through 8 in the
     * array that mapBindings returns.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ButtonAllOpenDetailBinding buttonMobileKeyAuthorizedUserCardShowPermission;
    @NonNull
    public final ImageView imageViewMobileKeyPrimaryUserCardPermissionInfoIcon;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyAuthorizedUserCardButtonContainer;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyAuthorizedUserCardPermissionsInfo;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyPrimaryUserCardPermissionInfoTextContainer;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final HeadlineTextView textViewMobileKeyAuthorizedUserCardHeadline;
    @NonNull
    public final TextView textViewMobileKeyAuthorizedUserCardPermissionInfoHeadline;
    @NonNull
    public final TextView textViewMobileKeyAuthorizedUserCardPermissionValidity;
    /**
     * Pending-change bits, guarded by synchronized(this); the constructor's invalidateAll replaces
     * the starting value with 0x10.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private MobileKeyAuthorizedUserCardViewModel mMobileKeyAuthorizedUserCardViewModel;

    static {
        // Index 2 is the container whose child is button_all_open_detail, and that child's binding
        // lands in bindings[3].
        sIncludes.setIncludes(2, new String[]{"button_all_open_detail"}, new int[]{3}, new int[]{R.layout.button_all_open_detail});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView_mobile_key_authorized_user_card_headline, 4);
        sViewsWithIds.put(R.id.linearLayout_mobile_key_authorized_user_card_permissions_info, 5);
        sViewsWithIds.put(R.id.imageView_mobile_key_primary_user_card_permission_info_icon, 6);
        sViewsWithIds.put(R.id.linearLayout_mobile_key_primary_user_card_permission_info_text_container, 7);
        sViewsWithIds.put(R.id.textView_mobile_key_authorized_user_card_permission_info_headline, 8);
    }

    public FragmentCardMobileKeyAuthorizedUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observed local fields: the included button (0), the permission
        // status (1) and the own-permission flag (2), matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        // Walks the view tree once and fills nine slots, using the layout's tags, the include
        // table and sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.buttonMobileKeyAuthorizedUserCardShowPermission = (ButtonAllOpenDetailBinding) bindings[3];
        // Registers the included binding as contained by this one, so its updates are driven from
        // this binding's passes.
        setContainedBinding(this.buttonMobileKeyAuthorizedUserCardShowPermission);
        this.imageViewMobileKeyPrimaryUserCardPermissionInfoIcon = (ImageView) bindings[6];
        this.linearLayoutMobileKeyAuthorizedUserCardButtonContainer = (LinearLayout) bindings[2];
        // Clears the lookup tag on views this binding writes to, once mapBindings has found them.
        this.linearLayoutMobileKeyAuthorizedUserCardButtonContainer.setTag(null);
        this.linearLayoutMobileKeyAuthorizedUserCardPermissionsInfo = (LinearLayout) bindings[5];
        this.linearLayoutMobileKeyPrimaryUserCardPermissionInfoTextContainer = (LinearLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewMobileKeyAuthorizedUserCardHeadline = (HeadlineTextView) bindings[4];
        this.textViewMobileKeyAuthorizedUserCardPermissionInfoHeadline = (TextView) bindings[8];
        this.textViewMobileKeyAuthorizedUserCardPermissionValidity = (TextView) bindings[1];
        this.textViewMobileKeyAuthorizedUserCardPermissionValidity.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags in one locked step means a change reported while this pass
        // runs sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableString mobileKeyAuthorizedUserCardViewModelPermissionStatus = null;
        ObservableBoolean mobileKeyAuthorizedUserCardViewModelHasOwnPermission = null;
        boolean mobileKeyAuthorizedUserCardViewModelHasOwnPermissionGet = false;
        MobileKeyAuthorizedUserCardViewModel mobileKeyAuthorizedUserCardViewModel = this.mMobileKeyAuthorizedUserCardViewModel;
        int mobileKeyAuthorizedUserCardViewModelHasOwnPermissionViewVISIBLEViewGONE = 0;
        // 0x1e covers every bit that needs a value from the view model: 0x2, 0x4, 0x8 and 0x10.
        if ((dirtyFlags & 0x1e) != 0) {
            // permission status or view model changed
            if ((dirtyFlags & 0x1a) != 0) {
                if (mobileKeyAuthorizedUserCardViewModel != null) {
                    mobileKeyAuthorizedUserCardViewModelPermissionStatus = mobileKeyAuthorizedUserCardViewModel.getPermissionStatus();
                }
                // Moves the listener for local field 1 to the current status object; with a null
                // view model this passes null, so the previous status object no longer triggers
                // rebinds here.
                updateRegistration(1, mobileKeyAuthorizedUserCardViewModelPermissionStatus);
            }
            // own permission flag or view model changed
            if ((dirtyFlags & 0x1c) != 0) {
                if (mobileKeyAuthorizedUserCardViewModel != null) {
                    mobileKeyAuthorizedUserCardViewModelHasOwnPermission = mobileKeyAuthorizedUserCardViewModel.getHasOwnPermission();
                }
                updateRegistration(2, mobileKeyAuthorizedUserCardViewModelHasOwnPermission);
                // With no view model or no flag object the value stays false, so the card root
                // becomes GONE.
                if (mobileKeyAuthorizedUserCardViewModelHasOwnPermission != null) {
                    mobileKeyAuthorizedUserCardViewModelHasOwnPermissionGet = mobileKeyAuthorizedUserCardViewModelHasOwnPermission.get();
                }
                // Records the chosen branch in the local copy of the flags: 0x40 for true, 0x20
                // for false.
                if ((dirtyFlags & 0x1c) != 0) {
                    if (mobileKeyAuthorizedUserCardViewModelHasOwnPermissionGet) {
                        dirtyFlags |= 0x40;
                    } else {
                        dirtyFlags |= 0x20;
                    }
                }
                if (mobileKeyAuthorizedUserCardViewModelHasOwnPermissionGet) {
                    mobileKeyAuthorizedUserCardViewModelHasOwnPermissionViewVISIBLEViewGONE = View.VISIBLE;
                } else {
                    mobileKeyAuthorizedUserCardViewModelHasOwnPermissionViewVISIBLEViewGONE = View.GONE;
                }
            }
        }
        // Only a full invalidation reapplies the button's title and dividers, since they depend on
        // nothing the view model supplies.
        if ((dirtyFlags & 0x10) != 0) {
            this.buttonMobileKeyAuthorizedUserCardShowPermission.setButtonTitle(getRoot().getResources()
                    .getString(R.string.mobilekey_authorized_user_card_show_permissions_button_text));
            this.buttonMobileKeyAuthorizedUserCardShowPermission.setIsBottomDividerVisible(false);
            this.buttonMobileKeyAuthorizedUserCardShowPermission.setIsTopDividerVisible(true);
        }
        if ((dirtyFlags & 0x1c) != 0) {
            // Applies to the root, so the whole card is hidden or shown, not a single child.
            this.mboundView0.setVisibility(mobileKeyAuthorizedUserCardViewModelHasOwnPermissionViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1a) != 0) {
            TextViewBindingAdapter.setText(this.textViewMobileKeyAuthorizedUserCardPermissionValidity,
                    ObservableString.convertObservableStringToString(mobileKeyAuthorizedUserCardViewModelPermissionStatus));
        }
        // Runs after this binding's own writes, so values set on the included button above take
        // effect in the same pass.
        executeBindingsOn(this.buttonMobileKeyAuthorizedUserCardShowPermission);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since 0x10 alone falls inside every mask tested in
            // executeBindings.
            this.mDirtyFlags = 16;
        }
        // The included binding keeps its own flags, so it is invalidated separately.
        this.buttonMobileKeyAuthorizedUserCardShowPermission.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are clear here, so the answer depends on the included button's
        // pending work.
        return this.buttonMobileKeyAuthorizedUserCardShowPermission.hasPendingBindings();
    }

    /**
     * Only a whole-object change (BR._all) sets bit 0x1; a change to a single property returns
     * false and leaves the flags alone.
     */
    private boolean onChangeButtonMobileKeyAuthorizedUserCardShowPermission(ButtonAllOpenDetailBinding ButtonMobileKeyAuthorizedUserCardShowPermission, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Sets bit 0x2 so the next pass rewrites the validity text; as above, only BR._all counts.
     */
    private boolean onChangeMobileKeyAuthorizedUserCardViewModelPermissionStatus(ObservableString MobileKeyAuthorizedUserCardViewModelPermissionStatus, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Sets bit 0x4 so the next pass recomputes the root visibility.
     */
    private boolean onChangeMobileKeyAuthorizedUserCardViewModelHasOwnPermission(ObservableBoolean MobileKeyAuthorizedUserCardViewModelHasOwnPermission, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 116:
                setMobileKeyAuthorizedUserCardViewModel((MobileKeyAuthorizedUserCardViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The field is assigned outside the lock, and only the 0x8 update is synchronized; observers
     * of this binding are notified before the rebind is requested.
     */
    public void setMobileKeyAuthorizedUserCardViewModel(@Nullable MobileKeyAuthorizedUserCardViewModel MobileKeyAuthorizedUserCardViewModel) {
        this.mMobileKeyAuthorizedUserCardViewModel = MobileKeyAuthorizedUserCardViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.mobileKeyAuthorizedUserCardViewModel);
        super.requestRebind();
    }

    @Nullable
    public MobileKeyAuthorizedUserCardViewModel getMobileKeyAuthorizedUserCardViewModel() {
        return this.mMobileKeyAuthorizedUserCardViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeButtonMobileKeyAuthorizedUserCardShowPermission((ButtonAllOpenDetailBinding) object, fieldId);
            case 1:
                return onChangeMobileKeyAuthorizedUserCardViewModelPermissionStatus((ObservableString) object, fieldId);
            case 2:
                return onChangeMobileKeyAuthorizedUserCardViewModelHasOwnPermission((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @NonNull
    public static FragmentCardMobileKeyAuthorizedUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCardMobileKeyAuthorizedUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from the layout id; attachToRoot decides
        // whether the inflated tree is added to root.
        return (FragmentCardMobileKeyAuthorizedUserBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_card_mobile_key_authorized_user, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCardMobileKeyAuthorizedUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCardMobileKeyAuthorizedUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_card_mobile_key_authorized_user, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCardMobileKeyAuthorizedUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCardMobileKeyAuthorizedUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag marks the root of this layout; any other tag, including none, throws a
        // RuntimeException naming the tag found.
        if ("layout/fragment_card_mobile_key_authorized_user_0".equals(view.getTag())) {
            return new FragmentCardMobileKeyAuthorizedUserBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
