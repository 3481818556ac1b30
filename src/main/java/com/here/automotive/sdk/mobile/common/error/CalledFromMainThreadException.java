/*
 * Unchecked exception carrying a fixed message about running on the UI thread.
 */
package com.here.automotive.sdk.mobile.common.error;

public class CalledFromMainThreadException extends RuntimeException {

    public CalledFromMainThreadException() {
        super("Operation can't be run on the UI thread");
    }
}
