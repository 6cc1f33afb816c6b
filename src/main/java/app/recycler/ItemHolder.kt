/*
 * Wraps an inflated item view and caches child views by id, so binders can call the setter helpers
 * on each bind without fresh lookups. Every setter goes through findView and does nothing when the
 * layout has no view with that id.
 */
package app.recycler

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.kotlinExt.setThrottledClickListener

class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val views: SparseArray<View> = SparseArray()

    // Looks up a view by id once and caches the result (a missing view is cached too)
    fun <T : View> findView(@IdRes id: Int): T? {
        var view: View? = views.get(id)
        if (view == null) {
            view = itemView.findViewById<View>(id)
            views.put(id, view)
        }
        return view as? T
    }

    fun setText(@IdRes id: Int, text: CharSequence?) {
        findView<TextView>(id)?.text = text
    }

    fun setViewVisible(@IdRes id: Int, visible: Boolean) {
        // Hiding uses GONE, so the view also gives up its layout space.
        val visibility = if (visible) View.VISIBLE else View.GONE
        findView<View>(id)?.visibility = visibility
    }

    fun setImageResource(@IdRes id: Int, @DrawableRes resId: Int) {
        findView<ImageView>(id)?.setImageResource(resId)
    }

    fun setViewEnabled(@IdRes id: Int, enabled: Boolean) {
        findView<View>(id)?.isEnabled = enabled
    }

    fun setViewSelected(@IdRes id: Int, selected: Boolean) {
        findView<View>(id)?.isSelected = selected
    }

    fun setOnClickListener(@IdRes id: Int, listener: View.OnClickListener) {
        // Clicks go through setThrottledClickListener with its default interval, not the 1000 ms
        // used for whole-item clicks in DataListAdapter.
        findView<View>(id)?.setThrottledClickListener { listener.onClick(it) }
    }

    companion object {
        fun create(parent: ViewGroup, @LayoutRes layoutId: Int): ItemHolder {
            // attachToRoot is false because RecyclerView attaches the view itself; the parent
            // still supplies the layout params.
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return ItemHolder(view)
        }
    }
}
