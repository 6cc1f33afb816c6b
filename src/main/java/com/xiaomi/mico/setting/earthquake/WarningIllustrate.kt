/*
 * Settings screen with three image items, each opening a different web page, and a title bar whose
 * back action finishes the activity. onCreate inflates the binding, sets it as content view and
 * wires the click listeners. The first item opens the demo URL fullscreen with MICO_SID. The
 * second and third items open the statement and illustrate URLs through CommonWebActivity.start,
 * passing an empty string as the second argument.
 */
package com.xiaomi.mico.setting.earthquake

import android.os.Bundle
import android.view.View
import app.ui.binding2.ImageSettingsBinding
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.base.BaseActivity
import com.xiaomi.mico.setting.CommonWebActivityWithHistory
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity

class WarningIllustrate : BaseActivity() {

    private lateinit var binding: ImageSettingsBinding

    private fun closeSelf() {
        finish()
    }

    private fun openIllustrateWeb(v: View) {
        CommonWebActivity.start(context, "", ApiConstants.getWarningIllustrateUrl(), true)
    }

    private fun openDemoWeb(v: View) {
        CommonWebActivityWithHistory.startFullscreen(
            context,
            ApiConstants.getWarningDemoUrl(),
            ApiConstants.MICO_SID
        )
    }

    private fun openStatementWeb(v: View) {
        CommonWebActivity.start(context, "", ApiConstants.getWarningStatementUrl(), true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned here before the listeners below read it;
        // reading it earlier throws.
        binding = ImageSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.setOnBackClickListener {
            closeSelf()
        }
        binding.thirdImageItem.setOnClickListener {
            openIllustrateWeb(it)
        }
        binding.firstImageItem.setOnClickListener {
            openDemoWeb(it)
        }
        binding.secondImageItem.setOnClickListener {
            openStatementWeb(it)
        }
    }
}
