/*
 * Shows the skills of one category in a RecyclerView, chosen by the "category" intent extra.
 * onCreate picks an API call by category id: beta_skills and any unlisted category go through
 * showSkills, which swaps in a ToolFragment.ToolAdapter, while Common and Latest feed the local
 * SkillAdapter, whose SkillViewHolder renders each SkillV2 and handles its clicks. Clicking a row
 * opens the skill's action through SchemaRouter; the try button sends the skill's first tip as
 * text to the current speaker and, on success, shows a SkillToastPopup naming the device and its
 * room. onDestroy asks the adapter to post a dismiss event for that popup.
 */
package com.xiaomi.mico.tool;

import logging.Logger3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ornolfr.ratingview.RatingView;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.MiBrainResponse;
import com.xiaomi.mico.api.model.GarvoNor;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.GlideUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager;

import org.greenrobot.eventbus.EventBus;
import mico.schema.SchemaRouter;
import popup.SkillToastPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkillCategoryActivity extends BaseActivity {

    /**
     * Row for one SkillV2; the annotated fields are filled by ButterKnife.bind in the constructor,
     * so they are null before that call.
     */
    static class SkillViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemView)
        View itemView;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.skill_title)
        TextView title;
        @BindView(R.id.ratingBar)
        RatingView ratingBar;
        @BindView(R.id.score)
        TextView score;
        @BindView(R.id.desc1)
        TextView desc1;
        @BindView(R.id.desc2)
        TextView desc2;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.tryBtn)
        Button tryBtn;
        @BindView(R.id.tag)
        TextView tag;

        private Context context;
        private Handler handler;
        /**
         * Set by bindSkill and null until the first bind, which both click branches check before
         * using it.
         */
        private GarvoNor.SkillV2 skill;

        public SkillViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            // new Handler() attaches to the looper of the constructing thread; the holder is built
            // in onCreateViewHolder, which RecyclerView calls on the main thread.
            this.handler = new Handler();
            ButterKnife.bind(this, view);
        }

        /**
         * Nothing here holds the popup, so dismissal goes through a SkillPopToastDismissEvent
         * posted on the default EventBus.
         */
        public void dismissToast() {
            EventBus.getDefault().post(new MicoEvent.SkillPopToastDismissEvent());
        }

        /**
         * One handler for both clickable views, picked by view id; the binding class attaches it
         * to itemView and tryBtn.
         */
        @OnClick
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tryBtn:
                    // An offline speaker gets a toast and no request is sent.
                    if (!MicoManager.getInstance().getCurrentMico().isOnline()) {
                        ToastUtil.showToastResId(R.string.speaker_offline);
                        return;
                    }
                    // A skill with no tips has nothing to send, so the click is ignored without
                    // any message.
                    if (skill == null || skill.tips == null || skill.tips.isEmpty()) return;
                    // Captured because this recycled holder may be rebound to another skill by
                    // bindSkill before the response arrives.
                    final GarvoNor.SkillV2 clickedSkill = skill;
                    String tip = clickedSkill.tips.get(0);
                    // Sends the first tip as a text command to the current speaker; the listener
                    // decides what feedback to show.
                    ApiHelper.sendNlpTextByAiService(tip, new ApiRequest.Listener<MiBrainResponse.AiServiceResponse>() {
                        @Override
                        public void onSuccess(MiBrainResponse.AiServiceResponse response) {
                            // Any earlier popup is dismissed first, even when the mic turns out to
                            // be muted and no new popup follows.
                            EventBus.getDefault().post(new MicoEvent.SkillPopToastDismissEvent());
                            // A null response skips this check and goes on to show the popup.
                            if (response != null && response.isMicMute == 1) {
                                ToastUtil.showToastResId(R.string.mic_closed);
                                return;
                            }
                            // Append the room of the current speaker to its name, if known
                            HashMap<String, VelvavioCacheManager.Location> locationMap = VelvavioCacheManager.getDeviceLocations();
                            String devName = MicoManager.getInstance().getCurrentMicoName();
                            // Device ids match case-insensitively; with no match devName stays the
                            // plain name. Example: name Speaker in room Kitchen becomes
                            // Speaker（Kitchen）.
                            for (Map.Entry<String, VelvavioCacheManager.Location> intance : locationMap.entrySet()) {
                                if (intance.getKey().equalsIgnoreCase(MicoManager.getInstance().getCurrentMicoID())) {
                                    VelvavioCacheManager.Location location = intance.getValue();
                                    devName += "（" + location.room + "）";
                                    break;
                                }
                            }
                            // Stays empty when the skill has no icons; icons itself must not be
                            // null.
                            String iconUrl = "";
                            if (!clickedSkill.icons.isEmpty()) {
                                iconUrl = clickedSkill.icons.get(0).icon;
                            }
                            ((SkillToastPopup) SkillToastPopup.build(SkillViewHolder.this.context).setHandler(handler).setContent(tip, devName, iconUrl).create())
                                    .showAtLocation(SkillViewHolder.this.itemView, Gravity.BOTTOM, 0, 150);
                        }

                        @Override
                        public void onFailure(ApiError error) {
                            // Failure only toasts and logs the error code and message; no popup is
                            // dismissed or shown.
                            ToastUtil.showToastResId(R.string.tell_speaker_failed);
                            Logger3.i("SkillCategoryActivity sendNlpTextByAiService failed. Error code=%s, message=%s", error.getCode(), error.getMessage());
                        }
                    });
                    break;
                case R.id.itemView:
                    // A row click before the first bind does nothing.
                    if (skill != null) {
                        SchemaRouter.handleSchema(SkillViewHolder.this.context, skill.action);
                    }
                    break;
                default:
            }
        }

        /**
         * Fills every row view from skillV2 and remembers it for clicks; each branch sets both the
         * shown and the empty case, so a recycled row keeps nothing from its previous skill.
         */
        public void bindSkill(GarvoNor.SkillV2 skillV2) {
            // Visibility depends only on device support, not on whether the skill has tips; a
            // click on a tipless skill is ignored later.
            tryBtn.setVisibility(MicoDeviceUtils.supportsSkillTrial() ? View.VISIBLE : View.GONE);
            skill = skillV2;
            String iconUrl = skillV2.getIcon();
            // The bundled icon replaces the image when there is no url, so a recycled row does not
            // keep the previous picture.
            if (!TextUtils.isEmpty(iconUrl)) {
                GlideUtils.loadWithMeasuredSize(context, iconUrl, icon);
            } else {
                icon.setImageResource(R.drawable.icon);
            }

            title.setText(skillV2.displayName);
            ratingBar.setRating(skillV2.rating);
            // One decimal place, e.g. a rating of 4 shows as 4.0; the separator follows the
            // default locale.
            score.setText(String.format("%.1f", skillV2.rating));
            String first = skillV2.getFirstTip();
            if (!TextUtils.isEmpty(first)) {
                // desc1 stays visible even when empty, while desc2 below is hidden when there is
                // no second tip.
                desc1.setText(first);
            } else {
                desc1.setText("");
            }
            String second = skillV2.getSecondTip();
            if (!TextUtils.isEmpty(second)) {
                desc2.setText(second);
                desc2.setVisibility(View.VISIBLE);
            } else {
                desc2.setText("");
                desc2.setVisibility(View.GONE);
            }

            // Pending wins over lab when both hold; neither hides the tag.
            if (skillV2.isPending()) {
                tag.setVisibility(View.VISIBLE);
                tag.setText(R.string.skill_pending);
            } else if (skillV2.isLab()) {
                tag.setVisibility(View.VISIBLE);
                tag.setText(R.string.skill_lab);
            } else {
                tag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Raw-typed adapter over SkillViewHolder rows; lastHolder is only the most recently created
     * holder, kept for release.
     */
    public static class SkillAdapter extends RecyclerView.Adapter {
        private List skills;
        private Context context;
        private SkillViewHolder lastHolder;

        SkillAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Zero before setSkills is first called or after a null list is set.
            return skills == null ? 0 : skills.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((SkillViewHolder) holder, position);
        }

        /**
         * dismissToast uses no holder state, so any created holder will do; if no row was ever
         * created nothing is posted.
         */
        public void release() {
            if (lastHolder != null) {
                lastHolder.dismissToast();
            }
        }

        public void bindViewHolder(SkillViewHolder holder, int position) {
            // The list is raw-typed, so every item must be a GarvoNor.SkillV2 or this cast
            // fails.
            holder.bindSkill((GarvoNor.SkillV2) skills.get(position));
        }

        @Override
        public SkillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            SkillViewHolder holder = new SkillViewHolder(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_skill_try, parent, false));
            lastHolder = holder;
            return holder;
        }

        /**
         * Keeps the caller's list without copying and redraws every row; later changes to that
         * list need another notify.
         */
        public void setSkills(List list) {
            skills = list;
            notifyDataSetChanged();
        }
    }

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.listview)
    RecyclerView listview;

    @BindView(R.id.title)
    TextView titleTv;

    @BindView(R.id.noSkillView)
    LinearLayout noSkillView;

    /**
     * Installed in onCreate; showSkills replaces it on screen with listAdapter, but onDestroy
     * still calls release on it.
     */
    private SkillAdapter adapter;

    /**
     * From the category extra; non-empty once onCreate gets past its check.
     */
    private String categoryId;

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    /**
     * Bound to the back view by SkillCategoryActivity_ViewBinding.
     */
    @OnClick
    public void onClick() {
        startActivity(new Intent(this, AllSkillAcitivity.class));
    }

    /**
     * The empty view appears only when "Common" ends with categoryId and the adapter has no items,
     * which holds for the Common category; every other case shows the list.
     */
    private void updateEmptyState() {
        if ("Common".endsWith(categoryId) && adapter.getItemCount() == 0) {
            listview.setVisibility(View.GONE);
            noSkillView.setVisibility(View.VISIBLE);
        } else {
            noSkillView.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_category);
        ButterKnife.bind(this);
        // A missing or empty category closes the activity before any adapter or request is set up.
        categoryId = getIntent().getStringExtra("category");
        if (TextUtils.isEmpty(categoryId)) {
            finish();
            return;
        }
        String categoryName = getIntent().getStringExtra("category_name");
        // Falls back to the raw category id when no display name is passed.
        titleTv.setText(TextUtils.isEmpty(categoryName) ? categoryId : categoryName);
        titleBar.setOnBackListener(new TitleBar.OnBackListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        // The local adapter goes in first, so the list has an adapter before any response arrives.
        adapter = new SkillAdapter(this);
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setAdapter(adapter);
        // beta_skills and the subcategory fallback toast and finish on failure; Common and Latest
        // ignore failures and keep an empty list.
        if (categoryId.equals("beta_skills")) {
            ApiHelper.getBetaSkillList(new ApiRequest.Listener<List<GarvoNor.SkillV2>>() {
                @Override
                public void onSuccess(List<GarvoNor.SkillV2> result) {
                    showSkills(result);
                }

                @Override
                public void onFailure(ApiError error) {
                    ToastUtil.showToastResId(R.string.fail_to_get_skill_list);
                    finish();
                }
            }).bindToLifecycle(this);
        } else if ("Common".equals(categoryId)) {
            // Frequent and latest lists are requested for the current speaker's type.
            ApiHelper.getFrequentSkills(MicoManager.getInstance().getCurrentMicoType(), new ApiRequest.Listener<List<GarvoNor.SkillV2>>() {
                @Override
                public void onSuccess(List<GarvoNor.SkillV2> result) {
                    SkillCategoryActivity.this.adapter.setSkills(result);
                    // Only this branch updates the empty state, so an empty Latest result just
                    // shows an empty list.
                    updateEmptyState();
                }

                @Override
                public void onFailure(ApiError error) {

                }
            }).bindToLifecycle(this);
        } else if ("Latest".equals(categoryId)) {
            ApiHelper.getLatestSkills(MicoManager.getInstance().getCurrentMicoType(), new ApiRequest.Listener<List<GarvoNor.SkillV2>>() {
                @Override
                public void onSuccess(List<GarvoNor.SkillV2> result) {
                    SkillCategoryActivity.this.adapter.setSkills(result);
                }

                @Override
                public void onFailure(ApiError error) {

                }
            }).bindToLifecycle(this);
        } else {
            // Any other id is treated as a subcategory; its skillItems go to showSkills, so a null
            // result throws.
            ApiHelper.getSkillSubCategoryList(categoryId, new ApiRequest.Listener<GarvoNor.SubCategory>() {
                @Override
                public void onSuccess(GarvoNor.SubCategory result) {
                    showSkills(result.skillItems);
                }

                @Override
                public void onFailure(ApiError error) {
                    ToastUtil.showToastResId(R.string.fail_to_get_skill_list);
                    finish();
                }
            }).bindToLifecycle(this);
        }
    }

    @Override
    protected void onDestroy() {
        // adapter is null when onCreate finished early for a missing category.
        if (this.adapter != null) {
            this.adapter.release();
        }
        super.onDestroy();
    }

    // Replaces the list adapter with the one shared with ToolFragment
    private void showSkills(List list) {
        // The ToolAdapter is created once and swapped into the list, so later calls only replace
        // its items.
        if (listAdapter == null) {
            listAdapter = new ToolFragment.ToolAdapter();
            listview.setAdapter(listAdapter);
        }
        // Copied so later changes to the response list do not reach the adapter; a null list
        // throws here.
        ArrayList item = new ArrayList(list);
        listAdapter.setItems(item);
    }

    /**
     * Null until the first showSkills call.
     */
    private ToolFragment.ToolAdapter listAdapter;
}
