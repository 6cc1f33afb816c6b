package com.xiaomi.channel.welritec;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.xiaomi.channel.welritec";
  public static final String BUILD_TYPE = "publish";
  public static final String VERSION_NAME = "0.1.5-p53-app-SNAPSHOT";
  public static final int VERSION_CODE = 1317;
}
