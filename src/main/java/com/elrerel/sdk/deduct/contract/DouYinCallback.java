/*
 * Single-method callback that hands an untyped result object to its receiver.
 */
package com.elrerel.sdk.deduct.contract;

public interface DouYinCallback {
    void call(Object obj);
}
