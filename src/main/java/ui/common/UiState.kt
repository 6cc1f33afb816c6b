/*
 * Describes the state of a screen as loading, error, error message or data, each flagged for
 * load-more and carrying a shared map of typed extras.
 */
package ui.common

import logging.Logger3
import java.util.HashMap

sealed class UiState(
    val isLoadMore: Boolean = false,
    val extras: HashMap<String, Any?> = hashMapOf<String, Any?>()) {
    class LoadingState internal constructor(isLoadMore: Boolean) : UiState(isLoadMore) {}
    class ErrorState internal constructor(private val error: Throwable, isLoadMore: Boolean) : UiState(isLoadMore)
    class ErrorMessageState internal constructor(private val code: Int, private val errorMsg: String, isLoadMore: Boolean) : UiState(isLoadMore)
    class DataState internal constructor(val value: Any?, isLoadMore: Boolean) : UiState(isLoadMore)

    /**
     * A missing key returns null; a value of the wrong type makes cast throw, which is logged and
     * turned into null.
     */
    fun getExtraData(key: String, vCls: Class<*>): Any? {
        return try {
            vCls.cast(extras[key])
        } catch (e: Exception) {
            Logger3.withTag("CommonUIState").error("getExtraData error", e)
            null
        }
    }
}
