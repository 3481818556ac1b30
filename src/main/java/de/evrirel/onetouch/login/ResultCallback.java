/*
 * Holds a non-null Context that callers can get back through getContext.
 */
package de.evrirel.onetouch.login;

import android.content.Context;
import android.support.annotation.NonNull;

class ResultCallback {

    @NonNull
    private final Context context;

    ResultCallback(@NonNull final Context context) {
        this.context = context;
    }

    @NonNull
    public Context getContext() {
        return context;
    }
}
