/*
 * Builds a test screen where a bottom navigator drives a ViewPager2 holding one plain page per tab
 * title. The activity fills the navigator with title and icon pairs matched by index, pads it for
 * the navigation-bar inset, and makes item selection jump the pager without animation. Each page
 * fragment gets its title through its arguments bundle and shows it in a text view. Swiping is
 * turned off, so the navigator is the only way to change pages.
 */
package com.xiaomi.mico.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.res2.DrawableIds
import miuix.bottomnavigation.BottomNavigator
import navigator.BottomNavItem
import com.xiaomi.mico.debug.DebugViewIds as DebugIds
import com.xiaomi.mico.debug.DebugLayoutIds as DebugLayouts

class MiuixNavigatorTestActivity : NightModeTestActivity() {

    override val showActionBar: Boolean = false

    override fun needFitsNavigationBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(DebugLayouts.debug_activity_navigator_test)

        val viewPager = findViewById<ViewPager2>(DebugIds.viewPager)
        val bottomNav = findViewById<BottomNavigator>(DebugIds.bottomNav)
        // Titles and icons are paired by index in the mapIndexed below, so the lists must be the
        // same length; an extra title would throw IndexOutOfBoundsException.
        val pageTitles = listOf("音乐", "精选", "设备", "设置")
        val pageIcons = listOf(
            DrawableIds.ic_player_music,
            DrawableIds.ic_nav_search,
            DrawableIds.ic_nav_more,
            DrawableIds.ic_nav_info,
        )
        bottomNav.setItems(
            pageTitles.mapIndexed { index, title ->
                BottomNavItem(title, AppCompatResources.getDrawable(this, pageIcons[index]))
            }
        )
        bottomNav.setAdvancedMaterialEnabled(true)

        // Only the bottom navigation-bar inset becomes padding, replacing any padding the view
        // had; the insets are returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(bottomNav) { view, insets ->
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.setPadding(0, 0, 0, bottomInset)
            insets
        }
        // With four titles the limit is 3, so every page stays created and keeps its state while
        // switching tabs.
        viewPager.setOffscreenPageLimit(pageTitles.size - 1)
        viewPager.setAdapter(PagerAdapter(this, pageTitles))
        viewPager.setUserInputEnabled(false)
        bottomNav.setOnNavigationItemSelectedListener { position ->
            viewPager.setCurrentItem(position, false)
        }
        // Set after the adapter and listener are in place, so the first tab and first page start
        // in step.
        bottomNav.setSelectedItem(0)
    }

    private class PagerAdapter(
        activity: FragmentActivity,
        private val labels: List<String>,
    ) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = labels.size

        override fun createFragment(position: Int): Fragment = PageFragment.newInstance(labels[position])
    }

    class PageFragment : Fragment() {
        companion object {
            fun newInstance(title: String): PageFragment =
                PageFragment().apply {
                    arguments = Bundle().apply { putString("title", title) }
                }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View {
            val view = inflater.inflate(DebugLayouts.debug_fragment_navigator_page, container, false)
            // A missing title argument shows as empty text instead of null.
            view.findViewById<TextView>(DebugIds.tvPageTitle).text = arguments?.getString("title").orEmpty()
            return view
        }
    }
}
