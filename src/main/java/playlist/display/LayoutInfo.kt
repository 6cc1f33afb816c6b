/*
 * Computes the pixel sizes of one flow display item from a base cell width, the item's UiType and
 * its parent's UiType. Width, alignment, title size and aspect ratio are lazy values that come
 * only from the constructor arguments. Item height, poster width and poster height are filled by
 * layout(). Each of their getters calls layout() first, so the first read computes the sizes once
 * and later reads reuse them. layout() picks a formula by the item's UiType name and logs a
 * warning when the poster gets a non-positive size.
 */
package playlist.display

import android.view.Gravity
import app.diagnostics.LogChannels
import app.res2.Dimens
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.flow.config.UiTypeConstants
import com.xiaomi.mico.flow.config.UiTypeFocusEnum
import com.xiaomi.mico.flow.model.UiType
import com.xiaomi.mico.flow.ui.ItemLayoutConfig
import kotlin.math.max

/**
 * 布局信息类
 * 用于计算和缓存显示项的布局参数
 */
data class LayoutInfo(
    val baseCellWidth: Float,
    val parentUiType: UiType,
    val uiType: UiType,
) {
    /**
     * These backing values are filled by layout(). They are not constructor properties, so the
     * data class equals, hashCode and copy ignore them, and a copy starts out with laidOut false.
     */
    private var _itemHeight = 0
    private var _posterWidth = 0
    private var _posterHeight = 0
    /**
     * Makes layout() run only once per instance.
     */
    private var laidOut = false


    /**
     * The base cell width times the column span, truncated. For example, 200.5 × 2 gives 401.
     */
    val itemWidth: Int by lazy {
        (baseCellWidth * uiType.displayItemPos.columnSpan).toInt()
    }

    /**
     * 焦点枚举
     * 决定内容在单元格中的对齐方式
     */
    private val focusEnum: UiTypeFocusEnum by lazy {
        // Falls back to CENTER when no entry's focusEnum matches the parent's.
        UiTypeFocusEnum.entries.find { it.focusEnum == parentUiType.focusEnum }
            ?: UiTypeFocusEnum.CENTER
    }

    /**
     * 重力（对齐方式）
     * 根据焦点枚举确定内容对齐方式
     */
    val gravity: Int by lazy {
        // The when covers every entry without an else, so CENTER centers the content and every
        // other focus mode aligns it to start and top.
        when (focusEnum) {
            UiTypeFocusEnum.CENTER -> Gravity.CENTER
            UiTypeFocusEnum.LEFT_SINGLE, UiTypeFocusEnum.LEFT_DOUBLE, UiTypeFocusEnum.NO_TITLE -> Gravity.START or Gravity.TOP
        }
    }

    /**
     * 标题行数
     * 基于父 UiType 计算
     */
    val titleLineCount: Int by lazy {
        ItemLayoutConfig.getTitleLineCount(parentUiType)
    }


    /**
     * 标题高度
     * 基于 [titleLineCount] 计算
     */
    val titleHeight: Int by lazy {
        // The title height is derived only from the line count, so items with the same parent type
        // get the same title space.
        ItemLayoutConfig.getLineBottom(titleLineCount)
    }

    /**
     * 项目高度
     */
    val itemHeight: Int
        get() {
            // The same lazy trigger is used for posterWidth and posterHeight below.
            layout()
            return _itemHeight
        }

    /**
     * 海报宽度
     */
    val posterWidth: Int
        get() {
            layout()
            return _posterWidth
        }

    /**
     * 海报高度
     */
    val posterHeight: Int
        get() {
            layout()
            return _posterHeight
        }

    /**
     * 宽高比
     * 确定图片的宽高比
     */
    private val ratio: Float by lazy {
        // A zero or negative ratio falls back to 1. This keeps the divisions in layout() from
        // going by zero or producing negative heights.
        if (parentUiType.ratio > 0) {
            parentUiType.ratio
        } else {
            1.0f
        }
    }


    /**
     * 海报宽高无效时输出日志。
     * QUICK_PLAY 类型不计算海报尺寸，跳过。
     */
    private fun warnIfPosterSizeInvalid() {
        if (_posterWidth <= 0 || _posterHeight <= 0) {
            // QUICK_PLAY 不计算海报尺寸
            if (uiType.name == UiTypeConstants.DISPLAY_ITEM_QUICK_PLAY.uiType) return
            // The message logs every input to the size formulas, so the failing branch can be
            // rebuilt from one log line.
            LogChannels.flowLogger.warn(
                "poster size invalid: " +
                        "uiType=${uiType.name} " +
                        "pw=$_posterWidth ph=$_posterHeight " +
                        "itemW=$itemWidth itemH=$_itemHeight " +
                        "ratio=$ratio unitary=${parentUiType.unitary} " +
                        "titleH=$titleHeight baseCellW=$baseCellWidth"
            )
        }
    }

    /**
     * 布局计算
     * 根据不同的 UI 类型计算项目和海报的尺寸
     */
    fun layout() {
        if (laidOut) return

        // The name is compared with each constant's uiType string. Names that match no constant
        // fall through to the square default.
        when (uiType.name) {
            // 封面标题类型
            UiTypeConstants.DISPLAY_ITEM_COVER_TITLE.uiType -> {
                // The poster fills the item width minus horizontal padding on both sides, and its
                // height follows the ratio. The item adds vertical padding but no title. For
                // example, with itemWidth 400, padding 10 and ratio 1.9, the poster is 380 × 200.
                _posterWidth = itemWidth - ItemLayoutConfig.horizontalPadding * 2
                _posterHeight = (_posterWidth / ratio).toInt()
                _itemHeight = _posterHeight + ItemLayoutConfig.verticalPaddingTotal
            }

            // 通用样式类型 - 根据 unitary 标志决定布局方式
            UiTypeConstants.DISPLAY_ITEM_STYLE_COMMON.uiType -> {
                _posterWidth = itemWidth - ItemLayoutConfig.horizontalPadding * 2
                // Unitary items size the poster from their full width. Non-unitary items compute
                // one base cell's full height and multiply it by rowSpan, so a tall item lines up
                // with stacked single cells.
                if (parentUiType.unitary) {
                    // unitary：按海报宽度和宽高比计算
                    _posterHeight = (_posterWidth / ratio).toInt()
                    _itemHeight =
                        _posterHeight + ItemLayoutConfig.verticalPaddingTotal + ItemLayoutConfig.spacePadding + titleHeight
                } else {
                    // 非 unitary：按基础单元格宽度计算后乘以 rowSpan
                    val columnWidth = baseCellWidth - ItemLayoutConfig.horizontalPadding * 2
                    // For example, with baseCellWidth 200, padding 10 and ratio 1, the cell poster
                    // is 180. With titleHeight 40, spacePadding 8 and verticalPaddingTotal 20, the
                    // cell is 248. With rowSpan 2 the item is 496.
                    val cellPosterHeight = columnWidth / ratio
                    _itemHeight =
                        ((cellPosterHeight + titleHeight + ItemLayoutConfig.spacePadding + ItemLayoutConfig.verticalPaddingTotal) * uiType.displayItemPos.rowSpan).toInt()
                    // The poster takes whatever height is left after one title and one set of
                    // paddings. In the example above that is 496 − 68 = 428. Its width still comes
                    // from itemWidth, so its shape follows the span rather than the ratio.
                    _posterHeight =
                        _itemHeight - titleHeight - ItemLayoutConfig.spacePadding - ItemLayoutConfig.verticalPaddingTotal
                }
            }

            // 日常推荐类型 - 根据 unitary 标志决定布局方式
            UiTypeConstants.DISPLAY_ITEM_DAILY_RECOMMENDATION.uiType -> {
                // Same formulas as the common style branch.
                _posterWidth = itemWidth - ItemLayoutConfig.horizontalPadding * 2
                if (parentUiType.unitary) {
                    // unitary：按海报宽度和宽高比计算
                    _posterHeight = (_posterWidth / ratio).toInt()
                    _itemHeight =
                        _posterHeight + ItemLayoutConfig.verticalPaddingTotal + ItemLayoutConfig.spacePadding + titleHeight
                } else {
                    // 非 unitary：按基础单元格宽度计算后乘以 rowSpan
                    val columnWidth = baseCellWidth - ItemLayoutConfig.horizontalPadding * 2
                    val cellPosterHeight = columnWidth / ratio
                    _itemHeight =
                        ((cellPosterHeight + titleHeight + ItemLayoutConfig.spacePadding + ItemLayoutConfig.verticalPaddingTotal) * uiType.displayItemPos.rowSpan).toInt()
                    _posterHeight =
                        _itemHeight - titleHeight - ItemLayoutConfig.spacePadding - ItemLayoutConfig.verticalPaddingTotal
                }
            }

            // 圆形海报类型 - 根据 unitary 标志决定布局方式
            UiTypeConstants.DISPLAY_ITEM_CIRCLE_POSTER.uiType -> {
                // Same formulas as the common style branch.
                _posterWidth = itemWidth - ItemLayoutConfig.horizontalPadding * 2
                if (parentUiType.unitary) {
                    // unitary：按海报宽度和宽高比计算
                    _posterHeight = (_posterWidth / ratio).toInt()
                    _itemHeight =
                        _posterHeight + ItemLayoutConfig.verticalPaddingTotal + ItemLayoutConfig.spacePadding + titleHeight
                } else {
                    // 非 unitary：按基础单元格宽度计算后乘以 rowSpan
                    val columnWidth = baseCellWidth - ItemLayoutConfig.horizontalPadding * 2
                    val cellPosterHeight = columnWidth / ratio
                    _itemHeight =
                        ((cellPosterHeight + titleHeight + ItemLayoutConfig.spacePadding + ItemLayoutConfig.verticalPaddingTotal) * uiType.displayItemPos.rowSpan).toInt()
                    _posterHeight =
                        _itemHeight - titleHeight - ItemLayoutConfig.spacePadding - ItemLayoutConfig.verticalPaddingTotal
                }
            }

            // 快速播放类型 - 只计算项目高度
            UiTypeConstants.DISPLAY_ITEM_QUICK_PLAY.uiType -> {
                // Only the item height is set. Poster width and height stay 0, which is why the
                // warning skips this type.
                val posterWidth = itemWidth - ItemLayoutConfig.horizontalPadding * 2
                _itemHeight = (posterWidth / ratio).toInt() + ItemLayoutConfig.verticalPaddingTotal
            }

            // V3 版本 RANK 特殊处理
            UiTypeConstants.DISPLAY_ITEM_RANK_V3.uiType -> {
                // The ratio-based height uses the full item width with no horizontal padding.
                val columnWidth = itemWidth
                _itemHeight = (columnWidth / ratio).toInt()
                val minPosterSize =
                    AppContext.requireApplication().resources.getDimensionPixelSize(Dimens.size_v3_136dp)

                // 高度取固定尺寸与按宽高比计算值中的较大者
                _itemHeight = max(_itemHeight, minPosterSize + ItemLayoutConfig.size9dp * 2)

                // 海报为正方形，上下各留 9dp padding
                _posterWidth = _itemHeight - ItemLayoutConfig.size9dp * 2
                // The square side equals the item height minus both 9dp paddings. Because of the
                // max above, it is never smaller than the size_v3_136dp dimension.
                _posterHeight = _posterWidth
            }
            // V2 版本 RANK 类型
            UiTypeConstants.DISPLAY_ITEM_RANK_V2.uiType -> {
                val columnWidth = itemWidth
                // Unlike the other types, this uses the rank-specific horizontal padding.
                val posterWidth = columnWidth - ItemLayoutConfig.rankHorizontalPadding * 2
                _posterHeight = (posterWidth / ratio).toInt()
                _itemHeight = _posterHeight + ItemLayoutConfig.verticalPaddingTotal
                // The poster is square, with its side set by the ratio-based height.
                _posterWidth = _posterHeight
            }

            // 音乐 RANK 类型 - 有额外 padding
            UiTypeConstants.DISPLAY_ITEM_MUSIC_RANK.uiType -> {
                val columnWidth = itemWidth
                val posterWidth = columnWidth - ItemLayoutConfig.horizontalPadding * 2
                val posterHeight = (posterWidth / ratio).toInt()
                // The item adds 10dp above and below instead of verticalPaddingTotal.
                _itemHeight = posterHeight + ItemLayoutConfig.size10dp * 2
                _posterHeight = posterHeight
                _posterWidth = _posterHeight
            }

            // 默认布局
            else -> {
                val columnWidth = itemWidth
                val posterWidth = columnWidth - ItemLayoutConfig.horizontalPadding * 2
                _posterHeight = (posterWidth / ratio).toInt()
                _itemHeight = _posterHeight + ItemLayoutConfig.verticalPaddingTotal
                // The poster is square here as well, using the height computed from the padded
                // width and the ratio.
                _posterWidth = _posterHeight
            }
        }
        // Set before the check, so size reads made during or after logging do not rerun the
        // layout.
        laidOut = true
        warnIfPosterSizeInvalid()
    }
}
