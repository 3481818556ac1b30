package de.evrirel.onetouch.profile.settings.app.pushnotifications.notifications;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.profile.generic.item.SwitchSettingViewModel;

/**
 * This class extends the {@link SwitchSettingViewModel} and controls the UI for a switch item for
 * RPC push notifications.
 *
 */

public class PushNotificationsRPCSettingSwitchViewModel extends SwitchSettingViewModel {

    public PushNotificationsRPCSettingSwitchViewModel() {
        super(R.string.settings_appsettings_pushnotifications_notifications_rpc_title);

        // Null from restore means no choice was saved yet, so RPC notifications default to on. The
        // key must match the one written in switchWasToggled.
        Boolean rpcPushEnabled = PersistenceHelper.restore(getApplicationContext(), "KEY_RPC_PUSH_SETTING", Boolean.class);
        switchChecked.set(rpcPushEnabled != null ? rpcPushEnabled : true);
    }

    @Override
    protected void switchWasToggled(boolean checked) {
        // Stores the new state under the same key the constructor reads, so it survives the next
        // construction.
        PersistenceHelper.persist(getApplicationContext(), "KEY_RPC_PUSH_SETTING", checked);
    }
}
