/*
 * Hosts the edit-profile form on top of WEGAFormFragment and supplies the toolbar, dialog and
 * progress texts. After a successful submit it queues a success banner and then asks the view
 * model to refresh the user info, so the changed profile is loaded again.
 */
package de.evrirel.onetouch.profile.settings.account;

import android.content.Context;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel;
import de.evrirel.onetouch.wegaforms.WEGAFormFragment;

public class EditProfileFragment extends WEGAFormFragment<EditProfileViewModel> {
    @NonNull
    public static EditProfileFragment newInstance(@NonNull final EditProfileViewModel viewModel) {
        final EditProfileFragment changePasswordFragment = new EditProfileFragment();
        changePasswordFragment.setViewModel(viewModel);

        return changePasswordFragment;
    }

    @NonNull
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.settings_accountsettings_menu_edit_profile_title);
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @NonNull
    @Override
    protected String getAlertDialogTitle() {
        // The alert dialog reuses the toolbar title, so both show the same edit-profile string.
        return getToolBarTitle();
    }

    @NonNull
    @Override
    protected String getProgressScreenText() {
        return getString(R.string.settings_account_edit_profile_fullscreen_loading_message);
    }

    @Override
    protected void submittedSuccessfully() {
        final Context context = getViewModel().getApplicationContext();
        InAppNotificationManager.getInstance().addNotification(new FeedbackNotificationViewModel(context.getString(R.string.settings_account_edit_profile_successful_banner_title)));

        // The refresh is started after the banner has been queued; see EditProfileViewModel for
        // how it is triggered.
        getViewModel().refreshUserInfo();
    }
}
