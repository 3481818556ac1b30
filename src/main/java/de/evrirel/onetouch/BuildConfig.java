package de.evrirel.onetouch;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.audi.connect.remote";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "china";
  public static final int VERSION_CODE = 200000;
  public static final String VERSION_NAME = "3.4.0";
}
