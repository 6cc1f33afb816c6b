/*
 * Shows the keys of one infrared device category by swapping an entry fragment and a key-list
 * match fragment in one container. The category id and name come from the intent; the name fills
 * the title and is passed to each fragment. setMatchMode switches between the two fragments, and
 * pressing back in match mode returns to the entry fragment instead of leaving. A controller id
 * returned under request code 1 is forwarded to the match fragment and, if non-empty, adds an
 * action bar text button that opens the match-succeeded fragment.
 */
package com.xiaomi.mico.infrared.activity;

import skill.DeviceUtils;

import app.infrared.ui2.IRKeyEntryFragment;
import app.infrared.ui2.IRKeyListFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.infrared.fragment.IRSingleMatchSucceedFragment;
import com.xiaomi.mico.widget.ActionBarUtilsKt;

import miuix.appcompat.app.ActionBar;

import kotlin.Unit;

public class IRDeviceKeyListActivity extends IRBaseActivity {
    @BindView(2131363016)
    View container;

    private long categoryId;
    private String categoryName;

    private boolean matchMode;
    private IRKeyListFragment matchFragment;
    private String controllerId;

    private void initViews() {
        StatusBarUtil.setStatusBarDarkMode(this, true);
        // The title is a format resource filled with the category name read in onCreate, so the
        // extras must be read before this runs.
        ActionBarUtilsKt.setTitleOnly(getAppCompatActionBar(), getString(2131953132, categoryName));
        showFragment(IRKeyEntryFragment.newInstance(categoryName));
    }

    /**
     * Opens the success fragment, then clears the text of the action button that was tapped.
     */
    private Unit showSucceedFragment(String controllerId, TextView textView) {
        showFragment(IRSingleMatchSucceedFragment.newInstance(controllerId, categoryName));
        textView.setText("");
        return Unit.INSTANCE;
    }

    private Unit initActionBarMenu(String controllerId, ActionBar actionBar) {
        ActionBarUtilsKt.addTextActionRes(actionBar, 2131952342, 2131099681, textView -> showSucceedFragment(controllerId, (TextView) textView));
        return Unit.INSTANCE;
    }

    public static void start(Context context, long categoryId, String categoryName) {
        Intent intent = new Intent(context, IRDeviceKeyListActivity.class);
        intent.putExtra("EXTRA_CATEGORY_ID", categoryId);
        intent.putExtra("EXTRA_CATEGORY_NAME", categoryName);
        context.startActivity(DeviceUtils.putDeviceId(intent, context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558505);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            categoryId = intent.getLongExtra("EXTRA_CATEGORY_ID", 0);
            categoryName = intent.getStringExtra("EXTRA_CATEGORY_NAME");
        }
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the code IRDeviceLearnActivity.start uses; other codes and results
        // without data are ignored.
        if (requestCode == 1) {
            if (data != null) {
                String controllerId = data.getStringExtra("EXTRA_CONTROLLER_ID");
                this.controllerId = controllerId;
                // matchFragment is null until match mode has been entered once; in that case the
                // id reaches the next match fragment only through the field.
                if (matchFragment != null) matchFragment.setControllerId(controllerId);
                // The action bar button is added only for a non-empty id; the lambda captures this
                // result's id.
                if (!TextUtils.isEmpty(this.controllerId))
                    initActionBar(bar -> initActionBarMenu(controllerId, bar));
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (matchMode) setMatchMode(false);
        else super.onBackPressed();
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    /**
     * Uses replace with no back stack entry, so back navigation relies entirely on onBackPressed's
     * match-mode check.
     */
    public void showFragment(BaseFragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(2131363016, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
    
    /**
     * Entering match mode builds a new IRKeyListFragment with the current controllerId and keeps
     * it for later results; leaving builds a new entry fragment.
     */
    public void setMatchMode(boolean matchMode) {
        this.matchMode = matchMode;
        if (matchMode) {
            matchFragment = IRKeyListFragment.newInstance(categoryId, categoryName, controllerId);
            showFragment(matchFragment);
        } else {
            showFragment(IRKeyEntryFragment.newInstance(categoryName));
        }
    }

}
