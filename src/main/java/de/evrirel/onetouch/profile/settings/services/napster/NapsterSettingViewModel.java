/*
 * Adds Napster to the services list with its title, icon and a new NapsterSettingDetailsViewModel,
 * and on each resume shows an installed subtitle when the Napster app is installed, clearing it
 * otherwise.
 */
package de.evrirel.onetouch.profile.settings.services.napster;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;

/**
 * Settings for the Music Streaming - Napster service utilize the SettingViewModel class.
 *
 * @see SettingViewModel
 */
public class NapsterSettingViewModel extends SettingViewModel<NapsterSettingDetailsViewModel> {
    public NapsterSettingViewModel() {
        super(R.string.settings_services_title_napster, R.drawable.icon_all_napster_black_24dp, new NapsterSettingDetailsViewModel());
    }

    private void updateDetailedDescription(){
        if(NapsterUtil.isNapsterAppInstalled(getApplicationContext())){
            setDetailedDescription(getString(R.string.settings_services_detail_screen_napster_status_napster_installed));
        } else {
            // Passing null clears a subtitle left from an earlier resume when the app was
            // installed.
            setDetailedDescription(null);
        }
    }

    @Override
    public void viewResumed() {
        super.viewResumed();
        updateDetailedDescription();
    }
}
