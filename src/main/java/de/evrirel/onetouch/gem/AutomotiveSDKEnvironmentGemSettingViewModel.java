/*
 * Shows the Automotive SDK environment setting with its details screen, and saves the chosen
 * environment name to default shared preferences when the setting is persisted.
 */
package de.evrirel.onetouch.gem;

import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class AutomotiveSDKEnvironmentGemSettingViewModel
        extends DetailedGemSettingViewModel<AutomotiveSDKEnvironmentGemSettingDetailsViewModel, EmptyViewModelObserver> {

    AutomotiveSDKEnvironmentGemSettingViewModel(
            @NonNull AutomotiveSDKEnvironmentGemSettingDetailsViewModel detailsViewModel) {
        super(R.string.gem_setting_automotive_sdk_environment, detailsViewModel);
    }

    /**
     * Writes the name under the same key that the details view model reads during construction, so
     * the next instance preselects it. apply() updates the in-memory preferences at once and
     * writes to disk in the background.
     */
    @Override
    public void persistSetting() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit()
                .putString("AUTOMOTIVE_SDK_ENVIRONMENT_PREFERENCE",
                        getDetailsViewModel().getSelectedEnvironment().name())
                .apply();
    }
}
