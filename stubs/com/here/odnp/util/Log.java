// Stands in for the logging class of the HERE positioning library (com.here.odnp), which is not served: writes to android.util.Log.
package com.here.odnp.util;

public final class Log {
    private Log() {
    }

    public static void e(String tag, String message, Throwable error) {
        android.util.Log.e(tag, message, error);
    }
}
