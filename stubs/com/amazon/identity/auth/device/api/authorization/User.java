// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth), which is not served: the signed-in user's profile, which
// never exists here.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

import java.util.Collections;
import java.util.Map;

public class User {

    public static void fetch(Context context, Listener<User, AuthError> listener) {
        listener.onError(new AuthError("No user is signed in", AuthError.ERROR_CATEGORY.ACTION, AuthError.ERROR_TYPE.ERROR_UNKNOWN));
    }

    public Map<String, String> getUserInfo() {
        return Collections.emptyMap();
    }
}
