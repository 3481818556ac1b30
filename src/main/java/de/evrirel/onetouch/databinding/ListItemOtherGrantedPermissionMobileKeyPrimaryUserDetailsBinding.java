/*
 * Binds one list row for a granted permission to a MobileKeyPrimaryUserGrantedPermissionViewModel
 * and to two boolean divider flags. The row holds an owner image, an alias-or-email line, an email
 * line, a status line, a selection checkbox, an alias editor and top and bottom dividers. Setters
 * and observable callbacks mark bits in the shared mDirtyFlags mask under the object lock and
 * request a rebind. executeBindings later takes and clears that mask and writes to the views only
 * the values whose bits were set. Bits 1 to 256 belong to the view model's nine observables, 512,
 * 1024 and 2048 to the three variables, and 4096 to a full refresh.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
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
import de.evrirel.onetouch.mobilekey.details.MobileKeyPrimaryUserGrantedPermissionViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettuikit.widget.ClearableEditText;

/**
 * Instances are built only through the static inflate and bind methods, whose root view must carry
 * the layout tag checked in bind.
 */
public class ListItemOtherGrantedPermissionMobileKeyPrimaryUserDetailsBinding extends ViewDataBinding {

    /**
     * Null here tells mapBindings that the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CheckBox checkBoxMobileKeyPrimaryUserDetailsListItem;
    @NonNull
    public final ClearableEditText editTextMobileKeyPrimaryUserDetailsListItemPermissionAliasEdit;
    @NonNull
    public final ImageView imageViewMobileKeyPrimaryUserDetailsListItemPermissionOwnerImage;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyPrimaryUserDetailsListItemContainer;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyPrimaryUserDetailsListItemInfoContainer;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyPrimaryUserDetailsListItemPermissionInfo;
    /**
     * Pending-work bit mask, read and written only inside synchronized (this). A set bit means the
     * matching input changed since the last executeBindings, and zero means the views are current.
     */
    private long mDirtyFlags;
    /**
     * Backs the bottom divider's visibility, and a change to it is tracked by bit 2048.
     */
    @Nullable
    private boolean mIsListItemDividerVisible;
    /**
     * Backs the top divider's visibility, and a change to it is tracked by bit 512.
     */
    @Nullable
    private boolean mIsTopDividerVisible;
    /**
     * Source of all per-row content. It may be null, in which case every derived value falls back
     * to null, false or the defaults set in executeBindings.
     */
    @Nullable
    private MobileKeyPrimaryUserGrantedPermissionViewModel mMobileKeyPrimaryUserGrantedPermissionViewModel;
    @NonNull
    public final TextView textViewMobileKeyPrimaryUserDetailsListItemPermissionAlias;
    @NonNull
    public final TextView textViewMobileKeyPrimaryUserDetailsListItemPermissionEmail;
    @NonNull
    public final TextView textViewMobileKeyPrimaryUserDetailsListItemPermissionStatus;
    @NonNull
    public final View viewMobileKeyPrimaryUserDetailsListItemDividerBottom;
    @NonNull
    public final View viewMobileKeyPrimaryUserDetailsListItemDividerTop;

    static {
        sIncludes = null;
        // Only the info container is listed because it is the one mapped view that binds no
        // expression; it lands at slot 10.
        sViewsWithIds = new SparseIntArray();
        // Slot 10 is the last index of the 11-slot array that mapBindings fills.
        sViewsWithIds.put(R.id.linearLayout_mobile_key_primary_user_details_list_item_info_container, 10);
    }

    /**
     * Finds every bound view, stores it in a public field and schedules a first full bind.
     */
    public ListItemOtherGrantedPermissionMobileKeyPrimaryUserDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the number of observable local fields, ids 0 to 8, which match the cases
        // handled in onFieldChange.
        super(bindingComponent, root, 9);
        // All bits are set until invalidateAll, two lines below, narrows the mask to the
        // full-refresh bit.
        this.mDirtyFlags = -1L;
        // Walks the view tree and returns 11 views indexed as in the layout: 0 is the root
        // container, 1 to 9 are the bound views and 10 is the info container.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.checkBoxMobileKeyPrimaryUserDetailsListItem = (CheckBox) bindings[2];
        // The tag is cleared on each bound view after lookup. The info container at slot 10 is not
        // tagged, so its tag is left as it is.
        this.checkBoxMobileKeyPrimaryUserDetailsListItem.setTag(null);
        this.editTextMobileKeyPrimaryUserDetailsListItemPermissionAliasEdit = (ClearableEditText) bindings[8];
        this.editTextMobileKeyPrimaryUserDetailsListItemPermissionAliasEdit.setTag(null);
        this.imageViewMobileKeyPrimaryUserDetailsListItemPermissionOwnerImage = (ImageView) bindings[3];
        this.imageViewMobileKeyPrimaryUserDetailsListItemPermissionOwnerImage.setTag(null);
        this.linearLayoutMobileKeyPrimaryUserDetailsListItemContainer = (LinearLayout) bindings[0];
        this.linearLayoutMobileKeyPrimaryUserDetailsListItemContainer.setTag(null);
        this.linearLayoutMobileKeyPrimaryUserDetailsListItemInfoContainer = (LinearLayout) bindings[10];
        this.linearLayoutMobileKeyPrimaryUserDetailsListItemPermissionInfo = (LinearLayout) bindings[4];
        this.linearLayoutMobileKeyPrimaryUserDetailsListItemPermissionInfo.setTag(null);
        this.textViewMobileKeyPrimaryUserDetailsListItemPermissionAlias = (TextView) bindings[5];
        this.textViewMobileKeyPrimaryUserDetailsListItemPermissionAlias.setTag(null);
        this.textViewMobileKeyPrimaryUserDetailsListItemPermissionEmail = (TextView) bindings[6];
        this.textViewMobileKeyPrimaryUserDetailsListItemPermissionEmail.setTag(null);
        this.textViewMobileKeyPrimaryUserDetailsListItemPermissionStatus = (TextView) bindings[7];
        this.textViewMobileKeyPrimaryUserDetailsListItemPermissionStatus.setTag(null);
        this.viewMobileKeyPrimaryUserDetailsListItemDividerBottom = (View) bindings[9];
        this.viewMobileKeyPrimaryUserDetailsListItemDividerBottom.setTag(null);
        this.viewMobileKeyPrimaryUserDetailsListItemDividerTop = (View) bindings[1];
        this.viewMobileKeyPrimaryUserDetailsListItemDividerTop.setTag(null);
        // Tags the root with this binding so the binding can be looked up again from the view.
        setRootTag(root);
        // Without this first full refresh the views would show layout defaults until some input
        // changed.
        invalidateAll();
    }

    /**
     * Forces the next executeBindings to recompute everything. Bit 4096 is part of every mask
     * tested there, so every branch runs.
     */
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: any bits already pending are replaced, since 4096
            // covers all of them.
            this.mDirtyFlags = 4096;
        }
        requestRebind();
    }

    /**
     * Reports true when any bit is set, whether from a setter, an observable change or
     * invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Generic entry point used with BR ids. It returns false for an id this layout does not
     * declare, so callers can tell the variable was not applied.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The Boolean argument is unboxed into a primitive parameter, so passing null for either
        // divider flag throws NullPointerException. A value of the wrong type throws
        // ClassCastException.
        if (BR.isTopDividerVisible == variableId) {
            setIsTopDividerVisible((Boolean) variable);
        } else if (BR.mobileKeyPrimaryUserGrantedPermissionViewModel == variableId) {
            setMobileKeyPrimaryUserGrantedPermissionViewModel((MobileKeyPrimaryUserGrantedPermissionViewModel) variable);
        } else if (BR.isListItemDividerVisible == variableId) {
            setIsListItemDividerVisible((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each setter follows the same order: store the value, set its dirty bit under the lock,
     * notify observers of the binding, then request a rebind.
     */
    public void setIsTopDividerVisible(boolean IsTopDividerVisible) {
        // The field is written before the lock is taken. The later rebind reads it when
        // executeBindings runs.
        this.mIsTopDividerVisible = IsTopDividerVisible;
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        // Lets code observing this binding as an Observable react to the new value.
        notifyPropertyChanged(BR.isTopDividerVisible);
        // Schedules executeBindings, which applies the new value to the views.
        super.requestRebind();
    }

    public boolean getIsTopDividerVisible() {
        return this.mIsTopDividerVisible;
    }

    /**
     * Replacing the view model sets bit 1024. Every view-model mask in executeBindings includes
     * 1024, so all nine observables are read again and their listeners are moved to the new
     * model's fields.
     */
    public void setMobileKeyPrimaryUserGrantedPermissionViewModel(@Nullable MobileKeyPrimaryUserGrantedPermissionViewModel MobileKeyPrimaryUserGrantedPermissionViewModel) {
        this.mMobileKeyPrimaryUserGrantedPermissionViewModel = MobileKeyPrimaryUserGrantedPermissionViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(BR.mobileKeyPrimaryUserGrantedPermissionViewModel);
        super.requestRebind();
    }

    @Nullable
    public MobileKeyPrimaryUserGrantedPermissionViewModel getMobileKeyPrimaryUserGrantedPermissionViewModel() {
        return this.mMobileKeyPrimaryUserGrantedPermissionViewModel;
    }

    /**
     * Drives only the bottom divider through bit 2048, which is tested with 4096 in mask 6144.
     */
    public void setIsListItemDividerVisible(boolean IsListItemDividerVisible) {
        this.mIsListItemDividerVisible = IsListItemDividerVisible;
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        notifyPropertyChanged(BR.isListItemDividerVisible);
        super.requestRebind();
    }

    public boolean getIsListItemDividerVisible() {
        return this.mIsListItemDividerVisible;
    }

    /**
     * Called when a registered observable fires. localFieldId is the slot given to
     * updateRegistration, and the return value says whether a rebind is needed.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerImage((ObservableField) object, fieldId);
            case 1:
                return onChangeMobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerEmail((ObservableString) object, fieldId);
            case 2:
                return onChangeMobileKeyPrimaryUserGrantedPermissionViewModelActionModeEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeMobileKeyPrimaryUserGrantedPermissionViewModelSelectable((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeMobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerAlias((ObservableString) object, fieldId);
            case 5:
                return onChangeMobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerAliasOrEmail((ObservableString) object, fieldId);
            case 6:
                return onChangeMobileKeyPrimaryUserGrantedPermissionViewModelSelected((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeMobileKeyPrimaryUserGrantedPermissionViewModelPermissionStatus((ObservableString) object, fieldId);
            case 8:
                return onChangeMobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabled((ObservableBoolean) object, fieldId);
            // Unknown slots report no change, so nothing is rebound.
            default:
                return false;
        }
    }

    /**
     * Only a whole-value change, BR._all, marks bit 1. Notifications about a particular property
     * id are ignored and return false.
     */
    private boolean onChangeMobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerImage(ObservableField<Drawable> MobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerImage, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 1 selects the owner-image branches guarded by mask 5121, which is 4096, 1024 and
            // 1.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeMobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerEmail(ObservableString MobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerEmail, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 2 selects mask 5122, which updates both the email text and its visibility.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeMobileKeyPrimaryUserGrantedPermissionViewModelActionModeEnabled(ObservableBoolean MobileKeyPrimaryUserGrantedPermissionViewModelActionModeEnabled, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 4 selects mask 5124, the checkbox visibility.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeMobileKeyPrimaryUserGrantedPermissionViewModelSelectable(ObservableBoolean MobileKeyPrimaryUserGrantedPermissionViewModelSelectable, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 8 selects mask 5128: enabled state, clickability and image alpha together.
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeMobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerAlias(ObservableString MobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerAlias, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 16 selects mask 5136, which rebinds the alias editor.
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeMobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerAliasOrEmail(ObservableString MobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerAliasOrEmail, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 32 selects mask 5152, the text of the alias TextView.
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeMobileKeyPrimaryUserGrantedPermissionViewModelSelected(ObservableBoolean MobileKeyPrimaryUserGrantedPermissionViewModelSelected, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 64 selects mask 5184, the checkbox checked state.
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeMobileKeyPrimaryUserGrantedPermissionViewModelPermissionStatus(ObservableString MobileKeyPrimaryUserGrantedPermissionViewModelPermissionStatus, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 128 selects mask 5248, the status text.
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeMobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabled(ObservableBoolean MobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabled, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 256 selects mask 5376, which switches between the alias editor and the info
            // block.
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Works in two passes. It first reads the variables and observables whose masks hit the flags,
     * then writes only the affected views. Example: if only the email changes, flags equal 2, only
     * the 5122 branches run, and the email text and its visibility are the only view updates.
     */
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and cleared atomically. A change that arrives while views are being
        // written sets new bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Defaults of 0, false, null and 0.0f are used whenever a branch is skipped or the view
        // model is null. Their matching view writes are skipped too, because they share the same
        // masks.
        int mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerEmailGetJavaLangObjectNullViewVISIBLEViewGONE = 0;
        boolean isTopDividerVisible = this.mIsTopDividerVisible;
        int mobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabledViewVISIBLEViewGONE = 0;
        ObservableField<Drawable> mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerImage = null;
        boolean mobileKeyPrimaryUserGrantedPermissionViewModelActionModeEnabledGet = false;
        int mobileKeyPrimaryUserGrantedPermissionViewModelActionModeEnabledViewVISIBLEViewGONE = 0;
        boolean mobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabledGet = false;
        ObservableString mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerEmail = null;
        int isListItemDividerVisibleViewVISIBLEViewGONE = 0;
        ObservableBoolean mobileKeyPrimaryUserGrantedPermissionViewModelActionModeEnabled = null;
        ObservableBoolean mobileKeyPrimaryUserGrantedPermissionViewModelSelectable = null;
        ObservableString mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerAlias = null;
        MobileKeyPrimaryUserGrantedPermissionViewModel mobileKeyPrimaryUserGrantedPermissionViewModel = this.mMobileKeyPrimaryUserGrantedPermissionViewModel;
        float mobileKeyPrimaryUserGrantedPermissionViewModelSelectableFloat10fFloat04f = 0.0f;
        boolean isListItemDividerVisible = this.mIsListItemDividerVisible;
        ObservableString mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerAliasOrEmail = null;
        boolean mobileKeyPrimaryUserGrantedPermissionViewModelSelectedGet = false;
        String mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerEmailGet = null;
        ObservableBoolean mobileKeyPrimaryUserGrantedPermissionViewModelSelected = null;
        int mobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabledViewGONEViewVISIBLE = 0;
        ObservableString mobileKeyPrimaryUserGrantedPermissionViewModelPermissionStatus = null;
        Drawable mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerImageGet = null;
        int isTopDividerVisibleViewVISIBLEViewGONE = 0;
        boolean mobileKeyPrimaryUserGrantedPermissionViewModelSelectableGet = false;
        ObservableBoolean mobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabled = null;
        // Mask 4608 is bit 512 plus the full-refresh bit 4096.
        if ((dirtyFlags & 4608) != 0) {
            if ((dirtyFlags & 4608) != 0) {
                // The higher bits set here and in similar blocks below only mark the chosen branch
                // in the local copy and are not stored back into mDirtyFlags.
                if (isTopDividerVisible) {
                    dirtyFlags |= 67108864;
                } else {
                    dirtyFlags |= 33554432;
                }
            }
            // False hides the top divider with GONE, so it takes no space, rather than INVISIBLE.
            isTopDividerVisibleViewVISIBLEViewGONE = isTopDividerVisible ? View.VISIBLE : View.GONE;
        }
        // Mask 5631 is 4096, 1024 and bits 1 to 256, so this block runs for any view-model or
        // observable change.
        if ((dirtyFlags & 5631) != 0) {
            // Each sub-mask joins one observable's bit with 1024 and 4096, so a new view model or
            // a full refresh re-reads every observable.
            if ((dirtyFlags & 5121) != 0) {
                if (mobileKeyPrimaryUserGrantedPermissionViewModel != null) {
                    mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerImage = mobileKeyPrimaryUserGrantedPermissionViewModel.getPermissionOwnerImage();
                }
                // Attaches a listener for slot 0 to the current observable, or drops the old one
                // when it is null. This is how later image changes reach onFieldChange case 0. It
                // runs before get so later changes are tracked.
                updateRegistration(0, mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerImage);
                // A null view model or a null observable leaves the drawable null, which clears
                // the image.
                if (mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerImage != null) {
                    mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerImageGet = mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerImage.get();
                }
            }
            // Reads the email observable and derives both its text and whether the email line
            // shows.
            if ((dirtyFlags & 5122) != 0) {
                if (mobileKeyPrimaryUserGrantedPermissionViewModel != null) {
                    mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerEmail = mobileKeyPrimaryUserGrantedPermissionViewModel.getPermissionOwnerEmail();
                }
                updateRegistration(1, mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerEmail);
                if (mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerEmail != null) {
                    mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerEmailGet = mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerEmail.get();
                }
                // Only a null string hides the email line. An empty string still leaves it
                // VISIBLE.
                boolean mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerEmailGetJavaLangObjectNull = mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerEmailGet != null;
                if ((dirtyFlags & 5122) != 0) {
                    if (mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerEmailGetJavaLangObjectNull) {
                        dirtyFlags |= 16384;
                    } else {
                        dirtyFlags |= 8192;
                    }
                }
                // Example: a null view model gives a null email, so the email line is GONE.
                mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerEmailGetJavaLangObjectNullViewVISIBLEViewGONE = mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerEmailGetJavaLangObjectNull ? View.VISIBLE : View.GONE;
            }
            // The checkbox shows only while action mode is on. With no view model it is GONE.
            if ((dirtyFlags & 5124) != 0) {
                if (mobileKeyPrimaryUserGrantedPermissionViewModel != null) {
                    mobileKeyPrimaryUserGrantedPermissionViewModelActionModeEnabled = mobileKeyPrimaryUserGrantedPermissionViewModel.getActionModeEnabled();
                }
                updateRegistration(2, mobileKeyPrimaryUserGrantedPermissionViewModelActionModeEnabled);
                if (mobileKeyPrimaryUserGrantedPermissionViewModelActionModeEnabled != null) {
                    mobileKeyPrimaryUserGrantedPermissionViewModelActionModeEnabledGet = mobileKeyPrimaryUserGrantedPermissionViewModelActionModeEnabled.get();
                }
                if ((dirtyFlags & 5124) != 0) {
                    if (mobileKeyPrimaryUserGrantedPermissionViewModelActionModeEnabledGet) {
                        dirtyFlags |= 262144;
                    } else {
                        dirtyFlags |= 131072;
                    }
                }
                // true gives VISIBLE and false gives GONE for the checkbox.
                mobileKeyPrimaryUserGrantedPermissionViewModelActionModeEnabledViewVISIBLEViewGONE = mobileKeyPrimaryUserGrantedPermissionViewModelActionModeEnabledGet ? View.VISIBLE : View.GONE;
            }
            // The selectable flag drives clickability, enabled state and image fading together.
            if ((dirtyFlags & 5128) != 0) {
                if (mobileKeyPrimaryUserGrantedPermissionViewModel != null) {
                    mobileKeyPrimaryUserGrantedPermissionViewModelSelectable = mobileKeyPrimaryUserGrantedPermissionViewModel.getSelectable();
                }
                updateRegistration(3, mobileKeyPrimaryUserGrantedPermissionViewModelSelectable);
                if (mobileKeyPrimaryUserGrantedPermissionViewModelSelectable != null) {
                    mobileKeyPrimaryUserGrantedPermissionViewModelSelectableGet = mobileKeyPrimaryUserGrantedPermissionViewModelSelectable.get();
                }
                if ((dirtyFlags & 5128) != 0) {
                    if (mobileKeyPrimaryUserGrantedPermissionViewModelSelectableGet) {
                        dirtyFlags |= 4194304;
                    } else {
                        dirtyFlags |= 2097152;
                    }
                }
                // Alpha 1.0 when selectable and 0.4 otherwise. Example: a null view model gives
                // false, so the image is drawn at 0.4 and the row is disabled.
                mobileKeyPrimaryUserGrantedPermissionViewModelSelectableFloat10fFloat04f = mobileKeyPrimaryUserGrantedPermissionViewModelSelectableGet ? 1.0f : 0.4f;
            }
            // Only the observable itself is passed on here. The editor binding receives it and
            // nothing reads its value in this method.
            if ((dirtyFlags & 5136) != 0) {
                if (mobileKeyPrimaryUserGrantedPermissionViewModel != null) {
                    mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerAlias = mobileKeyPrimaryUserGrantedPermissionViewModel.getPermissionOwnerAlias();
                }
                updateRegistration(4, mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerAlias);
            }
            // The alias-or-email string feeds the TextView named for the alias, so that line still
            // shows text when only the email is set.
            if ((dirtyFlags & 5152) != 0) {
                if (mobileKeyPrimaryUserGrantedPermissionViewModel != null) {
                    mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerAliasOrEmail = mobileKeyPrimaryUserGrantedPermissionViewModel.getPermissionOwnerAliasOrEmail();
                }
                updateRegistration(5, mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerAliasOrEmail);
            }
            // The selected value is copied into the checkbox. Nothing in this class writes user
            // taps on the checkbox back to the view model.
            if ((dirtyFlags & 5184) != 0) {
                if (mobileKeyPrimaryUserGrantedPermissionViewModel != null) {
                    mobileKeyPrimaryUserGrantedPermissionViewModelSelected = mobileKeyPrimaryUserGrantedPermissionViewModel.getSelected();
                }
                updateRegistration(6, mobileKeyPrimaryUserGrantedPermissionViewModelSelected);
                if (mobileKeyPrimaryUserGrantedPermissionViewModelSelected != null) {
                    mobileKeyPrimaryUserGrantedPermissionViewModelSelectedGet = mobileKeyPrimaryUserGrantedPermissionViewModelSelected.get();
                }
            }
            // The status observable is read here and turned into text at the write step below.
            if ((dirtyFlags & 5248) != 0) {
                if (mobileKeyPrimaryUserGrantedPermissionViewModel != null) {
                    mobileKeyPrimaryUserGrantedPermissionViewModelPermissionStatus = mobileKeyPrimaryUserGrantedPermissionViewModel.getPermissionStatus();
                }
                updateRegistration(7, mobileKeyPrimaryUserGrantedPermissionViewModelPermissionStatus);
            }
            // One edit-mode value produces two opposite visibilities, so exactly one of the editor
            // and the info block is shown.
            if ((dirtyFlags & 5376) != 0) {
                if (mobileKeyPrimaryUserGrantedPermissionViewModel != null) {
                    mobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabled = mobileKeyPrimaryUserGrantedPermissionViewModel.getEditModeEnabled();
                }
                updateRegistration(8, mobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabled);
                if (mobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabled != null) {
                    mobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabledGet = mobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabled.get();
                }
                if ((dirtyFlags & 5376) != 0) {
                    if (mobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabledGet) {
                        dirtyFlags |= 65536;
                        dirtyFlags |= 16777216;
                    } else {
                        dirtyFlags |= 32768;
                        dirtyFlags |= 8388608;
                    }
                }
                // Edit mode on shows the alias editor.
                mobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabledViewVISIBLEViewGONE = mobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabledGet ? View.VISIBLE : View.GONE;
                // The inverse value: edit mode on hides the read-only info block, and off shows
                // it.
                mobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabledViewGONEViewVISIBLE = mobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabledGet ? View.GONE : View.VISIBLE;
            }
        }
        // Mask 6144 is bit 2048 plus the full-refresh bit 4096.
        if ((dirtyFlags & 6144) != 0) {
            if ((dirtyFlags & 6144) != 0) {
                if (isListItemDividerVisible) {
                    dirtyFlags |= 1048576;
                } else {
                    dirtyFlags |= 524288;
                }
            }
            // False hides the bottom divider with GONE.
            isListItemDividerVisibleViewVISIBLEViewGONE = isListItemDividerVisible ? View.VISIBLE : View.GONE;
        }
        // The write pass starts here. Each view write repeats the mask of the branch that computed
        // its value, so a view is touched only when its input changed.
        if ((dirtyFlags & 5184) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBoxMobileKeyPrimaryUserDetailsListItem, mobileKeyPrimaryUserGrantedPermissionViewModelSelectedGet);
        }
        // With no view model, or a false selectable flag, the checkbox and text lines are disabled
        // and the containers stop taking clicks.
        if ((dirtyFlags & 5128) != 0) {
            this.checkBoxMobileKeyPrimaryUserDetailsListItem.setEnabled(mobileKeyPrimaryUserGrantedPermissionViewModelSelectableGet);
            this.linearLayoutMobileKeyPrimaryUserDetailsListItemContainer.setClickable(mobileKeyPrimaryUserGrantedPermissionViewModelSelectableGet);
            this.linearLayoutMobileKeyPrimaryUserDetailsListItemPermissionInfo.setClickable(mobileKeyPrimaryUserGrantedPermissionViewModelSelectableGet);
            this.textViewMobileKeyPrimaryUserDetailsListItemPermissionAlias.setEnabled(mobileKeyPrimaryUserGrantedPermissionViewModelSelectableGet);
            this.textViewMobileKeyPrimaryUserDetailsListItemPermissionEmail.setEnabled(mobileKeyPrimaryUserGrantedPermissionViewModelSelectableGet);
            this.textViewMobileKeyPrimaryUserDetailsListItemPermissionStatus.setEnabled(mobileKeyPrimaryUserGrantedPermissionViewModelSelectableGet);
            // View.setAlpha exists only from API level 11, so older devices keep the image at full
            // opacity.
            if (getBuildSdkInt() >= 11) {
                this.imageViewMobileKeyPrimaryUserDetailsListItemPermissionOwnerImage.setAlpha(mobileKeyPrimaryUserGrantedPermissionViewModelSelectableFloat10fFloat04f);
            }
        }
        // Only the visibility is set here. The checked state comes from the 5184 branch above.
        if ((dirtyFlags & 5124) != 0) {
            this.checkBoxMobileKeyPrimaryUserDetailsListItem.setVisibility(mobileKeyPrimaryUserGrantedPermissionViewModelActionModeEnabledViewVISIBLEViewGONE);
        }
        // The editor also becomes non-clickable when edit mode is off, alongside being GONE.
        if ((dirtyFlags & 5376) != 0) {
            this.editTextMobileKeyPrimaryUserDetailsListItemPermissionAliasEdit.setClickable(mobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabledGet);
            this.editTextMobileKeyPrimaryUserDetailsListItemPermissionAliasEdit.setVisibility(mobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabledViewVISIBLEViewGONE);
            this.linearLayoutMobileKeyPrimaryUserDetailsListItemPermissionInfo.setVisibility(mobileKeyPrimaryUserGrantedPermissionViewModelEditModeEnabledViewGONEViewVISIBLE);
        }
        // Hands the alias observable itself to ClearableEditText, not a snapshot string, and
        // passes null when there is no view model.
        if ((dirtyFlags & 5136) != 0) {
            ClearableEditText.bindObservableStringToClearableEditText(this.editTextMobileKeyPrimaryUserDetailsListItemPermissionAliasEdit, mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerAlias);
        }
        // A null drawable clears any image left from an earlier binding of this row.
        if ((dirtyFlags & 5121) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageViewMobileKeyPrimaryUserDetailsListItemPermissionOwnerImage, mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerImageGet);
        }
        // convertObservableStringToString turns the observable into the displayed text. The alias
        // TextView is filled from alias-or-email.
        if ((dirtyFlags & 5152) != 0) {
            TextViewBindingAdapter.setText(this.textViewMobileKeyPrimaryUserDetailsListItemPermissionAlias, ObservableString.convertObservableStringToString(mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerAliasOrEmail));
        }
        // The email text and its visibility share mask 5122, so they always change together.
        if ((dirtyFlags & 5122) != 0) {
            TextViewBindingAdapter.setText(this.textViewMobileKeyPrimaryUserDetailsListItemPermissionEmail, ObservableString.convertObservableStringToString(mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerEmail));
            this.textViewMobileKeyPrimaryUserDetailsListItemPermissionEmail.setVisibility(mobileKeyPrimaryUserGrantedPermissionViewModelPermissionOwnerEmailGetJavaLangObjectNullViewVISIBLEViewGONE);
        }
        // Status text is refreshed only on a status change, a view-model change or a full refresh.
        if ((dirtyFlags & 5248) != 0) {
            TextViewBindingAdapter.setText(this.textViewMobileKeyPrimaryUserDetailsListItemPermissionStatus, ObservableString.convertObservableStringToString(mobileKeyPrimaryUserGrantedPermissionViewModelPermissionStatus));
        }
        // Bottom divider visibility is written only when its flag changed or on a full refresh.
        if ((dirtyFlags & 6144) != 0) {
            this.viewMobileKeyPrimaryUserDetailsListItemDividerBottom.setVisibility(isListItemDividerVisibleViewVISIBLEViewGONE);
        }
        // Top divider visibility is written only when its flag changed or on a full refresh.
        if ((dirtyFlags & 4608) != 0) {
            this.viewMobileKeyPrimaryUserDetailsListItemDividerTop.setVisibility(isTopDividerVisibleViewVISIBLEViewGONE);
        }
    }

    /**
     * Inflates the row layout under an optional parent and binds it with the default
     * DataBindingComponent.
     */
    @NonNull
    public static ListItemOtherGrantedPermissionMobileKeyPrimaryUserDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil builds this binding from the inflated layout. attachToRoot decides whether
     * the view is added to root.
     */
    @NonNull
    public static ListItemOtherGrantedPermissionMobileKeyPrimaryUserDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemOtherGrantedPermissionMobileKeyPrimaryUserDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_other_granted_permission_mobile_key_primary_user_details, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the layout params of the row's root are not resolved against any
     * container.
     */
    @NonNull
    public static ListItemOtherGrantedPermissionMobileKeyPrimaryUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemOtherGrantedPermissionMobileKeyPrimaryUserDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.list_item_other_granted_permission_mobile_key_primary_user_details, null, false), bindingComponent);
    }

    /**
     * Binds an existing view with the default DataBindingComponent.
     */
    @NonNull
    public static ListItemOtherGrantedPermissionMobileKeyPrimaryUserDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view whose tag marks it as the root of this layout. Any other view is
     * rejected.
     */
    @NonNull
    public static ListItemOtherGrantedPermissionMobileKeyPrimaryUserDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag comparison uses equals on the literal, so a view with a null tag falls through
        // to the exception.
        if ("layout/list_item_other_granted_permission_mobile_key_primary_user_details_0".equals(view.getTag())) {
            return new ListItemOtherGrantedPermissionMobileKeyPrimaryUserDetailsBinding(bindingComponent, view);
        }
        // The message includes the actual tag to show which layout the view came from.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
