/*
 * Acts as the single entry point to the MBB backend: it holds the connection settings and a shared
 * HttpClient, and it turns push payload bundles into typed notification objects. Authentication
 * calls go to an AuthenticationManager and push-token calls go to an MBBPushNotificationManager.
 * Each manager is built the first time it is needed and then reused. Secure PIN operations go
 * through RolesAndRights helpers. Every HTTP request ends at httpClient, carrying either the
 * caller's completion handler or the connector's own scheduled one. An optional expired-token
 * listener is attached to the HttpClient in the constructor and detached by stop(), which also
 * stops the internal handler and any notification manager that was created.
 */
package de.ixmevex.mbb;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.asynckit.ScheduledExecutorServiceCompletionHandler;
import de.ixmevex.httpclient.HttpClient;
import de.ixmevex.httpclient.Request;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.alerts.GeofencingPushNotification;
import de.ixmevex.mbb.alerts.SpeedAlertPushNotification;
import de.ixmevex.mbb.alerts.ValetAlertPushNotification;
import de.ixmevex.mbb.carfinder.CarFinderPushNotification;
import de.ixmevex.mbb.exceptions.MBBAuthException;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.auth.KeychainException;
import de.ixmevex.mbb.exceptions.auth.TokenExpiredException;
import de.ixmevex.mbb.mobiledevicemanagment.MobileDeviceManagementPushNotification;
import de.ixmevex.mbb.mobilekey.MobileKeyPushNotification;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.mbb.push.SubscriptionManagementPushNotification;
import de.ixmevex.mbb.remotebatterycharge.RemoteBatteryChargePushNotification;
import de.ixmevex.mbb.remotedeparturetime.RemoteDepartureTimePushNotification;
import de.ixmevex.mbb.remoteheating.RemoteHeatingPushNotification;
import de.ixmevex.mbb.remotehonkandflash.RemoteHonkAndFlashPushNotification;
import de.ixmevex.mbb.remotepretripclimatisation.RemotePretripClimatisationPushNotification;
import de.ixmevex.mbb.rolesandrights.HashedSecurePIN;
import de.ixmevex.mbb.rolesandrights.RolesAndRights;
import de.ixmevex.mbb.rolesandrights.RolesAndRightsPushNotification;
import de.ixmevex.mbb.status.LockUnlockPushNotification;
import de.ixmevex.mbb.status.VehicleStatusReportPushNotification;
import de.ixmevex.mbb.theftalarm.TheftAlarmPushNotification;
import de.ixmevex.mbb.vehicletracking.VehicleTrackingPushNotification;

/**
 * Each public operation has two overloads. One takes an explicit completion handler; the other
 * passes the default handler given to the constructor, which may be null. Both then run the same
 * code path.
 */
public final class MBBConnector {

    @NonNull private final Context context;
    @NonNull private final HttpClient httpClient;
    @NonNull private final AppInformation appInformation;
    @NonNull private final Uri baseURL;
    @NonNull private final Uri oAuthURL;
    @Nullable private final Uri gemaltoUrl;
    @NonNull private final String keychainTokenKey;

    // MARK: MBB components

    @Nullable private MBBPushNotificationManager notificationManager;
    /**
     * Null until getAuthenticationManager() first runs, and read only through that getter, so the
     * instance exists before any auth call uses it.
     */
    @Nullable private AuthenticationManager authenticationManager;
    /**
     * Passed by every overload that omits a completion handler. It may be null, and that null is
     * then handed on unchanged to the HttpClient, the managers and the RolesAndRights helpers.
     */
    @Nullable private final CompletionHandler defaultCompletionHandler;
    /**
     * Internal handler for steps the connector runs on its own behalf, such as hashing a PIN
     * before a validate or restore request. It is built from the default handler and shut down in
     * stop().
     */
    @NonNull private final ScheduledExecutorServiceCompletionHandler mbbCompletionHandler;
    /**
     * Set only when an expired-token listener was supplied. stop() clears it after detaching, so a
     * second stop() does not try to remove it again.
     */
    @Nullable private HttpClientErrorObserver httpErrorObserver;

    /**
     * Stores the settings as given. The only side effects are creating the internal completion
     * handler and, when a listener is supplied, registering an error observer on the HttpClient.
     * That observer stays registered until stop() is called.
     */
    public MBBConnector(@NonNull Context context, @NonNull HttpClient httpClient, @NonNull AppInformation appInformation, @NonNull Uri baseURL, @NonNull Uri oAuthURL, @Nullable Uri gemaltoUrl, @NonNull String keychainTokenKey, @Nullable CompletionHandler defaultCompletionHandler, @Nullable ExpiredTokenListener expiredTokenListener) {
        this.context = context;
        this.httpClient = httpClient;
        this.appInformation = appInformation;
        this.baseURL = baseURL;
        this.oAuthURL = oAuthURL;
        this.gemaltoUrl = gemaltoUrl;
        this.keychainTokenKey = keychainTokenKey;
        this.defaultCompletionHandler = defaultCompletionHandler;
        this.mbbCompletionHandler = new ScheduledExecutorServiceCompletionHandler(20, defaultCompletionHandler);
        if (expiredTokenListener != null) {
            this.httpErrorObserver = new HttpClientErrorObserver(expiredTokenListener);
            httpClient.addErrorObserver(httpErrorObserver);
        }
    }

    // MARK: Public

    public static @Nullable MBBPushNotification createPushNotification(@NonNull Bundle bundle) {
        // Maps the bundle's "serviceId" string to a notification subclass, and each subclass
        // parses the same bundle itself. The result is null in three cases: the key is missing,
        // the id is not in the switch (a warning is logged), or the chosen constructor throws
        // IllegalArgumentException (an error is logged). For example, serviceId "rlu_v1" yields a
        // LockUnlockPushNotification, while "rlu_v2" falls to default and yields null.
        MBBPushNotification pushNotification = null;
        String serviceId = bundle.getString("serviceId");
        if (serviceId != null) {
            try {
                // Matching is exact and case-sensitive. The ids differ in style: most carry a
                // "_v1" suffix, while "dwap", "MDM", "RolesNRights" and "SubscriptionMgmt" do not.
                switch (serviceId) {
                    case "mobilekey_sales_v1":
                        pushNotification = new MobileKeyPushNotification(bundle);
                        break;
                    case "statusreport_v1":
                        pushNotification = new VehicleStatusReportPushNotification(bundle);
                        break;
                    case "rlu_v1":
                        pushNotification = new LockUnlockPushNotification(bundle);
                        break;
                    case "rheating_v1":
                        pushNotification = new RemoteHeatingPushNotification(bundle);
                        break;
                    case "geofence_v1":
                        pushNotification = new GeofencingPushNotification(bundle);
                        break;
                    case "speedalert_v1":
                        pushNotification = new SpeedAlertPushNotification(bundle);
                        break;
                    case "valetalert_v1":
                        pushNotification = new ValetAlertPushNotification(bundle);
                        break;
                    case "dwap":
                        pushNotification = new TheftAlarmPushNotification(bundle);
                        break;
                    case "vts_v1":
                        pushNotification = new VehicleTrackingPushNotification(bundle);
                        break;
                    case "rbatterycharge_v1":
                        pushNotification = new RemoteBatteryChargePushNotification(bundle);
                        break;
                    case "rclima_v1":
                        pushNotification = new RemotePretripClimatisationPushNotification(bundle);
                        break;
                    case "timerprogramming_v1":
                        pushNotification = new RemoteDepartureTimePushNotification(bundle);
                        break;
                    case "carfinder_v1":
                        pushNotification = new CarFinderPushNotification(bundle);
                        break;
                    case "rhonk_v1":
                        pushNotification = new RemoteHonkAndFlashPushNotification(bundle);
                        break;
                    case "MDM":
                        pushNotification = new MobileDeviceManagementPushNotification(bundle);
                        break;
                    case "RolesNRights":
                        pushNotification = new RolesAndRightsPushNotification(bundle);
                        break;
                    case "SubscriptionMgmt":
                        pushNotification = new SubscriptionManagementPushNotification(bundle);
                        break;
                    default:
                        L.w("createPushNotification(): %s is not a handled service id.", serviceId);
                }
            } catch (IllegalArgumentException e) {
                L.e(e, "createPushNotification(): Failed to create push notification for service id %s.", serviceId);
            }
        }
        return pushNotification;
    }

    // MARK: Getters

    public @NonNull AppInformation getAppInformation() {
        return appInformation;
    }

    public @NonNull Uri getBaseURL() {
        return baseURL;
    }

    public @NonNull Uri getOAuthURL() {
        return oAuthURL;
    }

    public @Nullable Uri getGemaltoUrl() {
        return gemaltoUrl;
    }

    public @NonNull String getKeychainTokenKey() {
        return keychainTokenKey;
    }

    public void stop(boolean cancelExecutingTasks) {
        // Checked directly instead of through getNotificationManager(), so that stopping does not
        // create a manager that was never used.
        if (notificationManager != null) {
            notificationManager.stop();
        }
        mbbCompletionHandler.stop(true);
        if (httpErrorObserver != null) {
            httpClient.removeErrorObserver(httpErrorObserver);
            httpErrorObserver = null;
        }
    }

    // MARK: Auth

    public boolean isTokenAvailable() {
        // The first call creates the AuthenticationManager, which then answers the query.
        return getAuthenticationManager().isTokenAvailable();
    }

    public void authenticate(@NonNull String idToken, @NonNull String clientName, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        authenticate(idToken, clientName, defaultCompletionHandler, asyncCallback);
    }

    public void authenticate(@NonNull String idToken, @NonNull String clientName, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        // The manager reports only success (a null Void) or an MBBException through asyncCallback,
        // on the given handler.
        getAuthenticationManager().authenticate(idToken, clientName, completionHandler, asyncCallback);
    }

    public void revokeToken(@NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        revokeToken(defaultCompletionHandler, asyncCallback);
    }

    public void revokeToken(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        getAuthenticationManager().revokeToken(completionHandler, asyncCallback);
    }

    public void getAccessToken(@NonNull String scope, @NonNull AsyncCallback<AuthenticationToken, MBBException> asyncCallback) {
        getAccessToken(scope, defaultCompletionHandler, asyncCallback);
    }

    public void getAccessToken(@NonNull String scope, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<AuthenticationToken, MBBException> asyncCallback) {
        // There is no separate fetch path: the scope goes to checkAuthentication with null as its
        // second argument, and the resulting AuthenticationToken is delivered to asyncCallback.
        getAuthenticationManager().checkAuthentication(scope, null, completionHandler, asyncCallback);
    }

    // MARK: FNS

    public void registerPushToken(@NonNull String pushToken, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        registerPushToken(pushToken, defaultCompletionHandler, asyncCallback);
    }

    public void registerPushToken(@NonNull String pushToken, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        // FNS and PNS registration both go to the same lazily created MBBPushNotificationManager,
        // through separate fns and pns methods.
        getNotificationManager().fnsRegisterPushToken(pushToken, completionHandler, asyncCallback);
    }

    public void deregisterPushToken(@NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        deregisterPushToken(defaultCompletionHandler, asyncCallback);
    }

    public void deregisterPushToken(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        getNotificationManager().fnsDeregisterPushToken(completionHandler, asyncCallback);
    }

    // MARK: PNS

    public void pnsRegisterPushToken(@NonNull String pushToken, @Nullable String username, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        pnsRegisterPushToken(pushToken, username, defaultCompletionHandler, asyncCallback);
    }

    public void pnsRegisterPushToken(@NonNull String pushToken, @Nullable String username, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        // Unlike FNS registration, the PNS variant also takes an optional username, which is
        // passed through unchanged.
        getNotificationManager().pnsRegisterPushToken(pushToken, username, completionHandler, asyncCallback);
    }

    public void pnsDeregisterPushToken(@NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        pnsDeregisterPushToken(defaultCompletionHandler, asyncCallback);
    }

    public void pnsDeregisterPushToken(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        getNotificationManager().pnsDeregisterPushToken(completionHandler, asyncCallback);
    }

    // MARK: S-PIN checking

    public void securePINExists(@NonNull AsyncCallback<Boolean, MBBException> asyncCallback) {
        securePINExists(defaultCompletionHandler, asyncCallback);
    }

    public void securePINExists(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Boolean, MBBException> asyncCallback) {
        // Built as an MBBRequest with a Boolean result and sent directly on the caller's handler;
        // this query needs no PIN hashing step.
        MBBRequest<Boolean> request = RolesAndRights.getCheckIfSecurePINExistRequest(this);
        performRequest(request, completionHandler, asyncCallback);
    }

    // MARK: S-PIN management

    public void setSecurePIN(@NonNull String securePIN, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        setSecurePIN(securePIN, defaultCompletionHandler, asyncCallback);
    }

    public void setSecurePIN(@NonNull String securePIN, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        // Setting and updating share RolesAndRights.updateSecurePin. The only difference is that
        // here the old PIN argument is null, while updateSecurePIN passes the current PIN. The
        // helper receives both the internal handler and the caller's handler.
        RolesAndRights.updateSecurePin(this, httpClient, mbbCompletionHandler, securePIN, null, completionHandler, asyncCallback);
    }

    public void updateSecurePIN(@NonNull String oldSecurePIN, @NonNull String securePIN, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        updateSecurePIN(oldSecurePIN, securePIN, defaultCompletionHandler, asyncCallback);
    }

    public void updateSecurePIN(@NonNull String oldSecurePIN, @NonNull String securePIN, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        RolesAndRights.updateSecurePin(this, httpClient, mbbCompletionHandler, securePIN, oldSecurePIN, completionHandler, asyncCallback);
    }

    public void validateSecurePIN(@NonNull String securePIN, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        validateSecurePIN(securePIN, defaultCompletionHandler, asyncCallback);
    }

    /**
     * Runs in two steps. First the PIN is turned into a HashedSecurePIN using the internal
     * handler. Then a validate request carrying that hash is sent with the caller's handler. The
     * outer callback therefore completes on the internal handler, and the inner callback completes
     * on the handler the HttpClient was given for the second request.
     */
    public void validateSecurePIN(@NonNull String securePIN, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        loadHashedSecurePIN(securePIN, mbbCompletionHandler, new AsyncCallback<HashedSecurePIN, MBBException>() {
            @Override
            public void onSuccess(final @Nullable HashedSecurePIN hashedSecurePIN) {
                MBBRequest<EmptyResult> request = RolesAndRights.getValidateSecurePINRequest(MBBConnector.this, hashedSecurePIN);
                // The EmptyResult is dropped, so the caller sees a Void success with null as its
                // value.
                performRequest(request, completionHandler, new AsyncCallback<EmptyResult, MBBException>() {
                    @Override
                    public void onSuccess(@Nullable EmptyResult data) {
                        asyncCallback.onSuccess(null);
                    }

                    @Override
                    public void onError(@NonNull MBBException ex) {
                        asyncCallback.onError(ex);
                    }
                });
            }

            @Override
            public void onError(@NonNull MBBException ex) {
                // A hashing failure arrives on the internal handler, so it is reposted through the
                // caller's completion handler instead of calling asyncCallback in place. The
                // validate request is never sent in this case.
                AsyncCallbackUtil.postError(ex, completionHandler, asyncCallback);
            }
        });
    }

    public void restoreSecurePIN(@NonNull String securePIN, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        restoreSecurePIN(securePIN, defaultCompletionHandler, asyncCallback);
    }

    /**
     * Uses the same two-step flow as validateSecurePIN, differing only in the request built from
     * the hash.
     */
    public void restoreSecurePIN(@NonNull String securePIN, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        loadHashedSecurePIN(securePIN, mbbCompletionHandler, new AsyncCallback<HashedSecurePIN, MBBException>() {
            @Override
            public void onSuccess(final @Nullable HashedSecurePIN hashedSecurePIN) {
                MBBRequest<EmptyResult> request = RolesAndRights.getRestoreSecurePINRequest(MBBConnector.this, hashedSecurePIN);
                performRequest(request, completionHandler, new AsyncCallback<EmptyResult, MBBException>() {
                    @Override
                    public void onSuccess(@Nullable EmptyResult data) {
                        asyncCallback.onSuccess(null);
                    }

                    @Override
                    public void onError(@NonNull MBBException ex) {
                        asyncCallback.onError(ex);
                    }
                });
            }

            @Override
            public void onError(@NonNull MBBException ex) {
                // Same reposting as in validateSecurePIN: the restore request is skipped and the
                // error reaches the caller through its own handler.
                AsyncCallbackUtil.postError(ex, completionHandler, asyncCallback);
            }
        });
    }

    /**
     * Public, so callers can obtain the hashed PIN themselves. This form uses the default handler,
     * while validate and restore call the longer form with the internal handler.
     */
    public void loadHashedSecurePIN(@NonNull String securePIN, @NonNull AsyncCallback<HashedSecurePIN, MBBException> asyncCallback) {
        loadHashedSecurePIN(securePIN, defaultCompletionHandler, asyncCallback);
    }

    public void loadHashedSecurePIN(@NonNull String securePIN, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<HashedSecurePIN, MBBException> asyncCallback) {
        // Unlike updateSecurePin, this helper receives only the single completion handler passed
        // in.
        RolesAndRights.prepareSPINTransmission(this, httpClient, securePIN, completionHandler, asyncCallback);
    }

    // MARK: Keychain

    public void clearKeychain() throws KeychainException {
        // Creates the AuthenticationManager if needed, then lets any KeychainException from it
        // propagate synchronously to the caller.
        getAuthenticationManager().clearKeychain();
    }

    // MARK: Push tokens

    public @Nullable String getRegisteredPushNotificationToken() {
        // Both token getters create the notification manager on first call, so a null result comes
        // from the manager's answer and not from a missing manager.
        return getNotificationManager().getRegisteredPushNotificationToken();
    }

    public @Nullable String getPushNotificationToken() {
        return getNotificationManager().getPushNotificationToken();
    }

    // MARK: Internal

    @NonNull /* package */ AuthenticationManager getAuthenticationManager() {
        if (authenticationManager == null) {
            // Created once, with the stored Context and this connector, and reused for the
            // connector's lifetime.
            authenticationManager = new AuthenticationManager(context, this);
        }
        return authenticationManager;
    }

    @NonNull /* package */ MBBPushNotificationManager getNotificationManager() {
        if (notificationManager == null) {
            // Created on first use. stop() stops this instance but does not clear the field, so
            // later calls return the same stopped manager.
            notificationManager = new MBBPushNotificationManager(this);
        }
        return notificationManager;
    }

    @Nullable /* package */ CompletionHandler getDefaultCompletionHandler() {
        return defaultCompletionHandler;
    }

    @NonNull /* package */ CompletionHandler getMbbCompletionHandler() {
        return mbbCompletionHandler;
    }

    /* package */ <Result, E extends MBBException> void performScheduledRequest(@NonNull Request<Result, ?, E> request, @NonNull AsyncCallback<Result, E> asyncCallback) {
        // Same as performRequest, but bound to the internal scheduled handler, for package callers
        // that have no handler of their own.
        performRequest(request, mbbCompletionHandler, asyncCallback);
    }

    /* package */ <Result, E extends MBBException> void performRequest(@NonNull Request<Result, ?, E> request, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Result, E> asyncCallback) {
        // Caller-facing and internal requests in this class end here or in executeRequest. The
        // HttpClient delivers the outcome through the given completion handler, which may be null.
        httpClient.performRequest(request, completionHandler, asyncCallback);
    }

    /* package */ <Result, E extends MBBException> void executeRequest(@NonNull Request<Result, ?, E> request, @NonNull AsyncCallback<Result, E> asyncCallback) {
        // Calls the HttpClient's executeRequest instead of performRequest, and always uses the
        // internal handler.
        httpClient.executeRequest(request, mbbCompletionHandler, asyncCallback);
    }

    /* package */ void performSecurePINAuthorization(@NonNull String scope, @NonNull String vin, @NonNull String securePIN, @NonNull String serviceId, @NonNull String operationId, @NonNull AsyncCallback<String, MBBException> asyncCallback) {
        // Package entry point for S-PIN authorization of one service operation on one vehicle.
        // RolesAndRights gets the internal handler, and the resulting String is passed to
        // asyncCallback.
        RolesAndRights.performSecurePINAuthorization(this, httpClient, mbbCompletionHandler, scope, vin, securePIN, serviceId, operationId, asyncCallback);
    }

    public interface ExpiredTokenListener {
        void onTokenExpired();
    }

    /**
     * Non-static inner class holding only the listener. It is registered and removed by the
     * enclosing connector.
     */
    private class HttpClientErrorObserver implements HttpClient.ErrorObserver {
        private final @NonNull ExpiredTokenListener expiredTokenListener;

        private HttpClientErrorObserver(@NonNull ExpiredTokenListener expiredTokenListener) {
            this.expiredTokenListener = expiredTokenListener;
        }

        @Override
        public void onError(@NonNull Exception ex) {
            // Only an MBBAuthException whose direct cause is a TokenExpiredException triggers the
            // listener. A bare TokenExpiredException, a deeper cause chain and every other error
            // are ignored.
            if (ex instanceof MBBAuthException && ex.getCause() instanceof TokenExpiredException) {
                expiredTokenListener.onTokenExpired();
            }
        }
    }
}
