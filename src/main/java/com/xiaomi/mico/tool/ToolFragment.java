/*
 * Shows a scrolling list built from three data sources: a banner carousel, one row of up to five
 * categories, and sections whose skills follow their headers. Cached values are loaded and shown
 * first, and three independent network requests then replace them one by one. Each reply stores
 * its field, writes it to the cache and rebuilds the flat item list through refreshAdapter(). The
 * adapter picks a view type from the class of each item, and it carries an auto-play flag that
 * banner holders read on every bind. Fragment activation toggles that flag. The title bar fades in
 * as the list scrolls, and a change of the current device triggers a fresh fetch.
 */
package com.xiaomi.mico.tool;

import logging.Logger;
import logging.Logger3;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.Gson;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Banner;
import com.xiaomi.mico.api.model.GarvoNor;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.application.AppCache;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GlideUtils;
import com.xiaomi.mico.common.util.AppInfo;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.common.widget.RatioBanner;
import com.xiaomi.mico.common.widget.TitleBar;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import mico.schema.SchemaRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolFragment extends BaseFragment {
    /**
     * Shared by the nested holders, which log a skill's action before routing it.
     */
    static Logger log = Logger3.tag("MICO.skill").build();

    /**
     * Both views are filled by ButterKnife.bind in onCreateView and must not be used before it.
     */
    @BindView(2131365287)
    ObservableRecyclerView mListView;
    @BindView(2131365290)
    TitleBar mTitleBar;

    // Data source
    private ToolFragment.ToolAdapter adapter;
    /**
     * banner, categories and sections each stay null until the cache or a network reply supplies
     * them; refreshAdapter skips any that are null.
     */
    private Banner banner;
    private List<GarvoNor.Category> categories;
    private List<GarvoNor.Section> sections;

    private Unbinder unbinder;

    /**
     * Every skill is shown except the one with this skillID, which is hidden when the current
     * device's hardware field equals the literal checked here.
     */
    private boolean isSkillVisible(GarvoNor.Skill skill) {
        if ("com.xiaomi.ai.voip".equals(skill.skillID)) {
            return !"LX01".equals(MicoManager.getInstance().getCurrentMico().hardware);
        } else {
            return true;
        }
    }

    /**
     * Holds a flat, mixed list in which the class of each element decides its row type: Banner, a
     * List of categories, Section and Skill.
     */
    public static class ToolAdapter extends RecyclerView.Adapter implements RatioBanner.AutoPlayProvider {
        List items;
        /**
         * Read by BannerViewHolder through the AutoPlayProvider interface on each bind; false
         * until resume() is first called.
         */
        private boolean autoPlayEnabled;

        @Override
        public boolean isAutoPlayEnabled() {
            return autoPlayEnabled;
        }

        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        /**
         * Ids equal positions, so an id follows the slot rather than the item in it.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        public static final int SKILL = 0;
        public static final int SECTION = 1;
        public static final int BANNER = 2;
        public static final int CATEGORY = 3;
        public static final int NATIVESKILL = 4;

        /**
         * Skill is checked first, and a skill whose type is "native" gets its own layout. Any List
         * item is the category row. Any other item is read as a boxed Integer and used directly as
         * its view type.
         */
        @Override
        public int getItemViewType(int position) {
            if (items.get(position) instanceof GarvoNor.Skill) {
                if ("native".equals(((GarvoNor.Skill) items.get(position)).type)) {
                    return NATIVESKILL;
                }
                return SKILL;
            } else if (items.get(position) instanceof GarvoNor.Section) {
                return SECTION;
            } else if (items.get(position) instanceof Banner) {
                return BANNER;
            } else if (items.get(position) instanceof List) {
                return CATEGORY;
            } else {
                return (int) items.get(position);
            }
        }

        /**
         * SKILL and NATIVESKILL inflate different layouts but share SkillViewHolder, which treats
         * desc2 as optional. Banner holders receive this adapter so they can read the auto-play
         * flag.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case SKILL: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_skill, parent, false);
                    return new SkillViewHolder(parent.getContext(), view);
                }
                case NATIVESKILL: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool_native, parent, false);
                    return new SkillViewHolder(parent.getContext(), view);
                }
                case SECTION: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section, parent, false);
                    return new SectionViewHolder(parent.getContext(), view);
                }
                case BANNER: {
                    RatioBanner banner = (RatioBanner) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
                    return new BannerViewHolder(parent.getContext(), this, banner);
                }
                case CATEGORY: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
                    return new CategoryViewHolder(parent.getContext(), view);
                }
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder class was chosen from the same item in getItemViewType, so each cast here
            // matches the item at that position.
            if (holder instanceof SkillViewHolder) {
                ((SkillViewHolder) holder).bind((GarvoNor.Skill) items.get(position));
            } else if (holder instanceof SectionViewHolder) {
                ((SectionViewHolder) holder).bind((GarvoNor.Section) items.get(position));
            } else if (holder instanceof BannerViewHolder) {
                ((BannerViewHolder) holder).bind((Banner) items.get(position));
            } else if (holder instanceof CategoryViewHolder) {
                ((CategoryViewHolder) holder).bind((List) items.get(position));
            }
        }

        /**
         * Rebinding every row makes each BannerViewHolder call startAutoPlay; pause() does the
         * same to stop it.
         */
        public void resume() {
            autoPlayEnabled = true;
            notifyDataSetChanged();
        }

        public void pause() {
            autoPlayEnabled = false;
            notifyDataSetChanged();
        }

        /**
         * The list passed in is stored as given and every row is rebound; refreshAdapter builds a
         * new list each time.
         */
        public void setItems(List items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Wraps the carousel. Its image loader receives each Banner.Item as the path object, and its
     * click handler reads the item at the clicked index from the banner last passed to bind.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView.Adapter adapter;
        private Banner banner;
        private final RatioBanner bannerView;

        public BannerViewHolder(final Context context, RecyclerView.Adapter adapter, RatioBanner bannerView) {
            super(bannerView);
            this.bannerView = bannerView;
            this.adapter = adapter;
            bannerView.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    Banner.Item item = (Banner.Item) path;
                    // An item with an empty image URL gets no load request.
                    if (!TextUtils.isEmpty(item.data.image)) {
                        GlideUtils.loadWithMeasuredSize(context, item.data.image, imageView);
                    }
                }
            }).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Uses the banner stored by bind, so the click position indexes the same list
                    // the carousel was given.
                    Banner.Item item = banner.banners.get(position);
                    SchemaRouter.handleSchema(context, item.data.url);
                    StatManger.INSTANCE.recordCountEvent(StatKey.CLICK_BANNER, "trackKey", item.trackKey);
                }
            });
        }

        public void bind(Banner banner) {
            // Binding the same banner list again skips the update. This keeps the carousel from being
            // reset on every notifyDataSetChanged.
            if (this.banner == null || !ContainerUtil.isEqual(this.banner.banners, banner.banners)) {
                // The field is set before update() so that clicks and the displayed list stay in
                // step.
                this.banner = banner;
                bannerView.update(banner.banners);
            }
            // 判断当前是否可以启动自动轮播
            if (null != adapter && adapter instanceof RatioBanner.AutoPlayProvider && ((RatioBanner.AutoPlayProvider) adapter).isAutoPlayEnabled()) {
                // Runs on every bind, so resume() and pause() take effect through
                // notifyDataSetChanged even when the banner data is unchanged.
                bannerView.startAutoPlay();
            } else {
                bannerView.stopAutoPlay();
            }
        }
    }

    /**
     * Shows a section header; the only data it uses is the section's name.
     */
    static class SectionViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        @BindView(R.id.name)
        TextView name;

        public SectionViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        public void bind(GarvoNor.Section section) {
            name.setText(section.name);
        }
    }

    /**
     * Shows one skill row; it keeps the bound skill so a click can route that skill's action.
     */
    static class SkillViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_indicator_coming_soon)
        ImageView commingSoonIndicator;
        @BindView(R.id.desc1)
        TextView desc1;
        @BindView(R.id.desc2)
        TextView desc2;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.icon_indicator_lab)
        ImageView labIndicator;
        @BindView(R.id.title)
        TextView title;
        private Context context;
        private GarvoNor.Skill skill;

        public SkillViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Rows are recycled, so both descriptions are cleared before the tips are applied. A
         * pending skill shows only the coming-soon mark: with isLab and isPending both true, the
         * lab mark is hidden. One tip fills desc1 and leaves desc2 empty; a third or later tip is
         * never shown.
         */
        public void bind(GarvoNor.Skill skill) {
            this.skill = skill;
            if (!TextUtils.isEmpty(skill.icon)) {
                GlideUtils.loadWithMeasuredSize(context, skill.icon, icon);
            }
            commingSoonIndicator.setVisibility(skill.isPending ? View.VISIBLE : View.GONE);
            labIndicator.setVisibility(skill.isLab && !skill.isPending ? View.VISIBLE : View.GONE);
            title.setText(skill.name);
            desc1.setText("");
            if (desc2 != null) {
                desc2.setText("");
            }
            if (skill.tips != null) {
                if (skill.tips.size() >= 1) {
                    desc1.setText(skill.tips.get(0));
                }
                if (skill.tips.size() >= 2 && desc2 != null) {
                    desc2.setText(skill.tips.get(1));
                }
            }
        }

        /**
         * Does nothing before the first bind. Otherwise it hands the skill's action to
         * SchemaRouter and counts the visit with the skill's name and id.
         */
        @OnClick
        public void onViewClicked() {
            if (skill != null) {
                log.debug(skill.action);
                SchemaRouter.handleSchema(context, skill.action);
                StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_SIKLL_DETAIL, "name", skill.name, "skillID", skill.skillID);
            }
        }
    }

    /**
     * Shows up to five category slots from one list item; categoryViews puts the slots in index
     * order so that category i lands in slot i.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        private final ArrayList<View> categoryViews;
        @BindView(R.id.category1)
        ViewGroup category1;
        @BindView(R.id.category2)
        ViewGroup category2;
        @BindView(R.id.category3)
        ViewGroup category3;
        @BindView(R.id.category4)
        ViewGroup category4;
        @BindView(R.id.category5)
        ViewGroup category5;

        public CategoryViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
            categoryViews = new ArrayList<>();
            categoryViews.add(category1);
            categoryViews.add(category2);
            categoryViews.add(category3);
            categoryViews.add(category4);
            categoryViews.add(category5);
        }

        /**
         * n caps the shown count at five. With 3 categories, slots 0 to 2 are shown and slots 3
         * and 4 are hidden. With 7, only the first five appear. Each slot's tag holds its category
         * for the click handler.
         */
        public void bind(List<GarvoNor.Category> categories) {
            int n = Math.min(5, categories.size());
            for (int i = 0; i < n; i++) {
                final ViewGroup view = (ViewGroup) categoryViews.get(i);
                view.setVisibility(View.VISIBLE);
                GarvoNor.Category category = categories.get(i);
                view.setTag(category);
                final TextView textView = view.findViewById(R.id.category);
                final ImageView imageView = view.findViewById(2131363156);
                textView.setText(category.name);
                if (!TextUtils.isEmpty(category.imageURL)) {
                    GlideUtils.loadWithMeasuredSize(context, category.imageURL, imageView);
                }
            }
            // Hiding the unused slots matters because a recycled row may have shown more
            // categories before.
            for (int i = n; i < 5; i++) {
                View view = categoryViews.get(i);
                view.setVisibility(View.GONE);
            }
        }

        @OnClick({R.id.category1, R.id.category2, R.id.category3, R.id.category4, R.id.category5})
        void onCategroyClick(View v) {
            GarvoNor.Category category = (GarvoNor.Category) v.getTag();
            if (!TextUtils.isEmpty(category.action) && SchemaRouter.getInstance().canHandle(category.action)) {
                Uri uri = Uri.parse(category.action).buildUpon().appendQueryParameter("name", category.name).build();
                SchemaRouter.getInstance().findHandler(uri).handle(context, uri, null);
            }
            StatManger.INSTANCE.recordCountEvent(StatKey.CLICK_SKILL_CATEGORY, "category", category.name);
        }
    }

    /**
     * Shows whatever was cached earlier, so the list has content before any network reply arrives.
     */
    private void loadCache() {
        banner = (Banner) AppCache.get("skill_banner", Banner.class);
        sections = (List) AppCache.get("skill_skills", List.class);
        categories = (List) AppCache.get("skill_category", List.class);
        refreshAdapter();
    }

    /**
     * Sends three independent requests, and each success updates only its own field and then
     * rebuilds the list. Replies can therefore arrive in any order, and a failure leaves the
     * previous value, cached or fetched, on screen. micoId is read once, so replies are cached
     * under the device that was current when the requests were sent.
     */
    private void fetchFromNetwork() {
        final String micoId = MicoManager.getInstance().getCurrentMicoID();
        ApiHelper.getSkillList(new ApiRequest.Listener<List<GarvoNor.Section>>() {
            @Override
            public void onSuccess(List<GarvoNor.Section> result) {
                sections = result;
                // The extra entries are added before caching, so in debug builds the cached list
                // holds them too.
                if (AppInfo.DEBUG) {
                    injectDevSkills();
                }
                AppCache.put(micoId, "skill_skills", sections);
                refreshAdapter();
            }

            @Override
            public void onFailure(ApiError error) {
            }
        });
        ApiHelper.getBanner(2, new ApiRequest.Listener<Banner>() {
            @Override
            public void onSuccess(Banner result) {
                banner = result;
                AppCache.put(micoId, "skill_banner", result);
                refreshAdapter();
            }

            @Override
            public void onFailure(ApiError error) {
            }
        });
        ApiHelper.getSkillCategoryList(new ApiRequest.Listener<List<GarvoNor.Category>>() {
            @Override
            public void onSuccess(List<GarvoNor.Category> result) {
                categories = result;
                AppCache.put(micoId, "skill_category", result);
                refreshAdapter();
            }

            @Override
            public void onFailure(ApiError error) {
            }
        });
    }

    /**
     * Inserts three fixed skill entries into the first section at indices 1, 2 and 3, shifting the
     * existing skills down. List.add(index) requires that section to hold at least one skill
     * already, or it throws.
     */
    private void injectDevSkills() {
        sections.get(0).skills.add(1, new Gson().fromJson("{\"skillID\":\"com.xiaomi.ai.training\",\"name\":\"AI训练计划(DEV)\",\"author\":\"示例团队\",\"description\":\"训练AI，让小爱更聪明\",\"icon\":\"https://cdn.example/images/f02fd5c3-22d7-4496-85ff-12587dd36c8f\",\"action\":\"mico://services/ai?dev=true\",\"isLab\":true,\"isPending\":false,\"detail\":null}", GarvoNor.Skill.class));
        sections.get(0).skills.add(2, new Gson().fromJson("{\"skillID\":\"227104325162242085\",\"name\":\"滴滴授权（dev）\",\"skillCategory\":\"Utilities\",\"author\":\"印象笔记\",\"description\":\"印象笔记，永久录入书影音笔记，每天睡前写日记，还可以记录你的意识流灵感等。\",\"tips\":[\"\",\"\",\"\",\"\",\"《硅谷钢铁侠》第2章，第27页…\",\"《中国有嘻哈》第8期，HipPopMan说…\",\"帮我记一下，Gmail邮箱密码改为...\",\"8月28日会议准备，记得更新数据...\"],\"type\":\"web\",\"icon\":\"https://static.example/res/90d03d97/img/20023.png\",\"providerID\":\"269135865337350144\",\"action\":\"mico://services/didi?skillId=227104325162242085\",\"isLab\":true,\"isPending\":false,\"detail\":null}", GarvoNor.Skill.class));
        sections.get(0).skills.add(3, new Gson().fromJson("{\"skillID\":\"312308817209589760\",\"name\":\"测试技能授权（dev）\",\"skillCategory\":\"Utilities\",\"author\":\"示例团队\",\"description\":\"测试测试\",\"tips\":[\"《硅谷钢铁侠》第2章，第27页…\",\"《中国有嘻哈》第8期，HipPopMan说…\",\"帮我记一下，Gmail邮箱密码改为...\",\"8月28日会议准备，记得更新数据...\"],\"type\":\"web\",\"icon\":\"https://static.example/res/90d03d97/img/20023.png\",\"providerID\":\"269135865337350144\",\"action\":\"mico://services/didi?skillId=312308817209589760\",\"isLab\":false,\"isPending\":false,\"detail\":null}", GarvoNor.Skill.class));
    }

    /**
     * Turns banner auto-play on when the fragment becomes active; onDeactivate turns it off again.
     */
    @Override
    protected void onActivate() {
        super.onActivate();
        adapter.resume();
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        adapter.pause();
    }

    /**
     * Builds rows in a fixed order: the banner, then the whole category list as one row, then each
     * section header followed by its visible skills. Example: a banner, categories, a section with
     * 3 skills and a section with 2 skills, one of them hidden, give 8 rows.
     */
    public void refreshAdapter() {
        ArrayList items = new ArrayList();
        if (banner != null) {
            items.add(banner);
        }
        if (categories != null) {
            items.add(categories);
        }
        if (sections != null) {
            for (GarvoNor.Section section : sections) {
                items.add(section);
                for (GarvoNor.Skill skill : section.skills) {
                    if (isSkillVisible(skill)) {
                        items.add(skill);
                    }
                }
            }
        }
        adapter.setItems(items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tool, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The adapter must exist before loadCache, because refreshAdapter hands it the rebuilt
        // list.
        adapter = new ToolAdapter();
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListView.setAdapter(adapter);
        // The title bar starts fully transparent and becomes opaque through the scroll callback
        // below.
        mTitleBar.getBackground().setAlpha(0);
        mListView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // Alpha rises from 0 to 255 over the first 150dp of scroll. With maxDy 450px,
                // scrollY 225 gives progress 0.5 and alpha 127, and any scrollY of 450 or more
                // gives 255. The title stays hidden while alpha is 50 or less, about the first
                // 90px.
                int maxDy = DensityUtils.dp2px(getContext(), 150.0F);
                int targetScrollY = Math.max(maxDy - scrollY, 0);
                double progress = 1.0 * targetScrollY / maxDy;
                int alpha = (int) ((1 - progress) * 255);
                mTitleBar.getTitleView().setVisibility(alpha <= 50 ? View.GONE : View.VISIBLE);
                mTitleBar.getBackground().setAlpha(alpha);
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            }

            @Override
            public void onDownMotionEvent() {
            }
        });
        loadCache();
        fetchFromNetwork();
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Delivered on the main thread. The refetch is skipped when the fragment is not attached; the
     * cached data is not reloaded for the new device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMicoChanged(MicoEvent.CurrentMicoChanged event) {
        if (isAdded()) {
            fetchFromNetwork();
        }
    }

    /**
     * Unregisters from EventBus and releases the fragment's ButterKnife bindings; the null check
     * covers a view that was never created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
