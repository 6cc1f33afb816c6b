/*
 * Menu screen with two entries that open the singer picker and the music genre picker. ButterKnife
 * binds the title bar and both entries in onCreate and returns an Unbinder. onDestroy uses that
 * Unbinder to release the bindings and click listeners.
 */
package com.xiaomi.mico.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.widget.TitleBar;

public class MusicPreferenceActivity extends BaseActivity {

    @BindView(R.id.music_preference_title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.personal_info_prefer_artist)
    View preferArtist;
    @BindView(R.id.personal_info_prefer_style)
    View preferStyle;
    /**
     * Holds the binding created in onCreate; it is null only if onCreate never reached the bind
     * call.
     */
    private Unbinder unbinder;

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + this.getClass().getName());
        setContentView(R.layout.activity_music_preference);
        unbinder = ButterKnife.bind(this);

        mTitleBar.setLeftIconClickListener(this::finish);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unbinding when onCreate did not get as far as binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.personal_info_prefer_artist, R.id.personal_info_prefer_style})
    public void onViewClicked(View view) {
        // Dispatches by the clicked view's id; any other id is ignored.
        switch (view.getId()) {
            case R.id.personal_info_prefer_artist:
                startActivity(new Intent(MusicPreferenceActivity.this, SelectSingerActivity.class));
                break;
            case R.id.personal_info_prefer_style:
                startActivity(new Intent(MusicPreferenceActivity.this, SelectMusicGenreActivity.class));
                break;
        }
    }

}
