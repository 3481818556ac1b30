/*
 * Hands out one random identifier per app install. The first call generates a UUID and stores it
 * in a private preferences file. Later launches read it back, and a static field caches it for the
 * rest of the process.
 */
package de.ixmevex.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UniqueDeviceId {
    private static final String KEY_UNIQUE_ID = "unique_id";
    private static final String PREFERENCE_NAME = "unique_id";
    private static String uniqueId;

    private UniqueDeviceId() {
    }

    /**
     * Synchronized so two threads arriving together cannot each generate and store a different
     * UUID.
     */
    public static synchronized String getId(Context context) {
        String result;
        if (uniqueId != null) {
            result = uniqueId;
        } else {
            uniqueId = getIdFromPreference(context);
            if (uniqueId != null) {
                result = uniqueId;
            } else {
                uniqueId = generateUniqueId();
                saveIdToPreference(context, uniqueId);
                result = uniqueId;
            }
        }
        return result;
    }

    private static String getIdFromPreference(Context context) {
        return getPreferenceForId(context).getString("unique_id", null);
    }

    private static String generateUniqueId() {
        return UUID.randomUUID().toString();
    }

    private static void saveIdToPreference(Context context, String id) {
        SharedPreferences.Editor editor = getPreferenceForId(context).edit();
        editor.putString("unique_id", id);
        // apply writes in the background, but the cached field already holds the id, so this
        // process does not read the file again.
        editor.apply();
    }

    private static SharedPreferences getPreferenceForId(Context context) {
        return context.getSharedPreferences("unique_id", 0);
    }
}
