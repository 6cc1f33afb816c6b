/*
 * Screen for learning one infrared key: it reads the category, key, controller and skill details
 * from the intent and passes them all to a single IRDeviceLearnFragment. It is started for a
 * result with request code 1, the code IRDeviceKeyListActivity checks to pick up a controller id.
 * The title depends on whether a one-step match flag was set.
 */
package com.xiaomi.mico.infrared.activity;

import skill.DeviceUtils;

import app.infrared.ui2.IRDeviceLearnFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.widget.ActionBarUtilsKt;

public class IRDeviceLearnActivity extends IRBaseActivity {
    @BindView(2131363016)
    FrameLayout fragmentContainer;

    private long keyId;
    private String skillId;
    private String keyName;
    private String keyImageUrl;
    private String controllerId;
    private boolean isOneStepMatch;

    private long categoryId;
    private String categoryName;

    private void initViews() {
        // Both titles are format resources filled with the category name; the one-step flag picks
        // the first.
        int titleRes = isOneStepMatch ? 2131953118 : 2131953132;
        ActionBarUtilsKt.setTitleOnly(getAppCompatActionBar(), getString(titleRes, categoryName));
        StatusBarUtil.setStatusBarDarkMode(this, true);
    }

    /**
     * Only seven extras are written; EXTRA_IS_ONE_STEP_MATCH is not set here, so launches through
     * this method read false for it.
     */
    public static void start(Activity activity, long categoryId, String categoryName, long keyId,
                             String keyName, String keyImageUrl, String controllerId, String skillId) {
        Intent intent = new Intent(activity, IRDeviceLearnActivity.class);
        intent.putExtra("EXTRA_CATEGORY_ID", categoryId);
        intent.putExtra("EXTRA_CATEGORY_NAME", categoryName);
        intent.putExtra("EXTRA_KEY_ID", keyId);
        intent.putExtra("EXTRA_KEY_NAME", keyName);
        intent.putExtra("EXTRA_KEY_IMAGE_URL", keyImageUrl);
        intent.putExtra("EXTRA_CONTROLLER_ID", controllerId);
        intent.putExtra("EXTRA_SKILL_ID", skillId);
        // startActivityForResult needs an Activity, hence the parameter type; request code 1 must
        // match the value IRDeviceKeyListActivity.onActivityResult compares.
        activity.startActivityForResult(DeviceUtils.putDeviceId(intent, activity), 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558504);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            categoryId = intent.getLongExtra("EXTRA_CATEGORY_ID", 0);
            categoryName = intent.getStringExtra("EXTRA_CATEGORY_NAME");
            // Missing numeric extras default to 0 and missing strings to null; all are passed to
            // the fragment unchanged.
            keyId = intent.getLongExtra("EXTRA_KEY_ID", 0);
            keyName = intent.getStringExtra("EXTRA_KEY_NAME");
            keyImageUrl = intent.getStringExtra("EXTRA_KEY_IMAGE_URL");
            controllerId = intent.getStringExtra("EXTRA_CONTROLLER_ID");
            skillId = intent.getStringExtra("EXTRA_SKILL_ID");
            isOneStepMatch = intent.getBooleanExtra("EXTRA_IS_ONE_STEP_MATCH", false);
        }
        initViews();
        showFragment(IRDeviceLearnFragment.newInstance(categoryId, categoryName, keyId, keyName, keyImageUrl, controllerId, skillId, isOneStepMatch));
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    /**
     * Replaces whatever is in the container without adding a back stack entry, and still commits
     * if state has already been saved.
     */
    public void showFragment(BaseFragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(2131363016, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
