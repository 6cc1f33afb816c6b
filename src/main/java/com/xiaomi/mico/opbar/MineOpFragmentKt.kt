/*
 * Renders a horizontal row of promotional cards and reports which cards the user has actually
 * seen. OpCardList lays out one OpCard per entry in uiState.ops inside a LazyRow and binds each
 * model into the two navigation callbacks. Each OpCard draws a background image, a formatted price
 * with an optional unit, an optional tag, an optional image button and a sub line with an arrow. A
 * tap on a card goes to one of two targets depending on its horizontal position. Once scrolling
 * stops, cards that are mostly on screen and not yet in MineOpFragment.exposedCardIds are added to
 * that shared set and reported through StatsReporter.
 */
@file:JvmName("MineOpFragmentKt")

package com.xiaomi.mico.opbar

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import coil.compose.AsyncImage

import com.xiaomi.mico.R
import com.xiaomi.mico.ui.widget.SimpleText

import java.text.DecimalFormat

import kotlin.math.min

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

import app.stats2.StatsReporter

/**
 * 运营卡片
 */
@Composable
private fun OpCard(
    modifier: Modifier,
    mMineOpModel: MineOpModel,
    navigateToMainTarget: () -> Unit,
    navigateToSubTarget: () -> Unit
) {

    // Card width in pixels, written after each layout pass and read by the tap handler to turn a
    // tap's x position into a fraction of the width.
    var cardWidth by remember {
        mutableIntStateOf(0)
    }

    // pointerInput(Unit) starts its gesture block once and does not restart on recomposition, so
    // the callbacks are read through updated state to make sure a tap calls the latest lambdas.
    val navigateToMainTargetState = rememberUpdatedState(navigateToMainTarget)
    val navigateToSubTargetState = rememberUpdatedState(navigateToSubTarget)

    // Clipping comes first in the chain so the background image and all content are cut to the
    // rounded corners.
    var contentModifier =
        modifier
            .clip(RoundedCornerShape(8.dp)) //裁剪超出圆角的部分
            .onGloballyPositioned {
                cardWidth = it.size.width
            }
            .pointerInput(Unit) {
                // Taps on the left 70% of the card go to the main target and the rest to the sub
                // target; on a card 200 px wide, a tap at x = 150 gives 0.75 and goes to the sub
                // target.
                detectTapGestures(
                    onTap = {
                        //根据点击的具体位置，响应点击事件
                        if (it.x / cardWidth < 0.7f) {
                            navigateToMainTargetState.value.invoke()
                        } else {
                            navigateToSubTargetState.value.invoke()
                        }
                    }
                )
            }



    ConstraintLayout(modifier = contentModifier) {

        AsyncImage(
            model = mMineOpModel.bg_img,
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight(),
            contentScale = ContentScale.Crop,
        )

        // Seven references are created, but tag and btnText are only constrained when their
        // optional blocks below are drawn.
        val (subText, btnText, priceUnit, priceReal, unit, tag, arrow) = createRefs()

        val price = mMineOpModel.price
        // The currency prefix appears only when a price exists, so a null price leaves no stray
        // symbol.
        val priceText = if (price == null) {
            ""
        } else {
            "¥"
        }

        //价格
        //前缀(￥)
        SimpleText(
            text = priceText,
            fontSize = 13.sp,
            color = mMineOpModel.mainTextColor,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .constrainAs(priceUnit) {
                    start.linkTo(parent.start, 10.dp)
                    centerVerticallyTo(parent, 0.47f)
                }
        )


        //实际支付金额
        val discountFormat = remember { DecimalFormat("#.##") }
        // Price is divided by 100 and "#.##" drops trailing zeros, so 1999 shows "19.99", 1990
        // shows "19.9" and 2000 shows "20"; a null price gives an empty string.
        val discountText = price?.toFloat()?.div(100)?.let {
            discountFormat.format(it)
        }.orEmpty()

        SimpleText(
            text = discountText,
            fontSize = 26.sp,
            color = mMineOpModel.mainTextColor,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .constrainAs(priceReal) {
                    // The large amount shares the small prefix's baseline so both texts sit on one
                    // line despite the different font sizes.
                    baseline.linkTo(priceUnit.baseline)
                    start.linkTo(priceUnit.end, 3.dp)
                },
        )


        // A blank unit (empty or whitespace only) becomes an empty string, otherwise it gets a
        // slash prefix, so "month" is shown as "/month".
        var unitText: String? = mMineOpModel.unit

        if (mMineOpModel.unit.isBlank()) {
            unitText = null
        }

        unitText = unitText?.let {
            "/$it"
        }.orEmpty()

        //单位
        SimpleText(
            text = unitText,
            fontSize = 13.sp,
            color = mMineOpModel.mainTextColor,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .constrainAs(unit) {
                    // The unit follows the amount and also aligns to the prefix baseline, so all
                    // three price texts line up.
                    baseline.linkTo(priceUnit.baseline)
                    start.linkTo(priceReal.end, 3.dp)
                }
        )


        //标签
        if (!mMineOpModel.tag_text.isBlank()) {
            // The background comes before the padding in the chain, so the colored rounded pill
            // includes the padding around the tag text.
            SimpleText(
                text = mMineOpModel.tag_text,
                color = mMineOpModel.tagTextColor,
                fontSize = 10.sp,
                modifier = Modifier
                    .background(
                        color = mMineOpModel.tagBgColor,
                        shape = RoundedCornerShape(3.dp)
                    )
                    .padding(horizontal = 3.dp, vertical = 1.dp)
                    .constrainAs(tag) {
                        start.linkTo(priceUnit.start)
                        top.linkTo(priceUnit.bottom, 3.dp)
                    }
            )
        }


        // The 60x25 dp button is drawn only when its text is not blank; its image fills the box
        // behind the centered white label.
        if (!mMineOpModel.btn_text.isBlank()) {

            //按钮

            Box(
                modifier = Modifier
                    .size(width = 60.dp, height = 25.dp)
                    .constrainAs(btnText) {
                        end.linkTo(parent.end, 14.dp)
                        centerVerticallyTo(parent)
                    },
                contentAlignment = Alignment.Center
            ) {

                AsyncImage(
                    model = mMineOpModel.btn_img,
                    contentDescription = null,
                    modifier = Modifier
                        .matchParentSize(),
                    contentScale = ContentScale.Crop
                )

                //按钮文案
                SimpleText(
                    text = mMineOpModel.btn_text,
                    fontSize = 13.sp,
                    color = Color.White
                )
            }
        }


        //底部文案
        SimpleText(
            text = mMineOpModel.sub_text,
            fontSize = 11.sp,
            color = Color.Black.copy(0.5f),
            textAlign = TextAlign.Start,
            modifier = Modifier
                .constrainAs(subText) {
                    start.linkTo(parent.start, 10.dp)
                    bottom.linkTo(parent.bottom, 7.dp)
                }
        )


        // The arrow is placed right after the sub text and centered on it vertically, so it moves
        // with the text length.
        Icon(
            painter = painterResource(id = R.drawable.op_arrow),
            modifier = Modifier
                .size(8.dp)
                .constrainAs(arrow) {
                    start.linkTo(subText.end, 4.dp)
                    centerVerticallyTo(subText)
                },
            contentDescription = null,
            tint = Color.Black.copy(0.5f)
        )
    }

}


@Composable
fun OpCardList(
    modifier: Modifier = Modifier,
    uiState: MineOpListUIState,
    navigateToMainTarget: (MineOpModel) -> Unit,
    navigateToSubTarget: (MineOpModel) -> Unit
) {

    // Row width in pixels, written on layout and used by the exposure check to clip each card's
    // visible span at the row's right edge.
    var lazyRowWidth by remember {
        mutableIntStateOf(0)
    }

    val listState = rememberLazyListState()

    LazyRow(
        modifier = modifier
            .onGloballyPositioned {
                lazyRowWidth = it.size.width
            },
        state = listState,
        contentPadding = PaddingValues(10.dp),
    ) {
        // Items are keyed by id, so a card keeps its item identity when the list changes.
        items(items = uiState.ops, key = { it.id }) {
            OpCard(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(width = 200.dp, height = 110.dp),
                mMineOpModel = it,
                navigateToMainTarget = { navigateToMainTarget(it) },
                navigateToSubTarget = { navigateToSubTarget(it) }
            )
        }
    }


    // Wrapping visibleItemsInfo in derivedStateOf turns it into state that snapshotFlow below can
    // observe, and it only changes when the visible item list changes.
    val visibleItemsStateFlow = remember {
        derivedStateOf {
            listState.layoutInfo.visibleItemsInfo
        }
    }


    // 列表停止滚动时，对可见且未曝光过的卡片上报曝光
    LaunchedEffect(visibleItemsStateFlow, listState, uiState) {

        // The visible fraction is the part of the card between max(offset, 0) and the row width,
        // divided by its size; with a 1000 px row, a 400 px card at offset 900 shows 100/400 =
        // 0.25 and is skipped, while one at offset -50 shows 350/400 = 0.875 and is reported.
        fun List<LazyListItemInfo>.collectVisible(shouldExpose: (LazyListItemInfo) -> Boolean) {
            for (it in this) {
                //获取宽度大于等于75%的卡片
                val isWidthMoreThen = ((min(
                    it.offset + it.size, lazyRowWidth
                ) - it.offset.coerceAtLeast(0)).toFloat() / it.size) >= 0.75f

                // Layout info can lag behind a shrunk ops list, so the index is checked before
                // ops is indexed. Item keys come from id and are cast to Long here and below.
                // Each card that qualifies reports two exposures, one for the main code and one
                // for the sub code.
                if (isWidthMoreThen && shouldExpose(it) && it.index < uiState.ops.size) {

                    //真的曝光才增加
                    MineOpFragment.exposedCardIds.add(it.key as Long)

                    StatsReporter.showBarItem(
                        uiState.ops[it.index].mainCardCode,
                        uiState.ops[it.index].cardName
                    )
                    StatsReporter.showBarItem(
                        uiState.ops[it.index].subCardCode,
                        uiState.ops[it.index].sub_text
                    )
                }
            }
        }

        // The flag and the visible items are paired so that a change in either re-emits; emissions
        // while scrolling are filtered out, and collectLatest drops a pass that is still running
        // when a newer one arrives. The effect restarts whenever uiState changes.
        snapshotFlow { listState.isScrollInProgress to visibleItemsStateFlow.value }
            .filter { !it.first }
            .collectLatest { (_, visibleItems) ->
                visibleItems.collectVisible {
                    //判断该卡片未曝光过
                    !MineOpFragment.exposedCardIds.contains(it.key as Long)
                }
            }
    }

}
