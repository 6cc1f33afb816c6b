package com.xiaomi.mico.permission;

public final class BuildConfig {

    public final static String LIBRARY_PACKAGE_NAME = "com.xiaomi.mico.permission";

    public final static boolean DEBUG = false;

    public final static String BUILD_TYPE = "release";

    public static final boolean IS_DEBUG = false;

}
