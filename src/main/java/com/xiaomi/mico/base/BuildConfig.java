package com.xiaomi.mico.base;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean IS_DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.xiaomi.mico.base";
  public static final String BUILD_TYPE = "release";
}
