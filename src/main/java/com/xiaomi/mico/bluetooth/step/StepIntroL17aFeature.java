/*
 * Shows a four-page L17a feature introduction in a ViewPager2 with a synced TabLayout, and exits
 * the step when submit_btn is tapped. The constructor must bind views, then fill the fragments
 * list, then set the adapter, then attach the TabLayoutMediator. The inner adapter reads the page
 * count and each page directly from that list, so the list must be complete before setAdapter.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.xiaomi.mico.R;

import java.util.ArrayList;
import java.util.List;

public class StepIntroL17aFeature extends BaseConfigStep {
    private final Logger LOG = XLog.tag(StepIntroL17aFeature.class.getSimpleName()).build();

    public static final String TAG = StepIntroL17aFeature.class.getSimpleName();
    @BindView(R.id.pager)
    ViewPager2 pager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Holds the pages in swipe and tab order. createFragment returns these stored instances rather
     * than new ones.
     */
    private List<Fragment> fragments = new ArrayList<>(4);

    class PagerAdapter extends FragmentStateAdapter {
        public PagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }
    }

    public StepIntroL17aFeature(StepListener context, ViewGroup container) {
        super(context, container);

        inflateView(R.id.step_intro_l17a, R.layout.activity_guide_intro_l17a);
        ButterKnife.bind(this, getView());

        fragments.add(new StepIntroL17aPageOne());
        fragments.add(new StepIntroL17aPageTwo());
        fragments.add(new StepIntroL17aPageThree());
        fragments.add(new StepIntroL17aPageFour());

        // Throws ClassCastException if the step's activity is not a FragmentActivity.
        PagerAdapter pagerAdapter = new PagerAdapter((FragmentActivity) getActivity());
        pager.setAdapter(pagerAdapter);

        // Must come after setAdapter, because TabLayoutMediator.attach throws
        // IllegalStateException without an adapter. Once attached, it builds one tab per page.
        new TabLayoutMediator(tabLayout, pager,
                (tab, position) -> configureTab(tab, position)
        ).attach();
    }

    /**
     * Leaves each tab as the mediator created it, with no text or icon.
     */
    private static void configureTab(TabLayout.Tab tab, int position) {
    }

    @OnClick({R.id.submit_btn})
    public void onClickBtn(View v) {
        // Only submit_btn reaches this handler, so the default branch does nothing.
        switch (v.getId()) {
            case R.id.submit_btn:
                onExit();
                break;
            default:
                break;
        }
    }

    @Override
    public String getStepName() {
        return TAG;
    }
}
