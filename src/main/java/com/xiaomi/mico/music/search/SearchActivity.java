/*
 * Runs the search screen. While the editor has focus it shows a list of hot and history tags, and
 * after a search it shows a two-tab result pager with the player. Typed input, suggestion picks,
 * hot tags and history tags all end in doSearch(); every path except typed input goes through
 * search(), which first writes the keyword into the editor. The static tracking fields record how
 * the current search was started, and each tab reports them once per search when that tab is
 * selected. History is kept newest first, capped at ten, and stored as JSON in private preferences
 * after every change.
 */
package com.xiaomi.mico.music.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.SectionedAdapter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.stat.StatsRootTabValue;
import com.xiaomi.mico.common.util.ClickUtil;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.JsonUtil;
import com.xiaomi.mico.common.util.KeyboardUtils;
import com.xiaomi.mico.common.widget.FluidLayout;
import com.xiaomi.mico.common.widget.SearchBarV2;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.flutter.search.SearchSugBinding;
import com.xiaomi.mico.launch.startconfig.AppConfigMgr;
import com.xiaomi.mico.music.event.MusicEvent;
import com.xiaomi.mico.music.player.PlayerControllerV3;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import app.stats2.StatsReporter;
import app.stats2.TrackingParams;

import pager.TabPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import kotlin.Unit;

@RouterUri(path = "mico://common/search_activity")
public class SearchActivity extends BaseActivity implements SchBaseFragment.KeyProvider {
    /**
     * Caps history in two places: recordHistory drops the oldest entry past this size, and the
     * adapter keeps only this many entries when loading.
     */
    private static final int ITEM_HISTORY_LIMIT = 10;
    /**
     * Name of the private preferences file that holds the history.
     */
    private static final String PREF_HISTORY = "Search";
    /**
     * Key under which the whole history list is stored as one JSON string.
     */
    private static final String SEARCH_HISTORY = "search_history";
    // view types of the rows in the hot/history list
    private static final int VIEW_TYPE_HOT = 1;
    /**
     * onCreateViewHolder maps each of these types to its own layout; any other type becomes an
     * ItemViewHolder.
     */
    private static final int VIEW_TYPE_HEADER = 2;
    private static final int VIEW_TYPE_HISTORY = 4;
    /**
     * The static tracking fields are shared with the static nested holders, which write them on
     * tag clicks. They stay set until the next search source overwrites them and are read by the
     * tab-selection report.
     */
    public static String inputType = "";
    /**
     * -1 means no list position; any other value is zero-based and is reported plus one.
     */
    public static int inputOrder = -1;
    public static String inputKeyword = "";
    public static String inputOrigin = "";
    public static String outputType = "";
    public static String requestId = "";
    public static String limitedEid = "";
    public static String sugId = "";
    @BindView(R.id.layout_content)
    LinearLayout mContent;
    private ApiRequest apiRequest;
    @BindView(R.id.vp_searchs)
    ViewPager mViewPager;
    @BindView(R.id.tl_searchs_tab)
    TabLayout mTabLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mHotView;
    @BindView(R.id.playercontroller)
    PlayerControllerV3 mPlayerController;
    @BindView(R.id.searchbar)
    SearchBarV2 mSearchBar;
    @BindView(R.id.fl_search_sug_fragment_container)
    FragmentContainerView searchSugFragmentContainer;
    @BindView(R.id.lvright_search_container)
    SearchContainer mSearchContainer;

    private SearchActivity.SearchAdapter searchAdapter;
    private Unbinder unbinder;
    /**
     * Stays true only while searches still match the hint passed in the intent; the first
     * different keyword clears it for good.
     */
    private boolean hasIntentKeyword = false;
    private String hintKeyword = "";
    /**
     * Holds the last searched keyword, which fragments read through getKey(). It is null until the
     * first search.
     */
    private String currentKeyword;
    /**
     * Mirrors onResume and onPause so that doSearch only restarts the player while the screen is
     * in the foreground.
     */
    private boolean resumed;
    /**
     * True while the result pane is shown; onResume uses it to decide whether to restart the
     * player.
     */
    private boolean hasSearchResult;
    /**
     * One flag per result tab, indexed by tab position, so its size must match the two tabs added
     * in onCreate. doSearch sets every flag, and each one is cleared after that tab sends its
     * report.
     */
    private boolean[] tabPendingReport = new boolean[2];

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    public String getKey() {
        // Returns null before any search has run.
        return currentKeyword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackingParams.setRootTab(StatsRootTabValue.search.getName());
        setContentView(2131558558);
        findViewById(R.id.title_bar_search).setVisibility(View.VISIBLE);
        // Binding has to come after setContentView because the @BindView fields are looked up in
        // the inflated layout and are null before this call.
        unbinder = ButterKnife.bind(this);
        mSearchBar.setClearIcon(2131231486);
        mSearchBar.setLeftIcon();
        mSearchBar.setSearchTriggerTextColor(Color.parseColor("#FF004E"));
        mSearchBar.setSearchTriggerTextSize(getResources().getDimensionPixelSize(2131165478));
        mSearchBar.setEditorTextColor(Color.parseColor("#CC000000"));
        mSearchBar.setListener(new SearchBarV2.SearchListener() {
            @Override
            public void onSearch(String keyword) {
                // Only non-empty text is trimmed; null is passed through, and doSearch returns
                // early on it.
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = keyword.trim();
                }
                // Example: the intent sets the hint "jazz". Searching "jazz" keeps the flag and
                // records "home_search". Searching "rock" clears the flag, so any later search,
                // even "jazz", records "input".
                if (hasIntentKeyword) {
                    hasIntentKeyword = TextUtils.equals(hintKeyword, keyword);
                }
                if (hasIntentKeyword) {
                    inputType = "home_search";
                } else {
                    inputType = "input";
                }
                // A typed search has no suggestion behind it, so the suggestion and request ids
                // are reset.
                requestId = limitedEid = sugId = "";
                inputOrder = -1;
                doSearch(keyword);
            }

            @Override
            public void onTextCleared() {
                // Acts only when results are showing, i.e. the hot list is hidden. It switches
                // back to the tag list and pauses playback.
                if (mHotView.getVisibility() != View.VISIBLE) {
                    mHotView.setVisibility(View.VISIBLE);
                    mContent.setVisibility(View.GONE);
                    hasSearchResult = false;
                    mPlayerController.setTemporaryHidden(true);
                    pausePlayer();
                    //搜页
                    StatsReporter.showPage("searching_page", true);
                }
            }

            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        mSearchBar.setEnableHintSearch(true);
        // Any touch on the results area drops editor focus, and onEditorFocusChanged then hides
        // the keyboard.
        mSearchContainer.setOnTouchStartListener(new SearchContainer.OnTouchStartListener() {
            @Override
            public void onTouchStart() {
                mSearchBar.clearEditorFocus();
            }
        });
        EditText editor = mSearchBar.getEditor();
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Records the raw editor text. search() calls setText, which fires this watcher,
                // so it restores the earlier text afterwards.
                inputOrigin = s.toString();
            }
        });

        // The touch is consumed only for an ACTION_DOWN that ClickUtil flags as a quick click, so
        // rapid repeated taps never reach the editor; every other event returns false and the
        // editor handles it.
        editor.setOnTouchListener((v, event) -> (ClickUtil.isQuickClick() &&
                event.getAction() == MotionEvent.ACTION_DOWN));
        editor.setOnFocusChangeListener((v, hasFocus) ->
                onEditorFocusChanged(editor, v, hasFocus));

        // Suggestions are wired only when the app config enables them; a picked suggestion arrives
        // in onSugSelected.
        if (AppConfigMgr.INSTANCE.getAppConfig().isSearchSugEnabled()) {
            SearchSugBinding.INSTANCE.bindSearchSug(this,
                    savedInstanceState,
                    mSearchBar.getEditor(),
                    searchSugFragmentContainer,
                    this::onSugSelected);

            editor.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Fires only on the edit that makes empty text non-empty, e.g. typing the
                    // first letter (s is "", after is 1). Later edits never report.
                    if (TextUtils.isEmpty(s) && after > 0) {
                        // Reports the start of input to StatsReporter.
                        StatsReporter.trackInputStart();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }

        // The hot list is built before readIntentKeyword runs. Its random hint is therefore
        // overwritten by an intent keyword, while later hot-tag loads respect hasIntentKeyword.
        initHotList();

        // The song tab comes first and the station tab second. That order must match the indices
        // of tabPendingReport.
        List<TabPagerAdapter.TabInfo> tabInfoList = new ArrayList<>(2);
        tabInfoList.add(TabPagerAdapter.TabInfo.create(new SearchSongFragment(), getString(2131953886)));
        tabInfoList.add(TabPagerAdapter.TabInfo.create(new SearchStationFragment(),
                getString(MicoManager.getInstance().isCurrentMicoK03() ? 2131953884 : 2131953887)));
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabInfoList));

        // On a K03 device the station tab gets a different title and is opened first.
        if (MicoManager.getInstance().isCurrentMicoK03()) {
            mViewPager.setCurrentItem(1, false);
        }

        mTabLayout.setupWithViewPager(mViewPager);
        // A reselect runs the same one-time report as a select.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                outputType = String.valueOf(tab.getText());
                int pos = tab.getPosition();
                if (tabPendingReport[pos]) {
                    Map<String, Object> props = new HashMap<>();
                    props.put("input_type", inputType);
                    // The zero-based list position is turned into a one-based order, for example 2
                    // becomes 3. -1 is passed through unchanged.
                    props.put("order", inputOrder != -1 ? inputOrder + 1 : -1);
                    props.put("input_keyword", inputKeyword);
                    props.put("input_origin", inputOrigin);
                    props.put("output_type", outputType);
                    props.put("s_request_id", requestId);
                    props.put("limited_eid", limitedEid);
                    props.put("s_sug_id", sugId);
                    StatsReporter.showSearchResultParams(props);
                    // Clearing the flag limits the report to once per tab per search; switching
                    // back and forth does not repeat it.
                    tabPendingReport[pos] = false;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab);
            }
        });

        // Reading the intent also hides the suggestion container, so a preset hint does not open
        // with suggestions showing.
        readIntentKeyword();
        mPlayerController.noOp();
    }

    /**
     * The keyboard follows editor focus. Gaining focus also leaves results mode: it hides the
     * pager, pauses the player and shows the tag list. The suggestion container appears only if
     * the editor already holds text.
     */
    private void onEditorFocusChanged(EditText editor, View v, boolean hasFocus) {
        if (hasFocus) {
            KeyboardUtils.showKeyboardDelayed(editor);
        } else {
            KeyboardUtils.hideKeyboardFromView(editor);
        }
        if (hasFocus) {
            mContent.setVisibility(View.GONE);
            hasSearchResult = false;
            mPlayerController.setTemporaryHidden(true);
            pausePlayer();
            mHotView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(editor.getText())) {
                searchSugFragmentContainer.setVisibility(View.VISIBLE);
            }
            StatsReporter.showPage("searching_page", true);
        }
    }

    /**
     * The reports are armed and inputKeyword is set before the blank check, so a blank keyword
     * changes them but leaves the screen as it is.
     */
    private void doSearch(String keyword) {
        Arrays.fill(tabPendingReport, true);
        inputKeyword = keyword;
        if (TextUtils.isEmpty(keyword == null ? null : keyword.trim())) {
            return;
        }
        // Dropping focus hides the keyboard. It has to happen before the views switch, because
        // gaining focus does the opposite.
        mSearchBar.clearEditorFocus();
        // The keyword is stored as passed in. Typed input arrives trimmed; tag and suggestion text
        // is stored untrimmed.
        searchAdapter.recordHistory(keyword);
        mHotView.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
        hasSearchResult = true;
        mPlayerController.setTemporaryHidden(false);
        // If the activity is paused, the player stays paused and onResume restarts it through
        // hasSearchResult.
        if (resumed) {
            resumePlayer();
        }
        // The comparison ignores case, so searching "Jazz" after "jazz" neither posts a new event
        // nor updates the key the fragments read.
        if (!keyword.equalsIgnoreCase(currentKeyword)) {
            currentKeyword = keyword;
            org.greenrobot.eventbus.EventBus.getDefault().post(new MusicEvent.SearchKeywordEvent(keyword));
        }
        // Selecting the tab that is already selected fires onTabReselected, which runs
        // onTabSelected. The visible tab therefore sends its report immediately, and the other tab
        // reports when the user switches to it.
        TabLayout.Tab tab = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
        // refresh tab
        mTabLayout.selectTab(tab);
    }

    /**
     * Shared by suggestion picks, tag clicks and item clicks. The old editor text is saved before
     * setText, because setText fires the watcher that overwrites inputOrigin.
     */
    private void search(String keyword) {
        EditText editor = mSearchBar.getEditor();
        String orig = editor.getText().toString();
        editor.setText(keyword);
        inputOrigin = orig;
        doSearch(keyword);
    }

    /**
     * Callback for a picked suggestion; it returns null as the Kotlin Unit result. Both tracking
     * ids receive the same eid, and the order is reported one-based later.
     */
    private Unit onSugSelected(String keyword, int order, Boolean history,
                              String eid, String reqId) {
        inputType = history.booleanValue() ? "sug_history" : "sug_sug";
        inputOrder = order;
        limitedEid = sugId = eid;
        requestId = reqId;
        search(keyword);
        return null;
    }

    private void resumePlayer() {
        mPlayerController.resume();
    }

    private void pausePlayer() {
        mPlayerController.pause();
    }

    /**
     * The first element of the pair holds the hot tag list. Each load also picks a new random
     * hint.
     */
    private void onHotTagsLoaded(final Pair result) {
        searchAdapter.setHotItems((List<String>) result.getFirst());
        randomizeHint((List<String>) result.getFirst());
    }

    /**
     * Only a non-empty "searchKeyword" extra sets the hint and turns on hasIntentKeyword.
     */
    private void readIntentKeyword() {
        String keyword = getIntent().getStringExtra("searchKeyword");
        if (!TextUtils.isEmpty(keyword)) {
            hintKeyword = keyword;
            hasIntentKeyword = true;
            mSearchBar.setHint(keyword);
            searchSugFragmentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Picks an index in [0, size); with 5 tags, an index from 0 to 4. It does nothing while an
     * intent hint is active or when there are no tags.
     */
    private void randomizeHint(List<String> items) {
        if (!hasIntentKeyword) {
            if (items != null && !items.isEmpty()) {
                int index = new Random().nextInt(items.size());
                mSearchBar.setHint(items.get(index));
            }
        }
    }

    /**
     * Shows the cached hot tags at once, then observes the LiveData tied to this activity's
     * lifecycle before asking for a sync, so synced tags reach onHotTagsLoaded.
     */
    private void initHotList() {
        searchAdapter = new SearchAdapter();
        mHotView.setAdapter(searchAdapter);
        SearchManager manager = SearchManager.INSTANCE;
        Pair result = manager.getHotKeyTag();
        searchAdapter.setHotItems((List<String>) result.getFirst());
        randomizeHint((List<String>) result.getFirst());
        manager.getHotKeyTagData().observe(this,
                hotTags -> onHotTagsLoaded(hotTags));
        manager.syncHotKeyData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (apiRequest != null) {
            apiRequest.cancel();
            apiRequest = null;
        }
        // unbinder is null if onCreate ended before the bind call. unbind() releases the bound
        // views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // resumed is cleared so that a search started while paused does not restart playback.
        resumed = false;
        pausePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // The player restarts only if the result pane is showing; on the tag list it stays paused.
        if (hasSearchResult) {
            resumePlayer();
        }
    }

    /**
     * A row whose clear control calls the adapter's onHeaderClear, which empties the history.
     */
    static class HeaderViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @OnClick(2131364729)
        public void onClick() {
            listener.onHeaderClear();
        }

        private HeaderListener listener;

        interface HeaderListener {
            void onHeaderClear();
        }

        private HeaderViewHolder(View itemView, HeaderListener listener) {
            super(itemView, null);
            this.listener = listener;
        }
    }

    /**
     * A row with one text tag. A click on the tag container calls onTagLongClick, which opens the
     * delete confirmation; row clicks go to the item listener passed to the base holder.
     */
    static class ItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(R.id.tag_text)
        TextView text;

        @OnClick(R.id.container_tag)
        public void onClick() {
            listener.onTagLongClick(text.getText().toString());
        }

        private ItemListener listener;

        interface ItemListener {
            void onTagLongClick(String value);
        }

        private ItemViewHolder(View itemView,
                               BaseRecyclerAdapter.OnItemClickListener itemListener,
                               ItemListener longListener) {
            super(itemView, itemListener);
            this.listener = longListener;
        }
    }

    /**
     * Builds one tag view per history entry in code and serves as the click and long-click
     * listener of those views. The no-argument onClick() belongs to the clear-history control, and
     * onClick(View) belongs to the tags.
     */
    static class HistoryViewHolder extends BaseRecyclerAdapter.BaseViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        @BindView(2131364730)
        FluidLayout hot;
        @OnClick(R.id.clear_history)
        public void onClick() {
            listener.onHeaderClear();
        }

        private HistoryListener listener;

        interface HistoryListener {
            void onTagClick(String tag);

            void onHeaderClear();

            void onTagLongClick(String value);
        }

        private HistoryViewHolder(View itemView, HistoryListener listener) {
            super(itemView, null);
            this.listener = listener;
        }

        /**
         * Removing the old children first lets a rebind replace the tags instead of appending to
         * them. Each tag gets a fixed height and equal right and bottom margins.
         */
        private void fillTags(List<String> items) {
            hot.removeAllViews();
            for (String tag : items) {
                TextView view = createTagView(itemView.getContext(), tag);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        itemView.getResources().getDimensionPixelSize(2131167117));
                final int margin = itemView.getResources()
                        .getDimensionPixelSize(2131167118);
                lp.setMargins(0, 0, margin, margin);
                hot.addView(view, lp);
            }
        }

        /**
         * Sets the padding, text size, color and background of a tag view, and registers this
         * holder as its click and long-click listener.
         */
        private TextView createTagView(Context context, String tag) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER_VERTICAL);
            final int padding = context.getResources()
                    .getDimensionPixelSize(2131167119);
            view.setPadding(padding, 0, padding, 0);
            view.setText(tag);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getResources().getDimension(2131167391));
            view.setTextColor(context.getResources().getColor(2131100383));
            view.setBackgroundResource(2131231029);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            return view;
        }

        /**
         * The tag's index in the layout becomes inputOrder; for example, the third tag gives 2,
         * which is reported as 3. The suggestion ids are cleared because a history tag carries
         * none.
         */
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                inputType = "history";
                requestId = limitedEid = sugId = "";
                inputOrder = hot.indexOfChild(v);
                listener.onTagClick(((TextView) v).getText().toString());
                StatManger.INSTANCE.recordCountEvent(StatKey.SEARCH_BY_HOTKEY);
            }
        }

        /**
         * Returning true consumes the long press, so no click follows it; the listener offers the
         * entry for deletion.
         */
        @Override
        public boolean onLongClick(View v) {
            if (v instanceof TextView) {
                listener.onTagLongClick(((TextView) v).getText().toString());
                return true;
            }
            return false;
        }
    }

    /**
     * Works like the history row but registers no long-click, so hot tags cannot be deleted, and
     * clicks record "hot" as the input type.
     */
    static class HotViewHolder extends BaseRecyclerAdapter.BaseViewHolder
            implements View.OnClickListener {
        @BindView(2131364731)
        FluidLayout hot;
        @BindView(R.id.item_title)
        TextView mItemTitle;

        private HotListener listener;

        interface HotListener {
            void onTagClick(String tag);
        }

        private HotViewHolder(View itemView, HotListener listener) {
            super(itemView, null);
            this.listener = listener;
        }

        private TextView createTagView(Context context, String tag) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER_VERTICAL);
            final int padding = context.getResources()
                    .getDimensionPixelSize(2131167119);
            view.setPadding(padding, 0, padding, 0);
            view.setText(tag);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getResources().getDimension(2131167391));
            view.setTextColor(context.getResources().getColor(2131100383));
            view.setBackgroundResource(2131231029);
            view.setOnClickListener(this);
            return view;
        }

        /**
         * Clears the existing children before adding the new tags, so rebinding does not duplicate
         * them.
         */
        private void fillTags(List<String> items) {
            hot.removeAllViews();
            for (String tag : items) {
                TextView view = createTagView(itemView.getContext(), tag);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        itemView.getResources().getDimensionPixelSize(2131167117));
                final int margin = itemView.getResources().getDimensionPixelSize(2131167118);
                lp.setMargins(0, 0, margin, margin);
                hot.addView(view, lp);
            }
        }

        /**
         * The zero-based index of the clicked tag is stored as inputOrder, and the suggestion ids
         * are reset.
         */
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                inputType = "hot";
                requestId = limitedEid = sugId = "";
                inputOrder = hot.indexOfChild(v);
                listener.onTagClick(((TextView) v).getText().toString());
                StatManger.INSTANCE.recordCountEvent(StatKey.SEARCH_BY_HOTKEY);
            }
        }
    }

    /**
     * Shows all hot tags in a single row. Its header count is 0 while the list is null or empty,
     * so the section has no row until tags arrive.
     */
    private static class HotSection extends SectionedAdapter.Section {

        private List<String> items;

        private HotSection(List<String> items) {
            this.items = items;
        }

        /**
         * Replaces the list reference; the adapter calls notifyDataSetChanged afterwards.
         */
        private void setItems(List<String> items) {
            this.items = items;
        }

        @Override
        public int getHeaderCount() {
            return (items == null || items.isEmpty()) ? 0 : 1;
        }

        @Override
        public String getId() {
            return "hot";
        }

        @Override
        public int getViewType(int realPosition) {
            return VIEW_TYPE_HOT;
        }

        @Override
        public void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int realPosition) {
            ((HotViewHolder) holder).fillTags(items);
        }
    }

    /**
     * Holds the adapter's own historyItems list, so changes to that list appear after
     * notifyDataSetChanged without rebuilding the section. It has no row while the list is empty.
     */
    private static class HistorySection extends SectionedAdapter.Section {

        private List<String> items;

        private HistorySection(List<String> items) {
            this.items = items;
        }

        @Override
        public int getHeaderCount() {
            return (items == null || items.isEmpty()) ? 0 : 1;
        }

        @Override
        public String getId() {
            return "history";
        }

        @Override
        public int getViewType(int realPosition) {
            return VIEW_TYPE_HISTORY;
        }

        @Override
        public void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int realPosition) {
            ((HistoryViewHolder) holder).fillTags(items);
        }

        /**
         * Indexes straight into the shared history list.
         */
        @Override
        public String getItem(int pos) {
            return items.get(pos);
        }
    }

    /**
     * Acts as every holder's listener. Tag and item clicks run a search; clear and delete requests
     * change historyItems, store it and refresh the list.
     */
    private class SearchAdapter extends SectionedAdapter
            implements BaseRecyclerAdapter.OnItemClickListener, HotViewHolder.HotListener,
            HeaderViewHolder.HeaderListener, ItemViewHolder.ItemListener,
            HistoryViewHolder.HistoryListener {
        /**
         * Newest first. This same instance is handed to HistorySection, so it must be changed in
         * place and never reassigned.
         */
        private List<String> historyItems = new LinkedList<>();

        /**
         * Moves the keyword to the front using exact, case-sensitive matching. Example: with [a,
         * b, c], recording b gives [b, a, c], and recording a keyword already at the front stores
         * nothing. An eleventh entry pushes out the last one.
         */
        private void recordHistory(String keyword) {
            int index = historyItems.indexOf(keyword);
            if (index != 0) {
                if (index != -1) {
                    historyItems.remove(index);
                }
                historyItems.add(0, keyword);
                if (historyItems.size() > ITEM_HISTORY_LIMIT) {
                    historyItems.remove(historyItems.size() - 1);
                }
                persistHistory();
                notifyDataSetChanged();
            }
        }

        private SharedPreferences getPrefs() {
            return SearchActivity.this.getSharedPreferences(PREF_HISTORY, MODE_PRIVATE);
        }

        /**
         * Stores the whole list again as one JSON string on every change. apply() writes the value
         * in the background.
         */
        private void persistHistory() {
            getPrefs().edit().putString(SEARCH_HISTORY, JsonUtil.toJson(historyItems)).apply();
        }

        /**
         * Looks up the hot section by its id "hot" and does nothing if that lookup returns null.
         */
        private void setHotItems(List<String> items) {
            HotSection section = (HotSection) findSection("hot");
            if (section != null) {
                section.setItems(items);
                notifyDataSetChanged();
            }
        }

        /**
         * Adds the hot section with no items, then loads the stored history and keeps its first
         * ten entries before the history section is built on that list.
         */
        private SearchAdapter() {
            addOrReplaceSection(new SearchActivity.HotSection(null));
            String json = getPrefs().getString(SEARCH_HISTORY, null);
            if (!TextUtils.isEmpty(json)) {
                List<String> list = (List<String>) JsonUtil.fromJson(json);
                if (ContainerUtil.isNotEmpty(list)) {
                    historyItems.addAll(CollectionsKt.take(list, ITEM_HISTORY_LIMIT));
                }
            }
            addOrReplaceSection(new SearchActivity.HistorySection(historyItems));
            setItemClickListener(this);
        }

        @Override
        public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_HOT) {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131559620,
                        parent, false);
                return new SearchActivity.HotViewHolder(view, this);
            } else if (viewType == VIEW_TYPE_HEADER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131559660,
                        parent, false);
                return new SearchActivity.HeaderViewHolder(view, this);
            } else if (viewType == VIEW_TYPE_HISTORY) {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131559619,
                        parent, false);
                return new SearchActivity.HistoryViewHolder(view, this);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131559662,
                        parent, false);
                // Any unmapped view type becomes a tag row that receives both the base item
                // listener and this adapter.
                return new SearchActivity.ItemViewHolder(view, this.itemClickListener, this);
            }
        }

        @Override
        public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int pos) {
            // The row position is resolved through the sectioned adapter's getItem, and the result
            // is cast to String.
            search((String) getItem(pos));
        }

        @Override
        public void onTagClick(String tag) {
            search(tag);
        }

        /**
         * Does nothing when the history is already empty, which avoids a needless write and
         * refresh.
         */
        @Override
        public void onHeaderClear() {
            if (historyItems.size() > 0) {
                historyItems.clear();
                persistHistory();
                notifyDataSetChanged();
            }
        }

        /**
         * The dialog asks for confirmation before deleting. Only the negative button deletes the
         * entry; the positive button closes the dialog without changes. remove(value) drops the
         * first equal entry, and the list is then stored and refreshed.
         */
        @Override
        public void onTagLongClick(final String value) {
            new CommonAlertDialog.Builder(SearchActivity.this.getContext())
                    .setTitle(2131952345)
                    .setMessage("确定删除搜索记录 " + value + " ?")
                    .setPositiveButton(2131952327, null)
                    .setNegativeButton(2131952330, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            historyItems.remove(value);
                            persistHistory();
                            notifyDataSetChanged();
                        }
                    }).showDialog();
        }
    }
}
