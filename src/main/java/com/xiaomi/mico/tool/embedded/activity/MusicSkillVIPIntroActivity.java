/*
 * Shows a static intro screen with a title bar whose back action goes through onBackPressed and a
 * pay button drawn at 30% opacity. Views are bound after setContentView, since binding looks them
 * up in that layout. They are released in onDestroy through the stored Unbinder.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.widget.TitleBar;

public class MusicSkillVIPIntroActivity extends BaseActivity {

    private Unbinder unbinder;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.payButton)
    View payButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558537);
        unbinder = ButterKnife.bind(this);

        titleBar.setOnBackListener(new TitleBar.OnBackListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });

        // The pay button is shown dimmed
        payButton.setAlpha(0.3f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

}
