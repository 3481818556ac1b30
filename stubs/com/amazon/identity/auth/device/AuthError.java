// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth), which is not served: an authorization error.
package com.amazon.identity.auth.device;

public class AuthError extends Exception {

    public enum ERROR_CATEGORY {
        ACTION, UNKNOWN
    }

    public enum ERROR_TYPE {
        ERROR_IO, ERROR_SERVER_REPSONSE, ERROR_COM, ERROR_REGISTRATION, ERROR_UNKNOWN, ERROR_UNSUPPORTED
    }

    private final ERROR_CATEGORY category;
    private final ERROR_TYPE type;

    public AuthError(String message, ERROR_CATEGORY category, ERROR_TYPE type) {
        super(message);
        this.category = category;
        this.type = type;
    }

    public ERROR_CATEGORY getCategory() {
        return category;
    }

    public ERROR_TYPE getType() {
        return type;
    }
}
