/*
 * Share screen that reads a share URL and optional poster data from its launch intent and wires
 * the share view's item taps to channel-specific sharing. Until onShareObject receives a non-null
 * object, only the poster item does anything. After that, a second listener takes over and sends
 * the object to WeChat friends, Moments, Weibo or the clipboard. A shared sharing flag stops
 * overlapping taps. A broadcast receiver, registered in onCreate and unregistered in onDestroy,
 * finishes the flow when poster generation reports success, and page start and end events are
 * tracked in onResume and onPause.
 */
package com.xiaomi.youpin.share.ui;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.xiaomi.youpin.common.util.ToastUtil;
import com.xiaomi.youpin.share.PosterShareHelper;
import com.xiaomi.youpin.share.PriceFormatter;
import com.xiaomi.youpin.share.R;
import com.xiaomi.youpin.share.ShareBroadcasts;
import com.xiaomi.youpin.share.ShareDispatcher;
import com.xiaomi.youpin.share.ShareObject;
import com.xiaomi.youpin.share.analytics.ShareAnalytics;
import com.xiaomi.youpin.share.model.PosterData;

public class NewSharePosterActivity extends ShareActivity {
    /**
     * Read from the "poster" extra and passed unchanged to PosterShareHelper, so it may be null
     * when the intent lacks that extra.
     */
    private PosterData posterData;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        posterData = getIntent().getParcelableExtra("poster");
        shareUrl = getIntent().getStringExtra("shareUrl");
        // A missing or empty URL closes the screen before the share items, listener or receiver
        // are set up.
        if (TextUtils.isEmpty(shareUrl)) {
            finish();
            return;
        }
        shareView.setIsShowPoster(true);
        shareView.setIsShowCopyUrl(true);
        ShareBroadcasts.registerShareReceiver(context, shareReceiver);
        // Placeholder listener: every item except the poster is a no-op until onShareObject
        // replaces it.
        shareView.setOnShareItemClickListener(new ShareItemClickListener() {

            @Override public void onWeixinFriend() {
            }

            @Override public void onMoments() {
            }

            @Override public void onWeibo() {
            }

            @Override public void onPoster() {
                sharePoster();
            }

            @Override public void onCopy() {
            }

            @Override public void onOtherItem() {
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        ShareAnalytics.getInstance().getTracker().onPageStart("Share", "", "");
    }

    @Override protected void onPause() {
        super.onPause();
        ShareAnalytics.getInstance().getTracker().onPageEnd();
    }

    @Override protected void onDestroy() {
        ShareBroadcasts.unregisterShareReceiver(context, shareReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // Needed because switching on a null String throws NullPointerException.
            if (TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                // This is the only action handled; any other action is ignored.
                case "share.gen_poster.success":
                    onShareComplete();
                    break;
            }
        }
    };

    @Override protected void onShareObject(final ShareObject shareObject) {
        super.onShareObject(shareObject);
        // With a null object the poster-only listener from onCreate stays in place.
        if (shareObject == null) {
            return;
        }
        shareView.setOnShareItemClickListener(new ShareItemClickListener() {
            @Override public void onWeixinFriend() {
                // The sharing flag drops taps while a share is underway. Each channel sets it,
                // then clears it when the target app is missing or the dispatcher returns false.
                // On a true return it is left set here.
                if (sharing) {
                    return;
                }
                ShareAnalytics.getInstance().getTracker().onShareClick("wechat_friend", shareUrl, null);
                sharing = true;
                shareChannel = "weixin_friend";
                if (!PriceFormatter.isWeixinInstalled()) {
                    ToastUtil.showToastResId(R.string.device_shop_share_no_weixin);
                    sharing = false;
                } else if (!ShareDispatcher.shareToWeixinFriend(context, shareObject)) {
                    sharing = false;
                }
            }

            @Override public void onMoments() {
                if (sharing) {
                    return;
                }
                ShareAnalytics.getInstance().getTracker().onShareClick("moments", shareUrl, null);
                sharing = true;
                shareChannel = "weixin_pyq";
                if (!PriceFormatter.isWeixinInstalled()) {
                    ToastUtil.showToastResId(R.string.device_shop_share_no_weixin);
                    sharing = false;
                } else if (!ShareDispatcher.shareToMoments(context, shareObject)) {
                    sharing = false;
                }
            }

            @Override public void onWeibo() {
                if (sharing) {
                    return;
                }
                ShareAnalytics.getInstance().getTracker().onShareClick("weibo", shareUrl, null);
                sharing = true;
                shareChannel = "weibo";
                // Unlike the WeChat check, this check needs the context.
                if (!PriceFormatter.isWeiboInstalled(context)) {
                    ToastUtil.showToastResId(R.string.device_shop_share_no_weibo);
                    sharing = false;
                } else if (!ShareDispatcher.shareToWeibo(context, shareObject, true)) {
                    sharing = false;
                }
            }

            @Override public void onPoster() {
                sharePoster();
            }

            @Override public void onCopy() {
                if (sharing) {
                    return;
                }
                ShareAnalytics.getInstance().getTracker().onShareClick("copy", shareUrl, null);
                sharing = true;
                shareChannel = "clipboard";
                // Copying finishes at once, so the flag is cleared at the end whether or not the
                // clipboard was available.
                ClipboardManager manager = (ClipboardManager) getApplicationContext()
                        .getSystemService(CLIPBOARD_SERVICE);
                if (manager != null) {
                    manager.setText(shareObject.getUrl());
                    ShareBroadcasts.sendShareSuccess(context, "clipboard");
                    onShareComplete();
                } else {
                    // Failure is reported with code -1, and onShareComplete is not called, so the
                    // screen is not completed.
                    ShareBroadcasts.sendShareFailure(context, "clipboard", -1, "ClipboardManager is null");
                }
                sharing = false;
            }

            @Override public void onOtherItem() {
            }
        });
    }

    /**
     * Neither checks nor sets sharing, so poster taps are never blocked by an ongoing channel
     * share.
     */
    private void sharePoster() {
        ShareAnalytics.getInstance().getTracker().onShareClick("poster", shareUrl, null);
        PosterShareHelper.showPoster(context, shareUrl, posterData);
    }
}
