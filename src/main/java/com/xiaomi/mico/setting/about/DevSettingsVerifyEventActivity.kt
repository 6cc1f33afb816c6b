/*
 * Developer screen that reads and writes event-verification flags through PreferenceUtils. Each
 * switch and seek bar starts from its stored value and writes changes back under the same key, so
 * the UI and the stored state stay paired. Switches default to false and seek bars default to 100.
 * The description area shows a saved text string, and the action button copies that text to the
 * clipboard.
 */
package com.xiaomi.mico.setting.about

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.SeekBar
import android.widget.Toast
import com.xiaomi.mico.base.BaseActivity
import com.xiaomi.mico.common.util.PreferenceUtils
import app.ui.binding2.SettingsSwitchesBinding

class DevSettingsVerifyEventActivity : BaseActivity() {

    private lateinit var binding: SettingsSwitchesBinding

    /**
     * Places the text on the clipboard as a plain-text clip labelled "event_info", then shows a
     * short toast that repeats the copied text.
     */
    private fun copyToClipboard(context: Context, text: CharSequence) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("event_info", text))
        Toast.makeText(this, "复制成功:\n$text", Toast.LENGTH_SHORT).show()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsSwitchesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The back control only finishes this activity, because every change has already been
        // written as it happened.
        binding.titleBar.setOnBackClickListener {
            finish()
        }
        // Each switch block reads its key with default false, then saves on every toggle. The read
        // and the write must use the same key string, or the switch will not show its saved state.
        binding.switchOne.slidingButton.isChecked =
            PreferenceUtils.getBoolean2(this, "dev_setting_verify_open_track_switcher", false)
        binding.switchOne.slidingButton.setOnCheckedChangeListener { buttonView, isChecked ->
            PreferenceUtils.putBoolean2(this, "dev_setting_verify_open_track_switcher", isChecked)
        }
        binding.switchFour.slidingButton.isChecked =
            PreferenceUtils.getBoolean2(this, "dev_setting_verify_open_webveiw_debug_switcher", false)
        binding.switchFour.slidingButton.setOnCheckedChangeListener { buttonView, isChecked ->
            PreferenceUtils.putBoolean2(this, "dev_setting_verify_open_webveiw_debug_switcher", isChecked)
        }

        binding.switchTwo.slidingButton.isChecked =
            PreferenceUtils.getBoolean2(this, "dev_setting_verify_open_track_event_switcher", false)
        binding.switchTwo.slidingButton.setOnCheckedChangeListener { buttonView, isChecked ->
            PreferenceUtils.putBoolean2(this, "dev_setting_verify_open_track_event_switcher", isChecked)
        }
        // Starts at 100 when nothing has been stored under this key.
        binding.seekBarOne.progress = PreferenceUtils.getInt2(this, "dev_setting_verify_open_track_event_seekbar", 100)
        binding.seekBarOne.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            // Saves only when the user lifts their finger, so a drag stores just its final
            // position, and setting progress in code writes nothing.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                PreferenceUtils.putInt2(this@DevSettingsVerifyEventActivity.context, "dev_setting_verify_open_track_event_seekbar", seekBar.progress)
            }
        })

        binding.switchThree.slidingButton.isChecked =
            PreferenceUtils.getBoolean2(this, "dev_setting_verify_open_track_params_switcher", false)
        binding.switchThree.slidingButton.setOnCheckedChangeListener { buttonView, isChecked ->
            PreferenceUtils.putBoolean2(this, "dev_setting_verify_open_track_params_switcher", isChecked)
        }
        // Follows the same pattern as the first seek bar, under its own key, also with default
        // 100.
        binding.seekBarTwo.progress = PreferenceUtils.getInt2(this, "dev_setting_verify_open_track_params_seekbar", 100)
        binding.seekBarTwo.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                PreferenceUtils.putInt2(this@DevSettingsVerifyEventActivity.context, "dev_setting_verify_open_track_params_seekbar", seekBar.progress)
            }
        })


        // Falls back to the built-in placeholder text when nothing has been saved under this key.
        val saveString = PreferenceUtils.getString2(context, "dev_setting_verify_save_data", "事件内容输出")
        // Concatenating with an empty string turns the stored value into a String for the text
        // view.
        binding.descriptionText.text = "" + saveString

        // Copies whatever the description currently shows, which is the saved string or the
        // placeholder.
        binding.actionButton.setOnClickListener {
            copyToClipboard(this, binding.descriptionText.text)
        }
    }

}
