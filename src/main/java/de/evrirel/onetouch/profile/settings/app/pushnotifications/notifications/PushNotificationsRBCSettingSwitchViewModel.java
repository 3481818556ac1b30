package de.evrirel.onetouch.profile.settings.app.pushnotifications.notifications;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.profile.generic.item.SwitchSettingViewModel;

/**
 * This class extends the {@link SwitchSettingViewModel} and controls the UI for a switch item for
 * RBC push notifications.
 *
 */

public class PushNotificationsRBCSettingSwitchViewModel extends SwitchSettingViewModel {

    public PushNotificationsRBCSettingSwitchViewModel() {
        super(R.string.settings_appsettings_pushnotifications_notifications_rbc_title);

        // Null from restore means no choice was saved yet, so RBC notifications default to on. The
        // key must match the one written in switchWasToggled.
        Boolean rbcPushEnabled = PersistenceHelper.restore(getApplicationContext(), "KEY_RBC_PUSH_SETTING", Boolean.class);
        switchChecked.set(rbcPushEnabled != null ? rbcPushEnabled : true);
    }

    @Override
    protected void switchWasToggled(boolean checked) {
        // Stores the new state under the same key the constructor reads, so it survives the next
        // construction.
        PersistenceHelper.persist(getApplicationContext(), "KEY_RBC_PUSH_SETTING", checked);
    }
}
