/*
 * Keeps one process-wide map from a string key to a RetainingBundle, reached through a singleton
 * that the nested Holder class creates on first use. A bundle stored with putBundles is handed out
 * once by popBundle and then dropped from the map.
 */
package de.ixmevex.quartettappkit.fragment.lifecycle;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class RetainingInstanceHolder {

    @NonNull
    private final Map<String, RetainingBundle> retainedBundles = new HashMap<>();

    /**
     * Private constructor to enforce Singleton use
     */
    private RetainingInstanceHolder() {
    }

    @NonNull
    public static RetainingInstanceHolder getInstance() {
        return Holder.INSTANCE;
    }

    public void putBundles(@NonNull final String uuid, @NonNull final RetainingBundle retainedBundle) {
        retainedBundles.put(uuid, retainedBundle);
    }

    @Nullable
    public RetainingBundle popBundle(@NonNull final String uuid) {
        // An unknown key leaves result null; a found bundle is removed, so popping the same key a
        // second time yields null.
        RetainingBundle result = null;
        if (retainedBundles.containsKey(uuid)) {
            result = retainedBundles.remove(uuid);
        }
        return result;
    }

    private static class Holder {
        @NonNull
        private static final RetainingInstanceHolder INSTANCE = new RetainingInstanceHolder();
    }
}
