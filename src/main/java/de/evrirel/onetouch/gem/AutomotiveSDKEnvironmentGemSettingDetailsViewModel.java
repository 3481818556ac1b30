/*
 * Offers a choice between the staging and production Automotive SDK environments and restores the
 * last choice from default shared preferences. The constructor fills two entries and marks the one
 * whose name matches the stored value, falling back to STAGING when nothing is stored. After that,
 * a selection made through the base class triggers onSettingSelected, which makes every entry
 * recompute its selected flag against the base class's selected setting. getSelectedEnvironment
 * exposes the chosen value, and the matching setting view model writes it back under the same
 * preference key.
 */
package de.evrirel.onetouch.gem;

import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.here.automotive.sdk.mobile.AutomotiveSdk;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.gem.details.GemDetailSetting;
import de.evrirel.onetouch.gem.details.GemSettingDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

public class AutomotiveSDKEnvironmentGemSettingDetailsViewModel
        extends GemSettingDetailsViewModel<AutomotiveSDKEnvironmentGemSettingDetailsViewModel.EnvironmentSetting> {

    @NonNull
    private final List<EnvironmentSetting> environmentSettings = new ArrayList<>();

    AutomotiveSDKEnvironmentGemSettingDetailsViewModel() {
        super(R.string.gem_setting_automotive_sdk_environment,
                R.string.gem_setting_automotive_sdk_environment_note);

        initEnvironmentSettings();
    }

    @Override
    @NonNull
    public List<EnvironmentSetting> getSettingItems() {
        return environmentSettings;
    }

    /**
     * Each entry compares itself with the selected setting, so only the entry equal to it stays
     * marked and the previously chosen one is cleared.
     */
    @Override
    protected void onSettingSelected(@NonNull EnvironmentSetting selectedSetting) {
        for (EnvironmentSetting setting : environmentSettings) {
            setting.updateSelection();
        }
    }

    @NonNull
    public AutomotiveSdk.Environment getSelectedEnvironment() {
        return getSelectedSetting().get().getEnvironment();
    }

    /**
     * The entries must be added before the loop, because the loop marks and selects from this
     * list. With no stored value, the default name STAGING marks the staging entry and leaves
     * production unmarked. A stored name that matches neither entry leaves both unmarked and
     * selects nothing.
     */
    private void initEnvironmentSettings() {
        environmentSettings.add(new EnvironmentSetting(AutomotiveSdk.Environment.STAGING));
        environmentSettings.add(new EnvironmentSetting(AutomotiveSdk.Environment.PRODUCTION));

        String persistedEnvName;
        AutomotiveSdk.Environment defaultEnvironment = AutomotiveSdk.Environment.STAGING;
        for (EnvironmentSetting environmentSetting : environmentSettings) {
            persistedEnvName = PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext())
                    .getString("AUTOMOTIVE_SDK_ENVIRONMENT_PREFERENCE",
                            defaultEnvironment.name());

            environmentSetting
                    .setSelected(environmentSetting.getEnvironment().name()
                            .equals(persistedEnvName));

            // This runs in list order, so if more than one entry were marked, the last one would
            // end up as the selected setting.
            if (environmentSetting.isSelected().get()) {
                setSelectedSetting(environmentSetting);
            }
        }
    }


    class EnvironmentSetting extends GemDetailSetting {

        @NonNull
        private final AutomotiveSdk.Environment environment;

        private EnvironmentSetting(@NonNull AutomotiveSdk.Environment environment) {
            this.environment = environment;

            setName(environment.name());

            // While the constructor runs, the selection can still be unset, so a new entry usually
            // starts unmarked; the loop in initEnvironmentSettings then sets the real flag.
            updateSelection();
        }

        @NonNull
        private AutomotiveSdk.Environment getEnvironment() {
            return environment;
        }

        private void updateSelection() {
            setSelected(equals(getSelectedSetting().get()));
        }
    }
}
