/*
 * Sends a process's response data to the server over an account connection. Both processId and
 * responseData come from the caller's extra parameters. The empty Result type means a successful
 * call returns no fields.
 */
package com.elrerel.sdk.deduct.task;

import android.content.Context;

import com.elrerel.sdk.common.CommonConstants;
import com.elrerel.sdk.common.SortedParameter;
import com.elrerel.sdk.common.session.Session;
import com.elrerel.sdk.network.Connection;
import com.elrerel.sdk.network.ConnectionFactory;
import com.elrerel.sdk.task.RxBasePaymentTask;

import java.io.Serializable;

public class RxUploadResponseTask extends RxBasePaymentTask {

    public RxUploadResponseTask(Context context, Session session) {
        super(context, session, Result.class);
    }

    /**
     * Has no fields, so a successful upload gives the caller nothing beyond success.
     */
    public static class Result implements Serializable {

    }

    @Override
    protected Connection getConnection(SortedParameter extra) {
        String processId = extra.getString("processId");
        String responseData = extra.getString("responseData");
        // Always uses an account connection, even for sessions that the sign task would send to a
        // no-account endpoint.
        Connection connection = ConnectionFactory.createAccountConnection(
                CommonConstants.getUrl("p/deductSign/updateNorlatix"), mSession);
        SortedParameter para = connection.getParameter();
        para.add("processId", processId);
        para.add("responseData", responseData);
        return connection;
    }
}
