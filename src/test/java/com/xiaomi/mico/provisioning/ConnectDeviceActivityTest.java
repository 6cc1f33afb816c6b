/*
 * Opens ConnectDeviceActivity with Wi-Fi extras after signing in against a cloud from
 * CloudStandIn.start, and waits for the AlertDialog the screen shows when connecting fails. setUp
 * pauses the choreographer, starts the cloud, sets up LoginManager on the main thread and logs in;
 * tearDown undoes each of these. One test gives ProvisioningManager no speakers and the other one
 * scanned speaker with Bluetooth enabled; each checks the dialog's message and the text of its
 * positive button.
 */
package com.xiaomi.mico.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.provisioning.util.ProvisioningManager;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import miuix.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The connect screen, opened as the Wi-Fi step opens it, with no speaker chosen ends in the set-up
 * failed dialog, which offers a new scan. Its connect scenes play one after another for as long as
 * the screen is shown, so frames run only when the test moves the clock (a paused choreographer).
 * With a scanned speaker it gets a bind key and tries Bluetooth, which reaches no speaker here.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectDeviceActivityTest {
    private CloudStandIn cloud;

    /**
     * This waitFor drives the app's clock: for up to ten seconds of real time, each round runs one
     * second of main-looper tasks and then sleeps 20 ms for work on other threads.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // A second of the app's clock a step: the Bluetooth connect waits 10 s a try.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        // Fails here if the condition never held within the ten seconds.
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        // Paused before the activity is built, so no frame runs unless the clock is moved;
        // tearDown unpauses it for later tests.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        AppContext.Companion.init(app);
        cloud = CloudStandIn.start();
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        // ApiManager's services are cleared after the cloud starts and before the login.
        ApiManager.getInstance().clearService();
        // Blocks until the login with the local account finishes, so each test starts signed in.
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
    }

    @After
    public void tearDown() throws Exception {
        ShadowChoreographer.setPaused(false);
        // Logs out and resets MicoManager before the cloud stops.
        LoginManager.getInstance().logout().toBlocking().single();
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    @Test
    public void withoutSpeakerShowsFailureWithRescan() throws Exception {
        // An empty bind list, so no speaker is chosen.
        ProvisioningManager.INSTANCE.setBindDevices(Collections.emptyList());
        // ssid and password are the extras the Wi-Fi step passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnectDeviceActivity.class)
                .putExtra("ssid", "home").putExtra("password", "12345678");
        ConnectDeviceActivity activity =
                Robolectric.buildActivity(ConnectDeviceActivity.class, intent).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.error_msg);
        assertEquals(activity.getString(R.string.provisioning_error_no_device), message.getText().toString());
        assertEquals(activity.getString(R.string.provisioning_error_rescan),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void scannedSpeakerOutOfReachShowsBluetoothFailure() throws Exception {
        // The permission and an enabled adapter let the screen go on to a Bluetooth connect, so
        // the failure seen is that connect's.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The scan's speaker: this app's v2 advertisement (8F 03 92, version 2, not set up).
        byte[] adv = {0x09, (byte) 0xFF, (byte) 0x8F, 0x03, (byte) 0x92, 0x02, 0x00, 0x01, 0x00, 0x00};
        // BindDeviceInfo is built from a name, a MAC and the advertisement bytes.
        ProvisioningManager.INSTANCE.setBindDevices(
                Collections.singletonList(new BindDeviceInfo("speaker", "11:22:33:44:55:66", adv)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnectDeviceActivity.class)
                .putExtra("ssid", "home").putExtra("password", "12345678");
        ConnectDeviceActivity activity =
                Robolectric.buildActivity(ConnectDeviceActivity.class, intent).setup().get();
        // This wait outlasts the connect's tries only because waitFor advances the main-looper
        // clock each round.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.error_msg);
        // The dialog names the Bluetooth connect failure, and its positive button uses the
        // send-Wi-Fi-failed label.
        assertEquals(activity.getString(R.string.provisioning_error_ble_connect_failed), message.getText().toString());
        assertEquals(activity.getString(R.string.send_wifi_info_to_mico_fail_positive),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
