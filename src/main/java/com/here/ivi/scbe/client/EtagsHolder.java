/*
 * Keeps one process-wide map from cloud ids to ETag strings, built lazily by the nested holder
 * class. init merges a given map into it, and getEtags returns the live map, so edits made through
 * it reach every caller.
 */
package com.here.ivi.scbe.client;

import android.support.v4.util.SimpleArrayMap;

public class EtagsHolder {

    private final SimpleArrayMap<String, String> etags = new SimpleArrayMap<>();

    private EtagsHolder() {
    }

    public static EtagsHolder getInstance() {
        return EtagsInstanceHolder.instance;
    }

    public String getEtagById(String cloudId) {
        // Null when the id has no entry.
        return etags.get(cloudId);
    }

    public SimpleArrayMap<String, String> getEtags() {
        return etags;
    }

    public static void init(SimpleArrayMap<String, String> idsToEtagMap) {
        EtagsHolder etagsHolder = EtagsHolder.getInstance();
        etagsHolder.getEtags().putAll(idsToEtagMap);
    }

    static final class EtagsInstanceHolder {
        private static final EtagsHolder instance = new EtagsHolder();
    }
}
