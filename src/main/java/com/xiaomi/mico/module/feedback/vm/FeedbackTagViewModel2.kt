/*
 * Fetches a recommended feedback tag for a question through an Rx network call and publishes where
 * that tag sits as a StateFlow; it also writes chosen tag indices into the shared
 * FeedbackUtils.feedbackContext. One Subscription is kept so that each new fetch, an empty
 * question, or onCleared cancels the request still in flight. saveRecommendation and selectIndex
 * change the shared context first and then emit a refresh event. A MutableSharedFlow with no
 * replay delivers that event only to collectors already active, so a screen must collect
 * refreshEvents before calling them.
 */
package com.xiaomi.mico.module.feedback.vm

import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.service.ThirdPartyService
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.common.util.ContainerUtil
import feedback.FeedbackTagSelector
import feedback.FeedbackUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger3
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FeedbackTagViewModel2 : BaseViewModel() {

    private var subscription: Subscription? = null

    private val _tagStateFlow = MutableStateFlow<FeedbackTagSelector.TagLocation?>(null)
    val tagStateFlow: StateFlow<FeedbackTagSelector.TagLocation?> = _tagStateFlow.asStateFlow()

    private val _refreshEvent = MutableSharedFlow<Boolean>()
    val refreshEvents = _refreshEvent.asSharedFlow()

    /**
     * An empty question clears the recommendation. The progress dialog is hidden only if a request
     * was still running, because only a running request has one showing.
     */
    fun fetchFeedbackTags(question: String) {
        if (ContainerUtil.isEmpty(question)) {
            subscription?.takeIf { !it.isUnsubscribed }?.let {
                it.unsubscribe()
                dismissProgressDialog()
            }
            _tagStateFlow.value = null
            return
        }

        showProgressDialog()
        // The old request is cancelled before it is replaced, so a late response for an earlier
        // question cannot overwrite the state for the new one.
        subscription?.unsubscribe()

        subscription = ApiManager.getThirdPartyInstance()
            .getService(ThirdPartyService::class.java, null)
            .getFeedbackRecommend(ApiConstants.getFeedbackTagRecommend(), question)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    dismissProgressDialog()
                    // The response is turned into a TagLocation by findTagLocation, and the state
                    // may still end up null if that returns nothing.
                    _tagStateFlow.value = FeedbackUtils.feedbackContext
                        .findTagLocation(response.tagRecommend)
                },
                { error ->
                    Logger3.error("getFeedbackTagRecommend", error)
                    dismissProgressDialog()
                    // A failed request resets the state to null, so observers see no
                    // recommendation rather than a stale one.
                    _tagStateFlow.value = null
                }
            )
    }

    /**
     * The wide and inner tag indices are copied together, and only then is the refresh signalled,
     * so collectors read both new values.
     */
    suspend fun saveRecommendation(location: FeedbackTagSelector.TagLocation) {
        FeedbackUtils.feedbackContext.apply {
            wideTagIndex = location.wideTagIndex
            tagIndex = location.tagIndex
        }
        _refreshEvent.emit(true)
    }

    suspend fun selectIndex(index: Int) {
        FeedbackUtils.feedbackContext.tagIndex = index
        _refreshEvent.emit(true)
    }

    override fun onCleared() {
        super.onCleared()
        subscription?.unsubscribe()
        subscription = null
    }
}
