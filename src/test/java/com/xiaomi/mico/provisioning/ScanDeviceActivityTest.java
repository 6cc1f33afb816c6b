/*
 * Drives ScanDeviceActivity from launch to the Wi-Fi step under Robolectric. The test grants the
 * Bluetooth and location permissions, turns the adapter and the GPS provider on, starts the page
 * and waits for the manual list to hold five entries and for a BLE scan callback to be registered.
 * It then feeds every registered callback one hand-built scan result. Once the found list shows
 * that speaker, clicking it must start ConfigWifiActivity and put its address first in
 * ProvisioningManager.INSTANCE's bind list. Choreographer frames are paused for the whole test, so
 * waitFor moves the main looper's clock itself to let layout run.
 */
package com.xiaomi.mico.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.provisioning.util.ProvisioningManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The scan page, opened as Home's add-device entry opens it, lists a speaker that the Bluetooth scan
 * reports; choosing it opens the Wi-Fi step with that speaker.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanDeviceActivityTest {

    /**
     * Polls for up to ten seconds of wall time. Each round moves the paused main looper 20 ms
     * forward so frames run, then sleeps 5 ms. The final assert fails the test if the condition is
     * still false at the deadline.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Frames (layout, the pager's pages) run as the clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void setUp() {
        // The scanning scene loops while no speaker is listed: frames run only when the test moves the clock.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Unpausing restores the static Choreographer setting, so tests run after this one get
        // frames without moving the clock.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void listsTheSpeakerTheScanReportsAndOpensTheWifiStep() throws Exception {
        // Permissions, an enabled adapter and an enabled GPS provider are all set before the
        // activity is built, so they are in place when the page starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        LocationManager location = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanDeviceActivity.class);
        ScanDeviceActivity activity = Robolectric.buildActivity(ScanDeviceActivity.class, intent).setup().get();
        RecyclerView manual = activity.findViewById(R.id.rv_manual_device_list);
        // Five manual entries show the page has finished its first load. The next wait holds until
        // a scan callback exists, because the result below can only reach callbacks that are
        // already registered.
        waitFor(() -> manual.getAdapter() != null && manual.getAdapter().getItemCount() == 5);
        waitFor(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        // A speaker advertises this app's v2 manufacturer data (8F 03 92, version 2, not set up).
        byte[] adv = {0x09, (byte) 0xFF, (byte) 0x8F, 0x03, (byte) 0x92, 0x02, 0x00, 0x01, 0x00, 0x00};
        // ScanRecord.parseFromBytes is not public SDK API, so the test calls it through reflection
        // to turn the raw advertisement bytes into a record.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ClassParameter.from(byte[].class, adv));
        // The result carries the device at this address, an RSSI of -50 and the current
        // elapsed-realtime timestamp.
        ScanResult result = new ScanResult(adapter.getRemoteDevice("11:22:33:44:55:66"), record, -50,
                SystemClock.elapsedRealtimeNanos());
        // Every registered callback gets the result, so the test does not depend on which callback
        // the page uses.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        RecyclerView found = activity.findViewById(R.id.rv_scan_device_list);
        // The test waits on both the adapter's item count and the list's child count, so the row
        // is laid out and clickable, not only present in the data.
        waitFor(() -> found.getAdapter().getItemCount() == 1 && found.getChildCount() == 1);

        found.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfigWifiActivity.class.getName(), next.getComponent().getClassName());
        // After the click, the clicked speaker's address must be the first entry in the
        // singleton's bind list.
        assertEquals("11:22:33:44:55:66", ProvisioningManager.INSTANCE.getBindDevices().get(0).getAddress());
    }
}
