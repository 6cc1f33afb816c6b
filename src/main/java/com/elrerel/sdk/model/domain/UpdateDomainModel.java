/*
 * Runs a domain-update request by reading sorted parameters from the bundle and running an
 * RxUpdateDomainTask through AsyncLoader. An inner listener relays the outcome to the callback,
 * and success carries no data, matching the Void result type.
 */
package com.elrerel.sdk.model.domain;

import async.AsyncLoader;

import android.content.Context;
import android.os.Bundle;

import com.elrerel.sdk.common.SortedParameter;
import com.elrerel.sdk.common.session.Session;
import com.elrerel.sdk.common.utils.MibiLog;
import com.elrerel.sdk.model.IBaseModel;
import com.elrerel.sdk.model.Model;
import com.elrerel.sdk.task.RxBaseErrorHandleTaskListener;

public class UpdateDomainModel extends Model<Void> {

    private static final String TAG = UpdateDomainModel.class.getSimpleName();

    public UpdateDomainModel(Session session) {
        super(session);
    }

    @Override
    public void request(Bundle params, IBaseModel.IResultCallback<Void> callback) {
        // The superclass call comes before the task starts, and the listener later reports through
        // getCallback().
        super.request(params, callback);
        MibiLog.d(TAG, "start request");

        // The bundle must hold a SortedParameter under "sortedParams". A value of another type
        // fails the cast, and an absent key passes null on to the task.
        SortedParameter sortedParameter = (SortedParameter) params.getSerializable("sortedParams");
        RxUpdateDomainTask task = new RxUpdateDomainTask(getContext(), getSession());
        task.setParams(sortedParameter);
        AsyncLoader.create(task).executeWith(new UpdateDomainTaskListener(getContext()));
    }


    private class UpdateDomainTaskListener extends RxBaseErrorHandleTaskListener<RxUpdateDomainTask.Result> {

        public UpdateDomainTaskListener(Context context) {
            super(context);
        }

        @Override
        protected void handleError(int errorCode, String msg, Throwable throwable) {
            MibiLog.d(TAG, "update domain failed code : " + errorCode + " ; desc : " + msg, throwable);
            // The error code, message and throwable reach the callback unchanged.
            getCallback().onFailed(errorCode, msg, throwable);
        }

        @Override
        protected void handleSuccess(RxUpdateDomainTask.Result result) {
            MibiLog.d(TAG, "update domain success");
            // The task's Result is discarded, and null is reported as the Void value.
            getCallback().onSuccess(null);
        }
    }
}
