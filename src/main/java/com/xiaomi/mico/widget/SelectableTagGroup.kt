package com.xiaomi.mico.widget

import android.content.Context
import android.util.AttributeSet

/**
 * A wrapping group of [SelectableTag]s. In single-select mode ([setTags]) one tag is selected at a
 * time and the selection listener gets its index and text; in multi-select mode
 * ([setMultiSelectTags]) each tap toggles a tag and the listener gets the selected indices in
 * order. An optional action tag ([setActionTag]) closes the row and only runs its own click.
 */
class SelectableTagGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FlowLayout(context, attrs, defStyleAttr) {

    private val tags = mutableListOf<SelectableTag>()
    private var actionTag: SelectableTag? = null
    private var multiSelect = false
    private var selectedIndex = -1
    private val multiSelected = sortedSetOf<Int>()
    private var onTagSelected: ((Int, String) -> Unit)? = null
    private var onMultiSelectionChanged: ((List<Int>) -> Unit)? = null

    private var itemHorizontalPadding = -1
    private var itemMinWidth = 0
    private var itemSingleLine = true
    private var selectedBackgroundColor: Int? = null
    private var selectedTextColor: Int? = null

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableIds.SelectableTagGroup)
        val padding = a.getDimensionPixelSize(StyleableIds.SelectableTagGroup_tagGroupPadding, -1)
        if (padding >= 0) setPadding(padding, padding, padding, padding)
        val spacing = a.getDimensionPixelSize(
            StyleableIds.SelectableTagGroup_tagGroupSpacing,
            (8 * resources.displayMetrics.density).toInt()
        )
        setHorizontalSpacing(spacing)
        setVerticalSpacing(spacing)
        itemHorizontalPadding = a.getDimensionPixelSize(StyleableIds.SelectableTagGroup_tagItemHorizontalPadding, -1)
        itemMinWidth = a.getDimensionPixelSize(StyleableIds.SelectableTagGroup_tagItemMinWidth, 0)
        itemSingleLine = a.getBoolean(StyleableIds.SelectableTagGroup_tagItemSingleLine, true)
        if (a.hasValue(StyleableIds.SelectableTagGroup_tagSelectedBackgroundColor)) {
            selectedBackgroundColor = a.getColor(StyleableIds.SelectableTagGroup_tagSelectedBackgroundColor, 0)
        }
        if (a.hasValue(StyleableIds.SelectableTagGroup_tagSelectedTextColor)) {
            selectedTextColor = a.getColor(StyleableIds.SelectableTagGroup_tagSelectedTextColor, 0)
        }
        a.recycle()
    }

    /** Single-select tags; [defaultSelectedIndex] -1 selects none. */
    fun setTags(labels: List<String>, defaultSelectedIndex: Int = -1) {
        multiSelect = false
        selectedIndex = if (defaultSelectedIndex in labels.indices) defaultSelectedIndex else -1
        rebuild(labels)
    }

    /** Multi-select tags with the indices in [selected] selected. */
    fun setMultiSelectTags(labels: List<String>, selected: Set<Int> = emptySet()) {
        multiSelect = true
        multiSelected.clear()
        multiSelected.addAll(selected.filter { it in labels.indices })
        rebuild(labels)
    }

    /** Adds (or replaces) the action tag at the end of the group. */
    fun setActionTag(text: String, onClick: () -> Unit) {
        actionTag?.let { removeView(it) }
        actionTag = newTag(text).apply {
            setTagType(SelectableTag.TagType.ACTION)
            setOnClickListener { onClick() }
        }
        addView(actionTag)
    }

    fun setOnTagSelectedListener(listener: (index: Int, text: String) -> Unit) {
        onTagSelected = listener
    }

    fun setOnMultiSelectionChangedListener(listener: (selected: List<Int>) -> Unit) {
        onMultiSelectionChanged = listener
    }

    /** Selects the tag at [index] (single-select) without calling the listener. */
    /** The texts of the option tags shown, in order. */
    val tagTexts: List<String>
        get() = tags.map { it.text.toString() }

    fun setSelectedIndex(index: Int) {
        selectedIndex = if (index in tags.indices) index else -1
        tags.forEachIndexed { i, tag -> tag.setTagSelected(i == selectedIndex) }
    }

    fun setTagsEnabled(enabled: Boolean) {
        tags.forEach { tag ->
            tag.isEnabled = enabled
            tag.alpha = if (enabled) 1f else 0.4f
        }
    }

    private fun rebuild(labels: List<String>) {
        tags.forEach { removeView(it) }
        tags.clear()
        labels.forEachIndexed { index, label ->
            val tag = newTag(label)
            tag.setTagSelected(if (multiSelect) index in multiSelected else index == selectedIndex)
            tag.setOnClickListener { onTagClicked(index) }
            tags.add(tag)
            // Option tags stay ahead of the action tag.
            addView(tag, index)
        }
    }

    private fun onTagClicked(index: Int) {
        if (multiSelect) {
            if (!multiSelected.remove(index)) multiSelected.add(index)
            tags[index].setTagSelected(index in multiSelected)
            onMultiSelectionChanged?.invoke(multiSelected.toList())
        } else {
            setSelectedIndex(index)
            onTagSelected?.invoke(index, tags[index].text.toString())
        }
    }

    private fun newTag(text: String): SelectableTag = SelectableTag(context).apply {
        this.text = text
        if (itemHorizontalPadding >= 0) setPadding(itemHorizontalPadding, paddingTop, itemHorizontalPadding, paddingBottom)
        if (itemMinWidth > 0) minWidth = itemMinWidth
        isSingleLine = itemSingleLine
        selectedBackgroundColor?.let { setSelectedBackgroundColor(it) }
        selectedTextColor?.let { setSelectedTextColor(it) }
    }
}
