/*
 * Supplies the fixed values that ServicePushHandler asks for when it handles a push of the
 * rheating_v1 service. These are the service id, the notification id, the title, the icon and the
 * key of the persisted receive setting. Only the icon depends on the push; every other getter
 * returns a constant.
 */
package de.evrirel.onetouch.remoteauxiliaryheating.push;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;
import de.evrirel.onetouch.push.ServicePushHandler;

public class RAHPushHandler extends ServicePushHandler {

	/**
	 * Every call to getNotificationID returns this same id.
	 */
	private static final int NOTIFICATION_ID_RAH = 482378478;

	/**
	 * Package-private so the event receiver in this package can compare incoming service ids
	 * against it.
	 */
	static final String PUSH_SERVICE_ID_RAH = "rheating_v1";

	public static final String KEY_RAH_PUSH_SETTING = "KEY_RAH_PUSH_SETTING";

	@NonNull
	@Override
	protected String getServiceId() {
		return PUSH_SERVICE_ID_RAH;
	}

	@Override
	protected int getNotificationID() {
		return RAHPushHandler.NOTIFICATION_ID_RAH;
	}

	@Override
	protected int getTitleResourceId(@NonNull final PushNotification pushNotification) {
		return R.string.pushnotifications_push_notification_title_rah;
	}

	@Override
	protected int getServiceIconResourceId(@NonNull final PushNotification pushNotification) {
		// The icon depends only on isError: error pushes get the caution icon, and all others get
		// the service icon.
		return pushNotification.isError() ? R.drawable.icon_push_caution_large_48dp : R.drawable.icon_rah_push_large_48dp;
	}

	@NonNull
	@Override
	public String getPersistedReceiveServicePushSettingKey() {
		return RAHPushHandler.KEY_RAH_PUSH_SETTING;
	}

}
