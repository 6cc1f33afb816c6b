/*
 * Onboarding step where the user picks favourite genres, shown as pages of up to seven checkboxes.
 * Each request for a page fetches the next seven names at the current offset, and the offset moves
 * forward only when a page loads. Choices are kept by name across pages, so ticking the same name
 * on another page does not add it twice. The next button sends the choices and exits the step
 * without waiting for the reply, and skip simply exits.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.MicoApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StepSelectMusicGenre extends ViewStep {
    @BindView(R.id.skip_btn) TextView skipBtn;
    @BindView(R.id.next_page) TextView nextPage;
    @BindView(R.id.next_btn) Button nextBtn;
    @BindView(R.id.circle1) CheckBox circle1;
    @BindView(R.id.circle2) CheckBox circle2;
    @BindView(R.id.circle3) CheckBox circle3;
    @BindView(R.id.circle4) CheckBox circle4;
    @BindView(R.id.circle5) CheckBox circle5;
    @BindView(R.id.circle6) CheckBox circle6;
    @BindView(R.id.circle7) CheckBox circle7;
    /**
     * Start of the next page to request; it grows by 7 on each successful load, so after two loads
     * it is 14.
     */
    private int offset = 0;
    private List<String> genres;
    /**
     * Genre names chosen across all pages, with no duplicates.
     */
    private ArrayList<String> selectedGenres = new ArrayList<>();
    /**
     * The seven checkboxes in screen order, so index i shows the i-th name of the current page.
     */
    private final ArrayList<CheckBox> checkBoxes;

    public StepSelectMusicGenre(StepListener context, ViewGroup containerView) {
        super(context, containerView);
        inflateView(R.id.step_select_music_genre, R.layout.activity_guide_select_genre);
        ButterKnife.bind(this, getView());
        checkBoxes = new ArrayList<>();
        checkBoxes.add(circle1);
        checkBoxes.add(circle2);
        checkBoxes.add(circle3);
        checkBoxes.add(circle4);
        checkBoxes.add(circle5);
        checkBoxes.add(circle6);
        checkBoxes.add(circle7);
    }

    @Override
    public void onEnter(@NonNull HashMap<String, Object> parameter) {
        super.onEnter(parameter);
        // Entering loads a page at once; offset is not reset here, so entering again continues
        // from the next page.
        onNextPageClicked();
    }

    @OnClick(R.id.next_page)
    public void onNextPageClicked() {
        // The page size matches the seven checkboxes.
        int limit = 7;
        MicoApi.getArtistList(offset, limit, new ApiCallbacks.ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                onGenresLoaded(data);
            }

            public void onGenresLoaded(List<String> genres) {
                // Because the offset only moves on success, a failed load makes the next click ask
                // for the same page again.
                offset += 7;
                StepSelectMusicGenre.this.genres = genres;
                refreshGenreList();
            }

            @Override
            public void onFailure(ApiError error) {
                XLog.i("getArtistList fail %s", error.getErrorMessage());
            }
        });
    }

    private void refreshGenreList() {
        // Fills boxes from the first one in page order, and ticks each box whose name was picked
        // earlier.
        for (int i = 0; i < genres.size(); i++) {
            String genre = genres.get(i);
            checkBoxes.get(i).setText(genre);
            checkBoxes.get(i).setChecked(selectedGenres.contains(genre));
        }
    }

    @OnClick(R.id.next_btn)
    public void onNextBtnClicked() {
        // The request is sent, and the step then exits on the next line without waiting, so a
        // failure is only logged.
        MicoApi.setSelectedArtistList(selectedGenres, new ApiCallbacks.ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                onSelectionSaved(data);
            }

            public void onSelectionSaved(String result) {
                XLog.d("setSelectedArtistList success");
            }

            @Override
            public void onFailure(ApiError error) {
                XLog.i("setSelectedArtistList fail %s", error.getErrorMessage());
            }
        });
        onExit();
    }

    @OnClick(R.id.skip_btn)
    void onSkipClick() {
        onExit();
    }

    @OnClick({R.id.circle1, R.id.circle2, R.id.circle3, R.id.circle4, R.id.circle5, R.id.circle6, R.id.circle7})
    public void onViewClicked(CheckBox checkBox) {
        String genre = checkBox.getText().toString();
        if (checkBox.isChecked()) {
            if (!selectedGenres.contains(genre)) {
                selectedGenres.add(genre);
            }
        } else {
            selectedGenres.remove(genre);
        }
        // Next is enabled only while at least one genre is chosen; for example, ticking one box
        // and then clearing it disables the button again.
        nextBtn.setEnabled(selectedGenres.size() > 0);
    }

    @Override
    public String getStepName() {
        return "StepSelectMusicGenre";
    }
}
