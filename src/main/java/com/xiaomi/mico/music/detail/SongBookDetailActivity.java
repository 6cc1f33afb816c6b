/*
 * Shows a QQ Music song book identified by the type and id query parameters of a target URI.
 * onCreate parses the URI, sets up the optional device-specific player bar, hides the header's
 * love controls and fetches the whole book in one request. The result fills the header, falling
 * back to the URI's name and cover, and then fills the filtered song list, with no paging. Play
 * requests pass the constants 2, 0 and 0 where the sheet screens pass 1, the sheet id and an
 * offset.
 */
package com.xiaomi.mico.music.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.player.OnPlayingListener;
import com.xiaomi.mico.music.K03PlayerLauncher;
import com.xiaomi.mico.music.MusicHelper;
import com.xiaomi.mico.music.player.PlayerControllerV3;

import app.stats2.StatsReporter;

import java.util.List;

public class SongBookDetailActivity extends SongListActivity implements DetailListTab.PlayAllListener {

    private PlayerControllerV3 playerController;

    private String type;
    private String id;
    private String songBookName;
    private String songBookCover;

    private boolean fromQqMusicBlock;

    @Override
    protected int getLayoutId() {
        return 2131558476;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a target extra, every field stays null and the flag stays false, so the activity
        // finishes at the next check.
        String target = getIntent().getStringExtra("target");
        if (target != null) {
            Uri uri = Uri.parse(target);
            type = uri.getQueryParameter("type");
            id = uri.getQueryParameter("id");
            songBookName = uri.getQueryParameter("name");
            songBookCover = uri.getQueryParameter("cover");
            fromQqMusicBlock = uri.getBooleanQueryParameter("from_qq_music_block", false);
        }
        // The screen carries on if either type or id is present, and the request then goes out
        // with the other one null.
        if (type == null && id == null) {
            finish();
            return;
        }

        if (K03PlayerLauncher.isK03Active(this)) {
            playerController =
                    K03PlayerLauncher.createPlayerForCurrentDevice(this,
                            (ViewGroup) mPlayerControler.getParent(),
                            mPlayerControler,
                            this::adjustRecyclerPadding);

            if (playerController != null) {
                recyclerView.setClipToPadding(false);
            }
        }
        bindTabView();
        // Both love controls in the header are hidden on this screen.
        detailHeader.mLove.setVisibility(View.GONE);
        detailHeader.ivLoveBellow.setVisibility(View.GONE);
        loadSongBook();
        detailHeader.mTabView.setPlayAllListener(this);
        detailHeader.refresh();

        StatsReporter.showAlbumPlaylist(false, "flow");
    }

    protected void bindTabView() {
        if (tabView != null) {
            tabView.setCpSource("qqMusic");
            tabView.refreshVip();
        }
    }

    private void loadSongBook() {
        ApiHelper.getQQMusicSheetList(id, type, new ApiRequest.Listener() {
            public void onBookLoaded(Music.SongBook book) {
                // A null book or a null song list leaves the header and list untouched.
                if (book == null || book.songList == null) {
                    return;
                }
                applyBookHeader(book);
                adapter.setDataFiltered(book.songList, fromQqMusicBlock);
            }

            @Override
            public void onSuccess(Object result) {
                onBookLoaded((Music.SongBook) result);
            }

            // Errors are ignored, so the screen keeps whatever it showed before.
            @Override
            public void onFailure(ApiError error) {
            }
        }).bindToLifecycle(this);
    }

    /**
     * Bottom padding is the base dimension plus the requested extra: 24 px plus 150 px gives 174
     * px. Re-reading the base on each call keeps repeated calls from stacking.
     */
    private void adjustRecyclerPadding(int additionalPadding) {
        int originalPadding = getResources().getDimensionPixelSize(2131167378);
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(),
                originalPadding + additionalPadding);
    }

    public static Intent createIntent(Context context, String target, String pageStartFlag,
                                      String pageStartFlagTrackKey) {
        Intent intent = new Intent(context, SongBookDetailActivity.class);
        // The flag is stored as an extra, but onCreate takes its value from the target URI itself.
        intent.putExtra("from_qq_music_block", Uri.parse(target).getBooleanQueryParameter("from_qq_music_block", false));
        intent.putExtra("target", target);
        intent.putExtra("page_start_flag", pageStartFlag);
        intent.putExtra("page_start_flag_track_key", pageStartFlagTrackKey);
        return intent;
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return false;
    }

    private void applyBookHeader(Music.SongBook book) {
        Music.Sheet sheet = new Music.Sheet();
        // Values from the response win; the URI's cover and name fill in only when the response
        // leaves them empty.
        sheet.cover = TextUtils.isEmpty(book.cover) ? songBookCover : book.cover;
        sheet.name = TextUtils.isEmpty(book.name) ? songBookName : book.name;
        sheet.subtitle = MusicsSheetDetailActivity.getSourceLabel("xiaowei");
        detailHeader.setMusic(sheet, false);
    }

    @Override
    protected boolean isPlayerDisabled() {
        return playerController != null;
    }

    @Override
    protected void playSongs(List songList, int selectedIndex,
                             OnPlayingListener listener) {
        // The whole loaded list is sent with start offset 0, since this screen never pages.
        MusicHelper.playSongList(adapter.getSourceList(), 2, 0, songList, selectedIndex, 0,
                listener);
    }

    @Override
    public void onPlayAllClick() {
        // Playback starts from index 0 with a null song argument, and unlike the sheet screens no
        // stat event is recorded.
        startPlaying(null, 0);
    }
}
