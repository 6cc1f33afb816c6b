/*
 * Shows a consent screen with two tappable links in its hint text, a toggle, and agree and exit
 * buttons, and reports the user's choice to a host through two callbacks. All setup runs once from
 * init: the layout is inflated, the hint becomes a spannable with a ClickableSpan over each
 * document name, and click handlers are bound. Each link opens its document in a web page through
 * a routed URI. Agreeing with the toggle on, or confirming in the dialog shown when it is off,
 * records consent and only then calls the agree callback. The checked flag is the only state the
 * handlers share.
 */
package com.xiaomi.mico.splash

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.binding2.PrivacyViewBinding
import app.router.uri.openUriWithParams
import app.window.DimenUtils
import com.xiaomi.mico.R
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.common.util.PrivacyAgreementUtils
import com.xiaomi.mico.common.util.PrivacyDotUtil
import com.xiaomi.mico.widget.createMiuiDialog
import miuix.appcompat.app.AlertDialog

class PrivacyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached in init before any other setup step, since every later step reads it.
     */
    private val binding: PrivacyViewBinding

    /**
     * Starts false to match the unselected icon set in setupViews, and only a tap on the check row
     * flips it.
     */
    private var checked = false

    /**
     * Stays null until setOnAgreeClickListener is called; consent is still recorded then, but no
     * one is notified.
     */
    private var agreeListener: (()-> Unit)? = null

    private var exitListener: (()-> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = PrivacyViewBinding.inflate(inflater, this, true)
        setupViews()
        bindListeners()
    }

    private fun setupViews() {
        // Top padding is set to the status bar height so the content starts below the bar, the
        // side padding is kept and the bottom padding is set to 0.
        binding.root.setPadding(
            binding.root.paddingStart,
            DimenUtils.getStatusBarHeight(context),
            binding.root.paddingEnd,
            0
        )
        setupAgreementText()
        updateCheckIcon(false)
    }

    /**
     * Builds a fresh spannable on each call, so the screen and the dialog hold separate span
     * objects. Example: for the hint "Read the User Agreement and Privacy Policy", the agreement
     * name starts at 9 and, being 14 characters long, ends at 23, exclusive.
     */
    private fun getSpannableString(): SpannableString {
        val hintText = context.getString(R.string.register_agreement_hint)
        val spannableString = SpannableString(hintText)
        val linkColor = ContextCompat.getColor(context, R.color.common_blue)

        val agreementStr = context.getString(R.string.user_agreement)
        // The hint must contain this name, because indexOf returns -1 otherwise and setSpan throws
        // on a negative start.
        val agreementStart = hintText.indexOf(agreementStr)
        val agreementEnd = agreementStart + agreementStr.length
        val agreementClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) = onAgreementClicked(AgreementType.USER_AGREEMENT)
            // Keeps the rest of the paint from super but draws the link in the shared blue with an
            // underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = linkColor
                ds.isUnderlineText = true
            }
        }
        spannableString.setSpan(
            agreementClickableSpan,
            agreementStart,
            agreementEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val privacyStr = context.getString(R.string.privacy_policy)
        val privacyStart = hintText.indexOf(privacyStr)
        val privacyEnd = privacyStart + privacyStr.length
        val privacyClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) = onAgreementClicked(AgreementType.PRIVACY_POLICY)
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = linkColor
                ds.isUnderlineText = true
            }
        }
        spannableString.setSpan(
            privacyClickableSpan,
            privacyStart,
            privacyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    private fun onAgreed() {
        // Consent is written to every store before the callback runs, so the host is notified only
        // after all of them are updated.
        UserPreference.setPrivacyAgreement(true)
        // Records the agreement once for each of three identifiers.
        PrivacyDotUtil.agreePrivacy(context, "micoapp")
        PrivacyDotUtil.agreePrivacy(context, "micoapp-user")
        PrivacyDotUtil.agreePrivacy(context, "micoapp-kid")
        PrivacyAgreementUtils.markPrivacyAgreed()
        agreeListener?.invoke()
    }

    private fun onAgreementClicked(type: AgreementType) {
        // 跳到对应的协议页
        openAgreement(type)
    }

    private fun openAgreement(type: AgreementType) {
        // Both whens are expressions over the enum, so they must be exhaustive, and adding a type
        // forces a URL and a title here.
        val url = when (type) {
            AgreementType.USER_AGREEMENT -> BluetoothHelpUrls.getUserAgreementPageUrl()
            AgreementType.PRIVACY_POLICY -> BluetoothHelpUrls.getPrivacyPolicyUrl()
        }
        val title = when (type) {
            AgreementType.USER_AGREEMENT -> context.getString(R.string.agreement_hint)
            AgreementType.PRIVACY_POLICY -> context.getString(R.string.privacy_policy_title)
        }
        // Passed to the common web page route as its title, its URL and flags for title placement,
        // host checking and the close button.
        val mParams = mapOf(
            "common_web_title" to title,
            "common_web_url" to url,
            "show_title_on_the_top" to true,
            "skip_host_check" to true,
            "show_close_on_top" to false
        )
        context.openUriWithParams("mico://web/common_web", mParams)
    }

    private fun setupAgreementText() {
        binding.agreementText.text = getSpannableString()
        // LinkMovementMethod routes taps to the ClickableSpans; without it the links are drawn but
        // do nothing.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight means tapping a link draws no highlight box.
        binding.agreementText.highlightColor = Color.TRANSPARENT
    }

    private fun bindListeners() {
        binding.checkLayout.setOnClickListener {
            // Flips the flag and redraws the icon together, so the two stay in step.
            checked = !checked
            updateCheckIcon(checked)
        }

        binding.agreeButton.setOnClickListener {
            // An unchecked toggle does not block agreement, because the dialog offers a second
            // path to onAgreed.
            if (checked) {
                onAgreed()
            } else {
                showDisagreeDialog()
            }
        }
        binding.exitButton.setOnClickListener {
            exitListener?.invoke()
        }
    }

    private fun showDisagreeDialog() {
        // If the helper returns null, no dialog appears.
        val dialog = createMiuiDialog(context, R.style.Miui10_AlertDialogTheme) {
            buildDisagreeDialogContent(this)
        }
        dialog?.apply {
            // The message view is looked up after show(), once the dialog's content exists, so
            // that its links respond to taps.
            show()
            findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
            findViewById<TextView>(android.R.id.message)?.highlightColor = Color.TRANSPARENT
        }
    }

    private fun buildDisagreeDialogContent(builder: AlertDialog.Builder) {
        builder.setTitle(R.string.disagree_privacy_agreement)
        builder.setMessage(getSpannableString())
        // Cancel has no listener and only closes the dialog, while the positive button agrees just
        // as the main button does when checked.
        builder.setNegativeButton(R.string.cancel, null)
        builder.setPositiveButton(R.string.ping) { _, _ -> onAgreed() }
    }

    private fun updateCheckIcon(checked: Boolean) {
        if (checked) {
            binding.checkIcon.setImageResource(R.drawable.read_mark_select)
        } else {
            binding.checkIcon.setImageResource(R.drawable.read_mark_nor)
        }
    }

    /**
     * Replaces any earlier listener, so only the latest one is called.
     */
    fun setOnAgreeClickListener(listener: ()-> Unit) {
        this.agreeListener = listener
    }

    fun setOnExitClickListener(listener: ()-> Unit) {
        this.exitListener = listener
    }
}
