/*
 * A provisioning step screen where the user binds a music account through one of three auth
 * buttons or skips the step. Each button asks the bind service to start its auth flow, and the
 * service reports back through a callback registered in onViewCreated and cleared in
 * onDestroyView. Auth start shows a progress dialog and arms a 15-second timeout that hides it
 * again, while failure or success cancels the timeout and hides the dialog. The step is marked
 * complete in the activity-scoped view model on skip, on failure, or once the account is fetched,
 * but not on success alone.
 */
package com.xiaomi.mico.provisioning.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.provisioning.binding.QqMusicBindBinding
import app.diagnostics.LogChannels
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.music.IQQMusicBindService
import com.xiaomi.mico.base.ProgressDialogHost
import com.xiaomi.mico.common.stat.StatsFactory
import com.xiaomi.mico.provisioning.vm.ConfigDeviceViewModel
import com.xiaomi.mico.utils.setDebouncedClickListener
import java.util.concurrent.TimeUnit

class QQMusicBindFragment : Fragment() {
    private var binding: QqMusicBindBinding? = null

    /**
     * Non-null accessor that throws unless called between onCreateView and onDestroyView.
     */
    private val requireBinding: QqMusicBindBinding
        get() = binding!!

    /**
     * Shared with the hosting activity, so step completion reaches the whole provisioning flow
     * rather than just this fragment.
     */
    private val viewModel: ConfigDeviceViewModel by activityViewModels()

    /**
     * Resolved on first use and may be null, in which case every service call below is skipped and
     * the buttons only log and track clicks.
     */
    private val service: IQQMusicBindService? by lazy { MicoFactory.getQqMusicBindService() }

    private val handler = Handler(Looper.getMainLooper())

    // Hides the progress dialog if the auth flow does not report back in time
    private val timeoutRunnable = Runnable {
        dismissProgress()
    }

    /**
     * 15 seconds, which is 15000 ms.
     */
    private val timeoutMillis = TimeUnit.SECONDS.toMillis(15L)

    companion object : ProvisioningStep {
        override fun getName() = "QQMusicBindFragment"
        override fun newInstance() = QQMusicBindFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = QqMusicBindBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the timeout and unregistering the callback before clearing the binding keeps
        // a late timeout or auth result from running after the view is gone.
        handler.removeCallbacks(timeoutRunnable)
        service?.setAuthCallback(null)
        binding = null
    }

    override fun onResume() {
        super.onResume()
        service?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogChannels.deviceLogger.info("QQMusicBindFragment onViewCreated")
        StatsFactory.statsManager.trackPageExpose("set_bind", true)

        service?.setAuthCallback(object : IQQMusicBindService.AuthCallback {
            override fun onAuthStart() {
                LogChannels.deviceLogger.info("QQMusicBindFragment onAuthStart, show progress dialog")
                showProgress()
                // Removing first means a repeated auth start restarts the 15-second window instead
                // of queueing a second timeout.
                handler.removeCallbacks(timeoutRunnable)
                handler.postDelayed(timeoutRunnable, timeoutMillis)
            }

            override fun onAuthFail(code: Int, message: String?) {
                LogChannels.deviceLogger.info("QQMusicBindFragment onAuthFail code=$code message=$message")
                handler.removeCallbacks(timeoutRunnable)
                dismissProgress()
                // Both the toast and step completion are skipped if the fragment has no activity,
                // and a null or empty message shows no toast. A failed bind still completes the
                // step, just as skipping does.
                activity?.runOnUiThread {
                    if (!message.isNullOrEmpty()) {
                        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
                    }
                    markQQMusicBindStep()
                }
            }

            override fun onAuthSuccess() {
                LogChannels.deviceLogger.info("QQMusicBindFragment onAuthSuccess, dismiss progress dialog")
                handler.removeCallbacks(timeoutRunnable)
                // Success only hides the dialog; the step completes later, in onAccountFetched.
                dismissProgress()
            }

            override fun onAccountFetched() {
                LogChannels.deviceLogger.info("QQMusicBindFragment onAccountFetched -> onComplete")
                markQQMusicBindStep()
            }
        })

        // The three auth buttons all record the same "next" click and start nothing if the
        // fragment has no activity.
        requireBinding.qqMusicButton.setDebouncedClickListener { view ->
            LogChannels.deviceLogger.info("QQMusicBindFragment qqMusicBtn clicked")
            StatsFactory.statsManager.trackPageBtnClick("set_bind", "next")
            activity?.let { act ->
                service?.startQQMusicAuth(act)
            }
        }

        requireBinding.weixinButton.setDebouncedClickListener { view ->
            LogChannels.deviceLogger.info("QQMusicBindFragment weixinBtn clicked")
            StatsFactory.statsManager.trackPageBtnClick("set_bind", "next")
            activity?.let { act ->
                service?.startWeChatAuth(act)
            }
        }

        requireBinding.qqButton.setDebouncedClickListener { view ->
            LogChannels.deviceLogger.info("QQMusicBindFragment qqBtn clicked")
            StatsFactory.statsManager.trackPageBtnClick("set_bind", "next")
            activity?.let { act ->
                service?.startQQAuth(act)
            }
        }

        requireBinding.skipText.setDebouncedClickListener { view ->
            LogChannels.deviceLogger.info("QQMusicBindFragment skipBtn clicked")
            StatsFactory.statsManager.trackPageBtnClick("set_bind", "skip")
            // Completes the step without starting any auth flow.
            markQQMusicBindStep()
        }
    }

    private fun markQQMusicBindStep() {
        viewModel.onStepComplete(ConfigDeviceViewModel.ConfigStep.BIND_QQ_MUSIC)
    }

    private fun showProgress() {
        // If the host activity does not implement ProgressDialogHost, this only logs a warning and
        // shows nothing. dismissProgress behaves the same way.
        val act = activity as? ProgressDialogHost
        if (act == null) {
            LogChannels.deviceLogger.warn("QQMusicBindFragment showProgress: activity is not BaseActivityInterface")
            return
        }
        act.showProgressDialog()
    }

    private fun dismissProgress() {
        val act = activity as? ProgressDialogHost
        if (act == null) {
            LogChannels.deviceLogger.warn("QQMusicBindFragment dismissProgress: activity is not BaseActivityInterface")
            return
        }
        act.dismissProgressDialog()
    }
}
