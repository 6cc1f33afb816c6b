/*
 * Shows a membership prompt for a song that needs VIP. showVipPopupOrEntrance first drops songs
 * that are not legal or do not need VIP. With the experiment switch on, an operation-CP song goes
 * to a half-screen price page through a schema, unless it is NetEase and NetEase lacks half-screen
 * support. Every other case builds a centered dialog in showQqVipDialog. That dialog either shows
 * fixed QQ text for unplayable QQ songs or text, image and button target from cached
 * MusicPopupInfo keyed by CP origin. The view class itself only adds constructors.
 */
package com.xiaomi.mico.ui.widget;

import app.res2.DrawableIds;

import app.res2.StringResources;

import logging.Logger3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.flutter.route.PageRouter;

import app.router.uri.RouterUriKt;

import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.mico.api.experiment.SceneCode;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.music.model.MusicPopupInfo;
import com.xiaomi.mico.common.stat.StatsFactory;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.common.util.GlideUtils;
import com.xiaomi.mico.music.IdRes;
import com.xiaomi.mico.music.LayoutRes;
import com.xiaomi.mico.sku.SkuUseCase;

import java.util.Map;

public class OpenQQMusicVipPopupView extends ConstraintLayout {

    public OpenQQMusicVipPopupView(Context context) {
        super(context);
    }

    public OpenQQMusicVipPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenQQMusicVipPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * source only matters for NetEase songs, where it picks the FROM_PAGE value passed to the
     * account page.
     */
    private static void showQqVipDialog(final Music.Song playInfo, Context context, int source) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(LayoutRes.popup_view_open_vip);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // An inset of 0 dp makes the transparent background fill the window, so only the layout's
        // own drawing shows.
        int spaceX = DensityUtils.dpToPx(context, 0.0F);
        dialogWindow.setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), spaceX));
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        // Full width lets the popup layout control its own side margins.
        p.width = LayoutParams.MATCH_PARENT;   // 宽度占屏幕宽度
        View decorView = dialogWindow.getDecorView();
        // dismiss() does not fire the cancel listener set below, so a close tap records "skip"
        // exactly once.
        decorView.findViewById(IdRes.ivClosePopup).setOnClickListener(v -> {
            dialog.dismiss();
            StatsFactory.INSTANCE.getStatsManager().trackDialogClick("4.1", "试听提醒", "music_qq_check_popup", "", "skip");
        });
        // The empty listener makes the background clickable, so taps on it are consumed and do
        // nothing.
        decorView.findViewById(IdRes.dialogBg).setOnClickListener(v -> {
        });
        TextView tvOpenInstantly = decorView.findViewById(IdRes.tvOpenInstantly);
        TextView tvTips = decorView.findViewById(IdRes.tvQQMusicVipDes);
        ImageView ivVip = decorView.findViewById(IdRes.ivVip);
        StatsFactory.INSTANCE.getStatsManager().trackDialogShow("4.1", "试听提醒", "music_qq_check_popup", "");
        // Back press and outside touches cancel the dialog, and both record the same "skip" event
        // as the close button.
        dialog.setOnCancelListener(d -> StatsFactory.INSTANCE.getStatsManager().trackDialogClick("4.1", "试听提醒", "music_qq_check_popup", "", "skip"));
        // Unplayable QQ songs skip the cache lookup entirely and use fixed strings and a fixed
        // settings link, and this button does not dismiss the dialog.
        if (!playInfo.isPlayable() && playInfo.isCPQq()) {
            //需要服务端过滤
            Logger3.debug(String.format("qq music song audioId %s need filter by the server-side", playInfo.audioID));
            tvTips.setText(StringResources.qq_music_vip_popup_tips2);
            tvOpenInstantly.setText(StringResources.qq_music_vip_open_immediately);
            tvOpenInstantly.setOnClickListener(v ->
                    MicoFactory.getSchemaService().handleSchema(context, "mico://settings/qq_music_account?track_from_source=playlist_popup_single"));
            dialog.show();
            return;
        }
        // Any CP other than QQ, NetEase or KuGou maps to an empty origin key for the cache lookup.
        String origin = playInfo.isCPQq() ? "qqMusic" : playInfo.isCPNe() ? "netEaseCloud" : playInfo.isCPKg() ? "kuGou" : "";
        MusicPopupInfo musicPopupInfo = MicoFactory.getCacheManager().getMusicPopupInfo(origin);
        // Without cached popup info no dialog is shown, but the show event above has already been
        // tracked.
        if (musicPopupInfo == null) {
            return;
        }
        tvOpenInstantly.setOnClickListener(v -> {
            dialog.dismiss();

            if (playInfo.isCPQq()) {
                StatsFactory.INSTANCE.getStatsManager().trackDialogClick("4.1", "试听提醒", "music_qq_check_popup", "", "enter");
            }

            // A "mico" target the schema service can handle wins for every CP. Otherwise the CP
            // picks the fallback, and a song of any other CP only gets the dismiss.
            if (musicPopupInfo.getBtnTarget().startsWith("mico")
                    && MicoFactory.getSchemaService().canHandle(musicPopupInfo.getBtnTarget())) {
                MicoFactory.getSchemaService().handleSchema(context, musicPopupInfo.getBtnTarget());
            } else if (playInfo.isCPQq()) {
                Map<String, Object> params = StatsFactory.INSTANCE.getStatsManager().buildTrackParams("qq_vip_page", "1.5");
                SkuUseCase.openQqPriceAt(context, params, musicPopupInfo.getBtnTarget());
            } else if (playInfo.isCPNe()) {
                // showPlaylistVipPopup passes source 0, so it yields "songlist_dialog"; only
                // source 1 yields "playlist_dialog".
                Map<String, String> param = SingletonMaps.singletonMap("FROM_PAGE", source == 1 ? "playlist_dialog" : "songlist_dialog");
                RouterUriKt.openUriWithParams(context, "mico://common/music_account_info_ne", param);
            } else if (playInfo.isCPKg()) {
                RouterUriKt.openUri(context, "mico://common/music_account_info_kg");
            }
        });

        // For QQ the cached main text is formatted into a local template string; other CPs show
        // the main text unchanged.
        tvTips.setText(playInfo.isCPQq() ? String.format(context.getResources().getString(StringResources.qq_music_vip_popup_tips), musicPopupInfo.getMainText()) : musicPopupInfo.getMainText());
        // The same VIP image serves as both placeholder and error image, so a failed load still
        // shows an icon.
        GlideUtils.loadWithPlaceholderAndError(musicPopupInfo.getPictureUrl(), DrawableIds.img_vip, DrawableIds.img_vip, ivVip);
        tvOpenInstantly.setText(musicPopupInfo.getBtnText());
        dialog.show();
    }

    /**
     * 展示 VIP 弹窗
     *
     * @param playInfo 需要播放的歌曲信息
     */
    public static void showPlaylistVipPopup(Music.Song playInfo, Context context) {
        // Fixed source 0 and fromPage "playlist_popup_single" identify this entry point to both
        // the dialog and the half-screen page.
        showVipPopupOrEntrance(playInfo, context, 0, "playlist_popup_single");
    }

    /**
     * 显示 VIP Popup/Entrance
     *
     * @param playInfo 播放的歌曲信息
     * @param context  上下文
     * @param source   弹窗来源
     * @param fromPage 来源页面
     */
    public static void showVipPopupOrEntrance(Music.Song playInfo, Context context, int source, String fromPage) {
        //若非合法歌曲||不需要VIP
        if (!playInfo.isLegal() || !playInfo.needToBeVip()) {
            return;
        }

        // A switch value of 0 means the experiment is off, so every song falls through to the
        // dialog.
        int switchValue = MicoFactory.getExperimentConfigManager().getConfig(SceneCode.SONG_LIST);
        String cpName = playInfo.getOrigin();
        //试验，且支持并允许该歌单支持半屏打开会员弹窗，则展示会员入口
        if (playInfo.isCPOperation() && (switchValue != 0) && !(playInfo.isCPNe()
                && !MicoFactory.getStartConfigService().getAppConfig().isCPSupportHalfScreen(MicoFactory.getCpAccountBridge().getCpNE()))) {
            // Example: a NetEase operation song with the switch at 1 but no half-screen support
            // fails the condition and gets the dialog instead.
            String videoTimeNumber = MicoFactory.getExperimentConfigManager().getSongListProductType();
            if (null == videoTimeNumber) {
                // With no product type configured, neither the entrance nor the dialog is shown.
                return;
            }
            // The origin name is mapped to a CP code before building the half-screen price URL.
            // The last two parameters are left null.
            String href = PageRouter.halfScreenPriceUrl("memberEntrance", MicoFactory.getCpAccountBridge().mapCpNameToCpCode(cpName), videoTimeNumber, fromPage, null, null);
            MicoFactory.getSchemaService().handleSchema(context, href);
        } else {
            showQqVipDialog(playInfo, context, source);
        }
    }
}
