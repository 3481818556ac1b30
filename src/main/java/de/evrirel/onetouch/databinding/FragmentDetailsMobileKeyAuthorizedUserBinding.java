/*
 * Binds a mobile key's authorized-user details screen to a MobileKeyAuthorizedUserDetailsViewModel
 * and its nested MobileKeyOwnPermissionViewModel. Their observable values drive the return
 * button's visibility, the grantee image and name, the permission status text, colour and
 * visibility, an NFC status icon, and a rights hint. The constructor locates the views once from a
 * fifteen-slot array built by mapBindings; two slots hold nested bindings for included layouts.
 * Setting the details view model, or a change in any registered observable, sets a bit in the
 * shared mDirtyFlags mask and requests a rebind. executeBindings then takes and clears that mask
 * under the object lock and refreshes only the views whose bits are set, while the static inflate
 * and bind methods create instances.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mobilekey.MobileKeyVehicleViewModel;
import de.evrirel.onetouch.mobilekey.details.MobileKeyAuthorizedUserDetailsViewModel;
import de.evrirel.onetouch.mobilekey.details.MobileKeyOwnPermissionViewModel;
import de.ixmevex.audiui.databinding.ListItemSectionAllWhiteBackgroundBinding;
import de.ixmevex.quartettappkit.databinding.ObservableString;

/**
 * All access to mDirtyFlags is guarded by synchronized(this), because observables can report
 * changes from other threads while executeBindings reads and clears the mask.
 */
public class FragmentDetailsMobileKeyAuthorizedUserBinding extends ViewDataBinding  {

    /**
     * Describes the included layouts for mapBindings. Slot 0, the root container, holds the
     * section-header layout, whose binding lands at index 9 of the bindings array. Slot 8, the
     * deactivated container, holds the rights hint layout at index 10. The size 15 matches the
     * array length passed to mapBindings in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings-array indexes 11 to 14 for views found by id rather than by
     * binding tag. None of these four is written in executeBindings, so the constructor leaves
     * their tags alone.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"list_item_section_all_white_background"},
            new int[] {9},
            new int[] {de.evrirel.onetouch.R.layout.list_item_section_all_white_background});
        sIncludes.setIncludes(8, 
            new String[] {"layout_all_hint_rights_deactivated"},
            new int[] {10},
            new int[] {de.evrirel.onetouch.R.layout.layout_all_hint_rights_deactivated});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.evrirel.onetouch.R.id.linearLayout_mobile_key_authorized_user_details_permission_container, 11);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.view_mobile_key_authorized_user_details_permission_divider_top, 12);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.linearLayout_mobile_key_authorized_user_details_permission_info_container, 13);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.view_mobile_key_authorized_user_details_permission_bottom, 14);
    }
    // views
    @NonNull
    public final Button buttonMobileKeyAuthorizedUserDetailsReturnPermission;
    @NonNull
    public final ImageView imageViewMobileKeyAuthorizedUserDetailsPermissionGranterImage;
    @NonNull
    public final ImageView imageViewMobileKeyAuthorizedUserDetailsPermissionNfcStatus;
    /**
     * Nested binding for the rights hint. executeBindings feeds it a visibility flag and a
     * message, then flushes it with executeBindingsOn.
     */
    @Nullable
    public final LayoutAllHintRightsDeactivatedBinding layoutMobileKeyAuthorizedUserDetailsRightsDeactivated;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyAuthorizedUserDetailsContainer;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyAuthorizedUserDetailsDeactivatedContainer;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyAuthorizedUserDetailsPermissionContainer;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyAuthorizedUserDetailsPermissionInfo;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyAuthorizedUserDetailsPermissionInfoContainer;
    /**
     * Nested binding for the section header. Its only input is the title, set from a string
     * resource on a full invalidation.
     */
    @Nullable
    private final ListItemSectionAllWhiteBackgroundBinding listItemSectionBinding;
    @NonNull
    public final TextView textViewMobileKeyAuthorizedUserDetailsPermissionAdditionalInfo;
    @NonNull
    public final TextView textViewMobileKeyAuthorizedUserDetailsPermissionGrantee;
    @NonNull
    public final TextView textViewMobileKeyAuthorizedUserDetailsPermissionStatus;
    @NonNull
    public final View viewMobileKeyAuthorizedUserDetailsPermissionBottom;
    @NonNull
    public final View viewMobileKeyAuthorizedUserDetailsPermissionDividerTop;
    // variables
    @Nullable
    private MobileKeyAuthorizedUserDetailsViewModel mMobileKeyAuthorizedUserDetailsViewModel;
    @Nullable
    private MobileKeyVehicleViewModel mMobileKeyVehicleViewModel;

    /**
     * Passes 11 to the base class as the number of observed local slots, matching the localFieldId
     * values 0 to 10 that onFieldChange dispatches on. mapBindings walks the view tree and fills
     * the array by binding tag, include slot and id.
     */
    public FragmentDetailsMobileKeyAuthorizedUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 11);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.buttonMobileKeyAuthorizedUserDetailsReturnPermission = (Button) bindings[7];
        // Clearing the tag after lookup is repeated for every view that executeBindings writes to;
        // setRootTag below then links the root view to this binding.
        this.buttonMobileKeyAuthorizedUserDetailsReturnPermission.setTag(null);
        this.imageViewMobileKeyAuthorizedUserDetailsPermissionGranterImage = (ImageView) bindings[1];
        this.imageViewMobileKeyAuthorizedUserDetailsPermissionGranterImage.setTag(null);
        this.imageViewMobileKeyAuthorizedUserDetailsPermissionNfcStatus = (ImageView) bindings[6];
        this.imageViewMobileKeyAuthorizedUserDetailsPermissionNfcStatus.setTag(null);
        this.layoutMobileKeyAuthorizedUserDetailsRightsDeactivated = (LayoutAllHintRightsDeactivatedBinding) bindings[10];
        // Registers this binding as the container of the nested one, so rebind requests from the
        // nested binding are routed through this binding.
        setContainedBinding(this.layoutMobileKeyAuthorizedUserDetailsRightsDeactivated);
        this.linearLayoutMobileKeyAuthorizedUserDetailsContainer = (LinearLayout) bindings[0];
        this.linearLayoutMobileKeyAuthorizedUserDetailsContainer.setTag(null);
        this.linearLayoutMobileKeyAuthorizedUserDetailsDeactivatedContainer = (LinearLayout) bindings[8];
        this.linearLayoutMobileKeyAuthorizedUserDetailsDeactivatedContainer.setTag(null);
        this.linearLayoutMobileKeyAuthorizedUserDetailsPermissionContainer = (LinearLayout) bindings[11];
        this.linearLayoutMobileKeyAuthorizedUserDetailsPermissionInfo = (LinearLayout) bindings[2];
        this.linearLayoutMobileKeyAuthorizedUserDetailsPermissionInfo.setTag(null);
        this.linearLayoutMobileKeyAuthorizedUserDetailsPermissionInfoContainer = (LinearLayout) bindings[13];
        this.listItemSectionBinding = (ListItemSectionAllWhiteBackgroundBinding) bindings[9];
        setContainedBinding(this.listItemSectionBinding);
        this.textViewMobileKeyAuthorizedUserDetailsPermissionAdditionalInfo = (TextView) bindings[5];
        this.textViewMobileKeyAuthorizedUserDetailsPermissionAdditionalInfo.setTag(null);
        this.textViewMobileKeyAuthorizedUserDetailsPermissionGrantee = (TextView) bindings[3];
        this.textViewMobileKeyAuthorizedUserDetailsPermissionGrantee.setTag(null);
        this.textViewMobileKeyAuthorizedUserDetailsPermissionStatus = (TextView) bindings[4];
        this.textViewMobileKeyAuthorizedUserDetailsPermissionStatus.setTag(null);
        this.viewMobileKeyAuthorizedUserDetailsPermissionBottom = (View) bindings[14];
        this.viewMobileKeyAuthorizedUserDetailsPermissionDividerTop = (View) bindings[12];
        setRootTag(root);
        // Must stay after every field assignment: invalidateAll calls into both nested bindings,
        // which are set just above. It leaves only bit 0x2000 set, which makes the first
        // executeBindings pass fill every view.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x2000, because every test in executeBindings includes that bit, so
     * this one bit forces a full refresh. That refresh includes the section title, which no other
     * bit reaches. The nested bindings are invalidated too, and then a single rebind is requested
     * for all of them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        listItemSectionBinding.invalidateAll();
        layoutMobileKeyAuthorizedUserDetailsRightsDeactivated.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding's own mask is non-zero or if either nested binding still has
     * work. The lock covers only the read of mDirtyFlags, since each nested binding guards its own
     * state.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (listItemSectionBinding.hasPendingBindings()) {
            return true;
        }
        if (layoutMobileKeyAuthorizedUserDetailsRightsDeactivated.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a BR variable id to its typed setter and returns false for any other id, so the
     * caller can tell whether this layout declares that variable. A value of the wrong type fails
     * the cast with a ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (de.evrirel.onetouch.BR.mobileKeyVehicleViewModel == variableId) {
            setMobileKeyVehicleViewModel((MobileKeyVehicleViewModel) variable);
        }
        else if (de.evrirel.onetouch.BR.mobileKeyAuthorizedUserDetailsViewModel == variableId) {
            setMobileKeyAuthorizedUserDetailsViewModel((MobileKeyAuthorizedUserDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference; unlike the details view model setter, it sets no dirty bit and
     * requests no rebind.
     */
    public void setMobileKeyVehicleViewModel(@Nullable MobileKeyVehicleViewModel MobileKeyVehicleViewModel) {
        this.mMobileKeyVehicleViewModel = MobileKeyVehicleViewModel;
    }
    @Nullable
    public MobileKeyVehicleViewModel getMobileKeyVehicleViewModel() {
        return mMobileKeyVehicleViewModel;
    }

    /**
     * Sets bit 0x1000, which every view-model test in executeBindings includes, so the next pass
     * rereads each observable from the new model and moves its listeners onto it. The section
     * title, gated by 0x2000 alone, is left as it is. With null, that pass falls back to defaults:
     * the return button and NFC icon become GONE, the status text is hidden, and the rights hint
     * is told to show.
     */
    public void setMobileKeyAuthorizedUserDetailsViewModel(@Nullable MobileKeyAuthorizedUserDetailsViewModel MobileKeyAuthorizedUserDetailsViewModel) {
        this.mMobileKeyAuthorizedUserDetailsViewModel = MobileKeyAuthorizedUserDetailsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // This binding is itself observable, so its listeners are told that the variable changed.
        // The bit is set under the lock before the rebind request, so the scheduled pass is sure
        // to see it.
        notifyPropertyChanged(de.evrirel.onetouch.BR.mobileKeyAuthorizedUserDetailsViewModel);
        super.requestRebind();
    }
    @Nullable
    public MobileKeyAuthorizedUserDetailsViewModel getMobileKeyAuthorizedUserDetailsViewModel() {
        return mMobileKeyAuthorizedUserDetailsViewModel;
    }

    /**
     * The base class calls this when an observable registered through updateRegistration reports a
     * change. localFieldId is the slot used at registration and selects the handler, and each
     * handler marks bit 1 << localFieldId: slot 9, for example, gives 0x200. Returning true tells
     * the base class to schedule a rebind; an unknown slot returns false and nothing happens.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHasAdditionalInformation((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangePermissionStatus((ObservableString) object, fieldId);
            case 2 :
                return onChangeHasAdditionalErrorInformation((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeCanReturnPermission((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangePermissionGranteeImage((ObservableField) object, fieldId);
            case 5 :
                return onChangeLayoutRightsDeactivated((LayoutAllHintRightsDeactivatedBinding) object, fieldId);
            case 6 :
                return onChangePermissionGranteeNameOrEmail((ObservableString) object, fieldId);
            case 7 :
                return onChangeRequiredRightsGranted((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeNfcStatusInactive((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeRequiredRightNotGrantedText((ObservableString) object, fieldId);
            case 10 :
                return onChangeAdditionalInformation((ObservableString) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to BR._all, the id sent when the observable as a whole changes, as set() on an
     * ObservableBoolean does. Any other property id returns false and leaves the mask untouched.
     */
    private boolean onChangeHasAdditionalInformation(ObservableBoolean HasAdditionalInformation, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds the status text's content and its visibility, which are always written
     * together.
     */
    private boolean onChangePermissionStatus(ObservableString PermissionStatus, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 affects only the status text colour.
     */
    private boolean onChangeHasAdditionalErrorInformation(ObservableBoolean HasAdditionalErrorInformation, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives only the return button's visibility: a change to false sets 0x8, the 0x3008
     * group rereads the value and gets 0x8 (GONE), and only the button is written.
     */
    private boolean onChangeCanReturnPermission(ObservableBoolean CanReturnPermission, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * onFieldChange passes the raw ObservableField here, so the Drawable type argument is not
     * checked at that call.
     */
    private boolean onChangePermissionGranteeImage(ObservableField<Drawable> PermissionGranteeImage, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 is the nested rights hint binding rather than a view model field. Its bit 0x20 is in
     * none of the tests in executeBindings, so a change there only leads to a pass that ends by
     * flushing the nested bindings.
     */
    private boolean onChangeLayoutRightsDeactivated(LayoutAllHintRightsDeactivatedBinding LayoutRightsDeactivated, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 rewrites the grantee text.
     */
    private boolean onChangePermissionGranteeNameOrEmail(ObservableString PermissionGranteeNameOrEmail, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives the rights hint's visibility, which is the inverse of this value.
     */
    private boolean onChangeRequiredRightsGranted(ObservableBoolean RequiredRightsGranted, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 toggles the NFC status icon.
     */
    private boolean onChangeNfcStatusInactive(ObservableBoolean NfcStatusInactive, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 rewrites the message shown by the rights hint.
     */
    private boolean onChangeRequiredRightNotGrantedText(ObservableString RequiredRightNotGrantedText, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 rewrites the additional-information text.
     */
    private boolean onChangeAdditionalInformation(ObservableString AdditionalInformation, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First, each group whose bits are set fetches its observable,
     * re-registers it under its slot and computes a local result, with defaults of null, false or
     * 0 where anything is missing. Then the same bits select which views receive those results, so
     * a skipped group leaves its view untouched.
     */
    @Override
    protected void executeBindings() {
        // The mask is copied and cleared in one locked step, so a change that arrives while views
        // are being written sets a fresh bit and is handled by the next pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean HasAdditionalInformation = null;
        ObservableString PermissionStatus = null;
        ObservableBoolean HasAdditionalErrorInformation = null;
        Drawable PermissionGranteeImageGet = null;
        String PermissionStatusGet = null;
        ObservableBoolean CanReturnPermission = null;
        int ImageViewMobileKeyAuthorizedUserDetailsPermissionNfcStatusVisible = 0;
        ObservableField<Drawable> PermissionGranteeImage = null;
        boolean CanReturnPermissionValue = false;
        boolean NfcStatusInactiveValue = false;
        boolean HasAdditionalErrorInformationValue = false;
        boolean RequiredRightsGrantedValue = false;
        int TextViewMobileKeyAuthorizedUserDetailsPermissionStatusAndroidColorRed = 0;
        int ButtonMobileKeyAuthorizedUserDetailsReturnPermissionGone = 0;
        boolean RequiredRightsNotGranted = false;
        ObservableString PermissionGranteeNameOrEmail = null;
        int TextViewMobileKeyAuthorizedUserDetailsPermissionStatusVisiblePermissionStatusNotNull = 0;
        ObservableBoolean RequiredRightsGranted = null;
        // Read once into a local so the whole pass works from one model, even if the setter runs
        // during the pass.
        MobileKeyAuthorizedUserDetailsViewModel viewModel = mMobileKeyAuthorizedUserDetailsViewModel;
        boolean HasAdditionalInformationGetBoolean = false;
        ObservableBoolean NfcStatusInactive = null;
        ObservableString RequiredRightNotGrantedText = null;
        ObservableString AdditionalInformation = null;
        MobileKeyOwnPermissionViewModel OwnPermissionViewModel = null;
        // 0x37df is the union of every bit that leads to an observable read: slots 0 to 4 and 6 to
        // 10 (0x7df), plus 0x1000 and 0x2000. It leaves out 0x20, because slot 5 is not read here.
        if ((dirtyFlags & 0x37dfL) != 0) {
            // Each group mask is one slot bit plus 0x3000, so the group runs when that observable
            // changed, the model was replaced or everything was invalidated.
            if ((dirtyFlags & 0x3008L) != 0) {
                if (viewModel != null) {
                    // read MobileKeyAuthorizedUserDetailsViewModel.canReturnPermission
                    CanReturnPermission = viewModel.getCanReturnPermission();
                }
                // Registering the current observable moves slot 3's listener onto it and drops any
                // earlier one. With a null model the slot ends up with no listener, and the value
                // stays false.
                updateRegistration(3, CanReturnPermission);
                if (CanReturnPermission != null) {
                    // read MobileKeyAuthorizedUserDetailsViewModel.canReturnPermission.get()
                    CanReturnPermissionValue = CanReturnPermission.get();
                }
                if((dirtyFlags & 0x3008L) != 0) {
                    if(CanReturnPermissionValue) {
                            dirtyFlags |= 0x80000L;
                    } else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // read MobileKeyAuthorizedUserDetailsViewModel.canReturnPermission.get() ? View.VISIBLE : View.GONE
                ButtonMobileKeyAuthorizedUserDetailsReturnPermissionGone = CanReturnPermissionValue ? 0x0 : 0x8;
            }
            // A missing model or observable leaves the drawable null, and the image view is then
            // given null.
            if ((dirtyFlags & 0x3010L) != 0) {
                if (viewModel != null) {
                    // read MobileKeyAuthorizedUserDetailsViewModel.permissionGranteeImage
                    PermissionGranteeImage = viewModel.getPermissionGranteeImage();
                }
                updateRegistration(4, PermissionGranteeImage);
                if (PermissionGranteeImage != null) {
                    // read MobileKeyAuthorizedUserDetailsViewModel.permissionGranteeImage.get()
                    PermissionGranteeImageGet = PermissionGranteeImage.get();
                }
            }
            // Only the registration happens here; the text itself is converted when it is written
            // to the view below.
            if ((dirtyFlags & 0x3040L) != 0) {
                if (viewModel != null) {
                    // read MobileKeyAuthorizedUserDetailsViewModel.permissionGranteeNameOrEmail
                    PermissionGranteeNameOrEmail = viewModel.getPermissionGranteeNameOrEmail();
                }
                updateRegistration(6, PermissionGranteeNameOrEmail);
            }
            // A null model or observable makes RequiredRightsGrantedValue false and so
            // RequiredRightsNotGranted true, which asks the rights hint to show.
            if ((dirtyFlags & 0x3080L) != 0) {
                if (viewModel != null) {
                    // read MobileKeyAuthorizedUserDetailsViewModel.requiredRightsGranted
                    RequiredRightsGranted = viewModel.getRequiredRightsGranted();
                }
                updateRegistration(7, RequiredRightsGranted);
                if (RequiredRightsGranted != null) {
                    // read MobileKeyAuthorizedUserDetailsViewModel.requiredRightsGranted.get()
                    RequiredRightsGrantedValue = RequiredRightsGranted.get();
                }
                // read !MobileKeyAuthorizedUserDetailsViewModel.requiredRightsGranted.get()
                RequiredRightsNotGranted = !RequiredRightsGrantedValue;
            }
            // Registered on slot 9 so that a later text change reaches the hint layout through bit
            // 0x200.
            if ((dirtyFlags & 0x3200L) != 0) {
                if (viewModel != null) {
                    // read MobileKeyAuthorizedUserDetailsViewModel.requiredRightNotGrantedText
                    RequiredRightNotGrantedText = viewModel.getRequiredRightNotGrantedText();
                }
                updateRegistration(9, RequiredRightNotGrantedText);
            }
            // 0x3507 covers slots 0, 1, 2, 8 and 10, the five values read from the nested
            // own-permission model, so that model is fetched only when at least one of them is
            // needed.
            if ((dirtyFlags & 0x3507L) != 0) {
                if (viewModel != null) {
                    // read MobileKeyAuthorizedUserDetailsViewModel.ownPermissionViewModel
                    OwnPermissionViewModel = viewModel.getOwnPermissionViewModel();
                }
                // With no own-permission model, HasAdditionalInformationGetBoolean stays false and
                // the info container becomes non-clickable.
                if ((dirtyFlags & 0x3001L) != 0) {
                    if (OwnPermissionViewModel != null) {
                        // read MobileKeyOwnPermissionViewModel.hasAdditionalInformation
                        HasAdditionalInformation = OwnPermissionViewModel.hasAdditionalInformation();
                    }
                    updateRegistration(0, HasAdditionalInformation);
                    if (HasAdditionalInformation != null) {
                        // read MobileKeyOwnPermissionViewModel.hasAdditionalInformation.get()
                        HasAdditionalInformationGetBoolean = HasAdditionalInformation.get();
                    }
                }
                // Visibility follows whether the status string is non-null, not whether it is
                // empty: an empty string still gives 0x0 and leaves the view visible.
                if ((dirtyFlags & 0x3002L) != 0) {
                    if (OwnPermissionViewModel != null) {
                        // read MobileKeyOwnPermissionViewModel.permissionStatus
                        PermissionStatus = OwnPermissionViewModel.getPermissionStatus();
                    }
                    updateRegistration(1, PermissionStatus);
                    if (PermissionStatus != null) {
                        // read MobileKeyOwnPermissionViewModel.permissionStatus.get()
                        PermissionStatusGet = PermissionStatus.get();
                    }
                    // read MobileKeyOwnPermissionViewModel.permissionStatus.get() != null
                    boolean PermissionStatusNotNull = PermissionStatusGet != null;
                    if((dirtyFlags & 0x3002L) != 0) {
                        if(PermissionStatusNotNull) {
                                dirtyFlags |= 0x200000L;
                        } else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                    // read MobileKeyOwnPermissionViewModel.permissionStatus.get() != null ? View.VISIBLE : View.GONE
                    TextViewMobileKeyAuthorizedUserDetailsPermissionStatusVisiblePermissionStatusNotNull = PermissionStatusNotNull ? 0x0 : 0x8;
                }
                // The colour is resolved through the status view's resources on each pass. An
                // error flag of true selects red, and false or a missing value selects color_dark.
                if ((dirtyFlags & 0x3004L) != 0) {
                    if (OwnPermissionViewModel != null) {
                        // read MobileKeyOwnPermissionViewModel.hasAdditionalErrorInformation
                        HasAdditionalErrorInformation = OwnPermissionViewModel.getHasAdditionalErrorInformation();
                    }
                    updateRegistration(2, HasAdditionalErrorInformation);
                    if (HasAdditionalErrorInformation != null) {
                        // read MobileKeyOwnPermissionViewModel.hasAdditionalErrorInformation.get()
                        HasAdditionalErrorInformationValue = HasAdditionalErrorInformation.get();
                    }
                    if((dirtyFlags & 0x3004L) != 0) {
                        if(HasAdditionalErrorInformationValue) {
                                dirtyFlags |= 0x20000L;
                        } else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                    // read MobileKeyOwnPermissionViewModel.hasAdditionalErrorInformation.get() ? @color/red : @color/color_dark
                    if (HasAdditionalErrorInformationValue) {
                        TextViewMobileKeyAuthorizedUserDetailsPermissionStatusAndroidColorRed = getColorFromResource(textViewMobileKeyAuthorizedUserDetailsPermissionStatus, R.color.red);
                    } else {
                        TextViewMobileKeyAuthorizedUserDetailsPermissionStatusAndroidColorRed = getColorFromResource(textViewMobileKeyAuthorizedUserDetailsPermissionStatus, R.color.color_dark);
                    }
                }
                // The icon is shown (0x0) only while the read value is true. A false value, a null
                // observable or a missing model yields 0x8 and hides it.
                if ((dirtyFlags & 0x3100L) != 0) {
                    if (OwnPermissionViewModel != null) {
                        // read MobileKeyOwnPermissionViewModel.nfcStatusInactive
                        NfcStatusInactive = OwnPermissionViewModel.getNfcStatusInactive();
                    }
                    updateRegistration(8, NfcStatusInactive);
                    if (NfcStatusInactive != null) {
                        // read MobileKeyOwnPermissionViewModel.nfcStatusInactive.get()
                        NfcStatusInactiveValue = NfcStatusInactive.get();
                    }
                    if((dirtyFlags & 0x3100L) != 0) {
                        if(NfcStatusInactiveValue) {
                                dirtyFlags |= 0x8000L;
                        } else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    // read MobileKeyOwnPermissionViewModel.nfcStatusInactive.get() ? View.VISIBLE : View.GONE
                    ImageViewMobileKeyAuthorizedUserDetailsPermissionNfcStatusVisible = NfcStatusInactiveValue ? 0x0 : 0x8;
                }
                // As with the other text groups, only the observable is kept here and converted to
                // a String at the write.
                if ((dirtyFlags & 0x3400L) != 0) {
                    if (OwnPermissionViewModel != null) {
                        // read MobileKeyOwnPermissionViewModel.additionalInformation
                        AdditionalInformation = OwnPermissionViewModel.getAdditionalInformation();
                    }
                    updateRegistration(10, AdditionalInformation);
                }
            }
        }
        // Each write below is gated by the same mask as the read that produced its value, so a
        // view is never given a local that was left at its default by a skipped group.
        if ((dirtyFlags & 0x3008L) != 0) {
                this.buttonMobileKeyAuthorizedUserDetailsReturnPermission.setVisibility(ButtonMobileKeyAuthorizedUserDetailsReturnPermissionGone);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.imageViewMobileKeyAuthorizedUserDetailsPermissionGranterImage, PermissionGranteeImageGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
                this.imageViewMobileKeyAuthorizedUserDetailsPermissionNfcStatus.setVisibility(ImageViewMobileKeyAuthorizedUserDetailsPermissionNfcStatusVisible);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
                // Uses the negated flag computed in the 0x3080 group: granted rights hide the
                // hint, missing ones show it.
                this.layoutMobileKeyAuthorizedUserDetailsRightsDeactivated.setIsVisible(RequiredRightsNotGranted);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
                this.layoutMobileKeyAuthorizedUserDetailsRightsDeactivated.setRightsDeactivatedMessage(ObservableString.convertObservableStringToString(RequiredRightNotGrantedText));
        }
        if ((dirtyFlags & 0x3001L) != 0) {
                // Clickability, not visibility, follows hasAdditionalInformation.
                this.linearLayoutMobileKeyAuthorizedUserDetailsPermissionInfo.setClickable(HasAdditionalInformationGetBoolean);
        }
        // Only a full invalidation sets the title, so the string resource is loaded once per
        // invalidateAll and not on model changes.
        if ((dirtyFlags & 0x2000L) != 0) {
                this.listItemSectionBinding.setTitle(getRoot().getResources().getString(R.string.mobilekey_details_assigned_permission_section_title));
        }
        if ((dirtyFlags & 0x3400L) != 0) {
                TextViewBindingAdapter.setText(this.textViewMobileKeyAuthorizedUserDetailsPermissionAdditionalInfo, ObservableString.convertObservableStringToString(AdditionalInformation));
        }
        if ((dirtyFlags & 0x3040L) != 0) {
                TextViewBindingAdapter.setText(this.textViewMobileKeyAuthorizedUserDetailsPermissionGrantee, ObservableString.convertObservableStringToString(PermissionGranteeNameOrEmail));
        }
        // Text and visibility come from the same status observable, so they are written together
        // under bit 0x2.
        if ((dirtyFlags & 0x3002L) != 0) {
                TextViewBindingAdapter.setText(this.textViewMobileKeyAuthorizedUserDetailsPermissionStatus, ObservableString.convertObservableStringToString(PermissionStatus));
                this.textViewMobileKeyAuthorizedUserDetailsPermissionStatus.setVisibility(TextViewMobileKeyAuthorizedUserDetailsPermissionStatusVisiblePermissionStatusNotNull);
        }
        // Kept separate from the text write because the colour depends only on the error flag, bit
        // 0x4.
        if ((dirtyFlags & 0x3004L) != 0) {
                this.textViewMobileKeyAuthorizedUserDetailsPermissionStatus.setTextColor(TextViewMobileKeyAuthorizedUserDetailsPermissionStatusAndroidColorRed);
        }
        // The nested bindings are flushed last, so they run with the values just pushed into them
        // in this pass.
        executeBindingsOn(listItemSectionBinding);
        executeBindingsOn(layoutMobileKeyAuthorizedUserDetailsRightsDeactivated);
    }

    /**
     * Delegates with the default DataBindingComponent; root and attachToRoot keep their
     * LayoutInflater meaning.
     */
    @NonNull
    public static FragmentDetailsMobileKeyAuthorizedUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDetailsMobileKeyAuthorizedUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from the layout id, and the cast relies on it
        // returning this type for this layout.
        return (FragmentDetailsMobileKeyAuthorizedUserBinding) DataBindingUtil.inflate(inflater, de.evrirel.onetouch.R.layout.fragment_details_mobile_key_authorized_user, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDetailsMobileKeyAuthorizedUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDetailsMobileKeyAuthorizedUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so no parent layout params are applied,
        // and then binds the new root.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_details_mobile_key_authorized_user, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDetailsMobileKeyAuthorizedUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Entry point for an already inflated view; the constructor does the view lookup and the first
     * invalidation.
     */
    @NonNull
    public static FragmentDetailsMobileKeyAuthorizedUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must match exactly; a view from another layout, or one without a tag,
        // throws a RuntimeException that names the tag it found.
        if (!"layout/fragment_details_mobile_key_authorized_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDetailsMobileKeyAuthorizedUserBinding(bindingComponent, view);
    }

    // dirty flag: bits 0x1..0x400 follow the observed fields by localFieldId,
    // 0x1000 marks the details view model and 0x2000 a full invalidation
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
