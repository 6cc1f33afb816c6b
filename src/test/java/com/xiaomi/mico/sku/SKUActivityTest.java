/*
 * Runs the price page against a signed-in cloud and drives its payment through the page's
 * JavaScript bridge. A nativePay message must start the payment SDK's cashier for a result with
 * request code 100. A cancelled result must start nothing, and a second pay message must reach the
 * cashier again.
 */
package com.xiaomi.mico.sku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elrerel.sdk.payment.UnpaidResultActivity;
import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.tool.embedded.activity.bridge.MicoBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The price page's "pay" request (the page's nativePay bridge call) goes to the payment SDK's
 * cashier; the cashier (the stand-in) answers unpaid, and the page reports no purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class SKUActivityTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
    }

    @After
    public void tearDown() throws Exception {
        SignedInCloud.stop(cloud);
    }

    @Test
    public void anUnpaidOrderOpensNoPurchase() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SKUActivity.class)
                .putExtra("url", "https://vip.example/price?id=7&premium_type=single_vip_page");
        SKUActivity page = Robolectric.buildActivity(SKUActivity.class, intent).setup().visible().get();
        // The bridge is the object the page registered on its web view under MicoJsBridge, so
        // messages posted to it take the same path as the page's script calls.
        MicoBridge bridge = (MicoBridge) shadowOf(page.mWebView).getJavascriptInterface("MicoJsBridge");
        String sku = "{\"paySignType\":\"onlyPay\",\"mibiPayChannel\":\"WXPAY\","
                + "\"orderInfo\":{\"orderId\":\"order-1\",\"products\":{\"id\":\"p-1\",\"price\":1500}}}";
        // Gson turns the sku string into a quoted JSON string, so data holds the order as escaped
        // text rather than a nested object, for example {"a":1} becomes "{\"a\":1}".
        String pay = "{\"action\":\"nativePay\",\"data\":" + new com.google.gson.Gson().toJson(sku) + "}";
        bridge.postMessage(pay);

        ShadowActivity shadow = shadowOf(page);
        // The cashier starts only after the order is handled, so the test waits until a start for
        // result is recorded.
        SignedInCloud.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult cashier = shadow.getNextStartedActivityForResult();
        assertEquals(UnpaidResultActivity.class.getName(), cashier.intent.getComponent().getClassName());
        assertEquals(100, cashier.requestCode);
        // Drops the cashier's start from the plain started list too, so the null check after the
        // result sees only starts made later.
        shadow.getNextStartedActivity();

        // Unpaid: no purchase page opens, and the page takes a new order (one in flight is ignored).
        shadow.receiveResult(cashier.intent, Activity.RESULT_CANCELED, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadow.getNextStartedActivity());
        bridge.postMessage(pay);
        SignedInCloud.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        assertEquals(UnpaidResultActivity.class.getName(),
                shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
