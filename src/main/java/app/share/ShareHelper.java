/*
 * Static helpers for sharing: plain text through the system chooser, messages to a WeChat chat or
 * to the WeChat timeline, and a dialog whose view passes choices to a ShareListener. Chat and
 * timeline paths differ only in the scene constant; both go through sendToWeChat, which picks the
 * media type by priority (link, then image, then text). A toast is shown instead when WeChat is
 * not installed.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.common.widget.CommonShareView;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;

import logging.LogSetup;
import logging.Logger;

public abstract class ShareHelper {
    private static final Logger LOG = LogSetup.withTag("MICO.share").build();

    private static boolean shareInProgress = false;

    /**
     * Scene selects chat or timeline; title and msg become the message title and description in
     * every case.
     */
    private static void sendToWeChat(Context context, int scene, String title, String msg,
                                    Bitmap thumbnail, String url, Bitmap image) {
        final IWXAPI api = MicoApplication.obtainWxApiInstance();
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, R.string.wx_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }

        WXMediaMessage.IMediaObject mediaObject;
        // A non-empty url wins even when an image is also passed; the text object holds the title,
        // not msg.
        if (!TextUtils.isEmpty(url)) {
            // 分享链接
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;
            mediaObject = webpageObject;
        } else if (image != null) {
            // 分享图片
            WXImageObject imgObj = new WXImageObject(image);
            mediaObject = imgObj;
        } else {
            // 纯文本
            WXTextObject textObj = new WXTextObject(title);
            mediaObject = textObj;
        }
        WXMediaMessage wxMediaMessage = new WXMediaMessage(mediaObject);

        wxMediaMessage.title = title;
        wxMediaMessage.description = msg;

        if (thumbnail != null) {
            wxMediaMessage.setThumbImage(thumbnail);
            // Size is logged in whole kilobytes by integer division, so 40960 bytes shows as 40.
            LOG.debug("thumb size %d KB", wxMediaMessage.thumbData.length / 1024);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.scene = scene;
        req.message = wxMediaMessage;
        api.sendReq(req);
    }

    /**
     * Chooser dialog title comes from R.string.share; subject and text are passed as the standard
     * extras.
     */
    public static void shareText(Context context, String title, String text) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getText(R.string.share)));
    }

    /**
     * Passing a null image means the message is a link when url is set and plain text otherwise.
     */
    public static void shareToFriend(Context context, String title, String msg, Bitmap thumbnail, String url) {
        shareToFriendWithImage(context, title, msg, thumbnail, url, null/* image */);
    }

    public static void shareToFriendWithImage(Context context, String title, String msg,
                                               Bitmap thumbnail, String url, Bitmap image) {
        sendToWeChat(context, SendMessageToWX.Req.WXSceneSession,
                title, msg, thumbnail, url, image);
    }

    /**
     * Same as shareToFriend but sent to the timeline scene.
     */
    public static void shareToTimeline(Context context, String title, String msg, Bitmap thumbnail,
                                       String url) {
        shareToTimelineWithImage(context, title, msg, thumbnail, url, null);
    }

    public static void shareToTimelineWithImage(Context context, String title, String msg,
                                                 Bitmap thumbnail, String url, Bitmap image) {
        sendToWeChat(context, SendMessageToWX.Req.WXSceneTimeline,
                title, msg, thumbnail, url, image);
    }

    /**
     * The inflated view receives both the listener and the dialog; the only button is labeled
     * cancel and has no listener of its own.
     */
    public static void showShareDialog(Context context, ShareListener listener) {
        CommonShareView view = (CommonShareView) LayoutInflater.from(context).inflate(R.layout.view_dialog_share, null);
        view.setDelegate(listener);
        int verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.dialog_vertical_padding);
        final CommonAlertDialog dialog = new CommonAlertDialog.Builder(context)
                .setTitle(R.string.share_to)
                .setViewWithPadding(view, 0, verticalPadding, 0, 0)
                .setPositiveButton(R.string.cancel, null)
                .create();
        view.setDlg(dialog);
        dialog.showEdgeToEdge();
    }
}
