// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth), which is not served: a result callback.
package com.amazon.identity.auth.device.api;

public interface Listener<T, U> {

    void onSuccess(T result);

    void onError(U error);
}
