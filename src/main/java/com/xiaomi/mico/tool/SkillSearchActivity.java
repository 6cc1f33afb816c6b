/*
 * Shows a skill search screen with a search bar, a hot-key and history list shown before
 * searching, and a result list that replaces it once a search runs. A non-blank keyword is moved
 * to the front of the history, the hot/history list is hidden and matching skills are fetched; a
 * blank one falls back to the bar's hint. SearchHistoryAdapter keeps the history as one list
 * shared with its HistorySection and saves it as JSON in the "Search" preferences after each
 * change. Server hot keys fill a HotSection that stays hidden until it has items.
 */
package com.xiaomi.mico.tool;

import logging.Logger3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.GarvoNor;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.SectionedAdapter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.JsonUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.FluidLayout;
import com.xiaomi.mico.common.widget.SearchBar;
import com.xiaomi.mico.music.search.SearchContainer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SkillSearchActivity extends BaseActivity {

    /** Opens the skill search with the given recommendation as its hint (none: the server's recommendation). */
    public static Intent createIntent(Context context, String searchRecommend) {
        return new Intent(context, SkillSearchActivity.class).putExtra("SEARCH_RECOMMEND", searchRecommend);
    }

    // Contains views for search history and popular.
    @BindView(2131363557) RecyclerView mHotView;
    @BindView(2131364722) SearchContainer mSearchContainer;
    @BindView(2131364741) RecyclerView mSearchResultView;
    @BindView(2131364714) SearchBar mSearchBar;

    private SearchHistoryAdapter historyAdapter;
    private SkillCategoryActivity.SkillAdapter resultAdapter;
    /**
     * Only the hot-keys request is kept here, so it is the one onDestroy cancels; the other
     * requests go through bindToLifecycle instead.
     */
    private ApiRequest pendingRequest;
    private Unbinder unbinder;

    /**
     * Keyword of the last successful search. It is null until then and reset while a new request
     * is pending, so a repeated keyword skips the request only when its results are already shown.
     */
    private String lastQuery;
    private String searchRecommend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558584);
        unbinder = ButterKnife.bind(this);

        mSearchBar.setListener(new SearchBar.SearchListener() {
            @Override
            public void onSearch(String keyword) {
                // A keyword of only spaces counts as blank, so the hint is searched instead.
                if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keyword.trim())) {
                    searchSkills(keyword);
                } else {
                    String searchHint = mSearchBar.getHint();
                    search(searchHint);
                }
            }

            @Override
            public void onCleared() {
                // Clearing the bar brings the hot-key and history list back in place of the
                // results.
                if (mHotView.getVisibility() != View.VISIBLE) {
                    mHotView.setVisibility(View.VISIBLE);
                    mSearchResultView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onBack() {
                finish();
            }
        });

        // Must run before any search can be submitted, because it creates the history adapter that
        // searchSkills writes to.
        loadHotKeys();
        mSearchContainer.setOnTouchStartListener(new SearchContainer.OnTouchStartListener() {
            @Override
            public void onTouchStart() {
                mSearchBar.collapse();
            }
        });

        resultAdapter = new SkillCategoryActivity.SkillAdapter(this);
        mSearchResultView.setLayoutManager(new LinearLayoutManager(this));
        mSearchResultView.setAdapter(resultAdapter);

        // A missing or empty extra leaves the hint blank until loadSearchRecommend fetches one
        // from the server.
        searchRecommend = getIntent().getStringExtra("SEARCH_RECOMMEND");
        if (TextUtils.isEmpty(searchRecommend)) {
            mSearchBar.setHint("");
            loadSearchRecommend();
        } else {
            mSearchBar.setHint(searchRecommend);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the result adapter and cancels the stored hot-keys request, then unbinds the
        // views last, which leaves the view fields null.
        if (resultAdapter != null) {
            resultAdapter.release();
        }
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void searchSkills(final String keyword) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        mSearchBar.collapse();
        // History is updated even when the request below is skipped, so repeating a search still
        // moves it to the front.
        historyAdapter.addHistoryItem(keyword);
        mHotView.setVisibility(View.GONE);
        mSearchResultView.setVisibility(View.VISIBLE);
        // The comparison ignores case and lastQuery is set only on success. After "Weather"
        // succeeds, searching "weather" sends no request and keeps the current results. A first
        // search compares against null, so it always sends a request.
        if (!keyword.equalsIgnoreCase(lastQuery)) {
            // Clearing results and lastQuery first means a failed request leaves nothing cached,
            // and the same keyword is fetched again next time.
            resultAdapter.setSkills(null);
            lastQuery = null;
            ApiHelper.searchSkills(MicoManager.getInstance().getCurrentMicoType(), keyword, new ApiRequest.Listener<List<GarvoNor.SkillV2>>() {
                @Override
                public void onSuccess(List<GarvoNor.SkillV2> result) {
                    lastQuery = keyword;
                    // An empty result keeps the cleared list and shows a toast instead.
                    if (result.size() > 0) {
                        resultAdapter.setSkills(result);
                    } else {
                        ToastUtil.showToastResId(2131955379);
                    }
                }

                @Override
                public void onFailure(ApiError error) {
                    ToastUtil.showToastResId(2131952350);
                    // On failure, the hot-key and history list returns in place of the empty
                    // results.
                    mHotView.setVisibility(View.VISIBLE);
                    mSearchResultView.setVisibility(View.GONE);
                }
            }).bindToLifecycle(this);
        }
    }

    private void loadSearchRecommend() {
        ApiHelper.getSearchRecommend(MicoManager.getInstance().getCurrentMicoType(), new ApiRequest.Listener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            mSearchBar.setHint(result);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        Logger3.error(error.getMessage());
                    }
                })
                .bindToLifecycle(this);
    }

    private void loadHotKeys() {
        historyAdapter = new SearchHistoryAdapter();
        mHotView.setAdapter(historyAdapter);
        bindToLifecycle(pendingRequest = ApiHelper.getSkillHotKeys(MicoManager.getInstance().getCurrentMicoType(),
                new ApiRequest.Listener<List<GarvoNor.Skill>>() {
                    @Override
                    public void onSuccess(List<GarvoNor.Skill> result) {
                        List<String> items = new ArrayList<>();
                        for (GarvoNor.Skill item : result) {
                            items.add(item.name);
                        }
                        historyAdapter.updateHotSection(items);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        Logger3.error(error.getMessage());
                    }
                }));
    }

    private void search(String keyword) {
        mSearchBar.search(keyword);
    }

    /**
     * Adapter for mHotView with two sections in order: the hot-key row (id "hot") and the history
     * header plus entries (id "history"). It also listens to every click in them. Hot-key chips
     * and history rows run a search through the search bar, the header clears all history, and a
     * row's remove view deletes one entry.
     */
    private class SearchHistoryAdapter extends SectionedAdapter implements BaseRecyclerAdapter.OnItemClickListener, HotViewHolder.OnHotKeyClickListener, HeaderViewHolder.OnHistoryClearListener, ItemViewHolder.OnHistoryRemoveListener {
        /**
         * Raw list of keyword strings, newest first. HistorySection holds the same list, so
         * changes here show up after notifyDataSetChanged without rebuilding the section.
         */
        private List history = new LinkedList();

        private SearchHistoryAdapter() {
            // The hot section starts with no items, so it adds no row until updateHotSection
            // supplies keys.
            addOrReplaceSection(new HotSection(null));
            // Stored history is read only here; a missing or empty JSON value leaves the list
            // empty.
            String historyJson = getPreferences().getString("search_history_skill", null);
            if (!TextUtils.isEmpty(historyJson)) {
                List items = (List) JsonUtil.fromJson(historyJson);
                if (ContainerUtil.isNotEmpty(items)) {
                    history.addAll(items);
                }
            }
            addOrReplaceSection(new HistorySection(history));
            setItemClickListener(this);
        }

        private void addHistoryItem(String item) {
            // Moves the keyword to the front. With history [a, b, c], adding "c" removes index 2
            // and gives [c, a, b], and a new keyword is inserted at index 0. A keyword already at
            // index 0 changes nothing and skips the save. Matching uses equals, so keywords that
            // differ only in case become separate entries.
            int pos = history.indexOf(item);
            if (pos != 0) {
                if (pos != -1) {
                    history.remove(pos);
                }
                history.add(0, item);
                saveHistory();
                notifyDataSetChanged();
            }
        }

        private void updateHotSection(List items) {
            HotSection hotSection = (HotSection) findSection("hot");
            if (hotSection != null) {
                hotSection.updateItems(items);
                notifyDataSetChanged();
            }
        }

        @Override
        public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View types come from the sections: 1 is the hot-key row, 2 the history header, and
            // anything else (3) a history entry.
            if (viewType == 1) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(2131559661, parent, false);
                return new HotViewHolder(itemView, this);
            } else if (viewType == 2) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(2131559660, parent, false);
                return new HeaderViewHolder(itemView, this);
            } else {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(2131559663, parent, false);
                // Entries get the adapter's item click listener, set to this adapter in the
                // constructor. Tapping a row therefore reaches onItemClick, while the remove view
                // reaches onRemoveItem.
                return new ItemViewHolder(itemView, itemClickListener, this);
            }
        }

        @Override
        public void onHotKeyClick(String key) {
            search(key);
        }

        @Override
        public void onClearHistory() {
            // Skips saving and redrawing when the history is already empty.
            if (history.size() > 0) {
                history.clear();
                saveHistory();
                notifyDataSetChanged();
            }
        }

        @Override
        public void onRemoveItem(String item) {
            // Removes the first entry equal to the label text. If none matches, the list is
            // unchanged but is still saved and redrawn.
            history.remove(item);
            saveHistory();
            notifyDataSetChanged();
        }

        @Override
        public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
            // The clicked keyword goes to the search bar rather than straight to searchSkills.
            search((String) getItem(position));
        }

        private SharedPreferences getPreferences() {
            return getSharedPreferences("Search", MODE_PRIVATE);
        }

        private void saveHistory() {
            // Rewrites the whole list as JSON on every change; apply writes to disk
            // asynchronously.
            getPreferences().edit().putString("search_history_skill", JsonUtil.toJson(history)).apply();
        }
    }

    /**
     * Header row of the history section. The binding class wires its clear view to onClick, which
     * asks the adapter to clear all history.
     */
    static class HeaderViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        private OnHistoryClearListener listener;

        private HeaderViewHolder(View view, OnHistoryClearListener listener) {
            super(view, null);
            this.listener = listener;
        }

        @OnClick                                                        public void onClick() {
            this.listener.onClearHistory();
        }

        interface OnHistoryClearListener {
            void onClearHistory();
        }
    }

    /**
     * One row that holds every hot key as a chip inside a FluidLayout, and it listens to clicks on
     * each chip itself.
     */
    static class HotViewHolder extends BaseRecyclerAdapter.BaseViewHolder implements View.OnClickListener {
        /*package*/ @BindView(2131364731) FluidLayout hot;
        private OnHotKeyClickListener listener;

        private HotViewHolder(View view, OnHotKeyClickListener listener) {
            super(view, null);
            this.listener = listener;
        }

        private void fillHotKeys(List hotKeys) {
            // Emptied first because fillHotKeys runs on every bind of a reused holder; without
            // this, chips would pile up.
            hot.removeAllViews();
            for (String hotKey : (List<String>) hotKeys) {
                TextView textView = createHotKeyView(itemView.getContext(), hotKey);
                // Each chip gets wrap-content width, a fixed height from a dimension resource, and
                // the same right and bottom margin to space it from its neighbours.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemView.getResources().getDimensionPixelSize(2131167117));
                int margin = itemView.getResources().getDimensionPixelSize(2131167118);
                layoutParams.setMargins(0, 0, margin, margin);
                hot.addView(textView, layoutParams);
            }
        }

        private TextView createHotKeyView(Context context, String hotKey) {
            TextView hotKeyView = new TextView(context);
            hotKeyView.setGravity(Gravity.CENTER_VERTICAL);
            int padding = context.getResources().getDimensionPixelSize(2131167119);
            hotKeyView.setPadding(padding, 0, padding, 0);
            hotKeyView.setText(hotKey);
            // getDimension already returns pixels, so the pixel unit keeps the size from being
            // scaled a second time.
            hotKeyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getResources().getDimension(2131167391));
            hotKeyView.setTextColor(context.getResources().getColor(2131100383));
            hotKeyView.setBackgroundResource(2131231028);
            hotKeyView.setOnClickListener(this);
            return hotKeyView;
        }

        @Override
        public void onClick(View v) {
            // Only TextView chips react. Their text is the hot key, and each such click also
            // records a hot-key search count.
            if (v instanceof TextView) {
                this.listener.onHotKeyClick(((TextView) v).getText().toString());
                StatManger.INSTANCE.recordCountEvent(StatKey.SEARCH_BY_HOTKEY);
            }
        }

        interface OnHotKeyClickListener {
            void onHotKeyClick(String key);
        }
    }

    /**
     * History entry row. A tap on the row goes to the adapter's item listener, while onClick,
     * bound to the row's remove view, deletes the entry by the text its label shows.
     */
    static class ItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        private OnHistoryRemoveListener listener;
        @BindView(2131364733) TextView text;

        private ItemViewHolder(View view, BaseRecyclerAdapter.OnItemClickListener itemClickListener, OnHistoryRemoveListener listener) {
            super(view, itemClickListener);
            this.listener = listener;
        }

        private void setLabelText(String text) {
            this.text.setText(text);
        }

        @OnClick public void onClick() {
            this.listener.onRemoveItem(this.text.getText().toString());
        }

        interface OnHistoryRemoveListener {
            void onRemoveItem(String item);
        }
    }

    /**
     * Section made of header rows (type 2) and one entry row (type 3) per keyword. It is backed by
     * the adapter's live history list.
     */
    private static class HistorySection extends SectionedAdapter.Section {
        private List items;

        private HistorySection(List items) {
            this.items = items;
        }

        @Override
        public String getId() {
            return "history";
        }

        /**
         * The entries are reported as the section's footer count, which is zero when there is no
         * list.
         */
        @Override
        public int getFooterCount() {
            return this.items != null ? this.items.size() : 0;
        }

        @Override
        public int getViewType(int position) {
            if (isHeader(position)) {
                return 2;
            }
            return 3;
        }

        @Override
        public void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
            // Header rows need no data. An entry's section position minus the header count is its
            // index in items, so with one header, position 1 shows items[0].
            if (!isHeader(position)) {
                ((ItemViewHolder) holder).setLabelText(getItem(position - getHeaderCount()));
            }
        }

        @Override
        public String getItem(int position) {
            return (String) this.items.get(position);
        }
    }

    /**
     * Section that is either empty or a single row showing all hot keys. It reports one header row
     * only once items is non-empty, and every row it has is type 1.
     */
    private static class HotSection extends SectionedAdapter.Section {
        private List items;

        private HotSection(List items) {
            this.items = items;
        }

        /**
         * Only swaps the list reference, so the caller must call notifyDataSetChanged afterwards,
         * as updateHotSection does.
         */
        private void updateItems(List items) {
            this.items = items;
        }

        @Override
        public int getHeaderCount() {
            return (this.items == null || this.items.isEmpty()) ? 0 : 1;
        }

        @Override
        public String getId() {
            return "hot";
        }

        @Override
        public int getViewType(int position) {
            return 1;
        }

        /**
         * The one row gets the whole key list and rebuilds all its chips from it.
         */
        @Override
        public void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
            ((HotViewHolder) holder).fillHotKeys(this.items);
        }
    }
}
