/*
 * Draws a dismissible 44dp operation bar from a HomeOpModel and builds a HomeOpFragment with its
 * arguments. OpBar stacks a cropped, rounded background image under a row holding an icon, two
 * texts, an optional button and a close icon. Tapping the bar calls onClick, while tapping the
 * close icon hides the bar locally and then calls onDismiss. newHomeOpFragment packs the tab, the
 * track key and three paddings into the fragment's argument Bundle under fixed string keys, and
 * the JvmName annotations give Java callers HomeOpBarKt.newInstance.
 */
@file:JvmName("HomeOpBarKt")

package com.xiaomi.mico.opbar

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.xiaomi.mico.R
import com.xiaomi.mico.ui.widget.SimpleText

/**
 * @ Description: 操作条UI内容
 */
@Composable
fun OpBar(
    model: HomeOpModel,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on model.isShow, so a dismissal survives recomposition, but when isShow changes (for
    // example from false to true) the state resets and the bar shows again; new models with the
    // same isShow keep it hidden.
    var visible by remember(model.isShow) { mutableStateOf(model.isShow) }
    // Returning early emits nothing, so no empty 44dp slot is left in the parent layout.
    if (!visible) return

    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .height(44.dp)
    ) {
        // The background fills the whole box behind the row, clipped to 7dp corners; Crop fills
        // the area without letterboxing.
        AsyncImage(
            model = model.bar_bottom,
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(7.dp)),
            contentScale = ContentScale.Crop
        )
        Row(
            modifier = Modifier.matchParentSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = model.icon, contentDescription = null,
                modifier = Modifier
                    .padding(start = 10.dp, end = 3.dp)
                    .size(20.dp)
            )
            // weight(1f) gives the texts whatever width the icon, button and close icon leave, so
            // those keep their fixed sizes.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SimpleText(
                    text = model.head_text,
                    modifier = Modifier.padding(3.dp),
                    color = model.headTextColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
                SimpleText(
                    text = model.tail_text,
                    modifier = Modifier.padding(4.dp),
                    color = model.tailTextColor,
                    fontSize = 13.sp
                )
            }
            // A text made only of whitespace counts as blank, so both the button and its
            // background image are left out.
            if (model.btn_text.isNotBlank()) {
                Box(
                    modifier = Modifier.size(56.dp, 28.dp),
                    contentAlignment = Alignment.Center
                ) {
                    AsyncImage(
                        model = model.btn_bottom,
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Crop
                    )
                    SimpleText(
                        text = model.btn_text,
                        color = Color.White,
                        fontSize = 12.sp
                    )
                }
            }
            // The icon's own clickable takes its taps, so closing does not also fire the bar's
            // onClick; Unspecified tint keeps the drawable's original colours.
            Icon(
                painter = painterResource(id = R.drawable.ic_close_btn),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 4.dp, end = 10.dp)
                    .size(16.dp)
                    .clickable {
                        // The bar hides at once without waiting for the caller to update the
                        // model.
                        visible = false
                        onDismiss()
                    },
                tint = Color.Unspecified
            )
        }
    }

}

@JvmName("newInstance")
fun newHomeOpFragment(
    tab: String?,
    horizontalPadding: Int,
    topPadding: Int,
    bottomPadding: Int,
    trackKey: String?,
): HomeOpFragment {
    // Null tab or trackKey values are stored as null entries, and the keys below must match the
    // ones the fragment reads.
    val fragment = HomeOpFragment()
    val bundle = Bundle()
    bundle.putString("arg_tab", tab)
    bundle.putString("track_key", trackKey)
    bundle.putInt("horizontal_padding", horizontalPadding)
    bundle.putInt("top_padding", topPadding)
    bundle.putInt("bottom_padding", bottomPadding)
    fragment.arguments = bundle
    return fragment
}
