/*
 * Shows a block list inside a title-bar screen, reading "initialUrl" and "statParams" from the
 * launching intent and passing both to a BlockListFragment added on first creation. updateTitle
 * sets the title bar and the stats content tab together. The lazy properties resolve on first use,
 * and musicControlView reads binding, so the layout is inflated before the lookup.
 */
package com.xiaomi.mico.flow.ui

import android.os.Bundle
import account2.MicoServices
import app.home.ui.DetailBlockBinding
import com.xiaomi.mico.base.MiuixBaseActivity
import com.xiaomi.mico.music.IdRes
import com.xiaomi.mico.music.player.PlayerControllerV3

class BlockDetailActivity : MiuixBaseActivity() {

    private val binding: DetailBlockBinding by lazy { inflateBinding(this) }
    private val musicControlView: PlayerControllerV3 by lazy { findMusicControlView(this) }
    private val initialUrl: String by lazy { readInitialUrl(this) }
    private val statParams: String? by lazy { readStatParams(this) }

    fun updateTitle(title: String) {
        binding.titleBar.setTitle(title)
        MicoServices.getStatsManager().setContentTab(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Reading musicControlView here resolves its lazy lookup once setContentView has attached
        // the layout.
        musicControlView.noOp()

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(
                IdRes.block_list_container,
                BlockListFragment.FACTORY.newInstance(
                    initialUrl,
                    "",
                    "",
                    false,
                    statParams,
                    50,
                    10
                )
            ).commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun needFitsStatusBar(): Boolean {
        return true
    }

    override fun isAdaptEnabled(): Boolean {
        return true
    }

    companion object {
        private fun inflateBinding(activity: BlockDetailActivity): DetailBlockBinding {
            return DetailBlockBinding.inflate(activity.layoutInflater)
        }

        private fun findMusicControlView(activity: BlockDetailActivity): PlayerControllerV3 {
            return activity.binding.root.findViewById(IdRes.music_control_view)
        }

        private fun readInitialUrl(activity: BlockDetailActivity): String {
            // A missing intent or extra gives an empty string rather than null.
            return activity.intent?.getStringExtra("initialUrl") ?: ""
        }

        private fun readStatParams(activity: BlockDetailActivity): String? {
            // Stays null when absent and is passed to the fragment unchanged.
            return activity.intent?.getStringExtra("statParams")
        }
    }
}
