package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.httpclient.HttpClient;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.MBBRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBSecurePinEncryptionException;

/**
 * Static entry points for the security PIN flows. Each flow chains its requests so that the second
 * request is only built after the first one has succeeded.
 */
public final class RolesAndRights {

    /**
     * No instances; only the static methods are used.
     */
    private RolesAndRights() {
    }

    /**
     * Performs authorization of a user with a security pin.
     * <p>
     * Note, that this method performs two http requests in order to work properly.
     * While making the request, {@link MBBSecurePinEncryptionException} may occur. In this case {@link AsyncCallback#onError(MBBException)} receive this kind of Exception.
     *
     * @param scope             the scope the security pin has to be authorized for
     * @param securePIN         the user defined secure pin
     * @param serviceId         the service the authorization should be performed for
     * @param operationId       the operation the authorization should be performed for
     * @param asyncCallback the callback, that will be invoked after completion
     */
    public static void performSecurePINAuthorization(@NonNull final MBBConnector mbbConnector, @NonNull final HttpClient httpClient,
                                                     @NonNull final CompletionHandler mbbCompletionHandler,
                                                     @NonNull final String scope, @NonNull final String vin,
                                                     @NonNull final String securePIN,
                                                     @NonNull final String serviceId,
                                                     @NonNull final String operationId,
                                                     @NonNull final AsyncCallback<String, MBBException> asyncCallback) {

        // Step one asks the vehicle service operation for a challenge. The PIN itself is not sent
        // in this request.
        final SecurePINChallengeRequest challengeRequest =
                new SecurePINChallengeRequest(mbbConnector, scope, vin,
                                                                     serviceId, operationId);

        // Any failure of the challenge request goes straight to asyncCallback, so the second
        // request is then never made.
        httpClient.performRequest(challengeRequest, mbbCompletionHandler, new AsyncCallback<SecurePINChallengeResponse, MBBException>() {
            @Override
            @android.support.annotation.AnyThread
            public void onSuccess(@Nullable SecurePINChallengeResponse securePINChallengeResponse) {

                // The challenge response carries the security token and both challenges that the
                // completion body needs. The request therefore cannot be built before this
                // callback runs.
                final SecurePINCompleteAuthRequest completeAuthRequest =
                        new SecurePINCompleteAuthRequest(mbbConnector,
                                scope, vin, securePINChallengeResponse, securePIN);

                // Step two sends the PIN hash. Its result is the new security token string.
                httpClient.performRequest(completeAuthRequest, mbbCompletionHandler, new AsyncCallback<String, MBBException>() {
                    @Override
                    @AnyThread
                    public void onSuccess(@Nullable String result) {
                        // Results are posted through mbbCompletionHandler. This is the same
                        // handler both requests ran on, so the caller always receives the result
                        // on it.
                        AsyncCallbackUtil.postResult(result, mbbCompletionHandler, asyncCallback);
                    }

                    @Override
                    @AnyThread
                    public void onError(@NonNull MBBException error) {
                        AsyncCallbackUtil.postError(error, mbbCompletionHandler, asyncCallback);
                    }
                });
            }

            @Override
            @android.support.annotation.AnyThread
            public void onError(@NonNull MBBException error) {
                // A challenge failure ends the whole flow with the same error type that a
                // completion failure would give.
                AsyncCallbackUtil.postError(error, mbbCompletionHandler, asyncCallback);
            }
        });
    }


    /**
     * Hashes secure pin for later transmission.
     * @param securePin the user defined secure pin
     * @param callbackCompletionHandler the completion handler the request is performed with
     * @param asyncCallback the callback receiving the hashed secure pin
     */
    public static void prepareSPINTransmission(@NonNull final MBBConnector mbbConnector, @NonNull final HttpClient httpClient,
                                               @NonNull final String securePin, @Nullable final CompletionHandler callbackCompletionHandler,
                                               @NonNull final AsyncCallback<HashedSecurePIN, MBBException> asyncCallback) {

        // This uses the fixed scope "sc2:fal", as do all the other PIN requests in this class.
        // Callers cannot choose a different scope here.
        final PrepareTransmissionRequest prepareTransmissionRequest = new PrepareTransmissionRequest(mbbConnector,
                "sc2:fal");

        httpClient.performRequest(prepareTransmissionRequest, callbackCompletionHandler,
                new AsyncCallback<SecurePINTransmissionChallengeResponse, MBBException>() {
                    @Override
                    public void onSuccess(@Nullable SecurePINTransmissionChallengeResponse securePINTransmissionChallengeResponse) {

                        // Hashing can throw MBBSecurePinEncryptionException. That exception is
                        // turned into onError, so the callback gets exactly one of success or
                        // error.
                        try {
                            final HashedSecurePIN hashedSecurePIN = new HashedSecurePIN(securePin,
                                    securePINTransmissionChallengeResponse.getChallenge(),
                                    securePINTransmissionChallengeResponse.getUserChallenge());

                            // Unlike the other flows, the result is not posted through a
                            // completion handler. The callback runs on whatever thread the request
                            // callback was invoked on.
                            asyncCallback.onSuccess(hashedSecurePIN);
                        } catch (MBBSecurePinEncryptionException e) {
                            asyncCallback.onError(e);
                        }
                    }

                    @Override
                    public void onError(@NonNull MBBException e) {
                        asyncCallback.onError(e);
                    }
                });

    }

    /**
     * Updates the user defined secure pin. Note, that this method performs two http requests. While making the request, {@link MBBSecurePinEncryptionException} may occur. In this case
     * {@link AsyncCallback#onError(MBBException)} receive this kind of Exception.
     * @param newSecurePIN the new user defined secure pin
     * @param oldSecurePIN may be <code>null</code>, if the secure pin has not been set previously
     * @param callbackCompletionHandler the completion handler the results are posted to
     * @param asyncCallback the callback, that will be invoked after completion
     */
    public static void updateSecurePin(@NonNull final MBBConnector mbbConnector, @NonNull final HttpClient httpClient,
                                       @NonNull final CompletionHandler mbbCompletionHandler, @NonNull final String newSecurePIN,
                                       @Nullable final String oldSecurePIN, @Nullable final CompletionHandler callbackCompletionHandler,
                                       @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {

        // The transmission challenge has to be fetched before the update request, because both the
        // new PIN and the old PIN are hashed against it.
        final PrepareTransmissionRequest prepareTransmissionRequest = new PrepareTransmissionRequest(mbbConnector,
                "sc2:fal");

        httpClient.performRequest(prepareTransmissionRequest, callbackCompletionHandler,
                new AsyncCallback<SecurePINTransmissionChallengeResponse, MBBException>() {

                    @Override
                    public void onSuccess(@Nullable SecurePINTransmissionChallengeResponse securePINTransmissionChallengeResponse) {

                        final UpdateSecurePINRequest completeAuthRequest =
                                new UpdateSecurePINRequest(mbbConnector, "sc2:fal",
                                        securePINTransmissionChallengeResponse, newSecurePIN, oldSecurePIN);

                        // The update request runs on mbbCompletionHandler, but its outcome is
                        // posted to callbackCompletionHandler. The two handlers may therefore
                        // differ.
                        httpClient.performRequest(completeAuthRequest, mbbCompletionHandler, new AsyncCallback<EmptyResult, MBBException>() {
                            @Override
                            @AnyThread
                            public void onSuccess(@Nullable EmptyResult result) {
                                // The update endpoint returns no data, so success is reported as
                                // null.
                                AsyncCallbackUtil.postResult(null, callbackCompletionHandler, asyncCallback);
                            }

                            @Override
                            @AnyThread
                            public void onError(@NonNull MBBException error) {
                                AsyncCallbackUtil.postError(error, callbackCompletionHandler, asyncCallback);
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull MBBException e) {
                        AsyncCallbackUtil.postError(e, callbackCompletionHandler, asyncCallback);
                    }
                });
    }


    /**
     * @return the request for checking if a secure pin has been set.
     */
    @NonNull
    public static MBBRequest<Boolean> getCheckIfSecurePINExistRequest(@NonNull final MBBConnector mbbConnector) {
        return new CheckIfSecurePINExistsRequest(mbbConnector, "sc2:fal");
    }

    /**
     * @return the request for validation of a secure pin. Hash the pins via {@link #prepareSPINTransmission(MBBConnector, HttpClient, String, CompletionHandler, AsyncCallback)}
     */
    @NonNull
    public static MBBRequest<EmptyResult> getValidateSecurePINRequest(@NonNull final MBBConnector mbbConnector,
                                                                      @NonNull final HashedSecurePIN hashedSecurePIN) {

        // The validate request and the restore request are built the same way. Both need a PIN
        // that was hashed by prepareSPINTransmission first.
        return new ValidateSecurePINRequest(mbbConnector, "sc2:fal", hashedSecurePIN);
    }

    /**
     * @return the request for restoring a secure pin
     */
    @NonNull
    public static MBBRequest<EmptyResult> getRestoreSecurePINRequest(@NonNull final MBBConnector mbbConnector,
                                                                     @NonNull final HashedSecurePIN hashedSecurePIN) {

        return new RestoreSecurePINRequest(mbbConnector, "sc2:fal", hashedSecurePIN);
    }

    /**
     * @param vehicle the vehicle the secure pin is confirmed for
     * @param mbbUserId the needed user id for the request
     * @return the request for confirming a secure pin
     */
    @NonNull
    public static MBBRequest<EmptyResult> getConfirmSecurePINRequest(@NonNull final Vehicle vehicle,
                                                                     @NonNull final String mbbUserId) {

        return new ConfirmSecurePINRequest("sc2:fal", vehicle, mbbUserId);
    }
}
