/*
 * Binds music channels into a list that uses two row layouts. Items flagged
 * isLocalSelfCreateHolder get their own view type and layout and are left unfilled; every other
 * item shows a title, a song count and a cover. getItemViewType chooses the type, getItemLayoutId
 * maps it to a layout, and findItemById looks channels up by id.
 */
package app.playlist

import android.view.View
import android.widget.ImageView
import app.recycler.DataListAdapter
import app.recycler.ItemClickListener2
import app.recycler.ItemHolder
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.common.util.GlideUtils

abstract class ChannelListAdapter(
    dataList: ArrayList<Music.Channel>,
    itemClickListener2: ItemClickListener2,
) : DataListAdapter<Music.Channel>(dataList, itemClickListener2) {

    private val selfCreateViewType = 1
    private val channelViewType = 2

    override fun onBindItem(holder: ItemHolder, position: Int) {
        val channel = getItem(position)
        // Placeholder rows use the layout for selfCreateViewType and need no data bound.
        if (channel.isLocalSelfCreateHolder) {
            return
        }
        val context = holder.itemView.context
        // Channels whose songListType is "USER_CHILD" show a fixed string resource instead of
        // their own name.
        holder.setText(2131365231, if ("USER_CHILD" == channel.songListType) context.getString(2131953890) else channel.name)
        // A negative songCount gives an empty subtitle instead of a formatted count.
        val subtitle = if (channel.songCount >= 0) holder.itemView.context.getString(2131955522, channel.songCount) else ""
        holder.setText(2131362550, subtitle)
        val cover = holder.itemView.context.resources.getDimensionPixelOffset(2131167489)
        GlideUtils.loadCenterCropWithDimens(context, channel.cover, holder.findView<View>(2131362555) as ImageView, cover,
            2131232068, 2131167110, 2131167110)
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return if (viewType == selfCreateViewType) 2131558880 else 2131559347
    }

    override fun findItemById(id: String): Music.Channel? {
        for (channel in dataList) {
            // The id is compared as text, so a numeric id of 42 matches "42"; the first match wins
            // and null means no match.
            if ("${channel.id}" == id) {
                return channel
            }
        }
        return null
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isLocalSelfCreateHolder) selfCreateViewType else channelViewType
    }
}
