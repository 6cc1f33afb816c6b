/*
 * Builds a picker of sound-effect options from an inflated layout, where each EffectItem binds one
 * option's row, radio button, EQ icon and texts, and restyles them when its button's checked state
 * changes. Taps land on the rows, not on the disabled radio buttons: a row click checks its button
 * in the shared RadioGroup. The group's listener then goes through dispatchCheckedChange, which
 * turns the button's view id into an EffectType code for the outside listener. The EQ tip string
 * sits in the companion, so all instances share the value loaded last, and the balance item reads
 * it whenever its checked state changes.
 */
package com.xiaomi.mico.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.xiaomi.mico.setting.SoundTuningCombinationEqActivity

class SoundTuningRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The group that selectItem calls check on, so every option is chosen through this one
     * RadioGroup.
     */
    private val radioGroup: RadioGroup
    /**
     * Receives EffectType.type codes rather than view ids; while null, check changes are dropped.
     */
    private var checkedChangeListener: RadioGroup.OnCheckedChangeListener? = null

    /**
     * The only item reachable from outside; the other four are private and fixed after init.
     */
    var balanceItem: EffectItem
    private val bwItem: EffectItem
    private val boseItem: EffectItem
    private val focalItem: EffectItem
    private val harmanItem: EffectItem

    init {
        // The inflate must come before findViewById and before any EffectItem is built, since each
        // item looks up its views inside this view.
        LayoutInflater.from(context).inflate(2131559496, this)
        radioGroup = findViewById(2131364935)
        balanceItem = EffectItem(EffectType.balance, this, context, radioGroup)
        bwItem = EffectItem(EffectType.bw, this, context, radioGroup)
        boseItem = EffectItem(EffectType.bose, this, context, radioGroup)
        focalItem = EffectItem(EffectType.focal, this, context, radioGroup)
        harmanItem = EffectItem(EffectType.harman, this, context, radioGroup)
        // Passes this instance to the companion helper, which needs it to reach the items and the
        // stored listener.
        radioGroup.setOnCheckedChangeListener { changedGroup, checkedId ->
            dispatchCheckedChange(this, changedGroup, checkedId)
        }
        // This runs after the items are built; their listeners only read the tip later, on a check
        // change. Because the field is in the companion, each new instance overwrites it for every
        // other instance.
        eqTip = context.getString(R.string.eq_tip)
    }

    /**
     * Holds a single listener; a new call replaces the old one and null turns dispatch off.
     */
    fun setOnCheckedChangeListener(listener: RadioGroup.OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    companion object {
        /**
         * Shared by all instances and empty until the first instance finishes its init.
         */
        private var eqTip: String = ""

        fun getEqTip(): String = eqTip

        private fun dispatchCheckedChange(
            group: SoundTuningRadioGroup,
            radioGroup: RadioGroup,
            checkedId: Int
        ) {
            // Maps the checked button's id to its item. For example, checking the bose button
            // sends 2 to the listener. An id that matches no item, such as -1 when the group is
            // cleared, sends nothing.
            when (checkedId) {
                group.balanceItem.radioButton.id -> {
                    group.checkedChangeListener?.onCheckedChanged(
                        radioGroup,
                        EffectType.balance.type
                    )
                }
                group.bwItem.radioButton.id -> {
                    group.checkedChangeListener?.onCheckedChanged(
                        radioGroup,
                        EffectType.bw.type
                    )
                }
                group.boseItem.radioButton.id -> {
                    group.checkedChangeListener?.onCheckedChanged(
                        radioGroup,
                        EffectType.bose.type
                    )
                }
                group.focalItem.radioButton.id -> {
                    group.checkedChangeListener?.onCheckedChanged(
                        radioGroup,
                        EffectType.focal.type
                    )
                }
                group.harmanItem.radioButton.id -> {
                    group.checkedChangeListener?.onCheckedChanged(
                        radioGroup,
                        EffectType.harman.type
                    )
                }
            }
        }
    }

    /**
     * The codes passed to the listener and sent as the "eq_model" extra; fromType turns a code
     * back into its constant.
     */
    enum class EffectType(val type: Int) {
        balance(0),
        bw(1),
        bose(2),
        focal(3),
        harman(4),
        monitor(5);

        companion object {
            /**
             * A linear scan over all constants: 5 gives monitor, and a code with no constant, such
             * as 9, gives null.
             */
            fun fromType(type: Int): EffectType? {
                for (effect in values()) {
                    if (effect.type == type) {
                        return effect
                    }
                }
                return null
            }
        }
    }

    /**
     * Binds one option's views, found by id in rootView, and keeps its EQ values. It checks its
     * button through group and styles itself from that button's checked state.
     */
    class EffectItem(
        private val type: EffectType,
        private val rootView: ViewGroup,
        private val context: Context,
        private val group: RadioGroup
    ) {
        val radioButton: RadioButton
        private val itemContainer: ViewGroup
        private val eqIcon: ImageView
        private val detailLayout: ViewGroup
        private val titleText: TextView
        private val summaryText: TextView
        /**
         * Null and an array of only zeros both count as the default EQ in isDefaultEq.
         */
        private var eqValues: IntArray? = null

        init {
            // Each branch looks up the view ids for its own type. Only the balance branch gives
            // the EQ icon a click listener.
            when (type) {
                EffectType.balance -> {
                    itemContainer = rootView.findViewById(R.id.sound_tuning_balance_ll)
                    radioButton = rootView.findViewById(R.id.balance_rb)
                    eqIcon = rootView.findViewById(R.id.sound_tuning_balance_eq_ic)
                    eqIcon.setOnClickListener { openEqEditor(it) }
                    detailLayout = rootView.findViewById(R.id.sound_tuning_balance_detail_ll)
                    titleText = rootView.findViewById(R.id.sound_tuning_balance_title_tv)
                    summaryText = rootView.findViewById(R.id.sound_tuning_balance_summary_tv)
                }
                EffectType.bw -> {
                    itemContainer = rootView.findViewById(R.id.sound_tuning_bw_ll)
                    radioButton = rootView.findViewById(R.id.bw_rb)
                    eqIcon = rootView.findViewById(R.id.sound_tuning_bw_eq_ic)
                    detailLayout = rootView.findViewById(R.id.sound_tuning_bw_detail_ll)
                    titleText = rootView.findViewById(R.id.sound_tuning_bw_title_tv)
                    summaryText = rootView.findViewById(R.id.sound_tuning_bw_summary_tv)
                }
                EffectType.bose -> {
                    itemContainer = rootView.findViewById(R.id.sound_tuning_bose_ll)
                    radioButton = rootView.findViewById(R.id.bose_rb)
                    eqIcon = rootView.findViewById(R.id.sound_tuning_bose_eq_ic)
                    detailLayout = rootView.findViewById(R.id.sound_tuning_bose_detail_ll)
                    titleText = rootView.findViewById(R.id.sound_tuning_bose_title_tv)
                    summaryText = rootView.findViewById(R.id.sound_tuning_bose_summary_tv)
                }
                EffectType.focal -> {
                    itemContainer = rootView.findViewById(R.id.sound_tuning_focal_ll)
                    radioButton = rootView.findViewById(R.id.focal_rb)
                    eqIcon = rootView.findViewById(R.id.sound_tuning_focal_eq_ic)
                    detailLayout = rootView.findViewById(R.id.sound_tuning_focal_detail_ll)
                    titleText = rootView.findViewById(R.id.sound_tuning_focal_title_tv)
                    summaryText = rootView.findViewById(R.id.sound_tuning_focal_summary_tv)
                }
                EffectType.harman -> {
                    itemContainer = rootView.findViewById(R.id.sound_tuning_harman_ll)
                    radioButton = rootView.findViewById(R.id.harman_rb)
                    eqIcon = rootView.findViewById(R.id.sound_tuning_harman_eq_ic)
                    detailLayout = rootView.findViewById(R.id.sound_tuning_harman_detail_ll)
                    titleText = rootView.findViewById(R.id.sound_tuning_harman_title_tv)
                    summaryText = rootView.findViewById(R.id.sound_tuning_harman_summary_tv)
                }
                else -> {
                    itemContainer = rootView.findViewById(R.id.sound_tuning_balance_ll)
                    radioButton = rootView.findViewById(R.id.balance_rb)
                    eqIcon = rootView.findViewById(R.id.sound_tuning_balance_eq_ic)
                    eqIcon.setOnClickListener { openDefaultEqEditor(it) }
                    detailLayout = rootView.findViewById(R.id.sound_tuning_balance_detail_ll)
                    titleText = rootView.findViewById(R.id.sound_tuning_balance_title_tv)
                    summaryText = rootView.findViewById(R.id.sound_tuning_balance_summary_tv)
                }
            }

            // With the button disabled, it cannot be tapped directly, so selection goes only
            // through the row click and selectItem.
            radioButton.isEnabled = false
            // Restyling follows the checked state however it changes, whether from a row tap or
            // from group.check called elsewhere.
            radioButton.setOnCheckedChangeListener { _, isChecked ->
                updateChecked(isChecked)
            }
            itemContainer.setOnClickListener { selectItem(it) }
        }

        private fun openEqEditor(view: View) {
            val intent = Intent(context, SoundTuningCombinationEqActivity::class.java)
            // eqValues is passed as it stands, so the extra holds null when no values have been
            // set.
            intent.putExtra("eq_value", eqValues)
            intent.putExtra("eq_model", type.type)
            context.startActivity(intent)
        }

        private fun openDefaultEqEditor(view: View) {
            val intent = Intent(context, SoundTuningCombinationEqActivity::class.java)
            intent.putExtra("eq_value", intArrayOf(0, 0, 0))
            intent.putExtra("eq_model", type.type)
            context.startActivity(intent)
        }

        private fun updateChecked(isChecked: Boolean) {
            // When checked, the row, title and summary use the main background and on-surface
            // colours; when unchecked, they return to the plain background and summary colour.
            val backgroundColor = ContextCompat.getColor(
                context,
                if (isChecked) R.color.sound_tuning_item_bg_main else R.color.sound_tuning_item_bg
            )
            itemContainer.setBackgroundColor(backgroundColor)

            // The icon shows only on the balance row and only while it is checked. INVISIBLE keeps
            // its space, so the row layout does not shift.
            eqIcon.visibility = if (isChecked && type == EffectType.balance) View.VISIBLE else View.INVISIBLE

            if (type == EffectType.balance) {
                // The tip is refreshed on both check and uncheck, so the title always matches the
                // current EQ values.
                updateEqTip(SoundTuningRadioGroup.getEqTip())
            }

            val titleColor = ContextCompat.getColor(context, if (isChecked) R.color.color_on_surface else R.color.color_text_summary)
            titleText.setTextColor(titleColor)

            val summaryColor = ContextCompat.getColor(context, if (isChecked) R.color.color_on_surface else R.color.color_text_summary)
            summaryText.setTextColor(summaryColor)
        }

        private fun selectItem(view: View) {
            // RadioGroup.check unchecks the previous button, which fires both buttons' listeners
            // and the group listener that dispatches the type code.
            group.check(radioButton.id)
        }

        // Shows the EQ tip in the title only while a non-flat EQ is set.
        fun updateEqTip(itemEqTip: String) {
            // For example, with title "T" and tip "X": a non-default EQ turns the title into "TX"
            // once, and a default EQ removes every "X" from it, giving "T" again.
            val currentTitle = titleText.text.toString()
            if (isDefaultEq()) {
                if (currentTitle.contains(itemEqTip)) {
                    titleText.setText(currentTitle.replace(itemEqTip, ""))
                }
            } else if (!currentTitle.contains(itemEqTip)) {
                titleText.setText(currentTitle + itemEqTip)
            }
        }

        /**
         * Returns false at the first non-zero value, e.g. [0, 3, 0]; it returns true for a null
         * array or an array of only zeros.
         */
        fun isDefaultEq(): Boolean {
            eqValues?.forEach {
                if (it != 0) return false
            }
            return true
        }
    }
}
