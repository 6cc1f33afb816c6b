/*
 * Robolectric test that opens the location settings screen with the static API area code set to
 * Taiwan. It checks which area row is marked and what the Taiwan row's title reads. It then checks
 * that tapping the Taiwan row only opens an explanatory dialog, leaving both the row mark and the
 * stored area code unchanged. tearDown clears the static area code afterwards.
 */
package com.xiaomi.mico.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.common.application.AreaCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The location page marks the account's area, and a tap on Taiwan only explains why it can't be picked. */
@RunWith(RobolectricTestRunner.class)
public class LocationSettingActivityTest {

    @After
    public void tearDown() {
        // ApiConstants.areaCode is static and outlives a single test, so resetting it to null
        // keeps the TW value set below from carrying into other tests in the same run.
        ApiConstants.areaCode = null;
    }

    @Test
    public void marksTheAreaAndTappingTaiwanExplainsItOnly() {
        // The app context is initialised before the area code is set and the activity is built, so
        // the screen's setup runs against the Robolectric application.
        AppContext.Companion.init(RuntimeEnvironment.getApplication());
        ApiConstants.areaCode = AreaCode.TW;
        LocationSettingActivity activity = Robolectric.buildActivity(LocationSettingActivity.class).setup().get();

        assertFalse(activity.findViewById(R.id.location_china).findViewById(R.id.checked_state).isSelected());
        assertTrue(activity.findViewById(R.id.location_tw).findViewById(R.id.checked_state).isSelected());
        assertEquals(activity.getString(R.string.area_code_tw),
                ((TextView) activity.findViewById(R.id.location_tw).findViewById(R.id.title)).getText().toString());

        // After the click, three things must hold: the latest dialog shows the not-CN message, the
        // TW row stays selected, and ApiConstants.getAreaCode() still returns TW, so the tap
        // changed no state.
        activity.findViewById(R.id.location_tw).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.guide_area_code_not_cn_dialog_content),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(activity.findViewById(R.id.location_tw).findViewById(R.id.checked_state).isSelected());
        assertEquals(AreaCode.TW, ApiConstants.getAreaCode());
    }
}
