package com.xiaomi.mico.devicemgmt

import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.device.WirelessDeviceImageResolver
import com.xiaomi.mico.widget.RenameDialog

/**
 * 把 `Admin.Mico` 设备的图片绑定委托给 [WirelessDeviceImageResolver]。
 */
fun RenameDialog.bindDeviceImage(mico: Admin.Mico): RenameDialog =
    setImageBinder { imageView -> WirelessDeviceImageResolver.applyDialogDeviceImage(imageView, mico) }
