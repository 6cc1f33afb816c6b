/*
 * Relays the result of the request that signs the large-model agreement as accepted. Success and
 * failure are both logged and passed to the optional AgreementCallback as onAgreeSuccess or
 * onAgreeFailure. The owner reference is stored, but neither method reads it.
 */
package com.xiaomi.mico.tool;

import logging.Logger3;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;

class AgreeListener implements ApiRequest.Listener<String> {
    final LargeModelDialogManager.AgreementCallback callback;
    final LargeModelDialogManager owner;

    AgreeListener(
            final LargeModelDialogManager owner,
            final LargeModelDialogManager.AgreementCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        Logger3.log("LLMDialogManager signAgreeLargeModel onSuccess : " + result);
        // A null callback is allowed, and the outcome is then only logged.
        if (callback != null) {
            callback.onAgreeSuccess();
        }
    }

    @Override
    public void onFailure(ApiError error) {
        Logger3.log(
                "LLMDialogManager signAgreeLargeModel onFailure : "
                        + error.getCode()
                        + ","
                        + error.getMessage());
        if (callback != null) {
            callback.onAgreeFailure();
        }
    }
}
