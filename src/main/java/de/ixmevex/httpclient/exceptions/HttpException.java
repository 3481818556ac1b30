/*
 * Checked base for this package's HTTP failures. Its constructors are package-private, so only
 * classes in this package can extend it.
 */
package de.ixmevex.httpclient.exceptions;

import android.support.annotation.NonNull;

public abstract class HttpException extends Exception {
    private static final long serialVersionUID = -7015683105769415621L;

    HttpException() {
        super();
    }

    HttpException(@NonNull String message) {
        super(message);
    }

    HttpException(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
    }

    HttpException(@NonNull Throwable cause) {
        super(cause);
    }
}
