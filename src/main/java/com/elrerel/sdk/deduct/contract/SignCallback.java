/*
 * Callback that passes an untyped object; DeductModelView.bindCallback takes one.
 */
package com.elrerel.sdk.deduct.contract;

public interface SignCallback {
    void call(Object obj);
}
