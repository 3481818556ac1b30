/*
 * Binds a mobile-key card layout to a MobileKeyVehicleViewModel. Five of the model's observable
 * fields decide which buttons and texts are shown, and two included detail-button bindings are
 * driven from here. Model or include changes arrive in onFieldChange, which sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * object lock, reads only the observables whose bits are set, derives visibility and hide states,
 * applies them, and finally flushes the two included bindings. invalidateAll and
 * setMobileKeyVehicleViewModel set bits that every dependent mask contains, so all views are
 * recomputed on the next pass.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mobilekey.MobileKeyVehicleViewModel;
import de.ixmevex.audiui.databinding.ButtonAllOpenDetailBinding;
import de.ixmevex.audiui.widget.HeadlineTextView;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class FragmentCardMobileKeyPrimaryUserBinding extends ViewDataBinding {
    /**
     * Describes a 13-slot view array in which the container at slot 4 holds two included
     * button_all_open_detail layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout ids of views that carry an id but no bound value to array slots 9 to 12, so
     * mapBindings can place them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button buttonMobileKeyPrimaryUserCardConfirmPermission;
    @NonNull
    public final Button buttonMobileKeyPrimaryUserCardGrantPermission;
    /**
     * Included detail button for showing permissions; executeBindings sets its title, its dividers
     * and whether it is hidden.
     */
    @Nullable
    public final ButtonAllOpenDetailBinding buttonMobileKeyPrimaryUserCardShowPermission;
    @Nullable
    public final ButtonAllOpenDetailBinding buttonMobileKeyPrimaryUserMissingResellerDetails;
    /**
     * Pending-work bits: 0x1 permissionGranted, 0x2 the reseller-details include, 0x4
     * licenseInformation, 0x8 canGrantPermissions, 0x10 hasResellerVerification, 0x20 the
     * show-permission include, 0x40 shouldConfirmPermission, 0x80 a new view model and 0x100 a
     * full invalidation. Bits from 0x200 upward are only ever set on the local copy inside
     * executeBindings.
     */
    private long mDirtyFlags;
    /**
     * May be null; every observable read then stays null or false, so the card shows its
     * not-granted, unverified state with both action buttons gone.
     */
    @Nullable
    private MobileKeyVehicleViewModel mMobileKeyVehicleViewModel;
    /**
     * Root layout found at slot 0 of the mapped array.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView imageViewMobileKeyPrimaryUserCardPermissionInfoIcon;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyPrimaryUserCardButtonContainer;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyPrimaryUserCardPermissionInfoTextContainer;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyPrimaryUserCardPermissionsInfo;
    @NonNull
    public final HeadlineTextView textViewMobileKeyPrimaryUserCardHeadline;
    @NonNull
    public final TextView textViewMobileKeyPrimaryUserCardPermissionInfoCount;
    @NonNull
    public final TextView textViewMobileKeyPrimaryUserCardPermissionInfoHeadline;
    @NonNull
    public final TextView textViewMobileKeyPrimaryUserCardPermissionInfoResellerVerificationMissing;
    
    static {
        // Thirteen slots: 0 to 6 for views with bound values, 7 and 8 for the includes, and 9 to
        // 12 for views with ids only.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The two include names pair by position with slots 7 and 8 and with the two layout
        // resources.
        sIncludes.setIncludes(4, new String[] { "button_all_open_detail", "button_all_open_detail" }, new int[] { 7, 8 }, new int[] { R.layout.button_all_open_detail, R.layout.button_all_open_detail });
        sViewsWithIds = new SparseIntArray();
        FragmentCardMobileKeyPrimaryUserBinding.sViewsWithIds.put(R.id.textView_mobile_key_primary_user_card_headline, 9);
        FragmentCardMobileKeyPrimaryUserBinding.sViewsWithIds.put(R.id.linearLayout_mobile_key_primary_user_card_permissions_info, 10);
        FragmentCardMobileKeyPrimaryUserBinding.sViewsWithIds.put(R.id.imageView_mobile_key_primary_user_card_permission_info_icon, 11);
        FragmentCardMobileKeyPrimaryUserBinding.sViewsWithIds.put(R.id.linearLayout_mobile_key_primary_user_card_permission_info_text_container, 12);
    }
    
    /**
     * Takes each view from the slot array that mapBindings builds. The 7 passed to super is the
     * number of local observable slots, matching ids 0 to 6 in onFieldChange.
     */
    public FragmentCardMobileKeyPrimaryUserBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        super(dataBindingComponent, view, 7);
        this.mDirtyFlags = -1L;
        final Object[] mapBindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 13, FragmentCardMobileKeyPrimaryUserBinding.sIncludes, FragmentCardMobileKeyPrimaryUserBinding.sViewsWithIds);
        this.buttonMobileKeyPrimaryUserCardConfirmPermission = (Button)mapBindings[6];
        // The views in bound slots have their tag cleared once mapped; the views at slots 9 to 12
        // are only looked up by id and keep theirs.
        this.buttonMobileKeyPrimaryUserCardConfirmPermission.setTag(null);
        this.buttonMobileKeyPrimaryUserCardGrantPermission = (Button)mapBindings[5];
        this.buttonMobileKeyPrimaryUserCardGrantPermission.setTag(null);
        this.buttonMobileKeyPrimaryUserCardShowPermission = (ButtonAllOpenDetailBinding)mapBindings[7];
        // Registers the included binding as contained; this class also drives it directly in
        // hasPendingBindings, invalidateAll and executeBindings.
        this.setContainedBinding(this.buttonMobileKeyPrimaryUserCardShowPermission);
        this.buttonMobileKeyPrimaryUserMissingResellerDetails = (ButtonAllOpenDetailBinding)mapBindings[8];
        this.setContainedBinding(this.buttonMobileKeyPrimaryUserMissingResellerDetails);
        this.imageViewMobileKeyPrimaryUserCardPermissionInfoIcon = (ImageView)mapBindings[11];
        this.linearLayoutMobileKeyPrimaryUserCardButtonContainer = (LinearLayout)mapBindings[4];
        this.linearLayoutMobileKeyPrimaryUserCardButtonContainer.setTag(null);
        this.linearLayoutMobileKeyPrimaryUserCardPermissionInfoTextContainer = (LinearLayout)mapBindings[12];
        this.linearLayoutMobileKeyPrimaryUserCardPermissionsInfo = (LinearLayout)mapBindings[10];
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag(null);
        this.textViewMobileKeyPrimaryUserCardHeadline = (HeadlineTextView)mapBindings[9];
        this.textViewMobileKeyPrimaryUserCardPermissionInfoCount = (TextView)mapBindings[2];
        this.textViewMobileKeyPrimaryUserCardPermissionInfoCount.setTag(null);
        this.textViewMobileKeyPrimaryUserCardPermissionInfoHeadline = (TextView)mapBindings[1];
        this.textViewMobileKeyPrimaryUserCardPermissionInfoHeadline.setTag(null);
        this.textViewMobileKeyPrimaryUserCardPermissionInfoResellerVerificationMissing = (TextView)mapBindings[3];
        this.textViewMobileKeyPrimaryUserCardPermissionInfoResellerVerificationMissing.setTag(null);
        this.setRootTag(view);
        // Replaces the -1 set above with 0x100. Every mask in executeBindings includes 0x100, so
        // the first pass binds every view.
        this.invalidateAll();
    }
    
    /**
     * Only a BR._all notification marks bit 0x20 and returns true. Any other field id returns
     * false and leaves the flags untouched; the handlers below follow the same rule with their own
     * bit.
     */
    private boolean onChangeButtonMobileKeyPrimaryUserCardShowPermission(final ButtonAllOpenDetailBinding buttonAllOpenDetailBinding, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeButtonMobileKeyPrimaryUserMissingResellerDetails(final ButtonAllOpenDetailBinding buttonAllOpenDetailBinding, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x2 appears in no mask of executeBindings; a change here counts only for
                // hasPendingBindings and the rebind request.
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeMobileKeyVehicleViewModelCanGrantPermissions(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x8 feeds the grant-button mask 0x1c8.
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeMobileKeyVehicleViewModelHasResellerVerification(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x10 is part of the masks 0x190 and 0x191, so both the reseller texts and
                // the show-permission button are recomputed.
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeMobileKeyVehicleViewModelLicenseInformation(final ObservableString observableString, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x4 only drives the license text, mask 0x184.
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeMobileKeyVehicleViewModelPermissionGranted(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x1 is part of mask 0x191, which controls whether the show-permission button
                // is hidden.
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeMobileKeyVehicleViewModelShouldConfirmPermission(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x40 is part of 0x1c0 and 0x1c8, so both the confirm and the grant buttons
                // are recomputed.
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    
    @NonNull
    public static FragmentCardMobileKeyPrimaryUserBinding bind(@NonNull final View view) {
        // Uses the app-wide default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentCardMobileKeyPrimaryUserBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root view whose tag names this layout is accepted. Any other tag, including null,
        // throws RuntimeException.
        if ("layout/fragment_card_mobile_key_primary_user_0".equals(view.getTag())) {
            return new FragmentCardMobileKeyPrimaryUserBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static FragmentCardMobileKeyPrimaryUserBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentCardMobileKeyPrimaryUserBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and without attaching, then binds through the tag check above.
        return bind(layoutInflater.inflate(R.layout.fragment_card_mobile_key_primary_user, null, false), dataBindingComponent);
    }
    
    @NonNull
    public static FragmentCardMobileKeyPrimaryUserBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentCardMobileKeyPrimaryUserBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates the layout with the given parent and attach flag and returns its binding.
        return DataBindingUtil.inflate(layoutInflater, R.layout.fragment_card_mobile_key_primary_user, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    @Nullable
    public MobileKeyVehicleViewModel getMobileKeyVehicleViewModel() {
        return this.mMobileKeyVehicleViewModel;
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit set; otherwise it asks each of
        // the two includes.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.buttonMobileKeyPrimaryUserCardShowPermission.hasPendingBindings() || this.buttonMobileKeyPrimaryUserMissingResellerDetails.hasPendingBindings();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: 0x100 alone is enough because every mask in
            // executeBindings contains it.
            this.mDirtyFlags = 256L;
        }
        // The includes are invalidated too, so their titles and divider flags bind again on the
        // next pass.
        this.buttonMobileKeyPrimaryUserCardShowPermission.invalidateAll();
        this.buttonMobileKeyPrimaryUserMissingResellerDetails.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, int fieldId) {
        boolean onChangeMobileKeyVehicleViewModelPermissionGranted = false;
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                onChangeMobileKeyVehicleViewModelPermissionGranted = this.onChangeMobileKeyVehicleViewModelPermissionGranted((ObservableBoolean)object, fieldId);
                return onChangeMobileKeyVehicleViewModelPermissionGranted;
            }
            case 1: {
                onChangeMobileKeyVehicleViewModelPermissionGranted = this.onChangeButtonMobileKeyPrimaryUserMissingResellerDetails((ButtonAllOpenDetailBinding)object, fieldId);
                return onChangeMobileKeyVehicleViewModelPermissionGranted;
            }
            case 2: {
                onChangeMobileKeyVehicleViewModelPermissionGranted = this.onChangeMobileKeyVehicleViewModelLicenseInformation((ObservableString)object, fieldId);
                return onChangeMobileKeyVehicleViewModelPermissionGranted;
            }
            case 3: {
                onChangeMobileKeyVehicleViewModelPermissionGranted = this.onChangeMobileKeyVehicleViewModelCanGrantPermissions((ObservableBoolean)object, fieldId);
                return onChangeMobileKeyVehicleViewModelPermissionGranted;
            }
            case 4: {
                onChangeMobileKeyVehicleViewModelPermissionGranted = this.onChangeMobileKeyVehicleViewModelHasResellerVerification((ObservableBoolean)object, fieldId);
                return onChangeMobileKeyVehicleViewModelPermissionGranted;
            }
            case 5: {
                onChangeMobileKeyVehicleViewModelPermissionGranted = this.onChangeButtonMobileKeyPrimaryUserCardShowPermission((ButtonAllOpenDetailBinding)object, fieldId);
                return onChangeMobileKeyVehicleViewModelPermissionGranted;
            }
            case 6: {
                onChangeMobileKeyVehicleViewModelPermissionGranted = this.onChangeMobileKeyVehicleViewModelShouldConfirmPermission((ObservableBoolean)object, fieldId);
                return onChangeMobileKeyVehicleViewModelPermissionGranted;
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so any change that lands during
            // this pass sets fresh bits for the next one instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ObservableBoolean permissionGranted = null;
        ObservableString licenseInformation = null;
        // Read once, so every branch below sees the same model even if the setter runs meanwhile.
        final MobileKeyVehicleViewModel viewModel = this.mMobileKeyVehicleViewModel;
        boolean permissionGrantedGet = false;
        ObservableBoolean canGrantPermissions = null;
        boolean hideShowPermission = false;
        boolean resellerVerificationMissing = false;
        boolean permissionNotGranted = false;
        boolean shouldConfirmPermissionGet = false;
        int resellerVerifiedVisibility = 0;
        ObservableBoolean hasResellerVerification = null;
        int confirmPermissionVisibility = 0;
        boolean canGrantPermissionsGet = false;
        boolean confirmationNotNeeded = false;
        boolean hasResellerVerificationGet = false;
        int resellerVerificationMissingVisibility = 0;
        int grantPermissionVisibility = 0;
        ObservableBoolean shouldConfirmPermission = null;
        // 0x1dd covers every bit that needs a model read (0x1, 0x4, 0x8, 0x10, 0x40, 0x80, 0x100);
        // the include bits 0x2 and 0x20 are left out.
        if ((0x1ddL & dirtyFlags) != 0L) {
            if ((0x191L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    permissionGranted = viewModel.getPermissionGranted();
                }
                // Moves slot 0's listener to the current observable, or to none when it is null,
                // so later changes return as onFieldChange(0, ...).
                this.updateRegistration(0, permissionGranted);
                if (permissionGranted != null) {
                    permissionGrantedGet = permissionGranted.get();
                }
                // A null model or observable counts as not granted. The bit set below, 0x400 for
                // not granted or 0x200 for granted, decides whether the reseller check after this
                // block runs.
                permissionNotGranted = !permissionGrantedGet;
                if ((0x191L & dirtyFlags) != 0L) {
                    if (permissionNotGranted) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((0x184L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    // Only the license observable is fetched here; the text conversion happens at
                    // the end of the method.
                    licenseInformation = viewModel.getLicenseInformation();
                }
                this.updateRegistration(2, licenseInformation);
            }
            if ((0x1c8L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    canGrantPermissions = viewModel.getCanGrantPermissions();
                }
                this.updateRegistration(3, canGrantPermissions);
                if (canGrantPermissions != null) {
                    canGrantPermissionsGet = canGrantPermissions.get();
                }
                if ((0x1c8L & dirtyFlags) != 0L) {
                    // 0x10000 records that permissions can be granted, which makes the block
                    // further down read the confirmation state.
                    if (canGrantPermissionsGet) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            }
            if ((0x190L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    hasResellerVerification = viewModel.getHasResellerVerification();
                }
                this.updateRegistration(4, hasResellerVerification);
                if (hasResellerVerification != null) {
                    hasResellerVerificationGet = hasResellerVerification.get();
                }
                if ((0x190L & dirtyFlags) != 0L) {
                    if (hasResellerVerificationGet) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
                resellerVerificationMissing = !hasResellerVerificationGet;
                // For example, verification true gives VISIBLE for the count and headline and GONE
                // for the missing-verification text; false swaps them.
                resellerVerifiedVisibility = hasResellerVerificationGet ? View.VISIBLE : View.GONE;
                if ((0x190L & dirtyFlags) != 0L) {
                    if (resellerVerificationMissing) {
                        dirtyFlags |= 0x40000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                resellerVerificationMissingVisibility = resellerVerificationMissing ? View.VISIBLE : View.GONE;
            }
            if ((0x1c0L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    shouldConfirmPermission = viewModel.getShouldConfirmPermission();
                }
                this.updateRegistration(6, shouldConfirmPermission);
                if (shouldConfirmPermission != null) {
                    shouldConfirmPermissionGet = shouldConfirmPermission.get();
                }
                if ((0x1c0L & dirtyFlags) != 0L) {
                    if (shouldConfirmPermissionGet) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // The confirm button is shown exactly when shouldConfirmPermission is true; null
                // reads as false and hides it.
                confirmPermissionVisibility = shouldConfirmPermissionGet ? View.VISIBLE : View.GONE;
            }
        }
        // reseller verification is only read here when the permission has been granted
        if ((0x200L & dirtyFlags) != 0L) {
            if (viewModel != null) {
                hasResellerVerification = viewModel.getHasResellerVerification();
            }
            this.updateRegistration(4, hasResellerVerification);
            if (hasResellerVerification != null) {
                hasResellerVerificationGet = hasResellerVerification.get();
            }
            // Only when the 0x190 bits are dirty do these branch bits matter; otherwise the
            // reseller views are not touched below.
            if ((0x190L & dirtyFlags) != 0L) {
                if (hasResellerVerificationGet) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            resellerVerificationMissing = !hasResellerVerificationGet;
            if ((0x190L & dirtyFlags) != 0L) {
                if (resellerVerificationMissing) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
        }
        // confirmation state is only read here when permissions can be granted
        if ((0x10000L & dirtyFlags) != 0L) {
            if (viewModel != null) {
                shouldConfirmPermission = viewModel.getShouldConfirmPermission();
            }
            this.updateRegistration(6, shouldConfirmPermission);
            if (shouldConfirmPermission != null) {
                shouldConfirmPermissionGet = shouldConfirmPermission.get();
            }
            if ((0x1c0L & dirtyFlags) != 0L) {
                if (shouldConfirmPermissionGet) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
            confirmationNotNeeded = !shouldConfirmPermissionGet;
        }
        if ((0x191L & dirtyFlags) != 0L) {
            // Hidden if the permission is not granted; if it is granted, hidden only when reseller
            // verification is missing. Granted and verified is the only case that shows it.
            if (permissionNotGranted) {
                hideShowPermission = true;
            }
            else {
                hideShowPermission = resellerVerificationMissing;
            }
        }
        if ((0x1c8L & dirtyFlags) != 0L) {
            boolean showGrantPermission;
            // Granting shows only when it is possible and no confirmation is pending. For example,
            // can grant true and should confirm false gives VISIBLE; should confirm true gives
            // GONE here while the confirm button shows instead.
            if (canGrantPermissionsGet) {
                showGrantPermission = confirmationNotNeeded;
            }
            else {
                showGrantPermission = false;
            }
            if ((0x1c8L & dirtyFlags) != 0L) {
                if (showGrantPermission) {
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                }
            }
            grantPermissionVisibility = showGrantPermission ? View.VISIBLE : View.GONE;
        }
        if ((0x1c0L & dirtyFlags) != 0L) {
            // Applied only when the confirm inputs, the model or a full invalidation are dirty,
            // which are the same bits that computed the value.
            this.buttonMobileKeyPrimaryUserCardConfirmPermission.setVisibility(confirmPermissionVisibility);
        }
        if ((0x1c8L & dirtyFlags) != 0L) {
            this.buttonMobileKeyPrimaryUserCardGrantPermission.setVisibility(grantPermissionVisibility);
        }
        if ((0x100L & dirtyFlags) != 0L) {
            // Runs only after invalidateAll (0x100), not on model changes: titles come from string
            // resources, and both dividers are always on.
            this.buttonMobileKeyPrimaryUserCardShowPermission.setButtonTitle(this.getRoot().getResources().getString(R.string.mobilekey_primary_user_card_show_permissions_button_text));
            this.buttonMobileKeyPrimaryUserCardShowPermission.setIsBottomDividerVisible(true);
            this.buttonMobileKeyPrimaryUserCardShowPermission.setIsTopDividerVisible(true);
            this.buttonMobileKeyPrimaryUserMissingResellerDetails.setButtonTitle(this.getRoot().getResources().getString(R.string.mobilekey_primary_user_card_more_information_button_text));
            this.buttonMobileKeyPrimaryUserMissingResellerDetails.setIsBottomDividerVisible(true);
            this.buttonMobileKeyPrimaryUserMissingResellerDetails.setIsTopDividerVisible(true);
        }
        if ((0x191L & dirtyFlags) != 0L) {
            // The hide state uses hideShowPermission as derived above from the permission and
            // reseller states.
            this.buttonMobileKeyPrimaryUserCardShowPermission.setHide(hideShowPermission);
        }
        if ((0x190L & dirtyFlags) != 0L) {
            // The details button is hidden exactly when verification exists, so it only offers
            // more information while verification is missing.
            this.buttonMobileKeyPrimaryUserMissingResellerDetails.setHide(hasResellerVerificationGet);
            this.textViewMobileKeyPrimaryUserCardPermissionInfoCount.setVisibility(resellerVerifiedVisibility);
            this.textViewMobileKeyPrimaryUserCardPermissionInfoHeadline.setVisibility(resellerVerifiedVisibility);
            this.textViewMobileKeyPrimaryUserCardPermissionInfoResellerVerificationMissing.setVisibility(resellerVerificationMissingVisibility);
        }
        if ((0x184L & dirtyFlags) != 0L) {
            // Updates the count text whenever the license observable, the model or a full
            // invalidation is dirty.
            TextViewBindingAdapter.setText(this.textViewMobileKeyPrimaryUserCardPermissionInfoCount, ObservableString.convertObservableStringToString(licenseInformation));
        }
        // The includes flush last, after this pass has called their setters, so their titles and
        // hide states take effect now.
        ViewDataBinding.executeBindingsOn(this.buttonMobileKeyPrimaryUserCardShowPermission);
        ViewDataBinding.executeBindingsOn(this.buttonMobileKeyPrimaryUserMissingResellerDetails);
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only the view-model variable id is accepted; any other id returns false and changes
        // nothing. A value of another type fails the cast.
        if (BR.mobileKeyVehicleViewModel != variableId) {
            variableSet = false;
        }
        else {
            this.setMobileKeyVehicleViewModel((MobileKeyVehicleViewModel)variable);
        }
        return variableSet;
    }
    
    public void setMobileKeyVehicleViewModel(@Nullable final MobileKeyVehicleViewModel mMobileKeyVehicleViewModel) {
        // Stored before the bit is set, so the rebind below reads the new model.
        this.mMobileKeyVehicleViewModel = mMobileKeyVehicleViewModel;
        synchronized (this) {
            // 0x80 is in every model mask (0x191, 0x184, 0x1c8, 0x190, 0x1c0), so all derived
            // views recompute and each observable slot is re-registered on the new model.
            this.mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding that the variable changed, then schedules the rebind
        // that applies it.
        this.notifyPropertyChanged(BR.mobileKeyVehicleViewModel);
        super.requestRebind();
    }
}
