/*
 * Hosts two stereo pages, a group list and a setting page, in one container, and picks which is
 * visible from a group lookup made on each resume. onCreate adds both fragments hidden, onResume
 * calls loadStereoGroups, and its callback sets hasStereoGroups and calls switchFragment to reveal
 * one page. switchFragment keeps currentFragment and the title bar's right icon matched to the
 * visible page, and navigateBack reads those fields to either leave the activity or return to the
 * list. A failed lookup shows a toast and closes the activity.
 */
package com.xiaomi.mico.setting.stereo;

import logging.Logger3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.MicoLanGroup;
import com.xiaomi.mico.api.model.PairedGroupInfo;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.utils.ViewExt;
import com.xiaomi.smarthome.router.annotation.RouterUri;

@RouterUri(path = "mico://device/stereo")
public class StereoMainActivity extends DeviceScopedMiuixActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.fragment_container)
    FrameLayout frameLayout;

    private StereoGroupListFragment groupListFragment;
    private StereoSettingFragment settingFragment;

    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    /**
     * True only after a successful lookup returned a non-empty stereo list; false before any
     * result, so back then leaves the activity.
     */
    private boolean hasStereoGroups;

    /**
     * Shows the tip text as given, in a dialog with the stereo title and one negative button that
     * has no listener.
     */
    public static void showTip(Context ctx, String tip) {
        new CommonAlertDialog.Builder(ctx).setTitle(R.string.stereo_dialog_title).setMessage(tip)
                .setNegativeButton(R.string.know, null).showDialog();
    }

    private void showSettingFragment() {
        switchFragment(settingFragment, groupListFragment);
    }

    @Override
    public int getNavigationBarColor() {
        return ContextCompat.getColor(this, R.color.eye_protection_color);
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_stereo);
        ButterKnife.bind(this);
        titleBar.setLeftIconWithPadding();
        titleBar.setLeftClickListener(this::navigateBack);
        // The right icon leads from the list to the setting page; it stays hidden until
        // switchFragment reveals the list.
        titleBar.setRightClickListener(this::showSettingFragment);
        titleBar.setRightIconVisible(false);
        titleBar.setBackground(null);
        ViewExt.tintDrawable(titleBar.getLeftIcon(), ContextCompat.getColor(this, R.color.c_666666_a_40_night));

        groupListFragment = new StereoGroupListFragment();
        settingFragment = new StereoSettingFragment();

        fragmentManager = getSupportFragmentManager();

        // both pages are added once and then toggled by hiding/showing
        FragmentTransaction tx = fragmentManager.beginTransaction();
        tx.add(R.id.fragment_container, groupListFragment);
        tx.add(R.id.fragment_container, settingFragment);
        // Neither page is visible until the lookup callback chooses one, so the container is blank
        // while the progress dialog shows.
        tx.hide(groupListFragment);
        tx.hide(settingFragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, though
        // the transaction may then be lost on restore.
        tx.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen re-picks the page from fresh data.
        loadStereoGroups(true, "");
    }

    /**
     * Example: groups exist and the setting page is shown, so back reveals the list; a second back
     * then leaves the activity.
     */
    public void navigateBack() {
        if (currentFragment instanceof StereoGroupListFragment) {
            super.onBackPressed();
        } else {
            if (hasStereoGroups) {
                switchFragment(groupListFragment, settingFragment);
            } else {
                super.onBackPressed();
            }
        }
    }

    /** Shows {@code shown} and hides {@code hidden}. */
    public void switchFragment(BaseFragment shown, BaseFragment hidden) {
        // Recorded before the commit so navigateBack sees the new page even though the transaction
        // runs later.
        currentFragment = shown;
        FragmentTransaction tx = fragmentManager.beginTransaction();
        tx.hide(hidden);
        tx.show(shown);
        tx.commitAllowingStateLoss();

        if (shown instanceof StereoGroupListFragment) {
            titleBar.setRightIconVisible(true);
        } else {
            titleBar.setRightIconVisible(false);
        }
    }

    private void loadStereoGroups(boolean showProgress, String groupId) {
        if (showProgress) {
            showProgressDialog();
        }
        ApiHelper.getMicoLanGroup("", "", groupId, new ApiRequest.Listener() {

            @Override
            public void onSuccess(Object result) {
                postGroup((MicoLanGroup) result);
            }

            public void postGroup(MicoLanGroup group) {
                // Posting to the view's queue runs applyGroup on the UI thread, where fragment
                // transactions and title-bar changes belong, whatever thread delivers the result.
                frameLayout.post(() -> applyGroup(group));
            }

            private void applyGroup(MicoLanGroup group) {
                dismissProgressDialog();

                if (!TextUtils.isEmpty(group.tipMessage)) {
                    showTip(getContext(), group.tipMessage);
                }

                PairedGroupInfo info = group.pairedGroupInfo;
                // A null info, null list or empty list all count as no stereo groups, which sends
                // the user to the setting page.
                if (info == null || info.stereoList == null || info.stereoList.isEmpty()) {
                    hasStereoGroups = false;
                    // no group
                    // show setting page
                    switchFragment(settingFragment, groupListFragment);
                } else {
                    hasStereoGroups = true;
                    // show group list
                    groupListFragment.setMicoLanGroup(group);
                    switchFragment(groupListFragment, settingFragment);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                Logger3.log("StereoSettingActivity loadStereoGroup : %s " + error.toString());
                dismissProgressDialog();
                ToastUtil.showToastResId(R.string.stereo_load_error);
                // Finishing on failure means neither page is shown without loaded data.
                finish();
            }
        }).bindToLifecycle(this);
    }
}
