package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** The pages of a tabbed ViewPager: each tab's fragment with its title (and the key its statistics name it by). */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<TabInfo> tabs;

    public TabPagerAdapter(FragmentManager fragmentManager, List<TabInfo> tabs) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs == null ? new ArrayList<>() : tabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    public Fragment getFragment(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position).fragment : null;
    }

    public static class TabInfo {
        public final Fragment fragment;
        public final CharSequence title;
        public final String tabKey;

        private TabInfo(Fragment fragment, CharSequence title, String tabKey) {
            this.fragment = fragment;
            this.title = title;
            this.tabKey = tabKey;
        }

        public static TabInfo create(Fragment fragment, CharSequence title) {
            return new TabInfo(fragment, title, null);
        }

        public static TabInfo createWithKey(Fragment fragment, CharSequence title, String tabKey) {
            return new TabInfo(fragment, title, tabKey);
        }

        /** A page without a tab title (the pages are swiped, not picked from a tab row). */
        public static TabInfo of(Fragment fragment) {
            return new TabInfo(fragment, null, null);
        }
    }
}
