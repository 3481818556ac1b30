/*
 * Registers and deregisters a device push token with the backend through the connector, and routes
 * incoming push notifications to listeners that match by service id and VIN. Both kinds of
 * register request share one flow. It records the requested token at once, but records the
 * registered token and attaches the inner listener to the global PushNotificationManager only
 * after the request succeeds. A failed registration and every deregistration outcome call stop,
 * which detaches from the global manager, drops all listeners and clears both tokens. The inner
 * predicate claims only bundles that carry a non-blank "serviceId" extra.
 */
package de.ixmevex.mbb;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.mbb.push.OnMbbPushNotificationReceivedListener;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.push.HandlePushNotificationPredicate;
import de.ixmevex.push.OnPushNotificationReceivedListener;
import de.ixmevex.push.PushNotificationManager;
import de.ixmevex.utility.util.StringUtil;

class MBBPushNotificationManager {

    @NonNull
    private final MBBConnector mbbConnector;

    /**
     * Set only by a successful registration or by the setter. Deregistration sends this value, and
     * when it is blank no deregister request is made at all.
     */
    @Nullable
    private String registeredPushNotificationToken;

    /**
     * Holds the token most recently asked for. It is set before the register request completes, so
     * it can differ from the registered token while a registration is in flight.
     */
    @Nullable
    private String pushNotificationToken;

    @NonNull
    private final ObserverDelegate<OnMbbPushNotificationReceivedListener> pushListenerDelegate;

    @NonNull
    private final MbbPushNotificationManagerOnPushNotificationReceivedListener pushNotificationReceivedListener;

    MBBPushNotificationManager(@NonNull MBBConnector mbbConnector) {
        this.pushListenerDelegate = new ObserverDelegate<>();
        this.pushNotificationReceivedListener = new MbbPushNotificationManagerOnPushNotificationReceivedListener();
        this.mbbConnector = mbbConnector;
    }

    /**
     * After this call, services must add their listeners again, and no notifications are delivered
     * until a later registration succeeds.
     */
    void stop() {
        PushNotificationManager.getInstance().removePushNotificationListener(pushNotificationReceivedListener);
        pushListenerDelegate.removeAllObservers();
        registeredPushNotificationToken = null;
        pushNotificationToken = null;
    }

    void addMbbPushNotificationListener(@NonNull OnMbbPushNotificationReceivedListener l) {
        pushListenerDelegate.addObserver(l);
    }

    void removeMbbPushNotificationListener(@NonNull OnMbbPushNotificationReceivedListener l) {
        pushListenerDelegate.removeObserver(l);
    }

    @Nullable
    String getRegisteredPushNotificationToken() {
        return registeredPushNotificationToken;
    }

    /**
     * Sets both tokens so that a restored registration looks the same as one that has just
     * succeeded.
     */
    void setRegisteredPushNotificationToken(@Nullable String registeredPushNotificationToken) {
        this.registeredPushNotificationToken = registeredPushNotificationToken;
        pushNotificationToken = registeredPushNotificationToken;
    }

    @Nullable
    String getPushNotificationToken() {
        return pushNotificationToken;
    }

    void fnsRegisterPushToken(@NonNull final String pushToken, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        FNSRegisterPushTokenRequest registerPushTokenRequest = new FNSRegisterPushTokenRequest(mbbConnector, "sc2:fal", pushToken);
        registerPushToken(registerPushTokenRequest, pushToken, completionHandler, asyncCallback);
    }

    void fnsDeregisterPushToken(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        // Deregistration always uses the stored registered token rather than a caller-supplied
        // one. A null or blank token makes deregisterPushToken skip the request.
        FNSDeregisterPushRequest deregisterPushRequest = new FNSDeregisterPushRequest(mbbConnector, "sc2:fal", registeredPushNotificationToken);
        deregisterPushToken(deregisterPushRequest, completionHandler, asyncCallback);
    }

    void pnsRegisterPushToken(@NonNull final String pushToken, @Nullable final String username, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        PNSRegisterPushTokenRequest registerPushTokenRequest = new PNSRegisterPushTokenRequest(mbbConnector, "sc2:fal", pushToken, username);
        registerPushToken(registerPushTokenRequest, pushToken, completionHandler, asyncCallback);
    }

    void pnsDeregisterPushToken(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        PNSDeregisterPushRequest deregisterPushRequest = new PNSDeregisterPushRequest(mbbConnector, "sc2:fal", registeredPushNotificationToken);
        deregisterPushToken(deregisterPushRequest, completionHandler, asyncCallback);
    }

    private void registerPushToken(@NonNull MBBAuthorizedRequest<EmptyResult> registerRequest, @NonNull final String pushToken, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        // Set before the request so getPushNotificationToken already reports the pending token. If
        // the request fails, stop clears it again.
        pushNotificationToken = pushToken;
        mbbConnector.performScheduledRequest(registerRequest, new AsyncCallback<EmptyResult, MBBException>() {
            @Override
            @AnyThread
            public void onSuccess(@Nullable EmptyResult result) {
                registeredPushNotificationToken = pushToken;
                // Notifications start flowing only once the server has confirmed the token, never
                // on a bare attempt.
                PushNotificationManager.getInstance().addPushNotificationListener(pushNotificationReceivedListener);
                AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
            }

            @Override
            @AnyThread
            public void onError(@NonNull MBBException e) {
                AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
                // A failed registration wipes all state, including listeners that services had
                // added before registering.
                MBBPushNotificationManager.this.stop();
            }
        });
    }

    private void deregisterPushToken(@NonNull MBBAuthorizedRequest<EmptyResult> deregisterRequest, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        // Nothing is registered, so success is reported locally and the state is reset without any
        // network call.
        if (StringUtil.isBlank(registeredPushNotificationToken)) {
            AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
            stop();
        } else {
            mbbConnector.performScheduledRequest(deregisterRequest, new AsyncCallback<EmptyResult, MBBException>() {
                @Override
                @AnyThread
                public void onSuccess(@Nullable EmptyResult result) {
                    AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
                    // The state is cleared on success and on error alike, so the manager ends up
                    // stopped locally even when the server call fails.
                    MBBPushNotificationManager.this.stop();
                }

                @Override
                @AnyThread
                public void onError(@NonNull MBBException e) {
                    AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
                    MBBPushNotificationManager.this.stop();
                }
            });
        }
    }

    private class MbbPushNotificationManagerOnPushNotificationReceivedListener implements OnPushNotificationReceivedListener {

        @NonNull
        private final HandlePushNotificationPredicate handlePushNotificationPredicate;

        public MbbPushNotificationManagerOnPushNotificationReceivedListener() {
            handlePushNotificationPredicate = new MbbPushNotificationManagerHandlePushNotificationPredicate();
        }

        @Override
        public void onPushNotificationReceived(@NonNull Context applicationContext, @NonNull Bundle notificationExtras) {
            L.d("onPushNotificationReceived(): notificationExtras = %s.", notificationExtras);
            // Bundles that cannot be turned into a notification come back as null and are silently
            // ignored.
            MBBPushNotification pushNotification = MBBConnector.createPushNotification(notificationExtras);
            if (pushNotification != null) {
                String serviceId = pushNotification.getServiceId();
                String vin = pushNotification.getVin();
                boolean forwarded = false;
                // Every matching listener receives the notification, not only the first one. The
                // service id is compared case-insensitively and the VIN exactly. A listener with a
                // blank VIN accepts every vehicle. Example: a notification with service "abc" and
                // VIN "V1" reaches a listener for "ABC" with a blank VIN, but not one for "abc"
                // with VIN "V2".
                for (OnMbbPushNotificationReceivedListener l : pushListenerDelegate.getObservers()) {
                    if (!StringUtil.isBlank(serviceId) && serviceId.equalsIgnoreCase(l.getServiceId())) {
                        if (StringUtil.isBlank(l.getVIN()) || l.getVIN().equals(vin)) {
                            l.onMbbPushNotificationReceived(pushNotification);
                            // Used only for the log line below and has no effect on delivery.
                            forwarded = true;
                        }
                    }
                }
                L.i("onPushNotificationReceived(): Received push notification with service id = %s and vin %s has been forwarded = %b", serviceId, vin, forwarded);
            }
        }

        @NonNull
        @Override
        public HandlePushNotificationPredicate getHandlePushNotificationPredicate() {
            return handlePushNotificationPredicate;
        }
    }

    private static class MbbPushNotificationManagerHandlePushNotificationPredicate implements HandlePushNotificationPredicate {
        @Override
        public boolean handlesPushNotification(@NonNull Context applicationContext, @NonNull Bundle notificationExtras) {
            // Claims the bundle for this manager based only on a non-blank "serviceId" extra. The
            // full parse and the listener matching happen later, in onPushNotificationReceived.
            String serviceId = notificationExtras.getString("serviceId");
            return !StringUtil.isBlank(serviceId);
        }
    }
}
