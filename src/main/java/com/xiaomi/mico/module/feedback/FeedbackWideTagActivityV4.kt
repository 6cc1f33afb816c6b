/*
 * Shows feedback problem categories in a two-column grid, lets the user open one category's tag
 * list or a search page, and tells its caller whether a tag was chosen. initViews builds a
 * TagListAdapter and narrows it with the optional filter and exclude extras. Its callbacks open
 * FeedbackTagListActivity or toggle a section. Selection state lives in the shared
 * FeedbackUtils.feedbackContext: openTagList and onActivityResult write wideTagIndex and tagIndex
 * there, and onBackPressed reads them back to choose RESULT_OK or RESULT_CANCELED. initObserve
 * shows a recommended tag from the view model and closes the page with RESULT_OK on each refresh
 * event.
 */
package com.xiaomi.mico.module.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.xiaomi.mico.R
import com.xiaomi.mico.base.BaseVMActivity
import com.xiaomi.mico.module.feedback.vm.FeedbackTagViewModel2
import com.xiaomi.mico.widget.setUpClickListener
import com.xiaomi.mico.widget.tintUpIcon
import com.xiaomi.smarthome.router.annotation.RouterUri
import app.ui.binding2.ListPanelBinding
import feedback.FeedbackUtils
import kotlinx.coroutines.launch
import miuix.appcompat.app.ActionBar
import app.router.uri.findCommonParams
import app.router.uri.openUriForResult
import app.tags.TagListAdapter

/**
 * 反馈问题分类标签列表
 */
@RouterUri(path = ["mico://common/feed_back_wide_tag_v4"])
class FeedbackWideTagActivityV4 : BaseVMActivity<ListPanelBinding, FeedbackTagViewModel2>() {

    companion object {
        /**
         * onActivityResult tells the two child screens apart by these codes, so they must stay
         * distinct.
         */
        private const val REQ_OPEN_TAG_LIST = 3141
        private const val REQ_OPEN_TAG_SEARCH = 3131
    }

    /**
     * The viewModels delegate is scoped to this activity and creates the view model on first
     * access through the getter below.
     */
    private val viewModelLazy = viewModels<FeedbackTagViewModel2>()

    override val viewModel: FeedbackTagViewModel2
        get() = viewModelLazy.value

    override val showActionBar: Boolean = true

    override fun getNavigationBarColor(): Int {
        return ContextCompat.getColor(this, R.color.home_bg)
    }


    /**
     * primeIndex indexes primeTags, but wideIndex counts only those wide tags of the prime whose
     * wideTagId also appears in currentWideTags. For example, if the prime holds A, B, C and only
     * A and C are visible, wideIndex 1 means C. wideIndexInAll is then C's position in
     * currentWideTags.
     */
    private fun openTagList(primeIndex: Int, wideIndex: Int) {
        // The shared context is updated up front only when the caller passed is_init_feedback;
        // otherwise only the child screen's result changes it.
        if (intent.getBooleanExtra("is_init_feedback", false)) {
            val prime = FeedbackUtils.feedbackContext?.primeTags?.getOrNull(primeIndex)
            val visibleWides =
                (FeedbackUtils.feedbackContext?.currentWideTags ?: emptyList())
            val allowed = visibleWides.map { it.wideTagId }.toHashSet()
            // An out-of-range prime or wide index yields null here, and the context is left
            // untouched.
            val wide = prime?.wideTagList?.filter { it.wideTagId in allowed }?.getOrNull(wideIndex)
            if (wide != null) {
                val wideIndexInAll = visibleWides.indexOfFirst { it.wideTagId == wide.wideTagId }
                if (wideIndexInAll >= 0) {
                    FeedbackUtils.feedbackContext.wideTagIndex = wideIndexInAll
                    // Resetting tagIndex to -1 marks that a category is chosen but no tag in it
                    // yet.
                    FeedbackUtils.feedbackContext.tagIndex = -1
                }
            }
        }

        // The child gets the raw indices plus any common router parameters, and its answer returns
        // through REQ_OPEN_TAG_LIST.
        val intent = android.content.Intent(this, FeedbackTagListActivity::class.java)
        intent.putExtra("extra_prime_index", primeIndex)
        intent.putExtra("extra_wide_index_in_prime", wideIndex)
        findCommonParams()?.let { 
            intent.putExtras(it)
        }
        
        // 传递筛选参数到详情页，使返回按钮能够正确显示
        val primeNameFilter = getIntent().getStringExtra("EXTRA_PRIME_NAME_FILTER")
        // The filter is forwarded only when it equals the speaker_unable_to_use string exactly;
        // any other filter value is dropped.
        if (primeNameFilter == resources.getString(R.string.speaker_unable_to_use)) {
            intent.putExtra("EXTRA_PRIME_NAME_FILTER", primeNameFilter)
        }
        startActivityForResult(intent, REQ_OPEN_TAG_LIST)
    }


    private fun scrollToSection(binding: ListPanelBinding, sectionIndex: Int) {
        // Does nothing unless the list's adapter is a TagListAdapter.
        val adapter = binding.list.adapter
        if (adapter is TagListAdapter) {
            adapter.toggleSelection(sectionIndex)
        }
    }

    private fun goBack() {
        onBackPressed()
    }

    /**
     * 跳转到标签搜索页
     */
    private fun openTagSearch(primeNameFilter: String?, primeNameExclude: String?, panel: android.view.View) {
        // Only non-null filter values become router parameters, and the result returns under
        // REQ_OPEN_TAG_SEARCH.
        val params = mutableMapOf<String, String>()
        primeNameFilter?.let { params["EXTRA_PRIME_NAME_FILTER"] = it }
        primeNameExclude?.let { params["EXTRA_PRIME_NAME_EXCLUDE"] = it }
        openUriForResult("mico://common/feed_back_tag_search", params, REQ_OPEN_TAG_SEARCH)
    }

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        actionBar.tintUpIcon(ContextCompat.getColor(this, R.color.arrow_left_bg_color))
        actionBar.setBackgroundDrawable(null)
        val mask = getString(R.string.speaker_unable_to_use)
        // Both sides go through FeedbackUtils.normalizeText before the comparison. initViews and
        // openTagList compare the raw string instead.
        var title: String = if (FeedbackUtils.normalizeText(
                getIntent().getStringExtra("EXTRA_PRIME_NAME_FILTER")
            )
            == FeedbackUtils.normalizeText(mask)
        ) {
            getString(R.string.speaker_unable_to_use_title)
        } else {
            getString(R.string.title_problem_tags)
        }
        actionBar.setTitle(title)
        // The up arrow goes through onBackPressed, so the result is set the same way as for the
        // system back key.
        actionBar.setUpClickListener { goBack() }
    }


    override fun initObserve() {
        // Both collectors run in lifecycleScope and stop when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.tagStateFlow.collect { tagInfo ->
                if (tagInfo == null) {
                    binding?.frame?.visibility = View.GONE
                } else {
                    binding?.frame?.visibility = View.VISIBLE
                    binding?.tv?.text = tagInfo.tag.tagContent
                    // The click listener is replaced on every emission, so a click always saves
                    // the latest recommended tag.
                    binding?.tv?.setOnClickListener {
                        lifecycleScope.launch {
                            viewModel.saveRecommendation(tagInfo)
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            // Each refresh event ends this page with RESULT_OK, so the caller sees the same result
            // as a confirmed choice.
            viewModel.refreshEvents.collect {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun initViewModel() {
        // FEEDBACK_CONTENT may be absent, in which case null is passed through.
        viewModel.fetchFeedbackTags(intent.getStringExtra("FEEDBACK_CONTENT"))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled search keeps the user here. An OK search passes straight through to this
        // page's caller.
        if (requestCode == REQ_OPEN_TAG_SEARCH) {
            // 从搜索结果返回，如果搜索结果返回了数据，说明用户选择了标签，直接返回给上一个界面即可
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
            // 否则停留在当前界面
            return
        }
        if (requestCode == REQ_OPEN_TAG_LIST) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A missing extra gives -1, which getOrNull below turns into null, so nothing is
                // selected.
                val primeIndex = data.getIntExtra("result_prime_index", -1)
                val wideIndex = data.getIntExtra("result_wide_index_in_prime", -1)
                val tagIndex = data.getIntExtra("result_tag_index", -1)

                val prime = FeedbackUtils.feedbackContext?.primeTags?.getOrNull(primeIndex)
                val visibleWides =
                    FeedbackUtils.feedbackContext?.currentWideTags ?: emptyList()
                val allowed = visibleWides.map { it.wideTagId }.toHashSet()
                // The wide tag is resolved among the visible wide tags of the prime, exactly as in
                // openTagList, so the child's wideIndex means the same thing.
                val wide = prime?.wideTagList?.filter { it.wideTagId in allowed }?.getOrNull(wideIndex)
                val tag = wide?.tags?.getOrNull(tagIndex)
                if (prime != null && wide != null && tag != null && tagIndex >= 0) {
                    val visible = FeedbackUtils.feedbackContext?.currentWideTags ?: emptyList()
                    val indexInVisible = visible.indexOfFirst { it.wideTagId == wide.wideTagId }
                    if (indexInVisible >= 0) {
                        FeedbackUtils.feedbackContext.wideTagIndex = indexInVisible
                        val tagId = tag.tagId
                        // The tag is looked up again by tagId in the visible wide tag's own list,
                        // because the index there can differ. If the tag is not found and the list
                        // is non-empty, the last tag is used. For example, with 4 tags the index
                        // is 3.
                        var tagIndexInVisible = visible[indexInVisible].tags.indexOfFirst { it.tagId == tagId }
                        if (tagIndexInVisible < 0 && !visible[indexInVisible].tags.isNullOrEmpty()) {
                            tagIndexInVisible = visible[indexInVisible].tags.size - 1
                        }
                        if (tagIndexInVisible >= 0) {
                            lifecycleScope.launch {
                                // selectIndex is called from a coroutine, so it runs after this
                                // method returns.
                                viewModel.selectIndex(tagIndexInVisible)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // A null selected wide tag means nothing was chosen, so the caller gets RESULT_CANCELED.
        val selectedWideTag = FeedbackUtils.feedbackContext.getSelectedWideTag()
        if (selectedWideTag == null) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            // A category with no explicit tag defaults to its last tag. Five tags give index 4,
            // and an empty list leaves -1.
            if (FeedbackUtils.feedbackContext.tagIndex == -1) {
                FeedbackUtils.feedbackContext
                    .tagIndex = selectedWideTag.tags.size - 1
            }
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
    }




    override fun setTranslucentStatus(flag: Int) {
        super.setTranslucentStatus(flag)
    }


    override fun createBinding(): ListPanelBinding {
        return ListPanelBinding.inflate(layoutInflater)
    }

    override fun initViews(binding: ListPanelBinding) {
        val adapter = TagListAdapter(
            { primeIndex, wideIndex -> openTagList(primeIndex, wideIndex) },
            { sectionIndex -> scrollToSection(binding, sectionIndex) }
        )

        // The same extras drive the title, the search panel and the adapter filtering below.
        val primeNameFilter = getIntent().getStringExtra("EXTRA_PRIME_NAME_FILTER")
        val primeNameExclude = getIntent().getStringExtra("EXTRA_PRIME_NAME_EXCLUDE")
        if (primeNameFilter == resources.getString(R.string.speaker_unable_to_use)) {
            binding.title.setText(R.string.speaker_list_title)
        }
        
        // 点击搜索面板时，直接跳转到搜索结果
        binding.panel.setOnClickListener { view ->
            openTagSearch(primeNameFilter, primeNameExclude, view)
        }
        
        
        // The filter and exclude values are set before rebuildItems at the end, so the first build
        // already applies them.
        if (!primeNameFilter.isNullOrEmpty()) {
            adapter.setQuery(primeNameFilter)
        }
        if (!primeNameExclude.isNullOrEmpty()) {
            adapter.setExcludedTag(primeNameExclude)
        }
        binding.list.adapter = adapter

        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Items of view type 0 fill both columns of a row; every other type takes one column.
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == 0) 2 else 1
            }
        }
        binding.list.layoutManager = layoutManager

        val itemSpacing = resources.getDimensionPixelSize(R.dimen.widthHalf_adapt)
        // This guard stops spacing from being added a second time if initViews runs again on the
        // same list.
        if (binding.list.itemDecorationCount == 0) {
            binding.list.addItemDecoration(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: android.view.View,
                    parent: androidx.recyclerview.widget.RecyclerView,
                    state: androidx.recyclerview.widget.RecyclerView.State
                ) {
                    // Each item gets itemSpacing on every side, so the gap between two
                    // neighbouring items is twice itemSpacing.
                    outRect.left = itemSpacing
                    outRect.right = itemSpacing
                    outRect.top = itemSpacing
                    outRect.bottom = itemSpacing
                }
            })
        }

        // Builds the adapter's rows only after the query, exclusion and layout are all in place.
        adapter.rebuildItems()
    }
}
