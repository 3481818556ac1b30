/*
 * Holds the OAuth tokens for an AudiConnector and hands out bearer headers. The refresh token is
 * cached in memory and persisted in the Keychain under the connector's key, while the access token
 * lives only in memory. checkAuthentication reuses the access token while it has more than a
 * minute left and otherwise has refreshToken get a new one. A one-permit semaphore lets one caller
 * check or refresh at a time. authenticate logs in and stores both tokens; revokeToken and
 * clearKeychain drop the stored ones.
 */
package de.ixmevex.audiconnector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.audiconnector.auth.exceptions.AudiKeychainException;
import de.ixmevex.audiconnector.auth.exceptions.NoTokenAvailableException;
import de.ixmevex.audiconnector.exceptions.AudiAuthException;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.httpclient.AuthorizationHeaderProvider;
import de.ixmevex.httpclient.AuthorizationHeaderProviderResult;
import de.ixmevex.keychain.Keychain;
import de.ixmevex.logger.L;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

class AuthenticationManager
		implements AuthorizationHeaderProvider {

	/**
	 * Held from the start of checkAuthentication until the access token is settled, so concurrent
	 * callers wait instead of starting parallel refreshes; each path that acquires it must release
	 * it, including both refresh callbacks.
	 */
	@NonNull
	private final Semaphore authSemaphore = new Semaphore(1);

	@NonNull
	private final Context context;

	@NonNull
	private final AudiConnector audiConnector;

	/**
	 * Loaded lazily from the Keychain; null means none read yet or none stored.
	 */
	@Nullable
	private RefreshToken cachedRefreshToken;

	/**
	 * Never written to the Keychain, so after a restart it is null and the first check refreshes.
	 */
	@Nullable
	private AccessToken cachedAccessToken;


	AuthenticationManager(
			@NonNull Context context,
			@NonNull AudiConnector audiConnector
	) {
		this.context = context;
		this.audiConnector = audiConnector;
	}


	/**
	 * Runs on a worker thread, waits on checkAuthentication and answers with an "Authorization:
	 * Bearer <token>" header, or passes the AudiException on.
	 */
	@Override
	@WorkerThread
	public void authorizationHeader(
			@NonNull final AuthorizationHeaderProviderResult authorizationHeaderProviderResult
	) {
		this.checkAuthentication(
				this.getAudiConnector().getAudiCompletionHandler(),
				new AsyncCallback<AccessToken, AudiException>() {
					@SuppressLint("WrongThread")
					@AnyThread
					@Override
					public void onSuccess(@Nullable AccessToken result) {
						Map<String, String> authenticationHeaders = new HashMap<>();
						authenticationHeaders.put(
								"Authorization",
								"Bearer " + result.getToken()
						);
						authorizationHeaderProviderResult.authorized(authenticationHeaders);
					}

					@SuppressLint("WrongThread")
					@AnyThread
					@Override
					public void onError(@NonNull AudiException error) {
						authorizationHeaderProviderResult.error(error);
					}
				}
		);
	}


	/**
	 * Checks only the in-memory refresh token, not the Keychain. On success it clears the token
	 * from memory and Keychain; a failure there is only logged and success is still posted.
	 * Without a token, the callback is called directly, not through the completion handler.
	 */
	void revokeToken(
			@Nullable final CompletionHandler completionHandler,
			final AsyncCallback<Void, AudiException> asyncCallback
	) {
		if (this.cachedRefreshToken != null) {
			this.performAuthRequest(
					new RevokeTokenRequest(this.cachedRefreshToken, this),
					new AsyncCallback<Void, AudiException>() {
						@Override
						public void onSuccess(@Nullable Void result) {
							try {
								AuthenticationManager.this.updateCachedTokenAndWriteToKeychain(null);
							} catch (GeneralSecurityException | IOException e) {
								L.e(
										e,
										"revokeToken(): Failed to reset the cached token"
								);
							}
							AsyncCallbackUtil.postResult(
									null,
									completionHandler,
									asyncCallback
							);
						}

						@Override
						public void onError(@NonNull AudiException error) {
							AsyncCallbackUtil.postError(
									error,
									completionHandler,
									asyncCallback
							);
						}
					}
			);
		} else {
			asyncCallback.onError(
					new AudiAuthException(
							new NoTokenAvailableException()
					)
			);
		}
	}

	/**
	 * Reads the Keychain when nothing is cached, so it may do I/O; a failed read counts as no
	 * token.
	 */
	boolean isTokenAvailable() {
		return (this.getCachedTokenOrReadFromKeychain() != null);
	}

	/**
	 * On success the access token is cached first, then the refresh token is cached and written;
	 * if writing fails the caller gets a wrapped AudiKeychainException while both tokens stay
	 * cached in memory.
	 */
	void authenticate(
			@NonNull String username,
			@NonNull String password,
			@Nullable CompletionHandler completionHandler,
			@NonNull AsyncCallback<IdentityToken, AudiException> asyncCallback
	) {
		IdentityTokenRequest identityTokenRequest =
				new IdentityTokenRequest(this, username, password);
		this.performAuthRequest(
				identityTokenRequest,
				new AsyncCallback<IdentityTokenResponse, AudiException>() {
					@AnyThread
					@Override
					public void onSuccess(
							@Nullable final IdentityTokenResponse response
					) {
						AuthenticationManager.this.cachedAccessToken =
								response.getAccessToken();
						try {
							AuthenticationManager.this.updateCachedTokenAndWriteToKeychain(
									response.getRefreshToken()
							);
							AsyncCallbackUtil.postResult(
									response.getIdentityToken(), completionHandler, asyncCallback
							);
						} catch (IOException | GeneralSecurityException e) {
							L.w(
									e,
									"authenticate(): Unable to store refresh token to keychain."
							);
							AsyncCallbackUtil.postError(
									new AudiAuthException(
											new AudiKeychainException(e)
									),
									completionHandler,
									asyncCallback
							);
						}
					}

					@AnyThread
					@Override
					public void onError(@NonNull AudiException error) {
						AsyncCallbackUtil.postError(
								error, completionHandler, asyncCallback
						);
					}
				}
		);
	}

	/**
	 * acquire() blocks the calling thread; the permit is released in the refresh callbacks, not
	 * before this method returns.
	 */
	void checkAuthentication(
			@Nullable final CompletionHandler completionHandler,
			@NonNull final AsyncCallback<AccessToken, AudiException> asyncCallback
	) {
		try {
			this.authSemaphore.acquire();

			// Example: an expiry at now + 90 s is reused; one at now + 45 s, or already past,
			// starts a refresh.
			if (
					(this.cachedAccessToken == null)
							||	((this.cachedAccessToken.getExpirationTimeStamp()
							- System.currentTimeMillis()) <= 60000)
			) {
				L.d(
						"checkAuthentication(): " +
								"No token (%b) or expired token (%b) found. -> " +
								"Request new access token.",
						this.cachedAccessToken == null,
						this.cachedAccessToken != null
				);
				// The permit stays held across this asynchronous call, so other callers block in
				// acquire() until a callback releases it.
				this.refreshToken(
						this.getAudiConnector().getAudiCompletionHandler(),
						new AsyncCallback<AccessToken, AudiException>() {
							@AnyThread
							@Override
							public void onSuccess(@Nullable AccessToken accessToken) {
								// Cached before release so the next waiting caller sees the new
								// token instead of refreshing again.
								AuthenticationManager.this.cachedAccessToken = accessToken;
								AuthenticationManager.this.authSemaphore.release();
								AsyncCallbackUtil.postResult(
										accessToken,
										completionHandler,
										asyncCallback
								);
							}

							@AnyThread
							@Override
							public void onError(@NonNull AudiException error) {
								// Released on error too; otherwise every later check would block
								// forever.
								AuthenticationManager.this.authSemaphore.release();
								AsyncCallbackUtil.postError(
										error,
										completionHandler,
										asyncCallback
								);
							}
						}
				);
			} else {
				// Released before posting, so a callback that checks again does not wait on the
				// non-reentrant semaphore.
				this.authSemaphore.release();
				AsyncCallbackUtil.postResult(
						this.cachedAccessToken,
						completionHandler,
						asyncCallback
				);
			}
		} catch (InterruptedException e) {
			L.w(
					e,
					"checkAuthentication(): " +
							"Got interrupted while waiting for the token semaphore."
			);
			// The permit was not acquired when acquire() is interrupted, so there is none to release.
			AsyncCallbackUtil.postError(
					new AudiAuthException(new NoTokenAvailableException()),
					completionHandler,
					asyncCallback
			);
		}
	}

	/**
	 * Both in-memory tokens are cleared before the delete, so they are gone even when it throws.
	 */
	void clearKeychain() throws AudiKeychainException {
		this.cachedAccessToken = null;
		this.cachedRefreshToken = null;
		try {
			this.deleteFromKeychain();
		} catch (GeneralSecurityException | IOException e) {
			throw new AudiKeychainException(e);
		}
	}


	@NonNull
	AudiConnector getAudiConnector() {
		return this.audiConnector;
	}


	/**
	 * Goes through executeRequest directly, unlike authenticate and revokeToken, which use
	 * performScheduledRequest.
	 */
	private void refreshToken(
			@Nullable final CompletionHandler completionHandler,
			@NonNull final AsyncCallback<AccessToken, AudiException> asyncCallback
	) {
		RefreshToken refreshToken = this.getCachedTokenOrReadFromKeychain();
		if (refreshToken == null) {
			AsyncCallbackUtil.postError(
					new AudiAuthException(new NoTokenAvailableException()),
					completionHandler,
					asyncCallback
			);
		} else {
			this.audiConnector.executeRequest(
					new RefreshTokenRequest(this, refreshToken),
					new AsyncCallback<RefreshTokenResponse, AudiException>() {
						@AnyThread
						@Override
						public void onSuccess(
								@Nullable RefreshTokenResponse response
						) {
							RefreshToken newRefreshToken = response.getRefreshToken();
							// Without a new refresh token in the response the old one is kept and
							// only the access token is returned.
							if (newRefreshToken != null) {
								try {
									AuthenticationManager.this.updateCachedTokenAndWriteToKeychain(
											newRefreshToken
									);
									AsyncCallbackUtil.postResult(
											response.getAccessToken(),
											completionHandler,
											asyncCallback
									);
								} catch (GeneralSecurityException | IOException e) {
									AsyncCallbackUtil.postError(
											new AudiAuthException(
													new AudiKeychainException(e)),
											completionHandler,
											asyncCallback
									);
								}
							} else {
								AsyncCallbackUtil.postResult(
										response.getAccessToken(),
										completionHandler,
										asyncCallback
								);
							}
						}

						@AnyThread
						@Override
						public void onError(@NonNull AudiException error) {
							AsyncCallbackUtil.postError(
									error,
									completionHandler,
									asyncCallback
							);
						}
					}
			);
		}
	}

	private <Result> void performAuthRequest(
			@NonNull AuthRequest<Result> request,
			@NonNull AsyncCallback<Result, AudiException> asyncCallback
	) {
		this.audiConnector.performScheduledRequest(request, asyncCallback);
	}

	/**
	 * Reads the Keychain only while the cache is null; a failed read is logged, null is returned
	 * and the next call tries again.
	 */
	@Nullable
	private RefreshToken getCachedTokenOrReadFromKeychain() {
		if (this.cachedRefreshToken == null) {
			try {
				this.cachedRefreshToken = (RefreshToken)
						Keychain.getInstance(this.context).retrieveKeychainObject(
								this.audiConnector.getKeychainTokenKey(),
								RefreshToken.class
						);
			} catch (
					GeneralSecurityException |
							IOException |
							IllegalAccessException |
							InvocationTargetException |
							InstantiationException e
			) {
				L.w(
						e,
						"getCachedTokenOrReadFromKeychain(): Unable to read token from keychain."
				);
			}
		}
		return this.cachedRefreshToken;
	}

	/**
	 * The cache is set before the write, so it holds the new value even if writing throws; null
	 * deletes the stored entry.
	 */
	private void updateCachedTokenAndWriteToKeychain(@Nullable RefreshToken refreshToken)
			throws GeneralSecurityException, IOException {
		this.cachedRefreshToken = refreshToken;
		if (refreshToken != null) {
			refreshToken.writeToKeychain(this.context, this.audiConnector.getKeychainTokenKey());
		} else {
			this.deleteFromKeychain();
		}
	}

	private void deleteFromKeychain()
			throws GeneralSecurityException, IOException {
		Keychain.getInstance(this.context).removeKeychainObjectWithIdentifier(
				this.audiConnector.getKeychainTokenKey()
		);
	}

}
