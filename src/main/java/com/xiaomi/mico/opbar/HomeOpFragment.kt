/*
 * Shows one operation bar inside a Compose view, using the activity-scoped HomeOpViewModel state
 * for the tab named in the arguments and paddings also taken from the arguments. onViewCreated
 * collects that state, hides the bar when there is no tab, no state or the empty model, and wires
 * clicks to the schema router and dismissal to the view model. The visible flag and the barCode
 * and tailText fields are written during composition and read by the one-time exposure report that
 * callers start through scheduleExposure.
 */
package com.xiaomi.mico.opbar

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.stats2.StatsReporter
import app.theme.MicoTheme
import mico.schema.SchemaRouter

class HomeOpFragment : Fragment() {
    /**
     * Cleared when the tab has no state or its state is empty; reportExposureOnce skips reporting
     * while it is false.
     */
    var visible = true
    private val viewModelLazy by activityViewModels<HomeOpViewModel>()
    /**
     * Arguments are read on first use; with no arguments bundle the tab and track key are null and
     * every padding is 0.
     */
    private val tabLazy by lazy {
        arguments?.getString("arg_tab")
    }
    private val horizontalPaddingLazy by lazy {
        arguments?.getInt("horizontal_padding") ?: 0
    }
    private val topPaddingLazy by lazy {
        arguments?.getInt("top_padding") ?: 0
    }
    private val bottomPaddingLazy by lazy {
        arguments?.getInt("bottom_padding") ?: 0
    }
    private val trackKeyLazy by lazy {
        arguments?.getString("track_key")
    }
    private val tab get() = tabLazy
    private val horizontalPadding get() = horizontalPaddingLazy
    private val topPadding get() = topPaddingLazy
    private val bottomPadding get() = bottomPaddingLazy
    private val trackKey get() = trackKeyLazy
    private val viewModel get() = viewModelLazy
    /**
     * Set on the first report and never reset, so exposure is sent at most once per fragment
     * instance.
     */
    private var barExposed = false
    var barCode: String? = null
    var tailText: String? = null

    /**
     * The target is rewritten only for tabs whose name contains "_collection". Each query
     * parameter is copied in order, track_from_source is forced to the collection-bar value, and
     * the url parameter is parsed as its own URI whose from_source is forced the same way. For
     * example, track_from_source=home becomes track_from_source=qqmusic_collection_bar.
     */
    private fun rewriteUri(uriStr: String?): String? {
        if (tab?.contains("_collection") != true) return uriStr
        if (uriStr == null) return uriStr
        return Uri.parse(uriStr).run {
            val builder = buildUpon().clearQuery()
            queryParameterNames.forEach { key ->
                var value: String? = getQueryParameter(key)
                when(key) {
                    "track_from_source" -> {
                        value = "qqmusic_collection_bar"
                    }
                    "url" -> {
                        value?.let {
                            value = Uri.parse(it).run {
                                val nestedBuilder = buildUpon().clearQuery()
                                queryParameterNames.forEach { nestedKey ->
                                    var nestedValue: String? = getQueryParameter(nestedKey)
                                    when(nestedKey) {
                                        "from_source" -> {
                                            nestedValue = "qqmusic_collection_bar"
                                        }
                                    }
                                    nestedBuilder.appendQueryParameter(nestedKey, nestedValue)
                                }
                                nestedBuilder.build().toString()
                            }
                        }
                    }
                }
                // queryParameterNames lists each name once and getQueryParameter gives its first
                // value, so a repeated key ends up as a single entry.
                builder.appendQueryParameter(key, value)
            }
            builder.build().toString()
        }
    }

    private fun reportExposureOnce() {
        if (!visible) return // 不可见时不上报曝光
        if (barExposed) return
        barExposed = true
        StatsReporter.showBarItem(barCode, tailText, trackKey = trackKey)
    }

    fun scheduleExposure() {
        // The 100 ms delay lets composition set visible, barCode and tailText before the check;
        // nothing is posted while the view is null.
        view?.postDelayed({
            reportExposureOnce()
        }, 100)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ComposeView).run {
            val opState = tab?.let {
                viewModel.homeOpState(it)
            }
            // Without a tab or state no content is set, so the view stays empty and exposure is
            // never reported.
            if (opState == null) {
                visible = false
                return
            }
            setContent {
                MicoTheme {
                    val state by opState.collectAsStateWithLifecycle()
                    // These are updated on every recomposition before the empty check, so an empty
                    // state also overwrites them.
                    barCode = state.bar_code
                    tailText = state.tail_text
                    if (state == HomeOpModel.empty) {
                        visible = false
                        return@MicoTheme
                    }
                    visible = true
                    // A click opens the possibly rewritten target and then reports the click;
                    // dismissal records the removal time for this tab in the view model.
                    OpBar(model = state,
                        onClick = {
                            SchemaRouter.handleSchema(requireContext(), rewriteUri(state.target))
                            StatsReporter.clickBarItem(state.bar_code, state.tail_text, false, trackKey)
                        },
                        onDismiss = {
                            tab?.let { viewModel.recordRemoveTime(it) }
                        },
                        modifier = Modifier.padding(start = horizontalPadding.dp,
                                top = topPadding.dp,
                                end = horizontalPadding.dp,
                                bottom = bottomPadding.dp
                            )
                    )
                }
            }
        }
    }

    companion object
}
