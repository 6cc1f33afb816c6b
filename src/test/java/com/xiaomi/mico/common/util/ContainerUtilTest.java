package com.xiaomi.mico.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ContainerUtilTest {

    @Test
    public void nullCountsAsEmptyWithSizeZero() {
        assertTrue(ContainerUtil.isEmpty((java.util.List<?>) null));
        assertTrue(ContainerUtil.isEmpty((String) null));
        assertFalse(ContainerUtil.hasData((java.util.List<?>) null));
        assertEquals(0, ContainerUtil.getSize(null));
        assertEquals(2, ContainerUtil.size(Arrays.asList("a", "b")));
        assertTrue(ContainerUtil.hasText("a"));
    }

    @Test
    public void listsAreEqualWhenBothEmptyOrSameItemsInOrder() {
        assertTrue(ContainerUtil.isEqual(null, new ArrayList<>()));
        assertTrue(ContainerUtil.isEqual(Arrays.asList(1, 2), Arrays.asList(1, 2)));
        assertFalse(ContainerUtil.isEqual(Arrays.asList(1, 2), Arrays.asList(2, 1)));
        assertFalse(ContainerUtil.isEqual(null, Collections.singletonList(1)));
    }
}
