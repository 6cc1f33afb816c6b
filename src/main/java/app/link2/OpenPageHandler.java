package app.link2;

import logging.Logger;
import mico.schema.SchemaHandler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.kotlinExt.CommonExtKt;
import com.xiaomi.mico.login.LoginActivity;
import com.xiaomi.mico.flow.ui.BlockDetailActivity;
import com.xiaomi.mico.setting.ThirdPartyActivity;

import java.util.Arrays;
import java.util.List;

public class OpenPageHandler implements SchemaHandler {
    private static String tag = "OpenPageHandler";

    /**
     * Both canHandle() and handle() compare the path after trimTrailingSeparator, so the two
     * checks agree.
     */
    private static final List openPagePaths = Arrays.asList("/openpage");

    @Override
    public boolean canHandle(Uri uri) {
        return ("mico".equals(uri.getScheme()) || "micoapp".equals(uri.getScheme())) && "soundbox.com".equals(uri.getAuthority()) && openPagePaths.contains(trimTrailingSeparator(uri.getPath()));
    }

    @Override
    public boolean handle(Context context, Uri uri, Object payload) {
        String path = trimTrailingSeparator(uri.getPath());
        if ("/openpage".equals(path)) {
            Logger.tag(tag).debug("process uri:" + uri);
            String channelSource = uri.getQueryParameter("channel_source");
            String fromSource = uri.getQueryParameter("from_source");
            // A switch on a null String throws, so page_id is passed through nullToEmpty before
            // the switch.
            String pageId = CommonExtKt.nullToEmpty(uri.getQueryParameter("page_id"));
            switch (pageId) {
                case "1": {
                    if (UserPreference.isPrivacyAgreement() && LoginManager.getInstance().hasValidAccount()) {
                        ThirdPartyActivity.start(context,channelSource,fromSource);
                    } else {
                    openLogin(context, uri);
                    }
                    break;
                }
                case "2": {
                    // A missing or non-numeric block_id is logged and leaves blockId at 0; for
                    // example, block_id=abc opens the detail screen with id 0.
                    long blockId = 0;
                    String blockType = uri.getQueryParameter("block_type");
                    String blockTitle = uri.getQueryParameter("block_title");
                    try {
                        String blockIdStr = CommonExtKt.nullToEmpty(uri.getQueryParameter("block_id"));
                        blockId = Long.parseLong(blockIdStr);
                    } catch (Exception e) {
                        Logger.tag(tag).error("parse blockId error", e);
                    }
                    Intent intent = new Intent(context, BlockDetailActivity.class);
                    intent.putExtra("block_id", blockId);
                    intent.putExtra("block_title", blockTitle);
                    intent.putExtra("block_type", blockType);
                    // NEW_TASK lets this launch work when the context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                }
                default:
                    openUri(context, uri);
            }
        } else {
            // This branch is reached only when handle() is called for a path that canHandle()
            // would reject.
            openUri(context, uri);
        }
        return true;
    }

    /**
     * Passes the whole link to LoginActivity as schemaUri; unlike the page 2 launch, it adds no
     * NEW_TASK flag.
     */
    private void openLogin(Context context, Uri uri) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("schemaUri", uri.toString());
        context.startActivity(intent);
    }
}
