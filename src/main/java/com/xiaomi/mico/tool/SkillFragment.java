/*
 * Shows the skill home screen as one RecyclerView list: a banner, a row of category shortcuts, up
 * to four server topic sections, then a paged list of recommended skills. loadHomeData requests
 * the banner, the sections and a skills page. Each success stores its result in a field and calls
 * updateItems, which rebuilds the whole row list from those fields and hands it to SkillAdapter.
 * The adapter picks a view type from each item's class and topic id and binds it through one of
 * the nested view holders. A change of current device resets paging and reloads everything.
 */
package com.xiaomi.mico.tool;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elvishew.xlog.XLog;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ornolfr.ratingview.RatingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.api.model.Banner;
import com.xiaomi.mico.api.model.GarvoNor.Category;
import com.xiaomi.mico.api.model.GarvoNor.Section;
import com.xiaomi.mico.api.model.GarvoNor.SectionV2;
import com.xiaomi.mico.api.model.GarvoNor.SkillV2;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.Cache;
import com.xiaomi.mico.common.application.Hardware;
import app.loadmore.EndlessScrollListener;
import mico.schema.SchemaRouter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.DisplayUtils;
import com.xiaomi.mico.common.util.ListUtils2;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.common.widget.RatioBanner;
import com.xiaomi.mico.common.widget.SkillInterestingView;
import com.xiaomi.mico.common.widget.SkillItemView;
import com.xiaomi.mico.common.widget.TalkTextView;
import com.xiaomi.mico.common.widget.TitleBar;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillFragment extends BaseFragment {

    /**
     * Keys under which the latest responses are saved through Cache. The banner, section and
     * skill callbacks each write under their own key.
     */
    private static final String KEY_BANNER = "skill_banner";
    private static final String KEY_SKILLS = "skill_skills";
    private static final String KEY_CATEGORY = "skill_category";
    private static final String KEY_SECTION = "skill_section";

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroy, so onDestroy expects
     * onCreateView to have run.
     */
    private Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_tool, container, false);
        // Binding fills mListView, mTitleBar and refreshLayout, which every later step here uses,
        // so it has to come first.
        unbinder = ButterKnife.bind(this, rootView);

        // A fresh adapter is made for each view and stays empty until the next updateItems call.
        adapter = new SkillAdapter();
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListView.setAdapter(adapter);
        mTitleBar.setTitleViewMainStyle();

        mListView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            // 150dp is converted to pixels once, when the callbacks are created, and scroll
            // offsets below are compared against it in pixels.
            int scrollThreshold = DisplayUtils.dp2px(getContext(), 150.f);

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // The title bar only shows once the list has scrolled past the header area
                if (scrollY > scrollThreshold) {
                    // titleBarShown makes the visibility and status bar calls run only when the
                    // offset crosses the threshold, not on every scroll event.
                    if (!titleBarShown) {
                        titleBarShown = true;
                        mTitleBar.setVisibility(View.VISIBLE);
                        // Dark status bar mode goes on with the title bar and off when it hides,
                        // and onActivate reapplies the same pairing.
                        StatusBarUtil.setStatusBarDarkMode(getActivity(), true);
                    }
                } else {
                    if (titleBarShown) {
                        titleBarShown = false;
                        mTitleBar.setVisibility(View.GONE);
                        StatusBarUtil.setStatusBarDarkMode(getActivity(), false);
                    }
                }
            }
        });

        // onCreateView can run again for the same fragment when its view is recreated, while
        // registration lasts until onDestroy. The default EventBus rejects a second register with
        // an exception, so it is skipped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Categories are built locally from the current device's hardware, so they exist before
        // any response and the first updateItems already includes them.
        reloadCategories();
        // Pull-to-refresh stays off and load-more starts off. loadSkills turns load-more on only
        // after it receives a full page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(true);
        // When load-more fires, loadSkills requests pageIndex, which the previous successful page
        // has already advanced.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadSkills();
            }
        });

        return rootView;
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        // If any of the three is still null, for example after a failed request, all three
        // requests run again.
        if (skills == null || banner == null || sections == null) {
            loadHomeData();
        }
        // Sets the adapter's autoplay flag, which the banner holder reads when it loads a banner
        // list.
        adapter.enableAutoPlay();
        // Restores the status bar mode that matches whether the title bar is showing.
        StatusBarUtil.setStatusBarDarkMode(getActivity(), titleBarShown);
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view fields bound in onCreateView, then stops event delivery to this
        // fragment.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so these fields are only touched from the same thread as the
     * view callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMicoChanged(MicoEvent.CurrentMicoChangedEvent event) {
        // Raising loadGeneration makes any skills response still in flight return without touching
        // skills or pageIndex.
        loadGeneration++;
        // Resetting to page 1 makes the next successful skills response replace the list instead
        // of appending to it.
        pageIndex = 1;
        // Categories are rebuilt because the voip entry depends on the new device's hardware.
        reloadCategories();
        // Banner and sections are requested again too, and each success overwrites its field and
        // rebuilds the list.
        loadHomeData();

    }

    private void reloadCategories() {
        categories = buildCategories();
    }

    /**
     * Rebuilds the whole row list from banner, categories, sections and skills, skipping any that
     * are still null. Example: take a banner, two skills, fun_skills with 3 skills, latest_skills
     * with 1 skill, and special_topic with an action and an icon. The rows are banner, categories,
     * fun_skills, special_topic, a header, then the two skills. latest_skills is dropped for
     * having fewer than two skills.
     */
    public void updateItems() {
        List<Object> items = new ArrayList<>();
        if (banner != null) {
            items.add(banner);
        }
        if (categories != null) {
            items.add(categories);
        }
        if (sections != null) {
            // Sections are keyed by topic id, so a later section with the same id replaces an
            // earlier one, and the output order below does not follow the server's order.
            HashMap<String, Object> keyedSection = new HashMap<>();
            for (SectionV2 section : sections) {
                // The search recommendation is not a row. Its title is stored for the banner's
                // search box.
                if ("search_recommend".equals(section.topicId)) {
                    searchTitle = section.title;
                } else if ("latest_skills".equals(section.topicId) || "fun_skills".equals(section.topicId)) {
                    // The new-skill and fun-skill holders read skills 0 and 1 without checks, so
                    // these sections need at least two skills.
                    if (section.skills == null || section.skills.size() < 2) {
                        continue;
                    }
                    keyedSection.put(section.topicId, section);
                } else if ("weekly_selection".equals(section.topicId)) {
                    // The weekly holder reads only skill 0, so one skill is enough.
                    if (section.skills == null || section.skills.size() < 1) {
                        continue;
                    }
                    keyedSection.put(section.topicId, section);
                } else if ("special_topic".equals(section.topicId)) {
                    // The topic holder loads topicIconUrl and routes action, so both must be
                    // non-empty.
                    if (!TextUtils.isEmpty(section.action) && !TextUtils.isEmpty(section.topicIconUrl)) {
                        keyedSection.put(section.topicId, section);
                    }
                }
            }
            // Rows are added in the fixed order latest, weekly, fun, topic. A topic id not matched
            // above never reaches the adapter.
            SectionV2 newSkillSection = (SectionV2) keyedSection.get("latest_skills");
            SectionV2 weekSection = (SectionV2) keyedSection.get("weekly_selection");
            SectionV2 interestingSection = (SectionV2) keyedSection.get("fun_skills");
            SectionV2 topicSection = (SectionV2) keyedSection.get("special_topic");
            if (newSkillSection != null) {
                items.add(newSkillSection);
            }
            if (weekSection != null) {
                items.add(weekSection);
            }
            if (interestingSection != null) {
                items.add(interestingSection);
            }
            if (topicSection != null) {
                items.add(topicSection);
            }
        }
        // The header row is a Section with only a name and an empty type, and SectionViewHolder
        // shows just the name.
        if (skills != null) {
            Section section = new Section();
            section.name = getString(R.string.skill_more_recommend);
            section.type = "";
            items.add(section);
            for (SkillV2 skill : skills) {
                items.add(skill);
            }
        }
        // This runs after each of the three responses, so one load can redraw the whole list up to
        // three times.
        adapter.setItems(items);
    }


    private boolean isSkillAvailable(SkillV2 skill) {
        if ("com.xiaomi.ai.voip".equals(skill.skillId) && Hardware.LX01 == Hardware.fromName(MicoManager.getInstance().getCurrentMico().hardware)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns four entries, or five when the current device's hardware is LX01, S12 or S12A. In
     * the five-entry case voip comes first, followed by ranking, all, training and common in that
     * order. CategoryViewHolder shows at most five slots and adds side margins only when all five
     * are used.
     */
    private List<Category> buildCategories() {
        List<Category> categories = new ArrayList<>();
        Hardware hardware = Hardware.fromName(MicoManager.getInstance().getCurrentMico().hardware);
        if (hardware == Hardware.LX01 || hardware == Hardware.S12 || hardware == Hardware.S12A) {
            Category voip = new Category();
            voip.imageID = R.drawable.icon_skill_voip;
            voip.action = "mico://services/voip?skillId=" + "com.xiaomi.ai.voip";
            voip.name = getString(R.string.skill_voip);
            categories.add(voip);
        }

        Category category = new Category();
        category.imageID = R.drawable.icon_skill_ranking;
        category.action = "mico://services/category?category=Ranking";
        category.name = getString(R.string.skill_ranking);
        categories.add(category);

        category = new Category();
        category.imageID = R.drawable.icon_skill_all;
        category.action = "mico://services/category?category=All";
        category.name = getString(R.string.skill_all);
        categories.add(category);

        category = new Category();
        category.imageID = R.drawable.icon_skill_xiaoai;
        category.action = "mico://services/ai?skillId=com.xiaomi.ai.training";
        category.name = getString(R.string.skill_xiao_ai_tarin);
        categories.add(category);

        category = new Category();
        category.imageID = R.drawable.icon_skill_common;
        String commText = getString(R.string.skill_comm_type);
        // The common entry carries its label in the action's query as well, taken from the same
        // string resource.
        category.action = "mico://services/category?category=Common&name=" + commText;
        category.name = commText;
        categories.add(category);

        return categories;
    }


    /**
     * Starts the banner, sections and skills-page requests at once. They can finish in any order,
     * and each success stores its field and calls updateItems, so the list fills in step by step.
     * A failure is only logged and leaves that field as it was.
     */
    private void loadHomeData() {
        MicoApi.getSkillBanner(MicoManager.getInstance().getCurrentMicoId(), new ApiCallbacks.ApiCallback<Banner>() {
            @Override
            public void onSuccess(Banner data) {
                banner = data;
                Cache.put(KEY_BANNER, data);
                updateItems();
            }

            @Override
            public void onFailure(ApiError error) {
                XLog.e(error);
            }
        }).bindToLifecycle(this);
        MicoApi.getSkillSections(MicoManager.getInstance().getCurrentMicoId(), new ApiCallbacks.ApiCallback<List<SectionV2>>() {
            @Override
            public void onSuccess(List<SectionV2> data) {
                sections = data;
                updateItems();
                Cache.put(KEY_SECTION, data);
            }

            @Override
            public void onFailure(ApiError error) {
                XLog.e(error);
            }
        }).bindToLifecycle(this);

        // loadSkills asks for pageIndex, which is 1 on first load and after a device change.
        loadSkills();
    }

    /**
     * Requests one page of PAGE_SIZE skills for the current device at pageIndex. On success it
     * advances paging and sets the load-more state.
     */
    private void loadSkills() {
        // Captured so a response started before a device change can be recognised and dropped.
        final int requestGeneration = loadGeneration;
        MicoApi.getSkillList(MicoManager.getInstance().getCurrentMicoId(), pageIndex, PAGE_SIZE, new ApiCallbacks.ApiCallback<List<SkillV2>>() {
            @Override
            public void onSuccess(List<SkillV2> data) {
                if (requestGeneration != loadGeneration) {
                    return;
                }
                // An empty page changes neither skills nor pageIndex, so the list stays as it was.
                if (data.size() > 0) {
                    // Page 1 replaces the list, and later pages are appended to the list object
                    // kept from page 1.
                    if (pageIndex == 1) {
                        skills = data;
                    } else {
                        skills.addAll(data);
                    }
                    updateItems();
                    // pageIndex advances only after a non-empty page arrives, so a failed or empty
                    // request is retried at the same page.
                    pageIndex++;
                    Cache.put(KEY_SKILLS, skills);
                }
                if (refreshLayout != null) {
                    // With PAGE_SIZE 10, a page of 10 keeps load-more enabled, while a page of 7
                    // turns it off as the last page. finishLoadMore ends the loading indicator in
                    // both cases.
                    refreshLayout.setEnableLoadMore(data.size() < PAGE_SIZE ? false : true);
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                XLog.e(error);
                // A failure leaves pageIndex and the load-more setting as they are, so the next
                // load-more asks for the same page again.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        }).bindToLifecycle(this);
    }

    /**
     * Each stays null until its first successful response. updateItems skips null ones, and
     * onActivate reloads when skills, banner or sections is null.
     */
    private List<Category> categories;
    private List<SkillV2> skills;
    private Banner banner;
    private List<SectionV2> sections;


    private SkillAdapter adapter;
    /**
     * Set by updateItems from the search_recommend section and passed to the banner holder on
     * bind. It stays null until such a section arrives.
     */
    String searchTitle;

    /**
     * Whether the title bar is visible. onScrollChanged flips it at the threshold, and onActivate
     * uses it for the status bar.
     */
    boolean titleBarShown;

    @BindView(R.id.tool_list_view)
    ObservableRecyclerView mListView;
    @BindView(R.id.tool_title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Next 1-based page to request. It is reset to 1 on a device change and advanced after each
     * non-empty page.
     */
    private int pageIndex = 1;
    /**
     * Bumped on each device change, and loadSkills ignores responses whose captured value no
     * longer matches.
     */
    private int loadGeneration = 0;

    /**
     * Page size sent with each request; a shorter page is taken as the last one.
     */
    private final int PAGE_SIZE = 10;

    private EndlessScrollListener endlessListener = new EndlessScrollListener() {
        @Override
        protected void onLoadMore() {
            loadSkills();
        }
    };

    /**
     * Shows a mixed list of Banner, category List, SectionV2, Section and SkillV2 objects, with
     * one view type per kind. It also carries the banner autoplay flag through
     * RatioBanner.Loadable.
     */
    public class SkillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RatioBanner.Loadable {

        /**
         * getItemViewType maps each item kind to one of these ids, and onCreateViewHolder inflates
         * the matching layout.
         */
        private static final int TYPE_BANNER = 0;
        private static final int TYPE_CATEGORY = 1;
        private static final int TYPE_NEW_SKILL = 2;
        private static final int TYPE_WEEK_COLLECTION = 3;
        private static final int TYPE_INTERESTING = 4;
        private static final int TYPE_SPECIAL_TOPIC = 5;
        private static final int TYPE_SECTION = 8;
        private static final int TYPE_SKILL = 9;

        @Override
        public int getItemCount() {
            // Zero rows until the first setItems.
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_BANNER: {
                    // The banner holder gets this adapter so it can read the autoplay flag.
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_banner, parent, false);
                    return new BannerViewHolder(parent.getContext(), this, view);
                }
                case TYPE_CATEGORY: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_category, parent, false);
                    return new CategoryViewHolder(parent.getContext(), view);
                }
                case TYPE_NEW_SKILL: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_item_new_skill, parent, false);
                    return new NewSkillViewHolder(parent.getContext(), view);
                }
                case TYPE_WEEK_COLLECTION: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_item_week_collection, parent, false);
                    return new WeekCollectionViewHolder(parent.getContext(), view);
                }
                case TYPE_INTERESTING: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_item_interesting, parent, false);
                    return new SkillInterestingViewHolder(parent.getContext(), view);
                }
                case TYPE_SPECIAL_TOPIC: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_item_special_topic, parent, false);
                    return new SpecialTopicViewHolder(parent.getContext(), view);
                }
                case TYPE_SKILL: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_skill_item, parent, false);
                    return new SkillViewHolder(parent.getContext(), view);
                }
                case TYPE_SECTION: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_section_title, parent, false);
                    return new SectionViewHolder(parent.getContext(), view);
                }
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder class chosen in onCreateViewHolder matches the item kind at this
            // position, so each cast below holds.
            if (holder instanceof SkillViewHolder) {
                ((SkillViewHolder) holder).bindSkill((SkillV2) items.get(position));
            } else if (holder instanceof SectionViewHolder) {
                ((SectionViewHolder) holder).bindSection((Section) items.get(position));
            } else if (holder instanceof BannerViewHolder) {
                ((BannerViewHolder) holder).bindBanner((Banner) items.get(position), searchTitle);
            } else if (holder instanceof CategoryViewHolder) {
                ((CategoryViewHolder) holder).bindCategories((List<Category>) items.get(position));
            } else if (holder instanceof NewSkillViewHolder) {
                ((NewSkillViewHolder) holder).bindNewSkills((SectionV2) items.get(position));
            } else if (holder instanceof WeekCollectionViewHolder) {
                ((WeekCollectionViewHolder) holder).bindWeekCollection((SectionV2) items.get(position));
            } else if (holder instanceof SkillInterestingViewHolder) {
                ((SkillInterestingViewHolder) holder).bindInteresting((SectionV2) items.get(position));
            } else if (holder instanceof SpecialTopicViewHolder) {
                ((SpecialTopicViewHolder) holder).bindSpecialTopic((SectionV2) items.get(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The categories are the only List among the items, and updateItems adds only
            // SectionV2 entries with the four topic ids checked here.
            if (items.get(position) instanceof SkillV2) {
                return TYPE_SKILL;
            } else if (items.get(position) instanceof Section) {
                return TYPE_SECTION;
            } else if (items.get(position) instanceof SectionV2) {
                SectionV2 section = (SectionV2) items.get(position);
                if ("latest_skills".equals(section.topicId)) {
                    return TYPE_NEW_SKILL;
                } else if ("weekly_selection".equals(section.topicId)) {
                    return TYPE_WEEK_COLLECTION;
                } else if ("fun_skills".equals(section.topicId)) {
                    return TYPE_INTERESTING;
                } else if ("special_topic".equals(section.topicId)) {
                    return TYPE_SPECIAL_TOPIC;
                }
            } else if (items.get(position) instanceof Banner) {
                return TYPE_BANNER;
            } else if (items.get(position) instanceof List) {
                return TYPE_CATEGORY;
            }
            return (int) items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The list is kept by reference and the whole adapter is redrawn.
         */
        public void setItems(List<Object> items) {
            this.items = items;
            this.notifyDataSetChanged();
        }

        /**
         * Sets the flag read by BannerViewHolder.bindBanner and rebinds all rows. The banner
         * holder applies the flag when it loads a banner list that differs from its last one.
         */
        @Override
        public void enableAutoPlay() {
            autoPlayEnabled = true;
            this.notifyDataSetChanged();
        }

        @Override
        public void disableAutoPlay() {
            autoPlayEnabled = false;
            this.notifyDataSetChanged();
        }

        @Override
        public boolean isAutoPlayEnabled() {
            return autoPlayEnabled;
        }

        /**
         * Null until setItems; getItemCount treats that as empty.
         */
        List<Object> items;
        private boolean autoPlayEnabled;

    }

    /**
     * Holds the banner carousel and search box. Listeners are attached once in the constructor,
     * while bindBanner can run on every adapter refresh.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tool_section_banner)
        RatioBanner mBanner;
        @BindView(R.id.tool_section_seacher)
        TextView mSeachView;
        private final RecyclerView.Adapter adapter;
        private Context context;
        /**
         * Last banner passed to bindBanner. The click and page listeners index into its banners
         * list.
         */
        private Banner banner;

        public BannerViewHolder(Context context, RecyclerView.Adapter adapter, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.adapter = adapter;
            this.context = context;
            // Banner items arrive as Banner.Item. An item without data or with an empty image URL
            // is left blank, and fit() scales the picture to the ImageView's size.
            mBanner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object item, ImageView imageView) {
                    Banner.Item bannerItem = (Banner.Item) item;
                    if (bannerItem.data != null && !TextUtils.isEmpty(bannerItem.data.image)) {
                        Picasso.with(context).load(bannerItem.data.image).fit().into(imageView);
                    }
                }
            }).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // position indexes the list last given to mBanner.update. The tap routes that
                    // item's URL and records a click with its trackKey.
                    Banner.Item item = banner.banners.get(position);
                    SchemaRouter.handleSchema(context, item.data.url);
                    StatManger.INSTANCE.recordCountEvent(StatKey.CLICK_BANNER, "trackKey", item.trackKey);
                }
            }).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                // Starts at -1 so the first selected page is always counted.
                private int currentPosition = -1;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // A show event is recorded only when the selected page differs from the last
                    // recorded one.
                    if (position != currentPosition) {
                        currentPosition = position;
                        Banner.Item item = banner.banners.get(position);
                        StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_BANNER, "trackKey", item.trackKey);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        public void bindBanner(Banner banner, final String title) {
            // The carousel is reset only on the first bind or when ListUtils2.isEqual reports a
            // different banner list, so a rebind with an equal list leaves the current page and
            // autoplay alone.
            if (this.banner == null || !ListUtils2.isEqual(this.banner.banners, banner.banners)) {
                this.banner = banner;
                mBanner.update(banner.banners);
                // Autoplay follows the adapter's flag when the adapter is a RatioBanner.Loadable,
                // and stays off for any other adapter.
                if (this.adapter instanceof RatioBanner.Loadable) {
                    if (((RatioBanner.Loadable) adapter).isAutoPlayEnabled()) {
                        mBanner.startAutoPlay();
                    } else {
                        mBanner.stopAutoPlay();
                    }
                } else {
                    mBanner.stopAutoPlay();
                }
            }
            // An empty title keeps whatever text the search box already shows.
            if (!TextUtils.isEmpty(title)) {
                mSeachView.setText(title);
            }
            // The listener is replaced on each bind so the search screen gets the title of the
            // latest bind, which may be null.
            mSeachView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(SkillSearchActivity.createIntent(context, title));
                }
            });
        }
    }

    /**
     * Shows the special-topic picture at a height fixed from the screen width and routes taps to
     * the section's action.
     */
    static class SpecialTopicViewHolder extends RecyclerView.ViewHolder {

        private final Context context;

        @BindView(R.id.tool_item_special_topic)
        ImageView specialTopic;

        private int topicHeight;

        public SpecialTopicViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
            int dp26 = DisplayUtils.dp2px(context, 26f);
            // Height keeps a 1000:400 ratio to the screen width minus 26dp
            topicHeight = (int) ((DisplayUtils.getScreenWidth(context) - dp26) / 1000.0f * 400);
            // Example: a 1080 px wide screen where dp26 is 78 gives (1080 - 78) / 1000 × 400 =
            // 400.8, cast down to 400 px. The height is set once per holder, not per bind.
            ViewGroup.LayoutParams layoutParams = specialTopic.getLayoutParams();
            layoutParams.height = topicHeight;
            specialTopic.setLayoutParams(layoutParams);
        }

        /**
         * updateItems passes only topics whose action and topicIconUrl are both non-empty.
         */
        public void bindSpecialTopic(SectionV2 section) {
            if (!TextUtils.isEmpty(section.topicIconUrl)) {
                Picasso.with(context).load(section.topicIconUrl).into(specialTopic);
                ViewGroup.LayoutParams layoutParams = specialTopic.getLayoutParams();

            }
            // A new listener on every bind makes the tap follow the currently bound section.
            specialTopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemaRouter.handleSchema(context, section.action);
                }
            });
        }
    }

    /**
     * Shows the first two skills of the fun_skills section side by side.
     */
    static class SkillInterestingViewHolder extends RecyclerView.ViewHolder {

        private final Context context;

        @BindView(R.id.tool_item_skill_interesting_view_one)
        SkillInterestingView skillOne;
        @BindView(R.id.tool_item_skill_interesting_view_two)
        SkillInterestingView skillTwo;

        public SkillInterestingViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        public void bindInteresting(SectionV2 section) {
            // Indexes 0 and 1 are read without checks, and updateItems keeps this section only
            // when it has at least two skills.
            SkillV2 skill = section.skills.get(0);
            skillOne.bindSkill(skill);
            SkillV2 skill1 = section.skills.get(1);
            skillTwo.bindSkill(skill1);
        }
    }


    /**
     * One skill row in the paged recommendation list: icon, title, rating, two tips and an
     * optional tag.
     */
    static class SkillViewHolder extends RecyclerView.ViewHolder {

        private Context context;

        @BindView(R.id.tool_item_icon)
        ImageView icon;
        @BindView(R.id.tool_item_title)
        TextView title;
        @BindView(R.id.tool_item_rating)
        RatingView ratingBar;
        @BindView(R.id.tool_item_score)
        TextView score;
        @BindView(R.id.tool_item_desc)
        TextView desc1;
        @BindView(R.id.tool_item_desc2)
        TextView desc2;
        @BindView(R.id.tool_item_divider)
        View divider;
        @BindView(R.id.skill_tag)
        TextView tag;

        private SkillV2 skill;

        public SkillViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are reused for different skills, so every view is either set or cleared here.
         * Leaving one out would show the previous skill's value.
         */
        public void bindSkill(SkillV2 skill) {
            this.skill = skill;
            String url = skill.getIcon();
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(context).load(url).into(icon);
            } else {
                // A skill without an icon URL gets a default drawable instead of the reused
                // holder's old image.
                icon.setImageResource(R.drawable.icon_device_default);
            }
            title.setText(skill.displayName);
            ratingBar.setRating(skill.rating);
            // One decimal place; for example a rating of 3.75 shows as 3.8.
            score.setText(String.format("%.1f", skill.rating));
            String firstTip = skill.getFirstTip();
            if (!TextUtils.isEmpty(firstTip)) {
                desc1.setText(firstTip);
            } else {
                desc1.setText("");
            }
            String secondTip = skill.getSecondTip();
            if (!TextUtils.isEmpty(secondTip)) {
                desc2.setText(secondTip);
                desc2.setVisibility(View.VISIBLE);
            } else {
                // The second tip line is hidden rather than left empty when there is none.
                desc2.setVisibility(View.GONE);
                desc2.setText("");
            }
            // A pending skill gets the upcoming tag even if it is also a lab skill.
            if (skill.isPending()) {
                tag.setVisibility(View.VISIBLE);
                tag.setText(R.string.skill_tag_upcoming);
            } else if (skill.isLab()) {
                tag.setVisibility(View.VISIBLE);
                tag.setText(R.string.skill_tag_exp);
            } else {
                tag.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.tool_skill_item)
        public void onViewClicked() {
            // Nothing happens before the first bind. After that, the skill's action is routed and
            // a SHOW_SIKLL_DETAIL count is recorded with its name and id.
            if (skill != null) {
                SchemaRouter.handleSchema(context, skill.action);
                StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_SIKLL_DETAIL, "name", skill.displayName, "skillID", skill.skillId);
            }
        }
    }

    /**
     * Shows the first skill of the weekly section on a colored background chosen from that skill.
     */
    static class WeekCollectionViewHolder extends RecyclerView.ViewHolder {

        private final Context context;

        @BindView(R.id.tool_item_special_topic)
        ImageView specialTopicBackground;
        @BindView(R.id.tool_item_skill_name)
        TextView skillName;
        @BindView(R.id.tool_item_skill_score)
        TextView skillScore;
        @BindView(R.id.tool_item_desc)
        TalkTextView talkTextView;

        /**
         * The resolved resource id and the name it came from. getIdentifier, a lookup by name,
         * runs only when the name changes.
         */
        private int cachedBackgroundRes;
        private String cachedBackgroundName;

        public WeekCollectionViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        public void bindWeekCollection(SectionV2 section) {
            // updateItems keeps this section only with at least one skill, so index 0 exists.
            SkillV2 skill = section.skills.get(0);
            if (skill != null) {
                skillName.setText(skill.displayName);
                skillScore.setText(String.format("%.1f", skill.rating));
                String firstTip = skill.getFirstTip();
                if (!TextUtils.isEmpty(firstTip)) {
                    talkTextView.setText(firstTip);
                } else {
                    talkTextView.setText("");
                }
                String backgroundSkillName = buildBackgroundName(skill);
                if (cachedBackgroundName == null || !cachedBackgroundName.equals(backgroundSkillName)) {
                    cachedBackgroundRes = getBackgroundResId(backgroundSkillName);
                    cachedBackgroundName = backgroundSkillName;
                }
                specialTopicBackground.setBackgroundResource(cachedBackgroundRes);
            }
            specialTopicBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemaRouter.handleSchema(context, skill.action);
                }
            });
        }

        private int getBackgroundResId(String backgroundSkillName) {
            // Resolves the drawable by name in the package given in the call. getIdentifier
            // returns 0 when no such drawable exists.
            return context.getResources().getIdentifier(backgroundSkillName, "drawable", "com.xiaomi.mico");
        }

        // Picks one of four background colors from the skill's id and name lengths
        private String buildBackgroundName(SkillV2 skill) {
            // Example: an id of 12 characters and a name of 7 give 19 % 4 = 3, which picks red.
            int position = (skill.skillId.length() + skill.displayName.length()) % 4;
            String backgroundColor = null;
            switch (position) {
                case 0:
                    backgroundColor = "blue";
                    break;
                case 1:
                    backgroundColor = "green";
                    break;
                case 2:
                    backgroundColor = "orange";
                    break;
                case 3:
                    backgroundColor = "red";
                    break;
                default:
                    backgroundColor = "blue";
                    break;
            }

            // For example skill_week_conn_bg_red, which getBackgroundResId then resolves.
            String backgroundSkillName = "skill_week_conn_bg" + "_" + backgroundColor;
            return backgroundSkillName;
        }
    }


    /**
     * Shows the first two skills of the latest_skills section and links to the full list of latest
     * skills.
     */
    static class NewSkillViewHolder extends RecyclerView.ViewHolder {

        private final Context context;
        @BindView(R.id.skill_new_one)
        SkillItemView skillViewOne;
        @BindView(R.id.skill_new_two)
        SkillItemView skillViewTwo;

        public NewSkillViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.tool_section_right_button)
        void onClickMore() {
            // Routes a fixed category URI for the latest list, with its display name in the query.
            SchemaRouter.handleSchema(context, "mico://services/category?category=Latest&name=最新技能");
        }

        public void bindNewSkills(SectionV2 section) {
            // With fewer than two skills the rows keep what they showed before. Otherwise the
            // first row's divider state is set on and the second's off.
            if (section.skills.size() >= 2) {
                skillViewOne.bindSkill(section.skills.get(0));
                skillViewOne.setDividerState(true);
                skillViewTwo.bindSkill(section.skills.get(1));
                skillViewTwo.setDividerState(false);
            }
        }
    }

    /**
     * Header row above the paged skills. Only the name is set; the right button keeps its layout
     * state.
     */
    static class SectionViewHolder extends RecyclerView.ViewHolder {

        private final Context context;

        @BindView(R.id.tool_section_name)
        TextView name;

        @BindView(R.id.tool_section_right_button)
        TextView rightButton;

        public SectionViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        public void bindSection(Section section) {
            name.setText(section.name);
        }
    }

    /**
     * Fills up to five fixed category slots from a list and routes a tapped slot's category
     * through SchemaRouter.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final Context context;

        @BindView(R.id.category_1)
        ViewGroup category1;
        @BindView(R.id.category_2)
        ViewGroup category2;
        @BindView(R.id.category_3)
        ViewGroup category3;
        @BindView(R.id.category_4)
        ViewGroup category4;
        @BindView(R.id.category_5)
        ViewGroup category5;
        @BindView(R.id.root_category)
        View rootCategoryView;
        /**
         * Slots 1 to 5 in order, so category i fills slot i.
         */
        private final ArrayList<ViewGroup> categoryGroups;
        private final int categoryCount = 5;

        public CategoryViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);

            categoryGroups = new ArrayList<>();
            categoryGroups.add(category1);
            categoryGroups.add(category2);
            categoryGroups.add(category3);
            categoryGroups.add(category4);
            categoryGroups.add(category5);
        }

        /**
         * Example: four categories fill slots 1 to 4, hide slot 5 and set both side margins to 0,
         * while five fill every slot and set 12dp margins. More than five are cut to five.
         */
        public void bindCategories(List<Category> categories) {
            int dataSize = Math.min(categoryCount, categories.size());
            int i = 0;
            for (; i < dataSize; i++) {
                ViewGroup categoryGroup = categoryGroups.get(i);
                categoryGroup.setVisibility(View.VISIBLE);
                Category category = categories.get(i);
                // The category is stored on its slot for onCategroyClick to read back.
                categoryGroup.setTag(category);
                TextView name = (TextView) categoryGroup.findViewById(R.id.name);
                ImageView image = (ImageView) categoryGroup.findViewById(R.id.image);
                name.setText(category.name);
                image.setImageResource(category.imageID);
            }
            for (; i < categoryCount; i++) {
                categoryGroups.get(i).setVisibility(View.GONE);
            }
            if (dataSize == 5) {
                int clip = DisplayUtils.dp2px(context, 12f);
                // The cast requires the root view's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootCategoryView.getLayoutParams();
                layoutParams.leftMargin = clip;
                layoutParams.rightMargin = clip;
                rootCategoryView.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootCategoryView.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                rootCategoryView.setLayoutParams(layoutParams);
            }
        }

        @OnClick({R.id.category_1, R.id.category_2, R.id.category_3, R.id.category_4, R.id.category_5})
        void onCategroyClick(View view) {
            // The tag set in bindCategories tells which category was tapped.
            Category category = (Category) view.getTag();
            // Only non-empty actions that SchemaRouter can handle are routed, and the category
            // name is appended as a query parameter first.
            if (!TextUtils.isEmpty(category.action) && SchemaRouter.getInstance().canHandle(category.action)) {
                Uri uri = Uri.parse(category.action).buildUpon()
                        .appendQueryParameter("name", category.name).build();
                SchemaRouter.getInstance().findHandler(uri).handle(context, uri, null);
            }
            // The click is counted even when the action was not routed.
            StatManger.INSTANCE.recordCountEvent(StatKey.CLICK_SKILL_CATEGORY, "category", category.name);
        }
    }
}
