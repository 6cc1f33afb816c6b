/*
 * Registered under the no_login route, it inflates a list-and-button layout below the status bar,
 * fills the list through NoMicoRecyclerAdapter, and its button opens the common login route and
 * then finishes this activity.
 */
package com.xiaomi.mico.main

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.xiaomi.mico.base.MiuixBaseActivity
import com.xiaomi.mico.common.util.WeakActivityHelper
import com.xiaomi.mico.utils.setDebouncedClickListener
import com.xiaomi.smarthome.router.annotation.RouterUri
import app.ui.binding2.ButtonScrollBinding
import app.window.DimenUtils
import app.router.uri.openUriForResult
import java.lang.ref.WeakReference

@RouterUri(path = ["mico://login/no_login"])
class NoLoginActivity : MiuixBaseActivity() {

    private var binding: ButtonScrollBinding? = null
    private var adapter: NoMicoRecyclerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ButtonScrollBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Top padding equal to the status bar height pushes the content below it.
        binding?.root?.setPadding(0, DimenUtils.getStatusBarHeight(this), 0, 0)
        adapter = NoMicoRecyclerAdapter(
            this,
            WeakActivityHelper.create(WeakReference(this)),
            // 列表项点击不做处理
            {}
        )
        binding?.list?.let { list ->
            list.layoutManager = LinearLayoutManager(this)
            list.adapter = adapter
        }
        // Debounced so rapid taps do not open the login route twice; finish() then removes this
        // screen right after the login screen is launched.
        binding?.button?.setDebouncedClickListener {
            openUriForResult("mico://login/common_login")
            finish()
        }
    }
}
