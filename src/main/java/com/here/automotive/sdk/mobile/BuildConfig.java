package com.here.automotive.sdk.mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.here.automotive.sdk.mobile";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "olympia";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.3.96";
}
