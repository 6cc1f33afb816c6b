/*
 * Shows one paired Bluetooth device, taken from the launch intent, and lets the user connect,
 * disconnect or unpair it. Each action shows a progress dialog and sends a command through
 * DeviceHelper. When the command is accepted, a BluetoothInfoCall waits for the device's own
 * result. A non-negative result sets RESULT_OK and closes the screen. At most one
 * BluetoothInfoCall is tracked at a time, and onDestroy cancels it.
 */
package com.xiaomi.mico.setting

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.xiaomi.mico.R
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.RemoteResponse.BluetoothResponse
import com.xiaomi.mico.api.model.RemoteResponse.PairDevice
import com.xiaomi.mico.api.model.bean.MicoResponse
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.device.DeviceHelper
import com.xiaomi.mico.widget.setTitleText
import app.ui.binding2.SettingsBinding
import bluetoothinfo.BluetoothInfoCall
import miuix.appcompat.app.ActionBar

class BluetoothDeviceDetailActivity : DeviceScopedMiuixActivity() {
  /**
   * Both lateinit fields are assigned in onCreate before bindViews runs. When the extra is
   * missing, the activity finishes before either field is touched.
   */
  private lateinit var device: PairDevice
  private lateinit var binding: SettingsBinding
  /**
   * Holds the pending result wait, so that a new action or onDestroy can cancel it.
   */
  private var currentOperation: BluetoothInfoCall? = null

  override val showActionBar = true

  override fun getNavigationBarColor(): Int = ContextCompat.getColor(this, R.color.bluetooth_bg)

  override fun initActionBar(actionBar: ActionBar) {
    super.initActionBar(actionBar)
    // This reads the intent extra directly instead of device, so the title does not depend on
    // device having been assigned. Without the extra, the title is empty.
    actionBar.setTitleText(getBluetoothPairDeviceExtra()?.run { getDeviceTitle(this) } ?: "")
    actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.bluetooth_bg)))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A missing extra, or one of the wrong type, finishes the activity and returns before
    // inflating. Without this, bindViews would access an uninitialized device.
    getBluetoothPairDeviceExtra()?.let { pairDeviceExtra ->
        device = pairDeviceExtra
    } ?: run {
      finish()
      return
    }

    binding = SettingsBinding.inflate(layoutInflater)
    setContentView(binding.root)
    bindViews()
  }

  override fun onDestroy() {
    currentOperation?.cancel()
    currentOperation = null
    super.onDestroy()
  }

  /**
   * The safe cast yields null when the extra is absent or is not a PairDevice.
   */
  private fun getBluetoothPairDeviceExtra(): PairDevice? =
      intent?.getSerializableExtra("extra_bluetooth_pair_device") as? PairDevice

  private fun getDeviceTitle(device: PairDevice): String =
      if (TextUtils.isEmpty(device.name)) device.addr?:"" else device.name

  private fun disconnectDevice() {
    showProgressDialog()
    // Success here only means the command was accepted. The progress dialog stays open until
    // waitForDeviceResult reports the device's outcome.
    DeviceHelper.disconnectBluetoothDevice(pageDeviceId, object: ApiRequest.Listener<MicoResponse.NullInfo> {
      override fun onSuccess(response: MicoResponse.NullInfo) {
        waitForDeviceResult()
      }
      override fun onFailure(apiError: ApiError) {
        dismissProgressDialog()
        Toast.makeText(context, R.string.command_error_default, Toast.LENGTH_LONG).show()
      }
    }).bindToLifecycle(this)
  }

  private fun connectDevice() {
    showProgressDialog()
    DeviceHelper.connectBluetoothDevice(pageDeviceId, device.addr, "", object: ApiRequest.Listener<MicoResponse.NullInfo> {
      override fun onSuccess(response: MicoResponse.NullInfo) {
        waitForDeviceResult()
      }
      override fun onFailure(apiError: ApiError) {
        dismissProgressDialog()
        Toast.makeText(context, R.string.bluetooth_connect_fail, Toast.LENGTH_SHORT).show()
      }
    }).bindToLifecycle(this)
  }

  private fun bindViews() {
    // The label and the branch both come from device.connect as passed at launch. The view is not
    // refreshed because a successful action closes the screen.
    binding.firstItem.setTitle(getString(if (device.connect) R.string.disconnect else R.string.connect))
    binding.firstItem.setOnItemClick {
      if (device.connect) {
        disconnectDevice()
      } else {
        connectDevice()
      }
    }
    binding.secondItem.setOnItemClick { unpairDevice() }
  }

  private fun waitForDeviceResult() {
    // Any earlier wait is cancelled, so only the latest call can dismiss the dialog or finish the
    // activity.
    currentOperation?.cancel()

    val operation = BluetoothInfoCall(pageDeviceId,
        object: BluetoothInfoCall.BluetoothInfoCallback {
          override fun onResult(response: BluetoothResponse) {
            dismissProgressDialog()
            // A negative operationResult counts as failure: a toast appears and the page stays
            // open. Zero or above reports RESULT_OK to the caller and closes.
            if (response.operationResult < 0) {
              ToastUtil.showToastResId(2131952340)
            } else {
              setResult(RESULT_OK)
              finish()
            }
          }

          override fun onTimeout() {
            dismissProgressDialog()
            ToastUtil.showToastResId(2131952340)
          }

          // Errors only close the dialog and show no message.
          override fun onError(apiError: ApiError) {
            dismissProgressDialog()
          }
        })

    // The call is started and then stored, so onDestroy can cancel it.
    operation.start()
    currentOperation = operation
  }

  private fun unpairDevice() {
    showProgressDialog()
    // Unpairing identifies the device by its addr. On acceptance, it waits for the device's result
    // just like connect and disconnect.
    DeviceHelper.unpairBluetoothDevice(pageDeviceId, device.addr, object: ApiRequest.Listener<MicoResponse.NullInfo>{
      override fun onSuccess(response: MicoResponse.NullInfo) {
        waitForDeviceResult()
      }

      override fun onFailure(apiError: ApiError) {
        dismissProgressDialog()
        Toast.makeText(context, R.string.bluetooth_unpair_fail, Toast.LENGTH_LONG).show()
      }
    }).bindToLifecycle(this)
  }

  companion object {
    @JvmStatic
    fun createIntent(context: Context, device: PairDevice, deviceId: String): Intent {
      return Intent(context, BluetoothDeviceDetailActivity::class.java).apply {
        putExtra("extra_bluetooth_pair_device", device)
        putExtra("deviceId", deviceId)
      }
    }
  }
}
