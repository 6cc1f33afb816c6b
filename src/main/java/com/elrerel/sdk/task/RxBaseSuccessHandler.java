/*
 * Runs handleSuccess and turns any exception it throws into an IllegalStateException that mentions
 * onNext and keeps the original as its cause.
 */
package com.elrerel.sdk.task;

import org.json.JSONException;

public abstract class RxBaseSuccessHandler<R> {

    public void call(R t) {
        try {
            handleSuccess(t);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("exception occurs in onNext", e);
        }
    }

    protected abstract void handleSuccess(R t) throws JSONException;
}
