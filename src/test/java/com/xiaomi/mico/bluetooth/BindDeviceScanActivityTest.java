/*
 * Drives the scan activity from its start to the not-found step with Bluetooth enabled and
 * permissions granted, moving the main looper's clock past the scan window instead of waiting in
 * real time.
 */
package com.xiaomi.mico.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.view.View;

import com.xiaomi.mico.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The bind screen scans for speakers at once; a scan that finds none ends on the not-found step. */
@RunWith(RobolectricTestRunner.class)
public class BindDeviceScanActivityTest {
    @Test
    public void scanThatFindsNoSpeakerShowsNotFound() {
        // Every Bluetooth and location permission the scan may check is granted before the
        // activity is built, so its start does not stop at a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN);
        // The shadow adapter reports Bluetooth as on when the activity starts.
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BindDeviceScanActivity activity = Robolectric.buildActivity(BindDeviceScanActivity.class).setup().get();

        View scanning = activity.findViewById(R.id.step_scaning);
        assertNotNull(scanning);
        // A null from findViewById means the not-found step is not in the view tree yet, not
        // merely hidden.
        assertNull(activity.findViewById(R.id.step_not_found));

        // The scan runs its ten seconds and finds nothing (no speaker advertises here).
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        // After eleven idle seconds the scanning step has left the tree and the not-found step has
        // taken its place.
        assertNull(activity.findViewById(R.id.step_scaning));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.step_not_found).getVisibility());
        // The scanner singleton holds no results, tying the step change to an empty scan.
        assertEquals(0, BluetoothScanner.getInstance().getSearchResults().size());
    }
}
