/*
 * Checks how the bind set-up activity reacts to the speaker stored in the BindDeviceInfo
 * singleton: with one stored it opens on the Wi-Fi step, with none it finishes, and a QR-scan step
 * entered on its step host opens the barcode view's camera. Each test builds the activity through
 * Robolectric's full lifecycle, and the stored speaker is cleared after every test.
 */
package com.xiaomi.mico.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.xiaomi.mico.R;
import com.xiaomi.mico.bluetooth.step.StepQRScan;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import flow.StepHost;

/** The bind set-up after a speaker was picked: Wi-Fi first while the speaker's own set-up isn't done. */
@RunWith(RobolectricTestRunner.class)
public class BindDeviceInitActivityTest {
    @After
    public void forgetDevice() {
        // The singleton outlives each test, so clearing it keeps one test's speaker from reaching
        // the next; the test that expects no speaker depends on this.
        BindDeviceInfo.setInstance(null);
    }

    @Test
    public void pickedSpeakerNotSetUpStartsOnWifi() {
        // A v2 advertisement (manufacturer data 8F 03 92, version 2, status 0: not set up).
        byte[] advertisement = {6, (byte) 0xFF, (byte) 0x8F, 0x03, (byte) 0x92, 0x02, 0x00};
        // setInstance runs before the activity is built so the speaker is already stored when the
        // activity is created.
        BindDeviceInfo.setInstance(new BindDeviceInfo("speaker-1A2B", "00:11:22:33:44:55", advertisement));

        // setup() runs create, start and resume, so the step chosen at creation is already shown
        // when its visibility is read.
        BindDeviceInitActivity activity = Robolectric.buildActivity(BindDeviceInitActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.step_set_wifi).getVisibility());
    }

    @Test
    public void withoutPickedSpeakerCloses() {
        BindDeviceInitActivity activity = Robolectric.buildActivity(BindDeviceInitActivity.class).setup().get();
        // With no speaker stored, the activity has already called finish by the end of setup.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void qrScanStepStartsTheCameraWhenAllowed() {
        byte[] advertisement = {6, (byte) 0xFF, (byte) 0x8F, 0x03, (byte) 0x92, 0x02, 0x00};
        BindDeviceInfo.setInstance(new BindDeviceInfo("speaker-1A2B", "00:11:22:33:44:55", advertisement));
        BindDeviceInitActivity activity = Robolectric.buildActivity(BindDeviceInitActivity.class).setup().get();
        // Granted after setup but before the step is entered, so camera and storage are both held
        // when the scan step starts.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

        // The activity's private stepController field is read by name as a StepHost so the scan
        // step can be driven directly, without walking through the earlier steps.
        StepHost host = ReflectionHelpers.getField(activity, "stepController");
        // The step gets the activity's root_view as its container and an empty argument map; the
        // scanner view is then looked up on the activity.
        new StepQRScan(host, (ViewGroup) activity.findViewById(R.id.root_view)).onEnter(new HashMap<>());
        DecoratedBarcodeView scanner = activity.findViewById(R.id.zxing_barcode_scanner);
        assertNotNull(scanner.getBarcodeView().getCameraInstance());
    }
}
