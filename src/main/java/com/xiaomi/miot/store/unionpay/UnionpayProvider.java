/*
 * Hands a payment request to a_2.a and sends the outcome back to the caller. pay stores the
 * callback, and onActivityResult puts the returned pay_result extra into a map under "result" and
 * passes it to that callback. clear drops the callback, so any later result returns false and is
 * not delivered.
 */
package com.xiaomi.miot.store.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.a_2;
import com.xiaomi.miot.store.api.ICallback;
import com.xiaomi.miot.store.api.IPayProvider;

import java.util.HashMap;
import java.util.Map;

public class UnionpayProvider implements IPayProvider {

    private ICallback callback;

    @Override
    public void pay(Activity activity, String url, ICallback callback) {
        this.callback = callback;
        a_2.a(activity, null, null, url, "");
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // If there is no intent data, the result is "fail"; if an intent arrives without the
        // extra, the value is null instead.
        String str = "fail";
        if (data != null) {
            str = data.getStringExtra("pay_result");
        }
        Map<String, String> result = new HashMap<>();
        result.put("result", str);
        if (null != callback) {
            callback.callback(result);
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        callback = null;
    }

    @Override
    public String name() {
        return "unionpay";
    }
}
