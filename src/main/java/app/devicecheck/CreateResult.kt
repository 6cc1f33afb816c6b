package app.devicecheck

/** How creating (or re-creating) a combination ended. */
sealed class CreateResult {
    /** The combination was created; [deviceId] is its master device. */
    data class Success(val deviceId: String) : CreateResult()

    data class Failure(val reason: String) : CreateResult()
}
