/*
 * Opens the station passed in the intent, shows its header, its plain-text introduction and the
 * buy bar, then loads its episodes in pages of PAGE_SIZE. Paging works by offset: reload() sets
 * the offset back to 0 and fetches the first page, and each load-more fetches from the count
 * already shown. EventBus is registered only between onStart and onStop. Authorization,
 * membership, payment and album-bought events each reload the page. A purchase the buy dialog
 * started, flagged through purchaseStarted, is picked up in onResume.
 */
package com.xiaomi.mico.music.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.event.OpenMiAudioVipEvent;
import com.xiaomi.mico.common.event.XimalayaAuthSuccessEvent;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.widget.OverallPurchaseHelper;
import com.xiaomi.mico.launch.startconfig.GroupRefresh;
import com.xiaomi.mico.music.MusicHelper;
import com.xiaomi.mico.music.adapter.LovableSongAdapter;
import com.xiaomi.mico.music.event.MusicEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * A station's (an audio album's) page: its header and introduction, its episodes page by page,
 * and the bar that buys the album while it is unbought. The station comes under the "music" extra.
 * A purchase, a membership or an authorization made meanwhile reloads the page.
 */
public class StationDetailActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {
    /**
     * A page shorter than this is taken as the last one, which turns load-more off.
     */
    private static final int PAGE_SIZE = 20;

    DetailHeader mDetailHeader;
    SmartRefreshLayout refreshLayout;
    FrameLayout paymentTab;
    TextView stationIntro;
    View stationIntroContain;
    WebView stationIntroWeb;
    DetailTitleBar mTitleBar;
    RecyclerView mRecyclerView;
    View disCountView;

    /** Set by the buy dialog when a purchase starts, so the page reloads when it comes back. */
    public boolean purchaseStarted;

    private Music.Station station;
    private LovableSongAdapter adapter;
    /**
     * The number of episodes loaded so far, and so the offset the next request starts from.
     */
    private int offset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a station the activity finishes before setContentView, so none of the view
        // fields are ever set.
        station = (Music.Station) getIntent().getSerializableExtra("music");
        if (station == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_station_detail);
        mDetailHeader = findViewById(R.id.detail);
        refreshLayout = findViewById(R.id.refreshLayout);
        paymentTab = findViewById(R.id.payment_tab_view);
        stationIntro = findViewById(R.id.station_intro);
        stationIntroContain = findViewById(R.id.station_intro_contain);
        stationIntroWeb = findViewById(R.id.station_intro_web);
        mTitleBar = findViewById(R.id.title_bar);
        mRecyclerView = findViewById(R.id.songs);
        disCountView = findViewById(R.id.ll_payment);
        findViewById(R.id.btn_payment).setOnClickListener(this::onClick);

        if (mDetailHeader != null) {
            mDetailHeader.setMusic(station, false);
        }
        showIntroduction();
        adapter = new LovableSongAdapter(false);
        adapter.setItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is off. Only the load-more gesture at the bottom fetches more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        reload();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard avoids registering twice, which EventBus rejects. Events sent while the page
        // is stopped are not received.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a purchase that may have gone through: the episodes' bought state changed.
        if (purchaseStarted) {
            purchaseStarted = false;
            reload();
        }
    }

    private void showIntroduction() {
        boolean hasIntro = !TextUtils.isEmpty(station.albumAbstract);
        stationIntroContain.setVisibility(hasIntro ? View.VISIBLE : View.GONE);
        stationIntro.setText(station.albumAbstract);
        // The web view is always hidden, and the introduction shows as plain text only.
        stationIntroWeb.setVisibility(View.GONE);
    }

    /** The bar that buys the album shows while the album is paid (sale type above 0) and not bought. */
    private void updatePaymentBar() {
        // All three conditions must hold. Once either bought flag is true, the bar and the
        // discount view hide together.
        boolean unbought = station.supportSingleEpisodePurchase() && !station.bought && !station.albumBought;
        paymentTab.setVisibility(unbought ? View.VISIBLE : View.GONE);
        disCountView.setVisibility(unbought ? View.VISIBLE : View.GONE);
    }

    private void reload() {
        // The offset goes back to 0 first, so the response replaces the list instead of being
        // appended to it.
        offset = 0;
        updatePaymentBar();
        loadEpisodes();
    }

    private void onLoadMore(RefreshLayout layout) {
        loadEpisodes();
    }

    private void loadEpisodes() {
        // The offset is captured per request, so each response is placed according to the page it
        // asked for, even if a reload changed the field meanwhile.
        final int pageOffset = offset;
        ApiHelper.getStationSoundList(station.stationID, station.getOriginToGetStationList(), station.category,
                pageOffset, PAGE_SIZE, station.isReverse, station.saleType, new ApiRequest.Listener<Music.StationSoundList>() {
                    @Override
                    public void onSuccess(Music.StationSoundList result) {
                        // A null result is handled as an empty page.
                        onEpisodesLoaded(pageOffset, result == null ? null : result.soundList);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // The load is marked as failed and the offset is left unchanged, so the
                        // next load-more asks for the same page again.
                        refreshLayout.finishLoadMore(false);
                    }
                }).bindToLifecycle(this);
    }

    /**
     * For example, a first page of 20 replaces the list, sets the offset to 20 and keeps load-more
     * on. A next page of 7 is appended, sets the offset to 27 and turns load-more off.
     */
    private void onEpisodesLoaded(int pageOffset, List<Music.Station> episodes) {
        refreshLayout.finishLoadMore();
        int count = ContainerUtil.getSize(episodes);
        if (pageOffset == 0) {
            // A first page always replaces the list, even when it is empty or null.
            adapter.setDataWithType(episodes, 2);
        } else if (count > 0) {
            adapter.append(episodes);
        }
        offset = pageOffset + count;
        refreshLayout.setEnableLoadMore(count >= PAGE_SIZE);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        Object item = adapter.getItem(position);
        // Only station items start playback. Other items ignore the tap.
        if (item instanceof Music.Station) {
            MusicHelper.playStation(this, (Music.Station) item, null, false);
        }
    }

    void onClick(View view) {
        if (view.getId() == R.id.btn_payment) {
            // Opens the buy dialog for this station.
            new OverallPurchaseHelper(this, station, "station_detail").show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXimalayaAuthEvent(XimalayaAuthSuccessEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenMiAudioVipEvent(OpenMiAudioVipEvent event) {
        reload();
    }

    /** Asks to show the album again: the list goes back to its first page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowStationAlbumEvent(MusicEvent.ShowStationAlbumEvent event) {
        mRecyclerView.scrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenStationVipEvent(GroupRefresh.PaySuccessEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlbumBoughtEvent(OverallPurchaseHelper.AlbumBoughtEvent event) {
        // The album is marked as bought locally before reloading, so updatePaymentBar hides the
        // bar without waiting for the station to be fetched again.
        station.albumBought = true;
        reload();
    }
}
