/*
 * Shows an account-authorization help screen where the user can start QR-scan authorization, and
 * reports the outcome to its caller through the activity result. The scan button opens the QR scan
 * route with the FOR_DEVICE_INIT flag. The outcome comes back as a QRAuthEvent over the default
 * EventBus, which the activity is registered with from onCreate until onDestroy. A successful
 * event sets RESULT_OK and closes the screen. A failed one sets RESULT_CANCELED but leaves the
 * screen open for another try.
 */
package com.xiaomi.mico.provisioning

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.provisioning.binding.AccountAuthHelpBinding
import app.router.uri.openUriWithPair
import app.diagnostics.LogChannels
import app.window.DimenUtils
import com.xiaomi.mico.base.MiuixBaseActivity
import com.xiaomi.mico.bluetooth.QRAuthEvent
import com.xiaomi.smarthome.router.annotation.RouterUri
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@RouterUri(
    path = ["mico://provisioning/account_auth_help"],
)
class AccountAuthHelpActivity : MiuixBaseActivity() {
    private lateinit var binding: AccountAuthHelpBinding

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountAuthHelpBinding.inflate(layoutInflater).also { setContentView(it.root) }
        with(binding.root) {
            // Top padding equal to the status bar height keeps the content below the status bar.
            setPadding(0, DimenUtils.getStatusBarHeight(this@AccountAuthHelpActivity), 0, 0)
        }
        with(binding.ivClose) {
            setOnClickListener(::onCancelClicked)
        }
        with(binding.btnScanQr) {
            setOnClickListener(::onScanQrClicked)
        }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCancelClicked(view: View) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onScanQrClicked(view: View) {
        LogChannels.deviceLogger.log("AccountAuthHelpActivity: scan QR clicked")
        openUriWithPair(
            "mico://provisioning/qr_scan_auth",
            "FOR_DEVICE_INIT" to true,
        )
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where setResult and finish are called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQrAuthResult(event: QRAuthEvent) {
        LogChannels.deviceLogger.log("AccountAuthHelpActivity: QR auth result: ${event.state}")
        if (event.state) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
    }
}
