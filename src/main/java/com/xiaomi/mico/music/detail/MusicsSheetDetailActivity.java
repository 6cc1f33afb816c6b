/*
 * Shows the song sheet passed in the intent as a header plus a paged song list, with an optional
 * device-specific player bar. onCreate reads the sheet, sets the refresh layout to load-more only
 * and requests the first page. Each response either fills the header and replaces the list (offset
 * 0) or appends to it, and an empty later page turns load-more off. The adapter's next start
 * offset, stored from every response, is the cursor for the following page. Play requests go to
 * MusicHelper with the sheet id and a start offset, and long lists are trimmed on devices without
 * full-list support.
 */
package com.xiaomi.mico.music.detail;

import logging.Logger3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.player.OnPlayingListener;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.music.K03PlayerLauncher;
import com.xiaomi.mico.music.MusicHelper;
import com.xiaomi.mico.music.player.PlayerControllerV3;

import app.collection.SongLoader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.stats2.StatsReporter;

import java.util.List;

public class MusicsSheetDetailActivity extends SongListActivity implements DetailListTab.PlayAllListener {
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    private Music.Sheet sheet;

    private PlayerControllerV3 playerController;

    @Override
    protected int getLayoutId() {
        return 2131558477;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The sheet is read before super.onCreate. When the extra is absent, the base class still
        // completes its setup and the activity then finishes without loading anything.
        sheet = (Music.Sheet) getIntent().getSerializableExtra("music");

        super.onCreate(savedInstanceState);
        if (sheet == null) {
            finish();
            return;
        }

        // A separate controller is built around the existing player view only when the K03
        // launcher is active. adjustRecyclerPadding is passed in as the callback that receives the
        // extra bottom padding.
        if (K03PlayerLauncher.isK03Active(this)) {
            playerController =
                    K03PlayerLauncher.createPlayerForCurrentDevice(this,
                            (ViewGroup) mPlayerControler.getParent(),
                            mPlayerControler,
                            this::adjustRecyclerPadding);

            if (playerController != null) {
                // With clipping to padding off, list items scroll through the padded bottom area
                // instead of being cut off at it.
                recyclerView.setClipToPadding(false);
            }
        }

        bindTabView();
        if (detailHeader != null) {
            detailHeader.setMusic(sheet, false);
        }

        // Pull-to-refresh is off, so paging happens only through load-more, which fires
        // automatically near the end of the list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        loadSongs(0);
        detailHeader.mTabView.setPlayAllListener(this);
        detailHeader.refresh();

        StatsReporter.showAlbumPlaylist(false, "flow");
    }

    protected void bindTabView() {
        if (tabView != null) {
            tabView.setCpSource(sheet.getCpCode());
            tabView.refreshVip();
        }
    }

    /**
     * Each call replaces apiRequest with a new loader for the given offset, where 0 or less means
     * the first page. The flag argument is always true on this screen.
     */
    private void loadSongs(int offset) {
        apiRequest = new SongLoader(sheet.sheetID, true, new ApiRequest.Listener() {
            public void onChannelLoaded(Music.Channel channel) {
                adapter.setNextStartOffset(channel.nextStartOffset);
                // finishLoadMore runs on both the success and the failure path, so the load-more
                // indicator stops either way.
                refreshLayout.finishLoadMore();
                List<Music.Song> songs = channel.songList;
                if (offset <= 0) {
                    applyChannel(channel);
                    adapter.setDataFiltered(songs, true);
                } else {
                    if (ContainerUtil.isNotEmpty(songs)) {
                        adapter.append(songs);
                    } else {
                        // An empty later page marks the end of the sheet. Load-more stays disabled
                        // after that, because nothing here turns it back on.
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Object result) {
                onChannelLoaded((Music.Channel) result);
            }
        }).loadSongs(offset);
    }

    private void adjustRecyclerPadding(int additionalPadding) {
        // Bottom padding is the base dimension plus the extra amount: a 24 px base and 150 px
        // extra give 174 px. The base is re-read on every call, so repeated calls do not add up.
        int originalPadding = getResources().getDimensionPixelSize(2131167378);
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(),
                originalPadding + additionalPadding);
    }

    private void onLoadMore(RefreshLayout refreshHost) {
        // The cursor is the nextStartOffset that the previous response stored on the adapter.
        loadSongs(adapter.getNextStartOffset());
    }

    public static void start(Context context, String sheetId, String cpName, String title, String logoAddr,
                             String pageStartFlag, String pageStartFlagTrackKey) {
        Intent intent = new Intent(context, MusicsSheetDetailActivity.class);
        Music.Sheet sheet = new Music.Sheet();
        // Parsing comes first. If sheetId is not a number, the error is logged and the activity
        // still starts with a sheet that has its default id and no cp name, title or cover.
        try {
            sheet.sheetID = Long.parseLong(sheetId);
            sheet.cpName = cpName;
            sheet.name = title;
            sheet.cover = logoAddr;
        } catch (NumberFormatException e) {
            Logger3.error(e);
        }
        intent.putExtra("page_start_flag", pageStartFlag);
        intent.putExtra("page_start_flag_track_key", pageStartFlagTrackKey);
        intent.putExtra("music", sheet);
        context.startActivity(intent);
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return false;
    }

    private void applyChannel(Music.Channel channel) {
        if (!TextUtils.isEmpty(channel.name)) sheet.name = channel.name;
        if (!TextUtils.isEmpty(channel.subtitle)) sheet.subtitle = channel.subtitle;
        if (!TextUtils.isEmpty(channel.intro)) sheet.intro = channel.intro;
        if (!TextUtils.isEmpty(channel.cover)) sheet.cover = channel.cover;
        if (ContainerUtil.isNotEmpty(channel.tags)) sheet.tags = channel.tags;
        // The song count reaches the adapter's header only when it is positive; a count of zero
        // leaves the previous value in place.
        if (channel.songCount > 0) adapter.setHeaderCount(channel.songCount);
        // Whatever subtitle the channel sent, the header ends up showing the source label for the
        // sheet's cp name.
        sheet.subtitle = getSourceLabel(sheet.cpName);

        if (detailHeader != null) detailHeader.updateSheet(sheet);
    }

    /**
     * Maps a cp name to a localized source name and puts the fixed "content source:" text in front
     * of it. An unknown or null cp name yields the prefix alone, and comparing against the literal
     * keeps null input from throwing.
     */
    public static String getSourceLabel(String cpName) {
        String sourceTxt = "";
        if ("xiaoai".equals(cpName)) {
            sourceTxt = MicoApplication.globalApplication.getString(2131953807);
        } else if ("xiaowei".equals(cpName)) {
            sourceTxt = MicoApplication.globalApplication.getString(2131953837);
        } else if ("wangyiyun".equals(cpName)) {
            sourceTxt = MicoApplication.globalApplication.getString(2131953830);
        } else if ("kugou".equals(cpName)) {
            sourceTxt = MicoApplication.globalApplication.getString(2131953823);
        }
        return "内容来源：" + sourceTxt;
    }

    @Override
    protected boolean isPlayerDisabled() {
        // Returns true exactly when onCreate built the device-specific controller.
        return playerController != null;
    }

    @Override
    protected void playSongs(List songList, int selectedIndex,
                             OnPlayingListener listener) {
        // With full-list support, the whole list is sent with the adapter's start offset;
        // otherwise the next start offset is sent instead.
        if (MicoDeviceUtils.isFullListSupported()) {
            MusicHelper.playSongList(adapter.getSourceList(), 1, sheet.sheetID, songList, selectedIndex, adapter
            .getStartOffset(), listener);
        } else {
            // Long lists are cut down around the selected song
            if (songList.size() > 15) {
                songList = MusicHelper.trimSongList(songList, selectedIndex);
                // After trimming, the index is reset to 0, so playback starts at the head of the
                // trimmed list rather than at the old position.
                selectedIndex = 0;
            }
            MusicHelper.playSongList(adapter.getSourceList(), 1, sheet.sheetID, songList, selectedIndex, adapter
            .getNextStartOffset(), listener);
        }
    }

    @Override
    protected boolean isCollectEnabled() {
        // Collecting is off when no sheet was passed and for kugou sheets.
        return sheet != null && !"kugou".equals(sheet.cpName);
    }

    @Override
    public void onPlayAllClick() {
        startPlaying(null, 0);
        // The stat event is recorded only after playback starts, and only when the sheet has a
        // non-empty cp name.
        if (sheet != null && !TextUtils.isEmpty(sheet.cpName)) {
            StatManger.INSTANCE.recordCountEvent(StatKey.PLAY_LIST_ALL, "source", sheet.cpName);
        }
    }
}
