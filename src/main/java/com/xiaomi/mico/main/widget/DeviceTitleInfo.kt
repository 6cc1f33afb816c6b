/*
 * A FrameLayout that inflates the device title layout into itself and holds on to its child views.
 * Callers fill it in through two setters: setHomeBottom writes the home and room text, and
 * setPower shows or hides the battery block and sizes its fill bar from the capacity.
 */
package com.xiaomi.mico.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.xiaomi.mico.R
import com.xiaomi.mico.api.model.Remote
import com.xiaomi.mico.common.util.DensityUtils

class DeviceTitleInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Kotlin runs init blocks and property initializers in source order. This inflate must stay
     * above the findViewById properties below, or they would search an empty layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.device_view_title_info, this)
    }

    val mDeviceName: TextView = findViewById(R.id.device_name)

    val mStatusIcon: ImageView = findViewById(R.id.iv_status_icon)

    val mStatusText: TextView = findViewById(R.id.tv_status)

    val mBatteryLayout: View = findViewById(R.id.sub_device_battery_cl)

    val mBatteryText: TextView = findViewById(R.id.sub_device_battery_tv)

    val mHomeAndRoom: TextView = findViewById(R.id.sub_device_home_room_tv)

    val mBatteryIcon: ImageView = findViewById(R.id.sub_device_battery_iv)

    val powerRatio: View = findViewById(R.id.sub_device_battery_view)

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * A null argument leaves the view visible with empty text. Nothing here hides it again.
     */
    fun setHomeBottom(homeNameAndRoomName: String?) {
        mHomeAndRoom.text = homeNameAndRoomName
        mHomeAndRoom.visibility = View.VISIBLE
    }

    /**
     * 设置电量信息.
     * @param show true:显示
     * @param power power!=null时更新电量图标、文字和比例条
     */
    fun setPower(show: Boolean, power: Remote.Response.Power?) {
        // With show true and power null, the battery views become visible but keep whatever icon,
        // text and bar they last had.
        if (show) {
            mBatteryLayout.visibility = View.VISIBLE
            mBatteryText.visibility = View.VISIBLE
            if (power != null) {
                mBatteryIcon.setImageResource(power.getDCStatusImageRes())
                mBatteryText.setText(power.getCapacity())
                powerRatio.setBackgroundColor(context.getColor(power.getColorRes()))

                // The fill bar's full width equals this icon height, and the capacity percentage
                // scales it.
                val iconheight = DensityUtils.dp2px(context, 13f)

                // The multiply comes before the integer division so precision is kept. For
                // example, iconheight 39 and capacity 50 give 39*50/100 = 19 pixels, and capacity
                // 0 gives a zero-width bar.
                val pl = FrameLayout.LayoutParams(
                    iconheight * power.capacity / 100,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                pl.setMargins(5, 5, 5, 5)
                powerRatio.layoutParams = pl
            }
        } else {
            // Hiding touches only the layout and text visibility, so earlier icon and bar values
            // remain for the next show.
            mBatteryLayout.visibility = View.GONE
            mBatteryText.visibility = View.GONE
        }
    }
}
