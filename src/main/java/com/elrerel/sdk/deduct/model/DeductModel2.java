/*
 * Base for a deduct flow bound to one process id. A subclass implements startDeduct and reports
 * outcomes through the DeductCallback held here. The lifecycle and handleResult hooks are empty
 * defaults that subclasses override as needed. Set the callback before startDeduct, because
 * subclasses call getCallback() without a null check.
 */
package com.elrerel.sdk.deduct.model;

import android.os.Bundle;

import com.elrerel.sdk.common.session.Session;
import com.elrerel.sdk.deduct.contract.DouYinCallback;
import com.elrerel.sdk.model.Model;
import com.elrerel.sdk.mvp.lifecycle.ILifeCycleListener;

public abstract class DeductModel2 extends Model implements ILifeCycleListener {
    private DeductCallback callback;

    private String processId;

    public DeductModel2(Session session, String processId) {
        super(session);
        this.processId = processId;
    }

    public DeductCallback getCallback() {
        return callback;
    }

    public void setCallback(DeductCallback callback) {
        this.callback = callback;
    }

    protected String getProcessId() {
        return processId;
    }

    public abstract void startDeduct();

    /* Lifecycle of activity */
    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void handleResult(int requestCode, int result, Bundle data) {
    }

    /**
     * Receives the deduct outcome. onLaunch is handed a callback that performs the step needing an
     * activity.
     */
    public interface DeductCallback {
        void onSuccess(Bundle data);
        void onFailure(int code, String desc);
        void onLaunch(DouYinCallback callback);
    }
}
