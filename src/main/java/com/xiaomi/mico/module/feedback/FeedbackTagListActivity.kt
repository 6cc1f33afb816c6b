/*
 * Shows the sub-tags of one wide tag, picked out of FeedbackUtils.feedbackContext by the indices
 * in the launching intent, and returns the tapped tag's index. initViews resolves the tag list,
 * wires the adapter's click callback to set the result and finish, and installs the layout manager
 * and a divider decoration. Row backgrounds depend on each row's position among all items, so they
 * are applied both when the adapter reports a full change and when a child view is attached. The
 * action bar title is chosen by comparing a prime-name extra with the localized "others" string.
 */
package com.xiaomi.mico.module.feedback

import android.content.Intent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tags.TagAdapter2
import app.ui.binding2.RecyclerListBinding
import com.xiaomi.mico.R
import com.xiaomi.mico.base.BaseVMActivity
import com.xiaomi.mico.module.feedback.vm.FeedbackViewModel
import com.xiaomi.mico.widget.setUpClickListener
import com.xiaomi.mico.widget.tintUpIcon
import com.xiaomi.smarthome.router.annotation.RouterUri
import feedback.FeedbackUtils
import miuix.appcompat.app.ActionBar

@RouterUri(path = ["mico://common/feed_back_tag_list"])
class FeedbackTagListActivity : BaseVMActivity<RecyclerListBinding, FeedbackViewModel>() {

    //获取feedback viewModel, 同activity生命周期一致
    override val viewModel: FeedbackViewModel by viewModels()

    override val showActionBar: Boolean
        get() = true

    //导航栏颜色
    override fun getNavigationBarColor(): Int =
        ContextCompat.getColor(this, R.color.tag_select_window_bg_color)

    override fun createBinding(): RecyclerListBinding {
        return RecyclerListBinding.inflate(layoutInflater)
    }


    override fun initViewModel() {

    }

    override fun initViews(binding: RecyclerListBinding) {
        // Missing extras default to -1, which getOrNull turns into null, so the screen then shows
        // an empty list instead of failing.
        val primeIndex = intent.getIntExtra("extra_prime_index", -1)
        val wideIndexInPrime = intent.getIntExtra("extra_wide_index_in_prime", -1)
        val primeTag = FeedbackUtils.feedbackContext?.primeTags
            ?.getOrNull(primeIndex)
        // wideIndexInPrime indexes the prime tag's wide tags after keeping only those whose ids
        // are in currentWideTags, e.g. prime wide tags A,B,C with current A,C makes index 1 mean
        // C.
        val filteredWideTags = FeedbackUtils.feedbackContext?.currentWideTags
            ?.map { it.wideTagId }
            ?.toHashSet()
            ?.let { wideTagIdSet ->
                primeTag?.wideTagList?.filter { wideTagIdSet.contains(it.wideTagId) }
            }
        val wideTag = filteredWideTags?.getOrNull(wideIndexInPrime)

        // The callback receives the index within wideTag.tags; the prime and wide indices are
        // echoed back so the caller can resolve the full tag path.
        val tagAdapter = TagAdapter2 { tagIndexInWide ->
            val resultIntent = Intent().apply {
                // 将所有索引回传
                putExtra("result_prime_index", primeIndex)
                putExtra("result_wide_index_in_prime", wideIndexInPrime)
                putExtra("result_tag_index", tagIndexInWide)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        }
        binding.recyclerView.adapter = tagAdapter
        // A full data change can move which rows are first or last, so backgrounds of the attached
        // children are recomputed.
        binding.recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                updateItemBackgrounds()
            }
        })

        // Views attached after the first layout or while scrolling also receive their backgrounds.
        binding.recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: android.view.View) {
                // The item count is read at attach time so the background reflects the current
                // data size.
                val count = binding?.recyclerView?.adapter?.itemCount ?: return
                applyItemBackground(view, count)
            }

            override fun onChildViewDetachedFromWindow(view: android.view.View) {
            }
        })

        //设置row布局
        binding.recyclerView.layoutManager = LinearLayoutManager(this@FeedbackTagListActivity)
        // The check keeps a second divider from being added when this runs on a RecyclerView that
        // already has one.
        if (binding.recyclerView.itemDecorationCount == 0) {
            val divider = object : RecyclerView.ItemDecoration() {
                private val padding = resources.getDimensionPixelSize(R.dimen.common_1dp_l3)
                private val paint = android.graphics.Paint().apply {
                    color = ContextCompat.getColor(this@FeedbackTagListActivity, R.color.bg_line_dark_color)
                }

                override fun onDraw(
                    c: android.graphics.Canvas,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val childCount = parent.childCount
                    val right = parent.width - padding
                    // Only the attached child views are drawn over, and the loop stops before the
                    // last of them.
                    for (i in 0 until childCount - 1) { // 最后一个 item 无分割线
                        val child = parent.getChildAt(i)
                        val params = child.layoutParams as RecyclerView.LayoutParams
                        // Each line is one pixel tall, starts just below the child's bottom margin
                        // and is inset by padding on both sides.
                        val top = child.bottom + params.bottomMargin
                        c.drawRect(
                            padding.toFloat(),
                            top.toFloat(),
                            right.toFloat(),
                            (top + 1).toFloat(),
                            paint
                        )
                    }
                }
            }
            binding.recyclerView.addItemDecoration(divider)
        }
        //大类的tag对应的小类列表
        tagAdapter.setTags(wideTag?.tags ?: emptyList())
        //按位置设置条目背景
        updateItemBackgrounds()
    }

    override fun initObserve() {

    }

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        actionBar.tintUpIcon(ContextCompat.getColor(this, R.color.icon_black_color))
        actionBar.setBackgroundDrawable(null)
        val primeNameFilter =
            intent.getStringExtra("EXTRA_PRIME_NAME_FILTER")
        // A null extra never equals the string, so it gets the default title.
        if (primeNameFilter == getResources().getString(R.string.others)) {
            actionBar.setTitle(getString(R.string.select_tag_feedback_warning2_1))
        } else {
            actionBar.setTitle(getString(R.string.select_tag_feedback_warning2))
        }

        // Going back without setResult leaves the caller with RESULT_CANCELED.
        actionBar.setUpClickListener {
            onBackPressed()
        }
    }

    //根据条目在列表中的位置设置背景
    private fun updateItemBackgrounds() {
        // Returns quietly when the binding is gone.
        val b = binding ?: return
        val target = b.recyclerView
        val adapter = target.adapter ?: return
        val count = adapter.itemCount
        for (i in 0 until target.childCount) {
            applyItemBackground(target.getChildAt(i), count)
        }
    }

    /**
     * With count 3, positions 0, 1, 2 get top, middle and bottom; count 0 or 1 gives single. A
     * view with no adapter position (-1) falls to middle when count is at least 2.
     */
    private fun applyItemBackground(view: android.view.View, count: Int) {
        val params = view.layoutParams as RecyclerView.LayoutParams
        val position = params.viewAdapterPosition

        view.background = getDrawable(
            when {
                count <= 1 -> R.drawable.selector_item_single
                position == 0 -> R.drawable.selector_item_top
                position == count - 1 -> R.drawable.selector_item_bottom
                else -> R.drawable.selector_item_middle
            }
        )
    }

    companion object
}
