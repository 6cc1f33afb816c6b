/*
 * Maps each flow block's uiType string to a numeric viewType and to a factory that inflates a
 * layout and wraps it in a view holder. Lookup goes from string to viewType through
 * uiTypeToViewType, then from viewType to constant through viewTypeToConstant, whose
 * createViewHolder builds the holder for a parent ViewGroup. Both maps are filled once from
 * values() when the companion is initialized, so they hold every constant whatever its enable
 * flag. getEnabledUiTypes lists only the uiType strings whose enable flag is set.
 */
package com.xiaomi.mico.flow.config

import android.view.LayoutInflater
import android.view.ViewGroup
import app.flow.holder.FlowBaseViewHolder
import com.xiaomi.mico.flow.ui.support.FlowViewFactory
import com.xiaomi.mico.flow.ui.viewHolder.card.HorizontalGridViewHolder
import com.xiaomi.mico.music.LayoutRes
import flow.holder.BlockRankViewHolder
import flow.holder.CategoryTabHolder
import flow.holder.SpannedGridHolder
import flow.holder2.CirclePosterHolder
import flow.holder2.DailyRecommendHolder
import flow.holder2.PlayStateHolder
import flow.holder2.PlayingSequenceViewHolder
import flow.holder2.PlaylistCardViewHolder
import flow.holder2.PosterHolder
import flow.holder2.RankHolder
import flow.holder2.RankListViewHolder
import flow.holder2.TitleHolder
import flow.holder2.VipBarHolder

/**
 * uiType is the string key and viewType the integer key; each must be unique across constants, or
 * the companion maps keep only the last declared entry. enable defaults to true and is read only
 * by getEnabledUiTypes.
 */
enum class UiTypeConstants(val uiType: String, val viewType: Int, val enable: Boolean = true) {

    BLOCK_GRID("block_grid", 1) {
        override fun createViewHolder(parent: ViewGroup): FlowBaseViewHolder {
            val view = FlowViewFactory.inflate(parent, LayoutRes.layout_item_flow_block_grid)
            return SpannedGridHolder(view)
        }
    },
    BLOCK_GRID_HORIZONTAL("block_grid_hr", 2) {
        override fun createViewHolder(parent: ViewGroup): FlowBaseViewHolder {
            val view = FlowViewFactory.inflate(parent, LayoutRes.layout_item_flow_block_grid_hr)
            return HorizontalGridViewHolder(view)
        }
    },
    BLOCK_GRID_RANK("block_grid_rank", 3) {
        override fun createViewHolder(parent: ViewGroup): FlowBaseViewHolder {
            val view = FlowViewFactory.inflate(parent, LayoutRes.layout_item_flow_block_rank)
            return BlockRankViewHolder(view)
        }
    },
    BLOCK_GRID_CATEGORY_HORIZONTAL("block_grid_category_hr", 4) {
        override fun createViewHolder(parent: ViewGroup): FlowBaseViewHolder {
            val view =
                FlowViewFactory.inflate(parent, LayoutRes.layout_item_flow_block_grid_category_hr)
            return CategoryTabHolder(view)
        }
    },


    // 通用卡片类型
    DISPLAY_ITEM_STYLE_COMMON("display_item", 200) {
        override fun createViewHolder(parent: ViewGroup): FlowBaseViewHolder {
            val view =
                FlowViewFactory.inflate(parent, LayoutRes.layout_display_item)
            return TitleHolder(view)
        }
    },
    /**
     * Shares layout_display_item with DISPLAY_ITEM_STYLE_COMMON but binds it with
     * DailyRecommendHolder; its viewType 203 is declared before 201, so declaration order (which
     * values() follows) is not viewType order.
     */
    DISPLAY_ITEM_DAILY_RECOMMENDATION("item_daily_recommendation", 203) {
        override fun createViewHolder(parent: ViewGroup): FlowBaseViewHolder {
            val view = FlowViewFactory.inflate(
                parent,
                LayoutRes.layout_display_item
            )
            return DailyRecommendHolder(view)
        }
    },
    DISPLAY_ITEM_CIRCLE_POSTER("display_item_circle", 201) {
        override fun createViewHolder(parent: ViewGroup): FlowBaseViewHolder {
            val view = FlowViewFactory.inflate(
                parent,
                LayoutRes.layout_display_item_circle_poster
            )
            return CirclePosterHolder(view)
        }
    },
    DISPLAY_ITEM_MUSIC_RANK("display_item_rank", 202) {
        override fun createViewHolder(parent: ViewGroup): FlowBaseViewHolder {
            // attachToRoot is false, so the view takes layout params from parent but is not added
            // to it here.
            val view = LayoutInflater.from(parent.context).inflate(
                LayoutRes.layout_display_item_music_rank, parent,
                false
            )
            return RankHolder(view)
        }
    },
    DISPLAY_ITEM_MARKETING_BAR("display_item_vip_bar", 204) {
        override fun createViewHolder(parent: ViewGroup): FlowBaseViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                LayoutRes.layout_display_item_marketing_bar, parent,
                false
            )
            return VipBarHolder(view)
        }
    },
    /**
     * enable = true is passed explicitly, the same as the default, so it changes nothing.
     */
    DISPLAY_ITEM_STYLE_1("display_item_info_exposure", 205, true) {
        override fun createViewHolder(parent: ViewGroup): FlowBaseViewHolder {
            val view = FlowViewFactory.inflate(
                parent,
                LayoutRes.layout_display_item_style1
            )
            return PlayStateHolder(view)
        }
    },
    DISPLAY_ITEM_QUICK_PLAY("display_item_quick_play", 206, true) {
        override fun createViewHolder(parent: ViewGroup): FlowBaseViewHolder {
            val view = FlowViewFactory.inflate(
                parent,
                LayoutRes.layout_display_item_quick_play
            )
            return PlaylistCardViewHolder(view)
        }
    },
    DISPLAY_ITEM_RANK_V2("display_item_rank_v2", 207, true) {
        override fun createViewHolder(parent: ViewGroup): FlowBaseViewHolder {
            val view = FlowViewFactory.inflate(
                parent,
                LayoutRes.layout_display_item_rank_v2
            )
            return PlayingSequenceViewHolder(view)
        }
    },
    DISPLAY_ITEM_RANK_V3("display_item_rank_v3", 208, true) {
        override fun createViewHolder(parent: ViewGroup): FlowBaseViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                LayoutRes.layout_display_item_rank_v3,
                parent, false
            )
            return RankListViewHolder(view)
        }
    },
    DISPLAY_ITEM_COVER_TITLE("display_item_cover_title", 209, true) {
        override fun createViewHolder(parent: ViewGroup): FlowBaseViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    LayoutRes.layout_display_item_cover_title,
                    parent,
                    false
                )
            return PosterHolder(view)
        }
    }

    ;

    /**
     * Abstract, so every constant must supply its own layout and holder choice or the enum does
     * not compile.
     */
    abstract fun createViewHolder(parent: ViewGroup): FlowBaseViewHolder

    companion object Queries {
        /**
         * Example: uiTypeToViewType["block_grid_rank"] is 3 and viewTypeToConstant[3] is
         * BLOCK_GRID_RANK, whose createViewHolder yields a BlockRankViewHolder; an unknown key
         * returns null from get.
         */
        val uiTypeToViewType: HashMap<String, Int> = hashMapOf()
        val viewTypeToConstant: HashMap<Int, UiTypeConstants> = hashMapOf()

        init {
            // values() runs in declaration order, so a repeated uiType or viewType would be
            // silently overwritten by the later constant.
            values().forEach {
                this.uiTypeToViewType[it.uiType] = it.viewType
                this.viewTypeToConstant[it.viewType] = it
            }
        }

        /**
         * Builds a new list on each call in declaration order; since every declared constant is
         * enabled, it returns all 14 uiType strings, starting with "block_grid".
         */
        fun getEnabledUiTypes(): List<String> {
            return values().filter { it.enable }.map { it.uiType }
        }
    }
}
