/*
 * Second debug menu, showing two entries in a RecyclerView with MiuixTestPageActivity's TestItem
 * and adapter. Tapping a row runs the item's lambda, which starts the matching activity with an
 * explicit Intent. Night-mode handling comes from NightModeTestActivity.
 */
package com.xiaomi.mico.debug

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.widget.setTitleOnly

class OtherTestPageActivity : NightModeTestActivity() {

    override val showActionBar: Boolean = true

    /**
     * Lazy, so the lambdas capture a fully constructed activity when onCreate first reads the
     * list.
     */
    private val testItems by lazy { createTestItems(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(DebugLayoutIds.debug_activity_test_list)
        val recyclerView = findViewById<RecyclerView>(DebugViewIds.recyclerView)
        // A RecyclerView lays out no rows without a layout manager, so this vertical list manager
        // must be set for anything to show.
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        // The adapter's click callback hands back the tapped item, and running it here starts that
        // item's activity.
        recyclerView.setAdapter(MiuixTestPageActivity.MiuixTestItemAdapter(testItems) { item -> runTestItemAction(item) })

        getAppCompatActionBar().setTitleOnly(getString(DebugStringResources.debug_other_title))
    }

    private fun openAutoSizeTest(activity: OtherTestPageActivity) {
        activity.startActivity(Intent(activity, AutoSizeTestActivity::class.java))
    }

    private fun openLottieAssetTest(activity: OtherTestPageActivity) {
        activity.startActivity(Intent(activity, LottieAssetTestActivity::class.java))
    }

    private fun runTestItemAction(item: MiuixTestPageActivity.TestItem) {
        item.action()
    }

    /**
     * List order is row order, and the numbers in the titles are written by hand to match it.
     */
    private fun createTestItems(activity: OtherTestPageActivity): List<MiuixTestPageActivity.TestItem> {
        return listOf(
            MiuixTestPageActivity.TestItem("1. Auto Size") { openAutoSizeTest(activity) },
            MiuixTestPageActivity.TestItem("2. Lottie Assets") { openLottieAssetTest(activity) },
        )
    }
}
