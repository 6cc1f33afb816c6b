package com.xiaomi.onetrack.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Reading MIUI features on a device that has the platform's feature table.
 */
public class MiuiFeatureReaderTest {
    @Test
    public void booleanAndIntegerFeaturesComeFromTheDevice() {
        assertTrue(MiuiFeatureReader.getBoolean("support_dolby", false));
        assertEquals(3, MiuiFeatureReader.getInteger("screen_count", 0));
    }
}
