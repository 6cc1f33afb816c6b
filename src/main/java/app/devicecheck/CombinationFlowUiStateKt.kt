package app.devicecheck

/**
 * 判断创建流程是否处于进行中（非就绪、完成或失败状态）
 */
fun CombinationFlowUiState.isActive(): Boolean =
    createState != CreateState.Ready && createState != CreateState.Done && createState !is CreateState.Failed
