/*
 * Turns a list of TabInfo into tabs with icon-and-label views and swaps fragments in one container
 * as tabs are selected. setupFragments must run first: it stores the FragmentManager, container id
 * and list that the selection listener and setTrackPointState read. On selection, the previous
 * tab's fragment is hidden and the chosen one is shown, being created by reflection from its class
 * the first time and kept through a weak reference in its TabInfo. currentTab records the last
 * selection for getCurrentFragment.
 */
package com.xiaomi.mico.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class MainTabLayout extends TabLayout {
    private FragmentManager fragmentManager;
    private int containerId;
    private List<TabInfo> tabs;
    /**
     * The TabInfo last selected; null until the first selection, which getCurrentFragment reports
     * as no fragment.
     */
    private TabInfo currentTab;

    public MainTabLayout(Context context) {
        this(context, null);
    }

    public MainTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 装载主查看的fragments
     *
     * @param fm         fragmentManager
     * @param containerId container id
     * @param tabs       tabs
     */
    public void setupFragments(FragmentManager fm, int containerId, @NonNull List<TabInfo> tabs) {
        fragmentManager = fm;
        this.containerId = containerId;
        this.tabs = tabs;
        a(new TabSelectedListener());
        for (TabInfo tabInfo : tabs) {
            a(b().a(createTabView(tabInfo)));
        }
    }

    @SuppressLint("InflateParams")
    private View createTabView(TabInfo tab) {
        final MainTabView view = (MainTabView) LayoutInflater.from(getContext())
                .inflate(R.layout.view_main_tab, null);
        view.setIcon(tab.iconRes);
        view.setText(tab.textRes);
        return view;
    }

    public void setTrackPointState(int index, boolean state) {
        // tabs.get throws IndexOutOfBoundsException for an index outside the list, before the tab
        // lookup, and NullPointerException if setupFragments has not run.
        tabs.get(index);
        final Tab tab = a(index);
        if (tab != null) {
            ((MainTabView) tab.b()).setTrackPointState(state);
        }
    }

    public BaseFragment getCurrentFragment() {
        if (currentTab != null) {
            // The cast requires each tab's fragment to extend BaseFragment; a cleared weak
            // reference gives null.
            return (BaseFragment) currentTab.fragmentRef.get();
        }
        return null;
    }

    static class TabInfo {
        /**
         * Null until the tab is first selected; set by the listener to the fragment it creates.
         */
        private WeakReference<Fragment> fragmentRef;
        private Class fragmentClass;
        private final int iconRes, textRes;

        TabInfo(Class fragmentClass, int iconRes, int textRes) {
            this.fragmentClass = fragmentClass;
            this.iconRes = iconRes;
            this.textRes = textRes;
        }
    }

    private class TabSelectedListener implements OnTabSelectedListener {
        @Override
        public void a(Tab tab) {
            final FragmentTransaction transaction = fragmentManager.beginTransaction();

            // The outgoing fragment is hidden only when it exists, so the first selection has
            // nothing to hide.
            if (currentTab != null && currentTab.fragmentRef != null && currentTab.fragmentRef.get() != null) {
                transaction.hide(currentTab.fragmentRef.get());
            }

            currentTab = tabs.get(tab.d());
            // A fragment is created when none exists or the reference was cleared; newInstance
            // needs a public no-argument constructor, and a failure becomes an
            // IllegalStateException.
            if (currentTab.fragmentRef == null || currentTab.fragmentRef.get() == null) {
                try {
                    final Fragment fragment = (Fragment) currentTab.fragmentClass.newInstance();
                    currentTab.fragmentRef = new WeakReference<Fragment>(fragment);
                    transaction.a(containerId, fragment);
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalStateException("New fragment failed.");
                }
            }

            transaction.c(currentTab.fragmentRef.get());
            transaction.commit();
            fragmentManager.c();
        }

        @Override
        public void b(Tab tab) {
        }

        @Override
        public void c(Tab tab) {
        }
    }
}
