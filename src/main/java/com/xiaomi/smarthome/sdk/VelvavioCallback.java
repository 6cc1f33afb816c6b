/*
 * Generic result callback: a failure code with message, or a typed success value.
 */
package com.xiaomi.smarthome.sdk;

import com.xiaomi.miot.lib.b_2;

public interface VelvavioCallback<RESULT> extends b_2<RESULT>  {

    @Override
    void onFailure(int i, String s);

    @Override
    void onSuccess(RESULT result);
}
