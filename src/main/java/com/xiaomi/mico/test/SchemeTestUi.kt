package com.xiaomi.mico.test

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.xiaomi.mico.R
import mico.schema.SchemaRouter

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MutableSchemeItem(
    value: String = "",
    label: String = "",
    supportText: String = "",
    onCommit: (String) -> Unit,
) {
    // Keyed on value, so edits survive recomposition but reset whenever the caller passes a
    // different value.
    val textState = remember(value) { mutableStateOf(value) }
    var currentText by textState
    // Reads currentText when invoked, so a click commits the text as currently edited, not the
    // initial value.
    val notifyCurrent = { onCommit(currentText) }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .drawBehind {
                // top and bottom separator lines
                drawLine(Color.LightGray, Offset(0f, 0f), Offset(size.width, 0f))
                drawLine(Color.Gray, Offset(0f, size.height), Offset(size.width, size.height))
            }
            .clickable { notifyCurrent() },
    ) {
        // The prefix from supportText is only displayed and is not part of currentText, so
        // onCommit receives the typed text without it.
        TextField(
            value = currentText, onValueChange = { currentText = it },
            label = {
                Text(text = label)
            }, prefix = { Text(text = supportText) },
            modifier = Modifier
                .weight(1f)
                .padding(10.dp),
        )
        Icon(
            painter = painterResource(R.drawable.ic_baseline_arrow_forward_ios_24),
            contentDescription = null,
            tint = Color.LightGray
        )
    }
}

private fun openRoute(context: Context, schema: String) {
    SchemaRouter.handleSchema(context, schema)
}

private fun openMicoRoute(context: Context, schema: String) {
    SchemaRouter.handleSchema(context, "mico://$schema")
}

/**
 * By default rows come from SchemeTestActivity.getSchemeUrls(); each key becomes a label, each
 * value the initial text, in the map's iteration order.
 */
@Composable
fun SchemTestContent(text: Map<String, String> = SchemeTestActivity.getSchemeUrls()) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        text.forEach {
            MutableSchemeItem(
                value = it.value,
                label = it.key,
                onCommit = { openRoute(context, it) }
            )
        }
        MutableSchemeItem(
            supportText = "mico://",
            label = "输入路由链接，点击跳转",
            onCommit = { openMicoRoute(context, it) }
        )
    }
}
