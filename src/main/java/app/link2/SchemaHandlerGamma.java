package app.link2;

import mico.schema.SchemaHandler;
import mico.schema.SchemaRouter;

import android.content.Context;
import android.net.Uri;

import app.detail.HomeNavigator;

/**
 * mico://homepage links: the home screen, on the music tab (/to_music_tab, /to_music_sub_tab with its
 * "sub_channel_code") or on the tab named by the "tab" parameter ("settings"; music otherwise); /station opens the
 * station's sound list page with the link's parameters.
 */
public class SchemaHandlerGamma implements SchemaHandler {

    @Override
    public boolean canHandle(Uri uri) {
        return "mico".equals(uri.getScheme()) && "homepage".equals(uri.getAuthority())
                && !"/upgrade".equals(trimTrailingSeparator(uri.getPath()));
    }

    @Override
    public boolean handle(Context context, Uri uri, Object payload) {
        String path = trimTrailingSeparator(uri.getPath());
        if ("/to_music_tab".equals(path)) {
            HomeNavigator.switchToMusicTab(context, null);
        } else if ("/to_music_sub_tab".equals(path)) {
            HomeNavigator.switchToMusicTab(context, uri.getQueryParameter("sub_channel_code"));
        } else if ("/station".equals(path)) {
            return SchemaRouter.handleSchema(context, "mico://flutter/openpage/soundListPage?" + uri.getEncodedQuery());
        } else {
            HomeNavigator.switchToTab(context, uri.getQueryParameter("tab"));
        }
        return true;
    }
}
