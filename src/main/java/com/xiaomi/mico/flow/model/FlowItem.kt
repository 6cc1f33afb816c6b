/*
 * Models one feed node as read by Gson: its display text, ui type, stat params, images, hint,
 * target and nested child items (the child items can come from "items" or "tabs"). The free-form
 * extra JSON string is decoded lazily into a map, and typed views such as the rank list, vip bar,
 * music id and songs are read from that map. Equality and hashing cover the constructor fields
 * plus enableHeaderRightIcon. The header helpers work out title-row and right-icon visibility from
 * showTitle, that flag and the target uri.
 */
package com.xiaomi.mico.flow.model

import android.net.Uri
import androidx.annotation.Keep
import B9.GsonProvider
import com.google.gson.annotations.SerializedName
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.flow.config.UiTypeConstants
import com.xiaomi.mico.flow.ui.support.buildDisplayKey
import playlist.display.BaseItem
import playlist.display.LayoutInfo

@Keep
data class FlowItem(
    val id: String = "",
    @SerializedName("show_title")
    val showTitle: Boolean = true,
    val title: String = "",
    @SerializedName("sub_title", alternate = ["secondary_title"])
    val subTitle: String = "",
    @SerializedName("content_desc")
    val contentDesc: String = "",
    @SerializedName("ui_type")
    val uiType: UiType = UiType(),
    @SerializedName("stat")
    val statParams:  HashMap<String, Any> = HashMap(),
    @SerializedName(value = "items", alternate = ["tabs"])
    val items: ArrayList<FlowItem>? = null,
    val images: Images? = null,
    val hint: Hint = Hint(),
    val target: Target? = null,
    val extra: String = "",
) : BaseItem() {

    @Transient
    var layoutInfo: LayoutInfo? = null

    // 组成id的关键信息
    val diffKey: String
        get() = buildDisplayKey(this)

    /**
     *  对比items 里面的内容, 添加业务数据的时候需要修改
     *
     */
    fun contentEqualsIgnoringItems(other: FlowItem): Boolean {
        // This makes the same checks as equals but leaves out items, so a parent's own content can
        // be compared apart from its children.
        return this.id == other.id
                && this.showTitle == other.showTitle
                && this.title == other.title
                && this.subTitle == other.subTitle
                && this.contentDesc == other.contentDesc
                && this.uiType == other.uiType
                && this.statParams == other.statParams
                && this.images == other.images
                && this.hint == other.hint
                && this.target == other.target
                && this.extra == other.extra
                // 控制头部右边的icon
                && this.enableHeaderRightIcon == other.enableHeaderRightIcon
    }

    @delegate:Transient
    val extraMap: HashMap<String, Any> by lazy {
        // The map is decoded once, the first time extraMap or any property built on it is read.
        // Because the delegate is transient, Gson skips the cached value.
        GsonProvider.fromJsonMap(extra, Any::class.java)
    }

    @delegate:Transient
    val rankList: List<RankInfo> by lazy {
        // Takes the "rankList" entry of the decoded extra map and converts it to RankInfo objects.
        GsonProvider.convertToList(extraMap["rankList"], RankInfo::class.java)
    }

    @delegate:Transient
    val vipBarInfo: VipBarInfo by lazy {
        // Falls back to VipBarInfo.empty when the conversion yields null, so callers never get
        // null.
        GsonProvider.convertToObject(
            extraMap["vipbar"],
            VipBarInfo::class.java
        ) ?: VipBarInfo.empty
    }

    @delegate:Transient
    val musicId: String by lazy {
        // A missing "musicId" key gives an empty string; any other value is turned into text by
        // toString.
        extraMap["musicId"]?.toString() ?: ""
    }

    @delegate:Transient
    val songListJson: String by lazy {
        // Writes the "songList" entry back to JSON so that songList can parse it with a concrete
        // element type. An absent key gives an empty string.
        extraMap["songList"]?.let { GsonProvider.toJsonString(it) } ?: ""
    }

    @delegate:Transient
    val songList: List<Music.Song> by lazy {
        GsonProvider.fromJsonList(songListJson, Music.Song::class.java)
    }

    /**
     * 头部右边icon(如刷新)显示或隐藏的依据
     */
    var enableHeaderRightIcon: Boolean = true

    /**
     * Replaces the data-class equals so that enableHeaderRightIcon, a body property, is compared
     * too. layoutInfo and the lazy values are left out, and nested items compare recursively
     * through this same method.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is FlowItem) {
            return false
        }
        return this.id == other.id
                && this.showTitle == other.showTitle
                && this.title == other.title
                && this.subTitle == other.subTitle
                && this.contentDesc == other.contentDesc
                && this.uiType == other.uiType
                && this.statParams == other.statParams
                && this.items == other.items
                && this.images == other.images
                && this.hint == other.hint
                && this.target == other.target
                && this.extra == other.extra
                && this.enableHeaderRightIcon == other.enableHeaderRightIcon
    }

    override fun hashCode(): Int {
        // Folds the same fields as equals with multiplier 31, using 0 for a null items, images or
        // target, so items that are equal get the same hash.
        var result = id.hashCode()
        result = 31 * result + showTitle.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + contentDesc.hashCode()
        result = 31 * result + uiType.hashCode()
        result = 31 * result + statParams.hashCode()
        result = 31 * result + (items?.hashCode() ?: 0)
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + hint.hashCode()
        result = 31 * result + (target?.hashCode() ?: 0)
        result = 31 * result + extra.hashCode()
        result = 31 * result + enableHeaderRightIcon.hashCode()
        return result
    }


    /**
     * True when uiType.name matches one of the four block-grid types: plain, horizontal, category
     * horizontal or rank.
     */
    fun isBlockUiType() =
        listOf(
            UiTypeConstants.BLOCK_GRID.uiType,
            UiTypeConstants.BLOCK_GRID_HORIZONTAL.uiType,
            UiTypeConstants.BLOCK_GRID_CATEGORY_HORIZONTAL.uiType,
            UiTypeConstants.BLOCK_GRID_RANK.uiType
        ).contains(this.uiType.name)

    fun isMarketingBarUiType() = this.uiType.name == UiTypeConstants.DISPLAY_ITEM_MARKETING_BAR.uiType

    /**
     *  展示header
     */
    fun showHeader(): Boolean {
        // The header shows when the title is on, and also when showTitle is false but a right icon
        // is shown.
        return showTitle || showHeaderRightIcon()
    }

    /**
     *  展示头部的右边icon 可能是刷新
     *
     */
    fun showHeaderRightIcon(): Boolean {
        // Needs both the flag and a non-empty target uri; a null target or null uri gives false.
        return enableHeaderRightIcon && target?.uri?.isNotEmpty() == true
    }

    /**
     * 判断是否刷新
     */
    fun showRefresh(): Boolean {
        return enableHeaderRightIcon && target?.uri?.let { Uri.parse(it)?.path } == "/refresh_card"
    }

    fun statOperationType(): String {
        // Marketing-bar items report "function" and all others report "item", using the same test
        // as isMarketingBarUiType.
        return if (uiType.name == UiTypeConstants.DISPLAY_ITEM_MARKETING_BAR.uiType) {
            "function"
        } else {
            "item"
        }
    }


}
