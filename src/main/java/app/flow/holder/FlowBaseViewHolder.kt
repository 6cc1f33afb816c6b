package app.flow.holder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.flow.ItemClickListener
import playlist.display.BaseItem
import ui.common.ItemExposureProxy

/**
 * Flow 项 ViewHolder 基类。
 *
 * 约定：
 * - 通过 `bindItem()` / `bindItemWithPayloads()` 接收业务数据。
 * - 子类通过覆写 `bindItem()` 完成业务绑定。
 */
abstract class FlowBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * 当前绑定的数据项
     */
    var item: BaseItem? = null
        /**
         * Only bindItem assigns this, so subclasses must reach the base bindItem for item to stay
         * in step with what is shown.
         */
        private set

    var itemExtras: ItemExposureProxy? = null


    /**
     * itemView 被回收时回调，子类在此做清理工作
     */
    open fun onRecycled() {}

    /**
     * ViewHolder 脱离时回调
     */
    open fun onDetached() {}

    /**
     * ViewHolder 解绑时回调，子类在此做清理工作
     */
    open fun onUnbound() {}

    /**
     * ViewHolder 挂载时回调
     */
    open fun onAttached() {}

    /**
     * 绑定flowItem数据
     */
    open fun bindItem(item: BaseItem?) {
        // A null item is stored too, so the holder's previous item is dropped.
        this.item = item
    }

    /**
     * 带 payload 的绑定，默认直接全量重新绑定
     */
    open fun bindItemWithPayloads(item: BaseItem?, payloads: List<*>) {
        // Payloads are ignored here, so every partial update becomes a full rebind unless a
        // subclass overrides this.
        this.bindItem(item)
    }

    /**
     * 点击监听
     */
    var clickListener: ItemClickListener? = null

    var parentHolder: FlowBaseViewHolder? = null

    /**
     * 默认空实现
     */
    fun loadImageUrl(view: ImageView?, url: String) {}
}
