/*
 * Stand-in for the payment SDK's cashier screen (billing is not rebuilt): it shows nothing and
 * ends at once, unpaid (RESULT_CANCELED), with the reason under "message".
 */
package com.elrerel.sdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UnpaidResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("message", "payment service unavailable"));
        finish();
    }
}
