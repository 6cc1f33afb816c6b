/*
 * Loads the feedback tag tree with an RxJava request and publishes it as the shared
 * FeedbackUtils.feedbackContext, then signals the screen through eventFlow. uiState separately
 * holds each tab's title, hint and visibility flags, and createUiState rebuilds it whenever the
 * tab changes.
 */
package com.xiaomi.mico.module.feedback.vm

import androidx.annotation.StringRes
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.ThirdPartyResponse
import com.xiaomi.mico.api.service.ThirdPartyService
import com.xiaomi.mico.base.BaseViewModel
import feedback.FeedbackTagSelector
import feedback.FeedbackUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import rx.schedulers.Schedulers
import schedulers.RxSchedulers

class FeedbackTagViewModel : BaseViewModel() {

    data class UiState(
        val tabIndex: Int = 0,
        @StringRes val titleRes: Int = 2131952897,
        @StringRes val contentHintRes: Int = 2131952915,
        val showTime: Boolean = true,
        val showUploadLog: Boolean = true
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState

    /**
     * With no replay, an event emitted while nothing is collecting is lost; the one-slot buffer
     * lets tryEmit succeed while a collector is busy.
     */
    private val _events = MutableSharedFlow<FeedbackTagResult>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<FeedbackTagResult> = _events

    fun loadFeedbackTags(
        isFromEducation: Boolean,
        index: Int
    ) {
        // The request runs on the io scheduler, and both callbacks run on the main thread, so the
        // shared context is written there.
        ApiManager.getThirdPartyInstance().getService(ThirdPartyService::class.java, null)
            .getFeedbackTags(
                ApiConstants.getFeedbackTagsUrl(),
                "234",
                ApiConstants.localeIdentifierUppercase()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                { response -> onTagsLoaded(index, isFromEducation, response) },
                { e -> emitFailure(e) }
            )
    }

    private fun onTagsLoaded(
        index: Int,
        isFromEducation: Boolean,
        feedbackTagInfo: ThirdPartyResponse.FeedbackTags
    ) {
        val primeTags = feedbackTagInfo.data.list

        // Tab 1 builds the selector with fixed ids and sets the whole prime list as its current
        // wide tags; any other index builds a plain selector and filters its wide tags through
        // FeedbackUtils.filterWideTags.
        if (index == 1) {
            FeedbackUtils.feedbackContext = FeedbackTagSelector(
                primeTags,
                1521L,
                11820L
            ).apply{
                currentWideTags =  primeTags
            }
        } else {
            FeedbackUtils.feedbackContext = FeedbackTagSelector(primeTags)
            FeedbackUtils.filterWideTags(isFromEducation, true)
        }
        // Success is signalled with the Loading event, emitted only after the context has been
        // replaced.
        _events.tryEmit(FeedbackTagResult.Loading)
    }

    private fun emitFailure(e: Throwable) {
        _events.tryEmit(FeedbackTagResult.Failure(e))
    }

    fun switchTab(index: Int) {
        _uiState.value = createUiState(index)
    }

    /**
     * Same rebuild as switchTab; because UiState is a data class, assigning a state equal to the
     * current one does not re-emit.
     */
    fun updateTab(index: Int) {
        _uiState.value = createUiState(index)
    }

    /**
     * Index 0 gives the first tab's strings with time and log upload shown; any other index,
     * negative included, maps to tab 1 with both hidden.
     */
    private fun createUiState(index: Int): UiState = when (index) {
        0 -> UiState(
            tabIndex = 0,
            titleRes = 2131952897,
            contentHintRes = 2131952915,
            showTime = true,
            showUploadLog = true

        )

        else -> UiState(
            tabIndex = 1,
            titleRes = 2131952901,
            contentHintRes = 2131952918,
            showTime = false,
            showUploadLog = false
        )
    }

    /**
     * Only two results exist, and Failure carries the error from the Rx request.
     */
    sealed class FeedbackTagResult {
        object Loading : FeedbackTagResult()
        data class Failure(val error: Throwable) : FeedbackTagResult()
    }
}
