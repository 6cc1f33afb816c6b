/*
 * Puts one prebuilt view into a SectionedAdapter as its own section. Each bind detaches that view
 * from any previous parent and adds it to the bound holder's container.
 */
package com.xiaomi.mico.opbar

import android.view.View
import android.view.ViewGroup
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter
import com.xiaomi.mico.common.recyclerview.adapter.SectionedAdapter

/**
 * Adapter 中的 Section item 只负责返回一个固定 viewType 的容器，
 * 真正的业务 View 由构造参数传入，绑定时挂进该容器。
 */
class OpBarItem(private val opBarView: View) : SectionedAdapter.Section() {

    class ContainerHolder(val container: ViewGroup) :
        BaseRecyclerAdapter.BaseViewHolder(container, null)

    override fun getId(): String = "home_op_bar"

    /**
     * The cast in bindViewHolder assumes the adapter creates a ContainerHolder for this view type.
     */
    override fun getViewType(position: Int): Int = 19

    override fun bindViewHolder(holder: BaseRecyclerAdapter.BaseViewHolder, position: Int) {

        (holder as ContainerHolder).also { holder ->
            // 先从旧容器摘掉，再挂到当前 holder，防止被 recycler 重用的 view 重复绑定
            if (opBarView.parent != null) {
                (opBarView.parent as ViewGroup).removeView(opBarView)
            }
            // The view is only added to an empty container, so it never sits in one container
            // twice.
            if (holder.container.childCount == 0) {
                holder.container.addView(opBarView)
            }
        }
    }
}
