/*
 * Turns taps on flow items and their corner icons into statistics events and navigation, and
 * removes stale items after a card click. Both click handlers build one stat map from the view
 * holder and the fragment's stat params. They track it, store it as flow params, then walk the
 * target's next chain, opening each target in order through buildTargetParams and openTargetUri. A
 * card click instead records the click in RecentIdFilter and removes adapter items the filter no
 * longer accepts.
 */
package com.xiaomi.mico.flow.ui

import app.flow.adapter.FlowItemAdapter
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.flow.ItemClickListener
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.flow.model.Target
import com.xiaomi.mico.flow.ui.support.buildDisplayJson
import com.xiaomi.mico.flow.ui.support.getDefaultCover
import com.xiaomi.mico.flow.ui.support.getPlayableSongsJson
import com.xiaomi.mico.flow.ui.support.isPlaySongListTarget
import com.xiaomi.mico.flow.ui.support.isPlaySongTarget
import com.xiaomi.mico.flow.ui.support.isSongListTarget
import com.xiaomi.mico.flow.viewModel.FlowViewModel
import playlist.display.BaseItem
import playlist.display.RecentIdFilter
import app.flow.holder.FlowBaseViewHolder
import route.SchemaBuilder
import account2.MicoServices
import java.net.URLEncoder

internal class BlockItemClickListener(
    private val fragment: BlockListFragment,
    private val flowAdapter: FlowItemAdapter,
) : ItemClickListener {

    override fun onItemClick(viewHolder: FlowBaseViewHolder) {
        // The cast throws if the holder's item is some other non-null type; only a null item
        // returns early.
        val flowData = viewHolder.item as FlowItem? ?: return
        val statParams = FlowViewModel.buildStatMap(viewHolder, fragment.getStatParamsOf())
        statParams["click_location"] = "display_item"
        // Content navigation params are added only when the host activity is not a
        // BlockDetailActivity.
        MicoServices.statsManager.track(
            StatKey.item_click,
            addContentNavParams = fragment.activity !is BlockDetailActivity,
            attributes = statParams,
        )
        MicoServices.statsManager.updateFlowParams(statParams)
        var nextTarget: Target? = flowData.target
        // Each target in the next chain is opened in order with the same stat map. A chain of two
        // targets opens two schemas, and a null target opens none.
        while (nextTarget != null) {
            val targetParams = buildTargetParams(flowData, nextTarget)
            openTargetUri(nextTarget.uri, statParams, targetParams)
            nextTarget = nextTarget.next
        }
    }

    override fun onIconClick(viewHolder: FlowBaseViewHolder, type: ItemClickListener.IconClickType) {
        val flowData = viewHolder.item as FlowItem? ?: return
        // A refresh tap while the network guide is shown is dropped before any stat is tracked.
        if (type == ItemClickListener.IconClickType.REFRESH_CARD && fragment.isNetworkGuideShown()) return
        val statParams = FlowViewModel.buildStatMap(viewHolder, fragment.getStatParamsOf())
        statParams["click_location"] = type.stat
        if (type == ItemClickListener.IconClickType.MORE) {
            statParams["operation_type"] = "function"
        }
        MicoServices.statsManager.track(
            StatKey.item_click,
            addContentNavParams = fragment.activity !is BlockDetailActivity,
            attributes = statParams,
        )
        MicoServices.statsManager.updateFlowParams(statParams)
        // The when has no else, so every IconClickType constant needs a branch, and a new constant
        // will not compile until it is mapped. Corner taps read that image's own target, so
        // missing images leave nextTarget null and only the stat event happens.
        var nextTarget: Target? = when (type) {
            ItemClickListener.IconClickType.TITLE_CARD -> flowData.target
            ItemClickListener.IconClickType.LEFT_TOP_CORNER -> flowData.images?.leftTopCorner?.target
            ItemClickListener.IconClickType.RIGHT_TOP_CORNER -> flowData.images?.rightTopCorner?.target
            ItemClickListener.IconClickType.CENTER_CORNER -> flowData.images?.centerCorner?.target
            ItemClickListener.IconClickType.LEFT_BOTTOM_CORNER -> flowData.images?.leftBottomCorner?.target
            ItemClickListener.IconClickType.RIGHT_BOTTOM_CORNER -> flowData.images?.rightBottomCorner?.target
            ItemClickListener.IconClickType.REFRESH_CARD -> flowData.target
            ItemClickListener.IconClickType.MORE -> flowData.target
        }
        while (nextTarget != null) {
            val targetParams = buildTargetParams(flowData, nextTarget)
            openTargetUri(nextTarget.uri, statParams, targetParams)
            nextTarget = nextTarget.next
        }
    }

    override fun onCardClick(card: BaseItem, id: Long?) {
        // Unlike the other handlers, this cast throws for a card that is not a FlowItem, including
        // null.
        val flowData = card as FlowItem
        removeStaleItems(flowData, id)
    }

    /**
     * 生成目标解析所需的上下文数据。
     *
     * 处理不同类型目标时，可能需要额外的数据（如歌单、专辑、单曲等），
     * 这里统一封装为 HashMap，没有数据时返回 null。
     */
    fun buildTargetParams(flowData: FlowItem, target: Target): HashMap<String, Any?>? {
        val params = HashMap<String, Any?>()
        // Branches are tried in order and only the first match fills the map, so a target that is
        // both a play-song-list and an album target gets only songList.
        when {
            target.isPlaySongListTarget() -> {
                // 播放列表类目标携带歌曲列表。
                target.getPlayableSongsJson()?.let { params["songList"] = it }
            }

            target.isAlbum() && target.uri.isNotEmpty() -> {
                // 专辑/歌单类目标补齐默认封面、标题、列表类型与播放量信息。
                val fallbackCover = URLEncoder.encode(getDefaultCover(flowData), "UTF-8")
                val fallbackTitle = URLEncoder.encode(flowData.title, "UTF-8")
                params["key_default_cover"] = fallbackCover
                params["key_default_title"] = fallbackTitle
                params["key_list_type"] = target.type
                val playCount = flowData.hint.leftText
                if (playCount.isNotEmpty()) {
                    params["key_play_count"] = playCount
                }
                val coverBackground = flowData.images?.background?.url.orEmpty()
                if (coverBackground.isNotEmpty()) {
                    params["key_cover_background"] = URLEncoder.encode(coverBackground, "UTF-8")
                }
                if (target.isSongListTarget()) {
                    target.buildDisplayJson()?.let { display ->
                        params["quickSongCache"] = URLEncoder.encode(display, "UTF-8")
                    }
                }
            }

            target.isSingleSong() -> {
                // 单曲目标携带歌曲 id 与歌曲列表。
                if (target.isPlaySongTarget()) {
                    params["musicId"] = flowData.musicId
                    params["songList"] = flowData.songListJson
                }
            }
        }
        // An empty map becomes null, for example a play-song-list target whose songs JSON is null.
        return params.takeIf { it.isNotEmpty() }
    }

    /**
     * 目标跳转入口。
     *
     * 以来源卡片/条目参数和目标参数拼装跳转 schema，并交给 schema 处理。
     */
    fun openTargetUri(targetUri: String, statParams: Map<String, Any?>, extraParams: Map<String, Any?>?) {
        // Keeps card_id, item_id, item_title and any album_ key, then prefixes the card_ and item_
        // ones with from_. For example, card_id becomes from_card_id, while album_name stays
        // album_name.
        val fromParams = statParams.filterKeys { key ->
            key in setOf("card_id", "item_id", "item_title") || key.startsWith("album_")
        }.mapKeys { entry ->
            if (entry.key.startsWith("card_") || entry.key.startsWith("item_")) {
                "from_${entry.key}"
            } else {
                entry.key
            }
        }
        val originParams = buildMap<String, Any?> {
            putAll(fromParams)
            remove("card_title")
        }
        val schema = SchemaBuilder.build(targetUri, originParams, extraParams)
        // With no context the schema is built but never handled.
        fragment.context?.let { MicoServices.schemaService.handleSchema(it, schema) }
    }

    /**
     * 记录本次点击，并移除未通过过滤的卡片。
     */
    fun removeStaleItems(flowData: FlowItem, id: Long?) {
        val recentFilter = RecentIdFilter
        // A null id is recorded as -1, so the filter always receives a value.
        recentFilter.recordInclude(fragment.channel.code, flowData.id, id ?: -1L)
        val filtered = recentFilter.applyFilters(flowAdapter.items.filterIsInstance<FlowItem>(), fragment.channel.code)

        val filteredIds = filtered.map { it.id }
        // Items are compared by id, so one item that passes the filter keeps every adapter item
        // sharing its id; entries that are not FlowItem are never removed.
        val staleItems = flowAdapter.items.filterIsInstance<FlowItem>().filterNot { item ->
            filteredIds.contains(item.id)
        }

        staleItems.forEach { flowAdapter.removeItem(it) }
    }
}
