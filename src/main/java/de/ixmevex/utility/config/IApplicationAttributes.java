/*
 * Lists the build and app metadata an implementation must supply, plus shared string constants for
 * build kinds; most getters are non-null, but version info text and version name may be null.
 */
package de.ixmevex.utility.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IApplicationAttributes {
    public static final String DEBUG = "debug";
    public static final String DEVELOPMENT = "dev";
    public static final String PRODUCTION = "p";
    public static final String RELEASE = "r";
    public static final String STORE = "release";

    @NonNull
    String getAccountType();

    @NonNull
    String getApplicationId();

    @NonNull
    String getBrand();

    @NonNull
    String getBuildType();

    @NonNull
    String getCountry();

    @NonNull
    String getIdentifier();

    @NonNull
    String getName();

    @Nullable
    String getVersioninfoTxt();

    @Nullable
    String getVersionName();

    @NonNull
    String getVersionCode();

    @NonNull
    String getTranslationVersion();
}
