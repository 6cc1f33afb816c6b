package com.xiaomi.mico.detailpages.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** The alarm's repeat days: the server's day tokens against the picker's day indexes (0 = Sunday). */
public class AlarmRepeatDayCodecTest {
    private final AlarmRepeatDayCodec codec = AlarmRepeatDayCodec.INSTANCE;

    @Test
    public void parsesTokensInWeekOrderDroppingCaseRepeatsAndUnknowns() {
        assertEquals(Arrays.asList("mon", "sun"), codec.orderedTokens("Sun mon MON xyz"));
        // Sunday is index 0 but comes last, as in the protocol.
        assertEquals(Arrays.asList(1, 3, 0), codec.orderedDayIndexes(" sun  wed mon"));
    }

    @Test
    public void writesSelectedDaysMondayFirstAndIgnoresIndexesOutsideTheWeek() {
        assertEquals("mon sat sun", codec.toExtra(Arrays.asList(0, 6, 1, 9, -1)));
        assertEquals("", codec.toExtra(Arrays.<Integer>asList()));
    }

    @Test
    public void recognisesOnlyExactPresets() {
        assertEquals(AlarmRepeatDayCodec.RepeatPreset.WEEKDAYS, codec.repeatPreset("fri thu wed tue mon"));
        assertEquals(AlarmRepeatDayCodec.RepeatPreset.WEEKEND, codec.repeatPreset("SUN sat"));
        assertTrue(codec.isEveryday("sun sat fri thu wed tue mon mon"));
        // One day more or less than a preset is a custom repeat.
        assertNull(codec.repeatPreset("mon tue wed thu fri sat"));
        assertNull(codec.repeatPreset("sat"));
        assertFalse(codec.isEveryday(""));
    }
}
