package de.evrirel.onetouch.profile.settings.app.pushnotifications.notifications;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.profile.generic.item.SwitchSettingViewModel;

/**
 * This class extends the {@link SwitchSettingViewModel} and controls the UI for a switch item for
 * RAH push notifications.
 *
 */

public class PushNotificationsRAHSettingSwitchViewModel extends SwitchSettingViewModel {

    public PushNotificationsRAHSettingSwitchViewModel() {
        super(R.string.settings_appsettings_pushnotifications_notifications_rah_title);

        // Null from restore means no choice was saved yet, so RAH notifications default to on. The
        // key must match the one written in switchWasToggled.
        Boolean rahPushEnabled = PersistenceHelper.restore(getApplicationContext(), "KEY_RAH_PUSH_SETTING", Boolean.class);
        switchChecked.set(rahPushEnabled != null ? rahPushEnabled : true);
    }

    @Override
    protected void switchWasToggled(boolean checked) {
        // Stores the new state under the same key the constructor reads, so it survives the next
        // construction.
        PersistenceHelper.persist(getApplicationContext(), "KEY_RAH_PUSH_SETTING", checked);
    }
}
