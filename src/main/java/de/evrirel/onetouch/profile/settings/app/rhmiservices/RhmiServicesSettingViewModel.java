/*
 * Backs the settings switch that turns RHMI services on or off. The constructor shows the stored
 * choice, and each toggle stores the new value under the same key and then asks the RHMI app
 * manager either to start RHMI or to handle the services being switched off.
 */
package de.evrirel.onetouch.profile.settings.app.rhmiservices;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.profile.generic.item.SwitchSettingViewModel;
import de.evrirel.onetouch.rhmi.RhmiAppManager;

public class RhmiServicesSettingViewModel extends SwitchSettingViewModel {

    public static final boolean RHMI_SERVICES_ENABLED_SETTING_DEFAULT = true;
    public static final String KEY_RHMI_SERVICES_ENABLED_SETTING = "KEY_RHMI_SERVICES_ENABLED_SETTING";

    public RhmiServicesSettingViewModel() {
        super(R.string.settings_appsettings_rhmi_switch_title);

        Boolean rhmiServicesEnabled = PersistenceHelper.restore(getApplicationContext(), KEY_RHMI_SERVICES_ENABLED_SETTING, Boolean.class);
        // When nothing is stored under the key, restore yields null here and the switch starts
        // from the public default, which is checked.
        switchChecked.set(rhmiServicesEnabled != null ? rhmiServicesEnabled : RHMI_SERVICES_ENABLED_SETTING_DEFAULT);
    }

    @Override
    protected void switchWasToggled(boolean checked) {
        // The value is written before either branch runs, so the stored setting is already current
        // when the manager is called.
        PersistenceHelper.persist(getApplicationContext(), KEY_RHMI_SERVICES_ENABLED_SETTING, checked);

        if (checked) {
            LoginManager.getInstance().getRhmiAppManager().startRhmiIfAllowed(getApplicationContext(), RhmiAppManager.RhmiStartTrigger.RHMI_SWTICH_TURNED_ON);
        } else {
            LoginManager.getInstance().getRhmiAppManager().rhmiServicesSettingTurnedOff(getApplicationContext());
        }
    }
}
