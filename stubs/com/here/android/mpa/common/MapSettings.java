// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.common;

public final class MapSettings {
    private static String diskCacheRootPath;

    private MapSettings() {
    }

    public static boolean setIsolatedDiskCacheRootPath(String path, String intentAction) {
        diskCacheRootPath = path;
        return true;
    }
}
