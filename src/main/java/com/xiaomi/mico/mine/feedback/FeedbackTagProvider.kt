/*
 * Process-wide hook through which feedback screens obtain prime tags; register replaces any
 * earlier provider, and @Volatile makes the new one visible to other threads.
 */
package com.xiaomi.mico.mine.feedback

import com.xiaomi.mico.api.model.ThirdPartyResponse

interface FeedbackTagProvider {

    val tags: List<ThirdPartyResponse.PrimeTag>?

    fun isAvailable(): Boolean

    fun loadTags(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit)

    companion object {
        @Volatile
        var provider: FeedbackTagProvider? = null
            private set

        fun register(provider: FeedbackTagProvider) {
            this.provider = provider
        }
    }

}
