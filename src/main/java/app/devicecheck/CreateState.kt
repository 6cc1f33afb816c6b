package app.devicecheck

/**
 * 创建阶段状态
 */
sealed class CreateState {
    object Ready : CreateState()
    /**
     * isActive() treats this and every state except Ready, Done and Failed as active.
     */
    object Idle : CreateState()
    object Loading : CreateState()
    object Creating : CreateState()
    /** The combination's devices are being checked before it is created. */
    object Checking : CreateState()
    /** The combination's name and devices are being sent to the master. */
    object Configuring : CreateState()
    object Retrying : CreateState()
    object Done : CreateState()
    /** 失败 */
    data class Failed(val reason: String) : CreateState()
    object Paused : CreateState()
    object Cancelled : CreateState()
    object Timeout : CreateState()
}
