/*
 * Binds one list row to a MobileKeyOwnPermissionViewModel through Android data binding. The row
 * shows a permission status text and an optional extra text that is tinted red or dark, toggles an
 * NFC status icon and a checkbox, and enables the row by a selectable flag. The model comes in
 * through setMobileKeyOwnPermissionViewModel or setVariable, and each of its seven observables is
 * registered under a local id 0 to 6. A change to one of them sets a bit in mDirtyFlags and
 * requests a rebind; executeBindings later takes and clears those bits and rewrites only the views
 * whose bits were set.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mobilekey.details.MobileKeyOwnPermissionViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class ListItemOwnGrantedPermissionMobileKeyPrimaryUserDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CheckBox checkBoxMobileKeyDetailsListItem;
    @NonNull
    public final ImageView imageViewMobileKeyDetailsListItemConnectKey;
    @NonNull
    public final ImageView imageViewMobileKeyDetailsListItemNfcStatus;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyDetailsListItemContainer;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyDetailsListItemInfoContainer;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyDetailsListItemPermissionInfo;
    @NonNull
    public final TextView textViewMobileKeyDetailsListItemPermissionAdditionalInfo;
    @NonNull
    public final TextView textViewMobileKeyDetailsListItemPermissionStatus;
    @NonNull
    public final View viewMobileKeyDetailsListItemDividerBottom;
    @NonNull
    public final View viewMobileKeyDetailsListItemDividerTop;
    /**
     * Bits 1, 2, 4, 8, 16, 32 and 64 match observable ids 0 to 6, 128 marks a new view model and
     * 256 marks a full invalidation. Bits 128 and 256 appear in every section mask in
     * executeBindings, so either one forces all views to be rewritten.
     */
    private long mDirtyFlags;
    @Nullable
    private MobileKeyOwnPermissionViewModel mMobileKeyOwnPermissionViewModel;

    static {
        sViewsWithIds.put(R.id.view_mobile_key_details_list_item_divider_top, 5);
        sViewsWithIds.put(R.id.linearLayout_mobile_key_details_list_item_info_container, 6);
        sViewsWithIds.put(R.id.imageView_mobile_key_details_list_item_connect_key, 7);
        sViewsWithIds.put(R.id.linearLayout_mobile_key_details_list_item_permission_info, 8);
        sViewsWithIds.put(R.id.view_mobile_key_details_list_item_divider_bottom, 9);
    }

    public ListItemOwnGrantedPermissionMobileKeyPrimaryUserDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the number of observable slots, matching ids 0 to 6 used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 7);
        // Starts with every bit set, and invalidateAll below then narrows this to 256.
        this.mDirtyFlags = -1L;
        // 10 is the total number of mapped views, so valid slots run from 0 to 9.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.checkBoxMobileKeyDetailsListItem = (CheckBox) bindings[1];
        // Bound views get their tag reset to null once mapBindings has found them, leaving the tag
        // free for other use.
        this.checkBoxMobileKeyDetailsListItem.setTag(null);
        this.imageViewMobileKeyDetailsListItemConnectKey = (ImageView) bindings[7];
        this.imageViewMobileKeyDetailsListItemNfcStatus = (ImageView) bindings[4];
        this.imageViewMobileKeyDetailsListItemNfcStatus.setTag(null);
        this.linearLayoutMobileKeyDetailsListItemContainer = (LinearLayout) bindings[0];
        this.linearLayoutMobileKeyDetailsListItemContainer.setTag(null);
        this.linearLayoutMobileKeyDetailsListItemInfoContainer = (LinearLayout) bindings[6];
        this.linearLayoutMobileKeyDetailsListItemPermissionInfo = (LinearLayout) bindings[8];
        this.textViewMobileKeyDetailsListItemPermissionAdditionalInfo = (TextView) bindings[3];
        this.textViewMobileKeyDetailsListItemPermissionAdditionalInfo.setTag(null);
        this.textViewMobileKeyDetailsListItemPermissionStatus = (TextView) bindings[2];
        this.textViewMobileKeyDetailsListItemPermissionStatus.setTag(null);
        this.viewMobileKeyDetailsListItemDividerBottom = (View) bindings[9];
        this.viewMobileKeyDetailsListItemDividerTop = (View) bindings[5];
        // Stores this binding on the root view so the data binding library can find it from that
        // view later.
        setRootTag(root);
        // Queues the first full bind; the views hold no model data until executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which loses nothing because 256 is in every section mask
            // and so already covers every other bit.
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = false;
            // Any set bit, including 256 or 128, counts as a pending change, even when no model
            // has been set yet.
            if (this.mDirtyFlags != 0) {
                pending = true;
            }
            return pending;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the one variable id is accepted; any other id returns false and leaves the state
        // unchanged.
        if (BR.mobileKeyOwnPermissionViewModel == variableId) {
            setMobileKeyOwnPermissionViewModel((MobileKeyOwnPermissionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMobileKeyOwnPermissionViewModel(@Nullable MobileKeyOwnPermissionViewModel mobileKeyOwnPermissionViewModel) {
        this.mMobileKeyOwnPermissionViewModel = mobileKeyOwnPermissionViewModel;
        synchronized (this) {
            // Bit 128 alone is enough to re-read and re-register all seven observables of the new
            // model, or to unregister them all when the model is null.
            this.mDirtyFlags |= 128;
        }
        // Lets observers of this binding object itself see that the variable changed, separately
        // from the view refresh queued below.
        notifyPropertyChanged(BR.mobileKeyOwnPermissionViewModel);
        super.requestRebind();
    }

    @Nullable
    public MobileKeyOwnPermissionViewModel getMobileKeyOwnPermissionViewModel() {
        return this.mMobileKeyOwnPermissionViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeMobileKeyOwnPermissionViewModelActionModeEnabled;
        // localFieldId is the id that executeBindings passed to updateRegistration, so the cast in
        // each case matches the observable type registered there.
        switch (localFieldId) {
            case 0:
                onChangeMobileKeyOwnPermissionViewModelActionModeEnabled = onChangeMobileKeyOwnPermissionViewModelAdditionalInformation((ObservableString) object, fieldId);
                break;
            case 1:
                onChangeMobileKeyOwnPermissionViewModelActionModeEnabled = onChangeMobileKeyOwnPermissionViewModelPermissionStatus((ObservableString) object, fieldId);
                break;
            case 2:
                onChangeMobileKeyOwnPermissionViewModelActionModeEnabled = onChangeMobileKeyOwnPermissionViewModelSelectable((ObservableBoolean) object, fieldId);
                break;
            case 3:
                onChangeMobileKeyOwnPermissionViewModelActionModeEnabled = onChangeMobileKeyOwnPermissionViewModelHasAdditionalErrorInformation((ObservableBoolean) object, fieldId);
                break;
            case 4:
                onChangeMobileKeyOwnPermissionViewModelActionModeEnabled = onChangeMobileKeyOwnPermissionViewModelSelected((ObservableBoolean) object, fieldId);
                break;
            case 5:
                onChangeMobileKeyOwnPermissionViewModelActionModeEnabled = onChangeMobileKeyOwnPermissionViewModelNfcStatusInactive((ObservableBoolean) object, fieldId);
                break;
            case 6:
                onChangeMobileKeyOwnPermissionViewModelActionModeEnabled = onChangeMobileKeyOwnPermissionViewModelActionModeEnabled((ObservableBoolean) object, fieldId);
                break;
            default:
                onChangeMobileKeyOwnPermissionViewModelActionModeEnabled = false;
                break;
        }
        return onChangeMobileKeyOwnPermissionViewModelActionModeEnabled;
    }

    private boolean onChangeMobileKeyOwnPermissionViewModelAdditionalInformation(ObservableString additionalInformation, int fieldId) {
        // Only a whole-value change notified as BR._all counts. Returning false for other ids
        // tells the base class that nothing needs rebinding.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 1 reaches only the sections using mask 385, which set the extra text and its
            // visibility.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeMobileKeyOwnPermissionViewModelPermissionStatus(ObservableString permissionStatus, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 2 reaches only mask 386, which rewrites the status text.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeMobileKeyOwnPermissionViewModelSelectable(ObservableBoolean selectable, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 4 reaches mask 388, which updates the enabled and clickable states of the row.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeMobileKeyOwnPermissionViewModelHasAdditionalErrorInformation(ObservableBoolean hasAdditionalErrorInformation, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 8 reaches mask 392, which picks the text color of the extra text.
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeMobileKeyOwnPermissionViewModelSelected(ObservableBoolean selected, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 16 reaches mask 400, which sets the checkbox checked state.
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeMobileKeyOwnPermissionViewModelNfcStatusInactive(ObservableBoolean nfcStatusInactive, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 32 reaches mask 416, which shows or hides the NFC status icon.
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeMobileKeyOwnPermissionViewModelActionModeEnabled(ObservableBoolean actionModeEnabled, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 64 reaches mask 448, which shows or hides the checkbox.
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes the bits and clears them under the lock. A change that arrives while views are
            // being written sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // These defaults apply when the model or an observable is null: unchecked, disabled, text
        // and icons GONE, and dark text color.
        boolean hasAdditionalInformation = false;
        boolean permissionStatusSelected = false;
        int additionalInfoVisibility = 0;
        ObservableString additionalInformation = null;
        String mobileKeyOwnPermissionViewModelAdditionalInformationGet = null;
        MobileKeyOwnPermissionViewModel mobileKeyOwnPermissionViewModel = this.mMobileKeyOwnPermissionViewModel;
        int actionModeVisibility = 0;
        boolean permissionStatusSelectable = false;
        boolean actionModeEnabledGet = false;
        boolean nfcStatusInactiveGet = false;
        int additionalInfoTextColor = 0;
        boolean hasAdditionalErrorInformationGet = false;
        int nfcStatusVisibility = 0;
        ObservableBoolean selected = null;
        ObservableBoolean hasAdditionalErrorInformation = null;
        ObservableString permissionStatus = null;
        ObservableBoolean selectable = null;
        ObservableBoolean nfcStatusInactive = null;
        ObservableBoolean actionModeEnabled = null;
        // 511 is the OR of bits 1 to 256, so this outer block is skipped only when nothing is
        // dirty.
        if ((511 & dirtyFlags) != 0) {
            // 385 is 256, 128 and 1. For example, if only the extra text changed, dirtyFlags is 1,
            // so this block runs while masks 386 to 448 are all zero.
            if ((385 & dirtyFlags) != 0) {
                if (mobileKeyOwnPermissionViewModel != null) {
                    additionalInformation = mobileKeyOwnPermissionViewModel.getAdditionalInformation();
                }
                // Moves the change listener for slot 0 to the current observable, or drops it when
                // that observable is null, so later edits keep reaching onFieldChange.
                updateRegistration(0, additionalInformation);
                if (additionalInformation != null) {
                    mobileKeyOwnPermissionViewModelAdditionalInformationGet = additionalInformation.get();
                }
                // Only null hides the text. An empty string still counts as present and leaves the
                // view VISIBLE.
                hasAdditionalInformation = mobileKeyOwnPermissionViewModelAdditionalInformationGet != null;
                if ((385 & dirtyFlags) != 0) {
                    if (hasAdditionalInformation) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                additionalInfoVisibility = hasAdditionalInformation ? View.VISIBLE : View.GONE;
            }
            if ((386 & dirtyFlags) != 0) {
                if (mobileKeyOwnPermissionViewModel != null) {
                    permissionStatus = mobileKeyOwnPermissionViewModel.getPermissionStatus();
                }
                // The status text is not read here; the observable itself is passed to the text
                // adapter further down.
                updateRegistration(1, permissionStatus);
            }
            if ((388 & dirtyFlags) != 0) {
                if (mobileKeyOwnPermissionViewModel != null) {
                    selectable = mobileKeyOwnPermissionViewModel.getSelectable();
                }
                updateRegistration(2, selectable);
                if (selectable != null) {
                    // A null model or observable leaves selectable false, which disables the row.
                    permissionStatusSelectable = selectable.get();
                }
            }
            if ((392 & dirtyFlags) != 0) {
                if (mobileKeyOwnPermissionViewModel != null) {
                    hasAdditionalErrorInformation = mobileKeyOwnPermissionViewModel.getHasAdditionalErrorInformation();
                }
                updateRegistration(3, hasAdditionalErrorInformation);
                if (hasAdditionalErrorInformation != null) {
                    hasAdditionalErrorInformationGet = hasAdditionalErrorInformation.get();
                }
                if ((392 & dirtyFlags) != 0) {
                    if (hasAdditionalErrorInformationGet) {
                        dirtyFlags |= 16384;
                    } else {
                        dirtyFlags |= 8192;
                    }
                }
                // True gives red and false gives color_dark. The color is resolved from the
                // extra-text view's own context.
                if (hasAdditionalErrorInformationGet) {
                    additionalInfoTextColor = getColorFromResource(this.textViewMobileKeyDetailsListItemPermissionAdditionalInfo, R.color.red);
                } else {
                    additionalInfoTextColor = getColorFromResource(this.textViewMobileKeyDetailsListItemPermissionAdditionalInfo, R.color.color_dark);
                }
            }
            if ((400 & dirtyFlags) != 0) {
                if (mobileKeyOwnPermissionViewModel != null) {
                    selected = mobileKeyOwnPermissionViewModel.getSelected();
                }
                updateRegistration(4, selected);
                if (selected != null) {
                    // The plain value is read here; the checkbox gets it in the write phase below.
                    permissionStatusSelected = selected.get();
                }
            }
            if ((416 & dirtyFlags) != 0) {
                if (mobileKeyOwnPermissionViewModel != null) {
                    nfcStatusInactive = mobileKeyOwnPermissionViewModel.getNfcStatusInactive();
                }
                updateRegistration(5, nfcStatusInactive);
                if (nfcStatusInactive != null) {
                    nfcStatusInactiveGet = nfcStatusInactive.get();
                }
                if ((416 & dirtyFlags) != 0) {
                    if (nfcStatusInactiveGet) {
                        dirtyFlags |= 65536;
                    } else {
                        dirtyFlags |= 32768;
                    }
                }
                // The icon is shown only while the model reports the NFC status as inactive.
                nfcStatusVisibility = nfcStatusInactiveGet ? View.VISIBLE : View.GONE;
            }
            if ((448 & dirtyFlags) != 0) {
                if (mobileKeyOwnPermissionViewModel != null) {
                    actionModeEnabled = mobileKeyOwnPermissionViewModel.getActionModeEnabled();
                }
                updateRegistration(6, actionModeEnabled);
                if (actionModeEnabled != null) {
                    actionModeEnabledGet = actionModeEnabled.get();
                }
                if ((448 & dirtyFlags) != 0) {
                    if (actionModeEnabledGet) {
                        dirtyFlags |= 4096;
                    } else {
                        dirtyFlags |= 2048;
                    }
                }
                // The checkbox is visible only while action mode is enabled. Its checked state is
                // set separately under mask 400.
                actionModeVisibility = actionModeEnabledGet ? View.VISIBLE : View.GONE;
            }
        }
        // All reads are done before any view is written, so each setter below uses values from one
        // consistent snapshot.
        if ((400 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBoxMobileKeyDetailsListItem, permissionStatusSelected);
        }
        if ((388 & dirtyFlags) != 0) {
            // One flag controls the checkbox, both text views and whether the whole container
            // accepts clicks.
            this.checkBoxMobileKeyDetailsListItem.setEnabled(permissionStatusSelectable);
            this.linearLayoutMobileKeyDetailsListItemContainer.setClickable(permissionStatusSelectable);
            this.textViewMobileKeyDetailsListItemPermissionAdditionalInfo.setEnabled(permissionStatusSelectable);
            this.textViewMobileKeyDetailsListItemPermissionStatus.setEnabled(permissionStatusSelectable);
        }
        if ((448 & dirtyFlags) != 0) {
            this.checkBoxMobileKeyDetailsListItem.setVisibility(actionModeVisibility);
        }
        if ((416 & dirtyFlags) != 0) {
            this.imageViewMobileKeyDetailsListItemNfcStatus.setVisibility(nfcStatusVisibility);
        }
        if ((385 & dirtyFlags) != 0) {
            // Receives the observable rather than the value read earlier, so the shown text and
            // the visibility test both come from the same additionalInformation instance.
            TextViewBindingAdapter.setText(this.textViewMobileKeyDetailsListItemPermissionAdditionalInfo, ObservableString.convertObservableStringToString(additionalInformation));
            this.textViewMobileKeyDetailsListItemPermissionAdditionalInfo.setVisibility(additionalInfoVisibility);
        }
        if ((392 & dirtyFlags) != 0) {
            // Runs apart from the text update, so an error flip recolors the text without
            // resetting it.
            this.textViewMobileKeyDetailsListItemPermissionAdditionalInfo.setTextColor(additionalInfoTextColor);
        }
        if ((386 & dirtyFlags) != 0) {
            // Runs only when the status observable or the model changed; the other flags never
            // rewrite this text.
            TextViewBindingAdapter.setText(this.textViewMobileKeyDetailsListItemPermissionStatus, ObservableString.convertObservableStringToString(permissionStatus));
        }
    }

    @NonNull
    public static ListItemOwnGrantedPermissionMobileKeyPrimaryUserDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemOwnGrantedPermissionMobileKeyPrimaryUserDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout into root and create this binding from its tags.
        return DataBindingUtil.<ListItemOwnGrantedPermissionMobileKeyPrimaryUserDetailsBinding>inflate(inflater, R.layout.list_item_own_granted_permission_mobile_key_primary_user_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemOwnGrantedPermissionMobileKeyPrimaryUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemOwnGrantedPermissionMobileKeyPrimaryUserDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.list_item_own_granted_permission_mobile_key_primary_user_details, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemOwnGrantedPermissionMobileKeyPrimaryUserDetailsBinding bind(@NonNull View view) {
        // Uses the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemOwnGrantedPermissionMobileKeyPrimaryUserDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag is written by the layout at build time, so any view not inflated from this
        // layout fails here.
        if ("layout/list_item_own_granted_permission_mobile_key_primary_user_details_0".equals(view.getTag())) {
            return new ListItemOwnGrantedPermissionMobileKeyPrimaryUserDetailsBinding(bindingComponent, view);
        }
        // Fails loudly rather than mapping views from some other layout into the wrong fields.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
