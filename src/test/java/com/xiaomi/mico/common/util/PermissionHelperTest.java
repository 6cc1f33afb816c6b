/*
 * Checks PermissionHelper's camera request through a Callback2 that records each outcome as a word
 * in a shared list: a permission already held reports granted as soon as request() runs, results
 * for REQUEST_CODE report never on a denial and granted on a grant, and results for another code
 * or with empty arrays report nothing.
 */
package com.xiaomi.mico.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    /**
     * JUnit makes a new test instance for each test method, so the list starts empty in every
     * test.
     */
    private final List<String> outcomes = new ArrayList<>();

    private PermissionHelper helper(Activity activity) {
        // Both callbacks append to outcomes, so the assertions check the exact order of reports.
        return new PermissionHelper(activity)
                .addPermission(Manifest.permission.CAMERA, 0, 0)
                .setCallback(new PermissionHelper.Callback2() {
                    @Override
                    public void onGranted() {
                        outcomes.add("granted");
                    }

                    @Override
                    public void onNeverAskAgain() {
                        outcomes.add("never");
                    }
                });
    }

    @Test
    public void reportsGrantedAtOnceWhenThePermissionIsHeld() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted before request(), so the helper finds the permission held and reports at once,
        // with no request result involved.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        helper(activity).request();
        assertEquals(List.of("granted"), outcomes);
    }

    @Test
    public void aRefusalWithoutRationaleMeansNeverAskAndOtherCodesAreIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper helper = helper(activity);
        String[] camera = {Manifest.permission.CAMERA};

        // Code 1 is not REQUEST_CODE, so this grant must add nothing.
        helper.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        // A denial where Robolectric shows no rationale is read as never ask again.
        helper.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, camera, new int[]{PackageManager.PERMISSION_DENIED});
        helper.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("never", "granted"), outcomes);
    }

    @Test
    public void anInterruptedRequestReportsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Empty permission and result arrays, as an interrupted request delivers, must report
        // neither outcome.
        helper(activity).onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, new String[0], new int[0]);
        assertEquals(List.of(), outcomes);
    }
}
