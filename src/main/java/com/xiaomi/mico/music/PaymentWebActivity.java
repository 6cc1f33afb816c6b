package com.xiaomi.mico.music;

import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;
import com.xiaomi.smarthome.router.annotation.RouterUri;

/**
 * Web page for paying for a station or a call-time product. Callers launch it with the common
 * web extras ("common_web_title", "common_web_url", "fullscreen"), and the station one may also
 * carry "station"; the page itself is the shared web screen.
 */
@RouterUri(path = "mico://web/payment_activity")
public class PaymentWebActivity extends CommonWebActivity {
}
