/*
 * No-op IDialogADHelperService: getAd never calls its listener, increaseAdCounter stores nothing,
 * and getHistoryCount reports 0 for every config.
 */
package com.xiaomi.mico.api.dialog

import android.content.Context
import com.xiaomi.mico.api.ApiRequestListener
import com.xiaomi.mico.api.model.DialogConfig

object DefaultDialogADHelperService: IDialogADHelperService {
    override fun getAd(listener: ApiRequestListener<List<DialogConfig>>) {
    }

    override fun increaseAdCounter(context: Context, config: DialogConfig) {
    }

    override fun getHistoryCount(context: Context, config: DialogConfig): Int {
        return 0
    }
}
