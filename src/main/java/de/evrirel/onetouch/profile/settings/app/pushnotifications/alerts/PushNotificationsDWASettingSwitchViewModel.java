/*
 * Backs the DWA push switch with a persisted boolean. The constructor restores the stored value
 * into switchChecked, and switchWasToggled writes each new checked state under the same key.
 */
package de.evrirel.onetouch.profile.settings.app.pushnotifications.alerts;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.profile.generic.item.SwitchSettingViewModel;

public class PushNotificationsDWASettingSwitchViewModel extends SwitchSettingViewModel {

    public PushNotificationsDWASettingSwitchViewModel() {
        super(R.string.settings_appsettings_pushnotifications_alerts_dwa_title);

        final Boolean restoredValue = PersistenceHelper.restore(getApplicationContext(), "KEY_DWA_PUSH_SETTING", Boolean.class);
        // A null restore means no value was stored yet, so the switch starts on.
        switchChecked.set(restoredValue == null ?
                true :
                restoredValue);
    }

    @Override
    protected void switchWasToggled(final boolean checked) {
        PersistenceHelper.persist(getApplicationContext(), "KEY_DWA_PUSH_SETTING", checked);
    }
}
