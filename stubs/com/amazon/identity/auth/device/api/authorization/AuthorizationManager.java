// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth), which is not served. Nobody is signed in here: no token is ever
// found, an interactive authorization ends in an error, and signing out always succeeds.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public class AuthorizationManager {

    /**
     * Fails at once here; the SDK shows its sign-in screen.
     */
    public static void authorize(AuthorizeRequest request) {
        AuthorizeListener listener = request.requestContext.getListener();
        if (listener != null) {
            listener.onError(new AuthError("Login with Amazon is not available", AuthError.ERROR_CATEGORY.UNKNOWN, AuthError.ERROR_TYPE.ERROR_UNSUPPORTED));
        }
    }

    public static void getToken(Context context, Scope[] scopes, Listener<AuthorizeResult, AuthError> listener) {
        listener.onSuccess(new AuthorizeResult(null));
    }

    public static void signOut(Context context, Listener<Void, AuthError> listener) {
        listener.onSuccess(null);
    }
}
