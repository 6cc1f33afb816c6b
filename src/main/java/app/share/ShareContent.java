/*
 * Builds shareable content from a URI's query parameters and sends it to the system chooser or to
 * WeChat through ShareHelper. Title, message, url and tracking key come straight from the query;
 * the message falls back from "msg" to "message". When an icon URL is present, a thumbnail bitmap
 * is loaded asynchronously and used by later WeChat shares; a share made before the load finishes
 * goes without one. Both WeChat shares also record a click statistic tagged with the channel and
 * tracking key.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.GlideUtils;

public class ShareContent implements SystemShare, WeChatFriendShare, WeChatTimelineShare {

    private final Context context;
    private final String title;
    private String message;
    private final String iconUrl;

    /**
     * Overwritten in the constructor; Uri.getQueryParameter returns null when the "trackKey"
     * parameter is absent.
     */
    private String trackKey = "";

    private String url;
    Bitmap thumbnail = null;

    public ShareContent(Context context, Uri uri) {
        this.context = context;
        title = uri.getQueryParameter("title");
        message = uri.getQueryParameter("msg");
        // Example: "?message=hi" with no "msg" parameter yields the message "hi".
        if(TextUtils.isEmpty(message)){
            message = uri.getQueryParameter("message");
        }
        url = uri.getQueryParameter("url");
        iconUrl = uri.getQueryParameter("iconUrl");
        trackKey = uri.getQueryParameter("trackKey");
        if (!TextUtils.isEmpty(iconUrl)) {
            // The callback only stores the bitmap; it is read at share time, not when loading
            // finishes.
            GlideUtils.loadWithCallback(context, iconUrl, null, new GlideUtils.ImageResultCallback<Bitmap>() {
                @Override
                public void onResourceLoaded(Bitmap bitmap) {
                    thumbnail = bitmap;
                }
            });
        }
    }

    /**
     * The system share passes only title and message; url and thumbnail are not included.
     */
    @Override
    public void shareToSystem() {
        ShareHelper.shareText(context, getTitle(), getMessage());
    }

    @Override
    public void shareToTimeline() {
        ShareHelper.shareToTimeline(context, getTitle(), getMessage(), thumbnail, url);
        StatManger.INSTANCE.recordCountEvent(StatKey.SHARE_CLICK, "channel", "wechat_timeline","trackKey",trackKey);
    }

    @Override
    public void shareToFriend() {
        ShareHelper.shareToFriend(context, getTitle(), getMessage(), thumbnail, url);
        StatManger.INSTANCE.recordCountEvent(StatKey.SHARE_CLICK, "channel", "wechat_friend","trackKey",trackKey);
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

}
