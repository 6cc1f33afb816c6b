/*
 * Creates the debug console, saves its state into a bundle and creates a second console from that
 * bundle. It checks that each console holds a trace fragment in the content area and that the
 * restored one holds exactly one fragment.
 */
package com.xiaomi.mico.test.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The debug console shows its trace page once, also when the screen is created again from its saved state.
 */
@RunWith(RobolectricTestRunner.class)
public class MicoDispatcherTest {
    @Test
    public void showsOneTracePageAcrossRecreation() {
        ActivityController<MicoDispatcher> first = Robolectric.buildActivity(MicoDispatcher.class).setup();
        FragmentManager fragments = first.get().getSupportFragmentManager();
        // Runs committed fragment transactions now so the lookup sees the fragment.
        fragments.executePendingTransactions();
        assertTrue(fragments.findFragmentById(android.R.id.content) instanceof TrackFragment);

        Bundle state = new Bundle();
        first.saveInstanceState(state);
        ActivityController<MicoDispatcher> again = Robolectric.buildActivity(MicoDispatcher.class).create(state);
        FragmentManager restored = again.get().getSupportFragmentManager();
        restored.executePendingTransactions();
        // The restored fragment and any one added again on create would both count, so a size of
        // one means none was added twice.
        assertEquals(1, restored.getFragments().size());
        assertTrue(restored.findFragmentById(android.R.id.content) instanceof TrackFragment);
    }
}
