/*
 * Builds a debug menu of component test screens. A lazily built list of titled entries, each
 * holding a lambda, is inflated row by row into a LinearLayout in onCreate, and tapping a row runs
 * that entry's lambda. Most entries call TestFragmentContainerActivity.launch with a fragment
 * class and a title. The rest start a dedicated activity with an explicit Intent. An action-bar
 * icon flips the night-mode flag held in NightModeTestActivity's companion and recreates this
 * activity so the new mode is applied, and the nested TestItem and adapter are reused by
 * OtherTestPageActivity's RecyclerView list.
 */
package com.xiaomi.mico.debug

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources.ColorResources
import com.xiaomi.mico.widget.addIconAction
import com.xiaomi.mico.widget.setTitleOnly
import miuix.appcompat.app.ActionBar

class MiuixTestPageActivity : NightModeTestActivity() {

    /**
     * Set to true so this screen has an action bar, which initActionBar styles and onCreate titles
     * and gives an icon.
     */
    override val showActionBar: Boolean = true

    /**
     * Lazy, so the list is built on first use in onCreate, once the activity instance exists for
     * the lambdas to capture.
     */
    private val testItems by lazy { createTestItems(this) }
    /**
     * Uses the same canvas color as the action-bar background set in initActionBar, both resolved
     * through this activity's context, which carries the night-mode override.
     */
    override fun getNavigationBarColor(): Int = ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout has a plain container rather than a RecyclerView, so every row is inflated
        // up front with no recycling.
        setContentView(DebugLayoutIds.debug_activity_navigation_test_list)
        val itemContainer = findViewById<LinearLayout>(DebugViewIds.debug_test_item_container)
        // Rows are added in list order, so the order in createTestItems is the order on screen.
        testItems.forEach { item ->
            val itemView = layoutInflater.inflate(DebugLayoutIds.debug_item_navigation_test, itemContainer, false)
            itemView.findViewById<TextView>(DebugViewIds.tvTestItem).text = item.title
            // Each listener captures its own item, so a tap runs only that entry's action.
            itemView.setOnClickListener { clickedView -> runTestItemAction(item, clickedView) }
            itemContainer.addView(itemView)
        }

        getAppCompatActionBar().setTitleOnly("MIUIX 测试页面")

        // The icon shows the mode a tap switches to: with night mode on it shows the day icon, and
        // with it off it shows the night icon.
        val actionResId = if (NightModeTestActivity.isNightMode()) DebugDrawableIds.debug_ic_day_mode else DebugDrawableIds.debug_ic_night_mode
        // The callback's view is cast to ImageView, which holds as long as addIconAction hands
        // back the icon view it created.
        getAppCompatActionBar().addIconAction(actionResId, { view -> this.toggleNightMode(this, view as ImageView) })
    }

    /**
     * One menu entry: title is the row label and action runs on tap, with equality comparing the
     * lambda by reference.
     */
    data class TestItem(val title: String, val action: () -> Unit)

    /**
     * Adapter for test items in the RecyclerView.
     */
    class MiuixTestItemAdapter(
        private val items: List<TestItem>,
        private val onItemClick: (TestItem) -> Unit,
    ) : RecyclerView.Adapter<MiuixTestItemAdapter.TestItemViewHolder>() {

        /**
         * ViewHolder for test items in the RecyclerView.
         */
        class TestItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Looked up once when the holder is created, so binding only sets text.
             */
            val titleView: TextView = view.findViewById(DebugViewIds.tvTestItem)
        }

        /**
         * Inflates debug_item_test, a different row layout from the one the LinearLayout version
         * in onCreate uses.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestItemViewHolder {
            return TestItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(DebugLayoutIds.debug_item_test, parent, false)
            )
        }

        /**
         * The listener is replaced on every bind, so a recycled holder reports the item now at its
         * position, not the one it first showed.
         */
        override fun onBindViewHolder(holder: TestItemViewHolder, position: Int) {
            val item = items[position]
            holder.titleView.text = item.title
            holder.itemView.setOnClickListener { onItemClick(item) }
        }

        override fun getItemCount(): Int = items.size
    }

    /**
     * Only the static flag changes and only this activity is recreated, so attachBaseContext runs
     * again and reads the new value. Other activities already open keep their old mode until they
     * are recreated.
     */
    private fun toggleNightMode(activity: MiuixTestPageActivity, menuIcon: ImageView) {
        val currentNightModeState = NightModeTestActivity.isNightMode()
        NightModeTestActivity.setNightMode(!currentNightModeState)
        activity.recreate()
    }

    private fun runTestItemAction(item: TestItem, view: View) {
        item.action()
    }

    /**
     * The leading numbers in titles are typed by hand, so adding or reordering entries means
     * renumbering them. Every lambda captures the activity passed here.
     */
    private fun createTestItems(activity: MiuixTestPageActivity): List<TestItem> {
        return listOf(
            TestItem("1. MiuixButton") { openMiuixButtonTest(activity) },
            TestItem("2. MiuixDialog") { openMiuixDialogTest(activity) },
            TestItem("3. MiuixActionBar") { openMiuixActionBarTest(activity) },
            TestItem("4. MiuixToolBar") { openToolBarTest(activity) },
            TestItem("5. MiuixSlider") { openMiuixSliderTest(activity) },
            TestItem("6. MiuixIcon") { openMiuixIconTest(activity) },
            TestItem("7. MiuixPopupMenu") { openMiuixPopupMenuTest(activity) },
            TestItem("8. MiuixBottomSheet") { openMiuixBottomSheetTest(activity) },
            TestItem("9. MiuixTag") { openMiuixTagTest(activity) },
            TestItem("10. MiuixDivider") { openMiuixDividerTest(activity) },
            TestItem("11. MiuixNavigator") { openMiuixNavigatorTest(activity) },
            TestItem("12. MiuixTextInput") { openMiuixTextInputTest(activity) },
            TestItem("13. MiuixBadge") { openMiuixBadgeTest(activity) },
            TestItem("14. MiuixSwitch") { openMiuixSwitchTest(activity) },
            TestItem("15. MiuixSettingItem") { openMiuixSettingItemTest(activity) },
            TestItem("16. MiuixSegmentedControls") { openMiuixSegmentedControlsTest(activity) },
            TestItem("17. MiuixTimePicker") { openMiuixTimePickerTest(activity) },
            TestItem("18. Miuix高级材质") { openMiuixAdvancedMaterialTest(activity) },
            TestItem("19. 其它") { openOtherTestPage(activity) },
        )
    }

    /**
     * launch sends only the fragment's class name and this title, and the container activity
     * builds the fragment from them.
     */
    private fun openMiuixButtonTest(activity: MiuixTestPageActivity) {
        TestFragmentContainerActivity.launch(activity, ButtonTestFragment::class.java, "MiuixButton")
    }

    /**
     * The dialog test has its own activity instead of going through the fragment container.
     */
    private fun openMiuixDialogTest(activity: MiuixTestPageActivity) {
        activity.startActivity(Intent(activity, MiuiXDialogTestActivity::class.java))
    }

    private fun openMiuixNavigatorTest(activity: MiuixTestPageActivity) {
        activity.startActivity(Intent(activity, MiuixNavigatorTestActivity::class.java))
    }

    private fun openMiuixTextInputTest(activity: MiuixTestPageActivity) {
        TestFragmentContainerActivity.launch(activity, TextInputTestFragment::class.java, "MiuixTextInput")
    }

    private fun openMiuixBadgeTest(activity: MiuixTestPageActivity) {
        TestFragmentContainerActivity.launch(activity, BadgeTestFragment::class.java, "MiuixBadge")
    }

    private fun openMiuixSwitchTest(activity: MiuixTestPageActivity) {
        TestFragmentContainerActivity.launch(activity, SwitchTestFragment::class.java, "MiuixSwitch")
    }

    private fun openMiuixSettingItemTest(activity: MiuixTestPageActivity) {
        TestFragmentContainerActivity.launch(activity, PreferenceTestFragment::class.java, "MiuixSettingItem")
    }

    private fun openMiuixSegmentedControlsTest(activity: MiuixTestPageActivity) {
        TestFragmentContainerActivity.launch(activity, SegmentedControlTestFragment::class.java, "MiuixSegmentedControls")
    }

    private fun openMiuixTimePickerTest(activity: MiuixTestPageActivity) {
        TestFragmentContainerActivity.launch(activity, MiuixTimePickerTestFragment::class.java, "MiuixTimePicker")
    }

    private fun openMiuixAdvancedMaterialTest(activity: MiuixTestPageActivity) {
        TestFragmentContainerActivity.launch(activity, HyperMaterialTestFragment::class.java, "Miuix高级材质")
    }

    /**
     * Opens the second menu, which reuses this file's TestItem and MiuixTestItemAdapter.
     */
    private fun openOtherTestPage(activity: MiuixTestPageActivity) {
        activity.startActivity(Intent(activity, OtherTestPageActivity::class.java))
    }

    private fun openMiuixActionBarTest(activity: MiuixTestPageActivity) {
        activity.startActivity(Intent(activity, MiuixActionBarTestActivity::class.java))
    }

    private fun openToolBarTest(activity: MiuixTestPageActivity) {
        activity.startActivity(Intent(activity, ToolBarTestActivity::class.java))
    }

    private fun openMiuixSliderTest(activity: MiuixTestPageActivity) {
        TestFragmentContainerActivity.launch(activity, SliderTestFragment::class.java, "MiuixSlider")
    }

    private fun openMiuixIconTest(activity: MiuixTestPageActivity) {
        TestFragmentContainerActivity.launch(activity, IconTestFragment::class.java, "MiuixIcon")
    }

    private fun openMiuixPopupMenuTest(activity: MiuixTestPageActivity) {
        TestFragmentContainerActivity.launch(activity, PopupMenuTestFragment::class.java, "MiuixPopupMenu")
    }

    private fun openMiuixBottomSheetTest(activity: MiuixTestPageActivity) {
        TestFragmentContainerActivity.launch(activity, BottomSheetTestFragment::class.java, "MiuixBottomSheet")
    }

    private fun openMiuixTagTest(activity: MiuixTestPageActivity) {
        TestFragmentContainerActivity.launch(activity, SelectableTagTestFragment::class.java, "MiuixTag")
    }

    /**
     * Like the other fragment entries, the string passed here becomes the container's action-bar
     * title.
     */
    private fun openMiuixDividerTest(activity: MiuixTestPageActivity) {
        TestFragmentContainerActivity.launch(activity, DividerTestFragment::class.java, "MiuixDivider")
    }
}
