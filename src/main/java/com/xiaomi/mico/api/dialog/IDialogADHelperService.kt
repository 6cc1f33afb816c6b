/*
 * Dialog ad contract: getAd delivers a DialogConfig list through an ApiRequestListener, while
 * increaseAdCounter and getHistoryCount write and read a count for one DialogConfig.
 */
package com.xiaomi.mico.api.dialog

import android.content.Context
import com.xiaomi.mico.api.ApiRequestListener
import com.xiaomi.mico.api.model.DialogConfig

interface IDialogADHelperService {

    fun getAd(listener: ApiRequestListener<List<DialogConfig>>)

    fun increaseAdCounter(context: Context, config: DialogConfig)

    fun getHistoryCount(context: Context, config: DialogConfig): Int

    companion object {
        const val KEY = "com.xiaomi.mico.api.dialog.IDialogADBridge"
    }
}
