/*
 * Shows one of five error screens, chosen by the "errorType" intent extra that start sets. Each
 * screen pairs an image with a description, under a fixed action bar title and subtitle.
 */
package com.xiaomi.mico.setting.stereo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.base.MiuixBaseActivity;

import miuix.appcompat.app.ActionBar;

public class TvSurroundSoundErrorActivity extends MiuixBaseActivity {
    @BindView(2131363307)
    @SuppressLint("NonConstantResourceId")
    ImageView ivError;
    @BindView(2131365379)
    @SuppressLint("NonConstantResourceId")
    TextView tvErrorDesc;

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle(2131955632);
        actionBar.setSubtitle(2131955638);
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558604);
        ButterKnife.bind(this);
        int type = getIntent().getIntExtra("errorType", 0);
        int ivErrorResId;
        int tvErrorDescId;
        // A missing extra reads as 0. The default label sits above case 0 and falls through into
        // it, so any value outside 0 to 4, such as 7, shows the same image and text as type 0.
        // Every path assigns both IDs before they are used.
        switch (type) {
            default:
            case 0:
                ivErrorResId = 2131232145;
                tvErrorDescId = 2131955641;
                break;
            case 1:
                ivErrorResId = 2131232144;
                tvErrorDescId = 2131955642;
                break;
            case 2:
                ivErrorResId = 2131232141;
                tvErrorDescId = 2131955639;
                break;
            case 3:
                ivErrorResId = 2131232143;
                tvErrorDescId = 2131955643;
                break;
            case 4:
                ivErrorResId = 2131232142;
                tvErrorDescId = 2131955640;
                break;
        }
        ivError.setImageResource(ivErrorResId);
        tvErrorDesc.setText(tvErrorDescId);
    }

    /**
     * errorType picks the screen that onCreate shows; routeByTvEnvironment passes 0, 1 or 4.
     */
    public static void start(Activity activity, int errorType) {
        Intent intent = new Intent(activity, TvSurroundSoundErrorActivity.class);
        intent.putExtra("errorType", errorType);
        activity.startActivity(intent);
    }
}
