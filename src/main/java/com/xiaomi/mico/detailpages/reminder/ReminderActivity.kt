/*
 * Builds the reminder screen for one device as a set of swipeable tabs. buildTabs asks
 * DeviceFeatureVisibility which features apply and adds alarm, hourly chime and earthquake tabs in
 * that fixed order. Each tab carries a factory that is keyed by pageDeviceId. setupViewPager hands
 * the tabs to a FragmentStateAdapter and, when there is more than one tab, keeps the segmented
 * control and the ViewPager2 selection in step both ways. initViews must call super before the
 * pager is set up. initActionBar sets the title and back action, and adds an optional text action
 * that opens the alarm volume page.
 */
package com.xiaomi.mico.detailpages.reminder

import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.xiaomi.mico.common.application.DeviceFeatureVisibility
import com.xiaomi.mico.detailpages.common.DetailPageActivity
import com.xiaomi.mico.widget.ActionBarUtils
import com.xiaomi.smarthome.router.annotation.RouterUri
import commonres.DimenIds
import commonres.StringRes
import app.binding.ReminderBinding
import app.upload.AppLogger
import miuix.appcompat.app.ActionBar
import app.resource.StringResourceIds
import app.router.uri.openUriInContextWithParams
import app.resources.ColorResources as ColorRes
import app.resources.SizeResources as DimenRes
import app.resources.FontWeightResources as IntegerRes
@RouterUri(path = ["mico://device/reminder"])
class ReminderActivity : DetailPageActivity<ReminderBinding, ReminderViewModel>() {

    override val showActionBar = true

    /**
     * The provider is scoped to this activity, so the same ReminderViewModel instance survives
     * configuration changes and is shared by every lookup through viewModel.
     */
    private val viewModelLazy = lazy { ViewModelProvider(this)[ReminderViewModel::class.java] }
    override val viewModel by viewModelLazy

    override fun getNavigationBarColor(): Int =
        ContextCompat.getColor(this, ColorRes.color_bg_canvas_low)

    /**
     * The fragment is not built when the tab list is made: fragmentFactory runs only when the
     * adapter asks for that page.
     */
    private data class TabItem(val title: String, val fragmentFactory: () -> Fragment)

    // 每个 Tab 由其工厂创建对应的 Fragment
    private class TabPagerAdapter(
        activity: ReminderActivity,
        private val tabs: List<TabItem>
    ) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = tabs.size
        // Position maps straight to list index, so page order equals the order buildTabs added the
        // tabs.
        override fun createFragment(position: Int): Fragment = tabs[position].fragmentFactory()
    }

    override fun createBinding(): ReminderBinding =
        ReminderBinding.inflate(LayoutInflater.from(this))

    override fun initViews(binding: ReminderBinding) {
        AppLogger.logger.info("[DetailPages] ReminderActivity: initViews")
        super.initViews(binding)
        setupViewPager(binding)
    }

    private fun setupViewPager(binding: ReminderBinding) {
        val tabs = buildTabs()
        AppLogger.logger.info("[DetailPages] ReminderActivity: setupViewPager tabs=${tabs.map { it.title }}")

        val adapter = TabPagerAdapter(this, tabs)
        binding.viewPager.adapter = adapter
        // Every page stays created once built, so switching tabs never recreates a fragment.
        // ViewPager2 rejects a limit below 1, so an empty tab list still passes 1; with 3 tabs the
        // limit is 3.
        binding.viewPager.offscreenPageLimit = tabs.size.coerceAtLeast(1)

        // With zero or one tab there is nothing to switch between, so the whole segment container
        // is hidden and only the pager remains.
        if (tabs.size <= 1) {
            AppLogger.logger.info("[DetailPages] ReminderActivity: only 1 tab, hiding segment tabs")
            binding.segmentTabsContainer.visibility = View.GONE
        } else {
            // 初始化分段控件
            binding.segmentTabs.setOptions(tabs.map { it.title })
            // Index 0 matches the pager's initial page, so both start on the first visible tab.
            binding.segmentTabs.setSelectedIndex(0)

            // 分段控件切换 ViewPager2
            binding.segmentTabs.setOnOptionSelectedListener { index, _ ->
                AppLogger.logger.info("[DetailPages] ReminderActivity: segment tab selected index=$index")
                binding.viewPager.setCurrentItem(index, true)
            }

            // ViewPager2 切换同步分段控件
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding.segmentTabs.setSelectedIndex(position)
                }
            })
        }
    }

    /**
     * Tab indices shift with visibility. For example, with the alarm feature hidden and the other
     * two shown, hourly chime is index 0 and earthquake is index 1.
     */
    private fun buildTabs(): List<TabItem> = buildList {
        val features = DeviceFeatureVisibility.buildReminderFeatures(mico)

        // 闹钟 Tab
        if (features.alarm) {
            add(TabItem(getString(StringResourceIds.tab_alarm)) {
                AlarmFragment.newInstance(pageDeviceId)
            })
        }

        // 整点报时 Tab
        if (features.hourlyChime) {
            add(TabItem(getString(StringRes.tell_the_time_on_the_hour)) {
                HourlyChimeFragment.newInstance(pageDeviceId)
            })
        }

        // 地震预警 Tab
        features.earthquake?.let { earthquakeType ->
            val title = if (earthquakeType == DeviceFeatureVisibility.EarthquakeType.WARNING) {
                // WARNING gets its own title and any other non-null type gets the generic one. A
                // null earthquakeType adds no tab at all.
                getString(StringRes.setting_earthquake_alarm_warning)
            } else {
                getString(StringRes.setting_earthquake_alarm)
            }
            add(TabItem(title) {
                EarthquakeFragment.newInstance(pageDeviceId)
            })
        }
    }

    override fun initActionBar(actionBar: ActionBar) {
        // Only the last six characters of the device id reach the log.
        AppLogger.logger.info("[DetailPages] ReminderActivity: initActionBar deviceId=${pageDeviceId.takeLast(6)}")
        super.initActionBar(actionBar)
        ActionBarUtils.setTitle(actionBar, getString(StringResourceIds.reminder_title))
        ActionBarUtils.setBackAction(actionBar) { finish() }
        // The volume action appears only when this check reports it visible; otherwise the action
        // bar keeps just the title and back action.
        val alarmVolumeVisibility = DeviceFeatureVisibility.buildAlarmVolumeFeatures(mico)
        if (alarmVolumeVisibility.alarmVolume) {
            ActionBarUtils.addTextAction(
                actionBar,
                getString(StringResourceIds.alarm_volume_title),
                ColorRes.color_text_primary
            ) {
                openUriInContextWithParams(
                    this,
                    "mico://device/alarm_volume",
                    mapOf("deviceId" to pageDeviceId)
                )
            }?.apply {
                // The returned view may be null, which skips this styling. When present, it gets a
                // fixed 75dp by 44dp box with centred text.
                val width = resources.getDimensionPixelSize(DimenIds.size_75dp)
                val height = resources.getDimensionPixelSize(DimenIds.size_44dp)
                gravity = Gravity.CENTER
                includeFontPadding = false
                minWidth = width
                minimumHeight = height
                layoutParams = ViewGroup.LayoutParams(width, height)
                // getDimension already returns pixels, so the size is set in PX units to avoid
                // scaling it a second time.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(DimenRes.font_size_17)
                )
                // The weight-based Typeface.create overload exists only from API 28. Older devices
                // fall back to the medium sans-serif family.
                typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface.create(
                        Typeface.DEFAULT,
                        resources.getInteger(IntegerRes.font_weight_medium),
                        false
                    )
                } else {
                    Typeface.create("sans-serif-medium", Typeface.NORMAL)
                }
            }
        }
        actionBar.setBackgroundDrawable(null)
        ActionBarUtils.setTitleColor(actionBar, ContextCompat.getColor(this, ColorRes.color_text_primary))
    }

    override fun shouldUseOverlayTheme(): Boolean = false
}
