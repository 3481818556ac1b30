/*
 * Routes incoming push messages that carry both a context and a payload entry to an agent library
 * working on the embedded secure element. A process-wide singleton owns one
 * PushNotificationListener, which is registered with the shared push manager; its predicate claims
 * pushes with both entries, and the listener then parses the context as JSON and proceeds only
 * when sender and target match the expected constants. It then loads secure elements, picks the
 * first embedded one, resolves a reader name, and hands the push message to the Agent. Each
 * failure path handled here releases the secure elements service, and when the agent reports the
 * end of its session the proxy listener releases both the service and the agent.
 */
package de.ixmevex.mobilekey.push;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.calnelio.tsm.agentlibrary.notification.Notification;
import com.calnelio.tsm.agentlibrary.notification.UserInfo;
import com.calnelio.tsm.agentlibrary.notification.UserNotification;
import com.calnelio.tsm.agentlibrary.proxy.Agent;
import com.calnelio.tsm.agentlibrary.proxy.Configuration;
import com.calnelio.tsm.agentlibrary.pushmessage.PushMessage;
import com.calnelio.tsm.agentlibrary.pushmessage.PushMessageFactory;
import com.calnelio.tsm.secureElementLayer.manager.SEConnectionManager;
import com.calnelio.tsm.secureElementLayer.protocol.SEConfiguration;
import com.calnelio.tsm.secureElementLayer.protocol.SEException;

import de.ixmevex.logger.L;
import de.ixmevex.mobilekey.MobileKeySecureElement;
import de.ixmevex.mobilekey.MobileKeySecureElementsManager;
import de.ixmevex.mobilekey.SecureElementsFetchedCallback;
import de.ixmevex.mobilekey.exceptions.MobileKeySDKException;
import de.ixmevex.push.HandlePushNotificationPredicate;
import de.ixmevex.push.OnPushNotificationReceivedListener;
import de.ixmevex.push.PushNotificationManager;

import java.util.Collection;

public class GemaltoPushNotificationManager {

    /**
     * Bundle key holding the JSON context string that decides whether a push starts an admin
     * session.
     */
    private static final String PUSH_ENTRY_CONTEXT = "context";

    /**
     * Bundle key holding the payload, which is passed unchanged together with the context to
     * PushMessageFactory.
     */
    private static final String PUSH_ENTRY_PAYLOAD = "payload";

    /**
     * JSON field in the context compared with the sender constant below; sender and target must
     * both match for a push to be handled.
     */
    private static final String CONTEXT_FIELD_SENDER = "sender";

    private static final String SENDER_GEMALTO = "GemaltoTSM";

    private static final String CONTEXT_FIELD_TARGET = "target";

    private static final String TARGET_PROVISIONING_LIBRARY = "ProvisioningLibrary";

    /**
     * Lazily created singleton, set by getInstance and reset to null by clearInstance.
     */
    private static GemaltoPushNotificationManager instance;

    /**
     * Listener registered with the shared push manager; its three collaborators are created once
     * per listener and reused for every admin session it starts.
     */
    static class PushNotificationListener implements OnPushNotificationReceivedListener {

        /**
         * Receives the agent's end-of-session callback; the same instance is passed to
         * Agent.getInstance on each session.
         */
        @NonNull
        private final ProxyNotificationListener proxyProxyNotificationListener = new ProxyNotificationListener();
        @NonNull
        private final UserNotificationListener userNotificationListener = new UserNotificationListener();
        @NonNull
        private final PushNotificationPredicate predicate = new PushNotificationPredicate();

        /**
         * Returns true only when the context parses to a JSON object whose sender and target
         * fields equal the expected constants, for example a target of "ProvisioningLibrary" plus
         * the matching sender; a non-object, a missing field or a parse error yields false after
         * logging.
         */
        static boolean isAdminSessionPushNotification(@NonNull String pushMessageContext) {
            L.d("isAdminSessionPushNotification(): pushMessageContext = %s.", pushMessageContext);

            boolean isAdminSession = false;

            // Syntax and IO errors are caught and logged, leaving the result false, so a malformed
            // context is dropped instead of propagating out of the listener.
            try {
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(pushMessageContext);
                if (jsonElement.isJsonObject()) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    // Each has() check precedes its get(), so a missing field short-circuits the
                    // chain to false before getAsString is reached.
                    isAdminSession =
                        jsonObject.has(CONTEXT_FIELD_SENDER) && SENDER_GEMALTO.equals(jsonObject.get(CONTEXT_FIELD_SENDER).getAsString()) &&
                            jsonObject.has(CONTEXT_FIELD_TARGET) && TARGET_PROVISIONING_LIBRARY.equals(jsonObject.get(CONTEXT_FIELD_TARGET).getAsString());
                } else {
                    L.w("isAdminSessionPushNotification(): Parsed json element is not a json object. %s", jsonElement);
                }
            } catch (JsonSyntaxException | JsonIOException e) {
                L.e(e, "isAdminSessionPushNotification(): JsonSyntaxException or JsonIOException occurred while trying to parse = %s.", pushMessageContext);
            }

            return isAdminSession;
        }

        /**
         * Reads both entries from the bundle and starts an admin session only when the context
         * identifies one; any other push is logged and ignored.
         */
        @Override
        public void onPushNotificationReceived(@NonNull Context applicationContext, @NonNull Bundle pushData) {
            String pushMessageContext = pushData.getString(PUSH_ENTRY_CONTEXT);
            String pushMessagePayload = pushData.getString(PUSH_ENTRY_PAYLOAD);

            L.i("onPushNotificationReceived(): Context = %s, payload = %s.", pushMessageContext, pushMessagePayload);

            if (isAdminSessionPushNotification(pushMessageContext)) {
                startAdminSession(applicationContext, pushMessageContext, pushMessagePayload);
            }
        }

        @NonNull
        @Override
        public HandlePushNotificationPredicate getHandlePushNotificationPredicate() {
            return predicate;
        }

        /**
         * Builds the push message, then loads secure elements asynchronously through a fresh
         * manager; the callback picks the embedded element, obtains a reader name and passes the
         * message to the Agent. The manager is shut down at the end of both callbacks, and
         * releaseService is called whenever the agent is not reached or rejects the message.
         */
        private void startAdminSession(@NonNull Context applicationContext, @NonNull String pushMessageContext, @NonNull String pushMessagePayload) {
            final PushMessage pushMessage = PushMessageFactory.createPushMessage(pushMessagePayload, pushMessageContext);

            // A new manager per session, captured by the callback so it can be shut down once
            // loading has finished.
            final MobileKeySecureElementsManager secureElementsManager = new MobileKeySecureElementsManager();

            secureElementsManager.loadSecureElements(applicationContext, false, new SecureElementsFetchedCallback() {
                @Override
                public void onSecureElementsFetched(@NonNull Collection<MobileKeySecureElement> fetchedMobileKeySecureElements) {
                    //Try to get embedded secure element
                    MobileKeySecureElement mobileKeySecureElement = null;
                    // Takes the first element of embedded type in the collection's iteration
                    // order; other types are skipped, and an empty collection leaves the element
                    // null.
                    for (MobileKeySecureElement element : fetchedMobileKeySecureElements) {
                        if (element.getType() == MobileKeySecureElement.SecureElementType.TYPE_EMBEDDED) {
                            mobileKeySecureElement = element;
                            break;
                        }
                    }

                    if (mobileKeySecureElement != null) {
                        L.d("startAdminSession(): Found embedded secure element %s. -> Get readername.", mobileKeySecureElement.getUniqueId());

                        try {
                            // A stored reader name is reused; a null or empty one leads to
                            // creating a new connection below.
                            String readerName = mobileKeySecureElement.getReaderName();

                            if (readerName == null || readerName.length() == 0) {
                                L.d("startAdminSession(): No stored reader name available. -> Add SE connection.");
                                // The configuration type is passed as given; addSEConnection
                                // returns the reader name used for the agent and may throw
                                // SEException, which is handled below.
                                SEConfiguration seConfiguration = new SEConfiguration();
                                seConfiguration.setType(2);
                                SEConnectionManager seConnectionManager = SEConnectionManager.getInstance();
                                readerName = seConnectionManager.addSEConnection(seConfiguration);
                            }

                            L.d("startAdminSession(): Got reader name %s. -> Send push message to agent.", readerName);
                            // The agent is configured with the application context and the
                            // resolved reader name, and receives both listeners so session
                            // progress and the session end come back to this class.
                            Configuration configuration = new Configuration();
                            configuration.setApplicationContext(applicationContext);
                            configuration.setSEReaderName(readerName);
                            Agent agent = Agent.getInstance(
                                configuration,
                                proxyProxyNotificationListener,
                                userNotificationListener);

                            // A null agent and a false result from notifyIncomingMessage are both
                            // treated as failure; on success the service stays held until
                            // notifyEnd releases it.
                            if (agent != null && agent.notifyIncomingMessage(pushMessage)) {
                                L.i("startAdminSession(): Successfully send push notification to proxy agent.");
                            } else {
                                L.w("startAdminSession(): Sending push message to agent failed.");
                                MobileKeySecureElementsManager.releaseService();
                            }
                        } catch (SEException e) {
                            L.e(e, "startAdminSession(): Could not establish connection to get the reader name.");
                            MobileKeySecureElementsManager.releaseService();
                        }

                    } else {
                        L.w("startAdminSession(): No embedded secure element found.");
                        MobileKeySecureElementsManager.releaseService();
                    }

                    // Runs after every branch above, so the manager is shut down whether or not
                    // the agent accepted the message; releaseService here happens only on failure
                    // and otherwise comes from notifyEnd.
                    secureElementsManager.shutdown(true);
                }

                // Loading failed, so no agent was started: the service is released and the manager
                // shut down, matching the failure branches of the success callback.
                @Override
                public void onError(@NonNull MobileKeySDKException exception) {
                    L.e(exception, "startAdminSession(): Could not load secure elements.");
                    MobileKeySecureElementsManager.releaseService();
                    secureElementsManager.shutdown(true);
                }
            });
        }
    }

    /**
     * Agent callback for the end of a session; it frees the secure elements service and the agent
     * that a successful startAdminSession left open.
     */
    private static class ProxyNotificationListener implements Notification {

        @Override
        public void notifyEnd(int status) {
            L.d("notifyEnd(): Code = %d. -> Release service and agent.", status);
            MobileKeySecureElementsManager.releaseService();
            Agent.getInstance().release();
        }
    }

    /**
     * Progress codes and user info from the agent are only logged; no state changes.
     */
    private static class UserNotificationListener implements UserNotification {

        @Override
        public void notifyProgress(int code) {
            L.d("notifyProgress(): Code = %d", code);
        }

        @Override
        public void notifyUserInfo(@NonNull UserInfo info) {
            L.d("notifyUserInfo(): User info = %s", info);
        }
    }

    /**
     * Claims a push when both the context and payload entries are present; the stricter sender and
     * target check happens later in isAdminSessionPushNotification.
     */
    private static class PushNotificationPredicate implements HandlePushNotificationPredicate {

        @Override
        public boolean handlesPushNotification(@NonNull Context applicationContext, @NonNull Bundle pushData) {
            return pushData.getString(PUSH_ENTRY_CONTEXT) != null && pushData.getString(PUSH_ENTRY_PAYLOAD) != null;
        }
    }

    /**
     * One listener instance per manager, so unregistering removes exactly the object that
     * registering added.
     */
    @NonNull
    private final PushNotificationListener pushNotificationListener = new PushNotificationListener();

    /**
     * Synchronized lazy initialisation, so concurrent first calls still create a single instance.
     */
    @SuppressWarnings("WeakerAccess")
    @NonNull
    public static synchronized GemaltoPushNotificationManager getInstance() {
        if (instance == null) {
            instance = new GemaltoPushNotificationManager();
        }
        return instance;
    }

    /**
     * Call on the instance from getInstance; pair with unregisterForPushNotifications or
     * clearInstance to stop handling pushes.
     */
    public void registerForPushNotifications() {
        PushNotificationManager manager = PushNotificationManager.getInstance();
        manager.addPushNotificationListener(pushNotificationListener);
    }

    public void unregisterForPushNotifications() {
        PushNotificationManager manager = PushNotificationManager.getInstance();
        manager.removePushNotificationListener(pushNotificationListener);
    }

    /**
     * Unregisters before dropping the singleton so the old listener does not stay in the push
     * manager; the next getInstance creates a new manager, which must be registered again.
     */
    public void clearInstance() {
        unregisterForPushNotifications();
        instance = null;
    }
}
