/*
 * Shows a dialog for editing the current device's longitude and latitude. The extension inflates
 * the layout, limits both fields to numeric text, then asks DeviceHelper for the current location
 * asynchronously. On success the result is stored in a shared Ref holder and fills both fields.
 * The save button reads that holder, so saving goes ahead only after a fetch has succeeded, and it
 * resends the fetched position details with just the edited coordinates. LocationSaveListener
 * reports the save result, and a separate button enqueues an earthquake broadcast request.
 */
package com.xiaomi.mico.setting

import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.MicoLocation
import com.xiaomi.mico.api.service.LbsService
import com.xiaomi.mico.application.MicoManager
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.device.DeviceHelper
import com.xiaomi.mico.widget.TextInputView
import com.xiaomi.mico.widget.showMiuiDialog
import kotlin.jvm.internal.Ref
import miuix.appcompat.app.AlertDialog

/**
 * 弹出当前设备的经纬度设置对话框
 */
fun FragmentActivity.showLocationDialog() {
    val view = LayoutInflater.from(this).inflate(R.layout.location_setting_dialog, null, false)

    val txtLongitude = view.findViewById<TextInputView>(R.id.edit_longitude)
    val txtLatitude = view.findViewById<TextInputView>(R.id.edit_latitude)

    // 只允许输入数字格式的经纬度
    val filter = InputFilter { sequence, start, end, spanned, dStart, dEnd ->
        filterNumericInput(sequence, start, end, spanned, dStart, dEnd)
    }
    // The filter holds no state, so one instance serves both fields.
    txtLongitude.filters = arrayOf<InputFilter>(filter)
    txtLatitude.filters = arrayOf<InputFilter>(filter)

    // The fetch callback and the save button share the fetched location through this holder; it
    // stays null until onSuccess receives a non-null result.
    val dsArea: Ref.ObjectRef<MicoLocation?> = Ref.ObjectRef()
    val mico: Admin.Mico = MicoManager.getInstance().currentMico

    // 获取设备当前位置
    DeviceHelper.getMicoLocation(mico.deviceID, mico.hardwareType.aiClientId, object : ApiRequest.Listener<MicoLocation> {
        override fun onSuccess(element: MicoLocation?) {
            // A null result leaves the holder empty, so a later save stops with the not-ready
            // toast.
            if (element == null) {
                ToastUtil.showToastDefault("请先设置音箱位置")
                return
            }
            dsArea.element = element
            txtLongitude.setText(element.position.lng)
            txtLatitude.setText(element.position.lat)
        }
        // The fields stay editable here, but the holder is still null, so saving ends at the
        // not-ready check.
        override fun onFailure(apiError: ApiError) {
            ToastUtil.showToastDefault("获取当前位置失败，可手动填写")
        }
    })

    // 测试按钮：发送地震预警广播
    view.findViewById<View>(R.id.test_earthquake).setOnClickListener { onEarthquakeClick(it) }

    // Here `this` is the builder that the lambda receives, and buildLocationDialog sets it up.
    showMiuiDialog { buildLocationDialog(view, txtLongitude, txtLatitude, dsArea, mico, this) }
}

// 拦截无效输入串正则表达式
private fun filterNumericInput(sequence: CharSequence?, start: Int, end: Int, spanned: Spanned?, dStart: Int, dEnd: Int): CharSequence? {
    val destTxt = spanned.toString()
    // The check runs on the text as it would look with the new characters replacing dStart..dEnd.
    val newTxt = StringBuilder(destTxt).replace(dStart, dEnd, sequence?.subSequence(start, end)?.toString() ?: "").toString()
    // 合法白名单：可选负号、整数部分、可选小数点与小数部分
    return if (newTxt.matches("-?\\d*\\.?\\d*".toRegex())) null else ""
}

private fun onEarthquakeClick(view: View) {
    // The third argument is null, so no listener is given for this request.
    ApiManager.getInstance().enqueue({ service ->
        service.sendEarthquakeBroadcast(7)
    }, LbsService::class.java, null)
}

private fun buildLocationDialog(
    view: View,
    txtLongitude: TextInputView,
    txtLatitude: TextInputView,
    dsArea: Ref.ObjectRef<MicoLocation?>,
    mico: Admin.Mico,
    dialog: AlertDialog.Builder
) {
    dialog.setTitle(R.string.location_settings)
    dialog.setView(view)
    dialog.setNegativeButton(R.string.cancel) { di, i ->
        // 忽略
    }
    dialog.setPositiveButton("保存坐标") { di, i ->
        val longitude = txtLongitude.text.trim().toString()
        val latitude = txtLatitude.text.trim().toString()

        if (longitude.isEmpty() || latitude.isEmpty()) {
            ToastUtil.showToastDefault("请填写完整经纬度")
            return@setPositiveButton
        }

        val ds = dsArea.element
        if (ds == null) {
            ToastUtil.showToastDefault("位置信息未就绪，请重试")
            return@setPositiveButton
        }

        val latitudeValue = latitude.toDoubleOrNull()
        val longitudeValue = longitude.toDoubleOrNull()
        if (latitudeValue == null || longitudeValue == null) {
            ToastUtil.showToastDefault("请填写完整经纬度")
            return@setPositiveButton
        }

        // Only latitude and longitude come from the fields; address, city, district, name and
        // position are resent as they were fetched.
        val position = ds.position
        DeviceHelper.setMicoLocation(mico.deviceID,
            mico.hardwareType.aiClientId,
            position.address,
            position.city,
            position.district,
            latitudeValue,
            longitudeValue,
            position.name,
            position.position,
            LocationSaveListener())
    }
}

// 保存坐标的结果回调
class LocationSaveListener : ApiRequest.Listener<MicoLocation> {
    override fun onSuccess(response: MicoLocation) {
        ToastUtil.showToastResId(R.string.set_device_status_success)
    }
    override fun onFailure(apiError: ApiError) {
        ToastUtil.showToastResId(R.string.set_device_status_failed)
    }
}
