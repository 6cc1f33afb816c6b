package com.xiaomi.mico;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.xiaomi.mico";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final boolean IS_DEBUG = false;
  public static final int VERSION_CODE = 3000002;
  public static final String VERSION_NAME = "3.0.2";
}
