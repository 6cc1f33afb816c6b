/*
 * Adds a tab with an open button to the skill detail screen when the launching intent carries a
 * skill URL. The URL reaches FullSkillFragment through its argument bundle. A tap on the button
 * appends the current device id as a query parameter. The resulting URL is wrapped with
 * SchemaHandlerDelta.buildSchema and handed to SchemaRouter.handleSchema.
 */
package com.xiaomi.mico.tool.embedded.activity;

import logging.Logger;
import logging.Logger3;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;

import app.link2.SchemaHandlerDelta;
import mico.schema.SchemaRouter;

public class WebSkillFullActivity extends SkillDetailActivity {
    private String skillUrl;

    @Override
    protected void initTabs(FragmentTabs tabs) {
        super.initTabs(tabs);
        skillUrl = getIntent().getStringExtra("SKILL_FUN_URL");
        // With a null or empty URL no tab is added.
        if (!TextUtils.isEmpty(skillUrl)) {
            Fragment fullScreenSkill = new FullSkillFragment();
            Bundle bundle = new Bundle();
            bundle.putString("SKILL_FUN_URL", skillUrl);
            fullScreenSkill.setArguments(bundle);
            tabs.addTab(getString(R.string.mine_fun), fullScreenSkill);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static class FullSkillFragment extends BaseFragment {
        private static final Logger log = Logger3.forTag("MICO.didi").build();
        private String url;

        @BindView(R.id.open_skill)
        TextView openSkill;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.item_full_page, null);
            ButterKnife.bind(this, rootView);
            // Unlike the web tab, nothing is loaded here; the URL is only kept until the button is
            // tapped.
            url = getArguments().getString("SKILL_FUN_URL");
            return rootView;
        }

        @OnClick(R.id.open_skill)
        public void onViewClicked(View view) {
            // A null or empty URL makes the click do nothing.
            if (!TextUtils.isEmpty(url)) {
                // Reads the device id at click time, so it follows whichever device is current
                // then.
                String finalUrl = buildUrl(url, "device_id",
                        MicoManager.getInstance().getCurrentMicoID());
                SchemaRouter.handleSchema(getContext(), SchemaHandlerDelta.buildSchema("", finalUrl, false));
            }

        }

        /**
         * Parses url and appends key=value as a query parameter only when both key and value are
         * non-empty, keeping any parameters already present. Example: a URL ending in "?a=1", with
         * key "device_id" and value "42", ends in "?a=1&device_id=42". With an empty value the URL
         * is rebuilt without the new parameter.
         */
        private String buildUrl(String url, String key, String value) {
            Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                uriBuilder.appendQueryParameter(key, value);
            }
            return uriBuilder.build().toString();
        }
    }
}
