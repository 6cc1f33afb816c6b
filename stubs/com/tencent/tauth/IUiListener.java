/* Stand-in for the QQ Connect SDK (com.tencent.tauth, not served): a sign-in request's callbacks. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
