package de.evrirel.onetouch.profile.settings.app.pushnotifications.notifications;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.profile.generic.item.SwitchSettingViewModel;

/**
 * This class extends the {@link SwitchSettingViewModel} and controls the UI for a switch item for
 * Connect Key push notifications.
 *
 */

public class PushNotificationsConnectKeySettingSwitchViewModel extends SwitchSettingViewModel {

    public PushNotificationsConnectKeySettingSwitchViewModel() {
        super(R.string.settings_appsettings_pushnotifications_notifications_connect_key_title);

        // A missing stored value means the user never toggled this switch, so it starts checked.
        // Reading and writing must use the same key string as in switchWasToggled.
        Boolean keyPushEnabled = PersistenceHelper.restore(getApplicationContext(), "KEY_MOBILEKEY_PUSH_SETTING", Boolean.class);
        switchChecked.set(keyPushEnabled != null ? keyPushEnabled : true);
    }

    @Override
    protected void switchWasToggled(boolean checked) {
        // Only user toggles are persisted; the constructor's default is never written back.
        PersistenceHelper.persist(getApplicationContext(), "KEY_MOBILEKEY_PUSH_SETTING", checked);
    }
}
