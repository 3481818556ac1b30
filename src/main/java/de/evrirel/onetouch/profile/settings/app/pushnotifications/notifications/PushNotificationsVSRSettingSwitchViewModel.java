package de.evrirel.onetouch.profile.settings.app.pushnotifications.notifications;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.profile.generic.item.SwitchSettingViewModel;

/**
 * This class extends the {@link SwitchSettingViewModel} and controls the UI for a switch item for
 * VSR push notifications.
 *
 */

public class PushNotificationsVSRSettingSwitchViewModel extends SwitchSettingViewModel {

    public PushNotificationsVSRSettingSwitchViewModel() {
        super(R.string.settings_appsettings_pushnotifications_notifications_vsr_title);

        // Null from restore means no choice was saved yet, so VSR notifications default to on. The
        // key must match the one written in switchWasToggled.
        Boolean vsrPushEnabled = PersistenceHelper.restore(getApplicationContext(), "KEY_VSR_PUSH_SETTING", Boolean.class);
        switchChecked.set(vsrPushEnabled != null ? vsrPushEnabled : true);
    }

    @Override
    protected void switchWasToggled(boolean checked) {
        // Stores the new state under the same key the constructor reads, so it survives the next
        // construction.
        PersistenceHelper.persist(getApplicationContext(), "KEY_VSR_PUSH_SETTING", checked);
    }
}
