/*
 * Shows a song sheet much like MusicsSheetDetailActivity does, but the loader flag comes from the
 * KEY_TARGET URI rather than being fixed. The first page fills the header and list, later pages
 * are appended through load-more, and an empty later page stops paging. There is no
 * device-specific player bar, and the header subtitle is always the xiaowei source label.
 */
package com.xiaomi.mico.music.detail;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.player.OnPlayingListener;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.music.MusicHelper;

import app.collection.SongLoader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class SheetDetailActivity extends SongListActivity implements DetailListTab.PlayAllListener {

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    private Music.Sheet sheet;

    private boolean fromQqMusicBlock;


    @Override
    protected int getLayoutId() {
        return 2131558477;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here the sheet is read after super.onCreate, so base setup runs before the extra is
        // checked. A missing sheet finishes the activity before any URI parsing or loading.
        sheet = (Music.Sheet) getIntent().getSerializableExtra("music");
        if (sheet == null) {
            finish();
            return;
        }
        bindTabView();

        // The target URI is used only for its flag query parameter.
        Uri uri = Uri.parse(getIntent().getStringExtra("KEY_TARGET"));

        // A missing parameter reads as false. The flag goes both to SongLoader and to
        // adapter.setDataFiltered.
        fromQqMusicBlock = uri.getBooleanQueryParameter("from_qq_music_block", false);

        if (detailHeader != null) {
            detailHeader.setMusic(sheet, false);
        }

        // Paging is load-more only and fires automatically; pull-to-refresh stays off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        loadSongs(0);
        detailHeader.mTabView.setPlayAllListener(this);
        detailHeader.refresh();
    }

    protected void bindTabView() {
        if (tabView != null) {
            tabView.setCpSource(sheet.getCpCode());
            tabView.refreshVip();
        }
    }

    /**
     * An offset of 0 or less requests the first page and resets the list, while a positive offset
     * appends to it. Each call replaces apiRequest with a new loader.
     */
    private void loadSongs(int offset) {
        apiRequest = new SongLoader(sheet.sheetID, fromQqMusicBlock, new ApiRequest.Listener() {
            public void onChannelLoaded(Music.Channel channel) {
                adapter.setNextStartOffset(channel.nextStartOffset);
                // This runs on both success and failure, so the load-more indicator stops either
                // way.
                refreshLayout.finishLoadMore();
                List<Music.Song> songs = channel.songList;
                if (offset <= 0) {
                    applyChannel(channel);
                    adapter.setDataFiltered(songs, fromQqMusicBlock);
                } else {
                    if (ContainerUtil.isNotEmpty(songs)) {
                        adapter.append(songs);
                    } else {
                        // An empty later page ends paging, and nothing here turns load-more back
                        // on.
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

    private void onLoadMore(RefreshLayout refreshHost) {
        // The next page starts at the nextStartOffset that the previous response saved on the
        // adapter.
        loadSongs(adapter.getNextStartOffset());
    }

    private void applyChannel(Music.Channel channel) {
        if (!TextUtils.isEmpty(channel.name)) sheet.name = channel.name;
        if (!TextUtils.isEmpty(channel.subtitle)) sheet.subtitle = channel.subtitle;
        if (!TextUtils.isEmpty(channel.intro)) sheet.intro = channel.intro;
        if (!TextUtils.isEmpty(channel.cover)) sheet.cover = channel.cover;
        if (ContainerUtil.isNotEmpty(channel.tags)) sheet.tags = channel.tags;
        if (channel.songCount > 0) adapter.setHeaderCount(channel.songCount);
        // Channel fields are copied only when non-empty. The subtitle is then set to the xiaowei
        // source label, whatever the sheet's own cp name is.
        sheet.subtitle = MusicsSheetDetailActivity.getSourceLabel("xiaowei");
        if (detailHeader != null) detailHeader.updateSheet(sheet);
    }


    @Override
    protected void playSongs(List songList, int selectedIndex,
                             OnPlayingListener listener) {
        // Same play path as MusicsSheetDetailActivity. When supported, the full list goes out with
        // the start offset. Otherwise lists over 15 songs are trimmed, played from index 0 and
        // sent with the next start offset.
        if (MicoDeviceUtils.isFullListSupported()) {
            MusicHelper.playSongList(adapter.getSourceList(), 1, sheet.sheetID, songList, selectedIndex, adapter
            .getStartOffset(), listener);
        } else {
            // Long lists are cut down around the selected song
            if (songList.size() > 15) {
                songList = MusicHelper.trimSongList(songList, selectedIndex);
                selectedIndex = 0;
            }
            MusicHelper.playSongList(adapter.getSourceList(), 1, sheet.sheetID, songList, selectedIndex, adapter
            .getNextStartOffset(), listener);
        }
    }

    @Override
    public void onPlayAllClick() {
        startPlaying(null, 0);
        // The count is keyed by cp name, and it is skipped when the sheet or its cp name is
        // missing.
        if (sheet != null && !TextUtils.isEmpty(sheet.cpName)) {
            StatManger.INSTANCE.recordCountEvent(StatKey.PLAY_LIST_ALL, "source", sheet.cpName);
        }
    }
}
