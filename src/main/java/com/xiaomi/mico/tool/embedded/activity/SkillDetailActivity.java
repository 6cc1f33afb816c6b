package com.xiaomi.mico.tool.embedded.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A skill's page: a title bar and header above tabs, one fragment a tab, which the skill's own page
 * adds in addTabs (initTabs when it needs its intent first).
 */
public class SkillDetailActivity extends BaseActivity {
    FrameLayout headerLayout;
    ImageView icon;
    TextView name;
    TextView hint;
    TitleBar titleBar;
    TabLayout tablayout;
    ViewPager viewpager;
    View expHint;
    TextView alarmHint;
    TextView alarmMove;

    /** The page's tabs in the order they were added. */
    public static class FragmentTabs {
        final List<String> titles = new ArrayList<>();
        final List<Fragment> fragments = new ArrayList<>();

        public void addTab(String title, Fragment fragment) {
            titles.add(title);
            fragments.add(fragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_detail);
        ButterKnife.bind(this);
        titleBar.setOnBackListener(this::onBackPressed);
        FragmentTabs tabs = new FragmentTabs();
        initTabs(tabs);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return tabs.fragments.get(position);
            }

            @Override
            public int getCount() {
                return tabs.fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.titles.get(position);
            }
        });
        tablayout.setupWithViewPager(viewpager);
    }

    protected void initTabs(FragmentTabs tabs) {
        addTabs(tabs);
    }

    protected void addTabs(FragmentTabs tabs) {
    }

    /** The speaker the page is for: the intent's "deviceId" when given, else the current one (null when none). */
    protected Admin.Mico getTargetDevice() {
        String deviceId = getIntent().getStringExtra("deviceId");
        return TextUtils.isEmpty(deviceId) ? MicoManager.getInstance().getCurrentMico()
                : MicoManager.getInstance().getMicoByDeviceId(deviceId);
    }
}
