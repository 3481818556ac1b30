// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.common;

public interface OnEngineInitListener {
    enum Error {
        NONE, UNKNOWN;

        public String getDetails() {
            return name();
        }

        public Throwable getThrowable() {
            return null;
        }

        public String getStackTrace() {
            return "";
        }
    }

    void onEngineInitializationCompleted(Error error);
}
