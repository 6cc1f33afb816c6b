/*
 * Shows the personal music screen. It inflates the layout, places a PersonalFragment in the
 * container through a fragment transaction, and makes the title bar's left icon close the screen.
 * The title depends on the stored music source.
 */
package com.xiaomi.mico.music;

import android.os.Bundle;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.widget.TitleBar;

public class PersonalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);

        // The container is inside the layout set just above, so setContentView must run first.
        getSupportFragmentManager()
                .beginTransaction().b(R.id.container, new PersonalFragment())
                .i();
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftIconClickListener(new TitleBar.OnLeftIconClickListener() {
            @Override
            public void onLeftIconClick() {
                finish();
            }
        });

        // The check compares enum identity. Any source other than QQ, including none, gets the
        // personal title.
        if (AccountProfile.getInstance().getMusicSource() == AccountProfile.MusicSuorce.QQ) {
            titleBar.setTitle(getString(R.string.setting_qq));
        } else {
            titleBar.setTitle(getString(R.string.music_personal));
        }
    }

}
