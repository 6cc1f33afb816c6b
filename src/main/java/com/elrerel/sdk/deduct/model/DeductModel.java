/*
 * Abstract base for deduct payment models. It holds the process id and a view for error and
 * query-result callbacks, and provides empty lifecycle and startDeduct hooks, so subclasses
 * override only what they need. execute is the one abstract step.
 */
package com.elrerel.sdk.deduct.model;

import android.os.Bundle;

import com.elrerel.sdk.common.session.Session;
import com.elrerel.sdk.deduct.contract.SignCallback;
import com.elrerel.sdk.model.Model;
import com.elrerel.sdk.mvp.lifecycle.ILifeCycleListener;

/**
 * 免密直接扣款支付model
 */
public abstract class DeductModel extends Model implements ILifeCycleListener {

    private String processId;
    /**
     * The constructor does not set this field, so setView must be called before a subclass reports
     * through getView; otherwise getView returns null.
     */
    private DeductModelView view;

    public DeductModel(Session session, String processId) {
        super(session);
        this.processId = processId;
    }

    public DeductModelView getView() {
        return view;
    }

    public void setView(DeductModelView view) {
        this.view = view;
    }

    protected String getProcessId() {
        return processId;
    }

    @Override
    public void onCreate() {

    }

    public void startDeduct() {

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
    public void handleResult(int requestCode, int resultCode, Bundle bundle) {

    }

    public abstract void execute();

    public interface DeductModelView {

        void bindCallback(SignCallback callback);

        void onError(int errorCode, String errorMessage);

        void onQueryResult(Bundle result);

    }
}
