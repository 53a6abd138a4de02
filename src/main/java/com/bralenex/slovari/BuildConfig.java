package com.bralenex.slovari;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.slovari.pro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 34;
  public static final String VERSION_NAME = "3.1.0";
  public static final boolean PRO_VERSION = true;
}
