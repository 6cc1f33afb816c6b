/*
 * Checks that AreaCode.value matches stored codes in any case and maps an unknown code such as HK,
 * or null, to CN.
 */
package com.xiaomi.mico.common.application;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AreaCodeTest {

    @Test
    public void storedCodesAreReadInAnyCaseAndUnknownOnesFallBackToTheMainland() {
        assertEquals(AreaCode.TW, AreaCode.value("tw"));
        assertEquals(AreaCode.CN, AreaCode.value("CN"));
        assertEquals(AreaCode.CN, AreaCode.value("HK"));
        assertEquals(AreaCode.CN, AreaCode.value(null));
    }
}
