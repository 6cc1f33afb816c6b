/*
 * Immutable result holding a nullable request id, an integer code and a message.
 */
package Bb

data class MicoRouterResult(
    val requestId: String?,
    val code: Int,
    val message: String
) {
    override fun toString(): String {
        return "MicoRouterResult(requestId=$requestId, code=$code, message=$message)"
    }
}
