/*
 * Hosts the flow for creating or editing a custom infrared device as a stack of fragments in one
 * container. On first creation it clears the shared SkillEditor singleton. When the intent carries
 * an EditSkill with a non-empty did, that skill is loaded into the editor and the key-name
 * fragment opens; otherwise the device-info fragment opens. Each showFragment call adds to the
 * back stack, and back handling finishes the activity when one entry or fewer remains.
 */
package com.xiaomi.mico.infrared.activity;

import skill.DeviceUtils;
import skill.SkillEditor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.KeyboardUtils;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.infrared.bean.CategoryEntity;
import com.xiaomi.mico.infrared.bean.EditSkill;
import com.xiaomi.mico.infrared.fragment.IRCustomDeviceInfoFragment;
import com.xiaomi.mico.infrared.fragment.IRCustomKeyNameFragment;
import com.xiaomi.mico.widget.ActionBarUtilsKt;

import kotlin.Unit;

public class IRCustomDeviceActivity extends IRBaseActivity {
    @BindView(2131363016)
    FrameLayout fragmentContainer;

    private EditSkill editSkill;

    private void initViews() {
        ActionBarUtilsKt.clearTitle(getAppCompatActionBar());
        ActionBarUtilsKt.setUpClickListener(getAppCompatActionBar(), this::onBackClicked);
        StatusBarUtil.setStatusBarDarkMode(this, true);
        // After a recreation the fragment manager restores the back stack, so returning here keeps
        // the editor contents and avoids stacking a second first fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) return;
        SkillEditor skillEditor = SkillEditor.getInstance();
        skillEditor.clear();
        // A null editSkill and an empty did both take the device-info path; only a non-empty did
        // preloads the editor.
        if (editSkill != null && !TextUtils.isEmpty(editSkill.did)) {
            skillEditor.setSkill(editSkill);
            showFragment(new IRCustomKeyNameFragment());
        } else {
            showFragment(new IRCustomDeviceInfoFragment());
        }
    }

    /**
     * Hides the soft keyboard for the focused view first, then runs the same back handling as the
     * system back button; it returns Unit to satisfy the Kotlin listener type.
     */
    private Unit onBackClicked() {
        if (getCurrentFocus() != null) KeyboardUtils.hideKeyboard(this, getCurrentFocus().getWindowToken());
        onBackPressed();
        return Unit.INSTANCE;
    }

    public static void start(Context context, CategoryEntity category) {
        Intent intent = new Intent(context, IRCustomDeviceActivity.class);
        intent.putExtra("EXTRA_CATEGORY", category);
        // On Android, starting an activity from a non-activity context requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(DeviceUtils.putDeviceId(intent, context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558581);
        ButterKnife.bind(this);
        if (getIntent() != null) editSkill = (EditSkill) getIntent().getSerializableExtra("EXTRA_SKILL");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MicoManager.getInstance().setTempMico(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With only the first fragment on the back stack, the back key finishes the activity
        // instead of popping to an empty container.
        if (keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) finish();
        else super.onBackPressed();
    }

    /**
     * Fragments are added rather than replaced, so earlier ones stay beneath the new one;
     * commitAllowingStateLoss still commits after state is saved, but that change can be lost on
     * restore.
     */
    public void showFragment(BaseFragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(2131363016, fragment);
        fragmentTransaction.addToBackStack("fragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }
}
