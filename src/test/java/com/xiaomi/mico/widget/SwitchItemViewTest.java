package com.xiaomi.mico.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.xiaomi.mico.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchItemViewTest {

    @Test
    public void reportsCheckedChangesAndShowsItsDescription() {
        SwitchItemView item = new SwitchItemView(RuntimeEnvironment.getApplication());
        List<Boolean> changes = new ArrayList<>();
        item.setOnCheckedChangeListener((view, isChecked) -> changes.add(isChecked));
        item.setDescription("Plays a chime every hour");

        item.setChecked(true);
        assertTrue(item.isItemChecked());
        assertEquals(List.of(true), changes);
        TextView description = item.findViewById(R.id.item_desc);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("Plays a chime every hour", description.getText().toString());
    }
}
