/*
 * Drives a two-step picker: first a category (PrimeTag), then a problem (WideTag) within it.
 * Categories come from the registered FeedbackTagProvider. selectCategory copies that category's
 * wide tags into problems and moves uiState to SELECTING_PROBLEM. reset returns to category
 * selection but leaves the last problems list in place.
 */
package com.xiaomi.mico.mine.feedback

import com.xiaomi.mico.api.model.ThirdPartyResponse
import com.xiaomi.mico.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProblemTypeViewModel : BaseViewModel() {

    enum class UiState {
        SELECTING_CATEGORY,
        SELECTING_PROBLEM
    }

    private val mutableUiState = MutableStateFlow(UiState.SELECTING_CATEGORY)
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    private var selectedCategory: ThirdPartyResponse.PrimeTag? = null

    private val mutableCategories = MutableStateFlow<List<ThirdPartyResponse.PrimeTag>>(emptyList())
    val categories: StateFlow<List<ThirdPartyResponse.PrimeTag>> = mutableCategories.asStateFlow()

    private val mutableProblems = MutableStateFlow<List<ThirdPartyResponse.WideTag>>(emptyList())
    val problems: StateFlow<List<ThirdPartyResponse.WideTag>> = mutableProblems.asStateFlow()

    val selectedCategoryIndex: Int
        get() {
            // Returns -1 when nothing is selected, or when the selected object equals no item of
            // the current categories list.
            val category = selectedCategory ?: return -1
            return mutableCategories.value.indexOf(category)
        }

    val selectedCategoryName: String
        get() = selectedCategory?.primeTag ?: ""

    fun reset() {
        mutableUiState.value = UiState.SELECTING_CATEGORY
        selectedCategory = null
    }

    private var categoriesLoaded = false

    fun loadCategories() {
        // The flag is set before the provider is read, so only the first call loads. If no
        // provider is registered at that point, categories stay empty for this ViewModel.
        if (categoriesLoaded) return
        categoriesLoaded = true
        val provider = FeedbackTagProvider.provider
        mutableCategories.value = provider?.tags.orEmpty()
    }

    fun isProviderAvailable(): Boolean {
        val provider = FeedbackTagProvider.provider
        return provider != null && provider.isAvailable()
    }

    fun selectCategory(index: Int) {
        // An out-of-range index clears the selection but leaves problems and uiState as they were.
        val category = mutableCategories.value.getOrNull(index)
        selectedCategory = category
        if (category != null) {
            mutableProblems.value = category.wideTagList.orEmpty()
            mutableUiState.value = UiState.SELECTING_PROBLEM
        }
    }

    fun getProblemAt(index: Int): ThirdPartyResponse.WideTag? {
        return mutableProblems.value.getOrNull(index)
    }

}
