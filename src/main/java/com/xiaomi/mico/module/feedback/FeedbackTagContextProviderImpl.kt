/*
 * Loads the feedback tag catalogue once into the shared FeedbackUtils.feedbackContext and exposes
 * it to callers. loadTags returns early when a context already exists; otherwise it fetches tags
 * on the IO scheduler and builds a FeedbackTagSelector on the main thread. It then filters wide
 * tags and reports through the given callbacks. The tags property and isAvailable read that same
 * shared context, so they return empty or false until a load has succeeded. preload starts a load
 * whose callbacks only log.
 */
package com.xiaomi.mico.module.feedback

import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.ThirdPartyResponse
import com.xiaomi.mico.api.service.ThirdPartyService
import com.xiaomi.mico.mine.feedback.FeedbackTagProvider
import app.diagnostics.LogChannels
import feedback.FeedbackTagSelector
import feedback.FeedbackUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class FeedbackTagContextProviderImpl : FeedbackTagProvider {

    /**
     * Collects each request subscription started by loadTags.
     */
    private val subscriptions = CompositeSubscription()

    override fun loadTags(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        // Once a context exists, no request is made and success is reported at once, so repeated
        // calls are cheap.
        if (FeedbackUtils.feedbackContext != null) {
            onSuccess()
            return
        }

        // If no third-party ApiManager can be obtained, the IllegalStateException goes to onError
        // and no request starts.
        val apiManager = try {
            ApiManager.getThirdPartyInstance()
        } catch (error: IllegalStateException) {
            onError(error)
            return
        }

        val subscription = apiManager.getService(ThirdPartyService::class.java, null)
            .getFeedbackTags(
                ApiConstants.getFeedbackTagsUrl(),
                "234",
                ApiConstants.localeIdentifierUppercase()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    val rawTags = response.data.list
                    // Runs on the main thread because of observeOn. The context is replaced before
                    // filterWideTags and onSuccess, so both see the new data.
                    FeedbackUtils.feedbackContext = FeedbackTagSelector(rawTags)
                    FeedbackUtils.filterWideTags(true, true)
                    onSuccess()
                },
                { error ->
                    LogChannels.feedbackLogger.error("FeedbackTagContextProviderImpl: loadFeedbackTags failed", error)
                    onError(error)
                }
            )

        subscriptions.add(subscription)
    }

    /**
     * Empty until a load has stored a context.
     */
    override val tags: List<ThirdPartyResponse.PrimeTag>
        get() = FeedbackUtils.feedbackContext?.primeTags ?: emptyList()

    override fun isAvailable(): Boolean {
        return FeedbackUtils.feedbackContext != null
    }

    fun preload() {
        loadTags(
            onSuccess = { LogChannels.feedbackLogger.info("FeedbackTagContextProviderImpl: preload success") },
            onError = { LogChannels.feedbackLogger.error("FeedbackTagContextProviderImpl: preload skipped/failed", it) }
        )
    }

}
