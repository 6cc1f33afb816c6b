/*
 * Turns typed text into grouped search suggestions over the feedback tags held in
 * FeedbackUtils.feedbackContext. queryState flows into results through a 150 ms debounce and
 * duplicate suppression. filterTags then builds the list in up to three tiers and stops at the
 * first tier that yields anything: wide-tag names, then tag contents, then tag ids found by
 * matching a bundled local JSON tag file. includeKeyword and excludeKeyword narrow which prime
 * tags are searched and are read on each filter run, so they take effect with the next query
 * change.
 */
package com.xiaomi.mico.module.feedback.vm

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.xiaomi.mico.api.model.ThirdPartyResponse
import com.xiaomi.mico.application.MicoApplication
import com.xiaomi.mico.base.BaseViewModel
import feedback.FeedbackUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.tags.ListItem
import kotlin.io.readText

class FeedbackTagSearchActivityViewModel : BaseViewModel() {

    /**
     * The screen writes the raw text here; an empty or all-blank value yields an empty result
     * list.
     */
    val queryState = MutableStateFlow("")

    var includeKeyword: String? = null
    var excludeKeyword: String? = null

    @Volatile
    private var cachedTag: ThirdPartyResponse.FeedbackTag? = null

    /**
     * Collection starts with the first subscriber and then stays active for the ViewModel's
     * lifetime, emitting an empty list until a query settles; typing "wi" then "wif" within 150 ms
     * filters only "wif".
     */
    val results = queryState
        .debounce(150)
        .distinctUntilChanged()
        .map { input -> filterTags(input) }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * Returns null when the asset is missing or cannot be parsed; a failed read is not cached, so
     * it is retried on the next call.
     */
    private fun loadLocalTag(): ThirdPartyResponse.FeedbackTag? {
        cachedTag?.let { return it }
        return runCatching {
            val app = MicoApplication.globalApplication
            app.assets.open("feedback_local_tag_trad.json").bufferedReader().use {
                Gson().fromJson(it.readText(), ThirdPartyResponse.FeedbackTag::class.java).also { tag -> cachedTag = tag }
            }
        }.getOrNull()
    }

    /**
     * primeIndex is a position in filteredPrimes, not in the full prime list, and wideIndex is a
     * position among the kept wide tags; each prime with hits gets one Header before its items,
     * and primes without hits get none.
     */
    private fun filterTags(input: String): List<ListItem> {
        val keyword = input.trim()
        if (keyword.isEmpty()) return emptyList()

        // Without a loaded context there is nothing to search.
        val context = FeedbackUtils.feedbackContext ?: return emptyList()
        val allPrimes = context.primeTags.orEmpty()

        // includeKeyword keeps primes whose normalized name starts with it, excludeKeyword drops
        // the prime whose normalized name equals it, and a null keyword lets every prime through
        // that step.
        val filteredPrimes = allPrimes.filter { prime ->
            includeKeyword?.let { FeedbackUtils.normalizeText(prime.primeTag).startsWith(FeedbackUtils.normalizeText(it)) } ?: true
        }.filter { prime ->
            excludeKeyword?.let { FeedbackUtils.normalizeText(prime.primeTag) != FeedbackUtils.normalizeText(it) } ?: true
        }
        if (filteredPrimes.isEmpty()) return emptyList()

        // Every tier matches by case-insensitive substring, so the query "Net" matches a tag named
        // "No network".
        val query = keyword.lowercase()
        // Wide tags not in currentWideTags are skipped in every tier, and wideIndex counts only the
        // kept ones, as the tag list screen counts them.
        val currentWideTagIds = FeedbackUtils.feedbackContext?.currentWideTags.orEmpty().map { it.wideTagId }.toHashSet()
        val listItems = ArrayList<ListItem>()

        // Tier 1: wide 名称匹配 → 直接 TagItem
        filteredPrimes.forEachIndexed { primeIndex, prime ->
            val wideListItems = ArrayList<ListItem>()

            prime.wideTagList.orEmpty().filter { currentWideTagIds.contains(it.wideTagId) }.forEachIndexed { wideIndex, wide ->

                val wideName = wide.wideTag.orEmpty().lowercase()
                if (wideName.contains(query)) {
                    // wide 名称匹配 → 直接显示 wide 名称
                    val suggestion = ThirdPartyResponse.Tag().apply {
                        tagContent = wide.wideTag
                        tagId = wide.wideTagId
                    }
                    wideListItems.add(ListItem.TagItem(primeIndex, wideIndex, suggestion))
                }
            }
            if (wideListItems.isNotEmpty()) {
                listItems.add(ListItem.Header(primeIndex, prime.primeTag.orEmpty(), false))
                listItems.addAll(wideListItems)
            }
        }
        // Any wide-name hit ends the search here, so tag contents are searched only when no wide
        // name matches.
        if (listItems.isNotEmpty()) return listItems

        // Tier 2: tagContent 匹配 → 返回具体 tag
        filteredPrimes.forEachIndexed { primeIndex, prime ->
            val wideListItems = ArrayList<ListItem>()
            prime.wideTagList.orEmpty().filter { currentWideTagIds.contains(it.wideTagId) }.forEachIndexed { wideIndex, wide ->
                wide.tags.orEmpty().forEach { tag ->
                    val content = tag.tagContent.orEmpty().lowercase()
                    if (content.contains(query)) {
                        val suggestion = ThirdPartyResponse.Tag().apply {
                            tagContent = tag.tagContent
                            tagId = tag.tagId
                        }
                        wideListItems.add(ListItem.TagItem(primeIndex, wideIndex, suggestion))
                    }
                }
            }
            if (wideListItems.isNotEmpty()) {
                listItems.add(ListItem.Header(primeIndex, prime.primeTag.orEmpty(), false))
                listItems.addAll(wideListItems)
            }
        }
        // Tier 3 runs only when neither wide names nor tag contents matched.
        if (listItems.isNotEmpty()) return listItems


// Tier 3: localTag 过滤 → 精确匹配对应的官方 tag
        val localTag = loadLocalTag() ?: return emptyList()
        // The local file is used only to find tag ids by content; only ids that also appear under
        // the kept official wide tags reach the result.
        val localPrimes = localTag.problemTags ?: return emptyList()

// 1. 在 localTag 中查找
        val matchedLocalTagIds = localPrimes.flatMap { prime ->
            prime.wideTagList.orEmpty().flatMap { wide ->
                wide.tags.orEmpty().filter { tag ->
                    tag.tagContent.orEmpty().lowercase().contains(query)
                }
            }
        }.map { it.tagId }.toSet()

        // No local match means no Tier 3 result, so the official list is not walked.
        if (matchedLocalTagIds.isEmpty()) return emptyList()

// 2. 遍历官方 tag，按 tagId 匹配
        filteredPrimes.forEachIndexed { primeIndex, prime ->
            val wideListItems = ArrayList<ListItem>()
            prime.wideTagList.orEmpty().filter { it.wideTagId in currentWideTagIds }.forEachIndexed { wideIndex, wide ->

                val officialTags = wide.tags.orEmpty()

                officialTags.forEach { tag ->
                    if (tag.tagId !in matchedLocalTagIds) return@forEach
                    val suggestion = ThirdPartyResponse.Tag().apply {
                        tagContent = tag.tagContent
                        tagId = tag.tagId
                    }
                    wideListItems.add(ListItem.TagItem(primeIndex, wideIndex, suggestion))
                }
            }
            if (wideListItems.isNotEmpty()) {
                listItems.add(ListItem.Header(primeIndex, prime.primeTag.orEmpty(), false))
                listItems.addAll(wideListItems)
            }
        }
        // This can still be empty when none of the matched ids occur under the kept wide tags.
        return listItems
    }
}
