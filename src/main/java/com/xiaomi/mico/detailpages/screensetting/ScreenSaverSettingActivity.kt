/*
 * Shows a device's screen saver choices as titled groups, with the cards in each group laid out
 * two per row. The view model supplies three flows: the groups, the selected card key and an
 * offline-dialog flag. initObserve collects them to rebuild or restyle the views. renderGroups
 * rebuilds everything and refills cardViews, which the selection collector then walks to swap card
 * backgrounds without a rebuild. Card clicks go back to the view model, so selection state lives
 * there and the screen only reflects it.
 */
package com.xiaomi.mico.detailpages.screensetting

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.xiaomi.mico.R
import app.resource.StringResourceIds
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.detailpages.common.DetailPageActivity
import com.xiaomi.mico.common.util.DensityUtils
import com.xiaomi.mico.widget.setUpClickListener
import com.xiaomi.mico.widget.setTitleColor
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.smarthome.router.annotation.RouterUri
import databinding.ScreenSaverCardBinding
import databinding.ScreenSaverSettingBinding
import app.resources.ColorResources as ColorRes
import app.resources.SizeResources as DimenRes
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import miuix.appcompat.app.ActionBar
import theme.ThemeColorRes

@RouterUri(path = ["mico://device/screen_saver_setting"])
class ScreenSaverSettingActivity :
    DetailPageActivity<ScreenSaverSettingBinding, ScreenSaverSettingViewModel>() {

    override val viewModel by viewModels<ScreenSaverSettingViewModel>()

    /**
     * Key and view pairs for the cards now on screen, cleared and refilled on each render so
     * selection updates only touch attached views; cards sharing a key are highlighted together.
     */
    private val cardViews = mutableListOf<Pair<String, View>>()

    override fun createBinding() = ScreenSaverSettingBinding.inflate(layoutInflater)
    override fun initViews(binding: ScreenSaverSettingBinding) {}

    override fun getNavigationBarColor(): Int =
        ContextCompat.getColor(this, ColorRes.color_bg_canvas_low)

    override val showActionBar = true

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        actionBar.setTitleText(getString(StringResourceIds.screen_saver_setting_title))
        actionBar.setUpClickListener {
            finish()
        }
        actionBar.setTitleColor(ContextCompat.getColor(this, ColorRes.color_text_primary))
        actionBar.setBackgroundDrawable(null)
    }

    override fun initObserve() {
        // Skip re-rendering when the emitted group list equals the last one
        var lastGroups: List<ScreenSaverGroup>? = null
        lifecycleScope.launch {
            viewModel.groups.collectLatest { list ->
                if (list == lastGroups) return@collectLatest
                lastGroups = list
                binding?.let { renderGroups(it, list) }
            }
        }
        lifecycleScope.launch {
            viewModel.selectedKey.collectLatest { key ->
                cardViews.forEach { (cardKey, card) ->
                    updateCardSelection(card, cardKey == key)
                }
            }
        }
        lifecycleScope.launch {
            viewModel.offlineDialogVisible.collectLatest { visible ->
                if (visible) {
                    viewModel.dismissOfflineDialog()
                    showOfflineDialogForSwitch()
                }
            }
        }
    }

    override fun initViewModel() {
        // Passes the page's device id to the view model, which the flows above depend on for their
        // data.
        viewModel.init(pageDeviceId)
    }

    private fun renderGroups(
        binding: ScreenSaverSettingBinding,
        groups: List<ScreenSaverGroup>
    ) = with(binding) {
        // Views and cardViews are cleared together so the list never holds cards that have been
        // removed from the layout.
        groupContainer.removeAllViews()
        cardViews.clear()
        // New cards take their highlight from the current selected key, so they are correct even
        // if the selection collector ran before this render.
        val currentKey = viewModel.selectedKey.value
        groups.forEach { group ->
            groupContainer.addView(createGroupTitle(group))
            addCardRows(groupContainer, group.cards, currentKey)
        }
        // Only an empty group list shows the empty text; a group with no cards still shows its
        // title with no rows.
        tvEmpty.isVisible = groups.isEmpty()
    }

    private fun createGroupTitle(group: ScreenSaverGroup): TextView {
        val marginTop = resources.getDimensionPixelSize(DimenRes.gap_8)
        val paddingTop = resources.getDimensionPixelSize(DimenRes.gap_12)
        val paddingHorizontal = resources.getDimensionPixelSize(DimenRes.gap_16)
        return TextView(this).apply {
            // A non-zero titleRes wins; otherwise a blank title falls back to the generic "other"
            // group string.
            text = if (group.titleRes != 0) {
                getString(group.titleRes)
            } else {
                group.title.takeUnless { it.isBlank() }
                    ?: getString(StringResourceIds.screen_saver_group_other)
            }
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(DimenRes.font_size_14)
            )
            setTextColor(
                ContextCompat.getColor(
                    this@ScreenSaverSettingActivity,
                    ThemeColorRes.color_text_group_title
                )
            )
            // Vertical padding is gap_8 above and below, and the gap_12 top margin separates the
            // title from the rows of the previous group.
            setPadding(paddingHorizontal, marginTop, paddingHorizontal, marginTop)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = paddingTop
            }
        }
    }

    private fun addCardRows(
        container: LinearLayout,
        cards: List<ScreenSaverCard>,
        currentKey: String?
    ) {
        // Twelve dp in pixels, used both between rows and between the two cards of a row.
        val margin12 = DensityUtils.dp2px(this, 12f)
        // Two cards per row; a missing second card is filled with an empty view
        cards.chunked(2).forEachIndexed { index, twoCards ->
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The first row of a group gets no top margin because the group title already
                    // spaces it.
                    if (index > 0) {
                        topMargin = margin12
                    }
                }
            }
            for (c in 0 until 2) {
                val card = twoCards.getOrNull(c)
                // Zero width with weight 1 splits the row evenly; only the first column gets an
                // end margin, so the gap sits between the two cards.
                val params = LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
                ).apply {
                    if (c == 0) {
                        marginEnd = margin12
                    }
                }
                if (card == null) {
                    row.addView(View(this), params)
                    continue
                }
                val cardBinding = ScreenSaverCardBinding.inflate(
                    LayoutInflater.from(this), row, false
                )
                cardBinding.cover.setFitCenter(true)
                val item = card.resource
                // Server resource data takes precedence: a null name shows as empty, and the
                // preview loads only for a non-blank URL; without a resource the local name and
                // preview resources are used.
                if (item != null) {
                    cardBinding.title.text = item.name ?: ""
                    item.previewUrl?.takeUnless { it.isBlank() }?.let {
                        GlideUtils.loadWithPlaceholder(
                            it,
                            cardBinding.cover,
                            R.drawable.bg_screen_saver_placeholder
                        )
                    }
                } else {
                    cardBinding.title.setText(card.nameRes)
                    cardBinding.cover.setImageResource(card.previewRes)
                }
                val cardView = cardBinding.root
                updateCardSelection(cardView, card.key == currentKey)
                row.addView(cardView, params)
                // Registered so later selectedKey emissions can restyle this card in place.
                cardViews += card.key to cardView
                cardView.setOnClickListener { onCardClick(card, it) }
            }
            container.addView(row)
        }
    }

    private fun onCardClick(card: ScreenSaverCard, view: View) {
        // Only the view model is told; the highlight changes when selectedKey emits, not here.
        viewModel.selectCard(card)
    }

    private fun updateCardSelection(card: View, selected: Boolean) {
        // Selection state is shown only through the card's background drawable.
        card.setBackgroundResource(
            if (selected) R.drawable.bg_screen_saver_card_selected
            else R.drawable.bg_screen_saver_card_normal
        )
    }

    private fun showOfflineDialogForSwitch() {
        // Both answers report back to the view model, which decides whether the switch goes ahead.
        showOfflineDialog(
            onConfirm = { viewModel.confirmOfflineSwitch() },
            onCancel = { viewModel.cancelOfflineSwitch() }
        )
    }
}
