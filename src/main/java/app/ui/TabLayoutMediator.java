/*
 * Keeps a TabLayout in step with a ViewPager2, one tab per adapter item, each filled in by a
 * TabConfigurator. attach must run exactly once, after the pager has an adapter. It registers a
 * page callback that moves the tab indicator and selection, a tab listener that switches pages
 * and, with autoRefresh, an adapter observer that rebuilds every tab on any data change.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class TabLayoutMediator {

    /**
     * Called by populateTabs once per adapter position to fill in a new tab before it is added.
     */
    public interface TabConfigurator {

        void configureTab(@NonNull TabLayout.Tab tab, int position);

    }

    @NonNull
    private final TabLayout tabLayout;

    @NonNull
    private final ViewPager2 viewPager;

    /**
     * When true, attach registers an observer so adapter changes rebuild the tabs. Otherwise the
     * tabs change only when populateTabs is called.
     */
    private final boolean autoRefresh;

    /**
     * Permits animated page changes on tab clicks, but TabSelectedListener uses it only for
     * neighbouring tabs.
     */
    private final boolean smoothScroll;

    @NonNull
    private final TabConfigurator tabConfigurator;

    /**
     * Read from the pager in attach; populateTabs takes its item count from this reference.
     */
    private RecyclerView.Adapter adapter;

    private TabLayoutMediator.PageChangeListener pageChangeListener;

    private TabLayout.OnTabSelectedListener tabSelectedListener;

    private RecyclerView.AdapterDataObserver adapterDataObserver;

    /**
     * Set by attach and never cleared, so any second attach throws.
     */
    private boolean attached;

    /**
     * Both autoRefresh and smoothScroll default to true.
     */
    public TabLayoutMediator(@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2, @NonNull TabConfigurator tabConfigurator) {
        this(tabLayout, viewPager2, true, tabConfigurator);
    }

    public TabLayoutMediator(
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewPager2,
            boolean autoRefresh,
            @NonNull TabConfigurator tabConfigurator) {
        this(tabLayout, viewPager2, autoRefresh, true, tabConfigurator);
    }

    public TabLayoutMediator(
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewPager2,
            boolean autoRefresh,
            boolean smoothScroll,
            @NonNull TabConfigurator tabConfigurator) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
        this.autoRefresh = autoRefresh;
        this.smoothScroll = smoothScroll;
        this.tabConfigurator = tabConfigurator;
    }

    /**
     * The tab listener is added before populateTabs, so the selectTab call there also reaches
     * TabSelectedListener, which sets the pager to that same item.
     */
    public void attach() {
        if (this.attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        } else {
            this.adapter = this.viewPager.getAdapter();
            if (this.adapter == null) {
                throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
            } else {
                this.attached = true;
                this.pageChangeListener = new TabLayoutMediator.PageChangeListener(this.tabLayout);
                this.viewPager.registerOnPageChangeCallback(this.pageChangeListener);
                this.tabSelectedListener = new TabLayoutMediator.TabSelectedListener(this.viewPager, this.smoothScroll);
                this.tabLayout.addOnTabSelectedListener(this.tabSelectedListener);
                if (this.autoRefresh) {
                    this.adapterDataObserver = new TabLayoutMediator.AdapterChangeObserver();
                    this.adapter.registerAdapterDataObserver(this.adapterDataObserver);
                }

                this.populateTabs();
                // Moves the indicator directly onto the pager's current page with offset 0 and
                // updates the selected text.
                this.tabLayout.setScrollPosition(this.viewPager.getCurrentItem(), 0.0F, true);
            }
        }
    }

    /**
     * Rebuilds all tabs from scratch: removes them, adds one per adapter item without selecting
     * it, then selects the pager's current item capped at the last tab. For example, current item
     * 5 with 3 items selects tab 2. With zero items, nothing is selected.
     */
    void populateTabs() {
        this.tabLayout.removeAllTabs();
        if (this.adapter != null) {
            int itemCount = this.adapter.getItemCount();

            TabLayout.Tab tab;
            for (int i = 0; i < itemCount; ++i) {
                tab = this.tabLayout.newTab();
                this.tabConfigurator.configureTab(tab, i);
                // Passing false stops addTab from changing the selection, so the selection is set
                // only once, below.
                this.tabLayout.addTab(tab, false);
            }

            if (itemCount > 0) {
                int lastTabIndex = this.tabLayout.getTabCount() - 1;
                int currentItem = Math.min(this.viewPager.getCurrentItem(), lastTabIndex);
                // Selects only when the target differs, so an already selected tab is not selected
                // again.
                if (currentItem != this.tabLayout.getSelectedTabPosition()) {
                    TabLayout layout = this.tabLayout;
                    tab = this.tabLayout.getTabAt(currentItem);
                    layout.selectTab(tab);
                }
            }

        }
    }

    /**
     * Every kind of adapter change, partial ranges and moves included, triggers a full rebuild of
     * all tabs.
     */
    private class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
        AdapterChangeObserver() {
        }

        @Override
        public void onChanged() {
            TabLayoutMediator.this.populateTabs();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            TabLayoutMediator.this.populateTabs();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            TabLayoutMediator.this.populateTabs();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            TabLayoutMediator.this.populateTabs();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            TabLayoutMediator.this.populateTabs();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            TabLayoutMediator.this.populateTabs();
        }
    }

    /**
     * Turns a tab selection into a pager page change.
     */
    private static class TabSelectedListener implements TabLayout.OnTabSelectedListener {
        private final ViewPager2 viewPager;
        private final boolean smoothScroll;
        /**
         * Starts at -1, so a first selection of tab 0 has distance 1 and may animate, while a
         * first selection of tab 2 has distance 3 and does not.
         */
        private int lastPosition = -1;

        TabSelectedListener(ViewPager2 viewPager, boolean smoothScroll) {
            this.viewPager = viewPager;
            this.smoothScroll = smoothScroll;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            ViewPager2 pager = this.viewPager;
            int position = tab.getPosition();
            boolean smooth;
            if (this.smoothScroll) {
                // Animates only jumps of at most one tab. For example, going from tab 1 to tab 4
                // gives distance 3, so the pager jumps without animation.
                int distance = Math.abs(tab.getPosition() - this.lastPosition);
                smooth = distance <= 1;
            } else {
                smooth = false;
            }

            pager.setCurrentItem(position, smooth);
            // Updated after the page change, so the next selection measures its distance from this
            // tab.
            this.lastPosition = tab.getPosition();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    /**
     * Mirrors pager scrolling onto the tab layout through a weak reference, so every callback does
     * nothing once the TabLayout has been collected. States follow ViewPager2: 0 idle, 1 dragging,
     * 2 settling.
     */
    private static class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        private final WeakReference<TabLayout> tabLayoutRef;
        private int previousScrollState;
        private int scrollState;

        PageChangeListener(TabLayout tabLayout) {
            this.tabLayoutRef = new WeakReference(tabLayout);
            this.reset();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Keeping the previous state lets onPageScrolled and onPageSelected tell what came before state 2.
            this.previousScrollState = this.scrollState;
            this.scrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            TabLayout tabLayout = this.tabLayoutRef.get();
            if (tabLayout != null) {
                int scrollState = this.scrollState;
                // Outside settling, both text and indicator follow the scroll. While settling, the
                // text updates only after a drag (previous state 1), and the indicator is held
                // when settling began from idle, as with a programmatic page change.
                tabLayout.setScrollPosition(position, positionOffset, scrollState != 2 || this.previousScrollState == 1, scrollState != 2 || this.previousScrollState != 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            TabLayout tabLayout = this.tabLayoutRef.get();
            // Skips when the tab is already selected or the position has no tab yet, such as
            // before populateTabs adds new items.
            if (tabLayout != null && tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
                int scrollState = this.scrollState;
                // selectTab moves the indicator only when idle, or when settling began from idle;
                // during a drag, onPageScrolled already places it.
                boolean updateIndicator = scrollState == 0 || scrollState == 2 && this.previousScrollState == 0;
                tabLayout.selectTab(tabLayout.getTabAt(position), updateIndicator);
            }

        }

        /**
         * Sets both states to idle (0), the state assumed before any scroll event arrives.
         */
        void reset() {
            this.scrollState = 0;
            this.previousScrollState = 0;
        }
    }
}
