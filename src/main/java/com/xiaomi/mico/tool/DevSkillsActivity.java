/*
 * Shows a fixed list of developer test entries, reusing the skill list layout and the adapter
 * nested in SkillCategoryActivity. onCreate inflates the layout, binds the views, sets the title
 * and back action, and attaches the adapter with a vertical layout manager. It then fills the list
 * once, and nothing is fetched from the network. Each entry is a GarvoNor.SkillV2 parsed from a
 * JSON literal, and its action field holds a mico scheme URI. The entries differ mainly in that
 * action, their displayName and their slogan.
 */
package com.xiaomi.mico.tool;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.GarvoNor;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class DevSkillsActivity extends BaseActivity {
    /**
     * Created in onCreate before loadSkills runs, because loadSkills hands its entries to this
     * adapter.
     */
    private SkillCategoryActivity.SkillAdapter adapter;
    @BindView(R.id.listview)
    RecyclerView listview;
    /**
     * Rebuilt from scratch on each loadSkills call and then passed to the adapter.
     */
    private List<GarvoNor.SkillV2> skills;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skill_category_activity);
        // Must come after setContentView, because binding searches the window's decor view.
        // titleBar and listview are null until this call returns.
        ButterKnife.bind(this);
        this.titleBar.setTitle(R.string.skill_test_title);
        // Tapping the title bar's back icon closes the activity.
        this.titleBar.setOnLeftIconClickListener(new TitleBar.OnLeftIconClickListener() {
            @Override
            public void onLeftIconClick() {
                DevSkillsActivity.this.finish();
            }
        });
        this.adapter = new SkillCategoryActivity.SkillAdapter(this);
        // A RecyclerView shows no rows without a layout manager. This one stacks the rows
        // vertically.
        this.listview.setLayoutManager(new LinearLayoutManager(this));
        this.listview.setAdapter(this.adapter);
        // Runs after the adapter is attached, so the entries appear as soon as the screen is
        // shown.
        loadSkills();
    }

    // Fixed test entries, parsed from inline JSON.
    private void loadSkills() {
        // The indexes 0 to 6 are added in order to an empty list, so each add lands at the end. An
        // index past the current size would throw IndexOutOfBoundsException.
        this.skills = new ArrayList<>();
        // Gson fills SkillV2 fields whose names match the JSON keys and skips keys it cannot
        // match. A malformed literal throws JsonSyntaxException during onCreate. This entry is the
        // only one with its own skillId.
        this.skills.add(0, new Gson().fromJson("{\"skillId\":\"com.xiaomi.ai.training\",\"displayName\":\"AI训练计划(DEV)\",\"slogan\":\"训练AI，让小爱更聪明\",\"icons\":[{\"icon\":\"https://files.example/anonymous/file/39e82ee1e800000f4b1f1717\",\"large_icon\":\"https://files.example/anonymous/file/39f9ad5b4401000f23e82ad0\",\"store_type\":\"Web\"},{\"icon\":\"https://files.example/anonymous/file/39e82ee1e800000f4b1f1717\",\"large_icon\":\"https://files.example/anonymous/file/39f9ad5b4401000f23e82ad0\",\"store_type\":\"App\"}],\"rating\":4.7,\"ratingCount\":208,\"accountLinkId\":\"\",\"skillStatus\":\"Published\",\"privacy\":{\"allow_user_consumption\":false,\"allow_collect_user_info\":false,\"private_policy_url\":null,\"terms_of_use_url\":null,\"skill_data_privacy_list\":null},\"action\":\"mico://services/ai?dev=true\"}", GarvoNor.SkillV2.class));
        // This entry and every later one reuse the same skillId. Only displayName, slogan and
        // action tell them apart.
        this.skills.add(1, new Gson().fromJson("{\"skillId\":\"227104325162242085\",\"displayName\":\"滴滴授权（dev）\",\"slogan\":\"滴滴一下，马上出发\",\"icons\":[{\"icon\":\"https://files.example/anonymous/file/39e82ee1e800000f4b1f1717\",\"large_icon\":\"https://files.example/anonymous/file/39f9ad5b4401000f23e82ad0\",\"store_type\":\"Web\"},{\"icon\":\"https://files.example/anonymous/file/39e82ee1e800000f4b1f1717\",\"large_icon\":\"https://files.example/anonymous/file/39f9ad5b4401000f23e82ad0\",\"store_type\":\"App\"}],\"rating\":4.7,\"ratingCount\":208,\"accountLinkId\":\"\",\"skillStatus\":\"Published\",\"privacy\":{\"allow_user_consumption\":false,\"allow_collect_user_info\":false,\"private_policy_url\":null,\"terms_of_use_url\":null,\"skill_data_privacy_list\":null},\"action\":\"mico://services/didi?skillId=227104325162242085\"}", GarvoNor.SkillV2.class));
        // The weburl query value is written unencoded, so its own slashes and colon appear as they
        // are in the action URI.
        this.skills.add(2, new Gson().fromJson("{\"skillId\":\"227104325162242085\",\"displayName\":\"WEB技能（dev）\",\"slogan\":\"网页技能测试\",\"icons\":[{\"icon\":\"https://files.example/anonymous/file/39e82ee1e800000f4b1f1717\",\"large_icon\":\"https://files.example/anonymous/file/39f9ad5b4401000f23e82ad0\",\"store_type\":\"Web\"},{\"icon\":\"https://files.example/anonymous/file/39e82ee1e800000f4b1f1717\",\"large_icon\":\"https://files.example/anonymous/file/39f9ad5b4401000f23e82ad0\",\"store_type\":\"App\"}],\"rating\":4.7,\"ratingCount\":208,\"accountLinkId\":\"\",\"skillStatus\":\"Published\",\"privacy\":{\"allow_user_consumption\":false,\"allow_collect_user_info\":false,\"private_policy_url\":null,\"terms_of_use_url\":null,\"skill_data_privacy_list\":null},\"action\":\"mico://services/skill_web?skillId=312281953657164800&weburl=https://www.baidu.com/\"}", GarvoNor.SkillV2.class));
        // This entry matches the previous one except for the action path, which is skill_web_full
        // instead of skill_web.
        this.skills.add(3, new Gson().fromJson("{\"skillId\":\"227104325162242085\",\"displayName\":\"全屏WEB技能（dev）\",\"slogan\":\"网页技能测试\",\"icons\":[{\"icon\":\"https://files.example/anonymous/file/39e82ee1e800000f4b1f1717\",\"large_icon\":\"https://files.example/anonymous/file/39f9ad5b4401000f23e82ad0\",\"store_type\":\"Web\"},{\"icon\":\"https://files.example/anonymous/file/39e82ee1e800000f4b1f1717\",\"large_icon\":\"https://files.example/anonymous/file/39f9ad5b4401000f23e82ad0\",\"store_type\":\"App\"}],\"rating\":4.7,\"ratingCount\":208,\"accountLinkId\":\"\",\"skillStatus\":\"Published\",\"privacy\":{\"allow_user_consumption\":false,\"allow_collect_user_info\":false,\"private_policy_url\":null,\"terms_of_use_url\":null,\"skill_data_privacy_list\":null},\"action\":\"mico://services/skill_web_full?skillId=312281953657164800&weburl=https://www.baidu.com/\"}", GarvoNor.SkillV2.class));
        // Here the url parameter is percent-encoded, so its reserved characters stay inside one
        // query value.
        this.skills.add(4, new Gson().fromJson("{\"skillId\":\"227104325162242085\",\"displayName\":\"小爱训练（dev）\",\"slogan\":\"小爱训练\",\"icons\":[{\"icon\":\"https://files.example/anonymous/file/39e82ee1e800000f4b1f1717\",\"large_icon\":\"https://files.example/anonymous/file/39f9ad5b4401000f23e82ad0\",\"store_type\":\"Web\"},{\"icon\":\"https://files.example/anonymous/file/39e82ee1e800000f4b1f1717\",\"large_icon\":\"https://files.example/anonymous/file/39f9ad5b4401000f23e82ad0\",\"store_type\":\"App\"}],\"rating\":4.7,\"ratingCount\":208,\"accountLinkId\":\"\",\"skillStatus\":\"Published\",\"privacy\":{\"allow_user_consumption\":false,\"allow_collect_user_info\":false,\"private_policy_url\":null,\"terms_of_use_url\":null,\"skill_data_privacy_list\":null},\"action\":\"mico://services/ai?url=http%3a%2f%2fweb.example%2fmico%23%2fskill%2ftraining\"}", GarvoNor.SkillV2.class));
        // The two growth entries share every query parameter except the host inside the encoded
        // url. They also differ in displayName.
        this.skills.add(5, new Gson().fromJson("{\"skillId\":\"227104325162242085\",\"displayName\":\"成长体系测试入口（dev）\",\"slogan\":\"成长体系测试入口\",\"icons\":[{\"icon\":\"https://files.example/anonymous/file/39e82ee1e800000f4b1f1717\",\"large_icon\":\"https://files.example/anonymous/file/39f9ad5b4401000f23e82ad0\",\"store_type\":\"Web\"},{\"icon\":\"https://files.example/anonymous/file/39e82ee1e800000f4b1f1717\",\"large_icon\":\"https://files.example/anonymous/file/39f9ad5b4401000f23e82ad0\",\"store_type\":\"App\"}],\"rating\":4.7,\"ratingCount\":208,\"accountLinkId\":\"\",\"skillStatus\":\"Published\",\"privacy\":{\"allow_user_consumption\":false,\"allow_collect_user_info\":false,\"private_policy_url\":null,\"terms_of_use_url\":null,\"skill_data_privacy_list\":null},\"action\":\"mico://services/growth?url=http%3a%2f%2fweb-staging.example%2fgrowth%23%2findex&fullscreen=false&darkmode=false&title=\"}", GarvoNor.SkillV2.class));
        this.skills.add(6, new Gson().fromJson("{\"skillId\":\"227104325162242085\",\"displayName\":\"成长体系测试入口（线上）\",\"slogan\":\"成长体系测试入口\",\"icons\":[{\"icon\":\"https://files.example/anonymous/file/39e82ee1e800000f4b1f1717\",\"large_icon\":\"https://files.example/anonymous/file/39f9ad5b4401000f23e82ad0\",\"store_type\":\"Web\"},{\"icon\":\"https://files.example/anonymous/file/39e82ee1e800000f4b1f1717\",\"large_icon\":\"https://files.example/anonymous/file/39f9ad5b4401000f23e82ad0\",\"store_type\":\"App\"}],\"rating\":4.7,\"ratingCount\":208,\"accountLinkId\":\"\",\"skillStatus\":\"Published\",\"privacy\":{\"allow_user_consumption\":false,\"allow_collect_user_info\":false,\"private_policy_url\":null,\"terms_of_use_url\":null,\"skill_data_privacy_list\":null},\"action\":\"mico://services/growth?url=http%3a%2f%2fweb.example%2fgrowth%23%2findex&fullscreen=false&darkmode=false&title=\"}", GarvoNor.SkillV2.class));
        // Hands all seven entries to the adapter in one call.
        this.adapter.setSkills(this.skills);
    }
}
