/*
 * Adapts the ApiLogger interface to xlog: each level method forwards to the xlog method of the
 * same name on a logger built once per instance for the given tag. Overloads with varargs pass the
 * arguments through, leaving placeholder substitution to xlog.
 */
package com.xiaomi.mico.application;

import com.xiaomi.mico.api.logger.ApiLogger;

public class MicoApiLogger implements ApiLogger {

    private final com.elvishew.xlog.Logger logger;

    public MicoApiLogger(String tag) {
        // The logger is built once here, so every call from this instance shares the tag.
        logger = com.elvishew.xlog.XLog.tag(tag).build();
    }

    @Override
    public void v(String msg, Object... args) {
        // Arguments are handed on unformatted; xlog fills them into msg.
        logger.v(msg, args);
    }

    @Override
    public void v(String msg) {
        logger.v(msg);
    }

    @Override
    public void d(String msg, Object... args) {
        logger.d(msg, args);
    }

    @Override
    public void d(String msg) {
        logger.d(msg);
    }

    @Override
    public void i(String msg, Object... args) {
        logger.i(msg, args);
    }

    @Override
    public void i(String msg) {
        logger.i(msg);
    }

    @Override
    public void w(String msg, Object... args) {
        logger.w(msg, args);
    }

    @Override
    public void w(String msg) {
        logger.w(msg);
    }

    @Override
    public void e(String msg, Object... args) {
        logger.e(msg, args);
    }

    @Override
    public void e(String msg) {
        logger.e(msg);
    }
}
