/*
 * A two-step bottom sheet: the user picks a problem category, then a problem within it, and the
 * choice goes back to the caller as a fragment result before the sheet closes. The view model
 * holds the category list, the problem list and a UI state. The fragment collects all three while
 * its view is started, feeding two list adapters and switching panels and the toolbar icon. Back,
 * from either the system or the left toolbar button, returns from problem selection to categories
 * and otherwise closes the sheet. If the data provider is unavailable, the sheet shows a toast and
 * dismisses before loading anything.
 */
package com.xiaomi.mico.mine.feedback

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xiaomi.mico.mine.MineLayouts
import com.xiaomi.mico.mine.MineStrings
import com.xiaomi.mico.widget.BaseBottomSheet
import com.xiaomi.mico.widget.StyleResources
import app.binding.mine.ProblemTypeSheetBinding
import app.res2.DrawableIds
import theme.DialogUtils
import kotlinx.coroutines.launch

class ProblemTypeSheet : BaseBottomSheet() {

    private var _binding: ProblemTypeSheetBinding? = null
    /**
     * Valid only between onContentViewCreated and onDestroyView; reading it outside that window
     * throws a NullPointerException because of the non-null assertion.
     */
    private val binding get() = _binding!!
    private val viewModel: ProblemTypeViewModel by viewModels()

    private lateinit var categoryAdapter: PrimeTagAdapter
    private lateinit var problemAdapter: FeedbackTagAdapter

    override fun getTitleText() = getString(MineStrings.problem_type_title)

    override fun getContentLayoutId() = MineLayouts.problem_type_sheet_content

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)
        _binding = ProblemTypeSheetBinding.bind(contentView)

        // Returning here skips adapter setup and observation, so the lateinit adapters stay
        // uninitialised and no collector may run.
        if (!viewModel.isProviderAvailable()) {
            Toast.makeText(
                context,
                MineStrings.problem_type_data_not_loaded,
                Toast.LENGTH_SHORT
            ).show()
            dismissAllowingStateLoss()
            return
        }

        viewModel.loadCategories()
        // Must come before observeViewModel, because the collectors call the lateinit adapters and
        // would throw if those were not yet assigned.
        setupRecyclerViews()
        observeViewModel()

        // Set initial toolbar state
        updateToolbar(ProblemTypeViewModel.UiState.SELECTING_CATEGORY)
    }

    /**
     * Builds the dialog so the system back press goes through onBackRequested. In the problem step
     * it then returns to categories instead of closing. The window is stretched to match the
     * parent in both directions, and applyBottomSheetConfig runs only once the dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object :
            BottomSheetDialog(DialogUtils.getThemedContext(requireContext()), StyleResources.Widget_BottomSheetDialog) {
            override fun onBackPressed() {
                onBackRequested()
            }
        }

        DialogUtils.setup(dialog)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog.setOnShowListener {
            applyBottomSheetConfig(it)
        }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that renderState's null check stops it from touching views of a destroyed
        // layout.
        _binding = null
    }

    override fun onLeftButtonClick() {
        onBackRequested()
    }

    private fun onBackRequested() {
        // Only the problem step steps back via reset; in any other state back closes the sheet.
        if (viewModel.uiState.value == ProblemTypeViewModel.UiState.SELECTING_PROBLEM) {
            viewModel.reset()
        } else {
            dismiss()
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled when the view drops below STARTED and are launched again
            // when it returns to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.categories.collect { categories ->
                        categoryAdapter.submitList(categories)
                    }
                }
                launch {
                    viewModel.problems.collect { problems ->
                        problemAdapter.setItems(problems)
                    }
                }
                launch {
                    viewModel.uiState.collect { state ->
                        renderState(state)
                    }
                }
            }
        }
    }

    private fun setupRecyclerViews() {
        categoryAdapter = PrimeTagAdapter()
        categoryAdapter.setOnItemClickListener { pos -> selectCategory(pos) }
        binding.categoryList.layoutManager = LinearLayoutManager(binding.categoryList.context)
        binding.categoryList.adapter = categoryAdapter

        problemAdapter = FeedbackTagAdapter()
        problemAdapter.setClickListener { pos -> selectProblem(pos) }
        binding.problemList.layoutManager = LinearLayoutManager(binding.problemList.context)
        binding.problemList.adapter = problemAdapter
    }

    private fun selectCategory(index: Int) {
        viewModel.selectCategory(index)
    }

    private fun selectProblem(index: Int) {
        // A null problem ends the click with no result and no dismiss.
        val tag = viewModel.getProblemAt(index) ?: return
        val activity = activity
        // Skips delivery if the host activity is finishing or destroyed; a null activity does not
        // block it.
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) return

        // The category index and name come from the view model at click time. The problem title
        // and id come from the clicked tag. Callers listen under RESULT_KEY_PROBLEM.
        setFragmentResult(
            RESULT_KEY_PROBLEM, bundleOf(
                RESULT_CATEGORY_INDEX to viewModel.selectedCategoryIndex,
                RESULT_CATEGORY_TITLE to viewModel.selectedCategoryName,
                RESULT_PROBLEM_INDEX to index,
                RESULT_PROBLEM_TITLE to tag.wideTag,
                RESULT_PROBLEM_TAG_ID to tag.wideTagId
            )
        )

        dismiss()
    }

    private fun updateToolbar(state: ProblemTypeViewModel.UiState) {
        when (state) {
            ProblemTypeViewModel.UiState.SELECTING_CATEGORY -> {
                setLeftButtonIcon(DrawableIds.ic_nav_close)
                setRightButtonVisible(false)
            }

            ProblemTypeViewModel.UiState.SELECTING_PROBLEM -> {
                setLeftButtonIcon(DrawableIds.ic_nav_back)
                setRightButtonVisible(false)
            }
        }
    }

    private fun renderState(state: ProblemTypeViewModel.UiState) {
        // Returns quietly if the view is gone. The safe calls on the panels allow for views that
        // the generated binding exposes as nullable.
        val binding = _binding ?: return

        when (state) {
            ProblemTypeViewModel.UiState.SELECTING_CATEGORY -> {
                binding.categoryPanel?.visibility = View.VISIBLE
                binding.problemPanel?.visibility = View.GONE
                binding.moreProblemButton?.visibility = View.GONE
            }

            ProblemTypeViewModel.UiState.SELECTING_PROBLEM -> {
                binding.categoryPanel?.visibility = View.GONE
                binding.problemPanel?.visibility = View.VISIBLE
                binding.moreProblemButton?.visibility = View.VISIBLE
            }
        }

        // Keeps the toolbar in step with the state: a close icon while choosing a category and a
        // back icon while choosing a problem, with the right button hidden in both.
        updateToolbar(state)
    }

    companion object {
        const val RESULT_KEY_PROBLEM = "problem_selected"
        const val RESULT_CATEGORY_INDEX = "category_index"
        const val RESULT_CATEGORY_TITLE = "category_title"
        const val RESULT_PROBLEM_INDEX = "problem_index"
        const val RESULT_PROBLEM_TITLE = "problem_title"
        const val RESULT_PROBLEM_TAG_ID = "problem_tag_id"

        /**
         * Always uses the fixed tag "ProblemTypeSheet", so each call adds a new instance under the
         * same tag.
         */
        fun show(fragmentManager: FragmentManager) {
            ProblemTypeSheet().show(fragmentManager, "ProblemTypeSheet")
        }
    }
}
