/*
 * Builds the mobile key push notification from the incoming Bundle and tells the PushNotification
 * base class which message keys it understands. Each key maps to a string resource plus a boolean
 * flag passed to PushNotificationMessageHolder. The flag is true for most revocation and removal
 * keys and for permissionExpiredNutzer, and false for the received, expires-soon and mkExpired
 * keys and for permissionRemoved_IdChg.
 */
package de.evrirel.onetouch.mobilekey.push;

import android.os.Bundle;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;

import java.util.HashMap;
import java.util.Map;

public class MobileKeyPushNotification extends PushNotification {
    /**
     * Fixed so that serialized instances stay readable as long as the class shape is compatible.
     */
    private static final long serialVersionUID = 4959840328267975047L;

    /**
     * The Bundle is handed unchanged to PushNotification, which does the parsing.
     */
    public MobileKeyPushNotification(@NonNull Bundle data) {
        super(data);
    }

    @Override
    @NonNull
    protected Map<String, PushNotificationMessageHolder> getPushNotificationMessageMapping() {
        // A new map of eleven entries is built on every call, so a caller that changes it does not
        // affect later calls; lookups are exact and case-sensitive, and a message key not listed
        // here has no entry.
        HashMap<String, PushNotificationMessageHolder> pushNotificationMessageKeyMapping = new HashMap<>();
        pushNotificationMessageKeyMapping.put("permissionReceived", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_mobilekey_sales_v1_permissionReceived, false));
        pushNotificationMessageKeyMapping.put("permissionRevoked", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_mobilekey_sales_v1_permissionRevoked, true));
        pushNotificationMessageKeyMapping.put("permissionAndMkRevoked", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_mobilekey_sales_v1_permissionAndMkRevoked, true));
        pushNotificationMessageKeyMapping.put("permissionExpiredNutzer", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_mobilekey_sales_v1_permissionExpiredNutzer, true));
        // mkExpired uses false while the similar permissionExpiredNutzer uses true, so the two
        // expiry cases are not handled alike.
        pushNotificationMessageKeyMapping.put("mkExpired", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_mobilekey_sales_v1_mkExpired, false));
        pushNotificationMessageKeyMapping.put("permissionExpiresSoonNutzer", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_mobilekey_sales_v1_permissionExpiresSoonNutzer, false));
        pushNotificationMessageKeyMapping.put("mkExpiresSoon", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_mobilekey_sales_v1_mkExpiresSoon, false));
        pushNotificationMessageKeyMapping.put("permissionRemoved_PuChanged", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_mobilekey_sales_v1_permissionRemoved_PuChanged, true));
        pushNotificationMessageKeyMapping.put("permissionAndMkRemoved_PuChanged", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_mobilekey_sales_v1_permissionAndMkRemoved_PuChanged, true));
        // Unlike its PuChanged counterpart, this permission-only IdChg key carries false; the
        // combined IdChg key below carries true.
        pushNotificationMessageKeyMapping.put("permissionRemoved_IdChg", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_mobilekey_sales_v1_permissionRemoved_IdChg, false));
        pushNotificationMessageKeyMapping.put("permissionAndMkRemoved_IdChg", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_mobilekey_sales_v1_permissionAndMkRemoved_IdChg, true));
        return pushNotificationMessageKeyMapping;
    }
}
