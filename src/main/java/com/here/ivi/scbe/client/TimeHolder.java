/*
 * Persists two kinds of value in a private SharedPreferences file: per-identifier timestamps of
 * the newest synced object, and the clock offset to the server that ScbeConnector measures. init
 * must run with a context first. Every method except init and resetLastSyncServerTimes checks for
 * this and throws IllegalStateException otherwise.
 */
package com.here.ivi.scbe.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class TimeHolder {

    @SuppressLint("StaticFieldLeak")
    //is referenced with application context, doesn't leak to activity
    private static SharedPreferences prefs;
    /**
     * In-memory copy of the stored offset, loaded on the first read and updated by each set.
     */
    private static Long serverDiff;

    /**
     * Only moves forward. With 1000 stored, a call with 900 writes nothing and a call with 1200
     * stores 1200.
     */
    public static void storeLatestSyncedTime(int identifier, long latestSyncedObjectUpdatedTime) {
        if (prefs == null) {
            throw new IllegalStateException("Init method was not called. Provide application context in init() method before using this class");
        }
        long currentLastSyncedObjectUpdatedTime = getLatestSyncedTimeFor(identifier);
        if (latestSyncedObjectUpdatedTime > currentLastSyncedObjectUpdatedTime)
            prefs.edit().putLong("TimeHolder.LatestSuccessfulSyncPrefix." + identifier, latestSyncedObjectUpdatedTime).apply();
    }

    public static long getLatestSyncedTimeFor(int identifier) {
        if (prefs == null) {
            throw new IllegalStateException("Init method was not called. Provide application context in init() method before using this class");
        }
        // Returns 0 for an identifier that was never stored.
        return prefs.getLong("TimeHolder.LatestSuccessfulSyncPrefix." + identifier, 0);
    }

    /**
     * Removes every per-identifier sync time and leaves the server offset in place.
     */
    public static void resetLastSyncServerTimes() {
        SharedPreferences.Editor edited = prefs.edit();
        Map<String, ?> allPrefs = prefs.getAll();
        for (Map.Entry<String, ?> entry : allPrefs.entrySet()) {
            if (entry.getKey().startsWith("TimeHolder.LatestSuccessfulSyncPrefix."))
                edited.remove(entry.getKey());
        }
        edited.apply();
    }

    /**
     * Replaces the preferences handle but keeps the cached offset.
     */
    public static void init(Context context) {
        prefs = context.getSharedPreferences("TimePrefs", Context.MODE_PRIVATE);
    }

    public static long getServerDiff() {
        if (prefs == null) {
            throw new IllegalStateException("Init method was not called. Provide application context in init() method before using this class");
        }

        if (serverDiff == null) {
            serverDiff = prefs.getLong("serverDiff", 0);
        }
        return serverDiff;
    }

    public static void setServerDiff(long serverDiff) {
        if (prefs == null) {
            throw new IllegalStateException("Init method was not called. Provide application context in init() method before using this class");
        }

        TimeHolder.serverDiff = serverDiff;
        prefs.edit().putLong("serverDiff", serverDiff).apply();
    }
}
