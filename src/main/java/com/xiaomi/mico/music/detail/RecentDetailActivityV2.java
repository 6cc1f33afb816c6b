/*
 * Lists up to 50 recently played stations for the current device. onCreate binds the views, sets
 * the title and the player icon, then passes the PAGE_TYPE intent extra to loadHistory. The
 * request is kept in historyRequest so that onDestroy can cancel it. A non-empty result goes to
 * showItems with type 2, matching getItemType, and the list is shown; an empty result hides the
 * list and shows the empty placeholders.
 */
package com.xiaomi.mico.music.detail;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.music.MusicHelper;
import com.xiaomi.mico.music.adapter.LovableAdapter;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class RecentDetailActivityV2 extends BaseDetailActivity<Music.Station> implements LovableAdapter.ItemListener {
    protected ApiRequest historyRequest;

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + this.getClass().getName());
        ButterKnife.bind(this);
        titleBar.setTitle(getString(R.string.music_recent));
        titleBar.getPlayerIndicator().setPlayerPlayingIcon(R.drawable.icon_play_black, true);

        loadHistory(getIntent().getStringExtra("PAGE_TYPE"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a history load still in flight when the screen closes and clears the handle.
        if(historyRequest != null) {
            historyRequest.cancel();
            historyRequest = null;
        }
    }

    @Override
    protected int getItemType() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_simple;
    }

    @Override
    protected LovableAdapter.ItemListener getItemListener() {
        return null;
    }

    @Override
    protected void processItems(List<Music.Station> data, int n, MusicHelper.ActionCallback listener) {

    }

    @Override
    public void onItemClick(View view, Serializable data) {

    }

    private void loadHistory(String pageType) {
        // Requests at most 50 entries for the hardware of MicoManager's current device. pageType
        // comes straight from the intent and is null when the extra was not supplied.
        historyRequest = ApiHelper.getHistory(MicoManager.getInstance().getCurrentMico().hardware, 50, pageType, new ApiRequest.Listener<List<Music.Station>>() {
            @Override
            public void onSuccess(List<Music.Station> list) {
                // A null list leaves the screen as it was; only a non-null list switches between
                // the list and the empty views.
                if (list != null) {
                    if (list.size() > 0) {
                        showItems(list, 2);

                        // empty and emptyText are null-checked before use, while recyclerView is
                        // used directly in both branches.
                        if (empty != null) empty.setVisibility(View.GONE);
                        if (emptyText != null) emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        if (empty != null) empty.setVisibility(View.VISIBLE);
                        if (emptyText != null) emptyText.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {

            }
        });
    }
}
