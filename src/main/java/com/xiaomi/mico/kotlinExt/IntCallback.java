/*
 * Callback that hands a single int status to its receiver.
 */
package com.xiaomi.mico.kotlinExt;

public interface IntCallback {
    void accept(int status);
}
