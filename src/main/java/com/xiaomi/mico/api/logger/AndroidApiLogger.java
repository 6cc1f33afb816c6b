/*
 * Adapts the ApiLogger interface to android.util.Log, logging every message under the tag given at
 * construction.
 */
package com.xiaomi.mico.api.logger;

import android.util.Log;

/**
 * @decription 基于Android的实现
 */
public class AndroidApiLogger implements ApiLogger {

    private final String mTag;

    public AndroidApiLogger(String tag) {
        mTag = tag;
    }

    @Override
    public void d(String msg) {
        Log.d(mTag, msg);
    }

    @Override
    public void e(String msg) {
        Log.e(mTag, msg);
    }

    @Override
    public void i(String msg) {
        Log.i(mTag, msg);
    }

    @Override
    public void v(String msg) {
        Log.v(mTag, msg);
    }

    @Override
    public void w(String msg) {
        Log.w(mTag, msg);
    }


    /**
     * The varargs overloads run String.format first, so a pattern that doesn't fit its args
     * throws. The plain overloads log msg unchanged, so a literal '%' matters only here.
     */
    @Override
    public void d(String msg, Object... args) {
        Log.d(mTag, String.format(msg, args));
    }

    @Override
    public void e(String msg, Object... args) {
        Log.e(mTag, String.format(msg, args));
    }

    @Override
    public void i(String msg, Object... args) {
        Log.i(mTag, String.format(msg, args));
    }

    @Override
    public void v(String msg, Object... args) {
        Log.v(mTag, String.format(msg, args));
    }

    @Override
    public void w(String msg, Object... args) {
        Log.w(mTag, String.format(msg, args));
    }
}
