package de.evrirel.onetouch.navigation.view;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

/**
 * Runs work on the UI thread: at once when called there, otherwise posted to the main looper.
 */
public final class UIThreadUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private UIThreadUtil() {
    }

    public static void runOnUiThread(@NonNull Runnable runnable) {
        // On the main thread the runnable finishes before this returns; from other threads it runs
        // later, in post order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
