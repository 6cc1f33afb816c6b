/*
 * Screen states: loading, a shown list with paging flags, or an error message.
 */
package com.xiaomi.mico.collect

sealed class ViewState {
    object Loading : ViewState()
    data class Success(val items: List<Any>, val hasMore: Boolean, val isLoadingMore: Boolean) : ViewState()
    data class Error(val message: String) : ViewState()
}
