/*
 * Base screen for a list of playable items shown in a divider-separated list with a title bar,
 * header and bottom player controller. Subclasses supply the layout, load the data through
 * setItems and define playSongs. A row tap maps the adapter position to a data index, plays from
 * there unless the item is unplayable or the subclass intercepts it, and reports the click. Player
 * events update the playing source while the screen is resumed. Exposure callbacks report each
 * data index once per activity instance.
 */
package com.xiaomi.mico.music.detail;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.PlayerStatus;
import com.xiaomi.mico.api.player.OnPlayingListener;
import com.xiaomi.mico.api.player.OnTrackListener;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.kotlinExt.CommonExtKt;
import com.xiaomi.mico.kotlinExt.IntCallback;
import com.xiaomi.mico.music.adapter.LovableAdapter;
import com.xiaomi.mico.music.adapter.LovableSongAdapter;
import com.xiaomi.mico.music.player.PlayerControler;
import com.xiaomi.mico.music.player.PlayerEventBus;

import ui.decoration.DecorationFactory;
import media.MediaTypeUtil;
import app.stats2.StatsReporter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDetailActivity<T> extends BaseActivity implements OnTrackListener,
        BaseRecyclerAdapter.OnItemClickListener, IntCallback {

    @BindView(R.id.detail_title_bar)
    public DetailTitleBar titleBar;
    @BindView(R.id.detail_header)
    public DetailHeader detailHeader;
    @BindView(R.id.tab_view)
    public DetailListTab tabView;
    @BindView(R.id.detail_recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.empty_detail_view)
    public ImageView empty;
    @BindView(R.id.empty_detail_text)
    public TextView emptyText;
    @BindView(R.id.player_bottom_controller)
    PlayerControler mPlayerControler;

    protected LovableSongAdapter adapter;

    /**
     * Data indexes already reported as shown. It is never cleared, so a row scrolled out and back
     * is not reported again.
     */
    private final ArrayList loggedPositions = new ArrayList();

    private boolean shouldSkipItem(int position, int viewType) {
        // No divider for header rows or when the adapter reports none for this view type.
        return adapter.isFullSpanItem(position) || !adapter.hasDivider(viewType);
    }

    protected LovableAdapter.OnLoveClickListener getLovableListener() {
        return null;
    }
    /**
     * Replaces the adapter's list. The positions that onItemClick and accept map into come from
     * this list.
     */
    protected void setItems(List<T> songs) {
        adapter.setData(songs);
    }

    @SuppressWarnings("unused")
    protected boolean isUnplayable(T item) {
        return false;
    }

    /**
     * When true, pause, resume and stop calls to the player controller are skipped. The controller
     * is still bound and its bar still scheduled in onCreate.
     */
    protected boolean isPlayerDisabled() {
        return false;
    }

    /**
     * Tells the adapter which source is now playing. Only the playlist ID is used; type is
     * ignored.
     */
    private void onPlayingChanged(String playlistID, String type) {
        adapter.setSourceId(playlistID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so that the required views exist.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        recyclerView.setHasFixedSize(true);
        int marginLeft = getResources().getDimensionPixelSize(R.dimen.base_item_text_margin_left);
        recyclerView.addItemDecoration(DecorationFactory.createDefaultVerticalDividerWithFilter(this,
                marginLeft, 0, this::shouldSkipItem));
        adapter = new LovableSongAdapter(false);
        adapter.setItemClickListener(this);
        // The love listener is attached only when a subclass returns one.
        LovableAdapter.OnLoveClickListener listener = getLovableListener();
        if (listener != null) {
            adapter.setLoveListener(listener);
        }
        recyclerView.setAdapter(adapter);

        // Visible rows are reported back through accept(int) with their adapter position.
        CommonExtKt.setupItemExposure(recyclerView, this);

        StatsReporter.showPage("album_playlist", true);
        mPlayerControler.scheduleFitSystemPlayerBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isPlayerDisabled()) {
            mPlayerControler.stopCoroutines();
        }
    }

    abstract protected int getLayoutId();

    @Override
    protected void onPause() {
        super.onPause();
        if (!isPlayerDisabled()) {
            mPlayerControler.onPause();
        }
        PlayerEventBus.getInstance().unregister(this);
        titleBar.pauseIndicator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isPlayerDisabled()) {
            mPlayerControler.onResume();
        }
        PlayerEventBus.getInstance().register(this);
        titleBar.resumeIndicator();
    }

    @Override
    public void onTrack(PlayerStatus status) {
        titleBar.updateStatus(status);
        // Same ID source as onPlayingChanged, so tapping a row and a player event both move the
        // marker to the same place.
        if (adapter != null) {
            adapter.setSourceId(MediaTypeUtil.getMusicId(status));
        }
    }

    /**
     * Callers pass one-based positions.
     */
    public void trackItemClick(Object item, int position) {
        StatsReporter.clickItem(item, position, pageStartFlag, pageStartFlagTrackKey);
    }
    public void trackItemExposure(Object item, int position) {
        StatsReporter.showItem(item, position, pageStartFlag, pageStartFlagTrackKey);
    }
    /**
     * Receives the whole list and the data index to start from. The callback must be invoked with
     * the playing source ID for the adapter marker to update.
     */
    protected abstract void playSongs(List<T> songs, int itemPos, OnPlayingListener callback);

    /** True when the subclass handled the click on item itself, so it is not played. */
    protected boolean interceptItemClick(T item) {
        return false;
    }

    /**
     * Plays songs from itemPos, or the loaded list when songs is null (the play-all button);
     * nothing plays when there is nothing to play.
     */
    protected void startPlaying(List<T> songs, int itemPos) {
        List<T> list = songs != null ? songs : adapter.getDataList();
        if (ContainerUtil.isEmpty(list)) {
            return;
        }
        // itemPos is passed through as given, so the play-all path decides its own starting index.
        playSongs(list, itemPos, (playlistID, type) -> onPlayingChanged(playlistID, type));
    }

    @Override
    public void onItemClick(@SuppressWarnings("rawtypes") BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        List<T> songs = adapter.getDataList();
        // Clicks before any data has loaded do nothing and are not tracked.
        if (ContainerUtil.isEmpty(songs)) {
            return;
        }
        // The adapter position counts header rows, while itemPos indexes the data list. Play and
        // tracking use itemPos; getItem below takes the raw position.
        int itemPos = adapter.mapPosition(position);

        T item = (T) adapter.getItem(position);
        // Unplayable items are not played but are still tracked as clicks below; a subclass may
        // take the click over instead of playing.
        if (!isUnplayable(item) && !interceptItemClick(item)) {
            playSongs(songs, itemPos, (playlistID, type) -> onPlayingChanged(playlistID, type));
        }

        // The click is reported with a one-based position, for example data index 0 as 1.
        StatsReporter.clickAlbumPlaylist(itemPos, songs.get(itemPos), "flow");
        trackItemClick(songs.get(itemPos), itemPos + 1);
    }

    // Reports each item's exposure only once.
    @Override
    public void accept(int position) {
        // Full-span rows are headers, not items, so they are never reported.
        if (adapter.isFullSpanItem(position)) {
            return;
        }
        if (adapter.isFullSpanItem(position)) {
            return;
        }

        int itemPos = adapter.mapPosition(position);
        // The dedupe uses the data index rather than the adapter position, so a header shifting
        // rows does not cause a double report.
        if (loggedPositions.contains(itemPos)) {
            return;
        }
        loggedPositions.add(itemPos);
        Object item = adapter.getItem(position);
        trackItemExposure(item, itemPos + 1);
    }
}
