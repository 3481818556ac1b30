/*
 * Adds Amazon Music to the services list by pairing a title and icon with a new
 * AmazonSettingDetailsViewModel. On each resume it reads that model's login status and shows a
 * logged-in subtitle only for LOGGED_IN.
 */
package de.evrirel.onetouch.profile.settings.services.amazon;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;

/**
 * Settings for the Amazon Music service utilize the SettingViewModel class.
 *
 * @see SettingViewModel
 */
public class AmazonSettingViewModel extends SettingViewModel<AmazonSettingDetailsViewModel> {

    public AmazonSettingViewModel() {
        super(R.string.settings_services_title_amazon_music, R.drawable.icon_amazon_music_logo_small, new AmazonSettingDetailsViewModel());
    }

    @Override
    public void viewResumed() {
        super.viewResumed();
        updateDetailedDescription();
    }

    private void updateDetailedDescription() {
        AmazonSettingDetailsViewModel.LoginStatus loginStatus = getDetailsViewModel().getLoginStatus().get();

        // LOGGED_OUT, UNKNOWN and a null status all end up here as null, which clears any subtitle
        // set on an earlier resume.
        String detailedDescription = null;
        if(loginStatus == AmazonSettingDetailsViewModel.LoginStatus.LOGGED_IN){
            detailedDescription = getString(R.string.settings_services_detail_screen_amazon_music_status_logged_in);
        }
        setDetailedDescription(detailedDescription);
    }
}
