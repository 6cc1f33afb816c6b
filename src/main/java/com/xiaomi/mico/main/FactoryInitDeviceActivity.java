/*
 * Drives a BLE device whose address arrives in the intent through a Wi-Fi setup and an update
 * check. On create it connects, keeps the GATT profile and enables the update button, then
 * registers for notifications; once that succeeds the Wi-Fi button is enabled. Notification
 * packets arrive through notifySubject, where they are reassembled into a message and logged. The
 * Wi-Fi button saves the entered SSID and password in the activity's preferences and writes them
 * as JSON; the update button writes a fixed JSON command. onDestroy cancels the connection chain
 * and disconnects.
 */
package com.xiaomi.mico.main;

import com.elvishew.xlog.XLog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.bluetooth.BluetoothClient;
import com.xiaomi.mico.common.util.HashUtils;
import com.xiaomi.mico.common.util.ToastUtil;

import java.util.Arrays;
import java.util.UUID;

import rx.subjects.PublishSubject;

public class FactoryInitDeviceActivity extends BaseActivity {

    /**
     * Service and characteristics used here: notifications come from NOTIFY_CHAR_UUID, Wi-Fi JSON
     * goes to WIFI_CHAR_UUID and the update command to UPDATE_CHAR_UUID.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040506");
    private static final UUID WIFI_CHAR_UUID = UUID.fromString("8CBEBE01-0001-0002-0003-01020304050D");
    private static final UUID NOTIFY_CHAR_UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040509");
    private static final UUID SECONDARY_CHAR_UUID = UUID.fromString("8CBEBE01-0001-0002-0003-01020304050A");
    private static final UUID UPDATE_CHAR_UUID = UUID.fromString("8CBEBE01-0001-0002-0003-01020304050C");

    /**
     * Read from the intent in onCreate; onDestroy disconnects only when it is non-null.
     */
    private String deviceAddress;
    private BleGattProfile gattProfile;
    com.elvishew.xlog.Logger logger = XLog.tag("MICO.ble").build();
    /**
     * Passed to registerNotification; each item is a Pair whose second element holds the
     * notification bytes.
     */
    private PublishSubject notifySubject;
    private rx.Subscription connectSubscription;

    @BindView(R.id.ssid)
    EditText ssid;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.wifi_setting_btn)
    Button wifiSettingBtn;
    @BindView(R.id.check_update_btn)
    Button checkUpdateBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558491);
        ButterKnife.bind(this);
        deviceAddress = getIntent().getStringExtra("address");

        // Prefilled with the values stored by the last Wi-Fi submit, or empty if none were stored.
        ssid.setText(getPreferences(MODE_PRIVATE).getString("WIFI_SSID", ""));
        password.setText(getPreferences(MODE_PRIVATE).getString("WIFI_PASSWORD", ""));

        // Created and subscribed before connecting, because the registration step below hands it
        // to the client.
        notifySubject = PublishSubject.create();
        notifySubject.subscribe(new rx.functions.Action1<Pair>() {
            // Chunk payloads accumulate here across notifications until a message
            // completes.
            private StringBuilder buffer = new StringBuilder();

            @Override
            public void call(Pair pair) {
              logger.i("notify: %s", HashUtils.toHex((byte[]) pair.second));
              // Byte 0 is a header and the payload is the rest; a one-byte packet adds an empty
              // payload.
              byte[] data = Arrays.copyOfRange((byte[]) pair.second, 1, ((byte[]) pair.second).length);
              // The header byte holds two 4-bit counters; equal values mark the last chunk.
              int key = (((byte[]) pair.second)[0] & 0xF0) >> 4;
              // Example: header 0x32 gives key 3 and seq 2, so the chunk is appended and buffering
              // continues; header 0x33 gives 3 and 3 and completes the message.
              int seq = ((byte[]) pair.second)[0] & 0x0F;

              // Decoded with the platform default charset.
              buffer.append(new String(data));
              if (seq == key) {
                logger.i("got data: " + buffer.toString());
                // Cleared so the next message starts from an empty buffer.
                buffer.setLength(0);
                ToastUtil.showToastResId(2131954852);
              }
            }
        });

        ToastUtil.showToastDefault(String.format(getString(2131954851), deviceAddress));
        // Connect, record the profile, then register notifications; each step runs only after the
        // previous one emits, and an error at any step reaches the single error handler.
        connectSubscription = BluetoothClient.getInstance().connect(deviceAddress)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new rx.functions.Func1<BleGattProfile, BleGattProfile>() {
                    @Override
                    public BleGattProfile call(BleGattProfile gattProfile) {
                        logger.i("connect BT device %s success", deviceAddress);
                        // The update button is enabled on connect, before notification
                        // registration finishes.
                        FactoryInitDeviceActivity.this.gattProfile = gattProfile;
                        FactoryInitDeviceActivity.this.checkUpdateBtn.setEnabled(true);
                        return gattProfile;
                    }
                }).flatMap(new rx.functions.Func1<BleGattProfile, rx.Observable<Integer>>() {
            @Override
            public rx.Observable<Integer> call(BleGattProfile gattProfile) {
                // The notify characteristic's packets are pushed into notifySubject from here on.
                return BluetoothClient.getInstance().registerNotification(deviceAddress, SERVICE_UUID, NOTIFY_CHAR_UUID, notifySubject);
            }
        }).subscribe(new rx.functions.Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                logger.i("register notify success");
                // The Wi-Fi button is enabled only after registration succeeds, so it becomes
                // usable later than the update button.
                wifiSettingBtn.setEnabled(true);
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Toast.makeText(getContext(), 2131951950, Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops pending callbacks from touching the destroyed activity's views.
        if (connectSubscription != null) {
            connectSubscription.unsubscribe();
        }
        // Disconnects whether the connect has completed or is still pending.
        if (deviceAddress != null) {
            BluetoothClient.getInstance().disconnect(deviceAddress);
            gattProfile = null;
        }
    }

    @OnClick(R.id.check_update_btn)
    void onUpdateBtnClick() {
        // Fixed command sent as raw bytes; unlike the Wi-Fi write, its result is not moved to the
        // main thread here.
        String message = "{\"code\":1}";
        BluetoothClient.getInstance().write(SERVICE_UUID, UPDATE_CHAR_UUID, message.getBytes()).subscribe(new rx.functions.Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                ToastUtil.showToastResId(2131954850);
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showToastResId(2131954849);
            }
        });
    }

    @OnClick(R.id.wifi_setting_btn)
    public void onWifiSettingClick() {
        String text = ssid.getText().toString();
        // Both fields are required; an empty one stops here with nothing saved or written.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(password.getText().toString())) {
            Toast.makeText(getContext(), 2131951951, Toast.LENGTH_SHORT).show();
            return;
        }
        // Any SSID containing this text is rejected before anything is saved or written.
        if (text.contains("xiaomi-wifispeaker")) {
            ToastUtil.showToastResId(2131951952);
            return;
        }
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        editor.putString("WIFI_SSID", ssid.getText().toString());
        editor.putString("WIFI_PASSWORD", password.getText().toString());
        // commit() writes synchronously, so the values are stored before the BLE write starts,
        // whether or not that write succeeds.
        editor.commit();

        // For ssid "home" and password "pw" the payload is {"ssid":"home","password":"pw"}; Gson
        // escapes any quotes in either value.
        JsonObject json = new JsonObject();
        json.addProperty("ssid", ssid.getText().toString());
        json.addProperty("password", password.getText().toString());
        // Bytes come from the platform default charset.
        byte[] values = json.toString().getBytes();
        BluetoothClient.getInstance().write(SERVICE_UUID, WIFI_CHAR_UUID, values)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        logger.i("写入wifi信息成功");
                        ToastUtil.showToastResId(2131954854);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToastResId(2131954853);
                    }
                });
    }

}
