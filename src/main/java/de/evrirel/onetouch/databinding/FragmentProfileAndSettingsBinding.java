/*
 * Binds the profile-and-settings layout to two view models. User profile data fills an image view
 * and two text views, and the logout button forwards clicks to the settings view model. Setters
 * and observable callbacks record changes as bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits under the object's lock, then refreshes
 * only the views whose mask matches. The three observables read from the user profile model are
 * registered under local ids 0 to 2, and their change callbacks come back to onFieldChange with
 * the same ids.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;

/**
 * Implements the callback listener interface so the single logout listener built in the
 * constructor routes clicks back into _internalCallbackOnClick.
 */
public class FragmentProfileAndSettingsBinding extends android.databinding.ViewDataBinding implements OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found only by id take slots 5, 6 and 7 in the mapBindings array; slots 0 to 4 hold the
     * bound views read in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_profile_settings_fragment_container, 5);
        sViewsWithIds.put(R.id.linearLayout_profile_settings_profile_info_container, 6);
        sViewsWithIds.put(R.id.nonScrollableListView_profile_settings_button, 7);
    }

    // views
    @android.support.annotation.NonNull
    public final android.widget.Button buttonProfileSettingsLogout;
    @android.support.annotation.NonNull
    public final android.widget.ImageView imageViewProfileSettingsProfileBackground;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout linearLayoutProfileSettingsFragmentContainer;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout linearLayoutProfileSettingsProfileInfoContainer;
    @android.support.annotation.NonNull
    public final de.ixmevex.quartettuikit.widget.NonScrollableListView nonScrollableListViewProfileSettingsButton;
    @android.support.annotation.NonNull
    public final de.evrirel.onetouch.ui.ObservableScrollView scrollViewProfileSettingsFragment;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewProfileSettingsProfileEmail;
    @android.support.annotation.NonNull
    public final de.ixmevex.audiui.widget.HeadlineTextView textViewProfileSettingsProfileFullName;
    // variables
    @Nullable
    private de.evrirel.onetouch.profile.ProfileAndSettingsViewModel mProfileAndSettingsViewModel;
    @Nullable
    private de.evrirel.onetouch.profile.UserProfileViewModel mUserProfileViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mLogoutClickListener;
    /**
     * Bit set of pending changes, decoded by the flag mapping at the end of the class; later reads
     * and writes all happen inside synchronized(this). It starts at -1, with all bits set, until
     * the constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1;

    public FragmentProfileAndSettingsBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 3 is the number of observable slots, matching local ids 0 to 2 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        // Collects the root's 8 views into an array indexed by binding slot, using sViewsWithIds
        // for the untagged ones.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.buttonProfileSettingsLogout = (android.widget.Button) bindings[4];
        // Bound views have their tags cleared once they are found; the three views found by id
        // keep theirs.
        this.buttonProfileSettingsLogout.setTag(null);
        this.imageViewProfileSettingsProfileBackground = (android.widget.ImageView) bindings[1];
        this.imageViewProfileSettingsProfileBackground.setTag(null);
        this.linearLayoutProfileSettingsFragmentContainer = (android.widget.LinearLayout) bindings[5];
        this.linearLayoutProfileSettingsProfileInfoContainer = (android.widget.LinearLayout) bindings[6];
        this.nonScrollableListViewProfileSettingsButton = (de.ixmevex.quartettuikit.widget.NonScrollableListView) bindings[7];
        this.scrollViewProfileSettingsFragment = (de.evrirel.onetouch.ui.ObservableScrollView) bindings[0];
        this.scrollViewProfileSettingsFragment.setTag(null);
        this.textViewProfileSettingsProfileEmail = (android.widget.TextView) bindings[3];
        this.textViewProfileSettingsProfileEmail.setTag(null);
        this.textViewProfileSettingsProfileFullName = (de.ixmevex.audiui.widget.HeadlineTextView) bindings[2];
        this.textViewProfileSettingsProfileFullName.setTag(null);
        setRootTag(root);
        // listeners
        mLogoutClickListener = new OnClickListener(this, 1);
        // Marks everything dirty, so the first pass attaches the click listener and writes all
        // three views even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, because 0x20 alone falls inside every mask checked in
                // executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false and changes nothing; a value of the wrong type for a known id
        // fails the cast with ClassCastException.
        boolean variableSet = true;
        if (de.evrirel.onetouch.BR.userProfileViewModel == variableId) {
            setUserProfileViewModel((de.evrirel.onetouch.profile.UserProfileViewModel) variable);
        }
        else if (de.evrirel.onetouch.BR.profileAndSettingsViewModel == variableId) {
            setProfileAndSettingsViewModel((de.evrirel.onetouch.profile.ProfileAndSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserProfileViewModel(@Nullable de.evrirel.onetouch.profile.UserProfileViewModel UserProfileViewModel) {
        // Bit 0x8 lies in masks 0x29, 0x2a and 0x2c, so the next pass rereads image, email and
        // name from the new model; with a null model the image gets null and the converter gets
        // null for both strings.
        this.mUserProfileViewModel = UserProfileViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.userProfileViewModel);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.profile.UserProfileViewModel getUserProfileViewModel() {
        return mUserProfileViewModel;
    }

    public void setProfileAndSettingsViewModel(@Nullable de.evrirel.onetouch.profile.ProfileAndSettingsViewModel ProfileAndSettingsViewModel) {
        // Bit 0x10 is in no mask of executeBindings, so a new settings model updates no view; it
        // matters only because the click callback reads this field when a click happens.
        this.mProfileAndSettingsViewModel = ProfileAndSettingsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.profileAndSettingsViewModel);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.profile.ProfileAndSettingsViewModel getProfileAndSettingsViewModel() {
        return mProfileAndSettingsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 profile image, 1 email, 2 full
        // name; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeUserProfileViewModelProfileImage((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeUserProfileViewModelEmailAddress((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
            case 2 :
                return onChangeUserProfileViewModelFullName((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserProfileViewModelProfileImage(android.databinding.ObservableField<android.graphics.drawable.Drawable> UserProfileViewModelProfileImage, int fieldId) {
        // Only a BR._all notification marks the image dirty; any other fieldId returns false and
        // leaves the flags alone.
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserProfileViewModelEmailAddress(de.ixmevex.quartettappkit.databinding.ObservableString UserProfileViewModelEmailAddress, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserProfileViewModelFullName(de.ixmevex.quartettappkit.databinding.ObservableString UserProfileViewModelFullName, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Works on a snapshot outside the lock, so changes that arrive during this pass set fresh
        // bits and are applied by the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.evrirel.onetouch.profile.UserProfileViewModel UserProfileViewModel = mUserProfileViewModel;
        de.evrirel.onetouch.profile.ProfileAndSettingsViewModel ProfileAndSettingsViewModel = mProfileAndSettingsViewModel;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> UserProfileViewModelProfileImage = null;
        de.ixmevex.quartettappkit.databinding.ObservableString UserProfileViewModelEmailAddress = null;
        de.ixmevex.quartettappkit.databinding.ObservableString UserProfileViewModelFullName = null;
        android.graphics.drawable.Drawable userProfileViewModelProfileImageGet = null;
        java.lang.String userProfileViewModelEmailAddressConvertObservableStringToString = null;
        java.lang.String userProfileViewModelFullNameConvertObservableStringToString = null;

        // 0x2f covers flags 0, 1, 2, 3 and 5, so everything except 0x10 needs reads. For example,
        // an email change sets 0x2; that passes 0x2f and 0x2a but not 0x29 or 0x2c, so only the
        // email is reread and rebound.
        if ((dirtyFlags & 0x2fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {

                    if (UserProfileViewModel != null) {
                        // read userProfileViewModel.profileImage
                        UserProfileViewModelProfileImage = UserProfileViewModel.getProfileImage();
                    }
                    // Runs even when the observable is null, so swapping or clearing the user
                    // model drops the listener on the old image observable and watches the new one
                    // in slot 0.
                    updateRegistration(0, UserProfileViewModelProfileImage);


                    if (UserProfileViewModelProfileImage != null) {
                        // read userProfileViewModel.profileImage.get()
                        userProfileViewModelProfileImageGet = UserProfileViewModelProfileImage.get();
                    }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (UserProfileViewModel != null) {
                        // read userProfileViewModel.emailAddress
                        UserProfileViewModelEmailAddress = UserProfileViewModel.getEmailAddress();
                    }
                    updateRegistration(1, UserProfileViewModelEmailAddress);


                    // read ObservableString.convertObservableStringToString(userProfileViewModel.emailAddress)
                    userProfileViewModelEmailAddressConvertObservableStringToString = de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(UserProfileViewModelEmailAddress);
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (UserProfileViewModel != null) {
                        // read userProfileViewModel.fullName
                        UserProfileViewModelFullName = UserProfileViewModel.getFullName();
                    }
                    updateRegistration(2, UserProfileViewModelFullName);


                    // read ObservableString.convertObservableStringToString(userProfileViewModel.fullName)
                    userProfileViewModelFullNameConvertObservableStringToString = de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(UserProfileViewModelFullName);
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {

            this.buttonProfileSettingsLogout.setOnClickListener(mLogoutClickListener);
        }
        // Uses the same masks as the read blocks, so a view is written only when its local was
        // just recomputed and not left at its initial null.
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewProfileSettingsProfileBackground, userProfileViewModelProfileImageGet);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewProfileSettingsProfileEmail, userProfileViewModelEmailAddressConvertObservableStringToString);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewProfileSettingsProfileFullName, userProfileViewModelFullNameConvertObservableStringToString);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // profileAndSettingsViewModel != null
        boolean profileAndSettingsViewModelJavaLangObjectNull = false;
        // Reads the field once, so the null check and logoutUser see the same model; with no model
        // set, a click does nothing, and sourceId is never consulted.
        de.evrirel.onetouch.profile.ProfileAndSettingsViewModel profileAndSettingsViewModel = mProfileAndSettingsViewModel;



        profileAndSettingsViewModelJavaLangObjectNull = (profileAndSettingsViewModel) != (null);
        if (profileAndSettingsViewModelJavaLangObjectNull) {





            profileAndSettingsViewModel.logoutUser();
        }
    }
    @NonNull
    public static FragmentProfileAndSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileAndSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentProfileAndSettingsBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_profile_and_settings, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentProfileAndSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileAndSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds that root directly.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_profile_and_settings, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentProfileAndSettingsBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileAndSettingsBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's tag string; any other view, including one
        // with a null tag, throws RuntimeException before construction.
        if (!"layout/fragment_profile_and_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProfileAndSettingsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): userProfileViewModel.profileImage
        flag 1 (0x2L): userProfileViewModel.emailAddress
        flag 2 (0x4L): userProfileViewModel.fullName
        flag 3 (0x8L): userProfileViewModel
        flag 4 (0x10L): profileAndSettingsViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
