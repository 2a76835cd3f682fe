package com.cyritro.mihuatouplus;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyritro.mihuatouplus";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "2.4.1";
  public static final boolean DEV = false;
}
