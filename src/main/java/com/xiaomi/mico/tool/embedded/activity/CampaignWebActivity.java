/*
 * Shows server-driven campaign pages over the current screen. requestCampaign fetches the live
 * campaign and hands it to DialogManager while a per-alert count stored in preferences is below
 * maxTimes. launch then opens this activity with the campaign as an extra. The page loads
 * alertAction in a transparent web view. Tapping a mico link that SchemaRouter can handle routes
 * it, records a click stat with the campaign's trackKey and closes the activity; the close icon
 * also finishes it.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Campaign;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.common.widget.CustomWebView;
import com.xiaomi.mico.dialog.DialogManager;
import mico.schema.SchemaRouter;

public class CampaignWebActivity extends BaseActivity {
    @BindView(R.id.webview)
    CustomWebView mWebView;
    @BindView(R.id.ad_close)
    ImageView adCloseIv;

    private Campaign.CampaignInfo campaignInfo;

    public static void requestCampaign(Activity activity) {
        // The request is bound to the activity's lifecycle, so activity must implement
        // ApiRequest.ICleanQueue or the cast throws ClassCastException.
        ApiHelper.getLiveCampaign(
                        new ApiRequest.Listener<Campaign.CampaignInfo>() {
                            @Override
                            public void onSuccess(Campaign.CampaignInfo result) {
                                // A null result, or one without an alertID, shows nothing, because
                                // alertID is the preference key for the count.
                                if (result != null && !TextUtils.isEmpty(result.alertID)) {
                                    int showCount = PreferenceUtils.getInt2(activity, result.alertID, 0);
                                    // Example: with maxTimes 3, counts 0, 1 and 2 each push the
                                    // dialog and store 1, 2 and 3; at 3 nothing more is pushed.
                                    // The count is raised as soon as the dialog is pushed.
                                    if (showCount < result.maxTimes) {
                                        DialogManager.pushDialog(
                                                0, "CAMPAIGN", result, null);
                                        PreferenceUtils.putInt2(activity, result.alertID, showCount + 1);
                                    }
                                }
                            }

                            // Failures are ignored, so no campaign appears.
                            @Override
                            public void onFailure(ApiError error) {}
                        })
                .bindToLifecycle((ApiRequest.ICleanQueue) activity);
    }

    public static void launch(Activity activity, Campaign.CampaignInfo campaignInfo) {
        Intent intent = new Intent(activity, CampaignWebActivity.class);
        // Read back in onCreate through getSerializableExtra under the same "data" key.
        intent.putExtra("data", campaignInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_campaign);
        ButterKnife.bind(this);
        // campaignInfo must be present, as launch supplies it; both the load below and the click
        // stat dereference it.
        campaignInfo = (Campaign.CampaignInfo) getIntent().getSerializableExtra("data");
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebViewClient(
                new WebViewClient() {
                    // Both shouldOverrideUrlLoading variants apply the same rule, covering the
                    // request-based callback and the older string-based one.
                    @Override
                    public boolean shouldOverrideUrlLoading(
                            WebView view, WebResourceRequest request) {
                        Uri uri = request.getUrl();
                        // Returning true consumes the navigation; any other link falls back to the
                        // default WebViewClient handling.
                        if (uri.getScheme().equalsIgnoreCase("mico")
                                && SchemaRouter.getInstance().canHandle(uri.toString())) {
                            SchemaRouter.handleSchema(getContext(), uri.toString());
                            StatManger.INSTANCE.recordCountEvent(
                                    StatKey.CAMPAIGN_CLICK, "trackKey", campaignInfo.trackKey);
                            finish();
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, request);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Uri uri = Uri.parse(url);
                        if (uri.getScheme().equalsIgnoreCase("mico")
                                && SchemaRouter.getInstance().canHandle(url)) {
                            SchemaRouter.handleSchema(getContext(), url);
                            StatManger.INSTANCE.recordCountEvent(
                                    StatKey.CAMPAIGN_CLICK, "trackKey", campaignInfo.trackKey);
                            finish();
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });
        mWebView.loadUrl(campaignInfo.alertAction);
    }

    @OnClick(R.id.ad_close)
    public void onViewClicked() {
        finish();
    }
}
