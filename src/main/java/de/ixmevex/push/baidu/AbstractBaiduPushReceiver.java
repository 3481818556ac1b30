/*
 * Adapts the Baidu push service's receiver callbacks into three abstract hooks for subclasses. A
 * bind result becomes either onTokenReceived with the channel id or onTokenRegistrationFailed with
 * an error code. Message payloads and arrived-notification payloads are parsed from JSON into a
 * flat Bundle of strings and passed to handleMessage. Tag, unbind and click callbacks only log.
 * Every overridden callback is final, so a subclass can only react through the abstract hooks.
 */
package de.ixmevex.push.baidu;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.baidu.android.pushservice.PushMessageReceiver;

import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractBaiduPushReceiver extends PushMessageReceiver {

    /**
     * Kept at runtime and used to mark the int parameter of onTokenRegistrationFailed, so callers
     * can see which codes may arrive there.
     */
    @Retention(value = RetentionPolicy.RUNTIME)
    public @interface ErrorCode {
        /* Possible error codes reported by the push service */
        int NETWORK_PROBLEM = 10001;
        int SERVICE_NOT_AVAILABLE_CONNECTION_FAILED = 10002;
        int SERVICE_NOT_AVAILABLE_INTERNAL_SERVER_ERROR = 10003;
        int UNKNOWN_MISTAKE = 20001;
        int INTEGRATE_CHECK_ERROR = 10101;
        int INTERNAL_SERVER_ERROR = 30600;
        int METHOD_NOT_ALLOWED = 30601;
        int REQUEST_PARAMS_NOT_VALID = 30602;
        int AUTHENTICATION_FAILED = 30603;
        int QUOTA_USE_UP_PAYMENT_REQUIRED = 30604;
        int DATA_REQUIRED_NOT_FOUND = 30605;
        int REQUEST_TIME_EXPIRES_TIMEOUT = 30606;
        int CHANNEL_TOKEN_TIMEOUT = 30607;
        int BIND_RELATION_NOT_FOUND = 30608;
        int BIND_NUMBER_TOO_MANY = 30609;
        int BIND_PROHIBITED = 30612;
        /* Custom possible error codes */
        int NO_CHANNEL_ID_RECEIVED = 99999;
    }

    /**
     * Key read from a raw message JSON when the service passes no separate custom content string.
     */
    private static final String FIELD_CUSTOM_CONTENT = "custom_content";

    /**
     * Success needs both errorCode 0 and a non-blank channelId. For example, code 0 with channel
     * "abc" calls onTokenReceived("abc"), while code 10001 with channel "abc" reports 10001.
     */
    @Override
    public final void onBind(@NonNull Context context, int errorCode, @Nullable String appId, @Nullable String userId,
                             @Nullable String channelId, @NonNull String requestId) {

        L.d("onBind(): errorCode = %d, appId = %s, userId = %s, channelId = %s, requestId = %s",
                errorCode, appId, userId, channelId, requestId);

        /* A blank channel id counts as a failed registration and is reported with its own error code. */
        if (errorCode != 0 || StringUtil.isBlank(channelId)) {
            L.w("onBind(): Registration failed! " +
                            "-> Received error code (%d) != 0 or no channel Id (%s)", errorCode, channelId);
            // A blank channel id takes precedence over the service code: code 10001 with a blank
            // channel is reported as NO_CHANNEL_ID_RECEIVED (99999), and the original code appears
            // only in the log.
            if (StringUtil.isBlank(channelId)) {
                errorCode = ErrorCode.NO_CHANNEL_ID_RECEIVED;
            }
            onTokenRegistrationFailed(errorCode);
        } else {
            L.i("onBind(): Registration successful. -> Received token (channelId)");
            onTokenReceived(channelId);
        }
    }

    /**
     * Tag results are only logged; no subclass hook is called for onSetTags, onDelTags or
     * onListTags.
     */
    @Override
    public final void onSetTags(@NonNull Context context, int errorCode, @NonNull List<String> successTags,
            @NonNull List<String> failTags, @NonNull String requestId) {
        L.d("onSetTags(): errorCode = %d, successTags = %s, failTags = %s, requestId = %s",
                errorCode, successTags, failTags, requestId);
    }

    @Override
    public final void onDelTags(@NonNull Context context, int errorCode, @NonNull List<String> successTags,
            @NonNull List<String> failTags, @NonNull String requestId) {
        L.d("onDelTags(): errorCode = %d, successTags = %s, failTags = %s, requestId = %s",
                errorCode, successTags, failTags, requestId);
    }

    @Override
    public final void onListTags(@NonNull Context context, int errorCode, @NonNull List<String> tags,
            @NonNull String requestId) {
        L.d("onListTags(): errorCode = %d, tags = %s, requestId = %s", errorCode, tags, requestId);
    }

    /**
     * Unbind results are logged only; success is judged solely by errorCode 0.
     */
    @Override
    public final void onUnbind(@NonNull Context context, int errorCode, @Nullable String requestId) {
        if (errorCode == 0) {
            L.i("onBind(): Unregistration successful");
        } else {
            L.w("onBind(): Unregistration failed -> Received error code (%d) != 0", errorCode);
        }
    }

    /**
     * Either path ends in the shared handler, which parses the content into a Bundle for
     * handleMessage.
     */
    @Override
    public final void onMessage(@NonNull Context context, @NonNull String message, @Nullable String customContentString) {
        L.d("onMessage(): message = %s, customContent = %s", message, customContentString);
        /* Without a custom content string, the custom content is read from the "custom_content" field of the
         * passed message. */
        if (StringUtil.isBlank(customContentString)) {
            try {
                // A message that is not a JSON object, or one without a "custom_content" field,
                // throws JSONException here or on the next line; it is logged and handleMessage is
                // not called.
                JSONObject jsonInputString = new JSONObject(message);
                String extractedCustomContentString = jsonInputString.getString(FIELD_CUSTOM_CONTENT);
                L.d("onMessage(): Parsed custom content = %s", extractedCustomContentString);
                handleReceivedPushContentAndNotifyMessageReceived(extractedCustomContentString);
            } catch (JSONException e) {
                L.e(e, "onMessage(): JSONException occurred while trying to parse = %s", message);
            }
        } else {
            handleReceivedPushContentAndNotifyMessageReceived(customContentString);
        }
    }

    /**
     * Clicks are only logged; the custom content of a clicked notification never reaches
     * handleMessage.
     */
    @Override
    public final void onNotificationClicked(@NonNull Context context, @NonNull String title, @NonNull String description,
                                            @Nullable String customContentString) {
        L.d("onNotificationClicked(): title = %s, description = %s, customContent = %s",
                title, description, customContentString);
    }

    /**
     * Unlike a click, an arrived notification forwards its custom content through the same parsing
     * path as onMessage.
     */
    @Override
    public final void onNotificationArrived(@NonNull Context context, @NonNull String title,
            @NonNull String description, @NonNull String customContentString) {
        L.d("onNotificationArrived(): title = %s, description = %s, customContent = %s",
                title, description, customContentString);
        handleReceivedPushContentAndNotifyMessageReceived(customContentString);
    }

    /**
     * Receives one string entry per top-level key of the payload JSON. It is called only after the
     * whole payload has been converted.
     */
    protected abstract void handleMessage(@NonNull Bundle data);

    /**
     * Receives the non-blank channel id from a successful bind.
     */
    protected abstract void onTokenReceived(@NonNull String token);

    /**
     * Receives either a service error code or NO_CHANNEL_ID_RECEIVED.
     */
    protected abstract void onTokenRegistrationFailed(@ErrorCode int errorCode);

    /**
     * Blank content is dropped with a warning. Content that fails to parse is dropped with an
     * error log, so handleMessage never sees a partially built Bundle.
     */
    private void handleReceivedPushContentAndNotifyMessageReceived(@Nullable String customContentString) {
        if (!StringUtil.isBlank(customContentString)) {
            try {
                Bundle contentBundle;
                contentBundle = createBundleForContentString(customContentString);

                /* Pass the parsed content on to the subclass. */
                handleMessage(contentBundle);
            } catch (JSONException e) {
                L.e(e, "handleReceivedPushContentAndNotifyMessageReceived(): Ignored -> Exception " +
                        "while converting received custom content string %s to json.", customContentString);
            }
        } else {
            L.w("handleReceivedPushContentAndNotifyMessageReceived(): Ignored -> No custom content " +
                    "received.");
        }
    }

    /**
     * Flattens only the top level of the JSON, converting every value with String.valueOf. For
     * example, {"id":5,"ok":true,"x":null} gives "id"→"5", "ok"→"true" and "x"→"null". A nested
     * object or array becomes its JSON text rather than separate entries.
     */
    @NonNull
    private Bundle createBundleForContentString(@Nullable String customContentString) throws JSONException {
        Bundle bundle;
        bundle = new Bundle();
        JSONObject pushMessageJSONObject = new JSONObject(customContentString);
        Iterator<String> keysIterator = pushMessageJSONObject.keys();
        while (keysIterator.hasNext()) {
            String key = keysIterator.next();
            Object value = pushMessageJSONObject.get(key);
            String valueAsString = String.valueOf(value);
            bundle.putString(key, valueAsString);
        }
        return bundle;
    }

}
