package com.xiaomi.mico.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TitleDescAndSwitcherTest {

    @Test
    public void showsTitleAndDescriptionAndHidesAnEmptyDescription() {
        TitleDescAndSwitcher row = new TitleDescAndSwitcher(RuntimeEnvironment.getApplication());
        row.setTitle("Night mode");
        row.setDescription("Dims the screen at night");

        assertEquals("Night mode", row.titleView.getText().toString());
        assertEquals(View.VISIBLE, row.desView.getVisibility());
        row.setDescription("");
        assertEquals(View.GONE, row.desView.getVisibility());

        row.getSlidingButton().setChecked(true);
        assertTrue(row.getSlidingButton().isChecked());
    }
}
