/*
 * Hosts the change-password form on top of WEGAFormFragment, which holds the form handling. This
 * subclass only supplies the toolbar, dialog and progress texts and reacts to a successful submit
 * with a feedback banner.
 */
package de.evrirel.onetouch.profile.settings.account;

import android.content.Context;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel;
import de.evrirel.onetouch.wegaforms.WEGAFormFragment;

public class ChangePasswordFragment extends WEGAFormFragment<ChangePasswordViewModel> {
    @NonNull
    public static ChangePasswordFragment newInstance(@NonNull final ChangePasswordViewModel viewModel) {
        final ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
        changePasswordFragment.setViewModel(viewModel);

        return changePasswordFragment;
    }

    @NonNull
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.settings_accountsettings_menu_change_password_title);
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @NonNull
    @Override
    protected String getProgressScreenText() {
        return getString(R.string.settings_account_change_password_fullscreen_loading_message);
    }

    @Override
    protected void submittedSuccessfully() {
        final Context context = getViewModel().getApplicationContext();
        InAppNotificationManager.getInstance().addNotification(new FeedbackNotificationViewModel(context.getString(R.string.settings_account_change_password_successful_banner_title)));
    }

    @NonNull
    @Override
    protected String getAlertDialogTitle() {
        return getToolBarTitle();
    }
}
