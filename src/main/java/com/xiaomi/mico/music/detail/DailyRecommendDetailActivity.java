/*
 * Shows the daily recommended song list for one content provider. start packs the provider, title
 * and cover into a Music.Sheet extra, and onCreate reads it back before the superclass builds the
 * page, then requests the list. A successful response updates the header through applySongBook and
 * fills the adapter; a failure leaves the page as it was. When K03PlayerLauncher is active, a
 * device-specific player controller may replace the default one, and it reports extra height that
 * setListBottomPadding adds under the list.
 */
package com.xiaomi.mico.music.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.stats2.StatsReporter;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.player.OnPlayingListener;
import com.xiaomi.mico.music.K03PlayerLauncher;
import com.xiaomi.mico.music.MusicHelper;
import com.xiaomi.mico.music.player.PlayerControllerV3;

import java.util.List;

public class DailyRecommendDetailActivity extends SongListActivity implements DetailListTab.PlayAllListener{

  private String cpName;
  private Music.Sheet sheet;
  private PlayerControllerV3 playerController;

  /**
   * The request is bound to this activity's lifecycle. A null book or null song list is ignored,
   * and onFailure does nothing, so the header keeps the values from the start intent.
   */
  private void loadDailyRecommend(){
    ApiHelper.getDailyRecommendList(cpName, new ApiRequest.Listener<Music.SongBook>() {
      @Override
      public void onSuccess(Music.SongBook songList) {
        onSongBook(songList);
      }

      public void onSongBook(Music.SongBook songBook) {
        if (songBook == null || songBook.songList == null) {
          return;
        }

        applySongBook(DailyRecommendDetailActivity.this, songBook);
        adapter.setDataFiltered(songBook.songList, true);
      }

      @Override
      public void onFailure(ApiError error) {

      }
    }).bindToLifecycle(DailyRecommendDetailActivity.this);
  }

  private void setListBottomPadding(int extra) {
    // Bottom padding is the player's extra height plus the dp64 dimension. For example, extra 120
    // px gives 120 px plus that dimension, which keeps the last rows above the overlaid player.
    final int basePadding = getResources().getDimensionPixelSize(R.dimen.dp64);
    recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), extra + basePadding);
  }

  @Override
  public boolean isDarkStatusBarIcons() {
    return false;
  }

  public static void start(Context from, String cpName, String name, String cover, String startFlag, String trackKey) {
    Intent intent = new Intent(from, DailyRecommendDetailActivity.class);
    Music.Sheet sheet = new Music.Sheet();
    sheet.cpName = cpName;
    sheet.name = name;
    sheet.cover = cover;
    intent.putExtra("page_start_flag", startFlag);
    intent.putExtra("page_start_flag_track_key", trackKey);
    intent.putExtra("music", sheet);
    from.startActivity(intent);
  }

  @Override
  protected boolean isPlayerDisabled() {
    // True once onCreate has created a device-specific controller; while it is null, the
    // superclass player is used.
    return playerController != null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.music_sheet_actvity;
  }

  @Override
  protected void playSongs(List<Music.Song> list, int index, OnPlayingListener listener) {
    // Lists longer than 15 are trimmed by MusicHelper.trimSongList using the tapped index, and
    // playback then starts at index 0 of the result. A list of exactly 15 passes through with its
    // index unchanged.
    if (list.size() > 15) {
      list = MusicHelper.trimSongList(list, index);
      index = 0;
    }
    MusicHelper.playSongList(this, 2, 0L, list, index, 0, listener);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Intent intent = getIntent();
    // The "music" extra must hold a Music.Sheet as put by start; without it, reading cpName
    // throws. Both fields are set before super.onCreate, so overridden hooks such as
    // isCollectEnabled already see the provider if the superclass calls them.
    Music.Sheet sheet = (Music.Sheet) intent.getSerializableExtra("music");
    this.sheet = sheet;
    this.cpName = sheet.cpName;
    super.onCreate(savedInstanceState);
    if (K03PlayerLauncher.isK03Active(this)) {
      playerController = K03PlayerLauncher.createPlayerForCurrentDevice(this, (ViewGroup) mPlayerControler.getParent(), mPlayerControler, this::setListBottomPadding);
      if (playerController != null) {
        // Lets rows draw through the bottom padding added for the device player instead of being
        // clipped.
        recyclerView.setClipToPadding(false);
      }
    }

    // Both love controls in the header are hidden on this page.
    detailHeader.mLove.setVisibility(View.GONE);
    detailHeader.ivLoveBellow.setVisibility(View.GONE);
    loadDailyRecommend();
    detailHeader.mTabView.setPlayAllListener(this);
    detailHeader.initPlayAll();
    refreshTabView();
    StatsReporter.showAlbumPlaylist(false, "flow");
  }

  private void updateHeader(Music.SongBook sheet) {
    // Only a non-empty name and cover from the response replace the ones passed to start. The
    // subtitle is always reset to the provider's source label.
    if (!TextUtils.isEmpty(sheet.name)) {
      this.sheet.name = sheet.name;
    }
    if (!TextUtils.isEmpty(sheet.cover)) {
      this.sheet.cover = sheet.cover;
    }
    this.sheet.subtitle = MusicsSheetDetailActivity.getSourceLabel(cpName);
    detailHeader.setMusic(this.sheet, false);
  }

  static void applySongBook(DailyRecommendDetailActivity activity, Music.SongBook songBook) {
    activity.updateHeader(songBook);
  }

  @Override
  protected boolean isCollectEnabled() {
    // Only the "kugou" provider disables collecting; a null cpName leaves it enabled.
    return !"kugou".equals(cpName);
  }

  protected void refreshTabView() {
    if (tabView != null) {
      tabView.setCpSource(sheet.getCpCode());
      tabView.refreshVip();
    }
  }

  @Override
  public void onPlayAllClick() {
    startPlaying(null, 0);
  }
}
