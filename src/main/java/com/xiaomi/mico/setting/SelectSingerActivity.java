/*
 * Lets the user pick favourite artists from a grid showing nine per page, then saves the chosen
 * artist ids. onCreate installs the adapter and an item-click handler that toggles an id, fetches
 * the ids already saved, and then loads the first page either way. The chosen ids live in
 * selectedSingerIds. updateSelection copies membership in that list into each artist's selected
 * flag and hands the page to the adapter. The button label shows how many are chosen, or the
 * complete text when none are.
 */
package com.xiaomi.mico.setting;

import logging.Logger3;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.bluetooth.step.StepSelectSinger;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.widget.ActionBarUtilsKt;

import java.util.ArrayList;
import java.util.List;

import miuix.appcompat.app.ActionBar;

public class SelectSingerActivity extends MiuixBaseActivity {

    @BindView(R.id.list)
    GridView list;
    @BindView(R.id.next_page)
    TextView nextPage;
    @BindView(R.id.next_btn)
    Button nextBtn;
    /**
     * Holds artistID values, not Artist objects, so a selection is recognised again when the same
     * artist appears in a freshly loaded page.
     */
    private ArrayList selectedSingerIds = new ArrayList<>();
    private List<Music.Artist> singers;
    /**
     * Offset of the next page; it grows by 9 only on success, so a failed load is retried at the
     * same offset.
     */
    private int pageOffset = 0;
    private StepSelectSinger.SingerListAdapter singerAdapter;

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        ActionBarUtilsKt.clearTitle(actionBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_singer);
        ButterKnife.bind(this);

        // The grid reuses the adapter type nested in StepSelectSinger.
        singerAdapter = new StepSelectSinger.SingerListAdapter(getContext());
        list.setAdapter(singerAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // The item comes from the adapter, which holds the list last passed to setSingers.
                Music.Artist singer = (Music.Artist) parent.getItemAtPosition(position);
                // Tapping an artist again removes its id, so each id appears at most once.
                if (selectedSingerIds.contains(singer.artistID)) {
                    selectedSingerIds.remove(singer.artistID);
                } else {
                    selectedSingerIds.add(singer.artistID);
                }

                // With 3 chosen the label is the selected_singer text formatted with 3; at 0 it
                // falls back to the complete text.
                if (selectedSingerIds.size() > 0)
                    nextBtn.setText(getContext().getString(R.string.selected_singer, selectedSingerIds.size()));
                else
                    nextBtn.setText(R.string.complete);
                // Redraws the grid so the tapped cell shows its new selected state.
                updateSelection();
            }
        });

        ApiHelper.getSelectedArtistList(new ApiRequest.Listener<List>() {
            @Override
            public void onSuccess(List strings) {
                if (null != strings) {
                    selectedSingerIds.addAll(strings);
                }
                // The label is only changed when something is already chosen; otherwise the
                // layout's own text stays.
                if (selectedSingerIds.size() > 0)
                    nextBtn.setText(getContext().getString(R.string.selected_singer, selectedSingerIds.size()));
                // The first page loads after the saved ids are merged, so those artists appear
                // already selected.
                onNextPageClicked();
            }

            @Override
            public void onFailure(ApiError error) {
                onNextPageClicked();
            }
        });

    }

    /**
     * Marks each artist on the current page by membership in selectedSingerIds, writing into the
     * Artist objects themselves, then refreshes the adapter.
     */
    private void updateSelection() {
        for (Music.Artist s : singers) {
            s.selected = selectedSingerIds.contains(s.artistID);
        }
        singerAdapter.setSingers(singers);
    }


    @OnClick(R.id.next_btn)
    public void onNextBtnClicked() {
        ApiHelper.setSelectedArtistList(selectedSingerIds, new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String s) {
                Logger3.info("setSelectedArtistList success");
                ToastUtil.showToastResId(R.string.save_success);
                finish();
            }

            @Override
            public void onFailure(ApiError error) {
                Logger3.error("setSelectedArtistList fail %s", error.getMessage());
                ToastUtil.showToastResId(R.string.save_fail);
            }
        });
    }

    @OnClick(R.id.next_page)
    public void onNextPageClicked() {
        // Requests 9 artists per page; successive successful loads use offsets 0, 9, 18 and so on.
        ApiHelper.getArtistList(pageOffset, 9, new ApiRequest.Listener<List<Music.Artist>>() {
            @Override
            public void onSuccess(List<Music.Artist> o) {
                // The offset advances before the page is shown, so the next click asks for the
                // page after this one.
                pageOffset += 9;
                singers = o;
                updateSelection();

            }

            @Override
            public void onFailure(ApiError error) {
                Logger3.error("getArtistList fail %s", error.getMessage());
            }
        });
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }
}
