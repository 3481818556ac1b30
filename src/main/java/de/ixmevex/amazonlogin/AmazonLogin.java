/*
 * Wraps the identity SDK's authorization flow so that callers get one callback carrying the user's
 * profile map together with the authorization result. Each instance registers an authorize
 * listener on its request context when it is constructed. login() then starts an interactive
 * authorization, and a success is handed to getUserData, which fetches the user profile before
 * calling the LoginCallback. The static getAuthToken path needs no request context: it joins the
 * same profile fetch only when a stored token exists. resume() passes the host's resume event on
 * to the request context.
 */
package de.ixmevex.amazonlogin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.authorization.User;
import com.amazon.identity.auth.device.api.workflow.RequestContext;

import de.ixmevex.logger.L;

import java.util.HashMap;
import java.util.Map;

public class AmazonLogin {

    /**
     * Held for the lifetime of the instance, and the same array is added to every login() request.
     */
    @NonNull
    private final Scope[] scopes;
    @NonNull
    private final RequestContext requestContext;

    public AmazonLogin(@NonNull RequestContext requestContext, @NonNull final Context context, @NonNull final LoginCallback loginCallback, @NonNull Scope[] scopes) {
        this.scopes = scopes;
        this.requestContext = requestContext;

        // Registered once, before login() can run, so the asynchronous results of login() arrive
        // here rather than as a return value.
        this.requestContext.registerListener(new AuthorizeListener() {
            @Override
            public void onSuccess(@NonNull AuthorizeResult authorizeResult) {
                L.v("onSuccess(authorizeResult: %s)", authorizeResult);
                // Success is not reported yet: the profile is fetched first, so a failed fetch
                // reaches the caller as onError even though authorization succeeded.
                getUserData(authorizeResult, loginCallback, context);
            }

            @Override
            public void onError(@NonNull AuthError authError) {
                L.v("onError(AuthError Category: %s Type: %s)", authError.getCategory(), authError.getType());
                loginCallback.onError(authError);
            }

            @Override
            public void onCancel(@NonNull AuthCancellation authCancellation) {
                L.v("onCancel(AuthCancellation: %s)", authCancellation.getDescription());
                loginCallback.onCancel(authCancellation);
            }
        });
    }

    /**
     * Looks for a token already held for these scopes; this path never calls onCancel.
     */
    public static void getAuthToken(@NonNull final Context context,
                                    @NonNull final LoginCallback loginCallback,
                                    @NonNull Scope[] scopes) {
        AuthorizationManager.getToken(context, scopes, new Listener<AuthorizeResult, AuthError>() {
            @Override
            public void onSuccess(@NonNull AuthorizeResult result) {
                // A null token means there is no existing authorization, and it is still reported
                // as success: the caller receives an empty map and a null result, as the
                // callback's contract allows.
                if (result.getAccessToken() != null) {
                    getUserData(result, loginCallback, context);
                } else {
                    loginCallback.onSuccess(new HashMap<String, String>(), null);
                }
            }

            @Override
            public void onError(@NonNull AuthError authError) {
                loginCallback.onError(authError);
            }
        });
    }

    private static void getUserData(@NonNull final AuthorizeResult authorizeResult, @NonNull final LoginCallback loginCallback, @NonNull final Context context) {
        // Shared by both paths; the profile map from the SDK is passed to the caller unchanged.
        User.fetch(context, new Listener<User, AuthError>() {
            @Override
            public void onSuccess(@NonNull User user) {
                Map<String, String> userInfo = user.getUserInfo();
                loginCallback.onSuccess(userInfo, authorizeResult);
            }

            @Override
            public void onError(@NonNull AuthError authError) {
                loginCallback.onError(authError);
            }
        });
    }

    public void login() {
        // Requests an access token plus user data for the constructor's scopes; the outcome is
        // delivered to the listener registered in the constructor.
        AuthorizationManager.authorize(new AuthorizeRequest.Builder(requestContext)
                .forGrantType(AuthorizeRequest.GrantType.ACCESS_TOKEN)
                .shouldReturnUserData(true)
                .addScopes(scopes)
                .build());
    }

    public void logout(@NonNull Context context) {
        // The caller is never notified of the outcome: success is ignored and failures are only
        // logged.
        AuthorizationManager.signOut(context, new Listener<Void, AuthError>() {
            @Override
            public void onSuccess(@NonNull Void response) {
            }

            @Override
            public void onError(@NonNull AuthError authError) {
                L.e("Error clearing authorization state.", authError);
            }
        });
    }

    public void resume() {
        // Forwards the host's resume so the request context can handle any pending authorization.
        requestContext.onResume();
    }

    public interface LoginCallback {

        /**
         * Called when the login context was successfully fetched.
         *
         * @param userInformation A map containing the user information keys and their values
         * @param authorizeResult An AuthorizeResult instance, or null if no access token was available
         */
        void onSuccess(@NonNull Map<String, String> userInformation, @Nullable AuthorizeResult authorizeResult);

        /**
         * Called when an error occurred during login.
         *
         * @param authError Authorisation error
         */
        void onError(@NonNull AuthError authError);

        /**
         * Called when a login authorisation was cancelled.
         *
         * @param authCancellation Cancelled authorisation
         */
        void onCancel(@NonNull AuthCancellation authCancellation);
    }
}
