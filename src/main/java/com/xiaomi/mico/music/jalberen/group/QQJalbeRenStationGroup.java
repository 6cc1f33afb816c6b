/*
 * A block group that shows a station block as a header row followed by a horizontal list with a
 * tab strip above it. bindBlock splits the block's items into runs of equal groupTypeId. It makes
 * one tab per run, labelled with the run's first groupName, then passes the runs to the adapter
 * and the tabs to the strip. Tabs and list stay in step both ways. Selecting a tab scrolls the
 * list to that position. A scroll listener picks the tab from which items are visible and how far
 * the list has moved, using a running offset.
 */
package com.xiaomi.mico.music.jalberen.group;


import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.music.jalberen.adpter.QQStationAdapter;
import com.xiaomi.mico.music.widget.HorizontalScrollStationTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 电台
 */

public class QQJalbeRenStationGroup extends BlockGroup {

    public QQJalbeRenStationGroup(JalbeRen.Block block) {
        // Columns and vertical spec are 0; the station holder's bindBlock takes only the block.
        super(block, 0, 0);
    }

    @Override
    public int getViewType(int position) {
        if (isHeader(position)) {
            return 4;
        }
        // Non-header positions use view type 6, which bindViewHolder pairs with
        // QQStationViewHolder.
        return 6;
    }

    @Override
    public void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        if (isHeader(position)) {
            ((QQHeaderViewHolder) holder).bindBlock(block);
        } else if (holder instanceof QQStationViewHolder) {
            ((QQStationViewHolder) holder).bindBlock(block);
        }
    }

    public static class QQStationViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(2131365016)
        RecyclerView recyclerView;
        @BindView(2131365017)
        HorizontalScrollStationTabView tabView;
        /**
         * The same object as the list's layout manager, cast once so the listeners can call
         * LinearLayoutManager methods.
         */
        LinearLayoutManager layoutManager;
        /**
         * tabs and groups are filled only together by addGroup, so tabs.get(i) always describes
         * groups.get(i).
         */
        private List<HorizontalScrollStationTabView.StationTab> tabs;
        private List<List<JalbeRen.Item>> groups;
        private QQStationAdapter adapter;

        /**
         * Half the screen width in pixels; when two items are visible, the tab moves to the other
         * item once the accumulated scroll passes this distance.
         */
        private int halfWidth;
        /**
         * The pixel width of 102dp, used as the unit when presetting or resetting scrollOffset.
         */
        private int itemWidth;

        public QQStationViewHolder(View view) {
            super(view, null);

            recyclerView.setHasFixedSize(false);
            recyclerView.setItemViewCacheSize(0);
            recyclerView.setNestedScrollingEnabled(false);
            halfWidth = DensityUtils.getScreenWidth(view.getContext()) / 2;
            itemWidth = DensityUtils.dpToPx(view.getContext(), 102f);
            // The adapter is created once, before any bind, so bindBlock can always call setData
            // on it.
            adapter = new QQStationAdapter(view.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);

            // Read back from the list so that the listeners use exactly the instance installed
            // above.
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            tabView.setListener(new HorizontalScrollStationTabView.OnTabSelectedListener() {
                @Override
                public void onTabSelected(int position, int previousPosition) {
                    // The tab index is used directly as the list position; offset 0 lines the
                    // item's start up with the list's start.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            });

            RecyclerView.OnScrollListener OnScrollListener = new RecyclerView.OnScrollListener() {
                // The horizontal distance accumulated across onScrolled calls; the branches below
                // reset or preset it.
                private int scrollOffset;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only horizontal movement changes the selected tab; a call with dx 0, as
                    // RecyclerView makes after a layout, only resets scrollOffset.
                    if (dx != 0) {
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        if (firstVisibleItemPosition == lastVisibleItemPosition) {
                            // only one item visible
                            scrollOffset = 0;
                            tabView.selectTab(firstVisibleItemPosition);
                        } else {
                            // The number of items visible beyond the first: 1, 2 or 3 choose the
                            // branches below, and any other value leaves the selection unchanged.
                            int mOffset = lastVisibleItemPosition - firstVisibleItemPosition;
                            if (mOffset == 1) {
                                // two items visible
                                scrollOffset = scrollOffset + dx;
                                // Example: with halfWidth 540, the right-hand item's tab is chosen
                                // once scrollOffset exceeds 540, the left-hand one once it drops
                                // below -540, and any smaller total keeps the left-hand tab.
                                if (Math.abs(scrollOffset) > halfWidth) {
                                    if (scrollOffset < 0) {
                                        tabView.selectTab(firstVisibleItemPosition);
                                    } else {
                                        tabView.selectTab(lastVisibleItemPosition);
                                    }
                                } else {
                                    // 未完全划过一半，选中 tab  移动位置
                                    tabView.selectTab(firstVisibleItemPosition);
                                }
                            } else if (mOffset == 2) {
                                // three items visible
                                int textLength = tabView.getTabTextLength(firstVisibleItemPosition + 1);
                                // Half the text length rounded up: length 5 gives 3, and length 4
                                // gives 2.
                                int preWeight = textLength / 2 + textLength % 2;
                                if (preWeight < 3) {
                                    // Example: itemWidth 300 and preWeight 2 give 300 * 1 + 150 =
                                    // 450; a preWeight above 3 leaves scrollOffset unchanged.
                                    scrollOffset = itemWidth * (3 - preWeight) + itemWidth / 2;
                                } else if (preWeight == 3) {
                                    // With a weight of exactly 3, scrolling left presets three
                                    // item widths, and scrolling right restarts the count from
                                    // this dx.
                                    if (dx < 0) {
                                        scrollOffset = itemWidth * 3;
                                    } else {
                                        scrollOffset = dx;
                                    }
                                }

                                // 切换中心值
                                tabView.selectTab(firstVisibleItemPosition + 1);
                            } else if (mOffset == 3) {
                                // With four items visible, the tab after the first is selected and
                                // the offset becomes one item width.
                                scrollOffset = itemWidth;
                                tabView.selectTab(firstVisibleItemPosition + 1);
                            }
                        }
                    } else {
                        // no horizontal movement: reset the offset from the weight of the selected tab
                        int selectTabCount = tabView.getSelectedTabCount();
                        // The selected tab count halved and rounded up, as above: a count of 3
                        // gives 2.
                        int weight = selectTabCount / 2 + selectTabCount % 2;

                        // Example: halfWidth 540, itemWidth 300 and weight 2 give 1080 - 600 =
                        // 480; any weight above 3 gives the full 1080.
                        if (weight > 3) {
                            scrollOffset = halfWidth * 2;
                        } else {
                            scrollOffset = halfWidth * 2 - weight * itemWidth;
                        }
                    }
                    super.onScrolled(recyclerView, dx, dy);
                }
            };
            // Replaces any listener set earlier through this same method instead of adding a
            // second one.
            recyclerView.setOnScrollListener(OnScrollListener);


            tabs = new ArrayList<>();
            groups = new ArrayList<>();
        }

        void addGroup(List<JalbeRen.Item> group) {
            // Null (no run collected yet) and empty runs are dropped, so bindBlock's first call
            // for each bind does nothing.
            if (group == null || group.isEmpty()) {
                return;
            }

            groups.add(group);

            // The tab takes its label from the run's first item and its count from the run's size.
            JalbeRen.Item item = group.get(0);
            HorizontalScrollStationTabView.StationTab tab =
                new HorizontalScrollStationTabView.StationTab(item.groupName, group.size());

            tabs.add(tab);
        }

        void bindBlock(JalbeRen.Block block) {
            // Both lists are emptied first, so a recycled holder keeps no runs from a previous
            // block.
            tabs.clear();
            groups.clear();
            List<JalbeRen.Item> group = null;
            int lastTypeId = -1;
            for (int i = 0; i < block.items.size(); i++) {
                JalbeRen.Item item = block.items.get(i);
                // A run ends whenever groupTypeId changes. For example, ids 1,1,2,1 give three
                // runs of sizes 2, 1 and 1, so the same id can produce two tabs.
                if (lastTypeId != item.groupTypeId) {
                    addGroup(group);
                    lastTypeId = item.groupTypeId;
                    group = new ArrayList<>();
                }

                group.add(item);

                // last item
                if (i == block.items.size() - 1) {
                    // Flushes the final run, which no later id change would close; an empty item
                    // list never enters the loop and produces no tabs.
                    addGroup(group);
                }
            }

            tabView.setStations(tabs);

            // The adapter receives the same runs the tabs were built from, in the same order.
            adapter.setData(block, groups);

            // A null title is recorded as an empty string.
            StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_DISCOVER_SECTION, "name", block.title == null ? "" : block.title);
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }
    }
}
