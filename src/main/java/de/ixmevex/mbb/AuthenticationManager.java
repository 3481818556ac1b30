/*
 * Manages MBB OAuth credentials: a long-lived client token (client id plus refresh token) kept in
 * memory and in the Keychain, and short-lived access tokens cached per scope and optional VIN.
 * authenticate registers a client and exchanges an identity token, which stores the first client
 * token. checkAuthentication then returns a cached access token or uses the refresh token to get a
 * new one. revokeToken invalidates the refresh token and wipes local state, and any token response
 * with a non-blank refresh token replaces the stored client token. Results and errors reach the
 * caller through AsyncCallbackUtil with its callback and completion handler.
 */
package de.ixmevex.mbb;

import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.jwt.InvalidJsonWebTokenFormatException;
import de.ixmevex.keychain.Keychain;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBAuthException;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.auth.InvalidTokenFormatException;
import de.ixmevex.mbb.exceptions.auth.KeychainException;
import de.ixmevex.mbb.exceptions.auth.NoTokenAvailableException;
import de.ixmevex.utility.util.StringUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

class AuthenticationManager {

    @NonNull
    private final MBBConnector mbbConnector;

    @NonNull
    private final Context context;

    /**
     * Single permit that serializes checkAuthentication. It is taken before the cache lookup and,
     * when a refresh is needed, kept until the asynchronous request's callback finishes, so a
     * second caller for the same scope waits and then finds the freshly cached token instead of
     * sending its own request. Each branch below releases it before posting the result or error.
     */
    @NonNull
    private final Semaphore authSemaphore = new Semaphore(1);

    /**
     * In-memory copy of the Keychain entry; null means not loaded yet or nothing stored, and
     * getCachedTokenOrReadFromKeychain fills it lazily.
     */
    @Nullable
    private ClientToken cachedClientToken;

    /**
     * Access tokens keyed by scope, or by scope, underscore and VIN when a VIN is given; emptied
     * whenever the client token is removed.
     */
    @NonNull
    private final Map<String, AccessToken> cachedAccessTokens = new HashMap<>();

    AuthenticationManager(@NonNull Context context, @NonNull MBBConnector mbbConnector) {
        this.context = context;
        this.mbbConnector = mbbConnector;
    }

    /**
     * The in-memory caches are already empty when a KeychainException is thrown, so a later lookup
     * reads the Keychain again.
     */
    void clearKeychain() throws KeychainException {
        cachedAccessTokens.clear();
        cachedClientToken = null;

        try {
            deleteFromKeychain();
        } catch (GeneralSecurityException | IOException e) {
            throw new KeychainException(e);
        }
    }

    /**
     * May read the Keychain on first use; a failed read is only logged and counts as no token.
     */
    boolean isTokenAvailable() {
        return getCachedTokenOrReadFromKeychain() != null;
    }

    // actually not @AnyThread, because of keychain access
    @AnyThread
    void checkAuthentication(
            @NonNull final String scope,
            @Nullable final String vin,
            @Nullable final CompletionHandler completionHandler,
            @NonNull final AsyncCallback<AuthenticationToken, MBBException> asyncCallback
    ) {
        try {
            // Blocks until no other check is in progress; an interrupt here leads to the catch
            // below.
            authSemaphore.acquire();

            final ClientToken clientToken = getCachedTokenOrReadFromKeychain();

            if (clientToken != null) {
                // For scope "sc2:fal" and VIN "X1" the key is "sc2:fal_X1"; a null or blank VIN
                // gives just "sc2:fal".
                final String cacheKey = StringUtil.isBlank(vin) ? scope : scope + '_' + vin;
                final AccessToken cachedAccessToken = cachedAccessTokens.get(cacheKey);
                // Reuses the token only if more than 60000 ms remain: expiring at now + 90000 it
                // is returned, at now + 30000 a new one is requested, so a token handed out here
                // has at least a minute left.
                if (cachedAccessToken != null && cachedAccessToken.getExpirationTimeStamp() - System.currentTimeMillis() > 60000) {
                    authSemaphore.release();
                    AsyncCallbackUtil.postResult(new AuthenticationToken(cachedAccessToken, clientToken.getClientId()), completionHandler, asyncCallback);
                } else {
                    L.d("checkAuthentication(): No token (%b) or expired token (%b) found for scope %s and vin %s. -> Request new access token.", cachedAccessToken == null, cachedAccessToken != null, scope, vin);

                    // The refresh request reports to the connector's completion handler; only the
                    // final result is posted with the caller's completionHandler.
                    final CompletionHandler innerCompletionHandler = mbbConnector.getMbbCompletionHandler();
                    requestAccessToken(clientToken, scope, vin, innerCompletionHandler, new AsyncCallback<AccessToken, MBBException>() {
                        @AnyThread
                        @Override
                        public void onSuccess(@Nullable AccessToken accessToken) {
                            // Tokens requested for a VIN are parsed as a JSON web token and must
                            // pass isValidToken before being cached, while tokens without a VIN
                            // are cached unchecked. A rejected token is not cached, so the next
                            // check requests again.
                            if (!StringUtil.isBlank(vin)) {
                                try {
                                    MBBJsonWebToken jwt = new MBBJsonWebToken(accessToken);
                                    if (jwt.isValidToken()) {
                                        cacheAccessTokenAndNotify(accessToken);
                                    } else {
                                        L.e("requestAccessToken(): Access token is not a valid VIN token.");

                                        authSemaphore.release();
                                        AsyncCallbackUtil.postError(new MBBAuthException(new InvalidTokenFormatException()), completionHandler, asyncCallback);
                                    }
                                } catch (InvalidJsonWebTokenFormatException e) {
                                    L.w("requestAccessToken(): Access token is not a valid JWT token.");

                                    authSemaphore.release();
                                    AsyncCallbackUtil.postError(new MBBAuthException(new InvalidTokenFormatException()), completionHandler, asyncCallback);
                                }
                            } else {
                                cacheAccessTokenAndNotify(accessToken);
                            }
                        }

                        @AnyThread
                        @Override
                        public void onError(@NonNull MBBException e) {
                            authSemaphore.release();
                            AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
                        }

                        // Stores under the key computed before the request, then frees the permit
                        // and posts the token paired with the client id.
                        private void cacheAccessTokenAndNotify(@NonNull AccessToken accessToken) {
                            cachedAccessTokens.put(cacheKey, accessToken);

                            authSemaphore.release();
                            AsyncCallbackUtil.postResult(new AuthenticationToken(accessToken, clientToken.getClientId()), completionHandler, asyncCallback);
                        }
                    });
                }
            } else {
                // Without a client token no refresh is possible; authenticate has to succeed
                // first.
                authSemaphore.release();
                AsyncCallbackUtil.postError(new MBBAuthException(new NoTokenAvailableException()), completionHandler, asyncCallback);
            }
        } catch (InterruptedException e) {
            L.w(e, "checkAuthentication(): Got interrupted while waiting for the token semaphore.");

            // acquire() threw, so this thread holds no permit and releases none.
            AsyncCallbackUtil.postError(new MBBAuthException(new NoTokenAvailableException(e)), completionHandler, asyncCallback);
        }
    }

    /**
     * Runs in two steps: ClientIdRequest registers the client and returns its id, then that id is
     * used to exchange the identity token for an access token with scope sc2:fal. The token
     * request stores the returned refresh token as the client token that later checkAuthentication
     * and revokeToken calls rely on. This path does not take authSemaphore.
     */
    void authenticate(@NonNull final String idToken, @NonNull final String clientName, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        final ClientIdRequest clientIdRequest = new ClientIdRequest(mbbConnector, clientName);
        performAuthRequest(clientIdRequest, new AsyncCallback<String, MBBException>() {
            @AnyThread
            @Override
            public void onSuccess(@Nullable String clientId) {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("grant_type", "id_token");
                parameters.put("token", idToken);
                parameters.put("scope", "sc2:fal");

                // false sends the token request through performAuthRequest, like the registration
                // request, rather than executeRequest.
                authenticate(clientId, parameters, mbbConnector.getMbbCompletionHandler(), new AsyncCallback<AccessToken, MBBException>() {
                    @AnyThread
                    @Override
                    public void onSuccess(@Nullable AccessToken accessToken) {
                        // Same key that checkAuthentication builds for scope sc2:fal without a
                        // VIN, so such a check can reuse this token while more than a minute of it
                        // remains.
                        cachedAccessTokens.put("sc2:fal", accessToken);

                        AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
                    }

                    @AnyThread
                    @Override
                    public void onError(@NonNull MBBException e) {
                        AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
                    }
                }, false);
            }

            @AnyThread
            @Override
            public void onError(@NonNull MBBException e) {
                AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
            }
        });
    }

    /**
     * Sends the stored client id and refresh token to be revoked; local state is wiped only after
     * the request succeeds, so on a request error the token stays stored and usable.
     */
    void revokeToken(
            @Nullable final CompletionHandler completionHandler,
            @NonNull final AsyncCallback<Void, MBBException> asyncCallback
    ) {
        final ClientToken clientToken = getCachedTokenOrReadFromKeychain();

        if (clientToken == null) {
            AsyncCallbackUtil.postError(new MBBAuthException(new NoTokenAvailableException()), completionHandler, asyncCallback);
        } else {
            RevokeTokenRequest revokeTokenRequest = new RevokeTokenRequest(mbbConnector, clientToken.getClientId(), clientToken.getRefreshToken());
            performAuthRequest(revokeTokenRequest, new AsyncCallback<EmptyResult, MBBException>() {
                @AnyThread
                @Override
                public void onSuccess(@Nullable EmptyResult emptyResult) {
                    try {
                        // Passing null empties the access token cache and deletes the Keychain
                        // entry.
                        updateCachedTokenAndWriteToKeychain(context, null);
                        AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
                    } catch (GeneralSecurityException | IOException e) {
                        L.i(e, "failed to delete revoked token");

                        AsyncCallbackUtil.postError(new MBBAuthException(new KeychainException(e)), completionHandler, asyncCallback);
                    }
                }

                @AnyThread
                @Override
                public void onError(@NonNull MBBException e) {
                    AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
                }
            });
        }
    }

    /*
     * Internal
     */

    @NonNull
    MBBConnector getMbbConnector() {
        return mbbConnector;
    }

    /**
     * Builds the refresh_token grant for the requested scope, adding vin only when one is given,
     * and sends it through executeRequest.
     */
    private void requestAccessToken(
            @NonNull final ClientToken clientToken,
            @NonNull final String scope,
            @Nullable final String vin,
            @Nullable final CompletionHandler completionHandler,
            @NonNull final AsyncCallback<AccessToken, MBBException> asyncCallback
    ) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("grant_type", "refresh_token");
        parameters.put("token", clientToken.getRefreshToken());
        parameters.put("scope", scope);
        if (!StringUtil.isBlank(vin)) {
            parameters.put("vin", vin);
        }

        authenticate(clientToken.getClientId(), parameters, completionHandler, asyncCallback, true);
    }

    /**
     * Sends a ClientTokenRequest for clientId and delivers the AccessToken from its TokenResponse;
     * the flag picks between mbbConnector.executeRequest and the scheduled path of
     * performAuthRequest.
     */
    private void authenticate(
            @NonNull final String clientId,
            @NonNull Map<String, String> parameters,
            @Nullable final CompletionHandler completionHandler,
            @NonNull final AsyncCallback<AccessToken, MBBException> asyncCallback,
            final boolean shouldExecuteNotPerformRequest
    ) {
        final AsyncCallback<TokenResponse, MBBException> callback = new AsyncCallback<TokenResponse, MBBException>() {

            @AnyThread
            @Override
            public void onSuccess(@Nullable TokenResponse tokenResponse) {
                final String refreshToken = tokenResponse.getRefreshToken();
                // A blank refresh token leaves the stored client token untouched; a non-blank one
                // replaces it in memory and in the Keychain before the access token is posted.
                if (!StringUtil.isBlank(refreshToken)) {
                    try {
                        cachedClientToken = new ClientToken(clientId, refreshToken);
                        updateCachedTokenAndWriteToKeychain(context, cachedClientToken);
                    } catch (GeneralSecurityException | IOException e) {
                        // If persisting fails the caller gets a KeychainException and the access
                        // token is not delivered, although the in-memory client token has already
                        // been replaced.
                        AsyncCallbackUtil.postError(new MBBAuthException(new KeychainException(e)), completionHandler, asyncCallback);
                        return;
                    }
                }

                final AccessToken accessToken = tokenResponse.getAccessToken();
                AsyncCallbackUtil.postResult(accessToken, completionHandler, asyncCallback);
            }

            @AnyThread
            @Override
            public void onError(@NonNull MBBException e) {
                AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
            }
        };

        final ClientTokenRequest clientTokenRequest = new ClientTokenRequest(mbbConnector, clientId, parameters);
        if (shouldExecuteNotPerformRequest) {
            mbbConnector.executeRequest(clientTokenRequest, callback);
        } else {
            performAuthRequest(clientTokenRequest, callback);
        }
    }

    /*
     * Cache
     */

    @Nullable
    private ClientToken getCachedTokenOrReadFromKeychain() {
        // Only a null cache triggers a Keychain read; a failed or empty read leaves it null, so
        // the read is tried again on the next call.
        if (cachedClientToken == null) {
            try {
                cachedClientToken = readFromKeychain();
            } catch (GeneralSecurityException | IOException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
                L.w(e, "Exception occurred while reading token from keychain.");
            }
        }

        return cachedClientToken;
    }

    private void updateCachedTokenAndWriteToKeychain(@NonNull Context context, @Nullable ClientToken token) throws GeneralSecurityException, IOException {
        // Assigned before the Keychain write, so the memory copy holds the new value even when
        // writing throws.
        cachedClientToken = token;
        if (token != null) {
            token.writeToKeychain(context, mbbConnector.getKeychainTokenKey());
        } else {
            cachedAccessTokens.clear();
            deleteFromKeychain();
        }
    }

    @Nullable
    private ClientToken readFromKeychain() throws GeneralSecurityException, IOException, IllegalAccessException, InvocationTargetException, InstantiationException {
        return (ClientToken) Keychain.getInstance(context).retrieveKeychainObject(mbbConnector.getKeychainTokenKey(), ClientToken.class);
    }

    private void deleteFromKeychain() throws GeneralSecurityException, IOException {
        Keychain.getInstance(context).removeKeychainObjectWithIdentifier(mbbConnector.getKeychainTokenKey());
    }

    /**
     * Registration, identity-token exchange and revocation all go through the connector's
     * scheduled request path.
     */
    private <Result> void performAuthRequest(@NonNull MBBAuthenticationRequest<Result> authRequest, @NonNull AsyncCallback<Result, MBBException> asyncCallback) {
        mbbConnector.performScheduledRequest(authRequest, asyncCallback);
    }

}
