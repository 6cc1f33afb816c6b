/*
 * Renders a Compose screen of trace spans inside a fragment, with a top bar above a lazily built
 * list of rows. TrackFragment reads its arguments to decide what to list. Without the live flag it
 * shows one placeholder span per TraceSchema value. With the flag it observes the span LiveData of
 * the schema whose getSchema() equals the title argument. Clicking a row pushes a new
 * TrackFragment with the live flag set and the row's name as title, so the first page acts as a
 * schema picker and the second as that schema's span list.
 */
package com.xiaomi.mico.test.debug

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.MutableLiveData
import com.xiaomi.mico.base.BaseFragment

/**
 * Stacks the bar above the list, and wraps each row's click so the caller receives the clicked
 * Span itself rather than a bare click event.
 */
@Composable
fun NetPage(
    title: String,
    items: List<Span>,
    onClose: () -> Unit,
    onItemClick: (Span) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        TopBar(title= title, onClose = onClose)
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            items(items) { item ->
                NetListItem(data = item, onClick = { onItemClick(item) })
            }
        }
    }
}

@Composable
fun TopBar(title: String, onClose: () -> Unit) {
    // The 50dp top padding leaves space above the icon and title, and the back icon is the only
    // touch target in the bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFCFCFD1))
            .padding(start = 16.dp, top = 50.dp, end = 16.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = androidx.compose.ui.res.painterResource(id = R.drawable.back),
            contentDescription = "close",
            modifier = Modifier
                .size(20.dp)
                .clickable { onClose() },
            tint = Color.Black
        )
        Spacer(modifier = Modifier.width(25.dp))
        // weight(1f) lets the title take all the width left after the icon and the 25dp spacer.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            color = Color.Black,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
fun NetListItem(data: Span, onClick: () -> Unit) {
    // clickable comes before padding in the chain, so the whole row, including its vertical
    // padding, reacts to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable { onClick() }
            .padding(vertical = 16.dp)
            .padding(end = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The status icon appears only when status is set, so placeholder spans built with null
        // fields show no icon and their text starts at the column's 16dp padding.
        if (data.status != null) {
            Image(
                painter = androidx.compose.ui.res.painterResource(
                    id = if (data.isSuccess()) R.drawable.track_ic_success else R.drawable.track_ic_error
                ),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier.padding(start = 16.dp)
            )
        }

        // 文本内容列
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp)
        ) {
            // The name gets 12sp when errorMessage is non-null, even if empty, or when log is
            // non-empty, and 16sp otherwise; for example a span with all nulls gets 16sp, and one
            // with log "x" gets 12sp.
            Text(
                modifier = Modifier,
                text = data.name,
                color = Color.Black,
                fontSize = if (data.errorMessage != null) 12.sp else if (data.log.isNullOrEmpty()) 16.sp else 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // This uses isNullOrEmpty, unlike the plain null check in the font size, so an empty
            // error message shrinks the name but adds no line.
            if (!data.errorMessage.isNullOrEmpty()) {
                Text(
                    text = data.errorMessage!!,
                    color = Color(0xFF707070),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(vertical = 2.dp)
                )
            }
            if (!data.log.isNullOrEmpty()) {
                Text(
                    text = data.log,
                    color = Color(0xFF505050),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * Each instance takes its mode and title from its arguments bundle, which pushFragment fills for
 * nested pages.
 */
internal class TrackFragment : BaseFragment() {

    private val schemas: Array<TraceSchema> by lazy { TraceSchema.values() }
    /**
     * Resolved once, on first access, by matching the title argument against each schema's
     * getSchema() and taking that tracer's spans; it is null when there is no title argument, no
     * match or no tracer.
     */
    private val spansData: MutableLiveData<List<Span>?>? by lazy {
        TraceSchema.values().find { it.getSchema() == arguments?.getString(PARAM_TITLE) }?.getTracer()?.spans
    }
    /**
     * Defaults to false when there are no arguments or the key is absent, which is the case for a
     * page not opened through pushFragment.
     */
    private val showLiveSpans by lazy { arguments?.getBoolean(PARAM_SHOW_LIVE_SPANS, false) ?: false }
    /**
     * Fallback title for a page with no PARAM_TITLE argument.
     */
    private val title by lazy { arguments?.getString(PARAM_TITLE) ?: "音箱业务" }

    companion object {

        private const val PARAM_SHOW_LIVE_SPANS = "PARAMS1"
        private const val PARAM_TITLE = "PARAM_TITLE"
    }

    override fun onBackPressed(): Boolean {
        activity?.onBackPressed()
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).also {
            it.setContent {
                // Falls back to a remembered empty list when no LiveData was found, so live mode
                // still renders a page with no rows.
                val bundle = spansData?.observeAsState(emptyList())
                    ?: remember { mutableStateOf(emptyList()) }
                // With showLiveSpans false the page lists one empty span per schema; with true it
                // shows the live spans of the schema picked by title.
                val data: List<Span>? = when (showLiveSpans) {
                    false -> schemas.map { Span(it.getSchema(), null, null, null) }
                    true -> bundle.value
                }
                NetPage(title, items = data!!, {
                    onBackPressed()
                }, {
                    // Opens a nested page with showLiveSpans set, titled by the clicked span's
                    // name, which spansData then uses to find its schema.
                    val bundle = Bundle()
                    bundle.putBoolean(PARAM_SHOW_LIVE_SPANS, true)
                    pushFragment(TrackFragment::class.java, it.name, bundle)
                })
            }
        }
    }

    /**
     * 以全屏方式打开目标页面, 并把标题放入参数
     */
    private fun pushFragment(target: Class<*>, title: String, extra: Bundle?) {
        // Nothing is pushed while no activity is attached.
        val activity = getActivity() ?: return
        // A passed-in bundle is changed in place, so the caller's bundle also gains the title key.
        val arguments = extra ?: Bundle()
        arguments.putString(PARAM_TITLE, title)
        try {
            // newInstance needs a public no-argument constructor, and any failure here, including
            // a failed cast when target is not a BaseFragment, is caught and only printed.
            val fragment = target.newInstance() as BaseFragment
            fragment.arguments = arguments
            // Replaces the whole content view and adds the transaction to the back stack, so
            // popping it shows the previous page again.
            activity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(2130772088, 0, 0, 2130772007)
                .replace(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
