/*
 * Lets the user pick music genres from pages of seven check boxes and saves the chosen set to the
 * server. On creation it fetches the genres already chosen and then loads the first page, whether
 * or not that fetch succeeded. Each successful page load moves the offset forward and redraws the
 * seven boxes. Choices are kept across pages in selectedGenres, keyed by the genre text, so a box
 * is shown checked whenever its label is in that list. The save button sends the whole list and
 * closes the screen once the server accepts it.
 */
package com.xiaomi.mico.setting;

import logging.Logger3;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.widget.ActionBarUtilsKt;

import java.util.ArrayList;
import java.util.List;

import miuix.appcompat.app.ActionBar;

public class SelectMusicGenreActivity extends MiuixBaseActivity {

    @BindView(R.id.circle1)
    CheckBox circle1;
    @BindView(R.id.circle2)
    CheckBox circle2;
    @BindView(R.id.circle3)
    CheckBox circle3;
    @BindView(R.id.circle4)
    CheckBox circle4;
    @BindView(R.id.circle5)
    CheckBox circle5;
    @BindView(R.id.circle6)
    CheckBox circle6;
    @BindView(R.id.circle7)
    CheckBox circle7;
    @BindView(R.id.next_page)
    TextView nextPage;
    @BindView(R.id.next_btn)
    Button nextBtn;

    /**
     * Genre strings chosen so far, across every page seen; seeded from the server in onCreate and
     * changed only by onViewClicked.
     */
    private ArrayList selectedGenres = new ArrayList<>();
    private List genres;
    /**
     * Offset of the next page to request; it grows only after a successful load, so a failed
     * request asks for the same page again on the next click.
     */
    private int pageOffset = 0;
    /**
     * The seven boxes in layout order; box i shows genre i of the current page.
     */
    private ArrayList genreCheckBoxes;

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        ActionBarUtilsKt.clearTitle(actionBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music_genre);
        ButterKnife.bind(this);

        // Filled after ButterKnife.bind, so the circle fields are already set when added here.
        genreCheckBoxes = new ArrayList<>();
        genreCheckBoxes.add(circle1);
        genreCheckBoxes.add(circle2);
        genreCheckBoxes.add(circle3);
        genreCheckBoxes.add(circle4);
        genreCheckBoxes.add(circle5);
        genreCheckBoxes.add(circle6);
        genreCheckBoxes.add(circle7);


        ApiHelper.getSelectedMusicGenreList(new ApiRequest.Listener<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                if (null != strings) {
                    selectedGenres.addAll(strings);
                }
                // The first page is loaded only after the saved choices are merged, so boxes drawn
                // for that page are already checked correctly.
                onNextPageClicked();
            }

            @Override
            public void onFailure(ApiError error) {
                // On failure the selection stays empty, but the page still loads so the user can
                // choose.
                onNextPageClicked();
            }


        });
    }

    @OnClick(R.id.next_btn)
    public void onNextBtnClicked() {
        ApiHelper.setMusicGenreList(selectedGenres, new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String s) {
                Logger3.info("setSelectedArtistList success");
                finish();
                ToastUtil.showToastResId(R.string.save_success);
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
        // Asks for 7 genres, one per box, starting at pageOffset; after two successful loads the
        // third request starts at 14.
        ApiHelper.getMusicGenreList(pageOffset, 7, new ApiRequest.Listener<List>() {
            @Override
            public void onSuccess(List o) {
                pageOffset += 7;
                genres = o;
                updateCheckBoxes();
            }

            @Override
            public void onFailure(ApiError error) {
                Logger3.error("getArtistList fail %s", error.getMessage());
            }
        });
    }

    private void updateCheckBoxes() {
        for (int i = 0; i < genreCheckBoxes.size(); i++) {
            // A short page, for example 4 genres, hides boxes 5 to 7; INVISIBLE keeps their space
            // in the layout.
            if (i >= genres.size()) {
                ((CheckBox) genreCheckBoxes.get(i)).setVisibility(View.INVISIBLE);
                continue;
            }
            ((CheckBox) genreCheckBoxes.get(i)).setVisibility(View.VISIBLE);
            String genre = (String) genres.get(i);
            ((CheckBox) genreCheckBoxes.get(i)).setText(genre);
            ((CheckBox) genreCheckBoxes.get(i)).setChecked(selectedGenres.contains(genre));
        }
    }

    @OnClick({R.id.circle1, R.id.circle2, R.id.circle3, R.id.circle4, R.id.circle5, R.id.circle6, R.id.circle7})
    public void onViewClicked(CheckBox v) {
        // The box text is the genre set in updateCheckBoxes. A CheckBox toggles itself before its
        // click listener runs, so isChecked already holds the new state.
        String genreStr = v.getText().toString();
        if (v.isChecked()) {
            // The contains check keeps each genre once, since a genre seeded from the server may
            // be ticked again on a later page.
            if (!selectedGenres.contains(genreStr)) selectedGenres.add(genreStr);
        } else {
            selectedGenres.remove(genreStr);
        }
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }
}
