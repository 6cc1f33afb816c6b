/*
 * Runs alarm delete and save requests in viewModelScope and turns each result into one outcome. A
 * success is emitted once on events as DeleteSuccess or SaveSuccess. A failure is logged with a
 * shortened id and message and shown as a toast, and nothing is emitted.
 */
package com.xiaomi.mico.detailpages.reminder

import androidx.lifecycle.viewModelScope
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.detailpages.common.DetailApiHelper
import commonres.StringRes
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.upload.AppLogger

class ReminderViewModel : BaseViewModel() {

    /**
     * With replay 0, a collector that subscribes after an emission never sees it, and an emission
     * with no subscriber is lost. The one-slot buffer lets tryEmit hand an event to a slow
     * collector; a second event while that slot is full is dropped.
     */
    private val sharedEvents = MutableSharedFlow<ResultEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<ResultEvent> = sharedEvents.asSharedFlow()

    sealed class ResultEvent {
        data object DeleteSuccess : ResultEvent()
        data object SaveSuccess : ResultEvent()
    }

    init {
        AppLogger.logger.info("[DetailPages] ReminderViewModel: init")
    }

    fun deleteAlarm(deviceId: String, alarmId: String) {
        AppLogger.logger.info("[DetailPages] ReminderViewModel: deleteAlarm id=${alarmId.takeLast(6)}")
        viewModelScope.launch {
            // Both branches finish inside the coroutine, so the caller gets no return value and
            // must watch events or the toast.
            when (val result = DetailApiHelper.deleteAlarm(deviceId, alarmId)) {
                is ApiResult.Success -> {
                    AppLogger.logger.info("[DetailPages] ReminderViewModel: deleteAlarm success")
                    sharedEvents.tryEmit(ResultEvent.DeleteSuccess)
                }
                is ApiResult.Error -> {
                    // The log keeps only the last six characters of the alarm id and at most 160
                    // characters of the server message.
                    AppLogger.logger.error("[DetailPages] ReminderViewModel: deleteAlarm failed id=${alarmId.takeLast(6)} code=${result.code} message=${result.message.take(160)}")
                    showToast(StringRes.alarm_delete_fail)
                }
            }
        }
    }

    fun saveAlarm(params: AlarmSaveParams) {
        AppLogger.logger.info("[DetailPages] ReminderViewModel: saveAlarm isEdit=${params.isEdit} alarmId=${params.alarmId.takeLast(6)} ts=${params.timestamp} circle=${params.circle}")
        viewModelScope.launch {
            // params.save() performs the request itself; isEdit and the other fields are only read
            // here for logging.
            when (val result = params.save()) {
                is ApiResult.Success -> {
                    AppLogger.logger.info("[DetailPages] ReminderViewModel: saveAlarm success isEdit=${params.isEdit}")
                    sharedEvents.tryEmit(ResultEvent.SaveSuccess)
                }
                is ApiResult.Error -> {
                    AppLogger.logger.error("[DetailPages] ReminderViewModel: saveAlarm failed isEdit=${params.isEdit} alarmId=${params.alarmId.takeLast(6)} code=${result.code} message=${result.message.take(160)}")
                    showToast(StringRes.alarm_save_fail)
                }
            }
        }
    }
}
