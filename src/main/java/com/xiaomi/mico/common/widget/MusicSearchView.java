/*
 * A search bar row whose two child views are bound once inflation finishes. Tapping the search
 * text opens SearchActivity and records a search-click count event, and tapping the collection
 * icon opens PersonalActivity. Callers can set the text view's hint and check whether it has one.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.music.PersonalActivity;
import com.xiaomi.mico.music.search.SearchActivity;

public class MusicSearchView extends LinearLayout {
    @BindView(R.id.tv_music_search)
    TextView searchTextView;
    @BindView(R.id.my_collection)
    ImageView collectionIcon;

    public MusicSearchView(Context context) {
        super(context);

    }

    public MusicSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields are bound only here, so setMusicHit and hasMusicHit must not run until inflation
        // from a layout has finished.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_music_search, R.id.my_collection})
    public void onClick(View v) {
        // Both bound views share this handler, so the clicked view's id picks which screen to
        // open, and any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_music_search:
                getContext().startActivity(new Intent(getContext(), SearchActivity.class));
                StatManger.INSTANCE.recordCountEvent(StatKey.CLICK_SEARCH_BTN);
                break;
            case R.id.my_collection:
                getContext().startActivity(new Intent(getContext(), PersonalActivity.class));
                break;
        }
    }

    public void setMusicHit(String musicHit) {
        searchTextView.setText(musicHit);
    }

    public boolean hasMusicHit() {
        // Returns false when the text is null or has zero length, as after setMusicHit("").
        return !TextUtils.isEmpty(searchTextView.getText());
    }
}
