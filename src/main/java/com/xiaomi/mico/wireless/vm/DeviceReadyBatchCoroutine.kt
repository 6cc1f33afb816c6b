package com.xiaomi.mico.wireless.vm

import com.xiaomi.mico.api.model.Admin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/** 批量发起设备 ready 检测。 */
fun CoroutineScope.startDeviceReadyChecks(
    micos: List<Admin.Mico>,
    model: CombinationFlowViewModel
): List<Deferred<Pair<Admin.Mico, Result<Boolean>>>> = micos.map { mico ->
    async { mico to model.processDevice(mico).map { it != null } }
}
