/*
 * Declares one callback, filterCall, which returns a String to its caller.
 */
package com.xiaomi.mimc.listener;

public interface CallFilter {
    String filterCall();
}
