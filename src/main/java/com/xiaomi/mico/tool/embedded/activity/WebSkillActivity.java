/*
 * Adds a web page tab to the skill detail screen when the launching intent carries a skill URL.
 * initTabs reads the URL, passes it to a new WebSkillFragment through the fragment's argument
 * bundle and adds that fragment as a tab. The fragment loads the URL into its web view when its
 * view is created, and it forwards pause and resume to the web view.
 */
package com.xiaomi.mico.tool.embedded.activity;

import logging.Logger;
import logging.Logger3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.widget.CustomWebView;

public class WebSkillActivity extends SkillDetailActivity {
    private String skillUrl;

    @Override
    protected void initTabs(FragmentTabs tabs) {
        // The superclass adds its tabs first, so the web tab comes after them.
        super.initTabs(tabs);
        skillUrl = getIntent().getStringExtra("SKILL_FUN_URL");
        // With a null or empty URL no tab is added, and the screen shows only the superclass's
        // tabs.
        if (!TextUtils.isEmpty(skillUrl)) {
            Fragment webFrament = new WebSkillFragment();
            Bundle bundle = new Bundle();
            bundle.putString("SKILL_FUN_URL", skillUrl);
            webFrament.setArguments(bundle);
            tabs.addTab(getString(R.string.mine_fun), webFrament);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static class WebSkillFragment extends BaseFragment {
        private static final Logger log = Logger3.forTag("MICO.skill").build();
        private String url;

        @BindView(R.id.web_view)
        CustomWebView webView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.item_web_page, null);
            ButterKnife.bind(this, rootView);
            // Reads the URL from the bundle that initTabs stored under the same key.
            url = getArguments().getString("SKILL_FUN_URL");
            webView.loadUrl(url);
            return rootView;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        protected void onActivate() {
            super.onActivate();
        }

        @Override
        public void onPause() {
            super.onPause();
            // Keeps the web view's paused state in step with the fragment's own onPause and
            // onResume.
            webView.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
            webView.onResume();
        }
    }
}
