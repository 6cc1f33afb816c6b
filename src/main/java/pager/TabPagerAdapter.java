package pager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of fixed fragments, one a tab: each TabInfo holds its page's fragment, the tab's title
 * and, for tabs the server names, its key.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<TabInfo> tabs;

    public TabPagerAdapter(@NonNull FragmentManager fragmentManager, @Nullable List<TabInfo> tabs) {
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

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    /** The page's fragment, or null for a position out of range. */
    @Nullable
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

        /** A page whose tab shows no title. */
        public static TabInfo of(Fragment fragment) {
            return new TabInfo(fragment, "", null);
        }

        public static TabInfo createWithKey(Fragment fragment, CharSequence title, String tabKey) {
            return new TabInfo(fragment, title, tabKey);
        }
    }
}
