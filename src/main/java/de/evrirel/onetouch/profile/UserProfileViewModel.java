/*
 * Supplies the profile header with the user's full name, email address and drawables. Name and
 * email are filled from the account's loadable user info, and only while the view is attached: the
 * observer is registered in viewAttached and removed in viewDetached. The header background
 * drawable is loaded once in the constructor, and the avatar starts out empty.
 */
package de.evrirel.onetouch.profile;

import android.content.Context;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.ixmevex.audiconnector.UserInfo;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class UserProfileViewModel extends DefaultObservableViewModel<EmptyViewModelObserver> {

    @NonNull
    private final ObservableString fullName = new ObservableString();
    @NonNull
    private final ObservableString emailAddress = new ObservableString();
    @NonNull
    private final ObservableField<Drawable> profileImage = new ObservableField<>();
    @NonNull
    private final ObservableField<Drawable> profileAvatar = new ObservableField<>();
    @NonNull
    private final UserAccount userAccount;

    UserProfileViewModel(@NonNull UserAccount userAccount) {
        super();
        this.userAccount = userAccount;

        Context context = getApplicationContext();
        // The background comes from the base class's application context and is set once. It does
        // not change with the user info.
        profileImage.set(ContextCompat.getDrawable(context, R.drawable.image_background_profile_header));
        profileAvatar.set(null);
    }

    /**
     * Observer for the account's loadable user info, which it copies into the name and email
     * fields.
     */
    private class UserInfoOnChangedCallback implements LoadableWithResult.LoadableObserver<UserInfo> {

        @Override
        public void loadableDidChange(@Nullable UserInfo newValue) {
            // The passed value is ignored and the current value is re-read from the account. When
            // that is null, the previous name and email are kept instead of being cleared.
            UserInfo userInfo = userAccount.getUserInfo().get();
            if (userInfo != null) {
                fullName.set(userInfo.getFullName());
                emailAddress.set(userInfo.getEmail());
            }
        }
    }

    @NonNull
    private final LoadableWithResult.LoadableObserver<UserInfo> userInfoOnChangedCallback = new UserInfoOnChangedCallback();

    private void registerUserInfoOnChangedCallback() {
        // Always uses the same callback instance, so the removal in unregister matches this
        // registration.
        this.userAccount.getUserInfo().addLoadableObserver(userInfoOnChangedCallback, true);
    }

    private void unregisterUserInfoOnChangedCallback() {
        this.userAccount.getUserInfo().removeLoadableObserver(userInfoOnChangedCallback);
    }

    /**
     * Subscribing here and unsubscribing in viewDetached means a detached view does not receive
     * user info updates.
     */
    @Override
    public void viewAttached() {
        super.viewAttached();

        registerUserInfoOnChangedCallback();
    }

    @Override
    public void viewDetached() {
        super.viewDetached();

        unregisterUserInfoOnChangedCallback();
    }

    @NonNull
    public ObservableString getFullName() {
        return fullName;
    }

    @NonNull
    public ObservableString getEmailAddress() {
        return emailAddress;
    }

    @NonNull
    public ObservableField<Drawable> getProfileImage() {
        return profileImage;
    }
}
