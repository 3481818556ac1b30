/*
 * Backs the speed alert push switch with a boolean persisted under one key. The value is read into
 * switchChecked on construction and written again in switchWasToggled.
 */
package de.evrirel.onetouch.profile.settings.app.pushnotifications.alerts;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.profile.generic.item.SwitchSettingViewModel;

public class PushNotificationsSpeedAlertSettingSwitchViewModel extends SwitchSettingViewModel {

    public PushNotificationsSpeedAlertSettingSwitchViewModel() {
        super(R.string.settings_appsettings_pushnotifications_alerts_speed_alert_title);

        final Boolean restoredValue = PersistenceHelper.restore(getApplicationContext(), "KEY_SPEEDALERT_PUSH_SETTING", Boolean.class);
        // With no stored value the switch defaults to on, unlike the analytics setting, which
        // defaults to off.
        switchChecked.set(restoredValue == null ?
                true :
                restoredValue);
    }

    @Override
    protected void switchWasToggled(final boolean checked) {
        PersistenceHelper.persist(getApplicationContext(), "KEY_SPEEDALERT_PUSH_SETTING", checked);
    }
}
