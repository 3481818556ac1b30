package de.evrirel.onetouch.profile.settings.app.pushnotifications.notifications;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.profile.generic.item.SwitchSettingViewModel;

/**
 * This class extends the {@link SwitchSettingViewModel} and controls the UI for a switch item for
 * RHF push notifications.
 *
 */

public class PushNotificationsRHFSettingSwitchViewModel extends SwitchSettingViewModel {

    public PushNotificationsRHFSettingSwitchViewModel() {
        super(R.string.settings_appsettings_pushnotifications_notifications_rhf_title);

        // Null from restore means no choice was saved yet, so RHF notifications default to on. The
        // key must match the one written in switchWasToggled.
        Boolean rhfPushEnabled = PersistenceHelper.restore(getApplicationContext(), "KEY_RHF_PUSH_SETTING", Boolean.class);
        switchChecked.set(rhfPushEnabled != null ? rhfPushEnabled : true);
    }

    @Override
    protected void switchWasToggled(boolean checked) {
        // Stores the new state under the same key the constructor reads, so it survives the next
        // construction.
        PersistenceHelper.persist(getApplicationContext(), "KEY_RHF_PUSH_SETTING", checked);
    }
}
