/*
 * Decides, at most once per calendar day, whether to remind a VIP audio-book member about an
 * upcoming contract deduction, and shows that reminder. checkDeductContract stops for Taiwan area
 * codes and for a day already stored under PRE_CHECK_DAY, then fetches member status. Only a VIP
 * goes on to checkContractDeduct, which shows the dialog for a contract that is in effect, not yet
 * agreed to and within five days. The fetched NextContractDeduct is kept in a field so the dialog
 * buttons can later write its contract id.
 */
package app.deduct

import logging.Logger
import android.app.Activity
import android.view.View
import app.home.ui.DeductContractDialogBinding
import app.res2.StringResources
import account2.MicoServices
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.model.NextContractDeduct
import com.xiaomi.mico.common.util.PreferenceUtils
import com.xiaomi.mico.sku.SkuUseCase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DeductContractDialogHelper(private val activity: Activity) {
    private var dialog: ContentDialogFragment? = null

    private var nextContractDeduct: NextContractDeduct? = null

    /**
     * Each access builds a new formatter, so no SimpleDateFormat instance is shared between the
     * main thread and Rx callbacks. The yyyy-MM-dd pattern makes two times on the same local day
     * format to equal strings.
     */
    private val dateFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    private fun dismissDialog() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    fun checkDeductContract() {
        if (ApiConstants.isAreaCodeInTaiWan()) {
            Logger.tag("DeductContractDialogHelper").info("check, do not need check, ApiConstants.isAreaCodeInTaiWan()")
            return
        }
        val preCheckDay =
            PreferenceUtils.getString2(activity.applicationContext, "PRE_CHECK_DAY", "")
        val format = dateFormat.format(Date())
        // PRE_CHECK_DAY is written only in showDeductDialog. A day on which no dialog appeared
        // therefore does not stop later checks on that same day.
        if (format == preCheckDay) {
            Logger.tag("DeductContractDialogHelper").infoFormat("check, preCheckDay: %s", preCheckDay)
            return
        }
        // A failed status request is only logged. The next call to checkDeductContract tries
        // again.
        MicoServices.miAudioBookApi.refreshMemberStatus(true)
            .subscribe({ miAudioBookMemberStatus ->
                val vipOpened =
                    miAudioBookMemberStatus.vip
                Logger.tag("DeductContractDialogHelper").infoFormat("check, vipOpened: %b", vipOpened)
                if (vipOpened) {
                    checkContractDeduct()
                }
            }, { throwable ->
                Logger.tag("DeductContractDialogHelper").error("check, get vip status failed")
            })
    }

    private fun checkContractDeduct() {
        MicoServices.miAudioBookApi.getNextContractDeduct(false)
            .subscribe({ nextContractDeduct ->
                val inEffect = nextContractDeduct.isInEffect
                val isAgreeDeduct = nextContractDeduct.isAgreeDeduct
                val info = nextContractDeduct.withinFiveDays()
                Logger.tag("DeductContractDialogHelper").debugFormat(
                    "getNextContractDeduct, inEffect: %b, isAgreeDeduct: %b, withinFiveDays: %b, ",
                    inEffect,
                    isAgreeDeduct,
                    info.withinFiveDays
                )
                // The dialog appears only for inEffect true, isAgreeDeduct false and
                // withinFiveDays true. For example, a contract in effect and already agreed to
                // returns here, with nothing stored.
                if (!inEffect || isAgreeDeduct || !info.withinFiveDays) {
                    return@subscribe
                }
                // This is stored before the dialog is shown so that confirmDeduct can read its
                // contract id when a button is tapped.
                this.nextContractDeduct = nextContractDeduct
                showDeductDialog(info.lastDay)
            }, { throwable -> Logger.tag("DeductContractDialogHelper").error("getNextContractDeduct failed") })
    }

    /**
     * lastDay fills the placeholder in the hint string. When this is called directly without a
     * stored contract, both buttons only dismiss the dialog.
     */
    fun showDeductDialog(lastDay: Long) {
        val dialogView = DeductContractDialogBinding.inflate(
            activity.layoutInflater
        )
        dialogView.lastDaysText.text = String.format(
            dialogView.root.resources.getString(StringResources.mi_audio_book_deduct_contract_hint),
            lastDay
        )

        val fragment = ContentDialogFragment.show(activity, dialogView.root)
        fragment.isCancelable = true
        dialog = fragment

        // Taps on the root, outside the content container, close the dialog without writing the
        // contract.
        dialogView.root.setOnClickListener { onDialogDismissClick(it) }
        dialogView.container.setOnClickListener { onEmptyClick(it) }
        dialogView.cancelButton.setOnClickListener { onDeclineClick(it) }
        dialogView.createButton.setOnClickListener { onConfirmClick(it) }

        // The day is recorded when the dialog is shown, so further checks on the same day stop at
        // the date comparison.
        PreferenceUtils.putString2(
            activity.applicationContext,
            "PRE_CHECK_DAY",
            dateFormat.format(Date())
        )
    }

    private fun onDialogDismissClick(view: View) {
        dismissDialog()
    }

    // 拦截内容区域的点击，避免触发外层的关闭
    private fun onEmptyClick(view: View) {
    }

    private fun onDeclineClick(view: View) {
        confirmDeduct(false)
    }

    private fun onConfirmClick(view: View) {
        confirmDeduct(true)
    }

    /**
     * The dialog is dismissed first, so it closes even when no contract is stored. Decline and
     * confirm both write the contract id. Only confirm also opens the audio price page, with the
     * audio_vip_page track parameters.
     */
    private fun confirmDeduct(isOpenVip: Boolean) {
        dismissDialog()
        if (nextContractDeduct == null) {
            return
        }

        MicoServices.miAudioBookApi.writeDeductContract(nextContractDeduct!!.deductContractId)
        if (isOpenVip) {
            val trackParams = MicoServices.statsManager.buildTrackParams("audio_vip_page", "0.2")
            SkuUseCase.openAudioPricePage(activity, trackParams)
        }
    }
}
