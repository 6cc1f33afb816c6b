package app.devicecheck

/**
 * Dialog 事件
 */
sealed class DialogEvent {
    /** 显示房间选择对话框 */
    data class ShowRoomSelectionDialog<T>(val rooms: List<T>) : DialogEvent()
    
    /** 显示固件升级对话框 */
    data class ShowFirmwareUpgradeDialog<T>(val devices: List<T>) : DialogEvent()
    
    /** 显示检测失败对话框 */
    data class ShowCheckFailedDialog<T>(
        val failedDevices: List<T>,
        val reason: String,
        val roomId: String?
    ) : DialogEvent()
    
    /** 显示加载进度对话框 */
    data class ShowProgressDialog(val message: String) : DialogEvent()
    
    /** 显示确认对话框 */
    data class ShowConfirmDialog(
        val title: String,
        val message: String,
        val onConfirm: () -> Unit,
        val positiveBtnText: String? = null,
        val isDestructive: Boolean = false
    ) : DialogEvent()
    
    /** 显示错误信息对话框 */
    data class ShowErrorDialog(
        val title: String,
        val message: String
    ) : DialogEvent()
    
    /** 显示 Toast 提示 */
    data class ShowToast(val message: String) : DialogEvent()
    
    /** 关闭所有对话框 */
    object Dismiss : DialogEvent()
    
    /** 重置所有状态 */
    object Reset : DialogEvent()
    
    /** 取消操作 */
    object Cancel : DialogEvent()
}
