/*
 * Fetches the CP management config list and hands it to a callback, and looks up a target by
 * cpCode in such a list. The request runs on Dispatchers.IO inside the activity's lifecycleScope,
 * and the callback fires after withContext returns. An unsuccessful response, null data or any
 * thrown error becomes an empty list, so the callback always receives a list.
 */
package com.xiaomi.mico.setting

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.api.OperationConfigApi
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.kotlinExt.launchInScope
import com.xiaomi.mico.model.CpManageConfigItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * CP 管理配置预取。
 */
object CpManageConfigHelper {

    /**
     * Called once per prefetch; an empty list can mean no data or a failed request, and callers
     * cannot tell these apart.
     */
    interface Callback2 { fun onConfigLoaded(configs: List<CpManageConfigItem>) }

    /**
     * 拉取 CP 管理配置列表。调用 callback 返回的 list 可能为空（请求不成功/失败/无数据）。
     */
    @JvmStatic
    fun prefetchCpManageConfig(activity: FragmentActivity, callback: Callback2) {
        activity.lifecycleScope.launchInScope {
            val list = withContext(Dispatchers.IO) {
                try {
                    val response = ApiManager.getInstance()
                        .getService(OperationConfigApi::class.java)
                        .getCpManageConfig()
                    if (response.isSuccess) {
                        response.data ?: emptyList()
                    } else {
                        Logger.tag("CpManageConfigHelper").warn("getCpManageConfig not success: code=${response.code} message=${response.message}")
                        emptyList()
                    }
                } catch (e: Throwable) {
                    Logger.tag("CpManageConfigHelper").error("getCpManageConfig failed", e)
                    emptyList()
                }
            }
            callback.onConfigLoaded(list)
        }
    }

    /**
     * 根据 cpCode 从配置列表中取智能家居管理的 target（大小写不敏感）。
     * 若列表为空、未找到对应 cpCode 或 target 为空白，返回 null。
     */
    @JvmStatic
    fun getTargetForCpCode(config: List<CpManageConfigItem>, cpCode: String): String? {
        // find returns the first match, so with duplicate cpCodes the earliest entry wins; e.g.
        // "abc" matches an item coded "ABC", while a target of "  " yields null.
        return config.find { cpCode.equals(it.cpCode, ignoreCase = true) }?.target?.takeIf { it.isNotBlank() }
    }
}
