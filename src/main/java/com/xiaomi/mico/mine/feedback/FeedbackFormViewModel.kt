/*
 * Holds the feedback form's tab layout and the loading status of feedback tags as two independent
 * StateFlows. selectTab swaps in a preset UiState that decides which form fields are shown.
 * loadFeedbackTags asks the registered FeedbackTagProvider to fetch tags and maps its callbacks
 * onto TagsState; the tags themselves stay on the provider, and only the outcome is tracked here.
 */
package com.xiaomi.mico.mine.feedback

import androidx.lifecycle.viewModelScope
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.mine.MineStrings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FeedbackFormViewModel : BaseViewModel() {

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    private val mutableTagsState = MutableStateFlow<TagsState>(TagsState.Loading)
    val tagsState: StateFlow<TagsState> = mutableTagsState.asStateFlow()

    fun loadFeedbackTags() {
        val provider = FeedbackTagProvider.provider
        // Without a registered provider the state turns to Failure at once, with no coroutine
        // launched and no callback involved.
        if (provider == null) {
            mutableTagsState.value = TagsState.Failure(IllegalStateException("FeedbackTagContextProvider 未注册"))
            return
        }
        viewModelScope.launch {
            provider.loadTags(
                { mutableTagsState.value = TagsState.Success },
                { error -> mutableTagsState.value = TagsState.Failure(error) }
            )
        }
    }

    fun selectTab(tabIndex: Int) {
        // Tab 0 is the problem report, which shows problem type, contact and log upload; tab 1
        // hides all three. Any other index, such as 2, reassigns the current state unchanged.
        mutableUiState.value = when (tabIndex) {
            0 -> UiState(
                tabIndex = 0,
                contentHintRes = MineStrings.mine_feedback_problem_hint,
                titleRes = MineStrings.mine_feedback_problem_title,
                showProblemType = true,
                showContact = true,
                showUploadLog = true
            )

            1 -> UiState(
                tabIndex = 1,
                contentHintRes = MineStrings.mine_feedback_suggest_hint,
                titleRes = MineStrings.mine_feedback_suggest_title,
                showProblemType = false,
                showContact = false,
                showUploadLog = false
            )

            else -> mutableUiState.value
        }
    }

    /**
     * Puts tag status back to Loading, for example before loadFeedbackTags is called again.
     */
    fun showLoading() {
        mutableTagsState.value = TagsState.Loading
    }

    data class UiState(
        val tabIndex: Int = 0,
        val contentHintRes: Int = MineStrings.mine_feedback_problem_hint,
        val titleRes: Int = MineStrings.mine_feedback_problem_title,
        val showProblemType: Boolean = true,
        val showContact: Boolean = true,
        val showUploadLog: Boolean = true
    )

    sealed class TagsState {
        object Loading : TagsState()
        object Success : TagsState()
        data class Failure(val error: Throwable) : TagsState()
    }
}
