/*
 * Provides a search screen over feedback tags whose pick is written back into the shared
 * FeedbackUtils.feedbackContext. initViews passes include and exclude keywords from the launching
 * intent to the view model and pushes every text change into viewModel.queryState. initObserve
 * then streams viewModel.results into the SearchAdapter, and it depends on initViews having set
 * that adapter. Tapping a result opens FeedbackTagListActivity with prime and wide indices. When
 * that screen returns OK, onActivityResult maps the choice onto feedbackContext's wideTagIndex and
 * tagIndex and finishes with RESULT_OK.
 */
package com.xiaomi.mico.module.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.R
import com.xiaomi.mico.base.BaseVMActivity
import com.xiaomi.mico.module.feedback.vm.FeedbackTagSearchActivityViewModel
import com.xiaomi.smarthome.router.annotation.RouterUri
import app.ui.binding2.SearchListBinding
import feedback.FeedbackUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.window.DimenUtils
import app.tags.SearchAdapter

@RouterUri(path = ["mico://common/feed_back_tag_search"])
class FeedbackTagSearchActivity : BaseVMActivity<SearchListBinding, FeedbackTagSearchActivityViewModel>() {
    override val viewModel: FeedbackTagSearchActivityViewModel by viewModels()
    override val showActionBar: Boolean = false

    override fun createBinding() = SearchListBinding.inflate(layoutInflater)

    override fun initViews(binding: SearchListBinding) {
        // With the action bar hidden, top padding equal to the status bar height keeps content
        // below it.
        val navTop = DimenUtils.getStatusBarHeight(binding.root.context)
        binding.root.setPadding(0, navTop, 0, 0)

        val primeNameFilter = intent.getStringExtra(EXTRA_PRIME_NAME_FILTER)
        intent.getStringExtra(EXTRA_PRIME_NAME_EXCLUDE)
        // Posting defers focus, cursor placement and the soft keyboard until the view has been
        // attached and laid out.
        binding.editText.post {
            binding.editText.requestFocus()
            binding.editText.setSelection(binding.editText.text?.length ?: 0)
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT)
        }

        // Both strings pass through normalizeText, so the hint changes only when the filter
        // matches the search-tag string in normalized form.
        if (FeedbackUtils.normalizeText(primeNameFilter) == FeedbackUtils.normalizeText(getString(R.string.feedback_search_tag))) {
            binding.editText.setHint(R.string.feedback_search_tag_hint)
        }
        viewModel.includeKeyword = intent.getStringExtra(EXTRA_PRIME_NAME_FILTER)
        viewModel.excludeKeyword = intent.getStringExtra(EXTRA_PRIME_NAME_EXCLUDE)

        val adapter = SearchAdapter(
            onTagClick = { primeIndex, wideIndexInPrime ->
                openTagList(primeIndex, wideIndexInPrime)
            }
        )
        binding.recyclerView.adapter = adapter

        // Two columns per row. The lookup below decides which items span both.
        val layoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = SpanSizeLookup(adapter)
        }
        binding.recyclerView.layoutManager = layoutManager

        val spacingPx = resources.getDimensionPixelSize(R.dimen.feedback_search_item_spacing)
        // Adding only when no decoration exists keeps the spacing from doubling if initViews runs
        // again on the same RecyclerView.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(ItemSpacingDecoration(spacingPx))
        }

        // Cancel leaves feedbackContext untouched and reports RESULT_CANCELED.
        binding.textView.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        binding.iconView2.setOnClickListener {
            // Clearing the text fires onTextChanged, which empties the query and hides this icon.
            binding.editText.setText("")
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit updates the query, and the view model turns it into new results.
                viewModel.queryState.value = s?.toString().orEmpty()
                binding.iconView2.visibility = if ((s?.length ?: 0) > 0) View.VISIBLE else View.GONE
            }
        })
    }

    override fun initViewModel() {
    }

    override fun initObserve() {
        // Without a binding or a SearchAdapter, no collection starts and the list stays empty.
        val adapter = binding?.recyclerView?.adapter as? SearchAdapter ?: return
        lifecycleScope.launch {
            // Each emission replaces the adapter's items. Collection is tied to the activity's
            // lifecycleScope.
            viewModel.results.collectLatest { results -> adapter.setItems(results) }
        }
    }

    private fun openTagList(primeIndex: Int, wideIndexInPrime: Int) {
        val intent = Intent(this, FeedbackTagListActivity::class.java).apply {
            putExtra(EXTRA_PRIME_INDEX, primeIndex)
            putExtra(EXTRA_WIDE_INDEX_IN_PRIME, wideIndexInPrime)
        }
        // The outcome arrives in onActivityResult under REQUEST_OPEN_TAG_LIST.
        startActivityForResult(intent, REQUEST_OPEN_TAG_LIST)
    }

    override fun getNavigationBarColor(): Int = getColor(R.color.scoBackgroundLight)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other requests, cancels and a missing result Intent change nothing, and this screen
        // stays open.
        if (requestCode != REQUEST_OPEN_TAG_LIST || resultCode != Activity.RESULT_OK || data == null) return
        // Missing extras default to -1, which the getOrNull and range checks below reject.
        val primeIndex = data.getIntExtra(RESULT_PRIME_INDEX, -1)
        val wideIndexInPrime = data.getIntExtra(RESULT_WIDE_INDEX_IN_PRIME, -1)
        val tagIndex = data.getIntExtra(RESULT_TAG_INDEX, -1)
        val prime = FeedbackUtils.feedbackContext?.primeTags?.getOrNull(primeIndex) ?: return
        val currentWideTags = FeedbackUtils.feedbackContext?.currentWideTags.orEmpty()
        // The tag list screen counts only the prime's wide tags that are in currentWideTags, so the
        // same filter is applied before the wide index is used.
        val currentWideTagIds = currentWideTags.map { it.wideTagId }.toHashSet()
        // Example: the prime has wide tags A, B and C, and currentWideTags holds only A and C.
        // Index 1 from the list screen then selects C, not B.
        val wideGroup = prime.wideTagList?.filter { it.wideTagId in currentWideTagIds }?.getOrNull(wideIndexInPrime) ?: return
        val tags = wideGroup.tags ?: return
        if (tags.isEmpty() || tagIndex !in tags.indices) return
        // The chosen wide tag is mapped by wideTagId onto currentWideTags, whose positions can
        // differ.
        val targetWideIndex = currentWideTags.indexOfFirst { it.wideTagId == wideGroup.wideTagId }
        // A wide tag absent from currentWideTags ends without changing the context.
        if (targetWideIndex < 0) return
        FeedbackUtils.feedbackContext!!.wideTagIndex = targetWideIndex
        val targetTagId = tags[tagIndex].tagId
        val currentTags = currentWideTags[targetWideIndex].tags
        // The tag is matched by tagId because its position in currentTags can differ from its
        // position in wideGroup.tags.
        var newTagIndex = currentTags.indexOfFirst { it.tagId == targetTagId }
        if (newTagIndex < 0) {
            // 当前列表中找不到所选标签时，回退到最后一个标签
            newTagIndex = if (currentTags.isNotEmpty()) {
                // Example: if currentTags has 4 items and none has the chosen tagId, index 3 is
                // used.
                currentTags.lastIndex
            } else {
                -1
            }
        }
        // Reached only when currentTags is empty.
        if (newTagIndex < 0) return
        FeedbackUtils.feedbackContext!!.tagIndex = newTagIndex
        // RESULT_OK tells the caller that feedbackContext now holds the selected wide index and
        // tag index.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private class SpanSizeLookup(private val adapter: SearchAdapter) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Items of view type 0 fill both columns, and all other types take one column, so
            // those sit two per row.
            return if (adapter.getItemViewType(position) == 0) 2 else 1
        }
    }

    private class ItemSpacingDecoration(private val spacingPx: Int) : RecyclerView.ItemDecoration() {
        /**
         * Every side gets the full spacing, so neighbouring items end up twice spacingPx apart
         * while the outer edges get it once.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = spacingPx
            outRect.right = spacingPx
            outRect.top = spacingPx
            outRect.bottom = spacingPx
        }
    }

    companion object {
        /**
         * Keys of the keyword extras read from the launching intent.
         */
        private const val EXTRA_PRIME_NAME_FILTER = "EXTRA_PRIME_NAME_FILTER"
        private const val EXTRA_PRIME_NAME_EXCLUDE = "EXTRA_PRIME_NAME_EXCLUDE"
        /**
         * Keys sent to FeedbackTagListActivity, and keys read back from its result.
         */
        private const val EXTRA_PRIME_INDEX = "extra_prime_index"
        private const val EXTRA_WIDE_INDEX_IN_PRIME = "extra_wide_index_in_prime"
        private const val RESULT_PRIME_INDEX = "result_prime_index"
        private const val RESULT_WIDE_INDEX_IN_PRIME = "result_wide_index_in_prime"
        private const val RESULT_TAG_INDEX = "result_tag_index"
        /**
         * Identifies results coming back from FeedbackTagListActivity.
         */
        private const val REQUEST_OPEN_TAG_LIST = 3142
    }
}
