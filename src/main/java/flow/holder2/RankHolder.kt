/*
 * Fills three TextViews with the first three entries of a flow item's rank list, each as "title -
 * subTitle" with the part after the title tinted in a fixed translucent colour. Entries past the
 * third are ignored. Rows without an entry are cleared, and all three are cleared when the list is
 * null or empty, so a reused view shows no stale ranks. Views and colour are looked up lazily once
 * per holder.
 */
package flow.holder2

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.flow.holder.FlowItemViewHolder
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.flow.model.RankInfo
import com.xiaomi.mico.music.IdRes
import com.xiaomi.mico.music.createColoredSpan
import playlist.display.BaseItem

class RankHolder(itemView: View) : FlowItemViewHolder(itemView) {
    private val rank1Text by lazy { findRank1(itemView) }
    private val rank2Text by lazy { findRank2(itemView) }
    private val rank3Text by lazy { findRank3(itemView) }
    private val rankColor by lazy { parseRankColor() }

    override fun bindItem(item: BaseItem?) {
        bindFlowItem(item as FlowItem?)
    }

    override fun bindFlowItem(item: FlowItem?) {
        super.bindFlowItem(item)
        val rankList: List<RankInfo>? = item?.rankList
        if (rankList.isNullOrEmpty()) {
            rank1Text.text = ""
            rank2Text.text = ""
            rank3Text.text = ""
        } else {
            val rank1 = rankList[0]
            val rank1Str = "${rank1.title} - ${rank1.subTitle}"
            // The span runs from the title's length to the string's end: title "Song" with
            // subTitle "Singer" gives "Song - Singer", 13 chars, so 4 to 13 covers " - Singer".
            rank1Text.text = rank1Str.createColoredSpan(rank1.title.length, rank1Str.length, rankColor)

            // The size check keeps index 1 in bounds; a one-entry list leaves rows two and three
            // empty.
            rank2Text.text = if (rankList.size > 1) {
                val rank2 = rankList[1]
                val rank2Str = "${rank2.title} - ${rank2.subTitle}"
                rank2Str.createColoredSpan(rank2.title.length, rank2Str.length, rankColor)
            } else {
                ""
            }

            rank3Text.text = if (rankList.size > 2) {
                val rank3 = rankList[2]
                val rank3Str = "${rank3.title} - ${rank3.subTitle}"
                rank3Str.createColoredSpan(rank3.title.length, rank3Str.length, rankColor)
            } else {
                ""
            }
        }
    }

    companion object {
        private fun findRank1(view: View) =
            view.findViewById<TextView>(IdRes.tv_rank_1)

        private fun findRank2(view: View) =
            view.findViewById<TextView>(IdRes.tv_rank_2)

        private fun findRank3(view: View) =
            view.findViewById<TextView>(IdRes.tv_rank_3)

        private fun parseRankColor(): Int {
            // ARGB: alpha 0x66, 102 of 255 (about 40%), over black.
            return Color.parseColor("#66000000")
        }
    }

}
