/*
 * Supplies the remote lock/unlock push service's fixed values to the ServicePushHandler base: its
 * service id, notification id, title, and the key of the setting for receiving these pushes. The
 * icon is chosen per notification from its task text.
 */
package de.evrirel.onetouch.remotelockunlock;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.ServicePushHandler;

public class RLUPushHandler extends ServicePushHandler {

	private static final int NOTIFICATION_ID_RAH = 908593894;

	/**
	 * Package-private so that RLUPushNotificationEventReceiver can compare incoming service ids
	 * against this same value.
	 */
	static final String PUSH_SERVICE_ID_RLU = "rlu_v1";

	private static final String RLU_MESSAGEKEY_PREFIX_LOCK = "lock_";

	@Override
	@NonNull
	protected String getServiceId() {
		return PUSH_SERVICE_ID_RLU;
	}

	@Override
	protected int getNotificationID() {
		return NOTIFICATION_ID_RAH;
	}

	@Override
	protected int getTitleResourceId(@NonNull PushNotification pushNotification) {
		return R.string.pushnotifications_push_notification_title_rlu;
	}

	@Override
	protected int getServiceIconResourceId(@NonNull PushNotification pushNotification) {
		String task = pushNotification.getTask();
		// For example, a task of "lock_ok" gives the lock icon, while "unlock_ok" does not start
		// with "lock_" and gives the unlock icon. A null task also gives the unlock icon.
		boolean isLock = task != null && task.startsWith(RLU_MESSAGEKEY_PREFIX_LOCK);

		return isLock ? R.drawable.icon_rlu_push_lock_large_48dp : R.drawable.icon_rlu_push_unlock_large_48dp;
	}

	@NonNull
	@Override
	public String getPersistedReceiveServicePushSettingKey() {
		return KEY_RLU_PUSH_SETTING;
	}

	/**
	 * The same key is returned by getPersistedReceiveServicePushSettingKey.
	 */
	public static final String KEY_RLU_PUSH_SETTING = "KEY_RLU_PUSH_SETTING";
}
