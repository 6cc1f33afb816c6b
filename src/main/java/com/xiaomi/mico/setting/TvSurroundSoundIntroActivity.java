/*
 * Shows an intro screen for TV surround sound. Its next-step button opens a hint dialog, and the
 * dialog's callback leads on to the surround sound list. start passes a TvSurroundSoundModel as an
 * intent extra under the key tvSurroundSoundModel, and goToSurroundSoundList reads it back and
 * routes with it. If the model is absent, it only logs a warning. The activity finishes in both
 * cases, and view binding is set up in onCreate and released in onDestroy.
 */
package com.xiaomi.mico.setting;

import com.elvishew.xlog.XLog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiaomi.mico.api.model.TvSurroundSoundModel;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.widget.dialog.HintDialogHelper;
import com.xiaomi.mico.setting.stereo.TvSurroundSoundListActivity;

import miuix.appcompat.app.ActionBar;

/**
 * 电视环绕声介绍页
 */
public class TvSurroundSoundIntroActivity extends MiuixBaseActivity {
    @SuppressLint("NonConstantResourceId")
    @BindView(2131365414)
    View tvNextStep;

    private Unbinder unbinder;
    private HintDialogHelper hintDialogHelper;

    private void showHintDialog() {
        hintDialogHelper = new HintDialogHelper(this);
        // The lambda passed to show is the only path from this screen to the list, and the helper
        // is kept in a field so that onDestroy can drop it.
        hintDialogHelper.show(() -> {
            goToSurroundSoundList();
        });
    }

    private void goToSurroundSoundList() {
        TvSurroundSoundModel tvSurroundSoundModel = getIntent().getParcelableExtra("tvSurroundSoundModel");
        if (tvSurroundSoundModel == null) {
            XLog.tag("TvSurroundSoundIntroActivity").build().w("handleNextOnclick, tvSurroundSoundModel == null");
        } else {
            TvSurroundSoundListActivity.routeByTvEnvironment(this, tvSurroundSoundModel);
        }

        finish();
    }

    private void onNextStepClicked(View view) {
        showHintDialog();
    }

    public static void start(Activity activity, TvSurroundSoundModel tvSurroundSoundModel) {
        Intent intent = new Intent(activity, TvSurroundSoundIntroActivity.class);
        // The key must match the one read back in goToSurroundSoundList, or the model arrives as
        // null and no route is taken.
        intent.putExtra("tvSurroundSoundModel", tvSurroundSoundModel);
        activity.startActivity(intent);
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle(2131955632);
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558605);
        // Must follow setContentView, because binding looks up tvNextStep in the inflated layout
        // and throws if it is not there.
        unbinder = ButterKnife.bind(this);

        tvNextStep.setOnClickListener(this::onNextStepClicked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null if onCreate failed before binding, so the check keeps onDestroy from
        // throwing in that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (hintDialogHelper != null) {
            hintDialogHelper = null;
        }
    }
}
