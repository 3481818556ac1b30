package de.evrirel.onetouch.profile.settings.app.pushnotifications.notifications;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.profile.generic.item.SwitchSettingViewModel;

/**
 * This class extends the {@link SwitchSettingViewModel} and controls the UI for a switch item for
 * RLU push notifications.
 *
 */

public class PushNotificationsRLUSettingSwitchViewModel extends SwitchSettingViewModel {

    public PushNotificationsRLUSettingSwitchViewModel() {
        super(R.string.settings_appsettings_pushnotifications_notifications_rlu_title);

        // Null from restore means no choice was saved yet, so RLU notifications default to on. The
        // key must match the one written in switchWasToggled.
        Boolean rluPushEnabled = PersistenceHelper.restore(getApplicationContext(), "KEY_RLU_PUSH_SETTING", Boolean.class);
        switchChecked.set(rluPushEnabled != null ? rluPushEnabled : true);
    }

    @Override
    protected void switchWasToggled(boolean checked) {
        // Stores the new state under the same key the constructor reads, so it survives the next
        // construction.
        PersistenceHelper.persist(getApplicationContext(), "KEY_RLU_PUSH_SETTING", checked);
    }
}
