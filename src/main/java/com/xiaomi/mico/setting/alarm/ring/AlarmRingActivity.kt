package com.xiaomi.mico.setting.alarm.ring

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.xiaomi.mico.R
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity
import com.xiaomi.mico.common.widget.TitleBar
import com.xiaomi.mico.detailpages.common.RingConfigHelper
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Host of the alarm ring tabs (BaseRingFragment and its subclasses: music, nature and fun rings)
 * for one device. Once the ring list is loaded it opens the tab of the ring under
 * "SELECTED_ALARM_RING" (else the first), and hands the ring last chosen in a tab back to its
 * caller under the same key.
 */
class AlarmRingActivity : DeviceScopedMiuixActivity() {
    companion object {
        const val SELECTED_ALARM_RING = "SELECTED_ALARM_RING"
    }

    private class Tab(val name: String, val label: Int, val tabView: Int, val create: () -> BaseRingFragment)

    private val tabs = listOf(
        Tab("音乐", R.string.alarm_ring_tab_music, R.id.alarm_ring_tab_music) { MusicRingFragment() },
        Tab("自然", R.string.alarm_ring_tab_nature, R.id.alarm_ring_tab_nature) { NaturalRingFragment() },
        Tab("趣味", R.string.alarm_ring_tab_fun, R.id.alarm_ring_tab_fun) { RingCategoryFragment() },
    )

    private var selectedRing: RemoteResponse.AlarmRing? = null

    lateinit var titleBar: TitleBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_ring)
        titleBar = findViewById(R.id.titleBar)
        titleBar.setTitle(R.string.alarm_ring_title)
        titleBar.setOnBackListener { finish() }
        selectedRing = (if (savedInstanceState != null) savedInstanceState.getSerializable(SELECTED_ALARM_RING)
            else intent.getSerializableExtra(SELECTED_ALARM_RING)) as RemoteResponse.AlarmRing?
        onAlarmRingChange(selectedRing)
        tabs.forEachIndexed { index, tab ->
            findViewById<TextView>(tab.tabView).setOnClickListener { showTab(index) }
        }
        if (savedInstanceState == null && !isFinishing) {
            lifecycleScope.launch {
                // The tabs list the loaded rings; a failed load leaves them empty.
                RingConfigHelper.loadAlarmRings(this@AlarmRingActivity)
                val ringTab = tabs.indexOfFirst { it.name.equals(selectedRing?.tab, ignoreCase = true) }
                whenResumed { showTab(if (ringTab >= 0) ringTab else 0) }
            }
        }
    }

    private fun showTab(index: Int) {
        if (isFinishing || supportFragmentManager.isStateSaved) return
        tabs.forEachIndexed { i, tab ->
            findViewById<TextView>(tab.tabView).setTypeface(null, if (i == index) Typeface.BOLD else Typeface.NORMAL)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.alarm_ring_container, tabs[index].create().withRing(selectedRing))
            .commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(SELECTED_ALARM_RING, selectedRing)
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** A tab chose a ring (null clears the choice): it becomes this screen's result. */
    @Subscribe
    fun onAlarmRingChange(ring: RemoteResponse.AlarmRing?) {
        selectedRing = ring
        val data = Intent()
        if (ring != null) {
            data.putExtra(SELECTED_ALARM_RING, ring)
        }
        setResult(RESULT_OK, data)
    }
}
