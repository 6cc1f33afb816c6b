package com.xiaomi.mico.music.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xiaomi.mico.R
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.Remote
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog

/**
 * The player's sleep timer panel (R.layout.layout_player_shutdown_timer), shown in a dialog by
 * PlayerControlBar: the time left of a running timer, the timer lengths to pick, and cancel. A pick
 * is sent to the device, and the dialog closes.
 */
class PlayerShutdownTimer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var dialog: CommonAlertDialog? = null
    private var deviceId: String = ""

    fun setup(dialog: CommonAlertDialog, response: RemoteResponse.PlayerShutdownTimerResp, deviceId: String) {
        this.dialog = dialog
        this.deviceId = deviceId
        val left = findViewById<TextView>(R.id.shutdown_timer_left)
        if (response.time > 0 && response.remainTime > 0) {
            left.text = context.getString(R.string.player_shutdown_timer_left, (response.remainTime + 59) / 60)
            left.visibility = View.VISIBLE
        } else {
            left.visibility = View.GONE
        }
        for ((viewId, minutes) in OPTIONS) {
            val item = findViewById<TextView>(viewId)
            item.isSelected = response.time == minutes
            item.setOnClickListener { save(minutes) }
        }
        findViewById<View>(R.id.shutdown_timer_cancel).setOnClickListener { save(0) }
    }

    private fun save(minutes: Int) {
        dialog?.dismiss()
        ApiHelper.setPlayerShutdownTimer(deviceId, minutes, object : ApiRequest.Listener<Remote.Response.NullInfo> {
            override fun onSuccess(response: Remote.Response.NullInfo?) {
                ToastUtil.showToastResId(
                    if (minutes == 0) R.string.music_player_shutdown_timer_canceled
                    else R.string.music_player_shutdown_timer_save_success
                )
            }

            override fun onFailure(apiError: ApiError) {
                ToastUtil.showToastResId(R.string.music_player_shutdown_timer_load_faild)
            }
        })
    }

    private companion object {
        val OPTIONS = listOf(
            R.id.shutdown_timer_10 to 10,
            R.id.shutdown_timer_20 to 20,
            R.id.shutdown_timer_30 to 30,
            R.id.shutdown_timer_45 to 45,
            R.id.shutdown_timer_60 to 60,
        )
    }
}
