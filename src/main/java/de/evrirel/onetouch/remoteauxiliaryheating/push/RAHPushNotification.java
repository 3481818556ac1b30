/*
 * Maps each message key that a push of this service can carry to a body string resource and a
 * boolean. The PushNotification base class, built from the push Bundle, requests this map through
 * getPushNotificationMessageMapping. The keys fall into four prefix groups: qstart, qstop,
 * qstartstop and dtimer. Every key ending in _ok is given false, and every key containing _nok_ is
 * given true.
 */
package de.evrirel.onetouch.remoteauxiliaryheating.push;

import android.os.Bundle;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;

import java.util.HashMap;
import java.util.Map;

public class RAHPushNotification extends PushNotification {
	/**
	 * A fixed serial version, so serialized instances stay compatible as long as this value does
	 * not change.
	 */
	private static final long serialVersionUID = 6665360223751756053L;

	/**
	 * Passes the push payload straight to the base constructor; this subclass adds no state of its
	 * own.
	 */
	public RAHPushNotification(@NonNull final Bundle bundle) {
		super(bundle);
	}

	@NonNull
	@Override
	protected Map<String, PushNotificationMessageHolder> getPushNotificationMessageMapping() {
		// A new map is built on every call, so each caller gets its own instance and changing it
		// does not affect later calls.
		HashMap<String, PushNotificationMessageHolder> pushNotificationMessageKeyMapping = new HashMap<String,
				PushNotificationMessageHolder>();
		//qstart
		pushNotificationMessageKeyMapping.put("qstart_ok",
				new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rheating_v1_qstart_ok, false));
		// qstart and qstop have nok suffixes 1, 2 and 4 only. Suffix 3 appears for them only in
		// the combined qstartstop_nok_3 key below.
		pushNotificationMessageKeyMapping.put("qstart_nok_1",
				new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rheating_v1_qstart_nok_1, true));
		pushNotificationMessageKeyMapping.put("qstart_nok_2",
				new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rheating_v1_qstart_nok_2, true));
		pushNotificationMessageKeyMapping.put("qstart_nok_4",
				new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rheating_v1_qstart_nok_4, true));
		//qstop
		pushNotificationMessageKeyMapping.put("qstop_ok",
				new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rheating_v1_qstop_ok, false));
		pushNotificationMessageKeyMapping.put("qstop_nok_1",
				new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rheating_v1_qstop_nok_1, true));
		pushNotificationMessageKeyMapping.put("qstop_nok_2",
				new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rheating_v1_qstop_nok_2, true));
		pushNotificationMessageKeyMapping.put("qstop_nok_4",
				new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rheating_v1_qstop_nok_4, true));
		//qstartstop
		pushNotificationMessageKeyMapping.put("qstartstop_nok_3",
				new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rheating_v1_qstartstop_nok_3, true));
		//dtimer
		pushNotificationMessageKeyMapping.put("dtimer_ok",
				new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rheating_v1_dtimer_ok, false));
		// Unlike qstart and qstop, dtimer has its own entry for each of the four nok suffixes 1 to
		// 4.
		pushNotificationMessageKeyMapping.put("dtimer_nok_1",
				new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rheating_v1_dtimer_nok_1, true));
		pushNotificationMessageKeyMapping.put("dtimer_nok_2",
				new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rheating_v1_dtimer_nok_2, true));
		pushNotificationMessageKeyMapping.put("dtimer_nok_3",
				new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rheating_v1_dtimer_nok_3, true));
		pushNotificationMessageKeyMapping.put("dtimer_nok_4",
				new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rheating_v1_dtimer_nok_4, true));
		// A key that is absent from this map gets no entry, so the map decides which message keys
		// have a body text.
		return pushNotificationMessageKeyMapping;
	}
}
