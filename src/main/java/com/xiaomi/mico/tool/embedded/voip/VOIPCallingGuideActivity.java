/*
 * Shows a VoIP calling guide whose picture and intro text match the speaker type currently chosen
 * in MicoManager, and finishes the screen when the title bar's left icon is tapped. Speaker types
 * other than LX01, S12 and S12A leave the image and text as the layout sets them.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.application.Hardware;
import com.xiaomi.mico.common.widget.TitleBar;

public class VOIPCallingGuideActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.voip_intro)
    TextView voipIntro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voip_call_guide);

        // Binding must come after setContentView, because it looks the three views up in that
        // layout. Until it runs, the annotated fields are null and the title bar and resource
        // calls below would fail.
        ButterKnife.bind(this);

        titleBar.setTitleViewMainStyle();
        titleBar.setOnLeftIconClickListener(VOIPCallingGuideActivity.this::closeGuide);

        Hardware hardware = Hardware.fromName(MicoManager.getInstance().getCurrentMicoType());
        if (hardware == Hardware.LX01) {
            image.setImageResource(R.drawable.img_voip_call_intro_lx01);
            voipIntro.setText(R.string.voip_intro_lx01);
        } else if (hardware == Hardware.S12 || hardware == Hardware.S12A) {
            image.setImageResource(R.drawable.img_voip_call_intro_s12);
            voipIntro.setText(R.string.voip_intro_s12);
        }
    }

    private void closeGuide() {
        finish();
    }

    public boolean isFeatureEnabled() {
        return true;
    }

}
