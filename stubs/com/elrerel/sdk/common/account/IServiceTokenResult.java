/*
 * Stand-in for the payment SDK's service token result (the SDK can't be had): the fields of the
 * account SDK's result, the error code by its name.
 */
package com.elrerel.sdk.common.account;

import android.content.Intent;

public interface IServiceTokenResult {
    String getSid();

    String getServiceToken();

    String getSecurity();

    String getErrorMessage();

    String getErrorCodeName();

    String getErrorStackTrace();

    Intent getIntent();

    String getSlh();

    String getPh();

    String getCUserId();

    String getUserId();

    boolean isPeeked();
}
