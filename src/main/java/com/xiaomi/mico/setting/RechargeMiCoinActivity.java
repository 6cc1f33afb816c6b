package com.xiaomi.mico.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.elrerel.sdk.component.OrderBean;
import com.elrerel.sdk.payment.Payment;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.StationPurchaseHelper;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import org.greenrobot.eventbus.EventBus;

/**
 * Tops up the account's Mi coins through the payment SDK's cashier. When the payment goes through,
 * the new balance is loaded and posted as a RechargeMiCoinEvent, so the purchase dialogs that wait
 * for it can go on; otherwise the SDK's reason is shown. The page has no view of its own.
 */
@RouterUri(path = {"mico://setting/recharge_mi_coin"})
public class RechargeMiCoinActivity extends AppCompatActivity {
    private static final String EXTRA_AMOUNT = "amount";
    private static final int REQUEST_RECHARGE = 1001;

    public static void start(Context context) {
        start(context, 0f);
    }

    /** amount: the coins the purchase still lacks, 0 to let the user choose. */
    public static void start(Context context, float amount) {
        Intent intent = new Intent(context, RechargeMiCoinActivity.class).putExtra(EXTRA_AMOUNT, amount);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            float amount = getIntent().getFloatExtra(EXTRA_AMOUNT, 0f);
            OrderBean order = new OrderBean.OrderBeanBuilder()
                    .useUi(true)
                    .setOrder(amount > 0 ? String.valueOf(amount) : null)
                    .build();
            Payment.pay(this, REQUEST_RECHARGE, order);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_RECHARGE) {
            return;
        }
        if (resultCode == RESULT_OK) {
            ApiHelper.getMiCoinBalance(new ApiRequest.Listener<Long>() {
                @Override
                public void onSuccess(Long balance) {
                    // The service counts hundredths of a coin.
                    EventBus.getDefault().post(new StationPurchaseHelper.RechargeMiCoinEvent(
                            balance == null ? 0f : balance / 100.0f));
                }

                @Override
                public void onFailure(ApiError error) {
                }
            });
        } else {
            String message = data != null ? data.getStringExtra("message") : null;
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showToastWithContextText(this, message);
            }
        }
        finish();
    }
}
