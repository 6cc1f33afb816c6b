package app.devicecheck

/**
 * 检测结果
 */
sealed class CheckResult2 {
    /**
     * 待处理
     */
    object Pending : CheckResult2()
    
    /**
     * 检测通过
     * @param roomCount 检测的房间数量
     */
    data class Success(val roomCount: Int) : CheckResult2()
    
    /**
     * 跳过检测
     */
    object Skipped : CheckResult2()
    
    /**
     * 检测失败
     * @param reason 失败原因
     */
    data class Failed(val reason: String) : CheckResult2()
    
    /**
     * 需要升级固件
     * @param devices 需要升级的设备列表
     */
    data class NeedUpgrade(val devices: List<Any>) : CheckResult2()
}
