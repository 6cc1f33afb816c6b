package com.xiaomi.mico.test.debug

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

internal class TrackFragment : BaseFragment() {

    private val schemas: Array<TraceSchema> by lazy { TraceSchema.values() }
    private val spansData: MutableLiveData<List<Span>?>? by lazy {
        // Finds the schema whose name equals the passed title; null when none matches, so the page
        // falls back to an empty list.
        TraceSchema.values().find { it.schema == arguments?.getString(PARAM_TITLE) }?.tracing?.spans
    }
    private val flag by lazy { arguments?.getBoolean(PARAMS1, false) ?: false }
    private val title by lazy { arguments?.getString(PARAM_TITLE) ?: "音箱业务" }

    companion object {

        private const val PARAMS1 = "PARAMS1"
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
                val bundle = spansData?.observeAsState(emptyList())
                    ?: remember { mutableStateOf(emptyList()) }
                // With flag false the page lists one empty span per schema; with true it shows the
                // live spans of the schema picked by title.
                val data: List<Span>? = when (flag) {
                    false -> schemas.map { Span(it.schema, null, null, null) }
                    true -> bundle.value
                }
                NetPage(title, data = data!!, {
                    onBackPressed()
                }, {
                    // Opens a nested page with the flag set, titled by the clicked span's name,
                    // which spansData then uses to find its schema.
                    val bundle = Bundle()
                    bundle.putBoolean(PARAMS1, true)
                    pushFragment(TrackFragment::class.java, it.name, bundle)
                })
            }
        }
    }

    /**
     * 以全屏方式打开目标页面, 并把标题放入参数
     */
    private fun pushFragment(target: Class<*>, title: String, extra: Bundle?) {
        val activity = activity ?: return
        val arguments = extra ?: Bundle()
        // Overwrites any title already present in the caller's bundle.
        arguments.putString(PARAM_TITLE, title)
        try {
            val fragment = target.newInstance() as BaseFragment
            fragment.arguments = arguments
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
