package com.calnelio.tsm.common.version;

/**
 * Holds the version string of the common library, exposed through a static accessor only.
 */
public class CommonLibraryInfo {

    /** The Constant COMMON_LIBRARY_VERSION. */
    public static final String COMMON_LIBRARY_VERSION = "7.4-1.0";

    /**
     * Get common library version.
     * 
     * @return a version of common library
     */
    public static String getVersion() {
        return COMMON_LIBRARY_VERSION;
    }

}
