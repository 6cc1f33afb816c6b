/*
 * Reports exposure stats for flow items shown in the fragment's list. canExpose admits only
 * non-null FlowItems that are not block UI types. isExposable launches an item_show event on the
 * fragment's lifecycle scope, using the holder's stat map minus card_title, and always returns
 * true.
 */
package com.xiaomi.mico.flow.ui

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.flow.viewModel.FlowViewModel
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.music.launchOn
import ui.common.ItemExposureProxy
import app.flow.holder.FlowBaseViewHolder
import account2.MicoServices

/**
 * The constructor throws if view is null.
 */
internal class FragmentItemExposureProxy(
    private val fragment: BlockListFragment,
    view: RecyclerView?
) : ItemExposureProxy(view!!) {
    override fun canExpose(holder: FlowBaseViewHolder): Boolean {
        val item = holder.item as FlowItem?
        return item != null && !item.isBlockUiType()
    }

    override fun isExposable(holder: FlowBaseViewHolder): Boolean {
        fragment.lifecycleScope.launchOn {
            val params = FlowViewModel.buildStatMap(holder, fragment.getStatParamsOf())
            params.remove("card_title")
            MicoServices.statsManager.track(StatKey.item_show, addContentNavParams = true, attributes = params)
        }
        return true
    }
}
