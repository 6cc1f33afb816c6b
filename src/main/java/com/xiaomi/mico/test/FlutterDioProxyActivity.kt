/*
 * Provides a screen for entering a proxy path that is pushed to the Flutter side over a channel,
 * and keeps a history of past paths that persists across launches. onCreate opens the preferences,
 * loads the JSON history into proxyHistory, and then sets the Compose content. Every click handler
 * changes that same list, bumps a timestamp state to force a redraw, and writes the whole list
 * back as JSON. proxyHistory is a plain list rather than Compose state, so the timestamp bump is
 * what makes changes to it appear on screen.
 */
package com.xiaomi.mico.test

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ColorUtils
import com.google.gson.reflect.TypeToken
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.flutter.channel.MicoChannel
import app.account.GsonProvider
import app.theme.MicoTheme

class FlutterDioProxyActivity : FragmentActivity() {

    /**
     * Ordered most recent first, because each set moves the value to index 0. Compose does not
     * observe changes to this list.
     */
    private val proxyHistory = mutableListOf<String>()
    /**
     * Assigned in onCreate before setContent runs, so every click handler can use it.
     */
    private lateinit var sharedPreferences: android.content.SharedPreferences

    @Composable
    private fun FlutterDioProxyContent() {
        val count = remember { mutableLongStateOf(System.currentTimeMillis()) }
        // Starts with the most recent history entry, or an empty string when the history is empty.
        val proxyInput = remember { mutableStateOf(proxyHistory.firstOrNull() ?: "") }

        // Zero-height text that reads count, so updating it recomposes after the history list changes
        Text(text = "${count.longValue}", Modifier.height(0.dp))
        Column {
            Row(
                Modifier.fillMaxWidth().wrapContentHeight().drawBehind {
                    drawLine(
                        color = Color.White,
                        start = Offset(0f, 0f),
                        end = Offset(size.width, 0f),
                    )
                    drawLine(
                        color = Color.LightGray,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height),
                    )
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextField(
                    value = proxyInput.value,
                    onValueChange = { proxyInput.value = it },
                    modifier = Modifier
                        .weight(1f)
                        .padding(10.dp),
                    label = { Text(text = "输入代理路径：") },
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        focusedTextColor = Color.Black,
                        unfocusedContainerColor = Color.Transparent,
                        unfocusedTextColor = Color.LightGray,
                    )
                )
                // Moves the input to the front of the history without duplicating it, redraws,
                // sends the value to Flutter with a debug flag, and saves the list. For example, a
                // history of [b, a] with input a becomes [a, b].
                Button(
                    onClick = {
                        if (proxyHistory.contains(proxyInput.value)) {
                            proxyHistory.remove(proxyInput.value)
                        }
                        proxyHistory.add(0, proxyInput.value)
                        count.longValue = System.currentTimeMillis()
                        MicoChannel.proxy.sendEventToFlutter(
                            mapOf(
                                "proxy" to proxyInput.value,
                                "debug" to "1"
                            )
                        )
                        val editor = sharedPreferences.edit()
                        editor.putString(PROXY_KEY, GsonProvider.getGson().toJson(proxyHistory))
                        editor.apply()
                        ToastUtil.showToastDefault("设置成功")
                    },
                    Modifier.padding(end = 10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(ColorUtils.getColor(R.color.colorPrimary))
                    )
                ) {
                    Text(
                        text = "设置代理"
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            Row(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                // Clears the input first, then runs the same move-to-front, send and save steps as
                // the set button with an empty string. Because the field was already cleared, the
                // empty string is both what is sent to Flutter and what is recorded.
                Button(
                    onClick = {
                        proxyInput.value = ""
                        if (proxyHistory.contains(proxyInput.value)) {
                            proxyHistory.remove(proxyInput.value)
                        }
                        proxyHistory.add(0, proxyInput.value)
                        count.longValue = System.currentTimeMillis()
                        MicoChannel.proxy.sendEventToFlutter(
                            mapOf(
                                "proxy" to proxyInput.value,
                                "debug" to "1"
                            )
                        )
                        val editor = sharedPreferences.edit()
                        editor.putString(PROXY_KEY, GsonProvider.getGson().toJson(proxyHistory))
                        editor.apply()
                        ToastUtil.showToastDefault("取消代理成功")
                    },
                    Modifier.padding(end = 10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.White
                    )
                ) {
                    Text(
                        text = "取消代理"
                    )
                }
                Spacer(modifier = Modifier.width(20.dp))
                // Empties the history, redraws and saves the empty list. It sends nothing to
                // Flutter and leaves the input field unchanged.
                Button(
                    onClick = {
                        proxyHistory.clear()
                        count.longValue = System.currentTimeMillis()
                        val editor = sharedPreferences.edit()
                        editor.putString(PROXY_KEY, GsonProvider.getGson().toJson(proxyHistory))
                        editor.apply()
                    },
                    Modifier.padding(end = 10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.White
                    )
                ) {
                    Text(
                        text = "清除历史"
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Items are built by index, and each click reads proxyHistory at that moment.
                // Tapping an entry only fills the input; the set button must still be pressed to
                // apply it.
                items(proxyHistory.size) {
                    Button(
                        onClick = {
                            proxyInput.value = proxyHistory[it]
                        },
                        Modifier.padding(start = 30.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.LightGray.copy(
                                alpha = 0.2f
                            )
                        )
                    ) {
                        Text(
                            text = proxyHistory[it]
                        )
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Preferences must be opened before the history is read below and before any click handler
        // saves to them.
        sharedPreferences = getSharedPreferences(
            PROXY_PREFERENCES_KEY, MODE_PRIVATE
        )
        val gson = GsonProvider.getGson()
        // When nothing is stored yet, the default empty string is parsed. Gson returns null for
        // empty input, and the let below then skips adding anything.
        val historyArray = gson.fromJson<List<String>>(
            sharedPreferences.getString(PROXY_KEY, "") ?: "",
            object : TypeToken<List<String>>() {}
        )
        historyArray?.let { proxyHistory.addAll(it) }
        // The content is set only after the history is loaded, so the first composition can
        // pre-fill the input from it.
        setContent {
            MicoTheme {
                FlutterDioProxyContent()
            }
        }
    }

    /**
     * These are the preferences file name and the key under which the JSON history is stored.
     */
    companion object {
        private const val PROXY_PREFERENCES_KEY = "proxy_preferences"
        private const val PROXY_KEY = "proxy_text"
    }
}
