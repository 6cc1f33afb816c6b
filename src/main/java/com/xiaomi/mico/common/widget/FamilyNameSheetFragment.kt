/*
 * Shows a bottom sheet that hosts an embedded speech recording view for a family name, with the
 * name coloured inside the sheet title. newInstance stores the home id and family name as
 * arguments, and the title, content setup and getHomeId read them back. When the content is
 * created, the sheet requires the host activity to implement the record callback and closes itself
 * otherwise. The recording view reference lives only from content creation until onDestroyView, so
 * stopRecording has no effect outside that window.
 */
package com.xiaomi.mico.common.widget

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.xiaomi.mico.widget.BaseBottomSheet

class FamilyNameSheetFragment : BaseBottomSheet() {

    companion object {
        private const val ARG_HOME_ID = "home_id"
        private const val ARG_FAMILY_NAME = "family_name"

        @JvmStatic
        fun newInstance(homeId: String, familyName: String): FamilyNameSheetFragment {
            // The values go into the arguments Bundle rather than into fields so that they survive
            // the framework recreating the fragment.
            return FamilyNameSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_HOME_ID, homeId)
                    putString(ARG_FAMILY_NAME, familyName)
                }
            }
        }
    }

    // 内嵌的录音视图，视图销毁时置空
    private var recordDialog: SpeechRecordDialog? = null

    override fun getContentLayoutId(): Int = R.layout.dialog_speech_record

    override fun getTitleText(): CharSequence {
        // A missing argument becomes an empty string, and that skips the colour span below.
        val familyName = requireArguments().getString(ARG_FAMILY_NAME).orEmpty()
        val fullText = getString(R.string.share_family_name, familyName)
        return SpannableString(fullText).apply {
            // Only the first occurrence is coloured. For example, if the name "Li" starts at index
            // 5 of the formatted text, the span covers 5 to 7. When the name is not found, indexOf
            // returns -1 and the check skips the span.
            val start = indexOf(familyName)
            if (familyName.isNotEmpty() && start >= 0) {
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(requireContext(), R.color.webTextBase)
                    ),
                    start,
                    start + familyName.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    override fun configureTitleView(titleView: TextView) {
        // With one line and a middle ellipsis, a long name keeps both the start and the end of the
        // sentence visible.
        titleView.maxLines = 1
        titleView.ellipsize = TextUtils.TruncateAt.MIDDLE
    }

    /**
     * The sheet takes half of the panel's maximum height, so a 1600 px panel gives an 800 px
     * sheet.
     */
    override fun getSheetHeightPx(): Int = panelMaxHeightPx() / 2

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        // 关闭默认 drag handle
        setDragHandleVisible(false)
        // 显示左侧按钮
        setLeftButtonVisible(true)
        // 隐藏右侧按钮
        setRightButtonVisible(false)
        // 宿主 Activity 需实现录音回调，否则直接关闭
        val callback = activity as? SpeechRecordDialog.RecordCallback
        if (callback == null) {
            // dismissAllowingStateLoss does not throw if the fragment's state has already been
            // saved, so the sheet can close even this late.
            dismissAllowingStateLoss()
            return
        }
        // contentView 即 SpeechRecordDialog
        val d = contentView as SpeechRecordDialog
        // The view is kept so that stopRecording can reach it later.
        recordDialog = d
        val familyName = requireArguments().getString(ARG_FAMILY_NAME).orEmpty()
        // The lambda lets the embedded view close the whole sheet.
        d.showEmbedded(familyName, callback) { dismiss() }
    }

    override fun onDestroyView() {
        // The field is cleared before the view goes away, so stopRecording becomes a no-op
        // afterwards.
        recordDialog = null
        super.onDestroyView()
    }

    fun getHomeId(): String {
        return requireArguments().getString(ARG_HOME_ID).orEmpty()
    }

    fun stopRecording() {
        // This only switches the embedded view to its send-failed state, and only while the view
        // exists.
        recordDialog?.showSendFailed()
    }
}
