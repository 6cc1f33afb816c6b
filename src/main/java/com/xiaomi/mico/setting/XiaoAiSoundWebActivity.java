package com.xiaomi.mico.setting;

import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;
import com.xiaomi.mico.tool.embedded.activity.bridge.MicoBridge;
import com.xiaomi.mico.tool.embedded.activity.bridge.XiaoAiSoundBridge;

/**
 * The XiaoAi voice page (the custom voice entry of the tone screens): a web page whose bridge also
 * hands the page the account's auth token and the device.
 */
public class XiaoAiSoundWebActivity extends CommonWebActivity {
    @Override
    protected MicoBridge createBridge() {
        return new XiaoAiSoundBridge(mWebView, this, mTitleBar);
    }
}
